/*
 * Bound service that hands out a binder implementing ILewan2ShaheAidlInterface. The binder is
 * created once in onCreate and returned for every bind. Its sendValues method has an empty body,
 * so incoming values are received over IPC and then dropped.
 */
package com.torvenix.shahe;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;

import com.lanberix.assistant.ILewan2ShaheAidlInterface;

public class Lewan2ShaheAidlService extends Service {
    private Context mAppContext;
    private ShaheAidlBinder mBinder;

    @Override
    public void onCreate() {
        super.onCreate();
        mAppContext = this.getApplicationContext();
        if (mBinder == null) {
            mBinder = new ShaheAidlBinder();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    public static class ShaheAidlBinder extends ILewan2ShaheAidlInterface.Stub {

        @Override
        public void sendValues(int windowWidth, long duration, boolean autoMove, float fontSize, double offSetX, String msg) throws RemoteException {


        }
    }
}
