/*
 * Builds random strings with java.util.Random: mixed letter-and-digit strings, three-letter
 * lowercase strings, and a fixed-pattern address assembled from several random parts, plus a plain
 * concatenation helper.
 */
package com.sdk.login.util;

import com.pribeza.rvfvbkbvvx.ssnytstatic.Logger;

import java.util.Random;

/**
 *@desc : 随机字符串工具类
 */
public class RandomStringUtil {

    /**
     *@desc : 生成由大小写字母和数字组成的随机字符串
     *@param length:字符串的长度
     *@return String
     */
    public static String randomString(int length){
        Random random=new Random();
        String result="";
        // Each position is a coin flip between a letter and a digit. A letter takes a second flip
        // between 65 (uppercase) and 97 (lowercase), then adds an offset of 0 to 25, giving A–Z or
        // a–z. A length of 0 or less returns "".
        for (int i=0;i<length;i++){
            String charOrNum = null;
            if (random.nextInt(2) % 2 == 0) {
                charOrNum = "char"; // 字符串
            } else {
                charOrNum = "num"; // 数字
            }
            if ("char".equalsIgnoreCase(charOrNum)) {
                int choice = random.nextInt(2) % 2 == 0 ? 65 : 97; // 大写或小写
                result += (char) (choice + random.nextInt(26));
            } else if ("num".equalsIgnoreCase(charOrNum)) {
                result += String.valueOf(random.nextInt(10));
            }
        }
        return result;

    }

    /**
     *@desc : 生成随机字母
     *@return String
     */
    public static String randomLetters() {
        String result = "";
        for (int i = 0; i < 3; i++) {
            // Adds 0 to 25 to 'a', so each of the three characters falls in a to z; a new Random
            // is created for each character.
            result += (char) (new Random().nextInt(26) + 'a');
        }
        Logger.verbose(result);


        return result;
    }
    /**
     *@desc : 随机生成地址
     *@return String:String类型的地址
     */
    public static String randomAddress(){
        // Five 4-character groups, each followed by one fixed letter, then a 5-character group,
        // "i" and "-". That makes 5 × 5 + 5 + 2 = 32 characters, always ending in "i-".
        String address = RandomStringUtil.randomString(4) + "s" +
                RandomStringUtil.randomString(4) + "d" +
                RandomStringUtil.randomString(4) + "k" +
                RandomStringUtil.randomString(4) + "c" +
                RandomStringUtil.randomString(4) + "g" +
                RandomStringUtil.randomString(5) + "i" + "-";

        Logger.verbose("getRandomaddress: "+address.length());
        Logger.verbose("getRandomaddress: "+address);

        return address;
    }


    /**
     * @desc : 拼接字符串
     * @return String
     */
    public static String concat(String... strings){
        // With no arguments the result is ""; a null element is appended as the text "null" by
        // string concatenation.
        int length = strings.length;
        String result="";
        for (int i=0;i<length;i++){
            result+=strings[i];
        }
        return result;

    }
}
