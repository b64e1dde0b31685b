/*
 * Turns a layout resource id plus an inflated root view into the matching data binding object for
 * this module's 30 coupon layouts, and turns a root view's tag string back into its layout
 * resource id. Two static tables do the lookups. LayoutTagLookup.tagIds maps tag strings to
 * resource ids for getLayoutId. layoutIds maps resource ids to the small indexes 1 to 30 that
 * drive the switch in getDataBinder; that method then checks the view's tag before it builds the
 * binding class. Layouts these tables do not hold give null or 0, and collectDependencies supplies
 * the other modules' mappers that can be asked instead. Each layout needs matching entries in both
 * tables and in the switch.
 */
package com.dorromex.youchelai.coupon;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import com.dorromex.youchelai.coupon.databinding.CouponActivityChooseCouponBindingImpl;
import com.dorromex.youchelai.coupon.databinding.CouponActivityChooseUnavailableTimeBindingImpl;
import com.dorromex.youchelai.coupon.databinding.CouponActivityCouponBindingImpl;
import com.dorromex.youchelai.coupon.databinding.CouponActivityCouponDetailBindingImpl;
import com.dorromex.youchelai.coupon.databinding.CouponActivityCouponListBindingImpl;
import com.dorromex.youchelai.coupon.databinding.CouponDialogChooseCouponTypeBindingImpl;
import com.dorromex.youchelai.coupon.databinding.CouponDialogChooseDistributionBindingImpl;
import com.dorromex.youchelai.coupon.databinding.CouponDialogChooseOrderTypeBindingImpl;
import com.dorromex.youchelai.coupon.databinding.CouponDialogChooseServiceBindingImpl;
import com.dorromex.youchelai.coupon.databinding.CouponDialogEntityCouponCodeBindingImpl;
import com.dorromex.youchelai.coupon.databinding.CouponDialogReceiveCouponQrcodeBindingImpl;
import com.dorromex.youchelai.coupon.databinding.CouponDialogRecipientExplainBindingImpl;
import com.dorromex.youchelai.coupon.databinding.CouponDialogSearchCouponBindingImpl;
import com.dorromex.youchelai.coupon.databinding.CouponDialogSendCodeByEmailBindingImpl;
import com.dorromex.youchelai.coupon.databinding.CouponDialogShareCouponBindingImpl;
import com.dorromex.youchelai.coupon.databinding.CouponDialogUsageRulesBindingImpl;
import com.dorromex.youchelai.coupon.databinding.CouponDialogUseCouponBindingImpl;
import com.dorromex.youchelai.coupon.databinding.CouponFragmentCouponListBindingImpl;
import com.dorromex.youchelai.coupon.databinding.CouponFragmentCouponSettingBindingImpl;
import com.dorromex.youchelai.coupon.databinding.CouponFragmentShopCouponBindingImpl;
import com.dorromex.youchelai.coupon.databinding.CouponRecycleItemApplicableShopNameBindingImpl;
import com.dorromex.youchelai.coupon.databinding.CouponRecycleItemChooseCouponTypeBindingImpl;
import com.dorromex.youchelai.coupon.databinding.CouponRecycleItemChooseDistributionBindingImpl;
import com.dorromex.youchelai.coupon.databinding.CouponRecycleItemChooseOrderTypeBindingImpl;
import com.dorromex.youchelai.coupon.databinding.CouponRecycleItemChooseServiceBindingImpl;
import com.dorromex.youchelai.coupon.databinding.CouponRecycleItemCodeBindingImpl;
import com.dorromex.youchelai.coupon.databinding.CouponRecycleItemCouponBindingImpl;
import com.dorromex.youchelai.coupon.databinding.CouponRecycleItemCouponCategoryBindingImpl;
import com.dorromex.youchelai.coupon.databinding.CouponRecycleItemCouponListBindingImpl;
import com.dorromex.youchelai.coupon.databinding.CouponRecycleItemRangeTimeBindingImpl;

