/*
 * Shows a dialog-style notice panel with a title, a scrolling HTML body and one confirm button,
 * all built in init() from strings stored beforehand. setTitleContent, setContent and setConfirm
 * only store values, so they take effect only if they are called before init(). setCallback can be
 * called any time before the tap, because the click listener reads the field when it fires. A
 * confirm tap reaches onConfirm only while a callback is set.
 */
package com.valtavo.msdk.custom.game.def;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.valtavo.msdk.custom.game.BaseLinearLayout;
import com.valtavo.msdk.custom.game.BaseSize;
import com.valtavo.msdk.custom.game.callback.AnnouncementCallback;
import com.valtavo.msdk.custom.view.ElevationButton;
import com.valtavo.msdk.util.XiPuUtil;
import com.valtavo.startobj.util.device.SODensityUtil;

/**
 * 游戏公告界面
 */
public class AnnouncementView extends BaseLinearLayout {
    private String mTitleContent;
    private String mContent;
    private String mConfirm;

    public AnnouncementView(Context context) {
        super(context, BaseSize.XP);
    }

    public AnnouncementView(Context context, AttributeSet attrs) {
        super(context, attrs, BaseSize.XP);
    }

    public AnnouncementView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr, BaseSize.XP);
    }

    public AnnouncementView setTitleContent(String mTitleContent) {
        this.mTitleContent = mTitleContent;
        return this;
    }

    public AnnouncementView setContent(String mContent) {
        this.mContent = mContent;
        return this;
    }

    public AnnouncementView setConfirm(String mConfirm) {
        this.mConfirm = mConfirm;
        return this;
    }

    @Override
    public LinearLayout init() {
        setGravity(Gravity.CENTER_HORIZONTAL);
        setBackgroundResource(XiPuUtil.selectFindRes(mContext, "drawable", "xp_round_bg_white"));
        setOrientation(LinearLayout.VERTICAL);
        //获取布局参数
        int screenHeight = SODensityUtil.getScreenHeight(mContext);
        int screenWidth = SODensityUtil.getScreenWidth(mContext);
        int layoutWidth,layoutHeight;
        // The size is taken from the shorter screen side, so the panel fits in both orientations.
        // On a 1080 x 1920 screen it is 961 px wide and 786 px tall.
        if(screenHeight>screenWidth){
            layoutWidth = (int) (screenWidth*0.89);
            layoutHeight = (int) (screenWidth*0.728);
        }else{
            layoutWidth = (int) (screenHeight*0.89);
            layoutHeight = (int) (screenHeight*0.728);
        }
        RelativeLayout.LayoutParams mCenterLayoutParams = new RelativeLayout.LayoutParams(layoutWidth,layoutHeight);
        mCenterLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        setLayoutParams(mCenterLayoutParams);
        View mTopView = new View(mContext);
        mTopView.setBackgroundResource(XiPuUtil.selectFindRes(mContext, "drawable", "xp_bg_login_top_view"));
        LinearLayout.LayoutParams mTopViewParams = new LinearLayout.LayoutParams(layoutWidth,(int) (layoutHeight*0.04));
        addView(mTopView,mTopViewParams);

        TextView mTitle = new TextView(mContext);
        mTitle.setGravity(Gravity.CENTER);
        // A null or empty title leaves the title text blank.
        if(!TextUtils.isEmpty(mTitleContent))mTitle.setText(mTitleContent);
        mTitle.setIncludeFontPadding(false);
        mTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX,(int)(layoutWidth*0.045));
        mTitle.setTextColor(Color.parseColor("#666666"));
        LinearLayout.LayoutParams mTitleParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,(int) (layoutHeight*0.186));
        addView(mTitle,mTitleParams);

        View mTitleBottomLine = new View(mContext);
        mTitleBottomLine.setBackgroundColor(Color.parseColor("#EAEAEA"));
        LinearLayout.LayoutParams mTitleBottomLineParams = new LinearLayout.LayoutParams(layoutWidth, 1);
        addView(mTitleBottomLine, mTitleBottomLineParams);

        // The body is 82.6% of the panel width, about 793 px for a 961 px wide panel.
        int editLayoutWidth = (int) (layoutWidth*0.826);
        ScrollView mHintScrollView = new ScrollView(mContext);
        mHintScrollView.setPadding(0,0,0,0);
        // The body gets 46.8% of the panel height, with 4.4% margins above and below, and scrolls
        // when the text is longer than that.
        LinearLayout.LayoutParams mHintScrollViewParams = new LinearLayout.LayoutParams(editLayoutWidth, (int) (layoutHeight*0.468));
        mHintScrollViewParams.topMargin = (int) (layoutHeight*0.044);
        mHintScrollViewParams.bottomMargin = (int) (layoutHeight*0.044);
        mHintScrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        addView(mHintScrollView,mHintScrollViewParams);
        TextView mHint = new TextView(mContext);
        mHint.setIncludeFontPadding(false);
        mHint.setGravity(Gravity.CENTER);
        if(!TextUtils.isEmpty(mContent)){
            // From API 24 onward the flagged fromHtml with legacy mode is used; older releases use
            // the single-argument form. Both turn the HTML in mContent into styled text, and an
            // empty mContent leaves the body blank.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
                mHint.setText(Html.fromHtml(mContent, Html.FROM_HTML_MODE_LEGACY));
            } else{
                mHint.setText(Html.fromHtml(mContent));
            }
        }
        mHint.setTextSize(TypedValue.COMPLEX_UNIT_PX,(int)(layoutWidth*0.042));
        mHint.setTextColor(Color.parseColor("#333333"));
        mHintScrollView.addView(mHint);

        ElevationButton mYes = new ElevationButton(mContext);
        mYes.setLayoutWidth(layoutWidth)
                .setLayoutHeight(layoutHeight)
                .setText(mConfirm)
                .build();
        LinearLayout.LayoutParams mYesParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (layoutHeight*0.17));
        // The button's height is 17% of the panel, and weight 1 gives it any vertical space left
        // over after the fixed-size children.
        mYesParams.weight = 1;
        mYesParams.bottomMargin = (int) (layoutHeight*0.042);
        addView(mYes,mYesParams);
        mYes.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mAnnouncementCallback != null)mAnnouncementCallback.onConfirm(v);
            }
        });
        return this;
    }

    private AnnouncementCallback mAnnouncementCallback;

    public AnnouncementView setCallback(AnnouncementCallback callback) {
        this.mAnnouncementCallback = callback;
        return this;
    }
}
