/*
 * Shows a fixed, non-cancelable registration-success panel built entirely in code. A top strip,
 * title, success icon, hint text and confirm button are stacked in a vertical LinearLayout centred
 * in a RelativeLayout root. Every size is a fraction of the shorter screen side, so the panel
 * keeps its proportions in both orientations. Pressing confirm dismisses the dialog and then
 * reports onConfirm to the optional callback.
 */
package com.valtavo.msdk.custom.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valtavo.msdk.callback.XiPuDialogCallback;
import com.valtavo.msdk.custom.view.ElevationButton;
import com.valtavo.msdk.util.SystemUiUtils;
import com.valtavo.msdk.util.XiPuUtil;
import com.valtavo.startobj.util.device.SODensityUtil;

/**
 * Summary:注册成功提示框
 */

public class XiPuRegisterSuccessDialog extends Dialog {
    private static final String TAG = XiPuRegisterSuccessDialog.class.getName();
    private Activity mActivity;
    private ElevationButton mConfirm;  // 确定按钮
    private XiPuDialogCallback mXiPuDialogCallback;  // 确定或取消回调接口
    private RelativeLayout mRootLayout;
    private LinearLayout mCenterLayout;  // 中间布局

    /**
     * The dialog theme comes from a style resource looked up by name; the callback may be null, in
     * which case confirm only dismisses.
     */
    public XiPuRegisterSuccessDialog(Activity activity, XiPuDialogCallback xiPuDialogCallback) {
        super(activity, XiPuUtil.selectFindRes(activity, "style", "xp_NavigateDialog"));
        mActivity = activity;
        mXiPuDialogCallback = xiPuDialogCallback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView has to run before initListener because it assigns mConfirm; reversing the two
        // would make initListener use a null button.
        setContentView(initView());
        initListener();
        setCancelable(false);  // 点击外部不可取消
        getWindow().setWindowAnimations(XiPuUtil.selectFindRes(mActivity, "style", "xp_dialog_animation"));  // 设置窗口弹出动画
    }

