/*
 * Runs a 60-second resend countdown for one TextView. The view's text at construction is kept as
 * the label to restore. start creates and runs a timer only when none is active, so repeated calls
 * during a countdown do nothing. onFinish or stop re-enable the view, restore the label and drop
 * the timer, so the next start begins a fresh countdown.
 */
package com.valtavo.msdk.util;

import android.os.CountDownTimer;
import android.widget.TextView;

public class XSTimerUtils {
    private long millis = 60*1000;
    private CountDownTimer timer;
    private TextView mTv;
    private String defStr;

    public XSTimerUtils(TextView mTv) {
        this.mTv = mTv;
        // mTv must be non-null here, because its text is read immediately.
        defStr = mTv.getText().toString();
    }

    public void start(){
        if (this.timer == null) {
            this.timer = new CountDownTimer(this.millis, 1000) {
                //计时过程
                @Override
                public void onTick(long l) {
                    millis = l;
                    String text = (l / 1000) + "秒后重发";
                    mTv.setText(text);
                }

                //计时完毕时触发
                @Override
                public void onFinish() {
                    timeClear();
                }
            };
            this.timer.start(); // 开始计时
            this.mTv.setEnabled(false);
        }
    }

    public void stop() {
        if (this.timer == null) return;
        this.timer.cancel();
        timeClear();
    }
    private void timeClear() {
        if(this.mTv != null) {
            this.mTv.setEnabled(true);
            this.mTv.setText(this.defStr);
        }
        this.millis = 60*1000;
        // Clearing the timer is what lets start() create a new one; millis is reset so that run
        // lasts the full 60 seconds.
        this.timer = null;
    }
}
