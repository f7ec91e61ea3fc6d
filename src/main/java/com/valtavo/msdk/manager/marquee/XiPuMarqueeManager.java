/*
 * Shows a timed scrolling banner over the current activity, driven by a background loop that ticks
 * about once a second. startMarqueeTimedJob checks the configured end date, primes the countdown
 * from the persisted per-day cycle count, and submits a loop that calls checkMarqueeRule each tick
 * until mMarqueeStatus turns false. checkMarqueeRule checks the configured date and time window,
 * counts the interval down, and once it reaches zero posts showMarqueeView to the UI thread, which
 * builds the views on first use and later only re-shows them. Hiding the banner after the scroll
 * ends, on a click or on close adds one to the day's stored cycle count and restarts the interval.
 * The loop stops once that count reaches circle_times.
 */
package com.valtavo.msdk.manager.marquee;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.valtavo.msdk.custom.view.MarqueeTextView;
import com.valtavo.msdk.manager.thread.XiPuThreadManager;
import com.valtavo.msdk.model.MarqueeModel;
import com.valtavo.msdk.util.ParamUtil;
import com.valtavo.msdk.util.SPUtil;
import com.valtavo.msdk.util.XiPuUtil;
import com.valtavo.startobj.util.date.DateUtils;
import com.valtavo.startobj.util.device.SODensityUtil;
import com.valtavo.startobj.util.log.SOLogUtil;

/**
 * Singleton whose fields are shared between the worker loop, which reads and writes the countdown,
 * and the UI thread, which owns the views and triggers hides.
 */
public class XiPuMarqueeManager {
    private static final String TAG = XiPuMarqueeManager.class.getName();

    /**
     * Created lazily by getInstance and never replaced.
     */
    private static XiPuMarqueeManager instance;

    /**
     * 跑马灯线程状态
     */
    private static volatile boolean mMarqueeStatus = true;

    /**
     * 下一次拨放间隔
     */
    private static long mMarqueeIntervalTime;

    /**
     * 间隔时间的单位换算：配置的间隔以分钟为单位，换算为毫秒
     */
    private static int mIntervalTimeScale = 60 * 1000;

    /**
     * 滚动跑马灯视图
     */
    private LinearLayout mMarqueeRoot;

    /**
     * 滚动跑马灯文字
     */
    private MarqueeTextView mMarqueeTextView;

    /**
     * 跑马灯显示动画
     */
    private Animation mMarquee_Animation_in;

    /**
     * 跑马灯喇叭启动摇动抖动效果
     */
    private AnimationDrawable mMarquee_horn_drawable;

    /**
     * Double-checked locking, so each caller gets the same instance.
     */
    public static XiPuMarqueeManager getInstance() {
        if (instance == null) {
            synchronized (XiPuMarqueeManager.class) {
                if (instance == null) {
                    instance = new XiPuMarqueeManager();
                }
            }
        }
        return instance;
    }

    /**
     * False ends the worker loop after its current tick; setting true does not revive a loop that
     * has already exited.
     */
    public void setMarqueeStatus(boolean status) {
        mMarqueeStatus = status;
    }

