/*
 * Shows a floating menu ball inside a RelativeLayout and places it with left, top and right
 * margins. Its size and image come from the remote ball config, loaded with Glide, with packaged
 * drawables as the fallback when a load fails. On construction it is placed from a saved location
 * or a corner/edge constant. Three seconds later a handler message tucks it half off the nearer
 * side and swaps in the folded image. A touch cancels that timer, brings the ball fully back with
 * the unfolded image and drags it within the container. On release it opens the navigation dialog
 * for a tap, or snaps to the nearer side after a drag. Both paths restart the timer and report the
 * margins to the move callback. The container width and height fields are shared by all of these
 * and are re-read from the grandparent view on touch-down and in autoEdge.
 */
package com.valtavo.msdk.custom.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.valtavo.msdk.XiPuSDK;
import com.valtavo.msdk.callback.XiPuBallMoveCallback;
import com.valtavo.msdk.custom.dialog.XiPuNavigateDialog;
import com.valtavo.msdk.model.ConfigModel;
import com.valtavo.msdk.model.MenuLocationModel;
import com.valtavo.msdk.util.ParamUtil;
import com.valtavo.msdk.util.SPUtil;
import com.valtavo.msdk.util.XiPuUtil;
import com.valtavo.startobj.util.device.SODensityUtil;
import com.valtavo.startobj.util.log.SOLogUtil;

/**
 * 描述：自定义 MenuBallDynamicView
 */
public class MenuBallDynamicView extends ImageView {

    private static final String TAG = MenuBallDynamicView.class.getName();
    private Context mContext;
    private Paint mPaint;
    private int mLocation;
    // 菜单球图片宽高
    private int mMenuBallWidth = 0, mMenuBallHeight = 0;
    // 父布局宽高、位于各边的距离
    private int mScreenWidth, mScreenHeight;
    /**
     * The mLast margins are the margins at touch-down. Each move adds the total finger delta to
     * them instead of adding step by step. mMarginRight is only non-zero for right-side
     * placements.
     */
    private int mMarginLeft = 0, mMarginTop = 0, mMarginRight = 0, mLastMarginLeft = 0, mLastMarginTop = 0;
    // 首次触摸位置、移动后抬起的位置
    private int mFirstX, mFirstY, mLastX, mLastY;

    private XiPuNavigateDialog mXiPuNavigateDialog;
    private String mMenuBallUrl;

    private XiPuBallMoveCallback mOnBallMoveListener;


