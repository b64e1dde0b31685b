/*
 * Fills the caller's map with the twenty-six routes of the hardware group: twenty activities, five
 * fragments and one provider. Each put maps a mixed-case key to a RouteMeta carrying the route
 * type, the destination class, the key lowercased as its path, the group name "hardware", null
 * parameter types, priority -1 and Integer.MIN_VALUE as extra. No fields are kept, so repeated
 * loadInto calls into the same map only replace entries with new RouteMeta objects. A key also put
 * by another group keeps whichever value was written last.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.dorromex.youchelai.hardware.HardwareActivity;
import com.dorromex.youchelai.hardware.attendance.AddAttendanceActivity;
import com.dorromex.youchelai.hardware.attendance.AttendanceDetailActivity;
import com.dorromex.youchelai.hardware.attendance.AttendanceListActivity;
import com.dorromex.youchelai.hardware.cabinet.CabinetActivity;
import com.dorromex.youchelai.hardware.cabinet.EditCabinetActivity;
import com.dorromex.youchelai.hardware.cabinet.EditCabinetGroupActivity;
import com.dorromex.youchelai.hardware.camera.CameraPrinterActivity;
import com.dorromex.youchelai.hardware.camera.EditCameraActivity;
import com.dorromex.youchelai.hardware.camera.StationCameraListActivity;
import com.dorromex.youchelai.hardware.config.CameraMonitorConfigFragment;
import com.dorromex.youchelai.hardware.detail.DeviceDetailActivity;
import com.dorromex.youchelai.hardware.list.CameraLiveListFragment;
import com.dorromex.youchelai.hardware.list.ShopReplayFragment;
import com.dorromex.youchelai.hardware.list.StationManagementActivity;
import com.dorromex.youchelai.hardware.list.StationRecordActivity;
import com.dorromex.youchelai.hardware.live.LiveBroadCastDetailsActivity;
import com.dorromex.youchelai.hardware.live.LiveBroadcastActivity;
import com.dorromex.youchelai.hardware.live.ShopLiveActivity;
import com.dorromex.youchelai.hardware.live.StationAbnormalFragment;
import com.dorromex.youchelai.hardware.live.StationHomeActivity;
import com.dorromex.youchelai.hardware.live.StationHomeFragment;
import com.dorromex.youchelai.hardware.provider.HardwareServiceImpl;
import com.dorromex.youchelai.hardware.scan.ScanActivity;
import com.dorromex.youchelai.hardware.sort.CabinetGroupSortActivity;
import com.dorromex.youchelai.hardware.sort.CabinetSortActivity;

import java.util.Map;

public class ARouter$$Group$$hardware implements IRouteGroup {
  /**
   * The puts are independent of one another. Their order would only matter if a key repeated, and
   * no key repeats within this method.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // For "/hardware/addAttendance" the stored path is "/hardware/addattendance". The capital A
    // survives only in the key, which is the string a lookup must use.
    atlas.put("/hardware/addAttendance", RouteMeta.build(RouteType.ACTIVITY, AddAttendanceActivity.class, "/hardware/addattendance", "hardware", null, -1, Integer.MIN_VALUE));
    atlas.put("/hardware/attendanceDetail", RouteMeta.build(RouteType.ACTIVITY, AttendanceDetailActivity.class, "/hardware/attendancedetail", "hardware", null, -1, Integer.MIN_VALUE));
    atlas.put("/hardware/attendanceList", RouteMeta.build(RouteType.ACTIVITY, AttendanceListActivity.class, "/hardware/attendancelist", "hardware", null, -1, Integer.MIN_VALUE));
    atlas.put("/hardware/cabinet", RouteMeta.build(RouteType.ACTIVITY, CabinetActivity.class, "/hardware/cabinet", "hardware", null, -1, Integer.MIN_VALUE));
    atlas.put("/hardware/cabinetGroupSort", RouteMeta.build(RouteType.ACTIVITY, CabinetGroupSortActivity.class, "/hardware/cabinetgroupsort", "hardware", null, -1, Integer.MIN_VALUE));
    atlas.put("/hardware/cabinetSort", RouteMeta.build(RouteType.ACTIVITY, CabinetSortActivity.class, "/hardware/cabinetsort", "hardware", null, -1, Integer.MIN_VALUE));
    // Fragments in this group, such as this one and cameraMonitorConfig, are built with
    // RouteType.FRAGMENT. They carry the same priority -1 and extra Integer.MIN_VALUE as the
    // activities.
    atlas.put("/hardware/cameraLiveList", RouteMeta.build(RouteType.FRAGMENT, CameraLiveListFragment.class, "/hardware/cameralivelist", "hardware", null, -1, Integer.MIN_VALUE));
    atlas.put("/hardware/cameraMonitorConfig", RouteMeta.build(RouteType.FRAGMENT, CameraMonitorConfigFragment.class, "/hardware/cameramonitorconfig", "hardware", null, -1, Integer.MIN_VALUE));
    atlas.put("/hardware/cameraPrinter", RouteMeta.build(RouteType.ACTIVITY, CameraPrinterActivity.class, "/hardware/cameraprinter", "hardware", null, -1, Integer.MIN_VALUE));
    // The key "/hardware/details" resolves to StationRecordActivity, not DeviceDetailActivity,
    // which has its own key "/hardware/deviceDetail". Going by the key name alone leads to the
    // wrong screen.
    atlas.put("/hardware/details", RouteMeta.build(RouteType.ACTIVITY, StationRecordActivity.class, "/hardware/details", "hardware", null, -1, Integer.MIN_VALUE));
    atlas.put("/hardware/deviceDetail", RouteMeta.build(RouteType.ACTIVITY, DeviceDetailActivity.class, "/hardware/devicedetail", "hardware", null, -1, Integer.MIN_VALUE));
    atlas.put("/hardware/editCabinet", RouteMeta.build(RouteType.ACTIVITY, EditCabinetActivity.class, "/hardware/editcabinet", "hardware", null, -1, Integer.MIN_VALUE));
    atlas.put("/hardware/editCabinetGroup", RouteMeta.build(RouteType.ACTIVITY, EditCabinetGroupActivity.class, "/hardware/editcabinetgroup", "hardware", null, -1, Integer.MIN_VALUE));
    atlas.put("/hardware/editCamera", RouteMeta.build(RouteType.ACTIVITY, EditCameraActivity.class, "/hardware/editcamera", "hardware", null, -1, Integer.MIN_VALUE));
    atlas.put("/hardware/hardware", RouteMeta.build(RouteType.ACTIVITY, HardwareActivity.class, "/hardware/hardware", "hardware", null, -1, Integer.MIN_VALUE));
    // "/hardware/live_details" uses an underscore and no capitals, so its key and stored path are
    // the same string. It is a separate key from "/hardware/live", which opens
    // LiveBroadcastActivity.
    atlas.put("/hardware/live_details", RouteMeta.build(RouteType.ACTIVITY, LiveBroadCastDetailsActivity.class, "/hardware/live_details", "hardware", null, -1, Integer.MIN_VALUE));
    atlas.put("/hardware/live", RouteMeta.build(RouteType.ACTIVITY, LiveBroadcastActivity.class, "/hardware/live", "hardware", null, -1, Integer.MIN_VALUE));
    atlas.put("/hardware/scan", RouteMeta.build(RouteType.ACTIVITY, ScanActivity.class, "/hardware/scan", "hardware", null, -1, Integer.MIN_VALUE));
    // This is the group's only PROVIDER entry. The class registered here is a service
    // implementation, not an activity or fragment.
    atlas.put("/hardware/service", RouteMeta.build(RouteType.PROVIDER, HardwareServiceImpl.class, "/hardware/service", "hardware", null, -1, Integer.MIN_VALUE));
    atlas.put("/hardware/shopLive", RouteMeta.build(RouteType.ACTIVITY, ShopLiveActivity.class, "/hardware/shoplive", "hardware", null, -1, Integer.MIN_VALUE));
    // Keys ending in Fragment, here and for stationAbnormalFragment and stationHomeFragment, are
    // all registered with RouteType.FRAGMENT.
    atlas.put("/hardware/shopReplayFragment", RouteMeta.build(RouteType.FRAGMENT, ShopReplayFragment.class, "/hardware/shopreplayfragment", "hardware", null, -1, Integer.MIN_VALUE));
    atlas.put("/hardware/stationAbnormalFragment", RouteMeta.build(RouteType.FRAGMENT, StationAbnormalFragment.class, "/hardware/stationabnormalfragment", "hardware", null, -1, Integer.MIN_VALUE));
    atlas.put("/hardware/stationCameraList", RouteMeta.build(RouteType.ACTIVITY, StationCameraListActivity.class, "/hardware/stationcameralist", "hardware", null, -1, Integer.MIN_VALUE));
    // StationHomeActivity and StationHomeFragment sit under two distinct keys. One key can hold
    // only one RouteMeta, and a second put with the same key would drop the first.
    atlas.put("/hardware/stationHomeActivity", RouteMeta.build(RouteType.ACTIVITY, StationHomeActivity.class, "/hardware/stationhomeactivity", "hardware", null, -1, Integer.MIN_VALUE));
    atlas.put("/hardware/stationHomeFragment", RouteMeta.build(RouteType.FRAGMENT, StationHomeFragment.class, "/hardware/stationhomefragment", "hardware", null, -1, Integer.MIN_VALUE));
    // This is the last entry. As with the others, the group argument "hardware" matches the first
    // segment of the key, and null leaves the route without declared parameter types.
    atlas.put("/hardware/stationManagement", RouteMeta.build(RouteType.ACTIVITY, StationManagementActivity.class, "/hardware/stationmanagement", "hardware", null, -1, Integer.MIN_VALUE));
  }
}
