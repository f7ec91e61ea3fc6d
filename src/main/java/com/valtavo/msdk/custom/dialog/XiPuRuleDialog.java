/*
 * Shows a non-cancelable dialog that hosts one of four rule views, chosen by the SDK UI style
 * value, and passes each the title, the URL and one shared cancel callback. The chosen view's
 * cancel event dismisses the dialog and forwards onCancel to the caller's callback.
 */
package com.valtavo.msdk.custom.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.valtavo.msdk.callback.XiPuDialogCallback;
import com.valtavo.msdk.custom.game.callback.RuleViewCallback;
import com.valtavo.msdk.custom.game.cq.CqRuleInnerView;
import com.valtavo.msdk.custom.game.def.RuleView;
import com.valtavo.msdk.custom.game.mr.MrRuleInnerView;
import com.valtavo.msdk.custom.game.qg.QgRuleInnerView;
import com.valtavo.msdk.util.ParamUtil;
import com.valtavo.msdk.util.SystemUiUtils;
import com.valtavo.msdk.util.XiPuUtil;

public class XiPuRuleDialog extends Dialog {
    private static final String TAG = XiPuRuleDialog.class.getName();

    private Activity mActivity;
    private String mTitleContent;
    private String mRuleUrl;
    private XiPuDialogCallback mXiPuDialogCallback;  // 确定或取消回调接口
    private RelativeLayout mRootLayout;

    /**
     * Title and URL are only stored here; they reach the rule view when onCreate builds it.
     */
    public XiPuRuleDialog(Activity activity, String titleContent, String url, XiPuDialogCallback xiPuDialogCallback) {
        super(activity, XiPuUtil.selectFindRes(activity, "style", "xp_NavigateDialog"));
        mActivity = activity;
        mTitleContent = titleContent;
        mRuleUrl = url;
        mXiPuDialogCallback = xiPuDialogCallback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(initView());
        setCancelable(false);  // 点击外部不可取消
        getWindow().setWindowAnimations(XiPuUtil.selectFindRes(mActivity, "style", "xp_dialog_animation"));  // 设置窗口弹出动画
    }

    /*
     *  初始化View，按SDK界面风格选择布局
     */
    private View initView() {
        mRootLayout = new RelativeLayout(mActivity);  // 根布局
        mRootLayout.setClickable(true);
        // Values 2, 3 and 4 select the Cq, Mr and Qg variants and any other value falls back to
        // the default RuleView; the callback field is already set at construction time, so each
        // variant receives a non-null callback.
        switch (ParamUtil.getSdkUI()) {
            case 2:
                mRootLayout.addView(new CqRuleInnerView(mActivity).setCallback(mRuleViewCallback).setTitle(mTitleContent).setUrl(mRuleUrl).build());
                break;
            case 3:
                mRootLayout.addView(new MrRuleInnerView(mActivity).setCallback(mRuleViewCallback).setTitle(mTitleContent).setUrl(mRuleUrl).build());
                break;
            case 4:
                mRootLayout.addView(new QgRuleInnerView(mActivity).setCallback(mRuleViewCallback).setTitle(mTitleContent).setUrl(mRuleUrl).build());
                break;
            default:
                mRootLayout.addView(new RuleView(mActivity).setCallback(mRuleViewCallback).setTitle(mTitleContent).setUrl(mRuleUrl).build());
                break;
        }
        return mRootLayout;
    }

    // 用户协议布局回调接口实现
    private RuleViewCallback mRuleViewCallback = new RuleViewCallback() {
        @Override
        public void onCancel() {
            // The dialog is dismissed first, then the caller's callback receives onCancel with
            // this dialog as the interface.
            dismiss();
            mXiPuDialogCallback.onCancel(XiPuRuleDialog.this);
        }
    };

    @Override
    public void show() {
        // System bars are hidden before showing; exceptions from either step are swallowed, so a
        // failed show is silent.
        try {
            SystemUiUtils.getInstance().hideSystemUi(this);  // 隐藏导航栏
            super.show();
        } catch (Exception e) {
        }
    }
}
