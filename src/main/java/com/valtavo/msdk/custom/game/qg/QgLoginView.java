/*
 * Builds the account login form in init() and sends each user action to the ALoginCallback given
 * to setCallback, which every handler checks for null first. The views created in init() are
 * shared by the click listeners, obtainLastUserInfo and resetView, so those need init() to have
 * run. obtainLastUserInfo reads the saved account list from ParamUtil and uses it to set the field
 * text, the dropdown contents and the title's cancel control. Removing an account in the dropdown
 * edits that same list in place, saves it and reruns obtainLastUserInfo. Widths and text sizes are
 * taken from mDevicesWHPercent[0], and heights and margins from mDevicesWHPercent[1].
 */
package com.valtavo.msdk.custom.game.qg;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valtavo.msdk.callback.XiPuAccountCallBack;
import com.valtavo.msdk.callback.XiPuTitleClickCallBack;
import com.valtavo.msdk.custom.game.BaseLinearLayout;
import com.valtavo.msdk.custom.game.BaseSize;
import com.valtavo.msdk.custom.game.BaseTypeface;
import com.valtavo.msdk.custom.game.callback.ALoginCallback;
import com.valtavo.msdk.custom.game.callback.ButCallback;
import com.valtavo.msdk.custom.game.callback.EditViewCallback;
import com.valtavo.msdk.custom.game.callback.TitleCallback;
import com.valtavo.msdk.custom.view.AccountView;
import com.valtavo.msdk.model.UserModel;
import com.valtavo.msdk.util.ParamUtil;
import com.valtavo.msdk.util.XiPuUtil;
import com.valtavo.startobj.util.toast.SOToastUtil;

import java.util.Iterator;
import java.util.List;

/**
 * Account login form sized with BaseSize.QG: title, account field with the saved-account dropdown,
 * password field, register/forget links, login button and the switch to phone login. The
 * dropdown is layered over everything below the account field.
 */
public class QgLoginView extends BaseLinearLayout {
    /**
     * Kept so obtainLastUserInfo can hide or show the title's cancel control after init().
     */
    private QgTitleView mQgTitleView;
    private QgEditView accountEdit, passwordEdit;
    /**
     * Dropdown container; it starts GONE, the account arrow opens and closes it, and it is closed
     * by picking an account, by resetView and when no account with a password is found.
     */
    private RelativeLayout mAccountDataLayout;
    /**
     * Refilled from the full saved list, including accounts without a password, on every
     * obtainLastUserInfo call.
     */
    private AccountView mAccountView;
    /**
     * Null until setCallback; listeners read it at tap time, so setCallback may come before or
     * after init(), and taps while it is null do nothing.
     */
    private ALoginCallback mALoginCallback;

    public QgLoginView(Context context) {
        super(context, BaseSize.QG);
    }

    public QgLoginView(Context context, AttributeSet attrs) {
        super(context, attrs, BaseSize.QG);
    }

