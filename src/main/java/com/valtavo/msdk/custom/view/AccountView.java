/*
 * Builds a scrollable list of saved accounts. Each entry with a non-empty password becomes a row
 * showing its username, a remove icon on the right and a divider below. Callers chain the setters
 * to supply data, sizes and styling, then call build(), which clears existing children and lays
 * everything out again, so setters have no visible effect until the next build(). Tapping a row
 * reports its UserModel through onAccountItemClick. Tapping the remove icon first shows a
 * confirmation dialog and reports onRemoveAccount only on confirm.
 */
package com.valtavo.msdk.custom.view;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.valtavo.msdk.callback.XiPuAccountCallBack;
import com.valtavo.msdk.callback.XiPuDialogCallback;
import com.valtavo.msdk.model.UserModel;
import com.valtavo.msdk.util.DialogUtil;
import com.valtavo.msdk.util.XiPuUtil;
import com.valtavo.startobj.util.log.SOLogUtil;

import java.util.List;

/**
 * 已登录过的账号列表
 */
public class AccountView extends ScrollView {

    private Context mContext;

    /**
     * Only a quarter of this is used as each row's height, so the default 50 gives rows of 12px
     * after integer division.
     */
    private int mHeight = 50;
    /**
     * Base for the default margin (3.4%) and the default text size (4.2%) when those are not set
     * explicitly.
     */
    private int mLayoutWidth;
    /**
     * Width of each row and each divider, and the base for the 1.5% side margins of the coloured
     * divider.
     */
    private int mWidth;
    /**
     * For the int options below, -1 means "not set, use the computed default". The two colours
     * use a separate flag instead, since -1 is also opaque white.
     */
    private int mTextColor = -1;
    private boolean mTextColorSet;
    /**
     * Reassigned for every row in init(), so after build() it refers only to the last row's
     * username label.
     */
    private TextView mAccount;
    private int mTextSize = -1;

    private Typeface mTypeface;

    private int mCloseImg = -1;
    private int mCloseImgW = -1;
    private int mCloseImgH = -1;
    /**
     * Once init() fills in the default from mLayoutWidth, the value stays stored, so later builds
     * reuse it even if setLayoutWidth changes in between.
     */
    private int mMargin = -1;
    private int mLineColor = -1;
    private boolean mLineColorSet;
    /**
     * A drawable resource id; when set, it replaces the coloured 1px divider with this drawable at
     * height mLineBgHeight.
     */
    private int mLineBg = -1;
    private int mLineBgHeight = 2;

    public AccountView(Context context) {
        super(context);
        mContext = context;
    }

