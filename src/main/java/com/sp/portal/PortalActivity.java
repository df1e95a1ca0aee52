/*
 * Unity activity that links the game to Android services. Its public methods show toasts and edit
 * dialogs, report SIM and package data, place orders and open the exit prompt. Results go back to
 * the Unity game object named by COMMUNICATE through UnitySendMessage. onCreate registers the
 * activity as context and callback with SysAlertDialog and as purchase listener with
 * PurchaseProxy. Lifecycle and input events are passed to the Unity player, the payment manager
 * and PurchaseProxy.
 */
package com.sp.portal;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;

import com.sp.dialog.EditDialogParam;
import com.sp.dialog.IAlertDialogCallBack;
import com.sp.dialog.SysAlertDialog;
import com.sp.dialog.SysCaller;
import com.sp.dialog.ToastParam;
import com.sp.iap.IPurchase;
import com.sp.iap.ISDKExitCallBack;
import com.sp.iap.PurchaseProxy;
import com.sp.logsystem.LogSystem;
import com.sp.purchase.OrderItemMap;
import com.sp.purchase.SimCardInfo;
import com.sp.tools.GetSignatureTool;
import com.sp.tools.SysLogMsg;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;
import com.zalbenia.mobiledemo.PayManage;

public class PortalActivity extends UnityPlayerActivity implements IAlertDialogCallBack, IPurchase, ISDKExitCallBack {
	/**
	 * Name of the Unity game object that every UnitySendMessage here targets.
	 */
	private final String COMMUNICATE = "AndroidFeedBack";

	@Override
	@SuppressLint("NewApi")
	protected void onCreate(Bundle savedInstanceState) {
		// Must precede super.onCreate, because Android rejects window features requested after
		// content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		getWindow().takeSurface(null);

		setTheme(android.R.style.Theme_NoTitleBar_Fullscreen);
		getWindow().setFormat(PixelFormat.RGBX_8888);

		// Fullscreen unless the Unity player settings set hide_status_bar to false. A missing key
		// counts as true.
		if (mUnityPlayer.getSettings().getBoolean("hide_status_bar", true)) {
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}

		setContentView(mUnityPlayer);
		mUnityPlayer.requestFocus();
		{
			// Registered before any dialog request can arrive, since CallDialog drops requests
			// while no context is set.
			SysAlertDialog.Instance().RegisterContext(this);
			SysAlertDialog.Instance().RegisterCallBack(this);
		}
		// The activity serves as both the context and the IPurchase listener, and this call builds
		// and initialises the payment bridge.
		PurchaseProxy.Instance().Init(this, this);
		SysCaller.Init(this);

		System.out.println("PortalActivity onCreate finish");
	}

	public void GetSimCardSubscriberId() {
		// Sends an empty string when there is no SIM, so the game gets a reply either way.
		if (!SimCardInfo.Instance().IsSIM()) {
			UnityPlayer.UnitySendMessage(COMMUNICATE, "SetIMSICode", "");
		} else {
			UnityPlayer.UnitySendMessage(COMMUNICATE, "SetIMSICode",
					SimCardInfo.Instance().GetSubscriberId());
		}
	}

	public void WarningInitException() {
		PurchaseProxy.Instance().WarningInitException();
	}

	public void SetCallbackInfo(String imei, String spid, String version) {
		PurchaseProxy.Instance().SetCallBackInfo(imei, spid, version);
	}

	public void SetAppInfo(String imei, String spid, String version) {
		PurchaseProxy.Instance().SetAppInfo(imei, spid, version);
	}
	public void InitSDK() {
	}

	public void Log(String p) {
		LogSystem.Instance().Log(p);
	}

	public void RemindSMS(boolean show) {

	}

	public void OpenWebSite(String url) {
		SysCaller.OpenWebSite(url);
	}

	public void orderFee(int dwFeeItemID, String spCode, String itemList, String middleCode, int mode) {
		LogSystem.Instance().Log(
				"PortalActivity Order=" + dwFeeItemID + " spFeeCode=" + middleCode);
		// Records the order details under the item id first, then queues the order, which reaches
		// the bridge after the 200 ms delay.
		OrderItemMap.SetOrderUnit(dwFeeItemID, spCode, itemList, middleCode,
				mode);
		PurchaseProxy.Instance().order(dwFeeItemID);

	}

	/**
	 * iShowPos uses ToastParam's codes: 1 is top, 3 is bottom, and anything else is centre.
	 */
	public void ShowToast(String msg, int iDuration, int iShowPos) {
		ToastParam p = new ToastParam();
		p.mMessage = msg;
		p.SetDuration(iDuration);
		p.SetShowPos(iShowPos);
		SysAlertDialog.Instance().CallDialog(SysAlertDialog.SHOW_TOAST, p);
	}
	
	/**
	 * Leaves mTextLength at EditDialogParam's default. The three-argument overload sets it.
	 */
	public void ShowEditDialog(String tip, String def) {
		EditDialogParam p = new EditDialogParam();
		p.mTitle = tip;
		p.mDefaultText = def;
		SysAlertDialog.Instance().CallDialog(SysAlertDialog.SHOW_EDIT, p);
	}
	
	public void ShowNumEditDialog(String tip,String def) {
		EditDialogParam p = new EditDialogParam();
		p.mTitle = tip;
		p.mDefaultText = def;
		SysAlertDialog.Instance().CallDialog(SysAlertDialog.SHOW_NUM_EDIT, p);
	}
	
