package com.zaldetec.kaifaban.guagua.ftp;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLEncoder;

/** FTP file download (binary); the address may carry its port ("host:port"), which then wins. */
public class ftpUpDown {
    public boolean downFile(String addr, int port, String name, String pass, String remoteDir, String remoteName,
                            String localDir, String localName) {
        try {
            File out = new File(localDir, localName);
            out.getParentFile().mkdirs();
            try (InputStream in = url(addr, port, name, pass, remoteDir + "/" + remoteName).openStream();
                 OutputStream os = new FileOutputStream(out)) {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) os.write(buf, 0, n);
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** The binary-mode URL of path on the server (name empty: anonymous). */
    public static URL url(String addr, int port, String name, String pass, String path) throws IOException {
        String host = addr.contains(":") ? addr : addr + ":" + port;
        String user = name.isEmpty() ? "" : URLEncoder.encode(name, "UTF-8") + ":" + URLEncoder.encode(pass, "UTF-8") + "@";
        StringBuilder p = new StringBuilder();
        for (String part : path.split("/")) {
            if (!part.isEmpty()) p.append('/').append(URLEncoder.encode(part, "UTF-8").replace("+", "%20"));
        }
        return new URL("ftp://" + user + host + p + ";type=i");
    }
}
