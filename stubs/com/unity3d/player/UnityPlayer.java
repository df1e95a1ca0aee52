/*
 * Runs no engine: each call only logs under tag Unity, and UnitySendMessage delivers nothing to
 * game scripts.
 */
package com.unity3d.player;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.InputEvent;
import android.widget.FrameLayout;

/**
 * 替身：Unity 引擎的播放器视图。没有引擎，只把收到的调用逐行写进日志（标签 Unity），
 * 发给游戏脚本的消息写成 "对象.方法(内容)"。
 */
public class UnityPlayer extends FrameLayout {

	public static final String TAG = "Unity";

	private final Bundle mSettings = new Bundle();

	public UnityPlayer(Context context) {
		super(context);
	}

	public static void UnitySendMessage(String object, String method, String text) {
		Log.i(TAG, object + "." + method + "(" + text + ")");
	}

	public Bundle getSettings() {
		return mSettings;
	}

	public void pause() {
		Log.i(TAG, "pause");
	}

	public void resume() {
		Log.i(TAG, "resume");
	}

	public void quit() {
		Log.i(TAG, "quit");
	}

	public void configurationChanged(Configuration newConfig) {
	}

	public void windowFocusChanged(boolean hasFocus) {
	}

	public boolean injectEvent(InputEvent event) {
		Log.i(TAG, "injectEvent " + event.getClass().getSimpleName());
		return true;
	}
}
