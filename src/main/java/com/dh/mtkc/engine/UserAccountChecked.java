/*
 * Reads the LOGINISCHECK flag from the userinfo preferences file that SharedData also uses. It
 * returns true when the flag has never been written.
 */
package com.dh.mtkc.engine;

import android.content.Context;
import android.content.SharedPreferences;

public class UserAccountChecked {
	 private boolean LOGINISCHECK = false;
	 private SharedPreferences sp;
	 public boolean  IsLoginCheck(Context context){
		 sp = context.getSharedPreferences("userinfo", Context.MODE_PRIVATE);
		 LOGINISCHECK = sp.getBoolean("LOGINISCHECK", true);
		return LOGINISCHECK;
		 
	 }
}
