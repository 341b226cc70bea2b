package com.lanberix.assistant.sandbox;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;

import com.lanberix.assistant.sevice.IPCService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AidlServicesTest {

    @Test
    public void ipcServiceAnswersTheCountPlusTwo() throws Exception {
        Messenger service = new Messenger(Robolectric.buildService(IPCService.class).create().get().onBind(new Intent()));
        int[] reply = {-1};
        Message message = Message.obtain(null, 1);
        Bundle data = new Bundle();
        data.putInt("message", 5);
        message.setData(data);
        message.replyTo = new Messenger(new Handler(Looper.getMainLooper(), m -> {
            reply[0] = m.getData().getInt("message");
            return true;
        }));
        service.send(message);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(7, reply[0]);
    }
}
