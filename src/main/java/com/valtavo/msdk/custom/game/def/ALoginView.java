/*
 * Builds the account-and-password login panel in code and keeps its two input fields in step with
 * the saved account list held by ParamUtil. init() stacks a top strip, a title bar and the account
 * field, then a RelativeLayout holding the password field, the register and forgot-password links,
 * the login button and the phone-login link, with a hidden account dropdown laid over them.
 * initData() wires the dropdown, and obtainLastUserInfo() fills both fields from the newest saved
 * account that has a password; account removal and resetView() run the same refill. User actions
 * go to the ALoginCallback given to setCallback, and each one is dropped while no callback is set.
 */
package com.valtavo.msdk.custom.game.def;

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
import com.valtavo.msdk.callback.XiPuEditAndImgCallBack;
import com.valtavo.msdk.callback.XiPuTitleClickCallBack;
import com.valtavo.msdk.callback.XiPuTitleViewCallBack;
import com.valtavo.msdk.custom.game.BaseLinearLayout;
import com.valtavo.msdk.custom.game.BaseSize;
import com.valtavo.msdk.custom.game.callback.ALoginCallback;
import com.valtavo.msdk.custom.view.AccountView;
import com.valtavo.msdk.custom.view.EditAndImgLayout;
import com.valtavo.msdk.custom.view.ElevationButton;
import com.valtavo.msdk.custom.view.TitleView;
import com.valtavo.msdk.model.UserModel;
import com.valtavo.msdk.util.ParamUtil;
import com.valtavo.msdk.util.XiPuUtil;
import com.valtavo.startobj.util.toast.SOToastUtil;

import java.util.Iterator;
import java.util.List;

/**
 * 游戏账号登录UI
 */
public class ALoginView extends BaseLinearLayout {
    private TitleView mTitleView;
    private EditAndImgLayout mAccountEdit, mPawEdit;
    private RelativeLayout mAccountDataLayout;
    private AccountView mAccountView;
    /**
     * Panel size comes from mDevicesWHPercent in init(), and every child size is a fraction of it;
     * editLayoutWidth is 83% of the panel width and sets the width of the fields, dividers, menu
     * row and dropdown.
     */
    private int layoutHeight, layoutWidth, editLayoutWidth;

    public ALoginView(Context context) {
        super(context, BaseSize.XP_BH);
    }

    public ALoginView(Context context, AttributeSet attrs) {
        super(context, attrs, BaseSize.XP_BH);
    }

