/*
 * Adds four activity routes for the developer group to the given map, each keyed by a mixed-case
 * path and carrying a lower-cased copy of that path, group "developer", no parameter types and the
 * same -1 and Integer.MIN_VALUE trailing arguments.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.lanberix.developerlibrary.DeveleperCenterActivity;
import com.lanberix.developerlibrary.ui.IntegralWithdrawActivity;
import com.lanberix.developerlibrary.ui.MakeWishActivity;
import com.lanberix.developerlibrary.ui.MakeWishListActivity;

import java.util.Map;

public class ARouter$$Group$$developer implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/developer/DeveloperCenterActivity", RouteMeta.build(RouteType.ACTIVITY, DeveleperCenterActivity.class, "/developer/developercenteractivity", "developer", null, -1, -2147483648));
    atlas.put("/developer/IntegralWithdrawActivity", RouteMeta.build(RouteType.ACTIVITY, IntegralWithdrawActivity.class, "/developer/integralwithdrawactivity", "developer", null, -1, -2147483648));
    atlas.put("/developer/MakeWishActivity", RouteMeta.build(RouteType.ACTIVITY, MakeWishActivity.class, "/developer/makewishactivity", "developer", null, -1, -2147483648));
    // The key and stored path say WishListActivity while the destination class is
    // MakeWishListActivity, so callers navigate by this path, not by the class name.
    atlas.put("/developer/WishListActivity", RouteMeta.build(RouteType.ACTIVITY, MakeWishListActivity.class, "/developer/wishlistactivity", "developer", null, -1, -2147483648));
  }
}
