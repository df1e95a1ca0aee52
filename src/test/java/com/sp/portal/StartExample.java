/*
 * Runs a scripted session the way game code would: two orders, a toast, a name dialog confirmed
 * with its default text, and an exit confirmed, then prints every Unity log line in order. It
 * asserts nothing, so it only shows the message flow.
 */
package com.sp.portal;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * 示例：做 Unity 那一边的事。启动应用与 PortalActivity，像游戏脚本一样调用，
 * 最后打印 Unity 收到的全部消息。不在默认测试中运行，见 README。
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

	private static void pressOk() {
		PortalActivityTest.press((AlertDialog) ShadowAlertDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE);
	}

	@Test
	public void run() {
		PortalActivity activity = Robolectric.setupActivity(PortalActivity.class);
		activity.orderFee(1, "sp", "金币礼包", "1", 0);
		activity.orderFee(2, "sp", "钻石礼包", "2", 0);
		// One 200 ms advance lets the posted work of both orders run before the dialogs appear.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		activity.ShowToast("欢迎回来", 0, 2);
		activity.ShowEditDialog("请输入名字", "玩家");
		// Idling shows the edit dialog so pressOk finds it as the newest dialog.
		PortalActivityTest.idle();
		pressOk();
		activity.callSDKExitProcess();
		// Here the newest dialog is the exit prompt, so OK confirms the exit.
		pressOk();
		System.out.println("==== Unity 收到的消息 ====");
		for (String message : PortalActivityTest.unityMessages()) {
			System.out.println(message);
		}
	}
}
