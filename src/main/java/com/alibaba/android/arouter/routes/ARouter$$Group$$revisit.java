package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.dorromex.youchelai.revisit.provider.RevisitServiceImpl;

import java.util.Map;

// Stands for the Group table the route compiler would have generated for the revisit module (its provider only).
public class ARouter$$Group$$revisit implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/revisit/service", RouteMeta.build(RouteType.PROVIDER, RevisitServiceImpl.class, "/revisit/service", "revisit", null, -1, Integer.MIN_VALUE));
  }
}
