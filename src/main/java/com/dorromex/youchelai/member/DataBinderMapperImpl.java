/*
 * Translates a layout resource id plus an inflated root view into the binding object for that
 * layout, and translates a layout tag string back into its resource id. getDataBinder first maps
 * the resource id to a key from 1 to 48 through INTERNAL_LAYOUT_ID_LOOKUP. It then switches on
 * that key, checks the root view's tag against the single string that case accepts, and constructs
 * the binding. getLayoutId reads MemberLayoutTags instead, whose keys are those same tag strings.
 * Both tables are filled once by static blocks when their classes load, and the methods here only
 * read them.
 */
package com.dorromex.youchelai.member;

import android.util.SparseIntArray;
import com.dorromex.youchelai.member.R;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import com.dorromex.youchelai.member.databinding.MemberDialogChooseShopBindingImpl;
import com.dorromex.youchelai.member.databinding.MemberIncludeScoreCardSettingProcessBindingImpl;
import com.dorromex.youchelai.member.databinding.MemberRecycleItemScoreClearBindingImpl;
import com.dorromex.youchelai.member.databinding.MemberActivityBasicSettingBindingImpl;
import com.dorromex.youchelai.member.databinding.MemberDialogComboBindingImpl;
import com.dorromex.youchelai.member.databinding.MemberIncludeUpgradeTypeBindingImpl;
import com.dorromex.youchelai.member.databinding.MemberRecycleItemServiceComboBindingImpl;
import com.dorromex.youchelai.member.databinding.MemberActivityChooseCouponBindingImpl;
import com.dorromex.youchelai.member.databinding.MemberDialogExplainBindingImpl;
import com.dorromex.youchelai.member.databinding.MemberRecycleItemApplicableShopBindingImpl;
import com.dorromex.youchelai.member.databinding.MemberRecycleItemShopInfoBindingImpl;
import com.dorromex.youchelai.member.databinding.MemberActivityChooseEquityBindingImpl;
import com.dorromex.youchelai.member.databinding.MemberDialogGradeColorBindingImpl;
import com.dorromex.youchelai.member.databinding.MemberRecycleItemCheckServiceBindingImpl;
import com.dorromex.youchelai.member.databinding.MemberRecycleItemUpgradeConditionBindingImpl;
import com.dorromex.youchelai.member.databinding.MemberActivityEditGradeBindingImpl;
import com.dorromex.youchelai.member.databinding.MemberDialogGrowthProportionBindingImpl;
import com.dorromex.youchelai.member.databinding.MemberRecycleItemChooseCouponBindingImpl;
import com.dorromex.youchelai.member.databinding.MemberRecycleItemUpgradePackageBindingImpl;
import com.dorromex.youchelai.member.databinding.MemberActivityEquityBindingImpl;
import com.dorromex.youchelai.member.databinding.MemberDialogRewardScoreExplainBindingImpl;
import com.dorromex.youchelai.member.databinding.MemberRecycleItemChooseEquityBindingImpl;
import com.dorromex.youchelai.member.databinding.MemberRecycleItemUpgradeTypeBindingImpl;
import com.dorromex.youchelai.member.databinding.MemberActivityMemberCentreBindingImpl;
import com.dorromex.youchelai.member.databinding.MemberDialogScoreClearBindingImpl;
import com.dorromex.youchelai.member.databinding.MemberRecycleItemChooseServiceBindingImpl;
import com.dorromex.youchelai.member.databinding.MemberActivityMemberSettingBindingImpl;
import com.dorromex.youchelai.member.databinding.MemberDialogScoreDeductBindingImpl;
import com.dorromex.youchelai.member.databinding.MemberRecycleItemCouponBindingImpl;
import com.dorromex.youchelai.member.databinding.MemberActivityRewardScoreBindingImpl;
import com.dorromex.youchelai.member.databinding.MemberDialogServiceCategoryBindingImpl;
import com.dorromex.youchelai.member.databinding.MemberRecycleItemEquityBindingImpl;
import com.dorromex.youchelai.member.databinding.MemberActivityScoreOrderDetailBindingImpl;
import com.dorromex.youchelai.member.databinding.MemberFragmentScoreOrderListBindingImpl;
import com.dorromex.youchelai.member.databinding.MemberRecycleItemGiftServiceBindingImpl;
import com.dorromex.youchelai.member.databinding.MemberActivityScoreRuleBindingImpl;
import com.dorromex.youchelai.member.databinding.MemberFragmentSettingBindingImpl;
import com.dorromex.youchelai.member.databinding.MemberRecycleItemGradeColorBindingImpl;
import com.dorromex.youchelai.member.databinding.MemberActivityUpgradeConditionsBindingImpl;
import com.dorromex.youchelai.member.databinding.MemberIncludeOrderFilterBindingImpl;
import com.dorromex.youchelai.member.databinding.MemberRecycleItemRewardScoreBindingImpl;
import com.dorromex.youchelai.member.databinding.MemberActivityUpgradePackageBindingImpl;
import com.dorromex.youchelai.member.databinding.MemberIncludePlusMinusNumBindingImpl;
import com.dorromex.youchelai.member.databinding.MemberRecycleItemScoreCardBindingImpl;
import com.dorromex.youchelai.member.databinding.MemberDialogChooseServiceBindingImpl;
import com.dorromex.youchelai.member.databinding.MemberActivityScoreOrderListBindingImpl;
import com.dorromex.youchelai.member.databinding.MemberDialogScoreRadioBindingImpl;
import com.dorromex.youchelai.member.databinding.MemberFragmentScoreCardBindingImpl;

