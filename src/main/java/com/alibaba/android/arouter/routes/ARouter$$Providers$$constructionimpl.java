/*
 * Registers two services of the construction group in the caller's provider map. Each is keyed by
 * an interface's fully qualified name and carries a path under /construction.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.dorromex.youchelai.construction.provider.ConstructionImpl;

import java.util.Map;

public class ARouter$$Providers$$constructionimpl implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    providers.put("com.dorromex.youchelai.construction.provider.IConstructionService", RouteMeta.build(RouteType.PROVIDER, ConstructionImpl.class, "/construction/service", "construction", null, -1, -2147483648));
    // The key names an interface in the order package, yet the implementation and the path belong
    // to construction. Any other group putting the same key into this map replaces this entry, or
    // is replaced by it, depending on which loads last.
    providers.put("com.dorromex.youchelai.order.provider.PhotoUploadService", RouteMeta.build(RouteType.PROVIDER, com.dorromex.youchelai.construction.provider.ConstructionPhotoUploadServiceImpl.class, "/construction/photoUpload", "construction", null, -1, -2147483648));
  }
}
