/*
 * Builds a centered, white, rounded dialog card with a top bar, a title, a divider line,
 * scrollable message text and up to two buttons. The setters only store values, and init() reads
 * them once to build the child views, so every setter except setCallBack must be called before
 * init(). All sizes come from the shorter screen edge, so the card has the same proportions in
 * portrait and landscape. Button clicks go to the ExitViewCallback given to setCallBack, and
 * resetHint() can replace the message text after init().
 */
package com.valtavo.msdk.custom.game.def;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valtavo.msdk.custom.game.BaseLinearLayout;
import com.valtavo.msdk.custom.game.BaseSize;
import com.valtavo.msdk.custom.game.callback.ExitViewCallback;
import com.valtavo.msdk.custom.view.ElevationButton;
import com.valtavo.msdk.custom.view.MaxHeightScrollView;
import com.valtavo.msdk.util.XiPuUtil;
import com.valtavo.startobj.util.device.SODensityUtil;

/**
 * 说明：提示内容
 */
public class TipsView extends BaseLinearLayout {
    /**
     * Whether mConfirm and mCancel are empty decides which buttons init() creates and how wide the
     * button row is.
     */
    private String mConfirm;
    private String mCancel;
    private String mContent;
    private String mTitleContent;
    /**
     * Used as the gravity of the message text; it stays centered unless setContentGravity is
     * called before init().
     */
    private int mContentGravity = Gravity.CENTER;
    /**
     * When true the card is 0.89 of the shorter screen edge instead of 0.76, the same width as the
     * divider line.
     */
    private boolean mLargeWidth;
    /**
     * Kept as a field only so resetHint() can reach the message view; it stays null until init()
     * runs.
     */
    private TextView mHint;

    public TipsView(Context context) {
        // Each constructor passes BaseSize.XP to the base class and builds no children; the view
        // is created in init().
        super(context, BaseSize.XP);
    }

    public TipsView(Context context, AttributeSet attrs) {
        super(context, attrs, BaseSize.XP);
    }

