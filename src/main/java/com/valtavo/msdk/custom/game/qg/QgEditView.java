/*
 * Builds a single-row input field with an optional left icon, a weighted EditText that fills the
 * remaining width, and an optional right area that holds an icon, a text button, or both. The
 * fluent setters only store values, and -1 or null means unset. init() reads all of them once to
 * create the child views, so every setter must be called before init() runs; calling a setter
 * later changes nothing that is already built. After init(), setEditText, getEdiText, getEditView
 * and getRightText work on the created children, and clicks on the right area reach the
 * EditViewCallback.
 */
package com.valtavo.msdk.custom.game.qg;

import android.content.Context;
import android.graphics.Color;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valtavo.msdk.custom.game.BaseLinearLayout;
import com.valtavo.msdk.custom.game.BaseSize;
import com.valtavo.msdk.custom.game.BaseTypeface;
import com.valtavo.msdk.custom.game.callback.EditViewCallback;
import com.valtavo.msdk.util.XiPuUtil;

/**
 * 一个自定义输入框，包含左边图片，中间文字，右边文字，图片按钮
 * setShowPawMode模式：输入框为密码输入框，右边点击切换按钮是否显示输入框的内容
 * right按钮参数设置之后才显示
 */

public class QgEditView extends BaseLinearLayout {

    /**
     * Created only when a right icon is set, and null otherwise, which setRightIconSelected checks
     * for. Its selected state is what the click handler uses to choose between showing and masking
     * the text.
     */
    private ImageView mRightIconImg;
    private ImageButton mClearView; //右边的清空View
    private TextView mRightText;

    /**
     * A value of -1 means unset: init() then either falls back to a default (the background) or
     * skips that part (the top margin and the icons).
     */
    private int mTopMargin = -1;
    private int mLeftIcon = -1;
    private int mRightIcon = -1;
    private String mRightBut;

    /**
     * When these are -1, init() uses a size of 0.036 times mDevicesWHPercent[0] and a fixed brown
     * colour. Because an int colour of -1 is opaque white, passing white to setRightButColor also
     * gives the default.
     */
    private int mRightButSize = -1, mRightButColor = -1;

    private int mBg = -1;
    private String mHint;
    private EditText mEditView;

    private boolean mIsShowClear; //自定义设置的，是否显示右边的清空按钮,默认不显示
    private boolean mShowPawMode;
    private EditViewCallback mEditViewCallback;

    /**
     * With a limit of -1 the EditText gets no length filter.
     */
    private int mMaxLength = -1;

    public QgEditView(Context context) {
        super(context, BaseSize.QG);
    }

    public QgEditView(Context context,AttributeSet attrs) {
        super(context, attrs, BaseSize.QG);
    }

