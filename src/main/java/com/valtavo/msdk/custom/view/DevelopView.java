/*
 * Shows a developer screen that lists the SDK's current settings and lets each entry be copied to
 * the clipboard. The row is split into a white left panel and a translucent right panel. The left
 * panel stacks a header with a logo and title, a hint line and a list. The right panel is the
 * close area. init() builds the views and creates the list adapter, and then
 * obtainLastConfigInfo() fills the list with 27 label and value rows. A tap on the right panel is
 * passed to the DevCallback set through setCallback().
 */
package com.valtavo.msdk.custom.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.valtavo.msdk.callback.XiPuConfigCallback;
import com.valtavo.msdk.config.XiPuConfigInfo;
import com.valtavo.msdk.custom.adapter.ConfigAdapter;
import com.valtavo.msdk.custom.game.BaseLinearLayout;
import com.valtavo.msdk.custom.game.BaseSize;
import com.valtavo.msdk.custom.game.BaseTypeface;
import com.valtavo.msdk.custom.game.callback.DevCallback;
import com.valtavo.msdk.util.BaiDuUtils;
import com.valtavo.msdk.util.GDTUtils;
import com.valtavo.msdk.util.KSUtils;
import com.valtavo.msdk.util.ParamUtil;
import com.valtavo.msdk.util.XiPuUtil;
import com.valtavo.startobj.util.device.SODensityUtil;
import com.valtavo.startobj.util.toast.SOToastUtil;

public class DevelopView extends BaseLinearLayout {
    /**
     * Created in init() and reused by every later obtainLastConfigInfo() call, so it stays null
     * until init() has run.
     */
    private ConfigAdapter mConfigAdapter;
    /**
     * Set through setCallback(). While it is null, a tap on the dark right panel does nothing.
     */
    private DevCallback mDevCallback;

    public DevelopView(Context context) {
        // Every constructor passes BaseSize.DEV to the base class. mContext and mDevicesWHPercent
        // are not declared here; they come from that base class.
        super(context, BaseSize.DEV);
    }

    public DevelopView(Context context, AttributeSet attrs) {
        super(context, attrs, BaseSize.DEV);
    }

