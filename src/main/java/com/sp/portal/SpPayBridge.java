/*
 * Adapts the payment manager to PurchaseAdpter. OnInit registers a result listener with the
 * manager, Process_Order sends a fee code to the manager, and results flow back through
 * NotifyBillFinish, BillFailedMsg or BillCancelMsg. The success path reads mLastOrderUnit and
 * clears it afterwards, so a success with no unit set is only logged. callSDKExitProcess relays
 * the manager's exit prompt to the given listener.
 */
package com.sp.portal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.sp.iap.IPurchase;
import com.sp.iap.ISDKExitCallBack;
import com.sp.logsystem.LogSystem;
import com.sp.purchase.PurchaseAdpter;
import com.sp.purchase.SpOrderUnit;
import com.sp.tools.SysLogMsg;
import com.zalbenia.mobiledemo.ExitCall;
import com.zalbenia.mobiledemo.PayManage;
import com.zalbenia.mobiledemo.ResultListener;

import java.util.HashMap;

public class SpPayBridge extends PurchaseAdpter {
	public SpPayBridge(Context c, IPurchase p) {
		// Setup, from the base class, receives the context and the purchase listener.
		Setup(c, p);
	}

	public void OnInit() {
		super.OnInit();
		SysLogMsg.println("OnGameInit()");
		PayManage.getInstance().init(mContext, new ResultListener() {
			public void result(int flag) {
				SysLogMsg.println("Pay Result " + "Flag = " + flag);
				// Flag 0 reports success, flag 1 or 7 shows a failure message, and any other flag
				// reports a cancel.
				if (flag == 0) {
					if (mLastOrderUnit == null) {
						SysLogMsg.println("Error Bill Missing OrderUnit");
					} else {
						HashMap<Integer, Object> params = new HashMap<Integer, Object>();

						int id = mLastOrderUnit.getFeePointId();

						// 30001: 计费点, 30002: 激活码, 30004: 订单单元
						params.put(30001, id);
						params.put(30002, "12312");
						params.put(30004, mLastOrderUnit);

						// 20001: 计费成功
						NotifyBillFinish(20001, params);
						// Cleared after reporting, so a repeated success flag logs a missing unit
						// instead of reporting the same unit twice.
						mLastOrderUnit = null;
					}
				} else if (flag == 1 || flag == 7) {
					BillFailedMsg("支付失败，请稍后重试");
				} else {
					BillCancelMsg();
				}
			}
		});
	}

	public void Process_Order(SpOrderUnit p) {
		SysLogMsg.println("Process_Order BEGIN");
		// A null unit is reported as 20004 with an empty fee point, and nothing is sent to the
		// manager.
		if (p == null) {
			SysLogMsg.println("unit NULL");
			// 20004: 计费异常, 30001: 未登记的计费点留空
			HashMap<Integer, Object> params = new HashMap<Integer, Object>();
			params.put(30001, "");
			NotifyBillFinish(20004, params);
			LogSystem.Instance().Log("mPurchase Error unit NULL");
			return;
		}
		// Built before the call so the same parameters serve each failure report below.
		HashMap<Integer, Object> params = new HashMap<Integer, Object>();
		int id = p.getFeePointId();

		// 30001: 计费点, 30002: 激活码, 30004: 订单单元, 30003: 失败原因
		params.put(30001, id);
		params.put(30002, "00000000000000000000");
		params.put(30004, p);
		params.put(30003, "支付失败，请稍后重试");

		LogSystem.Instance().Log("Process_Order BEGIN");
		if (PayManage.getInstance() == null) {
			NotifyBillFinish(20004, params);
			SysLogMsg.println("mPurchase NULL");
			LogSystem.Instance().Log("mPurchase Error mPurchase NULL");
		} else {
			try {
				// The fee code comes from mLastOrderUnit, not from p, and must parse as an int. A
				// null unit or a non-numeric code throws and is reported as 20004 with p's
				// parameters.
				String feecode = mLastOrderUnit.getSpFeeCode();

				SysLogMsg.println("SpPayBridge getSpFeeCode:" + feecode);
				LogSystem.Instance().Log("PayManager order Begin");
				PayManage.getInstance().order(Integer.parseInt(feecode));
				LogSystem.Instance().Log("PayManager order End");
			} catch (Exception e) {
				e.printStackTrace();
				NotifyBillFinish(20004, params);
				LogSystem.Instance().Log("mPurchase Error BILL_ERROR");
			}
			LogSystem.Instance().Log("Process_Order END");
		}
	}

	public void onRestart() {
	}

	public void onResume() {
		super.onResume();
	}

	public void onPause() {
		super.onPause();
	}

	public void onStop() {
	}

	public void onDestroy() {
		super.onDestroy();
	}

	public void onNewIntent(Intent it) {
	}

	public void callSDKExitProcess(Activity context,
			final ISDKExitCallBack listener) {
		SysLogMsg
				.println("SpPayBridge callSDKExitProcess");
		// Without an activity or a listener, the exit prompt is not shown and nothing is called
		// back.
		if (context == null || listener == null) {
			return;
		}
		PayManage.getInstance().exit(context, new ExitCall() {
			
			@Override
			public void onConfirmExit() {
				if (listener != null) {
					listener.onConfirmExit();
				}
			}
			
			@Override
			public void onCancelExit() {
				if (listener != null) {
					listener.onCancelExit();
				}
			}
		});
	}
}
