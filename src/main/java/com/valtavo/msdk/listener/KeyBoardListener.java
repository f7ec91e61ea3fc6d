/*
 * Measures the soft keyboard as the gap between the decor view's height and the bottom of the
 * window's visible display frame, checked on each global layout of the decor view. The order of
 * use is getInstance, then init() once the content view has layout params, then releaseContext to
 * detach. mIsShow pairs each onHidden with an earlier onShow.
 */
package com.valtavo.msdk.listener;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

/**
 * Soft keyboard watcher for full-screen pages, where adjustResize does not work. It follows the
 * visible frame of the window and, while the keyboard is up, shrinks the given view so that its
 * bottom stays above the keyboard.
 */
public class KeyBoardListener {
    // 键盘高度超过窗口高度的1/4才算弹出，排除导航栏
    private static final int KEYBOARD_MIN_RATIO = 4;

    private Activity mActivity;
    // 随键盘调整高度的View
    private View mContentView;
    private OnChangeHeightListener mOnChangeHeightListener;
    private ViewTreeObserver.OnGlobalLayoutListener mOnGlobalLayoutListener;
    // mContentView原始布局高度
    private int mContentHeight;
    // 上次可见区域底部
    private int mVisibleBottom;
    private boolean mIsShow;

    public interface OnChangeHeightListener {
        /**
         * 键盘弹出或高度改变
         */
        void onShow(int keyboardHeight);

        /**
         * 键盘收起
         */
        void onHidden();
    }

    private KeyBoardListener(Activity activity, View contentView, OnChangeHeightListener listener) {
        mActivity = activity;
        mContentView = contentView;
        mOnChangeHeightListener = listener;
    }

    public static KeyBoardListener getInstance(Activity activity, View contentView, OnChangeHeightListener listener) {
        return new KeyBoardListener(activity, contentView, listener);
    }

    /**
     * Starts watching the decor view of the activity.
     */
    public void init() {
        // The declared height is saved, whether a fixed size or a constant such as MATCH_PARENT,
        // so hiding restores exactly what the layout had.
        mContentHeight = mContentView.getLayoutParams().height;
        mOnGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                onLayoutChanged();
            }
        };
        mActivity.getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(mOnGlobalLayoutListener);
    }

    private void onLayoutChanged() {
        View decorView = mActivity.getWindow().getDecorView();
        Rect rect = new Rect();
        decorView.getWindowVisibleDisplayFrame(rect);
        // Layouts that leave the visible bottom unchanged are ignored; mVisibleBottom starts at 0,
        // so the first real layout is handled.
        if (rect.bottom == mVisibleBottom) return;
        mVisibleBottom = rect.bottom;

        // For a 2000 px decor view, a visible bottom of 1200 gives 800, above 2000/4 = 500, so the
        // keyboard counts as shown; a 120 px navigation bar stays below the limit.
        int keyboardHeight = decorView.getHeight() - rect.bottom;
        ViewGroup.LayoutParams layoutParams = mContentView.getLayoutParams();
        if (keyboardHeight > decorView.getHeight() / KEYBOARD_MIN_RATIO) {
            int[] location = new int[2];
            mContentView.getLocationInWindow(location);
            // The view ends at the visible bottom: with its top at 300 in the window and the
            // bottom at 1200 it becomes 900 px tall.
            layoutParams.height = rect.bottom - location[1];
            mContentView.requestLayout();
            mIsShow = true;
            mOnChangeHeightListener.onShow(keyboardHeight);
        } else if (mIsShow) {
            layoutParams.height = mContentHeight;
            mContentView.requestLayout();
            mIsShow = false;
            mOnChangeHeightListener.onHidden();
        }
    }

    /**
     * Stops watching and drops the activity, view and listener.
     */
    public void releaseContext() {
        if (mOnGlobalLayoutListener != null) {
            mActivity.getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(mOnGlobalLayoutListener);
            mOnGlobalLayoutListener = null;
        }
        mActivity = null;
        mContentView = null;
        mOnChangeHeightListener = null;
    }
}
