/*
 * Produces random integers with a fixed number of digits; nextSixDigit and nextEightDigit both
 * pass their bounds to nextInRange.
 */
package com.sdk.login.util;

import java.util.Random;

public class RandomUtil {
    /**
     * 八位数随机数
     */
    private static int maxEightDigit = 99999999;
    private static int minEightDigit = 10000000;

    /**
     * 六位数随机数
     */
    private static int maxSixDigit = 999999;
    private static int minSixDigit = 100000;


    /**
     * 生成随机数字
     *
     * @param max:最大值
     * @param min:最小值
     */
    public static int nextInRange(int max, int min) {
        Random random = new Random();
        // nextInt(max) gives 0 to max − 1; the modulo folds that into 0 to max − min, and adding
        // min shifts it into range. Six digits: 0..999998 mod 900000 gives 0..899999, plus 100000
        // gives 100000..999999. nextInt throws unless max is positive.
        int s = random.nextInt(max) % (max - min + 1) + min;
        return s;
    }

    /**
     * 生成六位数范围内的随机数字
     */
    public static int nextSixDigit() {
        return nextInRange(maxSixDigit, minSixDigit);
    }

    /**
     * 生成八位数范围内的随机数字
     */
    public static int nextEightDigit() {
        return nextInRange(maxEightDigit, minEightDigit);
    }
}
