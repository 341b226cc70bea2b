package com.drasalia.usercenter;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.drasalia.basecommonlib.service.LoginService;
import com.example.arouter.ArouterApplcation;

/**
 * The user centre's module hook, created by name by the Application: it starts the background
 * auto-login and token refresh (LoginService), which acts only when a user was saved.
 */
public class ApplicationUserCenter implements ArouterApplcation.IComponentApplication {
    @Override
    public void attachBaseContext(Context context) {
    }

    @Override
    public void onCreate(Application application) {
        application.startService(new Intent(application, LoginService.class));
    }

    @Override
    public void onTerminate(Application application) {
    }
}
