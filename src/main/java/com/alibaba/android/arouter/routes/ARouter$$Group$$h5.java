/*
 * Puts the five routes of the h5 group into the caller's map: two activities, two fragments and
 * one provider, each with null parameter types, priority -1 and Integer.MIN_VALUE as extra.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.dorromex.youchelai.h5.provider.H5ServiceImpl;
import com.dorromex.youchelai.h5.view.H5Activity;
import com.dorromex.youchelai.h5.view.OldH5Activity;
import com.dorromex.youchelai.h5.view.H5Dialog;
import com.dorromex.youchelai.h5.view.H5Fragment;

import java.util.Map;

public class ARouter$$Group$$h5 implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/h5/activity", RouteMeta.build(RouteType.ACTIVITY, H5Activity.class, "/h5/activity", "h5", null, -1, Integer.MIN_VALUE));
    // H5Dialog is registered with RouteType.FRAGMENT, because no dialog type is used in
    // these tables.
    atlas.put("/h5/dialog", RouteMeta.build(RouteType.FRAGMENT, H5Dialog.class, "/h5/dialog", "h5", null, -1, Integer.MIN_VALUE));
    atlas.put("/h5/fragment", RouteMeta.build(RouteType.FRAGMENT, H5Fragment.class, "/h5/fragment", "h5", null, -1, Integer.MIN_VALUE));
    // The key keeps the capital A of "oldActivity", while the stored path is "/h5/oldactivity", so
    // only the mixed-case string matches the key.
    atlas.put("/h5/oldActivity", RouteMeta.build(RouteType.ACTIVITY, OldH5Activity.class, "/h5/oldactivity", "h5", null, -1, Integer.MIN_VALUE));
    // This is the provider route for the group. As with every entry, the group argument "h5"
    // equals the first segment of the key.
    atlas.put("/h5/service", RouteMeta.build(RouteType.PROVIDER, H5ServiceImpl.class, "/h5/service", "h5", null, -1, Integer.MIN_VALUE));
  }
}
