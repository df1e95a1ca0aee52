/*
 * Forwards purchase requests and activity lifecycle events to one SpPayBridge created in Init.
 * order posts the item key to a Handler with a 200 ms delay, and the handler then calls the
 * bridge's Order. Lifecycle calls are skipped while no bridge exists, but SetCallBackInfo uses the
 * bridge directly, so Init must run first. Error and SIM warnings are shown as bottom toasts
 * through SysAlertDialog.
 */
package com.sp.iap;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.sp.dialog.SysAlertDialog;
import com.sp.dialog.ToastParam;
import com.sp.logsystem.LogSystem;
import com.sp.portal.SpPayBridge;
import com.sp.purchase.PurchaseAdpter;
import com.sp.purchase.SimCardInfo;

@SuppressLint("HandlerLeak")
public class PurchaseProxy {

	private static PurchaseProxy mInstance = null;

	public static PurchaseProxy Instance() {
		if (mInstance == null) {
			mInstance = new PurchaseProxy();
		}
		return mInstance;
	}

	private Context mContext = null;

	public void UnRegisterContext() {
		mContext = null;
	}

	/**
	 * Starts the SIM info with the context even when it is null. The bridge is built only for a
	 * non-null context, and an exception from building or initialising it is printed and
	 * swallowed.
	 */
	public void Init(Context c, IPurchase mInterface) {
		mContext = c;
		SimCardInfo.Instance().StartUp(c);
		if (c != null) {
			try {
				mBridge = new SpPayBridge(mContext, mInterface);
				mBridge.InitSDK();

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private SpPayBridge mBridge = null;

	public void SetCallBackInfo(String imei, String spid, String version) {
		// Packs the three values into one query-style string stored under CALLBACK_INFO. For
		// example, 1, 2 and 3 give "imei=1&spid=2&version=3".
		mBridge.SetAppInfo(PurchaseAdpter.CALLBACK_INFO, "imei=" + imei + "&spid=" + spid
				+ "&version=" + version);
	}

	public void SetAppInfo(String imei, String spid, String version) {
	}

	public void callSDKExitProcess(Activity act, ISDKExitCallBack listener) {
		if (mBridge != null) {
			mBridge.callSDKExitProcess(act, listener);
		}
	}

	public static final int LOOK_FOR_INIT_STATE = 0;
	public static final int ORDER_ITEM = 1;
	/**
	 * Delay in milliseconds between order and the bridge's Order call.
	 */
	public static final int DELAY_SEND_MESSAGE = 200;
	/**
	 * Bound to the thread that creates the singleton. Only ORDER_ITEM is acted on, and the boxed
	 * Integer key in msg.obj is unboxed for the bridge.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			LogSystem.Instance().Log("handleMessage ");
			super.handleMessage(msg);
			switch (msg.what) {
			case ORDER_ITEM: {
				try {
					System.out.println("mPurchase.Order " + msg.obj);
					LogSystem.Instance().Log("mPurchase.Order ");
					// Any exception here, such as a null bridge or a non-Integer obj, is printed
					// and the order is dropped without telling the caller.
					mBridge.Order((Integer) msg.obj);
					break;
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			}
			default:
				break;
			}
		}
	};

	public void InitSDK() {
		if (mBridge != null) {
			try {
				mBridge.InitSDK();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public void onInitFinish() {
	}

	public void onRestart() {
		if (mBridge != null) {
			mBridge.onRestart();
		}
	}

	public void onResume() {
		if (mBridge != null) {
			mBridge.onResume();
		}
	}

	public void onPause() {
		if (mBridge != null) {
			mBridge.onPause();
		}
	}

	public void onStop() {
		if (mBridge != null) {
			mBridge.onStop();
		}
	}

	public void onDestroy() {
		if (mBridge != null) {
			mBridge.onDestroy();
		}
	}

	public void onNewIntent(Intent it) {
		if (mBridge != null) {
			mBridge.onNewIntent(it);
		}
	}

	public void ProcessBillingError(int code, String msg) {
		ToastParam p = new ToastParam();
		p.SetShowPos(3);
		p.mMessage = msg;
		// Every code except 20003 is shown as a bottom toast.
		if (20003 != code) {
			SysAlertDialog.Instance().CallDialog(SysAlertDialog.SHOW_TOAST, p);
		}
	}

	public void WarningInitException() {
		ToastParam param = new ToastParam();
		param.mMessage = "SIM卡数据异常，请检查SIM卡状况！";
		param.SetShowPos(3);
		SysAlertDialog.Instance()
				.CallDialog(SysAlertDialog.SHOW_TOAST, param);
	}

	public void order(int key) {
		System.out.println("MMPurchase.order " + key);
		// The int key is autoboxed into msg.obj. Because the send is delayed, order returns at
		// once and the bridge call runs later on the handler's thread.
		Message msg = mHandler.obtainMessage(ORDER_ITEM);
		msg.obj = key;
		mHandler.sendMessageDelayed(msg, DELAY_SEND_MESSAGE);
	}
}
