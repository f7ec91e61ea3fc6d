/*
 * Draws one string at a moving horizontal offset to make a marquee, with the view acting as its
 * own Runnable that reposts itself every 5 ms. The first onDraw measures the text and the view
 * width and places the text at the right edge. startScroll and stopScroll do nothing until that
 * first draw has happened. Each run shifts the offset by mSpeed in mDirection and counts down
 * mCycles each time the text wraps; when the count runs out it sets the stop flag and calls the
 * listener.
 */
package com.valtavo.msdk.custom.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 描述：自定义MarqueeTextView view
 */

public class MarqueeTextView extends TextView implements Runnable {
    //动画播放结果监听回调接口
    public interface onMarqueeStatusListener {
        /**
         * Called from run once the cycle count is used up, after the stop flag is set and before
         * the posted task is removed.
         */
        void onStop();
    }
    //文字内容
    private String mContext = "";
    //当前滚动的X坐标值
    private int mCurrentScrollX = 0;
    //控件的宽度
    private int mWidth;
    //播放速度
    private int mSpeed = 2;
    //循环次数
    private int mCycles = 1;
    //向左滚动
    public static final int SCROLL_LEFT = 0;
    //向右滚动
    public static final int SCROLL_RIGHT = 1;
    //滚动方向
    private int mDirection = SCROLL_LEFT;
    //文字长度
    private int mTextWidth;
    //控件是否停止滚动
    private boolean isStop = false;
    //文字是否测量完成
    private boolean isMeasure = false;
    //是否是第一次展示全部文字
    private boolean isFirstShowAll = true;
    //动画播放监听回调对象
    private onMarqueeStatusListener mMarqueeStatusListener;

    /**
     * 构造初始化
     */
    public MarqueeTextView(Context context) {
        super(context);
    }

    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MarqueeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 重写TextView的方法，绘制View控件
     *
     * @param canvas 画布
     */
    @Override
    protected void onDraw(Canvas canvas) {
        // The parent still draws getText(); the marquee string is mContext, drawn separately on
        // top and set only through setContext.
        super.onDraw(canvas);
        //如果文字还没测量完成
        if (!isMeasure) {
            //文字长度
            mTextWidth = (int) getPaint().measureText(mContext);
            //获取控件宽度
            mWidth = getWidth();
            //测量标志位设为true
            isMeasure = true;
            //设置X坐标
            mCurrentScrollX = mWidth;
        }
        //文字基线坐标
        float textBaseY = getHeight() / 2 + getPaint().getTextSize() / 2 - getPaint().getFontMetrics().descent;
        //绘制文字
        canvas.drawText(mContext, mCurrentScrollX, textBaseY, getPaint());
    }

    /**
     * 重写的Runnable方法
     */
    @Override
    public void run() {
        //如果控件的滚动标志位为true，直接返回
        if (isStop) {
            return;
        }
        //滚动标志位如果为向左滚动
        if (mDirection == SCROLL_LEFT) {
            //textview 0,0为左上角
            mCurrentScrollX -= mSpeed;
            //当文字移动到最左边
            if (mCurrentScrollX < 0) {
                //向左滚动多出控件的宽度
                int outWidth = Math.abs(mCurrentScrollX);
                //如果超出的宽度大于等于文字长度，也就是文字已完全移出控件
                if (outWidth >= mTextWidth) {
                    // In left mode a pass ends when the text's right end leaves the left edge,
                    // e.g. width 300, text 120, speed 2: 420 px in 210 ticks, about 1 s. The count
                    // is decremented before it is tested, so cycles 0 or 1 both give one pass.
                    mCycles--;
                    //判断循环次数，小于等于0说明播放结束了
                    if (mCycles <= 0) {
                        //外部设置为停止状态
                        isStop = true;
                        //调用外部监听停止方法
                        if (mMarqueeStatusListener != null) {
                            // The stop flag is already set, so a listener that calls startScroll
                            // here can clear it and restart the animation.
                            mMarqueeStatusListener.onStop();
                        }
                        //停止任务
                        removeCallbacks(this);
                        // Returning skips invalidate and the repost, so the text is left off the
                        // left edge.
                        return;
                    } else {
                        //只要没有达到轮询次数，则将X坐标切换到右侧最边缘，重新开始滚动
                        mCurrentScrollX = mWidth;
                    }
                }
            }
        } else if (mDirection == SCROLL_RIGHT) {
            //滚动方向向右
            mCurrentScrollX += mSpeed;
            //当移动距离大于View宽度
            if (mCurrentScrollX >= mWidth) {
                //小于等于0表示到达轮询次数了
                if (mCycles <= 0) {
                    //表明滚动结束了
                    isStop = true;
                    //结束后，执行监听方法
                    if (mMarqueeStatusListener != null) {
                        // In right mode the count is tested before it is decremented, and the
                        // start offset mWidth already counts as a wrap on the first tick. So
                        // cycles 1 gives one pass from -mTextWidth to mWidth, and cycles 0 stops
                        // on the first tick with no pass.
                        mMarqueeStatusListener.onStop();
                    }
                    //停止任务
                    removeCallbacks(this);
                    return;
                } else {
                    //只要没有达到轮询次数，则将X坐标切换到左侧最边缘，重新开始滚动
                    mCurrentScrollX = -mTextWidth;
                    //轮询次数-1
                    mCycles--;
                }
            }
        }
        //不停重绘View，产生滚动效果
        invalidate();
        //间隔5毫秒重绘
        postDelayed(this, 5);
    }

    /**
     * 开启滚动的方法
     */
    public void startScroll() {
        // Removing before posting keeps a single chain of reposts; without it, repeated calls
        // would stack chains and multiply the speed.
        if (isMeasure) {
            //滚动标志位为false
            isStop = false;
            //任务停止
            removeCallbacks(this);
            //任务开启
            post(this);
        }
    }

    /**
     * 停止滚动
     */
    public void stopScroll() {
        // Moving the offset back to the right edge means the next startScroll begins from the
        // right.
        if (isMeasure) {
            //把文字移回控件右侧的起始位置
            mCurrentScrollX = mWidth;
            //设置标志位为停止
            isStop = true;
            //view重置
            invalidate();
            //停止任务
            removeCallbacks(this);
        }
    }

    /**
     * 设置一些属性
     *
     * @param context 文字内容
     */
    public void setContext(String context) {
        // Only the text width is re-measured; mWidth and the measured flag keep their first-draw
        // values.
        this.mContext = context;
        this.mTextWidth = (int) getPaint().measureText(mContext);
    }

    /**
     * Clamps the step to 1..15 px per tick, e.g. 0 becomes 1 and 20 becomes 15.
     */
    public void setSpeed(int mySpeed) {
        this.mSpeed = mySpeed;
        if (mySpeed <= 0)
            this.mSpeed = 1;
        if (mySpeed >= 15)
            this.mSpeed = 15;
    }

    public void setCycles(int cycles) {
        this.mCycles = cycles;
    }

    /**
     * Any value other than the two constants moves nothing, but run keeps reposting and redrawing.
     */
    public void setDirection(int direction) {
        this.mDirection = direction;
    }

    public void setMarqueeListener(onMarqueeStatusListener marqueeListener) {
        this.mMarqueeStatusListener = marqueeListener;
    }
}
