/*
 * Puts a single PROVIDER entry into the caller's map. It is keyed by the card service interface's
 * fully qualified name and targets CardServiceImpl under path /card/service.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.dorromex.youchelai.card.provider.CardServiceImpl;

import java.util.Map;

public class ARouter$$Providers$$cardimpl implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    providers.put("com.dorromex.youchelai.card.provider.ICardService", RouteMeta.build(RouteType.PROVIDER, CardServiceImpl.class, "/card/service", "card", null, -1, -2147483648));
  }
}
