/*
 * Registers the "vehicle" group: loadInto puts RouteMeta entries into the caller's map under keys
 * starting with /vehicle/. Each entry names a target class, a route type, a lowercased stored path
 * and the group "vehicle". The set mixes ACTIVITY screens, five FRAGMENT classes and two PROVIDER
 * services. No state lives in the class. Each call builds fresh RouteMeta objects and overwrites
 * existing entries under the same keys, and leaves keys it does not list untouched.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.dorromex.youchelai.vehicle.VehicleFragment;
import com.dorromex.youchelai.vehicle.added.VehicleAddedDetailActivity;
import com.dorromex.youchelai.vehicle.appointment.AddAppointmentActivity;
import com.dorromex.youchelai.vehicle.appointment.AppointmentActivity;
import com.dorromex.youchelai.vehicle.basis.VehicleBasisInfoActivity;
import com.dorromex.youchelai.vehicle.beauty.SearchVehicleBeautyOrderActivity;
import com.dorromex.youchelai.vehicle.beauty.VehicleBeautyInspectionActivity;
import com.dorromex.youchelai.vehicle.beauty.VehicleBeautyInspectionOrderActivity;
import com.dorromex.youchelai.vehicle.beauty.VehicleBeautyPartActivity;
import com.dorromex.youchelai.vehicle.blacklist.VehicleBlacklistActivity;
import com.dorromex.youchelai.vehicle.choose.ChooseTireSpecificationsActivity;
import com.dorromex.youchelai.vehicle.detail.VehicleDetailActivity;
import com.dorromex.youchelai.vehicle.enter.EnterRecordActivity;
import com.dorromex.youchelai.vehicle.group.EditVehicleGroupActivity;
import com.dorromex.youchelai.vehicle.group.VehicleGroupDetailActivity;
import com.dorromex.youchelai.vehicle.group.VehicleGroupFragment;
import com.dorromex.youchelai.vehicle.index.VehicleIndexActivity;
import com.dorromex.youchelai.vehicle.inspect.InspectActivity;
import com.dorromex.youchelai.vehicle.inspect.InspectInfoActivity;
import com.dorromex.youchelai.vehicle.operation.CardAndCouponFragment;
import com.dorromex.youchelai.vehicle.operation.VehicleOperationActivity;
import com.dorromex.youchelai.vehicle.provider.VehicleServiceImpl;
import com.dorromex.youchelai.vehicle.recommend.RecommendOrderActivity;
import com.dorromex.youchelai.vehicle.recycling.VehicleRecyclingStationActivity;
import com.dorromex.youchelai.vehicle.scan.ScanPlateNoVinActivity;
import com.dorromex.youchelai.vehicle.search.VehicleSearchFragment;
import com.dorromex.youchelai.vehicle.tag.EditVehicleTagActivity;
import com.dorromex.youchelai.vehicle.tag.VehicleTagActivity;
import com.dorromex.youchelai.vehicle.tire.AllInspectionReportActivity;
import com.dorromex.youchelai.vehicle.tire.FineInspectionFragment;
import com.dorromex.youchelai.vehicle.tire.ProcessTireInspectionActivity;
import com.dorromex.youchelai.vehicle.tire.TireInspectActivity;
import com.dorromex.youchelai.vehicle.tire.TireInspectInfoActivity;

import java.util.Map;

/**
 * Like the task and user groups, this class only implements IRouteGroup.loadInto; the map it fills
 * is owned by the caller and no reference to it is kept.
 */
