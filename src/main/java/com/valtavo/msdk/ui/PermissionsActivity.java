/*
 * Asks for runtime permissions before the SDK starts; every path through
 * onRequestPermissionsResult and the dialog skip buttons ends in allPermissionsGranted, which
 * activates the media SDK, starts third-party SDKs and finishes. Each onResume runs
 * obtainPermissions unless one of the two dialogs is showing. obtainPermissions requests the
 * required list first, requests the second list only once the required one is complete, and starts
 * up directly when nothing is lacking. isRequireCheck lets one resume pass without a new request
 * and is set back to true at that point. Both dialogs are built once, reused while the activity
 * lives, and dropped in releaseView.
 */
package com.valtavo.msdk.ui;

import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.view.Gravity;
import android.view.View;

import com.valtavo.msdk.callback.XiPuDialogCallback;
import com.valtavo.msdk.custom.dialog.XiPuDialog;
import com.valtavo.msdk.permission.PermissionsChecker;
import com.valtavo.msdk.permission.permission.PermissionUtils;
import com.valtavo.msdk.util.ParamUtil;
import com.valtavo.msdk.util.SPUtil;
import com.valtavo.msdk.util.XiPuUtil;

import java.util.ArrayList;
import java.util.List;

public class PermissionsActivity extends XiPuBaseActivity {

