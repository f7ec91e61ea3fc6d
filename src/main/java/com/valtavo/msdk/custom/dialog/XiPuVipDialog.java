/*
 * Shows a non-cancelable promotional image loaded from a URL, with a close button on top, and
 * plays a bundled audio clip each time it is shown. show() rebuilds the MediaPlayer from an asset,
 * raises media volume to 70% of maximum and starts playback. The volume is restored when the clip
 * completes or the player is released. Tapping the image reports onConfirm; tapping close releases
 * the player and reports onCancel, leaving dismissal to the callback.
 */
package com.valtavo.msdk.custom.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.valtavo.msdk.callback.XiPuDialogCallback;
import com.valtavo.msdk.util.AudioUtil;
import com.valtavo.msdk.util.SystemUiUtils;
import com.valtavo.msdk.util.XiPuUtil;
import com.valtavo.startobj.util.common.SOCommonUtil;
import com.valtavo.startobj.util.device.SODensityUtil;

import java.io.IOException;

public class XiPuVipDialog extends Dialog {
    private static final String TAG = XiPuVipDialog.class.getName();

    private RelativeLayout mRootLayout;
    private Context mContext;
    private ImageView adImg;
    private String adImgUrl;
    private MediaPlayer mMediaPlayer;

    private XiPuDialogCallback xiPuDialogCallback;  // 确定或取消回调接口


    public XiPuVipDialog(Context context, String adImgUrl, XiPuDialogCallback xiPuDialogCallback) {
        super(context, XiPuUtil.selectFindRes(context, "style", "xp_NavigateDialog"));
        mContext = context;
        this.adImgUrl = adImgUrl;
        this.xiPuDialogCallback = xiPuDialogCallback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(initView());
        setCancelable(false);  // 点击外部不可取消
    }

    /**
     * 重新创建弹窗布局
     */
    public void resetView() {
        // Clears the old root and builds a fresh one, which reloads the image; initView reassigns
        // mRootLayout.
        if (mRootLayout!=null){
            mRootLayout.removeAllViews();
        }
        setContentView(initView());
    }

    private View initView() {
        mRootLayout = new RelativeLayout(mContext);  // 根布局
        mRootLayout.setClickable(true);
        int screenHeight = SODensityUtil.getScreenHeight(mContext);
        RelativeLayout aDLayout = new RelativeLayout(mContext);
        // All sizes derive from screen height only: at 1080 px the container is 1450 px wide and
        // the image 1415 x 940 px.
        RelativeLayout.LayoutParams aDLayoutParams = new RelativeLayout.LayoutParams((int) (screenHeight * 1.34266), ViewGroup.LayoutParams.WRAP_CONTENT);
        aDLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        adImg = new ImageView(mContext);
        // Glide loads the image from adImgUrl asynchronously, so the view may be empty when the
        // dialog first appears.
        Glide.with(mContext).load(adImgUrl).into(adImg);
        RelativeLayout.LayoutParams adImgLayoutParams = new RelativeLayout.LayoutParams((int) (screenHeight * 1.31066), (int) (screenHeight * 0.87066));
        adImg.setLayoutParams(adImgLayoutParams);
        aDLayout.addView(adImg);
        aDLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap anywhere in the container reports onConfirm; the player is not released on
                // this path.
                xiPuDialogCallback.onConfirm(XiPuVipDialog.this);
            }
        });

        // 关闭按钮
        ImageView closeImg = new ImageView(mContext);
        closeImg.setImageResource(SOCommonUtil.getRes4Mip(mContext, "xp_icon_vip_identity_close"));
        // The close icon is a square of 6.66% of screen height, 71 px at 1080 px, placed 129 px
        // from the right and 100 px from the top of the container.
        RelativeLayout.LayoutParams closeImgLayoutParams = new RelativeLayout.LayoutParams((int) (screenHeight * 0.0666), (int) (screenHeight * 0.0666));
        closeImgLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        closeImgLayoutParams.rightMargin = (int) (screenHeight * 0.12);
        closeImgLayoutParams.topMargin = (int) (screenHeight * 0.09333);

        closeImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The player is released first, so audio stops and media volume is restored before
                // the callback runs.
                releaseMediaPlayer();
                xiPuDialogCallback.onCancel(XiPuVipDialog.this);
            }
        });

        aDLayout.addView(closeImg, closeImgLayoutParams);

        mRootLayout.addView(aDLayout, aDLayoutParams);
        return mRootLayout;
    }

    private void initMediaPlayer() {
        try {
            // Any earlier player is stopped and released first, so showing the dialog again does
            // not keep a second player.
            releaseMediaPlayer();
            mMediaPlayer = new MediaPlayer();

            AssetFileDescriptor assetFileDescriptor = mContext.getAssets().openFd("audio_vip.m4a");
            mMediaPlayer.setDataSource(assetFileDescriptor.getFileDescriptor(),
                    assetFileDescriptor.getStartOffset(),
                    assetFileDescriptor.getLength());
            assetFileDescriptor.close();
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mMediaPlayer.prepare();
            mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    AudioUtil.getInstance(mContext).setMediaVolume(AudioUtil.getInstance(mContext).getOldMediaVolue());  // 恢复媒体音量
                }
            });

            // Volume is raised only after prepare succeeds: with a maximum of 15 steps it becomes
            // 10 (15*0.7 = 10.5, truncated). If the asset cannot be opened or prepared, the
            // IOException is printed and volume is left unchanged.
            AudioUtil.getInstance(mContext).setMediaVolume((int) (AudioUtil.getInstance(mContext).getMediaMaxVolume() * 0.7));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void startMediaPlayer() {
        if (mMediaPlayer != null && !mMediaPlayer.isPlaying()) {
            mMediaPlayer.start();
        }
    }

    private void releaseMediaPlayer() {
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer = null;
            // Volume is restored only when a player existed, pairing with the raise in
            // initMediaPlayer; a second call does nothing.
            AudioUtil.getInstance(mContext).setMediaVolume(AudioUtil.getInstance(mContext).getOldMediaVolue());  // 恢复媒体音量
        }
    }

    @Override
    public void show() {
        try {
            SystemUiUtils.getInstance().hideSystemUi(this);  // 隐藏导航栏
            // Player setup and playback happen before super.show(); an exception in any step is
            // swallowed and the dialog is then not shown.
            initMediaPlayer();
            startMediaPlayer();
            super.show();
        } catch (Exception e) {
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onStart() {
        super.onStart();

    }
}
