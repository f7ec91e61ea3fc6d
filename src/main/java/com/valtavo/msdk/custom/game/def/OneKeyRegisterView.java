/*
 * Builds a one-tap registration panel entirely in code. It has a top strip, a title bar with a
 * cancel action, account and password fields, an agreement row with a toggleable checkbox and two
 * links, and a register button. init() sizes every child as a fraction of the inherited
 * mDevicesWHPercent pair (index 0 is the width, index 1 the height), wires the click handlers, and
 * then calls initAcc() so that NetworkUtil can fill both fields with a generated account. User
 * actions leave only through the OneKeyRegisterCallback stored by setCallback; each handler
 * null-checks it, so actions taken before a callback is set are dropped. resetView() fetches a
 * fresh account and clears the agreement tick.
 */
package com.valtavo.msdk.custom.game.def;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valtavo.msdk.callback.XiPuRandomAccountCallback;
import com.valtavo.msdk.callback.XiPuTitleViewCallBack;
import com.valtavo.msdk.custom.game.BaseLinearLayout;
import com.valtavo.msdk.custom.game.BaseSize;
import com.valtavo.msdk.custom.game.callback.OneKeyRegisterCallback;
import com.valtavo.msdk.custom.view.EditAndImgLayout;
import com.valtavo.msdk.custom.view.ElevationButton;
import com.valtavo.msdk.custom.view.TitleView;
import com.valtavo.msdk.util.NetworkUtil;
import com.valtavo.msdk.util.ParamUtil;
import com.valtavo.msdk.util.XiPuUtil;
import com.valtavo.startobj.util.toast.SOToastUtil;

/**
 * Every constructor hands BaseSize.XP to the base class. The view fields below are assigned only
 * inside init(), so they stay null until it has run.
 */
public class OneKeyRegisterView extends BaseLinearLayout {

    private EditAndImgLayout mAccountEdit;
    private EditAndImgLayout mPawEdit;
    private ElevationButton mRegister;
    private ImageView mChooseRuleImg;
    /**
     * Set through setCallback() and read lazily inside each click handler, so a callback set after
     * init() still receives events.
     */
    private OneKeyRegisterCallback mOneKeyRegisterCallback;
    private TextView mRuleClickContent;
    private TextView mRulePolicyClickContent;

    public OneKeyRegisterView(Context context) {
        super(context, BaseSize.XP);
    }

    public OneKeyRegisterView(Context context, AttributeSet attrs) {
        super(context, attrs, BaseSize.XP);
    }

