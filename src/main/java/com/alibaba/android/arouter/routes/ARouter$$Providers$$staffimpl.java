package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.dorromex.youchelai.staff.provider.StaffServiceImpl;

import java.util.Map;

/**
 * The staff module's providers by the name of each service interface its provider implements, so
 * that a lookup by interface finds it.
 */
public class ARouter$$Providers$$staffimpl implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    providers.put("com.dorromex.youchelai.staff.provider.IStaffService", RouteMeta.build(RouteType.PROVIDER, StaffServiceImpl.class, "/staff/service", "staff", null, -1, -2147483648));
    providers.put("com.dorromex.youchelai.common.provider.AccountService", RouteMeta.build(RouteType.PROVIDER, StaffServiceImpl.class, "/staff/service", "staff", null, -1, -2147483648));
  }
}
