package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.dorromex.youchelai.scan.provider.ScanServiceImpl;

import java.util.Map;

/**
 * The scan module's providers by the name of each service interface its provider implements, so
 * that a lookup by interface finds it.
 */
public class ARouter$$Providers$$scanimpl implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    providers.put("com.dorromex.youchelai.scan.provider.IScanService", RouteMeta.build(RouteType.PROVIDER, ScanServiceImpl.class, "/scan/service", "scan", null, -1, -2147483648));
  }
}
