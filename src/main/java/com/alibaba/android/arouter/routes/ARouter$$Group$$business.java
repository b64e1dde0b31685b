package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.dorromex.youchelai.business.provider.BusinessServiceImpl;

import java.util.Map;

/** Stands for the business group table the route compiler would have generated (its provider only). */
public class ARouter$$Group$$business implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/business/service", RouteMeta.build(RouteType.PROVIDER, BusinessServiceImpl.class, "/business/service", "business", null, -1, Integer.MIN_VALUE));
  }
}
