/*
 * Builds a title bar as a vertical layout: a row with an optional back button on the left, a
 * centred title, and an optional customer-service link on the right, with a divider image beneath.
 * Callers set options through the chained setters and then call init(), which reads the fields to
 * create the child views. Setter calls made after init() do not change views already built. Sizes
 * left at -1 fall back to fractions of mDevicesWHPercent, where index 0 scales widths and index 1
 * scales heights. Taps are passed on through TitleCallback for the back button and
 * XiPuTitleClickCallBack for the title.
 */
package com.valtavo.msdk.custom.game.mr;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valtavo.msdk.callback.XiPuTitleClickCallBack;
import com.valtavo.msdk.custom.game.BaseLinearLayout;
import com.valtavo.msdk.custom.game.BaseSize;
import com.valtavo.msdk.custom.game.BaseTypeface;
import com.valtavo.msdk.custom.game.callback.TitleCallback;
import com.valtavo.msdk.model.ConfigModel;
import com.valtavo.msdk.util.ParamUtil;
import com.valtavo.msdk.util.XiPuUtil;

/**
 * 自定义标题栏
 */
public class MrTitleView extends BaseLinearLayout {

    //标题
    private String mTitle;
    //控件宽度
    private int mWidth = -1;
    //控件高度
    private int mHeight = -1;
    //距顶部距离
    private int mTopMargin = -1;
    //标题大小
    private int mTitleTextSize = -1;
    //客服大小
    private int mServiceTextSize = -1;
    //是否显示返回按键
    private boolean isShowCancel = true;
    //是否显示客服
    private boolean isShowService = true;
    //取消按键
    private RelativeLayout mCancelLayout;
    /**
     * Receives onCancel() when the back container is tapped. It is read at tap time, so it may be
     * set before or after init().
     */
    private TitleCallback mTitleCallback;
    /**
     * Only checked during init(). The title gets a click listener only if this is non-null at that
     * moment, and that listener then calls it without another null check.
     */
    private XiPuTitleClickCallBack mXiPuTitleClickCallBack;

    public MrTitleView(Context context) {
        super(context, BaseSize.MR);
    }

    public MrTitleView(Context context, AttributeSet attrs) {
        super(context, attrs, BaseSize.MR);
    }

