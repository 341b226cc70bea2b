package backend;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Backend stand-in, public group: config values by key (sent Base64-encoded, the encoding the app's
 * CryptoUtils reads), the app's published package versions with their files for download, the help
 * centre's list, the game search (over ScriptApi's games) and the plain h5 pages the app opens (help,
 * agreements, customer service).
 */
public final class PublicApi {
    /** A published package version; its fields are the JSON keys of VersionInfoBean. */
    public static final class Version {
        public int versionNo;
        public String versionName;
        public String updateLog;
        public String size;
        public String downloadUrl;
        /** 1: the user must update. */
        public int forceUpdateState;
        /** 2: ask at most once a day per user. */
        public int dialogFrequency;
        public int compatibility;
        transient String packageName;
        transient byte[] file;
    }

    private static final Map<String, String> CONFIG = new HashMap<>();
    private static final List<Version> VERSIONS = new ArrayList<>();
    private static final Map<String, byte[]> FILES = new HashMap<>();
    private static final List<Map<String, Object>> HELP = new ArrayList<>();
    private static final Map<String, String> PAGES = new LinkedHashMap<>();

    private PublicApi() {
    }

    static void register() {
        String banners = "[{\"jump_url\":\"hw://promote.details\",\"jumpType\":\"0\",\"icon\":\"\",\"apkUrl\":\"\"},"
                + "{\"jump_url\":\"hw://mall.details\",\"jumpType\":\"0\",\"icon\":\"\",\"apkUrl\":\"\"}]";
        putConfig("home_banner_img", banners);
        putConfig("yun_home_banner_img", banners);
        help("新手入门", "如何运行脚本？", "在首页点选游戏，进入脚本列表后选择脚本运行。",
                "为什么没有匹配到游戏？", "首页只列出本机已安装且有脚本的游戏，下拉可重新匹配。");
        help("会员与积分", "会员有什么权益？", "会员可使用收费脚本，详见会员中心。");
        putConfig("promote", "{\"inviteCopy\":\"邀请你一起用脚本助手，注册就送积分：\",\"qrCodeCopy\":\"扫码注册，一起领积分\","
                + "\"inviteLink\":\"invite/\",\"buttonDisplay\":\"1\",\"promoteImg\":\"\"}");
        page("help", "帮助中心");
        page("user-agreement", "用户协议");
        page("privacy", "隐私政策");
        page("customer-service", "联系客服");
        page("vip-agreement", "会员服务协议");

        Backend.on("api/public/v1/config/key", r -> {
            String value = CONFIG.get(r.need("key"));
            if (value == null) {
                throw new Backend.Fail("配置不存在");
            }
            Map<String, String> content = new HashMap<>();
            content.put("value", value);
            return content;
        });
        Backend.on("api/platform/v1/package-version/get", r -> newest(r.need("packageName"), number(r.need("versionNo"))));
        Backend.on("api/public/v1/help/list-info", r -> HELP);
        Backend.on("api/script/v1/game/search", r -> ScriptApi.gamesNamed(r.need("name")));
        Backend.raw("/h5/", PublicApi::page);
        Backend.raw("/download/", PublicApi::download);
    }

    /** Sets a config value; it is kept and sent Base64-encoded. */
    public static void putConfig(String key, String value) {
        synchronized (Backend.class) {
            CONFIG.put(key, Base64.getEncoder().encodeToString(value.getBytes(StandardCharsets.UTF_8)));
        }
    }

    /** A config value as set (decoded); null if none. */
    static String config(String key) {
        String value = CONFIG.get(key);
        return value == null ? null : new String(Base64.getDecoder().decode(value), StandardCharsets.UTF_8);
    }

    /** Publishes a package version with its file (served under download/); returns its download URL. */
    public static String publish(String packageName, int versionNo, String versionName,
                                 int forceUpdateState, int dialogFrequency, byte[] file) throws IOException {
        String base = Backend.start();
        Version v = new Version();
        v.packageName = packageName;
        v.versionNo = versionNo;
        v.versionName = versionName;
        v.updateLog = "版本 " + versionName;
        v.size = file.length + "B";
        v.forceUpdateState = forceUpdateState;
        v.dialogFrequency = dialogFrequency;
        v.compatibility = versionNo;
        String name = packageName + "-" + versionNo + ".apk";
        v.downloadUrl = base + "download/" + name;
        synchronized (Backend.class) {
            FILES.put(name, file);
            VERSIONS.add(v);
        }
        return v.downloadUrl;
    }

    /** Takes a published version offline again. */
    public static void withdraw(String packageName, int versionNo) {
        synchronized (Backend.class) {
            VERSIONS.removeIf(v -> v.packageName.equals(packageName) && v.versionNo == versionNo);
        }
    }

    /** The newest version of the package above versionNo, or null when the app is up to date. */
    private static Version newest(String packageName, int versionNo) {
        Version best = null;
        for (Version v : VERSIONS) {
            if (v.packageName.equals(packageName) && v.versionNo > versionNo && (best == null || v.versionNo > best.versionNo)) {
                best = v;
            }
        }
        return best;
    }

    private static int number(String value) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            throw new Backend.Fail("versionNo格式错误");
        }
    }

    private static void help(String category, String... questionsAndAnswers) {
        List<Map<String, String>> entries = new ArrayList<>();
        for (int i = 0; i + 1 < questionsAndAnswers.length; i += 2) {
            Map<String, String> entry = new HashMap<>();
            entry.put("title", questionsAndAnswers[i]);
            entry.put("content", questionsAndAnswers[i + 1]);
            entries.add(entry);
        }
        Map<String, Object> row = new HashMap<>();
        row.put("name", category);
        row.put("helpCenterVos", entries);
        HELP.add(row);
    }

    private static void page(String name, String title) {
        PAGES.put(name + ".html", "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title
                + "</title></head><body><h1>" + title + "</h1><p>" + title + "的内容。</p></body></html>");
    }

    private static void page(HttpExchange exchange) throws IOException {
        String html = PAGES.get(exchange.getRequestURI().getPath().substring("/h5/".length()));
        Backend.send(exchange, html == null ? 404 : 200, "text/html;charset=utf-8",
                (html == null ? "not found" : html).getBytes(StandardCharsets.UTF_8));
    }

    private static void download(HttpExchange exchange) throws IOException {
        byte[] file;
        synchronized (Backend.class) {
            file = FILES.get(exchange.getRequestURI().getPath().substring("/download/".length()));
        }
        Backend.send(exchange, file == null ? 404 : 200, "application/vnd.android.package-archive",
                file == null ? "not found".getBytes(StandardCharsets.UTF_8) : file);
    }
}
