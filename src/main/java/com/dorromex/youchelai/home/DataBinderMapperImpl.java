/*
 * Turns a layout resource id and its inflated root view into the generated binding object for this
 * module's layouts, and turns a root view tag back into a layout id. getDataBinder maps the id
 * through the static indexByLayoutId table to a case number from 1 to 82. That case checks that
 * the view's tag is exactly "layout/<name>_0" before it constructs the binding. getLayoutId goes
 * the other way through LayoutTagLookup.layoutIdByTag, whose keys are those same tag strings. The
 * puts, the switch cases, the tag literals and the lookup keys share one numbering and must be
 * edited together.
 */
package com.dorromex.youchelai.home;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import com.dorromex.youchelai.home.databinding.HomeActivityAppletBindingImpl;
import com.dorromex.youchelai.home.databinding.HomeIncludeDeleteAppBindingImpl;
import com.dorromex.youchelai.home.databinding.HomeRecycleItemMenuBindingImpl;
import com.dorromex.youchelai.home.databinding.HomeRecycleItemThemeStyleBindingImpl;
import com.dorromex.youchelai.home.databinding.HomeActivityAppletConfigBindingImpl;
import com.dorromex.youchelai.home.databinding.HomeActivitySortServiceBindingImpl;
import com.dorromex.youchelai.home.databinding.HomeActivitySortServiceListBindingImpl;
import com.dorromex.youchelai.home.databinding.HomeIncludeMessageBindingImpl;
import com.dorromex.youchelai.home.databinding.HomeRecycleItemMenuCategoryBindingImpl;
import com.dorromex.youchelai.home.databinding.HomeActivityAppletConfigExampleBindingImpl;
import com.dorromex.youchelai.home.databinding.HomeActivitySystemNoticeDetailBindingImpl;
import com.dorromex.youchelai.home.databinding.HomeRecycleHeaderCameraStatisticsBindingImpl;
import com.dorromex.youchelai.home.databinding.HomeRecycleItemMessageBindingImpl;
import com.dorromex.youchelai.home.databinding.HomeActivityVehicleArrivalBindingImpl;
import com.dorromex.youchelai.home.databinding.HomeRecycleItemAddEmailBindingImpl;
import com.dorromex.youchelai.home.databinding.HomeRecycleItemModifyIconNavBindingImpl;
import com.dorromex.youchelai.home.databinding.HomeActivityAppletMessageDetailBindingImpl;
import com.dorromex.youchelai.home.databinding.HomeRecycleItemAppletMessageListBindingImpl;
import com.dorromex.youchelai.home.databinding.HomeRecycleItemOrderCountBindingImpl;
import com.dorromex.youchelai.home.databinding.HomeActivityAppletMessageEditBindingImpl;
import com.dorromex.youchelai.home.databinding.HomeDialogChooseRecipientBindingImpl;
import com.dorromex.youchelai.home.databinding.HomeDialogChooseServiceBindingImpl;
import com.dorromex.youchelai.home.databinding.HomeRecycleItemCameraBinding2Impl;
import com.dorromex.youchelai.home.databinding.HomeRecycleItemSelectServiceBindingImpl;
import com.dorromex.youchelai.home.databinding.HomeActivityAppletMessageListBindingImpl;
import com.dorromex.youchelai.home.databinding.HomeDialogModifyIconNavBindingImpl;
import com.dorromex.youchelai.home.databinding.HomeRecycleItemCameraCustomerBinding2Impl;
import com.dorromex.youchelai.home.databinding.HomeRecycleItemServiceNavBindingImpl;
import com.dorromex.youchelai.home.databinding.HomeActivityAppletRegisterInfoConfigBindingImpl;
import com.dorromex.youchelai.home.databinding.HomeDialogModifyIconNavLayoutBindingImpl;
import com.dorromex.youchelai.home.databinding.HomeRecycleItemCameraFilterBinding2Impl;
import com.dorromex.youchelai.home.databinding.HomeRecycleItemShopInfoBindingImpl;
import com.dorromex.youchelai.home.databinding.HomeActivityAppletViewInvalidCardConfigBindingImpl;
import com.dorromex.youchelai.home.databinding.HomeDialogThemeStyleBindingImpl;
import com.dorromex.youchelai.home.databinding.HomeRecycleItemCameraTaskBinding2Impl;
import com.dorromex.youchelai.home.databinding.HomeRecycleItemSortProjectBindingImpl;
import com.dorromex.youchelai.home.databinding.HomeActivityHomeBindingImpl;
import com.dorromex.youchelai.home.databinding.HomeFragmentAppletSettingBindingImpl;
import com.dorromex.youchelai.home.databinding.HomeRecycleItemCameraVehicleBrandSelectedBinding2Impl;
import com.dorromex.youchelai.home.databinding.HomeRecycleItemSortServiceBindingImpl;
import com.dorromex.youchelai.home.databinding.HomeActivityInvoiceSettingBindingImpl;
import com.dorromex.youchelai.home.databinding.HomeFragmentCameraBindingImpl;
import com.dorromex.youchelai.home.databinding.HomeRecycleItemHomepageAdsBindingImpl;
import com.dorromex.youchelai.home.databinding.HomeRecycleItemSortServiceMenuBindingImpl;
import com.dorromex.youchelai.home.databinding.HomeActivityPopupAdConfigBindingImpl;
import com.dorromex.youchelai.home.databinding.HomeIncludeAppletMessageListHeaderBindingImpl;
import com.dorromex.youchelai.home.databinding.HomeRecycleItemIconNavBindingImpl;
import com.dorromex.youchelai.home.databinding.HomeRecycleItemStatisticsBindingImpl;
import com.dorromex.youchelai.home.databinding.HomeActivityRegisterPushConfigBindingImpl;
import com.dorromex.youchelai.home.databinding.HomeIncludeCameraFilterBindingImpl;
import com.dorromex.youchelai.home.databinding.HomeRecycleItemIconNavLayoutBindingImpl;
import com.dorromex.youchelai.home.databinding.HomeRecycleItemSystemNoticeBindingImpl;
import com.dorromex.youchelai.home.databinding.HomeActivityReturnCarCodeBindingImpl;

import com.dorromex.youchelai.home.databinding.HomeActivityBusinessBindingImpl;

import com.dorromex.youchelai.home.databinding.HomeActivityBusinessStatisticsBindingImpl;

import com.dorromex.youchelai.home.databinding.HomeLayoutBusinessFilterBindingImpl;

import com.dorromex.youchelai.home.databinding.HomeRecycleItemBusinessFilterBindingImpl;

import com.dorromex.youchelai.home.databinding.HomeRecycleItemBusinessGroupBindingImpl;

import com.dorromex.youchelai.home.databinding.HomeRecycleItemBusinessContentBindingImpl;

import com.dorromex.youchelai.home.databinding.HomeFragmentAppletSettingNavBindingImpl;

import com.dorromex.youchelai.home.databinding.HomeActivityAppletSettingBindingImpl;

import com.dorromex.youchelai.home.databinding.HomeRecycleItemAppletSettingBindingImpl;

import com.dorromex.youchelai.home.databinding.HomeDialogShopAppletsBindingImpl;
import com.dorromex.youchelai.home.databinding.HomeDialogShareXcbDownloadQrcodeBindingImpl;
import com.dorromex.youchelai.home.databinding.HomeActivityCameraBindingImpl;
import com.dorromex.youchelai.home.databinding.HomeIncludeCameraFilterSwitchBindingImpl;

