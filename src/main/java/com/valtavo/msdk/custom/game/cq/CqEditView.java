/*
 * Builds a horizontal text-input row in the CQ size: an optional left icon, a single-line
 * EditText, an optional clear button and an optional right icon, added in that order. The fluent
 * setters only store values in fields, and init() reads those fields once, so they must be called
 * before init(); an int field still at -1 means its part is skipped. After init(), a TextWatcher
 * shows or hides the clear button as the text changes. A click on the right icon toggles its
 * selected state, switches masking in password mode and forwards the click to an EditViewCallback
 * that is looked up at click time.
 */
package com.valtavo.msdk.custom.game.cq;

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

import com.valtavo.msdk.custom.game.BaseLinearLayout;
import com.valtavo.msdk.custom.game.BaseSize;
import com.valtavo.msdk.custom.game.BaseTypeface;
import com.valtavo.msdk.custom.game.callback.EditViewCallback;
import com.valtavo.msdk.util.XiPuUtil;

public class CqEditView extends BaseLinearLayout {
    private EditText mEditView;
    /**
     * -1 is the "unset" marker for this field and the next four int fields; init() skips the
     * matching step while a field still holds it.
     */
    private int mTopMargin = -1;
    private int mLeftIcon = -1;
    private int mRightIcon = -1;
    private int mBg = -1;
    private int mMaxLength = -1;
    /**
     * init() masks the text from the start when this is true, and the right-icon listener reads it
     * again on every click.
     */
    private boolean mShowPawMode;
    private boolean mIsShowClear;
    private ImageButton mClearView;
    private ImageView mRightIconImg;
    /**
     * The listener reads this on each click, so it can be set before or after init().
     */
    private EditViewCallback mEditViewCallback;
    private String mHint;

    public CqEditView(Context context) {
        super(context, BaseSize.CQ);
    }

    public CqEditView(Context context, AttributeSet attrs) {
        super(context, attrs, BaseSize.CQ);
    }

