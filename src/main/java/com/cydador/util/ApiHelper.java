/*
 * Builds request heads and reads replies for a JSON protocol whose messages carry "head" and
 * "body" arrays. buildHead reads the stored credentials, so preferences must be assigned before
 * its first call. The reply readers each walk a whole array and keep the last entry's value.
 * decryptData hands a reply's "data" string to the shared DesCipher.
 */
package com.cydador.util;

import android.content.SharedPreferences;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * API请求封装
 */
public class ApiHelper {
	public static DesCipher cipher = new DesCipher();
	public static SharedPreferences preferences;
	
	/**
	 * 组装head
	 * @param transactiontype
	 * @return
	 */
	public static JSONArray buildHead(String transactiontype) throws JSONException{
		JSONArray arr = new JSONArray();
		JSONObject head = new JSONObject();
		head.put("transactiontype", transactiontype);
		head.put("source", "android");
		head.put("compress", "des");
		// Gives fourteen digits, year down to second, in the device's default time zone.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
		String timestamp = sdf.format(new Date());
		head.put("timestamp", timestamp);
		//用户名称和密码
		String usernumber = preferences.getString("number", null);
		String password = preferences.getString("password", null);
		head.put("usernumber", usernumber);
		head.put("password", password);
		arr.put(head);
		return arr;
	}
	
	/**
	 * 解析data
	 */
	public static String decryptData(String parameters){
		// If the input is not JSON or has no "data" string, the caught exception leaves the input
		// returned unchanged; if decryption itself fails, the cipher returns null and so does this
		// method.
		String dataString = parameters;
			try {
				JSONObject object = new JSONObject(parameters);
				dataString = object.getString("data");
				dataString = cipher.process(dataString, "ENCODE", "YOUR_DES_KEY_HEX");
			} catch (Exception e) {
			e.printStackTrace();
			}
		return dataString;
	}
	
	public static int getErrorCode(JSONObject resp) throws JSONException{
		JSONArray head = resp.getJSONArray("head");
		int errcode = 0;
		for(int i = 0;i < head.length(); i++){
			JSONObject obj = head.getJSONObject(i);
			// Each pass overwrites the value, so a head with several entries yields the last
			// entry's code. An empty head returns 0, and an entry without an int errorcode throws.
			errcode = obj.getInt("errorcode");
		}
		return errcode;
	}
	
	public static String getErrorMsg(JSONObject resp) throws JSONException{
		JSONArray head = resp.getJSONArray("head");
		String errcode = "";
		for(int i = 0;i < head.length(); i++){
			JSONObject obj = head.getJSONObject(i);
			errcode = obj.getString("errormsg");
		}
		return errcode;
	}
	
	/**
	 * 从反馈中获取id
	 * @param resp
	 * @return	id
	 */
	public static String getId(JSONObject resp) throws JSONException{
		JSONArray arr = resp.getJSONArray("body");
		String id = null;
		for(int i = 0;i < arr.length();i++){
			JSONObject body = arr.getJSONObject(i);
			id = body.getString("id");
		}
		return id;
	}
	
	/**
	 * 从反馈中获取用户对象userId, headImg, name
	 * @param resp
	 * @return	userId, headImg, name
	 */
	public static List getUserInfoList(JSONObject resp) throws JSONException{
		List list = new ArrayList();
		JSONArray arr = resp.getJSONArray("body");
		for(int i = 0; i < arr.length(); i++){
			JSONObject body = arr.getJSONObject(i);
			// Three strings are appended per body entry, flattening the entries into one list: two
			// entries give six items, id, headimg and nickname, then the second entry's three.
			list.add(body.getString("id"));
			list.add(body.getString("headimg"));
			list.add(body.getString("nickname"));
		}
		return list;
	}
	
	/**
	 * 从反馈中获取用户对象headimg
	 * @param resp
	 * @return	headimg
	 */
	public static String getHeadImg(JSONObject resp) throws JSONException{
		JSONArray arr = resp.getJSONArray("body");
		String headimg = null;
		for(int i = 0;i < arr.length();i++){
			JSONObject body = arr.getJSONObject(i);
			headimg = body.getString("headimg");
		}
		return headimg;
	}
	
}
