/*
 * Detects a shake from accelerometer readings and reports it to an OnShakeListener. getInstance
 * hands out one shared instance that is held weakly. start looks up the accelerometer and
 * registers the inner SensorEventListener, and stop unregisters it and drops the manager, so a
 * later start fetches it again. Each accepted reading is compared with the previous one, and the
 * size of the change divided by the elapsed milliseconds, times 10000, is tested against the
 * threshold. The last readings and update time live in fields and survive a stop and start.
 */
package com.valtavo.msdk.listener;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import java.lang.ref.WeakReference;

public class XPSensorEventListener {
    // 速率阈值，当摇晃速度达到这值后产生作用
    private static final int SPEED_SHAKE_HOLD = 5000;
    // 触发间隔时间
    private static final int UPDATE_INTERVAL_TIME = 50;
    // 传感器管理器
    private SensorManager mSensorManager;
    // 传感器
    private Sensor mSensor;
    // 重力感应监听器
    private SensorEventListener mSensorEventListener;
    // 上下文
    private Context mContext;
    // 手机上一个位置时重力感应坐标
    private float mLastX;
    private float mLastY;
    private float mLastZ;

    private static WeakReference<XPSensorEventListener> mSingletonInstance;
    private OnShakeListener mOnShakeListener;

    /**
     * Because this starts at 0, the first interval is the whole epoch time in milliseconds, so the
     * first speed is near zero and that reading only seeds mLastX/Y/Z.
     */
    private long mLastUpdateTime = 0;

    // 构造器
    private XPSensorEventListener(Context context) {
        // 保存上下文
        mContext = context;
        // 获得震动触发的事件监听器
        mSensorEventListener = new SensorEventListener() {
            public void onSensorChanged(SensorEvent event) {
                // 现在检测时间
                long currentUpdateTime = System.currentTimeMillis();
                // 两次检测的时间间隔
                long timeInterval = currentUpdateTime - mLastUpdateTime;
                // 判断是否达到了检测时间间隔
                if (timeInterval < UPDATE_INTERVAL_TIME) return;
                mLastUpdateTime = currentUpdateTime;
                // 获得x,y,z坐标
                float x = event.values[0];
                float y = event.values[1];
                float z = event.values[2];
                // 获得x,y,z的变化值
                float deltaX = x - mLastX;
                float deltaY = y - mLastY;
                float deltaZ = z - mLastZ;
                // 将现在的坐标变成last值
                mLastX = x;
                mLastY = y;
                mLastZ = z;
                // For example, a delta of (3, 4, 0) over 50 ms gives 5 / 50 * 10000 = 1000, which
                // is below 5000 and does not fire.
                double speed = Math.sqrt(deltaX * deltaX + deltaY * deltaY + deltaZ * deltaZ) / timeInterval * 10000;
                // 达到速度阈值时，触发接口回调方法
                if (speed >= SPEED_SHAKE_HOLD && mOnShakeListener != null) {
                    mOnShakeListener.onShake();
                }
            }

            public void onAccuracyChanged(Sensor sensor, int accuracy) {

            }
        };
    }

    // 单例模式
    public static XPSensorEventListener getInstance(Context context) {
        synchronized (XPSensorEventListener.class) {
            if (mSingletonInstance == null || mSingletonInstance.get() == null) {
                synchronized (XPSensorEventListener.class) {
                    if (mSingletonInstance == null || mSingletonInstance.get() == null) {
                        // The caller's context is kept until the instance is collected; a later
                        // call then builds a new one.
                        mSingletonInstance = new WeakReference<>(new XPSensorEventListener(context));
                    }
                }
            }
            return mSingletonInstance.get();
        }
    }

    // 开启加速度感应
    public void start() {
        // 获得传感器管理器
        if (mSensorManager == null) {
            mSensorManager = (SensorManager) mContext.getSystemService(Context.SENSOR_SERVICE);
        }
        // If the service or the accelerometer is unavailable, nothing is registered and start
        // returns without any signal.
        if (mSensorManager != null) {
            // 获得重力传感器
            mSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        }
        // 注册
        if (mSensor != null && mSensorManager != null) {
            mSensorManager.registerListener(mSensorEventListener, mSensor, SensorManager.SENSOR_DELAY_GAME);
        }
    }

    // 关闭加速度感应
    public void stop() {
        // 销毁
        if (mSensorManager != null) {
            // This removes the listener from every sensor it was registered on with this manager.
            mSensorManager.unregisterListener(mSensorEventListener);
        }
        mSensor = null;
        mSensorManager = null;
    }

    public interface OnShakeListener {
        void onShake();
    }

    /**
     * The method returns this so calls can chain, as in
     * getInstance(ctx).setOnShakeListener(l).start(); passing null disables the callback.
     */
    public XPSensorEventListener setOnShakeListener(OnShakeListener onShakeListener) {
        this.mOnShakeListener = onShakeListener;
        return this;
    }
}