/**
 * Maps the 48 layouts of this module to their binding classes, and binding tags back to layout
 * ids. A layout id not registered here gives null from getDataBinder and 0 from getLayoutId rather
 * than an exception. A registered layout whose view carries a missing or wrong tag throws instead.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Keys start at 1 because SparseIntArray.get returns 0 for an id it does not hold. A key of 0
   * could not be told apart from an unregistered layout and would be skipped by the
   * greater-than-zero test in getDataBinder. Case labels must be distinct constants, so two keys
   * sharing a value would not compile.
   */
  private static final int LAYOUT_MEMBERACTIVITYBASICSETTING = 1;

  /**
   * Each key name is the layout file name with its underscores dropped and its letters
   * upper-cased, so member_activity_choose_coupon becomes LAYOUT_MEMBERACTIVITYCHOOSECOUPON. Keys
   * 1 to 45 follow the alphabetical order of those file names.
   */
  private static final int LAYOUT_MEMBERACTIVITYCHOOSECOUPON = 2;

  private static final int LAYOUT_MEMBERACTIVITYCHOOSEEQUITY = 3;

  private static final int LAYOUT_MEMBERACTIVITYEDITGRADE = 4;

  /**
   * member_activity_equity at 5 and member_activity_choose_equity at 3 are separate layouts with
   * separate keys and tags. The lookup, not any likeness of names, decides which case runs.
   */
  private static final int LAYOUT_MEMBERACTIVITYEQUITY = 5;

  private static final int LAYOUT_MEMBERACTIVITYMEMBERCENTRE = 6;

  private static final int LAYOUT_MEMBERACTIVITYMEMBERSETTING = 7;

  /**
   * Key 8 is member_activity_reward_score. member_recycle_item_reward_score at 38 and
   * member_dialog_reward_score_explain at 19 are separate registrations, each with its own tag.
   */
  private static final int LAYOUT_MEMBERACTIVITYREWARDSCORE = 8;

  private static final int LAYOUT_MEMBERACTIVITYSCOREORDERDETAIL = 9;

  /**
   * Key 10 sits between the score order detail at 9 and the upgrade conditions at 11. The score
   * order list activity, which would sort between 9 and 10, is numbered 46 instead.
   */
  private static final int LAYOUT_MEMBERACTIVITYSCORERULE = 10;

  private static final int LAYOUT_MEMBERACTIVITYUPGRADECONDITIONS = 11;

  private static final int LAYOUT_MEMBERACTIVITYUPGRADEPACKAGE = 12;

  /**
   * Dialog layouts take keys 13 to 22, right after the twelve activity layouts. The one exception
   * is member_dialog_score_radio, which is numbered 47.
   */
  private static final int LAYOUT_MEMBERDIALOGCHOOSESERVICE = 13;

  private static final int LAYOUT_MEMBERDIALOGCHOOSESHOP = 14;

  private static final int LAYOUT_MEMBERDIALOGCOMBO = 15;

  private static final int LAYOUT_MEMBERDIALOGEXPLAIN = 16;

  /**
   * The grade color dialog at 17 and member_recycle_item_grade_color at 37 have distinct tags. A
   * view inflated from one but requested with the other's resource id throws in getDataBinder
   * instead of binding.
   */
  private static final int LAYOUT_MEMBERDIALOGGRADECOLOR = 17;

  private static final int LAYOUT_MEMBERDIALOGGROWTHPROPORTION = 18;

  private static final int LAYOUT_MEMBERDIALOGREWARDSCOREEXPLAIN = 19;

  private static final int LAYOUT_MEMBERDIALOGSCORECLEAR = 20;

  private static final int LAYOUT_MEMBERDIALOGSCOREDEDUCT = 21;

  private static final int LAYOUT_MEMBERDIALOGSERVICECATEGORY = 22;

  /**
   * Only fragment layouts fall in keys 23 and 24, but member_fragment_score_card is numbered 48,
   * so keys are not grouped strictly by kind of layout.
   */
  private static final int LAYOUT_MEMBERFRAGMENTSCOREORDERLIST = 23;

  private static final int LAYOUT_MEMBERFRAGMENTSETTING = 24;

  /**
   * Include layouts, keys 25 to 28, get their own cases like every other registered layout. An
   * included root view must therefore carry its own include layout tag for getDataBinder to bind
   * it.
   */
  private static final int LAYOUT_MEMBERINCLUDEORDERFILTER = 25;

  private static final int LAYOUT_MEMBERINCLUDEPLUSMINUSNUM = 26;

  private static final int LAYOUT_MEMBERINCLUDESCORECARDSETTINGPROCESS = 27;

  /**
   * member_include_upgrade_type at 28 and member_recycle_item_upgrade_type at 45 share only their
   * last segment. Each key reaches only its own case and tag.
   */
  private static final int LAYOUT_MEMBERINCLUDEUPGRADETYPE = 28;

  /**
   * Recycle item keys run from 29 to 45; keys 46 to 48, the highest, are layouts the screens
   * inflate that the generated table did not list. The sizes of 48 given to both tables below
   * match this count.
   */
  private static final int LAYOUT_MEMBERRECYCLEITEMAPPLICABLESHOP = 29;

  /**
   * Key 30 is the check service recycle item. Its binding class, like every binding class named in
   * the switch, must accept the DataBindingComponent and View that each case passes to its
   * constructor.
   */
  private static final int LAYOUT_MEMBERRECYCLEITEMCHECKSERVICE = 30;

  private static final int LAYOUT_MEMBERRECYCLEITEMCHOOSECOUPON = 31;

  private static final int LAYOUT_MEMBERRECYCLEITEMCHOOSEEQUITY = 32;

  private static final int LAYOUT_MEMBERRECYCLEITEMCHOOSESERVICE = 33;

  /**
   * Key 34, member_recycle_item_coupon, is distinct from key 31,
   * member_recycle_item_choose_coupon, and from key 2, member_activity_choose_coupon. Each accepts
   * only its own tag string.
   */
  private static final int LAYOUT_MEMBERRECYCLEITEMCOUPON = 34;

  private static final int LAYOUT_MEMBERRECYCLEITEMEQUITY = 35;

  private static final int LAYOUT_MEMBERRECYCLEITEMGIFTSERVICE = 36;

  private static final int LAYOUT_MEMBERRECYCLEITEMGRADECOLOR = 37;

  private static final int LAYOUT_MEMBERRECYCLEITEMREWARDSCORE = 38;

  /**
   * Key 39 is member_recycle_item_score_card, which is distinct from
   * member_include_score_card_setting_process at 27 and member_fragment_score_card at 48.
   */
  private static final int LAYOUT_MEMBERRECYCLEITEMSCORECARD = 39;

  private static final int LAYOUT_MEMBERRECYCLEITEMSCORECLEAR = 40;

  private static final int LAYOUT_MEMBERRECYCLEITEMSERVICECOMBO = 41;

  private static final int LAYOUT_MEMBERRECYCLEITEMSHOPINFO = 42;

  /**
   * Key 43 is the singular upgrade_condition recycle item, while key 11 is the plural
   * upgrade_conditions activity. Their tags differ by one letter, and neither case accepts the
   * other's tag.
   */
  private static final int LAYOUT_MEMBERRECYCLEITEMUPGRADECONDITION = 43;

  private static final int LAYOUT_MEMBERRECYCLEITEMUPGRADEPACKAGE = 44;

  private static final int LAYOUT_MEMBERRECYCLEITEMUPGRADETYPE = 45;

  /** A layout its screen inflates that the generated table did not list. */
  private static final int LAYOUT_MEMBERACTIVITYSCOREORDERLIST = 46;

  /** A layout its screen inflates that the generated table did not list. */
  private static final int LAYOUT_MEMBERDIALOGSCORERADIO = 47;

  /** A layout its screen inflates that the generated table did not list. */
  private static final int LAYOUT_MEMBERFRAGMENTSCORECARD = 48;

  /**
   * Capacity 48 equals the number of put calls in the static block, so the array holds every entry
   * without growing.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(48);

  static {
    // Each put pairs a resource id from R.layout with its key. SparseIntArray keeps its keys
    // sorted and finds them by binary search, so the order of these calls does not change lookup
    // results. A second put for the same resource id would replace the earlier key rather than add
    // an entry.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dorromex.youchelai.member.R.layout.member_activity_basic_setting, LAYOUT_MEMBERACTIVITYBASICSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dorromex.youchelai.member.R.layout.member_activity_choose_coupon, LAYOUT_MEMBERACTIVITYCHOOSECOUPON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dorromex.youchelai.member.R.layout.member_activity_choose_equity, LAYOUT_MEMBERACTIVITYCHOOSEEQUITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dorromex.youchelai.member.R.layout.member_activity_edit_grade, LAYOUT_MEMBERACTIVITYEDITGRADE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dorromex.youchelai.member.R.layout.member_activity_equity, LAYOUT_MEMBERACTIVITYEQUITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dorromex.youchelai.member.R.layout.member_activity_member_centre, LAYOUT_MEMBERACTIVITYMEMBERCENTRE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dorromex.youchelai.member.R.layout.member_activity_member_setting, LAYOUT_MEMBERACTIVITYMEMBERSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dorromex.youchelai.member.R.layout.member_activity_reward_score, LAYOUT_MEMBERACTIVITYREWARDSCORE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dorromex.youchelai.member.R.layout.member_activity_score_order_detail, LAYOUT_MEMBERACTIVITYSCOREORDERDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dorromex.youchelai.member.R.layout.member_activity_score_rule, LAYOUT_MEMBERACTIVITYSCORERULE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dorromex.youchelai.member.R.layout.member_activity_upgrade_conditions, LAYOUT_MEMBERACTIVITYUPGRADECONDITIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dorromex.youchelai.member.R.layout.member_activity_upgrade_package, LAYOUT_MEMBERACTIVITYUPGRADEPACKAGE);
    // Every id on the left is read from com.dorromex.youchelai.member.R, so only layout ids from
    // that class are registered here.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dorromex.youchelai.member.R.layout.member_dialog_choose_service, LAYOUT_MEMBERDIALOGCHOOSESERVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dorromex.youchelai.member.R.layout.member_dialog_choose_shop, LAYOUT_MEMBERDIALOGCHOOSESHOP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dorromex.youchelai.member.R.layout.member_dialog_combo, LAYOUT_MEMBERDIALOGCOMBO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dorromex.youchelai.member.R.layout.member_dialog_explain, LAYOUT_MEMBERDIALOGEXPLAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dorromex.youchelai.member.R.layout.member_dialog_grade_color, LAYOUT_MEMBERDIALOGGRADECOLOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dorromex.youchelai.member.R.layout.member_dialog_growth_proportion, LAYOUT_MEMBERDIALOGGROWTHPROPORTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dorromex.youchelai.member.R.layout.member_dialog_reward_score_explain, LAYOUT_MEMBERDIALOGREWARDSCOREEXPLAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dorromex.youchelai.member.R.layout.member_dialog_score_clear, LAYOUT_MEMBERDIALOGSCORECLEAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dorromex.youchelai.member.R.layout.member_dialog_score_deduct, LAYOUT_MEMBERDIALOGSCOREDEDUCT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dorromex.youchelai.member.R.layout.member_dialog_service_category, LAYOUT_MEMBERDIALOGSERVICECATEGORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dorromex.youchelai.member.R.layout.member_fragment_score_order_list, LAYOUT_MEMBERFRAGMENTSCOREORDERLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dorromex.youchelai.member.R.layout.member_fragment_setting, LAYOUT_MEMBERFRAGMENTSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dorromex.youchelai.member.R.layout.member_include_order_filter, LAYOUT_MEMBERINCLUDEORDERFILTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dorromex.youchelai.member.R.layout.member_include_plus_minus_num, LAYOUT_MEMBERINCLUDEPLUSMINUSNUM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dorromex.youchelai.member.R.layout.member_include_score_card_setting_process, LAYOUT_MEMBERINCLUDESCORECARDSETTINGPROCESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dorromex.youchelai.member.R.layout.member_include_upgrade_type, LAYOUT_MEMBERINCLUDEUPGRADETYPE);
    // From here to key 45, the recycle item layouts are registered in the same order as their
    // constants. A resource id put here without a matching case in getDataBinder would pass the
    // greater-than-zero test, leave the switch and return null.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dorromex.youchelai.member.R.layout.member_recycle_item_applicable_shop, LAYOUT_MEMBERRECYCLEITEMAPPLICABLESHOP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dorromex.youchelai.member.R.layout.member_recycle_item_check_service, LAYOUT_MEMBERRECYCLEITEMCHECKSERVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dorromex.youchelai.member.R.layout.member_recycle_item_choose_coupon, LAYOUT_MEMBERRECYCLEITEMCHOOSECOUPON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dorromex.youchelai.member.R.layout.member_recycle_item_choose_equity, LAYOUT_MEMBERRECYCLEITEMCHOOSEEQUITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dorromex.youchelai.member.R.layout.member_recycle_item_choose_service, LAYOUT_MEMBERRECYCLEITEMCHOOSESERVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dorromex.youchelai.member.R.layout.member_recycle_item_coupon, LAYOUT_MEMBERRECYCLEITEMCOUPON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dorromex.youchelai.member.R.layout.member_recycle_item_equity, LAYOUT_MEMBERRECYCLEITEMEQUITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dorromex.youchelai.member.R.layout.member_recycle_item_gift_service, LAYOUT_MEMBERRECYCLEITEMGIFTSERVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dorromex.youchelai.member.R.layout.member_recycle_item_grade_color, LAYOUT_MEMBERRECYCLEITEMGRADECOLOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dorromex.youchelai.member.R.layout.member_recycle_item_reward_score, LAYOUT_MEMBERRECYCLEITEMREWARDSCORE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dorromex.youchelai.member.R.layout.member_recycle_item_score_card, LAYOUT_MEMBERRECYCLEITEMSCORECARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dorromex.youchelai.member.R.layout.member_recycle_item_score_clear, LAYOUT_MEMBERRECYCLEITEMSCORECLEAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dorromex.youchelai.member.R.layout.member_recycle_item_service_combo, LAYOUT_MEMBERRECYCLEITEMSERVICECOMBO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dorromex.youchelai.member.R.layout.member_recycle_item_shop_info, LAYOUT_MEMBERRECYCLEITEMSHOPINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dorromex.youchelai.member.R.layout.member_recycle_item_upgrade_condition, LAYOUT_MEMBERRECYCLEITEMUPGRADECONDITION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dorromex.youchelai.member.R.layout.member_recycle_item_upgrade_package, LAYOUT_MEMBERRECYCLEITEMUPGRADEPACKAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dorromex.youchelai.member.R.layout.member_recycle_item_upgrade_type, LAYOUT_MEMBERRECYCLEITEMUPGRADETYPE);
    // Each of these three puts needs both its case in getDataBinder and its tag in
    // MemberLayoutTags. Without the tag, getLayoutId would return 0 for that layout even though
    // getDataBinder binds it.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dorromex.youchelai.member.R.layout.member_activity_score_order_list, LAYOUT_MEMBERACTIVITYSCOREORDERLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dorromex.youchelai.member.R.layout.member_dialog_score_radio, LAYOUT_MEMBERDIALOGSCORERADIO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dorromex.youchelai.member.R.layout.member_fragment_score_card, LAYOUT_MEMBERFRAGMENTSCORECARD);
  }

  /**
   * Binds one inflated root view. The resource id is translated before the view is touched, so for
   * an unregistered id the view and its tag are never read and null comes back. A missing tag is
   * an error only for this module's own layouts.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent mComponent, View view, int layoutId) {
    // Example: R.layout.member_dialog_combo gives 15 here, while a layout id from another module
    // gives 0, the default for an absent key.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // A null view reaches getTag only for a registered id, and there it throws
      // NullPointerException before any tag check.
      final Object tag = view.getTag();
      // Checking for null once, before the switch, lets every case assume a tag is present, so
      // their messages always report an actual received value.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every case keeps one pattern: compare the tag to its literal, construct the binding on a
      // match, and otherwise throw IllegalArgumentException naming the layout and the tag
      // received. The literal is the receiver of equals, so a tag that is not a String, such as an
      // Integer, simply fails the comparison and throws.
      switch(localizedLayoutId) {
        case  LAYOUT_MEMBERACTIVITYBASICSETTING: {
          // This literal must equal, character for character, the key stored for the same layout
          // in MemberLayoutTags. If the two drifted apart, getLayoutId would return an id whose
          // case then rejects the very tag it came from.
          if ("layout/member_activity_basic_setting_0".equals(tag)) {
            // mComponent is handed to the binding constructor without being read here, so a null
            // component reaches the binding unchanged.
            return new MemberActivityBasicSettingBindingImpl(mComponent, view);
          }
          // Example: a root inflated from member_activity_choose_coupon but passed with the id of
          // member_activity_basic_setting reaches this line. It throws with the message ending
          // Received: layout/member_activity_choose_coupon_0.
          throw new IllegalArgumentException("The tag for member_activity_basic_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_MEMBERACTIVITYCHOOSECOUPON: {
          if ("layout/member_activity_choose_coupon_0".equals(tag)) {
            return new MemberActivityChooseCouponBindingImpl(mComponent, view);
          }
          throw new IllegalArgumentException("The tag for member_activity_choose_coupon is invalid. Received: " + tag);
        }
        case  LAYOUT_MEMBERACTIVITYCHOOSEEQUITY: {
          if ("layout/member_activity_choose_equity_0".equals(tag)) {
            return new MemberActivityChooseEquityBindingImpl(mComponent, view);
          }
          throw new IllegalArgumentException("The tag for member_activity_choose_equity is invalid. Received: " + tag);
        }
        case  LAYOUT_MEMBERACTIVITYEDITGRADE: {
          if ("layout/member_activity_edit_grade_0".equals(tag)) {
            return new MemberActivityEditGradeBindingImpl(mComponent, view);
          }
          throw new IllegalArgumentException("The tag for member_activity_edit_grade is invalid. Received: " + tag);
        }
        // Key 5 binds only the equity activity. A view tagged
        // layout/member_activity_choose_equity_0 that arrives with this id throws, and that tag
        // appears in the message.
        case  LAYOUT_MEMBERACTIVITYEQUITY: {
          if ("layout/member_activity_equity_0".equals(tag)) {
            return new MemberActivityEquityBindingImpl(mComponent, view);
          }
          throw new IllegalArgumentException("The tag for member_activity_equity is invalid. Received: " + tag);
        }
        // The tag must end in _0 exactly. The same layout name with any other suffix, such as _1,
        // fails this comparison and throws.
        case  LAYOUT_MEMBERACTIVITYMEMBERCENTRE: {
          if ("layout/member_activity_member_centre_0".equals(tag)) {
            return new MemberActivityMemberCentreBindingImpl(mComponent, view);
          }
          throw new IllegalArgumentException("The tag for member_activity_member_centre is invalid. Received: " + tag);
        }
        case  LAYOUT_MEMBERACTIVITYMEMBERSETTING: {
          if ("layout/member_activity_member_setting_0".equals(tag)) {
            return new MemberActivityMemberSettingBindingImpl(mComponent, view);
          }
          throw new IllegalArgumentException("The tag for member_activity_member_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_MEMBERACTIVITYREWARDSCORE: {
          if ("layout/member_activity_reward_score_0".equals(tag)) {
            return new MemberActivityRewardScoreBindingImpl(mComponent, view);
          }
          throw new IllegalArgumentException("The tag for member_activity_reward_score is invalid. Received: " + tag);
        }
        // Key 9 accepts only the score order detail tag; the score order list activity has its own
        // case at key 46 further down.
        case  LAYOUT_MEMBERACTIVITYSCOREORDERDETAIL: {
          if ("layout/member_activity_score_order_detail_0".equals(tag)) {
            return new MemberActivityScoreOrderDetailBindingImpl(mComponent, view);
          }
          throw new IllegalArgumentException("The tag for member_activity_score_order_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_MEMBERACTIVITYSCORERULE: {
          if ("layout/member_activity_score_rule_0".equals(tag)) {
            return new MemberActivityScoreRuleBindingImpl(mComponent, view);
          }
          throw new IllegalArgumentException("The tag for member_activity_score_rule is invalid. Received: " + tag);
        }
        // The plural upgrade_conditions tag is accepted here. The singular upgrade_condition tag
        // belongs to key 43 and throws if it arrives with this layout's id.
        case  LAYOUT_MEMBERACTIVITYUPGRADECONDITIONS: {
          if ("layout/member_activity_upgrade_conditions_0".equals(tag)) {
            return new MemberActivityUpgradeConditionsBindingImpl(mComponent, view);
          }
          throw new IllegalArgumentException("The tag for member_activity_upgrade_conditions is invalid. Received: " + tag);
        }
        case  LAYOUT_MEMBERACTIVITYUPGRADEPACKAGE: {
          if ("layout/member_activity_upgrade_package_0".equals(tag)) {
            return new MemberActivityUpgradePackageBindingImpl(mComponent, view);
          }
          throw new IllegalArgumentException("The tag for member_activity_upgrade_package is invalid. Received: " + tag);
        }
        case  LAYOUT_MEMBERDIALOGCHOOSESERVICE: {
          if ("layout/member_dialog_choose_service_0".equals(tag)) {
            return new MemberDialogChooseServiceBindingImpl(mComponent, view);
          }
          throw new IllegalArgumentException("The tag for member_dialog_choose_service is invalid. Received: " + tag);
        }
        case  LAYOUT_MEMBERDIALOGCHOOSESHOP: {
          if ("layout/member_dialog_choose_shop_0".equals(tag)) {
            return new MemberDialogChooseShopBindingImpl(mComponent, view);
          }
          throw new IllegalArgumentException("The tag for member_dialog_choose_shop is invalid. Received: " + tag);
        }
        // Full path for one layout: getLayoutId("layout/member_dialog_combo_0") returns
        // R.layout.member_dialog_combo, and the lookup maps that id to 15. This case then accepts
        // the same string and builds MemberDialogComboBindingImpl.
        case  LAYOUT_MEMBERDIALOGCOMBO: {
          if ("layout/member_dialog_combo_0".equals(tag)) {
            return new MemberDialogComboBindingImpl(mComponent, view);
          }
          throw new IllegalArgumentException("The tag for member_dialog_combo is invalid. Received: " + tag);
        }
        case  LAYOUT_MEMBERDIALOGEXPLAIN: {
          if ("layout/member_dialog_explain_0".equals(tag)) {
            return new MemberDialogExplainBindingImpl(mComponent, view);
          }
          throw new IllegalArgumentException("The tag for member_dialog_explain is invalid. Received: " + tag);
        }
        case  LAYOUT_MEMBERDIALOGGRADECOLOR: {
          if ("layout/member_dialog_grade_color_0".equals(tag)) {
            return new MemberDialogGradeColorBindingImpl(mComponent, view);
          }
          throw new IllegalArgumentException("The tag for member_dialog_grade_color is invalid. Received: " + tag);
        }
        // Key 18 binds the growth proportion dialog. Like every case, a match constructs a new
        // binding on each call, so two calls with the same view build two binding objects.
        case  LAYOUT_MEMBERDIALOGGROWTHPROPORTION: {
          if ("layout/member_dialog_growth_proportion_0".equals(tag)) {
            return new MemberDialogGrowthProportionBindingImpl(mComponent, view);
          }
          throw new IllegalArgumentException("The tag for member_dialog_growth_proportion is invalid. Received: " + tag);
        }
        case  LAYOUT_MEMBERDIALOGREWARDSCOREEXPLAIN: {
          if ("layout/member_dialog_reward_score_explain_0".equals(tag)) {
            return new MemberDialogRewardScoreExplainBindingImpl(mComponent, view);
          }
          throw new IllegalArgumentException("The tag for member_dialog_reward_score_explain is invalid. Received: " + tag);
        }
        // Key 20 is the score clear dialog. member_recycle_item_score_clear at 40 has a separate
        // case, and their tags differ, so neither binding is built from the other's view.
        case  LAYOUT_MEMBERDIALOGSCORECLEAR: {
          if ("layout/member_dialog_score_clear_0".equals(tag)) {
            return new MemberDialogScoreClearBindingImpl(mComponent, view);
          }
          throw new IllegalArgumentException("The tag for member_dialog_score_clear is invalid. Received: " + tag);
        }
        case  LAYOUT_MEMBERDIALOGSCOREDEDUCT: {
          if ("layout/member_dialog_score_deduct_0".equals(tag)) {
            return new MemberDialogScoreDeductBindingImpl(mComponent, view);
          }
          throw new IllegalArgumentException("The tag for member_dialog_score_deduct is invalid. Received: " + tag);
        }
        case  LAYOUT_MEMBERDIALOGSERVICECATEGORY: {
          if ("layout/member_dialog_service_category_0".equals(tag)) {
            return new MemberDialogServiceCategoryBindingImpl(mComponent, view);
          }
          throw new IllegalArgumentException("The tag for member_dialog_service_category is invalid. Received: " + tag);
        }
        case  LAYOUT_MEMBERFRAGMENTSCOREORDERLIST: {
          if ("layout/member_fragment_score_order_list_0".equals(tag)) {
            return new MemberFragmentScoreOrderListBindingImpl(mComponent, view);
          }
          throw new IllegalArgumentException("The tag for member_fragment_score_order_list is invalid. Received: " + tag);
        }
        // member_fragment_setting at 24 is separate from member_activity_member_setting at 7 and
        // member_activity_basic_setting at 1. Each tag string is matched whole, not by its ending.
        case  LAYOUT_MEMBERFRAGMENTSETTING: {
          if ("layout/member_fragment_setting_0".equals(tag)) {
            return new MemberFragmentSettingBindingImpl(mComponent, view);
          }
          throw new IllegalArgumentException("The tag for member_fragment_setting is invalid. Received: " + tag);
        }
        // An include layout is bound like any other: the view passed in must be the include's own
        // root carrying this tag. The root of the layout that includes it carries a different tag
        // and would throw.
        case  LAYOUT_MEMBERINCLUDEORDERFILTER: {
          if ("layout/member_include_order_filter_0".equals(tag)) {
            return new MemberIncludeOrderFilterBindingImpl(mComponent, view);
          }
          throw new IllegalArgumentException("The tag for member_include_order_filter is invalid. Received: " + tag);
        }
        case  LAYOUT_MEMBERINCLUDEPLUSMINUSNUM: {
          if ("layout/member_include_plus_minus_num_0".equals(tag)) {
            return new MemberIncludePlusMinusNumBindingImpl(mComponent, view);
          }
          throw new IllegalArgumentException("The tag for member_include_plus_minus_num is invalid. Received: " + tag);
        }
        // equals compares the whole string and is case-sensitive, so a tag that differs only in
        // letter case, or is cut short, throws here.
        case  LAYOUT_MEMBERINCLUDESCORECARDSETTINGPROCESS: {
          if ("layout/member_include_score_card_setting_process_0".equals(tag)) {
            return new MemberIncludeScoreCardSettingProcessBindingImpl(mComponent, view);
          }
          throw new IllegalArgumentException("The tag for member_include_score_card_setting_process is invalid. Received: " + tag);
        }
        case  LAYOUT_MEMBERINCLUDEUPGRADETYPE: {
          if ("layout/member_include_upgrade_type_0".equals(tag)) {
            return new MemberIncludeUpgradeTypeBindingImpl(mComponent, view);
          }
          throw new IllegalArgumentException("The tag for member_include_upgrade_type is invalid. Received: " + tag);
        }
        // Key 29 opens the recycle item cases, which run to key 45 in the same order as their
        // constants.
        case  LAYOUT_MEMBERRECYCLEITEMAPPLICABLESHOP: {
          if ("layout/member_recycle_item_applicable_shop_0".equals(tag)) {
            return new MemberRecycleItemApplicableShopBindingImpl(mComponent, view);
          }
          throw new IllegalArgumentException("The tag for member_recycle_item_applicable_shop is invalid. Received: " + tag);
        }
        case  LAYOUT_MEMBERRECYCLEITEMCHECKSERVICE: {
          if ("layout/member_recycle_item_check_service_0".equals(tag)) {
            return new MemberRecycleItemCheckServiceBindingImpl(mComponent, view);
          }
          throw new IllegalArgumentException("The tag for member_recycle_item_check_service is invalid. Received: " + tag);
        }
        case  LAYOUT_MEMBERRECYCLEITEMCHOOSECOUPON: {
          if ("layout/member_recycle_item_choose_coupon_0".equals(tag)) {
            return new MemberRecycleItemChooseCouponBindingImpl(mComponent, view);
          }
          throw new IllegalArgumentException("The tag for member_recycle_item_choose_coupon is invalid. Received: " + tag);
        }
        case  LAYOUT_MEMBERRECYCLEITEMCHOOSEEQUITY: {
          if ("layout/member_recycle_item_choose_equity_0".equals(tag)) {
            return new MemberRecycleItemChooseEquityBindingImpl(mComponent, view);
          }
          throw new IllegalArgumentException("The tag for member_recycle_item_choose_equity is invalid. Received: " + tag);
        }
        case  LAYOUT_MEMBERRECYCLEITEMCHOOSESERVICE: {
          if ("layout/member_recycle_item_choose_service_0".equals(tag)) {
            return new MemberRecycleItemChooseServiceBindingImpl(mComponent, view);
          }
          throw new IllegalArgumentException("The tag for member_recycle_item_choose_service is invalid. Received: " + tag);
        }
        case  LAYOUT_MEMBERRECYCLEITEMCOUPON: {
          if ("layout/member_recycle_item_coupon_0".equals(tag)) {
            return new MemberRecycleItemCouponBindingImpl(mComponent, view);
          }
          throw new IllegalArgumentException("The tag for member_recycle_item_coupon is invalid. Received: " + tag);
        }
        // Key 35 is the equity recycle item. Its tag differs from the tag of the key 5 activity
        // only in its middle segment, and each case accepts only its own.
        case  LAYOUT_MEMBERRECYCLEITEMEQUITY: {
          if ("layout/member_recycle_item_equity_0".equals(tag)) {
            return new MemberRecycleItemEquityBindingImpl(mComponent, view);
          }
          throw new IllegalArgumentException("The tag for member_recycle_item_equity is invalid. Received: " + tag);
        }
        case  LAYOUT_MEMBERRECYCLEITEMGIFTSERVICE: {
          if ("layout/member_recycle_item_gift_service_0".equals(tag)) {
            return new MemberRecycleItemGiftServiceBindingImpl(mComponent, view);
          }
          throw new IllegalArgumentException("The tag for member_recycle_item_gift_service is invalid. Received: " + tag);
        }
        case  LAYOUT_MEMBERRECYCLEITEMGRADECOLOR: {
          if ("layout/member_recycle_item_grade_color_0".equals(tag)) {
            return new MemberRecycleItemGradeColorBindingImpl(mComponent, view);
          }
          throw new IllegalArgumentException("The tag for member_recycle_item_grade_color is invalid. Received: " + tag);
        }
        case  LAYOUT_MEMBERRECYCLEITEMREWARDSCORE: {
          if ("layout/member_recycle_item_reward_score_0".equals(tag)) {
            return new MemberRecycleItemRewardScoreBindingImpl(mComponent, view);
          }
          throw new IllegalArgumentException("The tag for member_recycle_item_reward_score is invalid. Received: " + tag);
        }
        // member_recycle_item_score_card is accepted here. member_fragment_score_card and
        // member_include_score_card_setting_process reach their own cases at keys 48 and 27.
        case  LAYOUT_MEMBERRECYCLEITEMSCORECARD: {
          if ("layout/member_recycle_item_score_card_0".equals(tag)) {
            return new MemberRecycleItemScoreCardBindingImpl(mComponent, view);
          }
          throw new IllegalArgumentException("The tag for member_recycle_item_score_card is invalid. Received: " + tag);
        }
        case  LAYOUT_MEMBERRECYCLEITEMSCORECLEAR: {
          if ("layout/member_recycle_item_score_clear_0".equals(tag)) {
            return new MemberRecycleItemScoreClearBindingImpl(mComponent, view);
          }
          throw new IllegalArgumentException("The tag for member_recycle_item_score_clear is invalid. Received: " + tag);
        }
        case  LAYOUT_MEMBERRECYCLEITEMSERVICECOMBO: {
          if ("layout/member_recycle_item_service_combo_0".equals(tag)) {
            return new MemberRecycleItemServiceComboBindingImpl(mComponent, view);
          }
          throw new IllegalArgumentException("The tag for member_recycle_item_service_combo is invalid. Received: " + tag);
        }
        case  LAYOUT_MEMBERRECYCLEITEMSHOPINFO: {
          if ("layout/member_recycle_item_shop_info_0".equals(tag)) {
            return new MemberRecycleItemShopInfoBindingImpl(mComponent, view);
          }
          throw new IllegalArgumentException("The tag for member_recycle_item_shop_info is invalid. Received: " + tag);
        }
        case  LAYOUT_MEMBERRECYCLEITEMUPGRADECONDITION: {
          if ("layout/member_recycle_item_upgrade_condition_0".equals(tag)) {
            return new MemberRecycleItemUpgradeConditionBindingImpl(mComponent, view);
          }
          throw new IllegalArgumentException("The tag for member_recycle_item_upgrade_condition is invalid. Received: " + tag);
        }
        // Key 44, the upgrade package recycle item, is separate from
        // member_activity_upgrade_package at key 12.
        case  LAYOUT_MEMBERRECYCLEITEMUPGRADEPACKAGE: {
          if ("layout/member_recycle_item_upgrade_package_0".equals(tag)) {
            return new MemberRecycleItemUpgradePackageBindingImpl(mComponent, view);
          }
          throw new IllegalArgumentException("The tag for member_recycle_item_upgrade_package is invalid. Received: " + tag);
        }
        // Key 45, the last generated case; keys 46 to 48 follow it. A new layout needs a key, a
        // lookup entry, a case here and a tag entry in MemberLayoutTags.
        case  LAYOUT_MEMBERRECYCLEITEMUPGRADETYPE: {
          if ("layout/member_recycle_item_upgrade_type_0".equals(tag)) {
            return new MemberRecycleItemUpgradeTypeBindingImpl(mComponent, view);
          }
          throw new IllegalArgumentException("The tag for member_recycle_item_upgrade_type is invalid. Received: " + tag);
        }
        // Keys 46 to 48 come after key 45 here, but a switch on an int picks its case by value,
        // not by position. Their place in the switch affects only how the code reads.
        case  LAYOUT_MEMBERACTIVITYSCOREORDERLIST: {
          if ("layout/member_activity_score_order_list_0".equals(tag)) {
            return new MemberActivityScoreOrderListBindingImpl(mComponent, view);
          }
          throw new IllegalArgumentException("The tag for member_activity_score_order_list is invalid. Received: " + tag);
        }
        // Key 47 binds member_dialog_score_radio; its lookup entry and its tag entry are also
        // second of the last three in their tables.
        case  LAYOUT_MEMBERDIALOGSCORERADIO: {
          if ("layout/member_dialog_score_radio_0".equals(tag)) {
            return new MemberDialogScoreRadioBindingImpl(mComponent, view);
          }
          throw new IllegalArgumentException("The tag for member_dialog_score_radio is invalid. Received: " + tag);
        }
        // Key 48 is the highest value the lookup can return. The switch has no default branch, so
        // a key without a case would leave the switch and reach the return below.
        case  LAYOUT_MEMBERFRAGMENTSCORECARD: {
          if ("layout/member_fragment_score_card_0".equals(tag)) {
            return new MemberFragmentScoreCardBindingImpl(mComponent, view);
          }
          throw new IllegalArgumentException("The tag for member_fragment_score_card is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the id is not registered, because all 48 registered keys have a case that
    // returns or throws.
    return null;
  }

  /**
   * Overload for a binding that spans several root views. A null or empty array returns null
   * before any lookup. For a registered id only views[0] is read, and a null tag there throws. The
   * switch has no cases, so a tagged first view still ends at null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent mComponent, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      // Returning before the lookup means an empty array never causes views[0] to be read.
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // views[0] is dereferenced without a null check, so a null first element throws
      // NullPointerException here rather than the tag error.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  /**
   * Reverse lookup from a tag string to a layout resource id. A null tag and an unknown tag both
   * return 0, which is not a valid Android resource id, so a caller gets the same answer for both.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // The map holds boxed Integers and gives null for a missing key. The null check must come
    // before unboxing, or an unknown tag would throw NullPointerException.
    Integer tmpVal = MemberLayoutTags.idsByTag.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /** This module's mapper names no binding variables of its own. */
  @Override
  public String convertBrIdToString(int localId) {
    // Every id, including 0, gives null.
    return null;
  }

  /**
   * Each call returns a new list holding new mapper instances, ten in all, which matches the
   * initial capacity of 10. ArrayList would still grow if one more line were added without raising
   * that number.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(10);
    // The list holds the androidx base adapters mapper, a lib mapper and the mappers of eight
    // youchelai modules, in the order they are added.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.dorromex.lib.databinding.DataBinderMapperImpl());
    result.add(new com.dorromex.youchelai.cardapi.DataBinderMapperImpl());
    result.add(new com.dorromex.youchelai.common.DataBinderMapperImpl());
    result.add(new com.dorromex.youchelai.customerapi.DataBinderMapperImpl());
    result.add(new com.dorromex.youchelai.h5api.DataBinderMapperImpl());
    result.add(new com.dorromex.youchelai.memberapi.DataBinderMapperImpl());
    result.add(new com.dorromex.youchelai.payapi.DataBinderMapperImpl());
    result.add(new com.dorromex.youchelai.user.DataBinderMapperImpl());
    result.add(new com.dorromex.youchelai.vehicleapi.DataBinderMapperImpl());
    return result;
  }

  /**
   * Because this is a nested class, its static block runs only when idsByTag is first reached,
   * through getLayoutId or any other access. That happens separately from the outer class's static
   * block that fills INTERNAL_LAYOUT_ID_LOOKUP.
   */
  public static class MemberLayoutTags {
    /**
     * With 48 entries, HashMap rounds the capacity up to 64 buckets with a threshold of 48 at the

     * default 0.75 load factor, so filling it causes no rehash.
     */
    public static final HashMap<String, Integer> idsByTag = new HashMap<String, Integer>(48);

    static {
      // Each entry is the inverse of one case in getDataBinder: the string is the tag that case
      // accepts, and the value is the resource id that INTERNAL_LAYOUT_ID_LOOKUP maps to that
      // case's key. A repeated put with the same string would overwrite the earlier value.
      idsByTag.put("layout/member_activity_basic_setting_0", com.dorromex.youchelai.member.R.layout.member_activity_basic_setting);
      idsByTag.put("layout/member_activity_choose_coupon_0", com.dorromex.youchelai.member.R.layout.member_activity_choose_coupon);
      idsByTag.put("layout/member_activity_choose_equity_0", com.dorromex.youchelai.member.R.layout.member_activity_choose_equity);
      idsByTag.put("layout/member_activity_edit_grade_0", com.dorromex.youchelai.member.R.layout.member_activity_edit_grade);
      idsByTag.put("layout/member_activity_equity_0", com.dorromex.youchelai.member.R.layout.member_activity_equity);
      idsByTag.put("layout/member_activity_member_centre_0", com.dorromex.youchelai.member.R.layout.member_activity_member_centre);
      idsByTag.put("layout/member_activity_member_setting_0", com.dorromex.youchelai.member.R.layout.member_activity_member_setting);
      idsByTag.put("layout/member_activity_reward_score_0", com.dorromex.youchelai.member.R.layout.member_activity_reward_score);
      idsByTag.put("layout/member_activity_score_order_detail_0", com.dorromex.youchelai.member.R.layout.member_activity_score_order_detail);
      idsByTag.put("layout/member_activity_score_rule_0", com.dorromex.youchelai.member.R.layout.member_activity_score_rule);
      idsByTag.put("layout/member_activity_upgrade_conditions_0", com.dorromex.youchelai.member.R.layout.member_activity_upgrade_conditions);
      idsByTag.put("layout/member_activity_upgrade_package_0", com.dorromex.youchelai.member.R.layout.member_activity_upgrade_package);
      idsByTag.put("layout/member_dialog_choose_service_0", com.dorromex.youchelai.member.R.layout.member_dialog_choose_service);
      idsByTag.put("layout/member_dialog_choose_shop_0", com.dorromex.youchelai.member.R.layout.member_dialog_choose_shop);
      // Keys in this map are full tag strings, with the layout/ prefix and the _0 suffix.
      // getLayoutId passes the caller's tag in unchanged, so a bare name such as
      // member_dialog_combo returns 0.
      idsByTag.put("layout/member_dialog_combo_0", com.dorromex.youchelai.member.R.layout.member_dialog_combo);
      idsByTag.put("layout/member_dialog_explain_0", com.dorromex.youchelai.member.R.layout.member_dialog_explain);
      idsByTag.put("layout/member_dialog_grade_color_0", com.dorromex.youchelai.member.R.layout.member_dialog_grade_color);
      idsByTag.put("layout/member_dialog_growth_proportion_0", com.dorromex.youchelai.member.R.layout.member_dialog_growth_proportion);
      idsByTag.put("layout/member_dialog_reward_score_explain_0", com.dorromex.youchelai.member.R.layout.member_dialog_reward_score_explain);
      idsByTag.put("layout/member_dialog_score_clear_0", com.dorromex.youchelai.member.R.layout.member_dialog_score_clear);
      idsByTag.put("layout/member_dialog_score_deduct_0", com.dorromex.youchelai.member.R.layout.member_dialog_score_deduct);
      idsByTag.put("layout/member_dialog_service_category_0", com.dorromex.youchelai.member.R.layout.member_dialog_service_category);
      idsByTag.put("layout/member_fragment_score_order_list_0", com.dorromex.youchelai.member.R.layout.member_fragment_score_order_list);
      idsByTag.put("layout/member_fragment_setting_0", com.dorromex.youchelai.member.R.layout.member_fragment_setting);
      idsByTag.put("layout/member_include_order_filter_0", com.dorromex.youchelai.member.R.layout.member_include_order_filter);
      idsByTag.put("layout/member_include_plus_minus_num_0", com.dorromex.youchelai.member.R.layout.member_include_plus_minus_num);
      idsByTag.put("layout/member_include_score_card_setting_process_0", com.dorromex.youchelai.member.R.layout.member_include_score_card_setting_process);
      idsByTag.put("layout/member_include_upgrade_type_0", com.dorromex.youchelai.member.R.layout.member_include_upgrade_type);
      // Recycle item tags run from here to the upgrade type entry, matching keys 29 to 45 of the
      // outer class.
      idsByTag.put("layout/member_recycle_item_applicable_shop_0", com.dorromex.youchelai.member.R.layout.member_recycle_item_applicable_shop);
      idsByTag.put("layout/member_recycle_item_check_service_0", com.dorromex.youchelai.member.R.layout.member_recycle_item_check_service);
      idsByTag.put("layout/member_recycle_item_choose_coupon_0", com.dorromex.youchelai.member.R.layout.member_recycle_item_choose_coupon);
      idsByTag.put("layout/member_recycle_item_choose_equity_0", com.dorromex.youchelai.member.R.layout.member_recycle_item_choose_equity);
      idsByTag.put("layout/member_recycle_item_choose_service_0", com.dorromex.youchelai.member.R.layout.member_recycle_item_choose_service);
      idsByTag.put("layout/member_recycle_item_coupon_0", com.dorromex.youchelai.member.R.layout.member_recycle_item_coupon);
      idsByTag.put("layout/member_recycle_item_equity_0", com.dorromex.youchelai.member.R.layout.member_recycle_item_equity);
      idsByTag.put("layout/member_recycle_item_gift_service_0", com.dorromex.youchelai.member.R.layout.member_recycle_item_gift_service);
      idsByTag.put("layout/member_recycle_item_grade_color_0", com.dorromex.youchelai.member.R.layout.member_recycle_item_grade_color);
      idsByTag.put("layout/member_recycle_item_reward_score_0", com.dorromex.youchelai.member.R.layout.member_recycle_item_reward_score);
      idsByTag.put("layout/member_recycle_item_score_card_0", com.dorromex.youchelai.member.R.layout.member_recycle_item_score_card);
      idsByTag.put("layout/member_recycle_item_score_clear_0", com.dorromex.youchelai.member.R.layout.member_recycle_item_score_clear);
      idsByTag.put("layout/member_recycle_item_service_combo_0", com.dorromex.youchelai.member.R.layout.member_recycle_item_service_combo);
      idsByTag.put("layout/member_recycle_item_shop_info_0", com.dorromex.youchelai.member.R.layout.member_recycle_item_shop_info);
      idsByTag.put("layout/member_recycle_item_upgrade_condition_0", com.dorromex.youchelai.member.R.layout.member_recycle_item_upgrade_condition);
      idsByTag.put("layout/member_recycle_item_upgrade_package_0", com.dorromex.youchelai.member.R.layout.member_recycle_item_upgrade_package);
      idsByTag.put("layout/member_recycle_item_upgrade_type_0", com.dorromex.youchelai.member.R.layout.member_recycle_item_upgrade_type);
      // These three entries pair with keys 46 to 48 and use the same layout/name_0 form as the
      // rest. Being listed last does not change how getLayoutId finds them, since a HashMap lookup
      // ignores insertion order.
      idsByTag.put("layout/member_activity_score_order_list_0", com.dorromex.youchelai.member.R.layout.member_activity_score_order_list);
      idsByTag.put("layout/member_dialog_score_radio_0", com.dorromex.youchelai.member.R.layout.member_dialog_score_radio);
      idsByTag.put("layout/member_fragment_score_card_0", com.dorromex.youchelai.member.R.layout.member_fragment_score_card);
    }
  }
}
