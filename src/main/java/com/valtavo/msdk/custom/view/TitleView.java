/*
 * Builds a title bar from settings stored by chained setters, each of which returns this view.
 * Calling build clears the children and lays out four parts: an optional cancel area on the left,
 * a centred title, an optional service link on the right and a one-pixel bottom divider. All
 * sizes, margins and text sizes are fractions of the layout width and height, so those must be set
 * before build. The service link and the divider depend on the global config being present.
 */
package com.valtavo.msdk.custom.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valtavo.msdk.callback.XiPuTitleClickCallBack;
import com.valtavo.msdk.callback.XiPuTitleViewCallBack;
import com.valtavo.msdk.model.ConfigModel;
import com.valtavo.msdk.util.ParamUtil;
import com.valtavo.msdk.util.XiPuUtil;
import com.valtavo.startobj.util.device.SODensityUtil;
import com.valtavo.startobj.util.log.SOLogUtil;

/**
 * title
 *
 */
public class TitleView extends RelativeLayout {

    private static final String TAG = TitleView.class.getName();
    /**
     * Both the cancel area and the service link are shown unless turned off before build.
     */
    private boolean isShowCancel = true;
    private boolean isShowService = true;
    private String mTitle;

    private XiPuTitleViewCallBack mXiPuTitleViewCallBack;
    private Context mContext;
    private XiPuTitleClickCallBack mXiPuTitleClickCallBack;
    private RelativeLayout mCancelLayout;
    /**
     * Width and height in pixels that every size and margin in the bar is scaled from; both
     * default to 0, so they must be set before build.
     */
    private int mLayoutHeight;
    private int mLayoutWidth;

    public TitleView(Context context) {
        super(context);
        mContext = context;
    }

