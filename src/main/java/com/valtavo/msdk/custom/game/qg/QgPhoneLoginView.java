/*
 * Builds a phone-number login panel with these controls in order: a title bar, a phone field, a
 * verification-code field with a send-code button, an agreement checkbox row, a confirm button
 * and, unless the app config asks for phone login only, a second text-only login button. The view
 * holds no login logic. Each control's listener forwards to the single PhoneLoginCallback set
 * through setCallback, reading the field text at the moment of the click. The rule row's callback
 * mirrors the agreement state into mRuleSelected, which is passed along on confirm. The phone
 * field is prefilled from a saved password-less account both in init and in resetView.
 */
package com.valtavo.msdk.custom.game.qg;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.valtavo.msdk.custom.game.BaseLinearLayout;
import com.valtavo.msdk.custom.game.BaseSize;
import com.valtavo.msdk.custom.game.callback.ButCallback;
import com.valtavo.msdk.custom.game.callback.EditViewCallback;
import com.valtavo.msdk.custom.game.callback.PhoneLoginCallback;
import com.valtavo.msdk.custom.game.callback.RuleCallback;
import com.valtavo.msdk.custom.game.callback.TitleCallback;
import com.valtavo.msdk.model.UserModel;
import com.valtavo.msdk.util.ParamUtil;
import com.valtavo.msdk.util.XiPuUtil;

import java.util.List;

public class QgPhoneLoginView extends BaseLinearLayout {
    //电话登录回调
    private PhoneLoginCallback mPhoneLoginCallback;
    //标题
    private QgTitleView mQgTitleView;
    //验证码输入框
    private QgEditView authCodeEdit;
    //电话号码输入框
    private QgEditView phoneEdit;
    //用户协议选择
    private boolean mRuleSelected;
    //用户协议
    private QgRuleView ruleView;
    //是否只显示电话登录
    private boolean mOnlyShowPhoneLogin;

    public QgPhoneLoginView(Context context) {
        super(context, BaseSize.QG);
    }

    public QgPhoneLoginView(Context context, AttributeSet attrs) {
        super(context, attrs, BaseSize.QG);
    }

