package com.zaldetec.kaifaban.guagua.activity.release;

import com.zaldetec.kaifaban.guagua.Ones;
import com.zaldetec.kaifaban.guagua.ftp.ossUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** Uploads a local project (工程文件/name/) as the package "/uid/name.zip" to the object store. */
public class release {
    /** Why the last upload failed. */
    public static String errWhy = "";

    public static boolean scriptRelease(String uid, String name, boolean hide) {
        errWhy = "";
        File dir = new File(Ones.sdFilePath + "/工程文件/" + name);
        if (!dir.isDirectory()) {
            errWhy = "错误:本地工程不存在!";
            return false;
        }
        File zip = new File(Ones.sdFilePath + "/工程文件/" + name + ".zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            add(out, dir, "");
        } catch (IOException e) {
            errWhy = "错误:工程打包失败!";
            return false;
        }
        errWhy = ossUtil.ossUploadFile("/" + uid + "/" + name + ".zip", zip.getPath(), null, -2);
        zip.delete();
        return errWhy.isEmpty();
    }

    private static void add(ZipOutputStream out, File dir, String prefix) throws IOException {
        File[] files = dir.listFiles();
        if (files == null) return;
        for (File f : files) {
            if (f.isDirectory()) {
                add(out, f, prefix + f.getName() + "/");
                continue;
            }
            out.putNextEntry(new ZipEntry(prefix + f.getName()));
            try (InputStream in = new FileInputStream(f)) {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            }
        }
    }
}
