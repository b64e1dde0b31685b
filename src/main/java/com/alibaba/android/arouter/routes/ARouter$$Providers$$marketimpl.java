package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.dorromex.youchelai.market.provider.MarketServiceImpl;

import java.util.Map;

/**
 * The market module's providers by the name of each service interface its provider implements, so
 * that a lookup by interface finds it.
 */
public class ARouter$$Providers$$marketimpl implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    providers.put("com.dorromex.youchelai.market.provider.IMarketService", RouteMeta.build(RouteType.PROVIDER, MarketServiceImpl.class, "/market/service", "market", null, -1, -2147483648));
  }
}
