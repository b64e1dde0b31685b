/*
 * Puts two PROVIDER entries for the coupon group into the caller's map, each keyed by the fully
 * qualified name of a service interface rather than by a path.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.dorromex.youchelai.coupon.provider.CouponServiceImpl;

import java.util.Map;

public class ARouter$$Providers$$couponimpl implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    providers.put("com.dorromex.youchelai.coupon.provider.ICouponService", RouteMeta.build(RouteType.PROVIDER, CouponServiceImpl.class, "/coupon/service", "coupon", null, -1, -2147483648));
    // The key is an interface from the common package, served by CardCouponServiceImpl. Its path
    // /coupon/cardCouponService keeps camel case, unlike the lowercased stored paths of the route
    // groups.
    providers.put("com.dorromex.youchelai.common.provider.CouponService", RouteMeta.build(RouteType.PROVIDER, com.dorromex.youchelai.coupon.provider.CardCouponServiceImpl.class, "/coupon/cardCouponService", "coupon", null, -1, -2147483648));
  }
}
