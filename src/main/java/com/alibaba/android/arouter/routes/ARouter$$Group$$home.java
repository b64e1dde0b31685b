/*
 * Registers the twenty-eight routes of the home group by putting them into the map passed to
 * loadInto: twenty-three activities, two fragments and three providers. Each entry pairs a
 * mixed-case key with a RouteMeta holding the route type, the destination class, the key in
 * lowercase as its path, the group "home", null parameter types, priority -1 and Integer.MIN_VALUE
 * as extra. The class holds no fields and returns nothing. The caller's map is the only state it
 * touches, and later puts with an existing key replace the earlier value.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.dorromex.youchelai.home.AppMarketActivity;
import com.dorromex.youchelai.home.applet.AppletActivity;
import com.dorromex.youchelai.home.applet.AppletSettingActivity;
import com.dorromex.youchelai.home.applet.AppletSettingNavFragment;
import com.dorromex.youchelai.home.business.BusinessActivity;
import com.dorromex.youchelai.home.business.BusinessStatisticsActivity;
import com.dorromex.youchelai.home.camera.CameraFragment;
import com.dorromex.youchelai.home.camera.VehicleArrivalActivity;
import com.dorromex.youchelai.home.code.ReturnCodeActivity;
import com.dorromex.youchelai.home.config.AppletConfigActivity;
import com.dorromex.youchelai.home.config.AppletConfigExampleActivity;
import com.dorromex.youchelai.home.config.PopupAdConfigActivity;
import com.dorromex.youchelai.home.config.RegisterPushConfigActivity;
import com.dorromex.youchelai.home.merchant.CashFlowDetailActivity;
import com.dorromex.youchelai.home.merchant.CashFlowListActivity;
import com.dorromex.youchelai.home.merchant.InvoiceSettingActivity;
import com.dorromex.youchelai.home.merchant.MerchantSettingActivity;
import com.dorromex.youchelai.home.merchant.MerchantStatisticsActivity;
import com.dorromex.youchelai.home.message.AppletMessageDetailActivity;
import com.dorromex.youchelai.home.message.AppletMessageEditActivity;
import com.dorromex.youchelai.home.message.AppletMessageListActivity;
import com.dorromex.youchelai.home.notice.SystemNoticeDetailActivity;
import com.dorromex.youchelai.home.notice.SystemNoticeListActivity;
import com.dorromex.youchelai.home.provider.HomeServiceImpl;
import com.dorromex.youchelai.home.sort.SortServiceActivity;
import com.dorromex.youchelai.home.sort.SortServiceListActivity;

import java.util.Map;

public class ARouter$$Group$$home implements IRouteGroup {
  /**
   * The puts run in sequence with no checks, so a null or read-only map makes the first put throw
   * before any route is added.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The key "/home/appMarket" is stored with path "/home/appmarket". Only the key's spelling is
    // put into the map, so that is the string a lookup has to supply.
    atlas.put("/home/appMarket", RouteMeta.build(RouteType.ACTIVITY, AppMarketActivity.class, "/home/appmarket", "home", null, -1, Integer.MIN_VALUE));
    atlas.put("/home/applet", RouteMeta.build(RouteType.ACTIVITY, AppletActivity.class, "/home/applet", "home", null, -1, Integer.MIN_VALUE));
    atlas.put("/home/appletConfig", RouteMeta.build(RouteType.ACTIVITY, AppletConfigActivity.class, "/home/appletconfig", "home", null, -1, Integer.MIN_VALUE));
    atlas.put("/home/appletConfigExample", RouteMeta.build(RouteType.ACTIVITY, AppletConfigExampleActivity.class, "/home/appletconfigexample", "home", null, -1, Integer.MIN_VALUE));
    atlas.put("/home/appletMessageDetail", RouteMeta.build(RouteType.ACTIVITY, AppletMessageDetailActivity.class, "/home/appletmessagedetail", "home", null, -1, Integer.MIN_VALUE));
    atlas.put("/home/appletMessageEdit", RouteMeta.build(RouteType.ACTIVITY, AppletMessageEditActivity.class, "/home/appletmessageedit", "home", null, -1, Integer.MIN_VALUE));
    atlas.put("/home/appletMessageList", RouteMeta.build(RouteType.ACTIVITY, AppletMessageListActivity.class, "/home/appletmessagelist", "home", null, -1, Integer.MIN_VALUE));
    atlas.put("/home/appletSetting", RouteMeta.build(RouteType.ACTIVITY, AppletSettingActivity.class, "/home/appletsetting", "home", null, -1, Integer.MIN_VALUE));
    // This is one of two FRAGMENT entries in this group; the other is "/home/camera".
    // AppletSettingActivity is registered under the separate key "/home/appletSetting".
    atlas.put("/home/appletSettingNav", RouteMeta.build(RouteType.FRAGMENT, AppletSettingNavFragment.class, "/home/appletsettingnav", "home", null, -1, Integer.MIN_VALUE));
    atlas.put("/home/business", RouteMeta.build(RouteType.ACTIVITY, BusinessActivity.class, "/home/business", "home", null, -1, Integer.MIN_VALUE));
    atlas.put("/home/businessStatistics", RouteMeta.build(RouteType.ACTIVITY, BusinessStatisticsActivity.class, "/home/businessstatistics", "home", null, -1, Integer.MIN_VALUE));
    // "/home/camera" has no capitals, so its key and stored path match exactly.
    // VehicleArrivalActivity, from the same camera package, is registered under
    // "/home/vehicleArrival".
    atlas.put("/home/camera", RouteMeta.build(RouteType.FRAGMENT, CameraFragment.class, "/home/camera", "home", null, -1, Integer.MIN_VALUE));
    atlas.put("/home/cashFlowDetail", RouteMeta.build(RouteType.ACTIVITY, CashFlowDetailActivity.class, "/home/cashflowdetail", "home", null, -1, Integer.MIN_VALUE));
    atlas.put("/home/cashFlowList", RouteMeta.build(RouteType.ACTIVITY, CashFlowListActivity.class, "/home/cashflowlist", "home", null, -1, Integer.MIN_VALUE));
    atlas.put("/home/invoiceSetting", RouteMeta.build(RouteType.ACTIVITY, InvoiceSettingActivity.class, "/home/invoicesetting", "home", null, -1, Integer.MIN_VALUE));
    atlas.put("/home/merchantSetting", RouteMeta.build(RouteType.ACTIVITY, MerchantSettingActivity.class, "/home/merchantsetting", "home", null, -1, Integer.MIN_VALUE));
    atlas.put("/home/merchantStatistics", RouteMeta.build(RouteType.ACTIVITY, MerchantStatisticsActivity.class, "/home/merchantstatistics", "home", null, -1, Integer.MIN_VALUE));
    // MerchantNavigationServiceImpl is named by its fully qualified class name instead of an
    // import, as is ServiceSortServiceImpl. Renaming or moving either class means editing these
    // put lines, since the import list does not cover them.
    atlas.put("/home/navigationService", RouteMeta.build(RouteType.PROVIDER, com.dorromex.youchelai.home.provider.MerchantNavigationServiceImpl.class, "/home/navigationservice", "home", null, -1, Integer.MIN_VALUE));
    atlas.put("/home/popupAdConfig", RouteMeta.build(RouteType.ACTIVITY, PopupAdConfigActivity.class, "/home/popupadconfig", "home", null, -1, Integer.MIN_VALUE));
    atlas.put("/home/registerPushConfig", RouteMeta.build(RouteType.ACTIVITY, RegisterPushConfigActivity.class, "/home/registerpushconfig", "home", null, -1, Integer.MIN_VALUE));
    atlas.put("/home/returnCode", RouteMeta.build(RouteType.ACTIVITY, ReturnCodeActivity.class, "/home/returncode", "home", null, -1, Integer.MIN_VALUE));
    // This group has three PROVIDER keys: navigationService, service and serviceSortService. Each
    // maps to a different implementation class, so they cannot share one key.
    atlas.put("/home/service", RouteMeta.build(RouteType.PROVIDER, HomeServiceImpl.class, "/home/service", "home", null, -1, Integer.MIN_VALUE));
    // The key "/home/serviceSortService" lowers to the path "/home/servicesortservice". It is a
    // provider, while the similar "/home/sortService" and "/home/sortServiceList" keys open
    // activities.
    atlas.put("/home/serviceSortService", RouteMeta.build(RouteType.PROVIDER, com.dorromex.youchelai.home.provider.ServiceSortServiceImpl.class, "/home/servicesortservice", "home", null, -1, Integer.MIN_VALUE));
    atlas.put("/home/sortService", RouteMeta.build(RouteType.ACTIVITY, SortServiceActivity.class, "/home/sortservice", "home", null, -1, Integer.MIN_VALUE));
    atlas.put("/home/sortServiceList", RouteMeta.build(RouteType.ACTIVITY, SortServiceListActivity.class, "/home/sortservicelist", "home", null, -1, Integer.MIN_VALUE));
    atlas.put("/home/systemNoticeDetail", RouteMeta.build(RouteType.ACTIVITY, SystemNoticeDetailActivity.class, "/home/systemnoticedetail", "home", null, -1, Integer.MIN_VALUE));
    atlas.put("/home/systemNoticeList", RouteMeta.build(RouteType.ACTIVITY, SystemNoticeListActivity.class, "/home/systemnoticelist", "home", null, -1, Integer.MIN_VALUE));
    // This is the final entry. Its path "/home/vehiclearrival" follows the same lowercasing rule,
    // and the group argument "home" matches the first segment of every key in this method.
    atlas.put("/home/vehicleArrival", RouteMeta.build(RouteType.ACTIVITY, VehicleArrivalActivity.class, "/home/vehiclearrival", "home", null, -1, Integer.MIN_VALUE));
  }
}
