/*
 * Fills the given map with twelve activity routes of the user group, one put per destination, none
 * with parameter types. Keys are mixed-case paths and the RouteMeta path is their lower-cased
 * form, and every entry shares group "user" and the trailing -1 and Integer.MIN_VALUE arguments.
 * ARouter$$Root$$module_usercenter lists this class under the name "user", which ties these
 * entries to that group.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.drasalia.usercenter.ui.AuthenticateActivity;
import com.drasalia.usercenter.ui.CheckRunModeActivity;
import com.drasalia.usercenter.ui.ExchangeActivity;
import com.drasalia.usercenter.ui.ExchangeRecordActivity;
import com.drasalia.usercenter.ui.IntegralActivity;
import com.drasalia.usercenter.ui.IntegralMallActivity;
import com.drasalia.usercenter.ui.IntegralPayActivity;
import com.drasalia.usercenter.ui.LoginActivity;
import com.drasalia.usercenter.ui.PromoteActivity;
import com.drasalia.usercenter.ui.SettingActivity;
import com.drasalia.usercenter.ui.SignInActivity;
import com.drasalia.usercenter.ui.VipCenterActivity;

import java.util.Map;

public class ARouter$$Group$$user implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Map.put replaces any earlier value for the same key, so a later put with one of these paths,
    // here or from another loader writing into the same map, would silently override the route.
    atlas.put("/user/AuthenticateActivity", RouteMeta.build(RouteType.ACTIVITY, AuthenticateActivity.class, "/user/authenticateactivity", "user", null, -1, -2147483648));
    atlas.put("/user/CheckRunModeActivity", RouteMeta.build(RouteType.ACTIVITY, CheckRunModeActivity.class, "/user/checkrunmodeactivity", "user", null, -1, -2147483648));
    atlas.put("/user/ExchangeActivity", RouteMeta.build(RouteType.ACTIVITY, ExchangeActivity.class, "/user/exchangeactivity", "user", null, -1, -2147483648));
    atlas.put("/user/ExchangeRecordActivity", RouteMeta.build(RouteType.ACTIVITY, ExchangeRecordActivity.class, "/user/exchangerecordactivity", "user", null, -1, -2147483648));
    // The path says IntegralDetailActivity but the destination is IntegralActivity, so this path
    // cannot be derived from the class name.
    atlas.put("/user/IntegralDetailActivity", RouteMeta.build(RouteType.ACTIVITY, IntegralActivity.class, "/user/integraldetailactivity", "user", null, -1, -2147483648));
    atlas.put("/user/IntegralPayActivity", RouteMeta.build(RouteType.ACTIVITY, IntegralPayActivity.class, "/user/integralpayactivity", "user", null, -1, -2147483648));
    atlas.put("/user/IntegralMallActivity", RouteMeta.build(RouteType.ACTIVITY, IntegralMallActivity.class, "/user/integralmallactivity", "user", null, -1, -2147483648));
    atlas.put("/user/LoginActivity", RouteMeta.build(RouteType.ACTIVITY, LoginActivity.class, "/user/loginactivity", "user", null, -1, -2147483648));
    atlas.put("/user/PromoteActivity", RouteMeta.build(RouteType.ACTIVITY, PromoteActivity.class, "/user/promoteactivity", "user", null, -1, -2147483648));
    atlas.put("/user/SignInActivity", RouteMeta.build(RouteType.ACTIVITY, SignInActivity.class, "/user/signinactivity", "user", null, -1, -2147483648));
    atlas.put("/user/SettingActivity", RouteMeta.build(RouteType.ACTIVITY, SettingActivity.class, "/user/settingactivity", "user", null, -1, -2147483648));
    // Each key is distinct, so the order of these puts does not change what a lookup returns.
    atlas.put("/user/VipCenterActivity", RouteMeta.build(RouteType.ACTIVITY, VipCenterActivity.class, "/user/vipcenteractivity", "user", null, -1, -2147483648));
  }
}
