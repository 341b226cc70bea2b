package com.drasalia.basecommonlib.utils;

import android.app.Application;

import com.drasalia.basecommonlib.session.AppSessionHelper;

/** Writes uncaught exceptions and reported ones to the crash-log folder, then lets the previous handler run. */
public class CrashReporter implements Thread.UncaughtExceptionHandler {
    private static final CrashReporter INSTANCE = new CrashReporter();
    private Application app;
    private Thread.UncaughtExceptionHandler previous;

    public static CrashReporter getInstance() {
        return INSTANCE;
    }

    public void init(Application app) {
        this.app = app;
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            previous = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    public void report(Throwable throwable) {
        if (app != null) {
            AppSessionHelper.saveCrashLog(throwable, app);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        report(throwable);
        if (previous != null) {
            previous.uncaughtException(thread, throwable);
        }
    }
}