    public MrTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr, BaseSize.MR);
    }

    @Override
    public LinearLayout init() {
        setOrientation(LinearLayout.VERTICAL);

        // -1 means unset and selects the proportional default. With mDevicesWHPercent of {1000,
        // 600}, an unset width gives 950 px and an unset height gives (int) 91.74 = 91 px.
        LayoutParams mTitleParams = new LayoutParams((mWidth == -1 ? (int) (mDevicesWHPercent[0] * 0.95) : mWidth), (mHeight == -1 ? (int) (mDevicesWHPercent[1] * 0.1529) : mHeight));
        // The top margin is applied only when it was set; otherwise the LayoutParams default of 0
        // stays.
        if(mTopMargin!=-1){
            mTitleParams.topMargin = mTopMargin;
        }
        setLayoutParams(mTitleParams);
        //标题整体布局
        RelativeLayout mTitleLayout = new RelativeLayout(mContext);
        // Height 0 with weight 1 makes this row take all the vertical space the bottom divider
        // leaves, so row plus divider fill the configured bar height.
        LayoutParams mTitleLayoutParams = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                0);
        mTitleLayoutParams.weight = 1;
        addView(mTitleLayout,mTitleLayoutParams);
        //左侧返回按键容器
        if (isShowCancel) {
            // mCancelLayout is created only here, so getCancelLayout() returns null when
            // isShowCancel was false or before init() has run.
            mCancelLayout = new RelativeLayout(mContext);
            mCancelLayout.setGravity(Gravity.CENTER);
            // The tappable container is 0.158 of the width, much wider than the 0.03-wide icon
            // centred inside it, so taps near the icon still register.
            RelativeLayout.LayoutParams cancelLayoutParams = new RelativeLayout.LayoutParams((int) (mDevicesWHPercent[0] * 0.158),
                    LayoutParams.MATCH_PARENT);
            mCancelLayout.setLayoutParams(cancelLayoutParams);
            //返回图标
            ImageView cancel = new ImageView(mContext);
            cancel.setBackgroundResource(XiPuUtil.selectFindRes(mContext, "mipmap", "xp_mr_icon_cancel"));
            RelativeLayout.LayoutParams cancelParams = new RelativeLayout.LayoutParams(
                    (int) (mDevicesWHPercent[0] * 0.03),
                    (int) (mDevicesWHPercent[1] * 0.056));
            cancelParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            mCancelLayout.addView(cancel, cancelParams);
            mTitleLayout.addView(mCancelLayout);
            mCancelLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The callback is looked up when tapped, so setTitleCallback() works even
                    // after init().
                    if (mTitleCallback != null) {
                        mTitleCallback.onCancel();
                    }
                }
            });
        }
        //主标题
        TextView title = new TextView(mContext);
        title.setText(mTitle);
        title.setIncludeFontPadding(false);
        // Size is in raw pixels; unset (-1) gives 0.047 of the width basis, e.g. 47 px for a basis
        // of 1000.
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTitleTextSize == -1 ? (int) (mDevicesWHPercent[0] * 0.047) : mTitleTextSize);
        title.setTextColor(Color.parseColor("#CC000000"));
        title.setTypeface(BaseTypeface.getMr_W(mContext));
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        titleParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        mTitleLayout.addView(title, titleParams);
        // The title is clickable only if a click callback was set before init().
        if (mXiPuTitleClickCallBack != null) {
            title.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                   mXiPuTitleClickCallBack.onClick(v);
                }
            });
        }
        final ConfigModel config = ParamUtil.getConfigModel();
        //右侧客服容器
        if (isShowService&& config != null && !TextUtils.isEmpty(config.getService_url())) {
            LinearLayout mTitleServiceLayout = new LinearLayout(mContext);
            mTitleServiceLayout.setOrientation(LinearLayout.HORIZONTAL);
            mTitleServiceLayout.setGravity(Gravity.CENTER);
            RelativeLayout.LayoutParams mTitleServiceLayoutParams = new RelativeLayout.LayoutParams(
                    (int) (mDevicesWHPercent[0] * 0.185),
                    LayoutParams.MATCH_PARENT);
            // Pinned to the right edge so it mirrors the back container on the left while the
            // title stays centred.
            mTitleServiceLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            mTitleLayout.addView(mTitleServiceLayout, mTitleServiceLayoutParams);
            //客服标题
            TextView mServiceContent = new TextView(mContext);
            mServiceContent.setIncludeFontPadding(false);
            mServiceContent.setText(mContext.getString(XiPuUtil.selectFindRes(mContext, "string", "xp_usercenter_service")));
            mServiceContent.
                    setTextSize(TypedValue.COMPLEX_UNIT_PX, mServiceTextSize == -1 ? (int) (mDevicesWHPercent[0] * 0.037) : mServiceTextSize);
            mServiceContent.setTextColor(Color.parseColor("#9d572a"));
            mServiceContent.setTypeface(BaseTypeface.getMr_W(mContext));
            mTitleServiceLayout.addView(mServiceContent);
            mTitleServiceLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the service URL from the config captured at init() with ACTION_VIEW,
                    // started from XiPuUtil.mActivity rather than mContext.
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    Uri content_url = Uri.parse(config.getService_url());
                    intent.setData(content_url);
                    XiPuUtil.mActivity.startActivity(intent);
                }
            });
        }

        //底部线
        ImageView mTitleBottomLine = new ImageView(mContext);
        mTitleBottomLine.setBackgroundResource(XiPuUtil.selectFindRes(mContext, "mipmap", "xp_mr_bg_line"));
        // Added after the weighted row, so the divider sits at the bottom, 0.012 of the height
        // basis tall.
        LayoutParams mTitleBottomLineParams = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                (int) (mDevicesWHPercent[1] * 0.012)
        );
        addView(mTitleBottomLine, mTitleBottomLineParams);
        // Returns itself so the built bar can be passed straight to addView().
        return this;
    }

    public MrTitleView setTitle(String mTitle) {
        this.mTitle = mTitle;
        return this;
    }

    public MrTitleView setWidth(int mWidth) {
        this.mWidth = mWidth;
        return this;
    }

    public MrTitleView setHeight(int mHeight) {
        this.mHeight = mHeight;
        return this;
    }


    public MrTitleView setShowCancel(boolean showCancel) {
        isShowCancel = showCancel;
        return this;
    }

    public MrTitleView setShowService(boolean showService) {
        isShowService = showService;
        return this;
    }

    public MrTitleView setTopMargin(int mTopMargin) {
        this.mTopMargin = mTopMargin;
        return this;
    }

    public MrTitleView setTitleTextSize(int mTitleTextSize) {
        this.mTitleTextSize = mTitleTextSize;
        return this;
    }

    public MrTitleView setServiceTextSize(int mServiceTextSize) {
        this.mServiceTextSize = mServiceTextSize;
        return this;
    }

    public MrTitleView setTitleCallback(TitleCallback mTitleCallback) {
        this.mTitleCallback = mTitleCallback;
        return this;
    }

    public MrTitleView setXiPuTitleClickCallBack(XiPuTitleClickCallBack mXiPuTitleClickCallBack) {
        this.mXiPuTitleClickCallBack = mXiPuTitleClickCallBack;
        return this;
    }

    /**
     * Null unless init() ran with the back button shown.
     */
    public RelativeLayout getCancelLayout() {
        return mCancelLayout;
    }
}
