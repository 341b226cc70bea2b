package com.zaldetec.kaifaban.guagua.update;

import com.zaldetec.kaifaban.guagua.Ones;
import com.zaldetec.kaifaban.guagua.file.Log;
import com.zaldetec.kaifaban.guagua.ftp.ossUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/** Fetches a published script's files from the object store (its package "/admin/name.zip"). */
public class update {
    /**
     * Downloads the script's package and unpacks its interface files (界面/) into
     * 工程文件/name/; true when the main window file is there afterwards.
     */
    public static boolean getScriptUI(String admin, String name) {
        File dir = new File(Ones.scriptRootPath + "/工程文件/" + name);
        dir.mkdirs();
        File zip = new File(dir, name + ".zip.tmp");
        String err = ossUtil.ossDownFile("/" + admin + "/" + name + ".zip", zip.getPath(), null, -2);
        if (!err.isEmpty()) {
            Log.writeWarning("getScriptUI " + admin + "/" + name + ": " + err);
            zip.delete();
            return false;
        }
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(zip))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                if (e.isDirectory() || !e.getName().startsWith("界面/") || e.getName().contains("..")) continue;
                File out = new File(dir, e.getName());
                out.getParentFile().mkdirs();
                copy(in, out);
            }
        } catch (IOException e) {
            Log.writeWarning("getScriptUI unzip: " + e);
            return false;
        } finally {
            zip.delete();
        }
        return new File(dir, "界面/1.主窗口.pz").isFile();
    }

    private static void copy(InputStream in, File out) throws IOException {
        try (OutputStream os = new FileOutputStream(out)) {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) os.write(buf, 0, n);
        }
    }
}