    public static final int PERMISSIONS_GRANTED = 0;
    public static final int PERMISSIONS_DENIED = 1;
    /**
     * Request code matched in onRequestPermissionsResult; results carrying any other code are
     * ignored.
     */
    private static final int PERMISSION_REQUEST_CODE = 0;
    /**
     * Each is built lazily on first show and reused afterwards, so the text chosen at first build
     * stays for later shows.
     */
    private XiPuDialog mMissingPermissionDialog, mOpenAppDetailsDialog;
    private PermissionsChecker mChecker;
    /**
     * While false, the next obtainPermissions call makes no request and only resets this flag to
     * true.
     */
    private boolean isRequireCheck;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(XiPuUtil.selectFindRes(this, "layout", "xp_activity_permissions"));
        mChecker = ParamUtil.getPermissionsChecker(this);
        isRequireCheck = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // only check again when no dialog is being shown
        if ((mMissingPermissionDialog == null || !mMissingPermissionDialog.isShowing())
                && (mOpenAppDetailsDialog == null || !mOpenAppDetailsDialog.isShowing())) {
            // Resume also fires after the system permission prompt closes and after returning from
            // the settings screen, so this check is how those return paths carry on.
            obtainPermissions();
        }

    }

    private void obtainPermissions() {
        if (isRequireCheck) {
            // The required list takes precedence: if it lacks anything, only it is requested this
            // round and the other list waits for a later check.
            if (mChecker.lacksPermissions(ParamUtil.getNeedPermissionList())) {
                requestPermissions(ParamUtil.getNeedPermissionList());
            } else if (mChecker.lacksPermissions(ParamUtil.getPermissionList())) {
                requestPermissions(ParamUtil.getPermissionList());
            } else {
                allPermissionsGranted();
            }
        } else {
            isRequireCheck = true;
        }
    }

    private void requestPermissions(List<String> permissionsList) {
        // The array keeps the list order, and grantResults comes back index-paired with it.
        String[] permissions = permissionsList.toArray(new String[permissionsList.size()]);
        ActivityCompat.requestPermissions(this, permissions, PERMISSION_REQUEST_CODE);
    }

    private void allPermissionsGranted() {
        // Activation and third-party start-up run before finish on every exit path of this
        // activity shown here.
        ParamUtil.activateMediaSDK(this);
        ParamUtil.initThirdSDK(PermissionsActivity.this);
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == PERMISSION_REQUEST_CODE) {
            // An empty result array, as the system returns for an interrupted request, starts
            // nothing and leaves the activity waiting for the next resume check.
            if (grantResults.length > 0) {
                List<String> deniedPermissions = new ArrayList<>();
                for (int i = 0; i < grantResults.length; i++) {
                    // permissions[i] and grantResults[i] are paired by index, so this collects the
                    // name of each result that is not granted.
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        deniedPermissions.add(permissions[i]); // 添加到未授予的权限列表
                    }
                }
                if (!deniedPermissions.isEmpty()) {
                    // Only the first denied permission is examined: both branches of the loop body
                    // store the jump flag, start the SDK and break, and they differ only in
                    // whether isRequireCheck is cleared.
                    for (String permission : deniedPermissions) {
                        if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                            // 用户选择了永不询问
                            SPUtil.getInstance().put("xp_jump_permissions", true); // 标记已经询问过权限
                            allPermissionsGranted(); // 执行跳转逻辑
                            break; // 一旦有一个权限被永不询问，就跳出循环
                        }
                        // With the flag cleared, the resume that follows the system prompt skips a
                        // new request.
                        isRequireCheck = false; // 不再需要检查权限
                        SPUtil.getInstance().put("xp_jump_permissions", true); // 标记已经询问过权限
                        allPermissionsGranted(); // 执行相应逻辑
                        break;
                    }
                } else {
                    // 如果所有权限都已授予
                    isRequireCheck = true; // 重新检查权限
                    allPermissionsGranted(); // 执行相应逻辑
                }
            }
        }
    }


    private void createMissingPermissionDialog(List<String> mPermissions) {
        // Stays false when reading the policy model throws, and in that case no cancel text is
        // set.
        boolean mIsJump = false;
        try {
            mIsJump = ParamUtil.getPolicyModel().getIs_show() == 1;
        } catch (Exception e) {

        }
        // The cancel text is set only when is_show equals 1; otherwise null is passed to
        // setCancel.
        if (mMissingPermissionDialog == null) {
            mMissingPermissionDialog = new XiPuDialog.Builder(this)
                    .setTitleContent(getString(XiPuUtil.selectFindRes(PermissionsActivity.this, "string", "xp_help")))
                    .setContent(getString(XiPuUtil.selectFindRes(PermissionsActivity.this, "string", "xp_string_help_text1")) + PermissionUtils.getInstance().getPermissionNames(mPermissions) + getString(XiPuUtil.selectFindRes(PermissionsActivity.this, "string", "xp_string_help_text2")))
                    .setCancel(mIsJump ? getString(XiPuUtil.selectFindRes(this, "string", "xp_bind_jump")) : null)
                    .setConfirm(getString(XiPuUtil.selectFindRes(PermissionsActivity.this, "string", "xp_confirm")))
                    .setContentGravity(Gravity.CENTER_VERTICAL)
                    .setCancelable(false)
                    .setLargeWidth(true)
                    .setXiPuDialogCallback(new XiPuDialogCallback() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            // Skipping stores the jump flag and starts the SDK with whatever
                            // permissions have been granted so far.
                            SPUtil.getInstance().put("xp_jump_permissions", true);
                            dialog.dismiss();
                            allPermissionsGranted();
                        }

                        @Override
                        public void onConfirm(DialogInterface dialog) {
                            dialog.dismiss();
                            // Confirm turns checking back on and runs the request sequence again
                            // right away.
                            isRequireCheck = true;
                            obtainPermissions();
                        }
                    }).build();
        }
        mMissingPermissionDialog.show();
    }

    public void openAppDetails(List<String> mPermissions) {
        // The message is help text 1 and setting text 1, then the readable permission names, then
        // setting text 2.
        String mPermissionString = PermissionUtils.getInstance().getPermissionNames(mPermissions);
        StringBuilder mText = new StringBuilder();
        mText.append(getString(XiPuUtil.selectFindRes(PermissionsActivity.this, "string", "xp_string_help_text1")) + getString(XiPuUtil.selectFindRes(PermissionsActivity.this, "string", "xp_permission_setting1")));
        mText.append(mPermissionString);
        mText.append(getString(XiPuUtil.selectFindRes(PermissionsActivity.this, "string", "xp_permission_setting2")));

        boolean mIsJump = false;
        try {
            mIsJump = ParamUtil.getPolicyModel().getIs_show() == 1;
        } catch (Exception e) {

        }
        if (mOpenAppDetailsDialog == null) {
            mOpenAppDetailsDialog = new XiPuDialog.Builder(this)
                    .setTitleContent(getString(XiPuUtil.selectFindRes(PermissionsActivity.this, "string", "xp_help")))
                    .setContent(mText.toString())
                    .setCancel(mIsJump ? getString(XiPuUtil.selectFindRes(this, "string", "xp_bind_jump")) : null)
                    .setConfirm(getString(XiPuUtil.selectFindRes(PermissionsActivity.this, "string", "xp_permission_to_setting")))
                    .setContentGravity(Gravity.CENTER_VERTICAL)
                    .setCancelable(false)
                    .setLargeWidth(true)
                    .setXiPuDialogCallback(new XiPuDialogCallback() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            SPUtil.getInstance().put("xp_jump_permissions", true);
                            dialog.dismiss();
                            allPermissionsGranted();
                        }

                        @Override
                        public void onConfirm(DialogInterface dialog) {
                            dialog.dismiss();
                            isRequireCheck = true;
                            // isRequireCheck is set before leaving for the app's permission
                            // settings, so the resume on return runs a full check.
                            XiPuUtil.startAppPermissionsSettings(PermissionsActivity.this);
                        }
                    }).build();
        }
        mOpenAppDetailsDialog.show();
    }

    @Override
    public void releaseView() {
        // Each dialog is dismissed if showing and then dropped, so a later show would build it
        // again.
        if (mMissingPermissionDialog != null) {
            if (mMissingPermissionDialog.isShowing()) {
                mMissingPermissionDialog.dismiss();
            }
            mMissingPermissionDialog = null;
        }
        if (mOpenAppDetailsDialog != null) {
            if (mOpenAppDetailsDialog.isShowing()) {
                mOpenAppDetailsDialog.dismiss();
            }
            mOpenAppDetailsDialog = null;
        }
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void initExecute() {

    }

    @Override
    public void initListener() {
    }

    @Override
    public void onClick(View view) {

    }

}
