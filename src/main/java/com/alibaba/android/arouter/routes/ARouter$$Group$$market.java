/*
 * Registers five market routes into the supplied map, all under group "market": three fragments,
 * one activity and one provider.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.dorromex.youchelai.market.MarketActivity;
import com.dorromex.youchelai.market.list.EnabledServiceListFragment;
import com.dorromex.youchelai.market.list.MarketListFragment;
import com.dorromex.youchelai.market.list.PublishedServiceListFragment;
import com.dorromex.youchelai.market.provider.MarketServiceImpl;

import java.util.Map;

public class ARouter$$Group$$market implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // As with every mixed-case entry in this file, the key keeps its capitals
    // ("enabledServiceList") but the path handed to RouteMeta.build is lowercased, so the stored
    // path and the map key differ in case.
    atlas.put("/market/enabledServiceList", RouteMeta.build(RouteType.FRAGMENT, EnabledServiceListFragment.class, "/market/enabledservicelist", "market", null, -1, -2147483648));
    atlas.put("/market/market", RouteMeta.build(RouteType.ACTIVITY, MarketActivity.class, "/market/market", "market", null, -1, -2147483648));
    atlas.put("/market/marketList", RouteMeta.build(RouteType.FRAGMENT, MarketListFragment.class, "/market/marketlist", "market", null, -1, -2147483648));
    atlas.put("/market/publishedServiceList", RouteMeta.build(RouteType.FRAGMENT, PublishedServiceListFragment.class, "/market/publishedservicelist", "market", null, -1, -2147483648));
    // This is a provider entry that resolves to a service implementation class.
    atlas.put("/market/service", RouteMeta.build(RouteType.PROVIDER, MarketServiceImpl.class, "/market/service", "market", null, -1, -2147483648));
  }
}
