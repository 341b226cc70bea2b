package com.drasalia.basecommonlib.utils;

import java.util.Collection;
import java.util.Map;

/** Null and emptiness checks. */
public class VersionUtils {

    public static boolean isNull(Object object) {
        return object == null;
    }

    public static boolean isEmpty(Object object) {
        if (object == null) {
            return true;
        }
        if (object instanceof CharSequence) {
            return ((CharSequence) object).length() == 0;
        }
        if (object instanceof Collection) {
            return ((Collection<?>) object).isEmpty();
        }
        if (object instanceof Map) {
            return ((Map<?, ?>) object).isEmpty();
        }
        return false;
    }

    public static boolean isEmptyToken(Object userToken) {
        return isEmpty(userToken);
    }
}
