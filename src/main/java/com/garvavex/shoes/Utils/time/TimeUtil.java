/*
 * Parses server time text in three accepted patterns, then derives a day gap, a relative "time
 * ago" label or a shifted date from it, formatting days as yyyy-MM-dd in the default time zone.
 * Each call builds its own SimpleDateFormat, so no formatter is shared between threads.
 */
package com.garvavex.shoes.Utils.time;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间工具. 服务器的时间文字形如 "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm" 或 "yyyy-MM-dd".
 */
public class TimeUtil {
    /**
     * Order matters: parse ignores trailing text, so trying the date-only pattern first would read
     * a full timestamp as midnight.
     */
    private static final String[] PATTERNS = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"};
    private static final String DAY_PATTERN = "yyyy-MM-dd";

    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    private TimeUtil() {
    }

    /**
     * 解析时间文字, 不能解析时返回 null
     */
    private static Date parse(String time) {
        if (time == null) {
            return null;
        }
        time = time.trim();
        for (String pattern : PATTERNS) {
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
            // Non-lenient parsing rejects out-of-range fields such as month 13 rather than rolling
            // them over.
            format.setLenient(false);
            try {
                return format.parse(time);
            } catch (ParseException ignored) {
            }
        }
        return null;
    }

    private static Calendar startOfDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }

    /**
     * 从今天到 date 那天相隔的天数: 大于 0 表示 date 在今天之后, 0 是今天, 小于 0 是已过去.
     * 不能解析(如 "")时返回 -1.
     */
    public static long getGapCount(String date) {
        Date end = parse(date);
        if (end == null) {
            return -1;
        }
        long from = startOfDay(new Date()).getTimeInMillis();
        long to = startOfDay(end).getTimeInMillis();
        // Rounding absorbs days of 23 or 25 hours around a daylight-saving change; for example, 23
        // / 24 ≈ 0.96 becomes 1.
        return Math.round((to - from) / (double) DAY);
    }

    /**
     * 和现在比较, 显示为 刚刚 / N分钟前 / N小时前 / N天前, 30 天以上显示日期; 不能解析时原样返回
     */
    public static String compareTime(String time) {
        Date date = parse(time);
        if (date == null) {
            return time;
        }
        // A time in the future gives a negative gap and so shows as 刚刚.
        long gap = System.currentTimeMillis() - date.getTime();
        if (gap < MINUTE) {
            return "刚刚";
        } else if (gap < HOUR) {
            return gap / MINUTE + "分钟前";
        } else if (gap < DAY) {
            // Whole units are truncated, so a gap of 90 minutes is 1 hour and shows as 1小时前.
            return gap / HOUR + "小时前";
        } else if (gap < 30 * DAY) {
            return gap / DAY + "天前";
        }
        return new SimpleDateFormat(DAY_PATTERN, Locale.CHINA).format(date);
    }

    /**
     * date 那天加 days 天后的日期 (yyyy-MM-dd); date 不能解析时从今天算
     */
    public static String dateAdd(String date, int days) {
        Date start = parse(date);
        Calendar calendar = startOfDay(start == null ? new Date() : start);
        // add rolls over month and year ends and accepts a negative number of days.
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return new SimpleDateFormat(DAY_PATTERN, Locale.CHINA).format(calendar.getTime());
    }

    /**
     * 今天的日期 (yyyy-MM-dd)
     */
    public static String getToday() {
        return new SimpleDateFormat(DAY_PATTERN, Locale.CHINA).format(new Date());
    }
}
