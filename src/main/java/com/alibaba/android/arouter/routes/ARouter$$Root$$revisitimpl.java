package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

// Stands for the Root table the route compiler would have generated for the revisit module.
public class ARouter$$Root$$revisitimpl implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("revisit", ARouter$$Group$$revisit.class);
  }
}
