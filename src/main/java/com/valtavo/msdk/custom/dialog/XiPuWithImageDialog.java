/*
 * Builds and shows a dialog with a clickable image and up to two buttons. Builder collects button
 * texts, listeners, a highlight state and cancelability through chained setters. create(QuitModel)
 * then inflates the layout, fills the image from the model, hides buttons with no text, colours
 * one button red and wires clicks to the stored listeners, returning the dialog unshown. The
 * caller then calls show(), which hides the system UI first. Button clicks never dismiss the
 * dialog themselves; each listener receives the dialog so it can do so.
 */
package com.valtavo.msdk.custom.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.valtavo.msdk.custom.view.RoundedImageView;
import com.valtavo.msdk.model.QuitModel;
import com.valtavo.msdk.util.NetworkUtil;
import com.valtavo.msdk.util.SystemUiUtils;
import com.valtavo.msdk.util.XiPuUtil;

/**
 * A Dialog whose only added behaviour is show(); Builder.create makes instances with the XpDialog
 * style, which it looks up by type and name at runtime.
 */
public class XiPuWithImageDialog extends Dialog {
    private static final String TAG = XiPuWithImageDialog.class.getName();
    /**
     * Values for setButtonState: 1 gives the confirm button white text on the red background, 2
     * does the same for cancel, and any other value leaves both as laid out.
     */
    public static final int BTN_STATE_CONFIRM = 1;     //确定显示有颜色
    public static final int BTN_STATE_CANCEL = 2;      //取消显示有颜色
    /**
     * create never uses this as a button state; it is passed as the which argument to the image
     * listener, so that listener can tell image taps apart from BUTTON_POSITIVE and
     * BUTTON_NEGATIVE.
     */
    public static final int BTN_STATE_IMAGE = 3;        //图片按钮点击

    public XiPuWithImageDialog(Context context) {
        super(context);
    }

