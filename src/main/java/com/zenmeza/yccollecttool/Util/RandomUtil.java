/*
 * Random helpers that build a new Random on each call, for strings over 62 letters and digits and
 * for integers in a range.
 */
package com.zenmeza.yccollecttool.Util;

import java.util.Random;

public class RandomUtil {

    /**
     * 从62个数字字母（A-Z，a-z，0-9）中随机取字符组成字符串
     */
    public static String getRandomString(int num) {
        String sources = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
        Random rand = new Random();
        //指定返回随机数的位数
        int length = num;
        StringBuffer flag = new StringBuffer();
        for (int j = 0; j < length; j++) {
            // Each of the num characters is drawn independently. num of zero or less gives an
            // empty string.
            flag.append(sources.charAt(rand.nextInt(sources.length())) + "");
        }
        return flag.toString();
    }

    /**
     *  返回区间的一个 随机数
     */
    public static int getRandomNum(int min, int max) {
        Random random = new Random();
        // nextInt(max) needs max > 0. For (1, 6), nextInt(6) gives 0..5, and % 6 + 1 gives 1..6.
        // For (1000, 9999), nextInt(9999) gives 0..9998, and % 9000 + 1000 gives 1000..9999.
        return random.nextInt(max) % (max - min + 1) + min;
    }

}
