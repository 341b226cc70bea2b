/*
 * Registers the seven activity destinations of the app route group into the map passed to
 * loadInto, keyed by route path. Each entry is a RouteMeta of type ACTIVITY with group "app" and
 * the same trailing -1 and Integer.MIN_VALUE arguments, and only GameScriptListActivity declares a
 * parameter map.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.lanberix.assistant.ui.activity.HelpActivity;
import com.lanberix.assistant.ui.activity.OneStartUpActivity;
import com.zaldetec.kaifaban.guagua.activity.CheckRunActivity;
import com.zaldetec.kaifaban.guagua.activity.GameScriptListActivity;
import com.zaldetec.kaifaban.guagua.activity.ReleaseScriptActivity;
import com.zaldetec.kaifaban.guagua.activity.ScriptRecentListActivity;
import com.zaldetec.kaifaban.guagua.activity.developer_release;

import java.util.HashMap;
import java.util.Map;

public class ARouter$$Group$$app implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The map key keeps the mixed-case path while the path stored inside RouteMeta is lower-cased,
    // so a lookup by key must use the exact case shown. The double-brace HashMap declares a single
    // parameter, gameId, with type code 3.
    atlas.put("/app/GameScriptListActivity", RouteMeta.build(RouteType.ACTIVITY, GameScriptListActivity.class, "/app/gamescriptlistactivity", "app", new HashMap<String, Integer>() {{put("gameId", 3); }}, -1, -2147483648));
    atlas.put("/app/ReleaseScriptActivity", RouteMeta.build(RouteType.ACTIVITY, ReleaseScriptActivity.class, "/app/releasescriptactivity", "app", null, -1, -2147483648));
    atlas.put("/app/ScriptRecentListActivity", RouteMeta.build(RouteType.ACTIVITY, ScriptRecentListActivity.class, "/app/scriptrecentlistactivity", "app", null, -1, -2147483648));
    atlas.put("/app/check_run_activity", RouteMeta.build(RouteType.ACTIVITY, CheckRunActivity.class, "/app/check_run_activity", "app", null, -1, -2147483648));
    atlas.put("/app/HelpActivity", RouteMeta.build(RouteType.ACTIVITY, HelpActivity.class, "/app/helpactivity", "app", null, -1, -2147483648));
    atlas.put("/app/OneStartUpActivity", RouteMeta.build(RouteType.ACTIVITY, OneStartUpActivity.class, "/app/onestartupactivity", "app", null, -1, -2147483648));
    // All seven keys are distinct, so no put in this method overwrites another.
    atlas.put("/app/developer_release", RouteMeta.build(RouteType.ACTIVITY, developer_release.class, "/app/developer_release", "app", null, -1, -2147483648));
  }
}
