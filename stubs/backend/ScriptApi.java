package backend;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Backend stand-in, script group: games (with their alias names) and published scripts, the market
 * (games with scripts on sale), the scripts of a game by id or by name, matching local app names,
 * search records, recently used scripts, release records, the trial check, the object store of the
 * script packages (with its short-lived upload/download keys), and the release server that the
 * app's socketServer talks to (plain-text answers under /release/: game list, release state and
 * info, name check, publish/edit with the signed request, the 7-day edit limit and the audit).
 * A script is on sale once it is audited (state 1) and not hidden.
 */
public final class ScriptApi {
    private static final long WEEK = 7L * 24 * 3600 * 1000;

    public static final class Game {
        public long id;
        public String name;
        public String icon = "";
        public List<String> aliases = new ArrayList<>();
    }

    public static final class Script {
        public long id;
        public int userId;
        public long gameId;
        public String scriptName;
        public String scriptUrl;
        public int feeState;
        /** Trial length in seconds (0: none). */
        public long trialTime;
        public String introduce = "";
        public String createTime;
        public String lastModifiedTime;
        /** 0 not published, 1 on sale, 2 in audit, 3 waiting for audit, 4 refused, 5 taken down, 6 hidden. */
        public int state = 3;
        public transient boolean hidden;
        public transient String auditNote = "";
        public transient String tuiGuang = "";
        public transient long editedAt;
    }

    private static final Map<Long, Game> GAMES = new LinkedHashMap<>();
    private static final Map<Long, Script> SCRIPTS = new LinkedHashMap<>();
    private static final Map<Integer, List<Long>> USED = new HashMap<>();
    /** The searches by user id, newest first (user 0: without an account). */
    private static final Map<Integer, List<String>> SEARCHES = new HashMap<>();
    /** userId/scriptId: the time the user's trial of the script started. */
    private static final Map<String, Long> TRIALS = new HashMap<>();
    private static final Map<String, Long> KEYS = new ConcurrentHashMap<>();
    private static final Map<String, byte[]> OBJECTS = new ConcurrentHashMap<>();

    private ScriptApi() {
    }

