/*
 * Adds one PROVIDER entry keyed by the billing service interface's fully qualified name. It maps
 * that name to BillingServiceImpl with path /billing/service and group "billing".
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.dorromex.youchelai.billing.provider.BillingServiceImpl;

import java.util.Map;

public class ARouter$$Providers$$billingimpl implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    providers.put("com.dorromex.youchelai.billing.provider.IBillingService", RouteMeta.build(RouteType.PROVIDER, BillingServiceImpl.class, "/billing/service", "billing", null, -1, -2147483648));
  }
}
