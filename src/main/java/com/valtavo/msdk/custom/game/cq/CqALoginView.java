/*
 * Builds the account-and-password login panel: a title bar, an account field whose arrow opens a
 * list of saved accounts, a masked password field, a row of register and forgot-password links,
 * and login and phone-login buttons. Every button only reports to the ALoginCallback given through
 * setCallback, so taps do nothing until one is set. The saved user list from ParamUtil fills the
 * form, feeds the account list, blocks one-key registration and decides whether the cancel button
 * shows. init must run before obtainLastUserInfo or resetView, because both use the views it
 * creates.
 */
package com.valtavo.msdk.custom.game.cq;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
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
import com.valtavo.msdk.custom.game.callback.EditViewCallback;
import com.valtavo.msdk.custom.game.callback.TitleCallback;
import com.valtavo.msdk.custom.view.AccountView;
import com.valtavo.msdk.custom.view.XiPuTextView;
import com.valtavo.msdk.model.UserModel;
import com.valtavo.msdk.util.ParamUtil;
import com.valtavo.msdk.util.XiPuUtil;
import com.valtavo.startobj.util.toast.SOToastUtil;

import java.util.Iterator;
import java.util.List;

public class CqALoginView extends BaseLinearLayout {

    /**
     * One typeface, loaded once in init, is shared by the plain hint label and every styled text
     * view so the panel renders in a single font.
     */
    private Typeface mTypeface;

    private CqTitleView mCqTitleView;

    private CqEditView accountEditView;

    private CqEditView passwordEditView;

    /**
     * Lists the saved accounts; it lives inside mAccountDataLayout, which is the panel that is
     * shown and hidden as a dropdown.
     */
    private AccountView mAccountView;

    private RelativeLayout mAccountDataLayout;

    /**
     * Receiver for every user action; it stays null until setCallback is called, and each handler
     * checks for null before calling it.
     */
    private ALoginCallback mALoginCallback;

    public CqALoginView(Context context) {
        super(context, BaseSize.CQ);
    }

    public CqALoginView(Context context, AttributeSet attrs) {
        super(context, attrs, BaseSize.CQ);
    }

