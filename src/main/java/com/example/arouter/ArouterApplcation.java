package com.example.arouter;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDexApplication;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.launcher.ARouter;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Forwards application lifecycle callbacks to module classes, which are found by name at runtime.
 */
public class ArouterApplcation extends MultiDexApplication {
    /**
     * These classes are loaded by reflection. A renamed or removed class only prints a stack trace
     * and is skipped. The list order is the call order.
     */
    private static final String[] MODULESLIST = {"com.drasalia.basecommonlib.base.BmApplication", "com.drasalia.usercenter.ApplicationUserCenter", "com.lanberix.assistant.SyvimexApplication1", "com.lanberix.developerlibrary.DeveloperApplication"};
    /**
     * ARouter's route tables. On a device ARouter finds them by scanning the APK; where there is no
     * APK to scan (sourceDir null, as under Robolectric) they are registered by name before init.
     */
    private static final String[] ROUTE_TABLES = {"ARouter$$Root$$arouterapi", "ARouter$$Providers$$arouterapi",
            "ARouter$$Root$$module_usercenter", "ARouter$$Providers$$module_usercenter", "ARouter$$Root$$module_app",
            "ARouter$$Root$$module_developer"};
    private static ArouterApplcation application;

    public interface IComponentApplication {
        void attachBaseContext(Context context);

        void onCreate(Application application);

        void onTerminate(Application application);
    }

    public static ArouterApplcation getInstance() {
        return application;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the modules run, because they receive getInstance().
        application = this;
        // Flag 2 is ApplicationInfo.FLAG_DEBUGGABLE.
        if (isDebug(this)) {
            ARouter.openLog();
            ARouter.openDebug();
        }
        // No APK (under Robolectric sourceDir is null or the resources file): nothing to scan.
        if (!String.valueOf(getApplicationInfo().sourceDir).endsWith(".apk")) {
            if (getApplicationInfo().sourceDir == null) {
                getApplicationInfo().sourceDir = getCacheDir().getPath();
            }
            registerRouteTables();
        }
        ARouter.init(this);
        modulesApplication_onCreate();
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // This runs before onCreate, so getInstance() still returns null inside module
        // attachBaseContext calls.
        modulesApplication_attachBaseContext(base);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        // Android does not call onTerminate on production devices.
        modulesApplication_onTerminate();
    }

    private static void registerRouteTables() {
        try {
            Method register = LogisticsCenter.class.getDeclaredMethod("register", String.class);
            register.setAccessible(true);
            for (String table : ROUTE_TABLES) {
                try {
                    // A table that is not in the build fails alone (ARouter's logger is not set yet).
                    register.invoke(null, "com.alibaba.android.arouter.routes." + table);
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                }
            }
        } catch (ReflectiveOperationException e) {
            e.printStackTrace();
        }
    }

    public boolean isDebug(Context context) {
        return context.getApplicationInfo() != null && (context.getApplicationInfo().flags & 2) != 0;
    }

    private void modulesApplication_attachBaseContext(Context base) {
        for (String model : MODULESLIST) {
            try {
                // A fresh instance is created for every callback, so module state is not carried
                // between lifecycle calls. A missing public no-argument constructor is logged and
                // skipped. Exceptions thrown by a module itself are not caught.
                Object delegate = Class.forName(model).newInstance();
                // Classes that do not implement IComponentApplication are silently ignored.
                if (delegate instanceof IComponentApplication) {
                    ((IComponentApplication) delegate).attachBaseContext(base);
                }
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e2) {
                e2.printStackTrace();
            } catch (InstantiationException e3) {
                e3.printStackTrace();
            }
        }
    }

    private void modulesApplication_onCreate() {
        for (String model : MODULESLIST) {
            try {
                Object delegate = Class.forName(model).newInstance();
                if (delegate instanceof IComponentApplication) {
                    ((IComponentApplication) delegate).onCreate(getInstance());
                }
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e2) {
                e2.printStackTrace();
            } catch (InstantiationException e3) {
                e3.printStackTrace();
            }
        }
    }

    private void modulesApplication_onTerminate() {
        for (String model : MODULESLIST) {
            try {
                Object delegate = Class.forName(model).newInstance();
                if (delegate instanceof IComponentApplication) {
                    ((IComponentApplication) delegate).onTerminate(getInstance());
                }
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e2) {
                e2.printStackTrace();
            } catch (InstantiationException e3) {
                e3.printStackTrace();
            }
        }
    }
}
