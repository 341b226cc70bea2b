package com.drasalia.basecommonlib.download;

import android.text.TextUtils;

/**
 * Account input rules (user name, password) and phone display helpers.
 */
public class StringUtils {

    /** Older user-name rule: 6-16 letters or digits, starting with a letter. */
    public static boolean checkUsername(String username) {
        return username != null && username.matches("[a-zA-Z][a-zA-Z0-9]{5,15}");
    }

    /** User-name rule: 4-20 letters, digits or underscores, not digits only. */
    public static boolean checkUsernameNew(String username) {
        return username != null && username.matches("(?![0-9]+$)[a-zA-Z0-9_]{4,20}");
    }

    /** Older password rule: 8-16 visible ASCII characters with at least one letter and one digit. */
    public static boolean checkPassword(String password) {
        return password != null && password.matches("(?=.*[a-zA-Z])(?=.*[0-9])[\\x21-\\x7e]{8,16}");
    }

    /** Password rule: 6-20 letters, digits or symbols. */
    public static boolean checkPasswordNew(String password) {
        return password != null && password.matches("[\\x21-\\x7e]{6,20}");
    }

    public static boolean isChinese(String text) {
        return text != null && text.matches(".*[\\u4e00-\\u9fa5].*");
    }

    /** A phone number with its middle four digits masked, e.g. 138****0000. */
    public static String hideTel(String tel) {
        if (TextUtils.isEmpty(tel) || tel.length() < 11) {
            return tel == null ? "" : tel;
        }
        return tel.substring(0, 3) + "****" + tel.substring(7);
    }

    /** The text without tabs and line breaks. */
    public static String replaceLineBlanks(String text) {
        return text == null ? "" : text.replaceAll("[\\t\\r\\n]", "");
    }
}