    public OneKeyRegisterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr, BaseSize.XP);
    }


    @Override
    public LinearLayout init() {
        setGravity(Gravity.CENTER_HORIZONTAL);
        setBackgroundResource(XiPuUtil.selectFindRes(mContext, "drawable", "xp_round_bg_white"));
        setOrientation(VERTICAL);
        {
            // These are RelativeLayout params centred in the parent, so the panel only centres
            // itself when it is placed in a RelativeLayout. It is sized to the full width and
            // height pair.
            RelativeLayout.LayoutParams mCenterLayoutParams = new RelativeLayout.LayoutParams(mDevicesWHPercent[0], mDevicesWHPercent[1]);
            mCenterLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            setLayoutParams(mCenterLayoutParams);
        }

        View mTopView = new View(mContext);
        mTopView.setBackgroundResource(XiPuUtil.selectFindRes(mContext, "drawable", "xp_bg_login_top_view"));
        // The decorative top strip is 4% of the panel height; for example, a height of 500 gives
        // int(20.0) = 20 px.
        LinearLayout.LayoutParams mTopViewParams = new LinearLayout.LayoutParams(mDevicesWHPercent[0], (int) (mDevicesWHPercent[1] * 0.04));
        addView(mTopView, mTopViewParams);

        addView(new TitleView(mContext)
                .setShowCancel(true)
                .setTitle(mContext.getString(XiPuUtil.selectFindRes(mContext, "string", "xp_register_onekey")))
                .setLayoutWidth(mDevicesWHPercent[0])
                .setLayoutHeight(mDevicesWHPercent[1])
                .setTitleViewListener(new XiPuTitleViewCallBack() {
                    @Override
                    public void onCancel() {
                        if (mOneKeyRegisterCallback != null) {
                            mOneKeyRegisterCallback.onCancel();
                        }
                    }
                })
                .build());

        // Both input rows are 83% of the panel width and 14% of its height, truncated by the int
        // cast. A 600x500 panel gives 498x70 px. The same width is reused for the divider lines
        // and the rule row so they all line up.
        int editLayoutWidth = (int) (mDevicesWHPercent[0] * 0.83);
        int editLayoutHeight = (int) (mDevicesWHPercent[1] * 0.14);
        mAccountEdit = new EditAndImgLayout(mContext);
        LinearLayout.LayoutParams mAccountEditParams = new LinearLayout.LayoutParams(editLayoutWidth, editLayoutHeight);
        // Only the account field gets a top margin (5% of height). The password field sits
        // directly under the account divider.
        mAccountEditParams.topMargin = (int) (mDevicesWHPercent[1] * 0.05);
        mAccountEdit
                .setHeight(editLayoutHeight)
                .setLayoutWidth(mDevicesWHPercent[0])
                .setIcon(XiPuUtil.selectFindRes(mContext, "mipmap", "xp_icon_user"))
                .setHint(mContext.getString(XiPuUtil.selectFindRes(mContext, "string", "xp_tip_register_username_empty")))
                .build();
        addView(mAccountEdit, mAccountEditParams);

        View mAccountBottomLine = new View(mContext);
        mAccountBottomLine.setBackgroundColor(Color.parseColor("#e3e3e3"));
        // Draws a 1 px grey separator under the account field, as wide as the field.
        RelativeLayout.LayoutParams mAccountBottomLineParams = new RelativeLayout.LayoutParams(editLayoutWidth, 1);
        addView(mAccountBottomLine, mAccountBottomLineParams);

        mPawEdit = new EditAndImgLayout(mContext);
        LinearLayout.LayoutParams mPawEditParams = new LinearLayout.LayoutParams(editLayoutWidth, editLayoutHeight);
        mPawEdit
                .setHeight(editLayoutHeight)
                .setLayoutWidth(mDevicesWHPercent[0])
                .setIcon(XiPuUtil.selectFindRes(mContext, "mipmap", "xp_icon_paw"))
                .setHint(mContext.getString(XiPuUtil.selectFindRes(mContext, "string", "xp_hint_password")))
                .build();
        addView(mPawEdit, mPawEditParams);

        View mPawBottomLine = new View(mContext);
        mPawBottomLine.setBackgroundColor(Color.parseColor("#e3e3e3"));
        // Draws the matching 1 px separator under the password field.
        RelativeLayout.LayoutParams mPawBottomLineParams = new RelativeLayout.LayoutParams(editLayoutWidth, 1);
        addView(mPawBottomLine, mPawBottomLineParams);

        LinearLayout mRuleLayout = new LinearLayout(mContext);
        mRuleLayout.setGravity(Gravity.CENTER_VERTICAL);
        mRuleLayout.setOrientation(HORIZONTAL);
        // The rule row spans the field width and wraps its height. The equal 5% top and bottom
        // margins space it between the password divider and the button.
        LinearLayout.LayoutParams mRuleLayoutParams = new LinearLayout.LayoutParams(editLayoutWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
        mRuleLayoutParams.topMargin = (int) (mDevicesWHPercent[1] * 0.05);
        mRuleLayoutParams.bottomMargin = (int) (mDevicesWHPercent[1] * 0.05);
        addView(mRuleLayout, mRuleLayoutParams);

        mChooseRuleImg = new ImageView(mContext);
        mChooseRuleImg.setBackgroundResource(XiPuUtil.selectFindRes(mContext, "drawable", "xp_selector_rule"));
        LinearLayout.LayoutParams mChooseRuleImgParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The checkbox's side margins are taken from the panel height, not its width; at height
        // 500 each margin is 9 px.
        mChooseRuleImgParams.leftMargin = (int) (mDevicesWHPercent[1] * 0.018);
        mChooseRuleImgParams.rightMargin = (int) (mDevicesWHPercent[1] * 0.018);
        mRuleLayout.addView(mChooseRuleImg, mChooseRuleImgParams);
        mChooseRuleImg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // v is the checkbox itself, so this flips its selected state. The xp_selector_rule
                // background shows that state, and the register handler later reads it as the
                // agreement flag.
                mChooseRuleImg.setSelected(!v.isSelected());
            }
        });

        TextView mRuleContent = new TextView(mContext);
        mRuleContent.setIncludeFontPadding(false);
        mRuleContent.setText(mContext.getString(XiPuUtil.selectFindRes(mContext, "string", "xp_protocol1")) + " ");
        // Text size is in raw pixels at 3.6% of the panel width; a width of 600 gives int(21.6) =
        // 21 px. The same size is repeated for every text in the row.
        mRuleContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mDevicesWHPercent[0] * 0.036));
        mRuleContent.setTextColor(Color.parseColor("#666666"));
        mRuleLayout.addView(mRuleContent);
        mRuleContent.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the plain lead-in text toggles the same checkbox, giving a larger tap
                // target.
                mChooseRuleImg.setSelected(!mChooseRuleImg.isSelected());
            }
        });

        mRuleClickContent = new TextView(mContext);
        mRuleClickContent.setIncludeFontPadding(false);
        mRuleClickContent.setText(mContext.getString(XiPuUtil.selectFindRes(mContext, "string", "xp_protocol2")));
        mRuleClickContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mDevicesWHPercent[0] * 0.036));
        mRuleClickContent.setTextColor(Color.parseColor("#df3435"));
        mRuleLayout.addView(mRuleClickContent);
        mRuleClickContent.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The link's own label is passed as the title, and the agreement content comes
                // from ParamUtil's config model at click time rather than at build time.
                if (mOneKeyRegisterCallback != null) {
                    mOneKeyRegisterCallback.onShowRule(mContext.getString(XiPuUtil.selectFindRes(mContext, "string", "xp_protocol2")), ParamUtil.getConfigModel().getAgreement());
                }
            }
        });

        TextView mRulePolicyContent = new TextView(mContext);
        mRulePolicyContent.setIncludeFontPadding(false);
        // Spaces are padded on both sides of the connector word so it does not run into the two
        // links.
        mRulePolicyContent.setText(" " + mContext.getString(XiPuUtil.selectFindRes(mContext, "string", "xp_rule_and")) + " ");
        mRulePolicyContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mDevicesWHPercent[0] * 0.036));
        mRulePolicyContent.setTextColor(Color.parseColor("#666666"));
        mRuleLayout.addView(mRulePolicyContent);

        mRulePolicyClickContent = new TextView(mContext);
        mRulePolicyClickContent.setIncludeFontPadding(false);
        mRulePolicyClickContent.setText(mContext.getString(XiPuUtil.selectFindRes(mContext, "string", "xp_policy")));
        mRulePolicyClickContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mDevicesWHPercent[0] * 0.036));
        mRulePolicyClickContent.setTextColor(Color.parseColor("#df3435"));
        mRuleLayout.addView(mRulePolicyClickContent);
        mRulePolicyClickContent.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOneKeyRegisterCallback != null) {
                    // Mirrors the agreement link but passes the policy content from the config
                    // model.
                    mOneKeyRegisterCallback.onShowRule(mContext.getString(XiPuUtil.selectFindRes(mContext, "string", "xp_policy")), ParamUtil.getConfigModel().getPolicy());
                }
            }
        });

        mRegister = new ElevationButton(mContext);
        mRegister
                .setLayoutWidth(mDevicesWHPercent[0])
                .setLayoutHeight(mDevicesWHPercent[1])
                .setText(mContext.getString(XiPuUtil.selectFindRes(mContext, "string", "xp_register_now")))
                .build();
        // The button fills the row width and is 18% of the panel height, with a 4% top margin.
        LinearLayout.LayoutParams mRegisterParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (mDevicesWHPercent[1] * 0.18));
        mRegisterParams.topMargin = (int) (mDevicesWHPercent[1] * 0.04);

        addView(mRegister, mRegisterParams);
        mRegister.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Registration is blocked until the agreement checkbox is selected. A short toast
                // explains the block, and the callback is not invoked.
                if (!mChooseRuleImg.isSelected()) {
                    SOToastUtil.showShort(mContext.getString(XiPuUtil.selectFindRes(mContext, "string", "xp_tip_agree_protocol")));
                    return;
                }
                if (mOneKeyRegisterCallback != null) {
                    // Passes the clicked view and the current text of both fields as they stand,
                    // including text the user edited after it was prefilled.
                    mOneKeyRegisterCallback.onRegister(v, mAccountEdit.getEditText(), mPawEdit.getEditText());
                }
            }
        });
        // initAcc() runs last because its callbacks write into mAccountEdit and mPawEdit, which
        // must already exist.
        initAcc();
        return this;
    }

    private void initAcc() {
        // Uses XiPuUtil.mActivity rather than this view's mContext for the request. Results arrive
        // through the callback below, so the fields may briefly appear empty.
        NetworkUtil.getInstance().createRandomAccount(XiPuUtil.mActivity, new XiPuRandomAccountCallback() {
            @Override
            public void onSuccess(String userName, String password) {
                mAccountEdit.setEditText(userName);
                mPawEdit.setEditText(password);
                // Focus moves to the password field once both values are shown.
                mPawEdit.requestFocus();
            }

            @Override
            public void onFailed(String msg) {
                // On failure both fields are emptied and the error message is ignored, leaving the
                // user to type an account by hand.
                mPawEdit.setEditText("");
                mAccountEdit.setEditText("");
            }
        });
    }

    /**
     * Returns this so the call can be chained after construction.
     */
    public OneKeyRegisterView setCallback(OneKeyRegisterCallback oneKeyRegisterCallback) {
        this.mOneKeyRegisterCallback = oneKeyRegisterCallback;
        return this;
    }

    /**
     * Requests a new random account, which overwrites both fields on success or clears them on
     * failure. It then unticks the agreement so the user must accept it again; the null check
     * covers the case where init() has not yet built the checkbox.
     */
    public void resetView() {
        initAcc();
        if (mChooseRuleImg != null) {
            mChooseRuleImg.setSelected(false);
        }
    }
}
