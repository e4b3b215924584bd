/*
 * Opens or creates the SQLite file user.db at version DB.dbfile.DBVERSION. When the file is first
 * created, it builds the tab_user and tab_product tables. Both DAOs get their database connections
 * through this helper.
 */
package dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dh.mtkc.constant.DB;

public class SqliteHeLper extends SQLiteOpenHelper {
	public SqliteHeLper(Context context) {
		super(context, "user.db", null, DB.dbfile.DBVERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// _id and pro_id are declared autoincrement, but the DAOs' insert methods supply their own
		// key values computed from max()+1.
		String sql = "create table tab_user( _id integer primary key autoincrement "
				+ ",user_id varchar(20) "
				+ ",user_name varchar(40) "
				+ ",user_face varchar(40)" + ");";
		db.execSQL(sql);
		// 数据库类型：关系型数据库：表之间没有强制性的关系
		String sql1 = "create table tab_product( pro_id integer primary key autoincrement "
				+ ",user_id integer "
				+ ",pro_name varchar(40) "
				+ ",pro_face varchar(40) "
				+ ",pro_descripe varchar(300)"
				+ ");";
		db.execSQL(sql1);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

}
