/*
 * Shows toasts and text-entry dialogs for callers on any thread. CallDialog posts a message to a
 * Handler, and handleMessage picks the builder by the message code and runs it on the handler's
 * thread. RegisterContext must come before CallDialog, because a request made while no context is
 * set is dropped. The registered callback receives the typed text or the cancel button code. The
 * single instance, reached through Instance, holds one shared context, callback, edit box and
 * reused Toast.
 */
package com.sp.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.InputType;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.Toast;

public class SysAlertDialog {

	// 监听者接口对象
	private IAlertDialogCallBack mInterface = null;
	// 上下文
	private Context mContext = null;

	/**
	 * Message codes accepted by CallDialog. SHOW_ALERT_DIALOG has no branch in the handler, so it
	 * is ignored like any unknown code.
	 */
	public static final int SHOW_ALERT_DIALOG = 0;
	public static final int SHOW_TOAST = 1;
	
	public static final int SHOW_EDIT = 6;
	public static final int SHOW_NUM_EDIT = 7;
	
	/**
	 * Edit box of the most recently built dialog. Each build replaces it, so the button handlers
	 * use a reference they captured when the dialog was built.
	 */
	private EditText mEditText = null;
	
	/**
	 * Builds a non-cancelable dialog around a new edit box capped at mTextLength characters and
	 * prefilled with mDefaultText. OK passes the text to OnEditChange and cancel passes the button
	 * code to OnCancelClick, each only if a callback is registered at click time, and both then
	 * dismiss the dialog.
	 */
	private void CreateEditDialog(EditDialogParam mParam) {
		if (mParam == null) return;
		mEditText = new EditText(mContext);
		mEditText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
				mParam.mTextLength) });
		mEditText.setText(mParam.mDefaultText);
		// Captured so each dialog's OK handler reads its own box, not whichever box mEditText
		// points to at click time.
		final EditText edit = mEditText;
		new AlertDialog.Builder(mContext)
				.setTitle(mParam.mTitle)
				.setView(mEditText)
				.setPositiveButton(mParam.mOKText,
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								// Reads this dialog's own field, even when a later dialog is open.
								if (mInterface != null) {
									mInterface.OnEditChange(edit.getText().toString());
								}
								dialog.dismiss();
							}

						})
				.setNegativeButton(mParam.mCancelText,
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								if (mInterface != null) {
									mInterface.OnCancelClick(which);
								}
								dialog.dismiss();
							}

						}).setCancelable(false).show();
	}
	
	/**
	 * Same as CreateEditDialog, except the input type is numeric, so the soft keyboard offers
	 * digits.
	 */
	private void CreateNumEditDialog(EditDialogParam mParam) {
		if (mParam == null) return;
		mEditText = new EditText(mContext);
		mEditText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
				mParam.mTextLength) });
		mEditText.setText(mParam.mDefaultText);
		mEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
		final EditText edit = mEditText;
		new AlertDialog.Builder(mContext)
				.setTitle(mParam.mTitle)
				.setView(mEditText)
				.setPositiveButton(mParam.mOKText,
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								if (mInterface != null) {
									mInterface.OnEditChange(edit.getText().toString());
								}
								dialog.dismiss();
							}

						})
				.setNegativeButton(mParam.mCancelText,
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								if (mInterface != null) {
									mInterface.OnCancelClick(which);
								}
								dialog.dismiss();
							}

						}).setCancelable(false).show();
	}

	/**
	 * Maps mShowPos to a gravity: 1 is top, 3 is bottom, and 2 or any other value is centre. For
	 * example, ToastParam's default of 1 puts the toast at the top.
	 */
	private void CreateToast(ToastParam mParam) {
		if (mParam == null)
			return;
		int pos = Gravity.CENTER;
		// 1: 顶部, 2: 居中, 3: 底部
		switch (mParam.mShowPos) {
		case 1:
			pos = Gravity.TOP;
			break;
		case 2:
			pos = Gravity.CENTER;
			break;
		case 3:
			pos = Gravity.BOTTOM;
			break;
		default:
			pos = Gravity.CENTER;
			break;
		}
		// The toast is reused, so a later request replaces the visible text and duration at once.
		if (mToast == null) {
			mToast = Toast.makeText(mContext, mParam.mMessage, mParam.mDuration);
			mToast.setGravity(pos, 0, 0);
		} else {
			mToast.setText(mParam.mMessage);
			mToast.setDuration(mParam.mDuration);
			mToast.setGravity(pos, 0, 0);
		}
		mToast.show();
	}

	/**
	 * Uses the looper of the thread that constructs the instance, which decides where dialogs and
	 * toasts are built. Codes without a branch are ignored.
	 */
	private Handler mHandlerProxy = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case SHOW_TOAST: {
				ToastParam mParam = (ToastParam) msg.obj;
				CreateToast(mParam);
				break;
			}
			case SHOW_EDIT: {
				EditDialogParam mParam = (EditDialogParam) msg.obj;
				CreateEditDialog(mParam);
				break;
			}
			case SHOW_NUM_EDIT: {
				EditDialogParam mParam = (EditDialogParam) msg.obj;
				CreateNumEditDialog(mParam);
				break;
			}
			default:
				break;
			}
		}
	};

	// 由UI主线程决定何时回调
	public void RegisterCallBack(IAlertDialogCallBack o) {
		// Replaces any earlier callback. Clicks on dialogs already showing go to the new callback,
		// because the handlers read the field when clicked.
		mInterface = o;
	}

	public void UnRegisterCallBack() {
		mInterface = null;
	}

	public void RegisterContext(Context o) {
		mContext = o;
		// Also initialises SysCaller with the same context.
		SysCaller.Init(o);
	}

	public void UnRegisterContext() {
		mContext = null;
	}
	
	public void CancelProcessDialog() {
		
	}

	/**
	 * 
	 * @param what
	 *            消息体码
	 * @param mParam
	 *            对话框参数
	 */
	public void CallDialog(int what, Object mParam) {
		// A request without a context or parameters is dropped silently, before anything is
		// queued.
		if (mContext == null || mParam == null)
			return;
		// The parameter object travels in msg.obj and the handler casts it by code, so it must
		// match the code: ToastParam for SHOW_TOAST, and EditDialogParam for SHOW_EDIT and
		// SHOW_NUM_EDIT.
		Message msg = mHandlerProxy.obtainMessage(what);
		msg.obj = mParam;
		mHandlerProxy.sendMessage(msg);
	}

	private static SysAlertDialog mInstance = null;
	private Toast mToast = null;

	/**
	 * Creates the shared instance on first call, with no locking.
	 */
	public static SysAlertDialog Instance() {
		if (mInstance == null) {
			mInstance = new SysAlertDialog();
		}
		return mInstance;
	}
}
