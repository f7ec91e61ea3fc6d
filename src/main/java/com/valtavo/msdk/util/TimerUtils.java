/*
 * Runs the 60-second resend countdown for a verification-code button as a singleton. initTimer
 * binds the button and input views and builds a new CountDownTimer, cancelling any earlier one.
 * start disables the button, moves focus to the code field and starts the timer. Each tick shows
 * the remaining seconds on the button, and onFinish or timeCancel restores it through timeClear.
 */
package com.valtavo.msdk.util;

import android.app.Activity;
import android.os.CountDownTimer;
import android.widget.EditText;
import android.widget.TextView;

public class TimerUtils {
    private static TimerUtils mInstance = null;

    private static long mMillis = 60*1000;
    private static CountDownTimer mTimer;

    private Activity mActivity;

    private TextView mSendCode;
    private EditText mPhone;
    private EditText mCode;

    public static TimerUtils getInstance(){
        if(mInstance == null){
            synchronized (TimerUtils.class){
                if(mInstance == null){
                    mInstance = new TimerUtils();
                }
            }
        }
        return mInstance;
    }
    public void initTimer(Activity activity, final TextView mSendCode, final EditText mPhone, final EditText mCode){
        this.mActivity = activity;
        this.mSendCode = mSendCode;
        this.mPhone = mPhone;
        this.mCode = mCode;
        // Cancelling here does not reset the static mMillis, so re-initialising mid-countdown
        // builds a timer for the time that was left, e.g. 42000 ms instead of 60000.
        if (mTimer != null) {
            mTimer.cancel();
        }
        mTimer = new CountDownTimer(mMillis, 1000) {
            //计时过程
            @Override
            public void onTick(long l) {
                // Recording the remaining time here is what lets a later initTimer resume from it.
                mMillis = l;
                String text = (l / 1000) + "秒后重发";
                if(TimerUtils.this.mSendCode != null) {
                    TimerUtils.this.mSendCode.setText(text);
                }
            }

            //计时完毕时触发
            @Override
            public void onFinish() {
                timeClear();
            }
        };
    }
    public void start(){
        if (mTimer == null) return;
        if(mSendCode != null) {
            mSendCode.setEnabled(false);
        }
        if(mPhone != null) {
            mPhone.clearFocus();
        }
        if(mCode != null) {
            mCode.requestFocus();
        }
        mTimer.start(); // 开始计时
    }
    public void timeCancel() {
        if (mTimer == null) return;
        mTimer.cancel();
        timeClear();
    }
    public void timeClear() {
        if(mSendCode != null) {
            mSendCode.setEnabled(true);
            // Uses mActivity, so timeClear needs initTimer to have run first; the label is
            // resolved from a string resource by name through XiPuUtil.
            mSendCode.setText(mActivity.getString(XiPuUtil.selectFindRes(mActivity, "string", "xp_send_verify_code")));
        }
        mMillis = 60*1000;
    }
}
