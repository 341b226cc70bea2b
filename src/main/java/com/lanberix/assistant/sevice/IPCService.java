/*
 * Bound service that answers Messenger requests carrying an int under the key "message". For what
 * 1 it increments the count and logs it, and if the sender gave a replyTo Messenger it sends back
 * the count incremented again, so an incoming 5 logs 6 and replies with 7. For what 2 it only
 * increments and logs, and any other what is ignored.
 */
package com.lanberix.assistant.sevice;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.support.annotation.Nullable;
import android.util.Log;

public class IPCService extends Service {

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return messenger.getBinder();
    }

    @SuppressLint("HandlerLeak")
    private Messenger messenger = new Messenger(new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Message replyMsg;
            Bundle bundle = msg.getData();
            // A bundle without the key yields 0.
            int count = bundle.getInt("message");
            switch (msg.what) {
                case 1:
                    count++;
                    Log.i("info", "服务器接收消息" + count);

                    Messenger replyMessager = msg.replyTo;
                    if (replyMessager != null) {
                        replyMsg = Message.obtain();
                        Bundle replyBundle = new Bundle();
                        count++;
                        replyBundle.putInt("message", count);
                        Log.i("info", "服务器发送消息" + count);
                        replyMsg.setData(replyBundle);
                        try {
                            replyMessager.send(replyMsg);
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case 2:
                    count++;
                    Log.i("info", "服务器接收消息" + count);
                    break;
            }
        }
    });
}
