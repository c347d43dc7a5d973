/*
 * Validates 18-character ID numbers. isValidIdCard runs its checks in a fixed order: length,
 * all-digit first 17 characters, a strict parse of the birth date, the two-digit region prefix
 * against provinceNames, the birth year range and day count, and last the check character. The
 * check character is recomputed by the chain toDigits, weightedSum and getCheckCharacter, which
 * turn the 17 digits into a weighted sum and map its remainder modulo 11 to one character. All
 * state is static and only read after class loading.
 */
package com.velvimex.socialdetection.basecomponents.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Map;

/**
 * <p>身份证号码工具类</p>
 *
 */
public class IdcardInfoExtrator {
    /*
	 * 有效性验证位对应的权重因子
	 */
    private static int[] weights = new int[]{7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7,
            9, 10, 5, 8, 4, 2};

    //省市
    private static Map<String, String> provinceNames = new HashMap<String, String>() {

        {
            // Keys are the first two characters of the number; a prefix missing here makes
            // isValidProvince, and so isValidIdCard, return false.
            put("11", "北京");
            put("12", "天津");
            put("13", "河北");
            put("14", "山西");
            put("15", "内蒙古");

            put("21", "辽宁");
            put("22", "吉林");
            put("23", "黑龙江");

            put("31", "上海");
            put("32", "江苏");
            put("33", "浙江");
            put("34", "安徽");
            put("35", "福建");
            put("36", "江西");
            put("37", "山东");

            put("41", "河南");
            put("42", "湖北");
            put("43", "湖南");
            put("44", "广东");
            put("45", "广西");
            put("46", "海南");

            put("50", "重庆");
            put("51", "四川");
            put("52", "贵州");
            put("53", "云南");
            put("54", "西藏");

            put("61", "陕西");
            put("62", "甘肃");
            put("63", "青海");
            put("64", "宁夏");
            put("65", "新疆");

            put("71", "台湾");

            put("81", "香港");
            put("82", "澳门");

            put("91", "国外");
        }

    };

    /**
     * 省市
     *
     * @param province
     * @return
     */
    public static boolean isValidProvince(String province) {
        // Needs an exact string match with a key, so null or a one-digit prefix gives false; a
        // matching key is accepted only when its name is non-empty.
        for (String key : provinceNames.keySet()) {
            if (key.equals(province)) {
                return !TextUtils.isEmpty(provinceNames.get(key));
            }
        }

        return false;
    }

    /**
     * 数字
     *
     * @param str
     * @return
     */
    public static boolean isNumeric(final String str) {
        // null or empty
        if (str == null || "".equals(str)) {
            return false;
        }
        // Only ASCII 0 to 9 pass, so toDigits can later parse every character without a
        // NumberFormatException; "12a" or " 12" fail.
        return str.matches("^[0-9]*$");

    }

    /**
     * 身份证号码验证
     *
     * @param cardNumber
     * @return
     */
    public static boolean isValidIdCard(String cardNumber) {
        //1.身份证长度不为18， 可以中断对这个身份证号码的验证
        if (cardNumber.length() != 18) {
            return false;
        }

        //2.身份证前17位都必须是数字
        final String front17Digit = cardNumber.substring(0, 17);
        // cardNumber must be non-null because its length is read first; only the first 17
        // characters must be digits, the 18th is compared later against a digit or x.
        boolean valid = isNumeric(front17Digit);
        if (!valid) {
            return false;
        }

        // Characters 1-2 are the region prefix, 7-14 the birth date as yyyyMMdd and 18 the check
        // character; a birth part of 19900230 fails the parse below, since February 30 does not
        // exist.
        final String checkCode = cardNumber.substring(17, 18);
        final String province = cardNumber.substring(0, 2);
        final String birthday = cardNumber.substring(6, 14);

        Date birthDate = null;
        try {
            // Parsing is strict, so out-of-range parts such as month 13 or day 00 fail to parse
            // instead of rolling over.
            SimpleDateFormat birthFormat = new SimpleDateFormat("yyyyMMdd");
            birthFormat.setLenient(false);
            birthDate = birthFormat.parse(birthday);
        } catch (ParseException e) {
            // 出生日期格式化失败
            e.printStackTrace();
            // An unparseable date rejects the number before the region or check character is
            // looked at.
            return false;
        }
        // The year, month and day are read back from the strictly parsed date, so they match
        // the raw digits.
        GregorianCalendar gc = new GregorianCalendar();
        gc.setTime(birthDate);
        int year = gc.get(Calendar.YEAR);
        // Calendar months count from 0, hence the +1 to give the 1 to 12 that isValidBirthDate
        // expects.
        int month = gc.get(Calendar.MONTH) + 1;
        int day = gc.get(Calendar.DAY_OF_MONTH);

        //2.扩展：省、市以及对应的行政区划代码，可以中断对这个身份证号码的验证
        if (!isValidProvince(province)) {
            return false;
        }

        //3.扩展：身份证中的出生日期是否合理（不早于1930年，早于今年）
        if (!isValidBirthDate(year, month, day)) {
            return false;
        }

        //4.绝大多数人都不会用到的验证方法
        //如果通过了第一部分和第二部分验证方法，判断身份证最后一位校验码是否正确 必须最后实现
        valid = verifyCheckCode(front17Digit, checkCode);
        if (!valid) {
            return false;
        }

        return true;
    }