    /**
     * 跑马灯参数初始化
     */
    private void initMarqueeParam() {
        SOLogUtil.d(TAG, "initMarqueeParam()");
        // Must be true before the loop is submitted, or the while condition fails at once, since
        // an earlier stop or a finished day leaves it false.
        mMarqueeStatus = true;

        //读取本地持久化的本日总循环次数，不为0则设置下一次间隔时间，为0则间隔时间置0
        try {
            // The key holds the day string, so each day starts a new count at 0. Example: with one
            // cycle already stored and interval 5, a restart waits 5 * 60000 = 300000 ms before
            // the first show. A stored value that is not an Integer makes the cast throw, which
            // falls back to 0.
            int mMarqueeCycles = (Integer) SPUtil.getInstance().get("xp_marquee_" +
                    DateUtils.dayStr(System.currentTimeMillis()) + "_cycles", 0);
            if (mMarqueeCycles > 0) {
                // A null model throws here and is caught, so the countdown starts at 0 and the
                // first tick can show the banner.
                mMarqueeIntervalTime = ParamUtil.getMarqueeModel().getInterval() * mIntervalTimeScale;
            } else {
                mMarqueeIntervalTime = 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
            mMarqueeIntervalTime = 0;
        }
    }

    /**
     * 检查跑马灯的展示规则
     *
     * @param marqueeModel 跑马灯配置
     */
    private synchronized void checkMarqueeRule(MarqueeModel marqueeModel) {
        // Synchronized with setMarqueeNextPlayParam so a hide cannot reset the countdown halfway
        // through a tick. Outside the window it does nothing, but the loop keeps running and
        // checks again next tick.
        SOLogUtil.d(TAG, "checkMarqueeRule()");

        //当前时间（13位数）
        long currentTimeMillis = System.currentTimeMillis();

        //跑马有效期：(当前日期在设置开始和结束日期范围内) && (当前时间在设置开始和结束时间范围内)
        if (DateUtils.compareDateTime(DateUtils.dayStr(currentTimeMillis), marqueeModel.getStart_date(), "yyyy-MM-dd")
                && DateUtils.compareDateTime(marqueeModel.getEnd_date(), DateUtils.dayStr(currentTimeMillis), "yyyy-MM-dd")
                && currentTimeMillis >= DateUtils.dateToStamp(marqueeModel.getStart_date() + " " + marqueeModel.getStart_time())
                && currentTimeMillis < DateUtils.dateToStamp(marqueeModel.getEnd_date() + " " + marqueeModel.getEnd_time())) {

            //本日的总循环次数
            int mMarqueeCycles = (Integer) SPUtil.getInstance().get("xp_marquee_" + DateUtils.dayStr(currentTimeMillis) + "_cycles", 0);

            //如果本日的总循环次数为0并且之前没有释放interval的值，则重置释放间隔时间
            if (mMarqueeCycles == 0 && mMarqueeIntervalTime > 0) {
                // After midnight the new day's key reads 0, so a countdown left over from the
                // previous day is dropped and the banner can show on this tick.
                mMarqueeIntervalTime = 0;
                SOLogUtil.d(TAG, "marquee circle_times done init interval");
            }

            SOLogUtil.d(TAG, "mMarqueeCycles: " + mMarqueeCycles + "; marqueeModel.getCircle_times(): " + marqueeModel.getCircle_times());

            // Example: with circle_times 3, a count of 2 still allows a show, while a count of 3
            // stops the loop.
            if (mMarqueeCycles < marqueeModel.getCircle_times()) {
                //间隔时间递减，每次释放1秒
                if (mMarqueeIntervalTime > 0)
                    mMarqueeIntervalTime = mMarqueeIntervalTime - 1000;

                // Example: interval 1 gives 60000 ms, which takes 60 ticks to reach 0, each tick
                // being 1000 ms of sleep plus the time the check takes.
                SOLogUtil.d(TAG, "mMarqueeIntervalTime: " + mMarqueeIntervalTime);
                //未达到循环次数上限并且间隔时间已经释放完，显示下一次跑马灯
                if (mMarqueeIntervalTime <= 0) {
                    // The countdown stays at 0 while the banner is visible, so every tick posts
                    // another show; it has no effect until the banner is GONE again.
                    try {
                        showMarqueeView(marqueeModel.getDistance_x(),
                                marqueeModel.getDistance_y(),
                                marqueeModel.getInterval(),
                                marqueeModel.getContent(),
                                marqueeModel.getLink());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                // Only a new startMarqueeTimedJob call, which resets the flag, starts the loop
                // again.
                SOLogUtil.d(TAG, "marquee circle_times done");
                //本日的总循环次数已达到, 停止线程
                mMarqueeStatus = false;
            }
        }
    }

    /**
     * 创建跑马灯展示
     */
    private void showMarqueeView(final int distance_x, final int distance_y, final int interval, final String content,
                                 final String link) {
        // All view work runs on the UI thread and uses XiPuUtil.mActivity, which must be set
        // before the first show.
        XiPuUtil.mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Reuse path: only a hidden banner is animated in again. The text, the link and
                // the interval captured by the listeners stay those of the first build, so later
                // arguments are ignored here.
                if (mMarqueeRoot != null && mMarqueeTextView != null) {
                    if (mMarqueeRoot.getVisibility() == LinearLayout.GONE) {
                        mMarqueeRoot.setVisibility(LinearLayout.VISIBLE);
                        mMarqueeRoot.startAnimation(mMarquee_Animation_in);
                        mMarquee_horn_drawable.start();
                    }

                } else {
                    //Activity的根View视图
                    ViewGroup mRoot = XiPuUtil.mActivity.findViewById(android.R.id.content);
                    //设置跑马灯最外层容器
                    mMarqueeRoot = new LinearLayout(XiPuUtil.mActivity);
                    mMarqueeRoot.setGravity(Gravity.CENTER_HORIZONTAL);
                    //配置值小于10时按10等分换算，否则按100等分换算
                    int mPanelX;
                    int mPanelY = 100;
                    // A value below 10 is read as tenths and 10 or more as hundredths. Example:
                    // distance_x 8 gives a width of 8/10 of the screen and distance_x 80 gives
                    // 80/100, the same 0.8. distance_y 3 gives a top margin of 30% of the screen
                    // height.
                    if (distance_x >= 10) {
                        mPanelX = 100;
                    } else {
                        mPanelX = 10;
                    }
                    if (distance_y < 10) {
                        mPanelY = 10;
                    }

                    //跑马灯显示动画
                    mMarquee_Animation_in = AnimationUtils.loadAnimation(XiPuUtil.mActivity,
                            XiPuUtil.selectFindRes(XiPuUtil.mActivity, "anim", "xp_marquee_in"));
                    //跑马灯显示动画结束监听
                    mMarquee_Animation_in.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        // Scrolling starts only after the slide-in animation ends, so the text
                        // does not move while the banner enters.
                        @Override
                        public void onAnimationEnd(Animation animation) {
                            //滚动文字动画开始
                            mMarqueeTextView.startScroll();
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });

                    //设置跑马灯容器
                    LinearLayout marqueeLayout = new LinearLayout(XiPuUtil.mActivity);
                    marqueeLayout.setBackgroundResource(XiPuUtil.selectFindRes(XiPuUtil.mActivity, "drawable", "xp_bg_marquee"));
                    // Width is the derived fraction of the screen width and height is a fixed
                    // 35dp; the top margin places the bar vertically.
                    LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams((int) (SODensityUtil.getScreenWidth(XiPuUtil.mActivity) * ((double) distance_x / mPanelX)),
                            SODensityUtil.dip2px(XiPuUtil.mActivity, 35));
                    ll.topMargin = (int) (SODensityUtil.getScreenHeight(XiPuUtil.mActivity) * ((double) distance_y / mPanelY));
                    marqueeLayout.setLayoutParams(ll);
                    marqueeLayout.setGravity(Gravity.CENTER_VERTICAL);

                    //设置跑马灯扩音喇叭图标动画
                    ImageView horn_img = new ImageView(XiPuUtil.mActivity);
                    LinearLayout.LayoutParams ll_hornImg = new LinearLayout.LayoutParams(SODensityUtil.dip2px(XiPuUtil.mActivity, 25),
                            SODensityUtil.dip2px(XiPuUtil.mActivity, 25));
                    ll_hornImg.leftMargin = SODensityUtil.dip2px(XiPuUtil.mActivity, 6);
                    horn_img.setLayoutParams(ll_hornImg);
                    horn_img.setImageResource(XiPuUtil.selectFindRes(XiPuUtil.mActivity, "drawable", "xp_marquee_list"));
                    // The cast expects the horn resource to be an AnimationDrawable, whose frames
                    // run while the banner is shown.
                    mMarquee_horn_drawable = (AnimationDrawable) horn_img.getDrawable();

                    //设置跑马灯滚动文字
                    mMarqueeTextView = new MarqueeTextView(XiPuUtil.mActivity);
                    // Weight 1 lets the text take the width left between the two 25dp icons.
                    LinearLayout.LayoutParams ll_marquee = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.MATCH_PARENT, 1);
                    ll_marquee.topMargin = SODensityUtil.dip2px(XiPuUtil.mActivity, 2);
                    ll_marquee.leftMargin = SODensityUtil.dip2px(XiPuUtil.mActivity, 8);
                    ll_marquee.rightMargin = SODensityUtil.dip2px(XiPuUtil.mActivity, 8);
                    mMarqueeTextView.setLayoutParams(ll_marquee);
                    mMarqueeTextView.setGravity(Gravity.CENTER_VERTICAL);
                    mMarqueeTextView.setContext(content);
                    mMarqueeTextView.setTextColor(Color.parseColor("#FFFFFF"));
                    mMarqueeTextView.setTextSize(14f);
                    // The end of a scroll pass counts as one finished cycle and schedules the next
                    // show.
                    mMarqueeTextView.setMarqueeListener(new MarqueeTextView.onMarqueeStatusListener() {
                        @Override
                        public void onStop() {
                            SOLogUtil.d(TAG, "marquee play stop");
                            marqueeHide(interval);
                        }
                    });
                    // A click hides the banner, which counts the cycle, before opening a non-empty
                    // link with ACTION_VIEW.
                    mMarqueeTextView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            SOLogUtil.d(TAG, "click marquee jump url");
                            marqueeHide(interval);
                            if (!TextUtils.isEmpty(link)) {
                                Intent intent = new Intent();
                                intent.setAction("android.intent.action.VIEW");
                                intent.setData(Uri.parse(link));
                                XiPuUtil.mActivity.startActivity(intent);
                            }
                        }
                    });

