/*
 * Builds a header made of a title strip, with a background image and styled text, and below it an
 * optional menu row. The menu row holds a back control on the left and a contact-service control
 * on the right. Sizes come from fractions of mDevicesWHPercent unless a setter supplied a value,
 * with -1 meaning "use the default". Setters only store state that init() reads, so they must run
 * before it; the title click listener in particular is attached only if its callback is set by
 * then. The back control reports to TitleCallback, while the service control opens the configured
 * service URL itself.
 */
package com.valtavo.msdk.custom.game.cq;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.valtavo.msdk.callback.XiPuTitleClickCallBack;
import com.valtavo.msdk.custom.game.BaseLinearLayout;
import com.valtavo.msdk.custom.game.BaseSize;
import com.valtavo.msdk.custom.game.BaseTypeface;
import com.valtavo.msdk.custom.game.callback.TitleCallback;
import com.valtavo.msdk.custom.view.XiPuTextView;
import com.valtavo.msdk.util.ParamUtil;
import com.valtavo.msdk.util.XiPuUtil;

public class CqTitleView extends BaseLinearLayout {

    /**
     * Defaults to the empty string so the title text is never built from null unless setTitle
     * passes one.
     */
    private String mTitle = "";
    private boolean mIsShowMenu = true;
    private boolean mIsShowCancel = true;
    private boolean mIsShowService = true;

    /**
     * -1 is the sentinel checked in init(). Any other value, including 0, is used as a pixel size
     * as it is.
     */
    private int mWidth = -1;
    private int mHeight = -1;
    private int mMenuHeight = -1;
    private int mMenuWidth = -1;

    private TitleCallback mTitleCallback;
    private ImageView mCancel;
    private LinearLayout mLeftLayout;
    private XiPuTitleClickCallBack mXiPuTitleClickCallBack;

    public CqTitleView(Context mContext) {
        super(mContext, BaseSize.CQ);
    }

    public CqTitleView(Context context, AttributeSet attrs) {
        super(context, attrs, BaseSize.CQ);
    }