    public CqALoginView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr, BaseSize.CQ);
    }

    /**
     * Builds the view tree top to bottom and returns this view; the dropdown panel is created last
     * so that initData, called at the end, finds every field it touches already built.
     */
    @Override
    public LinearLayout init() {
        initRootLayout(this);

        setBackgroundResource(XiPuUtil.selectFindRes(mContext,"mipmap","xp_cq_bg"));

        mTypeface = BaseTypeface.getCq_H(mContext);

        // Cancel is forwarded only while the title's left layout is visible, and
        // setCancelVisibility shows that layout only when no saved accounts exist, so cancel works
        // just on a first login.
        mCqTitleView = (CqTitleView) new CqTitleView(mContext).setShowMenu(true).setShowCancel(true).setTitle(mContext.getString(XiPuUtil.selectFindRes(mContext, "string", "xp_login"))).setCallback(new TitleCallback() {
            @Override
            public void onCancel() {
                if(mCqTitleView.getLeftLayout().getVisibility()==View.VISIBLE) {
                    if (mALoginCallback != null) {
                        mALoginCallback.onCancel();
                    }
                }
            }
        }).setXiPuTitleClickCallBack(new XiPuTitleClickCallBack() {
            @Override
            public void onClick(View v) {
                // The developer callback fires only on clicks for which
                // XiPuUtil.setDEVELOPER_COUNT() returns true; other title clicks are ignored.
                if(XiPuUtil.setDEVELOPER_COUNT()) {
                    if (mALoginCallback != null) {
                        mALoginCallback.onDev();
                    }
                }
            }
        }).build();
        addView(mCqTitleView);

        // The arrow toggles the dropdown; the null check is needed because mAccountDataLayout is
        // created further down in init and stays null until then.
        accountEditView = (CqEditView) new CqEditView(mContext).setBg(XiPuUtil.selectFindRes(mContext,"mipmap","xp_cq_bg_edit")).setLeftIcon(XiPuUtil.selectFindRes(mContext,"mipmap","xp_cq_icon_user")).setRightIcon(XiPuUtil.selectFindRes(mContext,"drawable","xp_cq_selector_arrow")).setHint(mContext.getString(XiPuUtil.selectFindRes(mContext, "string", "xp_hint_username"))).setIsShowClear(false).setEditViewCallback(new EditViewCallback() {
            @Override
            public void onMenuClick(View v) {
                if(mAccountDataLayout!=null) {
                    mAccountDataLayout.setVisibility(mAccountDataLayout.getVisibility()==View.VISIBLE?View.GONE:View.VISIBLE);
                }
            }
        }).build();
        addView(accountEditView);

        // A RelativeLayout holds both the form column and the dropdown panel, so the panel, added
        // later, is drawn over the password field and buttons rather than pushing them down.
        RelativeLayout mBottomParentLayout = new RelativeLayout(mContext);
        LinearLayout.LayoutParams mBottomParentLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        addView(mBottomParentLayout,mBottomParentLayoutParams);

        LinearLayout mBottomLinearLayout = new LinearLayout(mContext);
        mBottomLinearLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        mBottomLinearLayout.setOrientation(LinearLayout.VERTICAL);
        mBottomParentLayout.addView(mBottomLinearLayout,mBottomParentLayoutParams);

        // The eye icon and password mode start the text masked; the top margin scales with the
        // second size value, so with 500 it is (int)(500*0.044) = 22 px.
        passwordEditView = (CqEditView) new CqEditView(mContext).setBg(XiPuUtil.selectFindRes(mContext,"mipmap","xp_cq_bg_edit")).setLeftIcon(XiPuUtil.selectFindRes(mContext,"mipmap","xp_cq_icon_paw")).setRightIcon(XiPuUtil.selectFindRes(mContext,"drawable","xp_cq_selector_eye")).setHint(mContext.getString(XiPuUtil.selectFindRes(mContext, "string", "xp_hint_password"))).setIsShowClear(false).setShowPawMode(true).setTopMargin((int)(mDevicesWHPercent[1]*0.044)).build();
        mBottomLinearLayout.addView(passwordEditView);

        LinearLayout mMenuLayout = new LinearLayout(mContext);
        mMenuLayout.setGravity(Gravity.CENTER_VERTICAL);
        mMenuLayout.setOrientation(LinearLayout.HORIZONTAL);
        // Sizes come from the device size values; with {1000, 500} this row is (int)(1000*0.64) =
        // 640 px wide and (int)(500*0.11) = 55 px tall.
        LinearLayout.LayoutParams mMenuLayoutParams = new LinearLayout.LayoutParams((int)(mDevicesWHPercent[0]*0.64),(int)(mDevicesWHPercent[1]*0.11));

        mBottomLinearLayout.addView(mMenuLayout,mMenuLayoutParams);

        TextView mNoAccountHint = new TextView(mContext);
        mNoAccountHint.setIncludeFontPadding(false);
        // The trailing space keeps the hint apart from the register link placed right after it in
        // the same row.
        mNoAccountHint.setText(mContext.getString(XiPuUtil.selectFindRes(mContext, "string", "xp_no_account"))+" ");
        mNoAccountHint.setTextSize(TypedValue.COMPLEX_UNIT_PX,(int)(mDevicesWHPercent[0]*0.032));
        mNoAccountHint.setTextColor(Color.parseColor("#FFFFFF"));
        mNoAccountHint.setTypeface(mTypeface);
        mMenuLayout.addView(mNoAccountHint);

        XiPuTextView mOneKeyRegister = (XiPuTextView)new XiPuTextView(mContext).setIsNoSpacing(false).setIsOpenGradual(true).setIsOpenStroke(true).setXiPuTextSize((int)(mDevicesWHPercent[0]*0.032)).setStrokeWidth(6).setXiPuTypeface(mTypeface).setXiPuText(mContext.getString(XiPuUtil.selectFindRes(mContext, "string", "xp_register_onekey"))).build();
        mMenuLayout.addView(mOneKeyRegister);
        mOneKeyRegister.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // One-key registration is refused with a toast as soon as any saved account has a
                // non-empty password; entries that are null or have no password do not block it.
                if(ParamUtil.getUserModelList().size() > 0) {
                    for (UserModel userModel:ParamUtil.getUserModelList()) {
                        if(userModel!=null&&!TextUtils.isEmpty(userModel.getPassword())){
                            SOToastUtil.showShort(mContext.getString(XiPuUtil.selectFindRes(mContext, "string", "xp_one_key_hint")));
                            return;
                        }
                    }
                }
                if (mALoginCallback != null) {
                    mALoginCallback.onOneKeyRegister();
                }
            }
        });

        // A zero-width spacer with weight 1 takes all spare width in the row, pushing the
        // forgot-password link to the right end.
        View mMatchView = new View(mContext);
        LinearLayout.LayoutParams mMatchViewParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
        mMatchViewParams.weight = 1;
        mMenuLayout.addView(mMatchView,mMatchViewParams);

        XiPuTextView mForgetPaw = (XiPuTextView)new XiPuTextView(mContext).setIsNoSpacing(false).setIsOpenGradual(true).setIsOpenStroke(true).setXiPuTextSize((int)(mDevicesWHPercent[0]*0.032)).setStrokeWidth(6).setXiPuTypeface(mTypeface).setXiPuText(mContext.getString(XiPuUtil.selectFindRes(mContext, "string", "xp_forget_password"))).build();
        mMenuLayout.addView(mForgetPaw);

        mForgetPaw.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mALoginCallback != null) {
                    mALoginCallback.onForgetPaw();
                }
            }
        });

        RelativeLayout mLogin = new RelativeLayout(mContext);
        mLogin.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams mLoginParams = new LinearLayout.LayoutParams((int)(mDevicesWHPercent[0]*0.35),(int)(mDevicesWHPercent[1]*0.2));
        mLogin.setBackgroundResource(XiPuUtil.selectFindRes(mContext,"mipmap","xp_cq_bg_but"));

        XiPuTextView mLoginText = (XiPuTextView)new XiPuTextView(mContext).setIsNoSpacing(false).setIsOpenGradual(true).setIsOpenStroke(true).setXiPuTextSize((int)(mDevicesWHPercent[0]*0.036)).setStrokeWidth(6).setXiPuTypeface(mTypeface).setXiPuText(mContext.getString(XiPuUtil.selectFindRes(mContext, "string", "xp_login_but"))).build();
        mLogin.addView(mLoginText);

        mBottomLinearLayout.addView(mLogin,mLoginParams);

        mLogin.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mALoginCallback != null) {
                    // The raw text of both fields is passed on, so checks for empty input are left
                    // to the callback.
                    mALoginCallback.onLogin(v,accountEditView.getEditView().getText().toString(), passwordEditView.getEditView().getText().toString());
                }
            }
        });

        RelativeLayout mPhoneLoginLayout = new RelativeLayout(mContext);
        mPhoneLoginLayout.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams mPhoneLoginLayoutParams = new LinearLayout.LayoutParams((int)(mDevicesWHPercent[0]*0.35),(int)(mDevicesWHPercent[1]*0.07));

        XiPuTextView mPhoneLogin = (XiPuTextView)new XiPuTextView(mContext).setIsNoSpacing(false).setIsOpenGradual(true).setIsOpenStroke(true).setXiPuTextSize((int)(mDevicesWHPercent[0]*0.032)).setStrokeWidth(6).setXiPuTypeface(mTypeface).setXiPuText(mContext.getString(XiPuUtil.selectFindRes(mContext, "string", "xp_phone_login"))).build();
        mPhoneLoginLayout.addView(mPhoneLogin);

        mPhoneLoginLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mALoginCallback!=null){
                    mALoginCallback.onPhoneLogin();
                }
            }
        });

        mBottomLinearLayout.addView(mPhoneLoginLayout,mPhoneLoginLayoutParams);

        mAccountDataLayout = new RelativeLayout(mContext);
        // Marking the panel clickable makes it consume touches, so taps on the open dropdown do
        // not reach the password field or buttons under it.
        mAccountDataLayout.setClickable(true);

        mAccountDataLayout.setBackgroundResource(XiPuUtil.selectFindRes(mContext,"mipmap","xp_cq_bg_a"));

        RelativeLayout.LayoutParams mAccountDataLayoutParams = new RelativeLayout.LayoutParams((int)(mDevicesWHPercent[0]*0.65),(int)(mDevicesWHPercent[1]*0.52));
        mAccountDataLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        mBottomParentLayout.addView(mAccountDataLayout,mAccountDataLayoutParams);
        // The dropdown starts hidden and opens only from the account field's arrow.
        mAccountDataLayout.setVisibility(View.GONE);

        mAccountView = new AccountView(mContext);
        mAccountDataLayout.addView(mAccountView);

        initData();

        return this;
    }

    /**
     * Gives the account list the same 0.65 by 0.52 size as its container and binds the saved
     * users, then prefills the form through obtainLastUserInfo.
     */
    private void initData() {
        if(mAccountView!=null){
            mAccountView.setHeight((int)(mDevicesWHPercent[1]*0.52))
                    .setWidth((int)(mDevicesWHPercent[0]*0.65))
                    .setLayoutWidth(mDevicesWHPercent[0])
                    .setUserModelList(ParamUtil.getUserModelList())
                    .setTextSize((int)(mDevicesWHPercent[0]*0.03))
                    .setTextColor(Color.parseColor("#ffd5a5"))
                    .setCloseImg(XiPuUtil.selectFindRes(mContext, "mipmap","xp_cq_icon_close"))
                    .setCloseImgW((int)(mDevicesWHPercent[0]*0.046))
                    .setCloseImgH((int)(mDevicesWHPercent[0]*0.046))
                    .setLineColor(Color.parseColor("#ffd5a5"))
                    .setTypeface(mTypeface)
                    .setXiPuAccountCallBack(new XiPuAccountCallBack() {
                @Override
                public void onAccountItemClick(UserModel userModel) {
                    // Picking an account copies its username and password into the fields, closes
                    // the dropdown and resets the arrow icon so it matches the closed state.
                    accountEditView.getEditView().setText(userModel.getUsername());
                    passwordEditView.getEditView().setText(userModel.getPassword());
                    mAccountDataLayout.setVisibility(View.GONE);

                    accountEditView.setRightIconSelected(false);
                }

                @Override
                public void onRemoveAccount(UserModel userModel) {
                    // Removes every saved entry with the same openid, not only the first, then
                    // saves the list and refreshes the form, the dropdown and the cancel button
                    // from what remains.
                    Iterator<UserModel> userModelIterator = ParamUtil.getUserModelList().iterator();
                    while (userModelIterator.hasNext()) {
                        UserModel userModel1 = userModelIterator.next();
                        if (userModel1.getOpenid().equals(userModel.getOpenid())) {
                            userModelIterator.remove();
                        }
                    }
                    ParamUtil.persistUserList(XiPuUtil.mActivity);
                    obtainLastUserInfo();
                }
            }).build();
        }
        obtainLastUserInfo();
    }

    /**
     * Prefills the form from the last saved account that has a password, scanning from the end;
     * for [A with password, B with none], B is skipped and A fills both fields, with the cursor
     * placed after the password.
     */
    public void obtainLastUserInfo() {
        List<UserModel> userEntityList = ParamUtil.getUserModelList();

        boolean isExistsAccountLogin = false;
        if(userEntityList!=null&&userEntityList.size()>0) {
            for (int userEntityCount = userEntityList.size()-1; userEntityCount >= 0; userEntityCount--) {
                UserModel userEntity = userEntityList.get(userEntityCount);

                if (!TextUtils.isEmpty(userEntity.getPassword())) {
                    isExistsAccountLogin = true;
                    accountEditView.getEditView().setText(userEntity.getUsername());
                    passwordEditView.getEditView().setText(userEntity.getPassword());
                    passwordEditView.getEditView().setSelection(passwordEditView.getEditText().length());
                    break;
                }
            }
        }

        // With no account that has a password, both fields are cleared and the dropdown is closed,
        // so a removed account's details do not stay on screen.
        if(!isExistsAccountLogin){
            accountEditView.setRightIconSelected(false);
            mAccountDataLayout.setVisibility(View.GONE);
            passwordEditView.getEditView().setText("");
            accountEditView.getEditView().setText("");
        }

        // Binds the list again so the dropdown reflects any removal made just before this call.
        mAccountView.setUserModelList(ParamUtil.getUserModelList()).build();

        setCancelVisibility();
    }

    /**
     * Hides cancel whenever at least one saved account exists and shows it when the list is empty;
     * the cancel handler in init checks this same visibility.
     */
    private void setCancelVisibility(){
        if(ParamUtil.getUserModelList().size() > 0) {
            mCqTitleView.getLeftLayout().setVisibility(View.GONE);
        }else{
            mCqTitleView.getLeftLayout().setVisibility(View.VISIBLE);
        }
    }

    public CqALoginView setCallback(ALoginCallback callback) {
        mALoginCallback = callback;

        return this;
    }

    /**
     * Returns the panel to its default state: arrow and eye icons unselected, password masked
     * again, dropdown closed, then refilled from the saved accounts.
     */
    public void resetView(){
        if(accountEditView!=null){
            accountEditView.setRightIconSelected(false);
        }

        if(passwordEditView!=null){
            passwordEditView.setRightIconSelected(false);
            passwordEditView.getEditView().setTransformationMethod(PasswordTransformationMethod.getInstance());
        }

        if(mAccountDataLayout!=null){
            mAccountDataLayout.setVisibility(View.GONE);
        }

        obtainLastUserInfo();
    }

    public CqEditView getA() {
        return accountEditView;
    }

    public AccountView getAccountView() {
        return mAccountView;
    }

    public CqEditView getP() {
        return passwordEditView;
    }
}
