/*
 * Value holder for one fee point: id, name, description, fee code and integer price. The values
 * are set by the full constructor and read through getters only.
 */
package com.sp.purchase;

public class SpOrderUnit {
	
	private int mFeePoint = 0; 
	private String mFeeName = null;
	private String mSpFeeCode = null;
	private String mDesc = null;
	private int mPrice = 0;
	
	/**
	 * Leaves the id and price at 0 and the strings null.
	 */
	public SpOrderUnit(){
		
	}
	
	public SpOrderUnit(int feePoint, String feeName, String desc, String spFeeCode, int price){
			
		mFeePoint = feePoint;
		mFeeName = feeName;
		mDesc = desc;
		mSpFeeCode = spFeeCode;
		mPrice = price;
		
	}
	
	public String getFeeDesc() {
		return mDesc;
	}
	
	public String getFeeName() {
		return mFeeName;
	}
	
	public int getFeePointId() {
		return mFeePoint;
	}
	
	public int getPrice() {
		return mPrice;
	}
	
	public String getSpFeeCode() {
		return mSpFeeCode;
	}
	

}
