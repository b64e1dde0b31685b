/*
 * Adds one provider entry to the caller's map. The key is the attendance service interface's fully
 * qualified name, and the RouteMeta points at AttendanceImpl with path /attendance/service and
 * group "attendance".
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.dorromex.youchelai.attendance.provider.AttendanceImpl;

import java.util.Map;

public class ARouter$$Providers$$attendanceimpl implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    providers.put("com.dorromex.youchelai.attendance.provider.IAttendanceService", RouteMeta.build(RouteType.PROVIDER, AttendanceImpl.class, "/attendance/service", "attendance", null, -1, -2147483648));
  }
}
