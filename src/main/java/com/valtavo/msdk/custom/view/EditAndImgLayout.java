/*
 * Builds a one-line input row from settings that chained setters store: an optional left icon, a
 * text field that takes the remaining width, an optional clear button and an optional right icon
 * that toggles. Nothing is laid out until build(), which drops every child and recreates them from
 * the current settings. Setters called after build() therefore take effect only on the next
 * build(). Password mode starts the field masked. With a right icon, each tap on the icon switches
 * between masked and plain text and reports the tap to the listener.
 */
package com.valtavo.msdk.custom.view;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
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

import com.valtavo.msdk.callback.XiPuEditAndImgCallBack;
import com.valtavo.msdk.util.XiPuUtil;

public class EditAndImgLayout extends LinearLayout {

    /**
     * For both icon fields -1 means no icon; any other value is used as a drawable resource id.
     */
    private int mLeftIcon = -1;
    private int mRightIcon = -1;
    private String mHint;
    /**
     * This is the base for the proportional sizes in init(). If it is left at 0, the icon box,
     * text size, margins and padding all come out as 0.
     */
    private int mLayoutWidth;
    /**
     * Height in px of the left icon box and the base of the clear button size. The field and the
     * right icon fill the parent's height instead.
     */
    private int mHeight = 50;
    private ImageButton mClearView;
    private ImageView rightIconImg;
    private EditText mEditView;

    private boolean mIsShowClear;
    private boolean mShowPawMode;
    /**
     * -1 means no length limit; any other value becomes a LengthFilter on the field.
     */
    private int mMaxLength = -1;

    private XiPuEditAndImgCallBack mXiPuEditAndImgCallBack;
    private Context mContext;

    public EditAndImgLayout(Context context) {
        super(context);
        this.mContext = context;
    }

