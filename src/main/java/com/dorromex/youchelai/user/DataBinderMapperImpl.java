/*
 * Maps this module's layout resources to their binding classes for the AndroidX data binding
 * library. getDataBinder works in three steps: it turns an R.layout id into a small local number
 * through layoutIds, checks the root view's tag against the one string expected for that layout,
 * and then builds the matching binding. getLayoutId works the other way, from a tag string to an
 * R.layout id, through LayoutTags.tagToLayoutId. The two static tables and the switch must list
 * the same 57 layouts with the same tag strings, or one lookup direction will succeed while the
 * other fails. collectDependencies returns the mappers of 13 other packages alongside this one.
 */
package com.dorromex.youchelai.user;

import android.util.SparseIntArray;
import com.dorromex.youchelai.user.R;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import com.dorromex.youchelai.user.databinding.AboutBindingImpl;
import com.dorromex.youchelai.user.databinding.RechargeSuccessBindingImpl;
import com.dorromex.youchelai.user.databinding.UserDialogSwitchShop2BindingImpl;
import com.dorromex.youchelai.user.databinding.UserActivityUserBindingImpl;
import com.dorromex.youchelai.user.databinding.ActivityRechargeBindingImpl;
import com.dorromex.youchelai.user.databinding.DialogRechargeWayBindingImpl;
import com.dorromex.youchelai.user.databinding.ItemRechargeBindingImpl;
import com.dorromex.youchelai.user.databinding.UserRecycleItemAccountRecordBindingImpl;
import com.dorromex.youchelai.user.databinding.RealNameBindingImpl;
import com.dorromex.youchelai.user.databinding.RecycleItemCertificateBadgeBindingImpl;
import com.dorromex.youchelai.user.databinding.RecycleItemCertificateBadgeParantBindingImpl;
import com.dorromex.youchelai.user.databinding.CertificateBadgeListBindingImpl;
import com.dorromex.youchelai.user.databinding.RecycleItemPermissionBindingImpl;
import com.dorromex.youchelai.user.databinding.IncludePersonalHeadBindingImpl;
import com.dorromex.youchelai.user.databinding.PersonalInfoBindingImpl;
import com.dorromex.youchelai.user.databinding.AboutVersionBindingImpl;
import com.dorromex.youchelai.user.databinding.AccountBindingImpl;
import com.dorromex.youchelai.user.databinding.AccountFragmentBindingImpl;
import com.dorromex.youchelai.user.databinding.AccountSettingFragmentBindingImpl;
import com.dorromex.youchelai.user.databinding.AutoWithdrawalSettingBindingImpl;
import com.dorromex.youchelai.user.databinding.BankCardAddBindingImpl;
import com.dorromex.youchelai.user.databinding.BankCardDetailBindingImpl;
import com.dorromex.youchelai.user.databinding.BankCardListBindingImpl;
import com.dorromex.youchelai.user.databinding.CashFlowDetailBindingImpl;
import com.dorromex.youchelai.user.databinding.CashFlowFilterIncludeBindingImpl;
import com.dorromex.youchelai.user.databinding.CashFlowListFragmentBindingImpl;
import com.dorromex.youchelai.user.databinding.ChooseBankCardDialogBindingImpl;
import com.dorromex.youchelai.user.databinding.ChooseCashFilterDialogBindingImpl;
import com.dorromex.youchelai.user.databinding.ChooseSettlementShopDialogBindingImpl;
import com.dorromex.youchelai.user.databinding.ChooseShopDialogBindingImpl;
import com.dorromex.youchelai.user.databinding.FeedbackBindingImpl;
import com.dorromex.youchelai.user.databinding.HomeHintIncludeBindingImpl;
import com.dorromex.youchelai.user.databinding.ModifyPasswordBindingImpl;
import com.dorromex.youchelai.user.databinding.PreviewWallpaperBindingImpl;
import com.dorromex.youchelai.user.databinding.RecycleItemAddBindingImpl;
import com.dorromex.youchelai.user.databinding.RecycleItemAddShopBindingImpl;
import com.dorromex.youchelai.user.databinding.RecycleItemBankCardBindingImpl;
import com.dorromex.youchelai.user.databinding.RecycleItemCashFlowBindingImpl;
import com.dorromex.youchelai.user.databinding.RecycleItemCashFlowDetailBindingImpl;
import com.dorromex.youchelai.user.databinding.RecycleItemCashFlowTypeBindingImpl;
import com.dorromex.youchelai.user.databinding.RecycleItemChooseBankCardBindingImpl;
import com.dorromex.youchelai.user.databinding.RecycleItemChooseSettlementShopBindingImpl;
import com.dorromex.youchelai.user.databinding.RecycleItemChooseShopBindingImpl;
import com.dorromex.youchelai.user.databinding.RecycleItemMerchantAccountBindingImpl;
import com.dorromex.youchelai.user.databinding.RecycleItemRunningStatusBindingImpl;
import com.dorromex.youchelai.user.databinding.RecycleItemSelectShopBindingImpl;
import com.dorromex.youchelai.user.databinding.RecycleItemSwitchShopBindingImpl;
import com.dorromex.youchelai.user.databinding.RecycleItemVersionRecordBindingImpl;
import com.dorromex.youchelai.user.databinding.RecycleItemWallpaperBindingImpl;
import com.dorromex.youchelai.user.databinding.RunningDetailBindingImpl;
import com.dorromex.youchelai.user.databinding.SettingBinding2Impl;
import com.dorromex.youchelai.user.databinding.SwitchShopDialogBindingImpl;
import com.dorromex.youchelai.user.databinding.UserCacheBindingImpl;
import com.dorromex.youchelai.user.databinding.VersionRecordBindingImpl;
import com.dorromex.youchelai.user.databinding.WallpaperBindingImpl;
import com.dorromex.youchelai.user.databinding.WithdrawalBindingImpl;
import com.dorromex.youchelai.user.databinding.WithdrawalDetailBindingImpl;

