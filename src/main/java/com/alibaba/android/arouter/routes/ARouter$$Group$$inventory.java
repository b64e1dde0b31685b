/*
 * Registers the inventory group's thirteen routes into a map supplied by the caller, keyed by
 * route path. Each value is a RouteMeta that names the target class, its kind (activity, fragment
 * or provider), a stored path and the group "inventory". The single method only writes to the map:
 * it reads nothing and keeps no state. Calling it twice on the same map puts the same keys again,
 * and the later value replaces the earlier one.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.dorromex.youchelai.inventory.InventoryActivity;
import com.dorromex.youchelai.inventory.history.HistoryActivity;
import com.dorromex.youchelai.inventory.history.HistoryFilterActivity;
import com.dorromex.youchelai.inventory.history.HistoryFragment;
import com.dorromex.youchelai.inventory.operate.OperateActivity;
import com.dorromex.youchelai.inventory.product.ProductListActivity;
import com.dorromex.youchelai.inventory.product.QuotationRulesActivity;
import com.dorromex.youchelai.inventory.product.QuotationRulesFragment;
import com.dorromex.youchelai.inventory.provider.InventoryServiceImpl;
import com.dorromex.youchelai.inventory.scan.ScanActivity;
import com.dorromex.youchelai.inventory.scan.ScanResultActivity;
import com.dorromex.youchelai.inventory.setting.ConsumablePartsSettingActivity;
import com.dorromex.youchelai.inventory.withdrawal.WithdrawalActivity;

import java.util.Map;

public class ARouter$$Group$$inventory implements IRouteGroup {
  /**
   * Fills atlas in place. A null atlas throws NullPointerException at the first put, and any
   * existing value under one of these keys is overwritten.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The map key keeps the mixed-case "consumablePartsSetting", while the path passed to
    // RouteMeta.build is all lowercase. Every entry in this method passes null for the
    // parameter-type map, -1 for priority and Integer.MIN_VALUE for the extra value.
    atlas.put("/inventory/consumablePartsSetting", RouteMeta.build(RouteType.ACTIVITY, ConsumablePartsSettingActivity.class, "/inventory/consumablepartssetting", "inventory", null, -1, -2147483648));
    atlas.put("/inventory/filter", RouteMeta.build(RouteType.ACTIVITY, HistoryFilterActivity.class, "/inventory/filter", "inventory", null, -1, -2147483648));
    atlas.put("/inventory/history", RouteMeta.build(RouteType.ACTIVITY, HistoryActivity.class, "/inventory/history", "inventory", null, -1, -2147483648));
    // "/inventory/history/list" is a key of its own, separate from "/inventory/history" above,
    // because a map lookup does no prefix matching. It also resolves to a fragment rather than an
    // activity.
    atlas.put("/inventory/history/list", RouteMeta.build(RouteType.FRAGMENT, HistoryFragment.class, "/inventory/history/list", "inventory", null, -1, -2147483648));
    atlas.put("/inventory/list", RouteMeta.build(RouteType.ACTIVITY, InventoryActivity.class, "/inventory/list", "inventory", null, -1, -2147483648));
    atlas.put("/inventory/operate", RouteMeta.build(RouteType.ACTIVITY, OperateActivity.class, "/inventory/operate", "inventory", null, -1, -2147483648));
    atlas.put("/inventory/product/list", RouteMeta.build(RouteType.ACTIVITY, ProductListActivity.class, "/inventory/product/list", "inventory", null, -1, -2147483648));
    atlas.put("/inventory/quotation/list", RouteMeta.build(RouteType.FRAGMENT, QuotationRulesFragment.class, "/inventory/quotation/list", "inventory", null, -1, -2147483648));
    atlas.put("/inventory/quotation_rules", RouteMeta.build(RouteType.ACTIVITY, QuotationRulesActivity.class, "/inventory/quotation_rules", "inventory", null, -1, -2147483648));
    atlas.put("/inventory/scan", RouteMeta.build(RouteType.ACTIVITY, ScanActivity.class, "/inventory/scan", "inventory", null, -1, -2147483648));
    atlas.put("/inventory/scan/result", RouteMeta.build(RouteType.ACTIVITY, ScanResultActivity.class, "/inventory/scan/result", "inventory", null, -1, -2147483648));
    // This is the only PROVIDER entry in this group, so this path resolves to a service
    // implementation class rather than a screen.
    atlas.put("/inventory/service", RouteMeta.build(RouteType.PROVIDER, InventoryServiceImpl.class, "/inventory/service", "inventory", null, -1, -2147483648));
    atlas.put("/inventory/withdrawal", RouteMeta.build(RouteType.ACTIVITY, WithdrawalActivity.class, "/inventory/withdrawal", "inventory", null, -1, -2147483648));
  }
}
