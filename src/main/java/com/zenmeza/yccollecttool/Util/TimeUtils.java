/*
 * Formats the current system time into strings for display, dates and IDs, and parses one of those
 * formats back into a Date. Each formatter builds a fresh SimpleDateFormat in the default locale
 * and time zone. The ID methods append a four-digit number from RandomUtil, so two IDs made in the
 * same second usually differ. Most formatters fall back to getUnpaddedDay and then to "" when
 * formatting yields null.
 */
package com.zenmeza.yccollecttool.Util;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimeUtils {

    /**
     * 创建支付宝充值ID
     */
    public static String createZfbPayID() {
        SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");
        String key = df.format(new Date(System.currentTimeMillis()));
        // Result is "zfb", the 14 digits of yyyyMMddHHmmss and a number from 1000..9999: 21
        // characters in all.
        return "zfb" + key + RandomUtil.getRandomNum(1000, 9999);
    }

    /*
     *获取当前时间
     * return 2017-02-11 14:12:56 这样形式 的时间
     */
    public static String getCurrentTime() {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String key = df.format(new Date(System.currentTimeMillis()));
        // A null format result falls back to the unpadded form and then to an empty string. The
        // same chain is repeated in the other formatters.
        if (key == null) {
            key = getUnpaddedDay();
            if (key == null) {
                key = "";
            }
        }
        return key;
    }

    /**
     * 获取时间ID
     */
    public static String createAutoID() {
        SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");
        // Unlike createID, no random suffix is added, so calls within the same second return the
        // same value.
        String key = df.format(new Date(System.currentTimeMillis()));
        if (key == null) {
            key = getUnpaddedDay();
            if (key == null) {
                key = "";
            }
        }
        return key;
    }

    /**
     * 支付时间
     */
    public static String getPayTime() {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String key = df.format(new Date(System.currentTimeMillis()));
        if (key == null) {
            key = getUnpaddedDay();
            if (key == null) {
                key = "";
            }
        }
        return key;
    }


    /**
     * 获取闹钟称呼时间
     */
    public static String getAlarmTime() {
        SimpleDateFormat df = new SimpleDateFormat("HH:mm:ss");
        String key = df.format(new Date(System.currentTimeMillis()));
        if (key == null) {
            key = getUnpaddedDay();
            if (key == null) {
                key = "";
            }
        }
        return key;
    }


    /**
     * 获取闹钟称呼天数
     */
    public static String getAlarmTimeDay() {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        String key = df.format(new Date(System.currentTimeMillis()));
        if (key == null) {
            key = getUnpaddedDay();
            if (key == null) {
                key = "";
            }
        }
        return key;
    }


    /**
     * 获取时间ID
     */
    public static String createID() {
        SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");
        String key = df.format(new Date(System.currentTimeMillis()));
        // If formatting yields null and the fallback is also null, an empty ID is returned with no
        // suffix. Otherwise the four random digits are appended to whichever string was produced.
        if (key == null) {
            key = getUnpaddedDay();
            if (key == null) {
                return "";
            } else {
                key = key + RandomUtil.getRandomNum(1000, 9999);
            }
        } else {
            // Normal path: 14 timestamp digits plus 1000..9999, an 18-character numeric string.
            key = key + RandomUtil.getRandomNum(1000, 9999);
        }
        return key;
    }


    /*
     *获取当前日期如：2018年03月22日 15:22:22
     */
    public static String getDay() {
        // Month, day and time fields are zero-padded here, unlike in getUnpaddedDay.
        SimpleDateFormat df = new SimpleDateFormat("yyyy\u5e74MM\u6708dd\u65e5 HH:mm:ss");
        String key = df.format(new Date(System.currentTimeMillis()));
        if (key == null) {
            key = getUnpaddedDay();
            if (key == null) {
                key = "";
            }
        }
        return key;
    }


    /**
     * 获取时间 返回这样的日期  例如 2016年5月2日14:12:56
     */
    public static String getUnpaddedDay() {
        String time = "";
        Calendar c = Calendar.getInstance();
        // Fields are not zero-padded, so a time with minute 2 and second 6 ends in ":2:6".
        time = time + c.get(Calendar.YEAR) + "\u5e74";
        // Calendar.MONTH counts from 0, so 1 is added to give the usual month number.
        time = time + (c.get(Calendar.MONTH) + 1) + "\u6708";
        time = time + c.get(Calendar.DATE) + "\u65e5";
        // HOUR_OF_DAY gives the 24-hour clock, 0..23.
        time = time + c.get(Calendar.HOUR_OF_DAY) + ":";
        time = time + c.get(Calendar.MINUTE) + ":";
        time = time + c.get(Calendar.SECOND);
        return time;
    }

    /**
     * 时间字符串转换为时间格式
     */
    public static Date stringToDate(String str) {
        // The pattern matches the output of getCurrentTime and getPayTime, so their strings parse
        // back.
        DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            // Any exception, including unparsable text, is printed and null is returned, so
            // callers must handle null.
            return sdf.parse(str);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}
