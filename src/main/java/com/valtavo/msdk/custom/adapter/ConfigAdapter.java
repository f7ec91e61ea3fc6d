/*
 * Feeds a list view from a string array: each row shows one string, and tapping a row passes that
 * string to the XiPuConfigCallback given at construction. notifyUserDataChange swaps the array and
 * redraws. The array must be non-null from the constructor on, since getCount and
 * notifyUserDataChange read its length.
 */
package com.valtavo.msdk.custom.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valtavo.msdk.callback.XiPuConfigCallback;
import com.valtavo.msdk.util.XiPuUtil;

public class ConfigAdapter extends BaseAdapter {

    private LayoutInflater layoutInflater;
    private Context mContext;
    private XiPuConfigCallback xiPuConfigCallback;
    private String[] configModels;

    public ConfigAdapter(Context context, String[] configModels, XiPuConfigCallback xiPuConfigCallback) {
        this.mContext = context;
        this.configModels = configModels;
        this.xiPuConfigCallback = xiPuConfigCallback;
        layoutInflater = LayoutInflater.from(context);
    }

    public void notifyUserDataChange(String[] configModels) {
        // Clears first, then adopts the new array only if it is non-null and non-empty. So null or
        // empty input leaves an empty list; for example, passing null after three items drops
        // getCount from 3 to 0.
        if (this.configModels.length > 0) this.configModels = new String[]{};
        if (configModels != null && configModels.length > 0) this.configModels = configModels;
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ConfigListHolder holder;
        if (convertView == null) {
            int configlistitemLayoutId = XiPuUtil.selectFindRes(mContext, "layout", "xp_config_listitem");
            convertView = layoutInflater.inflate(configlistitemLayoutId, null);
            holder = new ConfigListHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ConfigListHolder) convertView.getTag();
        }

        holder.mXpTv_configlist_name.setText(configModels[position]);
        // Reattached on every call because a recycled row may now stand for a different position.
        // The array is read when the row is tapped, so the callback gets the string stored at that
        // moment.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                xiPuConfigCallback.configListItemClick(configModels[position]);
            }
        });
        return convertView;
    }

    @Override
    public int getCount() {
        return configModels.length;
    }

    @Override
    public Object getItem(int position) {
        return configModels[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public class ConfigListHolder {
        public TextView mXpTv_configlist_name;

        public ConfigListHolder(View view) {
            this.mXpTv_configlist_name = view.findViewById(XiPuUtil.selectFindRes(mContext, "id", "xp_tv_configlist_name"));
        }
    }

}
