/*
 * Builds a title bar as a relative layout: an optional cancel icon at the left, a centred title
 * label, and an optional service link on the right that opens the configured service URL. Sizes,
 * top margin and text sizes are stored by chained setters, with -1 meaning use the default
 * fraction of mDevicesWHPercent, and init reads them once, so every setter must run before init.
 * The cancel click reads mTitleCallback at click time, while the title click listener is attached
 * only if mXiPuTitleClickCallBack is already set when init runs.
 */
package com.valtavo.msdk.custom.game.qg;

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
import com.valtavo.msdk.custom.game.BaseRelativeLayout;
import com.valtavo.msdk.custom.game.BaseSize;
import com.valtavo.msdk.custom.game.BaseTypeface;
import com.valtavo.msdk.custom.game.callback.TitleCallback;
import com.valtavo.msdk.model.ConfigModel;
import com.valtavo.msdk.util.ParamUtil;
import com.valtavo.msdk.util.XiPuUtil;

public class QgTitleView extends BaseRelativeLayout {

    /**
     * -1 is the unset marker for these size fields; any other value, including 0, replaces the
     * default.
     */
    private int mWidth = -1;
    private int mHeight = -1;

    private int mTopMargin = -1;

    private int mTitleTextSize = -1;

    private int mServiceTextSize = -1;

    private String mTitle;

    private boolean isShowCancel = true;

    private RelativeLayout mCancelLayout;

    private boolean isShowService = true;

    public QgTitleView(Context context) {
        super(context, BaseSize.QG);
    }

    public QgTitleView(Context context, AttributeSet attrs) {
        super(context, attrs, BaseSize.QG);
    }