    public QgEditView(Context context,AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr, BaseSize.QG);
    }

    @Override
    public LinearLayout init() {
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setClickable(true);

        //设置父布局的宽高
        int mHeight = (int) (mDevicesWHPercent[1] * 0.0946);
        LayoutParams mLayoutParams = new LayoutParams((int) (mDevicesWHPercent[0] * 0.6178),mHeight);
        if(mTopMargin != -1){
            mLayoutParams.topMargin = mTopMargin;
        }
        setLayoutParams(mLayoutParams);

        //设置背景
        if(mBg == -1){
            mBg = XiPuUtil.selectFindRes(mContext, "mipmap", "xp_qg_bg_edit");
        }
        setBackgroundResource(mBg);

        //设置左边ICON
        if(mLeftIcon != -1){
            LinearLayout mLeftLayout = new LinearLayout(mContext);
            mLeftLayout.setGravity(Gravity.CENTER);
            LayoutParams mLeftLayoutParams = new LinearLayout.LayoutParams(
                    (int) (mDevicesWHPercent[0] * 0.096), (int) (mDevicesWHPercent[1] * 0.1096));
            addView(mLeftLayout,mLeftLayoutParams);

            ImageView leftIconImg = new ImageView(mContext);
            leftIconImg.setBackgroundResource(mLeftIcon);
            mLeftLayout.addView(leftIconImg,mLeftLayoutParams);
        }

        //创建EditView
        mEditView = new EditText(mContext);
        mEditView.setHint(mHint);
        // The size is in raw pixels (COMPLEX_UNIT_PX), so it scales with the same
        // mDevicesWHPercent base as the layout rather than with the user's font scale.
        mEditView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mDevicesWHPercent[0] * 0.036));
        mEditView.setHintTextColor(Color.parseColor("#FFFFFF"));
        mEditView.setTextColor(Color.parseColor("#C98555"));
        mEditView.setBackground(null);
        mEditView.setGravity(Gravity.CENTER_VERTICAL);
        mEditView.setLines(1);
        mEditView.setSingleLine();
        mEditView.setPadding(0, 0, 0, 0);
        mEditView.setTypeface(BaseTypeface.getMr_W(mContext));

        if(mMaxLength != -1){
            mEditView.setFilters(new InputFilter[] {
                    new InputFilter.LengthFilter(mMaxLength)});
        }

        //是否为密码模式
        if(mShowPawMode){
            mEditView.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }

        // A zero width with weight 1 makes the EditText take whatever width the left and right
        // areas leave, minus its two side margins.
        LayoutParams mEditParams = new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
        mEditParams.leftMargin = (int) (mDevicesWHPercent[0] * 0.014);
        mEditParams.rightMargin = (int) (mDevicesWHPercent[0] * 0.014);
        mEditParams.weight = 1;
        mEditView.setLayoutParams(mEditParams);

        addView(mEditView);

        //设置右边的图标
        if(mRightIcon != -1 || !TextUtils.isEmpty(mRightBut)){
            LinearLayout mRightLayout = new LinearLayout(mContext);
            mRightLayout.setGravity(Gravity.CENTER);

            //右边图标资源
            if(mRightIcon != -1){
                LayoutParams mRightLayoutParams = new LinearLayout.LayoutParams(
                        (int) (mDevicesWHPercent[0] * 0.0976), (int) (mDevicesWHPercent[1] * 0.088));
                mRightLayout.setLayoutParams(mRightLayoutParams);

                mRightIconImg = new ImageView(mContext);
                mRightIconImg.setBackgroundResource(mRightIcon);

                // Each click flips the icon's selected state. In password mode, selected means
                // plain text and unselected means masked. The callback is notified in every mode,
                // after any transformation change.
                mRightLayout.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mRightIconImg.setSelected(!mRightIconImg.isSelected());
                        if(mShowPawMode){
                            if(mRightIconImg.isSelected()){
                                mEditView.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                            }else {
                                mEditView.setTransformationMethod(PasswordTransformationMethod.getInstance());
                            }
                            // Moves the cursor to the end so that it stays after the last
                            // character once the transformation changes.
                            mEditView.setSelection(mEditView.length());
                        }
                        if(mEditViewCallback!=null){
                            mEditViewCallback.onMenuClick(v);
                        }
                    }
                });
                mRightLayout.addView(mRightIconImg,mRightLayoutParams);
            }

            //右边按钮
            if(!TextUtils.isEmpty(mRightBut)){
                LayoutParams mRightLayoutParams = new LinearLayout.LayoutParams(
                        (int) (mDevicesWHPercent[0] * 0.242), ViewGroup.LayoutParams.MATCH_PARENT);
                mRightLayout.setLayoutParams(mRightLayoutParams);

                mRightText = new TextView(mContext);
                mRightText.setText(mRightBut);
                mRightText.setGravity(Gravity.CENTER);
                mRightText.setIncludeFontPadding(false);
                mRightText.setTextSize(TypedValue.COMPLEX_UNIT_PX,mRightButSize == -1? (int) (mDevicesWHPercent[0] * 0.036) : mRightButSize);
                mRightText.setTextColor(mRightButColor == -1? Color.parseColor("#9d572a")  : mRightButColor );

                // This listener is attached only when there is no icon, so one click on the
                // container never runs two handlers.
                if(mRightIcon == -1) mRightLayout.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(mEditViewCallback!= null){
                            mEditViewCallback.onMenuClick(v);
                        }
                    }
                });

                mRightLayout.addView(mRightText,mRightLayoutParams);
            }

            // Added without explicit params, so the container keeps the params set on it above.
            addView(mRightLayout);
        }

        return this;
    }

    /***
     * 设置父布局 topMargin
     */
    public QgEditView setTopMargin(int topMargin) {
        this.mTopMargin = topMargin;
        return this;
    }

    /***
     * 设置左边图标
     */
    public QgEditView setLeftIcon(int leftIcon) {
        this.mLeftIcon = leftIcon;
        return this;
    }

    /***
     * 设置右边的图标
     */
    public QgEditView setRightIcon(int rightIcon) {
        this.mRightIcon = rightIcon;
        return this;
    }

    /***
     * 设置右边按钮文案
     */
    public QgEditView setRightBut(String str) {
        this.mRightBut = str;
        return this;
    }

    public QgEditView setRightButSize(int size) {
        this.mRightButSize = size;
        return this;
    }

    public QgEditView setRightButColor(int color) {
        this.mRightButColor = color;
        return this;
    }

    /***
     * 设置背景图标
     */
    public QgEditView setBg(int bg) {
        this.mBg = bg;
        return this;
    }

    /***
     * 设置中间的hint文案
     */
    public QgEditView setHint(String hint) {
        this.mHint = hint;
        return this;
    }

    /***
     * 支持可隐藏模式
     */
    public QgEditView setShowPawMode(boolean isShowPawMode) {
         mShowPawMode = isShowPawMode;
        return this;
    }

    /***
     * 最大长字符长度
     */
    public QgEditView setMaxLength(int length) {
        mMaxLength = length;
        return this;
    }


    /***
     * 设置Text内容
     */
    public void setEditText(String text) {
        // Before init(), mEditView is null and the call does nothing.
        if(mEditView != null){
            mEditView.setText(text);
        }
    }

    /***
     * 获取Text值
     */
    public String getEdiText() {
        // Returns an empty string before init(), so callers never get null.
        if(mEditView != null){
            return mEditView.getText().toString();
        }
        return "";
    }

    /***
     * 设置右边按钮状态
     */
    public void setRightIconSelected(boolean isPasswordModel) {
        // Changes only the icon's selected state. The EditText's transformation stays as it is
        // until the next click, which then inverts this new state.
        if(mRightIconImg != null){
           mRightIconImg.setSelected(isPasswordModel);
        }
    }

    /***
     * 设置右边按钮点击回调
     */
    public QgEditView setEditViewCallback(EditViewCallback editViewCallback) {
        mEditViewCallback = editViewCallback;
        return this;
    }

    public EditText getEditView() {
        return mEditView;
    }

    /**
     * Null until init(), and still null after it when no right button text was set.
     */
    public TextView getRightText() {
        return mRightText;
    }
}