    /**
     * 滑动隐藏菜单球的handler
     */
    private Handler mBallHideHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) getLayoutParams();
                    // The side is chosen by the left margin against the container midpoint. E.g.
                    // container 1080, ball 60, left 700 is on the right half: left becomes 1050
                    // and right -30, so half the ball sticks out. On the left half, left becomes
                    // -30.
                    if (mMarginLeft <= mScreenWidth / 2) {
                        mMarginLeft = 0 - mMenuBallWidth / 2;
                        lp.setMargins(mMarginLeft, mMarginTop, mMarginRight, 0);
                        setLayoutParams(lp);
                    } else {
                        mMarginLeft = mScreenWidth - mMenuBallWidth / 2;
                        mMarginRight = 0 - mMenuBallWidth / 2;
                        lp.setMargins(mMarginLeft, mMarginTop, mMarginRight, 0);
                        setLayoutParams(lp);
                    }
                    // This loads the folded image and replaces the ball size fields with the
                    // folded config's size. The layout params keep their earlier width and height.
                    initMenuBall(false);
                    break;
            }
            super.handleMessage(msg);
        }
    };


    /**
     * width and height are the container size used for the first placement, until a touch-down or
     * autoEdge re-reads the real size.
     */
    public MenuBallDynamicView(Context context, int location, int width, int height, XiPuBallMoveCallback onBallMoveListener) {
        super(context);
        this.mScreenWidth = width;
        this.mScreenHeight = height;
        initViews(context, location);
        mOnBallMoveListener = onBallMoveListener;
    }

    /**
     * 菜单球初始化
     */
    private void initViews(Context context, int location) {
        this.mContext = context;
        this.mLocation = location;
        this.mPaint = new Paint();
        this.mPaint.setAntiAlias(true);
        this.mPaint.setColor(Color.TRANSPARENT);
        reset();
    }

    /**
     * 加载菜单球
     */
    public void reset() {
        // The order matters. initMenuBall sets the ball size synchronously, before initCoordinate
        // uses it for centre, right and bottom positions and before initMenuLocation sizes the
        // layout params. The Glide image itself arrives later.
        initMenuBall(true);
        initCoordinate();
        initMenuLocation();
        mBallHideHandler.sendEmptyMessageDelayed(0, 3000);
    }


    /**
     * 重置菜单球 width、height
     */
    private void initMenuBall(final boolean isDefault) {

        // The 60 px default stays in place when the config is missing or closed. In that case no
        // image is requested and no fallback drawable is set.
        mMenuBallWidth = SODensityUtil.fromPxWidth(mContext, 60);
        mMenuBallHeight = SODensityUtil.fromPxWidth(mContext, 60);

        final ConfigModel configModel = ParamUtil.getConfigModel();
        if (configModel == null || configModel.getBall_config() == null || !configModel.getBall_config().isOpen()) {
            SOLogUtil.e(TAG, "initMenuBall() ball config isopen = false");
            return;
        }

        if (isDefault) {
            //首次加载使用点亮图片
            mMenuBallUrl = configModel.getBall_config().getImages().getUnfold().getUrl();
            mMenuBallWidth = SODensityUtil.fromPxWidth(mContext, configModel.getBall_config().getImages().getUnfold().getWidth());
            mMenuBallHeight = SODensityUtil.fromPxWidth(mContext, configModel.getBall_config().getImages().getUnfold().getHeight());
        } else {
            //隐藏状态标准图片
            mMenuBallUrl = configModel.getBall_config().getImages().getFold().getUrl();
            mMenuBallWidth = SODensityUtil.fromPxWidth(mContext, configModel.getBall_config().getImages().getFold().getWidth());
            mMenuBallHeight = SODensityUtil.fromPxWidth(mContext, configModel.getBall_config().getImages().getFold().getHeight());
        }

        // The image is resized to the ball size and center-cropped. On success it is set as the
        // background too, and both callbacks return false so Glide still handles the target. On
        // failure the packaged bubble drawable is set as the background.
        Glide.with(mContext).load(mMenuBallUrl).override(mMenuBallWidth, mMenuBallHeight).diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                setLocationMenu(isDefault);
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                setBackground(resource);
                return false;
            }
        }).into(this);

    }

    private void setLocationMenu(boolean isDefault) {

        int mMenuLocationRes;

        // The SDK type picks the drawable suffix "_rw", "_yw" or none. isDefault picks the press
        // (unfolded) variant over the normal (folded) one.
        if (ParamUtil.getSdkType().equals("rw")) {
            if (isDefault) {
                mMenuLocationRes = XiPuUtil.selectFindRes(mContext, "mipmap", "xp_bubble_press_rw");
            } else {
                mMenuLocationRes = XiPuUtil.selectFindRes(mContext, "mipmap", "xp_bubble_normal_rw");
            }
        } else if (ParamUtil.getSdkType().equals("yw")) {
            if (isDefault) {
                mMenuLocationRes = XiPuUtil.selectFindRes(mContext, "mipmap", "xp_bubble_press_yw");
            } else {
                mMenuLocationRes = XiPuUtil.selectFindRes(mContext, "mipmap", "xp_bubble_normal_yw");
            }
        } else {
            if (isDefault) {
                mMenuLocationRes = XiPuUtil.selectFindRes(mContext, "mipmap", "xp_bubble_press");
            } else {
                mMenuLocationRes = XiPuUtil.selectFindRes(mContext, "mipmap", "xp_bubble_normal");
            }
        }

        setBackgroundResource(mMenuLocationRes);
    }


    /**
     * 生成初始坐标
     */
    private void initCoordinate() {
        // A saved location wins over the location constant passed to the constructor.
        MenuLocationModel spMenuLocation = SPUtil.getSpMenuLocation();
        if (spMenuLocation != null) {
            this.mMarginLeft = spMenuLocation.getLeft();
            this.mMarginTop = spMenuLocation.getTop();
            this.mMarginRight = spMenuLocation.getRight();
        } else {
            // Example: container 1080x1920, ball 60, RIGHT_CENTER gives top 960-30=930 and left
            // 1020.
            switch (mLocation) {
                //左上
                case XiPuSDK.LEFT_TOP:
                    mMarginTop = 0;
                    mMarginLeft = 0;
                    break;

                //处于屏幕中央左边界
                case XiPuSDK.LEFT_CENTER:
                    mMarginLeft = 0;
                    mMarginTop = mScreenHeight / 2 - mMenuBallHeight / 2;
                    break;

                //左下
                case XiPuSDK.LEFT_BOTTOM:
                    mMarginLeft = 0;
                    mMarginTop = mScreenHeight - mMenuBallHeight;
                    break;

                //右上
                case XiPuSDK.RIGHT_TOP:
                    mMarginTop = 0;
                    mMarginLeft = mScreenWidth - mMenuBallWidth;
                    mMarginRight = 0;
                    break;

                //处于屏幕中央右边界
                case XiPuSDK.RIGHT_CENTER:
                    mMarginTop = mScreenHeight / 2 - mMenuBallHeight / 2;
                    mMarginLeft = mScreenWidth - mMenuBallWidth;
                    mMarginRight = 0;
                    break;

                //右下
                case XiPuSDK.RIGHT_BOTTOM:
                    mMarginTop = mScreenHeight - mMenuBallHeight;
                    mMarginLeft = mScreenWidth - mMenuBallWidth;
                    mMarginRight = 0;
                    break;

                //未设置，抛出异常
                default:
                    // An unknown location aborts the constructor.
                    throw new RuntimeException("Params Error in position");
            }
        }
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Secondary-pointer actions carry extra bits, match no case and are only consumed.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Cancelling here keeps the ball from folding in the middle of a drag.
                mBallHideHandler.removeMessages(0);
                RelativeLayout.LayoutParams lpDown = (RelativeLayout.LayoutParams) getLayoutParams();
                // A half-hidden ball is pulled fully back onto its current side before dragging
                // starts.
                if (mMarginLeft <= mScreenWidth / 2) {
                    mMarginLeft = 0;
                } else {
                    mMarginLeft = mScreenWidth - mMenuBallWidth;
                }
                lpDown.setMargins(mMarginLeft, mMarginTop, mMarginRight, 0);
                setLayoutParams(lpDown);

                initMenuBall(true);

                // The casts require the parent to be a RelativeLayout and the grandparent to be a
                // ViewGroup.
                RelativeLayout parentView = (RelativeLayout) getParent();//嵌入的父容器
                if (parentView != null) {
                    ViewGroup contentView = (ViewGroup) parentView.getParent();
                    mScreenWidth = contentView.getWidth();
                    mScreenHeight = contentView.getHeight();
                }
                mFirstX = (int) event.getRawX();
                mFirstY = (int) event.getRawY();
                mLastMarginLeft = mMarginLeft;
                mLastMarginTop = mMarginTop;
                break;

            case MotionEvent.ACTION_MOVE:
                // Raw screen coordinates keep the delta unaffected by the view moving under the
                // finger.
                int dx = (int) event.getRawX() - mFirstX;
                int dy = (int) event.getRawY() - mFirstY;
                mMarginLeft = mLastMarginLeft + dx;
                mMarginTop = mLastMarginTop + dy;
                // Clamps to the container, e.g. container 1080, ball 60, left 1050 becomes 1020;
                // top is clamped the same way against the height.
                if (mMarginLeft <= 0) {
                    //到达左边界，不能继续移动
                    mMarginLeft = 0;
                } else if (mMarginLeft + mMenuBallWidth >= mScreenWidth) {
                    //到达右边界，不能继续移动
                    mMarginLeft = mScreenWidth - mMenuBallWidth;
                }
                if (mMarginTop <= 0) {
                    //到达上边界，不能继续移动
                    mMarginTop = 0;
                } else if (mMarginTop + mMenuBallHeight >= mScreenHeight) {
                    //到达下边界，不能继续移动
                    mMarginTop = mScreenHeight - mMenuBallHeight;
                }
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) getLayoutParams();
                lp.setMargins(mMarginLeft, mMarginTop, mMarginRight, 0);
                setLayoutParams(lp);
                mLastX = (int) event.getRawX();
                mLastY = (int) event.getRawY();
                break;

            case MotionEvent.ACTION_UP:
                mLastX = (int) event.getRawX();
                mLastY = (int) event.getRawY();
                // It counts as a tap when both axes moved under 8 px from the down point, e.g. 5
                // px right and 3 px down.
                if (Math.abs(mFirstX - mLastX) < 8 && Math.abs(mFirstY - mLastY) < 8) {
                    //移动距离小于8像素，视为点击
                    showNavigateDialog();
                    initMenuBall(true);
                    mBallHideHandler.sendEmptyMessageDelayed(0, 3000);
                } else {
                    //开启handler
                    mBallHideHandler.sendEmptyMessageDelayed(0, 3000);
                    // The hide message runs after this snap, so it folds from the snapped margins.
                    autoEdge();
                }

                // The bottom margin is always reported as 0. After a tap, the margins are the ones
                // set at touch-down.
                if (mOnBallMoveListener != null) {
                    mOnBallMoveListener.onSaveLocation(mMarginLeft, mMarginTop, mMarginRight, 0);
                }
                break;
        }
        // Every event is consumed, so click listeners on this view never fire.
        return true;
    }

    /**
     * 导航对话框显示
     */
    private void showNavigateDialog() {
        if (mContext == null) {
            return;
        }
        // The dialog is created on the first tap and reused afterwards; later taps reload its
        // default URL before showing it.
        if (this.mXiPuNavigateDialog == null) {
            this.mXiPuNavigateDialog = new XiPuNavigateDialog(this.mContext);
        } else {
            this.mXiPuNavigateDialog.loadDefaultUrl();
        }
        this.mXiPuNavigateDialog.show();
    }


    /**
     * 设置初始布局位置
     */
    private void initMenuLocation() {
        // The params are sized to the ball and anchored to the parent's top-left, so the margins
        // act as absolute offsets; any earlier params are replaced.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(mMenuBallWidth, mMenuBallHeight);
        lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        lp.setMargins(mMarginLeft, mMarginTop, mMarginRight, 0);
        setLayoutParams(lp);
    }

    /**
     * 自动贴边
     */
    public void autoEdge() {
        // The container size is re-read before snapping; nothing moves when there is no
        // grandparent.
        RelativeLayout customRelativeLayout = (RelativeLayout) getParent();
        ViewGroup contentView = (ViewGroup) customRelativeLayout.getParent();
        if (contentView == null) {
            return;
        }
        mScreenWidth = contentView.getWidth();
        mScreenHeight = contentView.getHeight();
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) getLayoutParams();
        // Only the horizontal side changes; the top margin is kept and mMarginRight is left as it
        // was.
        if (mMarginLeft <= (mScreenWidth / 2)) {
            mMarginLeft = 0;
        } else {
            mMarginLeft = mScreenWidth - mMenuBallWidth;
        }
        lp.setMargins(mMarginLeft, mMarginTop, mMarginRight, 0);
        setLayoutParams(lp);
    }

    /**
     * Null until the first tap opens the dialog.
     */
    public XiPuNavigateDialog getNavigateDialog() {
        return this.mXiPuNavigateDialog;
    }
}