    public XiPuWithImageDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected XiPuWithImageDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }
    @Override
    public void show() {
        // System UI is hidden before super.show() so the window opens in that mode; an exception
        // from either call is caught, and show() then returns without showing the dialog.
        try {
            SystemUiUtils.getInstance().hideSystemUi(this);
            super.show();
        } catch (Exception e) {
        }
    }

    public static class Builder {
        private Context mContext;
        private String mConfirm;   //确定按钮
        private String mCancel;    //取消按钮
        private DialogInterface.OnClickListener mPositiveButtsetOnClickListener;    //确定按钮回调
        private DialogInterface.OnClickListener mNegativeButtsetOnClickListener;   //取消按钮回调
        private DialogInterface.OnClickListener mImageClickListener;    //图片按钮回调
        /**
         * The default highlights cancel, so callers must pass BTN_STATE_CONFIRM to setButtonState
         * to highlight confirm instead.
         */
        private int mBtnState = BTN_STATE_CANCEL;                       //显示的按钮状态
        private boolean mCancelable = true;
        private QuitModel mQuitModel;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder setConfirm(String confirm) {
            mConfirm = confirm;
            return this;
        }

        public Builder setCancel(String cancel) {
            mCancel = cancel;
            return this;
        }

        public Builder setPositiveButton(DialogInterface.OnClickListener listener) {
            mPositiveButtsetOnClickListener = listener;
            return this;
        }

        public Builder setNegativeButton(DialogInterface.OnClickListener listener) {
            mNegativeButtsetOnClickListener = listener;
            return this;
        }

        public Builder setImageButton(DialogInterface.OnClickListener listener) {
            mImageClickListener = listener;
            return this;
        }


        //设置显示的按钮状态
        public Builder setButtonState(int BtnState) {
            mBtnState = BtnState;
            return this;
        }

        public Builder setCanceable(boolean cancelable) {
            mCancelable = cancelable;
            return this;
        }


        /**
         * Reads the builder fields when called, so all setters must run first; the click handlers
         * read the listener and model fields again at tap time. A null quitModel leaves the image
         * view with no bitmap and no URL handler.
         */
        public XiPuWithImageDialog create(QuitModel quitModel) {
            LayoutInflater inflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // 设置Dialog的主题
            final XiPuWithImageDialog xsDialog = new XiPuWithImageDialog(mContext, XiPuUtil.selectFindRes(mContext, "style", "XpDialog"));
            View layout = inflater.inflate(
                    XiPuUtil.selectFindRes(mContext, "layout", "xp_layout_dialog_image"), null);
            mQuitModel = quitModel;
            if (quitModel != null) {
                RoundedImageView imageView = layout.findViewById(XiPuUtil.selectFindRes(mContext, "id", "xp_dialog_image"));
                imageView.setImageBitmap(NetworkUtil.getInstance().getHttpBitmap(quitModel.getImage()));
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the model's URL with ACTION_VIEW in whatever app handles it; a
                        // null or empty URL makes the tap do nothing.
                        if (!TextUtils.isEmpty(mQuitModel.getUrl())) {
                            Uri uri = Uri.parse(mQuitModel.getUrl());
                             Intent intent = new Intent();
                             intent.setAction(Intent.ACTION_VIEW);
                             intent.setData(uri);
                             mContext.startActivity(intent);
                        }
                    }
                });
            }
            Button confirmView = layout.findViewById(XiPuUtil.selectFindRes(mContext, "id", "xp_btn_dialog_confirm"));
            // Null or empty text hides the button with GONE; a listener may still be attached to
            // it further down, but a gone button cannot be tapped.
            if (mConfirm == null || "".equals(mConfirm)) {
                //不显示按钮
                confirmView.setVisibility(View.GONE);
            } else {
                //设置按钮文本
                confirmView.setText(mConfirm);
            }
            Button cancelView = layout.findViewById(XiPuUtil.selectFindRes(mContext, "id", "xp_btn_dialog_cancel"));
            if (mCancel == null || "".equals(mCancel)) {
                //不显示按钮
                cancelView.setVisibility(View.GONE);
            } else {
                //设置取消文本
                cancelView.setText(mCancel);
            }

            // Both states use the same red drawable; for example, with the default state 2, cancel
            // gets white text on red while confirm keeps its layout style.
            if (mBtnState == BTN_STATE_CONFIRM) {           //根据状态改变按钮显示视图
                confirmView.setTextColor(Color.WHITE);
                confirmView.setBackgroundResource(XiPuUtil.selectFindRes(mContext, "drawable", "xp_bg_tv_red"));
            } else if (mBtnState == BTN_STATE_CANCEL) {
                cancelView.setTextColor(Color.WHITE);
                cancelView.setBackgroundResource(XiPuUtil.selectFindRes(mContext, "drawable", "xp_bg_tv_red"));
            }

            if (mPositiveButtsetOnClickListener != null) {
                // This is the same view as confirmView, looked up again by its id.
                Button btnOK = layout.findViewById(XiPuUtil.selectFindRes(mContext, "id", "xp_btn_dialog_confirm"));
                btnOK.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        //回调监听
                        mPositiveButtsetOnClickListener.onClick(xsDialog,
                                DialogInterface.BUTTON_POSITIVE);
                    }
                });
            }

            if (mNegativeButtsetOnClickListener != null) {
                //取消
                Button btnCancle = layout.findViewById(XiPuUtil.selectFindRes(mContext, "id", "xp_btn_dialog_cancel"));
                btnCancle.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View arg0) {
                        //回调监听
                        mNegativeButtsetOnClickListener.onClick(xsDialog,
                                DialogInterface.BUTTON_NEGATIVE);
                    }
                });
            }

            if (mImageClickListener != null) {
                //图片
                RoundedImageView imageView = layout.findViewById(XiPuUtil.selectFindRes(mContext, "id", "xp_dialog_image"));
                // A view holds one click listener, so this replaces the URL handler set above;
                // with both a model URL and an image listener, a tap calls only the listener, with
                // BTN_STATE_IMAGE (3) as which.
                imageView.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View arg0) {
                        //回调监听
                        mImageClickListener.onClick(xsDialog,
                                BTN_STATE_IMAGE);
                    }
                });
            }


            //设置Dialog Cancleabel 状态
            xsDialog.setCancelable(mCancelable);


            xsDialog.addContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            // setContentView makes layout the dialog's whole content, replacing what
            // addContentView attached, so layout appears once.
            xsDialog.setContentView(layout);
            return xsDialog;

        }
    }

}
