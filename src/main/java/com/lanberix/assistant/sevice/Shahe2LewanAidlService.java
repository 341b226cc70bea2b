/*
 * Runs a bound service that hands other processes an AIDL binder, created once in onCreate and
 * returned by onBind for every bind. Each remote call runs on a binder thread. showFloatWindow
 * posts the window display to the main looper, while removeFloatWindow calls straight through on
 * the calling thread. getFenBianLvType2 reads its value from session storage, and sendConfig
 * accepts its arguments without using them.
 */
package com.lanberix.assistant.sevice;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.util.Log;

import com.example.arouter.ArouterApplcation;
import com.example.arouter.log.ALog;
import com.torvenix.shahe.ShaheAidlInterface;
import com.zaldetec.kaifaban.guagua.floating.FloatingShow;
import com.drasalia.basecommonlib.session.AppSessionHelper;

public class Shahe2LewanAidlService extends Service {
    /**
     * The single binder instance shared by all clients that bind while this service instance
     * lives.
     */
    private AidlBinder aidlBinder;

    private Context appContext;
    @Override
    public void onCreate() {
        super.onCreate();
        Log.i("ssssssssssssssssssss", "onCreate: Shahe2LewanAidlService");
        appContext = getApplicationContext();
        if (aidlBinder == null) {
            aidlBinder = new AidlBinder();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return aidlBinder;
    }

    public static class AidlBinder extends ShaheAidlInterface.Stub {
        @Override
        public void showFloatWindow(int theme) throws RemoteException {
            Log.i("aidlTag", "showScriptFloatWindow(): AIDL 服务端执行 ");
            // Binder calls arrive off the main thread, so the window work is posted to the main
            // looper. The call returns before the window is actually shown.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    FloatingShow.showSmallWindow();
                }
            });
        }
        @Override
        public void removeFloatWindow(int theme) throws RemoteException {
            // Unlike showFloatWindow, this is not posted and runs on the binder thread that
            // received the call, with the application instance from ArouterApplcation as context.
            FloatingShow.removeSmallWindow(ArouterApplcation.getInstance());
        }
        @Override
        public int getFenBianLvType2() throws RemoteException {
            int fenBianLvType = AppSessionHelper.getShaheFenbianLvType();
            ALog.i("tagLewan", "getFenBianLvType(): AIDL 服务端执行 getFenBianLvType = "+fenBianLvType);
            return fenBianLvType;
        }
        /**
         * Every configuration value passed here is discarded; the method body is empty.
         */
        @Override
        public void sendConfig(int rotateCfg, long rotateTime, boolean drag, float scrollInter, double scrollMax, String scrollData) throws RemoteException {
        }
    }
}
