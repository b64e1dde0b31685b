/*
 * Registers the routes of the customer group by putting sixteen entries into the caller's map:
 * eight fragments, seven activities and one provider. Each entry pairs a mixed-case key with a
 * RouteMeta built from the route type, the destination class, a lowercased copy of the key as its
 * path, the group name "customer", null parameter types, priority -1 and Integer.MIN_VALUE as the
 * extra value. The class keeps no fields, so the map passed in is the only state it changes, and
 * loading twice into the same map replaces each entry with a newly built RouteMeta.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.dorromex.youchelai.customer.CustomerActivity;
import com.dorromex.youchelai.customer.choose.ChooseWarrantyCardActivity;
import com.dorromex.youchelai.customer.create.CreateWarrantyOrderActivity;
import com.dorromex.youchelai.customer.detail.RFMGroupDetailActivity;
import com.dorromex.youchelai.customer.home.CustomerHomeActivity;
import com.dorromex.youchelai.customer.list.AppletCustomerFragment;
import com.dorromex.youchelai.customer.list.CustomerFootprintListFragment;
import com.dorromex.youchelai.customer.list.CustomerListFragment;
import com.dorromex.youchelai.customer.list.RFMGroupFragment;
import com.dorromex.youchelai.customer.list.WarrantyCardListActivity;
import com.dorromex.youchelai.customer.list.WarrantyCardListFragment;
import com.dorromex.youchelai.customer.provider.CustomerServiceImpl;
import com.dorromex.youchelai.customer.record.InvoiceRecordFragment;
import com.dorromex.youchelai.customer.search.WarrantyCardSearchActivity;
import com.dorromex.youchelai.customer.setting.CustomerSettingFragment;
import com.dorromex.youchelai.customer.vehicle.BoundVehicleFragment;

import java.util.Map;

public class ARouter$$Group$$customer implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The key and the stored path differ only in case. "/customer/RFMGroup" is the lookup key,
    // while the RouteMeta carries "/customer/rfmgroup". The lowercase form is never put as a key
    // here, so callers must use the mixed-case string.
    atlas.put("/customer/RFMGroup", RouteMeta.build(RouteType.FRAGMENT, RFMGroupFragment.class, "/customer/rfmgroup", "customer", null, -1, Integer.MIN_VALUE));
    atlas.put("/customer/RFMGroupDetail", RouteMeta.build(RouteType.ACTIVITY, RFMGroupDetailActivity.class, "/customer/rfmgroupdetail", "customer", null, -1, Integer.MIN_VALUE));
    atlas.put("/customer/appletCustomer", RouteMeta.build(RouteType.FRAGMENT, AppletCustomerFragment.class, "/customer/appletcustomer", "customer", null, -1, Integer.MIN_VALUE));
    atlas.put("/customer/boundVehicle", RouteMeta.build(RouteType.FRAGMENT, BoundVehicleFragment.class, "/customer/boundvehicle", "customer", null, -1, Integer.MIN_VALUE));
    atlas.put("/customer/chooseWarrantyCard", RouteMeta.build(RouteType.ACTIVITY, ChooseWarrantyCardActivity.class, "/customer/choosewarrantycard", "customer", null, -1, Integer.MIN_VALUE));
    atlas.put("/customer/createWarrantyOrder", RouteMeta.build(RouteType.ACTIVITY, CreateWarrantyOrderActivity.class, "/customer/createwarrantyorder", "customer", null, -1, Integer.MIN_VALUE));
    // Key and path are identical here because "/customer/customer" has no capitals, and the second
    // segment repeats the group name.
    atlas.put("/customer/customer", RouteMeta.build(RouteType.ACTIVITY, CustomerActivity.class, "/customer/customer", "customer", null, -1, Integer.MIN_VALUE));
    atlas.put("/customer/customerHome", RouteMeta.build(RouteType.ACTIVITY, CustomerHomeActivity.class, "/customer/customerhome", "customer", null, -1, Integer.MIN_VALUE));
    atlas.put("/customer/customerList", RouteMeta.build(RouteType.FRAGMENT, CustomerListFragment.class, "/customer/customerlist", "customer", null, -1, Integer.MIN_VALUE));
    atlas.put("/customer/customerSetting", RouteMeta.build(RouteType.FRAGMENT, CustomerSettingFragment.class, "/customer/customersetting", "customer", null, -1, Integer.MIN_VALUE));
    atlas.put("/customer/footprintList", RouteMeta.build(RouteType.FRAGMENT, CustomerFootprintListFragment.class, "/customer/footprintlist", "customer", null, -1, Integer.MIN_VALUE));
    atlas.put("/customer/invoiceRecord", RouteMeta.build(RouteType.FRAGMENT, InvoiceRecordFragment.class, "/customer/invoicerecord", "customer", null, -1, Integer.MIN_VALUE));
    // This is the only PROVIDER entry in this group. It registers an implementation class rather
    // than a screen, under a key ending in /service, like one provider entry in each of the other
    // groups.
    atlas.put("/customer/service", RouteMeta.build(RouteType.PROVIDER, CustomerServiceImpl.class, "/customer/service", "customer", null, -1, Integer.MIN_VALUE));
    atlas.put("/customer/warrantyCardList", RouteMeta.build(RouteType.ACTIVITY, WarrantyCardListActivity.class, "/customer/warrantycardlist", "customer", null, -1, Integer.MIN_VALUE));
    // The activity and fragment forms of the warranty card list use separate keys. A map key holds
    // a single RouteMeta, and a second put with the same key would replace the first.
    atlas.put("/customer/warrantyCardListFragment", RouteMeta.build(RouteType.FRAGMENT, WarrantyCardListFragment.class, "/customer/warrantycardlistfragment", "customer", null, -1, Integer.MIN_VALUE));
    atlas.put("/customer/warrantyCardSearch", RouteMeta.build(RouteType.ACTIVITY, WarrantyCardSearchActivity.class, "/customer/warrantycardsearch", "customer", null, -1, Integer.MIN_VALUE));
  }
}
