/*
 * Maps this module's layout resource ids to the binding classes that wrap an inflated root view,
 * and maps layout tag strings back to resource ids. getDataBinder turns an R.layout id into a
 * small internal id (1 to 97) through INTERNAL_LAYOUT_ID_LOOKUP. It then picks one of two switch
 * methods by blocks of 50, and the chosen case checks the root view's tag before building the
 * binding. getLayoutId goes the other way through InnerLayoutIdLookup. collectDependencies gives
 * the framework twelve other modules' mappers. A layout binds only when its constant, lookup
 * entry, switch case and tag entry all agree.
 */
package com.dorromex.youchelai.shop;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import com.dorromex.youchelai.shop.databinding.ShopActivityKbSettingBindingImpl;
import com.dorromex.youchelai.shop.databinding.ShopDialogAppletStatusBindingImpl;
import com.dorromex.youchelai.shop.databinding.ShopFragmentCasesParentBindingImpl;
import com.dorromex.youchelai.shop.databinding.ShopIncludeSelectedServiceModelBindingImpl;
import com.dorromex.youchelai.shop.databinding.ShopRecycleItemDialogAppletStatusBindingImpl;
import com.dorromex.youchelai.shop.databinding.ShopRecycleItemServiceManHourCostBindingImpl;
import com.dorromex.youchelai.shop.databinding.ShopRecycleItemVehicleWashCameraBindingImpl;
import com.dorromex.youchelai.shop.databinding.ShopActivityAdvertiseConfigBindingImpl;
import com.dorromex.youchelai.shop.databinding.ShopActivityQrCodeBindingImpl;
import com.dorromex.youchelai.shop.databinding.ShopDialogChooseAreaBindingImpl;
import com.dorromex.youchelai.shop.databinding.ShopFragmentConstructionCasesBindingImpl;
import com.dorromex.youchelai.shop.databinding.ShopIncludeServiceFilterBindingImpl;
import com.dorromex.youchelai.shop.databinding.ShopRecycleItemFilterServiceC2BindingImpl;
import com.dorromex.youchelai.shop.databinding.ShopRecycleItemServiceModelBindingImpl;
import com.dorromex.youchelai.shop.databinding.ShopRecycleItemWashAutoBillingServiceBindingImpl;
import com.dorromex.youchelai.shop.databinding.ShopActivityAppletCabinetConfigBindingImpl;
import com.dorromex.youchelai.shop.databinding.ShopActivityReserveCabinetConfigBindingImpl;
import com.dorromex.youchelai.shop.databinding.ShopDialogChooseCabinetBindingImpl;
import com.dorromex.youchelai.shop.databinding.ShopFragmentServiceConstructionTimeListBindingImpl;
import com.dorromex.youchelai.shop.databinding.ShopIncludeUploadAdvertiseBindingImpl;
import com.dorromex.youchelai.shop.databinding.ShopRecycleItemFilterServiceC3BindingImpl;
import com.dorromex.youchelai.shop.databinding.ShopRecycleItemServicePriceBindingImpl;
import com.dorromex.youchelai.shop.databinding.ShopActivityBasicInfoBindingImpl;
import com.dorromex.youchelai.shop.databinding.ShopActivityRevenueBindingImpl;
import com.dorromex.youchelai.shop.databinding.ShopDialogChooseConstructionTimeBindingImpl;
import com.dorromex.youchelai.shop.databinding.ShopFragmentServiceListBindingImpl;
import com.dorromex.youchelai.shop.databinding.ShopRecycleItemAllVehiclesBindingImpl;
import com.dorromex.youchelai.shop.databinding.ShopRecycleItemImageAdvertiseBindingImpl;
import com.dorromex.youchelai.shop.databinding.ShopRecycleItemShareConfigBindingImpl;
import com.dorromex.youchelai.shop.databinding.ShopActivityBillPrintConfigBindingImpl;
import com.dorromex.youchelai.shop.databinding.ShopActivityServiceDetailBindingImpl;
import com.dorromex.youchelai.shop.databinding.ShopDialogChooseInputConfBindingImpl;
import com.dorromex.youchelai.shop.databinding.ShopFragmentSettingBindingImpl;
import com.dorromex.youchelai.shop.databinding.ShopRecycleItemCabinetGroupBindingImpl;
import com.dorromex.youchelai.shop.databinding.ShopRecycleItemImageviewBindingImpl;
import com.dorromex.youchelai.shop.databinding.ShopRecycleItemSharePriceBindingImpl;
import com.dorromex.youchelai.shop.databinding.ShopActivityBusinessStateBindingImpl;
import com.dorromex.youchelai.shop.databinding.ShopActivityServiceListBindingImpl;
import com.dorromex.youchelai.shop.databinding.ShopDialogChooseReceiveTypeBindingImpl;
import com.dorromex.youchelai.shop.databinding.ShopFragmentShopCaseBindingImpl;
import com.dorromex.youchelai.shop.databinding.ShopRecycleItemCabinetOrderInputConfBindingImpl;
import com.dorromex.youchelai.shop.databinding.ShopRecycleItemKanbanAdsBindingImpl;
import com.dorromex.youchelai.shop.databinding.ShopRecycleItemShopCaseBindingImpl;
import com.dorromex.youchelai.shop.databinding.ShopActivityCameraLiveReplayConfigBindingImpl;
import com.dorromex.youchelai.shop.databinding.ShopActivityShareConfigBindingImpl;
import com.dorromex.youchelai.shop.databinding.ShopDialogChooseScheduleStateBindingImpl;
import com.dorromex.youchelai.shop.databinding.ShopFragmentSpecialCustomerParentBindingImpl;
import com.dorromex.youchelai.shop.databinding.ShopRecycleItemCabinetOrderInputTypeBindingImpl;
import com.dorromex.youchelai.shop.databinding.ShopRecycleItemKbNavBindingImpl;
import com.dorromex.youchelai.shop.databinding.ShopRecycleItemAppletSettingBindingImpl;
import com.dorromex.youchelai.shop.databinding.ShopIncludeAddMediaBindingImpl;
import com.dorromex.youchelai.shop.databinding.ShopIncludeConstructionTimeFilterBindingImpl;
import com.dorromex.youchelai.shop.databinding.ShopRecycleItemFilterServiceC1BindingImpl;
import com.dorromex.youchelai.shop.databinding.ShopRecycleItemShopOrderCountBindingImpl;
import com.dorromex.youchelai.shop.databinding.ShopActivityCameraRecognitionConfigBindingImpl;
import com.dorromex.youchelai.shop.databinding.ShopActivityShareProjectBindingImpl;
import com.dorromex.youchelai.shop.databinding.ShopDialogChooseServiceBindingImpl;
import com.dorromex.youchelai.shop.databinding.ShopFragmentSpecialEquityBindingImpl;
import com.dorromex.youchelai.shop.databinding.ShopRecycleItemCaseImageOrVideoBindingImpl;
import com.dorromex.youchelai.shop.databinding.ShopRecycleItemReceiveTypeBindingImpl;
import com.dorromex.youchelai.shop.databinding.ShopRecycleItemShopPhotoBindingImpl;
import com.dorromex.youchelai.shop.databinding.ShopActivityConstructionCaseSettingBindingImpl;
import com.dorromex.youchelai.shop.databinding.ShopActivityShopBindingImpl;
import com.dorromex.youchelai.shop.databinding.ShopDialogChooseServiceModelBindingImpl;
import com.dorromex.youchelai.shop.databinding.ShopFragmentSpecialEquityParentBindingImpl;
import com.dorromex.youchelai.shop.databinding.ShopRecycleItemChooseCabinetBindingImpl;
import com.dorromex.youchelai.shop.databinding.ShopRecycleItemScheduleTimeStateBindingImpl;
import com.dorromex.youchelai.shop.databinding.ShopRecycleItemSpecialEquityBindingImpl;
import com.dorromex.youchelai.shop.databinding.ShopActivityConstructionCasesBindingImpl;
import com.dorromex.youchelai.shop.databinding.ShopActivityShopSettingBindingImpl;
import com.dorromex.youchelai.shop.databinding.ShopDialogChooseShopsBindingImpl;
import com.dorromex.youchelai.shop.databinding.ShopFragmentSpecialEquitySettingBindingImpl;
import com.dorromex.youchelai.shop.databinding.ShopRecycleItemChooseCaseServiceBindingImpl;
import com.dorromex.youchelai.shop.databinding.ShopRecycleItemSelectShopBindingImpl;
import com.dorromex.youchelai.shop.databinding.ShopRecycleItemSpecialEquityRecordBindingImpl;
import com.dorromex.youchelai.shop.databinding.ShopActivityEditCaseBindingImpl;
import com.dorromex.youchelai.shop.databinding.ShopActivitySpecialEquityBindingImpl;
import com.dorromex.youchelai.shop.databinding.ShopDialogShareExplainBindingImpl;
import com.dorromex.youchelai.shop.databinding.ShopIncludeCaseFilterBindingImpl;
import com.dorromex.youchelai.shop.databinding.ShopRecycleItemChooseInputConfBindingImpl;
import com.dorromex.youchelai.shop.databinding.ShopRecycleItemServiceBindingImpl;
import com.dorromex.youchelai.shop.databinding.ShopRecycleItemTechnicianFloatValueBindingImpl;
import com.dorromex.youchelai.shop.databinding.ShopActivityFollowPushConfigBindingImpl;
import com.dorromex.youchelai.shop.databinding.ShopActivityWashAutoBillingBindingImpl;
import com.dorromex.youchelai.shop.databinding.ShopDialogShopOrderCountListBindingImpl;
import com.dorromex.youchelai.shop.databinding.ShopIncludeConstructionServiceFilterBindingImpl;
import com.dorromex.youchelai.shop.databinding.ShopRecycleItemChooseServiceBindingImpl;
import com.dorromex.youchelai.shop.databinding.ShopRecycleItemServiceChildBindingImpl;
import com.dorromex.youchelai.shop.databinding.ShopRecycleItemTypeNormalPricingBindingImpl;
import com.dorromex.youchelai.shop.databinding.ShopActivityKanbanAdsBindingImpl;
import com.dorromex.youchelai.shop.databinding.ShopDialogAllVehiclesBindingImpl;
import com.dorromex.youchelai.shop.databinding.ShopDialogShopQrcodeBindingImpl;
import com.dorromex.youchelai.shop.databinding.ShopIncludeSearchBarBindingImpl;
import com.dorromex.youchelai.shop.databinding.ShopRecycleItemConstructionCaseBindingImpl;
import com.dorromex.youchelai.shop.databinding.ShopRecycleItemServiceConstructionTimeBindingImpl;
import com.dorromex.youchelai.shop.databinding.ShopRecycleItemTypeTechnicianPricingBindingImpl;
import com.dorromex.youchelai.shop.databinding.ShopActivityKbNavSettingBindingImpl;

