// Stand-in for the unserved com.gf.p.Utils: the root folder on external storage and copying an asset into it.
package com.gf.p;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Utils {
    public static File getRootDir() {
        return Environment.getExternalStorageDirectory();
    }

    /** Copies the asset to a file of the same name in the root folder; an existing file is kept unless overwrite is set. */
    public static void copyFiles(Context context, String assetName, boolean overwrite) {
        File target = new File(getRootDir(), assetName);
        if (target.exists() && !overwrite) {
            return;
        }
        try (InputStream in = context.getAssets().open(assetName); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            Log.w("Utils", "copyFiles " + assetName + ": " + e);
        }
    }
}
