/*
 * Reports billing setup result, then each bill's result with a raw details map.
 */
package com.sp.purchase;

import java.util.HashMap;

/**
 * 计费适配器收到的初始化与计费结果。
 */
public interface IPurchaseListener {

	void onInitFinish(int result);

	void onBillFinish(int result, HashMap info);
}
