package com.drasalia.basecommonlib.utils;

import com.example.arouter.log.ALog;

/** Logs its arguments as one line: the first is the tag when there are several. */
public class BmLogUtils {

    public static void e(Object... args) {
        if (args.length > 1) {
            StringBuilder msg = new StringBuilder();
            for (int i = 1; i < args.length; i++) {
                msg.append(args[i]);
            }
            ALog.e(String.valueOf(args[0]), msg);
        } else if (args.length == 1) {
            ALog.e(args[0]);
        }
    }
}