                    //跑马灯关闭按钮
                    ImageView mMarquee_close = new ImageView(XiPuUtil.mActivity);
                    LinearLayout.LayoutParams ll_closeImg = new LinearLayout.LayoutParams(SODensityUtil.dip2px(XiPuUtil.mActivity, 25),
                            SODensityUtil.dip2px(XiPuUtil.mActivity, 25));
                    ll_closeImg.rightMargin = SODensityUtil.dip2px(XiPuUtil.mActivity, 6);
                    mMarquee_close.setLayoutParams(ll_closeImg);
                    mMarquee_close.setImageResource(XiPuUtil.selectFindRes(XiPuUtil.mActivity, "mipmap", "xp_marquee_close"));
                    // Closing also counts as a finished cycle, so it uses up one of the day's
                    // circle_times.
                    mMarquee_close.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            SOLogUtil.d(TAG, "click marquee close");
                            marqueeHide(interval);
                        }
                    });

                    marqueeLayout.addView(horn_img);
                    marqueeLayout.addView(mMarqueeTextView);
                    marqueeLayout.addView(mMarquee_close);
                    mMarqueeRoot.addView(marqueeLayout);
                    // Added to the content view so it overlays the activity's own layout.
                    mRoot.addView(mMarqueeRoot);

                    //启动动画
                    mMarqueeRoot.startAnimation(mMarquee_Animation_in);
                    mMarquee_horn_drawable.start();
                }
            }
        });
    }

    /**
     * 跑马灯结束
     */
    private void marqueeHide(int interval) {
        // The visibility check means a second trigger on an already hidden banner neither counts
        // another cycle nor resets the interval.
        if (mMarqueeRoot != null && mMarqueeRoot.getVisibility() == LinearLayout.VISIBLE) {
            mMarqueeRoot.setVisibility(LinearLayout.GONE);
            mMarqueeTextView.stopScroll();
            mMarquee_horn_drawable.stop();

            //下一次拨放的参数设置
            XiPuMarqueeManager.getInstance().setMarqueeNextPlayParam(interval);
        }
    }

    /**
     * 启动跑马灯定时任务
     */
    public void startMarqueeTimedJob() {
        SOLogUtil.d(TAG, "startMarqueeTimedJob()");
        // Only the end date is checked here; the start date and the daily times are checked on
        // every tick.
        try {
            //校验配置结束日期是否过期，过期则不执行服务线程
            if (ParamUtil.getMarqueeModel() != null
                    && DateUtils.compareDateTime(ParamUtil.getMarqueeModel().getEnd_date(), DateUtils.dayStr(System.currentTimeMillis()), "yyyy-MM-dd")) {

                //初始化参数
                initMarqueeParam();

                //跑马灯定时任务，这里使用新开线程实现
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        //在非UI线程中自己实现间隔时间，来刷新跑马灯视图
                        while (mMarqueeStatus) {
                            // Any exception in a tick, such as a null model making
                            // checkMarqueeRule throw, ends the loop for good.
                            try {
                                //检查跑马灯的展示规则
                                checkMarqueeRule(ParamUtil.getMarqueeModel());
                                //1秒执行一次，这是间隔时间递减的单位
                                Thread.sleep(1000);
                            } catch (Exception e) {
                                e.printStackTrace();
                                mMarqueeStatus = false;
                            }
                        }
                    }
                };
                // The loop occupies a thread of this pool until the flag turns false.
                XiPuThreadManager.getInstance().getSinglePoolThreadForMarqueeJob().execute(runnable);
            } else {
                SOLogUtil.d(TAG, "startMarqueeTimedJob() 配置为null或截止日期已过");
            }
        } catch (Exception e) {
            e.printStackTrace();
            SOLogUtil.e(TAG, "startMarqueeTimedJob() Exception: " + e.getMessage());
        }
    }

    /**
     * 下次拨放间隔时间转换
     */
    public synchronized void setMarqueeNextPlayParam(int interval) {
        // Read, increment and write are synchronized so two hides on this instance cannot lose a
        // count. The day key comes from the time of the hide, so a cycle that ends after midnight
        // counts toward the new day.
        SOLogUtil.d(TAG, "setMarqueeNextPlayParam()");
        //当前时间
        long currentTimeMillis = System.currentTimeMillis();
        //本日的总循环次数
        int mMarqueeCycles = (Integer) SPUtil.getInstance().get("xp_marquee_" + DateUtils.dayStr(currentTimeMillis) + "_cycles", 0);
        //跑完一次次数自增1
        mMarqueeCycles++;
        //持久化存储循环参数
        SPUtil.getInstance().put("xp_marquee_" + DateUtils.dayStr(currentTimeMillis) + "_cycles", mMarqueeCycles);
        //设置下次拨放的间隔时间
        mMarqueeIntervalTime = interval * mIntervalTimeScale;
    }

    /**
     * 停止跑马灯服务线程
     */
    public void stopMarqueeThread() {
        // Clearing the flag ends the loop once its current sleep returns; shutdown stops the pool
        // from taking new tasks.
        SOLogUtil.d(TAG, "stopMarqueeThread()");
        mMarqueeStatus = false;
        try {
            XiPuThreadManager.getInstance().getSinglePoolThreadForMarqueeJob().shutdown();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * SDK销毁
     */
    public void onDestroy() {
        SOLogUtil.d(TAG, "onDestroy()");
        // stopMarqueeThread runs first, so the loop stops even when the banner was never built and
        // the null root below throws into the catch.
        try {
            stopMarqueeThread();
            mMarqueeRoot.removeAllViews();
            if (mMarqueeRoot.getParent() != null) {
                ((ViewGroup) mMarqueeRoot.getParent()).removeView(mMarqueeRoot);
            }
            // Clearing these fields makes a later showMarqueeView build a fresh set of views.
            mMarquee_Animation_in = null;
            mMarquee_horn_drawable = null;
            mMarqueeTextView = null;
            mMarqueeRoot = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
