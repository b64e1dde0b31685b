package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.dorromex.youchelai.record.provider.RecordServiceImpl;

import java.util.Map;

/**
 * The record module's providers by the name of each service interface its provider implements, so
 * that a lookup by interface finds it.
 */
public class ARouter$$Providers$$recordimpl implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    providers.put("com.dorromex.youchelai.record.provider.IRecordService", RouteMeta.build(RouteType.PROVIDER, RecordServiceImpl.class, "/record/service", "record", null, -1, -2147483648));
  }
}
