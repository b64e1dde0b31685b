package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.dorromex.youchelai.shop.provider.ShopServiceImpl;

import java.util.Map;

/**
 * The shop module's providers by the name of each service interface its provider implements, so
 * that a lookup by interface finds it.
 */
public class ARouter$$Providers$$shopimpl implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    providers.put("com.dorromex.youchelai.shop.provider.IShopService", RouteMeta.build(RouteType.PROVIDER, ShopServiceImpl.class, "/shop/service", "shop", null, -1, -2147483648));
  }
}
