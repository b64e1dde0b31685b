package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.dorromex.youchelai.receptionvehicle.provider.ReceptionVehicleServiceImpl;

import java.util.Map;

/**
 * The receptionvehicle module's providers by the name of each service interface its provider implements, so
 * that a lookup by interface finds it.
 */
public class ARouter$$Providers$$receptionvehicleimpl implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    providers.put("com.dorromex.youchelai.receptionvehicle.provider.IReceptionVehicleService", RouteMeta.build(RouteType.PROVIDER, ReceptionVehicleServiceImpl.class, "/receptionVehicle/service", "receptionVehicle", null, -1, -2147483648));
    providers.put("com.dorromex.youchelai.common.provider.ContactService", RouteMeta.build(RouteType.PROVIDER, com.dorromex.youchelai.receptionvehicle.provider.ContactServiceImpl.class, "/receptionVehicle/contactService", "receptionVehicle", null, -1, -2147483648));
  }
}
