/*
 * Receives one billing outcome: result code, item parameter and order details.
 */
package com.sp.iap;

/**
 * 计费结果回调：结果码、计费点、订单号。
 */
public interface IPurchase {

	void onBillingFinish(int iOrderRetCode, String cpparam, String sOrderInfo);
}
