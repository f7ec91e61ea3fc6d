/*
 * Shows a draggable floating ball inside a RelativeLayout, placed by its left/top/right margins,
 * which opens a popup menu row when tapped. Construction loads the drawables, picks the starting
 * margins (a saved location first, else the location constant), places the ball, schedules a
 * half-hide three seconds later and builds the menu row. Touch handling drags the ball within the
 * grandparent's size. A release within 8 px of the press opens the menu; any longer drag snaps the
 * ball to the nearer side. The margin fields are shared by the touch code, the hide handler,
 * autoEdge, showBallMenu and setupMenuItem, so each of them reads whatever position the last one
 * left.
 */
package com.valtavo.msdk.custom.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.valtavo.msdk.XiPuSDK;
import com.valtavo.msdk.callback.XiPuBallMoveCallback;
import com.valtavo.msdk.model.BallMenuModel;
import com.valtavo.msdk.model.MenuLocationModel;
import com.valtavo.msdk.util.ParamUtil;
import com.valtavo.msdk.util.SPUtil;
import com.valtavo.msdk.util.XiPuUtil;
import com.valtavo.startobj.util.device.SODensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The ball's position lives only in its margin fields, which are then copied into its
 * RelativeLayout.LayoutParams; the parent is assumed to be a RelativeLayout and is cast without a
 * check.
 */
public class MenuBallImageView extends ImageView {
    public static final String TAG = MenuBallImageView.class.getName();

    /**
     * Held by each instance; setupMenuItem clears it and adds exactly two entries,
     * index 0 for the left-side image and index 1 for the right-side one, so the get(0)/get(1)
     * calls depend on that order.
     */
    private List<ImageView> mMenuImg= new ArrayList<>();

    private Context mContext;
    private int mLocation;
    private int mScreenWidth;
    private int mScreenHeight;
    /**
     * Raw screen coordinates at ACTION_DOWN, compared on ACTION_UP to tell a tap from a drag.
     */
    private int mFirstX;
    private int mFirstY;
    private int mLastX;
    private int mLastY;
    private Paint mPaint;
    public PopupWindow popupWindow = null;
    /**
     * Used as both width and height of the ball; set once in initView from
     * SODensityUtil.fromPxWidth(context, 60).
     */
    private int mBallSize = 0;
    private int mMarginLeft = 0;
    private int mMarginTop = 0;
    /**
     * Only changes when the ball is placed on the right side; the touch and snap code rely on the
     * left margin for position.
     */
    private int mMarginRight = 0;
    /**
     * Margins saved at ACTION_DOWN so each move is measured from where the drag began rather than
     * added onto the previous move.
     */
    private int mLastMarginLeft = 0;
    private int mLastMarginTop = 0;
    private LinearLayout mMenuLayout;
    protected int mMenuLayoutWidth;
    private XiPuBallMoveCallback mOnBallMoveListener;
    private MenuLayout menuLayout;
    Drawable drawableLeftBg;
    Drawable drawableRightBg;
    //圆圈点击
    int xp_bubble_press;
    //圆圈原来
    int xp_bubble_normal;