/**
 * The framework hands this mapper an R.layout id and the inflated root view, and gets back the
 * matching ViewDataBinding, or null when the id is not one of the layouts listed here. Instances
 * hold no fields of their own; everything they read lives in the static tables, so any number of
 * instances behave the same.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Internal ids begin at 1 because SparseIntArray.get answers 0 for a key it does not hold, and
   * getDataBinder reads 0 as a layout this mapper does not own. For this id, (1 − 1) / 50 = 0, so
   * the advertise-config layout is built by internalGetViewDataBinding0.
   */
  private static final int LAYOUT_SHOPACTIVITYADVERTISECONFIG = 1;

  private static final int LAYOUT_SHOPACTIVITYAPPLETCABINETCONFIG = 2;

  /**
   * Values must stay distinct. Two layouts sharing a number would reach the same case, and the
   * second layout's view would fail that case's tag check with IllegalArgumentException. Two
   * sharing a number inside one block would not compile, since case labels in one switch must
   * differ.
   */
  private static final int LAYOUT_SHOPACTIVITYBASICINFO = 3;

  private static final int LAYOUT_SHOPACTIVITYBILLPRINTCONFIG = 4;

  private static final int LAYOUT_SHOPACTIVITYBUSINESSSTATE = 5;

  private static final int LAYOUT_SHOPACTIVITYCAMERALIVEREPLAYCONFIG = 6;

  private static final int LAYOUT_SHOPACTIVITYCAMERARECOGNITIONCONFIG = 7;

  private static final int LAYOUT_SHOPACTIVITYCONSTRUCTIONCASESETTING = 8;

  private static final int LAYOUT_SHOPACTIVITYCONSTRUCTIONCASES = 9;

  /**
   * Each constant is used by name both as a value in INTERNAL_LAYOUT_ID_LOOKUP and as a case
   * label, so changing a number moves both uses together; only uniqueness and the block range
   * matter.
   */
  private static final int LAYOUT_SHOPACTIVITYEDITCASE = 10;

  private static final int LAYOUT_SHOPACTIVITYFOLLOWPUSHCONFIG = 11;

  private static final int LAYOUT_SHOPACTIVITYKANBANADS = 12;

  private static final int LAYOUT_SHOPACTIVITYKBNAVSETTING = 13;

  private static final int LAYOUT_SHOPACTIVITYKBSETTING = 14;

  private static final int LAYOUT_SHOPACTIVITYQRCODE = 15;

  /**
   * Like every id up to 50, 16 reaches internalGetViewDataBinding0: (16 − 1) / 50 = 0.
   */
  private static final int LAYOUT_SHOPACTIVITYRESERVECABINETCONFIG = 16;

  private static final int LAYOUT_SHOPACTIVITYREVENUE = 17;

  private static final int LAYOUT_SHOPACTIVITYSERVICEDETAIL = 18;

  private static final int LAYOUT_SHOPACTIVITYSERVICELIST = 19;

  private static final int LAYOUT_SHOPACTIVITYSHARECONFIG = 20;

  private static final int LAYOUT_SHOPACTIVITYSHAREPROJECT = 21;

  private static final int LAYOUT_SHOPACTIVITYSHOP = 22;

  private static final int LAYOUT_SHOPACTIVITYSHOPSETTING = 23;

  private static final int LAYOUT_SHOPACTIVITYSPECIALEQUITY = 24;

  /**
   * Activity layouts take 1 to 25, in alphabetical order of layout name; dialog layouts follow
   * from 26.
   */
  private static final int LAYOUT_SHOPACTIVITYWASHAUTOBILLING = 25;

  /**
   * Dialog layouts run from 26 to 39; like the activities they all fall in block 0, since (39 − 1)
   * / 50 = 0.
   */
  private static final int LAYOUT_SHOPDIALOGALLVEHICLES = 26;

  private static final int LAYOUT_SHOPDIALOGAPPLETSTATUS = 27;

  private static final int LAYOUT_SHOPDIALOGCHOOSEAREA = 28;

  private static final int LAYOUT_SHOPDIALOGCHOOSECABINET = 29;

  private static final int LAYOUT_SHOPDIALOGCHOOSECONSTRUCTIONTIME = 30;

  private static final int LAYOUT_SHOPDIALOGCHOOSEINPUTCONF = 31;

  private static final int LAYOUT_SHOPDIALOGCHOOSERECEIVETYPE = 32;

  private static final int LAYOUT_SHOPDIALOGCHOOSESCHEDULESTATE = 33;

  private static final int LAYOUT_SHOPDIALOGCHOOSESERVICE = 34;

  private static final int LAYOUT_SHOPDIALOGCHOOSESERVICEMODEL = 35;

  /**
   * For 36 the block is (36 − 1) / 50 = 0, so the shop-choosing dialog is matched in
   * internalGetViewDataBinding0.
   */
  private static final int LAYOUT_SHOPDIALOGCHOOSESHOPS = 36;

  private static final int LAYOUT_SHOPDIALOGSHAREEXPLAIN = 37;

  private static final int LAYOUT_SHOPDIALOGSHOPORDERCOUNTLIST = 38;

  private static final int LAYOUT_SHOPDIALOGSHOPQRCODE = 39;

  /**
   * Fragment layouts take 40 to 49, still in alphabetical order.
   */
  private static final int LAYOUT_SHOPFRAGMENTCASESPARENT = 40;

  private static final int LAYOUT_SHOPFRAGMENTCONSTRUCTIONCASES = 41;

  private static final int LAYOUT_SHOPFRAGMENTSERVICECONSTRUCTIONTIMELIST = 42;

  private static final int LAYOUT_SHOPFRAGMENTSERVICELIST = 43;

  /**
   * With 44, (44 − 1) / 50 = 0; every fragment id therefore stays in the first switch method.
   */
  private static final int LAYOUT_SHOPFRAGMENTSETTING = 44;

  private static final int LAYOUT_SHOPFRAGMENTSHOPCASE = 45;

  private static final int LAYOUT_SHOPFRAGMENTSPECIALCUSTOMERPARENT = 46;

  private static final int LAYOUT_SHOPFRAGMENTSPECIALEQUITY = 47;

  private static final int LAYOUT_SHOPFRAGMENTSPECIALEQUITYPARENT = 48;

  private static final int LAYOUT_SHOPFRAGMENTSPECIALEQUITYSETTING = 49;

  /**
   * 50 is the last id of block 0: (50 − 1) / 50 = 0, so the case-filter include is still built by
   * internalGetViewDataBinding0 while the next id is not.
   */
  private static final int LAYOUT_SHOPINCLUDECASEFILTER = 50;

  /**
   * (51 − 1) / 50 = 1, so from here on every id is handled by internalGetViewDataBinding1. Include
   * layouts run from 50 to 55, which puts the first of them in block 0 and the rest in block 1.
   */
  private static final int LAYOUT_SHOPINCLUDECONSTRUCTIONSERVICEFILTER = 51;

  private static final int LAYOUT_SHOPINCLUDESEARCHBAR = 52;

  private static final int LAYOUT_SHOPINCLUDESELECTEDSERVICEMODEL = 53;

  private static final int LAYOUT_SHOPINCLUDESERVICEFILTER = 54;

  private static final int LAYOUT_SHOPINCLUDEUPLOADADVERTISE = 55;

  /**
   * Recycler row layouts run from 56 to 93 in alphabetical order, apart from the c1 filter row,
   * which is numbered 97 further down.
   */
  private static final int LAYOUT_SHOPRECYCLEITEMALLVEHICLES = 56;

  private static final int LAYOUT_SHOPRECYCLEITEMCABINETGROUP = 57;

  private static final int LAYOUT_SHOPRECYCLEITEMCABINETORDERINPUTCONF = 58;

  private static final int LAYOUT_SHOPRECYCLEITEMCABINETORDERINPUTTYPE = 59;

  private static final int LAYOUT_SHOPRECYCLEITEMCASEIMAGEORVIDEO = 60;

  private static final int LAYOUT_SHOPRECYCLEITEMCHOOSECABINET = 61;

  private static final int LAYOUT_SHOPRECYCLEITEMCHOOSECASESERVICE = 62;

  private static final int LAYOUT_SHOPRECYCLEITEMCHOOSEINPUTCONF = 63;

  private static final int LAYOUT_SHOPRECYCLEITEMCHOOSESERVICE = 64;

  private static final int LAYOUT_SHOPRECYCLEITEMCONSTRUCTIONCASE = 65;

  private static final int LAYOUT_SHOPRECYCLEITEMDIALOGAPPLETSTATUS = 66;

  private static final int LAYOUT_SHOPRECYCLEITEMFILTERSERVICEC2 = 67;

  private static final int LAYOUT_SHOPRECYCLEITEMFILTERSERVICEC3 = 68;

  private static final int LAYOUT_SHOPRECYCLEITEMIMAGEADVERTISE = 69;

  /**
   * For 70, (70 − 1) / 50 = 1, so the imageview row is matched in internalGetViewDataBinding1.
   */
  private static final int LAYOUT_SHOPRECYCLEITEMIMAGEVIEW = 70;

  private static final int LAYOUT_SHOPRECYCLEITEMKANBANADS = 71;

  private static final int LAYOUT_SHOPRECYCLEITEMKBNAV = 72;

  private static final int LAYOUT_SHOPRECYCLEITEMRECEIVETYPE = 73;

  private static final int LAYOUT_SHOPRECYCLEITEMSCHEDULETIMESTATE = 74;

  private static final int LAYOUT_SHOPRECYCLEITEMSELECTSHOP = 75;

  private static final int LAYOUT_SHOPRECYCLEITEMSERVICE = 76;

  private static final int LAYOUT_SHOPRECYCLEITEMSERVICECHILD = 77;

  private static final int LAYOUT_SHOPRECYCLEITEMSERVICECONSTRUCTIONTIME = 78;

  /**
   * Worked number: 79 gives (79 − 1) / 50 = 1 after integer division drops the remainder 28.
   */
  private static final int LAYOUT_SHOPRECYCLEITEMSERVICEMANHOURCOST = 79;

  private static final int LAYOUT_SHOPRECYCLEITEMSERVICEMODEL = 80;

  private static final int LAYOUT_SHOPRECYCLEITEMSERVICEPRICE = 81;

  private static final int LAYOUT_SHOPRECYCLEITEMSHARECONFIG = 82;

  private static final int LAYOUT_SHOPRECYCLEITEMSHAREPRICE = 83;

  private static final int LAYOUT_SHOPRECYCLEITEMSHOPCASE = 84;

  private static final int LAYOUT_SHOPRECYCLEITEMSHOPORDERCOUNT = 85;

  private static final int LAYOUT_SHOPRECYCLEITEMSHOPPHOTO = 86;

  private static final int LAYOUT_SHOPRECYCLEITEMSPECIALEQUITY = 87;

  private static final int LAYOUT_SHOPRECYCLEITEMSPECIALEQUITYRECORD = 88;

  private static final int LAYOUT_SHOPRECYCLEITEMTECHNICIANFLOATVALUE = 89;

  private static final int LAYOUT_SHOPRECYCLEITEMTYPENORMALPRICING = 90;

  private static final int LAYOUT_SHOPRECYCLEITEMTYPETECHNICIANPRICING = 91;

  private static final int LAYOUT_SHOPRECYCLEITEMVEHICLEWASHCAMERA = 92;

  /**
   * The four ids after this one, 94 to 97, are out of alphabetical place but still land in block
   * 1; for example (97 − 1) / 50 = 1. An id above 100 would give block 2, which getDataBinder has
   * no case for, so its binding would come back null.
   */
  private static final int LAYOUT_SHOPRECYCLEITEMWASHAUTOBILLINGSERVICE = 93;

  /** The shop settings list's row (AppletSettingAdapter inflates it). */
  private static final int LAYOUT_SHOPRECYCLEITEMAPPLETSETTING = 94;

  /** The add-a-picture/video box of the advertising page (AdvertiseConfigActivity's content). */
  private static final int LAYOUT_SHOPINCLUDEADDMEDIA = 95;

  /** The service filter panel of the construction-time list (ServiceConstructionTimeListFragment's layoutFilter). */
  private static final int LAYOUT_SHOPINCLUDECONSTRUCTIONTIMEFILTER = 96;

  /** The first-level row of the three-level service filter (ServiceFilterAdapter inflates it). */
  private static final int LAYOUT_SHOPRECYCLEITEMFILTERSERVICEC1 = 97;

  /**
   * Keys are R.layout resource ids and values are the internal ids above. SparseIntArray grows as
   * put is called, so the initial size of 93 does not limit the 97 entries made in the static
   * block.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(93);

  static {
    // This block runs once when the class is initialised, before any getDataBinder call can read
    // the table. A layout whose put is absent here is never bound by this mapper even if its
    // switch case exists, because get returns 0 and getDataBinder returns null.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.shop_activity_advertise_config, LAYOUT_SHOPACTIVITYADVERTISECONFIG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.shop_activity_applet_cabinet_config, LAYOUT_SHOPACTIVITYAPPLETCABINETCONFIG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.shop_activity_basic_info, LAYOUT_SHOPACTIVITYBASICINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.shop_activity_bill_print_config, LAYOUT_SHOPACTIVITYBILLPRINTCONFIG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.shop_activity_business_state, LAYOUT_SHOPACTIVITYBUSINESSSTATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.shop_activity_camera_live_replay_config, LAYOUT_SHOPACTIVITYCAMERALIVEREPLAYCONFIG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.shop_activity_camera_recognition_config, LAYOUT_SHOPACTIVITYCAMERARECOGNITIONCONFIG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.shop_activity_construction_case_setting, LAYOUT_SHOPACTIVITYCONSTRUCTIONCASESETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.shop_activity_construction_cases, LAYOUT_SHOPACTIVITYCONSTRUCTIONCASES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.shop_activity_edit_case, LAYOUT_SHOPACTIVITYEDITCASE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.shop_activity_follow_push_config, LAYOUT_SHOPACTIVITYFOLLOWPUSHCONFIG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.shop_activity_kanban_ads, LAYOUT_SHOPACTIVITYKANBANADS);
    // The kb nav setting and kb setting layouts are distinct resources with distinct internal ids,
    // 13 and 14, so each reaches its own case and its own tag check.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.shop_activity_kb_nav_setting, LAYOUT_SHOPACTIVITYKBNAVSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.shop_activity_kb_setting, LAYOUT_SHOPACTIVITYKBSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.shop_activity_qr_code, LAYOUT_SHOPACTIVITYQRCODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.shop_activity_reserve_cabinet_config, LAYOUT_SHOPACTIVITYRESERVECABINETCONFIG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.shop_activity_revenue, LAYOUT_SHOPACTIVITYREVENUE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.shop_activity_service_detail, LAYOUT_SHOPACTIVITYSERVICEDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.shop_activity_service_list, LAYOUT_SHOPACTIVITYSERVICELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.shop_activity_share_config, LAYOUT_SHOPACTIVITYSHARECONFIG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.shop_activity_share_project, LAYOUT_SHOPACTIVITYSHAREPROJECT);
    // Likewise shop and shop_setting are separate keys; a shared prefix in the layout names has no
    // effect on the integer lookup.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.shop_activity_shop, LAYOUT_SHOPACTIVITYSHOP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.shop_activity_shop_setting, LAYOUT_SHOPACTIVITYSHOPSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.shop_activity_special_equity, LAYOUT_SHOPACTIVITYSPECIALEQUITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.shop_activity_wash_auto_billing, LAYOUT_SHOPACTIVITYWASHAUTOBILLING);
    // The order of the puts has no effect on lookups; SparseIntArray keeps its keys sorted itself
    // and finds them by binary search.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.shop_dialog_all_vehicles, LAYOUT_SHOPDIALOGALLVEHICLES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.shop_dialog_applet_status, LAYOUT_SHOPDIALOGAPPLETSTATUS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.shop_dialog_choose_area, LAYOUT_SHOPDIALOGCHOOSEAREA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.shop_dialog_choose_cabinet, LAYOUT_SHOPDIALOGCHOOSECABINET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.shop_dialog_choose_construction_time, LAYOUT_SHOPDIALOGCHOOSECONSTRUCTIONTIME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.shop_dialog_choose_input_conf, LAYOUT_SHOPDIALOGCHOOSEINPUTCONF);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.shop_dialog_choose_receive_type, LAYOUT_SHOPDIALOGCHOOSERECEIVETYPE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.shop_dialog_choose_schedule_state, LAYOUT_SHOPDIALOGCHOOSESCHEDULESTATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.shop_dialog_choose_service, LAYOUT_SHOPDIALOGCHOOSESERVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.shop_dialog_choose_service_model, LAYOUT_SHOPDIALOGCHOOSESERVICEMODEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.shop_dialog_choose_shops, LAYOUT_SHOPDIALOGCHOOSESHOPS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.shop_dialog_share_explain, LAYOUT_SHOPDIALOGSHAREEXPLAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.shop_dialog_shop_order_count_list, LAYOUT_SHOPDIALOGSHOPORDERCOUNTLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.shop_dialog_shop_qrcode, LAYOUT_SHOPDIALOGSHOPQRCODE);
    // Fragment layouts; their values 40 to 49 all resolve to block 0.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.shop_fragment_cases_parent, LAYOUT_SHOPFRAGMENTCASESPARENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.shop_fragment_construction_cases, LAYOUT_SHOPFRAGMENTCONSTRUCTIONCASES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.shop_fragment_service_construction_time_list, LAYOUT_SHOPFRAGMENTSERVICECONSTRUCTIONTIMELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.shop_fragment_service_list, LAYOUT_SHOPFRAGMENTSERVICELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.shop_fragment_setting, LAYOUT_SHOPFRAGMENTSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.shop_fragment_shop_case, LAYOUT_SHOPFRAGMENTSHOPCASE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.shop_fragment_special_customer_parent, LAYOUT_SHOPFRAGMENTSPECIALCUSTOMERPARENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.shop_fragment_special_equity, LAYOUT_SHOPFRAGMENTSPECIALEQUITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.shop_fragment_special_equity_parent, LAYOUT_SHOPFRAGMENTSPECIALEQUITYPARENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.shop_fragment_special_equity_setting, LAYOUT_SHOPFRAGMENTSPECIALEQUITYSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.shop_include_case_filter, LAYOUT_SHOPINCLUDECASEFILTER);
    // From this put on, the values are 51 or more, so these layouts are built in
    // internalGetViewDataBinding1.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.shop_include_construction_service_filter, LAYOUT_SHOPINCLUDECONSTRUCTIONSERVICEFILTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.shop_include_search_bar, LAYOUT_SHOPINCLUDESEARCHBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.shop_include_selected_service_model, LAYOUT_SHOPINCLUDESELECTEDSERVICEMODEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.shop_include_service_filter, LAYOUT_SHOPINCLUDESERVICEFILTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.shop_include_upload_advertise, LAYOUT_SHOPINCLUDEUPLOADADVERTISE);
    // Recycler rows 56 to 93 follow in the same alphabetical order as their constants.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.shop_recycle_item_all_vehicles, LAYOUT_SHOPRECYCLEITEMALLVEHICLES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.shop_recycle_item_cabinet_group, LAYOUT_SHOPRECYCLEITEMCABINETGROUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.shop_recycle_item_cabinet_order_input_conf, LAYOUT_SHOPRECYCLEITEMCABINETORDERINPUTCONF);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.shop_recycle_item_cabinet_order_input_type, LAYOUT_SHOPRECYCLEITEMCABINETORDERINPUTTYPE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.shop_recycle_item_case_image_or_video, LAYOUT_SHOPRECYCLEITEMCASEIMAGEORVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.shop_recycle_item_choose_cabinet, LAYOUT_SHOPRECYCLEITEMCHOOSECABINET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.shop_recycle_item_choose_case_service, LAYOUT_SHOPRECYCLEITEMCHOOSECASESERVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.shop_recycle_item_choose_input_conf, LAYOUT_SHOPRECYCLEITEMCHOOSEINPUTCONF);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.shop_recycle_item_choose_service, LAYOUT_SHOPRECYCLEITEMCHOOSESERVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.shop_recycle_item_construction_case, LAYOUT_SHOPRECYCLEITEMCONSTRUCTIONCASE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.shop_recycle_item_dialog_applet_status, LAYOUT_SHOPRECYCLEITEMDIALOGAPPLETSTATUS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.shop_recycle_item_filter_service_c2, LAYOUT_SHOPRECYCLEITEMFILTERSERVICEC2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.shop_recycle_item_filter_service_c3, LAYOUT_SHOPRECYCLEITEMFILTERSERVICEC3);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.shop_recycle_item_image_advertise, LAYOUT_SHOPRECYCLEITEMIMAGEADVERTISE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.shop_recycle_item_imageview, LAYOUT_SHOPRECYCLEITEMIMAGEVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.shop_recycle_item_kanban_ads, LAYOUT_SHOPRECYCLEITEMKANBANADS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.shop_recycle_item_kb_nav, LAYOUT_SHOPRECYCLEITEMKBNAV);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.shop_recycle_item_receive_type, LAYOUT_SHOPRECYCLEITEMRECEIVETYPE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.shop_recycle_item_schedule_time_state, LAYOUT_SHOPRECYCLEITEMSCHEDULETIMESTATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.shop_recycle_item_select_shop, LAYOUT_SHOPRECYCLEITEMSELECTSHOP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.shop_recycle_item_service, LAYOUT_SHOPRECYCLEITEMSERVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.shop_recycle_item_service_child, LAYOUT_SHOPRECYCLEITEMSERVICECHILD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.shop_recycle_item_service_construction_time, LAYOUT_SHOPRECYCLEITEMSERVICECONSTRUCTIONTIME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.shop_recycle_item_service_man_hour_cost, LAYOUT_SHOPRECYCLEITEMSERVICEMANHOURCOST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.shop_recycle_item_service_model, LAYOUT_SHOPRECYCLEITEMSERVICEMODEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.shop_recycle_item_service_price, LAYOUT_SHOPRECYCLEITEMSERVICEPRICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.shop_recycle_item_share_config, LAYOUT_SHOPRECYCLEITEMSHARECONFIG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.shop_recycle_item_share_price, LAYOUT_SHOPRECYCLEITEMSHAREPRICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.shop_recycle_item_shop_case, LAYOUT_SHOPRECYCLEITEMSHOPCASE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.shop_recycle_item_shop_order_count, LAYOUT_SHOPRECYCLEITEMSHOPORDERCOUNT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.shop_recycle_item_shop_photo, LAYOUT_SHOPRECYCLEITEMSHOPPHOTO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.shop_recycle_item_special_equity, LAYOUT_SHOPRECYCLEITEMSPECIALEQUITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.shop_recycle_item_special_equity_record, LAYOUT_SHOPRECYCLEITEMSPECIALEQUITYRECORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.shop_recycle_item_technician_float_value, LAYOUT_SHOPRECYCLEITEMTECHNICIANFLOATVALUE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.shop_recycle_item_type_normal_pricing, LAYOUT_SHOPRECYCLEITEMTYPENORMALPRICING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.shop_recycle_item_type_technician_pricing, LAYOUT_SHOPRECYCLEITEMTYPETECHNICIANPRICING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.shop_recycle_item_vehicle_wash_camera, LAYOUT_SHOPRECYCLEITEMVEHICLEWASHCAMERA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.shop_recycle_item_wash_auto_billing_service, LAYOUT_SHOPRECYCLEITEMWASHAUTOBILLINGSERVICE);
    // The last four puts carry ids 94 to 97. Appending them instead of sorting them in changes
    // nothing for lookup, and each still has a case in internalGetViewDataBinding1 and a tag entry
    // in InnerLayoutIdLookup.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.shop_recycle_item_applet_setting, LAYOUT_SHOPRECYCLEITEMAPPLETSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.shop_include_add_media, LAYOUT_SHOPINCLUDEADDMEDIA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.shop_include_construction_time_filter, LAYOUT_SHOPINCLUDECONSTRUCTIONTIMEFILTER);
    // After this put the table holds 97 keys, one per layout constant, with no two keys sharing a
    // value.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.shop_recycle_item_filter_service_c1, LAYOUT_SHOPRECYCLEITEMFILTERSERVICEC1);
  }

  /**
   * Builds the binding for internal ids 1 to 50. Each case compares the root view's tag with the
   * one string that layout's root carries, and on a match constructs that layout's binding class
   * around the given view and component. A different tag throws IllegalArgumentException naming
   * the layout and the tag received, so a view inflated from another layout is never wrapped by
   * the wrong class. An id outside 1 to 50 matches no case and falls through to null.
   */
  private final ViewDataBinding internalGetViewDataBinding0(DataBindingComponent component, View view,
      int internalId, Object tag) {
    // internalId here is the value from INTERNAL_LAYOUT_ID_LOOKUP, not the R.layout id, so the
    // case labels are the small constants declared above.
    switch(internalId) {
      // Id 1, reached when getDataBinder computes (1 − 1) / 50 = 0.
      case  LAYOUT_SHOPACTIVITYADVERTISECONFIG: {
        // The literal is the receiver of equals, so a tag of another type, such as an Integer,
        // simply yields false and leads to the exception below rather than a ClassCastException.
        if ("layout/shop_activity_advertise_config_0".equals(tag)) {
          // Only a view whose tag matched gets here; the binding receives the component and view
          // exactly as they were passed to getDataBinder.
          return new ShopActivityAdvertiseConfigBindingImpl(component, view);
        }
        // The message joins the received tag with string concatenation. getDataBinder, the only
        // caller here, throws earlier for a null tag, so this line only ever sees a non-null tag
        // that did not match.
        throw new IllegalArgumentException("The tag for shop_activity_advertise_config is invalid. Received: " + tag);
      }
      case  LAYOUT_SHOPACTIVITYAPPLETCABINETCONFIG: {
        if ("layout/shop_activity_applet_cabinet_config_0".equals(tag)) {
          return new ShopActivityAppletCabinetConfigBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for shop_activity_applet_cabinet_config is invalid. Received: " + tag);
      }
      case  LAYOUT_SHOPACTIVITYBASICINFO: {
        if ("layout/shop_activity_basic_info_0".equals(tag)) {
          return new ShopActivityBasicInfoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for shop_activity_basic_info is invalid. Received: " + tag);
      }
      case  LAYOUT_SHOPACTIVITYBILLPRINTCONFIG: {
        if ("layout/shop_activity_bill_print_config_0".equals(tag)) {
          return new ShopActivityBillPrintConfigBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for shop_activity_bill_print_config is invalid. Received: " + tag);
      }
      case  LAYOUT_SHOPACTIVITYBUSINESSSTATE: {
        if ("layout/shop_activity_business_state_0".equals(tag)) {
          return new ShopActivityBusinessStateBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for shop_activity_business_state is invalid. Received: " + tag);
      }
      // The match is exact: a tag naming a different camera config layout, such as the recognition
      // one at id 7, fails here even though both layouts share the same prefix.
      case  LAYOUT_SHOPACTIVITYCAMERALIVEREPLAYCONFIG: {
        if ("layout/shop_activity_camera_live_replay_config_0".equals(tag)) {
          return new ShopActivityCameraLiveReplayConfigBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for shop_activity_camera_live_replay_config is invalid. Received: " + tag);
      }
      case  LAYOUT_SHOPACTIVITYCAMERARECOGNITIONCONFIG: {
        if ("layout/shop_activity_camera_recognition_config_0".equals(tag)) {
          return new ShopActivityCameraRecognitionConfigBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for shop_activity_camera_recognition_config is invalid. Received: " + tag);
      }
      case  LAYOUT_SHOPACTIVITYCONSTRUCTIONCASESETTING: {
        if ("layout/shop_activity_construction_case_setting_0".equals(tag)) {
          return new ShopActivityConstructionCaseSettingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for shop_activity_construction_case_setting is invalid. Received: " + tag);
      }
      case  LAYOUT_SHOPACTIVITYCONSTRUCTIONCASES: {
        if ("layout/shop_activity_construction_cases_0".equals(tag)) {
          return new ShopActivityConstructionCasesBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for shop_activity_construction_cases is invalid. Received: " + tag);
      }
      case  LAYOUT_SHOPACTIVITYEDITCASE: {
        if ("layout/shop_activity_edit_case_0".equals(tag)) {
          return new ShopActivityEditCaseBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for shop_activity_edit_case is invalid. Received: " + tag);
      }
      case  LAYOUT_SHOPACTIVITYFOLLOWPUSHCONFIG: {
        if ("layout/shop_activity_follow_push_config_0".equals(tag)) {
          return new ShopActivityFollowPushConfigBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for shop_activity_follow_push_config is invalid. Received: " + tag);
      }
      case  LAYOUT_SHOPACTIVITYKANBANADS: {
        if ("layout/shop_activity_kanban_ads_0".equals(tag)) {
          return new ShopActivityKanbanAdsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for shop_activity_kanban_ads is invalid. Received: " + tag);
      }
      // A view carrying layout/shop_activity_kb_setting_0 but passed with the kb nav setting
      // layout id arrives at this case and is rejected, because its tag does not equal this
      // literal.
      case  LAYOUT_SHOPACTIVITYKBNAVSETTING: {
        if ("layout/shop_activity_kb_nav_setting_0".equals(tag)) {
          return new ShopActivityKbNavSettingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for shop_activity_kb_nav_setting is invalid. Received: " + tag);
      }
      case  LAYOUT_SHOPACTIVITYKBSETTING: {
        if ("layout/shop_activity_kb_setting_0".equals(tag)) {
          return new ShopActivityKbSettingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for shop_activity_kb_setting is invalid. Received: " + tag);
      }
      case  LAYOUT_SHOPACTIVITYQRCODE: {
        if ("layout/shop_activity_qr_code_0".equals(tag)) {
          return new ShopActivityQrCodeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for shop_activity_qr_code is invalid. Received: " + tag);
      }
      case  LAYOUT_SHOPACTIVITYRESERVECABINETCONFIG: {
        if ("layout/shop_activity_reserve_cabinet_config_0".equals(tag)) {
          return new ShopActivityReserveCabinetConfigBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for shop_activity_reserve_cabinet_config is invalid. Received: " + tag);
      }
      // Worked case: getDataBinder with R.layout.shop_activity_revenue looks up 17 and computes
      // (17 − 1) / 50 = 0, then calls this method. This case returns
      // ShopActivityRevenueBindingImpl when the tag reads layout/shop_activity_revenue_0.
      case  LAYOUT_SHOPACTIVITYREVENUE: {
        if ("layout/shop_activity_revenue_0".equals(tag)) {
          return new ShopActivityRevenueBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for shop_activity_revenue is invalid. Received: " + tag);
      }
      case  LAYOUT_SHOPACTIVITYSERVICEDETAIL: {
        if ("layout/shop_activity_service_detail_0".equals(tag)) {
          return new ShopActivityServiceDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for shop_activity_service_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_SHOPACTIVITYSERVICELIST: {
        if ("layout/shop_activity_service_list_0".equals(tag)) {
          return new ShopActivityServiceListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for shop_activity_service_list is invalid. Received: " + tag);
      }
      case  LAYOUT_SHOPACTIVITYSHARECONFIG: {
        if ("layout/shop_activity_share_config_0".equals(tag)) {
          return new ShopActivityShareConfigBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for shop_activity_share_config is invalid. Received: " + tag);
      }
      case  LAYOUT_SHOPACTIVITYSHAREPROJECT: {
        if ("layout/shop_activity_share_project_0".equals(tag)) {
          return new ShopActivityShareProjectBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for shop_activity_share_project is invalid. Received: " + tag);
      }
      // equals compares whole strings, so layout/shop_activity_shop_setting_0 does not satisfy
      // this case even though it begins with the same characters.
      case  LAYOUT_SHOPACTIVITYSHOP: {
        if ("layout/shop_activity_shop_0".equals(tag)) {
          return new ShopActivityShopBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for shop_activity_shop is invalid. Received: " + tag);
      }
      case  LAYOUT_SHOPACTIVITYSHOPSETTING: {
        if ("layout/shop_activity_shop_setting_0".equals(tag)) {
          return new ShopActivityShopSettingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for shop_activity_shop_setting is invalid. Received: " + tag);
      }
      case  LAYOUT_SHOPACTIVITYSPECIALEQUITY: {
        if ("layout/shop_activity_special_equity_0".equals(tag)) {
          return new ShopActivitySpecialEquityBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for shop_activity_special_equity is invalid. Received: " + tag);
      }
      case  LAYOUT_SHOPACTIVITYWASHAUTOBILLING: {
        if ("layout/shop_activity_wash_auto_billing_0".equals(tag)) {
          return new ShopActivityWashAutoBillingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for shop_activity_wash_auto_billing is invalid. Received: " + tag);
      }
      // First dialog case. Dialogs are matched by tag exactly like activities; the switch draws no
      // line between kinds of layout.
      case  LAYOUT_SHOPDIALOGALLVEHICLES: {
        if ("layout/shop_dialog_all_vehicles_0".equals(tag)) {
          return new ShopDialogAllVehiclesBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for shop_dialog_all_vehicles is invalid. Received: " + tag);
      }
      case  LAYOUT_SHOPDIALOGAPPLETSTATUS: {
        if ("layout/shop_dialog_applet_status_0".equals(tag)) {
          return new ShopDialogAppletStatusBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for shop_dialog_applet_status is invalid. Received: " + tag);
      }
      case  LAYOUT_SHOPDIALOGCHOOSEAREA: {
        if ("layout/shop_dialog_choose_area_0".equals(tag)) {
          return new ShopDialogChooseAreaBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for shop_dialog_choose_area is invalid. Received: " + tag);
      }
      // Id 29: (29 − 1) / 50 = 0. A cabinet-choosing view inflated from any other layout throws
      // here instead of being wrapped.
      case  LAYOUT_SHOPDIALOGCHOOSECABINET: {
        if ("layout/shop_dialog_choose_cabinet_0".equals(tag)) {
          return new ShopDialogChooseCabinetBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for shop_dialog_choose_cabinet is invalid. Received: " + tag);
      }
      case  LAYOUT_SHOPDIALOGCHOOSECONSTRUCTIONTIME: {
        if ("layout/shop_dialog_choose_construction_time_0".equals(tag)) {
          return new ShopDialogChooseConstructionTimeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for shop_dialog_choose_construction_time is invalid. Received: " + tag);
      }
      case  LAYOUT_SHOPDIALOGCHOOSEINPUTCONF: {
        if ("layout/shop_dialog_choose_input_conf_0".equals(tag)) {
          return new ShopDialogChooseInputConfBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for shop_dialog_choose_input_conf is invalid. Received: " + tag);
      }
      case  LAYOUT_SHOPDIALOGCHOOSERECEIVETYPE: {
        if ("layout/shop_dialog_choose_receive_type_0".equals(tag)) {
          return new ShopDialogChooseReceiveTypeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for shop_dialog_choose_receive_type is invalid. Received: " + tag);
      }
      case  LAYOUT_SHOPDIALOGCHOOSESCHEDULESTATE: {
        if ("layout/shop_dialog_choose_schedule_state_0".equals(tag)) {
          return new ShopDialogChooseScheduleStateBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for shop_dialog_choose_schedule_state is invalid. Received: " + tag);
      }
      case  LAYOUT_SHOPDIALOGCHOOSESERVICE: {
        if ("layout/shop_dialog_choose_service_0".equals(tag)) {
          return new ShopDialogChooseServiceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for shop_dialog_choose_service is invalid. Received: " + tag);
      }
      case  LAYOUT_SHOPDIALOGCHOOSESERVICEMODEL: {
        if ("layout/shop_dialog_choose_service_model_0".equals(tag)) {
          return new ShopDialogChooseServiceModelBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for shop_dialog_choose_service_model is invalid. Received: " + tag);
      }
      case  LAYOUT_SHOPDIALOGCHOOSESHOPS: {
        if ("layout/shop_dialog_choose_shops_0".equals(tag)) {
          return new ShopDialogChooseShopsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for shop_dialog_choose_shops is invalid. Received: " + tag);
      }
      case  LAYOUT_SHOPDIALOGSHAREEXPLAIN: {
        if ("layout/shop_dialog_share_explain_0".equals(tag)) {
          return new ShopDialogShareExplainBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for shop_dialog_share_explain is invalid. Received: " + tag);
      }
      case  LAYOUT_SHOPDIALOGSHOPORDERCOUNTLIST: {
        if ("layout/shop_dialog_shop_order_count_list_0".equals(tag)) {
          return new ShopDialogShopOrderCountListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for shop_dialog_shop_order_count_list is invalid. Received: " + tag);
      }
      case  LAYOUT_SHOPDIALOGSHOPQRCODE: {
        if ("layout/shop_dialog_shop_qrcode_0".equals(tag)) {
          return new ShopDialogShopQrcodeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for shop_dialog_shop_qrcode is invalid. Received: " + tag);
      }
      // Fragment cases start here with id 40.
      case  LAYOUT_SHOPFRAGMENTCASESPARENT: {
        if ("layout/shop_fragment_cases_parent_0".equals(tag)) {
          return new ShopFragmentCasesParentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for shop_fragment_cases_parent is invalid. Received: " + tag);
      }
      case  LAYOUT_SHOPFRAGMENTCONSTRUCTIONCASES: {
        if ("layout/shop_fragment_construction_cases_0".equals(tag)) {
          return new ShopFragmentConstructionCasesBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for shop_fragment_construction_cases is invalid. Received: " + tag);
      }
      // The tag must carry the full layout name, including every word of
      // service_construction_time_list, because no partial match is attempted.
      case  LAYOUT_SHOPFRAGMENTSERVICECONSTRUCTIONTIMELIST: {
        if ("layout/shop_fragment_service_construction_time_list_0".equals(tag)) {
          return new ShopFragmentServiceConstructionTimeListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for shop_fragment_service_construction_time_list is invalid. Received: " + tag);
      }
      case  LAYOUT_SHOPFRAGMENTSERVICELIST: {
        if ("layout/shop_fragment_service_list_0".equals(tag)) {
          return new ShopFragmentServiceListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for shop_fragment_service_list is invalid. Received: " + tag);
      }
      case  LAYOUT_SHOPFRAGMENTSETTING: {
        if ("layout/shop_fragment_setting_0".equals(tag)) {
          return new ShopFragmentSettingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for shop_fragment_setting is invalid. Received: " + tag);
      }
      case  LAYOUT_SHOPFRAGMENTSHOPCASE: {
        if ("layout/shop_fragment_shop_case_0".equals(tag)) {
          return new ShopFragmentShopCaseBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for shop_fragment_shop_case is invalid. Received: " + tag);
      }
      case  LAYOUT_SHOPFRAGMENTSPECIALCUSTOMERPARENT: {
        if ("layout/shop_fragment_special_customer_parent_0".equals(tag)) {
          return new ShopFragmentSpecialCustomerParentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for shop_fragment_special_customer_parent is invalid. Received: " + tag);
      }
      // The special equity fragment, its parent and its setting fragment (47, 48, 49) each need
      // their own exact tag; none accepts another's.
      case  LAYOUT_SHOPFRAGMENTSPECIALEQUITY: {
        if ("layout/shop_fragment_special_equity_0".equals(tag)) {
          return new ShopFragmentSpecialEquityBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for shop_fragment_special_equity is invalid. Received: " + tag);
      }
      case  LAYOUT_SHOPFRAGMENTSPECIALEQUITYPARENT: {
        if ("layout/shop_fragment_special_equity_parent_0".equals(tag)) {
          return new ShopFragmentSpecialEquityParentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for shop_fragment_special_equity_parent is invalid. Received: " + tag);
      }
      case  LAYOUT_SHOPFRAGMENTSPECIALEQUITYSETTING: {
        if ("layout/shop_fragment_special_equity_setting_0".equals(tag)) {
          return new ShopFragmentSpecialEquitySettingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for shop_fragment_special_equity_setting is invalid. Received: " + tag);
      }
      // Id 50 is the last case of this block; id 51 would go to internalGetViewDataBinding1
      // instead.
      case  LAYOUT_SHOPINCLUDECASEFILTER: {
        if ("layout/shop_include_case_filter_0".equals(tag)) {
          return new ShopIncludeCaseFilterBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for shop_include_case_filter is invalid. Received: " + tag);
      }
    }
    // Reached only for an internal id without a case here. getDataBinder sends only ids 1 to 50,
    // and each of them has a case above, so from that caller every call returns a binding or
    // throws.
    return null;
  }

  /**
   * Same shape as internalGetViewDataBinding0, but for internal ids 51 to 97, the ones for which
   * (id − 1) / 50 equals 1. Cases follow the order of the constants except that 94, 95, 96 and 97
   * sit between 72 and 73. A switch matches by value, so this source order has no effect on which
   * case runs.
   */
  private final ViewDataBinding internalGetViewDataBinding1(DataBindingComponent component, View view,
      int internalId, Object tag) {
    // The labels reachable here are the 47 constants from 51 to 97; any other value falls through
    // to the null at the end.
    switch(internalId) {
      // Id 51: (51 − 1) / 50 = 1.
      case  LAYOUT_SHOPINCLUDECONSTRUCTIONSERVICEFILTER: {
        if ("layout/shop_include_construction_service_filter_0".equals(tag)) {
          return new ShopIncludeConstructionServiceFilterBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for shop_include_construction_service_filter is invalid. Received: " + tag);
      }
      case  LAYOUT_SHOPINCLUDESEARCHBAR: {
        if ("layout/shop_include_search_bar_0".equals(tag)) {
          return new ShopIncludeSearchBarBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for shop_include_search_bar is invalid. Received: " + tag);
      }
      case  LAYOUT_SHOPINCLUDESELECTEDSERVICEMODEL: {
        if ("layout/shop_include_selected_service_model_0".equals(tag)) {
          return new ShopIncludeSelectedServiceModelBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for shop_include_selected_service_model is invalid. Received: " + tag);
      }
      case  LAYOUT_SHOPINCLUDESERVICEFILTER: {
        if ("layout/shop_include_service_filter_0".equals(tag)) {
          return new ShopIncludeServiceFilterBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for shop_include_service_filter is invalid. Received: " + tag);
      }
      case  LAYOUT_SHOPINCLUDEUPLOADADVERTISE: {
        if ("layout/shop_include_upload_advertise_0".equals(tag)) {
          return new ShopIncludeUploadAdvertiseBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for shop_include_upload_advertise is invalid. Received: " + tag);
      }
      // Recycler row layouts start here at 56.
      case  LAYOUT_SHOPRECYCLEITEMALLVEHICLES: {
        if ("layout/shop_recycle_item_all_vehicles_0".equals(tag)) {
          return new ShopRecycleItemAllVehiclesBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for shop_recycle_item_all_vehicles is invalid. Received: " + tag);
      }
      // Id 57, (57 − 1) / 50 = 1. The root view's tag must name the cabinet group row and nothing
      // else for the binding to be built.
      case  LAYOUT_SHOPRECYCLEITEMCABINETGROUP: {
        if ("layout/shop_recycle_item_cabinet_group_0".equals(tag)) {
          return new ShopRecycleItemCabinetGroupBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for shop_recycle_item_cabinet_group is invalid. Received: " + tag);
      }
      case  LAYOUT_SHOPRECYCLEITEMCABINETORDERINPUTCONF: {
        if ("layout/shop_recycle_item_cabinet_order_input_conf_0".equals(tag)) {
          return new ShopRecycleItemCabinetOrderInputConfBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for shop_recycle_item_cabinet_order_input_conf is invalid. Received: " + tag);
      }
      case  LAYOUT_SHOPRECYCLEITEMCABINETORDERINPUTTYPE: {
        if ("layout/shop_recycle_item_cabinet_order_input_type_0".equals(tag)) {
          return new ShopRecycleItemCabinetOrderInputTypeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for shop_recycle_item_cabinet_order_input_type is invalid. Received: " + tag);
      }
      // One binding class serves this row, and the tag check cannot tell apart what the row later
      // displays; it only confirms the layout it came from.
      case  LAYOUT_SHOPRECYCLEITEMCASEIMAGEORVIDEO: {
        if ("layout/shop_recycle_item_case_image_or_video_0".equals(tag)) {
          return new ShopRecycleItemCaseImageOrVideoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for shop_recycle_item_case_image_or_video is invalid. Received: " + tag);
      }
      case  LAYOUT_SHOPRECYCLEITEMCHOOSECABINET: {
        if ("layout/shop_recycle_item_choose_cabinet_0".equals(tag)) {
          return new ShopRecycleItemChooseCabinetBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for shop_recycle_item_choose_cabinet is invalid. Received: " + tag);
      }
      case  LAYOUT_SHOPRECYCLEITEMCHOOSECASESERVICE: {
        if ("layout/shop_recycle_item_choose_case_service_0".equals(tag)) {
          return new ShopRecycleItemChooseCaseServiceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for shop_recycle_item_choose_case_service is invalid. Received: " + tag);
      }
      case  LAYOUT_SHOPRECYCLEITEMCHOOSEINPUTCONF: {
        if ("layout/shop_recycle_item_choose_input_conf_0".equals(tag)) {
          return new ShopRecycleItemChooseInputConfBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for shop_recycle_item_choose_input_conf is invalid. Received: " + tag);
      }
      case  LAYOUT_SHOPRECYCLEITEMCHOOSESERVICE: {
        if ("layout/shop_recycle_item_choose_service_0".equals(tag)) {
          return new ShopRecycleItemChooseServiceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for shop_recycle_item_choose_service is invalid. Received: " + tag);
      }
      case  LAYOUT_SHOPRECYCLEITEMCONSTRUCTIONCASE: {
        if ("layout/shop_recycle_item_construction_case_0".equals(tag)) {
          return new ShopRecycleItemConstructionCaseBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for shop_recycle_item_construction_case is invalid. Received: " + tag);
      }
      case  LAYOUT_SHOPRECYCLEITEMDIALOGAPPLETSTATUS: {
        if ("layout/shop_recycle_item_dialog_applet_status_0".equals(tag)) {
          return new ShopRecycleItemDialogAppletStatusBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for shop_recycle_item_dialog_applet_status is invalid. Received: " + tag);
      }
      // The c2 and c3 filter rows have ids 67 and 68 while the c1 row has 97; each is matched on
      // its own, so the gap between them does not matter.
      case  LAYOUT_SHOPRECYCLEITEMFILTERSERVICEC2: {
        if ("layout/shop_recycle_item_filter_service_c2_0".equals(tag)) {
          return new ShopRecycleItemFilterServiceC2BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for shop_recycle_item_filter_service_c2 is invalid. Received: " + tag);
      }
      case  LAYOUT_SHOPRECYCLEITEMFILTERSERVICEC3: {
        if ("layout/shop_recycle_item_filter_service_c3_0".equals(tag)) {
          return new ShopRecycleItemFilterServiceC3BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for shop_recycle_item_filter_service_c3 is invalid. Received: " + tag);
      }
      case  LAYOUT_SHOPRECYCLEITEMIMAGEADVERTISE: {
        if ("layout/shop_recycle_item_image_advertise_0".equals(tag)) {
          return new ShopRecycleItemImageAdvertiseBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for shop_recycle_item_image_advertise is invalid. Received: " + tag);
      }
      // The imageview row (70) and the image advertise row (69) are different layouts; a tag from
      // one never satisfies the other's case.
      case  LAYOUT_SHOPRECYCLEITEMIMAGEVIEW: {
        if ("layout/shop_recycle_item_imageview_0".equals(tag)) {
          return new ShopRecycleItemImageviewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for shop_recycle_item_imageview is invalid. Received: " + tag);
      }
      case  LAYOUT_SHOPRECYCLEITEMKANBANADS: {
        if ("layout/shop_recycle_item_kanban_ads_0".equals(tag)) {
          return new ShopRecycleItemKanbanAdsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for shop_recycle_item_kanban_ads is invalid. Received: " + tag);
      }
      case  LAYOUT_SHOPRECYCLEITEMKBNAV: {
        if ("layout/shop_recycle_item_kb_nav_0".equals(tag)) {
          return new ShopRecycleItemKbNavBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for shop_recycle_item_kb_nav is invalid. Received: " + tag);
      }
      // Id 94 sits between 72 and 73 only in source order; (94 − 1) / 50 = 1 is what sends it to
      // this method.
      case  LAYOUT_SHOPRECYCLEITEMAPPLETSETTING: {
        if ("layout/shop_recycle_item_applet_setting_0".equals(tag)) {
          return new ShopRecycleItemAppletSettingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for shop_recycle_item_applet_setting is invalid. Received: " + tag);
      }
      // Worked case: R.layout.shop_include_add_media looks up to 95, and (95 − 1) / 50 = 1. This
      // case then returns ShopIncludeAddMediaBindingImpl when the tag reads
      // layout/shop_include_add_media_0.
      case  LAYOUT_SHOPINCLUDEADDMEDIA: {
        if ("layout/shop_include_add_media_0".equals(tag)) {
          return new ShopIncludeAddMediaBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for shop_include_add_media is invalid. Received: " + tag);
      }
      // Id 96: (96 − 1) / 50 = 1 with remainder 45, so it is handled in this block.
      case  LAYOUT_SHOPINCLUDECONSTRUCTIONTIMEFILTER: {
        if ("layout/shop_include_construction_time_filter_0".equals(tag)) {
          return new ShopIncludeConstructionTimeFilterBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for shop_include_construction_time_filter is invalid. Received: " + tag);
      }
      // Id 97 is the highest internal id; (97 − 1) / 50 is still 1, so this block covers every id
      // above 50 that this module uses.
      case  LAYOUT_SHOPRECYCLEITEMFILTERSERVICEC1: {
        if ("layout/shop_recycle_item_filter_service_c1_0".equals(tag)) {
          return new ShopRecycleItemFilterServiceC1BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for shop_recycle_item_filter_service_c1 is invalid. Received: " + tag);
      }
      // The alphabetical run resumes at 73.
      case  LAYOUT_SHOPRECYCLEITEMRECEIVETYPE: {
        if ("layout/shop_recycle_item_receive_type_0".equals(tag)) {
          return new ShopRecycleItemReceiveTypeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for shop_recycle_item_receive_type is invalid. Received: " + tag);
      }
      case  LAYOUT_SHOPRECYCLEITEMSCHEDULETIMESTATE: {
        if ("layout/shop_recycle_item_schedule_time_state_0".equals(tag)) {
          return new ShopRecycleItemScheduleTimeStateBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for shop_recycle_item_schedule_time_state is invalid. Received: " + tag);
      }
      case  LAYOUT_SHOPRECYCLEITEMSELECTSHOP: {
        if ("layout/shop_recycle_item_select_shop_0".equals(tag)) {
          return new ShopRecycleItemSelectShopBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for shop_recycle_item_select_shop is invalid. Received: " + tag);
      }
      // service and service_child are separate rows with ids 76 and 77; the child tag does not
      // equal this literal, so a child row view passed with the service row id throws.
      case  LAYOUT_SHOPRECYCLEITEMSERVICE: {
        if ("layout/shop_recycle_item_service_0".equals(tag)) {
          return new ShopRecycleItemServiceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for shop_recycle_item_service is invalid. Received: " + tag);
      }
      case  LAYOUT_SHOPRECYCLEITEMSERVICECHILD: {
        if ("layout/shop_recycle_item_service_child_0".equals(tag)) {
          return new ShopRecycleItemServiceChildBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for shop_recycle_item_service_child is invalid. Received: " + tag);
      }
      case  LAYOUT_SHOPRECYCLEITEMSERVICECONSTRUCTIONTIME: {
        if ("layout/shop_recycle_item_service_construction_time_0".equals(tag)) {
          return new ShopRecycleItemServiceConstructionTimeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for shop_recycle_item_service_construction_time is invalid. Received: " + tag);
      }
      // Id 79, (79 − 1) / 50 = 1; the man-hour cost row is bound here only when its root carries
      // exactly this tag.
      case  LAYOUT_SHOPRECYCLEITEMSERVICEMANHOURCOST: {
        if ("layout/shop_recycle_item_service_man_hour_cost_0".equals(tag)) {
          return new ShopRecycleItemServiceManHourCostBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for shop_recycle_item_service_man_hour_cost is invalid. Received: " + tag);
      }
      case  LAYOUT_SHOPRECYCLEITEMSERVICEMODEL: {
        if ("layout/shop_recycle_item_service_model_0".equals(tag)) {
          return new ShopRecycleItemServiceModelBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for shop_recycle_item_service_model is invalid. Received: " + tag);
      }
      case  LAYOUT_SHOPRECYCLEITEMSERVICEPRICE: {
        if ("layout/shop_recycle_item_service_price_0".equals(tag)) {
          return new ShopRecycleItemServicePriceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for shop_recycle_item_service_price is invalid. Received: " + tag);
      }
      case  LAYOUT_SHOPRECYCLEITEMSHARECONFIG: {
        if ("layout/shop_recycle_item_share_config_0".equals(tag)) {
          return new ShopRecycleItemShareConfigBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for shop_recycle_item_share_config is invalid. Received: " + tag);
      }
      case  LAYOUT_SHOPRECYCLEITEMSHAREPRICE: {
        if ("layout/shop_recycle_item_share_price_0".equals(tag)) {
          return new ShopRecycleItemSharePriceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for shop_recycle_item_share_price is invalid. Received: " + tag);
      }
      case  LAYOUT_SHOPRECYCLEITEMSHOPCASE: {
        if ("layout/shop_recycle_item_shop_case_0".equals(tag)) {
          return new ShopRecycleItemShopCaseBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for shop_recycle_item_shop_case is invalid. Received: " + tag);
      }
      // The order count row (85) belongs to this block; the dialog that lists order counts (38) is
      // matched separately in block 0.
      case  LAYOUT_SHOPRECYCLEITEMSHOPORDERCOUNT: {
        if ("layout/shop_recycle_item_shop_order_count_0".equals(tag)) {
          return new ShopRecycleItemShopOrderCountBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for shop_recycle_item_shop_order_count is invalid. Received: " + tag);
      }
      case  LAYOUT_SHOPRECYCLEITEMSHOPPHOTO: {
        if ("layout/shop_recycle_item_shop_photo_0".equals(tag)) {
          return new ShopRecycleItemShopPhotoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for shop_recycle_item_shop_photo is invalid. Received: " + tag);
      }
      case  LAYOUT_SHOPRECYCLEITEMSPECIALEQUITY: {
        if ("layout/shop_recycle_item_special_equity_0".equals(tag)) {
          return new ShopRecycleItemSpecialEquityBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for shop_recycle_item_special_equity is invalid. Received: " + tag);
      }
      case  LAYOUT_SHOPRECYCLEITEMSPECIALEQUITYRECORD: {
        if ("layout/shop_recycle_item_special_equity_record_0".equals(tag)) {
          return new ShopRecycleItemSpecialEquityRecordBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for shop_recycle_item_special_equity_record is invalid. Received: " + tag);
      }
      case  LAYOUT_SHOPRECYCLEITEMTECHNICIANFLOATVALUE: {
        if ("layout/shop_recycle_item_technician_float_value_0".equals(tag)) {
          return new ShopRecycleItemTechnicianFloatValueBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for shop_recycle_item_technician_float_value is invalid. Received: " + tag);
      }
      // The normal and technician pricing rows, 90 and 91, need their own tags; each case accepts
      // only its own.
      case  LAYOUT_SHOPRECYCLEITEMTYPENORMALPRICING: {
        if ("layout/shop_recycle_item_type_normal_pricing_0".equals(tag)) {
          return new ShopRecycleItemTypeNormalPricingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for shop_recycle_item_type_normal_pricing is invalid. Received: " + tag);
      }
      case  LAYOUT_SHOPRECYCLEITEMTYPETECHNICIANPRICING: {
        if ("layout/shop_recycle_item_type_technician_pricing_0".equals(tag)) {
          return new ShopRecycleItemTypeTechnicianPricingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for shop_recycle_item_type_technician_pricing is invalid. Received: " + tag);
      }
      case  LAYOUT_SHOPRECYCLEITEMVEHICLEWASHCAMERA: {
        if ("layout/shop_recycle_item_vehicle_wash_camera_0".equals(tag)) {
          return new ShopRecycleItemVehicleWashCameraBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for shop_recycle_item_vehicle_wash_camera is invalid. Received: " + tag);
      }
      // Id 93 is the last recycler row of the alphabetical run.
      case  LAYOUT_SHOPRECYCLEITEMWASHAUTOBILLINGSERVICE: {
        if ("layout/shop_recycle_item_wash_auto_billing_service_0".equals(tag)) {
          return new ShopRecycleItemWashAutoBillingServiceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for shop_recycle_item_wash_auto_billing_service is invalid. Received: " + tag);
      }
    }
    // As in block 0, only an internal id without a case reaches this null; getDataBinder sends 51
    // to 97 here, and each of them has a case.
    return null;
  }

  /**
   * Resolves a single-root layout. The R.layout id becomes an internal id; 0 means the layout is
   * not this module's, and null comes back without the tag being read, so a caller holding several
   * mappers can try another. For a known id the root view must carry a tag, and the internal id
   * picks a block of 50: 1 to 50 go to internalGetViewDataBinding0, 51 to 100 to
   * internalGetViewDataBinding1.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get gives 0 for an unknown key, which is why no constant uses 0.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Every stored value is between 1 and 97, so this test only separates known ids from unknown
    // ones; negative values cannot occur.
    if(localizedLayoutId > 0) {
      // The tag is read only after the id is known to belong here, so views from other modules'
      // layouts are never checked or rejected by this mapper.
      final Object tag = view.getTag();
      // A view without a tag cannot match any case, so it is rejected here with a RuntimeException
      // before dispatch, and the switch methods never see a null tag.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // internal ids are handled in blocks of 50 per lookup method
      switch ((localizedLayoutId - 1) / 50) {
        case 0: {
          // Example: internal id 17 gives (17 − 1) / 50 = 0 and comes here.
          return internalGetViewDataBinding0(component, view, localizedLayoutId, tag);
        }
        case 1: {
          // Example: internal id 95 gives (95 − 1) / 50 = 1 and comes here.
          return internalGetViewDataBinding1(component, view, localizedLayoutId, tag);
        }
      }
    }
    // Reached when the layout id is unknown or when the block number has no case. The second would
    // need an internal id above 100, which the table does not hold.
    return null;
  }

  /**
   * Variant for a binding built from several root views. A null or empty array gives null before
   * any lookup. For a layout known to this mapper only the first view's tag is checked for null.
   * The block switch that follows has no cases, so even then the method returns null, and none of
   * this module's layouts is bound through this path.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    // Same translation as in the single-view method; an unknown layout returns null without
    // touching the views.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only views[0] is inspected; the other elements are never read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // With no case labels, control always drops to the final return.
      switch ((localizedLayoutId - 1) / 50) {
      }
    }
    // Every path through this method ends here except the null-tag exception.
    return null;
  }

  /**
   * Turns a view tag back into the R.layout id it names, using InnerLayoutIdLookup. Unlike
   * getDataBinder, it returns the resource id and not the internal id. For example, the tag
   * layout/shop_dialog_choose_area_0 gives R.layout.shop_dialog_choose_area, while a tag not in
   * the map, including one with a different number after the last underscore, gives 0.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag answers 0 without consulting the map, and without triggering
    // InnerLayoutIdLookup's initialisation.
    if (tag == null) {
      return 0;
    }
    // HashMap.get returns null for an absent key, so the value stays boxed until it is checked.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // Unboxing only after the null test avoids a NullPointerException for unknown tags, which
    // therefore yield 0 just as a null tag does.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * BR ids are kept by the app's one BR class, which names them; this module keeps no names.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // Every localId gives null, so no caller can obtain a name for a binding-variable id from this
    // mapper.
    return null;
  }

  /**
   * Lists the mappers of the modules this one depends on, which the androidx data binding
   * framework also consults, so layouts from those modules can be bound even though this class
   * does not list them. Each call builds a new list holding twelve new mapper instances.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 12 matches the number of add calls below, so the backing array never needs
    // to grow.
    List<DataBinderMapper> result = new ArrayList<DataBinderMapper>(12);
    // The androidx base adapters mapper comes first; the remaining eleven entries are the other
    // modules' mappers, one per package.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.dorromex.lib.databinding.DataBinderMapperImpl());
    result.add(new com.dorromex.youchelai.cardapi.DataBinderMapperImpl());
    result.add(new com.dorromex.youchelai.common.DataBinderMapperImpl());
    result.add(new com.dorromex.youchelai.customerapi.DataBinderMapperImpl());
    result.add(new com.dorromex.youchelai.h5api.DataBinderMapperImpl());
    result.add(new com.dorromex.youchelai.learningapi.DataBinderMapperImpl());
    result.add(new com.dorromex.youchelai.marketapi.DataBinderMapperImpl());
    result.add(new com.dorromex.youchelai.orderapi.DataBinderMapperImpl());
    result.add(new com.dorromex.youchelai.shopapi.DataBinderMapperImpl());
    result.add(new com.dorromex.youchelai.user.DataBinderMapperImpl());
    result.add(new com.dorromex.youchelai.vehicleapi.DataBinderMapperImpl());
    // Callers receive a fresh mutable ArrayList on every call; changing it affects no later call.
    return result;
  }

  /**
   * Holds the reverse table for getLayoutId, from the tag string a layout's root carries to its
   * R.layout id. As a nested static class, its map is filled when InnerLayoutIdLookup is first
   * used. In this class that happens only in getLayoutId with a non-null tag, not when
   * DataBinderMapperImpl itself is loaded.
   */
  public static class InnerLayoutIdLookup {
    /**
     * Keys are the same strings the switch cases compare against, so any tag accepted by
     * getDataBinder also resolves here. The 93 is only an initial capacity; HashMap resizes as the
     * 97 puts below go in.
     */
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(93);

    static {
      // Each entry pairs a tag with its resource id. The tag is the layout name with a layout/
      // prefix and an _0 suffix, spelled exactly as in the matching switch case.
      sKeys.put("layout/shop_activity_advertise_config_0", R.layout.shop_activity_advertise_config);
      sKeys.put("layout/shop_activity_applet_cabinet_config_0", R.layout.shop_activity_applet_cabinet_config);
      sKeys.put("layout/shop_activity_basic_info_0", R.layout.shop_activity_basic_info);
      sKeys.put("layout/shop_activity_bill_print_config_0", R.layout.shop_activity_bill_print_config);
      sKeys.put("layout/shop_activity_business_state_0", R.layout.shop_activity_business_state);
      sKeys.put("layout/shop_activity_camera_live_replay_config_0", R.layout.shop_activity_camera_live_replay_config);
      sKeys.put("layout/shop_activity_camera_recognition_config_0", R.layout.shop_activity_camera_recognition_config);
      sKeys.put("layout/shop_activity_construction_case_setting_0", R.layout.shop_activity_construction_case_setting);
      sKeys.put("layout/shop_activity_construction_cases_0", R.layout.shop_activity_construction_cases);
      sKeys.put("layout/shop_activity_edit_case_0", R.layout.shop_activity_edit_case);
      sKeys.put("layout/shop_activity_follow_push_config_0", R.layout.shop_activity_follow_push_config);
      sKeys.put("layout/shop_activity_kanban_ads_0", R.layout.shop_activity_kanban_ads);
      sKeys.put("layout/shop_activity_kb_nav_setting_0", R.layout.shop_activity_kb_nav_setting);
      sKeys.put("layout/shop_activity_kb_setting_0", R.layout.shop_activity_kb_setting);
      // The key must match the root's tag character for character; a tag lacking the _0 part, for
      // instance, would miss and make getLayoutId return 0.
      sKeys.put("layout/shop_activity_qr_code_0", R.layout.shop_activity_qr_code);
      sKeys.put("layout/shop_activity_reserve_cabinet_config_0", R.layout.shop_activity_reserve_cabinet_config);
      sKeys.put("layout/shop_activity_revenue_0", R.layout.shop_activity_revenue);
      sKeys.put("layout/shop_activity_service_detail_0", R.layout.shop_activity_service_detail);
      sKeys.put("layout/shop_activity_service_list_0", R.layout.shop_activity_service_list);
      sKeys.put("layout/shop_activity_share_config_0", R.layout.shop_activity_share_config);
      sKeys.put("layout/shop_activity_share_project_0", R.layout.shop_activity_share_project);
      // shop and shop_setting produce different keys, so each tag returns its own layout id and
      // neither shadows the other.
      sKeys.put("layout/shop_activity_shop_0", R.layout.shop_activity_shop);
      sKeys.put("layout/shop_activity_shop_setting_0", R.layout.shop_activity_shop_setting);
      sKeys.put("layout/shop_activity_special_equity_0", R.layout.shop_activity_special_equity);
      sKeys.put("layout/shop_activity_wash_auto_billing_0", R.layout.shop_activity_wash_auto_billing);
      // Dialog tags start here.
      sKeys.put("layout/shop_dialog_all_vehicles_0", R.layout.shop_dialog_all_vehicles);
      sKeys.put("layout/shop_dialog_applet_status_0", R.layout.shop_dialog_applet_status);
      sKeys.put("layout/shop_dialog_choose_area_0", R.layout.shop_dialog_choose_area);
      sKeys.put("layout/shop_dialog_choose_cabinet_0", R.layout.shop_dialog_choose_cabinet);
      sKeys.put("layout/shop_dialog_choose_construction_time_0", R.layout.shop_dialog_choose_construction_time);
      sKeys.put("layout/shop_dialog_choose_input_conf_0", R.layout.shop_dialog_choose_input_conf);
      sKeys.put("layout/shop_dialog_choose_receive_type_0", R.layout.shop_dialog_choose_receive_type);
      sKeys.put("layout/shop_dialog_choose_schedule_state_0", R.layout.shop_dialog_choose_schedule_state);
      sKeys.put("layout/shop_dialog_choose_service_0", R.layout.shop_dialog_choose_service);
      sKeys.put("layout/shop_dialog_choose_service_model_0", R.layout.shop_dialog_choose_service_model);
      sKeys.put("layout/shop_dialog_choose_shops_0", R.layout.shop_dialog_choose_shops);
      sKeys.put("layout/shop_dialog_share_explain_0", R.layout.shop_dialog_share_explain);
      sKeys.put("layout/shop_dialog_shop_order_count_list_0", R.layout.shop_dialog_shop_order_count_list);
      sKeys.put("layout/shop_dialog_shop_qrcode_0", R.layout.shop_dialog_shop_qrcode);
      // Fragment tags start here.
      sKeys.put("layout/shop_fragment_cases_parent_0", R.layout.shop_fragment_cases_parent);
      sKeys.put("layout/shop_fragment_construction_cases_0", R.layout.shop_fragment_construction_cases);
      sKeys.put("layout/shop_fragment_service_construction_time_list_0", R.layout.shop_fragment_service_construction_time_list);
      sKeys.put("layout/shop_fragment_service_list_0", R.layout.shop_fragment_service_list);
      sKeys.put("layout/shop_fragment_setting_0", R.layout.shop_fragment_setting);
      sKeys.put("layout/shop_fragment_shop_case_0", R.layout.shop_fragment_shop_case);
      sKeys.put("layout/shop_fragment_special_customer_parent_0", R.layout.shop_fragment_special_customer_parent);
      sKeys.put("layout/shop_fragment_special_equity_0", R.layout.shop_fragment_special_equity);
      sKeys.put("layout/shop_fragment_special_equity_parent_0", R.layout.shop_fragment_special_equity_parent);
      sKeys.put("layout/shop_fragment_special_equity_setting_0", R.layout.shop_fragment_special_equity_setting);
      // Last of the entries whose layouts have internal ids up to 50. The order of these puts
      // matters to nothing, since a HashMap keeps no order.
      sKeys.put("layout/shop_include_case_filter_0", R.layout.shop_include_case_filter);
      sKeys.put("layout/shop_include_construction_service_filter_0", R.layout.shop_include_construction_service_filter);
      sKeys.put("layout/shop_include_search_bar_0", R.layout.shop_include_search_bar);
      sKeys.put("layout/shop_include_selected_service_model_0", R.layout.shop_include_selected_service_model);
      sKeys.put("layout/shop_include_service_filter_0", R.layout.shop_include_service_filter);
      sKeys.put("layout/shop_include_upload_advertise_0", R.layout.shop_include_upload_advertise);
      // Recycler row tags start here and follow the same alphabetical run as the constants 56 to
      // 93.
      sKeys.put("layout/shop_recycle_item_all_vehicles_0", R.layout.shop_recycle_item_all_vehicles);
      sKeys.put("layout/shop_recycle_item_cabinet_group_0", R.layout.shop_recycle_item_cabinet_group);
      sKeys.put("layout/shop_recycle_item_cabinet_order_input_conf_0", R.layout.shop_recycle_item_cabinet_order_input_conf);
      sKeys.put("layout/shop_recycle_item_cabinet_order_input_type_0", R.layout.shop_recycle_item_cabinet_order_input_type);
      sKeys.put("layout/shop_recycle_item_case_image_or_video_0", R.layout.shop_recycle_item_case_image_or_video);
      sKeys.put("layout/shop_recycle_item_choose_cabinet_0", R.layout.shop_recycle_item_choose_cabinet);
      sKeys.put("layout/shop_recycle_item_choose_case_service_0", R.layout.shop_recycle_item_choose_case_service);
      sKeys.put("layout/shop_recycle_item_choose_input_conf_0", R.layout.shop_recycle_item_choose_input_conf);
      sKeys.put("layout/shop_recycle_item_choose_service_0", R.layout.shop_recycle_item_choose_service);
      sKeys.put("layout/shop_recycle_item_construction_case_0", R.layout.shop_recycle_item_construction_case);
      sKeys.put("layout/shop_recycle_item_dialog_applet_status_0", R.layout.shop_recycle_item_dialog_applet_status);
      sKeys.put("layout/shop_recycle_item_filter_service_c2_0", R.layout.shop_recycle_item_filter_service_c2);
      sKeys.put("layout/shop_recycle_item_filter_service_c3_0", R.layout.shop_recycle_item_filter_service_c3);
      sKeys.put("layout/shop_recycle_item_image_advertise_0", R.layout.shop_recycle_item_image_advertise);
      sKeys.put("layout/shop_recycle_item_imageview_0", R.layout.shop_recycle_item_imageview);
      sKeys.put("layout/shop_recycle_item_kanban_ads_0", R.layout.shop_recycle_item_kanban_ads);
      sKeys.put("layout/shop_recycle_item_kb_nav_0", R.layout.shop_recycle_item_kb_nav);
      sKeys.put("layout/shop_recycle_item_receive_type_0", R.layout.shop_recycle_item_receive_type);
      sKeys.put("layout/shop_recycle_item_schedule_time_state_0", R.layout.shop_recycle_item_schedule_time_state);
      sKeys.put("layout/shop_recycle_item_select_shop_0", R.layout.shop_recycle_item_select_shop);
      // The service and service_child tags are separate keys; looking up either returns only its
      // own layout id.
      sKeys.put("layout/shop_recycle_item_service_0", R.layout.shop_recycle_item_service);
      sKeys.put("layout/shop_recycle_item_service_child_0", R.layout.shop_recycle_item_service_child);
      sKeys.put("layout/shop_recycle_item_service_construction_time_0", R.layout.shop_recycle_item_service_construction_time);
      sKeys.put("layout/shop_recycle_item_service_man_hour_cost_0", R.layout.shop_recycle_item_service_man_hour_cost);
      sKeys.put("layout/shop_recycle_item_service_model_0", R.layout.shop_recycle_item_service_model);
      sKeys.put("layout/shop_recycle_item_service_price_0", R.layout.shop_recycle_item_service_price);
      sKeys.put("layout/shop_recycle_item_share_config_0", R.layout.shop_recycle_item_share_config);
      sKeys.put("layout/shop_recycle_item_share_price_0", R.layout.shop_recycle_item_share_price);
      sKeys.put("layout/shop_recycle_item_shop_case_0", R.layout.shop_recycle_item_shop_case);
      sKeys.put("layout/shop_recycle_item_shop_order_count_0", R.layout.shop_recycle_item_shop_order_count);
      sKeys.put("layout/shop_recycle_item_shop_photo_0", R.layout.shop_recycle_item_shop_photo);
      sKeys.put("layout/shop_recycle_item_special_equity_0", R.layout.shop_recycle_item_special_equity);
      sKeys.put("layout/shop_recycle_item_special_equity_record_0", R.layout.shop_recycle_item_special_equity_record);
      sKeys.put("layout/shop_recycle_item_technician_float_value_0", R.layout.shop_recycle_item_technician_float_value);
      sKeys.put("layout/shop_recycle_item_type_normal_pricing_0", R.layout.shop_recycle_item_type_normal_pricing);
      sKeys.put("layout/shop_recycle_item_type_technician_pricing_0", R.layout.shop_recycle_item_type_technician_pricing);
      sKeys.put("layout/shop_recycle_item_vehicle_wash_camera_0", R.layout.shop_recycle_item_vehicle_wash_camera);
      sKeys.put("layout/shop_recycle_item_wash_auto_billing_service_0", R.layout.shop_recycle_item_wash_auto_billing_service);
      // The four tags appended last belong to internal ids 94 to 97. They must be present here for
      // getLayoutId to return their resource ids, while getDataBinder never reads this map.
      sKeys.put("layout/shop_recycle_item_applet_setting_0", R.layout.shop_recycle_item_applet_setting);
      sKeys.put("layout/shop_include_add_media_0", R.layout.shop_include_add_media);
      sKeys.put("layout/shop_include_construction_time_filter_0", R.layout.shop_include_construction_time_filter);
      // With this entry the map holds one tag for each of the 97 layouts in
      // INTERNAL_LAYOUT_ID_LOOKUP.
      sKeys.put("layout/shop_recycle_item_filter_service_c1_0", R.layout.shop_recycle_item_filter_service_c1);
    }
  }
}
