// Stand-in for the sandbox engine's GmsSupport.
package com.torvenix.shahe;

import android.content.pm.PackageManager;

import com.torvenix.shahe.client.core.VirtualCore;

public class GmsSupport {
    /** Whether Google Play services are installed on the device, outside the sandbox. */
    public static boolean isOutsideGoogleFrameworkExist() {
        try {
            VirtualCore.get().getContext().getPackageManager().getApplicationInfo("com.google.android.gms", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