    public TipsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr, BaseSize.XP);
    }

    /**
     * The setters return this so they can be chained before init(); a value set after init()
     * changes nothing on screen.
     */
    public TipsView setTitleContent(String content) {
        this.mTitleContent = content;
        return this;
    }

    public TipsView setContent(String content) {
        this.mContent = content;
        return this;
    }

    public TipsView setConfirm(String content) {
        this.mConfirm = content;
        return this;
    }

    public TipsView setCancel(String content) {
        this.mCancel = content;
        return this;
    }

    public TipsView setContentGravity(int gravity) {
        this.mContentGravity = gravity;
        return this;
    }

    public TipsView setLargeWidth(boolean isLargeWidth) {
        this.mLargeWidth = isLargeWidth;
        return this;
    }

    @Override
    public LinearLayout init() {
        setGravity(Gravity.CENTER_HORIZONTAL);
        setBackgroundResource(XiPuUtil.selectFindRes(mContext, "drawable", "xp_round_bg_white"));
        setOrientation(LinearLayout.VERTICAL);
        // Worked example for a 1080x1920 portrait screen: the root width is 961, the height base
        // is 786, and the card width is 820, or 961 when mLargeWidth is set. Every later size is a
        // fraction of one of these three values.
        int mLayoutRootWidth;
        int mLayoutHeight;
        int mLayoutWidth;
        // 以屏幕较短的一边为基准计算尺寸
        if (SODensityUtil.getScreenHeight(mContext) > SODensityUtil.getScreenWidth(mContext)) {
            // 竖屏
            mLayoutRootWidth = (int) (SODensityUtil.getScreenWidth(mContext) * 0.89);
            mLayoutHeight = (int) (SODensityUtil.getScreenWidth(mContext) * 0.728);
            if (mLargeWidth) {
                mLayoutWidth = (int) (SODensityUtil.getScreenWidth(mContext) * 0.89);
            } else {
                mLayoutWidth = (int) (SODensityUtil.getScreenWidth(mContext) * 0.76);
            }
        } else {
            // 横屏
            mLayoutRootWidth = (int) (SODensityUtil.getScreenHeight(mContext) * 0.89);
            mLayoutHeight = (int) (SODensityUtil.getScreenHeight(mContext) * 0.728);
            if (mLargeWidth) {
                mLayoutWidth = (int) (SODensityUtil.getScreenHeight(mContext) * 0.89);
            } else {
                mLayoutWidth = (int) (SODensityUtil.getScreenHeight(mContext) * 0.76);
            }
        }
        // These are RelativeLayout params with CENTER_IN_PARENT, so the card is centered only when
        // its parent is a RelativeLayout. Its height wraps its content.
        RelativeLayout.LayoutParams mCenterLayoutParams = new RelativeLayout.LayoutParams(mLayoutWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        mCenterLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        setLayoutParams(mCenterLayoutParams);

        // 顶部背景条
        View mTopView = new View(mContext);
        // The top bar is 4% of the height base, so 31 px in the 786 example.
        double mTopViewHeight = mLayoutHeight * 0.04;
        mTopView.setBackgroundResource(XiPuUtil.selectFindRes(mContext, "drawable", "xp_bg_login_top_view"));
        LinearLayout.LayoutParams mTopViewParams = new LinearLayout.LayoutParams(mLayoutWidth, (int) mTopViewHeight);
        addView(mTopView, mTopViewParams);

        // 标题
        TextView mTitle = new TextView(mContext);
        mTitle.setGravity(Gravity.CENTER);
        // An empty or null title leaves the title view blank, but it still takes up 18.6% of the
        // height base.
        if (!TextUtils.isEmpty(mTitleContent)) {
            mTitle.setText(mTitleContent);
        }
        mTitle.setIncludeFontPadding(false);
        // The text size is in pixels taken from the root width: 961 * 0.045 gives 43 px.
        mTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mLayoutRootWidth * 0.045));
        mTitle.setTextColor(Color.parseColor("#666666"));
        double mTitleHeight = mLayoutHeight * 0.186;
        LinearLayout.LayoutParams mTitleParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, (int) mTitleHeight);
        addView(mTitle, mTitleParams);

        // 分割线
        View mTitleBottomLine = new View(mContext);
        mTitleBottomLine.setBackgroundColor(Color.parseColor("#EAEAEA"));
        // A 1 px line sized to the root width; in the normal mode it is wider than the 820 px
        // card.
        LinearLayout.LayoutParams mTitleBottomLineParams = new LinearLayout.LayoutParams(mLayoutRootWidth, 1);
        addView(mTitleBottomLine, mTitleBottomLineParams);

        // The message area and the two-button row both use 82.6% of the card width: 820 * 0.826
        // gives 677 px.
        int mEditLayoutWidth = (int) (mLayoutWidth * 0.826);

        // 可滚动的提示内容
        MaxHeightScrollView mHintScrollView = new MaxHeightScrollView(mContext, (int) (mLayoutHeight * 0.468));
        mHintScrollView.setPadding(0, 0, 0, 0);
        LinearLayout.LayoutParams mHintScrollViewParams = new LinearLayout.LayoutParams(mEditLayoutWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        mHintScrollViewParams.topMargin = (int) (mLayoutHeight * 0.0879);
        mHintScrollViewParams.bottomMargin = (int) (mLayoutHeight * 0.1);

        // 关闭越界滚动效果
        mHintScrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        addView(mHintScrollView, mHintScrollViewParams);

        mHint = new TextView(mContext);
        mHint.setIncludeFontPadding(false);
        mHint.setGravity(mContentGravity);
        mHint.setText(mContent);
        mHint.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mLayoutRootWidth * 0.045));
        mHint.setTextColor(Color.parseColor("#333333"));
        mHintScrollView.addView(mHint);

        LinearLayout mBottomMenu = new LinearLayout(mContext);
        mBottomMenu.setOrientation(HORIZONTAL);
        LinearLayout.LayoutParams mBottomMenuParams;
        // With only a confirm text, the row matches the parent width so the single ElevationButton
        // can span the card. In every other case, including both texts empty, the row uses the
        // message width.
        if (TextUtils.isEmpty(mCancel) && !TextUtils.isEmpty(mConfirm)) {
            mBottomMenuParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            mBottomMenuParams = new LinearLayout.LayoutParams(mEditLayoutWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // This bottom margin is applied even when no button is added, so an empty row still leaves
        // a gap.
        mBottomMenuParams.bottomMargin = (int) (mLayoutHeight * 0.0915);
        addView(mBottomMenu, mBottomMenuParams);

        // 如果关闭文字不为空
        if (!TextUtils.isEmpty(mCancel)) {
            TextView mNo = new TextView(mContext);
            mNo.setPadding(0, 0, 0, 0);
            mNo.setIncludeFontPadding(false);
            mNo.setGravity(Gravity.CENTER);
            mNo.setText(mCancel);
            mNo.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mLayoutRootWidth * 0.042));
            mNo.setTextColor(Color.parseColor("#df3435"));
            mNo.setBackgroundResource(XiPuUtil.selectFindRes(mContext, "drawable", "xp_policy_bg_no"));
            // A width of 0 with weight 1 lets this button share the row equally with the confirm
            // button. The height is 12% of the height base, 94 px in the example.
            LinearLayout.LayoutParams mNoParams = new LinearLayout.LayoutParams(0, (int) (mLayoutHeight * 0.12));
            mNoParams.weight = 1;
            mBottomMenu.addView(mNo, mNoParams);
            mNo.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The callback is read when the button is clicked, so setCallBack may
                            // be called before or after init(); while it is null, clicks do
                            // nothing.
                            if (mExitViewCallback != null) {
                                mExitViewCallback.onCancel(v);
                            }
                        }
                    }
            );
        }
        // 如果确认文字不为空
        if (!TextUtils.isEmpty(mConfirm)) {
            // 如果有关闭文字,使用普通的TextView
            if (!TextUtils.isEmpty(mCancel)) {
                // When both texts are present, the confirm button mirrors the cancel button with
                // weight 1. A left margin of 0.0778 of the root width (74 px in the example)
                // separates the two.
                TextView mYes = new TextView(mContext);
                mYes.setPadding(0, 0, 0, 0);
                mYes.setIncludeFontPadding(false);
                mYes.setGravity(Gravity.CENTER);
                mYes.setText(mConfirm);
                mYes.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mLayoutRootWidth * 0.042));
                mYes.setTextColor(Color.parseColor("#FFFFFF"));
                mYes.setBackgroundResource(XiPuUtil.selectFindRes(mContext, "drawable", "xp_policy_bg_yes"));
                LinearLayout.LayoutParams mYesParams = new LinearLayout.LayoutParams(0, (int) (mLayoutHeight * 0.12));
                mYesParams.weight = 1;
                mYesParams.leftMargin = (int) (mLayoutRootWidth * 0.0778);
                mBottomMenu.addView(mYes, mYesParams);
                mYes.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mExitViewCallback != null) {
                            mExitViewCallback.onConfirm(v);
                        }
                    }
                });
            } else {
                // When there is no cancel text, an ElevationButton is given the card sizes and
                // builds itself. Its row slot is 17% of the height base (133 px), while the button
                // inside is 12% (94 px). The -1 width equals MATCH_PARENT.
                ElevationButton mYes = new ElevationButton(mContext);
                mYes.setLayoutWidth(mLayoutWidth)
                        .setLayoutHeight(mLayoutHeight)
                        .setText(mConfirm)
                        .setTextSize((int) (mLayoutRootWidth * 0.042))
                        .setButHeight((int) (mLayoutHeight * 0.12))
                        .build();
                LinearLayout.LayoutParams mYesParams = new LinearLayout.LayoutParams(-1, (int) (mLayoutHeight * 0.17));
                mBottomMenu.addView(mYes, mYesParams);
                mYes.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mExitViewCallback != null) {
                            mExitViewCallback.onConfirm(v);
                        }
                    }
                });
            }
        }
        return this;
    }

    /**
     * Shared by both button listeners; it may stay null.
     */
    private ExitViewCallback mExitViewCallback;

    public TipsView setCallBack(ExitViewCallback callback) {
        this.mExitViewCallback = callback;
        return this;
    }

    /**
     * 重新设置文本
     *
     * @param text text
     */
    public void resetHint(String text) {
        // Before init() has run there is no message view, so the call is ignored; it does not
        // change mContent.
        if (mHint != null) {
            mHint.setText(text);
        }
    }
}
