/*
 * Builds, caches and shows the SDK's dialogs: login and registration screens, network-failure
 * retry prompts for policy and upgrade checks, an SSL certificate prompt, a loading indicator with
 * optional auto-dismiss, and heartbeat, upgrade and exit prompts. Most dialogs are kept in fields
 * and rebuilt only when isStale finds the cached one missing or bound to another activity;
 * otherwise they are reset where supported and shown again. Button callbacks hand work back
 * through the caller's Handler as empty messages 4004 or 4008, through ParamUtil, NetworkUtil or
 * the app's permission settings screen. The loading indicator is driven on XiPuUtil.mActivity's UI
 * thread, so nothing happens when that activity is null.
 */
package com.valtavo.msdk.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.view.Gravity;
import android.webkit.SslErrorHandler;

import com.valtavo.msdk.callback.XiPuDialogCallback;
import com.valtavo.msdk.custom.dialog.XiPuClearAccDialog;
import com.valtavo.msdk.custom.dialog.XiPuDevelopDialog;
import com.valtavo.msdk.custom.dialog.XiPuDialog;
import com.valtavo.msdk.custom.dialog.XiPuExitDialog;
import com.valtavo.msdk.custom.dialog.XiPuLoadingProgressDialog;
import com.valtavo.msdk.custom.dialog.XiPuLoginDialog;
import com.valtavo.msdk.custom.dialog.XiPuOneKeyRegisterDialog;
import com.valtavo.msdk.custom.dialog.XiPuRegisterDialog;
import com.valtavo.msdk.custom.dialog.XiPuRuleDialog;
import com.valtavo.msdk.custom.dialog.XiPuSelectLoginDialog;
import com.valtavo.msdk.custom.dialog.XiPuVipDialog;
import com.valtavo.msdk.custom.dialog.XiPuWithImageDialog;
import com.valtavo.msdk.model.QuitModel;
import com.valtavo.msdk.model.UpgradeModel;
import com.valtavo.startobj.util.log.SOLogUtil;

import java.util.Timer;
import java.util.TimerTask;

public class DialogUtil {

	private static final String TAG = DialogUtil.class.getName();
	
	private static DialogUtil mInstance;
	
	/**loading进度view*/
	private XiPuLoadingProgressDialog mXiPuLoadingProgressDialog;
	/**
	 * Pending auto-dismiss timer from the latest showProgressDialog call, or null; each show
	 * replaces it.
	 */
	private Timer mProgressTimer;
	
	/**登录view*/
	private XiPuLoginDialog mXiPuLoginDialog;
	
	/**手机登录view*/
	private XiPuRegisterDialog mXiPuPhoneLoginDialog;
	
	/**检测升级Dialog*/
	private XiPuDialog mCheckUpgradeDialog;
	/**检测政策Dialog*/
	private XiPuDialog mCheckPolicyDialog;
	/**返回图片提示框*/
	private XiPuWithImageDialog mExitWithImageDialog;
	/**SSL证书提示框*/
	private XiPuDialog mSSLHintDialog;
	/**
	 * Held until the user answers; that answer calls proceed or cancel on it.
	 */
	private SslErrorHandler mSSLErrorHandler;

	/**退出dialog*/
	private XiPuExitDialog mExitDialog;
	
	/**修改密码成功对话框*/
	private XiPuDialog mChangePawSuccessDialog;
	
	private XiPuSelectLoginDialog mSelectLoginDialog;
	private XiPuVipDialog mVipDialog;
	private XiPuOneKeyRegisterDialog mKeyRegisterDialog;
	
	/**心跳超时退出游戏提示框*/
	private XiPuDialog mHeartbeatDialog;
	/**
	 * Both fields are overwritten on every showHeartbeatDialog call and read later by the confirm
	 * callback, so a reused dialog acts on the latest handler and is_quit.
	 */
	private Handler mHeartbeat_Handler;
	/**
	 * 0 makes confirm just dismiss; any other value sends message 4008 to the handler instead.
	 */
	private int mHeartbeat_Is_quit =0;

