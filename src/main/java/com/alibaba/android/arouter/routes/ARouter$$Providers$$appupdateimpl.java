/*
 * Registers one service for lookup by type: loadInto puts a PROVIDER RouteMeta for
 * AppUpdateServiceImpl into the caller's map. The key is the interface's fully qualified name, not
 * the camel-case path /appUpdate/service the entry also carries.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.dorromex.youchelai.appupdate.provider.AppUpdateServiceImpl;

import java.util.Map;

public class ARouter$$Providers$$appupdateimpl implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    providers.put("com.dorromex.youchelai.appupdate.provider.IAppUpdateService", RouteMeta.build(RouteType.PROVIDER, AppUpdateServiceImpl.class, "/appUpdate/service", "appUpdate", null, -1, -2147483648));
  }
}
