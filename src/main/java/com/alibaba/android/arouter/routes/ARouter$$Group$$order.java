/*
 * Registers the order group's thirty-one routes into the supplied map, all under group "order":
 * eighteen activities, twelve fragments and a single provider at "/order/service". Keys keep their
 * capitals, while each RouteMeta stores the lowercased path. The two therefore agree only for
 * all-lowercase keys such as "/order/detail" or "/order/reserve/list". The method keeps no state
 * and only adds entries, so any existing value under one of these keys is replaced.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.dorromex.youchelai.order.OrderActivity;
import com.dorromex.youchelai.order.comment.CommentActivity;
import com.dorromex.youchelai.order.comment.CommentListFragment;
import com.dorromex.youchelai.order.comment.CommentListParentFragment;
import com.dorromex.youchelai.order.comment.CommentSearchActivity;
import com.dorromex.youchelai.order.create.CreateQuickCabinetOrderActivity;
import com.dorromex.youchelai.order.detail.OrderDetailActivity;
import com.dorromex.youchelai.order.list.AppointmentOrderListActivity;
import com.dorromex.youchelai.order.list.CabinetOrderActivity;
import com.dorromex.youchelai.order.list.OrderListFragment;
import com.dorromex.youchelai.order.list.OrderListParentFragment;
import com.dorromex.youchelai.order.list.OrderSearchActivity;
import com.dorromex.youchelai.order.list.QualityInspectionOrderListActivity;
import com.dorromex.youchelai.order.list.QuickCabinetListFragment;
import com.dorromex.youchelai.order.list.QuickCabinetOrderParentListFragment;
import com.dorromex.youchelai.order.list.SharedOrderListActivity;
import com.dorromex.youchelai.order.list.SharedOrderListFragment;
import com.dorromex.youchelai.order.list.SharedOrderSearchActivity;
import com.dorromex.youchelai.order.photo.UploadPhotoActivity;
import com.dorromex.youchelai.order.provider.OrderServiceImpl;
import com.dorromex.youchelai.order.quality.QualityOpinionActivity;
import com.dorromex.youchelai.order.reserve.ReserveDetailsActivity;
import com.dorromex.youchelai.order.reserve.ReserveListActivity;
import com.dorromex.youchelai.order.reserve.ReserveListFragment;
import com.dorromex.youchelai.order.reserve.ReserveSearchActivity;
import com.dorromex.youchelai.order.search.SearchQuickCabinetOrderActivity;
import com.dorromex.youchelai.order.setting.CabinetSettingFragment;
import com.dorromex.youchelai.order.setting.CommentSettingFragment;
import com.dorromex.youchelai.order.setting.OrderSettingFragment;
import com.dorromex.youchelai.order.statistics.OrderStatisticsActivity;
import com.dorromex.youchelai.order.statistics.OrderStatisticsFragment;

import java.util.Map;

public class ARouter$$Group$$order implements IRouteGroup {
  /**
   * Requires a non-null map. Every RouteMeta.build call below passes null as the parameter-type
   * map, -1 as priority and Integer.MIN_VALUE as the extra value.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The key "/order/allOrder" opens OrderActivity, but the stored path is "/order/allorder".
    // Every later camel-case key follows the same lowercase rule.
    atlas.put("/order/allOrder", RouteMeta.build(RouteType.ACTIVITY, OrderActivity.class, "/order/allorder", "order", null, -1, -2147483648));
    atlas.put("/order/appointmentOrder", RouteMeta.build(RouteType.ACTIVITY, AppointmentOrderListActivity.class, "/order/appointmentorder", "order", null, -1, -2147483648));
    atlas.put("/order/cabinetOrder", RouteMeta.build(RouteType.ACTIVITY, CabinetOrderActivity.class, "/order/cabinetorder", "order", null, -1, -2147483648));
    // This is the first fragment entry. The cabinet, comment and order settings routes in this
    // group are all registered as FRAGMENT type rather than ACTIVITY.
    atlas.put("/order/cabinetSetting", RouteMeta.build(RouteType.FRAGMENT, CabinetSettingFragment.class, "/order/cabinetsetting", "order", null, -1, -2147483648));
    atlas.put("/order/comment", RouteMeta.build(RouteType.ACTIVITY, CommentActivity.class, "/order/comment", "order", null, -1, -2147483648));
    // "/order/commentList" and "/order/commentListParent" are separate keys for two different
    // fragment classes; a shared prefix does not link them in the map.
    atlas.put("/order/commentList", RouteMeta.build(RouteType.FRAGMENT, CommentListFragment.class, "/order/commentlist", "order", null, -1, -2147483648));
    atlas.put("/order/commentListParent", RouteMeta.build(RouteType.FRAGMENT, CommentListParentFragment.class, "/order/commentlistparent", "order", null, -1, -2147483648));
    atlas.put("/order/commentSearch", RouteMeta.build(RouteType.ACTIVITY, CommentSearchActivity.class, "/order/commentsearch", "order", null, -1, -2147483648));
    atlas.put("/order/commentSetting", RouteMeta.build(RouteType.FRAGMENT, CommentSettingFragment.class, "/order/commentsetting", "order", null, -1, -2147483648));
    atlas.put("/order/createQuickCabinetOrder", RouteMeta.build(RouteType.ACTIVITY, CreateQuickCabinetOrderActivity.class, "/order/createquickcabinetorder", "order", null, -1, -2147483648));
    atlas.put("/order/detail", RouteMeta.build(RouteType.ACTIVITY, OrderDetailActivity.class, "/order/detail", "order", null, -1, -2147483648));
    // "/order/order" resolves to OrderListParentFragment, while "/order/orderList" on the next
    // line resolves to OrderListFragment. The key names alone do not show which of the two is the
    // parent.
    atlas.put("/order/order", RouteMeta.build(RouteType.FRAGMENT, OrderListParentFragment.class, "/order/order", "order", null, -1, -2147483648));
    atlas.put("/order/orderList", RouteMeta.build(RouteType.FRAGMENT, OrderListFragment.class, "/order/orderlist", "order", null, -1, -2147483648));
    atlas.put("/order/orderSetting", RouteMeta.build(RouteType.FRAGMENT, OrderSettingFragment.class, "/order/ordersetting", "order", null, -1, -2147483648));
    atlas.put("/order/qualityInspectionOrder", RouteMeta.build(RouteType.ACTIVITY, QualityInspectionOrderListActivity.class, "/order/qualityinspectionorder", "order", null, -1, -2147483648));
    atlas.put("/order/qualityOpinion", RouteMeta.build(RouteType.ACTIVITY, QualityOpinionActivity.class, "/order/qualityopinion", "order", null, -1, -2147483648));
    // The key "quickCabinetOrderList" maps to QuickCabinetListFragment, whose name drops "Order".
    // Search for this route by its key rather than by its class name.
    atlas.put("/order/quickCabinetOrderList", RouteMeta.build(RouteType.FRAGMENT, QuickCabinetListFragment.class, "/order/quickcabinetorderlist", "order", null, -1, -2147483648));
    atlas.put("/order/quickCabinetOrderParentList", RouteMeta.build(RouteType.FRAGMENT, QuickCabinetOrderParentListFragment.class, "/order/quickcabinetorderparentlist", "order", null, -1, -2147483648));
    // The reserve routes use extra path segments, but each is a separate flat key. For example,
    // the activity at "/order/reserve/list" and the fragment at "/order/reserve/list/fragment" do
    // not share an entry.
    atlas.put("/order/reserve/details", RouteMeta.build(RouteType.ACTIVITY, ReserveDetailsActivity.class, "/order/reserve/details", "order", null, -1, -2147483648));
    atlas.put("/order/reserve/list", RouteMeta.build(RouteType.ACTIVITY, ReserveListActivity.class, "/order/reserve/list", "order", null, -1, -2147483648));
    atlas.put("/order/reserve/list/fragment", RouteMeta.build(RouteType.FRAGMENT, ReserveListFragment.class, "/order/reserve/list/fragment", "order", null, -1, -2147483648));
    atlas.put("/order/reserve/search", RouteMeta.build(RouteType.ACTIVITY, ReserveSearchActivity.class, "/order/reserve/search", "order", null, -1, -2147483648));
    atlas.put("/order/search", RouteMeta.build(RouteType.ACTIVITY, OrderSearchActivity.class, "/order/search", "order", null, -1, -2147483648));
    atlas.put("/order/searchQuickCabinetOrder", RouteMeta.build(RouteType.ACTIVITY, SearchQuickCabinetOrderActivity.class, "/order/searchquickcabinetorder", "order", null, -1, -2147483648));
    // This is the sole PROVIDER in this group: looking up "/order/service" yields the order
    // service implementation class, not a screen.
    atlas.put("/order/service", RouteMeta.build(RouteType.PROVIDER, OrderServiceImpl.class, "/order/service", "order", null, -1, -2147483648));
    // "/order/sharedOrder" (an activity) and "/order/sharedOrderList" (a fragment) differ only by
    // a suffix, so a slip between them lands on a different route type.
    atlas.put("/order/sharedOrder", RouteMeta.build(RouteType.ACTIVITY, SharedOrderListActivity.class, "/order/sharedorder", "order", null, -1, -2147483648));
    atlas.put("/order/sharedOrderList", RouteMeta.build(RouteType.FRAGMENT, SharedOrderListFragment.class, "/order/sharedorderlist", "order", null, -1, -2147483648));
    atlas.put("/order/sharedOrderSearch", RouteMeta.build(RouteType.ACTIVITY, SharedOrderSearchActivity.class, "/order/sharedordersearch", "order", null, -1, -2147483648));
    // "/order/statistics" is the activity and "/order/statisticsFragment" is the fragment; the two
    // paths are kept distinct in the map.
    atlas.put("/order/statistics", RouteMeta.build(RouteType.ACTIVITY, OrderStatisticsActivity.class, "/order/statistics", "order", null, -1, -2147483648));
    atlas.put("/order/statisticsFragment", RouteMeta.build(RouteType.FRAGMENT, OrderStatisticsFragment.class, "/order/statisticsfragment", "order", null, -1, -2147483648));
    // This is the last entry. The puts run in ascending key order, which does not affect lookup by
    // key.
    atlas.put("/order/uploadPhoto", RouteMeta.build(RouteType.ACTIVITY, UploadPhotoActivity.class, "/order/uploadphoto", "order", null, -1, -2147483648));
  }
}