    public QgPhoneLoginView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr, BaseSize.QG);
    }

    /**
     * Views are added in a fixed top-to-bottom order: title, phone, code, rule row, confirm, then
     * the optional plain login button. Every margin and size is a fraction of mDevicesWHPercent,
     * so the layout scales with those values.
     */
    @Override
    public LinearLayout init() {
        //初始化基础布局
        initRootLayout(this);
        setBackgroundResource(XiPuUtil.selectFindRes(mContext, "mipmap", "xp_qg_bg"));

        // This must run before the title is built, because setShowCancel reads the flag.
        if (ParamUtil.getXpAppConfigModel() != null) {
            mOnlyShowPhoneLogin = ParamUtil.getXpAppConfigModel().isOnlyShowPhoneLogin();
        }

        //标题
        mQgTitleView = (QgTitleView) new QgTitleView(mContext)
                .setShowCancel(!mOnlyShowPhoneLogin)
                .setTitle(mContext.getString(XiPuUtil.selectFindRes(mContext, "string", "xp_phone_login")))
                .setTitleCallback(new TitleCallback() {
                    // Cancel is forwarded only when a callback is set, so clicks before
                    // setCallback are dropped.
                    @Override
                    public void onCancel() {
                        if (mPhoneLoginCallback != null)
                            mPhoneLoginCallback.onCancel();
                    }
                }).build();

        addView(mQgTitleView);

        //电话输入框
        phoneEdit = (QgEditView) new QgEditView(mContext)
                .setLeftIcon(XiPuUtil.selectFindRes(mContext, "mipmap", "xp_qg_icon_sj"))
                .setHint(mContext.getString(XiPuUtil.selectFindRes(mContext, "string", "xp_hint_phone")))
                .setTopMargin((int) (mDevicesWHPercent[1] * 0.045))
                .build();

        addView(phoneEdit);
        // The loop walks the saved list from its last entry backwards and takes the first account
        // whose password is null or empty. For example, with entries [a(has pw), b(no pw), c(has
        // pw)] it skips c and fills in b's username. If no entry qualifies, the field stays empty.
        List<UserModel> userModelList = ParamUtil.getUserModelList();
        //尝试填充用户名输入框
        for (int i = userModelList.size() - 1; i >= 0; i--) {
            UserModel userModel = userModelList.get(i);
            if (TextUtils.isEmpty(userModel.getPassword())) {
                phoneEdit.getEditView().setText(userModel.getUsername());
                break;
            }
        }

        //验证码输入框
        authCodeEdit = (QgEditView) new QgEditView(mContext)
                .setLeftIcon(XiPuUtil.selectFindRes(mContext, "mipmap", "xp_qg_icon_yz"))
                .setRightBut(mContext.getString(XiPuUtil.selectFindRes(mContext, "string", "xp_sendcode")))
                .setRightButSize((int) (mDevicesWHPercent[0] * 0.036))
                .setRightButColor(Color.parseColor("#C98555"))
                .setHint(mContext.getString(XiPuUtil.selectFindRes(mContext, "string", "xp_hint_code")))
                .setTopMargin((int) (mDevicesWHPercent[1] * 0.042))
                .setEditViewCallback(new EditViewCallback() {
                    @Override
                    public void onMenuClick(View view) {
                        if (mPhoneLoginCallback != null) {
                            // Passes the phone text as it stands at click time. The number is not
                            // checked here before a code is requested.
                            mPhoneLoginCallback.onSendCode(phoneEdit.getEdiText());
                        }
                    }
                }).build();

        addView(authCodeEdit);

        //协议按钮
        ruleView = (QgRuleView) new QgRuleView(mContext)
                .setTopMargin((int) (mDevicesWHPercent[1] * 0.040))
                .setCallback(new RuleCallback() {
                    @Override
                    public void onSelected(boolean isSelected) {
                        // Keeps the view's copy of the agreement state in step with the checkbox
                        // so that onConfirm can report it.
                        mRuleSelected = isSelected;
                    }

                    @Override
                    public void onShowRule(String title, String url) {
                        if (mPhoneLoginCallback != null) {
                            mPhoneLoginCallback.onShowRule(title, url);
                        }
                    }
                })
                .build();

        addView(ruleView);

        //确定按钮
        QgButView confirmBtn = (QgButView) new QgButView(mContext)
                .setTopMargin((int) (mDevicesWHPercent[1] * 0.045))
                .setText(mContext.getString(XiPuUtil.selectFindRes(mContext, "string", "xp_confirm")))
                .setButCallback(new ButCallback() {
                    @Override
                    public void onClick(View view) {
                        // Both field values and the agreement flag are read at click time and
                        // handed over as they are. Any checking of the inputs or the agreement is
                        // left to the callback.
                        if (mPhoneLoginCallback != null)
                            mPhoneLoginCallback.onConfirm(view, phoneEdit.getEdiText(), authCodeEdit.getEdiText(), mRuleSelected);
                    }
                })
                .build();

        addView(confirmBtn);

        //无背景的登录按钮
        if (!mOnlyShowPhoneLogin) {
            // Built only outside phone-only mode. setBg(0) with the stroke turned off gives a
            // text-only button, and its click reports onALogin.
            QgButView confirmVBtn = (QgButView) new QgButView(mContext)
                    .setTopMargin((int) (mDevicesWHPercent[1] * 0.012))
                    .setHeight((int) (mDevicesWHPercent[1] * 0.09))
                    .setWidth((int) (mDevicesWHPercent[0] * 0.30))
                    .setTextColor(Color.parseColor("#C98555"))
                    .setBg(0)
                    .setIsOpenStroke(false)
                    .setText(mContext.getString(XiPuUtil.selectFindRes(mContext, "string", "xp_login")))
                    .setButCallback(new ButCallback() {
                        @Override
                        public void onClick(View view) {
                            if (mPhoneLoginCallback != null)
                                mPhoneLoginCallback.onALogin();
                        }
                    }).build();

            addView(confirmVBtn);
        }

        return this;
    }

    //设置回调
    public QgPhoneLoginView setCallback(PhoneLoginCallback phoneLoginCallback) {
        mPhoneLoginCallback = phoneLoginCallback;
        return this;
    }

    //重置界面
    public void resetView() {
        // Clears both fields and unticks the checkbox. mRuleSelected is cleared separately because
        // setRuleSelect changes only the image and does not fire onSelected.
        if (authCodeEdit != null) {
            authCodeEdit.setEditText("");
        }
        if (phoneEdit != null) {
            phoneEdit.setEditText("");
        }
        mRuleSelected = false;
        if (ruleView != null) ruleView.setRuleSelect(false);
        // Repeats the prefill from init, so after a reset the phone field shows the same saved
        // account as on first display.
        List<UserModel> userModelList = ParamUtil.getUserModelList();
        //尝试填充用户名输入框
        for (int i = userModelList.size() - 1; i >= 0; i--) {
            UserModel userModel = userModelList.get(i);
            if (TextUtils.isEmpty(userModel.getPassword())) {
                phoneEdit.getEditView().setText(userModel.getUsername());
                break;
            }
        }
    }

    /**
     * Both getters return null if called before init, because the fields are only created there.
     */
    public QgEditView getAuthCodeEdit() {
        return authCodeEdit;
    }

    public QgEditView getPhoneEdit() {
        return phoneEdit;
    }
}