/**
 * Holds no instance state; every lookup reads the two static tables, so any instance behaves the
 * same and its methods need no particular call order.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Keys are R.layout ids; values are local ids 1 to 57, used only as case labels in
   * getDataBinder. SparseIntArray.get returns 0 for a missing key, which is why no layout is given
   * local id 0 and why 0 is read as "not a layout of this module". The 43 is only a starting
   * capacity, and the array grows to hold all 57 entries.
   */
  public static final SparseIntArray layoutIds = new SparseIntArray(43);

  static {
    // Local ids 1 to 43 follow the full layout names in alphabetical order. Because each number is
    // repeated as a case label below, a new layout should take the next free number, 58, rather
    // than shift existing ones.
    layoutIds.put(R.layout.user_activity_about, 1);
    layoutIds.put(R.layout.user_activity_about_version, 2);
    layoutIds.put(R.layout.user_activity_account, 3);
    layoutIds.put(R.layout.user_activity_auto_withdrawal_setting, 4);
    layoutIds.put(R.layout.user_activity_bank_card_add, 5);
    layoutIds.put(R.layout.user_activity_bank_card_detail, 6);
    layoutIds.put(R.layout.user_activity_bank_card_list, 7);
    layoutIds.put(R.layout.user_activity_cash_flow_detail, 8);
    layoutIds.put(R.layout.user_activity_feedback, 9);
    layoutIds.put(R.layout.user_activity_modify_password, 10);
    layoutIds.put(R.layout.user_activity_preview_wallpaper, 11);
    layoutIds.put(R.layout.user_activity_running_detail, 12);
    layoutIds.put(R.layout.user_activity_setting, 13);
    layoutIds.put(R.layout.user_activity_user_cache, 14);
    layoutIds.put(R.layout.user_activity_version_record, 15);
    layoutIds.put(R.layout.user_activity_wallpaper, 16);
    layoutIds.put(R.layout.user_activity_withdrawal, 17);
    layoutIds.put(R.layout.user_activity_withdrawal_detail, 18);
    layoutIds.put(R.layout.user_dialog_choose_bank_card, 19);
    layoutIds.put(R.layout.user_dialog_choose_cash_filter, 20);
    layoutIds.put(R.layout.user_dialog_choose_settlement_shop, 21);
    layoutIds.put(R.layout.user_dialog_choose_shop, 22);
    layoutIds.put(R.layout.user_dialog_switch_shop, 23);
    layoutIds.put(R.layout.user_fragment_account, 24);
    layoutIds.put(R.layout.user_fragment_account_setting, 25);
    layoutIds.put(R.layout.user_fragment_cash_flow_list, 26);
    layoutIds.put(R.layout.user_include_cash_flow_filter, 27);
    layoutIds.put(R.layout.user_include_home_hint, 28);
    layoutIds.put(R.layout.user_recycle_item_add, 29);
    layoutIds.put(R.layout.user_recycle_item_add_shop, 30);
    layoutIds.put(R.layout.user_recycle_item_bank_card, 31);
    layoutIds.put(R.layout.user_recycle_item_cash_flow, 32);
    layoutIds.put(R.layout.user_recycle_item_cash_flow_detail, 33);
    layoutIds.put(R.layout.user_recycle_item_cash_flow_type, 34);
    layoutIds.put(R.layout.user_recycle_item_choose_bank_card, 35);
    layoutIds.put(R.layout.user_recycle_item_choose_settlement_shop, 36);
    layoutIds.put(R.layout.user_recycle_item_choose_shop, 37);
    layoutIds.put(R.layout.user_recycle_item_merchant_account, 38);
    layoutIds.put(R.layout.user_recycle_item_running_status, 39);
    layoutIds.put(R.layout.user_recycle_item_select_shop, 40);
    layoutIds.put(R.layout.user_recycle_item_switch_shop, 41);
    layoutIds.put(R.layout.user_recycle_item_version_record, 42);
    layoutIds.put(R.layout.user_recycle_item_wallpaper, 43);
    // From 44 on, the numbers no longer follow name order: activity, include, dialog and item
    // layouts are mixed. A layout's local id can only be found by reading this table, not worked
    // out from its name.
    layoutIds.put(R.layout.user_activity_personal_info, 44);
    layoutIds.put(R.layout.user_include_personal_head, 45);
    layoutIds.put(R.layout.user_recycle_item_permission, 46);
    layoutIds.put(R.layout.user_activity_certificate_badge_list, 47);
    layoutIds.put(R.layout.user_recycle_item_certificate_badge_parant, 48);
    layoutIds.put(R.layout.user_recycle_item_certificate_badge, 49);
    layoutIds.put(R.layout.user_activity_real_name, 50);
    layoutIds.put(R.layout.user_activity_recharge_success, 51);
    layoutIds.put(R.layout.user_activity_recharge, 52);
    layoutIds.put(R.layout.user_dialog_recharge_way, 53);
    layoutIds.put(R.layout.user_recycle_item_recharge, 54);
    layoutIds.put(R.layout.user_recycle_item_account_record, 55);
    layoutIds.put(R.layout.user_dialog_switch_shop2, 56);
    // 57 is the highest local id and matches the last case in getDataBinder and the last entry in
    // LayoutTags.
    layoutIds.put(R.layout.user_activity_user, 57);
  }

  /**
   * Returns null for every localId, whatever its value, so this mapper gives no name for any
   * binding-variable id.
   */
  @Override
  public String convertBrIdToString(int localId) {
    return null;
  }

  /**
   * Builds a new list on every call, with one new mapper instance per package; the capacity of 13
   * equals the number of add calls, so the list never resizes while it is filled.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(13);
    // The base adapters mapper comes first and the module mappers follow in package-name order.
    // Since the list is new each time, a caller that changes it does not affect later calls.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.dorromex.lib.databinding.DataBinderMapperImpl());
    result.add(new com.dorromex.youchelai.billingapi.DataBinderMapperImpl());
    result.add(new com.dorromex.youchelai.cardapi.DataBinderMapperImpl());
    result.add(new com.dorromex.youchelai.common.DataBinderMapperImpl());
    result.add(new com.dorromex.youchelai.h5api.DataBinderMapperImpl());
    result.add(new com.dorromex.youchelai.launchapi.DataBinderMapperImpl());
    result.add(new com.dorromex.youchelai.learningapi.DataBinderMapperImpl());
    result.add(new com.dorromex.youchelai.memberapi.DataBinderMapperImpl());
    result.add(new com.dorromex.youchelai.orderapi.DataBinderMapperImpl());
    result.add(new com.dorromex.youchelai.payapi.DataBinderMapperImpl());
    result.add(new com.dorromex.youchelai.record.DataBinderMapperImpl());
    result.add(new com.dorromex.youchelai.vehicleapi.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Any id that was never put in layoutIds reads back as 0, so a layout not listed here gives
    // null at the final return rather than an exception.
    int localizedLayoutId = layoutIds.get(layoutId);
    // Local ids start at 1, so this test accepts every layout in layoutIds and rejects the 0
    // returned for any other id; the tag is read only after this, so views of unlisted layouts are
    // never checked.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A root with no tag at all throws RuntimeException, while a tag that is present but wrong
      // throws IllegalArgumentException in the case below, so the two failures can be told apart.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every local id from 1 to 57 has a case, and each case either returns or throws, so control
      // never falls out of the switch; no default is needed because layoutIds holds no other
      // value. Each case compares the tag with one exact string using equals, so any other suffix,
      // or a tag that is not a String, fails the check.
      switch(localizedLayoutId) {
        // Worked example: R.layout.user_activity_about maps to 1. A root tagged
        // "layout/user_activity_about_0" gets an AboutBindingImpl. A root carrying any other tag,
        // even the about_version tag, throws, and the message includes the tag actually received.
        case  1: {
          if ("layout/user_activity_about_0".equals(tag)) {
            return new AboutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for user_activity_about is invalid. Received: " + tag);
        }
        case  2: {
          if ("layout/user_activity_about_version_0".equals(tag)) {
            return new AboutVersionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for user_activity_about_version is invalid. Received: " + tag);
        }
        case  3: {
          if ("layout/user_activity_account_0".equals(tag)) {
            return new AccountBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for user_activity_account is invalid. Received: " + tag);
        }
        case  4: {
          if ("layout/user_activity_auto_withdrawal_setting_0".equals(tag)) {
            return new AutoWithdrawalSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for user_activity_auto_withdrawal_setting is invalid. Received: " + tag);
        }
        case  5: {
          if ("layout/user_activity_bank_card_add_0".equals(tag)) {
            return new BankCardAddBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for user_activity_bank_card_add is invalid. Received: " + tag);
        }
        case  6: {
          if ("layout/user_activity_bank_card_detail_0".equals(tag)) {
            return new BankCardDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for user_activity_bank_card_detail is invalid. Received: " + tag);
        }
        case  7: {
          if ("layout/user_activity_bank_card_list_0".equals(tag)) {
            return new BankCardListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for user_activity_bank_card_list is invalid. Received: " + tag);
        }
        case  8: {
          if ("layout/user_activity_cash_flow_detail_0".equals(tag)) {
            return new CashFlowDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for user_activity_cash_flow_detail is invalid. Received: " + tag);
        }
        case  9: {
          if ("layout/user_activity_feedback_0".equals(tag)) {
            return new FeedbackBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for user_activity_feedback is invalid. Received: " + tag);
        }
        case  10: {
          if ("layout/user_activity_modify_password_0".equals(tag)) {
            return new ModifyPasswordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for user_activity_modify_password is invalid. Received: " + tag);
        }
        case  11: {
          if ("layout/user_activity_preview_wallpaper_0".equals(tag)) {
            return new PreviewWallpaperBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for user_activity_preview_wallpaper is invalid. Received: " + tag);
        }
        case  12: {
          if ("layout/user_activity_running_detail_0".equals(tag)) {
            return new RunningDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for user_activity_running_detail is invalid. Received: " + tag);
        }
        // The binding class here is SettingBinding2Impl, not a name formed from
        // user_activity_setting. When layouts or bindings are renamed, each pairing must be
        // checked case by case rather than inferred from names.
        case  13: {
          if ("layout/user_activity_setting_0".equals(tag)) {
            return new SettingBinding2Impl(component, view);
          }
          throw new IllegalArgumentException("The tag for user_activity_setting is invalid. Received: " + tag);
        }
        case  14: {
          if ("layout/user_activity_user_cache_0".equals(tag)) {
            return new UserCacheBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for user_activity_user_cache is invalid. Received: " + tag);
        }
        case  15: {
          if ("layout/user_activity_version_record_0".equals(tag)) {
            return new VersionRecordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for user_activity_version_record is invalid. Received: " + tag);
        }
        case  16: {
          if ("layout/user_activity_wallpaper_0".equals(tag)) {
            return new WallpaperBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for user_activity_wallpaper is invalid. Received: " + tag);
        }
        case  17: {
          if ("layout/user_activity_withdrawal_0".equals(tag)) {
            return new WithdrawalBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for user_activity_withdrawal is invalid. Received: " + tag);
        }
        case  18: {
          if ("layout/user_activity_withdrawal_detail_0".equals(tag)) {
            return new WithdrawalDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for user_activity_withdrawal_detail is invalid. Received: " + tag);
        }
        case  19: {
          if ("layout/user_dialog_choose_bank_card_0".equals(tag)) {
            return new ChooseBankCardDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for user_dialog_choose_bank_card is invalid. Received: " + tag);
        }
        case  20: {
          if ("layout/user_dialog_choose_cash_filter_0".equals(tag)) {
            return new ChooseCashFilterDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for user_dialog_choose_cash_filter is invalid. Received: " + tag);
        }
        case  21: {
          if ("layout/user_dialog_choose_settlement_shop_0".equals(tag)) {
            return new ChooseSettlementShopDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for user_dialog_choose_settlement_shop is invalid. Received: " + tag);
        }
        case  22: {
          if ("layout/user_dialog_choose_shop_0".equals(tag)) {
            return new ChooseShopDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for user_dialog_choose_shop is invalid. Received: " + tag);
        }
        // user_dialog_switch_shop (23) and user_dialog_switch_shop2 (56) are separate layouts with
        // distinct tags and binding classes. Because the comparison is exact, a view inflated from
        // one is never bound with the other's class.
        case  23: {
          if ("layout/user_dialog_switch_shop_0".equals(tag)) {
            return new SwitchShopDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for user_dialog_switch_shop is invalid. Received: " + tag);
        }
        case  24: {
          if ("layout/user_fragment_account_0".equals(tag)) {
            return new AccountFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for user_fragment_account is invalid. Received: " + tag);
        }
        case  25: {
          if ("layout/user_fragment_account_setting_0".equals(tag)) {
            return new AccountSettingFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for user_fragment_account_setting is invalid. Received: " + tag);
        }
        case  26: {
          if ("layout/user_fragment_cash_flow_list_0".equals(tag)) {
            return new CashFlowListFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for user_fragment_cash_flow_list is invalid. Received: " + tag);
        }
        case  27: {
          if ("layout/user_include_cash_flow_filter_0".equals(tag)) {
            return new CashFlowFilterIncludeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for user_include_cash_flow_filter is invalid. Received: " + tag);
        }
        case  28: {
          if ("layout/user_include_home_hint_0".equals(tag)) {
            return new HomeHintIncludeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for user_include_home_hint is invalid. Received: " + tag);
        }
        case  29: {
          if ("layout/user_recycle_item_add_0".equals(tag)) {
            return new RecycleItemAddBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for user_recycle_item_add is invalid. Received: " + tag);
        }
        case  30: {
          if ("layout/user_recycle_item_add_shop_0".equals(tag)) {
            return new RecycleItemAddShopBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for user_recycle_item_add_shop is invalid. Received: " + tag);
        }
        case  31: {
          if ("layout/user_recycle_item_bank_card_0".equals(tag)) {
            return new RecycleItemBankCardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for user_recycle_item_bank_card is invalid. Received: " + tag);
        }
        case  32: {
          if ("layout/user_recycle_item_cash_flow_0".equals(tag)) {
            return new RecycleItemCashFlowBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for user_recycle_item_cash_flow is invalid. Received: " + tag);
        }
        case  33: {
          if ("layout/user_recycle_item_cash_flow_detail_0".equals(tag)) {
            return new RecycleItemCashFlowDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for user_recycle_item_cash_flow_detail is invalid. Received: " + tag);
        }
        case  34: {
          if ("layout/user_recycle_item_cash_flow_type_0".equals(tag)) {
            return new RecycleItemCashFlowTypeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for user_recycle_item_cash_flow_type is invalid. Received: " + tag);
        }
        case  35: {
          if ("layout/user_recycle_item_choose_bank_card_0".equals(tag)) {
            return new RecycleItemChooseBankCardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for user_recycle_item_choose_bank_card is invalid. Received: " + tag);
        }
        case  36: {
          if ("layout/user_recycle_item_choose_settlement_shop_0".equals(tag)) {
            return new RecycleItemChooseSettlementShopBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for user_recycle_item_choose_settlement_shop is invalid. Received: " + tag);
        }
        case  37: {
          if ("layout/user_recycle_item_choose_shop_0".equals(tag)) {
            return new RecycleItemChooseShopBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for user_recycle_item_choose_shop is invalid. Received: " + tag);
        }
        case  38: {
          if ("layout/user_recycle_item_merchant_account_0".equals(tag)) {
            return new RecycleItemMerchantAccountBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for user_recycle_item_merchant_account is invalid. Received: " + tag);
        }
        case  39: {
          if ("layout/user_recycle_item_running_status_0".equals(tag)) {
            return new RecycleItemRunningStatusBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for user_recycle_item_running_status is invalid. Received: " + tag);
        }
        case  40: {
          if ("layout/user_recycle_item_select_shop_0".equals(tag)) {
            return new RecycleItemSelectShopBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for user_recycle_item_select_shop is invalid. Received: " + tag);
        }
        case  41: {
          if ("layout/user_recycle_item_switch_shop_0".equals(tag)) {
            return new RecycleItemSwitchShopBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for user_recycle_item_switch_shop is invalid. Received: " + tag);
        }
        case  42: {
          if ("layout/user_recycle_item_version_record_0".equals(tag)) {
            return new RecycleItemVersionRecordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for user_recycle_item_version_record is invalid. Received: " + tag);
        }
        case  43: {
          if ("layout/user_recycle_item_wallpaper_0".equals(tag)) {
            return new RecycleItemWallpaperBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for user_recycle_item_wallpaper is invalid. Received: " + tag);
        }
        // Cases 44 onward cover the layouts listed after the alphabetical block. Their numbers
        // must stay equal to those in layoutIds: a mismatch would route one layout's id to another
        // layout's tag check and throw IllegalArgumentException for a correctly tagged view.
        case  44: {
          if ("layout/user_activity_personal_info_0".equals(tag)) {
            return new PersonalInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for user_activity_personal_info is invalid. Received: " + tag);
        }
        case  45: {
          if ("layout/user_include_personal_head_0".equals(tag)) {
            return new IncludePersonalHeadBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for user_include_personal_head is invalid. Received: " + tag);
        }
        case  46: {
          if ("layout/user_recycle_item_permission_0".equals(tag)) {
            return new RecycleItemPermissionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for user_recycle_item_permission is invalid. Received: " + tag);
        }
        case  47: {
          if ("layout/user_activity_certificate_badge_list_0".equals(tag)) {
            return new CertificateBadgeListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for user_activity_certificate_badge_list is invalid. Received: " + tag);
        }
        // The spelling "parant" must be the same in the layout name, this tag string and the
        // LayoutTags key, or a correctly inflated view fails the comparison. The parent layout
        // (48) and the badge item (49) are checked separately.
        case  48: {
          if ("layout/user_recycle_item_certificate_badge_parant_0".equals(tag)) {
            return new RecycleItemCertificateBadgeParantBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for user_recycle_item_certificate_badge_parant is invalid. Received: " + tag);
        }
        case  49: {
          if ("layout/user_recycle_item_certificate_badge_0".equals(tag)) {
            return new RecycleItemCertificateBadgeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for user_recycle_item_certificate_badge is invalid. Received: " + tag);
        }
        case  50: {
          if ("layout/user_activity_real_name_0".equals(tag)) {
            return new RealNameBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for user_activity_real_name is invalid. Received: " + tag);
        }
        case  51: {
          if ("layout/user_activity_recharge_success_0".equals(tag)) {
            return new RechargeSuccessBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for user_activity_recharge_success is invalid. Received: " + tag);
        }
        // user_activity_recharge_success is 51 and user_activity_recharge is 52, the reverse of
        // name order. The binding here is ActivityRechargeBindingImpl, while the item layout at 54
        // uses ItemRechargeBindingImpl, so class names again do not follow a single pattern.
        case  52: {
          if ("layout/user_activity_recharge_0".equals(tag)) {
            return new ActivityRechargeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for user_activity_recharge is invalid. Received: " + tag);
        }
        case  53: {
          if ("layout/user_dialog_recharge_way_0".equals(tag)) {
            return new DialogRechargeWayBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for user_dialog_recharge_way is invalid. Received: " + tag);
        }
        case  54: {
          if ("layout/user_recycle_item_recharge_0".equals(tag)) {
            return new ItemRechargeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for user_recycle_item_recharge is invalid. Received: " + tag);
        }
        case  55: {
          if ("layout/user_recycle_item_account_record_0".equals(tag)) {
            return new UserRecycleItemAccountRecordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for user_recycle_item_account_record is invalid. Received: " + tag);
        }
        case  56: {
          if ("layout/user_dialog_switch_shop2_0".equals(tag)) {
            return new UserDialogSwitchShop2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for user_dialog_switch_shop2 is invalid. Received: " + tag);
        }
        // This is the last case. A layout added as 58 needs a case after this one, an entry in
        // layoutIds and a LayoutTags entry with the identical tag string; if any of the three is
        // missing, one of the lookup directions will not find it.
        case  57: {
          if ("layout/user_activity_user_0".equals(tag)) {
            return new UserActivityUserBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for user_activity_user is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when layoutId is not in layoutIds, since every case above returns or throws;
    // null means this mapper has no binding for that layout.
    return null;
  }

  /**
   * Null or empty arrays return null at once. For a layout listed in layoutIds, only views[0] is
   * checked, and a missing tag throws just as in the single-view method. Otherwise the result is
   * null for every input, listed layout or not, so no layout of this module is bound from a view
   * array by this method.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    if(views == null) {
      return null;
    }
    // This check comes before views[0] is read, which would otherwise throw
    // ArrayIndexOutOfBoundsException on an empty array.
    if(views.length == 0) {
      return null;
    }
    if(layoutIds.get(layoutId) > 0) {
      // Only the first view's tag is read; tags on views[1] onward are never looked at.
      if(views[0].getTag() == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Reverses the tag check in getDataBinder: it turns a root-view tag into the R.layout id whose
   * case accepts that tag. For example, "layout/user_activity_wallpaper_0" yields
   * R.layout.user_activity_wallpaper, which layoutIds maps to 16. A null tag and a tag absent from
   * the table both give 0, the same "not listed" value that layoutIds uses.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 without a lookup; the map lookup would also find nothing for it, since
    // no null key is ever stored.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = LayoutTags.tagToLayoutId.get(tag);
    // A tag missing from the map gives null here, and the null test turns that into 0 instead of
    // unboxing null, which would throw NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * The table sits in a nested class, so its static block runs when LayoutTags is first used (in
   * this file, the first getLayoutId call with a non-null tag), not when DataBinderMapperImpl
   * itself loads.
   */
  public static class LayoutTags {
    /**
     * Holds 57 entries, one per layout in layoutIds, and each key is exactly the string its case
     * in getDataBinder compares against. The 43 is only a starting capacity. The map is filled
     * once in the static block and only read afterwards in this file.
     */
    public static final HashMap<String, Integer> tagToLayoutId = new HashMap<String, Integer>(43);

    static {
      // Entries are in the same order as layoutIds, so the nth put here pairs with local id n;
      // keeping both lists in step makes it easy to check that every layout appears in both
      // tables.
      tagToLayoutId.put("layout/user_activity_about_0", R.layout.user_activity_about);
      tagToLayoutId.put("layout/user_activity_about_version_0", R.layout.user_activity_about_version);
      tagToLayoutId.put("layout/user_activity_account_0", R.layout.user_activity_account);
      tagToLayoutId.put("layout/user_activity_auto_withdrawal_setting_0", R.layout.user_activity_auto_withdrawal_setting);
      tagToLayoutId.put("layout/user_activity_bank_card_add_0", R.layout.user_activity_bank_card_add);
      tagToLayoutId.put("layout/user_activity_bank_card_detail_0", R.layout.user_activity_bank_card_detail);
      tagToLayoutId.put("layout/user_activity_bank_card_list_0", R.layout.user_activity_bank_card_list);
      tagToLayoutId.put("layout/user_activity_cash_flow_detail_0", R.layout.user_activity_cash_flow_detail);
      tagToLayoutId.put("layout/user_activity_feedback_0", R.layout.user_activity_feedback);
      tagToLayoutId.put("layout/user_activity_modify_password_0", R.layout.user_activity_modify_password);
      tagToLayoutId.put("layout/user_activity_preview_wallpaper_0", R.layout.user_activity_preview_wallpaper);
      tagToLayoutId.put("layout/user_activity_running_detail_0", R.layout.user_activity_running_detail);
      tagToLayoutId.put("layout/user_activity_setting_0", R.layout.user_activity_setting);
      tagToLayoutId.put("layout/user_activity_user_cache_0", R.layout.user_activity_user_cache);
      tagToLayoutId.put("layout/user_activity_version_record_0", R.layout.user_activity_version_record);
      tagToLayoutId.put("layout/user_activity_wallpaper_0", R.layout.user_activity_wallpaper);
      tagToLayoutId.put("layout/user_activity_withdrawal_0", R.layout.user_activity_withdrawal);
      tagToLayoutId.put("layout/user_activity_withdrawal_detail_0", R.layout.user_activity_withdrawal_detail);
      tagToLayoutId.put("layout/user_dialog_choose_bank_card_0", R.layout.user_dialog_choose_bank_card);
      tagToLayoutId.put("layout/user_dialog_choose_cash_filter_0", R.layout.user_dialog_choose_cash_filter);
      tagToLayoutId.put("layout/user_dialog_choose_settlement_shop_0", R.layout.user_dialog_choose_settlement_shop);
      tagToLayoutId.put("layout/user_dialog_choose_shop_0", R.layout.user_dialog_choose_shop);
      tagToLayoutId.put("layout/user_dialog_switch_shop_0", R.layout.user_dialog_switch_shop);
      tagToLayoutId.put("layout/user_fragment_account_0", R.layout.user_fragment_account);
      tagToLayoutId.put("layout/user_fragment_account_setting_0", R.layout.user_fragment_account_setting);
      tagToLayoutId.put("layout/user_fragment_cash_flow_list_0", R.layout.user_fragment_cash_flow_list);
      tagToLayoutId.put("layout/user_include_cash_flow_filter_0", R.layout.user_include_cash_flow_filter);
      tagToLayoutId.put("layout/user_include_home_hint_0", R.layout.user_include_home_hint);
      tagToLayoutId.put("layout/user_recycle_item_add_0", R.layout.user_recycle_item_add);
      tagToLayoutId.put("layout/user_recycle_item_add_shop_0", R.layout.user_recycle_item_add_shop);
      tagToLayoutId.put("layout/user_recycle_item_bank_card_0", R.layout.user_recycle_item_bank_card);
      tagToLayoutId.put("layout/user_recycle_item_cash_flow_0", R.layout.user_recycle_item_cash_flow);
      tagToLayoutId.put("layout/user_recycle_item_cash_flow_detail_0", R.layout.user_recycle_item_cash_flow_detail);
      tagToLayoutId.put("layout/user_recycle_item_cash_flow_type_0", R.layout.user_recycle_item_cash_flow_type);
      tagToLayoutId.put("layout/user_recycle_item_choose_bank_card_0", R.layout.user_recycle_item_choose_bank_card);
      tagToLayoutId.put("layout/user_recycle_item_choose_settlement_shop_0", R.layout.user_recycle_item_choose_settlement_shop);
      tagToLayoutId.put("layout/user_recycle_item_choose_shop_0", R.layout.user_recycle_item_choose_shop);
      tagToLayoutId.put("layout/user_recycle_item_merchant_account_0", R.layout.user_recycle_item_merchant_account);
      tagToLayoutId.put("layout/user_recycle_item_running_status_0", R.layout.user_recycle_item_running_status);
      tagToLayoutId.put("layout/user_recycle_item_select_shop_0", R.layout.user_recycle_item_select_shop);
      tagToLayoutId.put("layout/user_recycle_item_switch_shop_0", R.layout.user_recycle_item_switch_shop);
      tagToLayoutId.put("layout/user_recycle_item_version_record_0", R.layout.user_recycle_item_version_record);
      tagToLayoutId.put("layout/user_recycle_item_wallpaper_0", R.layout.user_recycle_item_wallpaper);
      tagToLayoutId.put("layout/user_activity_personal_info_0", R.layout.user_activity_personal_info);
      tagToLayoutId.put("layout/user_include_personal_head_0", R.layout.user_include_personal_head);
      tagToLayoutId.put("layout/user_recycle_item_permission_0", R.layout.user_recycle_item_permission);
      tagToLayoutId.put("layout/user_activity_certificate_badge_list_0", R.layout.user_activity_certificate_badge_list);
      tagToLayoutId.put("layout/user_recycle_item_certificate_badge_parant_0", R.layout.user_recycle_item_certificate_badge_parant);
      tagToLayoutId.put("layout/user_recycle_item_certificate_badge_0", R.layout.user_recycle_item_certificate_badge);
      tagToLayoutId.put("layout/user_activity_real_name_0", R.layout.user_activity_real_name);
      tagToLayoutId.put("layout/user_activity_recharge_success_0", R.layout.user_activity_recharge_success);
      tagToLayoutId.put("layout/user_activity_recharge_0", R.layout.user_activity_recharge);
      tagToLayoutId.put("layout/user_dialog_recharge_way_0", R.layout.user_dialog_recharge_way);
      tagToLayoutId.put("layout/user_recycle_item_recharge_0", R.layout.user_recycle_item_recharge);
      tagToLayoutId.put("layout/user_recycle_item_account_record_0", R.layout.user_recycle_item_account_record);
      tagToLayoutId.put("layout/user_dialog_switch_shop2_0", R.layout.user_dialog_switch_shop2);
      // Pairs with local id 57 and with the last case in getDataBinder; a new layout needs its tag
      // added after this line too.
      tagToLayoutId.put("layout/user_activity_user_0", R.layout.user_activity_user);
    }
  }
}