    public CqEditView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr, BaseSize.CQ);
    }

    @Override
    public LinearLayout init() {

        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setClickable(true);
        // Row height is 12% of the vertical device value and width 65% of the horizontal one; e.g.
        // with 2000 and 1000 the row is 1300 wide and 120 high. mHeight is reused below to size
        // the clear button.
        int mHeight = (int) (mDevicesWHPercent[1] * 0.12);
        LayoutParams mLayoutParams = new LayoutParams((int) (mDevicesWHPercent[0] * 0.65), mHeight);
        if (mTopMargin != -1) {
            mLayoutParams.topMargin = mTopMargin;
        }
        setLayoutParams(mLayoutParams);
        if (mBg != -1) {
            setBackgroundResource(mBg);
        }
        // The left icon sits centred in a wrapper 11.5% of the horizontal value wide, while the
        // icon itself is 6.9%, which leaves space around it.
        if (mLeftIcon != -1) {
            LinearLayout mLeftLayout = new LinearLayout(mContext);
            mLeftLayout.setGravity(Gravity.CENTER);
            LayoutParams mLeftLayoutParams = new LayoutParams((int) (mDevicesWHPercent[0] * 0.115), LayoutParams.MATCH_PARENT);
            addView(mLeftLayout, mLeftLayoutParams);
            ImageView leftIconImg = new ImageView(mContext);
            LayoutParams leftIconImgParams = new LayoutParams((int) (mDevicesWHPercent[0] * 0.069), (int) (mDevicesWHPercent[1] * 0.1));
            leftIconImgParams.gravity = Gravity.CENTER;
            leftIconImg.setBackgroundResource(mLeftIcon);
            mLeftLayout.addView(leftIconImg, leftIconImgParams);
        }
        mEditView = new EditText(mContext);
        mEditView.setHint(mHint);
        // Text size is in raw pixels scaled from the horizontal device value, so it follows the
        // layout and not the user's font-scale setting.
        mEditView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mDevicesWHPercent[0] * 0.03));
        mEditView.setHintTextColor(Color.parseColor("#a28566"));
        mEditView.setTextColor(Color.parseColor("#ffd5a5"));
        // Drops the EditText's default background so only the row background set above is drawn.
        mEditView.setBackground(null);
        mEditView.setGravity(Gravity.CENTER_VERTICAL);
        mEditView.setLines(1);
        mEditView.setSingleLine();
        mEditView.setPadding(0, 0, 0, 0);
        mEditView.setTypeface(BaseTypeface.getCq_H(mContext));
        if (mMaxLength != -1) {
            // Replaces any existing filters with a single length cap, so typed or pasted text is
            // cut at mMaxLength characters.
            mEditView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(mMaxLength)});
        }
        if (mShowPawMode) {
            mEditView.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        // Zero width with weight 1 makes the text field take whatever horizontal space the icons
        // and clear button leave over.
        LayoutParams editParams = new LayoutParams(0, LayoutParams.MATCH_PARENT);
        editParams.leftMargin = (int) (mDevicesWHPercent[0] * 0.011);
        editParams.rightMargin = (int) (mDevicesWHPercent[0] * 0.011);
        editParams.weight = 1;
        mEditView.setLayoutParams(editParams);
        addView(mEditView);

        if (mIsShowClear) {
            mClearView = new ImageButton(mContext);
            mClearView.setBackgroundResource(XiPuUtil.selectFindRes(mContext, "mipmap", "xp_icon_clear"));
            // The clear button is square, 1/2.5 of the row height; e.g. a 120 px row gives a 48 px
            // button.
            LayoutParams clearIconParams = new LayoutParams((int) (mHeight / 2.5), (int) (mHeight / 2.5));
            clearIconParams.leftMargin = (int) (mDevicesWHPercent[0] * 0.018);
            clearIconParams.rightMargin = (int) (mDevicesWHPercent[0] * 0.018);
            mClearView.setLayoutParams(clearIconParams);
            // Starts hidden because the field is still empty; the watcher below shows it once text
            // appears.
            mClearView.setVisibility(View.GONE);
            mClearView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mEditView != null) {
                        // Setting empty text fires afterTextChanged, which hides this button
                        // again.
                        mEditView.setText("");
                    }
                }
            });
            addView(mClearView);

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
                        // Runs after every change, including setEditText and the clear button, so
                        // the button stays visible only while the field has text.
                        if (s.length() <= 0) {
                            mClearView.setVisibility(View.GONE);
                        } else {
                            mClearView.setVisibility(View.VISIBLE);
                        }
                    }
                }
            });
        }
        // Unlike the left icon, the click listener sits on the wrapper, so the whole 11.5%-wide
        // area responds and not just the image.
        if (mRightIcon != -1) {
            LinearLayout rightLayout = new LinearLayout(mContext);
            LayoutParams rightLayoutParams = new LayoutParams((int) (mDevicesWHPercent[0] * 0.115), LayoutParams.MATCH_PARENT);
            rightLayout.setLayoutParams(rightLayoutParams);
            rightLayout.setGravity(Gravity.CENTER);
            mRightIconImg = new ImageView(mContext);
            LayoutParams mRightIconImgParams = new LayoutParams((int) (mDevicesWHPercent[0] * 0.069), (int) (mDevicesWHPercent[1] * 0.1));
            mRightIconImgParams.gravity = Gravity.CENTER;
            mRightIconImg.setBackgroundResource(mRightIcon);
            rightLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The selected state is the toggle: selected shows plain text, unselected
                    // masks it.
                    mRightIconImg.setSelected(!mRightIconImg.isSelected());
                    if (mShowPawMode) {
                        if (mRightIconImg.isSelected()) {
                            mEditView.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                        } else {
                            mEditView.setTransformationMethod(PasswordTransformationMethod.getInstance());
                        }
                        // Moves the cursor back to the end of the text after the transformation is
                        // swapped.
                        mEditView.setSelection(mEditView.length());
                    }
                    // Fires on every click, whether or not password mode is on.
                    if (mEditViewCallback != null) {
                        mEditViewCallback.onMenuClick(v);
                    }
                }
            });
            rightLayout.addView(mRightIconImg);
            addView(rightLayout);
        }
        return this;
    }

    public CqEditView setBg(int mBg) {
        this.mBg = mBg;
        return this;
    }

    public CqEditView setLeftIcon(int mLeftIcon) {
        this.mLeftIcon = mLeftIcon;
        return this;
    }

    public CqEditView setRightIcon(int mRightIcon) {
        this.mRightIcon = mRightIcon;
        return this;
    }

    public CqEditView setHint(String mHint) {
        this.mHint = mHint;
        return this;
    }

    public CqEditView setShowPawMode(boolean mShowPawMode) {
        this.mShowPawMode = mShowPawMode;
        return this;
    }

    public CqEditView setMaxLength(int mMaxLength) {
        this.mMaxLength = mMaxLength;
        return this;
    }

    public CqEditView setIsShowClear(boolean mIsShowClear) {
        this.mIsShowClear = mIsShowClear;
        return this;
    }

    /**
     * Stores an external ImageView for setRightIconSelected; init() replaces it with its own
     * ImageView when a right icon resource is set.
     */
    public CqEditView setRightIconImg(ImageView rightIconImg) {
        this.mRightIconImg = rightIconImg;
        return this;
    }

    public CqEditView setEditViewCallback(EditViewCallback mEditViewCallback) {
        this.mEditViewCallback = mEditViewCallback;
        return this;
    }

    public CqEditView setTopMargin(int mTopMargin) {
        this.mTopMargin = mTopMargin;
        return this;
    }

    /**
     * Changes only the icon's selected state and does not switch masking the way a click does; it
     * does nothing while no right icon view is held.
     */
    public void setRightIconSelected(boolean isSelected) {
        if (mRightIconImg != null) {
            mRightIconImg.setSelected(isSelected);
        }
    }

    /**
     * Returns an empty string rather than null before init() has created the field.
     */
    public String getEditText() {

        if (mEditView == null) {
            return "";
        }
        return mEditView.getText().toString();
    }

    /**
     * Does nothing before init(); after that it also triggers the clear-button watcher when one
     * exists.
     */
    public void setEditText(String text) {

        if (mEditView != null) {
            mEditView.setText(text);
        }
    }

    /**
     * Null until init() runs; other views in this package use it directly to read text and move
     * focus.
     */
    public EditText getEditView() {
        return mEditView;
    }
}
