/*
 * Converts Chinese text to lowercase pinyin without tones using pinyin4j, and uses it to sort
 * strings by the pinyin initial of their first character. getPinYin stores every result in a
 * static map that all calls share. compare passes single characters through getPinYin, and
 * pinYinPaiXu bubble-sorts with compare, then can prefix each group of entries with its uppercase
 * initial. trimFirstLetter strips such a prefix again.
 */
package com.zaldetec.kaifaban.guagua.activity.release;

import com.example.arouter.log.ALog;

import java.util.HashMap;
import java.util.List;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public class hanZiToPinYin {
    // 存储汉字和拼音的map集合
    private static HashMap<String, String> pinYinMap = new HashMap<>();

    /**
     * 将中文转换成拼音
     *
     * @param chinese 中文字符串
     * @return 转换出来的拼音
     */
    public static String getPinYin(String chinese) {

        // The cache key is the input before trimming, so "中" and " 中" are stored separately, and
        // the map is never cleared.
        if (pinYinMap.containsKey(chinese))     // 在map中能够找到的汉字直接返回
            return pinYinMap.get(chinese);

        // 设置拼音输出格式
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        // The output is lowercase, has no tone numbers and uses "v" for ü, so 绿 becomes "lv".
        format.setVCharType(HanyuPinyinVCharType.WITH_V);


        // 将中文文本转换为字符，再去除空白，换回为字串
        char[] ch = chinese.trim().toCharArray();
        String pinYin = "";

        try {

            // Example: "中国" takes the first reading of each character and gives "zhongguo".
            for (int i = 0; i < ch.length; i++) {
                // Only characters in U+4E00..U+9FA5 are converted, using the first reading
                // returned. Any other character, or one without a reading, is copied unchanged.
                String[] readings = PinyinHelper.toHanyuPinyinStringArray(ch[i], format);
                if (Character.toString(ch[i]).matches("[\\u4E00-\\u9FA5]+") && readings.length > 0)    // 如果是汉字
                    pinYin = pinYin + readings[0];    // 返回拼音字符串数组的值
                else pinYin = pinYin + Character.toString(ch[i]);
            }
        } catch (BadHanyuPinyinOutputFormatCombination e) {
            // If the format combination is rejected, the pinyin built so far is still cached and
            // returned.
            e.printStackTrace();
        }

        pinYinMap.put(chinese, pinYin);     // 将中文汉字和拼音放入map集合

        return pinYin;
    }

    /**
     * Sorts the given list in place and returns that same list. Only the first character of each
     * entry is compared, and a swap happens only on a strictly greater initial, so entries with
     * the same initial keep their input order.
     */
    public static List<String> pinYinPaiXu(List<String> str, String type){
        // 按首字拼音冒泡排序
        int n = str.size();
        for (int i = 0; i < n - 1; i++) {
            for (int j = 0; j < n - 1 - i; j++){
                String a = str.get(j);
                String b = str.get(j + 1);
                // An empty entry is never swapped, so it keeps its index and the sort works around
                // it.
                if(a.length() > 0 && b.length() > 0){
                    // Example: for ["张三","李四"], 张 gives "Z" and 李 gives "L"; Z is after L, so they
                    // swap to ["李四","张三"].
                    if (compare(a.substring(0,1), b.substring(0,1)) > 0) {
                        str.set(j, b);
                        str.set(j + 1, a);
                    }
                }
            }
        }

        // Any non-empty type turns on headers: the first entry of each new initial gets the letter
        // plus four spaces, and later ones get six spaces, so ["李四","刘五"] becomes ["L    李四","
        // 刘五"].
        if (!(type == null || type.equals(""))) {
            String t1 = "";
            for (int i = 0; i < str.size(); i++) {
                String b = str.get(i);
                // Empty entries become five spaces and do not change the current header letter t1.
                if ("".equals(b)) {
                    str.set(i, "     ");
                    continue;
                }
                b = getPinYin(b.substring(0, 1));

                if (b.length() > 0) {
                    if (!t1.equals(b.substring(0, 1).toUpperCase())) {
                        str.set(i, b.substring(0, 1).toUpperCase() + "    " + str.get(i));
                        ALog.i("测试拼音：" + t1 + "==" + b.substring(0, 1).toUpperCase() + "    " + str.get(i));
                        t1 = b.substring(0, 1).toUpperCase();
                    } else str.set(i, "      " + str.get(i));
                } else str.set(i, "      " + str.get(i));
            }
        }

        return str;
    }

    /**
     * Undoes a header prefix: "L    李四" and "      刘五" both give back the bare name. An empty
     * string makes substring(1) throw.
     */
    public static String trimFirstLetter(String pinyin){
        String noFirstLetter = pinyin.substring(1);
        return noFirstLetter.trim();
    }



    /**
     * 判断字符串是否为空
     *
     * @param string 需要判断的字符串
     * @return 是否为空的结果
     */
    private static boolean isEmpty(String string) {
        return "".equals(string.trim());
    }

    /**
     * 对两个汉字按拼音首字母进行比较
     */
    private static int compare(String oStr, String nStr) {
        // Each argument is a single character cut off by pinYinPaiXu.
        String oPs = getPinYin(oStr);
        String nPs = getPinYin(nStr);

        // Empty or blank pinyin, such as a blank character that getPinYin trims to "", sorts
        // before any letter.
        if (isEmpty(oPs) && isEmpty(nPs))
            return 0;
        if (isEmpty(oPs))
            return -1;
        if (isEmpty(nPs))
            return 1;

        String op = "";
        String np = "";
        try{
            op = oPs.toUpperCase().substring(0, 1);
            np = nPs.toUpperCase().substring(0, 1);

        }catch (Exception e){
            ALog.i("某个str为\" \" 空");
        }

        // String.compareTo returns the character difference, e.g. "L" against "Z" gives -14.
        return  op.compareTo(np);       // 例：op(a); np(a) 返回0

    }
}
