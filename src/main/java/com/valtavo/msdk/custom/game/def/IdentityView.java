/*
 * Builds a real-name verification form in code: a top strip, a title without a cancel action, a
 * grey line, a hint text, name and ID-card inputs, and a confirm button, all sized as fractions of
 * the width and height in mDevicesWHPercent. init() creates the children and keeps the two inputs
 * and the button in fields. The button's click handler reads both inputs at click time and
 * forwards them to the IdentityCallback given through setCallback(). Clicks made before a callback
 * is set are ignored. The title has no cancel action, so confirm is the only action routed to the
 * callback.
 */
package com.valtavo.msdk.custom.game.def;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valtavo.msdk.custom.game.BaseLinearLayout;
import com.valtavo.msdk.custom.game.BaseSize;
import com.valtavo.msdk.custom.game.callback.IdentityCallback;
import com.valtavo.msdk.custom.view.EditAndImgLayout;
import com.valtavo.msdk.custom.view.ElevationButton;
import com.valtavo.msdk.custom.view.TitleView;
import com.valtavo.msdk.util.XiPuUtil;
import com.valtavo.startobj.util.device.SODensityUtil;

/***
 * 实名认证.
 */
public class IdentityView extends BaseLinearLayout {

    /**
     * 回调
     */
    private IdentityCallback mIdentityCallback;

    /**
     * 输入-用户名
     */
    private EditAndImgLayout mUseNameEdit;

    /***
     * 输入-客户身份证
     */
    private EditAndImgLayout mIdentityEdit;

    /***
     * 点击-确认
     */
    private ElevationButton mConfirm;

    /***
     * 构造
     *
     * @param context          上下文
     */
    public IdentityView(Context context) {
        // Every constructor passes BaseSize.XP to the base class along with the usual view
        // arguments.
        super(context, BaseSize.XP);
    }

    /***
     * 构造
     *
     * @param context          上下文
     * @param attrs            参数
     */
    public IdentityView(Context context, AttributeSet attrs) {
        super(context, attrs, BaseSize.XP);
    }

