package com.lanberix.assistant;

import android.app.Application;
import android.content.Context;

import com.example.arouter.ArouterApplcation;
import com.fennonor.delegate.ActivityLifecycleHook;
import com.fennonor.delegate.IdentityStringHook;
import com.fennonor.delegate.InstallCallback;
import com.fennonor.delegate.TaskDescriptionHook;
import com.torvenix.shahe.client.core.VirtualCore;

import jonathanfinerty.once.Once;

/**
 * The sandbox host's part of the app start (loaded by name by ArouterApplcation): starts the
 * sandbox engine, registers the app's delegates with it, and sets up Once.
 */
public class SyvimexApplication1 implements ArouterApplcation.IComponentApplication {

    @Override
    public void attachBaseContext(Context context) {
        VirtualCore.get().startup(context);
    }

    @Override
    public void onCreate(Application application) {
        VirtualCore core = VirtualCore.get();
        core.setComponentDelegate(new ActivityLifecycleHook());
        core.setTaskDescriptionDelegate(new TaskDescriptionHook());
        core.setIdentityDelegate(new IdentityStringHook());
        core.setAppRequestListener(new InstallCallback(application));
        Once.initialise(application);
    }

    @Override
    public void onTerminate(Application application) {
    }
}
