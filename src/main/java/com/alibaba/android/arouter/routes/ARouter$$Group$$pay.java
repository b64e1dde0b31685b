/*
 * Registers the pay group's eight routes into the supplied map under group "pay": four activities,
 * three fragments and one provider at "/pay/service". Each is built with no parameter-type map,
 * priority -1 and extra Integer.MIN_VALUE.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.dorromex.youchelai.pay.collection.CollectionActivity;
import com.dorromex.youchelai.pay.collection.PendingCollectionFragment;
import com.dorromex.youchelai.pay.provider.PayServiceImpl;
import com.dorromex.youchelai.pay.quick.CreateQuickPayFragment;
import com.dorromex.youchelai.pay.quick.QuickPayActivity;
import com.dorromex.youchelai.pay.record.QuickPayRecordActivity;
import com.dorromex.youchelai.pay.result.CollectionResultActivity;
import com.dorromex.youchelai.pay.setting.PaymentSettingFragment;

import java.util.Map;

public class ARouter$$Group$$pay implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // "/pay/collection" and "/pay/service" are the only keys here already in lowercase, so only
    // for these two do the key and the stored path match exactly.
    atlas.put("/pay/collection", RouteMeta.build(RouteType.ACTIVITY, CollectionActivity.class, "/pay/collection", "pay", null, -1, -2147483648));
    atlas.put("/pay/collectionResult", RouteMeta.build(RouteType.ACTIVITY, CollectionResultActivity.class, "/pay/collectionresult", "pay", null, -1, -2147483648));
    atlas.put("/pay/createQuickPay", RouteMeta.build(RouteType.FRAGMENT, CreateQuickPayFragment.class, "/pay/createquickpay", "pay", null, -1, -2147483648));
    atlas.put("/pay/paymentSetting", RouteMeta.build(RouteType.FRAGMENT, PaymentSettingFragment.class, "/pay/paymentsetting", "pay", null, -1, -2147483648));
    atlas.put("/pay/pendingCollection", RouteMeta.build(RouteType.FRAGMENT, PendingCollectionFragment.class, "/pay/pendingcollection", "pay", null, -1, -2147483648));
    // The key "quickPayApp" resolves to QuickPayActivity. The "App" suffix is part of the key and
    // must be included when navigating to this route.
    atlas.put("/pay/quickPayApp", RouteMeta.build(RouteType.ACTIVITY, QuickPayActivity.class, "/pay/quickpayapp", "pay", null, -1, -2147483648));
    atlas.put("/pay/quickPayRecord", RouteMeta.build(RouteType.ACTIVITY, QuickPayRecordActivity.class, "/pay/quickpayrecord", "pay", null, -1, -2147483648));
    // This is a provider entry; the path resolves to the pay service implementation class.
    atlas.put("/pay/service", RouteMeta.build(RouteType.PROVIDER, PayServiceImpl.class, "/pay/service", "pay", null, -1, -2147483648));
  }
}
