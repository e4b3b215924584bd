/*
 * Persists one UserInfo object in the private preferences file named userinfo. saveUserData
 * serializes it with Java object serialization, Base64-encodes the bytes and stores the text under
 * the key USERINFO; getUserData reverses those steps. UserAccountChecked reads a flag from the
 * same preferences file.
 */
package com.dh.mtkc.engine;

import android.content.Context;
import android.content.SharedPreferences;

import com.dh.mtkc.entity.UserInfo;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import org.apache.commons.codec.binary.Base64;

/**
 * 存储类
 */
public class SharedData {
	private Context context;
	private SharedPreferences shared;

	public SharedData(Context context) {
		this.context = context;
		shared = context.getSharedPreferences("userinfo", Context.MODE_PRIVATE);
	}


	/**
	 * 保存用户信息
	 */
	public void saveUserData(UserInfo userinfo){
		
		ByteArrayOutputStream baos = new ByteArrayOutputStream(); 
		try {
			ObjectOutputStream oos = new ObjectOutputStream(baos); 
			oos.writeObject(userinfo); 
			// Preferences hold only text, so the serialized bytes are Base64-encoded first; if
			// UserInfo is not Serializable, writeObject throws, the catch prints the trace, and
			// nothing is saved.
			String oAuth_Base64 = new String(Base64.encodeBase64(baos.toByteArray())); 
			SharedPreferences.Editor editor = shared.edit();
			editor.putString("USERINFO", oAuth_Base64);
			// commit writes before returning, so a getUserData call right after this sees the new
			// value.
			editor.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public UserInfo getUserData(){
		UserInfo userinfo = null;
		String productBase64 = shared.getString("USERINFO", null); 
		// 尚未保存用户信息
		if (productBase64 == null) {
			return userinfo;
		}
		byte[] base64 = Base64.decodeBase64(productBase64.getBytes()); 
		ByteArrayInputStream bais = new ByteArrayInputStream(base64); 
		try { 
			ObjectInputStream bis = new ObjectInputStream(bais); 
			// Any decoding or class failure is caught below and leaves the result null. Callers
			// therefore get null both when nothing was saved and when the stored text can't be
			// read back.
			userinfo = (UserInfo) bis.readObject();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return userinfo;
	}
	

}
