/*
 * Orders items through PortalActivity while EgamePay answers as told through its static sAnswer,
 * then checks the pay parameters, the OnBillingFinish message sent to Unity, the failure toasts
 * and the exit prompt. Each test uses its own item ids, because an id registered once keeps its
 * first registration for the whole process.
 */
package com.sp.portal;

import static com.sp.portal.PortalActivityTest.unityMessages;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.Gravity;
import android.widget.Toast;

import com.sp.iap.PurchaseProxy;

import cn.egame.terminal.paysdk.EgamePay;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * 计费点编号各测试互不相同：OrderItemMap 整个进程只记第一次登记。
 */
@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {

	/**
	 * The order id reported whenever a bill does not succeed.
	 */
	private static final String ZERO_ID = "00000000000000000000";
	private PortalActivity activity;

	@Before
	public void launch() {
		activity = Robolectric.setupActivity(PortalActivity.class);
	}

	@After
	public void unpaid() throws Exception {
		// sAnswer is static, so it is reset to unpaid after each test to keep one test's answer
		// out of the next.
		billingAnswers(0);
	}

	/** 只有测试代码能让电信计费替身答已支付（1）或取消（2） */
	private static void billingAnswers(int answer) throws Exception {
		// Reflection is needed because sAnswer is package-private in another package.
		Field f = EgamePay.class.getDeclaredField("sAnswer");
		f.setAccessible(true);
		f.setInt(null, answer);
	}

	private void order(int feeItemID, String middleCode) {
		activity.orderFee(feeItemID, "sp", "item", middleCode, 0);
		// Advancing the clock 200 ms lets posted billing work, including the callback to Unity,
		// run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
	}

	@Test
	public void paidOrderReportsSuccessAndClearsUnit() throws Exception {
		billingAnswers(1);
		order(101, "1");
		// Log index 1 follows the startup init line; middle code "1" becomes toolsAlias TOOL1.
		assertTrue(ShadowLog.getLogsForTag("EgamePay").get(1).msg.contains("toolsAlias=TOOL1"));
		// The message reads code@item@orderId; a paid bill gives 20001 with order id 12312.
		assertTrue(unityMessages().contains("AndroidFeedBack.OnBillingFinish(20001@101@12312)"));
		Field bridge = PurchaseProxy.class.getDeclaredField("mBridge");
		bridge.setAccessible(true);
		// After a success the bridge clears its last order unit.
		assertNull(((SpPayBridge) bridge.get(PurchaseProxy.Instance())).GetLastOrderUnit());
		assertEquals(0, ShadowToast.shownToastCount());
	}

	@Test
	public void unpaidOrdersReplyEachWithBottomToast() {
		order(102, "2");
		order(103, "3");
		assertTrue(ShadowLog.getLogsForTag("EgamePay").get(1).msg.contains("toolsAlias=TOOL2"));
		assertTrue(ShadowLog.getLogsForTag("EgamePay").get(2).msg.contains("toolsAlias=TOOL3"));
		// Each unpaid bill is answered on its own with 20002 and the zero order id.
		assertTrue(unityMessages().contains("AndroidFeedBack.OnBillingFinish(20002@102@" + ZERO_ID + ")"));
		assertTrue(unityMessages().contains("AndroidFeedBack.OnBillingFinish(20002@103@" + ZERO_ID + ")"));
		assertEquals("支付失败，请稍后重试", ShadowToast.getTextOfLatestToast());
		assertEquals(Gravity.BOTTOM, ShadowToast.getLatestToast().getGravity());
	}

	@Test
	public void nonNumericCodeIsBillingErrorAndCancelHasNoToast() throws Exception {
		order(104, "abc");
		// The non-numeric middle code "abc" gives 20004, and still shows the failure toast.
		assertTrue(unityMessages().contains("AndroidFeedBack.OnBillingFinish(20004@104@" + ZERO_ID + ")"));
		assertEquals("支付失败，请稍后重试", ShadowToast.getTextOfLatestToast());
		ShadowToast.reset();
		billingAnswers(2);
		order(105, "4");
		assertTrue(unityMessages().contains("AndroidFeedBack.OnBillingFinish(20003@105@" + ZERO_ID + ")"));
		// A cancelled bill gives 20003 and shows no toast.
		assertEquals(0, ShadowToast.shownToastCount());
		PurchaseProxy.Instance().order(199);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		// Ordering id 199 straight through the proxy gives 20004 with an empty item field.
		assertTrue(unityMessages().contains("AndroidFeedBack.OnBillingFinish(20004@@" + ZERO_ID + ")"));
	}

	private void exitAndPress(int button) {
		// The prompt is read at once, with no idle in between; the exit button sends RealFinish(1)
		// and cancel sends RealFinish(0).
		activity.callSDKExitProcess();
		PortalActivityTest.press((AlertDialog) ShadowAlertDialog.getLatestDialog(), button);
	}

	@Test
	public void exitConfirmAndCancel() {
		exitAndPress(DialogInterface.BUTTON_POSITIVE);
		assertTrue(unityMessages().contains("AndroidFeedBack.RealFinish(1)"));
		exitAndPress(DialogInterface.BUTTON_NEGATIVE);
		assertTrue(unityMessages().contains("AndroidFeedBack.RealFinish(0)"));
	}
}
