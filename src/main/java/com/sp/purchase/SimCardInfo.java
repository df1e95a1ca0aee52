/*
 * Wraps the Android TelephonyManager in a lazily created singleton. StartUp fetches the service
 * from a context, and the getters then read the device, SIM and subscriber ids and the SIM state.
 * The operator checks fetch the SIM operator once, cache it in mOperator and compare it with fixed
 * code strings.
 */
package com.sp.purchase;

import android.content.Context;
import android.telephony.TelephonyManager;

public class SimCardInfo {
	
	private static SimCardInfo mInstance = null;
	private TelephonyManager mTelephony = null;
	private Context mContext = null;
	private String mOperator = null;
	
	/**
	 * Returns an empty string when StartUp has not obtained the telephony service.
	 */
	private String Interal_GetDeviceId(){
		
		return mTelephony == null?"":mTelephony.getDeviceId();		
		
	}
	
	private String Interal_GetSimSerialNumber(){
		
		return mTelephony == null?"":mTelephony.getSimSerialNumber();		
	
	}
	
	private String Interal_GetSubscriberId(){
		
		return mTelephony == null?"":mTelephony.getSubscriberId();		
		
	}
	
	/**
	 * Needs mTelephony from StartUp: if mOperator is still null and there is no service, this
	 * throws NullPointerException. Because the operator code is cached, a later SIM change is not
	 * seen.
	 */
	private boolean Interal_IsMobile(){
		
		if(mOperator == null)
			mOperator = mTelephony.getSimOperator();		
		
		//46000/46002/46007
		return (mOperator == null)?false:(
				mOperator.equals("46000")|
				mOperator.equals("46002")|
				mOperator.equals("46007")
		);
		
	}
	
	private boolean Interal_IsTel(){
		
		if(mOperator == null)
			mOperator = mTelephony.getSimOperator();
		
		//46003
		return (mOperator!=null)?mOperator.equals("46003"):false;
		
	}
	
	private boolean Interal_IsUnicom(){
		
		if(mOperator == null)
			mOperator = mTelephony.getSimOperator();		
		
		//46001
		return (mOperator!=null)?mOperator.equals("46001"):false;
		
	}	
	
	private boolean Internal_IsSIM(){
		
		if(mTelephony != null){
			if(mTelephony.getSimState() == TelephonyManager.SIM_STATE_READY){
				return true;
			}
		}
		return false;
		
	}
	
	private SimCardInfo(){
		
	}
	
	public static SimCardInfo Instance(){
		
		if(mInstance == null)
			mInstance = new SimCardInfo();
		
		return mInstance;
		
	}
	
	public String GetDeviceId(){
		
		return this.Interal_GetDeviceId();		
		
	}
	
	public String GetSimSerialNumber(){
		
		return this.Interal_GetSimSerialNumber();		
	
	}
	
	public String GetSubscriberId(){
		
		return this.Interal_GetSubscriberId();		
		
	}
	
	public boolean IsMobile(){
		
		return this.Interal_IsMobile();
		
	}
	
	public boolean IsSIM(){
		
		return this.Internal_IsSIM();
		
	}
	
	/**
	 * True only once one of the operator checks has cached a non-null operator; calling StartUp
	 * alone does not make it true.
	 */
	public boolean IsStartUp(){
				
		return (mOperator == null)?false:true;
		
	}
	
	public boolean IsTel(){
		
		return this.Interal_IsTel();
		
	}	
	
	public boolean IsUnicom(){
		
		return this.Interal_IsUnicom();
		
	}
	
	/**
	 * A null context leaves any earlier service in place. A failure getting the service is printed
	 * and leaves mTelephony as it was.
	 */
	public void StartUp(Context context){
		
		mContext = context;
		if(mContext != null)
			try{
				mTelephony = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
			}catch(Exception ex){
				System.out.println("Missing Read Phone State");
				ex.printStackTrace();
			}

	}
	
	

}
