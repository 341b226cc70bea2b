package backend;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Writer;
import java.io.OutputStreamWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the script tools' FTP server (which can't be had): a small FTP server on a free
 * loopback port with its files in memory (paths like "/10001/audit/x.txt"). It speaks what a plain
 * client needs: login (the name and password of the settings guagua.ftp.name/pass; anonymous when
 * none is set), binary type, CWD/PWD, passive mode (EPSV/PASV), RETR, STOR, SIZE, QUIT.
 * start() sets guagua.ftp.addr to its "127.0.0.1:port".
 */
public final class FtpServer {
    static final Map<String, byte[]> FILES = new ConcurrentHashMap<>();

    private FtpServer() {
    }

    static void start() throws IOException {
        ServerSocket server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        System.setProperty("guagua.ftp.addr", "127.0.0.1:" + server.getLocalPort());
        Thread accept = new Thread(() -> {
            while (true) {
                try {
                    Socket s = server.accept();
                    Thread t = new Thread(() -> session(s), "ftp");
                    t.setDaemon(true);
                    t.start();
                } catch (IOException e) {
                    return;
                }
            }
        }, "ftp-accept");
        accept.setDaemon(true);
        accept.start();
    }

    private static void session(Socket control) {
        try (Socket c = control;
             BufferedReader in = new BufferedReader(new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8));
             Writer out = new OutputStreamWriter(c.getOutputStream(), StandardCharsets.UTF_8)) {
            String cwd = "/";
            String user = null;
            boolean loggedIn = false;
            ServerSocket passive = null;
            reply(out, "220 ready");
            for (String line; (line = in.readLine()) != null; ) {
                int sp = line.indexOf(' ');
                String cmd = (sp < 0 ? line : line.substring(0, sp)).toUpperCase();
                String arg = sp < 0 ? "" : line.substring(sp + 1);
                if (cmd.equals("USER")) {
                    user = arg;
                    reply(out, "331 password");
                } else if (cmd.equals("PASS")) {
                    String name = System.getProperty("guagua.ftp.name", "");
                    loggedIn = name.isEmpty() || (name.equals(user) && System.getProperty("guagua.ftp.pass", "").equals(arg));
                    reply(out, loggedIn ? "230 logged in" : "530 login incorrect");
                } else if (cmd.equals("QUIT")) {
                    reply(out, "221 bye");
                    return;
                } else if (!loggedIn) {
                    reply(out, "530 not logged in");
                } else if (cmd.equals("TYPE") || cmd.equals("NOOP") || cmd.equals("MODE") || cmd.equals("STRU")) {
                    reply(out, "200 ok");
                } else if (cmd.equals("PWD")) {
                    reply(out, "257 \"" + cwd + "\"");
                } else if (cmd.equals("CWD")) {
                    cwd = resolve(cwd, arg) + "/";
                    reply(out, "250 ok");
                } else if (cmd.equals("EPSV") || cmd.equals("PASV")) {
                    if (passive != null) passive.close();
                    passive = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
                    int port = passive.getLocalPort();
                    reply(out, cmd.equals("EPSV") ? "229 passive (|||" + port + "|)"
                            : "227 passive (127,0,0,1," + (port >> 8) + "," + (port & 255) + ")");
                } else if (cmd.equals("SIZE")) {
                    byte[] f = FILES.get(resolve(cwd, arg));
                    reply(out, f == null ? "550 no such file" : "213 " + f.length);
                } else if ((cmd.equals("RETR") || cmd.equals("STOR")) && passive != null) {
                    String path = resolve(cwd, arg);
                    if (cmd.equals("RETR") && !FILES.containsKey(path)) {
                        reply(out, "550 no such file");
                        continue;
                    }
                    reply(out, "150 data");
                    try (Socket data = passive.accept()) {
                        if (cmd.equals("RETR")) {
                            OutputStream os = data.getOutputStream();
                            os.write(FILES.get(path));
                            os.flush();
                        } else {
                            FILES.put(path, readAll(data.getInputStream()));
                        }
                    }
                    passive.close();
                    passive = null;
                    reply(out, "226 done");
                } else {
                    reply(out, "502 not implemented");
                }
            }
        } catch (IOException e) {
            // the client went away
        }
    }

    private static String resolve(String cwd, String arg) {
        String p = arg.startsWith("/") ? arg : cwd + arg;
        return p.replaceAll("/+", "/").replaceAll("/$", "");
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void reply(Writer out, String line) throws IOException {
        out.write(line + "\r\n");
        out.flush();
    }
}
