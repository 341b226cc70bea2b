/*
 * Reads and writes values in the one private SharedPreferences file share_data. putValue and
 * getValue pick the typed SharedPreferences call from the runtime type of the value or of the
 * default. Every write goes through EditorApplier, which uses apply() when reflection finds it and
 * commit() otherwise. putObject and getObject store objects as Gson JSON strings. The helpers
 * without a Context use ArouterApplcation.getInstance() instead. addToList keeps a
 * comma-separated, newest-first list of at most ten entries.
 */
package com.drasalia.basecommonlib.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.example.arouter.ArouterApplcation;
import com.example.arouter.log.ALog;
import com.google.gson.Gson;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

public class SharedPrefsUtil {

    /**
     * Every method here opens this file in MODE_PRIVATE.
     */
    public static final String SP_NAME = "share_data";
    public static final String MAKE_WISH_KEY = "makeWish";

    public static final String GAME_LIST_KEY = "gameList";
    /**
     * The Separator prefix format.
     */
    private static String SEPARATOR_PREFIX_FORMAT = ",%s";
    /**
     * The Contains format.
     */
    private static String CONTAINS_FORMAT = ",%s,";
    /**
     * The Join format.
     */
    private static String JOIN_FORMAT = "%s,%s";

    /**
     * 存储对象
     *
     * @param <T>           复写序列化接口
     * @param context       the context
     * @param key           key
     * @param serializedObj 实现了serializable接口的对象
     */
    public static <T extends Serializable> void putObject(Context context, String key,
                                                          T serializedObj) {
        // A new Gson turns the object into JSON, which is stored as a string through putValue; a
        // serialization failure is printed and swallowed, and the stored value is left unchanged.
        try {
            Gson gson = new Gson();
            String json = gson.toJson(serializedObj);
            putValue(context, key, json);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 获取对象
     *
     * @param <T>     复写序列化接口
     * @param context Context
     * @param key     key
     * @return object
     */
    public static <T extends Serializable> T getObject(Context context, String key,
                                                       Class<T> paramClass) {
        try {
            // Reading with a String default selects the string getter. An absent or empty value
            // gives null, and a JSON parse error or a stored non-string value is printed and also
            // gives null.
            String tmp = String.valueOf(getValue(context, key, ""));
            if (!TextUtils.isEmpty(tmp)) {
                Gson gson = new Gson();
                return gson.fromJson(tmp, paramClass);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static void putValue(Context context, String key, Object pO) {
        // null is stored as an empty string, not removed, so contains2 still reports the key.
        if (pO == null) {
            pO = "";
        }
        SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = sp.edit();
        if (pO instanceof String) {
            editor.putString(key, (String) pO);
        } else if (pO instanceof Integer) {
            editor.putInt(key, (Integer) pO);
        } else if (pO instanceof Boolean) {
            editor.putBoolean(key, (Boolean) pO);
        } else if (pO instanceof Float) {
            editor.putFloat(key, (Float) pO);
        } else if (pO instanceof Long) {
            editor.putLong(key, (Long) pO);
        } else {
            // Other types, such as Double, are stored by toString() and can only be read back as a
            // String.
            editor.putString(key, pO.toString());
        }
        EditorApplier.apply(editor);
    }

    /**
     * 获取值
     *
     * @param defValue 默认情况下的值
     * @return object value
     */
    public static Object getValue(Context context, String key, Object defValue) {
        // 获取SharedPreferences实例
        final SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        // The default's runtime type picks the getter, so callers must pass a default of the
        // stored type. For example, a key written with putValue(ctx, k, 5) and read with default
        // "" makes SharedPreferences throw ClassCastException.
        if (defValue instanceof String) {
            return sp.getString(key, (String) defValue);
        } else if (defValue instanceof Integer) {
            return sp.getInt(key, (Integer) defValue);
        } else if (defValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defValue);
        } else if (defValue instanceof Float) {
            return sp.getFloat(key, (Float) defValue);
        } else if (defValue instanceof Long) {
            return sp.getLong(key, (Long) defValue);
        } else {
            // For any other default, including null, the stored value is not read and a new blank
            // Object is returned.
            return new Object();
        }
    }

    public static Object get(Context context, String key, Object defValue) {
        return getValue(context, key, defValue);
    }

    /**
     * 移除某个key值已经对应的值
     *
     * @param context Context
     * @param key     the key
     */
    public static void remove(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = sp.edit();
        editor.remove(key);
        EditorApplier.apply(editor);
    }

    public static void clear(Context context) {
        SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = sp.edit();
        editor.clear();
        EditorApplier.apply(editor);
    }

    /**
     * 检查key对应的值是否存在
     *
     * @param context Context
     * @param key     the key
     * @return true or false
     */
    public static boolean contains2(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        return sp.contains(key);
    }

    /**
     * 返回所有的键值对
     *
     * @param context Context
     * @return map map
     */
    public static Map<String, ?> getAll2(Context context) {
        SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        return sp.getAll();
    }

    /**
     * 优先通过反射调用apply()，不可用时使用commit()
     */
    private static class EditorApplier {
        /**
         * Resolved once, when EditorApplier is first used; null means apply() was not found and
         * every write falls back to commit().
         */
        private static final Method APPLY_METHOD = findApplyMethod();

        private static Method findApplyMethod() {
            try {
                return SharedPreferences.Editor.class.getMethod("apply");
            } catch (NoSuchMethodException unused) {
            }
            return null;
        }

        /**
         * Apply Editor.
         *
         * @param editor the editor
         */
        public static void apply(SharedPreferences.Editor editor) {
            // apply() writes to disk asynchronously. If the reflective invoke throws, the
            // exception is ignored and the synchronous commit() runs, so the edit is still saved.
            try {
                if (APPLY_METHOD != null) {
                    APPLY_METHOD.invoke(editor);
                    return;
                }
            } catch (IllegalArgumentException ignored) {
            } catch (IllegalAccessException ignored) {
            } catch (InvocationTargetException ignored) {
            }
            editor.commit();
        }
    }

    /**
     * 获取字符串
     *
     * @param key the key
     * @return the string
     */
    public static String getString(String key) {
        // An absent key yields the empty default, so the result is never null.
        String rslt = (String) getValue(ArouterApplcation.getInstance(), key, "");
        if (TextUtils.isEmpty(rslt)) {
            return "";
        }
        return rslt;
    }


    /**
     * 添加内容到按照指定格式存储字符串列表中<br>
     *
     * @param info     需要添加的内容
     * @param listName 字符串列表
     */
    public static void addToList(String info, String listName) {
        // The list is one comma-separated string with the newest entry first.
        String log = getString(listName);
        if (!TextUtils.isEmpty(log)) {
            // The list is wrapped in commas so that only a whole entry matches, giving its start
            // index in log.
            int index = String.format(CONTAINS_FORMAT, log).indexOf(String.format(CONTAINS_FORMAT, info));
            // Not present yet, so info is prepended: log "a,b" plus "c" becomes "c,a,b".
            if (index == -1) {
                info = String.format(JOIN_FORMAT, info, log);
            } else if (index == 0
                    && (log.length() == info.length() || log
                    .charAt(info.length() + index) == ',')) {
                // Already the first entry, so the list is kept as it is.
                info = log;
            } else {
                if (index + info.length() == log.length()) {
                    // As the last entry, its trailing ",info" is dropped and info is prepended:
                    // log "a,b,c" plus "c" gives index 4, log.substring(0, 3) = "a,b", result
                    // "c,a,b".
                    info = String.format(JOIN_FORMAT, info, log.substring(0, index - 1));
                } else {
                    if (log.indexOf(String.format(CONTAINS_FORMAT, info)) != -1) {
                        // As a middle entry, it is cut out with its leading comma and prepended:
                        // log "a,b,c" plus "b" gives index 2, "a" + ",c", result "b,a,c".
                        info = String.format(JOIN_FORMAT, info, log.substring(0, index - 1)
                                + log.substring(index + info.length()));
                    } else {
                        info = String.format(JOIN_FORMAT, info, log);
                    }

                }
            }
        }
        // Past ten entries, only the first ten, the newest, are rejoined and the older ones are
        // dropped.
        String infos[] = info.split(",");
        // 只保留10条
        if (infos.length > 10) {
            info = "";
            for (int i = 0; i < 10; i++) {
                if (i == 0)
                    info = infos[i];
                else
                    info = String.format(JOIN_FORMAT, info, infos[i]);
            }
        }
        SharedPrefsUtil.putValue(ArouterApplcation.getInstance(), listName, info);
    }

    /**
     * Clear value.
     *
     * @param prefskey the prefs key
     */
    public static void clearValue(String prefskey) {
        ALog.e("删除内容");
        // An empty string is written rather than the key being removed, so contains2 stays true
        // and getString returns "".
        SharedPrefsUtil.putValue(ArouterApplcation.getInstance(), prefskey, "");
    }


    public static boolean getLoginType() {
        // Defaults to true when loginType has never been written.
        return (boolean) SharedPrefsUtil.getValue(ArouterApplcation.getInstance(), "loginType",true);
    }


    public static void markQqAdded() {
        // Sets the flag that isQqAdded reads; it stays true until the key is removed or the file
        // is cleared.
        SharedPrefsUtil.putValue(ArouterApplcation.getInstance(), "addQQ", true);
    }

    public static void markWxAdded() {
        // Counterpart of markQqAdded, for the addWx flag read by isWxAdded.
        SharedPrefsUtil.putValue(ArouterApplcation.getInstance(), "addWx", true);
    }

    public static boolean isQqAdded() {
        // False until markQqAdded has run.
        boolean addQQ = (boolean) SharedPrefsUtil.getValue(ArouterApplcation.getInstance(),"addQQ",false);
        return addQQ;
    }

    public static boolean isWxAdded() {
        boolean addWx = (boolean) SharedPrefsUtil.getValue(ArouterApplcation.getInstance(),"addWx",false);
        return addWx;
    }


}
