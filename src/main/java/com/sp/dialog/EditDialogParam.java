package com.sp.dialog;

/**
 * 输入对话框参数，字段由调用方直接赋值。
 */
public class EditDialogParam {

	// 标题
	public String mTitle;
	// 默认文字
	public String mDefaultText;
	// 最多可输入的字数
	public int mTextLength = 64;
	// 确定按钮文字
	public String mOKText = "确定";
	// 取消按钮文字
	public String mCancelText = "取消";
}