	public void ShowEditDialog(String tip,String def,int num) {
		EditDialogParam p = new EditDialogParam();
		p.mTitle = tip;
		p.mDefaultText = def;
		p.mTextLength = num;
		SysAlertDialog.Instance().CallDialog(SysAlertDialog.SHOW_EDIT, p);
	}
	
	public void callPhone(String phoneNum) {
		// A null number is only logged. Otherwise the trimmed number is dialled directly with
		// ACTION_CALL, which needs the call-phone permission.
		if (phoneNum != null) {
			System.out.println("callPhone phoneNum : " + phoneNum);
			Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
					+ phoneNum.trim()));
			this.startActivity(intent);
		} else {
			System.out.println("callPhone phoneNum invaild : " + phoneNum);
		}
	}
	
	public String getDeviceId_2() {
		return SimCardInfo.Instance().GetDeviceId();
	}
	
	/**
	 * 获取签名
	 */
	public String getSign()
	{
		return GetSignatureTool.getSign(this.getPackageName());
	}
	
	public String getAppPackageName()
	{
		return this.getPackageName();
	}
	
	public void callSDKExitProcess() {
		PurchaseProxy.Instance().callSDKExitProcess(this, this);
	}

	/**
	 * Dialog results reach the game as AndroidOKBack, AndroidCancelBack or AndroidEditBack, the
	 * last carrying the typed text.
	 */
	@Override
	public void OnOKClick(int iWhichBtn) {
		UnityPlayer.UnitySendMessage(COMMUNICATE, "AndroidOKBack", "");
	}

	public void OnCancelClick(int iWhichBtn) {
		UnityPlayer.UnitySendMessage(COMMUNICATE, "AndroidCancelBack", "");
	}

	public void onInitFinish(int result) {
	}

	public void OnEditChange(String txt) {
		UnityPlayer.UnitySendMessage(COMMUNICATE, "AndroidEditBack", txt);
		System.out.println("PortalActivity OnEditChange:"+txt);
	}
	
	/**
	 * The exit prompt's result reaches the game as RealFinish, with "1" for confirm and "0" for
	 * cancel.
	 */
	@Override
	public void onConfirmExit() {
		UnityPlayer.UnitySendMessage(COMMUNICATE, "RealFinish", "1");
	}

	@Override
	public void onCancelExit() {
		UnityPlayer.UnitySendMessage(COMMUNICATE, "RealFinish", "0");
	}
	
	@Override
	public void onBillingFinish(int iOrderRetCode, String cpparam, String sOrderInfo) {		
		// Joins the code, cp parameter and order info with "@". For example, 0, abc and xyz give
		// "0@abc@xyz".
		String result=iOrderRetCode + "@" + cpparam + "@" + sOrderInfo;
		LogSystem.Instance().Log("PortalActivity result="+result);
		UnityPlayer.UnitySendMessage(COMMUNICATE, "OnBillingFinish", result);
	}

	@Override
	protected void onPause() {
		// Pause order is: the payment manager, then the Unity player, then the bridge, and finally
		// the game is told through OnProcessPause.
		super.onPause();
		PayManage.getInstance().onPause(this);
		mUnityPlayer.pause();
		PurchaseProxy.Instance().onPause();
		UnityPlayer.UnitySendMessage(COMMUNICATE, "OnProcessPause", "");
	}

	@Override
	protected void onResume() {
		super.onResume();
		PayManage.getInstance().onResume(this);
		mUnityPlayer.resume();
		PurchaseProxy.Instance().onResume();
		UnityPlayer.UnitySendMessage(COMMUNICATE, "OnProcessResume", "");
		SysLogMsg.println("Share-resume");
	}

	@Override
	protected void onDestroy() {
		// The Unity player quits before the bridge is destroyed and before super.onDestroy.
		mUnityPlayer.quit();
		PurchaseProxy.Instance().onDestroy();
		super.onDestroy();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		mUnityPlayer.configurationChanged(newConfig);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		mUnityPlayer.windowFocusChanged(hasFocus);
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Multi-character key events go straight to the Unity player. Other keys take the normal
		// dispatch, which reaches onKeyDown and onKeyUp below.
		if (event.getAction() == KeyEvent.ACTION_MULTIPLE)
			return mUnityPlayer.injectEvent(event);
		return super.dispatchKeyEvent(event);
	}

	/**
	 * Static flag set to true by EnableKeyPad and never reset here.
	 */
	public static boolean mKeyPadEnable = false;

	// 激活硬键盘
	public void EnableKeyPad() {
		mKeyPadEnable = true;
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		PurchaseProxy.Instance().onNewIntent(intent);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Key, touch and generic motion events are handed to the Unity player, and its result
		// decides whether the event counts as handled.
		return mUnityPlayer.injectEvent(event);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return mUnityPlayer.injectEvent(event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return mUnityPlayer.injectEvent(event);
	}

	@Override
	public boolean onGenericMotionEvent(MotionEvent event) {
		return mUnityPlayer.injectEvent(event);
	}
	
	protected void onRestart()
	{
		// The bridge is told before super on restart and stop, the reverse of the order in
		// onResume and onPause.
		PurchaseProxy.Instance().onRestart();
		super.onRestart();
	}
	
	protected void onStop()
	{
		PurchaseProxy.Instance().onStop();
		super.onStop();
	}
}
