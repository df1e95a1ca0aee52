package com.unity3d.player;

import android.app.Activity;
import android.os.Bundle;

/**
 * 替身：Unity 引擎的 UnityPlayerActivity。真正的游戏由 Unity 的 jar 提供此类；
 * 这里只创建 UnityPlayer，让插件代码能够运行。
 */
public class UnityPlayerActivity extends Activity {

	protected UnityPlayer mUnityPlayer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mUnityPlayer = new UnityPlayer(this);
	}
}
