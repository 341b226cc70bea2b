package com.drasalia.basecommonlib.utils;

import java.text.ParseException;

/** The server's times ("yyyy-MM-dd HH:mm:ss") as shown in the lists. */
public class TimeUtils {

    /** "2020-05-01 08:30:00" gives "2020-05-01 08:30". */
    public static String formatTime(String time) throws ParseException {
        return DateUtil.formatDate(DateUtil.parseDate(time), "yyyy-MM-dd HH:mm");
    }

    /** The date part; the text as it is when it is no server time. */
    public static String formatDate(String time) {
        try {
            return DateUtil.formatDate(DateUtil.parseDate(time), "yyyy-MM-dd");
        } catch (ParseException | NullPointerException e) {
            return time;
        }
    }
}
