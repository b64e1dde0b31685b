/*
 * Maps this module's data-binding layouts to their generated binding classes through two static
 * tables and three switch methods. getLayoutId turns a root view's tag, such as
 * "layout/staff_activity_home_0", into an R.layout id using LayoutIdLookup. getDataBinder turns an
 * R.layout id into an internal id from 1 to 123 using INTERNAL_LAYOUT_ID_LOOKUP, then picks a
 * createBindingGroup method by (id - 1) / 50; that method checks the view's tag against the one
 * expected string before it constructs the binding. A layout missing from the tables gives 0 or
 * null, while a known layout whose view has no tag, or the wrong tag, throws. collectDependencies
 * returns fresh mappers for the base adapters library and nine other packages.
 */
package com.dorromex.youchelai.staff;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dorromex.youchelai.staff.databinding.StaffActivityCardSettingBindingImpl;
import com.dorromex.youchelai.staff.databinding.StaffActivityAddStaffBindingImpl;
import com.dorromex.youchelai.staff.databinding.StaffActivityCardCatalogBindingImpl;
import com.dorromex.youchelai.staff.databinding.StaffActivityCardCommissionConfigDetailBindingImpl;
import com.dorromex.youchelai.staff.databinding.StaffActivityCatalogConfigDetailBindingImpl;
import com.dorromex.youchelai.staff.databinding.StaffActivityCatalogListBindingImpl;
import com.dorromex.youchelai.staff.databinding.StaffActivityCatalogSettingBindingImpl;
import com.dorromex.youchelai.staff.databinding.StaffActivityChooseBadgesBindingImpl;
import com.dorromex.youchelai.staff.databinding.StaffActivityCommissionBindingImpl;
import com.dorromex.youchelai.staff.databinding.StaffActivityCommissionDetailedDetailBindingImpl;
import com.dorromex.youchelai.staff.databinding.StaffActivityCommissionDetailedListBindingImpl;
import com.dorromex.youchelai.staff.databinding.StaffActivityDetailBindingImpl;
import com.dorromex.youchelai.staff.databinding.StaffActivityEditCertificateBindingImpl;
import com.dorromex.youchelai.staff.databinding.StaffActivityEditFaceBindingImpl;
import com.dorromex.youchelai.staff.databinding.StaffActivityEditInfoBindingImpl;
import com.dorromex.youchelai.staff.databinding.StaffActivityEditStarLevelBindingImpl;
import com.dorromex.youchelai.staff.databinding.StaffActivityFaceManagementBindingImpl;
import com.dorromex.youchelai.staff.databinding.StaffActivityHomeBindingImpl;
import com.dorromex.youchelai.staff.databinding.StaffActivityHonorBindingImpl;
import com.dorromex.youchelai.staff.databinding.StaffActivityLadderSettingBindingImpl;
import com.dorromex.youchelai.staff.databinding.StaffActivityRewardBindingImpl;
import com.dorromex.youchelai.staff.databinding.StaffActivityStaffBindingImpl;
import com.dorromex.youchelai.staff.databinding.StaffActivityStarLevelListBindingImpl;
import com.dorromex.youchelai.staff.databinding.StaffActivityStationBindingImpl;
import com.dorromex.youchelai.staff.databinding.StaffActivityUnifiedSettingBindingImpl;
import com.dorromex.youchelai.staff.databinding.StaffDialogChooseCardCommissionBindingImpl;
import com.dorromex.youchelai.staff.databinding.StaffDialogChooseCardTypeBindingImpl;
import com.dorromex.youchelai.staff.databinding.StaffDialogChooseCycleBindingImpl;
import com.dorromex.youchelai.staff.databinding.StaffDialogChoosePostBindingImpl;
import com.dorromex.youchelai.staff.databinding.StaffDialogChooseShopsBindingImpl;
import com.dorromex.youchelai.staff.databinding.StaffDialogEditBasicInfoBindingImpl;
import com.dorromex.youchelai.staff.databinding.StaffDialogEditSalaryBindingImpl;
import com.dorromex.youchelai.staff.databinding.StaffDialogEditStationBindingImpl;
import com.dorromex.youchelai.staff.databinding.StaffDialogIllustrateBindingImpl;
import com.dorromex.youchelai.staff.databinding.StaffDialogSalaryBindingImpl;
import com.dorromex.youchelai.staff.databinding.StaffFragmentCatalogBindingImpl;
import com.dorromex.youchelai.staff.databinding.StaffFragmentCommissionRankingBindingImpl;
import com.dorromex.youchelai.staff.databinding.StaffFragmentCommissionSettingBindingImpl;
import com.dorromex.youchelai.staff.databinding.StaffFragmentRewardSettingBindingImpl;
import com.dorromex.youchelai.staff.databinding.StaffFragmentSettingBindingImpl;
import com.dorromex.youchelai.staff.databinding.StaffFragmentStaffListBindingImpl;
import com.dorromex.youchelai.staff.databinding.StaffIncludeCardSettingHeaderBindingImpl;
import com.dorromex.youchelai.staff.databinding.StaffIncludeCatalogFooterBindingImpl;
import com.dorromex.youchelai.staff.databinding.StaffIncludeCommissionDetailedHeaderBindingImpl;
import com.dorromex.youchelai.staff.databinding.StaffIncludeHeadInfoBindingImpl;
import com.dorromex.youchelai.staff.databinding.StaffIncludeSalaryInfoBindingImpl;
import com.dorromex.youchelai.staff.databinding.StaffIncludeStaffListFooterBindingImpl;
import com.dorromex.youchelai.staff.databinding.StaffIncludeStaffListHeaderBindingImpl;
import com.dorromex.youchelai.staff.databinding.StaffIncludeStickyGroupBindingImpl;
import com.dorromex.youchelai.staff.databinding.StaffRecycleItemBadgeBindingImpl;
import com.dorromex.youchelai.staff.databinding.StaffRecycleItemBadgeParentBindingImpl;
import com.dorromex.youchelai.staff.databinding.StaffRecycleItemBottomOptionBindingImpl;
import com.dorromex.youchelai.staff.databinding.StaffRecycleItemCardCatalogBindingImpl;
import com.dorromex.youchelai.staff.databinding.StaffRecycleItemCardOwnerInfoBindingImpl;
import com.dorromex.youchelai.staff.databinding.StaffRecycleItemCardTypeBindingImpl;
import com.dorromex.youchelai.staff.databinding.StaffRecycleItemCatalogHeadBindingImpl;
import com.dorromex.youchelai.staff.databinding.StaffRecycleItemCertificateBindingImpl;
import com.dorromex.youchelai.staff.databinding.StaffRecycleItemChooseCycleTypeBindingImpl;
import com.dorromex.youchelai.staff.databinding.StaffRecycleItemChoosePostBindingImpl;
import com.dorromex.youchelai.staff.databinding.StaffRecycleItemCommissionC1BindingImpl;
import com.dorromex.youchelai.staff.databinding.StaffRecycleItemCommissionDetailedBindingImpl;
import com.dorromex.youchelai.staff.databinding.StaffRecycleItemCommissionDetailedGroupBindingImpl;
import com.dorromex.youchelai.staff.databinding.StaffRecycleItemCommissionDetailedServiceBindingImpl;
import com.dorromex.youchelai.staff.databinding.StaffRecycleItemCommissionInfoBindingImpl;
import com.dorromex.youchelai.staff.databinding.StaffRecycleItemCommissionLadderBindingImpl;
import com.dorromex.youchelai.staff.databinding.StaffRecycleItemCommissionRankingBindingImpl;
import com.dorromex.youchelai.staff.databinding.StaffRecycleItemCopyCardBindingImpl;
import com.dorromex.youchelai.staff.databinding.StaffRecycleItemEditCertificateBindingImpl;
import com.dorromex.youchelai.staff.databinding.StaffRecycleItemHonorBindingImpl;
import com.dorromex.youchelai.staff.databinding.StaffRecycleItemHonorParentBindingImpl;
import com.dorromex.youchelai.staff.databinding.StaffRecycleItemKeyValueBindingImpl;
import com.dorromex.youchelai.staff.databinding.StaffRecycleItemLadderListBindingImpl;
import com.dorromex.youchelai.staff.databinding.StaffRecycleItemLadderSettingBindingImpl;
import com.dorromex.youchelai.staff.databinding.StaffRecycleItemLevelSettingBindingImpl;
import com.dorromex.youchelai.staff.databinding.StaffRecycleItemProjectBindingImpl;
import com.dorromex.youchelai.staff.databinding.StaffRecycleItemProportionSettingBindingImpl;
import com.dorromex.youchelai.staff.databinding.StaffRecycleItemSelectServiceBindingImpl;
import com.dorromex.youchelai.staff.databinding.StaffRecycleItemSelectShopBindingImpl;
import com.dorromex.youchelai.staff.databinding.StaffRecycleItemServiceBindingImpl;
import com.dorromex.youchelai.staff.databinding.StaffRecycleItemServiceGroupBindingImpl;
import com.dorromex.youchelai.staff.databinding.StaffRecycleItemSettingBindingImpl;
import com.dorromex.youchelai.staff.databinding.StaffRecycleItemStaffBindingImpl;
import com.dorromex.youchelai.staff.databinding.StaffRecycleItemStarLevelBindingImpl;
import com.dorromex.youchelai.staff.databinding.StaffRecycleItemStationBindingImpl;
import com.dorromex.youchelai.staff.databinding.StaffRecycleItemTechnicianBindingImpl;
import com.dorromex.youchelai.staff.databinding.StaffRecycleItemTypeBadgeBindingImpl;
import com.dorromex.youchelai.staff.databinding.StaffRecycleItemTypeBasicInfoBindingImpl;
import com.dorromex.youchelai.staff.databinding.StaffRecycleItemTypeCertificateBindingImpl;
import com.dorromex.youchelai.staff.databinding.StaffRecycleItemTypeSalaryBindingImpl;
import com.dorromex.youchelai.staff.databinding.StaffActivityPersonalProfileBindingImpl;
import com.dorromex.youchelai.staff.databinding.StaffActivitySearchBindingImpl;