    public QgLoginView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr, BaseSize.QG);
    }

    @Override
    public LinearLayout init() {
        initRootLayout(this);
        setBackgroundResource(XiPuUtil.selectFindRes(mContext, "mipmap", "xp_qg_bg"));

        // Built with cancel visible; the final obtainLastUserInfo call in init() decides whether
        // it stays.
        addView(mQgTitleView = (QgTitleView) new QgTitleView(mContext).setShowCancel(true)
                .setTitle(mContext.getString(XiPuUtil.selectFindRes(mContext, "string", "xp_login")))
                .setTitleCallback(new TitleCallback() {
                    @Override
                    public void onCancel() {
                        if (mALoginCallback != null) {
                            mALoginCallback.onCancel();
                        }
                    }
                })
                .setXiPuTitleClickCallBack(new XiPuTitleClickCallBack() {
                    @Override
                    public void onClick(View v) {
                        // onDev fires only on the tap where setDEVELOPER_COUNT() returns true.
                        if (XiPuUtil.setDEVELOPER_COUNT() && mALoginCallback != null) {
                            // setDEVELOPER_COUNT() runs before the null check on every title tap,
                            // so taps still count while no callback is set.
                            mALoginCallback.onDev();
                        }
                    }
                }).build());

        // The arrow's selected state is reset to false by the item pick, by resetView and in the
        // no-account case, wherever the dropdown is closed from code.
        addView(accountEdit = (QgEditView) new QgEditView(mContext)
                .setLeftIcon(XiPuUtil.selectFindRes(mContext, "mipmap", "xp_qg_icon_user"))
                .setRightIcon(XiPuUtil.selectFindRes(mContext, "drawable", "xp_selector_arrow"))
                .setHint(mContext.getString(XiPuUtil.selectFindRes(mContext, "string", "xp_hint_username")))
                .setTopMargin((int) (mDevicesWHPercent[1] * 0.045))
                .setEditViewCallback(new EditViewCallback() {
                    @Override
                    public void onMenuClick(View v) {
                        // The arrow opens and closes the saved-account dropdown.
                        mAccountDataLayout.setVisibility(mAccountDataLayout.getVisibility() == VISIBLE ? GONE : VISIBLE);
                    }
                }).build());

        // The dropdown, added last to this RelativeLayout, covers the controls below the account
        // field instead of pushing them down.
        RelativeLayout mBottomParentLayout = new RelativeLayout(mContext);
        // Reused for mBottomLinearLayout so the column fills the frame it shares with the
        // dropdown.
        LinearLayout.LayoutParams mBottomParentLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        addView(mBottomParentLayout, mBottomParentLayoutParams);

        // Holds everything from the password field down; only this column and the dropdown live in
        // the frame.
        LinearLayout mBottomLinearLayout = new LinearLayout(mContext);
        mBottomLinearLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        mBottomLinearLayout.setOrientation(VERTICAL);
        mBottomParentLayout.addView(mBottomLinearLayout, mBottomParentLayoutParams);

        // Its edit view is also reached directly by obtainLastUserInfo to move the cursor and by
        // resetView to set the transformation.
        mBottomLinearLayout.addView(passwordEdit = (QgEditView) new QgEditView(mContext)
                .setLeftIcon(XiPuUtil.selectFindRes(mContext, "mipmap", "xp_qg_icon_p"))
                .setRightIcon(XiPuUtil.selectFindRes(mContext, "drawable", "xp_selector_paw"))
                .setHint(mContext.getString(XiPuUtil.selectFindRes(mContext, "string", "xp_hint_password")))
                .setShowPawMode(true)
                .setTopMargin((int) (mDevicesWHPercent[1] * 0.042)).build());

        LinearLayout mMenuLayout = new LinearLayout(mContext);
        mMenuLayout.setGravity(Gravity.CENTER_VERTICAL);
        mMenuLayout.setOrientation(HORIZONTAL);
        // The row is 61.78% of the width, the same as the dropdown, so both line up; for a 1000 px
        // width that is 617 px.
        mBottomLinearLayout.addView(mMenuLayout, new LinearLayout.LayoutParams((int) (mDevicesWHPercent[0] * 0.6178), (int) (mDevicesWHPercent[1] * 0.08)));

        // The trailing space keeps the prompt apart from the register link that follows in the
        // same row.
        mMenuLayout.addView(newText(mContext.getString(XiPuUtil.selectFindRes(mContext, "string", "xp_no_account")) + " ", "#B1A4A3"));
        TextView mOneKeyRegister = newText(mContext.getString(XiPuUtil.selectFindRes(mContext, "string", "xp_register_onekey")), "#C98555");
        mMenuLayout.addView(mOneKeyRegister);
        mOneKeyRegister.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blocked while any saved account has a password; the user only gets a toast.
                for (UserModel userModel : ParamUtil.getUserModelList()) {
                    if (userModel != null && !TextUtils.isEmpty(userModel.getPassword())) {
                        SOToastUtil.showShort(mContext.getString(XiPuUtil.selectFindRes(mContext, "string", "xp_one_key_hint")));
                        return;
                    }
                }
                if (mALoginCallback != null) {
                    mALoginCallback.onOneKeyRegister();
                }
            }
        });

        // A weight-1 spacer pushes the forget-password link to the right end of the row.
        LinearLayout.LayoutParams mMatchViewParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
        mMatchViewParams.weight = 1;
        mMenuLayout.addView(new View(mContext), mMatchViewParams);

        TextView mForgetPaw = newText(mContext.getString(XiPuUtil.selectFindRes(mContext, "string", "xp_forget_password")), "#C98555");
        mMenuLayout.addView(mForgetPaw);
        mForgetPaw.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mALoginCallback != null) {
                    mALoginCallback.onForgetPaw();
                }
            }
        });

        // Default QgButView styling; only the phone login button below overrides size, colour,
        // background and stroke.
        mBottomLinearLayout.addView(new QgButView(mContext).setTopMargin((int) (mDevicesWHPercent[1] * 0.03))
                .setText(mContext.getString(XiPuUtil.selectFindRes(mContext, "string", "xp_login_but")))
                .setButCallback(new ButCallback() {
                    @Override
                    public void onClick(View v) {
                        // The raw field text is passed on; the dialog does the empty checks.
                        if (mALoginCallback != null) {
                            mALoginCallback.onLogin(v, accountEdit.getEdiText(), passwordEdit.getEdiText());
                        }
                    }
                }).build());

        // Text-style button: no background, no stroke, link colour, 30% of the width and 9% of the
        // height.
        mBottomLinearLayout.addView(new QgButView(mContext).setTopMargin((int) (mDevicesWHPercent[1] * 0.012))
                .setHeight((int) (mDevicesWHPercent[1] * 0.09)).setWidth((int) (mDevicesWHPercent[0] * 0.30))
                .setTextColor(Color.parseColor("#C98555")).setBg(0).setIsOpenStroke(false)
                .setText(mContext.getString(XiPuUtil.selectFindRes(mContext, "string", "xp_phone_login")))
                .setButCallback(new ButCallback() {
                    @Override
                    public void onClick(View v) {
                        if (mALoginCallback != null) {
                            mALoginCallback.onPhoneLogin();
                        }
                    }
                }).build());

        mAccountDataLayout = new RelativeLayout(mContext);
        // Clickable so taps on the open dropdown do not reach the controls beneath it.
        mAccountDataLayout.setClickable(true);
        mAccountDataLayout.setBackgroundResource(XiPuUtil.selectFindRes(mContext, "mipmap", "xp_bg_acc_list"));
        // Same 0.6178 by 0.35 box as mAccountView below, centred in the frame; for example 1000 by
        // 600 gives 617 by 210.
        RelativeLayout.LayoutParams mAccountDataLayoutParams = new RelativeLayout.LayoutParams((int) (mDevicesWHPercent[0] * 0.6178), (int) (mDevicesWHPercent[1] * 0.35));
        mAccountDataLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        mBottomParentLayout.addView(mAccountDataLayout, mAccountDataLayoutParams);
        // Hidden at start; obtainLastUserInfo and the arrow control it afterwards.
        mAccountDataLayout.setVisibility(GONE);

        mAccountDataLayout.addView(mAccountView = new AccountView(mContext));
        // Text size is 3.6% of the width, for example 36 px on a 1000 px wide screen, a bit larger
        // than the 3% links.
        mAccountView.setHeight((int) (mDevicesWHPercent[1] * 0.35))
                .setWidth((int) (mDevicesWHPercent[0] * 0.6178))
                .setLayoutWidth(mDevicesWHPercent[0])
                .setTextSize((int) (mDevicesWHPercent[0] * 0.036))
                .setTextColor(Color.parseColor("#C98555"))
                .setTypeface(BaseTypeface.getMr_W(mContext))
                .setXiPuAccountCallBack(new XiPuAccountCallBack() {
                    @Override
                    public void onAccountItemClick(UserModel userModel) {
                        // Copies the picked account into both fields, then closes the dropdown and
                        // resets the arrow icon to match.
                        accountEdit.setEditText(userModel.getUsername());
                        passwordEdit.setEditText(userModel.getPassword());
                        mAccountDataLayout.setVisibility(GONE);
                        accountEdit.setRightIconSelected(false);
                    }

                    @Override
                    public void onRemoveAccount(UserModel userModel) {
                        // Removes every entry with the same openid, saves the list and refills the form.
                        Iterator<UserModel> iterator = ParamUtil.getUserModelList().iterator();
                        while (iterator.hasNext()) {
                            // For example, with entries a (openid 7), b (openid 9) and c (openid
                            // 7), removing a leaves only b, since the whole list is scanned.
                            if (iterator.next().getOpenid().equals(userModel.getOpenid())) {
                                iterator.remove();
                            }
                        }
                        // The removal edits ParamUtil's list in place, so it is saved before
                        // obtainLastUserInfo reads the same list again.
                        ParamUtil.persistUserList(XiPuUtil.mActivity);
                        obtainLastUserInfo();
                    }
                });
        // Must stay last: it writes into every view built above.
        obtainLastUserInfo();
        return this;
    }

    /**
     * Link-style label: the size is 3% of the width in px, for example 30 px for 1000, and font
     * padding is dropped so the row aligns by glyph height.
     */
    private TextView newText(String text, String color) {
        TextView textView = new TextView(mContext);
        textView.setIncludeFontPadding(false);
        textView.setText(text);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mDevicesWHPercent[0] * 0.030));
        textView.setTextColor(Color.parseColor(color));
        textView.setTypeface(BaseTypeface.getMr_W(mContext));
        return textView;
    }

    /**
     * Fills the form from the last saved account that has a password; with none, both fields are
     * cleared and the dropdown closed. The dropdown is rebuilt and the cancel control is shown
     * only while no account is saved.
     */
    private void obtainLastUserInfo() {
        // Scanned from the end, so the last saved account with a password wins: for [a with
        // password, b without, c with] c is shown; if c had none, a would be.
        List<UserModel> userModelList = ParamUtil.getUserModelList();
        boolean isExistsAccountLogin = false;
        for (int i = userModelList.size() - 1; i >= 0; i--) {
            UserModel userModel = userModelList.get(i);
            if (!TextUtils.isEmpty(userModel.getPassword())) {
                isExistsAccountLogin = true;
                accountEdit.setEditText(userModel.getUsername());
                passwordEdit.setEditText(userModel.getPassword());
                // Puts the cursor after the last password character, for example position 6 for a
                // 6-character password.
                passwordEdit.getEditView().setSelection(passwordEdit.getEdiText().length());
                break;
            }
        }
        if (!isExistsAccountLogin) {
            accountEdit.setRightIconSelected(false);
            mAccountDataLayout.setVisibility(GONE);
            accountEdit.setEditText("");
            passwordEdit.setEditText("");
        }
        // The dropdown always gets the whole list, so accounts without a password still appear
        // there.
        mAccountView.setUserModelList(userModelList).build();
        mQgTitleView.getCancelLayout().setVisibility(userModelList.size() > 0 ? GONE : VISIBLE);
    }

    /**
     * Returns this so it can be chained after the constructor or init().
     */
    public QgLoginView setCallback(ALoginCallback callback) {
        mALoginCallback = callback;
        return this;
    }

    /**
     * Call only after init(). Closes the dropdown, masks the password again and reloads the last
     * saved account.
     */
    public void resetView() {
        // Both right icons go back to unselected so the arrow and password icons match the closed
        // dropdown and the masked field.
        accountEdit.setRightIconSelected(false);
        passwordEdit.setRightIconSelected(false);
        passwordEdit.getEditView().setTransformationMethod(PasswordTransformationMethod.getInstance());
        mAccountDataLayout.setVisibility(GONE);
        obtainLastUserInfo();
    }
}