import com.dorromex.youchelai.home.databinding.HomeActivityMerchantSettingBindingImpl;

import com.dorromex.youchelai.home.databinding.HomeRecycleItemMerchantSettingBindingImpl;

import com.dorromex.youchelai.home.databinding.HomeActivityCashFlowListBindingImpl;

import com.dorromex.youchelai.home.databinding.HomeIncludeCashFlowHeaderBindingImpl;

import com.dorromex.youchelai.home.databinding.HomeIncludeCashFlowFilterBindingImpl;

import com.dorromex.youchelai.home.databinding.HomeRecycleItemCashFlowBindingImpl;

import com.dorromex.youchelai.home.databinding.HomeRecycleItemCashFlowTypeBindingImpl;

import com.dorromex.youchelai.home.databinding.HomeRecycleItemAddShopBindingImpl;

import com.dorromex.youchelai.home.databinding.HomeDialogChooseShopBindingImpl;

import com.dorromex.youchelai.home.databinding.HomeRecycleItemChooseShopBindingImpl;

import com.dorromex.youchelai.home.databinding.HomeActivityCashFlowDetailBindingImpl;

import com.dorromex.youchelai.home.databinding.HomeRecycleItemCashFlowDetailBindingImpl;

import com.dorromex.youchelai.home.databinding.HomeIncludeCashFlowServiceBindingImpl;

import com.dorromex.youchelai.home.databinding.HomeIncludeCashFlowOrderBindingImpl;

import com.dorromex.youchelai.home.databinding.HomeIncludeCashFlowCardBindingImpl;

import com.dorromex.youchelai.home.databinding.HomeIncludeCashFlowOrderNoBindingImpl;

