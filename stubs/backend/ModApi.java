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
 * time.
 */
public final class ModApi {
    private static final Map<String, byte[]> FILES = new LinkedHashMap<>();
    private static final List<String> BLACKLIST = new ArrayList<>(Arrays.asList("com.tencent.mm", "com.eg.android.AlipayGphone"));
    /** Speed-ball apps by id: {id, statisticsNo, appId, usageTime}. */
    private static final Map<Integer, Map<String, Object>> SPEED_APPS = new HashMap<>();

    private ModApi() {
    }

    static void register() {
        FILES.put("speed-gear.apk", "speed gear plugin".getBytes(StandardCharsets.UTF_8));
        Backend.on("api/platform/v1/mod/plugins", r -> {
            List<Map<String, Object>> plugins = new ArrayList<>();
            for (String file : FILES.keySet()) {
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
