/*
 * Maps the layout ids and root-view tag strings of this module's 82 data-bound layouts to the
 * binding classes that wrap them, and lists the other mappers this one depends on. getDataBinder
 * turns a layout id into a dense internal id from 1 to 82 through INTERNAL_LAYOUT_ID_LOOKUP. It
 * then reads the root view's tag and passes both to one of two switch methods, chosen by blocks of
 * 50 ids. Each switch case builds its binding only when the tag equals one expected string, and
 * otherwise throws. getLayoutId works the other way, from a tag string to a layout id through
 * InnerLayoutIdLookup.sKeys. The constants, the two static tables and the cases must agree: every
 * layout needs one constant, one lookup entry, one switch case and one sKeys entry.
 */
package com.dorromex.youchelai.billing;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dorromex.youchelai.billing.databinding.ActivityAddCustomServiceBindingImpl;
import com.dorromex.youchelai.billing.databinding.ActivityAddCustomServiceListBindingImpl;
import com.dorromex.youchelai.billing.databinding.ActivityBillingBindingImpl;
import com.dorromex.youchelai.billing.databinding.ActivityChooseServiceBindingImpl;
import com.dorromex.youchelai.billing.databinding.ActivityConfirmOrderBindingImpl;
import com.dorromex.youchelai.billing.databinding.ActivityEditSpecialTimePriceBindingImpl;
import com.dorromex.youchelai.billing.databinding.ActivityImproveVehicleInfoBindingImpl;
import com.dorromex.youchelai.billing.databinding.ActivityRemarkBindingImpl;
import com.dorromex.youchelai.billing.databinding.ActivitySearchServiceBindingImpl;
import com.dorromex.youchelai.billing.databinding.ActivityServiceItemsBindingImpl;
import com.dorromex.youchelai.billing.databinding.ActivityServiceListBindingImpl;
import com.dorromex.youchelai.billing.databinding.ActivitySpecialTimePriceBindingImpl;
import com.dorromex.youchelai.billing.databinding.DialogChooseOrderDiscountsBindingImpl;
import com.dorromex.youchelai.billing.databinding.DialogChooseProductBinding2Impl;
import com.dorromex.youchelai.billing.databinding.DialogChooseServiceBindingImpl;
import com.dorromex.youchelai.billing.databinding.DialogCommodityShortageBindingImpl;
import com.dorromex.youchelai.billing.databinding.DialogImproveCommodityBindingImpl;
import com.dorromex.youchelai.billing.databinding.DialogServiceBindingImpl;
import com.dorromex.youchelai.billing.databinding.DialogSpecificationBindingImpl;
import com.dorromex.youchelai.billing.databinding.DialogUnfinishedOrdersBindingImpl;
import com.dorromex.youchelai.billing.databinding.FragmentProjectListBindingImpl;
import com.dorromex.youchelai.billing.databinding.FragmentServiceItemsBindingImpl;
import com.dorromex.youchelai.billing.databinding.FragmentServiceItemsHomeBindingImpl;
import com.dorromex.youchelai.billing.databinding.FragmentServiceItemsSettingBindingImpl;
import com.dorromex.youchelai.billing.databinding.FragmentServiceListBindingImpl;
import com.dorromex.youchelai.billing.databinding.IncludeGridCategoryBindingImpl;
import com.dorromex.youchelai.billing.databinding.IncludeInspectionReportBindingImpl;
import com.dorromex.youchelai.billing.databinding.IncludeModifyMileageBindingImpl;
import com.dorromex.youchelai.billing.databinding.IncludeSelectedServiceBindingImpl;
import com.dorromex.youchelai.billing.databinding.IncludeServiceItemDecorationBindingImpl;
import com.dorromex.youchelai.billing.databinding.IncludeTireSizeBindingImpl;
import com.dorromex.youchelai.billing.databinding.IncludeVehicleInfoBindingImpl;
import com.dorromex.youchelai.billing.databinding.RecycleFooterServiceBindingImpl;
import com.dorromex.youchelai.billing.databinding.RecycleItemAddCustomServiceBindingImpl;
import com.dorromex.youchelai.billing.databinding.RecycleItemAdjustProjectBindingImpl;
import com.dorromex.youchelai.billing.databinding.RecycleItemAdjustServiceDiscountBindingImpl;
import com.dorromex.youchelai.billing.databinding.RecycleItemCategoryGroupBindingImpl;
import com.dorromex.youchelai.billing.databinding.RecycleItemChooseCommodityBindingImpl;
import com.dorromex.youchelai.billing.databinding.RecycleItemChooseServiceBindingImpl;
import com.dorromex.youchelai.billing.databinding.RecycleItemChooseTechnicianBindingImpl;
import com.dorromex.youchelai.billing.databinding.RecycleItemListSelectedCommodityBindingImpl;
import com.dorromex.youchelai.billing.databinding.RecycleItemNewServiceGroupBindingImpl;
import com.dorromex.youchelai.billing.databinding.RecycleItemOrderServiceBindingImpl;
import com.dorromex.youchelai.billing.databinding.RecycleItemPackageCardServiceBindingImpl;
import com.dorromex.youchelai.billing.databinding.RecycleItemPriceDetailBindingImpl;
import com.dorromex.youchelai.billing.databinding.RecycleItemProjectBindingImpl;
import com.dorromex.youchelai.billing.databinding.RecycleItemProjectInfoBindingImpl;
import com.dorromex.youchelai.billing.databinding.RecycleItemRealServiceCategoryBindingImpl;
import com.dorromex.youchelai.billing.databinding.RecycleItemRecommendServiceBindingImpl;
import com.dorromex.youchelai.billing.databinding.RecycleItemSearchServiceBindingImpl;
import com.dorromex.youchelai.billing.databinding.RecycleItemSelectPackageCardServiceBindingImpl;
import com.dorromex.youchelai.billing.databinding.RecycleItemSelectedProductBindingImpl;
import com.dorromex.youchelai.billing.databinding.RecycleItemSelectedServiceBindingImpl;
import com.dorromex.youchelai.billing.databinding.RecycleItemServiceCategoryBindingImpl;
import com.dorromex.youchelai.billing.databinding.RecycleItemServiceCommodityBindingImpl;
import com.dorromex.youchelai.billing.databinding.RecycleItemServiceCountBindingImpl;
import com.dorromex.youchelai.billing.databinding.RecycleItemServiceGroupBindingImpl;
import com.dorromex.youchelai.billing.databinding.RecycleItemServiceParentBindingImpl;
import com.dorromex.youchelai.billing.databinding.RecycleItemServiceProjectBindingImpl;
import com.dorromex.youchelai.billing.databinding.RecycleItemShareShopServiceBindingImpl;
import com.dorromex.youchelai.billing.databinding.RecycleItemShareShopServiceItemBindingImpl;
import com.dorromex.youchelai.billing.databinding.RecycleItemSpecialTimePriceBindingImpl;
import com.dorromex.youchelai.billing.databinding.RecycleItemSpecificationsBindingImpl;
import com.dorromex.youchelai.billing.databinding.RecycleItemSpecificationsWithImageBindingImpl;
import com.dorromex.youchelai.billing.databinding.RecycleItemUnfinishedOrdersBindingImpl;
import com.dorromex.youchelai.billing.databinding.IncludeSpecPriceBindingImpl;
import com.dorromex.youchelai.billing.databinding.IncludeSpecMemberPriceBindingImpl;
import com.dorromex.youchelai.billing.databinding.IncludeSpecNormalPriceBindingImpl;
import com.dorromex.youchelai.billing.databinding.IncludeProductPriceBindingImpl;
import com.dorromex.youchelai.billing.databinding.IncludeProductMemberPriceBindingImpl;
import com.dorromex.youchelai.billing.databinding.IncludeProductNormalPriceBindingImpl;
import com.dorromex.youchelai.billing.databinding.FragmentBillingBindingImpl;
import com.dorromex.youchelai.billing.databinding.RecycleItemBillingBindingImpl;
import com.dorromex.youchelai.billing.databinding.IncludeBillingVehicleHeaderBindingImpl;
import com.dorromex.youchelai.billing.databinding.IncludeServicePriceBindingImpl;
import com.dorromex.youchelai.billing.databinding.IncludeServiceMemberPriceBindingImpl;
import com.dorromex.youchelai.billing.databinding.IncludeServiceNormalPriceBindingImpl;
import com.dorromex.youchelai.billing.databinding.BillingServiceDownDialogBindingImpl;
import com.dorromex.youchelai.billing.databinding.BillingServiceDownItemBindingImpl;
import com.dorromex.youchelai.billing.databinding.BillingRecycleItemSwitchServiceCategoryBindingImpl;
import com.dorromex.youchelai.billing.databinding.BillingActivityProductDetailsBindingImpl;
import com.dorromex.youchelai.billing.databinding.BillingItemProductDetailsBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Extends the data binding library's DataBinderMapper. Every override below works only from static
 * tables: the id constants, INTERNAL_LAYOUT_ID_LOOKUP and InnerLayoutIdLookup.sKeys. No instance
 * fields exist, so any number of instances behave exactly alike.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Internal ids run from 1 to 82 with no gaps and no repeats. Zero stays unused. This matters
   * because SparseIntArray.get returns 0 for a missing key, and getDataBinder reads any value
   * above 0 as a layout of this class.
   */
  private static final int LAYOUT_BILLINGACTIVITYADDCUSTOMSERVICE = 1;

  /**
   * Id 2 sits in the first block, because (2 - 1) / 50 = 0 in integer division, so
   * internalGetViewDataBinding0 handles it.
   */
  private static final int LAYOUT_BILLINGACTIVITYADDCUSTOMSERVICELIST = 2;

  /**
   * The number is private and used only inside this class, as a SparseIntArray value and a switch
   * label. It is not a layout id, so the numbering can change as long as the lookup put and the
   * case move with it.
   */
  private static final int LAYOUT_BILLINGACTIVITYBILLING = 3;

  private static final int LAYOUT_BILLINGACTIVITYCHOOSESERVICE = 4;

  private static final int LAYOUT_BILLINGACTIVITYCONFIRMORDER = 5;

  private static final int LAYOUT_BILLINGACTIVITYEDITSPECIALTIMEPRICE = 6;

  private static final int LAYOUT_BILLINGACTIVITYIMPROVEVEHICLEINFO = 7;

  /**
   * Id 8. Each constant appears in exactly two places besides its declaration: one put in the
   * static block and one case label. sKeys refers to layouts by R.layout id, never by these
   * numbers.
   */
  private static final int LAYOUT_BILLINGACTIVITYREMARK = 8;

  private static final int LAYOUT_BILLINGACTIVITYSEARCHSERVICE = 9;

  private static final int LAYOUT_BILLINGACTIVITYSERVICEITEMS = 10;

  private static final int LAYOUT_BILLINGACTIVITYSERVICELIST = 11;

  private static final int LAYOUT_BILLINGACTIVITYSPECIALTIMEPRICE = 12;

  private static final int LAYOUT_BILLINGDIALOGCHOOSEORDERDISCOUNTS = 13;

  /**
   * Id 14 pairs with DialogChooseProductBinding2Impl. Unlike most classes here, its name does not
   * follow its layout name, so the only link between them is the case for this id.
   */
  private static final int LAYOUT_BILLINGDIALOGCHOOSEPRODUCT = 14;

  private static final int LAYOUT_BILLINGDIALOGCHOOSESERVICE = 15;

  private static final int LAYOUT_BILLINGDIALOGCOMMODITYSHORTAGE = 16;

  private static final int LAYOUT_BILLINGDIALOGIMPROVECOMMODITY = 17;

  private static final int LAYOUT_BILLINGDIALOGSERVICE = 18;

  private static final int LAYOUT_BILLINGDIALOGSPECIFICATION = 19;

  private static final int LAYOUT_BILLINGDIALOGUNFINISHEDORDERS = 20;

  /**
   * Id 21 begins the fragment layouts. Grouping by kind has no effect on dispatch, which depends
   * only on the number.
   */
  private static final int LAYOUT_BILLINGFRAGMENTPROJECTLIST = 21;

  private static final int LAYOUT_BILLINGFRAGMENTSERVICEITEMS = 22;

  private static final int LAYOUT_BILLINGFRAGMENTSERVICEITEMSHOME = 23;

  private static final int LAYOUT_BILLINGFRAGMENTSERVICEITEMSSETTING = 24;

  private static final int LAYOUT_BILLINGFRAGMENTSERVICELIST = 25;

  private static final int LAYOUT_BILLINGINCLUDEGRIDCATEGORY = 26;

  private static final int LAYOUT_BILLINGINCLUDEINSPECTIONREPORT = 27;

  private static final int LAYOUT_BILLINGINCLUDEMODIFYMILEAGE = 28;

  private static final int LAYOUT_BILLINGINCLUDESELECTEDSERVICE = 29;

  private static final int LAYOUT_BILLINGINCLUDESERVICEITEMDECORATION = 30;

  private static final int LAYOUT_BILLINGINCLUDETIRESIZE = 31;

  private static final int LAYOUT_BILLINGINCLUDEVEHICLEINFO = 32;

  /**
   * Id 33, so (33 - 1) / 50 = 0 and it belongs to the first block.
   */
  private static final int LAYOUT_BILLINGRECYCLEFOOTERSERVICE = 33;

  private static final int LAYOUT_BILLINGRECYCLEITEMADDCUSTOMSERVICE = 34;

  private static final int LAYOUT_BILLINGRECYCLEITEMADJUSTPROJECT = 35;

  private static final int LAYOUT_BILLINGRECYCLEITEMADJUSTSERVICEDISCOUNT = 36;

  private static final int LAYOUT_BILLINGRECYCLEITEMCATEGORYGROUP = 37;

  private static final int LAYOUT_BILLINGRECYCLEITEMCHOOSECOMMODITY = 38;

  private static final int LAYOUT_BILLINGRECYCLEITEMCHOOSESERVICE = 39;

  private static final int LAYOUT_BILLINGRECYCLEITEMCHOOSETECHNICIAN = 40;

  private static final int LAYOUT_BILLINGRECYCLEITEMLISTSELECTEDCOMMODITY = 41;

  private static final int LAYOUT_BILLINGRECYCLEITEMNEWSERVICEGROUP = 42;

  private static final int LAYOUT_BILLINGRECYCLEITEMORDERSERVICE = 43;

  private static final int LAYOUT_BILLINGRECYCLEITEMPACKAGECARDSERVICE = 44;

  private static final int LAYOUT_BILLINGRECYCLEITEMPRICEDETAIL = 45;

  private static final int LAYOUT_BILLINGRECYCLEITEMPROJECT = 46;

  private static final int LAYOUT_BILLINGRECYCLEITEMPROJECTINFO = 47;

  private static final int LAYOUT_BILLINGRECYCLEITEMREALSERVICECATEGORY = 48;

  private static final int LAYOUT_BILLINGRECYCLEITEMRECOMMENDSERVICE = 49;

  /**
   * Id 50 is the last id the first block takes: (50 - 1) / 50 = 49 / 50 = 0.
   */
  private static final int LAYOUT_BILLINGRECYCLEITEMSEARCHSERVICE = 50;

  /**
   * Id 51 is the first of the second block: (51 - 1) / 50 = 1, so its case lives in
   * internalGetViewDataBinding1. Moving a constant across the 50 boundary means moving its case to
   * the other method too.
   */
  private static final int LAYOUT_BILLINGRECYCLEITEMSELECTPACKAGECARDSERVICE = 51;

  private static final int LAYOUT_BILLINGRECYCLEITEMSELECTEDPRODUCT = 52;

  private static final int LAYOUT_BILLINGRECYCLEITEMSELECTEDSERVICE = 53;

  private static final int LAYOUT_BILLINGRECYCLEITEMSERVICECATEGORY = 54;

  private static final int LAYOUT_BILLINGRECYCLEITEMSERVICECOMMODITY = 55;

  private static final int LAYOUT_BILLINGRECYCLEITEMSERVICECOUNT = 56;

  private static final int LAYOUT_BILLINGRECYCLEITEMSERVICEGROUP = 57;

  private static final int LAYOUT_BILLINGRECYCLEITEMSERVICEPARENT = 58;

  private static final int LAYOUT_BILLINGRECYCLEITEMSERVICEPROJECT = 59;

  private static final int LAYOUT_BILLINGRECYCLEITEMSHARESHOPSERVICE = 60;

  private static final int LAYOUT_BILLINGRECYCLEITEMSHARESHOPSERVICEITEM = 61;

  private static final int LAYOUT_BILLINGRECYCLEITEMSPECIALTIMEPRICE = 62;

  private static final int LAYOUT_BILLINGRECYCLEITEMSPECIFICATIONS = 63;

  private static final int LAYOUT_BILLINGRECYCLEITEMSPECIFICATIONSWITHIMAGE = 64;

  private static final int LAYOUT_BILLINGRECYCLEITEMUNFINISHEDORDERS = 65;

  /**
   * Ids 66 to 71 are the spec and product price includes. All of them fall in block 1, since (66 -
   * 1) / 50 = 1 and (71 - 1) / 50 = 1.
   */
  private static final int LAYOUT_BILLINGINCLUDESPECPRICE = 66;

  private static final int LAYOUT_BILLINGINCLUDESPECMEMBERPRICE = 67;

  private static final int LAYOUT_BILLINGINCLUDESPECNORMALPRICE = 68;

  private static final int LAYOUT_BILLINGINCLUDEPRODUCTPRICE = 69;

  private static final int LAYOUT_BILLINGINCLUDEPRODUCTMEMBERPRICE = 70;

  private static final int LAYOUT_BILLINGINCLUDEPRODUCTNORMALPRICE = 71;

  /**
   * Id 72, so (72 - 1) / 50 = 71 / 50 = 1 and it belongs to block 1.
   */
  private static final int LAYOUT_BILLINGFRAGMENTBILLING = 72;

  private static final int LAYOUT_BILLINGRECYCLEITEMBILLING = 73;

  /**
   * Id 74 names a vehicle header layout that is separate from the vehicle info include at id 32.
   * Each has its own binding class and tag.
   */
  private static final int LAYOUT_BILLINGINCLUDEBILLINGVEHICLEHEADER = 74;
  private static final int LAYOUT_BILLINGINCLUDESERVICEPRICE = 75;
  private static final int LAYOUT_BILLINGINCLUDESERVICEMEMBERPRICE = 76;
  private static final int LAYOUT_BILLINGINCLUDESERVICENORMALPRICE = 77;
  /**
   * Id 78 goes with BillingServiceDownDialogBindingImpl and id 79 with
   * BillingServiceDownItemBindingImpl. Both class names put their words in a different order from
   * the layout names billing_dialog_service_down and billing_recycle_item_service_down.
   */
  private static final int LAYOUT_BILLINGDIALOGSERVICEDOWN = 78;
  private static final int LAYOUT_BILLINGRECYCLEITEMSERVICEDOWN = 79;
  private static final int LAYOUT_BILLINGRECYCLEITEMSWITCHSERVICECATEGORY = 80;
  private static final int LAYOUT_BILLINGACTIVITYPRODUCTDETAILS = 81;
  /**
   * Id 82 is the highest, and (82 - 1) / 50 = 1. A new layout would take 83. Ids up to 100 still
   * land in block 1, but 101 would give block 2, which getDataBinder has no case for.
   */
  private static final int LAYOUT_BILLINGITEMPRODUCTDETAILS = 82;

  /**
   * Maps each R.layout id to its internal id. It is public and static, and the static initializer
   * below fills it once when the class is initialized. The 65 passed in is only a starting
   * capacity; SparseIntArray grows to hold all 82 puts.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(65);

  static {
    // The order of puts does not matter, because SparseIntArray keeps its keys sorted and finds
    // them by binary search. A layout left out here reads as 0 in getDataBinder, which then
    // returns null even though its switch case exists.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.billing_activity_add_custom_service, LAYOUT_BILLINGACTIVITYADDCUSTOMSERVICE);
    // If two puts used the same layout id, the later one would overwrite the earlier. The first
    // constant's case could then not be reached through getDataBinder.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.billing_activity_add_custom_service_list, LAYOUT_BILLINGACTIVITYADDCUSTOMSERVICELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.billing_activity_billing, LAYOUT_BILLINGACTIVITYBILLING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.billing_activity_choose_service, LAYOUT_BILLINGACTIVITYCHOOSESERVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.billing_activity_confirm_order, LAYOUT_BILLINGACTIVITYCONFIRMORDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.billing_activity_edit_special_time_price, LAYOUT_BILLINGACTIVITYEDITSPECIALTIMEPRICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.billing_activity_improve_vehicle_info, LAYOUT_BILLINGACTIVITYIMPROVEVEHICLEINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.billing_activity_remark, LAYOUT_BILLINGACTIVITYREMARK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.billing_activity_search_service, LAYOUT_BILLINGACTIVITYSEARCHSERVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.billing_activity_service_items, LAYOUT_BILLINGACTIVITYSERVICEITEMS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.billing_activity_service_list, LAYOUT_BILLINGACTIVITYSERVICELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.billing_activity_special_time_price, LAYOUT_BILLINGACTIVITYSPECIALTIMEPRICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.billing_dialog_choose_order_discounts, LAYOUT_BILLINGDIALOGCHOOSEORDERDISCOUNTS);
    // Maps billing_dialog_choose_product to id 14. getDataBinder sends that id to block 0 and to
    // the case that builds DialogChooseProductBinding2Impl.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.billing_dialog_choose_product, LAYOUT_BILLINGDIALOGCHOOSEPRODUCT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.billing_dialog_choose_service, LAYOUT_BILLINGDIALOGCHOOSESERVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.billing_dialog_commodity_shortage, LAYOUT_BILLINGDIALOGCOMMODITYSHORTAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.billing_dialog_improve_commodity, LAYOUT_BILLINGDIALOGIMPROVECOMMODITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.billing_dialog_service, LAYOUT_BILLINGDIALOGSERVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.billing_dialog_specification, LAYOUT_BILLINGDIALOGSPECIFICATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.billing_dialog_unfinished_orders, LAYOUT_BILLINGDIALOGUNFINISHEDORDERS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.billing_fragment_project_list, LAYOUT_BILLINGFRAGMENTPROJECTLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.billing_fragment_service_items, LAYOUT_BILLINGFRAGMENTSERVICEITEMS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.billing_fragment_service_items_home, LAYOUT_BILLINGFRAGMENTSERVICEITEMSHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.billing_fragment_service_items_setting, LAYOUT_BILLINGFRAGMENTSERVICEITEMSSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.billing_fragment_service_list, LAYOUT_BILLINGFRAGMENTSERVICELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.billing_include_grid_category, LAYOUT_BILLINGINCLUDEGRIDCATEGORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.billing_include_inspection_report, LAYOUT_BILLINGINCLUDEINSPECTIONREPORT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.billing_include_modify_mileage, LAYOUT_BILLINGINCLUDEMODIFYMILEAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.billing_include_selected_service, LAYOUT_BILLINGINCLUDESELECTEDSERVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.billing_include_service_item_decoration, LAYOUT_BILLINGINCLUDESERVICEITEMDECORATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.billing_include_tire_size, LAYOUT_BILLINGINCLUDETIRESIZE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.billing_include_vehicle_info, LAYOUT_BILLINGINCLUDEVEHICLEINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.billing_recycle_footer_service, LAYOUT_BILLINGRECYCLEFOOTERSERVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.billing_recycle_item_add_custom_service, LAYOUT_BILLINGRECYCLEITEMADDCUSTOMSERVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.billing_recycle_item_adjust_project, LAYOUT_BILLINGRECYCLEITEMADJUSTPROJECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.billing_recycle_item_adjust_service_discount, LAYOUT_BILLINGRECYCLEITEMADJUSTSERVICEDISCOUNT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.billing_recycle_item_category_group, LAYOUT_BILLINGRECYCLEITEMCATEGORYGROUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.billing_recycle_item_choose_commodity, LAYOUT_BILLINGRECYCLEITEMCHOOSECOMMODITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.billing_recycle_item_choose_service, LAYOUT_BILLINGRECYCLEITEMCHOOSESERVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.billing_recycle_item_choose_technician, LAYOUT_BILLINGRECYCLEITEMCHOOSETECHNICIAN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.billing_recycle_item_list_selected_commodity, LAYOUT_BILLINGRECYCLEITEMLISTSELECTEDCOMMODITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.billing_recycle_item_new_service_group, LAYOUT_BILLINGRECYCLEITEMNEWSERVICEGROUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.billing_recycle_item_order_service, LAYOUT_BILLINGRECYCLEITEMORDERSERVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.billing_recycle_item_package_card_service, LAYOUT_BILLINGRECYCLEITEMPACKAGECARDSERVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.billing_recycle_item_price_detail, LAYOUT_BILLINGRECYCLEITEMPRICEDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.billing_recycle_item_project, LAYOUT_BILLINGRECYCLEITEMPROJECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.billing_recycle_item_project_info, LAYOUT_BILLINGRECYCLEITEMPROJECTINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.billing_recycle_item_real_service_category, LAYOUT_BILLINGRECYCLEITEMREALSERVICECATEGORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.billing_recycle_item_recommend_service, LAYOUT_BILLINGRECYCLEITEMRECOMMENDSERVICE);
    // The last put of block 0: billing_recycle_item_search_service maps to 50.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.billing_recycle_item_search_service, LAYOUT_BILLINGRECYCLEITEMSEARCHSERVICE);
    // From here on every value is 51 or more, so each of these layouts dispatches to
    // internalGetViewDataBinding1.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.billing_recycle_item_select_package_card_service, LAYOUT_BILLINGRECYCLEITEMSELECTPACKAGECARDSERVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.billing_recycle_item_selected_product, LAYOUT_BILLINGRECYCLEITEMSELECTEDPRODUCT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.billing_recycle_item_selected_service, LAYOUT_BILLINGRECYCLEITEMSELECTEDSERVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.billing_recycle_item_service_category, LAYOUT_BILLINGRECYCLEITEMSERVICECATEGORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.billing_recycle_item_service_commodity, LAYOUT_BILLINGRECYCLEITEMSERVICECOMMODITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.billing_recycle_item_service_count, LAYOUT_BILLINGRECYCLEITEMSERVICECOUNT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.billing_recycle_item_service_group, LAYOUT_BILLINGRECYCLEITEMSERVICEGROUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.billing_recycle_item_service_parent, LAYOUT_BILLINGRECYCLEITEMSERVICEPARENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.billing_recycle_item_service_project, LAYOUT_BILLINGRECYCLEITEMSERVICEPROJECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.billing_recycle_item_share_shop_service, LAYOUT_BILLINGRECYCLEITEMSHARESHOPSERVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.billing_recycle_item_share_shop_service_item, LAYOUT_BILLINGRECYCLEITEMSHARESHOPSERVICEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.billing_recycle_item_special_time_price, LAYOUT_BILLINGRECYCLEITEMSPECIALTIMEPRICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.billing_recycle_item_specifications, LAYOUT_BILLINGRECYCLEITEMSPECIFICATIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.billing_recycle_item_specifications_with_image, LAYOUT_BILLINGRECYCLEITEMSPECIFICATIONSWITHIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.billing_recycle_item_unfinished_orders, LAYOUT_BILLINGRECYCLEITEMUNFINISHEDORDERS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.billing_include_spec_price, LAYOUT_BILLINGINCLUDESPECPRICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.billing_include_spec_member_price, LAYOUT_BILLINGINCLUDESPECMEMBERPRICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.billing_include_spec_normal_price, LAYOUT_BILLINGINCLUDESPECNORMALPRICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.billing_include_product_price, LAYOUT_BILLINGINCLUDEPRODUCTPRICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.billing_include_product_member_price, LAYOUT_BILLINGINCLUDEPRODUCTMEMBERPRICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.billing_include_product_normal_price, LAYOUT_BILLINGINCLUDEPRODUCTNORMALPRICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.billing_fragment_billing, LAYOUT_BILLINGFRAGMENTBILLING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.billing_recycle_item_billing, LAYOUT_BILLINGRECYCLEITEMBILLING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.billing_include_billing_vehicle_header, LAYOUT_BILLINGINCLUDEBILLINGVEHICLEHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.billing_include_service_price, LAYOUT_BILLINGINCLUDESERVICEPRICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.billing_include_service_member_price, LAYOUT_BILLINGINCLUDESERVICEMEMBERPRICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.billing_include_service_normal_price, LAYOUT_BILLINGINCLUDESERVICENORMALPRICE);
    // The layout name and the constant name are spelled alike but no code connects them. Only this
    // put links the layout id to 78.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.billing_dialog_service_down, LAYOUT_BILLINGDIALOGSERVICEDOWN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.billing_recycle_item_service_down, LAYOUT_BILLINGRECYCLEITEMSERVICEDOWN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.billing_recycle_item_switch_service_category, LAYOUT_BILLINGRECYCLEITEMSWITCHSERVICECATEGORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.billing_activity_product_details, LAYOUT_BILLINGACTIVITYPRODUCTDETAILS);
    // The last entry, id 82. There are 82 puts in all, one for each constant.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.billing_item_product_details, LAYOUT_BILLINGITEMPRODUCTDETAILS);
  }

  /**
   * Builds the binding for internal ids 1 to 50. For each id it compares tag with the single tag
   * string expected for that layout. On a match it constructs the binding over the given component
   * and view; otherwise it throws IllegalArgumentException naming the layout and the tag received.
   * getDataBinder calls it only for ids where (id - 1) / 50 = 0, and only after rejecting a null
   * tag.
   */
  public final ViewDataBinding internalGetViewDataBinding0(DataBindingComponent component, View view,
      int internalId, Object tag) {
    // internalId must be one of this class's constants. A value from any other source, such as an
    // R.layout id, matches no case and returns null.
    switch(internalId) {
      // Id 1 reaches this case from getDataBinder because (1 - 1) / 50 = 0.
      case  LAYOUT_BILLINGACTIVITYADDCUSTOMSERVICE: {
        // Calling equals on the literal means a null tag, or a tag of another type, just fails the
        // test instead of throwing NullPointerException. In either case the throw below follows.
        if ("layout/billing_activity_add_custom_service_0".equals(tag)) {
          // component and view go to the binding constructor unchanged. This method keeps no
          // reference to the result.
          return new ActivityAddCustomServiceBindingImpl(component, view);
        }
        // Concatenation turns the tag into text through String.valueOf. A null or non-String tag
        // therefore still produces a readable message instead of a second failure.
        throw new IllegalArgumentException("The tag for billing_activity_add_custom_service is invalid. Received: " + tag);
      }
      // Id 2, block 0. The layout name extends that of id 1 with _list. Because equals compares
      // whole strings, a tag ending in _list_0 never matches the id 1 case, and the id 1 tag never
      // matches this one.
      case  LAYOUT_BILLINGACTIVITYADDCUSTOMSERVICELIST: {
        if ("layout/billing_activity_add_custom_service_list_0".equals(tag)) {
          return new ActivityAddCustomServiceListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for billing_activity_add_custom_service_list is invalid. Received: " + tag);
      }
      // Id 3. The expected tag is always "layout/" plus the layout name plus "_0", the same string
      // sKeys uses as this layout's key.
      case  LAYOUT_BILLINGACTIVITYBILLING: {
        if ("layout/billing_activity_billing_0".equals(tag)) {
          return new ActivityBillingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for billing_activity_billing is invalid. Received: " + tag);
      }
      case  LAYOUT_BILLINGACTIVITYCHOOSESERVICE: {
        if ("layout/billing_activity_choose_service_0".equals(tag)) {
          return new ActivityChooseServiceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for billing_activity_choose_service is invalid. Received: " + tag);
      }
      // Id 5, block 0. A view tagged for any other layout that reaches this case throws, rather
      // than being built with the wrong binding class.
      case  LAYOUT_BILLINGACTIVITYCONFIRMORDER: {
        if ("layout/billing_activity_confirm_order_0".equals(tag)) {
          return new ActivityConfirmOrderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for billing_activity_confirm_order is invalid. Received: " + tag);
      }
      case  LAYOUT_BILLINGACTIVITYEDITSPECIALTIMEPRICE: {
        if ("layout/billing_activity_edit_special_time_price_0".equals(tag)) {
          return new ActivityEditSpecialTimePriceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for billing_activity_edit_special_time_price is invalid. Received: " + tag);
      }
      case  LAYOUT_BILLINGACTIVITYIMPROVEVEHICLEINFO: {
        if ("layout/billing_activity_improve_vehicle_info_0".equals(tag)) {
          return new ActivityImproveVehicleInfoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for billing_activity_improve_vehicle_info is invalid. Received: " + tag);
      }
      case  LAYOUT_BILLINGACTIVITYREMARK: {
        if ("layout/billing_activity_remark_0".equals(tag)) {
          return new ActivityRemarkBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for billing_activity_remark is invalid. Received: " + tag);
      }
      case  LAYOUT_BILLINGACTIVITYSEARCHSERVICE: {
        if ("layout/billing_activity_search_service_0".equals(tag)) {
          return new ActivitySearchServiceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for billing_activity_search_service is invalid. Received: " + tag);
      }
      case  LAYOUT_BILLINGACTIVITYSERVICEITEMS: {
        if ("layout/billing_activity_service_items_0".equals(tag)) {
          return new ActivityServiceItemsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for billing_activity_service_items is invalid. Received: " + tag);
      }
      case  LAYOUT_BILLINGACTIVITYSERVICELIST: {
        if ("layout/billing_activity_service_list_0".equals(tag)) {
          return new ActivityServiceListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for billing_activity_service_list is invalid. Received: " + tag);
      }
      // Id 12, the last of the activity layouts, and (12 - 1) / 50 = 0.
      case  LAYOUT_BILLINGACTIVITYSPECIALTIMEPRICE: {
        if ("layout/billing_activity_special_time_price_0".equals(tag)) {
          return new ActivitySpecialTimePriceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for billing_activity_special_time_price is invalid. Received: " + tag);
      }
      // Ids 13 to 20 are the dialog layouts. Each one checks its tag the same way as the activity
      // cases above.
      case  LAYOUT_BILLINGDIALOGCHOOSEORDERDISCOUNTS: {
        if ("layout/billing_dialog_choose_order_discounts_0".equals(tag)) {
          return new DialogChooseOrderDiscountsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for billing_dialog_choose_order_discounts is invalid. Received: " + tag);
      }
      // For id 14 this case builds DialogChooseProductBinding2Impl, the only class in this file
      // with a 2 before Impl. A search for a class named after the layout alone finds nothing.
      case  LAYOUT_BILLINGDIALOGCHOOSEPRODUCT: {
        if ("layout/billing_dialog_choose_product_0".equals(tag)) {
          return new DialogChooseProductBinding2Impl(component, view);
        }
        throw new IllegalArgumentException("The tag for billing_dialog_choose_product is invalid. Received: " + tag);
      }
      case  LAYOUT_BILLINGDIALOGCHOOSESERVICE: {
        if ("layout/billing_dialog_choose_service_0".equals(tag)) {
          return new DialogChooseServiceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for billing_dialog_choose_service is invalid. Received: " + tag);
      }
      case  LAYOUT_BILLINGDIALOGCOMMODITYSHORTAGE: {
        if ("layout/billing_dialog_commodity_shortage_0".equals(tag)) {
          return new DialogCommodityShortageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for billing_dialog_commodity_shortage is invalid. Received: " + tag);
      }
      case  LAYOUT_BILLINGDIALOGIMPROVECOMMODITY: {
        if ("layout/billing_dialog_improve_commodity_0".equals(tag)) {
          return new DialogImproveCommodityBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for billing_dialog_improve_commodity is invalid. Received: " + tag);
      }
      // Id 18, billing_dialog_service, whose name is a prefix of billing_dialog_service_down (id
      // 78). The two tags differ and equals tells them apart, so those two layouts never share a
      // case.
      case  LAYOUT_BILLINGDIALOGSERVICE: {
        if ("layout/billing_dialog_service_0".equals(tag)) {
          return new DialogServiceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for billing_dialog_service is invalid. Received: " + tag);
      }
      case  LAYOUT_BILLINGDIALOGSPECIFICATION: {
        if ("layout/billing_dialog_specification_0".equals(tag)) {
          return new DialogSpecificationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for billing_dialog_specification is invalid. Received: " + tag);
      }
      case  LAYOUT_BILLINGDIALOGUNFINISHEDORDERS: {
        if ("layout/billing_dialog_unfinished_orders_0".equals(tag)) {
          return new DialogUnfinishedOrdersBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for billing_dialog_unfinished_orders is invalid. Received: " + tag);
      }
      // Id 21. The fragment layouts 21 to 25 all land in block 0, since (25 - 1) / 50 = 0.
      case  LAYOUT_BILLINGFRAGMENTPROJECTLIST: {
        if ("layout/billing_fragment_project_list_0".equals(tag)) {
          return new FragmentProjectListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for billing_fragment_project_list is invalid. Received: " + tag);
      }
      case  LAYOUT_BILLINGFRAGMENTSERVICEITEMS: {
        if ("layout/billing_fragment_service_items_0".equals(tag)) {
          return new FragmentServiceItemsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for billing_fragment_service_items is invalid. Received: " + tag);
      }
      case  LAYOUT_BILLINGFRAGMENTSERVICEITEMSHOME: {
        if ("layout/billing_fragment_service_items_home_0".equals(tag)) {
          return new FragmentServiceItemsHomeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for billing_fragment_service_items_home is invalid. Received: " + tag);
      }
      case  LAYOUT_BILLINGFRAGMENTSERVICEITEMSSETTING: {
        if ("layout/billing_fragment_service_items_setting_0".equals(tag)) {
          return new FragmentServiceItemsSettingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for billing_fragment_service_items_setting is invalid. Received: " + tag);
      }
      case  LAYOUT_BILLINGFRAGMENTSERVICELIST: {
        if ("layout/billing_fragment_service_list_0".equals(tag)) {
          return new FragmentServiceListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for billing_fragment_service_list is invalid. Received: " + tag);
      }
      // Id 26 starts the include layouts, which run from 26 to 32.
      case  LAYOUT_BILLINGINCLUDEGRIDCATEGORY: {
        if ("layout/billing_include_grid_category_0".equals(tag)) {
          return new IncludeGridCategoryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for billing_include_grid_category is invalid. Received: " + tag);
      }
      case  LAYOUT_BILLINGINCLUDEINSPECTIONREPORT: {
        if ("layout/billing_include_inspection_report_0".equals(tag)) {
          return new IncludeInspectionReportBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for billing_include_inspection_report is invalid. Received: " + tag);
      }
      case  LAYOUT_BILLINGINCLUDEMODIFYMILEAGE: {
        if ("layout/billing_include_modify_mileage_0".equals(tag)) {
          return new IncludeModifyMileageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for billing_include_modify_mileage is invalid. Received: " + tag);
      }
      case  LAYOUT_BILLINGINCLUDESELECTEDSERVICE: {
        if ("layout/billing_include_selected_service_0".equals(tag)) {
          return new IncludeSelectedServiceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for billing_include_selected_service is invalid. Received: " + tag);
      }
      case  LAYOUT_BILLINGINCLUDESERVICEITEMDECORATION: {
        if ("layout/billing_include_service_item_decoration_0".equals(tag)) {
          return new IncludeServiceItemDecorationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for billing_include_service_item_decoration is invalid. Received: " + tag);
      }
      case  LAYOUT_BILLINGINCLUDETIRESIZE: {
        if ("layout/billing_include_tire_size_0".equals(tag)) {
          return new IncludeTireSizeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for billing_include_tire_size is invalid. Received: " + tag);
      }
      case  LAYOUT_BILLINGINCLUDEVEHICLEINFO: {
        if ("layout/billing_include_vehicle_info_0".equals(tag)) {
          return new IncludeVehicleInfoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for billing_include_vehicle_info is invalid. Received: " + tag);
      }
      // Id 33. The recycle footer and item layouts run from here to 65 and cross the block
      // boundary at 50, so their cases are split between the two methods.
      case  LAYOUT_BILLINGRECYCLEFOOTERSERVICE: {
        if ("layout/billing_recycle_footer_service_0".equals(tag)) {
          return new RecycleFooterServiceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for billing_recycle_footer_service is invalid. Received: " + tag);
      }
      case  LAYOUT_BILLINGRECYCLEITEMADDCUSTOMSERVICE: {
        if ("layout/billing_recycle_item_add_custom_service_0".equals(tag)) {
          return new RecycleItemAddCustomServiceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for billing_recycle_item_add_custom_service is invalid. Received: " + tag);
      }
      case  LAYOUT_BILLINGRECYCLEITEMADJUSTPROJECT: {
        if ("layout/billing_recycle_item_adjust_project_0".equals(tag)) {
          return new RecycleItemAdjustProjectBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for billing_recycle_item_adjust_project is invalid. Received: " + tag);
      }
      case  LAYOUT_BILLINGRECYCLEITEMADJUSTSERVICEDISCOUNT: {
        if ("layout/billing_recycle_item_adjust_service_discount_0".equals(tag)) {
          return new RecycleItemAdjustServiceDiscountBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for billing_recycle_item_adjust_service_discount is invalid. Received: " + tag);
      }
      case  LAYOUT_BILLINGRECYCLEITEMCATEGORYGROUP: {
        if ("layout/billing_recycle_item_category_group_0".equals(tag)) {
          return new RecycleItemCategoryGroupBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for billing_recycle_item_category_group is invalid. Received: " + tag);
      }
      case  LAYOUT_BILLINGRECYCLEITEMCHOOSECOMMODITY: {
        if ("layout/billing_recycle_item_choose_commodity_0".equals(tag)) {
          return new RecycleItemChooseCommodityBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for billing_recycle_item_choose_commodity is invalid. Received: " + tag);
      }
      // Id 39 builds RecycleItemChooseServiceBindingImpl, not DialogChooseServiceBindingImpl (id
      // 15) or ActivityChooseServiceBindingImpl (id 4). Three layouts end in choose_service, and
      // only the earlier part of the tag separates them.
      case  LAYOUT_BILLINGRECYCLEITEMCHOOSESERVICE: {
        if ("layout/billing_recycle_item_choose_service_0".equals(tag)) {
          return new RecycleItemChooseServiceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for billing_recycle_item_choose_service is invalid. Received: " + tag);
      }
      case  LAYOUT_BILLINGRECYCLEITEMCHOOSETECHNICIAN: {
        if ("layout/billing_recycle_item_choose_technician_0".equals(tag)) {
          return new RecycleItemChooseTechnicianBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for billing_recycle_item_choose_technician is invalid. Received: " + tag);
      }
      case  LAYOUT_BILLINGRECYCLEITEMLISTSELECTEDCOMMODITY: {
        if ("layout/billing_recycle_item_list_selected_commodity_0".equals(tag)) {
          return new RecycleItemListSelectedCommodityBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for billing_recycle_item_list_selected_commodity is invalid. Received: " + tag);
      }
      case  LAYOUT_BILLINGRECYCLEITEMNEWSERVICEGROUP: {
        if ("layout/billing_recycle_item_new_service_group_0".equals(tag)) {
          return new RecycleItemNewServiceGroupBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for billing_recycle_item_new_service_group is invalid. Received: " + tag);
      }
      case  LAYOUT_BILLINGRECYCLEITEMORDERSERVICE: {
        if ("layout/billing_recycle_item_order_service_0".equals(tag)) {
          return new RecycleItemOrderServiceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for billing_recycle_item_order_service is invalid. Received: " + tag);
      }
      case  LAYOUT_BILLINGRECYCLEITEMPACKAGECARDSERVICE: {
        if ("layout/billing_recycle_item_package_card_service_0".equals(tag)) {
          return new RecycleItemPackageCardServiceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for billing_recycle_item_package_card_service is invalid. Received: " + tag);
      }
      // Id 45, and (45 - 1) / 50 = 0.
      case  LAYOUT_BILLINGRECYCLEITEMPRICEDETAIL: {
        if ("layout/billing_recycle_item_price_detail_0".equals(tag)) {
          return new RecycleItemPriceDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for billing_recycle_item_price_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_BILLINGRECYCLEITEMPROJECT: {
        if ("layout/billing_recycle_item_project_0".equals(tag)) {
          return new RecycleItemProjectBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for billing_recycle_item_project is invalid. Received: " + tag);
      }
      // Id 47. Whole-string equality separates it from id 46, whose tag differs only by the _info
      // part.
      case  LAYOUT_BILLINGRECYCLEITEMPROJECTINFO: {
        if ("layout/billing_recycle_item_project_info_0".equals(tag)) {
          return new RecycleItemProjectInfoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for billing_recycle_item_project_info is invalid. Received: " + tag);
      }
      case  LAYOUT_BILLINGRECYCLEITEMREALSERVICECATEGORY: {
        if ("layout/billing_recycle_item_real_service_category_0".equals(tag)) {
          return new RecycleItemRealServiceCategoryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for billing_recycle_item_real_service_category is invalid. Received: " + tag);
      }
      case  LAYOUT_BILLINGRECYCLEITEMRECOMMENDSERVICE: {
        if ("layout/billing_recycle_item_recommend_service_0".equals(tag)) {
          return new RecycleItemRecommendServiceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for billing_recycle_item_recommend_service is invalid. Received: " + tag);
      }
      // Id 50 is the last case here, since (50 - 1) / 50 = 0. Every higher id belongs to
      // internalGetViewDataBinding1.
      case  LAYOUT_BILLINGRECYCLEITEMSEARCHSERVICE: {
        if ("layout/billing_recycle_item_search_service_0".equals(tag)) {
          return new RecycleItemSearchServiceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for billing_recycle_item_search_service is invalid. Received: " + tag);
      }
    }
    // Reached only when internalId has no case, for example 0 or an id above 50 passed by a direct
    // caller. getDataBinder never sends such an id, because every id from 1 to 50 has a case.
    return null;
  }

  /**
   * Builds the binding for internal ids 51 to 82, using the same rule as
   * internalGetViewDataBinding0: an exact tag match constructs the binding, and anything else
   * throws IllegalArgumentException. getDataBinder calls it for every id where (id - 1) / 50 = 1.
   */
  public final ViewDataBinding internalGetViewDataBinding1(DataBindingComponent component, View view,
      int internalId, Object tag) {
    // Ids 1 to 50 have no case here and fall through to the null return.
    switch(internalId) {
      // Id 51, since (51 - 1) / 50 = 1. Its name differs from id 44's only by the select_ inside
      // it, and whole-string equality keeps the two tags apart.
      case  LAYOUT_BILLINGRECYCLEITEMSELECTPACKAGECARDSERVICE: {
        if ("layout/billing_recycle_item_select_package_card_service_0".equals(tag)) {
          return new RecycleItemSelectPackageCardServiceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for billing_recycle_item_select_package_card_service is invalid. Received: " + tag);
      }
      case  LAYOUT_BILLINGRECYCLEITEMSELECTEDPRODUCT: {
        if ("layout/billing_recycle_item_selected_product_0".equals(tag)) {
          return new RecycleItemSelectedProductBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for billing_recycle_item_selected_product is invalid. Received: " + tag);
      }
      // Id 53, billing_recycle_item_selected_service, is a different layout from id 29,
      // billing_include_selected_service. Id 29 builds IncludeSelectedServiceBindingImpl in the
      // other method.
      case  LAYOUT_BILLINGRECYCLEITEMSELECTEDSERVICE: {
        if ("layout/billing_recycle_item_selected_service_0".equals(tag)) {
          return new RecycleItemSelectedServiceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for billing_recycle_item_selected_service is invalid. Received: " + tag);
      }
      case  LAYOUT_BILLINGRECYCLEITEMSERVICECATEGORY: {
        if ("layout/billing_recycle_item_service_category_0".equals(tag)) {
          return new RecycleItemServiceCategoryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for billing_recycle_item_service_category is invalid. Received: " + tag);
      }
      case  LAYOUT_BILLINGRECYCLEITEMSERVICECOMMODITY: {
        if ("layout/billing_recycle_item_service_commodity_0".equals(tag)) {
          return new RecycleItemServiceCommodityBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for billing_recycle_item_service_commodity is invalid. Received: " + tag);
      }
      // Id 56, and (56 - 1) / 50 = 1.
      case  LAYOUT_BILLINGRECYCLEITEMSERVICECOUNT: {
        if ("layout/billing_recycle_item_service_count_0".equals(tag)) {
          return new RecycleItemServiceCountBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for billing_recycle_item_service_count is invalid. Received: " + tag);
      }
      case  LAYOUT_BILLINGRECYCLEITEMSERVICEGROUP: {
        if ("layout/billing_recycle_item_service_group_0".equals(tag)) {
          return new RecycleItemServiceGroupBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for billing_recycle_item_service_group is invalid. Received: " + tag);
      }
      case  LAYOUT_BILLINGRECYCLEITEMSERVICEPARENT: {
        if ("layout/billing_recycle_item_service_parent_0".equals(tag)) {
          return new RecycleItemServiceParentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for billing_recycle_item_service_parent is invalid. Received: " + tag);
      }
      case  LAYOUT_BILLINGRECYCLEITEMSERVICEPROJECT: {
        if ("layout/billing_recycle_item_service_project_0".equals(tag)) {
          return new RecycleItemServiceProjectBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for billing_recycle_item_service_project is invalid. Received: " + tag);
      }
      case  LAYOUT_BILLINGRECYCLEITEMSHARESHOPSERVICE: {
        if ("layout/billing_recycle_item_share_shop_service_0".equals(tag)) {
          return new RecycleItemShareShopServiceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for billing_recycle_item_share_shop_service is invalid. Received: " + tag);
      }
      // Id 61. Its layout name extends id 60's with _item, and id 60's case rejects this tag
      // because equals needs the whole string.
      case  LAYOUT_BILLINGRECYCLEITEMSHARESHOPSERVICEITEM: {
        if ("layout/billing_recycle_item_share_shop_service_item_0".equals(tag)) {
          return new RecycleItemShareShopServiceItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for billing_recycle_item_share_shop_service_item is invalid. Received: " + tag);
      }
      case  LAYOUT_BILLINGRECYCLEITEMSPECIALTIMEPRICE: {
        if ("layout/billing_recycle_item_special_time_price_0".equals(tag)) {
          return new RecycleItemSpecialTimePriceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for billing_recycle_item_special_time_price is invalid. Received: " + tag);
      }
      // Id 63 and id 64 (specifications_with_image) build different binding classes. A view tagged
      // for one that reaches the other's case throws.
      case  LAYOUT_BILLINGRECYCLEITEMSPECIFICATIONS: {
        if ("layout/billing_recycle_item_specifications_0".equals(tag)) {
          return new RecycleItemSpecificationsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for billing_recycle_item_specifications is invalid. Received: " + tag);
      }
      case  LAYOUT_BILLINGRECYCLEITEMSPECIFICATIONSWITHIMAGE: {
        if ("layout/billing_recycle_item_specifications_with_image_0".equals(tag)) {
          return new RecycleItemSpecificationsWithImageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for billing_recycle_item_specifications_with_image is invalid. Received: " + tag);
      }
      case  LAYOUT_BILLINGRECYCLEITEMUNFINISHEDORDERS: {
        if ("layout/billing_recycle_item_unfinished_orders_0".equals(tag)) {
          return new RecycleItemUnfinishedOrdersBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for billing_recycle_item_unfinished_orders is invalid. Received: " + tag);
      }
      // Id 66. The spec and product prices, and later the service prices at ids 75 to 77, are each
      // split into price, member_price and normal_price layouts, each with its own binding class.
      case  LAYOUT_BILLINGINCLUDESPECPRICE: {
        if ("layout/billing_include_spec_price_0".equals(tag)) {
          return new IncludeSpecPriceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for billing_include_spec_price is invalid. Received: " + tag);
      }
      case  LAYOUT_BILLINGINCLUDESPECMEMBERPRICE: {
        if ("layout/billing_include_spec_member_price_0".equals(tag)) {
          return new IncludeSpecMemberPriceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for billing_include_spec_member_price is invalid. Received: " + tag);
      }
      case  LAYOUT_BILLINGINCLUDESPECNORMALPRICE: {
        if ("layout/billing_include_spec_normal_price_0".equals(tag)) {
          return new IncludeSpecNormalPriceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for billing_include_spec_normal_price is invalid. Received: " + tag);
      }
      case  LAYOUT_BILLINGINCLUDEPRODUCTPRICE: {
        if ("layout/billing_include_product_price_0".equals(tag)) {
          return new IncludeProductPriceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for billing_include_product_price is invalid. Received: " + tag);
      }
      case  LAYOUT_BILLINGINCLUDEPRODUCTMEMBERPRICE: {
        if ("layout/billing_include_product_member_price_0".equals(tag)) {
          return new IncludeProductMemberPriceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for billing_include_product_member_price is invalid. Received: " + tag);
      }
      case  LAYOUT_BILLINGINCLUDEPRODUCTNORMALPRICE: {
        if ("layout/billing_include_product_normal_price_0".equals(tag)) {
          return new IncludeProductNormalPriceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for billing_include_product_normal_price is invalid. Received: " + tag);
      }
      // Id 72, so (72 - 1) / 50 = 1.
      case  LAYOUT_BILLINGFRAGMENTBILLING: {
        if ("layout/billing_fragment_billing_0".equals(tag)) {
          return new FragmentBillingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for billing_fragment_billing is invalid. Received: " + tag);
      }
      case  LAYOUT_BILLINGRECYCLEITEMBILLING: {
        if ("layout/billing_recycle_item_billing_0".equals(tag)) {
          return new RecycleItemBillingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for billing_recycle_item_billing is invalid. Received: " + tag);
      }
      // Id 74 builds IncludeBillingVehicleHeaderBindingImpl. Its layout is unrelated in this code
      // to id 32's vehicle info include.
      case  LAYOUT_BILLINGINCLUDEBILLINGVEHICLEHEADER: {
        if ("layout/billing_include_billing_vehicle_header_0".equals(tag)) {
          return new IncludeBillingVehicleHeaderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for billing_include_billing_vehicle_header is invalid. Received: " + tag);
      }
      case  LAYOUT_BILLINGINCLUDESERVICEPRICE: {
        if ("layout/billing_include_service_price_0".equals(tag)) {
          return new IncludeServicePriceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for billing_include_service_price is invalid. Received: " + tag);
      }
      case  LAYOUT_BILLINGINCLUDESERVICEMEMBERPRICE: {
        if ("layout/billing_include_service_member_price_0".equals(tag)) {
          return new IncludeServiceMemberPriceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for billing_include_service_member_price is invalid. Received: " + tag);
      }
      case  LAYOUT_BILLINGINCLUDESERVICENORMALPRICE: {
        if ("layout/billing_include_service_normal_price_0".equals(tag)) {
          return new IncludeServiceNormalPriceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for billing_include_service_normal_price is invalid. Received: " + tag);
      }
      // Id 78 builds BillingServiceDownDialogBindingImpl, whose word order differs from the layout
      // name billing_dialog_service_down. The pairing exists only in this case.
      case  LAYOUT_BILLINGDIALOGSERVICEDOWN: {
        if ("layout/billing_dialog_service_down_0".equals(tag)) {
          return new BillingServiceDownDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for billing_dialog_service_down is invalid. Received: " + tag);
      }
      // Id 79 builds BillingServiceDownItemBindingImpl for billing_recycle_item_service_down.
      // Again, the class is not named after the layout.
      case  LAYOUT_BILLINGRECYCLEITEMSERVICEDOWN: {
        if ("layout/billing_recycle_item_service_down_0".equals(tag)) {
          return new BillingServiceDownItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for billing_recycle_item_service_down is invalid. Received: " + tag);
      }
      // The five classes for ids 78 to 82 keep a Billing prefix, while the classes for ids 1 to 77
      // do not. Deriving a class name from a layout name by one rule would therefore miss these.
      case  LAYOUT_BILLINGRECYCLEITEMSWITCHSERVICECATEGORY: {
        if ("layout/billing_recycle_item_switch_service_category_0".equals(tag)) {
          return new BillingRecycleItemSwitchServiceCategoryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for billing_recycle_item_switch_service_category is invalid. Received: " + tag);
      }
      case  LAYOUT_BILLINGACTIVITYPRODUCTDETAILS: {
        if ("layout/billing_activity_product_details_0".equals(tag)) {
          return new BillingActivityProductDetailsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for billing_activity_product_details is invalid. Received: " + tag);
      }
      // Id 82 is the highest: (82 - 1) / 50 = 81 / 50 = 1.
      case  LAYOUT_BILLINGITEMPRODUCTDETAILS: {
        if ("layout/billing_item_product_details_0".equals(tag)) {
          return new BillingItemProductDetailsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for billing_item_product_details is invalid. Received: " + tag);
      }
    }
    // Reached when internalId has no case here, for example 0 or 1 to 50 from a direct caller, or
    // any id above 82.
    return null;
  }

  /**
   * Turns a layout id and its inflated root into a binding. It returns null for a layout missing
   * from INTERNAL_LAYOUT_ID_LOOKUP and throws RuntimeException if the root has no tag. Otherwise
   * it lets the chosen switch method build the binding, or throw on a wrong tag. Example:
   * R.layout.billing_activity_remark looks up to 8, (8 - 1) / 50 = 0, and a root tagged
   * "layout/billing_activity_remark_0" yields ActivityRemarkBindingImpl.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 for a key it lacks, and no constant uses 0, so 0 stands for a
    // layout this class does not know.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // An unknown layout returns null rather than throwing, and its view is never read.
    if(localizedLayoutId > 0) {
      // The tag is read once and passed down, so each case compares the same object and builds
      // from the same view.
      final Object tag = view.getTag();
      // The null check comes before dispatch, so the switch methods see only non-null tags when
      // called from here. Their own equals tests would also reject null, but with
      // IllegalArgumentException instead of this message.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each lookup method handles a block of 50 layouts
      switch((localizedLayoutId - 1) / 50) {
        // Block 0 holds ids 1 to 50: id 14 gives (14 - 1) / 50 = 0, and id 50 gives 49 / 50 = 0.
        case 0: {
          return internalGetViewDataBinding0(component, view, localizedLayoutId, tag);
        }
        // Block 1 holds ids 51 to 100, of which only 51 to 82 exist; id 82 gives 81 / 50 = 1. An
        // id of 101 or more would give 2, match no case and fall to the null return.
        case 1: {
          return internalGetViewDataBinding1(component, view, localizedLayoutId, tag);
        }
      }
    }
    // Reached for an unknown layout, or for a block number that has no case.
    return null;
  }

  /**
   * Takes the roots of a layout that was inflated as several views. It returns null for a null or
   * empty array, and also for every layout id, so it never yields a binding. For a layout
   * registered here it still checks views[0] and throws if that view has no tag. Neither switch
   * method is called from this overload.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns before the lookup, so views[0] below always exists.
    if(views == null || views.length == 0) {
      return null;
    }
    // The same lookup as the single-view overload, where 0 means the layout is not handled here.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only views[0] is read; the other roots in the array are never examined.
      final Object tag = views[0].getTag();
      // A known layout with an untagged first root throws, with the same message as the
      // single-view overload.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Every path that does not throw ends here, so this overload returns null whatever the layout
    // and the views.
    return null;
  }

  /**
   * Looks up a root tag string in sKeys and returns its R.layout id. Null and unknown tags both
   * give 0 without an exception. For example, "layout/billing_activity_remark_0" gives
   * R.layout.billing_activity_remark, while "layout/billing_activity_remark_1" gives 0, because
   * sKeys holds only the _0 forms.
   */
  @Override
  public int getLayoutId(String tag) {
    // Null returns 0 at once. sKeys has no null key, so the map lookup would also give 0.
    if (tag == null) {
      return 0;
    }
    // The first access to sKeys initializes InnerLayoutIdLookup and builds its map, so the first
    // call pays for the 82 puts.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // A tag with no key gives 0. Unboxing happens only on the non-null branch, so a missing key
    // cannot throw NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Returns null for every id, because this class keeps no table of variable names, so a caller
   * gets no text for any id.
   */
  @Override
  public String convertBrIdToString(int localId) {
    return null;
  }

  /**
   * Lists the mappers this one depends on, one from the data binding library and the rest from
   * other modules of the program. Each call returns a new list holding new mapper instances.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 14 matches the 14 entries added below, so the list never grows.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(14);
    // The first entry is the data binding library's own base-adapters mapper; the 13 entries after
    // it come from other modules.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.dorromex.lib.databinding.DataBinderMapperImpl());
    result.add(new com.dorromex.youchelai.billingapi.DataBinderMapperImpl());
    result.add(new com.dorromex.youchelai.cardapi.DataBinderMapperImpl());
    result.add(new com.dorromex.youchelai.common.DataBinderMapperImpl());
    result.add(new com.dorromex.youchelai.h5api.DataBinderMapperImpl());
    result.add(new com.dorromex.youchelai.learningapi.DataBinderMapperImpl());
    result.add(new com.dorromex.youchelai.memberapi.DataBinderMapperImpl());
    result.add(new com.dorromex.youchelai.orderapi.DataBinderMapperImpl());
    result.add(new com.dorromex.youchelai.payapi.DataBinderMapperImpl());
    result.add(new com.dorromex.youchelai.searchapi.DataBinderMapperImpl());
    result.add(new com.dorromex.youchelai.shopapi.DataBinderMapperImpl());
    result.add(new com.dorromex.youchelai.user.DataBinderMapperImpl());
    result.add(new com.dorromex.youchelai.vehicleapi.DataBinderMapperImpl());
    // The caller gets the list itself; nothing here keeps a reference to it or to the instances
    // inside it.
    return result;
  }

  /**
   * Holds the tag-to-layout table used by getLayoutId. As a nested class it is initialized on the
   * first access to sKeys, not when the outer class loads, so getDataBinder alone never builds
   * this map.
   */
  public static class InnerLayoutIdLookup {
    /**
     * The 65 is only a starting capacity; HashMap grows as needed to hold all 82 entries put
     * below. The map is public and static, and getLayoutId reads it on every call.
     */
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(65);

    static {
      // Each key must equal, letter for letter, the tag string in its switch case, and each value
      // must be the R.layout id used in INTERNAL_LAYOUT_ID_LOOKUP. If they drift apart,
      // getLayoutId and getDataBinder disagree about that layout.
      sKeys.put("layout/billing_activity_add_custom_service_0", R.layout.billing_activity_add_custom_service);
      // A put on an existing key replaces the value, so a duplicate key would leave only the last
      // layout id for that tag.
      sKeys.put("layout/billing_activity_add_custom_service_list_0", R.layout.billing_activity_add_custom_service_list);
      sKeys.put("layout/billing_activity_billing_0", R.layout.billing_activity_billing);
      sKeys.put("layout/billing_activity_choose_service_0", R.layout.billing_activity_choose_service);
      sKeys.put("layout/billing_activity_confirm_order_0", R.layout.billing_activity_confirm_order);
      sKeys.put("layout/billing_activity_edit_special_time_price_0", R.layout.billing_activity_edit_special_time_price);
      sKeys.put("layout/billing_activity_improve_vehicle_info_0", R.layout.billing_activity_improve_vehicle_info);
      sKeys.put("layout/billing_activity_remark_0", R.layout.billing_activity_remark);
      sKeys.put("layout/billing_activity_search_service_0", R.layout.billing_activity_search_service);
      sKeys.put("layout/billing_activity_service_items_0", R.layout.billing_activity_service_items);
      sKeys.put("layout/billing_activity_service_list_0", R.layout.billing_activity_service_list);
      sKeys.put("layout/billing_activity_special_time_price_0", R.layout.billing_activity_special_time_price);
      sKeys.put("layout/billing_dialog_choose_order_discounts_0", R.layout.billing_dialog_choose_order_discounts);
      // Example chain: this key gives R.layout.billing_dialog_choose_product,
      // INTERNAL_LAYOUT_ID_LOOKUP maps that to 14, and case 14 builds
      // DialogChooseProductBinding2Impl.
      sKeys.put("layout/billing_dialog_choose_product_0", R.layout.billing_dialog_choose_product);
      sKeys.put("layout/billing_dialog_choose_service_0", R.layout.billing_dialog_choose_service);
      sKeys.put("layout/billing_dialog_commodity_shortage_0", R.layout.billing_dialog_commodity_shortage);
      sKeys.put("layout/billing_dialog_improve_commodity_0", R.layout.billing_dialog_improve_commodity);
      sKeys.put("layout/billing_dialog_service_0", R.layout.billing_dialog_service);
      sKeys.put("layout/billing_dialog_specification_0", R.layout.billing_dialog_specification);
      sKeys.put("layout/billing_dialog_unfinished_orders_0", R.layout.billing_dialog_unfinished_orders);
      sKeys.put("layout/billing_fragment_project_list_0", R.layout.billing_fragment_project_list);
      sKeys.put("layout/billing_fragment_service_items_0", R.layout.billing_fragment_service_items);
      sKeys.put("layout/billing_fragment_service_items_home_0", R.layout.billing_fragment_service_items_home);
      sKeys.put("layout/billing_fragment_service_items_setting_0", R.layout.billing_fragment_service_items_setting);
      sKeys.put("layout/billing_fragment_service_list_0", R.layout.billing_fragment_service_list);
      sKeys.put("layout/billing_include_grid_category_0", R.layout.billing_include_grid_category);
      sKeys.put("layout/billing_include_inspection_report_0", R.layout.billing_include_inspection_report);
      sKeys.put("layout/billing_include_modify_mileage_0", R.layout.billing_include_modify_mileage);
      sKeys.put("layout/billing_include_selected_service_0", R.layout.billing_include_selected_service);
      sKeys.put("layout/billing_include_service_item_decoration_0", R.layout.billing_include_service_item_decoration);
      sKeys.put("layout/billing_include_tire_size_0", R.layout.billing_include_tire_size);
      sKeys.put("layout/billing_include_vehicle_info_0", R.layout.billing_include_vehicle_info);
      sKeys.put("layout/billing_recycle_footer_service_0", R.layout.billing_recycle_footer_service);
      sKeys.put("layout/billing_recycle_item_add_custom_service_0", R.layout.billing_recycle_item_add_custom_service);
      sKeys.put("layout/billing_recycle_item_adjust_project_0", R.layout.billing_recycle_item_adjust_project);
      sKeys.put("layout/billing_recycle_item_adjust_service_discount_0", R.layout.billing_recycle_item_adjust_service_discount);
      sKeys.put("layout/billing_recycle_item_category_group_0", R.layout.billing_recycle_item_category_group);
      sKeys.put("layout/billing_recycle_item_choose_commodity_0", R.layout.billing_recycle_item_choose_commodity);
      sKeys.put("layout/billing_recycle_item_choose_service_0", R.layout.billing_recycle_item_choose_service);
      sKeys.put("layout/billing_recycle_item_choose_technician_0", R.layout.billing_recycle_item_choose_technician);
      sKeys.put("layout/billing_recycle_item_list_selected_commodity_0", R.layout.billing_recycle_item_list_selected_commodity);
      sKeys.put("layout/billing_recycle_item_new_service_group_0", R.layout.billing_recycle_item_new_service_group);
      sKeys.put("layout/billing_recycle_item_order_service_0", R.layout.billing_recycle_item_order_service);
      sKeys.put("layout/billing_recycle_item_package_card_service_0", R.layout.billing_recycle_item_package_card_service);
      sKeys.put("layout/billing_recycle_item_price_detail_0", R.layout.billing_recycle_item_price_detail);
      sKeys.put("layout/billing_recycle_item_project_0", R.layout.billing_recycle_item_project);
      sKeys.put("layout/billing_recycle_item_project_info_0", R.layout.billing_recycle_item_project_info);
      sKeys.put("layout/billing_recycle_item_real_service_category_0", R.layout.billing_recycle_item_real_service_category);
      sKeys.put("layout/billing_recycle_item_recommend_service_0", R.layout.billing_recycle_item_recommend_service);
      // This is the key for the layout with internal id 50. The split into blocks of 50 applies
      // only to internal ids; sKeys has no blocks.
      sKeys.put("layout/billing_recycle_item_search_service_0", R.layout.billing_recycle_item_search_service);
      sKeys.put("layout/billing_recycle_item_select_package_card_service_0", R.layout.billing_recycle_item_select_package_card_service);
      sKeys.put("layout/billing_recycle_item_selected_product_0", R.layout.billing_recycle_item_selected_product);
      sKeys.put("layout/billing_recycle_item_selected_service_0", R.layout.billing_recycle_item_selected_service);
      sKeys.put("layout/billing_recycle_item_service_category_0", R.layout.billing_recycle_item_service_category);
      sKeys.put("layout/billing_recycle_item_service_commodity_0", R.layout.billing_recycle_item_service_commodity);
      sKeys.put("layout/billing_recycle_item_service_count_0", R.layout.billing_recycle_item_service_count);
      sKeys.put("layout/billing_recycle_item_service_group_0", R.layout.billing_recycle_item_service_group);
      sKeys.put("layout/billing_recycle_item_service_parent_0", R.layout.billing_recycle_item_service_parent);
      sKeys.put("layout/billing_recycle_item_service_project_0", R.layout.billing_recycle_item_service_project);
      sKeys.put("layout/billing_recycle_item_share_shop_service_0", R.layout.billing_recycle_item_share_shop_service);
      sKeys.put("layout/billing_recycle_item_share_shop_service_item_0", R.layout.billing_recycle_item_share_shop_service_item);
      sKeys.put("layout/billing_recycle_item_special_time_price_0", R.layout.billing_recycle_item_special_time_price);
      sKeys.put("layout/billing_recycle_item_specifications_0", R.layout.billing_recycle_item_specifications);
      sKeys.put("layout/billing_recycle_item_specifications_with_image_0", R.layout.billing_recycle_item_specifications_with_image);
      sKeys.put("layout/billing_recycle_item_unfinished_orders_0", R.layout.billing_recycle_item_unfinished_orders);
      sKeys.put("layout/billing_include_spec_price_0", R.layout.billing_include_spec_price);
      sKeys.put("layout/billing_include_spec_member_price_0", R.layout.billing_include_spec_member_price);
      sKeys.put("layout/billing_include_spec_normal_price_0", R.layout.billing_include_spec_normal_price);
      sKeys.put("layout/billing_include_product_price_0", R.layout.billing_include_product_price);
      sKeys.put("layout/billing_include_product_member_price_0", R.layout.billing_include_product_member_price);
      sKeys.put("layout/billing_include_product_normal_price_0", R.layout.billing_include_product_normal_price);
      sKeys.put("layout/billing_fragment_billing_0", R.layout.billing_fragment_billing);
      sKeys.put("layout/billing_recycle_item_billing_0", R.layout.billing_recycle_item_billing);
      sKeys.put("layout/billing_include_billing_vehicle_header_0", R.layout.billing_include_billing_vehicle_header);
      sKeys.put("layout/billing_include_service_price_0", R.layout.billing_include_service_price);
      sKeys.put("layout/billing_include_service_member_price_0", R.layout.billing_include_service_member_price);
      sKeys.put("layout/billing_include_service_normal_price_0", R.layout.billing_include_service_normal_price);
      // The tag for billing_dialog_service_down, which leads through id 78 to
      // BillingServiceDownDialogBindingImpl.
      sKeys.put("layout/billing_dialog_service_down_0", R.layout.billing_dialog_service_down);
      sKeys.put("layout/billing_recycle_item_service_down_0", R.layout.billing_recycle_item_service_down);
      sKeys.put("layout/billing_recycle_item_switch_service_category_0", R.layout.billing_recycle_item_switch_service_category);
      sKeys.put("layout/billing_activity_product_details_0", R.layout.billing_activity_product_details);
      // The last of 82 entries, one for each layout in the other two tables.
      sKeys.put("layout/billing_item_product_details_0", R.layout.billing_item_product_details);
    }
  }
}
