/*
 * Static helpers for an SDK that keeps one Activity and one callback in static fields, which init
 * and setCallback must fill before the helpers that read them are used. The largest path builds an
 * off-screen login card showing a username and password, measures and lays it out by hand without
 * attaching it to a window, renders it to a bitmap and writes it as a PNG to the gallery, then
 * asks the media scanner to index it. Resource IDs used by that card are resolved by type and
 * name, either reflectively from the generated R classes or through SOCommonUtil, depending on
 * ParamUtil.isResGuard. The remaining helpers route URLs, orientation, system bar visibility,
 * clipboard text and the app settings screen.
 */
package com.valtavo.msdk.util;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.valtavo.msdk.R;
import com.valtavo.msdk.callback.XiPuSDKCallback;
import com.valtavo.msdk.callback.XiPuTitleClickCallBack;
import com.valtavo.msdk.custom.view.EditAndImgLayout;
import com.valtavo.msdk.custom.view.ElevationButton;
import com.valtavo.msdk.custom.view.TitleView;
import com.valtavo.msdk.ui.BrowserActivity;
import com.valtavo.startobj.util.common.SOCommonUtil;
import com.valtavo.startobj.util.device.SODensityUtil;
import com.valtavo.startobj.util.file.SOFileUtil;
import com.valtavo.startobj.util.log.SOLogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class XiPuUtil {

    /**
     * Log tag built from the fully qualified class name, shared by every log line in this class.
     */
    public final static String TAG = XiPuUtil.class.getName();

    //资源ID
    public static final String id = "id";
    /**
     * These type strings are the case labels matched by selectFindRes; passing any other string
     * there returns 0, so callers should use these constants rather than literals.
     */
    public static final String drawable = "drawable";
    public static final String mipmap = "mipmap";
    public static final String layout = "layout";
    public static final String style = "style";
    public static final String color = "color";
    public static final String string = "string";
    public static final String dimen = "dimen";
    public static final String anim = "anim";
    public static final String styleable = "styleable";

    /**
     * Starts at 1 and is changed only by setDEVELOPER_COUNT, which returns true on every fifth
     * call and then resets it to 1.
     */
    private static int DEVELOPER_COUNT = 1;//点击开发者选项积累，若达5次则开启开发者选项
    /**
     * Filled on the first putTextIntoClip call from whichever Context arrives first, then reused
     * for every later call.
     */
    private static ClipboardManager mClipboardManager;//粘贴板管理者
    private static ClipData clipData;//粘贴板内容
    /**
     * Assigned only by init; the no-argument isTranslucentOrFloating reads it, and with no init
     * that call works on null and returns false.
     */
    public static Activity mActivity;//sdk依赖的activity
    //回调
    private static XiPuSDKCallback mCallback;

    /**
     * 初始化sdk
     *
     * @param mActivity
     */
    public static void init(Activity mActivity) {
        // Each call replaces the previously stored Activity; the reference is held until init runs
        // again.
        XiPuUtil.mActivity = mActivity;
    }


    /**
     * 设置界面方向
     *
     * @param activity
     */
    public static void setRequestedOrientation(Activity activity) {
        try {
            // Only the three ActivityInfo constants tested below are applied; any other value
            // leaves the activity's current orientation untouched.
            int screen_head = ParamUtil.getScreenType();
            // On API 26 the platform rejects a fixed orientation request from a translucent or
            // floating activity, so such activities fall back to UNSPECIFIED instead.
            if (Build.VERSION.SDK_INT == 26) {
                if (XiPuUtil.isTranslucentOrFloating(activity)) {
                    //API 26 下透明或浮窗主题时不指定方向
                    SOLogUtil.d(TAG, "setRequestedOrientation() " + screen_head);
                    screen_head = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
                }
            }
            if (screen_head == ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT) {
                activity.setRequestedOrientation(screen_head);
            } else if (screen_head == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE) {
                activity.setRequestedOrientation(screen_head);
            } else if (screen_head == ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED) {
                activity.setRequestedOrientation(screen_head);
            }
        } catch (Exception e) {
            // Any exception is logged and swallowed, so the caller never sees an orientation
            // failure.
            e.printStackTrace();
            SOLogUtil.e(TAG, "setRequestedOrientation() Exception" + e.getMessage());
        }
    }

    /**
     * 截屏保存到相册
     *
     * @param activity
     */
    public static void screenCapture(Activity activity, String username, String password) {

        // The image comes from a freshly built login card showing these credentials, not from the
        // activity's current window contents.
        Bitmap bitmap = captureScreen(activity, username, password);// 截图
        // For example username player1 in package com.example.game gives
        // player1_com.example.game.png; a later capture for the same username opens the same path
        // and overwrites it.
        String fileName = username + "_" + activity.getPackageName() + ".png";
        // The trailing separator lets the file name be appended directly when the DCIM/Camera
        // folder exists.
        String filePath = SOFileUtil.getSDPath(activity, false) + File.separator + Environment.DIRECTORY_DCIM +
                File.separator + "Camera" + File.separator;//获取在相册中的存储路径
        boolean isFolderExist = SOFileUtil.isFolderExist(filePath);// 获取路径是否存在
        //判断在相册中的存储路径是否存在
        if (isFolderExist) {
            filePath = filePath + fileName;
        } else {
            // When the gallery folder is missing, SOFileUtil builds the full path from the
            // "sysgem" name and the file name instead.
            filePath = SOFileUtil.obtainFilePath(activity, "sysgem", fileName);
        }
        File file = null;
        FileOutputStream fileOutputStream = null;// 文件输出流
        // 保存到SD卡
        if (bitmap != null) {
            try {
                file = new File(filePath);
                fileOutputStream = new FileOutputStream(file);
                // PNG is lossless, so the quality value 100 does not change the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
            } catch (Exception e) {
                e.printStackTrace();
                SOLogUtil.e(TAG, "screenCapture() Exception" + e.getMessage());
                if (fileOutputStream != null) {
                    try {
                        fileOutputStream.close();
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }
                }
            } finally {
                // On success the stream is flushed and closed here; each close attempt has its own
                // try so a close error is only printed.
                if (fileOutputStream != null) {
                    try {
                        fileOutputStream.flush();
                        fileOutputStream.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }
            // 保存图片到图片库
            try {
                // insertImage stores its own copy in the media store with filePath as the title,
                // while the scan broadcast asks the media scanner to index the PNG written above.
                MediaStore.Images.Media.insertImage(activity.getContentResolver(), bitmap, filePath, "");
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                Uri uri = Uri.fromFile(file);
                intent.setData(uri);
                activity.sendBroadcast(intent);
            } catch (Exception e) {
                // Gallery registration errors are only printed; whatever was written to disk above
                // stays there.
                e.printStackTrace();
            }
        }
    }

    /**
     * 截取当前屏幕图像
     *
     * @param activity
     * @return
     */
    private static Bitmap captureScreen(Activity activity, String username, String password) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The capture size is fixed in dp: layoutView makes the root exactly 440 dp wide and at
        // most 360 dp tall, whatever the screen size.
        int screeWidth = SODensityUtil.dip2px(activity, 440f);
        int screeHeight = SODensityUtil.dip2px(activity, 360f);
        //准备生成截图
        View view = initSaveAccountView(activity, username, password);
        //根据尺寸布局view
        layoutView(activity, view, screeWidth, screeHeight);
        //获取截图bitmap
        return getViewBitmap(activity, view);
    }

    /**
     * 先创建View
     *
     * @return
     */
    private static View initSaveAccountView(Activity mActivity, String username, String password) {
        //设置默认根布局
        RelativeLayout mRootLayout = new RelativeLayout(mActivity);
        mRootLayout.setBackgroundColor(Color.parseColor("#F0F0F0"));
        mRootLayout.setClickable(true);
        //view布局（linear包围relative）
        LinearLayout mCenterLayout = new LinearLayout(mActivity);
        mCenterLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        mCenterLayout.setBackgroundResource(selectFindRes(mActivity, drawable, "xp_round_bg_white"));
        mCenterLayout.setOrientation(LinearLayout.VERTICAL);
        // The card inside the root is sized from the real screen, independent of the 440 by 360 dp
        // capture size.
        final int screenHeight = SODensityUtil.getScreenHeight(mActivity);
        final int screenWidth = SODensityUtil.getScreenWidth(mActivity);
        int layoutWidth = 0;
        int layoutHeight = 0;
        // The card follows the shorter screen side, so its shape is the same in portrait and
        // landscape; a 1080x1920 portrait screen gives 961 px wide and 786 px high.
        if (screenHeight > screenWidth) {
            layoutWidth = (int) (screenWidth * 0.89);
            layoutHeight = (int) (screenWidth * 0.728);
        } else {
            layoutHeight = (int) (screenHeight * 0.728);
            layoutWidth = (int) (screenHeight * 0.89);
        }
        RelativeLayout.LayoutParams mCenterLayoutParams = new RelativeLayout.LayoutParams(layoutWidth, layoutHeight);
        mCenterLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        mCenterLayout.setLayoutParams(mCenterLayoutParams);
        //顶部
        View mTopView = new View(mActivity);
        mTopView.setBackgroundResource(selectFindRes(mActivity, drawable, "xp_bg_login_top_view"));
        // The top strip is 4% of the card height, 31 px for a 786 px card.
        LinearLayout.LayoutParams mTopViewParams = new LinearLayout.LayoutParams(layoutWidth, (int) (layoutHeight * 0.04));
        mCenterLayout.addView(mTopView, mTopViewParams);
        //横竖屏登录界面通用顶部布局
        TitleView mTitle = new TitleView(mActivity).setShowCancel(false).setTitle(mActivity.getString(selectFindRes(mActivity, string, "xp_login"))).
                setLayoutWidth(layoutWidth).setLayoutHeight(layoutHeight).setTitleClickListener(new XiPuTitleClickCallBack() {
            // The handler is empty because the card is only drawn into a bitmap and never receives
            // touches.
            @Override
            public void onClick(View view) {

            }
        }).build();
        mCenterLayout.addView(mTitle);
        //计算edit布局宽高
        int editLayoutWidth = (int) (layoutWidth * 0.83);
        int editLayoutHeight = (int) (layoutHeight * 0.14);
        //账号输入框
        EditAndImgLayout mAccountEdit = new EditAndImgLayout(mActivity);
        LinearLayout.LayoutParams mAccountEditParams = new LinearLayout.LayoutParams(editLayoutWidth, editLayoutHeight);
        // A 4% gap above the account row, 31 px for a 786 px card.
        mAccountEditParams.topMargin = (int) (layoutHeight * 0.04);
        mAccountEdit.setHeight(editLayoutHeight).setLayoutWidth(layoutWidth).setIcon(selectFindRes(mActivity, mipmap,
                "xp_icon_user")).setHint(mActivity.getString(selectFindRes(mActivity, string,
                "xp_hint_username"))).setRightIcon(selectFindRes(mActivity, mipmap,
                "xp_icon_arrow_down")).build();
        mCenterLayout.addView(mAccountEdit, mAccountEditParams);
        // Fills the account field so the username is visible in the rendered image.
        mAccountEdit.setEditText(username);
        //中部layout,一个框套了另外一个框
        RelativeLayout mBottomParentLayout = new RelativeLayout(mActivity);
        // MATCH_PARENT lets this block take the rest of the card below the account row; the same
        // params object is reused for the inner LinearLayout on the next addView.
        LinearLayout.LayoutParams mBottomParentLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        mCenterLayout.addView(mBottomParentLayout, mBottomParentLayoutParams);

        //中部linearlayout,在relative包围的框内
        LinearLayout mBottomLinearLayout = new LinearLayout(mActivity);
        mBottomLinearLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        mBottomLinearLayout.setOrientation(LinearLayout.VERTICAL);
        mBottomParentLayout.addView(mBottomLinearLayout, mBottomParentLayoutParams);

        //用户部分的灰色下线
        View mAccountBottomLine = new View(mActivity);
        mAccountBottomLine.setBackgroundColor(Color.parseColor("#e3e3e3"));
        // A 1 px gray line the width of the input rows separates the account and password rows.
        RelativeLayout.LayoutParams mAccountBottomLineParams = new RelativeLayout.LayoutParams(editLayoutWidth, 1);
        mBottomLinearLayout.addView(mAccountBottomLine, mAccountBottomLineParams);

        //密码edit（出现在user部分的edit下部分）
        EditAndImgLayout mPawEdit = new EditAndImgLayout(mActivity);
        LinearLayout.LayoutParams mPawEditParams = new LinearLayout.LayoutParams(editLayoutWidth, editLayoutHeight);
        mPawEdit.setHeight(editLayoutHeight).setLayoutWidth(layoutWidth).setIcon(selectFindRes(mActivity, mipmap,
                "xp_icon_paw")).setHint(mActivity.getString(selectFindRes(mActivity, string,
                "xp_hint_password"))).setRightIcon(selectFindRes(mActivity, mipmap, "xp_icon_show_paw")).build();
        mBottomLinearLayout.addView(mPawEdit, mPawEditParams);

        // Fills the password field so it is part of the rendered image as well.
        mPawEdit.setEditText(password);

        //密码部分的灰色下线
        View mPawBottomLine = new View(mActivity);
        mPawBottomLine.setBackgroundColor(Color.parseColor("#e3e3e3"));
        RelativeLayout.LayoutParams mPawBottomLineParams = new RelativeLayout.LayoutParams(editLayoutWidth, 1);
        mBottomLinearLayout.addView(mPawBottomLine, mPawBottomLineParams);

        //登录按钮
        ElevationButton mLogin = new ElevationButton(mActivity);
        mLogin.setLayoutWidth(layoutWidth).setLayoutHeight(layoutHeight).setText(mActivity.getString(selectFindRes(mActivity, string,
                "xp_login_but"))).build();
        // The button is 18% of card height with a 7% top gap, 141 px and 55 px for a 786 px card.
        LinearLayout.LayoutParams mConfirmParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (layoutHeight * 0.18));
        mConfirmParams.topMargin = (int) (layoutHeight * 0.07);
        mBottomLinearLayout.addView(mLogin, mConfirmParams);
        //绑定控件到页面上去
        mRootLayout.addView(mCenterLayout);
        return mRootLayout;
    }

    /**
     * 从专有的绘图缓存中获得一个bitmap
     *
     * @param activity
     * @param view
     * @return
     */
    public static Bitmap getViewBitmap(Activity activity, View view) {
        // The cache can only be built after layoutView has given the view a size; an unmeasured
        // view yields no usable cache.
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();

        Bitmap bitmap = view.getDrawingCache();

        // With no cache the view is drawn straight onto a new ARGB_8888 bitmap of its laid-out
        // size; a zero width or height makes createBitmap throw.
        if (bitmap == null) {//绘图缓存为空时直接绘制到新的bitmap


            bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Config.ARGB_8888);

            Canvas canvas = new Canvas(bitmap);

            view.draw(canvas);

            return bitmap;
        }

        // The cache bitmap belongs to the view and is released when caching is turned off below,
        // so a copy is returned instead of the cache itself.
        bitmap = Bitmap.createBitmap(bitmap);


        if (bitmap == null)
            return null;

        view.setDrawingCacheEnabled(false);
        // The copy is marked opaque to match the solid root background, which lets it be drawn
        // without alpha blending.
        bitmap.setHasAlpha(false);
        bitmap.prepareToDraw();

        return bitmap;
    }


    /**
     * 根据尺寸布局view
     *
     * @param activity
     * @param view
     * @param width
     * @param height
     */
    private static void layoutView(Activity activity, View view, int width, int height) {
        //重新测量大小
        view.layout(0, 0, width, height);

        // The view is never attached to a window, so without this measure and the layout that
        // follows it would keep zero size; width is forced EXACTLY while height may shrink to its
        // content up to the limit.
        int msWidth = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        int msHeight = MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST);
        view.measure(msWidth, msHeight);
        // 按测量后的大小布局整个view
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
    }

    /**
     * url跳转统一处理
     *
     * @param url
     */
    public static void openUrl(Activity activity, String url, boolean is_close_view) {
        // Uri.parse does not validate; a string without a scheme gives a null scheme and is sent
        // to the browser branch below.
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        String host = uri.getHost();
        if (!TextUtils.isEmpty(scheme) && scheme.equals("kwsdk")) {
            if (!TextUtils.isEmpty(host) && host.equals("jump_url")) {
                String daoyu_url = uri.getQueryParameter("url");
                if (!TextUtils.isEmpty(daoyu_url)) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(daoyu_url));
                    // A null or finishing activity silently drops the request instead of starting
                    // an activity from a dying context.
                    if (activity == null || activity.isFinishing()) {
                        return;
                    }
                    activity.startActivity(intent);
                }
            }
            return;
        } else {
            if (activity == null || activity.isFinishing()) {
                return;
            }
            // Every URL whose scheme is not kwsdk, including one with no scheme, opens in
            // BrowserActivity with the raw URL and the is_close_view flag as extras.
            Intent i = new Intent(activity, BrowserActivity.class);
            i.putExtra("url", url);
            i.putExtra("is_close_view", is_close_view);
            activity.startActivity(i);
        }
    }

    /**
     * 隐藏底部虚拟按键
     */
    public static void hideBottomUIMenu(Activity activity) {
        // API 12 to 18 only hide the navigation bar; 19 and above also hide the status bar and use
        // sticky immersive mode, where bars reappear on swipe and hide again. API 11 and below are
        // left unchanged.
        if ((Build.VERSION.SDK_INT > 11) && (Build.VERSION.SDK_INT < 19)) { // lower api
            View v = activity.getWindow().getDecorView();
            if (v == null)
                return;
            v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        } else if (Build.VERSION.SDK_INT >= 19) {
            //for new api versions.
            View decorView = activity.getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            if (decorView == null)
                return;
            decorView.setSystemUiVisibility(uiOptions);
        }
    }

    /**
     * 用于判断开发者选项是否开启
     *
     * @return
     */
    public static boolean setDEVELOPER_COUNT() {
        // Trace from the initial 1: calls one to four raise it to 2, 3, 4 and 5 and return false;
        // the fifth call sees 5, resets to 1 and returns true.
        if (DEVELOPER_COUNT < 5) {
            DEVELOPER_COUNT++;
            return false;
        } else {
            DEVELOPER_COUNT = 1;
            return true;
        }
    }

    /**
     * 判断当前主题是否为透明主题或以窗体展示
     *
     * @return
     */
    public static boolean isTranslucentOrFloating() {
        // Depends on init having stored an Activity; with none set the lookup fails inside the
        // private overload and gives false.
        return isTranslucentOrFloating(mActivity);
    }

    private static boolean isTranslucentOrFloating(Activity activity) {
        boolean isTranslucentOrFloating = false;
        try {
            // Reads the internal Window styleable array and invokes ActivityInfo's hidden static
            // isTranslucentOrFloating through reflection; any failure, such as a null activity or
            // a blocked hidden API, leaves the result false.
            int[] styleableRes = (int[]) Class.forName("com.android.internal.R$styleable").getField("Window").get(null);
            final TypedArray ta = activity.obtainStyledAttributes(styleableRes);
            Method m = ActivityInfo.class.getMethod("isTranslucentOrFloating", TypedArray.class);
            m.setAccessible(true);
            isTranslucentOrFloating = (boolean) m.invoke(null, ta);
            ta.recycle();
            m.setAccessible(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isTranslucentOrFloating;
    }

    public static void setCallback(XiPuSDKCallback callback) {
        // A single callback for the whole process; a later call replaces it, and getCallback
        // returns null until this has run.
        XiPuUtil.mCallback = callback;
    }

    /**
     * 跳转到APP的权限设置页面
     *
     * @param context
     */
    public static void startAppPermissionsSettings(Context context) {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);//设置当前要跳转的界面
        intent.addCategory("android.intent.category.DEFAULT");
        intent.setData(Uri.parse("package:" + context.getPackageName()));//包名的获取：可以通过调用Context的getPackageName()方法获取
        // NEW_TASK is required when the context passed in is not an Activity, such as an
        // application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);//新的activity栈
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);//离开后不保留在历史栈中
        context.startActivity(intent);
    }

    /**
     * 根据资源类型和id_str获取资源id
     *
     * @param context
     * @param type
     * @param id_str
     * @return
     */
    public static int selectFindRes(Context context, String type, String id_str) {
        // A null type throws NullPointerException from the switch and an unknown type returns 0.
        // With ParamUtil.isResGuard set, the ID is read by name from the matching generated R
        // inner class; otherwise the lookup goes to the matching SOCommonUtil method.
        switch (type) {
            case XiPuUtil.id:
                if (ParamUtil.isResGuard) {
                    try {
                        Field field = R.id.class.getField(id_str);
                        // The argument to getInt is ignored for a static field, so the class
                        // object only satisfies the signature.
                        return field.getInt(R.id.class);
                    } catch (Exception e) {

                    }
                } else {
                    return SOCommonUtil.getRes4Id(context, id_str);
                }
                // A missing field is caught silently and falls through this break to the final
                // return 0.
                break;
            case XiPuUtil.drawable:
                if (ParamUtil.isResGuard) {
                    try {
                        Field field = R.drawable.class.getField(id_str);
                        return field.getInt(R.drawable.class);
                    } catch (Exception e) {

                    }
                } else {
                    return SOCommonUtil.getRes4Dra(context, id_str);
                }
                break;
            case XiPuUtil.layout:
                if (ParamUtil.isResGuard) {
                    try {
                        Field field = R.layout.class.getField(id_str);
                        return field.getInt(R.layout.class);
                    } catch (Exception e) {

                    }
                } else {
                    return SOCommonUtil.getRes4Lay(context, id_str);
                }
                break;
            case XiPuUtil.mipmap:
                if (ParamUtil.isResGuard) {
                    try {
                        Field field = R.mipmap.class.getField(id_str);
                        return field.getInt(R.mipmap.class);
                    } catch (Exception e) {

                    }
                } else {
                    return SOCommonUtil.getRes4Mip(context, id_str);
                }
                break;
            case XiPuUtil.string:
                if (ParamUtil.isResGuard) {
                    try {
                        Field field = R.string.class.getField(id_str);
                        return field.getInt(R.string.class);
                    } catch (Exception e) {

                    }
                } else {
                    return SOCommonUtil.getRes4Str(context, id_str);
                }
                break;
            case XiPuUtil.color:
                if (ParamUtil.isResGuard) {
                    try {
                        Field field = R.color.class.getField(id_str);
                        return field.getInt(R.color.class);
                    } catch (Exception e) {

                    }
                } else {
                    return SOCommonUtil.getRes4Col(context, id_str);
                }
                break;
            case XiPuUtil.dimen:
                if (ParamUtil.isResGuard) {
                    try {
                        Field field = R.dimen.class.getField(id_str);
                        return field.getInt(R.dimen.class);
                    } catch (Exception e) {

                    }
                } else {
                    return SOCommonUtil.getRes4Dim(context, id_str);
                }
                break;
            case XiPuUtil.style:
                if (ParamUtil.isResGuard) {
                    try {
                        Field field = R.style.class.getField(id_str);
                        return field.getInt(R.style.class);
                    } catch (Exception e) {

                    }
                } else {
                    return SOCommonUtil.getRes4Sty(context, id_str);
                }
                break;
            case XiPuUtil.anim:
                if (ParamUtil.isResGuard) {
                    try {
                        Field field = R.anim.class.getField(id_str);
                        return field.getInt(R.anim.class);
                    } catch (Exception e) {

                    }
                } else {
                    return SOCommonUtil.getRes4Anim(context, id_str);
                }
                break;
            case XiPuUtil.styleable:
                if (ParamUtil.isResGuard) {
                    try {
                        Field field = R.styleable.class.getField(id_str);
                        return field.getInt(R.styleable.class);
                    } catch (Exception e) {

                    }
                } else {
                    return SOCommonUtil.getRes4StyleableArrayIndex(context, id_str);
                }
                break;
            default:
                return 0;
        }
        // Reached only when a reflective lookup in one of the cases above has failed, so 0 marks a
        // resource that was not found.
        return 0;
    }

    /**
     * 粘贴Text到系统粘贴板
     *
     * @param str
     */
    public static void putTextIntoClip(Context context, String str) {
        // The manager is fetched once and cached in the static field; later calls reuse it
        // whatever context they pass.
        if (mClipboardManager == null) {
            mClipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        }
        // Each call replaces the system's primary clip with plain text under the label "copy
        // Params".
        clipData = ClipData.newPlainText("copy Params", str);
        mClipboardManager.setPrimaryClip(clipData);
    }

    public static XiPuSDKCallback getCallback() {
        // Returns the callback last passed to setCallback, or null when none has been set.
        return mCallback;
    }


}
