// Stand-in for the Once library (not served): tags marked done are kept in SharedPreferences.
package jonathanfinerty.once;

import android.content.Context;
import android.content.SharedPreferences;

public class Once {
    private static SharedPreferences prefs;

    public static void initialise(Context context) {
        prefs = context.getSharedPreferences("once", Context.MODE_PRIVATE);
    }

    public static boolean beenDone(String tag) {
        return prefs.contains(tag);
    }

    public static void markDone(String tag) {
        prefs.edit().putLong(tag, System.currentTimeMillis()).apply();
    }
}