/**
 * Holds no per-instance state, so every instance answers the same way; all lookups go through the
 * static tables, which are filled once when the classes are initialised.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local indexes begin at 1, not 0, because SparseIntArray.get returns 0 for a missing key, and
   * getDataBinder reads 0 as "not one of ours". A new layout needs a fresh positive number here;
   * the numbers are switch labels, so their textual order does not matter (29 and 30 fall outside
   * the alphabetical run of the others with no effect).
   */
  private static final int LAYOUT_COUPONACTIVITYCHOOSECOUPON = 1;
  private static final int LAYOUT_COUPONACTIVITYCHOOSEUNAVAILABLETIME = 2;
  private static final int LAYOUT_COUPONACTIVITYCOUPON = 3;
  private static final int LAYOUT_COUPONACTIVITYCOUPONDETAIL = 4;
  private static final int LAYOUT_COUPONACTIVITYCOUPONLIST = 5;
  private static final int LAYOUT_COUPONDIALOGCHOOSECOUPONTYPE = 6;
  private static final int LAYOUT_COUPONDIALOGCHOOSEDISTRIBUTION = 7;
  private static final int LAYOUT_COUPONDIALOGCHOOSEORDERTYPE = 8;
  private static final int LAYOUT_COUPONDIALOGCHOOSESERVICE = 9;
  private static final int LAYOUT_COUPONDIALOGENTITYCOUPONCODE = 10;
  private static final int LAYOUT_COUPONDIALOGRECIPIENTEXPLAIN = 11;
  private static final int LAYOUT_COUPONDIALOGSEARCHCOUPON = 12;
  private static final int LAYOUT_COUPONDIALOGSENDCODEBYEMAIL = 13;
  private static final int LAYOUT_COUPONDIALOGSHARECOUPON = 14;
  private static final int LAYOUT_COUPONDIALOGUSAGERULES = 15;
  private static final int LAYOUT_COUPONFRAGMENTCOUPONLIST = 16;
  private static final int LAYOUT_COUPONFRAGMENTCOUPONSETTING = 17;
  private static final int LAYOUT_COUPONFRAGMENTSHOPCOUPON = 18;
  private static final int LAYOUT_COUPONRECYCLEITEMAPPLICABLESHOPNAME = 19;
  private static final int LAYOUT_COUPONRECYCLEITEMCHOOSECOUPONTYPE = 20;
  private static final int LAYOUT_COUPONRECYCLEITEMCHOOSEDISTRIBUTION = 21;
  private static final int LAYOUT_COUPONRECYCLEITEMCHOOSEORDERTYPE = 22;
  private static final int LAYOUT_COUPONRECYCLEITEMCHOOSESERVICE = 23;
  private static final int LAYOUT_COUPONRECYCLEITEMCODE = 24;
  private static final int LAYOUT_COUPONRECYCLEITEMCOUPON = 25;
  private static final int LAYOUT_COUPONRECYCLEITEMCOUPONCATEGORY = 26;
  private static final int LAYOUT_COUPONRECYCLEITEMCOUPONLIST = 27;
  private static final int LAYOUT_COUPONRECYCLEITEMRANGETIME = 28;
  private static final int LAYOUT_COUPONDIALOGRECEIVECOUPONQRCODE = 29;
  private static final int LAYOUT_COUPONDIALOGUSECOUPON = 30;

  // Maps layout resource ids to the local switch indexes above.
  public static final SparseIntArray layoutIds = new SparseIntArray(28);

  // Maps view tags to layout resource ids.
  public static class LayoutTagLookup {
    /**
     * Keys are the tag strings stored on a layout's root view, built as "layout/" plus the layout
     * file name plus "_0"; values are R.layout ids. Because this table sits in a nested class, it
     * is filled the first time LayoutTagLookup is touched (in getLayoutId), not when the outer
     * class loads.
     */
    public static final HashMap<String, Integer> tagIds = new HashMap<>(28);

    static {
      // Each tag string here must match, character for character, the one tested in the
      // corresponding getDataBinder case, or a view that getLayoutId resolves would then be
      // rejected by getDataBinder.
      tagIds.put("layout/coupon_activity_choose_coupon_0", R.layout.coupon_activity_choose_coupon);
      tagIds.put("layout/coupon_activity_choose_unavailable_time_0", R.layout.coupon_activity_choose_unavailable_time);
      tagIds.put("layout/coupon_activity_coupon_0", R.layout.coupon_activity_coupon);
      tagIds.put("layout/coupon_activity_coupon_detail_0", R.layout.coupon_activity_coupon_detail);
      tagIds.put("layout/coupon_activity_coupon_list_0", R.layout.coupon_activity_coupon_list);
      tagIds.put("layout/coupon_dialog_choose_coupon_type_0", R.layout.coupon_dialog_choose_coupon_type);
      tagIds.put("layout/coupon_dialog_choose_distribution_0", R.layout.coupon_dialog_choose_distribution);
      tagIds.put("layout/coupon_dialog_choose_order_type_0", R.layout.coupon_dialog_choose_order_type);
      tagIds.put("layout/coupon_dialog_choose_service_0", R.layout.coupon_dialog_choose_service);
      tagIds.put("layout/coupon_dialog_entity_coupon_code_0", R.layout.coupon_dialog_entity_coupon_code);
      tagIds.put("layout/coupon_dialog_recipient_explain_0", R.layout.coupon_dialog_recipient_explain);
      tagIds.put("layout/coupon_dialog_search_coupon_0", R.layout.coupon_dialog_search_coupon);
      tagIds.put("layout/coupon_dialog_send_code_by_email_0", R.layout.coupon_dialog_send_code_by_email);
      tagIds.put("layout/coupon_dialog_share_coupon_0", R.layout.coupon_dialog_share_coupon);
      tagIds.put("layout/coupon_dialog_usage_rules_0", R.layout.coupon_dialog_usage_rules);
      tagIds.put("layout/coupon_fragment_coupon_list_0", R.layout.coupon_fragment_coupon_list);
      tagIds.put("layout/coupon_fragment_coupon_setting_0", R.layout.coupon_fragment_coupon_setting);
      tagIds.put("layout/coupon_fragment_shop_coupon_0", R.layout.coupon_fragment_shop_coupon);
      tagIds.put("layout/coupon_recycle_item_applicable_shop_name_0", R.layout.coupon_recycle_item_applicable_shop_name);
      tagIds.put("layout/coupon_recycle_item_choose_coupon_type_0", R.layout.coupon_recycle_item_choose_coupon_type);
      tagIds.put("layout/coupon_recycle_item_choose_distribution_0", R.layout.coupon_recycle_item_choose_distribution);
      tagIds.put("layout/coupon_recycle_item_choose_order_type_0", R.layout.coupon_recycle_item_choose_order_type);
      tagIds.put("layout/coupon_recycle_item_choose_service_0", R.layout.coupon_recycle_item_choose_service);
      tagIds.put("layout/coupon_recycle_item_code_0", R.layout.coupon_recycle_item_code);
      tagIds.put("layout/coupon_recycle_item_coupon_0", R.layout.coupon_recycle_item_coupon);
      tagIds.put("layout/coupon_recycle_item_coupon_category_0", R.layout.coupon_recycle_item_coupon_category);
      tagIds.put("layout/coupon_recycle_item_coupon_list_0", R.layout.coupon_recycle_item_coupon_list);
      tagIds.put("layout/coupon_recycle_item_range_time_0", R.layout.coupon_recycle_item_range_time);
      tagIds.put("layout/coupon_dialog_receive_coupon_qrcode_0", R.layout.coupon_dialog_receive_coupon_qrcode);
      tagIds.put("layout/coupon_dialog_use_coupon_0", R.layout.coupon_dialog_use_coupon);
    }
  }

  static {
    // Runs once, when DataBinderMapperImpl is initialised, so the table is full before any
    // instance method can read it. Each of the 30 resource ids maps to its own distinct index; a
    // resource id missing here makes getDataBinder return null for that layout even if a switch
    // case exists.
    layoutIds.put(R.layout.coupon_activity_choose_coupon, LAYOUT_COUPONACTIVITYCHOOSECOUPON);
    layoutIds.put(R.layout.coupon_activity_choose_unavailable_time, LAYOUT_COUPONACTIVITYCHOOSEUNAVAILABLETIME);
    layoutIds.put(R.layout.coupon_activity_coupon, LAYOUT_COUPONACTIVITYCOUPON);
    layoutIds.put(R.layout.coupon_activity_coupon_detail, LAYOUT_COUPONACTIVITYCOUPONDETAIL);
    layoutIds.put(R.layout.coupon_activity_coupon_list, LAYOUT_COUPONACTIVITYCOUPONLIST);
    layoutIds.put(R.layout.coupon_dialog_choose_coupon_type, LAYOUT_COUPONDIALOGCHOOSECOUPONTYPE);
    layoutIds.put(R.layout.coupon_dialog_choose_distribution, LAYOUT_COUPONDIALOGCHOOSEDISTRIBUTION);
    layoutIds.put(R.layout.coupon_dialog_choose_order_type, LAYOUT_COUPONDIALOGCHOOSEORDERTYPE);
    layoutIds.put(R.layout.coupon_dialog_choose_service, LAYOUT_COUPONDIALOGCHOOSESERVICE);
    layoutIds.put(R.layout.coupon_dialog_entity_coupon_code, LAYOUT_COUPONDIALOGENTITYCOUPONCODE);
    layoutIds.put(R.layout.coupon_dialog_recipient_explain, LAYOUT_COUPONDIALOGRECIPIENTEXPLAIN);
    layoutIds.put(R.layout.coupon_dialog_search_coupon, LAYOUT_COUPONDIALOGSEARCHCOUPON);
    layoutIds.put(R.layout.coupon_dialog_send_code_by_email, LAYOUT_COUPONDIALOGSENDCODEBYEMAIL);
    layoutIds.put(R.layout.coupon_dialog_share_coupon, LAYOUT_COUPONDIALOGSHARECOUPON);
    layoutIds.put(R.layout.coupon_dialog_usage_rules, LAYOUT_COUPONDIALOGUSAGERULES);
    layoutIds.put(R.layout.coupon_fragment_coupon_list, LAYOUT_COUPONFRAGMENTCOUPONLIST);
    layoutIds.put(R.layout.coupon_fragment_coupon_setting, LAYOUT_COUPONFRAGMENTCOUPONSETTING);
    layoutIds.put(R.layout.coupon_fragment_shop_coupon, LAYOUT_COUPONFRAGMENTSHOPCOUPON);
    layoutIds.put(R.layout.coupon_recycle_item_applicable_shop_name, LAYOUT_COUPONRECYCLEITEMAPPLICABLESHOPNAME);
    layoutIds.put(R.layout.coupon_recycle_item_choose_coupon_type, LAYOUT_COUPONRECYCLEITEMCHOOSECOUPONTYPE);
    layoutIds.put(R.layout.coupon_recycle_item_choose_distribution, LAYOUT_COUPONRECYCLEITEMCHOOSEDISTRIBUTION);
    layoutIds.put(R.layout.coupon_recycle_item_choose_order_type, LAYOUT_COUPONRECYCLEITEMCHOOSEORDERTYPE);
    layoutIds.put(R.layout.coupon_recycle_item_choose_service, LAYOUT_COUPONRECYCLEITEMCHOOSESERVICE);
    layoutIds.put(R.layout.coupon_recycle_item_code, LAYOUT_COUPONRECYCLEITEMCODE);
    layoutIds.put(R.layout.coupon_recycle_item_coupon, LAYOUT_COUPONRECYCLEITEMCOUPON);
    layoutIds.put(R.layout.coupon_recycle_item_coupon_category, LAYOUT_COUPONRECYCLEITEMCOUPONCATEGORY);
    layoutIds.put(R.layout.coupon_recycle_item_coupon_list, LAYOUT_COUPONRECYCLEITEMCOUPONLIST);
    layoutIds.put(R.layout.coupon_recycle_item_range_time, LAYOUT_COUPONRECYCLEITEMRANGETIME);
    layoutIds.put(R.layout.coupon_dialog_receive_coupon_qrcode, LAYOUT_COUPONDIALOGRECEIVECOUPONQRCODE);
    layoutIds.put(R.layout.coupon_dialog_use_coupon, LAYOUT_COUPONDIALOGUSECOUPON);
  }

  /**
   * Returns the mappers of the modules this one depends on: a shared base-adapter mapper and ten
   * project modules, eleven in all, matching the list's initial capacity.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // A new list and new mapper instances are built on every call, so callers get their own list
    // they may change without affecting later calls.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(11);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.dorromex.lib.databinding.DataBinderMapperImpl());
    result.add(new com.dorromex.youchelai.billingapi.DataBinderMapperImpl());
    result.add(new com.dorromex.youchelai.cardapi.DataBinderMapperImpl());
    result.add(new com.dorromex.youchelai.common.DataBinderMapperImpl());
    result.add(new com.dorromex.youchelai.customerapi.DataBinderMapperImpl());
    result.add(new com.dorromex.youchelai.h5api.DataBinderMapperImpl());
    result.add(new com.dorromex.youchelai.learningapi.DataBinderMapperImpl());
    result.add(new com.dorromex.youchelai.orderapi.DataBinderMapperImpl());
    result.add(new com.dorromex.youchelai.shopapi.DataBinderMapperImpl());
    result.add(new com.dorromex.youchelai.user.DataBinderMapperImpl());
    return result;
  }

  /**
   * Two-step lookup: the resource id is first turned into a local index, then the index picks one
   * switch case that checks the root view's tag and constructs the binding. A known layout either
   * yields a binding or throws; only an unknown layout returns null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // An id absent from layoutIds (another module's layout, or any unrelated int) comes back as 0.
    int localizedLayoutId = layoutIds.get(layoutId);
    // Guards the whole tag check, so views of foreign layouts are never inspected and never cause
    // an exception here.
    if(localizedLayoutId > 0) {
      // The tag is read only once the layout is known to belong here; it is compared with equals,
      // so a tag of any non-String type fails every case.
      final Object tag = view.getTag();
      // A known layout whose root has no tag cannot be checked, so this fails at once rather than
      // building a binding over an unverified view.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every index put into layoutIds has a case below, and each case either returns or throws,
      // so control reaches the final return only for indexes with no case.
      switch(localizedLayoutId) {
        // Pattern shared by all 30 cases: the tag must equal exactly that layout's "_0" string
        // from LayoutTagLookup, otherwise an IllegalArgumentException reports the tag actually
        // received.
        case  LAYOUT_COUPONACTIVITYCHOOSECOUPON: {
          // String literal on the left makes the comparison false, not a NullPointerException, for
          // any tag value, though tag is already non-null here.
          if("layout/coupon_activity_choose_coupon_0".equals(tag)) {
            return new CouponActivityChooseCouponBindingImpl(bindingComponent, view);
          }
          // Reached when the resource id names this layout but the view carries some other tag,
          // for example a view inflated from a different layout passed with this layout's id.
          throw new IllegalArgumentException("The tag for coupon_activity_choose_coupon is invalid. Received: " + tag);
        }
        case  LAYOUT_COUPONACTIVITYCHOOSEUNAVAILABLETIME: {
          if("layout/coupon_activity_choose_unavailable_time_0".equals(tag)) {
            return new CouponActivityChooseUnavailableTimeBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for coupon_activity_choose_unavailable_time is invalid. Received: " + tag);
        }
        case  LAYOUT_COUPONACTIVITYCOUPON: {
          if("layout/coupon_activity_coupon_0".equals(tag)) {
            return new CouponActivityCouponBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for coupon_activity_coupon is invalid. Received: " + tag);
        }
        case  LAYOUT_COUPONACTIVITYCOUPONDETAIL: {
          if("layout/coupon_activity_coupon_detail_0".equals(tag)) {
            return new CouponActivityCouponDetailBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for coupon_activity_coupon_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_COUPONACTIVITYCOUPONLIST: {
          if("layout/coupon_activity_coupon_list_0".equals(tag)) {
            return new CouponActivityCouponListBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for coupon_activity_coupon_list is invalid. Received: " + tag);
        }
        case  LAYOUT_COUPONDIALOGCHOOSECOUPONTYPE: {
          if("layout/coupon_dialog_choose_coupon_type_0".equals(tag)) {
            return new CouponDialogChooseCouponTypeBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for coupon_dialog_choose_coupon_type is invalid. Received: " + tag);
        }
        case  LAYOUT_COUPONDIALOGCHOOSEDISTRIBUTION: {
          if("layout/coupon_dialog_choose_distribution_0".equals(tag)) {
            return new CouponDialogChooseDistributionBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for coupon_dialog_choose_distribution is invalid. Received: " + tag);
        }
        case  LAYOUT_COUPONDIALOGCHOOSEORDERTYPE: {
          if("layout/coupon_dialog_choose_order_type_0".equals(tag)) {
            return new CouponDialogChooseOrderTypeBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for coupon_dialog_choose_order_type is invalid. Received: " + tag);
        }
        case  LAYOUT_COUPONDIALOGCHOOSESERVICE: {
          if("layout/coupon_dialog_choose_service_0".equals(tag)) {
            return new CouponDialogChooseServiceBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for coupon_dialog_choose_service is invalid. Received: " + tag);
        }
        // Worked example of the lookup: R.layout.coupon_dialog_entity_coupon_code maps to index 10
        // in layoutIds, which lands here; a root tagged
        // "layout/coupon_dialog_entity_coupon_code_0" yields a
        // CouponDialogEntityCouponCodeBindingImpl, any other tag throws.
        case  LAYOUT_COUPONDIALOGENTITYCOUPONCODE: {
          if("layout/coupon_dialog_entity_coupon_code_0".equals(tag)) {
            return new CouponDialogEntityCouponCodeBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for coupon_dialog_entity_coupon_code is invalid. Received: " + tag);
        }
        case  LAYOUT_COUPONDIALOGRECIPIENTEXPLAIN: {
          if("layout/coupon_dialog_recipient_explain_0".equals(tag)) {
            return new CouponDialogRecipientExplainBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for coupon_dialog_recipient_explain is invalid. Received: " + tag);
        }
        case  LAYOUT_COUPONDIALOGSEARCHCOUPON: {
          if("layout/coupon_dialog_search_coupon_0".equals(tag)) {
            return new CouponDialogSearchCouponBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for coupon_dialog_search_coupon is invalid. Received: " + tag);
        }
        case  LAYOUT_COUPONDIALOGSENDCODEBYEMAIL: {
          if("layout/coupon_dialog_send_code_by_email_0".equals(tag)) {
            return new CouponDialogSendCodeByEmailBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for coupon_dialog_send_code_by_email is invalid. Received: " + tag);
        }
        case  LAYOUT_COUPONDIALOGSHARECOUPON: {
          if("layout/coupon_dialog_share_coupon_0".equals(tag)) {
            return new CouponDialogShareCouponBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for coupon_dialog_share_coupon is invalid. Received: " + tag);
        }
        case  LAYOUT_COUPONDIALOGUSAGERULES: {
          if("layout/coupon_dialog_usage_rules_0".equals(tag)) {
            return new CouponDialogUsageRulesBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for coupon_dialog_usage_rules is invalid. Received: " + tag);
        }
        case  LAYOUT_COUPONFRAGMENTCOUPONLIST: {
          if("layout/coupon_fragment_coupon_list_0".equals(tag)) {
            return new CouponFragmentCouponListBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for coupon_fragment_coupon_list is invalid. Received: " + tag);
        }
        case  LAYOUT_COUPONFRAGMENTCOUPONSETTING: {
          if("layout/coupon_fragment_coupon_setting_0".equals(tag)) {
            return new CouponFragmentCouponSettingBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for coupon_fragment_coupon_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_COUPONFRAGMENTSHOPCOUPON: {
          if("layout/coupon_fragment_shop_coupon_0".equals(tag)) {
            return new CouponFragmentShopCouponBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for coupon_fragment_shop_coupon is invalid. Received: " + tag);
        }
        case  LAYOUT_COUPONRECYCLEITEMAPPLICABLESHOPNAME: {
          if("layout/coupon_recycle_item_applicable_shop_name_0".equals(tag)) {
            return new CouponRecycleItemApplicableShopNameBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for coupon_recycle_item_applicable_shop_name is invalid. Received: " + tag);
        }
        case  LAYOUT_COUPONRECYCLEITEMCHOOSECOUPONTYPE: {
          if("layout/coupon_recycle_item_choose_coupon_type_0".equals(tag)) {
            return new CouponRecycleItemChooseCouponTypeBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for coupon_recycle_item_choose_coupon_type is invalid. Received: " + tag);
        }
        case  LAYOUT_COUPONRECYCLEITEMCHOOSEDISTRIBUTION: {
          if("layout/coupon_recycle_item_choose_distribution_0".equals(tag)) {
            return new CouponRecycleItemChooseDistributionBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for coupon_recycle_item_choose_distribution is invalid. Received: " + tag);
        }
        case  LAYOUT_COUPONRECYCLEITEMCHOOSEORDERTYPE: {
          if("layout/coupon_recycle_item_choose_order_type_0".equals(tag)) {
            return new CouponRecycleItemChooseOrderTypeBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for coupon_recycle_item_choose_order_type is invalid. Received: " + tag);
        }
        case  LAYOUT_COUPONRECYCLEITEMCHOOSESERVICE: {
          if("layout/coupon_recycle_item_choose_service_0".equals(tag)) {
            return new CouponRecycleItemChooseServiceBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for coupon_recycle_item_choose_service is invalid. Received: " + tag);
        }
        case  LAYOUT_COUPONRECYCLEITEMCODE: {
          if("layout/coupon_recycle_item_code_0".equals(tag)) {
            return new CouponRecycleItemCodeBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for coupon_recycle_item_code is invalid. Received: " + tag);
        }
        case  LAYOUT_COUPONRECYCLEITEMCOUPON: {
          if("layout/coupon_recycle_item_coupon_0".equals(tag)) {
            return new CouponRecycleItemCouponBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for coupon_recycle_item_coupon is invalid. Received: " + tag);
        }
        case  LAYOUT_COUPONRECYCLEITEMCOUPONCATEGORY: {
          if("layout/coupon_recycle_item_coupon_category_0".equals(tag)) {
            return new CouponRecycleItemCouponCategoryBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for coupon_recycle_item_coupon_category is invalid. Received: " + tag);
        }
        case  LAYOUT_COUPONRECYCLEITEMCOUPONLIST: {
          if("layout/coupon_recycle_item_coupon_list_0".equals(tag)) {
            return new CouponRecycleItemCouponListBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for coupon_recycle_item_coupon_list is invalid. Received: " + tag);
        }
        case  LAYOUT_COUPONRECYCLEITEMRANGETIME: {
          if("layout/coupon_recycle_item_range_time_0".equals(tag)) {
            return new CouponRecycleItemRangeTimeBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for coupon_recycle_item_range_time is invalid. Received: " + tag);
        }
        // Index 29 comes after the recycle-item indexes; the switch dispatches on the number, so
        // this case works no matter where it sits in the list.
        case  LAYOUT_COUPONDIALOGRECEIVECOUPONQRCODE: {
          if("layout/coupon_dialog_receive_coupon_qrcode_0".equals(tag)) {
            return new CouponDialogReceiveCouponQrcodeBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for coupon_dialog_receive_coupon_qrcode is invalid. Received: " + tag);
        }
        // Last entry, index 30: R.layout.coupon_dialog_use_coupon resolves here, and the tag
        // "layout/coupon_dialog_use_coupon_0" produces a CouponDialogUseCouponBindingImpl.
        case  LAYOUT_COUPONDIALOGUSECOUPON: {
          if("layout/coupon_dialog_use_coupon_0".equals(tag)) {
            return new CouponDialogUseCouponBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for coupon_dialog_use_coupon is invalid. Received: " + tag);
        }
      }
    }
    // Null means this mapper does not handle the resource id; it is reached only when
    // localizedLayoutId is 0 or has no case.
    return null;
  }

  /**
   * Multi-view overload: it returns null for every input, but for a layout found in layoutIds it
   * still throws if the first view has no tag.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // A null or empty array is answered before any lookup, which also keeps views[0] below from
    // being read out of bounds.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same resource-id-to-index lookup as the single-view overload, with 0 meaning the layout is
    // not from this module.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is examined; the other views in the array are not read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // No case here builds a binding from several views, so every layout, known or not, ends with
    // null.
    return null;
  }

  /**
   * Returns null for every id, so no binding-variable id is turned into a name by this mapper.
   */
  @Override
  public String convertBrIdToString(int localId) {
    return null;
  }

  /**
   * Reverse lookup used on a root view's tag: it yields the R.layout id for one of this module's
   * 30 tags, and 0 for anything else.
   */
  @Override
  public int getLayoutId(String tag) {
    // Null is checked first so it returns 0 without loading the LayoutTagLookup table.
    if (tag == null) {
      return 0;
    }
    // First use of LayoutTagLookup triggers its static block, so the table is full before this get
    // reads it.
    Integer tmpVal = LayoutTagLookup.tagIds.get(tag);
    // An unknown tag gives null from the HashMap, which is mapped to 0 so it is never unboxed; a
    // hit unboxes to the resource id, such as the id for "layout/coupon_recycle_item_code_0"
    // returning R.layout.coupon_recycle_item_code.
    return tmpVal == null ? 0 : tmpVal;
  }
}
