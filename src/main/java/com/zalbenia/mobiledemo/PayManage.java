/*
 * Singleton that routes a purchase to a carrier billing SDK. init stores the context and result
 * listener, sets operatorName, records channel data through Util.readChannels, and starts the SDK
 * for that operator via PayService. order then either reports result 1 when no operator is set or
 * calls paySMS. paySMS pays through PayService only if the manifest flag for the operator is on.
 * exit passes the choice made in EgamePay's exit dialog to an ExitCall.
 */
package com.zalbenia.mobiledemo;

import android.app.Activity;
import android.content.Context;

import cn.egame.terminal.paysdk.EgameExitListener;
import cn.egame.terminal.paysdk.EgamePay;

import jxl.Sheet;
import jxl.Workbook;

public class PayManage {

	private static PayManage mManage;
	private ResultListener listener;
	private Context context;
	private Workbook book;
	private Sheet sheet;
	private Operators operatorName;

	private PayManage() {
	}

	public static PayManage getInstance() {
		if (mManage == null) {
			mManage = new PayManage();
		}
		return mManage;
	}

	/**
	 * 支付计费规则
	 * 
	 * @param price
	 */
	private void paySMS(int price) {
		// order checks operatorName for null before calling here. Each case pays only when the
		// manifest meta-data boolean for that operator is true. If the flag is false or absent,
		// nothing is sent and the listener is never called.
		switch (operatorName) {
		case LIANTONG:
			if (Util.getMetaValue(context, "zalbenia_chinaunicom")) {
				PayService.getInstance().payUnicom(context, price, listener);
			}
			break;
		case DIANXIN:
			if (Util.getMetaValue(context, "zalbenia_chinatele")) {
				PayService.getInstance().payTelecom(context, price, listener);
			}
			break;
		case YIDONG:
			if (Util.getMetaValue(context, "zalbenia_chinamobile")) {
				PayService.getInstance()
						.payMobileBase(context, price, listener);
			}
			break;
		}

	}

	/**
	 * 退出游戏,电信特有
	 * 
	 * @param context
	 * @param call
	 */
	public void exit(Context context, final ExitCall call) {
		// The context must be an Activity, or the cast throws ClassCastException.
		EgamePay.exit((Activity) context, new EgameExitListener() {

			@Override
			public void exit() {
				call.onConfirmExit();
			}

			@Override
			public void cancel() {
				call.onCancelExit();
			}
		});
	}

	public String getChannel(Context mContext) {
		return Util.getMetaDataValue(mContext, "EGAME_CHANNEL");
	}

	/**
	 * 获取运营商方式
	 * 
	 * @return int 1 移动，2联通，3电信
	 */
	public int getOperatorsStyle() {
		int k = 0;
		// Before init, operatorName is null and this switch throws NullPointerException instead of
		// returning 0.
		switch (operatorName) {
		case LIANTONG:
			k = 2;
			break;
		case DIANXIN:
			k = 3;

			break;
		case YIDONG:
			k = 1;

			break;
		}
		return k;

	}

	/**
	 * 获取SIM卡所属省份
	 * 
	 * @param listener
	 */
	public void getProvince(GetProvinceListener listener) {

	}

	// 初始化计费sdk
	public void init(Context context, ResultListener listener) {
		// Must run before order, because order, paySMS and getOperatorsStyle read the context,
		// listener and operator stored here.
		this.context = context;
		this.listener = listener;
		operatorName = Util.checkOperator(context);
		operatorName = Operators.DIANXIN;
		Util.readChannels(context);
		if (operatorName == null) {
			LogUtils.i("sim card is null ");
		} else {
			switch (operatorName) {
			case LIANTONG:// 联通
				PayService.getInstance().initUnicom(context);
				break;
			case DIANXIN:// 电信
				PayService.getInstance().initTelecom(context);
				break;
			case YIDONG:// 移动
				break;
			}
		}
	}

	public void initApplication() {
		try {
			System.loadLibrary("megjb");
		} catch (Exception e) {

		}

	}

	public void onPause(Context context) {
	}

	public void onResume(Context context) {
	}
	
	public void onStop(Context context) {
	}

	/**
	 * 选择支付方式
	 * 
	 * @param price
	 */
	public void order(int price) {
		// Result code 1 is the same failure code that ZalbeNiaListener reports from payFailed.
		if (operatorName == null) {
			LogUtils.i("init fail ");
			listener.result(1);
		} else {
			paySMS(price);
		}
	}

	public enum Operators {
		LIANTONG, DIANXIN, YIDONG
	}

}
