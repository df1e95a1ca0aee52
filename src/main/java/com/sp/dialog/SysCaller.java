/*
 * Holds one static Context set by Init and uses it to open a URL in a viewing app.
 */
package com.sp.dialog;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * 调用系统功能，Init 之后才能使用。
 */
public class SysCaller {

	private static Context mContext = null;

	public static void Init(Context c) {
		mContext = c;
	}

	// 用系统浏览器打开网页
	public static void OpenWebSite(String url) {
		// Before Init runs, the call returns silently and opens nothing.
		if (mContext == null)
			return;
		mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}
}
