// Stand-in for the sandbox engine's ComponentDelegate: the hooks it calls around the lifecycle of the apps it runs.
package com.torvenix.shahe.client.hook.delegate;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

public interface ComponentDelegate {
    void beforeApplicationCreate(Application app);

    void afterApplicationCreate(Application app);

    void beforeActivityCreate(Activity activity);

    void afterActivityCreate(Activity activity);

    void beforeActivityResume(Activity activity);

    void afterActivityResume(Activity activity);

    void beforeActivityPause(Activity activity);

    void afterActivityPause(Activity activity);

    void beforeActivityDestroy(Activity activity);

    void afterActivityDestroy(Activity activity);

    void onSendBroadcast(Intent intent);
}
