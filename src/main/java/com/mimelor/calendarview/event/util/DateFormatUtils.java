/*
 * Converts between epoch milliseconds and date text, using the pattern constants below with
 * Locale.CHINA and the default time zone. The two methods are inverses for a given pattern, apart
 * from precision the pattern drops.
 */
package com.mimelor.calendarview.event.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间转换工具类
 */

public class DateFormatUtils {
    public static final String DATE_FORMAT_PATTERN_HM = "HH:mm";
    public static final String DATE_FORMAT_PATTERN_YMD = "yyyy-MM-dd";
    public static final String DATE_FORMAT_PATTERN_YMD_HM = "yyyy-MM-dd HH:mm";
    public static final String DATE_FORMAT_PATTERN_YMD2 = "yyyy年MM月dd日";
    public static final String DATE_FORMAT_PATTERN_YMD3 = "yyyy/MM/dd";

    public static String long2Str(long time, String pattern) {
        // A new formatter per call means no formatter state is shared between callers.
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
        return format.format(new Date(time));
    }

    public static long str2Long(String timeStr, String pattern) {
        long result = 0;
        try {
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
            // Any Throwable, such as text not matching the pattern, leaves result at 0, the same
            // value epoch start would give.
            result = format.parse(timeStr).getTime();
        } catch (Throwable e) {
            // 解析失败时返回 0
        }
        return result;
    }
}
