/*
 * Adds one PROVIDER entry to the caller's map. It is keyed by the customer service interface's
 * fully qualified name and maps to CustomerServiceImpl under /customer/service in group
 * "customer".
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.dorromex.youchelai.customer.provider.CustomerServiceImpl;

import java.util.Map;

public class ARouter$$Providers$$customerimpl implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    providers.put("com.dorromex.youchelai.customer.provider.ICustomerService", RouteMeta.build(RouteType.PROVIDER, CustomerServiceImpl.class, "/customer/service", "customer", null, -1, -2147483648));
  }
}
