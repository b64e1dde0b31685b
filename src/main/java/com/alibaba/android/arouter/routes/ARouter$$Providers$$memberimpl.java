package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.dorromex.youchelai.member.provider.MemberServiceImpl;

import java.util.Map;

/**
 * The member module's providers by the name of each service interface its provider implements, so
 * that a lookup by interface finds it.
 */
public class ARouter$$Providers$$memberimpl implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    providers.put("com.dorromex.youchelai.member.provider.IMemberService", RouteMeta.build(RouteType.PROVIDER, MemberServiceImpl.class, "/member/service", "member", null, -1, -2147483648));
  }
}
