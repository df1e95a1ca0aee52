/*
 * Two callbacks reporting whether the SDK exit prompt was confirmed or cancelled.
 */
package com.sp.iap;

/**
 * SDK 退出框的回调。
 */
public interface ISDKExitCallBack {

	void onConfirmExit();

	void onCancelExit();
}
