package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.dorromex.youchelai.task.provider.TaskServiceImpl;

import java.util.Map;

/**
 * The task module's providers by the name of each service interface its provider implements, so
 * that a lookup by interface finds it.
 */
public class ARouter$$Providers$$taskimpl implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    providers.put("com.dorromex.youchelai.common.provider.TaskService", RouteMeta.build(RouteType.PROVIDER, TaskServiceImpl.class, "/task/service", "task", null, -1, -2147483648));
  }
}
