package com.zaldetec.kaifaban.guagua.floating;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.zaldetec.kaifaban.guagua.Ones;
import com.zaldetec.kaifaban.guagua.UI.myUIParam;
import com.zaldetec.kaifaban.guagua.root.RootUtil;

/** Prepares the overlay windows: the permission, the window type, the device metrics and zooms. */
public class FloatingCreate {
    private final Context mContext;

    public FloatingCreate(Context context) {
        mContext = context;
    }

    /** False without the permission to draw over other apps. */
    public boolean createFloating() {
        if (!RootUtil.checkFloatingWindow(mContext)) {
            return false;
        }
        Ones.floatingType = Build.VERSION.SDK_INT >= 26
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        Ones.devWidth = dm.widthPixels;
        Ones.devHeight = dm.heightPixels;
        Ones.curScreenPPI = dm.densityDpi;
        myUIParam.pcToPhoneZoom = dm.density * myUIParam.sizeZoom;
        myUIParam.mainWidthZoom = myUIParam.pcToPhoneZoom;
        return true;
    }
}
