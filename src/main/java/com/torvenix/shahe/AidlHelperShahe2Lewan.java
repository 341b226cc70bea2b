/*
 * Binds to a service in a package chosen by the caller and shares the resulting interface through
 * static fields. Callers who arrive while a bind is pending have their callbacks queued.
 * bindAidlOnly runs under a class-wide lock: it returns 1 when sService is set, queues the
 * callback and returns -1 when a bind is pending, and otherwise starts a bind. onServiceConnected
 * sets sService, drains the queue under the same lock and then calls each callback with true. The
 * query and window methods forward one call each to sService and report any exception as 0.
 */
package com.torvenix.shahe;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.example.arouter.log.ALog;
import com.drasalia.basecommonlib.callback.BooleanCallback;

import java.util.Vector;

public class AidlHelperShahe2Lewan {
    public static ShaheAidlInterface sService;
    /**
     * A non-empty queue while sService is null is the only marker that a bind is in flight.
     */
    public static Vector<BooleanCallback> sPendingCallbacks = new Vector<BooleanCallback>();

    public ShaheAidlInterface getService() {
        return sService;
    }

    /**
     * One connection instance for the class; bindService and unbindService must receive this same
     * object.
     */
    private static ServiceConnection sConnection = new MySelection();

    /**
     * Holds bindService's result, and unbind checks it before unbinding.
     */
    private static boolean sBound;

    public static int bindAidlOnly(Context context, BooleanCallback initCallback, String packageName) {
        synchronized (AidlHelperShahe2Lewan.class) {

            // A bind is already pending, so the callback joins the queue and waits for
            // onServiceConnected instead of triggering a second bind.
            if (!sPendingCallbacks.isEmpty() && (sService == null)) {
                sPendingCallbacks.add(initCallback);
                return -1;
            }

            // Here the callback is not called; the return value 1 alone tells the caller the
            // interface is ready.
            if (sService != null) {
                return 1;
            }
            ALog.i("哈啊哈haha bindAidlOnly");
            // Runs while the lock is held, so the enqueue and the bind request cannot interleave
            // with another bindAidlOnly call.
            bindAidlService(context, initCallback, packageName);
        }
        return -1;

    }

    /**
     * Called directly, this bypasses the lock and the pending checks and always issues a new bind
     * request.
     */
    public static void bindAidlService(Context context, BooleanCallback initCallback, String packageName) {
        ALog.i("沙盒AAAAA", "bindAidlOnly = initCallback = " + sPendingCallbacks);
        sPendingCallbacks.add(initCallback);
        // The action is the package plus a fixed suffix; for example, "com.example.app" gives
        // "com.example.app.sevice.Shahe2LewanAidlService".
        Intent intent = new Intent(packageName + ".sevice.Shahe2LewanAidlService");
        intent.setPackage(packageName);
        sBound = context.bindService(intent, sConnection, Context.BIND_AUTO_CREATE);
        if (!sBound) {
            // Removing the callback keeps a refused bind from leaving the queue non-empty;
            // otherwise later bindAidlOnly calls would only queue and wait forever.
            sPendingCallbacks.remove(initCallback);
        }
    }

    public static void unbind(Context context) {
        if (sConnection != null && sBound) {
            context.unbindService(sConnection);
            sBound = false;
            // Clearing sService here lets the next bindAidlOnly start a fresh bind instead of
            // returning 1.
            sService = null;
        }
    }

    /**
     * 查询协议
     */
    public static int queryFenBianLvType(Context context) {
        try {
            ALog.i("tagLewan", "getFenBianLvType(): AIDL ");
            // A null sService throws NullPointerException, which is caught, so 0 is returned both
            // on failure and for a genuine type 0.
            int fenBianLvXie = sService.getFenBianLvType2();
            return fenBianLvXie;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 显示脚本悬浮窗
     */
    public static int showScriptFloatWindow2(Context context) {
        try {
            ALog.i("aidlTag", "showScriptFloatWindow()=================================");
            // Returns 1 only if the remote call completes; a null sService or a RemoteException
            // yields 0.
            sService.showFloatWindow(0);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
        return 1;
    }

    public static int removeFloatWindow2(Context context) {
        try {
            ALog.i("aidlTag", "removeFloatWindow()最zhong: AIDL ");
            // Same contract as showScriptFloatWindow2: 1 on a completed call, 0 on any exception.
            sService.removeFloatWindow(0);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
        return 1;
    }

    static class MySelection implements ServiceConnection, Parcelable {

        public static final Creator<MySelection> CREATOR = new Creator<MySelection>() {
            @Override
            public MySelection createFromParcel(Parcel in) {
                return new MySelection(in);
            }

            @Override
            public MySelection[] newArray(int size) {
                return new MySelection[size];
            }
        };

        protected MySelection(Parcel in) {
        }

        protected MySelection() {
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            BooleanCallback[] callbacks;
            synchronized (AidlHelperShahe2Lewan.class) {
                sService = ShaheAidlInterface.Stub.asInterface(service);
                // Copying and clearing inside the lock means callbacks run outside it, so a
                // callback that calls bindAidlOnly again does not hold the lock while doing so.
                callbacks = sPendingCallbacks.toArray(new BooleanCallback[0]);
                sPendingCallbacks.clear();
            }
            ALog.i("沙盒A", "bindAidlOnly = aidlService = " + sService);
            // Callbacks run in the order they were queued, from a snapshot taken when the queue
            // was cleared.
            for (BooleanCallback callback : callbacks) {
                callback.isOk(true);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // With sService cleared, the next bindAidlOnly call sees no interface and an empty
            // queue, so it starts a new bind.
            sService = null;
            ALog.i("aidlService", "onServiceDisconnected name = " + name);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {

        }
    }
}
