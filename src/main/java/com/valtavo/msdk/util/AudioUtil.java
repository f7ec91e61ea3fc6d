/*
 * Keeps one shared wrapper around the system AudioManager for the music stream: reads the current
 * and maximum volume and sets a new one. The first set also records the volume in effect before
 * it, which getOldMediaVolue returns.
 */
package com.valtavo.msdk.util;

import android.content.Context;
import android.media.AudioManager;

/**
 * 音量控制类
 */
public class AudioUtil {

    private AudioManager mAudioManager;
    private static AudioUtil mInstance;
    /**
     * -100 means no original volume has been recorded yet, so getOldMediaVolue returns -100 until
     * the first setMediaVolume call.
     */
    private int oldVolume = -100;

    /**
     * Only the first call's context is used to get the AudioManager; later calls ignore their
     * argument.
     */
    public static synchronized AudioUtil getInstance(Context context) {

        if (mInstance == null) {
            mInstance = new AudioUtil(context);
        }

        return mInstance;
    }

    private AudioUtil(Context context) {
        mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    /**
     * 设置多媒体音量
     */
    public void setMediaVolume(int index) {
        // This is captured once only. From volume 8, set(3) then set(5) leaves oldVolume at 8.
        if (oldVolume == -100) {
            oldVolume = getMediaVolume();
        }
        mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, index,
                AudioManager.FLAG_PLAY_SOUND);

    }

    /**
     * 获取最大的多媒体音量
     */
    public int getMediaMaxVolume() {
        return mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    }

    /**
     * 获取当前的多媒体音量
     */
    public int getMediaVolume() {
        return mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    public int getOldMediaVolue() {
        return oldVolume;
    }

}
