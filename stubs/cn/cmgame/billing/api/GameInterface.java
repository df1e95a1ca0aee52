/*
 * initializeApp only writes a log line here; no billing is set up.
 */
package cn.cmgame.billing.api;

import android.app.Activity;
import android.util.Log;

/**
 * 替身：移动计费 SDK。没有计费服务，初始化只写日志。
 */
public class GameInterface {

	public static void initializeApp(Activity activity) {
		Log.i("GameInterface", "initializeApp");
	}
}