    public TitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public TitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
    }

    public TitleView setShowCancel(boolean isShowcancel) {
        this.isShowCancel = isShowcancel;
        return this;
    }

    public TitleView setShowService(boolean isShowService) {
        this.isShowService = isShowService;
        return this;
    }

    public TitleView setLayoutWidth(int layoutWidth) {
        this.mLayoutWidth = layoutWidth;
        return this;
    }

    public TitleView setLayoutHeight(int layoutHeight) {
        this.mLayoutHeight = layoutHeight;
        return this;
    }

    public TitleView setTitle(String mTitle) {
        this.mTitle = mTitle;
        return this;
    }

    public TitleView setTitleViewListener(XiPuTitleViewCallBack xiPuTitleViewCallBack) {
        this.mXiPuTitleViewCallBack = xiPuTitleViewCallBack;
        return this;
    }

    public TitleView setTitleClickListener(XiPuTitleClickCallBack xiPuTitleClickCallBack) {
        this.mXiPuTitleClickCallBack = xiPuTitleClickCallBack;
        return this;
    }

    /**
     * Clears earlier children first, so build can run again after settings change without
     * duplicating views.
     */
    public TitleView build() {
        removeAllViews();
        init();
        return this;
    }

    private void init() {
        // The bar is full width and 18.6% of the given height; a 1000 by 500 layout gives a 1000
        // by 93 bar, 59 px side margins on the cancel icon and a 45 px title.
        RelativeLayout.LayoutParams mTitleParams = new LayoutParams(mLayoutWidth, (int) (mLayoutHeight * 0.186));
        setLayoutParams(mTitleParams);
        if (isShowCancel) {
            // Has no alignment rule, so it sits at the bar's left edge and fills its height, which
            // makes the whole left strip clickable rather than just the icon.
            mCancelLayout = new RelativeLayout(mContext);
            RelativeLayout.LayoutParams cancelLayoutParams = new LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            mCancelLayout.setLayoutParams(cancelLayoutParams);


            ImageView cancel = new ImageView(mContext);
            cancel.setBackgroundResource(XiPuUtil.selectFindRes(mContext, "mipmap", "xp_icon_arrow_cancel"));
            RelativeLayout.LayoutParams cancelParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            cancelParams.leftMargin = (int) (mLayoutWidth * 0.059);
            cancelParams.rightMargin = (int) (mLayoutWidth * 0.059);
            cancelParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            cancel.setLayoutParams(cancelParams);
            mCancelLayout.addView(cancel);
            addView(mCancelLayout);
            // The callback is read at click time, so a listener set after build still takes
            // effect.
            mCancelLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mXiPuTitleViewCallBack != null) {
                        mXiPuTitleViewCallBack.onCancel();
                    }
                }
            });
        }
        TextView title = new TextView(mContext);
        title.setText(mTitle);
        title.setIncludeFontPadding(false);
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mLayoutWidth * 0.045));
        title.setTextColor(Color.parseColor("#666666"));
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        addView(title, titleParams);
        // The title listener is attached only if a click callback exists when build runs; setting
        // one later needs another build.
        if (mXiPuTitleClickCallBack != null) {
            title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mXiPuTitleClickCallBack.onClick(v);
                }
            });
        }

        // Without a config the method returns here, so neither the service link nor the bottom
        // divider is added.
        if (ParamUtil.getConfigModel() == null) {
            SOLogUtil.d(TAG, "configModel is null");
            return;
        }
        final ConfigModel configModel = ParamUtil.getConfigModel();
        if (isShowService && configModel != null) {
            // The service link appears only when it is enabled and the config has a non-empty
            // service URL; it is right aligned with a margin of 8% of the width, 80 px for a 1000
            // px bar.
            if (!TextUtils.isEmpty(configModel.getService_url())) {
                LinearLayout mTitleServiceLayout = new LinearLayout(mContext);
                mTitleServiceLayout.setOrientation(LinearLayout.HORIZONTAL);
                mTitleServiceLayout.setGravity(Gravity.CENTER);
                LayoutParams mTitleServiceLayoutParams = new LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                mTitleServiceLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                mTitleServiceLayoutParams.rightMargin = (int) (mLayoutWidth * 0.08);
                addView(mTitleServiceLayout, mTitleServiceLayoutParams);

                ImageView mServiceImg = new ImageView(mContext);
                mServiceImg.setBackgroundResource(XiPuUtil.selectFindRes(mContext, "mipmap", "xp_icon_user_service"));
                LinearLayout.LayoutParams mServiceImgParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                mServiceImgParams.rightMargin = SODensityUtil.fromPxWidth(mContext, 4);
                mTitleServiceLayout.addView(mServiceImg, mServiceImgParams);

                TextView mServiceContent = new TextView(mContext);
                mServiceContent.setIncludeFontPadding(false);
                mServiceContent.setText(mContext.getString(
                        XiPuUtil.selectFindRes(mContext, "string", "xp_usercenter_service")));
                mServiceContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mLayoutWidth * 0.042));
                mServiceContent.setTextColor(Color.parseColor("#666666"));
                mTitleServiceLayout.addView(mServiceContent);
                mTitleServiceLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reads the service URL from the captured config at click time and opens
                        // it with an ACTION_VIEW intent started from XiPuUtil.mActivity.
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        Uri content_url = Uri.parse(configModel.getService_url());
                        intent.setData(content_url);
                        XiPuUtil.mActivity.startActivity(intent);
                    }
                });
            }
        }
        View mTitleBottomLine = new View(mContext);
        mTitleBottomLine.setBackgroundColor(Color.parseColor("#e3e3e3"));
        // A one-pixel line across the full layout width, pinned to the bottom of the bar.
        LayoutParams mTitleBottomLineParams = new LayoutParams(mLayoutWidth, 1);
        mTitleBottomLineParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        addView(mTitleBottomLine, mTitleBottomLineParams);
    }

    /**
     * Returns null if no build has shown the cancel area; a later build with cancel hidden does
     * not clear this field, so it can return a view from an earlier build.
     */
    public RelativeLayout getCancelLayout() {
        return mCancelLayout;
    }
}
