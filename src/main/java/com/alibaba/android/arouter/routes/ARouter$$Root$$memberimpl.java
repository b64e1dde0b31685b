package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

/**
 * The member module's root table: each group name (the first path segment, case as in the paths)
 * to the Group class that loads its routes.
 */
public class ARouter$$Root$$memberimpl implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("member", ARouter$$Group$$member.class);
  }
}
