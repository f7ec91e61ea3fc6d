package com.valtavo.startobj.util.date;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date formatting and comparison in the device time zone.
 */
public class DateUtils {

    /**
     * "yyyy-MM-dd HH:mm:ss" 转为13位时间戳，无法解析时返回0
     */
    public static long dateToStamp(String date) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).parse(date).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    /**
     * 时间戳转为日期 "yyyy-MM-dd"
     */
    public static String dayStr(long time) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(time));
    }

    /**
     * 时间戳转为日期时间 "yyyy-MM-dd HH:mm:ss"
     */
    public static String dateStr(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date(time));
    }

    /**
     * True when date1 is not before date2, both read with pattern. A date that cannot be parsed
     * gives false.
     */
    public static boolean compareDateTime(String date1, String date2, String pattern) {
        try {
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
            return !format.parse(date1).before(format.parse(date2));
        } catch (ParseException e) {
            return false;
        }
    }
}
