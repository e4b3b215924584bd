/*
 * Stores and reads product rows in the tab_product table. Each method opens a database from the
 * helper, runs one statement or query, and then closes it. The helper and database fields are
 * static, so every ProDao shares them, and each new ProDao replaces the helper that the others
 * use.
 */
package dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dh.mtkc.entity.ProductInfo;

import java.util.ArrayList;
import java.util.List;

public class ProDao {
	private static SqliteHeLper sh;
	private static SQLiteDatabase sd;
	
	public ProDao(Context context){
		sh = new SqliteHeLper(context);
	}
	
	public void insert(ProductInfo pro ){
		sd = sh.getWritableDatabase();
		ContentValues values  = new ContentValues();
		// The next id is the largest existing pro_id plus one; for example, ids 1, 2 and 5 give 6.
		// The user_id and pro_descripe columns are not set here.
		values.put("pro_id", (findmaxid()+1));
		values.put("pro_name", pro.getPro_name());
		values.put("pro_face", pro.getPro_img());
		sd.insert("tab_product", null, values);
		sd.close();
	}
	
	public void delete(){
		sd = sh.getWritableDatabase();
		sd.delete("tab_product", null, null);
		sd.close();
	}
	
	public void updata(int _id,ProductInfo pro){
		
	}
	
	public ProductInfo find(int _id ){
		ProductInfo proinfo = null;
		return proinfo;
	}
	
	public List<ProductInfo> findall(){
		List<ProductInfo> pros = new ArrayList<ProductInfo>();
		sd = sh.getReadableDatabase();
		Cursor cursor = sd.rawQuery("select * from tab_product", null);
		while(cursor.moveToNext()){
			// Every column, pro_id included, is read as a string and passed in id, name, face,
			// description order.
			ProductInfo proinfo = new ProductInfo(cursor.getString(cursor.getColumnIndex("pro_id"))
					, cursor.getString(cursor.getColumnIndex("pro_name"))
					, cursor.getString(cursor.getColumnIndex("pro_face"))
					, cursor.getString(cursor.getColumnIndex("pro_descripe")));
			pros.add(proinfo);
		}
		sd.close();
		cursor.close();
		return pros;		
	}
	
	private int findmaxid(){
		String sql = "select max(pro_id) from tab_product";
		sd = sh.getReadableDatabase();
		Cursor cursor = sd.rawQuery(sql, null);
		// A max() query yields one row, so the loop returns on its first pass.
		while(cursor.moveToNext()){
			int max = cursor.getInt(0);
			cursor.close();
			return max;
		}
		cursor.close();
		return 0;
		
	}
}
