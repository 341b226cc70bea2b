package com.lanberix.assistant.sandbox.data;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

import com.lanberix.assistant.R;
import com.syvimex.bean.AppData;

/** The "add" tile at the end of the sandbox tab's grid. */
public class AddAppButton implements AppData {
    public final String name;
    public final Drawable icon;

    public AddAppButton(Context context) {
        name = context.getString(R.string.add_app);
        icon = ContextCompat.getDrawable(context, R.drawable.ic_add_app);
    }

    @Override
    public String getName(Context context) {
        return name;
    }

    @Override
    public boolean isLoading() {
        return false;
    }

    @Override
    public void setScriptNum(int scriptNum) {
    }

    @Override
    public void setGameId(long gameId) {
    }
}
