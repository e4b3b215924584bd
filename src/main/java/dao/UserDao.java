/*
 * Writes user rows into tab_user through a SqliteHeLper, with the same open, run and close pattern
 * as ProDao. Its helper and database fields are static and shared by every UserDao, which lets the
 * static findmaxid run without an instance.
 */
package dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dh.mtkc.entity.UserInfo;

import java.util.ArrayList;
import java.util.List;

public class UserDao {
	private static SqliteHeLper sh;
	private static SQLiteDatabase sd;
	
	public UserDao(Context context) {
		sh = new SqliteHeLper(context);
	}
	
	public void insert(UserInfo ui){
		sd = sh.getWritableDatabase();
		ContentValues values  = new ContentValues();
		// The new _id is the largest existing _id plus one, sent as text; for example, a maximum
		// of 4 gives "5".
		values.put("_id", findmaxid()+1+"");
		values.put("user_id", ui.getUserid());
		values.put("user_name", ui.getUsername());
		values.put("user_face", ui.getFace());
		sd.insert("tab_user", null, values);
		sd.close();
	}
	
	public void delete(int _id){
		
	}
	
	public void updata(int _id,UserInfo newui){
		
	}
	
	public UserInfo find(int _id){
		UserInfo ui = null;
		return ui;
	}
	
	public List<UserInfo> findall(){
		List<UserInfo> uis = new ArrayList<UserInfo>();
		sd = sh.getReadableDatabase();
		Cursor cursor = sd.rawQuery("select * from tab_user", null);
		while(cursor.moveToNext()){
		}
		cursor.close();
		sd.close();
		return uis;
	}
	
	/**
	 * This method is static but reads the helper that the constructor sets, so a UserDao must be
	 * constructed before the first call.
	 */
	public static int findmaxid(){
		String sql = "select max(_id) from tab_user";
		sd = sh.getReadableDatabase();
		Cursor cursor = sd.rawQuery(sql, null);
		// The aggregate query gives one row, so the first pass returns its value.
		while(cursor.moveToNext()){
			int max = cursor.getInt(0);
			cursor.close();
			return max;
		}
		cursor.close();
		return 0;
		
	}
}
