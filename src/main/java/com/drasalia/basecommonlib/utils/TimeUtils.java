package com.drasalia.basecommonlib.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/** The server's times ("yyyy-MM-dd HH:mm:ss") as shown in the lists. */
public class TimeUtils {
    private static final String SERVER = "yyyy-MM-dd HH:mm:ss";

    /** "2020-05-01 08:30:00" gives "2020-05-01 08:30". */
    public static String formatTime(String time) throws ParseException {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new SimpleDateFormat(SERVER, Locale.CHINA).parse(time));
    }

    /** The date part; the text as it is when it is no server time. */
    public static String formatDate(String time) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new SimpleDateFormat(SERVER, Locale.CHINA).parse(time));
        } catch (ParseException | NullPointerException e) {
            return time;
        }
    }
}
