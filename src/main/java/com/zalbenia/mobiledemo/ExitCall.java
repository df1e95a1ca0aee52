/*
 * Two callbacks telling whether the player confirmed or cancelled exiting.
 */
package com.zalbenia.mobiledemo;

/**
 * 退出游戏回调
 */
public interface ExitCall {

	void onConfirmExit();

	void onCancelExit();
}