public class ARouter$$Group$$vehicle implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The only key in this group whose segment after /vehicle/ starts with a capital letter. Its
    // stored path /vehicle/recyclingstation is lowercased like the rest, so the key and the stored
    // path differ in case.
    atlas.put("/vehicle/RecyclingStation", RouteMeta.build(RouteType.ACTIVITY, VehicleRecyclingStationActivity.class, "/vehicle/recyclingstation", "vehicle", null, -1, -2147483648));
    atlas.put("/vehicle/addAppointment", RouteMeta.build(RouteType.ACTIVITY, AddAppointmentActivity.class, "/vehicle/addappointment", "vehicle", null, -1, -2147483648));
    // Key addedList points to VehicleAddedDetailActivity, so the key and the class name disagree;
    // search by class, not by key, when tracing this screen.
    atlas.put("/vehicle/addedList", RouteMeta.build(RouteType.ACTIVITY, VehicleAddedDetailActivity.class, "/vehicle/addedlist", "vehicle", null, -1, -2147483648));
    atlas.put("/vehicle/allInspectionReport", RouteMeta.build(RouteType.ACTIVITY, AllInspectionReportActivity.class, "/vehicle/allinspectionreport", "vehicle", null, -1, -2147483648));
    atlas.put("/vehicle/appointment", RouteMeta.build(RouteType.ACTIVITY, AppointmentActivity.class, "/vehicle/appointment", "vehicle", null, -1, -2147483648));
    // The first FRAGMENT entry. This group has five: cardAndCoupon, fineInspection, group, search
    // and vehicle.
    atlas.put("/vehicle/cardAndCoupon", RouteMeta.build(RouteType.FRAGMENT, CardAndCouponFragment.class, "/vehicle/cardandcoupon", "vehicle", null, -1, -2147483648));
    // The key is singular (chooseTireSpecification) while the class is
    // ChooseTireSpecificationsActivity; callers must use the key exactly as spelled here.
    atlas.put("/vehicle/chooseTireSpecification", RouteMeta.build(RouteType.ACTIVITY, ChooseTireSpecificationsActivity.class, "/vehicle/choosetirespecification", "vehicle", null, -1, -2147483648));
    // customerTag maps to VehicleTagActivity, while the separate editVehicleTag key maps to
    // EditVehicleTagActivity from the same tag package.
    atlas.put("/vehicle/customerTag", RouteMeta.build(RouteType.ACTIVITY, VehicleTagActivity.class, "/vehicle/customertag", "vehicle", null, -1, -2147483648));
    atlas.put("/vehicle/detail", RouteMeta.build(RouteType.ACTIVITY, VehicleDetailActivity.class, "/vehicle/detail", "vehicle", null, -1, -2147483648));
    atlas.put("/vehicle/editVehicleGroup", RouteMeta.build(RouteType.ACTIVITY, EditVehicleGroupActivity.class, "/vehicle/editvehiclegroup", "vehicle", null, -1, -2147483648));
    atlas.put("/vehicle/editVehicleTag", RouteMeta.build(RouteType.ACTIVITY, EditVehicleTagActivity.class, "/vehicle/editvehicletag", "vehicle", null, -1, -2147483648));
    atlas.put("/vehicle/enterRecord", RouteMeta.build(RouteType.ACTIVITY, EnterRecordActivity.class, "/vehicle/enterrecord", "vehicle", null, -1, -2147483648));
    atlas.put("/vehicle/fineInspection", RouteMeta.build(RouteType.FRAGMENT, FineInspectionFragment.class, "/vehicle/fineinspection", "vehicle", null, -1, -2147483648));
    // /vehicle/group opens VehicleGroupFragment, while groupDetail and editVehicleGroup open
    // activities from the same group package.
    atlas.put("/vehicle/group", RouteMeta.build(RouteType.FRAGMENT, VehicleGroupFragment.class, "/vehicle/group", "vehicle", null, -1, -2147483648));
    atlas.put("/vehicle/groupDetail", RouteMeta.build(RouteType.ACTIVITY, VehicleGroupDetailActivity.class, "/vehicle/groupdetail", "vehicle", null, -1, -2147483648));
    atlas.put("/vehicle/index", RouteMeta.build(RouteType.ACTIVITY, VehicleIndexActivity.class, "/vehicle/index", "vehicle", null, -1, -2147483648));
    atlas.put("/vehicle/inspect", RouteMeta.build(RouteType.ACTIVITY, InspectActivity.class, "/vehicle/inspect", "vehicle", null, -1, -2147483648));
    atlas.put("/vehicle/inspectInfo", RouteMeta.build(RouteType.ACTIVITY, InspectInfoActivity.class, "/vehicle/inspectinfo", "vehicle", null, -1, -2147483648));
    atlas.put("/vehicle/processTireInspection", RouteMeta.build(RouteType.ACTIVITY, ProcessTireInspectionActivity.class, "/vehicle/processtireinspection", "vehicle", null, -1, -2147483648));
    atlas.put("/vehicle/recommendOrder", RouteMeta.build(RouteType.ACTIVITY, RecommendOrderActivity.class, "/vehicle/recommendorder", "vehicle", null, -1, -2147483648));
    atlas.put("/vehicle/scanPlateNoVin", RouteMeta.build(RouteType.ACTIVITY, ScanPlateNoVinActivity.class, "/vehicle/scanplatenovin", "vehicle", null, -1, -2147483648));
    // search is a FRAGMENT, whereas searchVehicleBeautyOrder on the next line is an ACTIVITY, so
    // the shared prefix says nothing about the route type.
    atlas.put("/vehicle/search", RouteMeta.build(RouteType.FRAGMENT, VehicleSearchFragment.class, "/vehicle/search", "vehicle", null, -1, -2147483648));
    atlas.put("/vehicle/searchVehicleBeautyOrder", RouteMeta.build(RouteType.ACTIVITY, SearchVehicleBeautyOrderActivity.class, "/vehicle/searchvehiclebeautyorder", "vehicle", null, -1, -2147483648));
    // One of two PROVIDER entries. Its class is written fully qualified instead of imported, which
    // has the same effect. Its key uses camel case (eventService) while its stored path is
    // /vehicle/eventservice.
    atlas.put("/vehicle/eventService", RouteMeta.build(RouteType.PROVIDER, com.dorromex.youchelai.vehicle.provider.VehicleEventServiceImpl.class, "/vehicle/eventservice", "vehicle", null, -1, -2147483648));
    // The second PROVIDER entry. Its key differs from eventService, so neither put replaces the
    // other.
    atlas.put("/vehicle/service", RouteMeta.build(RouteType.PROVIDER, VehicleServiceImpl.class, "/vehicle/service", "vehicle", null, -1, -2147483648));
    atlas.put("/vehicle/tireInspect", RouteMeta.build(RouteType.ACTIVITY, TireInspectActivity.class, "/vehicle/tireinspect", "vehicle", null, -1, -2147483648));
    atlas.put("/vehicle/tireInspectInfo", RouteMeta.build(RouteType.ACTIVITY, TireInspectInfoActivity.class, "/vehicle/tireinspectinfo", "vehicle", null, -1, -2147483648));
    // /vehicle/vehicle is a FRAGMENT, unlike /task/task and /user/user, which are activities.
    atlas.put("/vehicle/vehicle", RouteMeta.build(RouteType.FRAGMENT, VehicleFragment.class, "/vehicle/vehicle", "vehicle", null, -1, -2147483648));
    atlas.put("/vehicle/vehicleBasisInfo", RouteMeta.build(RouteType.ACTIVITY, VehicleBasisInfoActivity.class, "/vehicle/vehiclebasisinfo", "vehicle", null, -1, -2147483648));
    atlas.put("/vehicle/vehicleBeautyInspection", RouteMeta.build(RouteType.ACTIVITY, VehicleBeautyInspectionActivity.class, "/vehicle/vehiclebeautyinspection", "vehicle", null, -1, -2147483648));
    atlas.put("/vehicle/vehicleBeautyInspectionOrder", RouteMeta.build(RouteType.ACTIVITY, VehicleBeautyInspectionOrderActivity.class, "/vehicle/vehiclebeautyinspectionorder", "vehicle", null, -1, -2147483648));
    atlas.put("/vehicle/vehicleBeautyPart", RouteMeta.build(RouteType.ACTIVITY, VehicleBeautyPartActivity.class, "/vehicle/vehiclebeautypart", "vehicle", null, -1, -2147483648));
    // The key vehicleBlackList has a capital L while the class is VehicleBlacklistActivity; the
    // stored path is lowercased to /vehicle/vehicleblacklist.
    atlas.put("/vehicle/vehicleBlackList", RouteMeta.build(RouteType.ACTIVITY, VehicleBlacklistActivity.class, "/vehicle/vehicleblacklist", "vehicle", null, -1, -2147483648));
    // The last of thirty-four puts, all passing the same null, -1 and Integer.MIN_VALUE trailing
    // arguments; entries differ only in key, type, class and stored path.
    atlas.put("/vehicle/vehicleOperation", RouteMeta.build(RouteType.ACTIVITY, VehicleOperationActivity.class, "/vehicle/vehicleoperation", "vehicle", null, -1, -2147483648));
  }
}