    /**
     * Message 0 half-hides the ball so half its width is off-screen. For example, with a 1080 px
     * width and a 160 px ball, the left side gives a left margin of -80. The right side gives 1080
     * - 80 = 1000, with a right margin of -80. Every show or release path sends message 0 with a
     * 3000 ms delay.
     */
    private Handler mBallHideHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) getLayoutParams();
                    if (mMarginLeft <= mScreenWidth / 2) {
                        mMarginLeft = 0 - mBallSize / 2;
                    } else {
                        mMarginLeft = mScreenWidth - mBallSize / 2;
                        mMarginRight = 0 - mBallSize / 2;
                    }
                    params.setMargins(mMarginLeft, mMarginTop, mMarginRight, 0);
                    setLayoutParams(params);
                    setBackgroundResource(xp_bubble_normal);
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * The screen size must be stored before initView, because reset calls initCoordinate, which
     * reads mScreenWidth and mScreenHeight when there is no saved location.
     */
    public MenuBallImageView(Context context, int location, int scrennWidth, int screenHeight, XiPuBallMoveCallback onballMoveListener) {
        super(context);
        mScreenWidth = scrennWidth;
        mScreenHeight = screenHeight;
        initView(context, location);
        mOnBallMoveListener = onballMoveListener;
    }

    private void initView(Context context, int location) {
        mContext = context;
        mLocation = location;
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setColor(Color.TRANSPARENT);
        mBallSize = SODensityUtil.fromPxWidth(mContext, 60);
        // Must run before reset and setMenuLayout, which both use the bubble resource ids set
        // here.
        initResID();
        reset();
        setMenuLayout();
    }

    /**
     * 重置小球
     */
    public void reset() {
        // Margins first, then the layout params built from them, then the pressed image, then a
        // hide scheduled in three seconds.
        initCoordinate();
        setBallDefaultLocation();
        setBackgroundResource(xp_bubble_press);
        mBallHideHandler.sendEmptyMessageDelayed(0, 3000);
    }

    private void initResID() {
        // mutate() gives this view its own drawable state, so setting it as the menu background
        // does not alter other users of the same resource.
        drawableLeftBg= getResources().getDrawable(XiPuUtil.selectFindRes(mContext,"drawable","xp_menu_left_bg")).mutate();
        drawableRightBg= getResources().getDrawable(XiPuUtil.selectFindRes(mContext,"drawable","xp_menu_right_bg")).mutate();
        xp_bubble_press=XiPuUtil.selectFindRes(mContext,"mipmap","xp_bubble_press");
        xp_bubble_normal=XiPuUtil.selectFindRes(mContext,"mipmap","xp_bubble_normal");

        // An sdk type of "rw" or "yw" swaps in variant bubble images; any other value keeps the
        // default pair.
        if (ParamUtil.getSdkType().equals("rw")){
            xp_bubble_press=XiPuUtil.selectFindRes(mContext,"mipmap","xp_bubble_press_rw");
            xp_bubble_normal=XiPuUtil.selectFindRes(mContext,"mipmap","xp_bubble_normal_rw");
        }else if (ParamUtil.getSdkType().equals("yw")){
            xp_bubble_press=XiPuUtil.selectFindRes(mContext,"mipmap","xp_bubble_press_yw");
            xp_bubble_normal=XiPuUtil.selectFindRes(mContext,"mipmap","xp_bubble_normal_yw");
        }

    }

    /**
     * 设置小球默认位置
     */
    private void setBallDefaultLocation() {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(mBallSize, mBallSize);
        // Aligning to the parent's left and top makes the left and top margins absolute offsets
        // from the parent's top-left corner.
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        params.setMargins(mMarginLeft, mMarginTop, mMarginRight, 0);
        setLayoutParams(params);
    }

    private void initCoordinate() {
        MenuLocationModel savedLocation = SPUtil.getSpMenuLocation();
        // A saved location takes precedence over the location passed to the constructor.
        if (savedLocation != null) {
            //获取坐标
            mMarginLeft = savedLocation.getLeft();
            mMarginTop = savedLocation.getTop();
            mMarginRight = savedLocation.getRight();
        } else {
            // Example: RIGHT_CENTER on a 1080x1920 area with a 160 px ball gives top = 960 - 80 =
            // 880 and left = 1080 - 160 = 920.
            switch (mLocation) {
                case XiPuSDK.LEFT_TOP:
                    mMarginTop = 0;
                    mMarginLeft = 0;
                    break;
                case XiPuSDK.LEFT_CENTER:
                    mMarginLeft = 0;
                    mMarginTop = mScreenHeight / 2 - mBallSize / 2;
                    break;
                case XiPuSDK.LEFT_BOTTOM:
                    mMarginLeft = 0;
                    mMarginTop = mScreenHeight - mBallSize;
                    break;
                case XiPuSDK.RIGHT_TOP:
                    mMarginTop = 0;
                    mMarginLeft = mScreenWidth - mBallSize;
                    mMarginRight = 0;
                    break;
                case XiPuSDK.RIGHT_CENTER:
                    mMarginTop = mScreenHeight / 2 - mBallSize / 2;
                    mMarginLeft = mScreenWidth - mBallSize;
                    mMarginRight = 0;
                    break;
                case XiPuSDK.RIGHT_BOTTOM:
                    mMarginTop = mScreenHeight - mBallSize;
                    mMarginLeft = mScreenWidth - mBallSize;
                    mMarginRight = 0;
                    break;
                default:
                    // An unrecognised location constant fails only when no saved location exists.
                    throw new RuntimeException("Params Error in position");
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Cancels a pending half-hide so the ball does not jump to the edge while it is
                // being touched.
                mBallHideHandler.removeMessages(0);
                // 获取容器实际宽高;
                RelativeLayout parentView = (RelativeLayout) getParent();
                if (parentView != null) {
                    // The drag bounds come from the grandparent's current size, which replaces the
                    // size given to the constructor.
                    ViewGroup root = (ViewGroup) parentView.getParent();
                    mScreenWidth = root.getWidth();
                    mScreenHeight = root.getHeight();
                }

                setBackgroundResource(xp_bubble_press);
                mFirstX = (int) event.getRawX();
                mFirstY = (int) event.getRawY();
                mLastMarginLeft = mMarginLeft;
                mLastMarginTop = mMarginTop;
                break;
            case MotionEvent.ACTION_MOVE:
                // Example: pressed at rawX 500 with left margin 100, then moved to rawX 560, the
                // new left margin is 100 + 560 - 500 = 160.
                mMarginLeft = mLastMarginLeft + (int) event.getRawX() - mFirstX;
                mMarginTop = mLastMarginTop + (int) event.getRawY() - mFirstY;
                // Clamps the ball so it stays fully inside the bounds; the half-hide is the only
                // code that pushes it past an edge.
                if (mMarginLeft <= 0) {
                    mMarginLeft = 0;
                } else if (mMarginLeft + mBallSize >= mScreenWidth) {
                    mMarginLeft = mScreenWidth - mBallSize;
                }
                if (mMarginTop <= 0) {
                    mMarginTop = 0;
                } else if (mMarginTop + mBallSize >= mScreenHeight) {
                    mMarginTop = mScreenHeight - mBallSize;
                }
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) getLayoutParams();
                params.setMargins(mMarginLeft, mMarginTop, mMarginRight, 0);
                setLayoutParams(params);
                mLastX = (int) event.getRawX();
                mLastY = (int) event.getRawY();
                break;
            case MotionEvent.ACTION_UP:
                mLastX = (int) event.getRawX();
                mLastY = (int) event.getRawY();
                // A release within 8 px of the press on both axes counts as a tap, even if the
                // ball moved in between.
                if (Math.abs(mFirstX - mLastX) < 8 && Math.abs(mFirstY - mLastY) < 8) {
                    // 如果手指离开屏幕时，按着时的坐标与抬起时坐标的偏移量小于8个px且抬起时坐标与按下时坐标的偏移量均小于8个px，则视为点击事件
                    showBallMenu();
                } else {
                    // After a drag, the hide is scheduled before the snap, so the handler later
                    // works from the snapped margins.
                    mBallHideHandler.sendEmptyMessageDelayed(0, 3000);
                    autoEdge();
                }
                // Reports the margins after both a tap and a drag; the bottom value passed is
                // always 0.
                if (mOnBallMoveListener != null) {
                    mOnBallMoveListener.onSaveLocation(mMarginLeft, mMarginTop, mMarginRight, 0);
                }
                break;
            default:
                break;
        }
        // Consuming every event keeps the MOVE and UP events of the gesture coming to this view.
        return true;
    }

    /**
     * 自动贴边
     */
    public void autoEdge() {
        RelativeLayout parentView = (RelativeLayout) getParent();
        // Returns without snapping when the parent has no parent of its own.
        ViewGroup root = (ViewGroup) parentView.getParent();
        if (root == null) {
            return;
        }
        mScreenWidth = root.getWidth();
        mScreenHeight = root.getHeight();
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) getLayoutParams();
        // Compares the left margin, not the ball's centre, with half the width. With width 1080
        // and a 160 px ball, 540 snaps to 0 and 541 snaps to 920.
        if (mMarginLeft <= mScreenWidth / 2) {
            mMarginLeft = 0;
        } else {
            mMarginLeft = mScreenWidth - mBallSize;
        }
        params.setMargins(mMarginLeft, mMarginTop, mMarginRight, 0);
        setLayoutParams(params);
    }

    private void showBallMenu() {
        // No menu row has been built, so a tap does nothing.
        if (mMenuLayout == null) {
            return;
        }
        // The popup is created on the first tap and reused after that. It is built focusable, then
        // set to non-focusable, with outside touches allowed.
        if (popupWindow == null) {
            popupWindow = new PopupWindow(mMenuLayout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            popupWindow.setBackgroundDrawable(null);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setFocusable(false);
            popupWindow.setAnimationStyle(XiPuUtil.selectFindRes(mContext,"style","xp_ball_style"));
        }
        // The ball is hidden while the menu is open; the dismiss listener below makes it visible
        // again.
        setVisibility(View.GONE);

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) getLayoutParams();
        // Snaps the ball to a side before the side is chosen, so the left margin is either 0 or
        // width minus ball size.
        if (mMarginLeft <= mScreenWidth / 2) {
            mMarginLeft = 0;
        } else {
            mMarginLeft = mScreenWidth - mBallSize;
            mMarginRight=0;
        }
        params.setMargins(mMarginLeft, mMarginTop, mMarginRight, 0);
        setLayoutParams(params);


        // Picks the left or right background, the end-cap image and the popup x position from the
        // side the ball snapped to.
        if (mMarginLeft <= mScreenWidth / 2) {
            if (android.os.Build.VERSION.SDK_INT < 16){
                mMenuLayout.setBackgroundDrawable(drawableLeftBg);

            }else {
                mMenuLayout.setBackground(drawableLeftBg);
            }
            // Orientation depends on the left margin being exactly 0, which is the value the
            // left-side snap sets.
            if (mMarginLeft==0){
                menuLayout.setIsLeftOrientation(true);
            }else {
                menuLayout.setIsLeftOrientation(false);
            }

            // Rebuilds the menu with the current activity and ParamUtil's current list on every
            // show, not only the data it was first built with.
            menuLayout.setActivity(XiPuUtil.mActivity)
                    .setMenuData(ParamUtil.getMenuModelList())
                    .setMenuLayoutClickListener(new MenuLayout.OnMenuLayoutClickListener() {
                        @Override
                        public void onMenuClick() {
                            if(popupWindow!=null){
                                popupWindow.dismiss();
                            }
                        }
                    }).build();
            //设置Menu显示要显示的View
            mMenuImg.get(0).setVisibility(View.VISIBLE);
            mMenuImg.get(1).setVisibility(View.GONE);
            // Shown at x 0 and at the ball's top margin, so the popup starts at the left edge in
            // line with the ball.
            popupWindow.showAtLocation(this, Gravity.NO_GRAVITY, 0, mMarginTop);
        } else {
            if (android.os.Build.VERSION.SDK_INT < 16){
                mMenuLayout.setBackgroundDrawable(drawableRightBg);

            }else {
                mMenuLayout.setBackground(drawableRightBg);
            }
            if (mMarginLeft==0){
                menuLayout.setIsLeftOrientation(true);
            }else {
                menuLayout.setIsLeftOrientation(false);
            }

            menuLayout.setActivity(XiPuUtil.mActivity)
                    .setMenuData(ParamUtil.getMenuModelList())
                    .setMenuLayoutClickListener(new MenuLayout.OnMenuLayoutClickListener() {
                        @Override
                        public void onMenuClick() {
                            if(popupWindow!=null){
                                popupWindow.dismiss();
                            }
                        }
                    }).build();

            //设置Menu显示要显示的View
            mMenuImg.get(0).setVisibility(View.GONE);
            mMenuImg.get(1).setVisibility(View.VISIBLE);
            // The screen width is passed as x; the popup's own width is not subtracted.
            popupWindow.showAtLocation(this, Gravity.NO_GRAVITY, mScreenWidth, mMarginTop);
        }
        setBackgroundResource(xp_bubble_press);
        // Replaced on each show. On dismiss, the ball is restored, shown again and set to
        // half-hide three seconds later.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundResource(xp_bubble_press);
                mBallHideHandler.sendEmptyMessageDelayed(0, 3000);
                setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Builds the popup content once, during construction. mMenuLayoutWidth is read right after the
     * row is created.
     */
    public void setMenuLayout() {
        List<BallMenuModel> menuEntity = ParamUtil.getMenuModelList();
        mMenuLayout = setupMenuItem(XiPuUtil.mActivity, menuEntity);
        mMenuLayoutWidth = mMenuLayout.getWidth();
        mMenuLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap on the row itself, outside the menu items, closes the popup.
                popupWindow.dismiss();
            }
        });
    }

    /**
     * The row is laid out as ball image, menu, ball image. Only the end nearer the ball's side is
     * visible, so the ball appears to sit at the start of the menu while the real ball is hidden.
     */
    private RadioGroup setupMenuItem(Activity context, List<BallMenuModel> menuEntities) {
        mMenuImg.clear();
        RadioGroup rg = new RadioGroup(context);
        rg.setOrientation(RadioGroup.HORIZONTAL);
        RadioGroup.LayoutParams lp = new RadioGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER_VERTICAL;
        rg.setLayoutParams(lp);

        ImageView imgFront = new ImageView(context);
        imgFront.setBackgroundResource(xp_bubble_press);
        // Both end images share this 60-based square size, matching the ball's own size.
        RadioGroup.LayoutParams lpIlters = new RadioGroup.LayoutParams(SODensityUtil.fromPxWidth(mContext, 60), SODensityUtil.fromPxWidth(mContext, 60));
        rg.addView(imgFront, lpIlters);
        mMenuImg.add(imgFront);

        menuLayout = new MenuLayout(mContext);
        // Orientation comes from the margin at build time; showBallMenu sets it again on each
        // show.
        if (mMarginLeft==0){
            menuLayout.setIsLeftOrientation(true);
        }else {
            menuLayout.setIsLeftOrientation(false);
        }

        menuLayout.setActivity(context)
                .setMenuData(menuEntities)
                .setMenuLayoutClickListener(new MenuLayout.OnMenuLayoutClickListener() {
                    @Override
                    public void onMenuClick() {
                        if(popupWindow!=null){
                            popupWindow.dismiss();
                        }
                    }
                }).build();

        // The menu gets its content width and a fixed height from
        // SODensityUtil.fromPxWidth(context, 56), centred between the two images.
        RadioGroup.LayoutParams lpCenter = new RadioGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, SODensityUtil.fromPxWidth(mContext, 56));
        lpCenter.gravity = Gravity.CENTER;
        rg.addView(menuLayout, lpCenter);

        ImageView imgEnd = new ImageView(context);
        imgEnd.setBackgroundResource(xp_bubble_press);
        rg.addView(imgEnd, lpIlters);
        mMenuImg.add(imgEnd);

        // Sets the starting visibility of the end images; showBallMenu sets it again before each
        // show.
        if (mMarginLeft <= mScreenWidth / 2) {
            mMenuImg.get(0).setVisibility(View.VISIBLE);
            mMenuImg.get(1).setVisibility(View.GONE);

        } else {
            mMenuImg.get(0).setVisibility(View.GONE);
            mMenuImg.get(1).setVisibility(View.VISIBLE);
        }
        return rg;
    }

}
