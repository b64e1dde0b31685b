/*
 * Puts one PROVIDER entry into the caller's map. It is keyed by the h5 service interface's fully
 * qualified name and targets H5ServiceImpl at /h5/service.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.dorromex.youchelai.h5.provider.H5ServiceImpl;

import java.util.Map;

public class ARouter$$Providers$$h5impl implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    providers.put("com.dorromex.youchelai.h5.provider.IH5Service", RouteMeta.build(RouteType.PROVIDER, H5ServiceImpl.class, "/h5/service", "h5", null, -1, -2147483648));
  }
}
