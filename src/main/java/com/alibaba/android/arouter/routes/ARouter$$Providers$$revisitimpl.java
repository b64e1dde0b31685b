package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.dorromex.youchelai.revisit.provider.RevisitServiceImpl;

import java.util.Map;

// Stands for the Providers table the route compiler would have generated for the revisit module.
public class ARouter$$Providers$$revisitimpl implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    providers.put("com.dorromex.youchelai.common.provider.RevisitService", RouteMeta.build(RouteType.PROVIDER, RevisitServiceImpl.class, "/revisit/service", "revisit", null, -1, -2147483648));
  }
}