	private XiPuDevelopDialog mDevelopDialog;

	private XiPuClearAccDialog mClearAccDialog;
	
	/**
	 * Created lazily under the class lock; the outer null check skips locking once the instance
	 * exists.
	 */
	public static DialogUtil getInstance() {
		
		if (mInstance == null) {
			
			synchronized (DialogUtil.class) {
				
				if (mInstance == null) {
					
					mInstance = new DialogUtil();
				}
			}
		}
		
		return mInstance;
		
	}
	
	/**
	 * Public, so code may create extra instances; each one has its own dialog cache, separate from
	 * the shared one.
	 */
	public DialogUtil() {
		
	}
	/** 显示账号登陆view*/
	public void showSelectSDKLoginView(Activity activity) {
		// On reuse no reset is called, so a cached selector for the same activity comes back as it
		// was left.
		if(isStale(mSelectLoginDialog, activity)) {
			mSelectLoginDialog = new XiPuSelectLoginDialog(activity);
		}
		
		mSelectLoginDialog.show();
	}
	/**
	 * img and dialogCallback are used only when the dialog is built; later calls for the same
	 * activity reset the view and keep that callback.
	 */
	public void showVipCertificationDialog(Activity activity, String img, XiPuDialogCallback dialogCallback) {
		if(isStale(mVipDialog, activity)) {
			mVipDialog = new XiPuVipDialog(activity, img, dialogCallback);
		}else{
			mVipDialog.resetView();
		}
		mVipDialog.show();
	}

	/**
	 * 显示一键注册界面
	 * @param activity
	 * @param dialogCallback
	 */
	public void showOneKeyRegisterView(Activity activity, XiPuDialogCallback dialogCallback) {
		// Like the VIP dialog, the callback from the first build stays in effect for later calls
		// on the same activity.
		if(isStale(mKeyRegisterDialog, activity)) {
			mKeyRegisterDialog = new XiPuOneKeyRegisterDialog(activity, dialogCallback);
		}else{
			mKeyRegisterDialog.resetView();
		}
		mKeyRegisterDialog.show();
	}
	/** 显示xiPu登陆view*/
	public void showSDKLoginView(Activity mActivity) {
		if(isStale(mXiPuLoginDialog, mActivity)) {
			mXiPuLoginDialog = new XiPuLoginDialog(mActivity);
		}else{
			mXiPuLoginDialog.resetView();
		}
		mXiPuLoginDialog.show();
	}
	
	/** 手机登陆view*/
	public void showPhoneLoginDialog(Activity mActivity) {
		if(isStale(mXiPuPhoneLoginDialog, mActivity)) {
			mXiPuPhoneLoginDialog = new XiPuRegisterDialog(mActivity);
		}else{
			mXiPuPhoneLoginDialog.resetView();
		}
		mXiPuPhoneLoginDialog.show();
	}
	
	/** 显示协议详情dialog*/
	public void showRuleDialog(Activity mActivity, String title, String url, XiPuDialogCallback dialogCallback) {
		// A new rule dialog is built on every call and not cached, so releaseDialog() never
		// dismisses it.
		XiPuRuleDialog dialog = new XiPuRuleDialog(mActivity, title, url, dialogCallback);
		dialog.show();
	}

	/**
	 * 显示开发中弹窗信息
	 * @param activity
	 */
	public void showDevelopDialog(Activity activity) {
		// Reused without a reset when the cached dialog belongs to the same activity.
		if(isStale(mDevelopDialog, activity)) {
			mDevelopDialog = new XiPuDevelopDialog(activity);
		}
		mDevelopDialog.show();
	}
	
	/**
	 * 显示清除账号提示弹窗
	 * @param context
	 * @param xiPuDialogCallback
	 */
	public void showClearAccDialog(Context context, XiPuDialogCallback xiPuDialogCallback) {
		// Built fresh each time and never stored in mClearAccDialog.
		XiPuClearAccDialog dialog = new XiPuClearAccDialog(context,xiPuDialogCallback);
		dialog.show();
	}
	
