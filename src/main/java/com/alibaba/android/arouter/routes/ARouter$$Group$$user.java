/*
 * Registers the "user" group's routes: loadInto adds entries keyed by /user/ paths to the map it
 * is handed, each a RouteMeta naming a target class, a route type and the group "user". Most
 * entries are ACTIVITY screens, with one FRAGMENT and one PROVIDER mixed in. The class holds no
 * state, and its only effect is the puts on the caller's map. That map must therefore be non-null
 * and accept put, or the first call throws.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.dorromex.youchelai.user.UserActivity;
import com.dorromex.youchelai.user.about.AboutActivity;
import com.dorromex.youchelai.user.about.AboutVersionActivity;
import com.dorromex.youchelai.user.balance.AccountActivity;
import com.dorromex.youchelai.user.balance.AccountRecordFragment;
import com.dorromex.youchelai.user.cache.UserCacheActivity;
import com.dorromex.youchelai.user.feedback.FeedbackActivity;
import com.dorromex.youchelai.user.info.PersonalInfoActivity;
import com.dorromex.youchelai.user.list.CertificateBadgeListActivity;
import com.dorromex.youchelai.user.modifypwd.ModifyPasswordActivity;
import com.dorromex.youchelai.user.provider.UserServiceImpl;
import com.dorromex.youchelai.user.realname.RealNameActivity;
import com.dorromex.youchelai.user.recharge.RechargeActivity;
import com.dorromex.youchelai.user.recharge.RechargeSuccessActivity;
import com.dorromex.youchelai.user.record.VersionRecordActivity;
import com.dorromex.youchelai.user.setting.SettingActivity;
import com.dorromex.youchelai.user.wallpaper.PreviewWallpaperActivity;
import com.dorromex.youchelai.user.wallpaper.WallpaperActivity;

import java.util.Map;

/**
 * Each key begins with /user/ and each entry passes "user" as its group, so the key prefix and the
 * group name agree across the whole class.
 */
public class ARouter$$Group$$user implements IRouteGroup {
  /**
   * Registers eighteen paths. A repeated key would be replaced by the later put without error, so
   * each path must stay unique within this method.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Here the key and the stored path are equal because the name is all lowercase. From
    // aboutVersion on, capitalised keys store a lowercased path: key /user/aboutVersion holds path
    // /user/aboutversion.
    atlas.put("/user/about", RouteMeta.build(RouteType.ACTIVITY, AboutActivity.class, "/user/about", "user", null, -1, -2147483648));
    atlas.put("/user/aboutVersion", RouteMeta.build(RouteType.ACTIVITY, AboutVersionActivity.class, "/user/aboutversion", "user", null, -1, -2147483648));
    atlas.put("/user/account", RouteMeta.build(RouteType.ACTIVITY, AccountActivity.class, "/user/account", "user", null, -1, -2147483648));
    // Key accountRecordDetail leads to AccountRecordFragment with type FRAGMENT, the only fragment
    // in this group. The key name alone does not reveal the class, so trace by class when changing
    // this screen.
    atlas.put("/user/accountRecordDetail", RouteMeta.build(RouteType.FRAGMENT, AccountRecordFragment.class, "/user/accountrecorddetail", "user", null, -1, -2147483648));
    atlas.put("/user/certificateBadgeList", RouteMeta.build(RouteType.ACTIVITY, CertificateBadgeListActivity.class, "/user/certificatebadgelist", "user", null, -1, -2147483648));
    atlas.put("/user/feedback", RouteMeta.build(RouteType.ACTIVITY, FeedbackActivity.class, "/user/feedback", "user", null, -1, -2147483648));
    atlas.put("/user/modifyPassword", RouteMeta.build(RouteType.ACTIVITY, ModifyPasswordActivity.class, "/user/modifypassword", "user", null, -1, -2147483648));
    atlas.put("/user/personalInfo", RouteMeta.build(RouteType.ACTIVITY, PersonalInfoActivity.class, "/user/personalinfo", "user", null, -1, -2147483648));
    atlas.put("/user/realName", RouteMeta.build(RouteType.ACTIVITY, RealNameActivity.class, "/user/realname", "user", null, -1, -2147483648));
    atlas.put("/user/recharge", RouteMeta.build(RouteType.ACTIVITY, RechargeActivity.class, "/user/recharge", "user", null, -1, -2147483648));
    atlas.put("/user/rechargeSuccess", RouteMeta.build(RouteType.ACTIVITY, RechargeSuccessActivity.class, "/user/rechargesuccess", "user", null, -1, -2147483648));
    // previewWallpaper is put before service and setting, so the puts are not in alphabetical key
    // order; the order has no effect on what a lookup returns.
    atlas.put("/user/previewWallpaper", RouteMeta.build(RouteType.ACTIVITY, PreviewWallpaperActivity.class, "/user/previewwallpaper", "user", null, -1, -2147483648));
    // The only PROVIDER entry here: it registers UserServiceImpl under a path. The provider groups
    // elsewhere key their services by interface name instead.
    atlas.put("/user/service", RouteMeta.build(RouteType.PROVIDER, UserServiceImpl.class, "/user/service", "user", null, -1, -2147483648));
    atlas.put("/user/setting", RouteMeta.build(RouteType.ACTIVITY, SettingActivity.class, "/user/setting", "user", null, -1, -2147483648));
    // /user/user repeats the group name as its last segment, the same pattern as /task/task and
    // /vehicle/vehicle.
    atlas.put("/user/user", RouteMeta.build(RouteType.ACTIVITY, UserActivity.class, "/user/user", "user", null, -1, -2147483648));
    atlas.put("/user/userCache", RouteMeta.build(RouteType.ACTIVITY, UserCacheActivity.class, "/user/usercache", "user", null, -1, -2147483648));
    atlas.put("/user/versionRecord", RouteMeta.build(RouteType.ACTIVITY, VersionRecordActivity.class, "/user/versionrecord", "user", null, -1, -2147483648));
    // The trailing null, -1 and Integer.MIN_VALUE arguments are identical on all eighteen lines,
    // so a change to any of them has to be made line by line.
    atlas.put("/user/wallpaper", RouteMeta.build(RouteType.ACTIVITY, WallpaperActivity.class, "/user/wallpaper", "user", null, -1, -2147483648));
  }
}
