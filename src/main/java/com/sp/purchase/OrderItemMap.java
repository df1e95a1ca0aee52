/*
 * Holds a static registry of SpOrderUnit entries keyed by fee point id. SetOrderUnit fills it, and
 * PurchaseAdpter.Order reads from it when a purchase starts.
 */
package com.sp.purchase;

import com.sp.tools.SysLogMsg;

import java.util.HashMap;

public class OrderItemMap {
	
	private static HashMap<Integer,SpOrderUnit> mMapOrderInfo = new HashMap<Integer,SpOrderUnit>();
	private static String mSmid = "1";
	private final static String TAG = "OrderItem ";
	
	/**
	 * Returns null and logs a message when the fee point was never registered.
	 */
	public static SpOrderUnit GetOrderUnit(int feePoint){
		
		SpOrderUnit unit = null;
		if(mMapOrderInfo.containsKey(feePoint)){
			unit = mMapOrderInfo.get(feePoint);
		}else{
			SysLogMsg.println(TAG + " No Key " + feePoint);
		}
		return unit;
	}
	
	/**
	 * A fee point registered once keeps its first unit; later calls with the same id only print a
	 * message.
	 */
	public static void SetOrderUnit(int feePoint, String feeName, String desc, String spCode, int prices){
		
		if(mMapOrderInfo.containsKey(feePoint)){
			System.out.println(TAG + "Contains Key " + feePoint);
		}else{
			SysLogMsg.println(TAG + "prices " + prices);
			SpOrderUnit unit = new SpOrderUnit(feePoint,feeName,desc,spCode,prices);
			mMapOrderInfo.put(feePoint, unit);
		}		
		
	}
	
	public static void SetSmid(String smid){
		mSmid = smid;
	}
	
	

}