    public ALoginView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr, BaseSize.XP_BH);
    }

    @Override
    public BaseLinearLayout init() {
        setGravity(Gravity.CENTER_HORIZONTAL);
        setBackgroundResource(XiPuUtil.selectFindRes(mContext, "drawable", "xp_round_bg_white"));
        setOrientation(LinearLayout.VERTICAL);
        //获取布局参数
        RelativeLayout.LayoutParams mLayoutParams = new RelativeLayout.LayoutParams(mDevicesWHPercent[0],mDevicesWHPercent[1]);
        mLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        setLayoutParams(mLayoutParams);
        layoutWidth = mDevicesWHPercent[0];
        layoutHeight = mDevicesWHPercent[1];
        View mTopView = new View(mContext);
        mTopView.setBackgroundResource(XiPuUtil.selectFindRes(mContext, "drawable", "xp_bg_login_top_view"));
        // The strip is 3.76% of the panel height; a 500 px tall panel gives an 18 px strip.
        LinearLayout.LayoutParams mTopViewParams = new LinearLayout.LayoutParams(layoutWidth, (int)(layoutHeight*0.0376));
        addView(mTopView,mTopViewParams);
        mTitleView = new TitleView(mContext)
                .setShowCancel(true)
                .setTitle(mContext.getString(XiPuUtil.selectFindRes(mContext, "string", "xp_login")))
                .setLayoutWidth(layoutWidth)
                .setLayoutHeight(layoutHeight)
                .setTitleViewListener(new XiPuTitleViewCallBack() {
                    @Override
                    public void onCancel() {
                        if(mALoginCallback != null)mALoginCallback.onCancel();
                    }
                })
                .setTitleClickListener(new XiPuTitleClickCallBack() {
                    @Override
                    public void onClick(View v) {
                        // A title tap reaches onDev only when XiPuUtil.setDEVELOPER_COUNT()
                        // returns true, so other taps do nothing.
                        if(XiPuUtil.setDEVELOPER_COUNT()){
                            if(mALoginCallback != null)mALoginCallback.onDev();
                        }
                    }
                })
                .build();
        addView(mTitleView);
        // For a 600 x 500 px panel the fields are 498 px wide and 64 px tall.
        editLayoutWidth = (int) (layoutWidth*0.83);
        int editLayoutHeight = (int) (layoutHeight*0.129);
        mAccountEdit = new EditAndImgLayout(mContext);
        LinearLayout.LayoutParams mAccountEditParams = new LinearLayout.LayoutParams(editLayoutWidth, editLayoutHeight);
        mAccountEditParams.topMargin = (int) (layoutHeight*0.0376);
        mAccountEdit.setHeight(editLayoutHeight)
                .setLayoutWidth(layoutWidth)
                .setIcon(XiPuUtil.selectFindRes(mContext, "mipmap", "xp_icon_user"))
                .setHint(mContext.getString(XiPuUtil.selectFindRes(mContext,"string", "xp_hint_username")))
                .setRightIcon(XiPuUtil.selectFindRes(mContext, "drawable", "xp_selector_arrow"))
                .setEditAndImgListener(new XiPuEditAndImgCallBack() {
                    @Override
                    public void onMenuClick(View view) {
                        // The arrow toggles the dropdown between VISIBLE and GONE. The dropdown is
                        // created near the end of init(), after this listener, so the null check
                        // covers any tap that arrives before it exists.
                        if(mAccountDataLayout != null)
                            mAccountDataLayout.setVisibility(mAccountDataLayout.getVisibility() == VISIBLE ? GONE : VISIBLE);
                    }
                })
                .build();
        addView(mAccountEdit, mAccountEditParams);

        // A RelativeLayout is used here so that the dropdown, added last, draws on top of the
        // password field and buttons instead of pushing them down.
        RelativeLayout mBottomParentLayout = new RelativeLayout(mContext);
        LinearLayout.LayoutParams mBottomParentLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        addView(mBottomParentLayout,mBottomParentLayoutParams);

        LinearLayout mBottomLinearLayout = new LinearLayout(mContext);
        mBottomLinearLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        mBottomLinearLayout.setOrientation(LinearLayout.VERTICAL);
        mBottomParentLayout.addView(mBottomLinearLayout,mBottomParentLayoutParams);

        View mAccountBottomLine = new View(mContext);
        mAccountBottomLine.setBackgroundColor(Color.parseColor("#e3e3e3"));
        // A 1 px grey divider under the account field, as wide as the fields.
        RelativeLayout.LayoutParams mAccountBottomLineParams = new RelativeLayout.LayoutParams(editLayoutWidth, 1);
        mBottomLinearLayout.addView(mAccountBottomLine, mAccountBottomLineParams);
        mPawEdit = new EditAndImgLayout(mContext);
        LinearLayout.LayoutParams mPawEditParams = new LinearLayout.LayoutParams(editLayoutWidth, editLayoutHeight);
        mPawEdit.setHeight(editLayoutHeight)
                .setLayoutWidth(layoutWidth)
                .setIcon(XiPuUtil.selectFindRes(mContext, "mipmap", "xp_icon_paw"))
                .setHint(mContext.getString(XiPuUtil.selectFindRes(mContext,"string", "xp_hint_password")))
                .setShowPawMode(true)
                .setRightIcon(XiPuUtil.selectFindRes(mContext, "drawable", "xp_selector_paw"))
                .build();
        mBottomLinearLayout.addView(mPawEdit, mPawEditParams);

        View mPawBottomLine = new View(mContext);
        mPawBottomLine.setBackgroundColor(Color.parseColor("#e3e3e3"));
        RelativeLayout.LayoutParams mPawBottomLineParams = new RelativeLayout.LayoutParams(editLayoutWidth, 1);
        mBottomLinearLayout.addView(mPawBottomLine, mPawBottomLineParams);

        LinearLayout mMenuLayout = new LinearLayout(mContext);
        mMenuLayout.setGravity(Gravity.CENTER_VERTICAL);
        mMenuLayout.setOrientation(LinearLayout.HORIZONTAL);
        // The register and forgot-password row is 18.6% of the panel height, about 93 px for a 500
        // px panel.
        LinearLayout.LayoutParams mBottomMenuLayoutParams = new LinearLayout.LayoutParams(editLayoutWidth, (int) (layoutHeight*0.186));
        mBottomLinearLayout.addView(mMenuLayout,mBottomMenuLayoutParams);

        TextView mNoAccountHint = new TextView(mContext);
        mNoAccountHint.setIncludeFontPadding(false);
        mNoAccountHint.setText(mContext.getString(XiPuUtil.selectFindRes(mContext, "string", "xp_no_account")));
        mNoAccountHint.setTextSize(TypedValue.COMPLEX_UNIT_PX,(int)(layoutWidth*0.038));
        mNoAccountHint.setTextColor(Color.parseColor("#666666"));
        mMenuLayout.addView(mNoAccountHint);

        TextView mOneKeyRegister = new TextView(mContext);
        mOneKeyRegister.setIncludeFontPadding(false);
        mOneKeyRegister.setGravity(Gravity.CENTER);
        mOneKeyRegister.setText(" " + mContext.getString(XiPuUtil.selectFindRes(mContext, "string", "xp_register_onekey")));
        mOneKeyRegister.setTextSize(TypedValue.COMPLEX_UNIT_PX,(int)(layoutWidth*0.038));
        mOneKeyRegister.setTextColor(Color.parseColor("#df3435"));
        LinearLayout.LayoutParams mOneKeyRegisterParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.MATCH_PARENT);
        mMenuLayout.addView(mOneKeyRegister,mOneKeyRegisterParams);
        mOneKeyRegister.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // One-key registration is allowed only when no saved account has a non-empty
                // password, and null entries are skipped. With an empty list it goes straight to
                // onOneKeyRegister. With [A with no password, B with a password] the loop stops at
                // B and a toast is shown instead.
                boolean isOkActive = true;
                if(ParamUtil.getUserModelList().size() > 0){
                    for (UserModel userModel : ParamUtil.getUserModelList()){
                        if(userModel != null){
                            if(!TextUtils.isEmpty(userModel.getPassword())){
                                isOkActive = false;
                                break;
                            }
                        }
                    }
                }
                if(isOkActive){
                    if(mALoginCallback != null)mALoginCallback.onOneKeyRegister();
                }else{
                    SOToastUtil.showShort(mContext.getString(XiPuUtil.selectFindRes(mContext, "string", "xp_one_key_hint")));
                }
            }
        });
        // This zero-width, weight-1 spacer takes up the free space in the row, which pushes the
        // forgot-password link to the right end.
        View mMatchView = new View(mContext);
        LinearLayout.LayoutParams mMatchViewParams = new LinearLayout.LayoutParams(0,ViewGroup.LayoutParams.WRAP_CONTENT);
        mMatchViewParams.weight = 1;
        mMenuLayout.addView(mMatchView,mMatchViewParams);
        TextView mForgetPaw = new TextView(mContext);
        mForgetPaw.setIncludeFontPadding(false);
        mForgetPaw.setGravity(Gravity.CENTER);
        mForgetPaw.setText(mContext.getString(XiPuUtil.selectFindRes(mContext, "string", "xp_forget_password")));
        mForgetPaw.setTextSize(TypedValue.COMPLEX_UNIT_PX,(int)(layoutWidth*0.038));
        mForgetPaw.setTextColor(Color.parseColor("#df3435"));
        // The same WRAP_CONTENT by MATCH_PARENT params used by the register link, so both links
        // fill the row height.
        mMenuLayout.addView(mForgetPaw,mOneKeyRegisterParams);
        mForgetPaw.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mALoginCallback != null)mALoginCallback.onForgetPaw();
            }
        });

        ElevationButton mLogin = new ElevationButton(mContext);
        mLogin.setLayoutWidth(layoutWidth)
                .setLayoutHeight(layoutHeight)
                .setText(mContext.getString(XiPuUtil.selectFindRes(mContext, "string", "xp_login_but")))
                .build();
        LinearLayout.LayoutParams mConfirmParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (layoutHeight*0.172));
        mBottomLinearLayout.addView(mLogin,mConfirmParams);
        mLogin.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback gets the raw text of both fields; nothing is checked here, so empty
                // input is passed through as it is.
                if(mALoginCallback != null)mALoginCallback.onLogin(v,mAccountEdit.getEditText(),mPawEdit.getEditText());
            }
        });
        TextView mPhoneLogin = new TextView(mContext);
        int mYPadding = (int) (layoutHeight*0.005);
        mPhoneLogin.setPadding(0,mYPadding,0,mYPadding);
        mPhoneLogin.setIncludeFontPadding(false);
        mPhoneLogin.setText(mContext.getString(XiPuUtil.selectFindRes(mContext, "string", "xp_phone_login")));
        mPhoneLogin.setTextSize(TypedValue.COMPLEX_UNIT_PX,(int)(layoutWidth*0.042));
        mPhoneLogin.setTextColor(Color.parseColor("#999999"));
        mPhoneLogin.setGravity(Gravity.CENTER_HORIZONTAL);
        LinearLayout.LayoutParams mJumpParams = new LinearLayout.LayoutParams(editLayoutWidth,ViewGroup.LayoutParams.MATCH_PARENT);
        mBottomLinearLayout.addView(mPhoneLogin,mJumpParams);
        mPhoneLogin.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mALoginCallback != null)mALoginCallback.onPhoneLogin();
            }
        });

        mAccountDataLayout = new RelativeLayout(mContext);
        mAccountDataLayout.setClickable(true);
        mAccountDataLayout.setBackgroundResource(XiPuUtil.selectFindRes(mContext, "mipmap", "xp_bg_acc_list"));
        // The dropdown is 3% wider than the fields, for example 498 + 14 = 512 px, and 56% of the
        // panel height. It starts hidden and is shown only by the arrow toggle.
        RelativeLayout.LayoutParams mAccountDataLayoutParams = new RelativeLayout.LayoutParams(editLayoutWidth + (int) (editLayoutWidth * 0.03), (int) (layoutHeight*0.56));
        mAccountDataLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        mBottomParentLayout.addView(mAccountDataLayout,mAccountDataLayoutParams);
        mAccountDataLayout.setVisibility(GONE);
        mAccountView = new AccountView(mContext);
        mAccountDataLayout.addView(mAccountView);
        // initData() must run after the fields, the title and mAccountView exist, because it and
        // obtainLastUserInfo() use them without null checks.
        initData();
        return this;
    }

    /**
     * Gives the dropdown the same height and width as its container and hands it the saved list.
     * An item tap copies that account into both fields, closes the dropdown and resets the arrow.
     * A removal deletes every saved entry with the same openid, saves the shortened list and then
     * refreshes the fields and the dropdown.
     */
    private void initData() {
        if(mAccountView != null){
            mAccountView.setHeight((int) (layoutHeight*0.56))
                    .setWidth(editLayoutWidth)
                    .setLayoutWidth(layoutWidth)
                    .setUserModelList(ParamUtil.getUserModelList())
                    .setXiPuAccountCallBack(new XiPuAccountCallBack() {
                        @Override
                        public void onAccountItemClick(UserModel userModel) {
                            mAccountEdit.setEditText(userModel.getUsername());
                            mPawEdit.setEditText(userModel.getPassword());
                            mAccountDataLayout.setVisibility(GONE);
                            mAccountEdit.setRightIconSelected(false);
                        }

                        @Override
                        public void onRemoveAccount(UserModel userModel) {
                            // The iterator's remove() is used so that entries can be deleted
                            // during the loop without a ConcurrentModificationException.
                            Iterator<UserModel> it = ParamUtil.getUserModelList().iterator();
                            while(it.hasNext()){
                                UserModel userModel2 = it.next();
                                if(userModel2.getOpenid().equals(userModel.getOpenid())){
                                    it.remove();
                                }
                            }
                            ParamUtil.persistUserList(XiPuUtil.mActivity);
                            // This refill repopulates the fields, because the removed account may
                            // be the one they were showing.
                            obtainLastUserInfo();
                        }
                    })
                    .build();
        }
        obtainLastUserInfo();
    }

    /**
     * The list is scanned from its end, so a later entry counts as newer. The first entry found
     * with a non-empty password fills both fields. With [A with a password, B with no password], A
     * is chosen. If no entry qualifies, both fields are cleared and the dropdown is closed. If one
     * is found, the dropdown's visibility is left as it is. In every case the dropdown list and
     * the cancel button are then refreshed from the current list. Call this only after init().
     */
    public void obtainLastUserInfo() {
        //获取最后一次登录的账号数据
        List<UserModel> userEntityList = ParamUtil.getUserModelList();
        boolean isExistsAccountLogin = false;
        if (userEntityList != null && userEntityList.size() > 0){
            for (int i = userEntityList.size() - 1;i >= 0;i--){
                final UserModel userModel = userEntityList.get(i);
                if(!TextUtils.isEmpty(userModel.getPassword())){
                    isExistsAccountLogin = true;
                    mAccountEdit.setEditText(userModel.getUsername());
                    mPawEdit.setEditText(userModel.getPassword());
                    // Puts the cursor after the last character of the filled password.
                    mPawEdit.getEditView().setSelection(mPawEdit.getEditText().length());
                    break;
                }
            }
        }
        if(!isExistsAccountLogin){
            mAccountEdit.setRightIconSelected(false);
            mAccountDataLayout.setVisibility(GONE);
            mPawEdit.setEditText("");
            mAccountEdit.setEditText("");
        }
        mAccountView.setUserModelList(ParamUtil.getUserModelList()).build();
        setCancelVisibility();
    }

    private void setCancelVisibility() {
        // The cancel control is hidden whenever at least one saved account exists and shown only
        // when the list is empty.
        if (ParamUtil.getUserModelList().size() > 0) {
            mTitleView.getCancelLayout().setVisibility(GONE);
        }else{
            mTitleView.getCancelLayout().setVisibility(VISIBLE);
        }
    }

    /**
     * Set through setCallback; it may stay null, and every forwarding site checks for that.
     */
    private ALoginCallback mALoginCallback;

    public ALoginView setCallback(ALoginCallback mALoginCallback){
        this.mALoginCallback = mALoginCallback;
        return this;
    }

    /** 重置界面状态*/
    public void resetView(){
        // Closes both right-hand toggles, masks the password again even if it was left revealed,
        // hides the dropdown, and then refills the fields from the saved accounts.
        if(mAccountEdit != null)mAccountEdit.setRightIconSelected(false);
        if(mPawEdit != null){
            mPawEdit.setRightIconSelected(false);
            mPawEdit.getEditView().setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        if(mAccountDataLayout != null)mAccountDataLayout.setVisibility(GONE);
        obtainLastUserInfo();
    }

    public EditAndImgLayout getAccountEdit() {
        return mAccountEdit;
    }

    public AccountView getAccountView() {
        return mAccountView;
    }

    public EditAndImgLayout getPawEdit() {
        return mPawEdit;
    }
}