    public AccountView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public AccountView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
    }


    public AccountView setHeight(int mHeight) {
        this.mHeight = mHeight;
        return this;
    }

    public AccountView setWidth(int mWidth) {
        this.mWidth = mWidth;
        return this;
    }

    public AccountView setLayoutWidth(int mLayoutWidth) {
        this.mLayoutWidth = mLayoutWidth;
        return this;
    }

    /**
     * Kept by reference and read only when build() runs; a null list produces an empty root with
     * no rows.
     */
    private List<UserModel> mUserModels;
    private XiPuAccountCallBack mXiPuAccountCallBack;

    public AccountView setUserModelList(List<UserModel> usModels) {
        mUserModels = usModels;
        return this;
    }

    public AccountView setXiPuAccountCallBack(XiPuAccountCallBack xiPuAccountCallBack) {
        this.mXiPuAccountCallBack = xiPuAccountCallBack;
        return this;
    }


    public AccountView setTextColor(int TextColor) {
        this.mTextColor = TextColor;
        this.mTextColorSet = true;
        return this;
    }

    public AccountView setCloseImg(int CloseImg) {
        this.mCloseImg = CloseImg;
        return this;
    }

    public AccountView setLineColor(int LineColor) {
        this.mLineColor = LineColor;
        this.mLineColorSet = true;
        return this;
    }

    public AccountView setLineBg(int LineBg) {
        this.mLineBg = LineBg;
        return this;
    }

    public AccountView setLineBgHeight(int LineBgHeight) {
        this.mLineBgHeight = LineBgHeight;
        return this;
    }


    public AccountView setTextSize(int TextSize) {
        this.mTextSize = TextSize;
        return this;
    }

    public AccountView setCloseImgW(int CloseImgW) {
        this.mCloseImgW = CloseImgW;
        return this;
    }

    public AccountView setCloseImgH(int CloseImgH) {
        this.mCloseImgH = CloseImgH;
        return this;
    }

    public AccountView setMargin(int Margin) {
        this.mMargin = Margin;
        return this;
    }

    public AccountView setTypeface(Typeface face) {
        this.mTypeface = face;
        return this;
    }

    public void build() {
        // Clearing first keeps repeated builds from adding a second root, since a ScrollView may
        // host only one direct child.
        this.removeAllViews();
        init();
    }

    private void init() {
        this.setOverScrollMode(OVER_SCROLL_NEVER);
        LinearLayout mAccountRoot = new LinearLayout(mContext);
        mAccountRoot.setGravity(Gravity.CENTER_HORIZONTAL);
        mAccountRoot.setOrientation(LinearLayout.VERTICAL);
        mAccountRoot.setClickable(true);

        // The root is attached before the null check, so a missing list still leaves the
        // ScrollView with its single child.
        this.addView(mAccountRoot);
        if (mUserModels == null) {
            return;
        }

        for (final UserModel userModel : mUserModels) {
            // Accounts with a null or empty password are left out of the list entirely.
            if (TextUtils.isEmpty(userModel.getPassword())) {
                continue;
            }
            RelativeLayout mAccountLayout = new RelativeLayout(mContext);
            // Row height is mHeight / 4 with integer division; for example, mHeight 200 gives 50px
            // rows.
            LinearLayout.LayoutParams mAccountLayoutParams = new LinearLayout.LayoutParams(mWidth, mHeight / 4);

            mAccountRoot.addView(mAccountLayout, mAccountLayoutParams);
            mAccountLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mXiPuAccountCallBack != null) {
                        mXiPuAccountCallBack.onAccountItemClick(userModel);
                    }
                }
            });

            // Example: mLayoutWidth 600 gives a margin of (int) 20.4 = 20px, used both as the
            // label's left margin and as the remove area's side padding.
            if (mMargin == -1) {
                mMargin = (int) (mLayoutWidth * 0.034);
            }
            int space = mMargin;
            mAccount = new TextView(mContext);
            mAccount.setText(userModel.getUsername());

            if (mTextSize != -1) {
                mAccount.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
            } else {
                // The default size is in pixels: mLayoutWidth 600 gives (int) 25.2 = 25px.
                mAccount.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mLayoutWidth * 0.042));
            }
            if (mTextColorSet) {
                mAccount.setTextColor(mTextColor);
            } else {
                mAccount.setTextColor(Color.parseColor("#333333"));
            }

            if (mTypeface != null) {
                mAccount.setTypeface(mTypeface);
            }

            RelativeLayout.LayoutParams mAccountParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            mAccountParams.leftMargin = space;

            mAccountParams.addRule(RelativeLayout.CENTER_VERTICAL);
            mAccountLayout.addView(mAccount, mAccountParams);


            // The remove area spans the row's full height and is padded by the margin on both
            // sides, so the tap target is larger than the icon.
            LinearLayout mRemoveLayout = new LinearLayout(mContext);
            mRemoveLayout.setGravity(Gravity.CENTER);
            mRemoveLayout.setPadding(space, 0, space, 0);
            RelativeLayout.LayoutParams mRemoveLayoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT);
            mRemoveLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            mRemoveLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            mAccountLayout.addView(mRemoveLayout, mRemoveLayoutParams);


            ImageView mRemoveImg = new ImageView(mContext);
            if (mCloseImg != -1) {
                mRemoveImg.setImageResource(mCloseImg);
            } else {
                mRemoveImg.setImageResource(XiPuUtil.selectFindRes(mContext, "mipmap", "xp_icon_remove"));
            }

            // A custom icon size is applied only when both width and height were given; otherwise
            // the image keeps its own size.
            if (mCloseImgH != -1 && mCloseImgW != -1) {
                RelativeLayout.LayoutParams mRemoveImgParams = new RelativeLayout.LayoutParams(mCloseImgW, mCloseImgH);
                mRemoveImg.setLayoutParams(mRemoveImgParams);
            }

            mRemoveLayout.addView(mRemoveImg);
            mRemoveLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    SOLogUtil.d("111", "mRemoveLayout");
                    // Removal waits for the dialog's confirm, and cancel does nothing. This view
                    // never drops the row itself; the caller must change the list and call build()
                    // again.
                    DialogUtil.getInstance().showClearAccDialog(mContext, new XiPuDialogCallback() {
                        @Override
                        public void onConfirm(DialogInterface dialog) {
                            if (mXiPuAccountCallBack != null) {
                                mXiPuAccountCallBack.onRemoveAccount(userModel);
                            }
                        }

                        @Override
                        public void onCancel(DialogInterface dialog) {
                        }
                    });
                }
            });


            View mAccountBottomLine = new View(mContext);
            // Without a divider drawable, a 1px line is drawn in mLineColor, or in the built-in
            // default colour when none was set. For example, mWidth 500 gives side margins of
            // (int) 7.5 = 7px.
            if (mLineBg == -1) {
                if (!mLineColorSet) {
                    // Writing the default into mLineColor leaves mLineColorSet false, so the
                    // default is reapplied for every row and every build.
                    mLineColor = Color.parseColor("#c7c7c7");
                }
                mAccountBottomLine.setBackgroundColor(mLineColor);
                LinearLayout.LayoutParams mAccountBottomLineParams = new LinearLayout.LayoutParams(mWidth, 1);
                mAccountBottomLineParams.leftMargin = (int) (mWidth * 0.015);
                mAccountBottomLineParams.rightMargin = (int) (mWidth * 0.015);
                mAccountRoot.addView(mAccountBottomLine, mAccountBottomLineParams);
            } else {
                // A drawable divider takes its height from mLineBgHeight and gets no side margins.
                mAccountBottomLine.setBackgroundResource(mLineBg);
                LinearLayout.LayoutParams mAccountBottomLineParams = new LinearLayout.LayoutParams(mWidth, mLineBgHeight);
                mAccountRoot.addView(mAccountBottomLine, mAccountBottomLineParams);
            }

        }
    }


}