/**
 * Resolves the 80 home_ layouts listed in indexByLayoutId in two directions. It maps a layout id
 * plus a validated root tag to a binding instance, and a tag string back to its layout id. Layout
 * ids outside that table always produce null or 0 here.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Maps each R.layout id of this module to a dense index from 1 to 80 that selects a case in
   * getDataBinder. Each index must stay positive and unique, and it must match the case number,
   * the tag string tested in that case, and the key in LayoutTagLookup. Adding or renaming a
   * layout means editing all three places together. The capacity of 80 equals the entry count, so
   * filling the table does not force it to grow.
   */
  public static final SparseIntArray indexByLayoutId = new SparseIntArray(80);

  static {
    ((SparseIntArray)indexByLayoutId).put(R.layout.home_activity_applet, 1);
    ((SparseIntArray)indexByLayoutId).put(R.layout.home_activity_applet_config, 2);
    ((SparseIntArray)indexByLayoutId).put(R.layout.home_activity_applet_config_example, 3);
    ((SparseIntArray)indexByLayoutId).put(R.layout.home_activity_applet_message_detail, 4);
    ((SparseIntArray)indexByLayoutId).put(R.layout.home_activity_applet_message_edit, 5);
    ((SparseIntArray)indexByLayoutId).put(R.layout.home_activity_applet_message_list, 6);
    ((SparseIntArray)indexByLayoutId).put(R.layout.home_activity_applet_register_info_config, 7);
    ((SparseIntArray)indexByLayoutId).put(R.layout.home_activity_applet_view_invalid_card_config, 8);
    ((SparseIntArray)indexByLayoutId).put(R.layout.home_activity_home, 9);
    ((SparseIntArray)indexByLayoutId).put(R.layout.home_activity_invoice_setting, 10);
    ((SparseIntArray)indexByLayoutId).put(R.layout.home_activity_popup_ad_config, 11);
    ((SparseIntArray)indexByLayoutId).put(R.layout.home_activity_register_push_config, 12);
    ((SparseIntArray)indexByLayoutId).put(R.layout.home_activity_return_car_code, 13);
    ((SparseIntArray)indexByLayoutId).put(R.layout.home_activity_sort_service, 14);
    ((SparseIntArray)indexByLayoutId).put(R.layout.home_activity_sort_service_list, 15);
    ((SparseIntArray)indexByLayoutId).put(R.layout.home_activity_system_notice_detail, 16);
    ((SparseIntArray)indexByLayoutId).put(R.layout.home_activity_vehicle_arrival, 17);
    ((SparseIntArray)indexByLayoutId).put(R.layout.home_dialog_choose_recipient, 18);
    ((SparseIntArray)indexByLayoutId).put(R.layout.home_dialog_choose_service, 19);
    ((SparseIntArray)indexByLayoutId).put(R.layout.home_dialog_modify_icon_nav, 20);
    ((SparseIntArray)indexByLayoutId).put(R.layout.home_dialog_modify_icon_nav_layout, 21);
    ((SparseIntArray)indexByLayoutId).put(R.layout.home_dialog_theme_style, 22);
    ((SparseIntArray)indexByLayoutId).put(R.layout.home_fragment_applet_setting, 23);
    ((SparseIntArray)indexByLayoutId).put(R.layout.home_fragment_camera, 24);
    ((SparseIntArray)indexByLayoutId).put(R.layout.home_include_applet_message_list_header, 25);
    ((SparseIntArray)indexByLayoutId).put(R.layout.home_include_camera_filter, 26);
    ((SparseIntArray)indexByLayoutId).put(R.layout.home_include_delete_app, 27);
    ((SparseIntArray)indexByLayoutId).put(R.layout.home_include_message, 28);
    ((SparseIntArray)indexByLayoutId).put(R.layout.home_recycle_header_camera_statistics, 29);
    ((SparseIntArray)indexByLayoutId).put(R.layout.home_recycle_item_add_email, 30);
    ((SparseIntArray)indexByLayoutId).put(R.layout.home_recycle_item_applet_message_list, 31);
    ((SparseIntArray)indexByLayoutId).put(R.layout.home_recycle_item_camera, 32);
    ((SparseIntArray)indexByLayoutId).put(R.layout.home_recycle_item_camera_customer, 33);
    ((SparseIntArray)indexByLayoutId).put(R.layout.home_recycle_item_camera_filter, 34);
    ((SparseIntArray)indexByLayoutId).put(R.layout.home_recycle_item_camera_task, 35);
    ((SparseIntArray)indexByLayoutId).put(R.layout.home_recycle_item_camera_vehicle_brand_selected, 36);
    ((SparseIntArray)indexByLayoutId).put(R.layout.home_recycle_item_homepage_ads, 37);
    ((SparseIntArray)indexByLayoutId).put(R.layout.home_recycle_item_icon_nav, 38);
    ((SparseIntArray)indexByLayoutId).put(R.layout.home_recycle_item_icon_nav_layout, 39);
    ((SparseIntArray)indexByLayoutId).put(R.layout.home_recycle_item_menu, 40);
    ((SparseIntArray)indexByLayoutId).put(R.layout.home_recycle_item_menu_category, 41);
    ((SparseIntArray)indexByLayoutId).put(R.layout.home_recycle_item_message, 42);
    ((SparseIntArray)indexByLayoutId).put(R.layout.home_recycle_item_modify_icon_nav, 43);
    ((SparseIntArray)indexByLayoutId).put(R.layout.home_recycle_item_order_count, 44);
    ((SparseIntArray)indexByLayoutId).put(R.layout.home_recycle_item_select_service, 45);
    ((SparseIntArray)indexByLayoutId).put(R.layout.home_recycle_item_service_nav, 46);
    ((SparseIntArray)indexByLayoutId).put(R.layout.home_recycle_item_shop_info, 47);
    ((SparseIntArray)indexByLayoutId).put(R.layout.home_recycle_item_sort_project, 48);
    ((SparseIntArray)indexByLayoutId).put(R.layout.home_recycle_item_sort_service, 49);
    ((SparseIntArray)indexByLayoutId).put(R.layout.home_recycle_item_sort_service_menu, 50);
    ((SparseIntArray)indexByLayoutId).put(R.layout.home_recycle_item_statistics, 51);
    ((SparseIntArray)indexByLayoutId).put(R.layout.home_recycle_item_system_notice, 52);
    ((SparseIntArray)indexByLayoutId).put(R.layout.home_recycle_item_theme_style, 53);
    ((SparseIntArray)indexByLayoutId).put(R.layout.home_activity_business, 54);
    ((SparseIntArray)indexByLayoutId).put(R.layout.home_activity_business_statistics, 55);
    ((SparseIntArray)indexByLayoutId).put(R.layout.home_layout_business_filter, 56);
    ((SparseIntArray)indexByLayoutId).put(R.layout.home_recycle_item_business_filter, 57);
    ((SparseIntArray)indexByLayoutId).put(R.layout.home_recycle_item_business_group, 58);
    ((SparseIntArray)indexByLayoutId).put(R.layout.home_recycle_item_business_content, 59);
    ((SparseIntArray)indexByLayoutId).put(R.layout.home_fragment_applet_setting_nav, 60);
    ((SparseIntArray)indexByLayoutId).put(R.layout.home_activity_applet_setting, 61);
    ((SparseIntArray)indexByLayoutId).put(R.layout.home_recycle_item_applet_setting, 62);
    ((SparseIntArray)indexByLayoutId).put(R.layout.home_dialog_shop_applets, 63);
    ((SparseIntArray)indexByLayoutId).put(R.layout.home_activity_merchant_setting, 64);
    ((SparseIntArray)indexByLayoutId).put(R.layout.home_recycle_item_merchant_setting, 65);
    ((SparseIntArray)indexByLayoutId).put(R.layout.home_activity_cash_flow_list, 66);
    ((SparseIntArray)indexByLayoutId).put(R.layout.home_include_cash_flow_header, 67);
    ((SparseIntArray)indexByLayoutId).put(R.layout.home_include_cash_flow_filter, 68);
    ((SparseIntArray)indexByLayoutId).put(R.layout.home_recycle_item_cash_flow, 69);
    ((SparseIntArray)indexByLayoutId).put(R.layout.home_recycle_item_cash_flow_type, 70);
    ((SparseIntArray)indexByLayoutId).put(R.layout.home_recycle_item_add_shop, 71);
    ((SparseIntArray)indexByLayoutId).put(R.layout.home_dialog_choose_shop, 72);
    ((SparseIntArray)indexByLayoutId).put(R.layout.home_recycle_item_choose_shop, 73);
    ((SparseIntArray)indexByLayoutId).put(R.layout.home_activity_cash_flow_detail, 74);
    ((SparseIntArray)indexByLayoutId).put(R.layout.home_recycle_item_cash_flow_detail, 75);
    ((SparseIntArray)indexByLayoutId).put(R.layout.home_include_cash_flow_service, 76);
    ((SparseIntArray)indexByLayoutId).put(R.layout.home_include_cash_flow_order, 77);
    ((SparseIntArray)indexByLayoutId).put(R.layout.home_include_cash_flow_card, 78);
    ((SparseIntArray)indexByLayoutId).put(R.layout.home_include_cash_flow_order_no, 79);
    ((SparseIntArray)indexByLayoutId).put(R.layout.home_dialog_share_xcb_download_qrcode, 80);
    // The activity form of the arrivals list and its filter panel (with the filter switch).
    ((SparseIntArray)indexByLayoutId).put(R.layout.home_activity_camera, 81);
    ((SparseIntArray)indexByLayoutId).put(R.layout.home_include_camera_filter_switch, 82);
  }

  /**
   * Builds a new list on every call, so a caller can keep or change it without affecting later
   * calls. The capacity of 19 equals the number of add calls below, so the backing array never
   * grows. Each entry is another module's mapper. Returning them is how layouts those modules own
   * get resolved, because this class answers only for ids found in indexByLayoutId.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(19);
    // Entries are in alphabetical order of their fully qualified class names, from the androidx
    // base adapters mapper to the vehicleapi one. Adding a module means adding its mapper here and
    // raising the capacity of 19 to match the new count.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.dorromex.lib.databinding.DataBinderMapperImpl());
    result.add(new com.dorromex.youchelai.attendanceapi.DataBinderMapperImpl());
    result.add(new com.dorromex.youchelai.billingapi.DataBinderMapperImpl());
    result.add(new com.dorromex.youchelai.cardapi.DataBinderMapperImpl());
    result.add(new com.dorromex.youchelai.common.DataBinderMapperImpl());
    result.add(new com.dorromex.youchelai.customerapi.DataBinderMapperImpl());
    result.add(new com.dorromex.youchelai.h5api.DataBinderMapperImpl());
    result.add(new com.dorromex.youchelai.launchapi.DataBinderMapperImpl());
    result.add(new com.dorromex.youchelai.learningapi.DataBinderMapperImpl());
    result.add(new com.dorromex.youchelai.marketapi.DataBinderMapperImpl());
    result.add(new com.dorromex.youchelai.memberapi.DataBinderMapperImpl());
    result.add(new com.dorromex.youchelai.orderapi.DataBinderMapperImpl());
    result.add(new com.dorromex.youchelai.payapi.DataBinderMapperImpl());
    result.add(new com.dorromex.youchelai.record.DataBinderMapperImpl());
    result.add(new com.dorromex.youchelai.searchapi.DataBinderMapperImpl());
    result.add(new com.dorromex.youchelai.shopapi.DataBinderMapperImpl());
    result.add(new com.dorromex.youchelai.user.DataBinderMapperImpl());
    result.add(new com.dorromex.youchelai.vehicleapi.DataBinderMapperImpl());
    // This mapper does not list itself. The list holds only the 19 dependency mappers created
    // above.
    return result;
  }

  /**
   * For a layout in the table, returns a new binding built on the given root view or throws. For
   * any other id it returns null, so another mapper can answer. The component argument is passed
   * unchanged to the binding constructor. Example: R.layout.home_fragment_camera looks up index
   * 24. A view tagged "layout/home_fragment_camera_0" then enters case 24 and yields a
   * HomeFragmentCameraBindingImpl.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 for a missing key, and every stored index is at least 1, so 0
    // doubles as "not a layout of this mapper". An id from another module skips the tag checks
    // entirely and falls through to the null return at the end.
    int localizedLayoutId = indexByLayoutId.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only after the id is known to belong here, so views of other layouts are
      // never inspected. The tag is an Object, and each case calls equals on the String literal. A
      // tag of any other type, such as an Integer, therefore fails the match and reaches the
      // IllegalArgumentException instead of causing a ClassCastException.
      final Object tag = view.getTag();
      // A known layout with an untagged root is a hard error, not a miss. Returning null here
      // would tell the caller to look in other mappers for a layout that this mapper owns.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Case numbers run from 1 to 82 with no gaps, one for each put in the static block. Every
      // case ends in a return or a throw, so no case falls through to the next one. Each case
      // accepts only the tag "layout/" plus the layout name plus "_0".
      switch(localizedLayoutId) {
        // Example: R.layout.home_activity_applet maps to 1, so a root tagged
        // "layout/home_activity_applet_0" yields a HomeActivityAppletBindingImpl. A root tagged
        // "layout/home_activity_applet_1" throws, because only the _0 suffix is accepted.
        case  1:{
          if ("layout/home_activity_applet_0".equals(tag)) {
            return new HomeActivityAppletBindingImpl(component, view);
          }
          // The message names the expected layout and appends the received tag through string
          // concatenation, so the wrong value appears as is in the exception. A tag object of
          // another type is shown through its toString.
          throw new IllegalArgumentException("The tag for home_activity_applet is invalid. Received: " + tag);
        }
        // Cases 2 to 8 cover the layouts whose names begin with home_activity_applet. Each tag
        // literal must equal the key put for the same layout in layoutIdByTag. Otherwise
        // getLayoutId and getDataBinder disagree about which tag belongs to which layout.
        case  2:{
          if ("layout/home_activity_applet_config_0".equals(tag)) {
            return new HomeActivityAppletConfigBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_activity_applet_config is invalid. Received: " + tag);
        }
        case  3:{
          if ("layout/home_activity_applet_config_example_0".equals(tag)) {
            return new HomeActivityAppletConfigExampleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_activity_applet_config_example is invalid. Received: " + tag);
        }
        case  4:{
          if ("layout/home_activity_applet_message_detail_0".equals(tag)) {
            return new HomeActivityAppletMessageDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_activity_applet_message_detail is invalid. Received: " + tag);
        }
        case  5:{
          if ("layout/home_activity_applet_message_edit_0".equals(tag)) {
            return new HomeActivityAppletMessageEditBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_activity_applet_message_edit is invalid. Received: " + tag);
        }
        case  6:{
          if ("layout/home_activity_applet_message_list_0".equals(tag)) {
            return new HomeActivityAppletMessageListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_activity_applet_message_list is invalid. Received: " + tag);
        }
        case  7:{
          if ("layout/home_activity_applet_register_info_config_0".equals(tag)) {
            return new HomeActivityAppletRegisterInfoConfigBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_activity_applet_register_info_config is invalid. Received: " + tag);
        }
        case  8:{
          if ("layout/home_activity_applet_view_invalid_card_config_0".equals(tag)) {
            return new HomeActivityAppletViewInvalidCardConfigBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_activity_applet_view_invalid_card_config is invalid. Received: " + tag);
        }
        // Index 9 sits between the applet group and home_activity_invoice_setting because indexes
        // 1 to 53 follow the alphabetical order of the layout names.
        case  9:{
          if ("layout/home_activity_home_0".equals(tag)) {
            return new HomeActivityHomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_activity_home is invalid. Received: " + tag);
        }
        case  10:{
          if ("layout/home_activity_invoice_setting_0".equals(tag)) {
            return new HomeActivityInvoiceSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_activity_invoice_setting is invalid. Received: " + tag);
        }
        case  11:{
          if ("layout/home_activity_popup_ad_config_0".equals(tag)) {
            return new HomeActivityPopupAdConfigBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_activity_popup_ad_config is invalid. Received: " + tag);
        }
        case  12:{
          if ("layout/home_activity_register_push_config_0".equals(tag)) {
            return new HomeActivityRegisterPushConfigBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_activity_register_push_config is invalid. Received: " + tag);
        }
        case  13:{
          if ("layout/home_activity_return_car_code_0".equals(tag)) {
            return new HomeActivityReturnCarCodeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_activity_return_car_code is invalid. Received: " + tag);
        }
        // The tags of cases 14 and 15 share the prefix "layout/home_activity_sort_service".
        // Because the test is an exact equals, not a prefix match, the _list layout can never be
        // taken for the shorter one or the other way round.
        case  14:{
          if ("layout/home_activity_sort_service_0".equals(tag)) {
            return new HomeActivitySortServiceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_activity_sort_service is invalid. Received: " + tag);
        }
        case  15:{
          if ("layout/home_activity_sort_service_list_0".equals(tag)) {
            return new HomeActivitySortServiceListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_activity_sort_service_list is invalid. Received: " + tag);
        }
        case  16:{
          if ("layout/home_activity_system_notice_detail_0".equals(tag)) {
            return new HomeActivitySystemNoticeDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_activity_system_notice_detail is invalid. Received: " + tag);
        }
        case  17:{
          if ("layout/home_activity_vehicle_arrival_0".equals(tag)) {
            return new HomeActivityVehicleArrivalBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_activity_vehicle_arrival is invalid. Received: " + tag);
        }
        // Cases 18 to 22 are the home_dialog_ layouts that fall inside the alphabetical block. The
        // other dialog layouts sit in the unsorted range, at 63, 72 and 80.
        case  18:{
          if ("layout/home_dialog_choose_recipient_0".equals(tag)) {
            return new HomeDialogChooseRecipientBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_dialog_choose_recipient is invalid. Received: " + tag);
        }
        case  19:{
          if ("layout/home_dialog_choose_service_0".equals(tag)) {
            return new HomeDialogChooseServiceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_dialog_choose_service is invalid. Received: " + tag);
        }
        case  20:{
          if ("layout/home_dialog_modify_icon_nav_0".equals(tag)) {
            return new HomeDialogModifyIconNavBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_dialog_modify_icon_nav is invalid. Received: " + tag);
        }
        // Case 21's tag extends case 20's tag by "_layout". Exact matching keeps them apart, so a
        // root carrying the case 20 tag under the case 21 id throws here instead of binding.
        case  21:{
          if ("layout/home_dialog_modify_icon_nav_layout_0".equals(tag)) {
            return new HomeDialogModifyIconNavLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_dialog_modify_icon_nav_layout is invalid. Received: " + tag);
        }
        case  22:{
          if ("layout/home_dialog_theme_style_0".equals(tag)) {
            return new HomeDialogThemeStyleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_dialog_theme_style is invalid. Received: " + tag);
        }
        // Cases 23 and 24 are fragment layouts. The third fragment layout,
        // home_fragment_applet_setting_nav, is at case 60, outside the sorted range.
        case  23:{
          if ("layout/home_fragment_applet_setting_0".equals(tag)) {
            return new HomeFragmentAppletSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_fragment_applet_setting is invalid. Received: " + tag);
        }
        case  24:{
          if ("layout/home_fragment_camera_0".equals(tag)) {
            return new HomeFragmentCameraBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_fragment_camera is invalid. Received: " + tag);
        }
        // Cases 25 to 28 are home_include_ layouts. They go through the same check as full
        // screens: the root view of the included layout must carry its own "_0" tag.
        case  25:{
          if ("layout/home_include_applet_message_list_header_0".equals(tag)) {
            return new HomeIncludeAppletMessageListHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_include_applet_message_list_header is invalid. Received: " + tag);
        }
        case  26:{
          if ("layout/home_include_camera_filter_0".equals(tag)) {
            return new HomeIncludeCameraFilterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_include_camera_filter is invalid. Received: " + tag);
        }
        case  27:{
          if ("layout/home_include_delete_app_0".equals(tag)) {
            return new HomeIncludeDeleteAppBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_include_delete_app is invalid. Received: " + tag);
        }
        case  28:{
          if ("layout/home_include_message_0".equals(tag)) {
            return new HomeIncludeMessageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_include_message is invalid. Received: " + tag);
        }
        // Case 29 is the only layout with the home_recycle_header_ prefix. It sorts before every
        // home_recycle_item_ name, which is why it precedes case 30.
        case  29:{
          if ("layout/home_recycle_header_camera_statistics_0".equals(tag)) {
            return new HomeRecycleHeaderCameraStatisticsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_recycle_header_camera_statistics is invalid. Received: " + tag);
        }
        case  30:{
          if ("layout/home_recycle_item_add_email_0".equals(tag)) {
            return new HomeRecycleItemAddEmailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_recycle_item_add_email is invalid. Received: " + tag);
        }
        case  31:{
          if ("layout/home_recycle_item_applet_message_list_0".equals(tag)) {
            return new HomeRecycleItemAppletMessageListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_recycle_item_applet_message_list is invalid. Received: " + tag);
        }
        // Cases 32 to 36 construct classes whose names end in Binding2Impl rather than
        // BindingImpl. Their tag literals still use the plain layout names, so the class name and
        // the tag differ by more than the usual suffix.
        case  32:{
          if ("layout/home_recycle_item_camera_0".equals(tag)) {
            return new HomeRecycleItemCameraBinding2Impl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_recycle_item_camera is invalid. Received: " + tag);
        }
        case  33:{
          if ("layout/home_recycle_item_camera_customer_0".equals(tag)) {
            return new HomeRecycleItemCameraCustomerBinding2Impl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_recycle_item_camera_customer is invalid. Received: " + tag);
        }
        case  34:{
          if ("layout/home_recycle_item_camera_filter_0".equals(tag)) {
            return new HomeRecycleItemCameraFilterBinding2Impl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_recycle_item_camera_filter is invalid. Received: " + tag);
        }
        case  35:{
          if ("layout/home_recycle_item_camera_task_0".equals(tag)) {
            return new HomeRecycleItemCameraTaskBinding2Impl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_recycle_item_camera_task is invalid. Received: " + tag);
        }
        // Case 36 has the longest layout name in this block. The tag string and the exception text
        // must both be kept in step with it if the layout is renamed.
        case  36:{
          if ("layout/home_recycle_item_camera_vehicle_brand_selected_0".equals(tag)) {
            return new HomeRecycleItemCameraVehicleBrandSelectedBinding2Impl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_recycle_item_camera_vehicle_brand_selected is invalid. Received: " + tag);
        }
        case  37:{
          if ("layout/home_recycle_item_homepage_ads_0".equals(tag)) {
            return new HomeRecycleItemHomepageAdsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_recycle_item_homepage_ads is invalid. Received: " + tag);
        }
        case  38:{
          if ("layout/home_recycle_item_icon_nav_0".equals(tag)) {
            return new HomeRecycleItemIconNavBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_recycle_item_icon_nav is invalid. Received: " + tag);
        }
        // As with cases 20 and 21, case 39's tag is case 38's tag plus "_layout", and only exact
        // equality separates them.
        case  39:{
          if ("layout/home_recycle_item_icon_nav_layout_0".equals(tag)) {
            return new HomeRecycleItemIconNavLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_recycle_item_icon_nav_layout is invalid. Received: " + tag);
        }
        case  40:{
          if ("layout/home_recycle_item_menu_0".equals(tag)) {
            return new HomeRecycleItemMenuBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_recycle_item_menu is invalid. Received: " + tag);
        }
        case  41:{
          if ("layout/home_recycle_item_menu_category_0".equals(tag)) {
            return new HomeRecycleItemMenuCategoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_recycle_item_menu_category is invalid. Received: " + tag);
        }
        case  42:{
          if ("layout/home_recycle_item_message_0".equals(tag)) {
            return new HomeRecycleItemMessageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_recycle_item_message is invalid. Received: " + tag);
        }
        case  43:{
          if ("layout/home_recycle_item_modify_icon_nav_0".equals(tag)) {
            return new HomeRecycleItemModifyIconNavBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_recycle_item_modify_icon_nav is invalid. Received: " + tag);
        }
        case  44:{
          if ("layout/home_recycle_item_order_count_0".equals(tag)) {
            return new HomeRecycleItemOrderCountBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_recycle_item_order_count is invalid. Received: " + tag);
        }
        case  45:{
          if ("layout/home_recycle_item_select_service_0".equals(tag)) {
            return new HomeRecycleItemSelectServiceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_recycle_item_select_service is invalid. Received: " + tag);
        }
        case  46:{
          if ("layout/home_recycle_item_service_nav_0".equals(tag)) {
            return new HomeRecycleItemServiceNavBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_recycle_item_service_nav is invalid. Received: " + tag);
        }
        case  47:{
          if ("layout/home_recycle_item_shop_info_0".equals(tag)) {
            return new HomeRecycleItemShopInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_recycle_item_shop_info is invalid. Received: " + tag);
        }
        case  48:{
          if ("layout/home_recycle_item_sort_project_0".equals(tag)) {
            return new HomeRecycleItemSortProjectBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_recycle_item_sort_project is invalid. Received: " + tag);
        }
        // Cases 49 and 50 repeat the pattern of a shared prefix with one extra suffix.
        // home_recycle_item_sort_service_menu_0 binds only under index 50.
        case  49:{
          if ("layout/home_recycle_item_sort_service_0".equals(tag)) {
            return new HomeRecycleItemSortServiceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_recycle_item_sort_service is invalid. Received: " + tag);
        }
        case  50:{
          if ("layout/home_recycle_item_sort_service_menu_0".equals(tag)) {
            return new HomeRecycleItemSortServiceMenuBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_recycle_item_sort_service_menu is invalid. Received: " + tag);
        }
        case  51:{
          if ("layout/home_recycle_item_statistics_0".equals(tag)) {
            return new HomeRecycleItemStatisticsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_recycle_item_statistics is invalid. Received: " + tag);
        }
        case  52:{
          if ("layout/home_recycle_item_system_notice_0".equals(tag)) {
            return new HomeRecycleItemSystemNoticeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_recycle_item_system_notice is invalid. Received: " + tag);
        }
        // Case 53 is the last index in alphabetical order. home_recycle_item_theme_style is the
        // greatest name among indexes 1 to 53.
        case  53:{
          if ("layout/home_recycle_item_theme_style_0".equals(tag)) {
            return new HomeRecycleItemThemeStyleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_recycle_item_theme_style is invalid. Received: " + tag);
        }
        // From case 54 on, indexes do not follow the alphabetical order of the layout names. A new
        // layout cannot be placed by sorting; it takes the next number after the highest existing
        // case, now 82, in the put list, the switch and the lookup alike.
        case  54:{
          if ("layout/home_activity_business_0".equals(tag)) {
            return new HomeActivityBusinessBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_activity_business is invalid. Received: " + tag);
        }
        case  55:{
          if ("layout/home_activity_business_statistics_0".equals(tag)) {
            return new HomeActivityBusinessStatisticsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_activity_business_statistics is invalid. Received: " + tag);
        }
        // Case 56 is the only layout here with the home_layout_ prefix. The tag literal keeps that
        // prefix in full.
        case  56:{
          if ("layout/home_layout_business_filter_0".equals(tag)) {
            return new HomeLayoutBusinessFilterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_layout_business_filter is invalid. Received: " + tag);
        }
        case  57:{
          if ("layout/home_recycle_item_business_filter_0".equals(tag)) {
            return new HomeRecycleItemBusinessFilterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_recycle_item_business_filter is invalid. Received: " + tag);
        }
        case  58:{
          if ("layout/home_recycle_item_business_group_0".equals(tag)) {
            return new HomeRecycleItemBusinessGroupBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_recycle_item_business_group is invalid. Received: " + tag);
        }
        case  59:{
          if ("layout/home_recycle_item_business_content_0".equals(tag)) {
            return new HomeRecycleItemBusinessContentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_recycle_item_business_content is invalid. Received: " + tag);
        }
        // Case 60's tag extends case 23's tag by "_nav". The two are distinct keys in both tables,
        // so each layout resolves to its own binding class.
        case  60:{
          if ("layout/home_fragment_applet_setting_nav_0".equals(tag)) {
            return new HomeFragmentAppletSettingNavBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_fragment_applet_setting_nav is invalid. Received: " + tag);
        }
        case  61:{
          if ("layout/home_activity_applet_setting_0".equals(tag)) {
            return new HomeActivityAppletSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_activity_applet_setting is invalid. Received: " + tag);
        }
        case  62:{
          if ("layout/home_recycle_item_applet_setting_0".equals(tag)) {
            return new HomeRecycleItemAppletSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_recycle_item_applet_setting is invalid. Received: " + tag);
        }
        case  63:{
          if ("layout/home_dialog_shop_applets_0".equals(tag)) {
            return new HomeDialogShopAppletsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_dialog_shop_applets is invalid. Received: " + tag);
        }
        case  64:{
          if ("layout/home_activity_merchant_setting_0".equals(tag)) {
            return new HomeActivityMerchantSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_activity_merchant_setting is invalid. Received: " + tag);
        }
        case  65:{
          if ("layout/home_recycle_item_merchant_setting_0".equals(tag)) {
            return new HomeRecycleItemMerchantSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_recycle_item_merchant_setting is invalid. Received: " + tag);
        }
        // Cases 66 to 79 are mostly layouts with cash_flow in their names: an activity, a detail
        // activity, includes and list items. The shop layouts at 71 to 73 sit in the middle of
        // that range.
        case  66:{
          if ("layout/home_activity_cash_flow_list_0".equals(tag)) {
            return new HomeActivityCashFlowListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_activity_cash_flow_list is invalid. Received: " + tag);
        }
        case  67:{
          if ("layout/home_include_cash_flow_header_0".equals(tag)) {
            return new HomeIncludeCashFlowHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_include_cash_flow_header is invalid. Received: " + tag);
        }
        case  68:{
          if ("layout/home_include_cash_flow_filter_0".equals(tag)) {
            return new HomeIncludeCashFlowFilterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_include_cash_flow_filter is invalid. Received: " + tag);
        }
        // Cases 69 and 70 differ only by the "_type" suffix in the tag. A type item root under the
        // plain cash flow id throws instead of binding.
        case  69:{
          if ("layout/home_recycle_item_cash_flow_0".equals(tag)) {
            return new HomeRecycleItemCashFlowBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_recycle_item_cash_flow is invalid. Received: " + tag);
        }
        case  70:{
          if ("layout/home_recycle_item_cash_flow_type_0".equals(tag)) {
            return new HomeRecycleItemCashFlowTypeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_recycle_item_cash_flow_type is invalid. Received: " + tag);
        }
        case  71:{
          if ("layout/home_recycle_item_add_shop_0".equals(tag)) {
            return new HomeRecycleItemAddShopBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_recycle_item_add_shop is invalid. Received: " + tag);
        }
        case  72:{
          if ("layout/home_dialog_choose_shop_0".equals(tag)) {
            return new HomeDialogChooseShopBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_dialog_choose_shop is invalid. Received: " + tag);
        }
        case  73:{
          if ("layout/home_recycle_item_choose_shop_0".equals(tag)) {
            return new HomeRecycleItemChooseShopBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_recycle_item_choose_shop is invalid. Received: " + tag);
        }
        case  74:{
          if ("layout/home_activity_cash_flow_detail_0".equals(tag)) {
            return new HomeActivityCashFlowDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_activity_cash_flow_detail is invalid. Received: " + tag);
        }
        case  75:{
          if ("layout/home_recycle_item_cash_flow_detail_0".equals(tag)) {
            return new HomeRecycleItemCashFlowDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_recycle_item_cash_flow_detail is invalid. Received: " + tag);
        }
        case  76:{
          if ("layout/home_include_cash_flow_service_0".equals(tag)) {
            return new HomeIncludeCashFlowServiceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_include_cash_flow_service is invalid. Received: " + tag);
        }
        case  77:{
          if ("layout/home_include_cash_flow_order_0".equals(tag)) {
            return new HomeIncludeCashFlowOrderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_include_cash_flow_order is invalid. Received: " + tag);
        }
        case  78:{
          if ("layout/home_include_cash_flow_card_0".equals(tag)) {
            return new HomeIncludeCashFlowCardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_include_cash_flow_card is invalid. Received: " + tag);
        }
        // Case 79's tag is case 77's tag plus "_no". Exact equality keeps
        // home_include_cash_flow_order_no from matching case 77.
        case  79:{
          if ("layout/home_include_cash_flow_order_no_0".equals(tag)) {
            return new HomeIncludeCashFlowOrderNoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_include_cash_flow_order_no is invalid. Received: " + tag);
        }
        // Case 80 ends the list of dialogs. Its tag and class name are used as they stand and must
        // match the lookup key exactly.
        case  80:{
          if ("layout/home_dialog_share_xcb_download_qrcode_0".equals(tag)) {
            return new HomeDialogShareXcbDownloadQrcodeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_dialog_share_xcb_download_qrcode is invalid. Received: " + tag);
        }
        // Cases 81 and 82 each have a put in indexByLayoutId, a key in layoutIdByTag and an
        // import, like every other case, so both layouts resolve in both directions.
        case  81:{
          if ("layout/home_activity_camera_0".equals(tag)) {
            return new HomeActivityCameraBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_activity_camera is invalid. Received: " + tag);
        }
        // The highest case. A newly added layout would become case 83, with a matching put and
        // lookup key.
        case  82:{
          if ("layout/home_include_camera_filter_switch_0".equals(tag)) {
            return new HomeIncludeCameraFilterSwitchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_include_camera_filter_switch is invalid. Received: " + tag);
        }
      }
    }
    // Null means this mapper has no binding for layoutId. Every case above either returns or
    // throws, and the table only holds 1 to 80, so only ids absent from indexByLayoutId get here.
    return null;
  }

  // No merged layouts in this module: only the tag of the first view is validated.
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] below is never read from
    // an empty array.
    if(views == null || views.length == 0) {
      return null;
    }
    // This uses the same 0-means-absent rule as the single-view overload. Ids of other modules
    // skip the tag check.
    int localizedLayoutId = indexByLayoutId.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only views[0] is examined; later array entries are never read. A null tag on the first
      // view of a known layout throws the same RuntimeException as the single-view path.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Every call that does not throw ends here, including known layouts with a valid tag. This
    // overload therefore never builds a binding, and a null result does not tell an unknown layout
    // apart from a known one.
    return null;
  }

  /**
   * Inverts the tag check in getDataBinder by returning the R.layout id whose "_0" tag equals the
   * argument, or 0. Android does not use 0 as a valid resource id, so 0 unambiguously means "no
   * match in this mapper".
   */
  @Override
  public int getLayoutId(String tag) {
    // Returning before touching LayoutTagLookup means a null tag never runs that class's static
    // initializer.
    if (tag == null) {
      return 0;
    }
    // The first read of layoutIdByTag loads LayoutTagLookup and runs its static block once; later
    // calls reuse the filled map. Matching is exact and case-sensitive. Example:
    // "layout/home_activity_home_0" gives R.layout.home_activity_home, while
    // "layout/home_activity_home_1" or "home_activity_home_0" without the prefix gives 0.
    Integer tmpVal = LayoutTagLookup.layoutIdByTag.get(tag);
    // The Integer is unboxed only after the null check. Unboxing a missing entry directly would
    // throw a NullPointerException instead of returning 0.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Returns null for every localId, so this mapper supplies no names for binding ids.
    return null;
  }

  /**
   * Kept in its own nested class so its 80-entry map is built only when the field is first read.
   * That happens on the first getLayoutId call with a non-null tag, not when the outer class is
   * loaded.
   */
  public static class LayoutTagLookup {
    /**
     * Keys are the exact tag strings tested in getDataBinder, and values are the matching R.layout
     * ids, so getLayoutId inverts that check. With the default 0.75 load factor, HashMap(80)
     * rounds the table up to 128 slots with a resize threshold of 96, so the 80 puts fit without a
     * resize.
     */
    public static final HashMap<String, Integer> layoutIdByTag = new HashMap<String, Integer>(80);

    static {
      // Keys are put in the same order as indexes 1 to 82 in indexByLayoutId. HashMap keeps no
      // order, so this ordering only helps when reading the three lists side by side. A repeated
      // key would silently replace the earlier value and leave that layout unreachable by tag.
      layoutIdByTag.put("layout/home_activity_applet_0", Integer.valueOf(R.layout.home_activity_applet));
      layoutIdByTag.put("layout/home_activity_applet_config_0", Integer.valueOf(R.layout.home_activity_applet_config));
      layoutIdByTag.put("layout/home_activity_applet_config_example_0", Integer.valueOf(R.layout.home_activity_applet_config_example));
      layoutIdByTag.put("layout/home_activity_applet_message_detail_0", Integer.valueOf(R.layout.home_activity_applet_message_detail));
      layoutIdByTag.put("layout/home_activity_applet_message_edit_0", Integer.valueOf(R.layout.home_activity_applet_message_edit));
      layoutIdByTag.put("layout/home_activity_applet_message_list_0", Integer.valueOf(R.layout.home_activity_applet_message_list));
      layoutIdByTag.put("layout/home_activity_applet_register_info_config_0", Integer.valueOf(R.layout.home_activity_applet_register_info_config));
      layoutIdByTag.put("layout/home_activity_applet_view_invalid_card_config_0", Integer.valueOf(R.layout.home_activity_applet_view_invalid_card_config));
      // The ninth key matches case 9. home_activity_home keeps its place between the applet and
      // invoice keys here, as in the other two lists.
      layoutIdByTag.put("layout/home_activity_home_0", Integer.valueOf(R.layout.home_activity_home));
      layoutIdByTag.put("layout/home_activity_invoice_setting_0", Integer.valueOf(R.layout.home_activity_invoice_setting));
      layoutIdByTag.put("layout/home_activity_popup_ad_config_0", Integer.valueOf(R.layout.home_activity_popup_ad_config));
      layoutIdByTag.put("layout/home_activity_register_push_config_0", Integer.valueOf(R.layout.home_activity_register_push_config));
      layoutIdByTag.put("layout/home_activity_return_car_code_0", Integer.valueOf(R.layout.home_activity_return_car_code));
      layoutIdByTag.put("layout/home_activity_sort_service_0", Integer.valueOf(R.layout.home_activity_sort_service));
      layoutIdByTag.put("layout/home_activity_sort_service_list_0", Integer.valueOf(R.layout.home_activity_sort_service_list));
      layoutIdByTag.put("layout/home_activity_system_notice_detail_0", Integer.valueOf(R.layout.home_activity_system_notice_detail));
      layoutIdByTag.put("layout/home_activity_vehicle_arrival_0", Integer.valueOf(R.layout.home_activity_vehicle_arrival));
      layoutIdByTag.put("layout/home_dialog_choose_recipient_0", Integer.valueOf(R.layout.home_dialog_choose_recipient));
      layoutIdByTag.put("layout/home_dialog_choose_service_0", Integer.valueOf(R.layout.home_dialog_choose_service));
      layoutIdByTag.put("layout/home_dialog_modify_icon_nav_0", Integer.valueOf(R.layout.home_dialog_modify_icon_nav));
      layoutIdByTag.put("layout/home_dialog_modify_icon_nav_layout_0", Integer.valueOf(R.layout.home_dialog_modify_icon_nav_layout));
      layoutIdByTag.put("layout/home_dialog_theme_style_0", Integer.valueOf(R.layout.home_dialog_theme_style));
      layoutIdByTag.put("layout/home_fragment_applet_setting_0", Integer.valueOf(R.layout.home_fragment_applet_setting));
      layoutIdByTag.put("layout/home_fragment_camera_0", Integer.valueOf(R.layout.home_fragment_camera));
      layoutIdByTag.put("layout/home_include_applet_message_list_header_0", Integer.valueOf(R.layout.home_include_applet_message_list_header));
      layoutIdByTag.put("layout/home_include_camera_filter_0", Integer.valueOf(R.layout.home_include_camera_filter));
      layoutIdByTag.put("layout/home_include_delete_app_0", Integer.valueOf(R.layout.home_include_delete_app));
      layoutIdByTag.put("layout/home_include_message_0", Integer.valueOf(R.layout.home_include_message));
      layoutIdByTag.put("layout/home_recycle_header_camera_statistics_0", Integer.valueOf(R.layout.home_recycle_header_camera_statistics));
      layoutIdByTag.put("layout/home_recycle_item_add_email_0", Integer.valueOf(R.layout.home_recycle_item_add_email));
      layoutIdByTag.put("layout/home_recycle_item_applet_message_list_0", Integer.valueOf(R.layout.home_recycle_item_applet_message_list));
      // Keys for the Binding2Impl layouts use the plain layout names, the same strings as the
      // literals in cases 32 to 36.
      layoutIdByTag.put("layout/home_recycle_item_camera_0", Integer.valueOf(R.layout.home_recycle_item_camera));
      layoutIdByTag.put("layout/home_recycle_item_camera_customer_0", Integer.valueOf(R.layout.home_recycle_item_camera_customer));
      layoutIdByTag.put("layout/home_recycle_item_camera_filter_0", Integer.valueOf(R.layout.home_recycle_item_camera_filter));
      layoutIdByTag.put("layout/home_recycle_item_camera_task_0", Integer.valueOf(R.layout.home_recycle_item_camera_task));
      layoutIdByTag.put("layout/home_recycle_item_camera_vehicle_brand_selected_0", Integer.valueOf(R.layout.home_recycle_item_camera_vehicle_brand_selected));
      layoutIdByTag.put("layout/home_recycle_item_homepage_ads_0", Integer.valueOf(R.layout.home_recycle_item_homepage_ads));
      layoutIdByTag.put("layout/home_recycle_item_icon_nav_0", Integer.valueOf(R.layout.home_recycle_item_icon_nav));
      layoutIdByTag.put("layout/home_recycle_item_icon_nav_layout_0", Integer.valueOf(R.layout.home_recycle_item_icon_nav_layout));
      layoutIdByTag.put("layout/home_recycle_item_menu_0", Integer.valueOf(R.layout.home_recycle_item_menu));
      layoutIdByTag.put("layout/home_recycle_item_menu_category_0", Integer.valueOf(R.layout.home_recycle_item_menu_category));
      layoutIdByTag.put("layout/home_recycle_item_message_0", Integer.valueOf(R.layout.home_recycle_item_message));
      layoutIdByTag.put("layout/home_recycle_item_modify_icon_nav_0", Integer.valueOf(R.layout.home_recycle_item_modify_icon_nav));
      layoutIdByTag.put("layout/home_recycle_item_order_count_0", Integer.valueOf(R.layout.home_recycle_item_order_count));
      layoutIdByTag.put("layout/home_recycle_item_select_service_0", Integer.valueOf(R.layout.home_recycle_item_select_service));
      layoutIdByTag.put("layout/home_recycle_item_service_nav_0", Integer.valueOf(R.layout.home_recycle_item_service_nav));
      layoutIdByTag.put("layout/home_recycle_item_shop_info_0", Integer.valueOf(R.layout.home_recycle_item_shop_info));
      layoutIdByTag.put("layout/home_recycle_item_sort_project_0", Integer.valueOf(R.layout.home_recycle_item_sort_project));
      layoutIdByTag.put("layout/home_recycle_item_sort_service_0", Integer.valueOf(R.layout.home_recycle_item_sort_service));
      layoutIdByTag.put("layout/home_recycle_item_sort_service_menu_0", Integer.valueOf(R.layout.home_recycle_item_sort_service_menu));
      layoutIdByTag.put("layout/home_recycle_item_statistics_0", Integer.valueOf(R.layout.home_recycle_item_statistics));
      layoutIdByTag.put("layout/home_recycle_item_system_notice_0", Integer.valueOf(R.layout.home_recycle_item_system_notice));
      // Last key of the alphabetical run, matching index 53. The entries after it follow the
      // unsorted order of indexes 54 and up.
      layoutIdByTag.put("layout/home_recycle_item_theme_style_0", Integer.valueOf(R.layout.home_recycle_item_theme_style));
      // From here the key order follows indexes 54 onward. A new key belongs after the last line,
      // next to its index in the put list.
      layoutIdByTag.put("layout/home_activity_business_0", Integer.valueOf(R.layout.home_activity_business));
      layoutIdByTag.put("layout/home_activity_business_statistics_0", Integer.valueOf(R.layout.home_activity_business_statistics));
      layoutIdByTag.put("layout/home_layout_business_filter_0", Integer.valueOf(R.layout.home_layout_business_filter));
      layoutIdByTag.put("layout/home_recycle_item_business_filter_0", Integer.valueOf(R.layout.home_recycle_item_business_filter));
      layoutIdByTag.put("layout/home_recycle_item_business_group_0", Integer.valueOf(R.layout.home_recycle_item_business_group));
      layoutIdByTag.put("layout/home_recycle_item_business_content_0", Integer.valueOf(R.layout.home_recycle_item_business_content));
      layoutIdByTag.put("layout/home_fragment_applet_setting_nav_0", Integer.valueOf(R.layout.home_fragment_applet_setting_nav));
      layoutIdByTag.put("layout/home_activity_applet_setting_0", Integer.valueOf(R.layout.home_activity_applet_setting));
      layoutIdByTag.put("layout/home_recycle_item_applet_setting_0", Integer.valueOf(R.layout.home_recycle_item_applet_setting));
      layoutIdByTag.put("layout/home_dialog_shop_applets_0", Integer.valueOf(R.layout.home_dialog_shop_applets));
      layoutIdByTag.put("layout/home_activity_merchant_setting_0", Integer.valueOf(R.layout.home_activity_merchant_setting));
      layoutIdByTag.put("layout/home_recycle_item_merchant_setting_0", Integer.valueOf(R.layout.home_recycle_item_merchant_setting));
      // The cash flow keys follow cases 66 to 79 one for one. Each value is the R.layout id that
      // the same tag is validated against in getDataBinder.
      layoutIdByTag.put("layout/home_activity_cash_flow_list_0", Integer.valueOf(R.layout.home_activity_cash_flow_list));
      layoutIdByTag.put("layout/home_include_cash_flow_header_0", Integer.valueOf(R.layout.home_include_cash_flow_header));
      layoutIdByTag.put("layout/home_include_cash_flow_filter_0", Integer.valueOf(R.layout.home_include_cash_flow_filter));
      layoutIdByTag.put("layout/home_recycle_item_cash_flow_0", Integer.valueOf(R.layout.home_recycle_item_cash_flow));
      layoutIdByTag.put("layout/home_recycle_item_cash_flow_type_0", Integer.valueOf(R.layout.home_recycle_item_cash_flow_type));
      layoutIdByTag.put("layout/home_recycle_item_add_shop_0", Integer.valueOf(R.layout.home_recycle_item_add_shop));
      layoutIdByTag.put("layout/home_dialog_choose_shop_0", Integer.valueOf(R.layout.home_dialog_choose_shop));
      layoutIdByTag.put("layout/home_recycle_item_choose_shop_0", Integer.valueOf(R.layout.home_recycle_item_choose_shop));
      layoutIdByTag.put("layout/home_activity_cash_flow_detail_0", Integer.valueOf(R.layout.home_activity_cash_flow_detail));
      layoutIdByTag.put("layout/home_recycle_item_cash_flow_detail_0", Integer.valueOf(R.layout.home_recycle_item_cash_flow_detail));
      layoutIdByTag.put("layout/home_include_cash_flow_service_0", Integer.valueOf(R.layout.home_include_cash_flow_service));
      layoutIdByTag.put("layout/home_include_cash_flow_order_0", Integer.valueOf(R.layout.home_include_cash_flow_order));
      layoutIdByTag.put("layout/home_include_cash_flow_card_0", Integer.valueOf(R.layout.home_include_cash_flow_card));
      layoutIdByTag.put("layout/home_include_cash_flow_order_no_0", Integer.valueOf(R.layout.home_include_cash_flow_order_no));
      // Key for index 80. Its tag string must match the literal in case 80 character for
      // character.
      layoutIdByTag.put("layout/home_dialog_share_xcb_download_qrcode_0", Integer.valueOf(R.layout.home_dialog_share_xcb_download_qrcode));
      // Keys for indexes 81 and 82 complete the map at 82 entries. That is under the resize
      // threshold of 96, so the map still never resizes while it fills.
      layoutIdByTag.put("layout/home_activity_camera_0", Integer.valueOf(R.layout.home_activity_camera));
      // Last put of the static block. After this line the map is complete, and it is never changed
      // again.
      layoutIdByTag.put("layout/home_include_camera_filter_switch_0", Integer.valueOf(R.layout.home_include_camera_filter_switch));
    }
  }
}
