package com.zaldetec.kaifaban.guagua.confing;

/**
 * Reads and writes one field of an interface record. A record is one line of a .pz file:
 * "_key:value┊_key:value┊...@".
 */
public class configImage {
    static final String SEP = "┊";

    /** The value of key in rec, or "" when rec has no such field. */
    public static String readParam(String rec, String key) {
        if (rec == null) return "";
        int start = find(rec, key);
        if (start < 0) return "";
        start += key.length() + 1;
        int end = rec.indexOf(SEP, start);
        if (end < 0) {
            end = rec.endsWith("@") ? rec.length() - 1 : rec.length();
        }
        return end < start ? "" : rec.substring(start, end);
    }

    /** rec with key set to val: replaced where it is, else added before the closing "@". */
    public static String SetParam(String rec, String key, String val) {
        if (rec == null) rec = "";
        int start = find(rec, key);
        if (start >= 0) {
            int vs = start + key.length() + 1;
            int end = rec.indexOf(SEP, vs);
            if (end < 0) end = rec.endsWith("@") ? rec.length() - 1 : rec.length();
            return rec.substring(0, vs) + val + rec.substring(end);
        }
        String field = key + ":" + val + SEP;
        if (rec.endsWith("@")) return rec.substring(0, rec.length() - 1) + field + "@";
        return rec + field;
    }

    private static int find(String rec, String key) {
        if (rec.startsWith(key + ":")) return 0;
        int i = rec.indexOf(SEP + key + ":");
        return i < 0 ? -1 : i + SEP.length();
    }
}
