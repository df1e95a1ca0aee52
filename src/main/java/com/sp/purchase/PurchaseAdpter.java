/*
 * Base purchase adapter: Setup stores the context and the IPurchase listener, InitSDK checks both
 * before calling the OnInit hook, and Order looks up the fee point's SpOrderUnit and passes it to
 * the Process_Order hook. Outcomes flow through NotifyBillFinish into onBillFinish, which reads
 * keys 30001 to 30003 of the info map, reports any code other than 20001 to PurchaseProxy and then
 * tells the listener.
 */
package com.sp.purchase;

import android.content.Context;

import com.sp.iap.IPurchase;
import com.sp.iap.PurchaseProxy;
import com.sp.tools.GetSignatureTool;
import com.sp.tools.SysLogMsg;

import java.util.HashMap;

public class PurchaseAdpter implements IPurchaseListener {
		
	public static final int CALLBACK_INFO = 1003;
	public static final int MARKET_TYPE = 1002;
	public static final int APP_KEY = 1000;
	public static final int SECRET_KEY = 1001;
	private static final String TAG = "PurchaseAdpter";
	
	protected Context mContext = null;
	protected IPurchase mListener = null;	
	protected SpOrderUnit mLastOrderUnit = null;
	
	/**
	 * Needs mLastOrderUnit from Order, else this throws NullPointerException. Code 20003 also goes
	 * under 30002, with an empty message.
	 */
	protected void BillCancelMsg(){
		
		HashMap LocalInfo = new HashMap();
		LocalInfo.put(30001,mLastOrderUnit.getFeePointId());
		LocalInfo.put(30002,20003);
		LocalInfo.put(30003, "");
		this.NotifyBillFinish(20003,LocalInfo);		
		
	}
	
	protected void BillFailedMsg(String message){
		
		HashMap LocalInfo = new HashMap();
		LocalInfo.put(30001,mLastOrderUnit.getFeePointId());
		LocalInfo.put(30002, "00000000000000000000");
		LocalInfo.put(30003, message);
		this.NotifyBillFinish(20002,LocalInfo);			
		
	}	
	
	/**
	 * Returns MD5.md5 of a millisecond timestamp, so two calls in the same millisecond get the
	 * same input.
	 */
	public String CreateTradeId(){
		
		return MD5.md5(TimeHelper.GetCurrentTime());
		
	}	
	
	public String GetAppInfo(int key){
		
		return AppInfo.Instance().GetAppInfo(key);
		
	}	
	
	public SpOrderUnit GetLastOrderUnit(){
		return mLastOrderUnit;
	}
	
	/**
	 * Setup must run first; otherwise this throws before OnInit is reached.
	 */
	public void InitSDK() throws Exception{
		
		if((mContext == null) || (mListener == null))
			throw new Exception("Missing Context or Listener");
		
		this.OnInit();		
	}
	
	public void Love_Jack_Mind(int feepointId){
		
	}	
	
	/**
	 * An unknown fee point gives null here, and that null is stored and passed on to
	 * Process_Order.
	 */
	public void Order(int feepointId){		
		
		mLastOrderUnit = OrderItemMap.GetOrderUnit(feepointId);
		this.Process_Order(mLastOrderUnit);
		
	}
	
	protected void NotiftInitFinish(int code){
		
		if(mListener != null){
			this.onInitFinish(code);
		}else{
			SysLogMsg.println("PurchaseAdpter-Init Finish Missing Listener");
		}
		
	}
	
	protected void NotifyBillFinish(int code,HashMap info){
		
		if(mListener != null){
			this.onBillFinish(code, info);
		}else{
			SysLogMsg.println("PurchaseAdpter-Bill Finish Missing Listener");
		}
		
	}
	
	protected void OnInit(){
		
	}
	
	public void onDestroy(){
		
	}	
	
	protected void Process_Order(SpOrderUnit orderUnit){

	}
	
	public void onInitFinish(int result){	
		
	}
	
	/**
	 * Example: BillCancelMsg sends code 20003, so orderId stays at the twenty-zero default, the
	 * empty message goes to ProcessBillingError, and the listener gets 20003 with the fee point
	 * id. A missing 30001 entry throws.
	 */
	public void onBillFinish(int result,HashMap info){		
		
		String PointId = info.get(30001).toString();
		String orderId = "00000000000000000000";
		
		if(result == 20001){
			orderId = info.get(30002).toString();
		}else{
			
			PurchaseProxy.Instance().ProcessBillingError(
					result,
					info.get(30003)==null?"":info.get(30003).toString()
			);
						
		}		
		
		if(mListener != null)
			mListener.onBillingFinish(result, PointId, orderId);		
	
	}
	
	public void onPause(){
		
	}
	
	public void onResume(){
		
	}
	
	public void SetAppInfo(int key,String value){
		
		AppInfo.Instance().SetAppInfo(key, value);
		
	}
	
	/**
	 * Also hands the context to GetSignatureTool, whose lookups need it.
	 */
	public void Setup(Context context,IPurchase listener){
		
		mContext = context;
		mListener = listener;
		
		GetSignatureTool.SetContext(mContext);
				
	}

	
}