    /**
     * 构造
     *
     * @param context        上下文
     * @param attrs          参数
     * @param defStyleAttr   风格
     */
    public IdentityView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr, BaseSize.XP);
    }

    @Override
    public LinearLayout init() {
        // Children stack vertically, centred horizontally, on the rounded white background.
        setGravity(Gravity.CENTER_HORIZONTAL);
        setBackgroundResource(XiPuUtil.selectFindRes(mContext, "drawable", "xp_round_bg_white"));

        setOrientation(VERTICAL);
        // The view takes the whole mDevicesWHPercent box; CENTER_IN_PARENT is a RelativeLayout
        // rule, so the centring applies when the parent is a RelativeLayout.
        RelativeLayout.LayoutParams mCenterLayoutParams = new RelativeLayout.LayoutParams(mDevicesWHPercent[0], mDevicesWHPercent[1]);
        mCenterLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        setLayoutParams(mCenterLayoutParams);

        /******
         * 顶部视图
         */
        View mTopView = new View(mContext);
        mTopView.setBackgroundResource(XiPuUtil.selectFindRes(mContext, "drawable", "xp_bg_login_top_view"));
        // The top strip is 4% of the height, 32 px for a height of 800.
        LinearLayout.LayoutParams mTopViewParams = new LayoutParams(mDevicesWHPercent[0], (int)(mDevicesWHPercent[1] * 0.04));
        addView(mTopView, mTopViewParams);

        /******
         * 标题
         */
        TitleView titleView = new TitleView(mContext);
        // Cancel is hidden and no listener is attached, so the title raises no events.
        titleView.setShowCancel(false).
                setTitle(mContext.getString(XiPuUtil.selectFindRes(mContext, "string", "xp_title_bind_identity"))).
                setLayoutWidth(mDevicesWHPercent[0]).
                setLayoutHeight(mDevicesWHPercent[1]).build();
        addView(titleView);

        /*****
         * 标题下面的线的灰色线
         */
        View mTitleBottomLine = new View(mContext);
        mTitleBottomLine.setBackgroundColor(Color.parseColor("#e3e3e3"));
        // The line is 1 px high across the full width; its bottom margin of 4.4% of the height (35
        // px for 800, truncated) spaces the hint below it.
        LayoutParams mTitleBottomLineParams = new LayoutParams(mDevicesWHPercent[0], 1);
        mTitleBottomLineParams.bottomMargin = (int)(mDevicesWHPercent[1] * 0.044);
        addView(mTitleBottomLine, mTitleBottomLineParams);

        // Rows are 83% of the width and 14% of the height, so a 1000x800 box gives 830x112 rows.
        int editLayoutWidth = (int)(mDevicesWHPercent[0] * 0.83);
        int editLayoutHeight = (int)(mDevicesWHPercent[1] * 0.14);

        /******
         * 校检提示
         */
        TextView mIdentityHint = new TextView(mContext);
        mIdentityHint.setIncludeFontPadding(false);
        // Adds 1 dp of extra line spacing, converted to pixels, with a multiplier of 1; the hint
        // is WRAP_CONTENT in height, so it grows with its lines.
        mIdentityHint.setLineSpacing(SODensityUtil.dip2px(mContext, 1), 1f);
        mIdentityHint.setGravity(Gravity.CENTER_VERTICAL);
        mIdentityHint.setText(mContext.getString(XiPuUtil.selectFindRes(mContext, "string", "xp_tip_bind_identity")));
        // Text size is in raw pixels at 3.4% of the width, so 34 px for 1000.
        mIdentityHint.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)(mDevicesWHPercent[0] * 0.034));
        mIdentityHint.setTextColor(Color.parseColor("#666666"));
        RelativeLayout.LayoutParams mIdentityHintParams = new RelativeLayout.LayoutParams(editLayoutWidth, LayoutParams.WRAP_CONTENT);
        addView(mIdentityHint, mIdentityHintParams);

        /*****
         * 用户名
         */
        mUseNameEdit = new EditAndImgLayout(mContext);
        // The name input has the row size and a clear option, followed by a 1 px divider.
        LayoutParams mUseNameEditParams = new LayoutParams(editLayoutWidth, editLayoutHeight);
        mUseNameEdit.setHeight(editLayoutHeight).
                setLayoutWidth(mDevicesWHPercent[0]).
                setIcon(XiPuUtil.selectFindRes(mContext, "mipmap", "xp_icon_user")).
                setHint(mContext.getString(XiPuUtil.selectFindRes(mContext, "string", "xp_hint_name")))
                .setIsShowClear(true).build();
        addView(mUseNameEdit, mUseNameEditParams);
        View mUseNameBottomLine = new View(mContext);
        mUseNameBottomLine.setBackgroundColor(Color.parseColor("#e3e3e3"));
        RelativeLayout.LayoutParams mUseNameBottomLineParams = new RelativeLayout.LayoutParams(editLayoutWidth, 1);
        addView(mUseNameBottomLine, mUseNameBottomLineParams);

        /*****
         * 请输入身份证
         */
        mIdentityEdit = new EditAndImgLayout(mContext);
        // The ID-card input uses the same row size, clear option and divider as the name input.
        LayoutParams mIdentityEditParams = new LayoutParams(editLayoutWidth, editLayoutHeight);
        mIdentityEdit.setHeight(editLayoutHeight).
                setLayoutWidth(mDevicesWHPercent[0]).
                setIcon(XiPuUtil.selectFindRes(mContext, "mipmap", "xp_icon_identity")).
                setHint(mContext.getString(XiPuUtil.selectFindRes(mContext, "string", "xp_hint_identity_card"))).setIsShowClear(true).build();
        addView(mIdentityEdit, mIdentityEditParams);
        View mIdentityBottomLine = new View(mContext);
        mIdentityBottomLine.setBackgroundColor(Color.parseColor("#e3e3e3"));
        RelativeLayout.LayoutParams mIdentityBottomLineParams = new RelativeLayout.LayoutParams(editLayoutWidth, 1);
        addView(mIdentityBottomLine, mIdentityBottomLineParams);

        /******
         *  下面的布局
         */
        RelativeLayout mBottomRootLayout = new RelativeLayout(mContext);
        // This RelativeLayout fills the remaining space and hosts the button, which is why the
        // button uses RelativeLayout params.
        LayoutParams mBottomRootLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(mBottomRootLayout, mBottomRootLayoutParams);

        /*******
         * 确认
         */
        mConfirm = new ElevationButton(mContext);
        mConfirm.setLayoutWidth(mDevicesWHPercent[0]).
                setLayoutHeight(mDevicesWHPercent[1]).
                setText(mContext.getString(XiPuUtil.selectFindRes(mContext, "string", "xp_space_confirm"))).
                build();
        // The button is full width at 20% of the height with a 6.7% top margin, which is 160 px
        // high and 53 px down for a height of 800.
        RelativeLayout.LayoutParams mConfirmParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int)(mDevicesWHPercent[1] * 0.2));
        mConfirmParams.topMargin = (int)(mDevicesWHPercent[1] * 0.067);
        mConfirm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Forwards the tapped view, then the name text, then the ID text; dropped while no
                // callback is set.
                if (mIdentityCallback != null) {
                    mIdentityCallback.onConfirm(view,
                            mUseNameEdit.getEditText(), mIdentityEdit.getEditText());
                }
            }
        });
        mBottomRootLayout.addView(mConfirm, mConfirmParams);
        // Returns this view, so the caller receives the built layout itself.
        return this;
    }

    /**
     * 设置请求回调
     *
     * @param identityCallback            回调
     * @return                            当前对象.
     */
    public IdentityView setCallback(IdentityCallback identityCallback) {
        // Replaces any earlier callback; null makes confirm a no-op.
        this.mIdentityCallback = identityCallback;
        return this;
    }

}