import com.dorromex.youchelai.staff.databinding.CommissionDetailsActivityBindingImpl;
import com.dorromex.youchelai.staff.databinding.CommissionFilterActivityBindingImpl;
import com.dorromex.youchelai.staff.databinding.StaffActivityCommissionRankingBindingImpl;
import com.dorromex.youchelai.staff.databinding.PersonalCommissionBindingImpl;
import com.dorromex.youchelai.staff.databinding.ActivityRewardDetailsBindingImpl;
import com.dorromex.youchelai.staff.databinding.StaffActivityRewardOverviewBindingImpl;
import com.dorromex.youchelai.staff.databinding.StaffActivityRewardParticularBindingImpl;
import com.dorromex.youchelai.staff.databinding.StaffActivityRewardRankingBindingImpl;
import com.dorromex.youchelai.staff.databinding.StaffActivityStaffListBindingImpl;
import com.dorromex.youchelai.staff.databinding.StaffRecycleItemStaffListBindingImpl;
import com.dorromex.youchelai.staff.databinding.StaffRecycleItemCommissionPlanBindingImpl;
import com.dorromex.youchelai.staff.databinding.CommissionServiceBindingImpl;
import com.dorromex.youchelai.staff.databinding.CommissionServiceItemBindingImpl;
import com.dorromex.youchelai.staff.databinding.StaffRecycleItemCommissionOrderBindingImpl;
import com.dorromex.youchelai.staff.databinding.ItemRewardTimeDetailsBindingImpl;
import com.dorromex.youchelai.staff.databinding.ItemRewardDetailsBindingImpl;
import com.dorromex.youchelai.staff.databinding.DialogComplaintBindingImpl;
import com.dorromex.youchelai.staff.databinding.RecycleItemComplaintPhotoBindingImpl;
import com.dorromex.youchelai.staff.databinding.StaffRecycleItemChooseStaffBindingImpl;
import com.dorromex.youchelai.staff.databinding.StaffActivityGroupBindingImpl;
import com.dorromex.youchelai.staff.databinding.StaffRecycleItemListGroupBindingImpl;
import com.dorromex.youchelai.staff.databinding.StaffRecycleItemGroupBindingImpl;
import com.dorromex.youchelai.staff.databinding.StaffDialogAddGroupBindingImpl;
import com.dorromex.youchelai.staff.databinding.StaffDialogEditGroupBindingImpl;
import com.dorromex.youchelai.staff.databinding.StaffActivityEditGroupBindingImpl;
import com.dorromex.youchelai.staff.databinding.StaffRecycleItemGroupStaffBindingImpl;
import com.dorromex.youchelai.staff.databinding.StaffDialogChooseGroupBindingImpl;
import com.dorromex.youchelai.staff.databinding.StaffRecycleItemChooseGroupBindingImpl;
import com.dorromex.youchelai.staff.databinding.StaffDialogChooseServiceBindingImpl;
import com.dorromex.youchelai.staff.databinding.StaffRecycleItemChooseServiceBindingImpl;
import com.dorromex.youchelai.staff.databinding.StaffDialogChooseStaffBindingImpl;
import com.dorromex.youchelai.staff.databinding.StaffFragmentRewardListBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Extends the androidx DataBinderMapper, so each public method here overrides a lookup made by the
 * data-binding runtime. The class holds no instance fields, and every instance reads the same
 * static tables, so separate instances give the same answers.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Internal ids start at 1 because SparseIntArray.get returns 0 for a missing key, and
   * getDataBinder treats 0 as a layout it doesn't know. Ids 1 to 50 form group one: (1 - 1) / 50 =
   * 0 and (50 - 1) / 50 = 0.
   */
  private static final int LAYOUT_STAFFACTIVITYADDSTAFF = 1;

  private static final int LAYOUT_STAFFACTIVITYCARDCATALOG = 2;

  private static final int LAYOUT_STAFFACTIVITYCARDCOMMISSIONCONFIGDETAIL = 3;

  private static final int LAYOUT_STAFFACTIVITYCARDSETTING = 4;

  private static final int LAYOUT_STAFFACTIVITYCATALOGCONFIGDETAIL = 5;

  private static final int LAYOUT_STAFFACTIVITYCATALOGLIST = 6;

  private static final int LAYOUT_STAFFACTIVITYCATALOGSETTING = 7;

  private static final int LAYOUT_STAFFACTIVITYCHOOSEBADGES = 8;

  private static final int LAYOUT_STAFFACTIVITYCOMMISSION = 9;

  private static final int LAYOUT_STAFFACTIVITYCOMMISSIONDETAILEDDETAIL = 10;

  private static final int LAYOUT_STAFFACTIVITYCOMMISSIONDETAILEDLIST = 11;

  private static final int LAYOUT_STAFFACTIVITYDETAIL = 12;

  private static final int LAYOUT_STAFFACTIVITYEDITCERTIFICATE = 13;

  private static final int LAYOUT_STAFFACTIVITYEDITFACE = 14;

  private static final int LAYOUT_STAFFACTIVITYEDITINFO = 15;

  private static final int LAYOUT_STAFFACTIVITYEDITSTARLEVEL = 16;

  private static final int LAYOUT_STAFFACTIVITYFACEMANAGEMENT = 17;

  private static final int LAYOUT_STAFFACTIVITYHOME = 18;

  private static final int LAYOUT_STAFFACTIVITYHONOR = 19;

  private static final int LAYOUT_STAFFACTIVITYLADDERSETTING = 20;

  private static final int LAYOUT_STAFFACTIVITYPERSONALPROFILE = 21;

  private static final int LAYOUT_STAFFACTIVITYREWARD = 22;

  private static final int LAYOUT_STAFFACTIVITYSEARCH = 23;

  private static final int LAYOUT_STAFFACTIVITYSTAFF = 24;

  private static final int LAYOUT_STAFFACTIVITYSTARLEVELLIST = 25;

  private static final int LAYOUT_STAFFACTIVITYSTATION = 26;

  private static final int LAYOUT_STAFFACTIVITYUNIFIEDSETTING = 27;

  /**
   * Id 28, still in group one because (28 - 1) / 50 = 0. The number only picks a switch case and a
   * group, so any unused value from 1 to 150 would work as long as the put, the case and the group
   * agree.
   */
  private static final int LAYOUT_STAFFDIALOGCHOOSECARDCOMMISSION = 28;

  private static final int LAYOUT_STAFFDIALOGCHOOSECARDTYPE = 29;

  private static final int LAYOUT_STAFFDIALOGCHOOSECYCLE = 30;

  private static final int LAYOUT_STAFFDIALOGCHOOSEPOST = 31;

  private static final int LAYOUT_STAFFDIALOGCHOOSESHOPS = 32;

  private static final int LAYOUT_STAFFDIALOGEDITBASICINFO = 33;

  private static final int LAYOUT_STAFFDIALOGEDITSALARY = 34;

  private static final int LAYOUT_STAFFDIALOGEDITSTATION = 35;

  private static final int LAYOUT_STAFFDIALOGILLUSTRATE = 36;

  private static final int LAYOUT_STAFFDIALOGSALARY = 37;

  private static final int LAYOUT_STAFFFRAGMENTCATALOG = 38;

  private static final int LAYOUT_STAFFFRAGMENTCOMMISSIONRANKING = 39;

  private static final int LAYOUT_STAFFFRAGMENTCOMMISSIONSETTING = 40;

  private static final int LAYOUT_STAFFFRAGMENTREWARDSETTING = 41;

  private static final int LAYOUT_STAFFFRAGMENTSETTING = 42;

  private static final int LAYOUT_STAFFFRAGMENTSTAFFLIST = 43;

  private static final int LAYOUT_STAFFINCLUDECARDSETTINGHEADER = 44;

  private static final int LAYOUT_STAFFINCLUDECATALOGFOOTER = 45;

  private static final int LAYOUT_STAFFINCLUDECOMMISSIONDETAILEDHEADER = 46;

  private static final int LAYOUT_STAFFINCLUDEHEADINFO = 47;

  private static final int LAYOUT_STAFFINCLUDESALARYINFO = 48;

  private static final int LAYOUT_STAFFINCLUDESTAFFLISTFOOTER = 49;

  /**
   * Id 50 is the last id of group one: (50 - 1) / 50 = 0, while 51 gives 1.
   */
  private static final int LAYOUT_STAFFINCLUDESTAFFLISTHEADER = 50;

  /**
   * Id 51 opens group two, which createBindingGroupTwo handles, because (51 - 1) / 50 = 1.
   */
  private static final int LAYOUT_STAFFINCLUDESTICKYGROUP = 51;

  private static final int LAYOUT_STAFFRECYCLEITEMBADGE = 52;

  private static final int LAYOUT_STAFFRECYCLEITEMBADGEPARENT = 53;

  private static final int LAYOUT_STAFFRECYCLEITEMBOTTOMOPTION = 54;

  private static final int LAYOUT_STAFFRECYCLEITEMCARDCATALOG = 55;

  private static final int LAYOUT_STAFFRECYCLEITEMCARDOWNERINFO = 56;

  private static final int LAYOUT_STAFFRECYCLEITEMCARDTYPE = 57;

  private static final int LAYOUT_STAFFRECYCLEITEMCATALOGHEAD = 58;

  private static final int LAYOUT_STAFFRECYCLEITEMCERTIFICATE = 59;

  private static final int LAYOUT_STAFFRECYCLEITEMCHOOSECYCLETYPE = 60;

  private static final int LAYOUT_STAFFRECYCLEITEMCHOOSEPOST = 61;

  private static final int LAYOUT_STAFFRECYCLEITEMCOMMISSIONC1 = 62;

  private static final int LAYOUT_STAFFRECYCLEITEMCOMMISSIONDETAILED = 63;

  private static final int LAYOUT_STAFFRECYCLEITEMCOMMISSIONDETAILEDGROUP = 64;

  private static final int LAYOUT_STAFFRECYCLEITEMCOMMISSIONDETAILEDSERVICE = 65;

  private static final int LAYOUT_STAFFRECYCLEITEMCOMMISSIONINFO = 66;

  private static final int LAYOUT_STAFFRECYCLEITEMCOMMISSIONLADDER = 67;

  private static final int LAYOUT_STAFFRECYCLEITEMCOMMISSIONRANKING = 68;

  private static final int LAYOUT_STAFFRECYCLEITEMCOPYCARD = 69;

  private static final int LAYOUT_STAFFRECYCLEITEMEDITCERTIFICATE = 70;

  private static final int LAYOUT_STAFFRECYCLEITEMHONOR = 71;

  private static final int LAYOUT_STAFFRECYCLEITEMHONORPARENT = 72;

  private static final int LAYOUT_STAFFRECYCLEITEMKEYVALUE = 73;

  private static final int LAYOUT_STAFFRECYCLEITEMLADDERLIST = 74;

  private static final int LAYOUT_STAFFRECYCLEITEMLADDERSETTING = 75;

  private static final int LAYOUT_STAFFRECYCLEITEMLEVELSETTING = 76;

  private static final int LAYOUT_STAFFRECYCLEITEMPROJECT = 77;

  private static final int LAYOUT_STAFFRECYCLEITEMPROPORTIONSETTING = 78;

  private static final int LAYOUT_STAFFRECYCLEITEMSELECTSERVICE = 79;

  private static final int LAYOUT_STAFFRECYCLEITEMSELECTSHOP = 80;

  private static final int LAYOUT_STAFFRECYCLEITEMSERVICE = 81;

  private static final int LAYOUT_STAFFRECYCLEITEMSERVICEGROUP = 82;

  private static final int LAYOUT_STAFFRECYCLEITEMSETTING = 83;

  private static final int LAYOUT_STAFFRECYCLEITEMSTAFF = 84;

  private static final int LAYOUT_STAFFRECYCLEITEMSTARLEVEL = 85;

  private static final int LAYOUT_STAFFRECYCLEITEMSTATION = 86;

  private static final int LAYOUT_STAFFRECYCLEITEMTECHNICIAN = 87;

  private static final int LAYOUT_STAFFRECYCLEITEMTYPEBADGE = 88;

  private static final int LAYOUT_STAFFRECYCLEITEMTYPEBASICINFO = 89;

  private static final int LAYOUT_STAFFRECYCLEITEMTYPECERTIFICATE = 90;

  private static final int LAYOUT_STAFFRECYCLEITEMTYPESALARY = 91;

  /**
   * Id 92, in group two because (92 - 1) / 50 = 1. Its layout staff_activity_commission_details
   * builds CommissionDetailsActivityBindingImpl, a class name that doesn't follow the layout name,
   * so searching by layout name won't find the class.
   */
  private static final int LAYOUT_STAFFACTIVITYCOMMISSIONDETAILS = 92;

  /**
   * Id 93, in group two. staff_activity_commission_filter builds
   * CommissionFilterActivityBindingImpl, another class named apart from its layout.
   */
  private static final int LAYOUT_STAFFACTIVITYCOMMISSIONFILTER = 93;

  private static final int LAYOUT_STAFFACTIVITYCOMMISSIONRANKING = 94;

  /**
   * Id 95. staff_activity_personal_commission builds PersonalCommissionBindingImpl, which has no
   * Staff or Activity in its name.
   */
  private static final int LAYOUT_STAFFACTIVITYPERSONALCOMMISSION = 95;

  /**
   * Id 96. staff_activity_reward_details builds ActivityRewardDetailsBindingImpl, whose word order
   * differs from the layout name.
   */
  private static final int LAYOUT_STAFFACTIVITYREWARDDETAILS = 96;

  private static final int LAYOUT_STAFFACTIVITYREWARDOVERVIEW = 97;

  private static final int LAYOUT_STAFFACTIVITYREWARDPARTICULAR = 98;

  private static final int LAYOUT_STAFFACTIVITYREWARDRANKING = 99;

  /**
   * Id 100 is the last id of group two: (100 - 1) / 50 = 1, whereas 101 gives 2.
   */
  private static final int LAYOUT_STAFFACTIVITYSTAFFLIST = 100;

  /**
   * Id 101 opens group three, which createBindingGroupThree handles.
   */
  private static final int LAYOUT_STAFFRECYCLEITEMSTAFFLIST = 101;

  private static final int LAYOUT_STAFFRECYCLEITEMCOMMISSIONPLAN = 102;

  /**
   * Id 103. staff_recycle_item_commission_service builds CommissionServiceBindingImpl, and id 104
   * builds CommissionServiceItemBindingImpl. In both, the class name drops the staff_recycle_item
   * part of the layout name.
   */
  private static final int LAYOUT_STAFFRECYCLEITEMCOMMISSIONSERVICE = 103;

  private static final int LAYOUT_STAFFRECYCLEITEMCOMMISSIONSERVICEITEM = 104;

  private static final int LAYOUT_STAFFRECYCLEITEMCOMMISSIONORDER = 105;

  /**
   * Ids 106 and 107 build ItemRewardTimeDetailsBindingImpl and ItemRewardDetailsBindingImpl, not
   * classes named after staff_recycle_item_reward_*.
   */
  private static final int LAYOUT_STAFFRECYCLEITEMREWARDTIMEDETAILS = 106;

  private static final int LAYOUT_STAFFRECYCLEITEMREWARDDETAILS = 107;

  /**
   * Ids 108 and 109 build DialogComplaintBindingImpl and RecycleItemComplaintPhotoBindingImpl.
   * Both class names omit the staff prefix of their layouts.
   */
  private static final int LAYOUT_STAFFDIALOGCOMPLAINT = 108;

  private static final int LAYOUT_STAFFRECYCLEITEMCOMPLAINTPHOTO = 109;

  private static final int LAYOUT_STAFFRECYCLEITEMCHOOSESTAFF = 110;

  private static final int LAYOUT_STAFFACTIVITYGROUP = 111;

  private static final int LAYOUT_STAFFRECYCLEITEMLISTGROUP = 112;

  private static final int LAYOUT_STAFFRECYCLEITEMGROUP = 113;

  private static final int LAYOUT_STAFFDIALOGADDGROUP = 114;

  private static final int LAYOUT_STAFFDIALOGEDITGROUP = 115;

  private static final int LAYOUT_STAFFACTIVITYEDITGROUP = 116;

  private static final int LAYOUT_STAFFRECYCLEITEMGROUPSTAFF = 117;

  private static final int LAYOUT_STAFFDIALOGCHOOSEGROUP = 118;

  private static final int LAYOUT_STAFFRECYCLEITEMCHOOSEGROUP = 119;

  private static final int LAYOUT_STAFFDIALOGCHOOSESERVICE = 120;

  private static final int LAYOUT_STAFFRECYCLEITEMCHOOSESERVICE = 121;

  private static final int LAYOUT_STAFFDIALOGCHOOSESTAFF = 122;

  /**
   * Highest id, 123. Group three's arithmetic reaches up to 150, since (150 - 1) / 50 = 2. An id
   * of 151 would give 3, which no case in getDataBinder handles, so that layout would always get
   * null.
   */
  private static final int LAYOUT_STAFFFRAGMENTREWARDLIST = 123;

  /**
   * Keys are R.layout resource ids and values are the internal ids above. getDataBinder and the
   * View[] variant read it on every call. The argument 91 is only an initial capacity;
   * SparseIntArray grows as keys are put, so all 123 entries fit.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(91);

  static {
    // Each put pairs a resource id with its internal id. A layout absent here makes getDataBinder
    // return null for it, and a repeated key would replace the earlier value, so each layout needs
    // exactly one put and its own internal id.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dorromex.youchelai.staff.R.layout.staff_activity_add_staff, LAYOUT_STAFFACTIVITYADDSTAFF);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dorromex.youchelai.staff.R.layout.staff_activity_card_catalog, LAYOUT_STAFFACTIVITYCARDCATALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dorromex.youchelai.staff.R.layout.staff_activity_card_commission_config_detail, LAYOUT_STAFFACTIVITYCARDCOMMISSIONCONFIGDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dorromex.youchelai.staff.R.layout.staff_activity_card_setting, LAYOUT_STAFFACTIVITYCARDSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dorromex.youchelai.staff.R.layout.staff_activity_catalog_config_detail, LAYOUT_STAFFACTIVITYCATALOGCONFIGDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dorromex.youchelai.staff.R.layout.staff_activity_catalog_list, LAYOUT_STAFFACTIVITYCATALOGLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dorromex.youchelai.staff.R.layout.staff_activity_catalog_setting, LAYOUT_STAFFACTIVITYCATALOGSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dorromex.youchelai.staff.R.layout.staff_activity_choose_badges, LAYOUT_STAFFACTIVITYCHOOSEBADGES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dorromex.youchelai.staff.R.layout.staff_activity_commission, LAYOUT_STAFFACTIVITYCOMMISSION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dorromex.youchelai.staff.R.layout.staff_activity_commission_detailed_detail, LAYOUT_STAFFACTIVITYCOMMISSIONDETAILEDDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dorromex.youchelai.staff.R.layout.staff_activity_commission_detailed_list, LAYOUT_STAFFACTIVITYCOMMISSIONDETAILEDLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dorromex.youchelai.staff.R.layout.staff_activity_detail, LAYOUT_STAFFACTIVITYDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dorromex.youchelai.staff.R.layout.staff_activity_edit_certificate, LAYOUT_STAFFACTIVITYEDITCERTIFICATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dorromex.youchelai.staff.R.layout.staff_activity_edit_face, LAYOUT_STAFFACTIVITYEDITFACE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dorromex.youchelai.staff.R.layout.staff_activity_edit_info, LAYOUT_STAFFACTIVITYEDITINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dorromex.youchelai.staff.R.layout.staff_activity_edit_star_level, LAYOUT_STAFFACTIVITYEDITSTARLEVEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dorromex.youchelai.staff.R.layout.staff_activity_face_management, LAYOUT_STAFFACTIVITYFACEMANAGEMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dorromex.youchelai.staff.R.layout.staff_activity_home, LAYOUT_STAFFACTIVITYHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dorromex.youchelai.staff.R.layout.staff_activity_honor, LAYOUT_STAFFACTIVITYHONOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dorromex.youchelai.staff.R.layout.staff_activity_ladder_setting, LAYOUT_STAFFACTIVITYLADDERSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dorromex.youchelai.staff.R.layout.staff_activity_personal_profile, LAYOUT_STAFFACTIVITYPERSONALPROFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dorromex.youchelai.staff.R.layout.staff_activity_reward, LAYOUT_STAFFACTIVITYREWARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dorromex.youchelai.staff.R.layout.staff_activity_search, LAYOUT_STAFFACTIVITYSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dorromex.youchelai.staff.R.layout.staff_activity_staff, LAYOUT_STAFFACTIVITYSTAFF);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dorromex.youchelai.staff.R.layout.staff_activity_star_level_list, LAYOUT_STAFFACTIVITYSTARLEVELLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dorromex.youchelai.staff.R.layout.staff_activity_station, LAYOUT_STAFFACTIVITYSTATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dorromex.youchelai.staff.R.layout.staff_activity_unified_setting, LAYOUT_STAFFACTIVITYUNIFIEDSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dorromex.youchelai.staff.R.layout.staff_dialog_choose_card_commission, LAYOUT_STAFFDIALOGCHOOSECARDCOMMISSION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dorromex.youchelai.staff.R.layout.staff_dialog_choose_card_type, LAYOUT_STAFFDIALOGCHOOSECARDTYPE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dorromex.youchelai.staff.R.layout.staff_dialog_choose_cycle, LAYOUT_STAFFDIALOGCHOOSECYCLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dorromex.youchelai.staff.R.layout.staff_dialog_choose_post, LAYOUT_STAFFDIALOGCHOOSEPOST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dorromex.youchelai.staff.R.layout.staff_dialog_choose_shops, LAYOUT_STAFFDIALOGCHOOSESHOPS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dorromex.youchelai.staff.R.layout.staff_dialog_edit_basic_info, LAYOUT_STAFFDIALOGEDITBASICINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dorromex.youchelai.staff.R.layout.staff_dialog_edit_salary, LAYOUT_STAFFDIALOGEDITSALARY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dorromex.youchelai.staff.R.layout.staff_dialog_edit_station, LAYOUT_STAFFDIALOGEDITSTATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dorromex.youchelai.staff.R.layout.staff_dialog_illustrate, LAYOUT_STAFFDIALOGILLUSTRATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dorromex.youchelai.staff.R.layout.staff_dialog_salary, LAYOUT_STAFFDIALOGSALARY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dorromex.youchelai.staff.R.layout.staff_fragment_catalog, LAYOUT_STAFFFRAGMENTCATALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dorromex.youchelai.staff.R.layout.staff_fragment_commission_ranking, LAYOUT_STAFFFRAGMENTCOMMISSIONRANKING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dorromex.youchelai.staff.R.layout.staff_fragment_commission_setting, LAYOUT_STAFFFRAGMENTCOMMISSIONSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dorromex.youchelai.staff.R.layout.staff_fragment_reward_setting, LAYOUT_STAFFFRAGMENTREWARDSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dorromex.youchelai.staff.R.layout.staff_fragment_setting, LAYOUT_STAFFFRAGMENTSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dorromex.youchelai.staff.R.layout.staff_fragment_staff_list, LAYOUT_STAFFFRAGMENTSTAFFLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dorromex.youchelai.staff.R.layout.staff_include_card_setting_header, LAYOUT_STAFFINCLUDECARDSETTINGHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dorromex.youchelai.staff.R.layout.staff_include_catalog_footer, LAYOUT_STAFFINCLUDECATALOGFOOTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dorromex.youchelai.staff.R.layout.staff_include_commission_detailed_header, LAYOUT_STAFFINCLUDECOMMISSIONDETAILEDHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dorromex.youchelai.staff.R.layout.staff_include_head_info, LAYOUT_STAFFINCLUDEHEADINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dorromex.youchelai.staff.R.layout.staff_include_salary_info, LAYOUT_STAFFINCLUDESALARYINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dorromex.youchelai.staff.R.layout.staff_include_staff_list_footer, LAYOUT_STAFFINCLUDESTAFFLISTFOOTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dorromex.youchelai.staff.R.layout.staff_include_staff_list_header, LAYOUT_STAFFINCLUDESTAFFLISTHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dorromex.youchelai.staff.R.layout.staff_include_sticky_group, LAYOUT_STAFFINCLUDESTICKYGROUP);
    // From id 52 on the puts feed group two. A put's position in this block doesn't matter; only
    // the constant it stores decides the group.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dorromex.youchelai.staff.R.layout.staff_recycle_item_badge, LAYOUT_STAFFRECYCLEITEMBADGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dorromex.youchelai.staff.R.layout.staff_recycle_item_badge_parent, LAYOUT_STAFFRECYCLEITEMBADGEPARENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dorromex.youchelai.staff.R.layout.staff_recycle_item_bottom_option, LAYOUT_STAFFRECYCLEITEMBOTTOMOPTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dorromex.youchelai.staff.R.layout.staff_recycle_item_card_catalog, LAYOUT_STAFFRECYCLEITEMCARDCATALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dorromex.youchelai.staff.R.layout.staff_recycle_item_card_owner_info, LAYOUT_STAFFRECYCLEITEMCARDOWNERINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dorromex.youchelai.staff.R.layout.staff_recycle_item_card_type, LAYOUT_STAFFRECYCLEITEMCARDTYPE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dorromex.youchelai.staff.R.layout.staff_recycle_item_catalog_head, LAYOUT_STAFFRECYCLEITEMCATALOGHEAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dorromex.youchelai.staff.R.layout.staff_recycle_item_certificate, LAYOUT_STAFFRECYCLEITEMCERTIFICATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dorromex.youchelai.staff.R.layout.staff_recycle_item_choose_cycle_type, LAYOUT_STAFFRECYCLEITEMCHOOSECYCLETYPE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dorromex.youchelai.staff.R.layout.staff_recycle_item_choose_post, LAYOUT_STAFFRECYCLEITEMCHOOSEPOST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dorromex.youchelai.staff.R.layout.staff_recycle_item_commission_c1, LAYOUT_STAFFRECYCLEITEMCOMMISSIONC1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dorromex.youchelai.staff.R.layout.staff_recycle_item_commission_detailed, LAYOUT_STAFFRECYCLEITEMCOMMISSIONDETAILED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dorromex.youchelai.staff.R.layout.staff_recycle_item_commission_detailed_group, LAYOUT_STAFFRECYCLEITEMCOMMISSIONDETAILEDGROUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dorromex.youchelai.staff.R.layout.staff_recycle_item_commission_detailed_service, LAYOUT_STAFFRECYCLEITEMCOMMISSIONDETAILEDSERVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dorromex.youchelai.staff.R.layout.staff_recycle_item_commission_info, LAYOUT_STAFFRECYCLEITEMCOMMISSIONINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dorromex.youchelai.staff.R.layout.staff_recycle_item_commission_ladder, LAYOUT_STAFFRECYCLEITEMCOMMISSIONLADDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dorromex.youchelai.staff.R.layout.staff_recycle_item_commission_ranking, LAYOUT_STAFFRECYCLEITEMCOMMISSIONRANKING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dorromex.youchelai.staff.R.layout.staff_recycle_item_copy_card, LAYOUT_STAFFRECYCLEITEMCOPYCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dorromex.youchelai.staff.R.layout.staff_recycle_item_edit_certificate, LAYOUT_STAFFRECYCLEITEMEDITCERTIFICATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dorromex.youchelai.staff.R.layout.staff_recycle_item_honor, LAYOUT_STAFFRECYCLEITEMHONOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dorromex.youchelai.staff.R.layout.staff_recycle_item_honor_parent, LAYOUT_STAFFRECYCLEITEMHONORPARENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dorromex.youchelai.staff.R.layout.staff_recycle_item_key_value, LAYOUT_STAFFRECYCLEITEMKEYVALUE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dorromex.youchelai.staff.R.layout.staff_recycle_item_ladder_list, LAYOUT_STAFFRECYCLEITEMLADDERLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dorromex.youchelai.staff.R.layout.staff_recycle_item_ladder_setting, LAYOUT_STAFFRECYCLEITEMLADDERSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dorromex.youchelai.staff.R.layout.staff_recycle_item_level_setting, LAYOUT_STAFFRECYCLEITEMLEVELSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dorromex.youchelai.staff.R.layout.staff_recycle_item_project, LAYOUT_STAFFRECYCLEITEMPROJECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dorromex.youchelai.staff.R.layout.staff_recycle_item_proportion_setting, LAYOUT_STAFFRECYCLEITEMPROPORTIONSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dorromex.youchelai.staff.R.layout.staff_recycle_item_select_service, LAYOUT_STAFFRECYCLEITEMSELECTSERVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dorromex.youchelai.staff.R.layout.staff_recycle_item_select_shop, LAYOUT_STAFFRECYCLEITEMSELECTSHOP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dorromex.youchelai.staff.R.layout.staff_recycle_item_service, LAYOUT_STAFFRECYCLEITEMSERVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dorromex.youchelai.staff.R.layout.staff_recycle_item_service_group, LAYOUT_STAFFRECYCLEITEMSERVICEGROUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dorromex.youchelai.staff.R.layout.staff_recycle_item_setting, LAYOUT_STAFFRECYCLEITEMSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dorromex.youchelai.staff.R.layout.staff_recycle_item_staff, LAYOUT_STAFFRECYCLEITEMSTAFF);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dorromex.youchelai.staff.R.layout.staff_recycle_item_star_level, LAYOUT_STAFFRECYCLEITEMSTARLEVEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dorromex.youchelai.staff.R.layout.staff_recycle_item_station, LAYOUT_STAFFRECYCLEITEMSTATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dorromex.youchelai.staff.R.layout.staff_recycle_item_technician, LAYOUT_STAFFRECYCLEITEMTECHNICIAN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dorromex.youchelai.staff.R.layout.staff_recycle_item_type_badge, LAYOUT_STAFFRECYCLEITEMTYPEBADGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dorromex.youchelai.staff.R.layout.staff_recycle_item_type_basic_info, LAYOUT_STAFFRECYCLEITEMTYPEBASICINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dorromex.youchelai.staff.R.layout.staff_recycle_item_type_certificate, LAYOUT_STAFFRECYCLEITEMTYPECERTIFICATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dorromex.youchelai.staff.R.layout.staff_recycle_item_type_salary, LAYOUT_STAFFRECYCLEITEMTYPESALARY);
    // Ids 92 to 100 are the last ones routed to group two. Their binding classes are the ones
    // named apart from their layouts, but the key is still the layout's R id.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dorromex.youchelai.staff.R.layout.staff_activity_commission_details, LAYOUT_STAFFACTIVITYCOMMISSIONDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dorromex.youchelai.staff.R.layout.staff_activity_commission_filter, LAYOUT_STAFFACTIVITYCOMMISSIONFILTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dorromex.youchelai.staff.R.layout.staff_activity_commission_ranking, LAYOUT_STAFFACTIVITYCOMMISSIONRANKING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dorromex.youchelai.staff.R.layout.staff_activity_personal_commission, LAYOUT_STAFFACTIVITYPERSONALCOMMISSION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dorromex.youchelai.staff.R.layout.staff_activity_reward_details, LAYOUT_STAFFACTIVITYREWARDDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dorromex.youchelai.staff.R.layout.staff_activity_reward_overview, LAYOUT_STAFFACTIVITYREWARDOVERVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dorromex.youchelai.staff.R.layout.staff_activity_reward_particular, LAYOUT_STAFFACTIVITYREWARDPARTICULAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dorromex.youchelai.staff.R.layout.staff_activity_reward_ranking, LAYOUT_STAFFACTIVITYREWARDRANKING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dorromex.youchelai.staff.R.layout.staff_activity_staff_list, LAYOUT_STAFFACTIVITYSTAFFLIST);
    // From id 101 on, the layouts route to createBindingGroupThree.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dorromex.youchelai.staff.R.layout.staff_recycle_item_staff_list, LAYOUT_STAFFRECYCLEITEMSTAFFLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dorromex.youchelai.staff.R.layout.staff_recycle_item_commission_plan, LAYOUT_STAFFRECYCLEITEMCOMMISSIONPLAN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dorromex.youchelai.staff.R.layout.staff_recycle_item_commission_service, LAYOUT_STAFFRECYCLEITEMCOMMISSIONSERVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dorromex.youchelai.staff.R.layout.staff_recycle_item_commission_service_item, LAYOUT_STAFFRECYCLEITEMCOMMISSIONSERVICEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dorromex.youchelai.staff.R.layout.staff_recycle_item_commission_order, LAYOUT_STAFFRECYCLEITEMCOMMISSIONORDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dorromex.youchelai.staff.R.layout.staff_recycle_item_reward_time_details, LAYOUT_STAFFRECYCLEITEMREWARDTIMEDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dorromex.youchelai.staff.R.layout.staff_recycle_item_reward_details, LAYOUT_STAFFRECYCLEITEMREWARDDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dorromex.youchelai.staff.R.layout.staff_dialog_complaint, LAYOUT_STAFFDIALOGCOMPLAINT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dorromex.youchelai.staff.R.layout.staff_recycle_item_complaint_photo, LAYOUT_STAFFRECYCLEITEMCOMPLAINTPHOTO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dorromex.youchelai.staff.R.layout.staff_recycle_item_choose_staff, LAYOUT_STAFFRECYCLEITEMCHOOSESTAFF);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dorromex.youchelai.staff.R.layout.staff_activity_group, LAYOUT_STAFFACTIVITYGROUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dorromex.youchelai.staff.R.layout.staff_recycle_item_list_group, LAYOUT_STAFFRECYCLEITEMLISTGROUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dorromex.youchelai.staff.R.layout.staff_recycle_item_group, LAYOUT_STAFFRECYCLEITEMGROUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dorromex.youchelai.staff.R.layout.staff_dialog_add_group, LAYOUT_STAFFDIALOGADDGROUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dorromex.youchelai.staff.R.layout.staff_dialog_edit_group, LAYOUT_STAFFDIALOGEDITGROUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dorromex.youchelai.staff.R.layout.staff_activity_edit_group, LAYOUT_STAFFACTIVITYEDITGROUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dorromex.youchelai.staff.R.layout.staff_recycle_item_group_staff, LAYOUT_STAFFRECYCLEITEMGROUPSTAFF);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dorromex.youchelai.staff.R.layout.staff_dialog_choose_group, LAYOUT_STAFFDIALOGCHOOSEGROUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dorromex.youchelai.staff.R.layout.staff_recycle_item_choose_group, LAYOUT_STAFFRECYCLEITEMCHOOSEGROUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dorromex.youchelai.staff.R.layout.staff_dialog_choose_service, LAYOUT_STAFFDIALOGCHOOSESERVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dorromex.youchelai.staff.R.layout.staff_recycle_item_choose_service, LAYOUT_STAFFRECYCLEITEMCHOOSESERVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dorromex.youchelai.staff.R.layout.staff_dialog_choose_staff, LAYOUT_STAFFDIALOGCHOOSESTAFF);
    // Last put. A new layout needs four things to agree: a constant, a put here, a case in the
    // group its id falls into, and a tag entry in LayoutIdLookup. Without all four, one of the
    // lookups misses it.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dorromex.youchelai.staff.R.layout.staff_fragment_reward_list, LAYOUT_STAFFFRAGMENTREWARDLIST);
  }

  /**
   * Builds bindings for internal ids 1 to 50, as getDataBinder chooses them. Each case accepts
   * only the tag "layout/<name>_0" of its layout's root view and otherwise throws
   * IllegalArgumentException naming the layout and the tag it received. An id outside 1 to 50
   * matches no case and gives null.
   */
  private final ViewDataBinding createBindingGroupOne(DataBindingComponent component,
      View view, int internalId, Object tag) {
    // The switch is on the internal id, so its labels are the private constants above rather than
    // resource ids.
    switch(internalId) {
      // Id 1, the first case. (1 - 1) / 50 = 0 is how getDataBinder sends it here.
      case  LAYOUT_STAFFACTIVITYADDSTAFF: {
        // The literal's equals is called on the tag, so a non-String tag, or a String for another
        // layout or another suffix, fails and reaches the throw below. getDataBinder has already
        // rejected a null tag, so tag is never null here.
        if ("layout/staff_activity_add_staff_0".equals(tag)) {
          // The binding gets the same component and view the caller passed, and is returned at
          // once, so later cases are never tried.
          return new StaffActivityAddStaffBindingImpl(component, view);
        }
        // A known layout with the wrong tag throws instead of returning null, so it isn't mistaken
        // for an unknown layout. The message adds the received tag through string concatenation.
        throw new IllegalArgumentException("The tag for staff_activity_add_staff is invalid. Received: " + tag);
      }
      case  LAYOUT_STAFFACTIVITYCARDCATALOG: {
        if ("layout/staff_activity_card_catalog_0".equals(tag)) {
          return new StaffActivityCardCatalogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for staff_activity_card_catalog is invalid. Received: " + tag);
      }
      case  LAYOUT_STAFFACTIVITYCARDCOMMISSIONCONFIGDETAIL: {
        if ("layout/staff_activity_card_commission_config_detail_0".equals(tag)) {
          return new StaffActivityCardCommissionConfigDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for staff_activity_card_commission_config_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_STAFFACTIVITYCARDSETTING: {
        if ("layout/staff_activity_card_setting_0".equals(tag)) {
          return new StaffActivityCardSettingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for staff_activity_card_setting is invalid. Received: " + tag);
      }
      case  LAYOUT_STAFFACTIVITYCATALOGCONFIGDETAIL: {
        if ("layout/staff_activity_catalog_config_detail_0".equals(tag)) {
          return new StaffActivityCatalogConfigDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for staff_activity_catalog_config_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_STAFFACTIVITYCATALOGLIST: {
        if ("layout/staff_activity_catalog_list_0".equals(tag)) {
          return new StaffActivityCatalogListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for staff_activity_catalog_list is invalid. Received: " + tag);
      }
      case  LAYOUT_STAFFACTIVITYCATALOGSETTING: {
        if ("layout/staff_activity_catalog_setting_0".equals(tag)) {
          return new StaffActivityCatalogSettingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for staff_activity_catalog_setting is invalid. Received: " + tag);
      }
      case  LAYOUT_STAFFACTIVITYCHOOSEBADGES: {
        if ("layout/staff_activity_choose_badges_0".equals(tag)) {
          return new StaffActivityChooseBadgesBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for staff_activity_choose_badges is invalid. Received: " + tag);
      }
      case  LAYOUT_STAFFACTIVITYCOMMISSION: {
        if ("layout/staff_activity_commission_0".equals(tag)) {
          return new StaffActivityCommissionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for staff_activity_commission is invalid. Received: " + tag);
      }
      case  LAYOUT_STAFFACTIVITYCOMMISSIONDETAILEDDETAIL: {
        if ("layout/staff_activity_commission_detailed_detail_0".equals(tag)) {
          return new StaffActivityCommissionDetailedDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for staff_activity_commission_detailed_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_STAFFACTIVITYCOMMISSIONDETAILEDLIST: {
        if ("layout/staff_activity_commission_detailed_list_0".equals(tag)) {
          return new StaffActivityCommissionDetailedListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for staff_activity_commission_detailed_list is invalid. Received: " + tag);
      }
      // Id 12, group one. Each case has the same shape: the tag string and the error message both
      // use the layout name, while the constructed class follows the imported binding name.
      case  LAYOUT_STAFFACTIVITYDETAIL: {
        if ("layout/staff_activity_detail_0".equals(tag)) {
          return new StaffActivityDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for staff_activity_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_STAFFACTIVITYEDITCERTIFICATE: {
        if ("layout/staff_activity_edit_certificate_0".equals(tag)) {
          return new StaffActivityEditCertificateBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for staff_activity_edit_certificate is invalid. Received: " + tag);
      }
      case  LAYOUT_STAFFACTIVITYEDITFACE: {
        if ("layout/staff_activity_edit_face_0".equals(tag)) {
          return new StaffActivityEditFaceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for staff_activity_edit_face is invalid. Received: " + tag);
      }
      case  LAYOUT_STAFFACTIVITYEDITINFO: {
        if ("layout/staff_activity_edit_info_0".equals(tag)) {
          return new StaffActivityEditInfoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for staff_activity_edit_info is invalid. Received: " + tag);
      }
      case  LAYOUT_STAFFACTIVITYEDITSTARLEVEL: {
        if ("layout/staff_activity_edit_star_level_0".equals(tag)) {
          return new StaffActivityEditStarLevelBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for staff_activity_edit_star_level is invalid. Received: " + tag);
      }
      case  LAYOUT_STAFFACTIVITYFACEMANAGEMENT: {
        if ("layout/staff_activity_face_management_0".equals(tag)) {
          return new StaffActivityFaceManagementBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for staff_activity_face_management is invalid. Received: " + tag);
      }
      case  LAYOUT_STAFFACTIVITYHOME: {
        if ("layout/staff_activity_home_0".equals(tag)) {
          return new StaffActivityHomeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for staff_activity_home is invalid. Received: " + tag);
      }
      case  LAYOUT_STAFFACTIVITYHONOR: {
        if ("layout/staff_activity_honor_0".equals(tag)) {
          return new StaffActivityHonorBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for staff_activity_honor is invalid. Received: " + tag);
      }
      case  LAYOUT_STAFFACTIVITYLADDERSETTING: {
        if ("layout/staff_activity_ladder_setting_0".equals(tag)) {
          return new StaffActivityLadderSettingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for staff_activity_ladder_setting is invalid. Received: " + tag);
      }
      case  LAYOUT_STAFFACTIVITYPERSONALPROFILE: {
        if ("layout/staff_activity_personal_profile_0".equals(tag)) {
          return new StaffActivityPersonalProfileBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for staff_activity_personal_profile is invalid. Received: " + tag);
      }
      case  LAYOUT_STAFFACTIVITYREWARD: {
        if ("layout/staff_activity_reward_0".equals(tag)) {
          return new StaffActivityRewardBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for staff_activity_reward is invalid. Received: " + tag);
      }
      case  LAYOUT_STAFFACTIVITYSEARCH: {
        if ("layout/staff_activity_search_0".equals(tag)) {
          return new StaffActivitySearchBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for staff_activity_search is invalid. Received: " + tag);
      }
      case  LAYOUT_STAFFACTIVITYSTAFF: {
        if ("layout/staff_activity_staff_0".equals(tag)) {
          return new StaffActivityStaffBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for staff_activity_staff is invalid. Received: " + tag);
      }
      case  LAYOUT_STAFFACTIVITYSTARLEVELLIST: {
        if ("layout/staff_activity_star_level_list_0".equals(tag)) {
          return new StaffActivityStarLevelListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for staff_activity_star_level_list is invalid. Received: " + tag);
      }
      case  LAYOUT_STAFFACTIVITYSTATION: {
        if ("layout/staff_activity_station_0".equals(tag)) {
          return new StaffActivityStationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for staff_activity_station is invalid. Received: " + tag);
      }
      case  LAYOUT_STAFFACTIVITYUNIFIEDSETTING: {
        if ("layout/staff_activity_unified_setting_0".equals(tag)) {
          return new StaffActivityUnifiedSettingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for staff_activity_unified_setting is invalid. Received: " + tag);
      }
      // Id 28, group one: (28 - 1) / 50 = 0.
      case  LAYOUT_STAFFDIALOGCHOOSECARDCOMMISSION: {
        if ("layout/staff_dialog_choose_card_commission_0".equals(tag)) {
          return new StaffDialogChooseCardCommissionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for staff_dialog_choose_card_commission is invalid. Received: " + tag);
      }
      case  LAYOUT_STAFFDIALOGCHOOSECARDTYPE: {
        if ("layout/staff_dialog_choose_card_type_0".equals(tag)) {
          return new StaffDialogChooseCardTypeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for staff_dialog_choose_card_type is invalid. Received: " + tag);
      }
      case  LAYOUT_STAFFDIALOGCHOOSECYCLE: {
        if ("layout/staff_dialog_choose_cycle_0".equals(tag)) {
          return new StaffDialogChooseCycleBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for staff_dialog_choose_cycle is invalid. Received: " + tag);
      }
      case  LAYOUT_STAFFDIALOGCHOOSEPOST: {
        if ("layout/staff_dialog_choose_post_0".equals(tag)) {
          return new StaffDialogChoosePostBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for staff_dialog_choose_post is invalid. Received: " + tag);
      }
      case  LAYOUT_STAFFDIALOGCHOOSESHOPS: {
        if ("layout/staff_dialog_choose_shops_0".equals(tag)) {
          return new StaffDialogChooseShopsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for staff_dialog_choose_shops is invalid. Received: " + tag);
      }
      case  LAYOUT_STAFFDIALOGEDITBASICINFO: {
        if ("layout/staff_dialog_edit_basic_info_0".equals(tag)) {
          return new StaffDialogEditBasicInfoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for staff_dialog_edit_basic_info is invalid. Received: " + tag);
      }
      case  LAYOUT_STAFFDIALOGEDITSALARY: {
        if ("layout/staff_dialog_edit_salary_0".equals(tag)) {
          return new StaffDialogEditSalaryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for staff_dialog_edit_salary is invalid. Received: " + tag);
      }
      case  LAYOUT_STAFFDIALOGEDITSTATION: {
        if ("layout/staff_dialog_edit_station_0".equals(tag)) {
          return new StaffDialogEditStationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for staff_dialog_edit_station is invalid. Received: " + tag);
      }
      case  LAYOUT_STAFFDIALOGILLUSTRATE: {
        if ("layout/staff_dialog_illustrate_0".equals(tag)) {
          return new StaffDialogIllustrateBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for staff_dialog_illustrate is invalid. Received: " + tag);
      }
      case  LAYOUT_STAFFDIALOGSALARY: {
        if ("layout/staff_dialog_salary_0".equals(tag)) {
          return new StaffDialogSalaryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for staff_dialog_salary is invalid. Received: " + tag);
      }
      // Id 38, group one: (38 - 1) / 50 = 0. The tag here must match the key
      // "layout/staff_fragment_catalog_0" in LayoutIdLookup exactly.
      case  LAYOUT_STAFFFRAGMENTCATALOG: {
        if ("layout/staff_fragment_catalog_0".equals(tag)) {
          return new StaffFragmentCatalogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for staff_fragment_catalog is invalid. Received: " + tag);
      }
      case  LAYOUT_STAFFFRAGMENTCOMMISSIONRANKING: {
        if ("layout/staff_fragment_commission_ranking_0".equals(tag)) {
          return new StaffFragmentCommissionRankingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for staff_fragment_commission_ranking is invalid. Received: " + tag);
      }
      case  LAYOUT_STAFFFRAGMENTCOMMISSIONSETTING: {
        if ("layout/staff_fragment_commission_setting_0".equals(tag)) {
          return new StaffFragmentCommissionSettingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for staff_fragment_commission_setting is invalid. Received: " + tag);
      }
      case  LAYOUT_STAFFFRAGMENTREWARDSETTING: {
        if ("layout/staff_fragment_reward_setting_0".equals(tag)) {
          return new StaffFragmentRewardSettingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for staff_fragment_reward_setting is invalid. Received: " + tag);
      }
      case  LAYOUT_STAFFFRAGMENTSETTING: {
        if ("layout/staff_fragment_setting_0".equals(tag)) {
          return new StaffFragmentSettingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for staff_fragment_setting is invalid. Received: " + tag);
      }
      case  LAYOUT_STAFFFRAGMENTSTAFFLIST: {
        if ("layout/staff_fragment_staff_list_0".equals(tag)) {
          return new StaffFragmentStaffListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for staff_fragment_staff_list is invalid. Received: " + tag);
      }
      case  LAYOUT_STAFFINCLUDECARDSETTINGHEADER: {
        if ("layout/staff_include_card_setting_header_0".equals(tag)) {
          return new StaffIncludeCardSettingHeaderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for staff_include_card_setting_header is invalid. Received: " + tag);
      }
      case  LAYOUT_STAFFINCLUDECATALOGFOOTER: {
        if ("layout/staff_include_catalog_footer_0".equals(tag)) {
          return new StaffIncludeCatalogFooterBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for staff_include_catalog_footer is invalid. Received: " + tag);
      }
      case  LAYOUT_STAFFINCLUDECOMMISSIONDETAILEDHEADER: {
        if ("layout/staff_include_commission_detailed_header_0".equals(tag)) {
          return new StaffIncludeCommissionDetailedHeaderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for staff_include_commission_detailed_header is invalid. Received: " + tag);
      }
      case  LAYOUT_STAFFINCLUDEHEADINFO: {
        if ("layout/staff_include_head_info_0".equals(tag)) {
          return new StaffIncludeHeadInfoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for staff_include_head_info is invalid. Received: " + tag);
      }
      case  LAYOUT_STAFFINCLUDESALARYINFO: {
        if ("layout/staff_include_salary_info_0".equals(tag)) {
          return new StaffIncludeSalaryInfoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for staff_include_salary_info is invalid. Received: " + tag);
      }
      case  LAYOUT_STAFFINCLUDESTAFFLISTFOOTER: {
        if ("layout/staff_include_staff_list_footer_0".equals(tag)) {
          return new StaffIncludeStaffListFooterBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for staff_include_staff_list_footer is invalid. Received: " + tag);
      }
      // Id 50, the last case of group one. A case added here for an id above 50 would never run,
      // because getDataBinder sends those ids to other groups.
      case  LAYOUT_STAFFINCLUDESTAFFLISTHEADER: {
        if ("layout/staff_include_staff_list_header_0".equals(tag)) {
          return new StaffIncludeStaffListHeaderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for staff_include_staff_list_header is invalid. Received: " + tag);
      }
    }
    // Reached only for an id with no case in this switch. Every id from 1 to 50 has a case, so
    // getDataBinder never gets null from here for a known layout.
    return null;
  }

  /**
   * Same tag check as group one, for ids 51 to 100. getDataBinder computes (id - 1) / 50 = 1 for
   * these; for example, id 75 gives 74 / 50 = 1.
   */
  private final ViewDataBinding createBindingGroupTwo(DataBindingComponent component,
      View view, int internalId, Object tag) {
    switch(internalId) {
      // Id 51, the first case of this group.
      case  LAYOUT_STAFFINCLUDESTICKYGROUP: {
        if ("layout/staff_include_sticky_group_0".equals(tag)) {
          return new StaffIncludeStickyGroupBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for staff_include_sticky_group is invalid. Received: " + tag);
      }
      case  LAYOUT_STAFFRECYCLEITEMBADGE: {
        if ("layout/staff_recycle_item_badge_0".equals(tag)) {
          return new StaffRecycleItemBadgeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for staff_recycle_item_badge is invalid. Received: " + tag);
      }
      case  LAYOUT_STAFFRECYCLEITEMBADGEPARENT: {
        if ("layout/staff_recycle_item_badge_parent_0".equals(tag)) {
          return new StaffRecycleItemBadgeParentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for staff_recycle_item_badge_parent is invalid. Received: " + tag);
      }
      case  LAYOUT_STAFFRECYCLEITEMBOTTOMOPTION: {
        if ("layout/staff_recycle_item_bottom_option_0".equals(tag)) {
          return new StaffRecycleItemBottomOptionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for staff_recycle_item_bottom_option is invalid. Received: " + tag);
      }
      case  LAYOUT_STAFFRECYCLEITEMCARDCATALOG: {
        if ("layout/staff_recycle_item_card_catalog_0".equals(tag)) {
          return new StaffRecycleItemCardCatalogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for staff_recycle_item_card_catalog is invalid. Received: " + tag);
      }
      case  LAYOUT_STAFFRECYCLEITEMCARDOWNERINFO: {
        if ("layout/staff_recycle_item_card_owner_info_0".equals(tag)) {
          return new StaffRecycleItemCardOwnerInfoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for staff_recycle_item_card_owner_info is invalid. Received: " + tag);
      }
      case  LAYOUT_STAFFRECYCLEITEMCARDTYPE: {
        if ("layout/staff_recycle_item_card_type_0".equals(tag)) {
          return new StaffRecycleItemCardTypeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for staff_recycle_item_card_type is invalid. Received: " + tag);
      }
      case  LAYOUT_STAFFRECYCLEITEMCATALOGHEAD: {
        if ("layout/staff_recycle_item_catalog_head_0".equals(tag)) {
          return new StaffRecycleItemCatalogHeadBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for staff_recycle_item_catalog_head is invalid. Received: " + tag);
      }
      case  LAYOUT_STAFFRECYCLEITEMCERTIFICATE: {
        if ("layout/staff_recycle_item_certificate_0".equals(tag)) {
          return new StaffRecycleItemCertificateBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for staff_recycle_item_certificate is invalid. Received: " + tag);
      }
      case  LAYOUT_STAFFRECYCLEITEMCHOOSECYCLETYPE: {
        if ("layout/staff_recycle_item_choose_cycle_type_0".equals(tag)) {
          return new StaffRecycleItemChooseCycleTypeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for staff_recycle_item_choose_cycle_type is invalid. Received: " + tag);
      }
      case  LAYOUT_STAFFRECYCLEITEMCHOOSEPOST: {
        if ("layout/staff_recycle_item_choose_post_0".equals(tag)) {
          return new StaffRecycleItemChoosePostBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for staff_recycle_item_choose_post is invalid. Received: " + tag);
      }
      // Id 62. The layout name ends in c1, and the binding class keeps that spelling as C1.
      case  LAYOUT_STAFFRECYCLEITEMCOMMISSIONC1: {
        if ("layout/staff_recycle_item_commission_c1_0".equals(tag)) {
          return new StaffRecycleItemCommissionC1BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for staff_recycle_item_commission_c1 is invalid. Received: " + tag);
      }
      case  LAYOUT_STAFFRECYCLEITEMCOMMISSIONDETAILED: {
        if ("layout/staff_recycle_item_commission_detailed_0".equals(tag)) {
          return new StaffRecycleItemCommissionDetailedBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for staff_recycle_item_commission_detailed is invalid. Received: " + tag);
      }
      case  LAYOUT_STAFFRECYCLEITEMCOMMISSIONDETAILEDGROUP: {
        if ("layout/staff_recycle_item_commission_detailed_group_0".equals(tag)) {
          return new StaffRecycleItemCommissionDetailedGroupBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for staff_recycle_item_commission_detailed_group is invalid. Received: " + tag);
      }
      case  LAYOUT_STAFFRECYCLEITEMCOMMISSIONDETAILEDSERVICE: {
        if ("layout/staff_recycle_item_commission_detailed_service_0".equals(tag)) {
          return new StaffRecycleItemCommissionDetailedServiceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for staff_recycle_item_commission_detailed_service is invalid. Received: " + tag);
      }
      case  LAYOUT_STAFFRECYCLEITEMCOMMISSIONINFO: {
        if ("layout/staff_recycle_item_commission_info_0".equals(tag)) {
          return new StaffRecycleItemCommissionInfoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for staff_recycle_item_commission_info is invalid. Received: " + tag);
      }
      case  LAYOUT_STAFFRECYCLEITEMCOMMISSIONLADDER: {
        if ("layout/staff_recycle_item_commission_ladder_0".equals(tag)) {
          return new StaffRecycleItemCommissionLadderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for staff_recycle_item_commission_ladder is invalid. Received: " + tag);
      }
      case  LAYOUT_STAFFRECYCLEITEMCOMMISSIONRANKING: {
        if ("layout/staff_recycle_item_commission_ranking_0".equals(tag)) {
          return new StaffRecycleItemCommissionRankingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for staff_recycle_item_commission_ranking is invalid. Received: " + tag);
      }
      case  LAYOUT_STAFFRECYCLEITEMCOPYCARD: {
        if ("layout/staff_recycle_item_copy_card_0".equals(tag)) {
          return new StaffRecycleItemCopyCardBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for staff_recycle_item_copy_card is invalid. Received: " + tag);
      }
      case  LAYOUT_STAFFRECYCLEITEMEDITCERTIFICATE: {
        if ("layout/staff_recycle_item_edit_certificate_0".equals(tag)) {
          return new StaffRecycleItemEditCertificateBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for staff_recycle_item_edit_certificate is invalid. Received: " + tag);
      }
      case  LAYOUT_STAFFRECYCLEITEMHONOR: {
        if ("layout/staff_recycle_item_honor_0".equals(tag)) {
          return new StaffRecycleItemHonorBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for staff_recycle_item_honor is invalid. Received: " + tag);
      }
      case  LAYOUT_STAFFRECYCLEITEMHONORPARENT: {
        if ("layout/staff_recycle_item_honor_parent_0".equals(tag)) {
          return new StaffRecycleItemHonorParentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for staff_recycle_item_honor_parent is invalid. Received: " + tag);
      }
      case  LAYOUT_STAFFRECYCLEITEMKEYVALUE: {
        if ("layout/staff_recycle_item_key_value_0".equals(tag)) {
          return new StaffRecycleItemKeyValueBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for staff_recycle_item_key_value is invalid. Received: " + tag);
      }
      case  LAYOUT_STAFFRECYCLEITEMLADDERLIST: {
        if ("layout/staff_recycle_item_ladder_list_0".equals(tag)) {
          return new StaffRecycleItemLadderListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for staff_recycle_item_ladder_list is invalid. Received: " + tag);
      }
      case  LAYOUT_STAFFRECYCLEITEMLADDERSETTING: {
        if ("layout/staff_recycle_item_ladder_setting_0".equals(tag)) {
          return new StaffRecycleItemLadderSettingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for staff_recycle_item_ladder_setting is invalid. Received: " + tag);
      }
      case  LAYOUT_STAFFRECYCLEITEMLEVELSETTING: {
        if ("layout/staff_recycle_item_level_setting_0".equals(tag)) {
          return new StaffRecycleItemLevelSettingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for staff_recycle_item_level_setting is invalid. Received: " + tag);
      }
      case  LAYOUT_STAFFRECYCLEITEMPROJECT: {
        if ("layout/staff_recycle_item_project_0".equals(tag)) {
          return new StaffRecycleItemProjectBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for staff_recycle_item_project is invalid. Received: " + tag);
      }
      case  LAYOUT_STAFFRECYCLEITEMPROPORTIONSETTING: {
        if ("layout/staff_recycle_item_proportion_setting_0".equals(tag)) {
          return new StaffRecycleItemProportionSettingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for staff_recycle_item_proportion_setting is invalid. Received: " + tag);
      }
      case  LAYOUT_STAFFRECYCLEITEMSELECTSERVICE: {
        if ("layout/staff_recycle_item_select_service_0".equals(tag)) {
          return new StaffRecycleItemSelectServiceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for staff_recycle_item_select_service is invalid. Received: " + tag);
      }
      case  LAYOUT_STAFFRECYCLEITEMSELECTSHOP: {
        if ("layout/staff_recycle_item_select_shop_0".equals(tag)) {
          return new StaffRecycleItemSelectShopBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for staff_recycle_item_select_shop is invalid. Received: " + tag);
      }
      case  LAYOUT_STAFFRECYCLEITEMSERVICE: {
        if ("layout/staff_recycle_item_service_0".equals(tag)) {
          return new StaffRecycleItemServiceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for staff_recycle_item_service is invalid. Received: " + tag);
      }
      case  LAYOUT_STAFFRECYCLEITEMSERVICEGROUP: {
        if ("layout/staff_recycle_item_service_group_0".equals(tag)) {
          return new StaffRecycleItemServiceGroupBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for staff_recycle_item_service_group is invalid. Received: " + tag);
      }
      case  LAYOUT_STAFFRECYCLEITEMSETTING: {
        if ("layout/staff_recycle_item_setting_0".equals(tag)) {
          return new StaffRecycleItemSettingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for staff_recycle_item_setting is invalid. Received: " + tag);
      }
      case  LAYOUT_STAFFRECYCLEITEMSTAFF: {
        if ("layout/staff_recycle_item_staff_0".equals(tag)) {
          return new StaffRecycleItemStaffBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for staff_recycle_item_staff is invalid. Received: " + tag);
      }
      case  LAYOUT_STAFFRECYCLEITEMSTARLEVEL: {
        if ("layout/staff_recycle_item_star_level_0".equals(tag)) {
          return new StaffRecycleItemStarLevelBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for staff_recycle_item_star_level is invalid. Received: " + tag);
      }
      case  LAYOUT_STAFFRECYCLEITEMSTATION: {
        if ("layout/staff_recycle_item_station_0".equals(tag)) {
          return new StaffRecycleItemStationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for staff_recycle_item_station is invalid. Received: " + tag);
      }
      case  LAYOUT_STAFFRECYCLEITEMTECHNICIAN: {
        if ("layout/staff_recycle_item_technician_0".equals(tag)) {
          return new StaffRecycleItemTechnicianBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for staff_recycle_item_technician is invalid. Received: " + tag);
      }
      case  LAYOUT_STAFFRECYCLEITEMTYPEBADGE: {
        if ("layout/staff_recycle_item_type_badge_0".equals(tag)) {
          return new StaffRecycleItemTypeBadgeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for staff_recycle_item_type_badge is invalid. Received: " + tag);
      }
      case  LAYOUT_STAFFRECYCLEITEMTYPEBASICINFO: {
        if ("layout/staff_recycle_item_type_basic_info_0".equals(tag)) {
          return new StaffRecycleItemTypeBasicInfoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for staff_recycle_item_type_basic_info is invalid. Received: " + tag);
      }
      case  LAYOUT_STAFFRECYCLEITEMTYPECERTIFICATE: {
        if ("layout/staff_recycle_item_type_certificate_0".equals(tag)) {
          return new StaffRecycleItemTypeCertificateBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for staff_recycle_item_type_certificate is invalid. Received: " + tag);
      }
      case  LAYOUT_STAFFRECYCLEITEMTYPESALARY: {
        if ("layout/staff_recycle_item_type_salary_0".equals(tag)) {
          return new StaffRecycleItemTypeSalaryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for staff_recycle_item_type_salary is invalid. Received: " + tag);
      }
      // From here the class names don't follow the layout names: staff_activity_commission_details
      // builds CommissionDetailsActivityBindingImpl. The tag check and the error message still use
      // the layout name.
      case  LAYOUT_STAFFACTIVITYCOMMISSIONDETAILS: {
        if ("layout/staff_activity_commission_details_0".equals(tag)) {
          return new CommissionDetailsActivityBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for staff_activity_commission_details is invalid. Received: " + tag);
      }
      // Id 93. The tag is checked against the layout name, and the class built is
      // CommissionFilterActivityBindingImpl.
      case  LAYOUT_STAFFACTIVITYCOMMISSIONFILTER: {
        if ("layout/staff_activity_commission_filter_0".equals(tag)) {
          return new CommissionFilterActivityBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for staff_activity_commission_filter is invalid. Received: " + tag);
      }
      case  LAYOUT_STAFFACTIVITYCOMMISSIONRANKING: {
        if ("layout/staff_activity_commission_ranking_0".equals(tag)) {
          return new StaffActivityCommissionRankingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for staff_activity_commission_ranking is invalid. Received: " + tag);
      }
      // Id 95. The layout staff_activity_personal_commission builds PersonalCommissionBindingImpl.
      case  LAYOUT_STAFFACTIVITYPERSONALCOMMISSION: {
        if ("layout/staff_activity_personal_commission_0".equals(tag)) {
          return new PersonalCommissionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for staff_activity_personal_commission is invalid. Received: " + tag);
      }
      // Id 96. The layout staff_activity_reward_details builds ActivityRewardDetailsBindingImpl.
      case  LAYOUT_STAFFACTIVITYREWARDDETAILS: {
        if ("layout/staff_activity_reward_details_0".equals(tag)) {
          return new ActivityRewardDetailsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for staff_activity_reward_details is invalid. Received: " + tag);
      }
      case  LAYOUT_STAFFACTIVITYREWARDOVERVIEW: {
        if ("layout/staff_activity_reward_overview_0".equals(tag)) {
          return new StaffActivityRewardOverviewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for staff_activity_reward_overview is invalid. Received: " + tag);
      }
      case  LAYOUT_STAFFACTIVITYREWARDPARTICULAR: {
        if ("layout/staff_activity_reward_particular_0".equals(tag)) {
          return new StaffActivityRewardParticularBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for staff_activity_reward_particular is invalid. Received: " + tag);
      }
      case  LAYOUT_STAFFACTIVITYREWARDRANKING: {
        if ("layout/staff_activity_reward_ranking_0".equals(tag)) {
          return new StaffActivityRewardRankingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for staff_activity_reward_ranking is invalid. Received: " + tag);
      }
      // Id 100 closes group two, since (100 - 1) / 50 = 1.
      case  LAYOUT_STAFFACTIVITYSTAFFLIST: {
        if ("layout/staff_activity_staff_list_0".equals(tag)) {
          return new StaffActivityStaffListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for staff_activity_staff_list is invalid. Received: " + tag);
      }
    }
    // Returns null for any id without a case. From getDataBinder that means only ids that are in
    // the group-two range but absent from the switch, and every one from 51 to 100 is present.
    return null;
  }

  /**
   * Ids 101 and up: the layouts added after the first 100.
   */
  private final ViewDataBinding createBindingGroupThree(DataBindingComponent component,
      View view, int internalId, Object tag) {
    // Same tag check as the other groups, for ids 101 to 123. getDataBinder reaches it when (id -
    // 1) / 50 = 2; for example, 123 gives 122 / 50 = 2.
    switch(internalId) {
      case  LAYOUT_STAFFRECYCLEITEMSTAFFLIST: {
        if ("layout/staff_recycle_item_staff_list_0".equals(tag)) {
          return new StaffRecycleItemStaffListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for staff_recycle_item_staff_list is invalid. Received: " + tag);
      }
      case  LAYOUT_STAFFRECYCLEITEMCOMMISSIONPLAN: {
        if ("layout/staff_recycle_item_commission_plan_0".equals(tag)) {
          return new StaffRecycleItemCommissionPlanBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for staff_recycle_item_commission_plan is invalid. Received: " + tag);
      }
      // Id 103. staff_recycle_item_commission_service builds CommissionServiceBindingImpl.
      case  LAYOUT_STAFFRECYCLEITEMCOMMISSIONSERVICE: {
        if ("layout/staff_recycle_item_commission_service_0".equals(tag)) {
          return new CommissionServiceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for staff_recycle_item_commission_service is invalid. Received: " + tag);
      }
      // Id 104. Its class, CommissionServiceItemBindingImpl, likewise drops the staff_recycle_item
      // part of the layout name.
      case  LAYOUT_STAFFRECYCLEITEMCOMMISSIONSERVICEITEM: {
        if ("layout/staff_recycle_item_commission_service_item_0".equals(tag)) {
          return new CommissionServiceItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for staff_recycle_item_commission_service_item is invalid. Received: " + tag);
      }
      case  LAYOUT_STAFFRECYCLEITEMCOMMISSIONORDER: {
        if ("layout/staff_recycle_item_commission_order_0".equals(tag)) {
          return new StaffRecycleItemCommissionOrderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for staff_recycle_item_commission_order is invalid. Received: " + tag);
      }
      // Id 106. staff_recycle_item_reward_time_details builds ItemRewardTimeDetailsBindingImpl.
      case  LAYOUT_STAFFRECYCLEITEMREWARDTIMEDETAILS: {
        if ("layout/staff_recycle_item_reward_time_details_0".equals(tag)) {
          return new ItemRewardTimeDetailsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for staff_recycle_item_reward_time_details is invalid. Received: " + tag);
      }
      // Id 107. staff_recycle_item_reward_details builds ItemRewardDetailsBindingImpl.
      case  LAYOUT_STAFFRECYCLEITEMREWARDDETAILS: {
        if ("layout/staff_recycle_item_reward_details_0".equals(tag)) {
          return new ItemRewardDetailsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for staff_recycle_item_reward_details is invalid. Received: " + tag);
      }
      // Id 108. staff_dialog_complaint builds DialogComplaintBindingImpl.
      case  LAYOUT_STAFFDIALOGCOMPLAINT: {
        if ("layout/staff_dialog_complaint_0".equals(tag)) {
          return new DialogComplaintBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for staff_dialog_complaint is invalid. Received: " + tag);
      }
      // Id 109. staff_recycle_item_complaint_photo builds RecycleItemComplaintPhotoBindingImpl.
      case  LAYOUT_STAFFRECYCLEITEMCOMPLAINTPHOTO: {
        if ("layout/staff_recycle_item_complaint_photo_0".equals(tag)) {
          return new RecycleItemComplaintPhotoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for staff_recycle_item_complaint_photo is invalid. Received: " + tag);
      }
      case  LAYOUT_STAFFRECYCLEITEMCHOOSESTAFF: {
        if ("layout/staff_recycle_item_choose_staff_0".equals(tag)) {
          return new StaffRecycleItemChooseStaffBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for staff_recycle_item_choose_staff is invalid. Received: " + tag);
      }
      case  LAYOUT_STAFFACTIVITYGROUP: {
        if ("layout/staff_activity_group_0".equals(tag)) {
          return new StaffActivityGroupBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for staff_activity_group is invalid. Received: " + tag);
      }
      case  LAYOUT_STAFFRECYCLEITEMLISTGROUP: {
        if ("layout/staff_recycle_item_list_group_0".equals(tag)) {
          return new StaffRecycleItemListGroupBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for staff_recycle_item_list_group is invalid. Received: " + tag);
      }
      case  LAYOUT_STAFFRECYCLEITEMGROUP: {
        if ("layout/staff_recycle_item_group_0".equals(tag)) {
          return new StaffRecycleItemGroupBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for staff_recycle_item_group is invalid. Received: " + tag);
      }
      case  LAYOUT_STAFFDIALOGADDGROUP: {
        if ("layout/staff_dialog_add_group_0".equals(tag)) {
          return new StaffDialogAddGroupBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for staff_dialog_add_group is invalid. Received: " + tag);
      }
      case  LAYOUT_STAFFDIALOGEDITGROUP: {
        if ("layout/staff_dialog_edit_group_0".equals(tag)) {
          return new StaffDialogEditGroupBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for staff_dialog_edit_group is invalid. Received: " + tag);
      }
      case  LAYOUT_STAFFACTIVITYEDITGROUP: {
        if ("layout/staff_activity_edit_group_0".equals(tag)) {
          return new StaffActivityEditGroupBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for staff_activity_edit_group is invalid. Received: " + tag);
      }
      case  LAYOUT_STAFFRECYCLEITEMGROUPSTAFF: {
        if ("layout/staff_recycle_item_group_staff_0".equals(tag)) {
          return new StaffRecycleItemGroupStaffBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for staff_recycle_item_group_staff is invalid. Received: " + tag);
      }
      case  LAYOUT_STAFFDIALOGCHOOSEGROUP: {
        if ("layout/staff_dialog_choose_group_0".equals(tag)) {
          return new StaffDialogChooseGroupBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for staff_dialog_choose_group is invalid. Received: " + tag);
      }
      case  LAYOUT_STAFFRECYCLEITEMCHOOSEGROUP: {
        if ("layout/staff_recycle_item_choose_group_0".equals(tag)) {
          return new StaffRecycleItemChooseGroupBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for staff_recycle_item_choose_group is invalid. Received: " + tag);
      }
      case  LAYOUT_STAFFDIALOGCHOOSESERVICE: {
        if ("layout/staff_dialog_choose_service_0".equals(tag)) {
          return new StaffDialogChooseServiceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for staff_dialog_choose_service is invalid. Received: " + tag);
      }
      case  LAYOUT_STAFFRECYCLEITEMCHOOSESERVICE: {
        if ("layout/staff_recycle_item_choose_service_0".equals(tag)) {
          return new StaffRecycleItemChooseServiceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for staff_recycle_item_choose_service is invalid. Received: " + tag);
      }
      case  LAYOUT_STAFFDIALOGCHOOSESTAFF: {
        if ("layout/staff_dialog_choose_staff_0".equals(tag)) {
          return new StaffDialogChooseStaffBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for staff_dialog_choose_staff is invalid. Received: " + tag);
      }
      // Id 123, the last case. Ids 124 to 150 would also route to this method, and each would need
      // a case here to build anything.
      case  LAYOUT_STAFFFRAGMENTREWARDLIST: {
        if ("layout/staff_fragment_reward_list_0".equals(tag)) {
          return new StaffFragmentRewardListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for staff_fragment_reward_list is invalid. Received: " + tag);
      }
    }
    // Null for ids 124 to 150, which route here but have no case.
    return null;
  }

  /**
   * Resolves a resource layout id to a binding for a single root view. For example,
   * staff_activity_home maps to internal id 18, and (18 - 1) / 50 = 0, so createBindingGroupOne
   * builds StaffActivityHomeBindingImpl once the tag equals "layout/staff_activity_home_0". A
   * layout not in the table gives null, and a known layout on an untagged view throws.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view,
      int layoutId) {
    // SparseIntArray.get returns 0 for a missing key, and no internal id uses 0.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Only positive ids are handled, so a missing key skips straight to the final return null.
    if(localizedLayoutId > 0) {
      // The tag is read once and handed to the group method, which compares it with the expected
      // string.
      final Object tag = view.getTag();
      if(tag == null) {
        // A known layout on an untagged view throws RuntimeException rather than returning null,
        // which tells it apart from an unknown layout.
        throw new RuntimeException("view must have a tag");
      }
      // internal ids are handled in groups of 50
      switch((localizedLayoutId - 1) / 50) {
        // Quotient 0: internal ids 1 to 50.
        case 0: {
          return createBindingGroupOne(component, view, localizedLayoutId, tag);
        }
        // Quotient 1: internal ids 51 to 100.
        case 1: {
          return createBindingGroupTwo(component, view, localizedLayoutId, tag);
        }
        // Quotient 2: internal ids 101 to 150, of which only 101 to 123 have cases.
        case 2: {
          return createBindingGroupThree(component, view, localizedLayoutId, tag);
        }
      }
    }
    // Null for unknown layouts, and for any internal id whose quotient is above 2.
    return null;
  }

  /**
   * Variant for a layout whose root gives several views. It returns null for every input: at once
   * for a null or empty array, and after at most one tag check otherwise, so no binding of this
   * module is built through it.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    // Checked first so that views[0] below never indexes an empty array or dereferences null.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same lookup as the single-view method. An unknown layout skips the tag check and returns
    // null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is read; the other elements are never touched.
      final Object tag = views[0].getTag();
      if(tag == null) {
        // A known layout whose first view has no tag throws, as in the single-view method.
        throw new RuntimeException("view must have a tag");
      }
    }
    // The result after a successful tag check as well as for an unknown layout.
    return null;
  }

  /**
   * Reverse lookup from a root view's tag to an R.layout id, pairing with getDataBinder. For
   * example, "layout/staff_dialog_salary_0" gives R.layout.staff_dialog_salary, which
   * getDataBinder then maps to internal id 37 in group one.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag gives 0 without touching the map.
    if (tag == null) {
      return 0;
    }
    // Held as Integer so that a missing key shows up as null rather than a default number.
    Integer tmpVal = LayoutIdLookup.layoutIdsByTag.get(tag);
    // 0 means no match; a found Integer is unboxed to the layout id.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * BR ids are kept by the app's one BR class, which names them; this module keeps no names.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // Every id gives null, whatever its value.
    return null;
  }

  /**
   * Builds a new list on each call holding one new mapper per dependency: the base adapters
   * library mapper first, then nine mappers from other packages, ten in all.
   */
  @Override
  public List<DataBinderMapper> collectDependencies(
      ) {
    // The initial capacity of 10 equals the number of add calls below, so the list never resizes.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(10);
    // androidx data binding's own base adapters mapper, listed ahead of the rest.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.dorromex.lib.databinding.DataBinderMapperImpl());
    result.add(new com.dorromex.youchelai.attendanceapi.DataBinderMapperImpl());
    result.add(new com.dorromex.youchelai.cardapi.DataBinderMapperImpl());
    result.add(new com.dorromex.youchelai.common.DataBinderMapperImpl());
    result.add(new com.dorromex.youchelai.h5api.DataBinderMapperImpl());
    result.add(new com.dorromex.youchelai.learningapi.DataBinderMapperImpl());
    result.add(new com.dorromex.youchelai.orderapi.DataBinderMapperImpl());
    result.add(new com.dorromex.youchelai.shopapi.DataBinderMapperImpl());
    result.add(new com.dorromex.youchelai.user.DataBinderMapperImpl());
    // Nothing here keeps a reference to the list or its mappers, so each caller gets its own.
    return result;
  }

  /**
   * Keeps the tag-to-layout table in a nested class with its own static initializer. Under Java
   * class initialization, the map fills the first time LayoutIdLookup is used, such as the first
   * getLayoutId call, rather than when the outer class loads.
   */
  public static class LayoutIdLookup {
    /**
     * Keys are the tag strings the group methods compare against; values are R.layout ids, the
     * same ids that key INTERNAL_LAYOUT_ID_LOOKUP. 91 is only an initial capacity; the HashMap
     * resizes as the 123 puts arrive.
     */
    public static final HashMap<String, Integer> layoutIdsByTag = new HashMap<String, Integer>(91);

    static {
      // Each key must equal, character for character, the literal the matching case checks. If the
      // two drift apart, getLayoutId finds a layout whose view getDataBinder then rejects, or the
      // other way round.
      layoutIdsByTag.put("layout/staff_activity_add_staff_0", com.dorromex.youchelai.staff.R.layout.staff_activity_add_staff);
      layoutIdsByTag.put("layout/staff_activity_card_catalog_0", com.dorromex.youchelai.staff.R.layout.staff_activity_card_catalog);
      layoutIdsByTag.put("layout/staff_activity_card_commission_config_detail_0", com.dorromex.youchelai.staff.R.layout.staff_activity_card_commission_config_detail);
      layoutIdsByTag.put("layout/staff_activity_card_setting_0", com.dorromex.youchelai.staff.R.layout.staff_activity_card_setting);
      layoutIdsByTag.put("layout/staff_activity_catalog_config_detail_0", com.dorromex.youchelai.staff.R.layout.staff_activity_catalog_config_detail);
      layoutIdsByTag.put("layout/staff_activity_catalog_list_0", com.dorromex.youchelai.staff.R.layout.staff_activity_catalog_list);
      layoutIdsByTag.put("layout/staff_activity_catalog_setting_0", com.dorromex.youchelai.staff.R.layout.staff_activity_catalog_setting);
      layoutIdsByTag.put("layout/staff_activity_choose_badges_0", com.dorromex.youchelai.staff.R.layout.staff_activity_choose_badges);
      layoutIdsByTag.put("layout/staff_activity_commission_0", com.dorromex.youchelai.staff.R.layout.staff_activity_commission);
      layoutIdsByTag.put("layout/staff_activity_commission_detailed_detail_0", com.dorromex.youchelai.staff.R.layout.staff_activity_commission_detailed_detail);
      layoutIdsByTag.put("layout/staff_activity_commission_detailed_list_0", com.dorromex.youchelai.staff.R.layout.staff_activity_commission_detailed_list);
      layoutIdsByTag.put("layout/staff_activity_detail_0", com.dorromex.youchelai.staff.R.layout.staff_activity_detail);
      layoutIdsByTag.put("layout/staff_activity_edit_certificate_0", com.dorromex.youchelai.staff.R.layout.staff_activity_edit_certificate);
      layoutIdsByTag.put("layout/staff_activity_edit_face_0", com.dorromex.youchelai.staff.R.layout.staff_activity_edit_face);
      layoutIdsByTag.put("layout/staff_activity_edit_info_0", com.dorromex.youchelai.staff.R.layout.staff_activity_edit_info);
      layoutIdsByTag.put("layout/staff_activity_edit_star_level_0", com.dorromex.youchelai.staff.R.layout.staff_activity_edit_star_level);
      layoutIdsByTag.put("layout/staff_activity_face_management_0", com.dorromex.youchelai.staff.R.layout.staff_activity_face_management);
      layoutIdsByTag.put("layout/staff_activity_home_0", com.dorromex.youchelai.staff.R.layout.staff_activity_home);
      layoutIdsByTag.put("layout/staff_activity_honor_0", com.dorromex.youchelai.staff.R.layout.staff_activity_honor);
      layoutIdsByTag.put("layout/staff_activity_ladder_setting_0", com.dorromex.youchelai.staff.R.layout.staff_activity_ladder_setting);
      layoutIdsByTag.put("layout/staff_activity_personal_profile_0", com.dorromex.youchelai.staff.R.layout.staff_activity_personal_profile);
      layoutIdsByTag.put("layout/staff_activity_reward_0", com.dorromex.youchelai.staff.R.layout.staff_activity_reward);
      layoutIdsByTag.put("layout/staff_activity_search_0", com.dorromex.youchelai.staff.R.layout.staff_activity_search);
      layoutIdsByTag.put("layout/staff_activity_staff_0", com.dorromex.youchelai.staff.R.layout.staff_activity_staff);
      layoutIdsByTag.put("layout/staff_activity_star_level_list_0", com.dorromex.youchelai.staff.R.layout.staff_activity_star_level_list);
      layoutIdsByTag.put("layout/staff_activity_station_0", com.dorromex.youchelai.staff.R.layout.staff_activity_station);
      layoutIdsByTag.put("layout/staff_activity_unified_setting_0", com.dorromex.youchelai.staff.R.layout.staff_activity_unified_setting);
      layoutIdsByTag.put("layout/staff_dialog_choose_card_commission_0", com.dorromex.youchelai.staff.R.layout.staff_dialog_choose_card_commission);
      layoutIdsByTag.put("layout/staff_dialog_choose_card_type_0", com.dorromex.youchelai.staff.R.layout.staff_dialog_choose_card_type);
      layoutIdsByTag.put("layout/staff_dialog_choose_cycle_0", com.dorromex.youchelai.staff.R.layout.staff_dialog_choose_cycle);
      layoutIdsByTag.put("layout/staff_dialog_choose_post_0", com.dorromex.youchelai.staff.R.layout.staff_dialog_choose_post);
      layoutIdsByTag.put("layout/staff_dialog_choose_shops_0", com.dorromex.youchelai.staff.R.layout.staff_dialog_choose_shops);
      layoutIdsByTag.put("layout/staff_dialog_edit_basic_info_0", com.dorromex.youchelai.staff.R.layout.staff_dialog_edit_basic_info);
      layoutIdsByTag.put("layout/staff_dialog_edit_salary_0", com.dorromex.youchelai.staff.R.layout.staff_dialog_edit_salary);
      layoutIdsByTag.put("layout/staff_dialog_edit_station_0", com.dorromex.youchelai.staff.R.layout.staff_dialog_edit_station);
      layoutIdsByTag.put("layout/staff_dialog_illustrate_0", com.dorromex.youchelai.staff.R.layout.staff_dialog_illustrate);
      layoutIdsByTag.put("layout/staff_dialog_salary_0", com.dorromex.youchelai.staff.R.layout.staff_dialog_salary);
      layoutIdsByTag.put("layout/staff_fragment_catalog_0", com.dorromex.youchelai.staff.R.layout.staff_fragment_catalog);
      layoutIdsByTag.put("layout/staff_fragment_commission_ranking_0", com.dorromex.youchelai.staff.R.layout.staff_fragment_commission_ranking);
      layoutIdsByTag.put("layout/staff_fragment_commission_setting_0", com.dorromex.youchelai.staff.R.layout.staff_fragment_commission_setting);
      layoutIdsByTag.put("layout/staff_fragment_reward_setting_0", com.dorromex.youchelai.staff.R.layout.staff_fragment_reward_setting);
      layoutIdsByTag.put("layout/staff_fragment_setting_0", com.dorromex.youchelai.staff.R.layout.staff_fragment_setting);
      layoutIdsByTag.put("layout/staff_fragment_staff_list_0", com.dorromex.youchelai.staff.R.layout.staff_fragment_staff_list);
      layoutIdsByTag.put("layout/staff_include_card_setting_header_0", com.dorromex.youchelai.staff.R.layout.staff_include_card_setting_header);
      layoutIdsByTag.put("layout/staff_include_catalog_footer_0", com.dorromex.youchelai.staff.R.layout.staff_include_catalog_footer);
      layoutIdsByTag.put("layout/staff_include_commission_detailed_header_0", com.dorromex.youchelai.staff.R.layout.staff_include_commission_detailed_header);
      layoutIdsByTag.put("layout/staff_include_head_info_0", com.dorromex.youchelai.staff.R.layout.staff_include_head_info);
      layoutIdsByTag.put("layout/staff_include_salary_info_0", com.dorromex.youchelai.staff.R.layout.staff_include_salary_info);
      layoutIdsByTag.put("layout/staff_include_staff_list_footer_0", com.dorromex.youchelai.staff.R.layout.staff_include_staff_list_footer);
      layoutIdsByTag.put("layout/staff_include_staff_list_header_0", com.dorromex.youchelai.staff.R.layout.staff_include_staff_list_header);
      layoutIdsByTag.put("layout/staff_include_sticky_group_0", com.dorromex.youchelai.staff.R.layout.staff_include_sticky_group);
      layoutIdsByTag.put("layout/staff_recycle_item_badge_0", com.dorromex.youchelai.staff.R.layout.staff_recycle_item_badge);
      layoutIdsByTag.put("layout/staff_recycle_item_badge_parent_0", com.dorromex.youchelai.staff.R.layout.staff_recycle_item_badge_parent);
      layoutIdsByTag.put("layout/staff_recycle_item_bottom_option_0", com.dorromex.youchelai.staff.R.layout.staff_recycle_item_bottom_option);
      layoutIdsByTag.put("layout/staff_recycle_item_card_catalog_0", com.dorromex.youchelai.staff.R.layout.staff_recycle_item_card_catalog);
      layoutIdsByTag.put("layout/staff_recycle_item_card_owner_info_0", com.dorromex.youchelai.staff.R.layout.staff_recycle_item_card_owner_info);
      layoutIdsByTag.put("layout/staff_recycle_item_card_type_0", com.dorromex.youchelai.staff.R.layout.staff_recycle_item_card_type);
      layoutIdsByTag.put("layout/staff_recycle_item_catalog_head_0", com.dorromex.youchelai.staff.R.layout.staff_recycle_item_catalog_head);
      layoutIdsByTag.put("layout/staff_recycle_item_certificate_0", com.dorromex.youchelai.staff.R.layout.staff_recycle_item_certificate);
      layoutIdsByTag.put("layout/staff_recycle_item_choose_cycle_type_0", com.dorromex.youchelai.staff.R.layout.staff_recycle_item_choose_cycle_type);
      layoutIdsByTag.put("layout/staff_recycle_item_choose_post_0", com.dorromex.youchelai.staff.R.layout.staff_recycle_item_choose_post);
      layoutIdsByTag.put("layout/staff_recycle_item_commission_c1_0", com.dorromex.youchelai.staff.R.layout.staff_recycle_item_commission_c1);
      layoutIdsByTag.put("layout/staff_recycle_item_commission_detailed_0", com.dorromex.youchelai.staff.R.layout.staff_recycle_item_commission_detailed);
      layoutIdsByTag.put("layout/staff_recycle_item_commission_detailed_group_0", com.dorromex.youchelai.staff.R.layout.staff_recycle_item_commission_detailed_group);
      layoutIdsByTag.put("layout/staff_recycle_item_commission_detailed_service_0", com.dorromex.youchelai.staff.R.layout.staff_recycle_item_commission_detailed_service);
      layoutIdsByTag.put("layout/staff_recycle_item_commission_info_0", com.dorromex.youchelai.staff.R.layout.staff_recycle_item_commission_info);
      layoutIdsByTag.put("layout/staff_recycle_item_commission_ladder_0", com.dorromex.youchelai.staff.R.layout.staff_recycle_item_commission_ladder);
      layoutIdsByTag.put("layout/staff_recycle_item_commission_ranking_0", com.dorromex.youchelai.staff.R.layout.staff_recycle_item_commission_ranking);
      layoutIdsByTag.put("layout/staff_recycle_item_copy_card_0", com.dorromex.youchelai.staff.R.layout.staff_recycle_item_copy_card);
      layoutIdsByTag.put("layout/staff_recycle_item_edit_certificate_0", com.dorromex.youchelai.staff.R.layout.staff_recycle_item_edit_certificate);
      layoutIdsByTag.put("layout/staff_recycle_item_honor_0", com.dorromex.youchelai.staff.R.layout.staff_recycle_item_honor);
      layoutIdsByTag.put("layout/staff_recycle_item_honor_parent_0", com.dorromex.youchelai.staff.R.layout.staff_recycle_item_honor_parent);
      layoutIdsByTag.put("layout/staff_recycle_item_key_value_0", com.dorromex.youchelai.staff.R.layout.staff_recycle_item_key_value);
      layoutIdsByTag.put("layout/staff_recycle_item_ladder_list_0", com.dorromex.youchelai.staff.R.layout.staff_recycle_item_ladder_list);
      layoutIdsByTag.put("layout/staff_recycle_item_ladder_setting_0", com.dorromex.youchelai.staff.R.layout.staff_recycle_item_ladder_setting);
      layoutIdsByTag.put("layout/staff_recycle_item_level_setting_0", com.dorromex.youchelai.staff.R.layout.staff_recycle_item_level_setting);
      layoutIdsByTag.put("layout/staff_recycle_item_project_0", com.dorromex.youchelai.staff.R.layout.staff_recycle_item_project);
      layoutIdsByTag.put("layout/staff_recycle_item_proportion_setting_0", com.dorromex.youchelai.staff.R.layout.staff_recycle_item_proportion_setting);
      layoutIdsByTag.put("layout/staff_recycle_item_select_service_0", com.dorromex.youchelai.staff.R.layout.staff_recycle_item_select_service);
      layoutIdsByTag.put("layout/staff_recycle_item_select_shop_0", com.dorromex.youchelai.staff.R.layout.staff_recycle_item_select_shop);
      layoutIdsByTag.put("layout/staff_recycle_item_service_0", com.dorromex.youchelai.staff.R.layout.staff_recycle_item_service);
      layoutIdsByTag.put("layout/staff_recycle_item_service_group_0", com.dorromex.youchelai.staff.R.layout.staff_recycle_item_service_group);
      layoutIdsByTag.put("layout/staff_recycle_item_setting_0", com.dorromex.youchelai.staff.R.layout.staff_recycle_item_setting);
      layoutIdsByTag.put("layout/staff_recycle_item_staff_0", com.dorromex.youchelai.staff.R.layout.staff_recycle_item_staff);
      layoutIdsByTag.put("layout/staff_recycle_item_star_level_0", com.dorromex.youchelai.staff.R.layout.staff_recycle_item_star_level);
      layoutIdsByTag.put("layout/staff_recycle_item_station_0", com.dorromex.youchelai.staff.R.layout.staff_recycle_item_station);
      layoutIdsByTag.put("layout/staff_recycle_item_technician_0", com.dorromex.youchelai.staff.R.layout.staff_recycle_item_technician);
      layoutIdsByTag.put("layout/staff_recycle_item_type_badge_0", com.dorromex.youchelai.staff.R.layout.staff_recycle_item_type_badge);
      layoutIdsByTag.put("layout/staff_recycle_item_type_basic_info_0", com.dorromex.youchelai.staff.R.layout.staff_recycle_item_type_basic_info);
      layoutIdsByTag.put("layout/staff_recycle_item_type_certificate_0", com.dorromex.youchelai.staff.R.layout.staff_recycle_item_type_certificate);
      layoutIdsByTag.put("layout/staff_recycle_item_type_salary_0", com.dorromex.youchelai.staff.R.layout.staff_recycle_item_type_salary);
      // The tag follows the layout name even where the binding class doesn't: this entry serves
      // CommissionDetailsActivityBindingImpl.
      layoutIdsByTag.put("layout/staff_activity_commission_details_0", com.dorromex.youchelai.staff.R.layout.staff_activity_commission_details);
      layoutIdsByTag.put("layout/staff_activity_commission_filter_0", com.dorromex.youchelai.staff.R.layout.staff_activity_commission_filter);
      layoutIdsByTag.put("layout/staff_activity_commission_ranking_0", com.dorromex.youchelai.staff.R.layout.staff_activity_commission_ranking);
      layoutIdsByTag.put("layout/staff_activity_personal_commission_0", com.dorromex.youchelai.staff.R.layout.staff_activity_personal_commission);
      layoutIdsByTag.put("layout/staff_activity_reward_details_0", com.dorromex.youchelai.staff.R.layout.staff_activity_reward_details);
      layoutIdsByTag.put("layout/staff_activity_reward_overview_0", com.dorromex.youchelai.staff.R.layout.staff_activity_reward_overview);
      layoutIdsByTag.put("layout/staff_activity_reward_particular_0", com.dorromex.youchelai.staff.R.layout.staff_activity_reward_particular);
      layoutIdsByTag.put("layout/staff_activity_reward_ranking_0", com.dorromex.youchelai.staff.R.layout.staff_activity_reward_ranking);
      layoutIdsByTag.put("layout/staff_activity_staff_list_0", com.dorromex.youchelai.staff.R.layout.staff_activity_staff_list);
      layoutIdsByTag.put("layout/staff_recycle_item_staff_list_0", com.dorromex.youchelai.staff.R.layout.staff_recycle_item_staff_list);
      layoutIdsByTag.put("layout/staff_recycle_item_commission_plan_0", com.dorromex.youchelai.staff.R.layout.staff_recycle_item_commission_plan);
      layoutIdsByTag.put("layout/staff_recycle_item_commission_service_0", com.dorromex.youchelai.staff.R.layout.staff_recycle_item_commission_service);
      layoutIdsByTag.put("layout/staff_recycle_item_commission_service_item_0", com.dorromex.youchelai.staff.R.layout.staff_recycle_item_commission_service_item);
      layoutIdsByTag.put("layout/staff_recycle_item_commission_order_0", com.dorromex.youchelai.staff.R.layout.staff_recycle_item_commission_order);
      layoutIdsByTag.put("layout/staff_recycle_item_reward_time_details_0", com.dorromex.youchelai.staff.R.layout.staff_recycle_item_reward_time_details);
      layoutIdsByTag.put("layout/staff_recycle_item_reward_details_0", com.dorromex.youchelai.staff.R.layout.staff_recycle_item_reward_details);
      layoutIdsByTag.put("layout/staff_dialog_complaint_0", com.dorromex.youchelai.staff.R.layout.staff_dialog_complaint);
      layoutIdsByTag.put("layout/staff_recycle_item_complaint_photo_0", com.dorromex.youchelai.staff.R.layout.staff_recycle_item_complaint_photo);
      layoutIdsByTag.put("layout/staff_recycle_item_choose_staff_0", com.dorromex.youchelai.staff.R.layout.staff_recycle_item_choose_staff);
      layoutIdsByTag.put("layout/staff_activity_group_0", com.dorromex.youchelai.staff.R.layout.staff_activity_group);
      layoutIdsByTag.put("layout/staff_recycle_item_list_group_0", com.dorromex.youchelai.staff.R.layout.staff_recycle_item_list_group);
      layoutIdsByTag.put("layout/staff_recycle_item_group_0", com.dorromex.youchelai.staff.R.layout.staff_recycle_item_group);
      layoutIdsByTag.put("layout/staff_dialog_add_group_0", com.dorromex.youchelai.staff.R.layout.staff_dialog_add_group);
      layoutIdsByTag.put("layout/staff_dialog_edit_group_0", com.dorromex.youchelai.staff.R.layout.staff_dialog_edit_group);
      layoutIdsByTag.put("layout/staff_activity_edit_group_0", com.dorromex.youchelai.staff.R.layout.staff_activity_edit_group);
      layoutIdsByTag.put("layout/staff_recycle_item_group_staff_0", com.dorromex.youchelai.staff.R.layout.staff_recycle_item_group_staff);
      layoutIdsByTag.put("layout/staff_dialog_choose_group_0", com.dorromex.youchelai.staff.R.layout.staff_dialog_choose_group);
      layoutIdsByTag.put("layout/staff_recycle_item_choose_group_0", com.dorromex.youchelai.staff.R.layout.staff_recycle_item_choose_group);
      layoutIdsByTag.put("layout/staff_dialog_choose_service_0", com.dorromex.youchelai.staff.R.layout.staff_dialog_choose_service);
      layoutIdsByTag.put("layout/staff_recycle_item_choose_service_0", com.dorromex.youchelai.staff.R.layout.staff_recycle_item_choose_service);
      layoutIdsByTag.put("layout/staff_dialog_choose_staff_0", com.dorromex.youchelai.staff.R.layout.staff_dialog_choose_staff);
      // Last entry. A repeated key in this block would replace the earlier value, so each tag must
      // appear once.
      layoutIdsByTag.put("layout/staff_fragment_reward_list_0", com.dorromex.youchelai.staff.R.layout.staff_fragment_reward_list);
    }
  }
}