    /*
     *  初始化View
     */
    private View initView() {
        mRootLayout = new RelativeLayout(mActivity);  // 根布局
        // The root is clickable so taps on it outside the panel are consumed by the root view.
        mRootLayout.setClickable(true);
        mCenterLayout = new LinearLayout(mActivity);  // 中心布局
        mCenterLayout.setGravity(Gravity.CENTER_HORIZONTAL);  // 水平方向居中
        mCenterLayout.setBackgroundResource(XiPuUtil.selectFindRes(mActivity, "drawable", "xp_round_bg_white"));  // 圆角背景图
        mCenterLayout.setOrientation(LinearLayout.VERTICAL);  // 竖直包裹
        // 适配屏幕分辨率，按屏幕较短边计算
        int screenWidth;
        int screenHeight = SODensityUtil.getScreenHeight(mActivity);
        int screenWidth1 = SODensityUtil.getScreenWidth(mActivity);
        // Picks the shorter side as the base: on a 1920x1080 display in either orientation
        // screenWidth ends up 1080.
        if (screenWidth1 > screenHeight) {
            screenWidth = screenHeight;
            screenHeight = screenWidth1;
        } else {
            screenWidth = screenWidth1;
        }
        // With a 1080 px base the panel is 961 x 786 px (1080*0.89 = 961.2 and 1080*0.728 =
        // 786.24, both truncated by the int cast).
        int panelWidth = (int) (screenWidth * 0.89), panelHeight = (int) (screenWidth * 0.728);
        RelativeLayout.LayoutParams  mCenterLayoutParams = new RelativeLayout.LayoutParams(panelWidth, panelHeight);
        mCenterLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        mCenterLayout.setLayoutParams(mCenterLayoutParams);
        // 上部空间
        View mTopView = new View(mActivity);
        mTopView.setBackgroundResource(XiPuUtil.selectFindRes(mActivity, "drawable", "xp_bg_login_top_view"));
        // The top strip spans the full panel width and 4% of its height, about 31 px for a 786 px
        // panel.
        LinearLayout.LayoutParams mTopViewParams = new LinearLayout.LayoutParams(panelWidth, (int) (panelHeight * 0.04));
        mCenterLayout.addView(mTopView, mTopViewParams);
        // 输入框宽度
        int editLayoutWidth = (int) (panelWidth * 0.83);
        int editLayoutHeight = (int) (panelHeight * 0.13);
        // 标题
        TextView mTitle = new TextView(mActivity);
        mTitle.setGravity(Gravity.CENTER);
        mTitle.setText(mActivity.getString(XiPuUtil.selectFindRes(mActivity, "string", "xp_register_success")));
        mTitle.setIncludeFontPadding(false);  // 去除文本框字间距
        // Text size is in raw pixels scaled to the panel, 43 px for a 961 px panel, so it follows
        // screen size rather than the user's font scale.
        mTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)(panelWidth * 0.045));  // 文本框字
        mTitle.setTextColor(Color.parseColor("#666666"));
        LinearLayout.LayoutParams  mTitleParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mTitleParams.topMargin = (int) (panelHeight * 0.077);
        mCenterLayout.addView(mTitle, mTitleParams);
        // 注册成功图标
        ImageView mSuccessImg = new ImageView(mActivity);
        mSuccessImg.setBackgroundResource(XiPuUtil.selectFindRes(mActivity, "mipmap", "xp_icon_register_success"));
        LinearLayout.LayoutParams  mSuccessImgParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Spacing around the icon is proportional to panel height: for 786 px, 51 px above and 57
        // px below.
        mSuccessImgParams.topMargin = (int) (panelHeight * 0.066);
        mSuccessImgParams.bottomMargin = (int) (panelHeight * 0.073);
        mCenterLayout.addView(mSuccessImg, mSuccessImgParams);
        // 提示文本
        TextView mSuccessContent = new TextView(mActivity);
        mSuccessContent.setGravity(Gravity.CENTER);
        mSuccessContent.setIncludeFontPadding(false);  // 去除文本框字间距
        mSuccessContent.setText(mActivity.getString(XiPuUtil.selectFindRes(mActivity, "string", "xp_register_content")));
        mSuccessContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)(panelWidth * 0.036));  // 文本框字
        mSuccessContent.setTextColor(Color.parseColor("#666666"));
        // The hint is limited to 83% of the panel width, 797 px for a 961 px panel, and wraps
        // inside it.
        LinearLayout.LayoutParams  mSuccessContentParams = new LinearLayout.LayoutParams(editLayoutWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        mCenterLayout.addView(mSuccessContent, mSuccessContentParams);
        // 确定按钮
        mConfirm = new ElevationButton(mActivity);
        // The button is handed the whole panel width and height before build(); its height in this
        // layout is set separately to 18% of panel height, 141 px for 786 px, with a 78 px top
        // margin.
        mConfirm.setLayoutWidth(panelWidth).setLayoutHeight(panelHeight).setText(mActivity.getString(XiPuUtil.selectFindRes(mActivity, "string", "xp_space_confirm"))).build();
        LinearLayout.LayoutParams  mConfirmParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (panelHeight * 0.18));
        mConfirmParams.topMargin = (int) (panelHeight * 0.1);
        mCenterLayout.addView(mConfirm, mConfirmParams);
        // 添加中心布局
        mRootLayout.addView(mCenterLayout);
        return mRootLayout;
    }

    /*
     *  初始化事件
     */
    private void initListener() {
        // 确定
        mConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses before notifying the callback; the null check lets callers pass no
                // callback, in which case the tap only closes the dialog.
                dismiss();
                if (mXiPuDialogCallback != null) {
                    mXiPuDialogCallback.onConfirm(XiPuRegisterSuccessDialog.this);
                }
            }
        });
    }

    @Override
    public void show() {
        // Hides the system bars for this dialog before showing it; an exception from either step
        // is caught and ignored, so the caller gets no error if the dialog fails to appear.
        try {
            SystemUiUtils.getInstance().hideSystemUi(this);  // 隐藏导航栏
            super.show();
        } catch (Exception e) {
        }
    }
}