    public QgTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr, BaseSize.QG);
    }

    public QgTitleView setTitle(String mTitle) {
        this.mTitle = mTitle;
        return this;
    }

    @Override
    public RelativeLayout init() {
        // LinearLayout params are set on the view itself, so a LinearLayout parent that adds it
        // without params keeps this size and margin; with entry 0 at 1000 and entry 1 at 600, the
        // defaults give 617 by 45 px.
        LinearLayout.LayoutParams mTitleParams = new LinearLayout.LayoutParams(mWidth==-1?(int)(mDevicesWHPercent[0] * 0.6178):mWidth, mHeight==-1?(int)(mDevicesWHPercent[1] * 0.075):mHeight);
        // A top margin of 0 is kept as given, which QgTipsView relies on; only -1 falls back to
        // 0.169 of entry 1 (101 px when entry 1 is 600).
        if(mTopMargin != -1){
            mTitleParams.topMargin = mTopMargin;
        }else{
            mTitleParams.topMargin = (int) (mDevicesWHPercent[1] * 0.169);
        }
        this.setLayoutParams(mTitleParams);

        if (isShowCancel) {
            // The clickable area is a full-height container wider than the square icon inside it,
            // both sized from entry 0, so taps near the icon still count; with no alignment rule
            // it sits at the left.
            mCancelLayout = new RelativeLayout(mContext);
            mCancelLayout.setGravity(Gravity.CENTER);
            RelativeLayout.LayoutParams cancelLayoutParams = new RelativeLayout.LayoutParams((int) (mDevicesWHPercent[0] * 0.0697), ViewGroup.LayoutParams.MATCH_PARENT);
            mCancelLayout.setLayoutParams(cancelLayoutParams);
            ImageView cancel = new ImageView(mContext);
            cancel.setBackgroundResource(XiPuUtil.selectFindRes(mContext,"mipmap","xp_qg_icon_cancel"));
            RelativeLayout.LayoutParams cancelImgLayoutParams = new RelativeLayout.LayoutParams((int) (mDevicesWHPercent[0] * 0.046), (int) (mDevicesWHPercent[0] * 0.046));
            cancelImgLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            mCancelLayout.addView(cancel, cancelImgLayoutParams);
            addView(mCancelLayout);

            mCancelLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mTitleCallback != null) {
                        mTitleCallback.onCancel();
                    }
                }
            });
        }

        TextView title = new TextView(mContext);
        // The minimum width and horizontal padding keep the title background wider than short
        // titles, and the centring rule keeps the label in the middle of the bar whatever side
        // views are present.
        title.setMinWidth((int) (mDevicesWHPercent[0] * 0.454));
        title.setBackgroundResource(XiPuUtil.selectFindRes(mContext,"mipmap","xp_qg_bg_title"));
        title.setPadding((int) (mDevicesWHPercent[0] * 0.08), 0, (int) (mDevicesWHPercent[0] * 0.08), 0);
        title.setText(mTitle);
        title.setGravity(Gravity.CENTER);
        title.setIncludeFontPadding(false);
        // The default title size is 0.036 of entry 0, which is 36 px when entry 0 is 1000.
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX,mTitleTextSize==-1?(int) (mDevicesWHPercent[0] * 0.036):mTitleTextSize);
        title.setTextColor(Color.parseColor("#FFFFFF"));
        title.setTypeface(BaseTypeface.getMr_W(mContext));

        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        titleParams.addRule(CENTER_IN_PARENT);
        addView(title, titleParams);

        // The callback is checked here rather than inside a listener, so it must be set before
        // init or the title gets no click handler.
        if(mXiPuTitleClickCallBack != null){
            title.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mXiPuTitleClickCallBack.onClick(v);
                }
            });
        }

        // The service link appears only when it is enabled and the config holds a non-empty
        // service URL; a missing config simply hides it.
        final ConfigModel config = ParamUtil.getConfigModel();
        if(isShowService && config != null && !TextUtils.isEmpty(config.getService_url())) {
            LinearLayout mTitleServiceLayout = new LinearLayout(mContext);
            mTitleServiceLayout.setOrientation(LinearLayout.HORIZONTAL);
            mTitleServiceLayout.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);

            LayoutParams mTitleServiceLayoutParams = new LayoutParams((int) (mDevicesWHPercent[0] * 0.111), LayoutParams.MATCH_PARENT);
            mTitleServiceLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            addView(mTitleServiceLayout, mTitleServiceLayoutParams);

            TextView mServiceContent = new TextView(mContext);
            mServiceContent.setIncludeFontPadding(false);
            mServiceContent.setText(mContext.getString(XiPuUtil.selectFindRes(mContext, "string", "xp_usercenter_service")));
            mServiceContent.setTextSize(TypedValue.COMPLEX_UNIT_PX,mServiceTextSize!=-1?mServiceTextSize:(int) (mDevicesWHPercent[0]*0.033));
            mServiceContent.setTextColor(Color.parseColor("#C98555"));
            mServiceContent.setTypeface(BaseTypeface.getMr_W(mContext));
            mTitleServiceLayout.addView(mServiceContent);

            // On each tap, the URL is re-read from the captured config and launched as an
            // ACTION_VIEW intent through XiPuUtil.mActivity rather than through this view's
            // context.
            mTitleServiceLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    Uri content_url = Uri.parse(config.getService_url());
                    intent.setData(content_url);
                    XiPuUtil.mActivity.startActivity(intent);
                }
            });
        }
        return this;
    }

    public QgTitleView setWidth(int mWidth) {
        this.mWidth = mWidth;
        return this;
    }

    public QgTitleView setHeight(int mHeight){
        this.mHeight = mHeight;
        return this;
    }

    public QgTitleView setShowCancel(boolean showCancel) {
        isShowCancel = showCancel;
        return this;
    }

    public QgTitleView setShowService(boolean showService) {
        isShowService = showService;
        return this;
    }

    public QgTitleView setTopMargin(int mTopMargin) {
        this.mTopMargin = mTopMargin;
        return this;
    }

    public QgTitleView setTitleTextSize(int mTitleTextSize) {
        this.mTitleTextSize = mTitleTextSize;
        return this;
    }

    public QgTitleView setServiceTextSize(int mServiceTextSize) {
        this.mServiceTextSize = mServiceTextSize;
        return this;
    }

    private TitleCallback mTitleCallback;

    public QgTitleView setTitleCallback(TitleCallback mTitleCallback) {
        this.mTitleCallback = mTitleCallback;
        return this;
    }

    private XiPuTitleClickCallBack mXiPuTitleClickCallBack;

    public QgTitleView setXiPuTitleClickCallBack(XiPuTitleClickCallBack mXiPuTitleClickCallBack) {
        this.mXiPuTitleClickCallBack = mXiPuTitleClickCallBack;
        return this;
    }

    /**
     * Returns null if the cancel icon was turned off or init has not run.
     */
    public RelativeLayout getCancelLayout() {
        return mCancelLayout;
    }

}
