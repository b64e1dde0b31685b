package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.dorromex.youchelai.launch.provider.LaunchServiceImpl;

import java.util.Map;

/**
 * The launch module's providers by the name of each service interface its provider implements, so
 * that a lookup by interface finds it.
 */
public class ARouter$$Providers$$launchimpl implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    providers.put("com.dorromex.youchelai.common.provider.IToLoginService", RouteMeta.build(RouteType.PROVIDER, LaunchServiceImpl.class, "/launch/service", "launch", null, -1, -2147483648));
    providers.put("com.dorromex.youchelai.launch.provider.ILaunchService", RouteMeta.build(RouteType.PROVIDER, LaunchServiceImpl.class, "/launch/service", "launch", null, -1, -2147483648));
  }
}
