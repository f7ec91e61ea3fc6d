/*
 * Builds a single-row input field with an optional left icon, a weighted EditText, and an optional
 * right area holding an icon, a text button, or both. The setters only store values in fields and
 * return this for chaining. init reads those fields once to create and size the child views, so a
 * setting changed after init has run does not alter the layout. Clicks in the right area go to the
 * EditViewCallback, and when password mode is on the right icon's selected state also switches
 * masking. After init, setEditText, getEdiText and the getters reach the created children.
 */
package com.valtavo.msdk.custom.game.mr;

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

public class MrEditView extends BaseLinearLayout {

    /**
     * Every int setting starts at -1, meaning not set, so init either uses a default or leaves
     * that part out.
     */
    private int mTopMargin = -1;
    private int mLeftIcon = -1;
    private int mRightIcon = -1;
    private int mBg = -1;
    private int mMaxLength = -1;
    private String mHint, mRightBut;
    /**
     * A color of -1 is the int value of opaque white (0xFFFFFFFF), so passing white as the button
     * color is read as unset and the default dark text color is used instead.
     */
    private int mRightButSize = -1, mRightButColor = -1;
    private boolean mShowPawMode, mIsShowClear;
    private ImageButton mClearView;
    /**
     * Null until init creates it, which is why setEditText and getEdiText check it first.
     */
    private EditText mEditView;
    private EditViewCallback mEditViewCallback;
    /**
     * Only created when a right icon is set, so setRightIconSelected does nothing otherwise.
     */
    private ImageView mRightIconImg;
    private TextView mRightText;

    public MrEditView(Context context) {
        super(context, BaseSize.MR);
    }

    public MrEditView(Context context, AttributeSet attrs) {
        super(context, attrs, BaseSize.MR);
    }

