/*
 * Builds a game announcement panel with a title bar, a fixed-size scrolling area that renders
 * mContent as HTML, and a confirm button. The setters store the title, content and button text
 * that init() reads once, so they must be called before init(). A click on the confirm button goes
 * through the mButCallback field to the AnnouncementCallback given to setCallback. Widths come
 * from mDevicesWHPercent[0] and heights from mDevicesWHPercent[1].
 */
package com.valtavo.msdk.custom.game.mr;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.valtavo.msdk.custom.game.BaseLinearLayout;
import com.valtavo.msdk.custom.game.BaseSize;
import com.valtavo.msdk.custom.game.BaseTypeface;
import com.valtavo.msdk.custom.game.callback.AnnouncementCallback;
import com.valtavo.msdk.custom.game.callback.ButCallback;
import com.valtavo.msdk.custom.game.callback.TitleCallback;
import com.valtavo.msdk.util.XiPuUtil;

/**
 * 说明：游戏公告
 */
public class MrAnnouncementView extends BaseLinearLayout {
    private String mContent;
    private String mConfirm;
    private String mTitleContent;
    /**
     * Holds the title bar that init() builds; it is null before init().
     */
    private MrTitleView mMrTitleView;

    public MrAnnouncementView(Context context) {
        super(context, BaseSize.MR_BH);
    }

    public MrAnnouncementView(Context context, AttributeSet attrs) {
        super(context, attrs, BaseSize.MR_BH);
    }

    public MrAnnouncementView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr, BaseSize.MR_BH);
    }

    @Override
    public LinearLayout init() {
        // 初始化布局
        initRootLayout(this);
        // 设置根布局背景
        this.setBackgroundResource(XiPuUtil.selectFindRes(
                mContext,
                "mipmap",
                "xp_mr_bg_bh"));

        // 标题栏
        mMrTitleView = (MrTitleView) new MrTitleView(mContext)
                .setTopMargin((int) (mDevicesWHPercent[1] * 0.032))
                .setTitle(mTitleContent)
                .setShowCancel(false)
                .setShowService(false)
                .setTitleCallback(
                        new TitleCallback() {
                            @Override
                            public void onCancel() {

                            }
                        }
                )
                .build();
        // The title bar is built with its cancel and service entries turned off, and its onCancel
        // handler is empty, so it exposes no actions.
        addView(mMrTitleView);

        // 可滚动的公告内容
        ScrollView mHintScrollView = new ScrollView(mContext);
        mHintScrollView.setPadding(0, 0, 0, 0);
        // The scroll area has a fixed size. With mDevicesWHPercent of {1000, 700} it is 860 x 397
        // px, with a top margin of 22 px, and any overflow scrolls.
        LinearLayout.LayoutParams mHintScrollViewParams = new LinearLayout.LayoutParams((int) (mDevicesWHPercent[0] * 0.86),
                (int) (mDevicesWHPercent[1] * 0.5674));
        // 设置边距
        mHintScrollViewParams.setMargins(0, (int) (mDevicesWHPercent[1] * 0.0328), 0, 0);

        // 关闭越界滚动效果
        mHintScrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        TextView mHint = new TextView(mContext);
        mHint.setIncludeFontPadding(false);
        mHint.setGravity(Gravity.CENTER);
        // In this ARGB string the alpha byte is 0xCC, so the text color is drawn at about 80%
        // opacity.
        mHint.setTextColor(Color.parseColor("#CC333333"));
        // 判断版本，解决Html版本问题
        if (!TextUtils.isEmpty(mContent)) {
            // API 24 and later need the two-argument Html.fromHtml with FROM_HTML_MODE_LEGACY,
            // while older versions only have the one-argument form. Empty or null content skips
            // parsing and leaves the text blank.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                mHint.setText(Html.fromHtml(mContent, Html.FROM_HTML_MODE_LEGACY));
            } else {
                mHint.setText(Html.fromHtml(mContent));
            }
        }
        mHint.setTypeface(BaseTypeface.getMr_W(mContext));
        // The text size is in pixels and scales with the width base: 1000 * 0.037 gives 37 px.
        mHint.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mDevicesWHPercent[0] * 0.037));
        mHintScrollView.addView(mHint);
        addView(mHintScrollView, mHintScrollViewParams);

        // 确认TextView初始化
        MrButView mConfirmText = new MrButView(mContext);
        // The button label is mConfirm when set, else the xp_mr_i_know string resource.
        mConfirmText.setText(!TextUtils.isEmpty(mConfirm) ? mConfirm : mContext.getString(
                XiPuUtil.selectFindRes(
                        mContext,
                        "string",
                        "xp_mr_i_know")))
                // 设置字体颜色
                .setTextColor(Color.parseColor("#fff8f0"))
                // 设置高度
                .setHeight((int) (mDevicesWHPercent[1] * 0.0986))
                // 设置背景
                .setBg(XiPuUtil.selectFindRes(
                        mContext,
                        "mipmap",
                        "xp_mr_bg_but"))
                // 设置回调
                .setButCallback(mButCallback)
                // 设置距顶部的高度
                .setTopMargin((int) (mDevicesWHPercent[1] * 0.0328))
                .build();
        // The button is added after the scroll view, so it sits below the content at 9.86% of the
        // height base.
        addView(mConfirmText);
        return this;
    }

    /**
     * This field is created with the object, so it already exists when init() passes it to the
     * button. It reads mAnnouncementCallback at click time, so setCallback works before or after
     * init().
     */
    private ButCallback mButCallback = new ButCallback() {
        @Override
        public void onClick(View view) {
            if (mAnnouncementCallback != null) {
                mAnnouncementCallback.onConfirm(view);
            }
        }
    };

    public MrAnnouncementView setContent(String content) {
        this.mContent = content;
        return this;
    }

    public MrAnnouncementView setTitleContent(String content) {
        this.mTitleContent = content;
        return this;
    }

    public MrAnnouncementView setConfirm(String content) {
        this.mConfirm = content;
        return this;
    }

    private AnnouncementCallback mAnnouncementCallback;

    /**
     * If this is never called, clicks on the confirm button are ignored.
     */
    public MrAnnouncementView setCallback(AnnouncementCallback mAnnouncementCallback) {
        this.mAnnouncementCallback = mAnnouncementCallback;
        return this;
    }
}
