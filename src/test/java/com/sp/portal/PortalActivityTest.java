/*
 * Drives PortalActivity under Robolectric and checks what it sends to the game, read back from the
 * lines UnityPlayer logs under its tag, together with toasts, dialogs, started intents, stored
 * callback info and helper lookups. Two helpers run through every test: unityMessages lists those
 * log lines in order, and idle runs queued main-thread work so posted toasts and dialogs exist
 * before they are checked. The press and shownDialog helpers are also reused by PurchaseTest and
 * StartExample, so changes to them affect those files.
 */
package com.sp.portal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.Signature;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.text.InputType;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.EditText;

import com.sp.purchase.AppInfo;
import com.sp.purchase.MD5;
import com.sp.purchase.PurchaseAdpter;
import com.sp.purchase.TimeHelper;
import com.sp.tools.ReadMetaData;
import com.unity3d.player.UnityPlayer;
import com.zalbenia.mobiledemo.PayManage;
import com.zalbenia.mobiledemo.Util;

import java.io.File;
import java.nio.file.Files;
import java.time.LocalTime;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PortalActivityTest {

	/** Unity 收到的消息，按 "对象.方法(内容)" 的顺序 */
	static List<String> unityMessages() {
		// Every line under the Unity tag is collected, so player calls such as pause, resume and
		// injectEvent appear here too, not only game-script messages.
		List<String> list = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(UnityPlayer.TAG)) {
			list.add(item.msg);
		}
		return list;
	}

	static void idle() {
		// Runs only tasks already due on the main looper; delayed tasks need idleFor instead.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void startShowsUnityPlayerAndInitsTelecomBilling() {
		// setupActivity takes the activity through create, start and resume, so startup work has
		// finished before the assertions.
		PortalActivity activity = Robolectric.setupActivity(PortalActivity.class);
		ViewGroup content = activity.findViewById(android.R.id.content);
		assertTrue(content.getChildAt(0) instanceof UnityPlayer);
		assertEquals(3, PayManage.getInstance().getOperatorsStyle());
		// Index 0 is the first EgamePay log line, which shows that billing init ran during startup
		// and before any pay call.
		assertEquals("init", ShadowLog.getLogsForTag("EgamePay").get(0).msg);
	}

	@Test
	public void toastsShowAtAskedPosition() {
		PortalActivity activity = Robolectric.setupActivity(PortalActivity.class);
		// Each pair maps a position code to the gravity expected: 1 gives TOP, 2 CENTER, 3 BOTTOM,
		// and the unlisted code 9 falls back to CENTER.
		int[][] posToGravity = { { 1, Gravity.TOP }, { 2, Gravity.CENTER }, { 3, Gravity.BOTTOM }, { 9, Gravity.CENTER } };
		for (int[] p : posToGravity) {
			activity.ShowToast("msg" + p[0], 0, p[0]);
			idle();
			assertEquals("msg" + p[0], ShadowToast.getTextOfLatestToast());
			assertEquals(p[1], ShadowToast.getLatestToast().getGravity());
		}
		// The SIM warning takes no position argument and is always shown at the bottom.
		activity.WarningInitException();
		idle();
		assertEquals("SIM卡数据异常，请检查SIM卡状况！", ShadowToast.getTextOfLatestToast());
		assertEquals(Gravity.BOTTOM, ShadowToast.getLatestToast().getGravity());
	}

	/**
	 * Flushes the looper, takes the newest dialog, checks its title and that it cannot be
	 * dismissed with back or an outside tap.
	 */
	private static AlertDialog shownDialog(String title) {
		idle();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals(title, shadowOf(dialog).getTitle().toString());
		assertFalse(shadowOf(dialog).isCancelable());
		return dialog;
	}

	static void press(AlertDialog dialog, int button) {
		// Idling after the click lets any work the button listener posts reach Unity before the
		// caller checks messages.
		dialog.getButton(button).performClick();
		idle();
	}

	@Test
	public void editDialogsSendTextOnOkAndCancelBack() {
		PortalActivity activity = Robolectric.setupActivity(PortalActivity.class);
		activity.ShowEditDialog("名字", "玩家");
		AlertDialog dialog = shownDialog("名字");
		((EditText) shadowOf(dialog).getView()).setText("新玩家");
		// The typed text, not the default, is what OK sends back.
		press(dialog, DialogInterface.BUTTON_POSITIVE);
		assertTrue(unityMessages().contains("AndroidFeedBack.AndroidEditBack(新玩家)"));

		// The third argument caps the length at 3, which also trims the default text: "abcdef"
		// comes back as "abc".
		activity.ShowEditDialog("短名", "abcdef", 3);
		press(shownDialog("短名"), DialogInterface.BUTTON_POSITIVE);
		assertTrue(unityMessages().contains("AndroidFeedBack.AndroidEditBack(abc)"));

		activity.ShowNumEditDialog("数量", "12");
		dialog = shownDialog("数量");
		assertEquals(InputType.TYPE_CLASS_NUMBER, ((EditText) shadowOf(dialog).getView()).getInputType());
		// Cancel sends AndroidCancelBack with empty content, whatever the field holds.
		press(dialog, DialogInterface.BUTTON_NEGATIVE);
		assertTrue(unityMessages().contains("AndroidFeedBack.AndroidCancelBack()"));
	}

	@Test
	public void simAndDeviceFacts() {
		PortalActivity activity = Robolectric.setupActivity(PortalActivity.class);
		TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
		// With no SIM, SetIMSICode is still sent, but with empty content.
		shadowOf(tm).setSimState(TelephonyManager.SIM_STATE_ABSENT);
		activity.GetSimCardSubscriberId();
		// Only the newest message is compared, since earlier tests' startup messages also sit in
		// the log.
		assertEquals("AndroidFeedBack.SetIMSICode()", unityMessages().get(unityMessages().size() - 1));
		shadowOf(tm).setSimState(TelephonyManager.SIM_STATE_READY);
		shadowOf(tm).setSubscriberId("460030123456789");
		shadowOf(tm).setDeviceId("861234567890123");
		activity.GetSimCardSubscriberId();
		assertEquals("AndroidFeedBack.SetIMSICode(460030123456789)", unityMessages().get(unityMessages().size() - 1));
		assertEquals("861234567890123", activity.getDeviceId_2());
		assertEquals("com.zalbenia.mobiledemo", activity.getAppPackageName());

		// No signatures are registered yet, so getSign gives null.
		assertNull(activity.getSign());
		Signature sign = new Signature("30820122");
		shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).signatures = new Signature[] { sign };
		// Once a signature is injected, getSign equals the MD5 hex of that signature's bytes.
		assertEquals(MD5.getMessageDigest(sign.toByteArray()), activity.getSign());
	}

	@Test
	public void callPhoneAndOpenWebSite() {
		PortalActivity activity = Robolectric.setupActivity(PortalActivity.class);
		// A null number starts no activity; " 10086 " is trimmed before becoming tel:10086.
		activity.callPhone(null);
		assertNull(shadowOf(activity).getNextStartedActivity());
		activity.callPhone(" 10086 ");
		Intent call = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:10086", call.getDataString());
		activity.OpenWebSite("http://localhost/game");
		Intent web = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, web.getAction());
		assertEquals("http://localhost/game", web.getDataString());
	}

	@Test
	public void callbackInfoKeepsFirstValue() {
		PortalActivity activity = Robolectric.setupActivity(PortalActivity.class);
		activity.SetCallbackInfo("a", "7", "1.0");
		// The second call is ignored: only the first imei, spid and version values are stored,
		// joined as a query string.
		activity.SetCallbackInfo("b", "8", "2.0");
		assertEquals("imei=a&spid=7&version=1.0", AppInfo.Instance().GetAppInfo(PurchaseAdpter.CALLBACK_INFO));
	}

	@Test
	public void lifecycleAndInputReachPlayer() {
		// buildActivity gives a controller, so pause and resume can be driven one step at a time.
		ActivityController<PortalActivity> controller = Robolectric.buildActivity(PortalActivity.class).setup();
		PortalActivity activity = controller.get();
		controller.pause();
		// Each lifecycle step reaches both the player and the game script.
		assertTrue(unityMessages().containsAll(List.of("pause", "AndroidFeedBack.OnProcessPause()")));
		controller.resume();
		assertTrue(unityMessages().containsAll(List.of("resume", "AndroidFeedBack.OnProcessResume()")));

		// Clearing the log makes the exact-list check below see only the four input events.
		ShadowLog.clear();
		long now = SystemClock.uptimeMillis();
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A));
		// A multi-character key event is injected just like an ordinary key press.
		activity.dispatchKeyEvent(new KeyEvent(now, "ab", 0, 0));
		activity.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
		activity.onGenericMotionEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_HOVER_MOVE, 1, 1, 0));
		assertEquals(List.of("injectEvent KeyEvent", "injectEvent KeyEvent", "injectEvent MotionEvent",
				"injectEvent MotionEvent"), unityMessages());
		activity.EnableKeyPad();
		// The flag is static, so it stays set for later activities in the same process.
		assertTrue(PortalActivity.mKeyPadEnable);
	}

	@Test
	public void channelRecordIsAddedAtEachStartWhenStorageMounted() throws Exception {
		File record = new File(Environment.getExternalStorageDirectory(), "zalbenia/channel.txt");
		// With storage removed, startup writes no channel record.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		Robolectric.setupActivity(PortalActivity.class);
		assertFalse(record.exists());

		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Robolectric.setupActivity(PortalActivity.class);
		Robolectric.setupActivity(PortalActivity.class);
		String text = new String(Files.readAllBytes(record.toPath()), "UTF-8");
		// split with limit -1 keeps trailing empty pieces, so n matches give n+1 pieces; two
		// starts give 3 pieces, so the count is 2.
		assertEquals(2, text.split("电信：10000000", -1).length - 1);
		// No channel value is configured for this carrier, so null is written as text.
		assertTrue(text.contains("咪咕：null"));
	}

	@Test
	public void helpersAnswerFromManifestAndTelephony() {
		PortalActivity activity = Robolectric.setupActivity(PortalActivity.class);
		// ReadMetaData reads through the activity, so SetActivity must come before any lookup.
		ReadMetaData.getInstance().SetActivity(activity);
		assertEquals(10000000, ReadMetaData.getInstance().GetMetaFromApplication_Int("EGAME_CHANNEL"));
		assertEquals("10000000", PayManage.getInstance().getChannel(activity));
		assertEquals("TOOL2", Util.readxls(activity, 5, 2));
		assertTrue(Util.getMetaValue(activity, "zalbenia_chinatele"));
		assertFalse(Util.getMetaValue(activity, "zalbenia_chinamobile"));

		TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(tm).setSubscriberId("460011234567890");
		assertEquals("460011234567890", Util.getImsi(activity));
		// The IMSI prefix decides the carrier: 46001 gives LIANTONG, 46005 gives DIANXIN and 46002
		// gives YIDONG.
		assertEquals(PayManage.Operators.LIANTONG, Util.checkOperator(activity));
		shadowOf(tm).setSubscriberId("460051234567890");
		assertEquals(PayManage.Operators.DIANXIN, Util.checkOperator(activity));
		shadowOf(tm).setSubscriberId("460021234567890");
		assertEquals(PayManage.Operators.YIDONG, Util.checkOperator(activity));
		shadowOf(tm).setSubscriberId("");
		shadowOf(tm).setSimOperator("");
		// With both IMSI and SIM operator empty, no carrier is found and the result is null.
		assertNull(Util.checkOperator(activity));
		// A trade id is 32 lowercase hex characters, the same format that MD5 produces.
		assertTrue(new PurchaseAdpter().CreateTradeId().matches("[0-9a-f]{32}"));
		TimeZone zone = TimeZone.getDefault();
		// 让本地时间落在下午三点
		TimeZone.setDefault(new SimpleTimeZone((15 - LocalTime.now(ZoneOffset.UTC).getHour()) * 3600000, "PM"));
		try {
			// The fourth dash-separated field is the hour, which must read 12 or more, so the time
			// is on a 24-hour clock.
			assertTrue(Integer.parseInt(TimeHelper.GetCurrentTime().split("-")[3]) >= 12);
		} finally {
			// The default zone is process-wide, so it is restored even when the assertion fails.
			TimeZone.setDefault(zone);
		}
	}
}
