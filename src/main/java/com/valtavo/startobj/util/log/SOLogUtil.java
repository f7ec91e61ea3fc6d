/*
 * Sends tagged messages to android.util.Log at five levels, optionally copies them under a shared
 * tag, and optionally writes them with a timestamp to a file. Each level method calls logFilter,
 * which checks the debug switch and splits long text, then log, which prints each piece and passes
 * it to writeLog. mWriteLogPath stays null until setWriteLog runs.
 */
package com.valtavo.startobj.util.log;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.valtavo.startobj.util.date.DateUtils;
import com.valtavo.startobj.util.file.SOFileUtil;

import java.io.IOException;

/**
 * Log工具，类似android.util.Log。
 */
public class SOLogUtil {

    private static final String TAG = "XP_SDK";
    private static boolean mDebug = true;//是否打印
    private static boolean mPrintAll = true;//是否同时用XP_SDK标签打印
    private static boolean mIsWriteLog = true;//是否写入本地log文件
    private static boolean mIsWriteLogAppend = false;//是否追写入本地log文件,false表示新写入文件
    private static String mWriteLogPath = null;

    /**
     * Longer messages print in pieces of this many characters; for example, 8000 characters print
     * as 3900, 3900 and 200.
     */
    private static final int MAX_LENGTH = 3900;
    private static final int V = 0;
    private static final int D = 1;
    private static final int I = 2;
    private static final int W = 3;
    private static final int E = 4;

    public static void v(String TAG, String msg) {
        logFilter(V, TAG, msg);
    }

    public static void d(String TAG, String msg) {
        logFilter(D, TAG, msg);
    }

    public static void i(String TAG, String msg) {
        logFilter(I, TAG, msg);
    }

    public static void w(String TAG, String msg) {
        logFilter(W, TAG, msg);
    }

    public static void e(String TAG, String msg) {
        logFilter(E, TAG, msg);
    }

    private static void logFilter(int mark, String TAG, String msg) {
        if (!mDebug) return;
        // An empty or null message still prints placeholder text, so the call leaves a trace.
        if (TextUtils.isEmpty(msg)) {
            log(mark, TAG, "log信息为空");
        } else {
            int length = msg.length();
            if (length > MAX_LENGTH) {
                String maxString = msg;
                while (maxString.length() > MAX_LENGTH) {
                    String splitStr = maxString.substring(0, MAX_LENGTH);
                    maxString = maxString.substring(MAX_LENGTH);
                    log(mark, TAG, splitStr);
                }
                log(mark, TAG, maxString);
            } else {
                log(mark, TAG, msg);
            }
        }
    }

    private static void log(int mark, String TAG, String msg) {
        switch (mark) {
            case V:
                // The copy under the shared tag is skipped when the caller already uses that tag,
                // so no line appears twice.
                if (mPrintAll && !TAG.equals(SOLogUtil.TAG)) Log.v(SOLogUtil.TAG, msg);
                Log.v(TAG, msg);
                break;
            case D:
                if (mPrintAll && !TAG.equals(SOLogUtil.TAG)) Log.d(SOLogUtil.TAG, msg);
                Log.d(TAG, msg);
                break;
            case I:
                if (mPrintAll && !TAG.equals(SOLogUtil.TAG)) Log.i(SOLogUtil.TAG, msg);
                Log.i(TAG, msg);
                break;
            case W:
                if (mPrintAll && !TAG.equals(SOLogUtil.TAG)) Log.w(SOLogUtil.TAG, msg);
                Log.w(TAG, msg);
                break;
            case E:
                if (mPrintAll && !TAG.equals(SOLogUtil.TAG)) Log.e(SOLogUtil.TAG, msg);
                Log.e(TAG, msg);
                break;
        }
        // Writing happens once per piece, so a split message becomes several timestamped lines.
        if (mIsWriteLog)writeLog(msg);
    }

    /**
     * 写入log文件
     */
    private static void writeLog(String msg) {
        try {
            SOFileUtil.writeFileSdcardFile(mWriteLogPath, DateUtils.dateStr(System.currentTimeMillis()) + " " + msg + "\n", mIsWriteLogAppend);
            // Once this flag turns true, later writes append, so only the first write after the
            // class loads replaces the file's contents.
            if (!mIsWriteLogAppend)mIsWriteLogAppend = true;
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void setDebug(boolean isDebug) {
        SOLogUtil.mDebug = isDebug;
    }

    public static void setPrintAll(boolean printAll) {
        SOLogUtil.mPrintAll = printAll;
    }

    public static void setWriteLog(boolean isWriteLog, Context mContext) {
        SOLogUtil.mIsWriteLog = isWriteLog;
        // The path is recomputed on every call, whether or not writing is enabled.
        mWriteLogPath = mContext.getExternalFilesDir(null) + "/xp_log.txt";
    }
}
