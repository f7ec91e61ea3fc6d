/*
 * Builds a horizontal row of menu entries from a list of BallMenuModel items. The chained setters
 * supply the data, the Activity used for inflation and loading, the click listener, and the side
 * flag before build() is called. build() clears the row and keeps only items with is_show equal to
 * 1. Each kept item gets an inflated view with an icon and name, margins chosen by side and
 * position, and a click handler that opens its base_url and then notifies the listener.
 */
package com.valtavo.msdk.custom.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.valtavo.msdk.model.BallMenuModel;
import com.valtavo.msdk.util.XiPuUtil;
import com.valtavo.startobj.util.device.SODensityUtil;

import java.util.ArrayList;
import java.util.List;

public class MenuLayout extends LinearLayout {
    //菜单数据
    private List<BallMenuModel> mBallMenuModels;
    //显示数据 (is_show == 1 的项)
    private List<BallMenuModel> mShowBallMenuModels = new ArrayList<>();
    //是否为第一个图标，第一个增加左边距
    private boolean isFristIcon = true;
    //是否左边显示
    private boolean isLeftOrientation = false;
    private Activity mActivity;
    private OnMenuLayoutClickListener mOnMenuLayoutClickListener;

    public MenuLayout(Context context) {
        super(context);
    }

    public MenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MenuLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public MenuLayout setMenuData(List<BallMenuModel> menuDatas) {
        this.mBallMenuModels = menuDatas;
        return this;
    }

    public MenuLayout setActivity(Activity activity) {
        this.mActivity = activity;
        return this;
    }

    public MenuLayout setMenuLayoutClickListener(OnMenuLayoutClickListener menuLayoutClickListener) {
        this.mOnMenuLayoutClickListener = menuLayoutClickListener;
        return this;
    }

    /**
     * Removing the old children first means repeated calls replace the row instead of appending to
     * it.
     */
    public void build() {
        removeAllViews();
        init();
    }

    private void init() {
        isFristIcon = true;
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER);
        // With no Activity nothing is inflated, so the row stays empty after build.
        if (mActivity == null) {
            Log.d(XiPuUtil.TAG, "MenuLayout mActivity is null");
            return;
        }

        if (mBallMenuModels != null && mBallMenuModels.size() > 0) {
            mShowBallMenuModels.clear();
            for (int i = 0; i < mBallMenuModels.size(); i++) {
                // 判断是否展示此项
                if (mBallMenuModels.get(i).getIs_show() == 1) {
                    // 展示该项
                    mShowBallMenuModels.add(mBallMenuModels.get(i));
                }
            }
        } else {
            // A null or empty source list also leaves the row empty.
            return;
        }

        for (int i = 0; i < mShowBallMenuModels.size(); i++) {
            final BallMenuModel ballMenuModel = mShowBallMenuModels.get(i);
            // 初始化组件
            LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(mActivity).inflate(XiPuUtil.selectFindRes(mActivity, "layout", "xp_bubble_item2"), null);
            // 图标
            ImageView mImageView = linearLayout.findViewById(XiPuUtil.selectFindRes(mActivity, "id", "xp_menu_icon"));
            // The 28 × 28 icon size and the 14 px text size are scaled through fromPxWidth before
            // use.
            LayoutParams paramsImg = new LayoutParams(SODensityUtil.fromPxWidth(mActivity, 28), SODensityUtil.fromPxWidth(mActivity, 28));
            mImageView.setLayoutParams(paramsImg);
            // 菜单项按钮名
            TextView mTextView = linearLayout.findViewById(XiPuUtil.selectFindRes(mActivity, "id", "xp_menu_name"));
            mTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, SODensityUtil.fromPxWidth(mActivity, 14));
            mTextView.setTextColor(Color.parseColor("#666666"));
            // 按钮名称
            if (!TextUtils.isEmpty(ballMenuModel.getMenu_name())) {
                mTextView.setText(ballMenuModel.getMenu_name());
            }
            // 图标
            if (!TextUtils.isEmpty(ballMenuModel.getIcon())) {
                Glide.with(mActivity)
                        .load(ballMenuModel.getIcon())
                        .into(mImageView);
            }
            // 布局
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // 区分左右，第一个和最后一个使用不同边距
            if (isLeftOrientation) { //面向左上，左边，左下
                if (isFristIcon) {
                    params.setMargins(SODensityUtil.fromPxWidth(mActivity, 22), 0, SODensityUtil.fromPxWidth(mActivity, 11), 0);
                    isFristIcon = false;
                } else {
                    // "Last" is judged by index in the filtered list, not the source list.
                    if (i == mShowBallMenuModels.size() - 1) {
                        params.setMargins(SODensityUtil.fromPxWidth(mActivity, 11), 0, SODensityUtil.fromPxWidth(mActivity, 22), 0);
                    } else {
                        params.setMargins(SODensityUtil.fromPxWidth(mActivity, 11), 0, SODensityUtil.fromPxWidth(mActivity, 11), 0);
                    }
                }
            } else { //面向右上，右边，右下
                // On the right side the first item gets 24/22 and every later item gets 0/22.
                if (isFristIcon) {
                    params.setMargins(SODensityUtil.fromPxWidth(mActivity, 24), 0, SODensityUtil.fromPxWidth(mActivity, 22), 0);
                    isFristIcon = false;
                } else {
                    params.setMargins(SODensityUtil.fromPxWidth(mActivity, 0), 0, SODensityUtil.fromPxWidth(mActivity, 22), 0);
                }
            }
            // 加入
            addView(linearLayout, params);
            // 监听
            linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The URL opens before the listener is notified, and the listener call is
                    // skipped when none is set.
                    XiPuUtil.openUrl(mActivity, ballMenuModel.getBase_url(), true);
                    if (mOnMenuLayoutClickListener != null) {
                        mOnMenuLayoutClickListener.onMenuClick();
                    }
                }
            });
        }
    }

    //设置是否左边显示
    public boolean setIsLeftOrientation(boolean isLeftOrientation) {
        this.isLeftOrientation = isLeftOrientation;
        return isLeftOrientation;
    }

    /**
     * Called after a menu item has opened its URL.
     */
    interface OnMenuLayoutClickListener {
        void onMenuClick();
    }
}
