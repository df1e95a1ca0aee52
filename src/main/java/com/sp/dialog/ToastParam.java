/*
 * Carries the text, duration and screen position of one toast request to SysAlertDialog. The
 * defaults are position 1 (top) and a short duration.
 */
package com.sp.dialog;

import android.widget.Toast;

public class ToastParam {

	public ToastParam() {

	}

	public ToastParam(String s) {
		mMessage = s;
	}

	// 显示的内容
	public String mMessage;
	// 持续的时间
	public int mDuration = Toast.LENGTH_SHORT;
	// 显示的位置
	public int mShowPos = 1;

	public void SetDuration(int p) {
		mDuration = p;
	}

	public void SetShowPos(int p) {
		mShowPos = p;
	}
}
