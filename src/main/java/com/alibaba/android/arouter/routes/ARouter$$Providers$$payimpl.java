package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.dorromex.youchelai.pay.provider.PayServiceImpl;

import java.util.Map;

/**
 * The pay module's providers by the name of each service interface its provider implements, so
 * that a lookup by interface finds it.
 */
public class ARouter$$Providers$$payimpl implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    providers.put("com.dorromex.youchelai.pay.provider.IPayService", RouteMeta.build(RouteType.PROVIDER, PayServiceImpl.class, "/pay/service", "pay", null, -1, -2147483648));
    providers.put("com.dorromex.youchelai.common.provider.CollectionService", RouteMeta.build(RouteType.PROVIDER, PayServiceImpl.class, "/pay/service", "pay", null, -1, -2147483648));
  }
}
