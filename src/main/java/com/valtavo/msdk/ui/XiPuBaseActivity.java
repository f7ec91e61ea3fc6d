package com.valtavo.msdk.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

/**
 * Base of the SDK's activities. onCreate runs the hooks in the order initExecute, initData,
 * initView, initListener, so window setup and extras are in place before the views are built;
 * onDestroy calls releaseView.
 */
public abstract class XiPuBaseActivity extends Activity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initExecute();
        initData(savedInstanceState);
        initView();
        initListener();
    }

    @Override
    protected void onDestroy() {
        releaseView();
        super.onDestroy();
    }

    /**
     * 创建视图
     */
    public abstract void initView();

    /**
     * 释放视图
     */
    public abstract void releaseView();

    /**
     * 初始化数据
     */
    public abstract void initData(Bundle savedInstanceState);

    /**
     * 最先执行（窗口设置等）
     */
    public abstract void initExecute();

    /**
     * 设置监听
     */
    public abstract void initListener();
}
