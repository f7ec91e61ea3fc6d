/*
 * Backs a grid of menu items, each an icon and a label, with one highlighted selection.
 * setListData must supply the list and click listener before the grid asks for its count. A tap or
 * setFirstSelectPosition stores the selected index, redraws so the highlight moves, and hands the
 * chosen BallMenuModel to the listener. Cell height is worked out from the screen size when a cell
 * is first inflated.
 */
package com.valtavo.msdk.custom.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.valtavo.msdk.model.BallMenuModel;
import com.valtavo.msdk.util.XiPuUtil;
import com.valtavo.startobj.util.device.SODensityUtil;

import java.util.List;

/**
 * 红包广场的图标和文字组成 GridView adapter
 */
public class RedEnvelopeAdapter extends BaseAdapter {


    private Context mContext;

    private ItemClickListener mItemClickListener;
    private List<BallMenuModel> mBallMenuModelList;

    /**
     * -1 matches no position, so nothing is highlighted until a tap or setFirstSelectPosition.
     */
    private int selectIndex = -1; // 设置选中状态
    /**
     * 0 means unset, and getView then falls back to a fixed default colour, so the colour value 0
     * itself cannot be chosen.
     */
    private int pressTextColor = 0;
    private int normalTextColor = 0;


    public RedEnvelopeAdapter(Context context) {
        this.mContext = context;
    }

    public void setListData(List<BallMenuModel> list, ItemClickListener listener) {
        mBallMenuModelList = list;
        mItemClickListener = listener;
    }

    public void setPressTextColor(int pressTextColor) {
        this.pressTextColor = pressTextColor;
    }

    public void setNormalTextColor(int normalTextColor) {
        this.normalTextColor = normalTextColor;
    }


    @Override
    public int getCount() {
        return mBallMenuModelList.size();
    }

    @Override
    public Object getItem(int position) {
        return mBallMenuModelList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(
                    XiPuUtil.selectFindRes(mContext, "layout", "xp_ball_item2"),
                    parent,
                    false
            );
            viewHolder.linearLayout = convertView.findViewById(XiPuUtil.selectFindRes(mContext, "id", "xp_ll2"));
            // 自定义布局之平分 GridView 中的自定义格子
            LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams)
                    viewHolder.linearLayout.getLayoutParams();
            // 如果竖屏，取屏幕宽度铺满；如果横屏，取屏幕高度，会进行处理
            int itemHeight;
            // Uses the shorter screen side in either orientation; for example, 1080 by 2340 gives
            // 1080.
            if(SODensityUtil.getScreenHeight(mContext)>SODensityUtil.getScreenWidth(mContext)){
                itemHeight = SODensityUtil.getScreenWidth(mContext);
            } else {
                itemHeight = SODensityUtil.getScreenHeight(mContext);
            }
            // Height is the shorter side divided by 4 for up to four items, otherwise by 4.5; with
            // 1080 that gives 270 or 240. It is set only at inflation, so recycled cells keep the
            // height worked out from the item count at that time.
            if (this.getCount() <= 4) { // 如果自定义节点不超过4个，就把父布局高度铺满
                linearParams.height = itemHeight/4;
            } else {
                linearParams.height = (int) (itemHeight / 4.5);
            }

            viewHolder.linearLayout.setLayoutParams(linearParams);


            viewHolder.imageView = convertView.findViewById(XiPuUtil.selectFindRes(mContext, "id", "xp_iv"));
            viewHolder.textView = convertView.findViewById(XiPuUtil.selectFindRes(mContext, "id", "xp_tv"));
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        BallMenuModel ballMenuModel = mBallMenuModelList.get(position);

        if (position == selectIndex) {
            viewHolder.textView.setTextColor(pressTextColor == 0 ? Color.parseColor("#ff2d35") : pressTextColor);
            Glide.with(mContext).load(ballMenuModel.getSelected_icon()).centerCrop().into(viewHolder.imageView);
        } else {
            viewHolder.textView.setTextColor(normalTextColor == 0 ? Color.parseColor("#d1d1d1") : normalTextColor);
            Glide.with(mContext).load(ballMenuModel.getIcon()).centerCrop().into(viewHolder.imageView);
        }

        // Redraws every cell after moving the index so the old highlight reverts, then reports the
        // tapped item, so the listener must not be null.
        viewHolder.linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setSelectIndex(position);
                notifyDataSetChanged();
                mItemClickListener.onItemClick(mBallMenuModelList.get(position));
            }
        });

        viewHolder.textView.setText(mBallMenuModelList.get(position).getMenu_name());
        return convertView;
    }

    private class ViewHolder {
        private ImageView imageView;
        private TextView textView;
        private LinearLayout linearLayout;
    }

    private void setSelectIndex(int i) {
        selectIndex = i;
    }

    /**
     * The index is stored even for an empty list, but nothing is redrawn or reported then.
     * Otherwise i must be a valid index, as it is read from the list and passed to the listener.
     */
    public void setFirstSelectPosition(int i) {
        selectIndex = i;
        if (mBallMenuModelList.size() > 0) {
            notifyDataSetChanged();
            mItemClickListener.onItemClick(mBallMenuModelList.get(i));
        }
    }


    public interface ItemClickListener {
        void onItemClick(BallMenuModel ballMenuModel);
    }

}