    /**
     * 校验出生日期
     *
     * @param year
     * @param month
     * @param dayOfMonth
     * @return
     */
    public static boolean isValidBirthDate(int year, int month, int dayOfMonth) {
        Calendar cal = Calendar.getInstance();
        int nowYear = cal.get(Calendar.YEAR);
        // Accepts 1930 through the year before the current one, so a number with a birth year
        // equal to the current year is rejected.
        if (year < 1930 || year >= nowYear) {
            return false;
        }
        if (month < 1 || month > 12) {
            return false;
        }
        int maxDayOfMonth = 31;
        switch (month) {
            case 4:
                maxDayOfMonth = 30;
                break;
            case 6:
                maxDayOfMonth = 30;
                break;
            case 9:
                maxDayOfMonth = 30;
                break;
            case 11:
                maxDayOfMonth = 30;
                break;
            case 2:
                // Gregorian leap rule: 2000 is divisible by 400 and gets 29 days, 1900 is
                // divisible by 100 but not 400 and gets 28; the inner range test always holds here
                // because the year check above already bounds the year.
                if (((year % 4 == 0) && (year % 100 != 0)) || (year % 400 == 0)) {
                    // 闰年
                    if (year > 1930 && year < nowYear) {
                        maxDayOfMonth = 29;
                    } else {
                        maxDayOfMonth = 28;
                    }
                } else {
                    // 非闰年
                    maxDayOfMonth = 28;
                }
                break;
        }
        // Example: month 4 with day 31 returns false, month 1 with day 31 returns true.
        return dayOfMonth >= 1 && dayOfMonth <= maxDayOfMonth;
    }

    /**
     * 5.绝大多数人都不会用到的验证方法。
     * <p>第一：验证码计算
     * <p>第二：验证码计算并累加
     * <p>第三：计算堪称11余数
     * <p>第四：计算的余数改成验证码
     *
     * @param nineteenCodes
     * @param validationCode
     * @return
     */
    private static boolean verifyCheckCode(String nineteenCodes, String validationCode) {
        // Receives the 17 digits and the last character; the comparison ignores case, so both x
        // and X match a remainder of 2, and a null computed code counts as a mismatch.
        boolean valid = true;

        final char[] cs = nineteenCodes.toCharArray();
        if (cs != null) {
            @SuppressWarnings("unused")
            int[] intArray = new int[nineteenCodes.length()];
            String checkCode = getCheckCharacter(weightedSum(toDigits(cs))); // 计算校验码
            if (null == checkCode) { // 计算失败直接返回false
                return false;
            } else {
                valid = validationCode.equalsIgnoreCase(checkCode);
            }
        }

        return valid;
    }

    /**
     * 验证码计算前，先把十七位数字都转换成int数字
     *
     * @param s
     * @return
     * @throws NumberFormatException
     */
    public static int[] toDigits(final char[] s) throws NumberFormatException {
        // Converts each character to its digit value in order; a non-digit throws
        // NumberFormatException, which isValidIdCard avoids by checking isNumeric first.
        final int result[] = new int[s.length];
        int i = 0;
        for (final char c : s) {
            result[i++] = Integer.parseInt(String.valueOf(c));
        }
        return result;
    }

    /**
     * 过权重因子，求和
     *
     * @param digits 身份证号码前17位数字
     * @return 返回17位数字运算的加权因子和，长度不符时返回0
     */
    public static int weightedSum(int[] digits) {
        // Multiplies digit i by weights[i] and adds the products; the nested loop only pairs equal
        // indexes, so it is a plain dot product. Example: seventeen 1 digits give the sum of all
        // weights, 100. Any length other than 17 returns 0, which getCheckCharacter maps to "1".
        int base = digits.length;
        int weightsLength = IdcardInfoExtrator.weights.length;
        if (weightsLength != base) {
            // 传入错误的number
            return 0;
        }
        int sum = 0;

        //对应加权
        for (int j = 0; j < base; j++) {
            for (int i = 0; i < weightsLength; i++) {
                if (j == i) {
                    sum += digits[j] * IdcardInfoExtrator.weights[i];
                }
            }
        }
        return sum;
    }

    /**
     * 计算堪称11余数后，再改成验证码，17个数字运行一个特有算法后的结果
     *
     * @param sum 17位数字的加权因子和
     * @return 新的验证码字符串
     */
    public static String getCheckCharacter(int sum) {
        String checkCode = null;

        // Remainders 0 to 10 map to 1, 0, x, 9, 8, 7, 6, 5, 4, 3, 2; a sum of 100 leaves 1 and
        // gives "0". A negative sum leaves a negative remainder, matches no case and returns null.
        int n = sum % 11;  // 11余数
        switch (n) {
            case 0:
                checkCode = "1";
                break;
            case 1:
                checkCode = "0";
                break;
            case 2:
                checkCode = "x";
                break;
            case 3:
                checkCode = "9";
                break;
            case 4:
                checkCode = "8";
                break;
            case 5:
                checkCode = "7";
                break;
            case 6:
                checkCode = "6";
                break;
            case 7:
                checkCode = "5";
                break;
            case 8:
                checkCode = "4";
                break;
            case 9:
                checkCode = "3";
                break;
            case 10:
                checkCode = "2";
                break;
        }

        return checkCode;
    }

}