    public DevelopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr, BaseSize.DEV);
    }

    @Override
    public LinearLayout init() {
        setOrientation(HORIZONTAL);

        boolean screenLandscape = SODensityUtil.isScreenLandscape(mContext);

        LinearLayout leftLayout = new LinearLayout(mContext);
        leftLayout.setOrientation(VERTICAL);
        // Width 0 with a weight lets the two panels share the row by weight. In landscape 6 to 4
        // gives the white panel 60% of the width; in portrait 8 to 2 gives it 80%.
        LayoutParams leftLayoutParams = new LayoutParams(0, LayoutParams.MATCH_PARENT);
        if (screenLandscape) {
            leftLayoutParams.weight = 6;
        } else {
            leftLayoutParams.weight = 8;
        }
        leftLayout.setBackgroundColor(Color.WHITE);
        addView(leftLayout, leftLayoutParams);

        LinearLayout rightLayout = new LinearLayout(mContext);
        // The 99 alpha makes the right panel a translucent black over whatever lies behind this
        // view.
        rightLayout.setBackgroundColor(Color.parseColor("#99000000"));
        LayoutParams rightLayoutParams = new LayoutParams(0, LayoutParams.MATCH_PARENT);
        if (screenLandscape) {
            rightLayoutParams.weight = 4;
        } else {
            rightLayoutParams.weight = 2;
        }
        addView(rightLayout, rightLayoutParams);
        // The right panel works as the close area: a tap on it reports onClose through the
        // callback.
        rightLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDevCallback != null) {
                    mDevCallback.onClose();
                }
            }
        });

        LinearLayout mTopLayout = new LinearLayout(mContext);
        // One padding value is reused for the header, the hint and the list. It is 2.6% of
        // mDevicesWHPercent[0]; with 500 it is 13 px after truncation.
        int mPadding = (int) (mDevicesWHPercent[0] * 0.026);
        mTopLayout.setGravity(Gravity.CENTER_VERTICAL);
        mTopLayout.setPadding(mPadding, mPadding, mPadding, mPadding);
        mTopLayout.setOrientation(HORIZONTAL);
        // The header height is 20% of mDevicesWHPercent[1]; with 800 that is 160 px.
        LayoutParams mTopLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, (int) (mDevicesWHPercent[1] * 0.2));
        leftLayout.addView(mTopLayout, mTopLayoutParams);

        ImageView mLogoImg = new ImageView(mContext);
        mLogoImg.setBackgroundResource(XiPuUtil.selectFindRes(mContext, "mipmap", "xp_logo"));
        // The logo keeps a ratio of about 3.9 to 1 from the same base: 500 gives 259 by 67 px.
        LayoutParams mLogoImgParams = new LayoutParams((int) (mDevicesWHPercent[0] * 0.518), (int) (mDevicesWHPercent[0] * 0.134));
        mTopLayout.addView(mLogoImg, mLogoImgParams);

        TextView mTitleHint = new TextView(mContext);
        mTitleHint.setGravity(Gravity.CENTER);
        mTitleHint.setText("欢迎进入喜扑sdk开发者界面");
        // Text sizes are in raw pixels, so they scale with mDevicesWHPercent[0]. With 500 the
        // title is 25 px and the hint below is 20 px.
        mTitleHint.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mDevicesWHPercent[0] * 0.05));
        mTitleHint.setTextColor(Color.parseColor("#CC000000"));
        mTitleHint.setTypeface(BaseTypeface.getCq_T(mContext));
        LayoutParams mTitleHintParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        mTopLayout.addView(mTitleHint, mTitleHintParams);

        TextView mHint = new TextView(mContext);
        mHint.setText("小提示: 点击条目信息可复制到剪切板");
        mHint.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mDevicesWHPercent[0] * 0.04));
        mHint.setTextColor(Color.RED);
        mHint.setTypeface(BaseTypeface.getCq_T(mContext));
        mHint.setPadding(mPadding, 0, 0, mPadding);
        leftLayout.addView(mHint);

        ListView mConfigListView = new ListView(mContext);
        mConfigListView.setPadding(mPadding, mPadding, mPadding, mPadding);
        // The adapter starts with no rows, and obtainLastConfigInfo() fills it. A tap on a row
        // copies that row's whole text, label included, to the clipboard and confirms with a short
        // toast.
        mConfigListView.setAdapter(mConfigAdapter = new ConfigAdapter(mContext, new String[]{}, new XiPuConfigCallback() {
            @Override
            public void configListItemClick(String string) {
                XiPuUtil.putTextIntoClip(mContext, string);
                SOToastUtil.showShort(string + " 已复制到剪切板");
            }
        }));
        leftLayout.addView(mConfigListView);

        // This must come after the adapter is assigned above, because obtainLastConfigInfo()
        // writes through mConfigAdapter.
        obtainLastConfigInfo();
        return this;
    }

    /**
     * Each call reads the current values again, so it can be called after init() to refresh the
     * list. A call before init() fails because mConfigAdapter is still null.
     */
    public void obtainLastConfigInfo() {
        // Every one of the 27 slots is filled by index, so a new row needs a larger array and a
        // free index.
        String[] datas = new String[27];
        datas[0] = "sdk版本号 : 120";
        datas[1] = "包名 : " + mContext.getPackageName();
        datas[2] = "渠道号 : " + ParamUtil.getChannel();
        // The environment comes from the server address: a URL containing "test" shows testApi,
        // and any other URL shows api.
        datas[3] = "环境 : " + (XiPuConfigInfo.SERVER_URL.contains("test") ? "testApi" : "api");
        datas[4] = "设备号(kid) : " + ParamUtil.getCommonParams(mContext).get("kid");
        datas[5] = "oaid : " + ParamUtil.getOaid();
        datas[6] = "ip : " + ParamUtil.getIP();
        datas[7] = "喜扑id : " + ParamUtil.getAppID();
        datas[8] = "闪屏开关 : " + ParamUtil.isUseSplash();

        //头条
        datas[9] = "头条开关 : " + ParamUtil.isUseJrtt();
        datas[10] = "头条id : " + ParamUtil.getJrttAid();
        datas[11] = "头条app名称 : " + ParamUtil.getJrttAppName();
        datas[12] = "头条渠道 : " + ParamUtil.getJrttChannel();

        //UC
        datas[13] = "UC开关 : " + ParamUtil.isUseUC();
        datas[14] = "UCid : " + ParamUtil.getUCAppId();
        datas[15] = "UCapp名称 : " + ParamUtil.getUCAppName();
        datas[16] = "UC渠道 : " + ParamUtil.getUCAppChannel();

        //广点通
        datas[17] = "广点通开关 : " + ParamUtil.isUseGDT();
        datas[18] = "广点通id : " + GDTUtils.getInstance().getUserActionSetID(mContext);
        datas[19] = "广点通key : " + GDTUtils.getInstance().getAppSecretKey(mContext);

        //快手
        datas[20] = "快手开关 : " + ParamUtil.isUseKS();
        datas[21] = "快手id : " + KSUtils.getInstance().getKSAppid(mContext);
        datas[22] = "快手app名称 : " + KSUtils.getInstance().getKSAppName(mContext);
        datas[23] = "快手渠道 : " + KSUtils.getInstance().getKSChannel(mContext);

        //百度
        datas[24] = "百度开关 : " + ParamUtil.isUseBaiDu();
        datas[25] = "百度id : " + BaiDuUtils.getInstance().getUserActionSetID(mContext);
        datas[26] = "百度key : " + BaiDuUtils.getInstance().getAppSecretKey(mContext);

        // Hands the finished rows to the adapter in the fixed order of the indexes above.
        mConfigAdapter.notifyUserDataChange(datas);
    }

    /**
     * Returns this so it can be chained after construction. Passing null turns off the close tap.
     */
    public DevelopView setCallback(DevCallback developeCallback) {
        this.mDevCallback = developeCallback;
        return this;
    }
}