    public EditAndImgLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
    }

    public EditAndImgLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
    }

    //显示清除按钮
    public EditAndImgLayout setIsShowClear(boolean showClear) {
        mIsShowClear = showClear;
        return this;
    }

    public EditAndImgLayout setHeight(int mHeight) {
        this.mHeight = mHeight;
        return this;
    }

    public EditAndImgLayout setLayoutWidth(int mLayoutWidth) {
        this.mLayoutWidth = mLayoutWidth;
        return this;
    }

    public EditAndImgLayout setIcon(int mIcon) {
        this.mLeftIcon = mIcon;
        return this;
    }

    public EditAndImgLayout setRightIcon(int mRightIcon) {
        this.mRightIcon = mRightIcon;
        return this;
    }

    public EditAndImgLayout setHint(String mHint) {
        this.mHint = mHint;
        return this;
    }

    public EditAndImgLayout setMaxLength(int mMaxLength) {
        this.mMaxLength = mMaxLength;
        return this;
    }

    /**
     * Returns an empty string before build(), so callers never get null here.
     */
    public String getEditText() {
        if (mEditView == null) {
            return "";
        } else {
            return mEditView.getText().toString();
        }
    }

    /**
     * Ignored before build(). The cursor is placed at the end of the text the field kept. This
     * also fires the text watcher, so the clear button updates.
     */
    public void setEditText(String string) {
        if (mEditView != null) {
            mEditView.setText(string);
            mEditView.setSelection(mEditView.length());
        }
    }

    /**
     * Changes only the icon's selected state. The field's masking is switched by the tap handler
     * in init(), not here.
     */
    public void setRightIconSelected(boolean isSelect) {
        if (rightIconImg != null) {
            rightIconImg.setSelected(isSelect);
        }
    }

    public EditAndImgLayout setShowPawMode(boolean showPawMode) {
        this.mShowPawMode = showPawMode;
        return this;
    }

    public EditAndImgLayout setEditAndImgListener(XiPuEditAndImgCallBack mXiPuEditAndImgCallBack) {
        this.mXiPuEditAndImgCallBack = mXiPuEditAndImgCallBack;
        return this;
    }

    /**
     * removeAllViews() runs first so repeated calls replace the row instead of adding a second
     * copy.
     */
    public void build() {
        this.removeAllViews();
        init();
    }

    private void init() {
        this.setOrientation(HORIZONTAL);
        this.setGravity(Gravity.CENTER_VERTICAL);
        this.setClickable(true);
        if (mLeftIcon != -1) {
            LinearLayout mLeftLayout = new LinearLayout(mContext);
            mLeftLayout.setGravity(Gravity.CENTER);
            // The left icon sits in a box 8.6% of mLayoutWidth wide, with an equal gap after it:
            // 600 gives a 51 px box and a 51 px margin.
            LayoutParams mLeftLayoutParams = new LayoutParams((int) (mLayoutWidth * 0.086), mHeight);
            mLeftLayoutParams.rightMargin = (int) (mLayoutWidth * 0.086);
            this.addView(mLeftLayout, mLeftLayoutParams);

            ImageView leftIconImg = new ImageView(mContext);
            leftIconImg.setBackgroundResource(mLeftIcon);
            mLeftLayout.addView(leftIconImg);
        }

        // Editor
        mEditView = new EditText(mContext);
        mEditView.setHint(mHint);
        // The text size is 4.2% of mLayoutWidth in raw px: 600 gives 25 px.
        mEditView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mLayoutWidth * 0.042));
        mEditView.setHintTextColor(Color.parseColor("#d1d1d1"));
        mEditView.setTextColor(Color.parseColor("#333333"));
        mEditView.setBackground(null);
        mEditView.setGravity(Gravity.CENTER_VERTICAL);
        mEditView.setLines(1);
        // Together with setLines(1), this keeps the field to one row with no line breaks.
        mEditView.setSingleLine();
        mEditView.setPadding(0, 0, 0, 0);
        if (mMaxLength != -1) {
            // Replaces any filters the field had, so input past mMaxLength characters is cut off.
            mEditView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(mMaxLength)});
        }
        if (mShowPawMode) {
            mEditView.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        // Width 0 with weight 1 gives the field all the width left over after the icons and the
        // clear button.
        LayoutParams editParams = new LayoutParams(0, LayoutParams.MATCH_PARENT);
        editParams.weight = 1;
        mEditView.setLayoutParams(editParams);
        this.addView(mEditView);

        // Clear Button
        if (mIsShowClear) {
            mClearView = new ImageButton(mContext);
            mClearView.setBackgroundResource(XiPuUtil.selectFindRes(mContext, "mipmap", "xp_icon_clear"));
            // The clear button is a square of mHeight / 2.5: the default 50 gives 20 px.
            LayoutParams clearIconParams = new LayoutParams((int) (mHeight / 2.5), (int) (mHeight / 2.5));
            clearIconParams.leftMargin = (int) (mLayoutWidth * 0.018);
            mClearView.setLayoutParams(clearIconParams);
            // It starts hidden because the field is empty right after build. The watcher below
            // shows it once text appears.
            mClearView.setVisibility(GONE);
            mClearView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mEditView != null) {
                        // Emptying the field fires the watcher, which hides the button again.
                        mEditView.setText("");
                    }
                }
            });
            this.addView(mClearView);

            // Show the clear button only while there is text
            mEditView.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (mClearView != null) {
                        if (s.length() <= 0) {
                            mClearView.setVisibility(GONE);
                        } else {
                            mClearView.setVisibility(VISIBLE);
                        }
                    }
                }
            });
        }

        if (mRightIcon != -1) {
            LinearLayout rightLayout = new LinearLayout(mContext);
            LayoutParams rightLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            rightLayout.setLayoutParams(rightLayoutParams);
            rightLayout.setGravity(Gravity.CENTER);
            // Horizontal padding of 1.76% of mLayoutWidth widens the tap area around the right
            // icon: 600 gives 10 px.
            int padding = (int) (mLayoutWidth * 0.0176);
            rightLayout.setPadding(padding, 0, padding, 0);
            rightIconImg = new ImageView(mContext);
            rightIconImg.setBackgroundResource(mRightIcon);
            rightLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Selected means the text is shown. A selected icon switches to
                    // HideReturnsTransformationMethod, and an unselected one masks the text again.
                    rightIconImg.setSelected(!rightIconImg.isSelected());
                    if (mShowPawMode) {
                        if (rightIconImg.isSelected()) {
                            mEditView.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                        } else {
                            mEditView.setTransformationMethod(PasswordTransformationMethod.getInstance());
                        }
                        // Changing the transformation method can move the cursor, so it is put
                        // back at the end of the text.
                        mEditView.setSelection(mEditView.length());
                    }
                    // The listener hears every tap, with the right icon's container as the view,
                    // whether password mode is on or not.
                    if (mXiPuEditAndImgCallBack != null) {
                        mXiPuEditAndImgCallBack.onMenuClick(v);
                    }
                }
            });
            rightLayout.addView(rightIconImg);
            this.addView(rightLayout);
        }
    }

    /**
     * Null until build() has run. After a rebuild it returns the new field.
     */
    public EditText getEditView() {
        return mEditView;
    }
}