    public CqTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr, BaseSize.CQ);
    }


    public CqTitleView setTitle(String mTitle) {
        this.mTitle = mTitle;
        return this;
    }

    public CqTitleView setShowMenu(boolean mIsShowMenu) {
        this.mIsShowMenu = mIsShowMenu;
        return this;
    }


    public CqTitleView setShowCancel(boolean mIsShowCancel) {
        this.mIsShowCancel = mIsShowCancel;
        return this;
    }

    public CqTitleView setMenuHeight(int mMenuHeight) {
        this.mMenuHeight = mMenuHeight;
        return this;
    }

    public CqTitleView setMenuWidth(int mMenuWidth) {
        this.mMenuWidth = mMenuWidth;
        return this;
    }

    @Override
    public LinearLayout init() {
        this.setOrientation(LinearLayout.VERTICAL);
        this.setGravity(Gravity.CENTER_HORIZONTAL);
        // The header spans the full width metric and grows to fit the title strip plus, when
        // shown, the menu row stacked beneath it.
        LayoutParams mLayoutParams = new LayoutParams(mDevicesWHPercent[0], LayoutParams.WRAP_CONTENT);
        this.setLayoutParams(mLayoutParams);
        RelativeLayout mTitleLayout = new RelativeLayout(mContext);
        mTitleLayout.setGravity(Gravity.CENTER);
        mTitleLayout.setBackgroundResource(XiPuUtil.selectFindRes(mContext, "mipmap", "xp_cq_bg_title"));
        // With no explicit size and a 1000 by 600 metric, the strip is 380 by 67 px (0.113 × 600 =
        // 67.8, truncated by the int cast).
        LayoutParams mTitleParams = new LayoutParams(mWidth == -1 ? (int) (mDevicesWHPercent[0] * 0.38) : mWidth, mHeight == -1 ? (int) (mDevicesWHPercent[1] * 0.113) : mHeight);

        XiPuTextView mTitleView = new XiPuTextView(mContext)
                .setIsNoSpacing(true)
                .setIsOpenGradual(true)
                .setIsOpenStroke(true)
                .setXiPuTextSize((int) (mDevicesWHPercent[0] * 0.036))
                .setStrokeWidth(6)
                .setXiPuTypeface(BaseTypeface.getCq_T(mContext))
                .setXiPuText(mTitle)
                .build();

        mTitleLayout.addView(mTitleView);
        this.addView(mTitleLayout, mTitleParams);

        // The null check happens once, here, so a title click callback set after init() is never
        // wired up. The menu callbacks, by contrast, are checked on each click.
        if (mXiPuTitleClickCallBack != null) {
            mTitleLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mXiPuTitleClickCallBack.onClick(v);
                }
            });
        }

        if (mIsShowMenu) {
            RelativeLayout mTitleMenu = new RelativeLayout(mContext);


            // The default menu size for a 1000 by 600 metric is 650 by 72 px. setMenuWidth and
            // setMenuHeight each override one side independently.
            LayoutParams mTitleMenuParams = new LayoutParams(mMenuWidth == -1 ? (int) (mDevicesWHPercent[0] * 0.65) : mMenuWidth, mMenuHeight == -1 ? (int) (mDevicesWHPercent[1] * 0.12) : mMenuHeight);

            // mLeftLayout and mCancel are only assigned inside this branch. Their getters
            // therefore return null before init() has run, or when the menu or the back control is
            // hidden.
            if (mIsShowCancel) {
                mLeftLayout = new LinearLayout(mContext);
                mLeftLayout.setGravity(Gravity.CENTER_VERTICAL);

                // The left block takes 0.17 of the width metric and the full menu height, with its
                // icon and label centered vertically.
                RelativeLayout.LayoutParams mLeftLayoutParams = new RelativeLayout.LayoutParams((int) (mDevicesWHPercent[0] * 0.17), RelativeLayout.LayoutParams.MATCH_PARENT);
                mLeftLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                mTitleMenu.addView(mLeftLayout, mLeftLayoutParams);


                mCancel = new ImageView(mContext);
                mCancel.setImageResource(XiPuUtil.selectFindRes(mContext, "mipmap", "xp_cq_icon_cancel"));
                RelativeLayout.LayoutParams mCancelParams = new RelativeLayout.LayoutParams((int) (mDevicesWHPercent[0] * 0.04), (int) (mDevicesWHPercent[1] * 0.0516));
                mLeftLayout.addView(mCancel, mCancelParams);

                XiPuTextView mCancelText = new XiPuTextView(mContext)
                        .setIsNoSpacing(true)
                        .setIsOpenGradual(true)
                        .setIsOpenStroke(true)
                        .setXiPuTextSize((int) (mDevicesWHPercent[0] * 0.03))
                        .setStrokeWidth(6)
                        .setXiPuTypeface(BaseTypeface.getCq_H(mContext))
                        .setXiPuText(mContext.getString(XiPuUtil.selectFindRes(mContext, "string", "xp_back")))
                        .build();

                mLeftLayout.addView(mCancelText);

                // The listener is on the whole block, so tapping the icon, the label or the space
                // around them all trigger onCancel.
                mLeftLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mTitleCallback != null) {
                            mTitleCallback.onCancel();
                        }
                    }
                });
            }

            if (mIsShowService) {
                LinearLayout mRightLayout = new LinearLayout(mContext);
                // ALIGN_PARENT_RIGHT pins this block to the menu's right edge, and the gravity
                // pushes the service label to its right side, mirroring the back control on the
                // left.
                mRightLayout.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
                RelativeLayout.LayoutParams mRightLayoutParams = new RelativeLayout.LayoutParams((int) (mDevicesWHPercent[0] * 0.17), RelativeLayout.LayoutParams.MATCH_PARENT);
                mRightLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                mRightLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                mTitleMenu.addView(mRightLayout, mRightLayoutParams);
                XiPuTextView mService = new XiPuTextView(mContext)
                        .setIsNoSpacing(true)
                        .setIsOpenGradual(true)
                        .setIsOpenStroke(true)
                        .setXiPuTextSize((int) (mDevicesWHPercent[0] * 0.032))
                        .setStrokeWidth(6)
                        .setXiPuTypeface(BaseTypeface.getCq_H(mContext))
                        .setXiPuText(mContext.getString(XiPuUtil.selectFindRes(mContext, "string", "xp_connect_service")))
                        .build();
                RelativeLayout.LayoutParams mServiceParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                mServiceParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                mServiceParams.addRule(RelativeLayout.CENTER_VERTICAL);
                mRightLayout.addView(mService, mServiceParams);

                mRightLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Nothing happens unless the config model exists and carries a non-empty
                        // service URL. When it does, a VIEW intent with that URL is started from
                        // XiPuUtil.mActivity, which must be set by then.
                        if (ParamUtil.getConfigModel() != null && !TextUtils.isEmpty(ParamUtil.getConfigModel().getService_url())) {
                            Intent intent = new Intent();
                            intent.setAction("android.intent.action.VIEW");
                            Uri content_url = Uri.parse(ParamUtil.getConfigModel().getService_url());
                            intent.setData(content_url);
                            XiPuUtil.mActivity.startActivity(intent);
                        }
                    }
                });
            }

            // Added after the title strip so the vertical layout places the menu below it.
            this.addView(mTitleMenu, mTitleMenuParams);
        }


        return this;
    }

    public CqTitleView setWidth(int width) {
        this.mWidth = width;
        return this;
    }

    public CqTitleView setHeight(int height) {
        this.mHeight = height;
        return this;
    }

    public CqTitleView setIsShowService(boolean isShowService) {
        this.mIsShowService = isShowService;
        return this;
    }

    /**
     * Stored only; the back control reads it on each click, so it may be set before or after
     * init().
     */
    public CqTitleView setCallback(TitleCallback titleCallback) {
        this.mTitleCallback = titleCallback;
        return this;
    }

    /**
     * Must be set before init(), which is the only place this callback is checked and attached.
     */
    public CqTitleView setXiPuTitleClickCallBack(XiPuTitleClickCallBack mXiPuTitleClickCallBack) {
        this.mXiPuTitleClickCallBack = mXiPuTitleClickCallBack;
        return this;
    }

    /**
     * Returns the back icon for callers to adjust. It is null until init() builds it with both the
     * menu and the back control shown.
     */
    public ImageView getCancel() {
        return mCancel;
    }

    public LinearLayout getLeftLayout() {
        return mLeftLayout;
    }
}
