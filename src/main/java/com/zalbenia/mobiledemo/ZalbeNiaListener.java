/*
 * Adapts EgamePay's payment callbacks to a ResultListener: 0 for success, 1 for failure and 2 for
 * cancel. PayService creates a new instance for each pay call.
 */
package com.zalbenia.mobiledemo;

import android.content.Context;

import cn.egame.terminal.paysdk.EgamePayListener;

import java.util.Map;

/**
* 电信监听类
*/
public class ZalbeNiaListener implements EgamePayListener{
	private Context context;
	/**
	 * Holds the price passed to the pay call, which is the code.xls row and not the billing code
	 * string.
	 */
	private int payCode;
	private ResultListener resultListener;
	public ZalbeNiaListener(Context context,int payCode,ResultListener resultListener){
		this.context = context;
		this.payCode = payCode;
		this.resultListener = resultListener;
	}
	@Override
	public void payCancel(Map<String, String> map) {
		resultListener.result(2);
	}

	@Override
	public void payFailed(Map<String, String> map, int errorind) {
		LogUtils.i("message is" + map + " errorint is " + errorind);
		resultListener.result(1);
	}

	@Override
	public void paySuccess(Map<String, String> map) {
		resultListener.result(0);
	}

}