    public MrEditView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr, BaseSize.MR);
    }

    /**
     * Adds children to this layout from left to right in the order left icon, EditText, right
     * area, then returns this. Every call creates new children, so a second call would add a
     * second set next to the first.
     */
    @Override
    public LinearLayout init() {
        this.setOrientation(LinearLayout.HORIZONTAL);
        this.setGravity(Gravity.CENTER_VERTICAL);
        this.setClickable(true);

        // Example: if mDevicesWHPercent[1] is 1000, the row is (int) 116.7 = 116 px tall, and its
        // width is 82 percent of mDevicesWHPercent[0], also truncated.
        int height = (int) (mDevicesWHPercent[1] * 0.1167);
        LayoutParams mLayoutParams = new LayoutParams((int) (mDevicesWHPercent[0] * 0.82), height);
        if (mTopMargin != -1) {
            mLayoutParams.topMargin = mTopMargin;
        }
        setLayoutParams(mLayoutParams);

        // The default background is looked up by resource name only when setBg was not called.
        if (mBg == -1) {
            mBg = XiPuUtil.selectFindRes(mContext, "mipmap", "xp_mr_bg_edit");
        }

        setBackgroundResource(mBg);

        // The left icon sits centered in a fixed-width cell as tall as the row. With no icon, the
        // EditText starts at the row's left edge plus its left margin.
        if (mLeftIcon != -1) {
            LinearLayout mLeftLayout = new LinearLayout(mContext);
            mLeftLayout.setGravity(Gravity.CENTER);
            LayoutParams mLeftLayoutParams = new LayoutParams((int) (mDevicesWHPercent[0] * 0.1346), LinearLayout.LayoutParams.MATCH_PARENT);
            this.addView(mLeftLayout, mLeftLayoutParams);

            ImageView leftIconImg = new ImageView(mContext);
            LayoutParams leftIconImgParams = new LayoutParams((int) (mDevicesWHPercent[0] * 0.047), (int) (mDevicesWHPercent[1] * 0.0623));
            leftIconImg.setBackgroundResource(mLeftIcon);
            mLeftLayout.addView(leftIconImg, leftIconImgParams);
        }

        mEditView = new EditText(mContext);
        mEditView.setHint(mHint);
        // The size is in raw pixels, so it follows the same device measure as the layout rather
        // than the system font scale.
        mEditView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mDevicesWHPercent[0] * 0.042));
        mEditView.setHintTextColor(Color.parseColor("#4D000000"));
        mEditView.setTextColor(Color.parseColor("#CC000000"));
        mEditView.setBackground(null);
        mEditView.setGravity(Gravity.CENTER_VERTICAL);
        mEditView.setLines(1);
        mEditView.setSingleLine();
        mEditView.setPadding(0, 0, 0, 0);
        mEditView.setTypeface(BaseTypeface.getMr_W(mContext));

        // This sets the whole filter array, so LengthFilter is the only filter, and input beyond
        // mMaxLength characters is cut off.
        if (mMaxLength != -1) {
            mEditView.setFilters(new InputFilter[]{
                    new InputFilter.LengthFilter(mMaxLength)
            });
        }

        // Password mode starts masked. The right-icon click handler below switches between masked
        // and plain text.
        if (mShowPawMode) {
            mEditView.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        // Width 0 with weight 1 makes the EditText take whatever width is left after the side
        // cells and its two margins.
        LayoutParams editParams = new LayoutParams(0, LayoutParams.MATCH_PARENT);
        editParams.leftMargin = (int) (mDevicesWHPercent[0] * 0.0639);
        editParams.rightMargin = (int) (mDevicesWHPercent[0] * 0.0639);
        editParams.weight = 1.0f;
        mEditView.setLayoutParams(editParams);
        this.addView(mEditView);


        // The right cell is built when either an icon or button text is set. When both are set,
        // the text branch below overwrites the cell's layout params with its wider size, and only
        // the icon's click handler is attached.
        if (mRightIcon != -1 || !TextUtils.isEmpty(mRightBut)) {
            LinearLayout rightLayout = new LinearLayout(mContext);
            rightLayout.setGravity(Gravity.CENTER);

            if (mRightIcon != -1) {
                LayoutParams rightLayoutParams = new LayoutParams((int) (mDevicesWHPercent[0] * 0.1346), LinearLayout.LayoutParams.MATCH_PARENT);
                rightLayout.setLayoutParams(rightLayoutParams);
                mRightIconImg = new ImageView(mContext);
                LayoutParams mRightIconImgParams = new LayoutParams((int) (mDevicesWHPercent[0] * 0.052), (int) (mDevicesWHPercent[1] * 0.0362));
                mRightIconImg.setBackgroundResource(mRightIcon);
                rightLayout.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Selected means plain text and unselected means masked. After each switch
                        // the cursor is placed at the end of the text.
                        mRightIconImg.setSelected(!mRightIconImg.isSelected());

                        if (mShowPawMode) {
                            if (mRightIconImg.isSelected()) {
                                mEditView.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                            } else {
                                mEditView.setTransformationMethod(PasswordTransformationMethod.getInstance());
                            }
                            mEditView.setSelection(mEditView.length());
                        }

                        // The callback is told about every click, whether or not password mode is
                        // on.
                        if (mEditViewCallback != null) {
                            mEditViewCallback.onMenuClick(v);
                        }
                    }
                });
                rightLayout.addView(mRightIconImg, mRightIconImgParams);

            }

            if (!TextUtils.isEmpty(mRightBut)) {
                LayoutParams rightLayoutParams = new LayoutParams((int) (mDevicesWHPercent[0] * 0.266), LayoutParams.MATCH_PARENT);
                rightLayout.setLayoutParams(rightLayoutParams);
                mRightText = new TextView(mContext);
                mRightText.setText(mRightBut);
                mRightText.setIncludeFontPadding(false);
                // An explicit size or color is used only when it is not -1. Otherwise the size
                // matches the EditText's text size.
                mRightText.setTextSize(TypedValue.COMPLEX_UNIT_PX, mRightButSize == -1 ? (int) (mDevicesWHPercent[0] * 0.042) : mRightButSize);
                mRightText.setTextColor(mRightButColor == -1 ? Color.parseColor("#CC000000") : mRightButColor);
                // Attached only when there is no right icon, so the cell never gets two handlers.
                if (mRightIcon == -1) rightLayout.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mEditViewCallback != null) {
                            mEditViewCallback.onMenuClick(v);
                        }
                    }
                });
                rightLayout.addView(mRightText);
            }

            this.addView(rightLayout);
        }

        return this;
    }


    public MrEditView setTopMargin(int mTopMargin) {
        this.mTopMargin = mTopMargin;
        return this;
    }

    public MrEditView setLeftIcon(int leftIcon) {
        this.mLeftIcon = leftIcon;
        return this;
    }

    public MrEditView setRightIcon(int rightIcon) {
        this.mRightIcon = rightIcon;
        return this;
    }

    public MrEditView setRightBut(String mRightBut) {
        this.mRightBut = mRightBut;
        return this;
    }

    public MrEditView setRightButSize(int mRightButSize) {
        this.mRightButSize = mRightButSize;
        return this;
    }

    public MrEditView setRightButColor(int mRightButColor) {
        this.mRightButColor = mRightButColor;
        return this;
    }

    public MrEditView setBg(int mBg) {
        this.mBg = mBg;
        return this;
    }

    public MrEditView setHint(String hint) {
        this.mHint = hint;
        return this;
    }

    public MrEditView setShowPawMode(boolean showPawMode) {
        this.mShowPawMode = showPawMode;
        return this;
    }

    public MrEditView setMaxLength(int maxLength) {
        this.mMaxLength = maxLength;
        return this;
    }

    /**
     * Does nothing before init, because mEditView is still null.
     */
    public void setEditText(String text) {
        if (mEditView != null) {
            mEditView.setText(text);
        }
    }

    /**
     * Returns an empty string instead of null before init, so callers can read it at any time.
     */
    public String getEdiText() {
        if (mEditView != null) {
            return mEditView.getText().toString();
        }
        return "";
    }

    public void setRightIconSelected(boolean isSelected) {
        if (mRightIconImg != null) {
            mRightIconImg.setSelected(isSelected);
        }
    }

    public MrEditView setEditViewCallback(EditViewCallback mEditViewCallback) {
        this.mEditViewCallback = mEditViewCallback;
        return this;
    }

    /**
     * Null until init runs.
     */
    public EditText getEditView() {
        return mEditView;
    }


    /**
     * Stays null unless button text was set before init.
     */
    public TextView getRightText() {
        return mRightText;
    }
}
