package com.zaldetec.kaifaban.guagua;

import com.zaldetec.kaifaban.guagua.ftp.ftpUpDown;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * Stand-in for the native engine's file line (a JNI library that can't be had): file transfers
 * with the FTP server of the settings (Ones.ftp_addr, "host:port" or host on 21, Ones.ftp_name
 * and ftp_pass), through the JDK's FTP client. The server-side file operations (remove, rename,
 * new folder, listing) are not offered by this line and answer with an error.
 */
public class lewan {
    public String ftpFileDown(String ftpFile, String localPath, String line, Object fp, int loc) {
        try (InputStream in = url(ftpFile).openStream(); OutputStream out = new FileOutputStream(localPath)) {
            copy(in, out);
            return "";
        } catch (Exception e) {
            return "错误:ftp下载失败!" + e.getMessage();
        }
    }

    public String ftpFileUpload(String localFile, String ftpPath, String line, Object fp, int loc) {
        try {
            URLConnection c = url(ftpPath + "/" + new File(localFile).getName()).openConnection();
            c.setDoOutput(true);
            try (InputStream in = new FileInputStream(localFile); OutputStream out = c.getOutputStream()) {
                copy(in, out);
            }
            return "";
        } catch (Exception e) {
            return "错误:ftp上传失败!" + e.getMessage();
        }
    }

    public String ftpFileRemove(String ftpFile) {
        return "错误:该线路不支持删除!";
    }

    public String ftpFileRename(String oldFile, String newFile) {
        return "错误:该线路不支持重命名!";
    }

    public String ftpFolderCreate(String folderName) {
        return "错误:该线路不支持创建文件夹!";
    }

    public String ftpFolderFiles(String folderName) {
        return "错误:该线路不支持列出文件!";
    }

    private static URL url(String path) throws java.io.IOException {
        return ftpUpDown.url(Ones.ftp_addr, 21, Ones.ftp_name, Ones.ftp_pass, path);
    }

    private static void copy(InputStream in, OutputStream out) throws java.io.IOException {
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
    }
}
