/*
 * Callbacks for dialog buttons; each call is told which button was pressed.
 */
package com.sp.dialog;

/**
 * SysAlertDialog 的按钮回调。
 */
public interface IAlertDialogCallBack {

	void OnOKClick(int iWhichBtn);

	void OnCancelClick(int iWhichBtn);

	// 输入对话框按下确定时带回输入的文字
	void OnEditChange(String txt);
}
