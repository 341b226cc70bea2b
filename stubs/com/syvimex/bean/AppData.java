// Stand-in for the sandbox layer's AppData: an app installed into the sandbox, as the home list shows it.
package com.syvimex.bean;

import android.content.Context;

public interface AppData {
    String getName(Context context);

    boolean isLoading();

    void setScriptNum(int scriptNum);

    void setGameId(long gameId);
}
