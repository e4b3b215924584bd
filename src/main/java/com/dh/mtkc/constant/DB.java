/*
 * Names the local database file and its version, and the table and column names for a user table
 * and a product table. The names are grouped in nested classes, so callers write DB.table.USER_ID
 * and similar.
 */
package com.dh.mtkc.constant;

public class DB {
	public static final class dbfile {
		public static final String DBNAME = "user.db";
		public static final int DBVERSION = 1;
	}

	public static final class table {
		public static final String USER_TABLENAME = "tab_user";
		public static final String USER_ID = "user_id";
		public static final String USERNAME = "user_name";
		public static final String USERIMG = "user_face";
		public static final String _ID = "_id";
		
		public static final String PRO_TABLENAME = "tab_product";
		public static final String PRO_ID = "pro_id";
		public static final String PRO_NAME = "pro_name";
		public static final String PRO_IMG = "pro_face";
		public static final String PRO_DESCRIPE = "pro_descripe";
	}
	
}
