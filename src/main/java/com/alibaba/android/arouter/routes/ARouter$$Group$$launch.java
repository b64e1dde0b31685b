/*
 * Registers the launch group's three routes into the map passed to loadInto: login and splash
 * activities plus one provider, each tagged with group "launch".
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.dorromex.youchelai.launch.login.LoginActivity;
import com.dorromex.youchelai.launch.provider.LaunchServiceImpl;
import com.dorromex.youchelai.launch.splash.SplashActivity;

import java.util.Map;

public class ARouter$$Group$$launch implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/launch/login", RouteMeta.build(RouteType.ACTIVITY, LoginActivity.class, "/launch/login", "launch", null, -1, -2147483648));
    // This is a PROVIDER entry, so the path names a service implementation class, not a screen.
    atlas.put("/launch/service", RouteMeta.build(RouteType.PROVIDER, LaunchServiceImpl.class, "/launch/service", "launch", null, -1, -2147483648));
    atlas.put("/launch/splash", RouteMeta.build(RouteType.ACTIVITY, SplashActivity.class, "/launch/splash", "launch", null, -1, -2147483648));
  }
}
