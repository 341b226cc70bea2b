/*
 * Binds to the service whose action is "com.torvenix.shahe.Shahe2LewanAidlService" in package
 * com.torvenix.shahe, and keeps the resulting interface in the static field sService for the whole
 * process. bindAidl returns 0 once that interface is present. Otherwise it stores the caller's
 * callback, starts one bind with the application context, and returns -1 so the caller waits.
 * MySelection.onServiceConnected then fills sService and calls the stored callback with true. All
 * three fields are static, so every caller shares one connection, one interface and one pending
 * callback.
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

/**
 * Helper that binds to the service in package com.torvenix.shahe and keeps the binder in a static
 * field shared across the process.
 */
public class AidlHelperLewan2Shahe {
    public static ShaheAidlInterface sService;
    public static BooleanCallback mCallback;
    private static MySelection sConnection;

    public ShaheAidlInterface getService() {
        return sService;
    }

    /**
     * 绑定 Shahe2LewanAidlService 服务
     */
    public static int bindAidl(Context context, BooleanCallback initCallback) {
        // When already connected, the method returns 0 at once; the callback passed in is neither
        // stored nor called.
        if (sService != null) {
            ALog.i("tagLewan", "aidlService111 != null");
            return 0;
        }
        ALog.i("tagLewan", "aidlService111 ==null");
        // Only one callback is kept, and it is assigned before the pending-bind check. A second
        // call made before the connection arrives replaces the first callback, so the earlier
        // caller is never notified.
        mCallback = initCallback;
        // A non-null connection means a bind is already in flight, so no second bind is started;
        // the caller gets -1 and waits on the shared callback.
        if (sConnection != null) {
            return -1;
        }
        Intent intent = new Intent("com.torvenix.shahe.Shahe2LewanAidlService");
        intent.setPackage("com.torvenix.shahe");
        // A single connection object is bound once, with the application context, and reused
        // by later calls while sService is still null.
        sConnection = new MySelection();
        if (!context.getApplicationContext().bindService(intent, sConnection, Context.BIND_AUTO_CREATE)) {
            // Clearing the connection after a refused bind lets a later call try again; this call
            // still returns -1 and its callback is not invoked.
            sConnection = null;
        }
        ALog.i("tagLewan", "bindService");
        return -1;
    }


    /**
     * Connection object that is also Parcelable but carries no data: both constructors and
     * writeToParcel do nothing.
     */
    static class MySelection implements ServiceConnection, Parcelable {

        public static final Creator<AidlHelperShahe2Lewan.MySelection> CREATOR = new Creator<AidlHelperShahe2Lewan.MySelection>() {
            @Override
            public AidlHelperShahe2Lewan.MySelection createFromParcel(Parcel in) {
                return new AidlHelperShahe2Lewan.MySelection(in);
            }

            @Override
            public AidlHelperShahe2Lewan.MySelection[] newArray(int size) {
                return new AidlHelperShahe2Lewan.MySelection[size];
            }
        };

        protected MySelection(Parcel in) {
        }

        protected MySelection() {
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            ALog.i("tagLewan", "onServiceConnected ok");
            // asInterface hands back the local object when the binder lives in this process, and a
            // marshalling Proxy otherwise.
            sService = ShaheAidlInterface.Stub.asInterface(service);

            // Notifies whichever callback the most recent bindAidl call stored.
            mCallback.isOk(true);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Only logs here: sService keeps the old interface, so bindAidl keeps returning 0
            // after a disconnect.
            ALog.i("tagLewan", "onServiceDisconnected name = " + name);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {

        }
    }

    ;

}