    static void register() {
        game(1, "王者荣耀", "王者");
        game(2, "和平精英", "吃鸡");
        game(3, "阴阳师");
        Backend.on("api/script/v1/game/list-all", r -> market());
        Backend.on("api/script/v1/script/list-by-game", r -> {
            Game g = GAMES.get(Long.parseLong(r.need("gameId")));
            if (g == null) throw new Backend.Fail("游戏不存在");
            Map<String, Object> page = new LinkedHashMap<>();
            page.put("gameName", g.name);
            page.put("gameIcon", g.icon);
            page.put("list", page(onSale(g), r));
            return page;
        });
        Backend.on("api/script/v1/script/list-by-alias", r -> {
            Game g = byName(r.need("name"));
            return g == null ? new ArrayList<>() : page(onSale(g), r);
        });
        Backend.on("api/script/v1/script/matching-by-alias", r -> {
            Map<String, Object> matched = new LinkedHashMap<>();
            for (String name : r.need("names").split(",")) {
                Game g = byName(name.trim());
                if (g != null && !onSale(g).isEmpty()) {
                    Map<String, Object> item = item(g);
                    item.put("localName", name.trim());
                    matched.put(name.trim(), item);
                }
            }
            return matched;
        });
        Backend.on("api/script/v1/script/add-user-search", r -> {
            // a search of a signed-in user is kept as their record; others are only counted
            int uid = 0;
            try {
                uid = AccountApi.current(r).userId;
            } catch (Backend.Fail notSignedIn) {
                // uid 0: the searches without an account
            }
            List<String> list = SEARCHES.computeIfAbsent(uid, k -> new ArrayList<>());
            list.remove(r.need("content"));
            list.add(0, r.need("content"));
            return null;
        });
        Backend.on("api/script/v1/script/list-by-use", r -> {
            List<Script> used = new ArrayList<>();
            for (long id : USED.getOrDefault(AccountApi.current(r).userId, new ArrayList<>())) {
                Script s = SCRIPTS.get(id);
                if (s != null && s.state == 1 && !s.hidden) used.add(s);
            }
            return page(used, r);
        });
        Backend.on("api/script/v1/script/release-record", r -> {
            int uid = AccountApi.current(r).userId;
            List<Script> mine = new ArrayList<>();
            for (Script s : SCRIPTS.values()) if (s.userId == uid) mine.add(s);
            Collections.reverse(mine);
            return page(mine, r);
        });
        Backend.on("api/script/v1/script/check-trial", ScriptApi::checkTrial);
        Backend.on("api/script/v1/oss/sts", ScriptApi::sts);
        Backend.raw("/script/", ScriptApi::objectStore);
        Backend.raw("/release/", ScriptApi::release);
        try {
            FtpServer.start();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Game game(long id, String name, String... aliases) {
        Game g = new Game();
        g.id = id;
        g.name = name;
        g.aliases.addAll(Arrays.asList(aliases));
        GAMES.put(id, g);
        return g;
    }

    /** Games with scripts on sale, as the market's grid items. */
    private static List<Map<String, Object>> market() {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Game g : GAMES.values()) {
            if (!onSale(g).isEmpty()) list.add(item(g));
        }
        return list;
    }

    private static Map<String, Object> item(Game g) {
        List<Script> scripts = onSale(g);
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("id", g.id);
        item.put("name", g.name);
        item.put("icon", g.icon);
        item.put("scriptNum", scripts.size());
        int fee = 0;
        for (Script s : scripts) fee = Math.max(fee, s.feeState);
        item.put("feeState", fee);
        List<Map<String, Object>> aliases = new ArrayList<>();
        for (String alias : g.aliases) aliases.add(Collections.singletonMap("name", alias));
        item.put("gameAliasList", aliases);
        return item;
    }

    private static List<Script> onSale(Game g) {
        List<Script> list = new ArrayList<>();
        for (Script s : SCRIPTS.values()) {
            if (s.gameId == g.id && s.state == 1 && !s.hidden) list.add(s);
        }
        return list;
    }

    /** The games whose name or an alias holds the term, as the market's grid items (the game search in PublicApi). */
    static List<Map<String, Object>> gamesNamed(String term) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Game g : GAMES.values()) {
            boolean hit = g.name.contains(term);
            for (String alias : g.aliases) hit |= alias.contains(term);
            if (hit) list.add(item(g));
        }
        return list;
    }

    /** The game with this name or alias, or null. */
    private static Game byName(String name) {
        for (Game g : GAMES.values()) {
            if (g.name.equals(name) || g.aliases.contains(name)) return g;
        }
        return null;
    }

    /** One page (pageNum from 1, pageSize) of the scripts, as ScriptBeans with their game and author. */
    private static List<Map<String, Object>> page(List<Script> scripts, Backend.Request r) {
        int num = r.get("pageNum") == null ? 1 : Integer.parseInt(r.get("pageNum"));
        int size = r.get("pageSize") == null ? 10 : Integer.parseInt(r.get("pageSize"));
        List<Map<String, Object>> page = new ArrayList<>();
        for (int i = (num - 1) * size; i >= 0 && i < scripts.size() && i < num * size; i++) {
            page.add(bean(scripts.get(i)));
        }
        return page;
    }

    private static Map<String, Object> bean(Script s) {
        Map<String, Object> b = new LinkedHashMap<>();
        b.put("id", s.id);
        b.put("gameId", s.gameId);
        b.put("userId", s.userId);
        b.put("scriptName", s.scriptName);
        b.put("scriptUrl", s.scriptUrl);
        b.put("feeState", s.feeState);
        b.put("trialTime", s.trialTime);
        b.put("introduce", s.introduce);
        b.put("createTime", s.createTime);
        b.put("lastModifiedTime", s.lastModifiedTime);
        b.put("state", new int[]{0, 2, 0, 0, 1, 3}[s.state]); // the app's numbering: 0 waiting, 1 refused, 2 on sale, 3 taken down
        Game g = GAMES.get(s.gameId);
        b.put("gameName", g == null ? "" : g.name);
        b.put("gameIcon", g == null ? "" : g.icon);
        List<Map<String, Object>> aliases = new ArrayList<>();
        if (g != null) {
            aliases.add(Collections.singletonMap("name", g.name));
            for (String alias : g.aliases) aliases.add(Collections.singletonMap("name", alias));
        }
        b.put("gameAliasList", aliases);
        AccountApi.Account author = AccountApi.byId(s.userId);
        b.put("username", author == null ? "" : author.username);
        b.put("nickname", author == null ? "" : author.nickname);
        b.put("avatar", author == null ? "" : author.avatar);
        return b;
    }

    /**
     * 1 while the caller may try the script: it has a trial time, and the caller's trial of it has
     * not run out (the trial starts at the first check). 0 otherwise.
     */
    private static Object checkTrial(Backend.Request r) {
        AccountApi.Account a = AccountApi.current(r);
        Script s = SCRIPTS.get(Long.parseLong(r.need("id")));
        if (s == null || s.state != 1) throw new Backend.Fail("脚本不存在");
        if (s.trialTime <= 0) return 0;
        long now = System.currentTimeMillis();
        Long start = TRIALS.putIfAbsent(a.userId + "/" + s.id, now);
        return start == null || now - start < s.trialTime * 1000 ? 1 : 0;
    }

    /**
     * Keys for one transfer of the object store: uploads only into the caller's own folder
     * ("/<userId>/..."), downloads of any script package (recorded as a use of that script).
     */
    private static Object sts(Backend.Request r) {
        AccountApi.Account a = AccountApi.current(r);
        String path = r.need("path");
        boolean up = "up".equals(r.need("op"));
        if (up && !path.startsWith("/" + a.userId + "/")) throw new Backend.Fail("无权上传到该目录");
        if (!up) {
            for (Script s : SCRIPTS.values()) {
                if (s.scriptUrl.equals(path)) {
                    List<Long> used = USED.computeIfAbsent(a.userId, k -> new ArrayList<>());
                    used.remove(s.id);
                    used.add(0, s.id);
                }
            }
        }
        String token = AccountApi.random();
        KEYS.put(token, System.currentTimeMillis() + 15 * 60 * 1000);
        Map<String, Object> keys = new LinkedHashMap<>();
        keys.put("Access_key_id", "STS." + AccountApi.random().substring(0, 16));
        keys.put("Access_key_secret", AccountApi.random());
        keys.put("Access_key_token", token);
        return keys;
    }

    private static void objectStore(HttpExchange exchange) throws IOException {
        String key = URLDecoder.decode(Backend.path(exchange).replace("+", "%2B"), "UTF-8");
        Long expires = KEYS.get(String.valueOf(exchange.getRequestHeaders().getFirst("x-oss-security-token")));
        if (expires == null || expires < System.currentTimeMillis()) {
            Backend.send(exchange, 403, "text/plain", "InvalidSecurityToken".getBytes(StandardCharsets.UTF_8));
            return;
        }
        if ("PUT".equals(exchange.getRequestMethod())) {
            OBJECTS.put(key, Backend.body(exchange));
            exchange.getResponseHeaders().set("ETag", "\"" + AccountApi.random() + "\"");
            Backend.send(exchange, 200, "text/plain", new byte[0]);
        } else {
            byte[] object = OBJECTS.get(key);
            Backend.send(exchange, object == null ? 404 : 200, "application/octet-stream", object == null ? new byte[0] : object);
        }
    }

    // ------------------------------------------------------------ the release server

    /** /release/<command>?<fields>, plain text out. */
    private static void release(HttpExchange exchange) throws IOException {
        Map<String, String> f = new HashMap<>();
        String query = exchange.getRequestURI().getRawQuery();
        for (String pair : (query == null ? "" : query).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) f.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        String command = exchange.getRequestURI().getPath().substring("/release/".length());
        String answer;
        synchronized (Backend.class) {
            answer = releaseCommand(command, f);
        }
        Backend.send(exchange, 200, "text/plain;charset=utf-8", answer.getBytes(StandardCharsets.UTF_8));
    }

    private static String releaseCommand(String command, Map<String, String> f) {
        switch (command) {
            case "checkRelease": {
                AccountApi.Account a = AccountApi.byId(Integer.parseInt(f.get("uid")));
                return a != null && !a.phone.isEmpty() ? "1" : "0";
            }
            case "getGameList": {
                StringBuilder sb = new StringBuilder();
                for (Game g : GAMES.values()) sb.append(sb.length() == 0 ? "" : "┊").append(g.id).append('|').append(g.name);
                return sb.toString();
            }
            case "getScriptReleaseState": {
                Script s = byUrl(f.get("url"));
                if (s == null) return "0";
                int state = s.hidden && s.state == 1 ? 6 : s.state;
                return state + (state == 4 || state == 5 ? s.auditNote : "") + "\r\n" + (s.hidden ? 1 : 0);
            }
            case "getReleaseMsg": {
                Script s = byUrl(f.get("url"));
                if (s == null) return "";
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("id", s.id);
                m.put("name", s.scriptName);
                m.put("gameid", s.gameId);
                m.put("stage", GAMES.containsKey(s.gameId) ? GAMES.get(s.gameId).name : "");
                m.put("fee_type", s.feeState);
                m.put("fee_price", 0);
                m.put("introduce", s.introduce);
                m.put("uid", s.userId);
                m.put("testTime", s.trialTime / 60);
                m.put("tui_guang", s.tuiGuang);
                return Backend.GSON.toJson(m);
            }
            case "checkScriptName": {
                for (Script s : SCRIPTS.values()) {
                    if (String.valueOf(s.userId).equals(f.get("uid")) && s.scriptName.equals(f.get("name"))) return "-3";
                }
                return "1";
            }
            case "updateScriptTime": {
                Script s = byUrl(f.get("url"));
                if (s == null || !String.valueOf(s.userId).equals(f.get("uid"))) return "-1";
                s.lastModifiedTime = now();
                return "1";
            }
            case "readGameScriptList": {
                Game g = GAMES.get(Long.parseLong(f.get("gameid")));
                return g == null ? "[]" : Backend.GSON.toJson(onSale(g));
            }
            case "scriptRelease":
                return publish(f);
            default:
                return "ERR";
        }
    }

    /**
     * Publishes (flag 1) or edits (flag 0) a script: the fields must be whole, the signature must
     * match (md5 of the fields and the shared key), the package must be in the store for a new
     * script, and an edit is refused within 7 days of the last one. The script waits for the audit.
     */
    private static String publish(Map<String, String> f) {
        String[] names = {"name", "gameid", "fee_type", "stage", "uid", "introduce", "time", "sign", "url", "flag", "testTime", "tuiguang", "huodong"};
        for (String n : names) if (f.get(n) == null) return "ERR";
        String sign = md5(f.get("name") + f.get("gameid") + f.get("fee_type") + f.get("stage") + f.get("uid") + f.get("introduce")
                + f.get("time") + f.get("url") + f.get("flag") + f.get("testTime") + f.get("tuiguang") + System.getProperty("guagua.md5.key", ""));
        if (!sign.equals(f.get("sign"))) return "ERR-4";
        int uid;
        long gameId;
        int fee;
        long trialMinutes;
        try {
            uid = Integer.parseInt(f.get("uid"));
            gameId = Long.parseLong(f.get("gameid"));
            fee = Integer.parseInt(f.get("fee_type"));
            trialMinutes = Long.parseLong(f.get("testTime"));
        } catch (NumberFormatException e) {
            return "ERR-3";
        }
        String introduce = URLDecoder.decode(f.get("introduce"));
        if (AccountApi.byId(uid) == null || !GAMES.containsKey(gameId) || fee < 0 || fee > 2 || f.get("name").isEmpty()
                || introduce.length() < 10 || introduce.length() > 512 || !f.get("url").startsWith("/" + uid + "/")) {
            return "ERR-3";
        }
        if (fee > 0 && (trialMinutes < 3 || trialMinutes > 3000)) return "ERR-3";
        Script s = byUrl(f.get("url"));
        if ("1".equals(f.get("flag"))) {
            if (s != null) return "ERR-2";
            if (!OBJECTS.containsKey("/script" + f.get("url"))) return "ERR-6";
            s = new Script();
            s.id = 1000 + SCRIPTS.size();
            s.userId = uid;
            s.scriptUrl = f.get("url");
            s.createTime = now();
            SCRIPTS.put(s.id, s);
        } else {
            if (s == null || s.userId != uid) return "ERR-2";
            if (System.currentTimeMillis() - s.editedAt < WEEK) return "ERR-5";
        }
        s.scriptName = f.get("name");
        s.gameId = gameId;
        s.feeState = fee;
        s.trialTime = fee > 0 ? trialMinutes * 60 : 0;
        s.introduce = introduce;
        s.tuiGuang = f.get("tuiguang");
        s.hidden = "true".equals(f.get("huodong"));
        s.state = 3;
        s.editedAt = System.currentTimeMillis();
        s.lastModifiedTime = now();
        Backend.log("script " + s.id + " submitted for audit by user " + uid + ": " + s.scriptUrl);
        return "OK";
    }

    private static Script byUrl(String url) {
        for (Script s : SCRIPTS.values()) if (s.scriptUrl.equals(url)) return s;
        return null;
    }

    // ------------------------------------------------------------ test hooks

    /** The searches recorded for a user (0: without an account), newest first. */
    public static List<String> searches(int userId) {
        synchronized (Backend.class) {
            return new ArrayList<>(SEARCHES.getOrDefault(userId, new ArrayList<>()));
        }
    }

    /**
     * The audit's step on a script: 2 (in audit; note: the reviewer's QQ, left on the FTP server as
     * "/<uid>/audit/<name>-审核人员.txt"), 1 (on sale), 4 (refused, with note) or 5 (taken down).
     */
    public static void audit(long scriptId, int state, String note) {
        synchronized (Backend.class) {
            Script s = SCRIPTS.get(scriptId);
            s.state = state;
            s.auditNote = note;
            if (state == 2) {
                String name = s.scriptUrl.substring(s.scriptUrl.lastIndexOf('/') + 1).replace(".zip", "");
                FtpServer.FILES.put("/" + s.userId + "/audit/" + name + "-审核人员.txt", note.getBytes(StandardCharsets.UTF_8));
            }
        }
    }

    /** The id of the script at this package URL, or -1. */
    public static long scriptId(String url) {
        synchronized (Backend.class) {
            Script s = byUrl(url);
            return s == null ? -1 : s.id;
        }
    }

    /**
     * A script on sale from an existing user, with a package holding the main window file
     * (界面/1.主窗口.pz, the given records); returns its id.
     */
    public static long addScript(int userId, long gameId, String name, int fee, long trialSeconds, String window) throws IOException {
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            out.putNextEntry(new ZipEntry("界面/1.主窗口.pz"));
            out.write(window.getBytes(StandardCharsets.UTF_8));
        }
        synchronized (Backend.class) {
            Script s = new Script();
            s.id = 1000 + SCRIPTS.size();
            s.userId = userId;
            s.gameId = gameId;
            s.scriptName = name;
            s.scriptUrl = "/" + userId + "/" + name + ".zip";
            s.feeState = fee;
            s.trialTime = trialSeconds;
            s.introduce = name + "：自动完成日常任务";
            s.createTime = s.lastModifiedTime = now();
            s.editedAt = System.currentTimeMillis();
            s.state = 1;
            SCRIPTS.put(s.id, s);
            OBJECTS.put("/script" + s.scriptUrl, zip.toByteArray());
            return s.id;
        }
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static String md5(String text) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, d));
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
