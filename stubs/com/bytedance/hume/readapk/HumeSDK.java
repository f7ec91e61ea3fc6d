// Stand-in for the ByteDance Hume channel SDK, which no registry serves: reads the channel from the
// installed APK's signing block (the same block the channel packer writes, see ChannelReader) and
// keeps each read in EVENTS.
package com.bytedance.hume.readapk;

import android.content.Context;
import android.util.Log;

import com.leon.channel.reader.ChannelReader;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class HumeSDK {
    private static final String TAG = "HumeSDK";
    /**
     * Each read, e.g. "get_channel:null" when the APK holds no channel.
     */
    public static final List<String> EVENTS = Collections.synchronizedList(new ArrayList<String>());

    /**
     * Null when the APK, or its path, holds no channel.
     */
    public static String getChannel(Context context) {
        String apkPath = context.getApplicationInfo().sourceDir;
        String channel = apkPath == null ? null : ChannelReader.getChannelByV2(new File(apkPath));
        EVENTS.add("get_channel:" + channel);
        Log.d(TAG, "getChannel " + channel);
        return channel;
    }
}
