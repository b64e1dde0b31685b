package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.dorromex.youchelai.hardware.provider.HardwareServiceImpl;

import java.util.Map;

/**
 * The hardware module's providers by the name of each service interface its provider implements, so
 * that a lookup by interface finds it.
 */
public class ARouter$$Providers$$hardwareimpl implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    providers.put("com.dorromex.youchelai.hardware.provider.IHardwareService", RouteMeta.build(RouteType.PROVIDER, HardwareServiceImpl.class, "/hardware/service", "hardware", null, -1, -2147483648));
  }
}
