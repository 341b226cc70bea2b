package com.drasalia.basecommonlib.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Dates as the server writes them: "yyyy-MM-dd HH:mm:ss". */
public class DateUtil {
    public static final String SERVER_PATTERN = "yyyy-MM-dd HH:mm:ss";

    public static Date parseDate(String text) throws ParseException {
        return new SimpleDateFormat(SERVER_PATTERN, Locale.CHINA).parse(text);
    }

    public static String formatDate(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    public static String getDateFormat(Date date, String pattern) {
        return formatDate(date, pattern);
    }
}
