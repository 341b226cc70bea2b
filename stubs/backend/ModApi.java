package backend;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Backend stand-in, MOD group: the MOD service that PluginModifierService calls (its address is the
 * Provider's API_DOMAIN setting, this server by default): the plugin catalogue and the plugins'
 * files, the packages the plugin must leave alone, and the speed float ball's apps with their usage
 * time. Also the one-key start's columns (type 1 "wool" tasks, type 2 scripts), each with the game's
 * app and aliases, fee and time window; their strategy links, given only to members of the level
 * the column asks; and the strategy clicks.
 */
public final class ModApi {
    /** Files served under mod/files/: the plugins and the columns' apps. */
    private static final Map<String, byte[]> FILES = new LinkedHashMap<>();
    private static final List<String> PLUGINS = new ArrayList<>();
    private static final List<String> BLACKLIST = new ArrayList<>(Arrays.asList("com.tencent.mm", "com.eg.android.AlipayGphone"));
    /** Speed-ball apps by id: {id, statisticsNo, appId, usageTime}. */
    private static final Map<Integer, Map<String, Object>> SPEED_APPS = new HashMap<>();

    /** The columns, as the app reads them, plus the strategy link and the member level it needs. */
    private static final List<Map<String, Object>> COLUMNS = new ArrayList<>();
    private static final Map<String, Integer> STRATEGY_CLICKS = new HashMap<>();

    private ModApi() {
    }

    /** A column; fee 0 free, 1 VIP, 2 SVIP, 4 CIP; customTime 2 lets the user set the window. */
    static Map<String, Object> column(int type, String name, String script, String pkg, String version, int fee,
                                      int customTime, String start, String end, int sandbox, int obstacles) {
        Map<String, Object> column = new LinkedHashMap<>();
        column.put("columnType", type);
        column.put("gameId", 100 + COLUMNS.size());
        column.put("name", name);
        column.put("scriptName", script);
        column.put("packageName", pkg);
        column.put("versionNo", version);
        column.put("strategyTitle", name + "攻略");
        Map<String, Object> alias = new LinkedHashMap<>();
        alias.put("gameId", 100 + COLUMNS.size());
        alias.put("name", name);
        column.put("gameAliases", Arrays.asList(alias));
        column.put("obstacles", obstacles);
        column.put("sandbox", sandbox);
        column.put("feeState", fee);
        column.put("customTime", customTime);
        column.put("startTime", start);
        column.put("endTime", end);
        column.put("downloadFile", pkg + ".apk");
        column.put("woolVipType", fee);
        COLUMNS.add(column);
        FILES.put(pkg + ".apk", ("app " + pkg + " " + version).getBytes(StandardCharsets.UTF_8));
        return column;
    }

    /** Whether a member of this status (0 none, 1 VIP, 2 SVIP, 3 expired, 4 CIP) may use what this fee asks. */
    static boolean allowed(int vipStatus, int fee) {
        return fee == 0 || vipStatus == 2 || vipStatus == 1 && fee != 2 || vipStatus == 4 && fee == 4;
    }

    static void register() {
        FILES.put("speed-gear.apk", "speed gear plugin".getBytes(StandardCharsets.UTF_8));
        PLUGINS.add("speed-gear.apk");
        Backend.on("api/platform/v1/mod/plugins", r -> {
            List<Map<String, Object>> plugins = new ArrayList<>();
            for (String file : PLUGINS) {
                Map<String, Object> plugin = new LinkedHashMap<>();
                plugin.put("id", plugins.size() + 1);
                plugin.put("name", file.substring(0, file.lastIndexOf('.')));
                plugin.put("size", FILES.get(file).length);
                plugin.put("downloadUrl", Backend.start() + "mod/files/" + file);
                plugins.add(plugin);
            }
            return plugins;
        });
        Backend.on("api/platform/v1/mod/blacklist", r -> BLACKLIST);
        column(2, "Game One", "每日签到", "com.game.one", "0", 0, 2, "08:00", "23:00", 1, 0);
        column(2, "Game Two", "自动答题", "com.game.two", "2.0", 1, 0, "00:00", "23:59", 0, 1);
        column(1, "Game Three", "看视频领金币", "com.game.three", "0", 4, 0, "00:00", "23:59", 1, 0);
        Backend.on("api/platform/v1/wool-column/list", r -> {
            int type = Integer.parseInt(r.need("columnType"));
            int page = Integer.parseInt(r.need("pageNum"));
            int size = Integer.parseInt(r.need("pageSize"));
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> column : COLUMNS) {
                if ((Integer) column.get("columnType") == type) {
                    Map<String, Object> shown = new LinkedHashMap<>(column);
                    shown.put("downloadUrl", Backend.start() + "mod/files/" + shown.remove("downloadFile"));
                    list.add(shown);
                }
            }
            return list.subList(Math.min(list.size(), (page - 1) * size), Math.min(list.size(), page * size));
        });
        Backend.on("api/platform/v1/wool-column/strategy-link", r -> {
            int vipStatus = AccountApi.current(r).vipStatus;
            for (Map<String, Object> column : COLUMNS) {
                if (column.get("gameId").toString().equals(r.need("gameId"))) {
                    int fee = (Integer) column.get("woolVipType");
                    Map<String, Object> link = new LinkedHashMap<>();
                    link.put("woolStrategyLink", allowed(vipStatus, fee) ? Backend.start() + "h5/help.html" : "");
                    link.put("woolVipType", fee);
                    return link;
                }
            }
            throw new Backend.Fail("攻略不存在");
        });
        Backend.on("api/platform/v1/wool-column/strategy-click", r -> {
            String key = r.need("gameId") + "/" + r.need("source");
            STRATEGY_CLICKS.merge(key, 1, Integer::sum);
            Backend.log("strategy " + key + " clicked " + STRATEGY_CLICKS.get(key) + " times");
            return STRATEGY_CLICKS.get(key);
        });
        Backend.raw("/mod/files/", exchange -> {
            byte[] file = FILES.get(exchange.getRequestURI().getPath().substring("/mod/files/".length()));
            Backend.send(exchange, file == null ? 404 : 200, "application/octet-stream", file == null ? new byte[0] : file);
        });
        // one record per device and app: saving again gives the same id
        Backend.on("api/platform/v1/speed-float-ball/save-app", r -> {
            String statisticsNo = r.need("statisticsNo");
            String appId = r.need("appId");
            r.need("productId");
            for (Map<String, Object> app : SPEED_APPS.values()) {
                if (statisticsNo.equals(app.get("statisticsNo")) && appId.equals(app.get("appId"))) {
                    return app;
                }
            }
            Map<String, Object> app = new LinkedHashMap<>();
            app.put("id", SPEED_APPS.size() + 1);
            app.put("statisticsNo", statisticsNo);
            app.put("appId", appId);
            app.put("usageTime", 0L);
            SPEED_APPS.put(SPEED_APPS.size() + 1, app);
            Backend.log("speed ball app " + app.get("id") + " saved for " + appId);
            return app;
        });
        Backend.on("api/platform/v1/speed-float-ball/keep", r -> {
            Map<String, Object> app = SPEED_APPS.get(Integer.parseInt(r.need("id")));
            long usage = Long.parseLong(r.need("usageTime"));
            if (app == null) {
                throw new Backend.Fail("应用不存在");
            }
            if (usage <= 0) {
                throw new Backend.Fail("使用时长不正确");
            }
            app.put("usageTime", (Long) app.get("usageTime") + usage);
            Backend.log("speed ball app " + app.get("id") + " used " + app.get("usageTime") + "s");
            return app;
        });
    }
}