	/**
	 * 显示loading进度
	 * @param canCancel
	 */
	public void showProgressDialog(final Context context, final boolean canCancel, final long delayMillis) {
		// Does nothing when XiPuUtil.mActivity is null. The context is used only when the dialog
		// is first created, and since this path has no isStale check the dialog is never rebuilt
		// for a later context.
		if(XiPuUtil.mActivity != null){
			XiPuUtil.mActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if(mXiPuLoadingProgressDialog == null) {
						mXiPuLoadingProgressDialog = new XiPuLoadingProgressDialog(context);
						
					}
					mXiPuLoadingProgressDialog.setCancelable(canCancel);
					mXiPuLoadingProgressDialog.show();
					// A positive delay schedules an auto-dismiss on a Timer thread. The dismiss
					// posts back to the UI thread. Showing again cancels any older pending timer.
					if(mProgressTimer != null) {
						mProgressTimer.cancel();
						mProgressTimer = null;
					}
					// A delay of 0 or less leaves the dialog up until dismissProgressDialog is
					// called.
					if(delayMillis > 0L) {
						final Timer timer = new Timer();
						mProgressTimer = timer;
						timer.schedule(new TimerTask() {
							@Override
							public void run() {
								// Cancelling inside the task ends the Timer's thread after this
								// single run.
								timer.cancel();
								// Goes through dismissProgressDialog so the dismiss runs on the UI
								// thread rather than the Timer thread.
								dismissProgressDialog();
							}
						}, delayMillis);
					}
				}
			});
		}
		
	}
	
	/**
	 * 取消进度条
	 */
	public void dismissProgressDialog() {
		if(XiPuUtil.mActivity != null){
			XiPuUtil.mActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// The null check covers a dismiss that arrives before any show.
					if(mXiPuLoadingProgressDialog != null)
						mXiPuLoadingProgressDialog.dismiss();
				}
			});
		}
		
	}
	
	/**
	 * The callback is bound once and reads the SslErrorHandler from the latest call.
	 */
	public void showSSlErrorDialog(final Context context, final SslErrorHandler handler) {
		mSSLErrorHandler = handler;
		// Built once, with the first caller's context and strings; later contexts only take part
		// through the handler field.
		if (mSSLHintDialog == null) {
			mSSLHintDialog = new XiPuDialog.Builder(context).setTitleContent(context.getString(XiPuUtil.selectFindRes(context, "string", "xp_dialog_tip")))
					.setContent(context.getString(XiPuUtil.selectFindRes(context, "string", "xp_notification_error_ssl_cert_invalid")))
					.setCancel(context.getString(XiPuUtil.selectFindRes(context, "string", "xp_no")))
					.setConfirm(context.getString(XiPuUtil.selectFindRes(context, "string", "xp_yes")))
					.setContentGravity(Gravity.CENTER_VERTICAL)
					.setCancelable(false)
					.setXiPuDialogCallback(new XiPuDialogCallback() {
						@Override
						public void onCancel(DialogInterface dialog) {
							// Both buttons dismiss first. Cancel then aborts the page load, and
							// confirm lets it continue despite the certificate error.
							dialog.dismiss();
							mSSLErrorHandler.cancel();
						}
						
						@Override
						public void onConfirm(DialogInterface dialog) {
							dialog.dismiss();
							mSSLErrorHandler.proceed();
						}
					}).build();
		}
		mSSLHintDialog.show();
	}
	
	/**
	 * 显示政策信息框
	 * @param activity
	 */
	public void showCheckPolicyDialog(final Activity activity, final Handler handle) {
		final String cancel;
		final int contentGravity;
		String title = activity.getString(XiPuUtil.selectFindRes(activity, "string", "xp_dialog_tip"));
		String errorMsg = activity.getString(XiPuUtil.selectFindRes(activity, "string", "xp_network_failure"));
		// When the device manufacturer matches this name and the API level is 31 or higher, the
		// dialog gets a cancel label that opens the app's permission settings, start-aligned text
		// and a hint message. Otherwise cancel is passed as null with centred text.
		if ("xiaomi".equalsIgnoreCase(android.os.Build.MANUFACTURER) && android.os.Build.VERSION.SDK_INT >= 31) {
			cancel = activity.getString(XiPuUtil.selectFindRes(activity, "string", "xp_permission_to_setting"));
			contentGravity = Gravity.START;
			title = activity.getString(XiPuUtil.selectFindRes(activity, "string", "xp_network_failure"));
			errorMsg = activity.getString(XiPuUtil.selectFindRes(activity, "string", "xp_network_failure_hint"));
		}else {
			cancel = null;
			contentGravity = Gravity.CENTER;
		}
		// The texts are worked out on every call but applied only when the dialog is rebuilt; a
		// cached dialog keeps its first texts.
		if(isStale(mCheckPolicyDialog, activity)) {
			mCheckPolicyDialog = new XiPuDialog.Builder(activity)
					.setTitleContent(title)
					.setContent(errorMsg)
					.setCancel(cancel)
					.setConfirm(activity.getString(XiPuUtil.selectFindRes(activity, "string", "xp_tautology")))
					.setContentGravity(contentGravity)
					.setCancelable(false)
					.setXiPuDialogCallback(new XiPuDialogCallback() {
						
						@Override
						public void onCancel(DialogInterface dialog) {
							// Unlike confirm, this path calls no dismiss itself.
							XiPuUtil.startAppPermissionsSettings(activity);
						}
						
						@Override
						public void onConfirm(DialogInterface dialog) {
							dialog.dismiss();
							// Retries the policy fetch, passing the Handler captured when the
							// dialog was built.
							ParamUtil.obtainPolicyConfig(activity,handle);
						}
					}).build();
		}
		mCheckPolicyDialog.show();
	}

	public void showCheckUpgradeDialog(final Activity activity,final Handler handle) {
		final String cancel;
		final int contentGravity;
		String title = activity.getString(XiPuUtil.selectFindRes(activity, "string", "xp_title_checkupgrade"));
		String errorMsg = activity.getString(XiPuUtil.selectFindRes(activity, "string", "xp_network_failure"));
		if ("xiaomi".equalsIgnoreCase(android.os.Build.MANUFACTURER) && android.os.Build.VERSION.SDK_INT >= 31) {
			cancel = activity.getString(XiPuUtil.selectFindRes(activity, "string", "xp_permission_to_setting"));
			contentGravity = Gravity.START;
			title = activity.getString(XiPuUtil.selectFindRes(activity, "string", "xp_network_failure"));
			errorMsg = activity.getString(XiPuUtil.selectFindRes(activity, "string", "xp_network_failure_hint"));
		}else {
			cancel = null;
			contentGravity = Gravity.CENTER;
		}
		// Same rebuild rule as the policy dialog, so the Handler captured here is the one from the
		// build call.
		if(isStale(mCheckUpgradeDialog, activity)) {
			mCheckUpgradeDialog = new XiPuDialog.Builder(activity)
					.setTitleContent(title)
					.setContent(errorMsg)
					.setCancel(cancel)
					.setConfirm(activity.getString(XiPuUtil.selectFindRes(activity, "string", "xp_tautology")))
					.setContentGravity(contentGravity)
					.setCancelable(false)
					.setXiPuDialogCallback(new XiPuDialogCallback() {
						
						@Override
						public void onCancel(DialogInterface dialog) {
							XiPuUtil.startAppPermissionsSettings(activity);
						}
						
						@Override
						public void onConfirm(DialogInterface dialog) {
							dialog.dismiss();
							// Shows a non-cancellable loader that dismisses itself after 1000 ms,
							// whether or not the upgrade request has finished, then retries the
							// upgrade check.
							DialogUtil.getInstance().showProgressDialog(activity, false, 1000);
							NetworkUtil.getInstance().upgrade(activity,handle);
						}
					}).build();
		}
		mCheckUpgradeDialog.show();
	}
	
	/**
	 * Not cached: each call builds and shows a new dialog that can't be cancelled, and whose
	 * cancel callback does nothing. Confirm opens the model's download URL through ACTION_VIEW.
	 * Exceptions while building or showing, such as a null model, are only logged; an exception
	 * from startActivity, which runs later on confirm, is not caught here.
	 */
	public void showUpgradeDialog(final Activity activity, final UpgradeModel model) {
		try {
			new XiPuDialog.Builder(activity)
					.setTitleContent(model.getTitle())
					.setContent(model.getDescription())
					.setConfirm(activity.getString(XiPuUtil.selectFindRes(activity, "string", "xp_confirm")))
					.setContentGravity(Gravity.CENTER_VERTICAL)
					.setCancelable(false)
					.setXiPuDialogCallback(new XiPuDialogCallback() {
						@Override
						public void onCancel(DialogInterface dialog) {
						}

						@Override
						public void onConfirm(DialogInterface dialog) {
							Uri uri = Uri.parse(model.getDownloadUrl());
							Intent intent = new Intent();
							intent.setAction(Intent.ACTION_VIEW);
							intent.setData(uri);
							activity.startActivity(intent);
						}
					}).build()
					.show();

		} catch (Exception e) {
			SOLogUtil.e(TAG, "showUpgradeDialog() Exception: " + e.getMessage());
		}
	}
	
	/**
	 * 创建心跳停止错误弹窗
	 * @param context
	 * @param string
	 */
	public void showHeartbeatDialog(final Context context, final String string, final int is_quit,final Handler handle) {
		// Stored before the staleness check so a reused dialog sees them. For example, a first
		// call with is_quit 0 builds the dialog; a later call with is_quit 1 reuses it through
		// resetView(string), and confirm then sends 4008 instead of dismissing.
		mHeartbeat_Is_quit = is_quit;
		mHeartbeat_Handler = handle;
		if(isStale(mHeartbeatDialog, context)) {
			mHeartbeatDialog = new XiPuDialog.Builder(context)
					.setTitleContent(context.getString(XiPuUtil.selectFindRes(context, "string", "xp_dialog_tip")))
					.setContent(string)
					.setConfirm(context.getString(XiPuUtil.selectFindRes(context, "string", "xp_confirm")))
					.setContentGravity(Gravity.CENTER_VERTICAL)
					.setCancelable(false)
					.setXiPuDialogCallback(new XiPuDialogCallback() {
						@Override
						public void onCancel(DialogInterface dialog) {
						}

						@Override
						public void onConfirm(DialogInterface dialog) {
							if(mHeartbeat_Is_quit == 0){
								dialog.dismiss();
							}else if(mHeartbeat_Handler != null){
								// With a non-zero is_quit and a null handler, confirm does
								// nothing.
								mHeartbeat_Handler.sendEmptyMessage(4008);
							}
						}
					}).build();
		}else{
			mHeartbeatDialog.resetView(string);
		}
		mHeartbeatDialog.show();
	}
	 
	
	/**退出dialog*/
	public void showExitDialog(final Activity activity, final Handler handle) {
		// The handler is captured only when the dialog is built, so a later call for the same
		// activity keeps posting 4004 to the first handler.
		if(isStale(mExitDialog, activity)){
			mExitDialog = new XiPuExitDialog(activity, new XiPuDialogCallback() {
				@Override
				public void onCancel(DialogInterface dialog) {
					dialog.dismiss();
				}

				@Override
				public void onConfirm(DialogInterface dialog) {
					dialog.dismiss();
					if(handle != null) {
						handle.sendEmptyMessage(4004);
					}
				}
			});
		}
		mExitDialog.show();
	}
	
	/**修改密码成功后显示的dialog*/
	public void showChangePawSuccessDialog(final Activity activity, final XiPuDialogCallback xiPuDialogCallback) {
		if(isStale(mChangePawSuccessDialog, activity)) {
			mChangePawSuccessDialog = new XiPuDialog.Builder(activity)
					.setTitleContent(activity.getString(XiPuUtil.selectFindRes(activity, "string", "xp_change_paw_success")))
					.setContent(activity.getString(XiPuUtil.selectFindRes(activity, "string", "xp_register_content")))
					.setConfirm(activity.getString(XiPuUtil.selectFindRes(activity, "string", "xp_confirm")))
					.setContentGravity(Gravity.CENTER_VERTICAL)
					.setCancelable(false)
					.setXiPuDialogCallback(new XiPuDialogCallback() {
						@Override
						public void onCancel(DialogInterface dialog) {
							dialog.dismiss();
						}

						@Override
						public void onConfirm(DialogInterface dialog) {
							// The caller's callback runs before the dismiss. As with the exit
							// dialog, it is the callback from the build call.
							if (xiPuDialogCallback != null) {
								xiPuDialogCallback.onConfirm(dialog);
							}
							dialog.dismiss();
						}
					}).build();
		}
		mChangePawSuccessDialog.show();
	}
	
	/**
	 * Dismisses any earlier image dialog before the field is replaced, so at most one stays
	 * cached.
	 */
	private XiPuWithImageDialog createExitWithImageDialog(final Activity activity, final Handler handle, QuitModel quitModel) {
		releaseDialog(mExitWithImageDialog);
		XiPuWithImageDialog.Builder builder = createExitWithImageBuilder(activity, handle, quitModel);
		mExitWithImageDialog = builder.create(quitModel);
		return mExitWithImageDialog;
	}
	
	private XiPuWithImageDialog.Builder createExitWithImageBuilder(final Activity activity, final Handler handler, QuitModel quitModel) {
		final XiPuWithImageDialog.Builder exitBuilder = new XiPuWithImageDialog.Builder(activity);
		// Positive posts 4004 to the handler without dismissing here; negative only dismisses. The
		// dialog can be cancelled.
		exitBuilder.setCancel(activity.getString(XiPuUtil.selectFindRes(activity, "string", "xp_continue_game")))
				.setConfirm(activity.getString(XiPuUtil.selectFindRes(activity, "string", "xp_quit_game")))
				.setCanceable(true).setPositiveButton(new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (handler != null) {
							handler.sendEmptyMessage(4004);
						}
					}
				}).setNegativeButton(new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		return exitBuilder;
	}
	
	/**
	 * True when the cached dialog is missing or was built for another activity, as after the game's
	 * activity is recreated; it is then built again for the activity that shows it.
	 */
	private boolean isStale(Dialog dialog, Context context) {
		// Compares the dialog context's base context by identity. For example, a dialog built for
		// activity A and shown again for A gives false; shown for a recreated A gives true.
		return dialog == null || ((ContextWrapper) dialog.getContext()).getBaseContext() != context;
	}
	
	private void releaseDialog(Dialog dialog) {
		// Dismiss only: the field keeps the instance, and isStale decides later whether to reuse
		// it.
		if(dialog != null)
			dialog.dismiss();
	}
	
	/**
	 * Dismisses the listed dialogs but leaves their fields set and does not cancel mProgressTimer.
	 * The select-login, VIP, one-key register, develop, heartbeat and change-password dialogs are
	 * not touched.
	 */
	public void releaseDialog() {
		releaseDialog(mXiPuLoadingProgressDialog);
		releaseDialog(mCheckUpgradeDialog);
		releaseDialog(mCheckPolicyDialog);
		releaseDialog(mExitWithImageDialog);
		releaseDialog(mSSLHintDialog);
		releaseDialog(mExitDialog);
		releaseDialog(mXiPuLoginDialog);
		releaseDialog(mXiPuPhoneLoginDialog);
	}

}
