/*
 * Singleton that makes the carrier SDK calls that PayManage routes to. Each pay method wraps the
 * caller's ResultListener in a new ZalbeNiaListener. It then looks up a billing code in code.xls,
 * using the price as the row and a column per operator (3, 4 or 5). Only the Telecom path passes
 * that code on, to EgamePay.pay. The init methods start GameInterface or EgamePay, and both take
 * the context as an Activity.
 */
package com.zalbenia.mobiledemo;

import android.app.Activity;
import android.content.Context;

import cn.cmgame.billing.api.GameInterface;
import cn.egame.terminal.paysdk.EgamePay;

import java.io.IOException;
import java.util.HashMap;

import jxl.Sheet;
import jxl.Workbook;
import jxl.read.biff.BiffException;

public class PayService {
	private static PayService payService;
	/**
	 * Replaced on every pay call, so only the most recent order's listener is held.
	 */
	private ZalbeNiaListener zalbeNiaListener;
	private Workbook book;
	private Sheet sheet;

	private PayService() {

	}

	public static PayService getInstance() {
		if (payService == null) {
			payService = new PayService();
		}
		return payService;
	}

	/**
	 * jxl's getCell takes the column first. For example, payTelecom with price 3 reads column 5,
	 * row 3 of the first sheet. Returns null when code.xls cannot be opened or parsed.
	 */
	private String readxls(Context context, int column, int row) {
		try {
			// The workbook is reopened from assets on every lookup, and the book and sheet fields
			// are overwritten each time.
			book = Workbook.getWorkbook(context.getAssets().open("code.xls"));
			sheet = book.getSheet(0);
			String code = sheet.getCell(column, row).getContents().trim();
			LogUtils.i("pay code = " + code);
			return code;
		} catch (IOException e) {
			e.printStackTrace();
		} catch (BiffException e) {
			e.printStackTrace();
		}
		return null;
	}

	public void initMoblileBase(Context context) {
		LogUtils.i("initMoblileBase");
		GameInterface.initializeApp((Activity) context);
	}

	public void initTelecom(Context context) {
		LogUtils.i("initTelecom");
		EgamePay.init((Activity) context);
	}

	public void initUnicom(Context context) {
		LogUtils.i("initUnicom");
	}

	// SMS
	public void payMobileBase(Context context, int price, ResultListener listener) {
		LogUtils.i("payMobileBase");
		zalbeNiaListener = new ZalbeNiaListener(context, price, listener);
		readxls(context, 4, price);
	}

	// TELE
	public void payTelecom(Context context, int price, ResultListener listener) {
		LogUtils.i("payTelecom");
		zalbeNiaListener = new ZalbeNiaListener(context, price, listener);
		HashMap<String, String> params = new HashMap<String, String>();
		String payCode = readxls(context, 5, price);
		// If readxls returned null, the HashMap stores the null and the pay call still goes ahead.
		params.put("toolsAlias", payCode);
		EgamePay.pay((Activity) context, params, zalbeNiaListener);
	}

	/**
	 * 联通支付，只读取计费代码
	 * 
	 * @param context
	 * @param price
	 *            code.xls 中的行号
	 */
	public void payUnicom(Context context, int price, ResultListener listener) {
		LogUtils.i("payUnicom");
		zalbeNiaListener = new ZalbeNiaListener(context, price, listener);
		readxls(context, 3, price);

	}
}
