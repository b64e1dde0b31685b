package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.dorromex.youchelai.inventory.provider.InventoryServiceImpl;

import java.util.Map;

/**
 * The inventory module's providers by the name of each service interface its provider implements, so
 * that a lookup by interface finds it.
 */
public class ARouter$$Providers$$inventoryimpl implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    providers.put("com.dorromex.youchelai.inventory.provider.IInventoryService", RouteMeta.build(RouteType.PROVIDER, InventoryServiceImpl.class, "/inventory/service", "inventory", null, -1, -2147483648));
  }
}
