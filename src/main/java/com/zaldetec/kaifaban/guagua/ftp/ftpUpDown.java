package com.zaldetec.kaifaban.guagua.ftp;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLEncoder;

/** FTP file download (binary); the address may carry its port ("host:port"), which then wins. */
public class ftpUpDown {
    public boolean downFile(String addr, int port, String name, String pass, String remoteDir, String remoteName,
                            String localDir, String localName) {
        try {
            String host = addr.contains(":") ? addr : addr + ":" + port;
            String user = name.isEmpty() ? "" : URLEncoder.encode(name, "UTF-8") + ":" + URLEncoder.encode(pass, "UTF-8") + "@";
            StringBuilder path = new StringBuilder();
            for (String part : (remoteDir + "/" + remoteName).split("/")) {
                if (!part.isEmpty()) path.append('/').append(URLEncoder.encode(part, "UTF-8").replace("+", "%20"));
            }
            URL url = new URL("ftp://" + user + host + path + ";type=i");
            File out = new File(localDir, localName);
            out.getParentFile().mkdirs();
            try (InputStream in = url.openStream(); OutputStream os = new FileOutputStream(out)) {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) os.write(buf, 0, n);
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
