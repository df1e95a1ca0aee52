/*
 * Keeps one process-wide map from integer keys to string settings. The map is reached through a
 * lazily created single instance, and PurchaseAdpter reads and writes it by key.
 */
package com.sp.purchase;

import com.sp.tools.SysLogMsg;

import java.util.HashMap;

public class AppInfo {
	
	private static AppInfo mInstance = null;
	private HashMap<Integer,String> mAppInfo = new HashMap<Integer,String>();
	
	public static AppInfo Instance(){
		
		if(mInstance == null){
			mInstance = new AppInfo();
		}
		return mInstance;
	}
	
	public String GetAppInfo(int which){
		
		String tmpReturn = null;
		
		if(mAppInfo.containsKey(which)){
			tmpReturn = mAppInfo.get(which);
		}
		
		return tmpReturn;
	}
	
	/**
	 * The first write wins: a key that is already present keeps its value, and the new attempt is
	 * only logged.
	 */
	public void SetAppInfo(int which, String value){
		
		if(mAppInfo.containsKey(which)){
			SysLogMsg.println("App Info Contains Key-" + value);
		}else{
			mAppInfo.put(which, value);
		}
		
	}
	

	
}
