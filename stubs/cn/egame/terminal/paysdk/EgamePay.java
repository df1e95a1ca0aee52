/*
 * pay opens no payment screen and contacts no service: it answers at once on the caller's thread
 * from sAnswer, and reports failures with errorInt -1.
 */
package cn.egame.terminal.paysdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;

import java.util.HashMap;

/**
 * 替身：电信计费 SDK。不连计费服务，pay 一律答未支付（payFailed）；
 * 只有同包的测试代码能把 sAnswer 改成已支付或取消。exit 弹框询问是否退出。
 */
public class EgamePay {

	private static final String TAG = "EgamePay";

	static final int FAILED = 0;
	static final int PAID = 1;
	static final int CANCELLED = 2;
	static int sAnswer = FAILED;

	public static void init(Activity activity) {
		Log.i(TAG, "init");
	}

	public static void pay(Activity activity, HashMap<String, String> params, EgamePayListener listener) {
		Log.i(TAG, "pay " + params);
		if (sAnswer == PAID) {
			listener.paySuccess(params);
		} else if (sAnswer == CANCELLED) {
			listener.payCancel(params);
		} else {
			listener.payFailed(params, -1);
		}
	}

	public static void exit(Activity activity, final EgameExitListener listener) {
		new AlertDialog.Builder(activity)
				.setMessage("确定退出游戏吗？")
				.setPositiveButton("退出", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						listener.exit();
					}
				})
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						listener.cancel();
					}
				}).setCancelable(false).show();
	}
}
