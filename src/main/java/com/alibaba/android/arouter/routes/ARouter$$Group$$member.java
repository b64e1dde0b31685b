/*
 * Registers fifteen member routes into the supplied map under group "member": thirteen activities,
 * one fragment at "/member/memberCard" and one provider at "/member/service". The method only
 * performs puts. After the call the map holds whatever it held before plus these fifteen keys, and
 * these values win on any clash.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.dorromex.youchelai.member.MemberCentreActivity;
import com.dorromex.youchelai.member.ScoreCardFragment;
import com.dorromex.youchelai.member.choose.ChooseEquityActivity;
import com.dorromex.youchelai.member.detail.ScoreOrderDetailActivity;
import com.dorromex.youchelai.member.grade.ChooseCouponActivity;
import com.dorromex.youchelai.member.grade.EditGradeActivity;
import com.dorromex.youchelai.member.grade.EquityActivity;
import com.dorromex.youchelai.member.grade.UpgradeConditionsActivity;
import com.dorromex.youchelai.member.grade.UpgradePackageActivity;
import com.dorromex.youchelai.member.list.ScoreOrderListActivity;
import com.dorromex.youchelai.member.provider.MemberServiceImpl;
import com.dorromex.youchelai.member.setting.MemberBasicActivity;
import com.dorromex.youchelai.member.setting.MemberSettingActivity;
import com.dorromex.youchelai.member.setting.RewardScoreActivity;
import com.dorromex.youchelai.member.setting.ScoreRuleActivity;

import java.util.Map;

public class ARouter$$Group$$member implements IRouteGroup {
  /**
   * Each put needs a non-null atlas. Every entry carries no parameter-type map (null), priority -1
   * and extra Integer.MIN_VALUE, the same across the whole group.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/member/basic", RouteMeta.build(RouteType.ACTIVITY, MemberBasicActivity.class, "/member/basic", "member", null, -1, -2147483648));
    // The key is "/member/chooseCoupon" but the stored path is "/member/choosecoupon". The
    // lowercased form lives in the RouteMeta, while lookups in this map use the mixed-case key.
    atlas.put("/member/chooseCoupon", RouteMeta.build(RouteType.ACTIVITY, ChooseCouponActivity.class, "/member/choosecoupon", "member", null, -1, -2147483648));
    atlas.put("/member/chooseEquity", RouteMeta.build(RouteType.ACTIVITY, ChooseEquityActivity.class, "/member/chooseequity", "member", null, -1, -2147483648));
    atlas.put("/member/editGrade", RouteMeta.build(RouteType.ACTIVITY, EditGradeActivity.class, "/member/editgrade", "member", null, -1, -2147483648));
    atlas.put("/member/equity", RouteMeta.build(RouteType.ACTIVITY, EquityActivity.class, "/member/equity", "member", null, -1, -2147483648));
    // The key says memberCard but the class is ScoreCardFragment. This route is registered as a
    // FRAGMENT type, unlike the activity entries around it.
    atlas.put("/member/memberCard", RouteMeta.build(RouteType.FRAGMENT, ScoreCardFragment.class, "/member/membercard", "member", null, -1, -2147483648));
    atlas.put("/member/memberCentre", RouteMeta.build(RouteType.ACTIVITY, MemberCentreActivity.class, "/member/membercentre", "member", null, -1, -2147483648));
    atlas.put("/member/memberSetting", RouteMeta.build(RouteType.ACTIVITY, MemberSettingActivity.class, "/member/membersetting", "member", null, -1, -2147483648));
    atlas.put("/member/rewardScore", RouteMeta.build(RouteType.ACTIVITY, RewardScoreActivity.class, "/member/rewardscore", "member", null, -1, -2147483648));
    atlas.put("/member/scoreOrderDetail", RouteMeta.build(RouteType.ACTIVITY, ScoreOrderDetailActivity.class, "/member/scoreorderdetail", "member", null, -1, -2147483648));
    atlas.put("/member/scoreOrderList", RouteMeta.build(RouteType.ACTIVITY, ScoreOrderListActivity.class, "/member/scoreorderlist", "member", null, -1, -2147483648));
    atlas.put("/member/scoreRule", RouteMeta.build(RouteType.ACTIVITY, ScoreRuleActivity.class, "/member/scorerule", "member", null, -1, -2147483648));
    // This is the one PROVIDER entry in this group; it resolves to the member service
    // implementation class.
    atlas.put("/member/service", RouteMeta.build(RouteType.PROVIDER, MemberServiceImpl.class, "/member/service", "member", null, -1, -2147483648));
    // The singular key "upgradeCondition" maps to UpgradeConditionsActivity, so callers must use
    // the key exactly as written here.
    atlas.put("/member/upgradeCondition", RouteMeta.build(RouteType.ACTIVITY, UpgradeConditionsActivity.class, "/member/upgradecondition", "member", null, -1, -2147483648));
    atlas.put("/member/upgradePackage", RouteMeta.build(RouteType.ACTIVITY, UpgradePackageActivity.class, "/member/upgradepackage", "member", null, -1, -2147483648));
  }
}
