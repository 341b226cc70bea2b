package com.zaldetec.kaifaban.guagua;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;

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

    private static URL url(String path) throws Exception {
        String host = Ones.ftp_addr.contains(":") ? Ones.ftp_addr : Ones.ftp_addr + ":21";
        String user = Ones.ftp_name.isEmpty() ? "" : URLEncoder.encode(Ones.ftp_name, "UTF-8") + ":" + URLEncoder.encode(Ones.ftp_pass, "UTF-8") + "@";
        StringBuilder p = new StringBuilder();
        for (String part : path.split("/")) {
            if (!part.isEmpty()) p.append('/').append(URLEncoder.encode(part, "UTF-8").replace("+", "%20"));
        }
        return new URL("ftp://" + user + host + p + ";type=i");
    }

    private static void copy(InputStream in, OutputStream out) throws java.io.IOException {
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
    }
}
