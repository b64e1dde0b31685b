/*
 * Maps this module's data-bound layouts to their binding classes for the androidx data binding
 * library. A static table turns each R.layout id into a local number from 1 to 115. getDataBinder
 * looks up that number, requires the root view to carry a tag, and passes the work to one of three
 * switch methods chosen by (number − 1) / 50; that method compares the tag with the layout's
 * expected string and either builds the binding or throws. A second table, in InnerLayoutIdLookup,
 * maps the same tag strings back to R.layout ids for getLayoutId, and collectDependencies lists
 * the mappers of the libraries this module builds on. Both tables are filled once, by static
 * initializers, and nothing in this file writes to them afterwards.
 */
package com.dorromex.youchelai.card;

import android.util.SparseIntArray;
import com.dorromex.youchelai.card.R;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dorromex.youchelai.card.databinding.CardActivityAddRemarkBindingImpl;
import com.dorromex.youchelai.card.databinding.CardActivityAdjustPackCardNumBindingImpl;
import com.dorromex.youchelai.card.databinding.CardActivityCardBindingImpl;
import com.dorromex.youchelai.card.databinding.CardActivityCardDetailBindingImpl;
import com.dorromex.youchelai.card.databinding.CardActivityCardUpdateInfoBindingImpl;
import com.dorromex.youchelai.card.databinding.CardActivityChooseMergeableCardBindingImpl;
import com.dorromex.youchelai.card.databinding.CardActivityEditCardBindingImpl;
import com.dorromex.youchelai.card.databinding.CardActivityEditDiscountBindingImpl;
import com.dorromex.youchelai.card.databinding.CardActivityEditPackageCardDiscountServiceBindingImpl;
import com.dorromex.youchelai.card.databinding.CardActivityEditPackageServiceBindingImpl;
import com.dorromex.youchelai.card.databinding.CardActivityEditServiceConfigBinding2Impl;
import com.dorromex.youchelai.card.databinding.CardActivityIntroduceCardBindingImpl;
import com.dorromex.youchelai.card.databinding.CardActivityListWithStatusBindingImpl;
import com.dorromex.youchelai.card.databinding.CardActivityMergeCardBindingImpl;
import com.dorromex.youchelai.card.databinding.CardActivityModifyCardBindingImpl;
import com.dorromex.youchelai.card.databinding.CardActivityOpenCardBindingImpl;
import com.dorromex.youchelai.card.databinding.CardActivityOperationRecordBindingImpl;
import com.dorromex.youchelai.card.databinding.CardActivityQuicklyPackServiceBindingImpl;
import com.dorromex.youchelai.card.databinding.CardActivityRemarkListBindingImpl;
import com.dorromex.youchelai.card.databinding.CardActivityRenewalBindingImpl;
import com.dorromex.youchelai.card.databinding.CardActivityRenewalAmountSettingBindingImpl;
import com.dorromex.youchelai.card.databinding.CardActivityRevokeNumTimesBindingImpl;
import com.dorromex.youchelai.card.databinding.CardActivityScanCardBindingImpl;
import com.dorromex.youchelai.card.databinding.CardActivitySendCouponsBindingImpl;
import com.dorromex.youchelai.card.databinding.CardActivityUnboundVehicleUseCardSettingBindingImpl;
import com.dorromex.youchelai.card.databinding.CardDialogAddAmountBindingImpl;
import com.dorromex.youchelai.card.databinding.CardDialogAddVehicleBindingImpl;
import com.dorromex.youchelai.card.databinding.CardDialogAdjustRecordsBindingImpl;
import com.dorromex.youchelai.card.databinding.CardDialogAllShopBindingImpl;
import com.dorromex.youchelai.card.databinding.CardDialogApplicableServiceBindingImpl;
import com.dorromex.youchelai.card.databinding.CardDialogBindVehicleHistoryBindingImpl;
import com.dorromex.youchelai.card.databinding.CardDialogChooseBillingVehicleBindingImpl;
import com.dorromex.youchelai.card.databinding.CardDialogChooseCardBindingImpl;
import com.dorromex.youchelai.card.databinding.CardDialogChooseCardValidityDateBindingImpl;
import com.dorromex.youchelai.card.databinding.CardDialogChooseRevokeOrderBindingImpl;
import com.dorromex.youchelai.card.databinding.CardDialogChooseTemplateCardBindingImpl;
import com.dorromex.youchelai.card.databinding.CardDialogDiscountExplainBindingImpl;
import com.dorromex.youchelai.card.databinding.CardDialogEditCardPriceBindingImpl;
import com.dorromex.youchelai.card.databinding.CardDialogEditPhysicalCardBindingImpl;
import com.dorromex.youchelai.card.databinding.CardDialogModifyLimitOpenTimesBindingImpl;
import com.dorromex.youchelai.card.databinding.CardDialogSendVerificationCodeBindingImpl;
import com.dorromex.youchelai.card.databinding.CardDialogShareCardBindingImpl;
import com.dorromex.youchelai.card.databinding.CardDialogTempAuthorizationBindingImpl;
import com.dorromex.youchelai.card.databinding.CardFragmentHomeBindingImpl;
import com.dorromex.youchelai.card.databinding.CardFragmentListWithStatusBindingImpl;
import com.dorromex.youchelai.card.databinding.CardFragmentOpenedRecordBindingImpl;
import com.dorromex.youchelai.card.databinding.CardFragmentOrderBindingImpl;
import com.dorromex.youchelai.card.databinding.CardFragmentSettingBindingImpl;
import com.dorromex.youchelai.card.databinding.CardFragmentShopCardBindingImpl;
import com.dorromex.youchelai.card.databinding.CardIncludeApplicableShopBindingImpl;
import com.dorromex.youchelai.card.databinding.CardIncludeBindVehicleBindingImpl;
import com.dorromex.youchelai.card.databinding.CardIncludeBottomOpenCardBindingImpl;
import com.dorromex.youchelai.card.databinding.CardIncludeDepositContentBindingImpl;
import com.dorromex.youchelai.card.databinding.CardIncludeFilterOpenedRecordBindingImpl;
import com.dorromex.youchelai.card.databinding.CardIncludeFooterInvalidCardNumBindingImpl;
import com.dorromex.youchelai.card.databinding.CardIncludeHeaderHideExpiredTimeBindingImpl;
import com.dorromex.youchelai.card.databinding.CardIncludeHolderInfoBindingImpl;
import com.dorromex.youchelai.card.databinding.CardIncludeLargeCardBindingImpl;
import com.dorromex.youchelai.card.databinding.CardIncludePackageContentBindingImpl;
import com.dorromex.youchelai.card.databinding.CardIncludeReturnCardBindingImpl;
import com.dorromex.youchelai.card.databinding.CardIncludeRightsDescBindingImpl;
import com.dorromex.youchelai.card.databinding.CardIncludeSendCouponsBindingImpl;
import com.dorromex.youchelai.card.databinding.CardIncludeUsageDescBindingImpl;
import com.dorromex.youchelai.card.databinding.CardRecycleItemAddEquityServiceBindingImpl;
import com.dorromex.youchelai.card.databinding.CardRecycleItemAdjustPackCardNumBindingImpl;
import com.dorromex.youchelai.card.databinding.CardRecycleItemAdjustRecordBindingImpl;
import com.dorromex.youchelai.card.databinding.CardRecycleItemAdjustRecordContentBindingImpl;
import com.dorromex.youchelai.card.databinding.CardRecycleItemApplicableServiceBindingImpl;
import com.dorromex.youchelai.card.databinding.CardRecycleItemBalanceRecordBindingImpl;
import com.dorromex.youchelai.card.databinding.CardRecycleItemBindVehicleBindingImpl;
import com.dorromex.youchelai.card.databinding.CardRecycleItemChooseCardBindingImpl;
import com.dorromex.youchelai.card.databinding.CardRecycleItemChooseMergeableCardBindingImpl;
import com.dorromex.youchelai.card.databinding.CardRecycleItemChooseStateBinding2Impl;
import com.dorromex.youchelai.card.databinding.CardRecycleItemChooseVehicleToBillingBindingImpl;
import com.dorromex.youchelai.card.databinding.CardRecycleItemEditMergedServiceBindingImpl;
import com.dorromex.youchelai.card.databinding.CardRecycleItemEditPackCardServiceDiscountBindingImpl;
import com.dorromex.youchelai.card.databinding.CardRecycleItemEditPackageServiceBindingImpl;
import com.dorromex.youchelai.card.databinding.CardRecycleItemEditRevokeServiceNumBindingImpl;
import com.dorromex.youchelai.card.databinding.CardRecycleItemEditServiceDiscountBindingImpl;
import com.dorromex.youchelai.card.databinding.CardRecycleItemEditSpecialTimeDiscountBindingImpl;
import com.dorromex.youchelai.card.databinding.CardRecycleItemHolderInfoItemBindingImpl;
import com.dorromex.youchelai.card.databinding.CardRecycleItemOrderServiceBindingImpl;
import com.dorromex.youchelai.card.databinding.CardRecycleItemPackageGroupServiceBindingImpl;
import com.dorromex.youchelai.card.databinding.CardRecycleItemPackageServiceBindingImpl;
import com.dorromex.youchelai.card.databinding.CardRecycleItemPackageSpecialDiscountBindingImpl;
import com.dorromex.youchelai.card.databinding.CardRecycleItemQuickServiceBindingImpl;
import com.dorromex.youchelai.card.databinding.CardRecycleItemReceivedSendCouponBindingImpl;
import com.dorromex.youchelai.card.databinding.CardRecycleItemRefundServiceBindingImpl;
import com.dorromex.youchelai.card.databinding.CardRecycleItemRemarkBindingImpl;
import com.dorromex.youchelai.card.databinding.CardRecycleItemRenewalAmountBindingImpl;
import com.dorromex.youchelai.card.databinding.CardRecycleItemRenewalAmountDefaultBindingImpl;
import com.dorromex.youchelai.card.databinding.CardRecycleItemReviseBindingImpl;
import com.dorromex.youchelai.card.databinding.CardRecycleItemRevokeOrderBindingImpl;
import com.dorromex.youchelai.card.databinding.CardRecycleItemRevokeOrderServiceBindingImpl;
import com.dorromex.youchelai.card.databinding.CardRecycleItemRightsDescBindingImpl;
import com.dorromex.youchelai.card.databinding.CardRecycleItemSelectServiceBindingImpl;
import com.dorromex.youchelai.card.databinding.CardRecycleItemSendCouponBindingImpl;
import com.dorromex.youchelai.card.databinding.CardRecycleItemServiceFactorBindingImpl;
import com.dorromex.youchelai.card.databinding.CardRecycleItemServiceGroupBindingImpl;
import com.dorromex.youchelai.card.databinding.CardRecycleItemShopInfoBindingImpl;
import com.dorromex.youchelai.card.databinding.CardRecycleItemSimpleCouponBindingImpl;
import com.dorromex.youchelai.card.databinding.CardRecycleItemSpecialDiscountBindingImpl;
import com.dorromex.youchelai.card.databinding.CardRecycleItemUsageRecordBindingImpl;
import com.dorromex.youchelai.card.databinding.CardRecycleItemUsageRecordServiceBindingImpl;
import com.dorromex.youchelai.card.databinding.CardRecycleItemVehicleNoBindingImpl;
import com.dorromex.youchelai.card.databinding.CardFragmentOpenedCardBindingImpl;
import com.dorromex.youchelai.card.databinding.CardActivityCardListBindingImpl;
import com.dorromex.youchelai.card.databinding.CardIncludeUpgradeBindingImpl;
import com.dorromex.youchelai.card.databinding.CardDialogReviseCardBindingImpl;
import com.dorromex.youchelai.card.databinding.CardDialogLimitBindingImpl;
import com.dorromex.youchelai.card.databinding.CardRecycleItemLimitBindingImpl;
import com.dorromex.youchelai.card.databinding.CardDialogVerifyPhoneBindingImpl;
import com.dorromex.youchelai.card.databinding.CardActivityCustomerCardBindingImpl;
import com.dorromex.youchelai.card.databinding.CardActivityCardList2BindingImpl;
import com.dorromex.youchelai.card.databinding.CardIncludeFilterCardListBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * As a DataBinderMapper it answers for this module's layouts only: every public lookup here
 * returns null or 0 for a layout it does not know. Adding a layout takes four matching edits: a
 * new positive constant, a put into INTERNAL_LAYOUT_ID_LOOKUP, a case in the group method chosen
 * by (constant − 1) / 50, and an sKeys entry whose tag string equals the one that case tests.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local numbers start at 1 because INTERNAL_LAYOUT_ID_LOOKUP.get returns 0 for a missing key,
   * and getDataBinder reads 0 as "not this module's layout". A constant of 0 could never be told
   * apart from a miss. Number 1 gives (1 − 1) / 50 = 0, so createBindingForFirstGroup handles it.
   */
  private static final int LAYOUT_CARDACTIVITYADDREMARK = 1;

  /**
   * These constants are compile-time values used as case labels. If two of them were given the
   * same number, the group switch holding both would not compile, so a clash shows up at build
   * time and not at run time.
   */
  private static final int LAYOUT_CARDACTIVITYADJUSTPACKCARDNUM = 2;

  private static final int LAYOUT_CARDACTIVITYCARD = 3;

  private static final int LAYOUT_CARDACTIVITYCARDDETAIL = 4;

  private static final int LAYOUT_CARDACTIVITYCARDUPDATEINFO = 5;

  private static final int LAYOUT_CARDACTIVITYCHOOSEMERGEABLECARD = 6;

  private static final int LAYOUT_CARDACTIVITYEDITCARD = 7;

  private static final int LAYOUT_CARDACTIVITYEDITDISCOUNT = 8;

  private static final int LAYOUT_CARDACTIVITYEDITPACKAGECARDDISCOUNTSERVICE = 9;

  private static final int LAYOUT_CARDACTIVITYEDITPACKAGESERVICE = 10;

  /**
   * card_activity_edit_service_config is bound by CardActivityEditServiceConfigBinding2Impl, a
   * class name that does not follow the layout name. Its tag and its sKeys entry still use the
   * plain layout name, so only the constructed class differs from the pattern.
   */
  private static final int LAYOUT_CARDACTIVITYEDITSERVICECONFIG = 11;

  private static final int LAYOUT_CARDACTIVITYINTRODUCECARD = 12;

  private static final int LAYOUT_CARDACTIVITYLISTWITHSTATUS = 13;

  private static final int LAYOUT_CARDACTIVITYMERGECARD = 14;

  private static final int LAYOUT_CARDACTIVITYMODIFYCARD = 15;

  private static final int LAYOUT_CARDACTIVITYOPENCARD = 16;

  private static final int LAYOUT_CARDACTIVITYOPERATIONRECORD = 17;

  private static final int LAYOUT_CARDACTIVITYQUICKLYPACKSERVICE = 18;

  private static final int LAYOUT_CARDACTIVITYREMARKLIST = 19;

  private static final int LAYOUT_CARDACTIVITYRENEWAL = 20;

  private static final int LAYOUT_CARDACTIVITYRENEWALAMOUNTSETTING = 21;

  private static final int LAYOUT_CARDACTIVITYREVOKENUMTIMES = 22;

  private static final int LAYOUT_CARDACTIVITYSCANCARD = 23;

  private static final int LAYOUT_CARDACTIVITYSENDCOUPONS = 24;

  private static final int LAYOUT_CARDACTIVITYUNBOUNDVEHICLEUSECARDSETTING = 25;

  /**
   * Number 26, the first dialog layout, is still below 51, so (26 − 1) / 50 = 0 keeps it in
   * createBindingForFirstGroup with the activity layouts. The kind of a layout plays no part in
   * dispatch; only its number does.
   */
  private static final int LAYOUT_CARDDIALOGADDAMOUNT = 26;

  private static final int LAYOUT_CARDDIALOGADDVEHICLE = 27;

  private static final int LAYOUT_CARDDIALOGADJUSTRECORDS = 28;

  private static final int LAYOUT_CARDDIALOGALLSHOP = 29;

  private static final int LAYOUT_CARDDIALOGAPPLICABLESERVICE = 30;

  private static final int LAYOUT_CARDDIALOGBINDVEHICLEHISTORY = 31;

  private static final int LAYOUT_CARDDIALOGCHOOSEBILLINGVEHICLE = 32;

  private static final int LAYOUT_CARDDIALOGCHOOSECARD = 33;

  private static final int LAYOUT_CARDDIALOGCHOOSECARDVALIDITYDATE = 34;

  private static final int LAYOUT_CARDDIALOGCHOOSEREVOKEORDER = 35;

  private static final int LAYOUT_CARDDIALOGCHOOSETEMPLATECARD = 36;

  private static final int LAYOUT_CARDDIALOGDISCOUNTEXPLAIN = 37;

  private static final int LAYOUT_CARDDIALOGEDITCARDPRICE = 38;

  private static final int LAYOUT_CARDDIALOGEDITPHYSICALCARD = 39;

  private static final int LAYOUT_CARDDIALOGMODIFYLIMITOPENTIMES = 40;

  private static final int LAYOUT_CARDDIALOGSENDVERIFICATIONCODE = 41;

  private static final int LAYOUT_CARDDIALOGSHARECARD = 42;

  private static final int LAYOUT_CARDDIALOGTEMPAUTHORIZATION = 43;

  /**
   * The fragment layouts 44 to 49 also fall in the first group: for 44, (44 − 1) / 50 = 0.
   */
  private static final int LAYOUT_CARDFRAGMENTHOME = 44;

  private static final int LAYOUT_CARDFRAGMENTLISTWITHSTATUS = 45;

  private static final int LAYOUT_CARDFRAGMENTOPENEDRECORD = 46;

  private static final int LAYOUT_CARDFRAGMENTORDER = 47;

  private static final int LAYOUT_CARDFRAGMENTSETTING = 48;

  private static final int LAYOUT_CARDFRAGMENTSHOPCARD = 49;

  /**
   * 50 is the last number of the first group, since (50 − 1) / 50 = 0 under integer division.
   * card_include_applicable_shop is therefore the final case of createBindingForFirstGroup, while
   * the include layouts after it move to the second group.
   */
  private static final int LAYOUT_CARDINCLUDEAPPLICABLESHOP = 50;

  /**
   * 51 starts the second group: (51 − 1) / 50 = 1. Renumbering a layout across this edge without
   * moving its case would send it to a switch that has no case for it, and getDataBinder would
   * return null for it.
   */
  private static final int LAYOUT_CARDINCLUDEBINDVEHICLE = 51;

  private static final int LAYOUT_CARDINCLUDEBOTTOMOPENCARD = 52;

  private static final int LAYOUT_CARDINCLUDEDEPOSITCONTENT = 53;

  private static final int LAYOUT_CARDINCLUDEFILTEROPENEDRECORD = 54;

  private static final int LAYOUT_CARDINCLUDEFOOTERINVALIDCARDNUM = 55;

  private static final int LAYOUT_CARDINCLUDEHEADERHIDEEXPIREDTIME = 56;

  private static final int LAYOUT_CARDINCLUDEHOLDERINFO = 57;

  private static final int LAYOUT_CARDINCLUDELARGECARD = 58;

  private static final int LAYOUT_CARDINCLUDEPACKAGECONTENT = 59;

  private static final int LAYOUT_CARDINCLUDERETURNCARD = 60;

  private static final int LAYOUT_CARDINCLUDERIGHTSDESC = 61;

  private static final int LAYOUT_CARDINCLUDESENDCOUPONS = 62;

  private static final int LAYOUT_CARDINCLUDEUSAGEDESC = 63;

  /**
   * The recycle item layouts begin at 64 and run through two groups: 64 to 100 go to
   * createBindingForSecondGroup, and from 101 on they go to createBindingForThirdGroup.
   */
  private static final int LAYOUT_CARDRECYCLEITEMADDEQUITYSERVICE = 64;

  private static final int LAYOUT_CARDRECYCLEITEMADJUSTPACKCARDNUM = 65;

  private static final int LAYOUT_CARDRECYCLEITEMADJUSTRECORD = 66;

  private static final int LAYOUT_CARDRECYCLEITEMADJUSTRECORDCONTENT = 67;

  private static final int LAYOUT_CARDRECYCLEITEMAPPLICABLESERVICE = 68;

  private static final int LAYOUT_CARDRECYCLEITEMBALANCERECORD = 69;

  private static final int LAYOUT_CARDRECYCLEITEMBINDVEHICLE = 70;

  private static final int LAYOUT_CARDRECYCLEITEMCHOOSECARD = 71;

  private static final int LAYOUT_CARDRECYCLEITEMCHOOSEMERGEABLECARD = 72;

  /**
   * card_recycle_item_choose_state is bound by CardRecycleItemChooseStateBinding2Impl. Apart from
   * the edit-service-config layout, it is the only layout whose binding class name does not follow
   * its layout name.
   */
  private static final int LAYOUT_CARDRECYCLEITEMCHOOSESTATE = 73;

  private static final int LAYOUT_CARDRECYCLEITEMCHOOSEVEHICLETOBILLING = 74;

  private static final int LAYOUT_CARDRECYCLEITEMEDITMERGEDSERVICE = 75;

  private static final int LAYOUT_CARDRECYCLEITEMEDITPACKCARDSERVICEDISCOUNT = 76;

  private static final int LAYOUT_CARDRECYCLEITEMEDITPACKAGESERVICE = 77;

  private static final int LAYOUT_CARDRECYCLEITEMEDITREVOKESERVICENUM = 78;

  private static final int LAYOUT_CARDRECYCLEITEMEDITSERVICEDISCOUNT = 79;

  private static final int LAYOUT_CARDRECYCLEITEMEDITSPECIALTIMEDISCOUNT = 80;

  private static final int LAYOUT_CARDRECYCLEITEMHOLDERINFOITEM = 81;

  private static final int LAYOUT_CARDRECYCLEITEMORDERSERVICE = 82;

  private static final int LAYOUT_CARDRECYCLEITEMPACKAGEGROUPSERVICE = 83;

  private static final int LAYOUT_CARDRECYCLEITEMPACKAGESERVICE = 84;

  private static final int LAYOUT_CARDRECYCLEITEMPACKAGESPECIALDISCOUNT = 85;

  private static final int LAYOUT_CARDRECYCLEITEMQUICKSERVICE = 86;

  private static final int LAYOUT_CARDRECYCLEITEMRECEIVEDSENDCOUPON = 87;

  private static final int LAYOUT_CARDRECYCLEITEMREFUNDSERVICE = 88;

  private static final int LAYOUT_CARDRECYCLEITEMREMARK = 89;

  private static final int LAYOUT_CARDRECYCLEITEMRENEWALAMOUNT = 90;

  private static final int LAYOUT_CARDRECYCLEITEMRENEWALAMOUNTDEFAULT = 91;

  private static final int LAYOUT_CARDRECYCLEITEMREVISE = 92;

  private static final int LAYOUT_CARDRECYCLEITEMREVOKEORDER = 93;

  private static final int LAYOUT_CARDRECYCLEITEMREVOKEORDERSERVICE = 94;

  private static final int LAYOUT_CARDRECYCLEITEMRIGHTSDESC = 95;

  private static final int LAYOUT_CARDRECYCLEITEMSELECTSERVICE = 96;

  private static final int LAYOUT_CARDRECYCLEITEMSENDCOUPON = 97;

  private static final int LAYOUT_CARDRECYCLEITEMSERVICEFACTOR = 98;

  private static final int LAYOUT_CARDRECYCLEITEMSERVICEGROUP = 99;

  /**
   * 100 closes the second group: (100 − 1) / 50 = 1, so card_recycle_item_shop_info is the last
   * case in createBindingForSecondGroup.
   */
  private static final int LAYOUT_CARDRECYCLEITEMSHOPINFO = 100;

  /**
   * 101 opens the third group: (101 − 1) / 50 = 2. From here on the recycle item layouts are built
   * in createBindingForThirdGroup, even though they continue the same run of names.
   */
  private static final int LAYOUT_CARDRECYCLEITEMSIMPLECOUPON = 101;

  private static final int LAYOUT_CARDRECYCLEITEMSPECIALDISCOUNT = 102;

  private static final int LAYOUT_CARDRECYCLEITEMUSAGERECORD = 103;

  private static final int LAYOUT_CARDRECYCLEITEMUSAGERECORDSERVICE = 104;

  /**
   * 105 is the last number in the unbroken run of layouts from 1. The numbers after it continue
   * without gaps, so every number from 1 to 115 is used exactly once.
   */
  private static final int LAYOUT_CARDRECYCLEITEMVEHICLENO = 105;

  // Not generated with the others: the opened-card list inflates this layout too.
  private static final int LAYOUT_CARDFRAGMENTOPENEDCARD = 106;

  // Not generated with the others: the deposit and package card pages inflate this layout.
  private static final int LAYOUT_CARDACTIVITYCARDLIST = 107;

  // Not generated with the others: the card detail includes this layout for its upgrade rules.
  private static final int LAYOUT_CARDINCLUDEUPGRADE = 108;
  /**
   * 109 to 111 take the next free numbers. All three fall in the third group, since (109 − 1) / 50
   * = 2 and (111 − 1) / 50 = 2.
   */
  private static final int LAYOUT_CARDDIALOGREVISECARD = 109;
  /**
   * card_dialog_limit and card_recycle_item_limit are separate layouts with separate tags. Each
   * needs its own number and its own case, because the tag test matches whole strings only.
   */
  private static final int LAYOUT_CARDDIALOGLIMIT = 110;
  private static final int LAYOUT_CARDRECYCLEITEMLIMIT = 111;

  // Not generated with the others: the holder-phone check dialog, a customer's card page and the
  // card list with its order tab (the other form of card_activity_card_list) with its filter.
  private static final int LAYOUT_CARDDIALOGVERIFYPHONE = 112;
  private static final int LAYOUT_CARDACTIVITYCUSTOMERCARD = 113;
  private static final int LAYOUT_CARDACTIVITYCARDLIST2 = 114;
  /**
   * 115 is the highest number in use, and (115 − 1) / 50 = 2 still reaches the third group. A
   * number of 151 or more would give a methodIndex of 3. getDataBinder has no case for 3, so such
   * a layout would get null instead of a binding until another group method and case were added.
   */
  private static final int LAYOUT_CARDINCLUDEFILTERCARDLIST = 115;

  /**
   * The table is keyed by R.layout id and holds the local numbers above. The 105 passed to the
   * constructor is only a starting capacity; SparseIntArray grows as the static block adds its 115
   * entries. A missing key reads back as 0, which is the "unknown" signal getDataBinder tests for.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(105);

  static {
    // The order of the puts does not matter, because SparseIntArray keeps its keys sorted. A
    // layout left out of this block gets 0 from the lookup, so getDataBinder returns null for it
    // even if a case for its number exists.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.card_activity_add_remark, LAYOUT_CARDACTIVITYADDREMARK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.card_activity_adjust_pack_card_num, LAYOUT_CARDACTIVITYADJUSTPACKCARDNUM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.card_activity_card, LAYOUT_CARDACTIVITYCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.card_activity_card_detail, LAYOUT_CARDACTIVITYCARDDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.card_activity_card_update_info, LAYOUT_CARDACTIVITYCARDUPDATEINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.card_activity_choose_mergeable_card, LAYOUT_CARDACTIVITYCHOOSEMERGEABLECARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.card_activity_edit_card, LAYOUT_CARDACTIVITYEDITCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.card_activity_edit_discount, LAYOUT_CARDACTIVITYEDITDISCOUNT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.card_activity_edit_package_card_discount_service, LAYOUT_CARDACTIVITYEDITPACKAGECARDDISCOUNTSERVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.card_activity_edit_package_service, LAYOUT_CARDACTIVITYEDITPACKAGESERVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.card_activity_edit_service_config, LAYOUT_CARDACTIVITYEDITSERVICECONFIG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.card_activity_introduce_card, LAYOUT_CARDACTIVITYINTRODUCECARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.card_activity_list_with_status, LAYOUT_CARDACTIVITYLISTWITHSTATUS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.card_activity_merge_card, LAYOUT_CARDACTIVITYMERGECARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.card_activity_modify_card, LAYOUT_CARDACTIVITYMODIFYCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.card_activity_open_card, LAYOUT_CARDACTIVITYOPENCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.card_activity_operation_record, LAYOUT_CARDACTIVITYOPERATIONRECORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.card_activity_quickly_pack_service, LAYOUT_CARDACTIVITYQUICKLYPACKSERVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.card_activity_remark_list, LAYOUT_CARDACTIVITYREMARKLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.card_activity_renewal, LAYOUT_CARDACTIVITYRENEWAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.card_activity_renewal_amount_setting, LAYOUT_CARDACTIVITYRENEWALAMOUNTSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.card_activity_revoke_num_times, LAYOUT_CARDACTIVITYREVOKENUMTIMES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.card_activity_scan_card, LAYOUT_CARDACTIVITYSCANCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.card_activity_send_coupons, LAYOUT_CARDACTIVITYSENDCOUPONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.card_activity_unbound_vehicle_use_card_setting, LAYOUT_CARDACTIVITYUNBOUNDVEHICLEUSECARDSETTING);
    // The dialog entries follow the activity entries here only by convention. Each put ties one
    // resource id to one constant, and nothing else depends on where the put sits in the block.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.card_dialog_add_amount, LAYOUT_CARDDIALOGADDAMOUNT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.card_dialog_add_vehicle, LAYOUT_CARDDIALOGADDVEHICLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.card_dialog_adjust_records, LAYOUT_CARDDIALOGADJUSTRECORDS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.card_dialog_all_shop, LAYOUT_CARDDIALOGALLSHOP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.card_dialog_applicable_service, LAYOUT_CARDDIALOGAPPLICABLESERVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.card_dialog_bind_vehicle_history, LAYOUT_CARDDIALOGBINDVEHICLEHISTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.card_dialog_choose_billing_vehicle, LAYOUT_CARDDIALOGCHOOSEBILLINGVEHICLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.card_dialog_choose_card, LAYOUT_CARDDIALOGCHOOSECARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.card_dialog_choose_card_validity_date, LAYOUT_CARDDIALOGCHOOSECARDVALIDITYDATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.card_dialog_choose_revoke_order, LAYOUT_CARDDIALOGCHOOSEREVOKEORDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.card_dialog_choose_template_card, LAYOUT_CARDDIALOGCHOOSETEMPLATECARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.card_dialog_discount_explain, LAYOUT_CARDDIALOGDISCOUNTEXPLAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.card_dialog_edit_card_price, LAYOUT_CARDDIALOGEDITCARDPRICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.card_dialog_edit_physical_card, LAYOUT_CARDDIALOGEDITPHYSICALCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.card_dialog_modify_limit_open_times, LAYOUT_CARDDIALOGMODIFYLIMITOPENTIMES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.card_dialog_send_verification_code, LAYOUT_CARDDIALOGSENDVERIFICATIONCODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.card_dialog_share_card, LAYOUT_CARDDIALOGSHARECARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.card_dialog_temp_authorization, LAYOUT_CARDDIALOGTEMPAUTHORIZATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.card_fragment_home, LAYOUT_CARDFRAGMENTHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.card_fragment_list_with_status, LAYOUT_CARDFRAGMENTLISTWITHSTATUS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.card_fragment_opened_record, LAYOUT_CARDFRAGMENTOPENEDRECORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.card_fragment_order, LAYOUT_CARDFRAGMENTORDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.card_fragment_setting, LAYOUT_CARDFRAGMENTSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.card_fragment_shop_card, LAYOUT_CARDFRAGMENTSHOPCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.card_include_applicable_shop, LAYOUT_CARDINCLUDEAPPLICABLESHOP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.card_include_bind_vehicle, LAYOUT_CARDINCLUDEBINDVEHICLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.card_include_bottom_open_card, LAYOUT_CARDINCLUDEBOTTOMOPENCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.card_include_deposit_content, LAYOUT_CARDINCLUDEDEPOSITCONTENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.card_include_filter_opened_record, LAYOUT_CARDINCLUDEFILTEROPENEDRECORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.card_include_footer_invalid_card_num, LAYOUT_CARDINCLUDEFOOTERINVALIDCARDNUM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.card_include_header_hide_expired_time, LAYOUT_CARDINCLUDEHEADERHIDEEXPIREDTIME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.card_include_holder_info, LAYOUT_CARDINCLUDEHOLDERINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.card_include_large_card, LAYOUT_CARDINCLUDELARGECARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.card_include_package_content, LAYOUT_CARDINCLUDEPACKAGECONTENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.card_include_return_card, LAYOUT_CARDINCLUDERETURNCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.card_include_rights_desc, LAYOUT_CARDINCLUDERIGHTSDESC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.card_include_send_coupons, LAYOUT_CARDINCLUDESENDCOUPONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.card_include_usage_desc, LAYOUT_CARDINCLUDEUSAGEDESC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.card_recycle_item_add_equity_service, LAYOUT_CARDRECYCLEITEMADDEQUITYSERVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.card_recycle_item_adjust_pack_card_num, LAYOUT_CARDRECYCLEITEMADJUSTPACKCARDNUM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.card_recycle_item_adjust_record, LAYOUT_CARDRECYCLEITEMADJUSTRECORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.card_recycle_item_adjust_record_content, LAYOUT_CARDRECYCLEITEMADJUSTRECORDCONTENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.card_recycle_item_applicable_service, LAYOUT_CARDRECYCLEITEMAPPLICABLESERVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.card_recycle_item_balance_record, LAYOUT_CARDRECYCLEITEMBALANCERECORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.card_recycle_item_bind_vehicle, LAYOUT_CARDRECYCLEITEMBINDVEHICLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.card_recycle_item_choose_card, LAYOUT_CARDRECYCLEITEMCHOOSECARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.card_recycle_item_choose_mergeable_card, LAYOUT_CARDRECYCLEITEMCHOOSEMERGEABLECARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.card_recycle_item_choose_state, LAYOUT_CARDRECYCLEITEMCHOOSESTATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.card_recycle_item_choose_vehicle_to_billing, LAYOUT_CARDRECYCLEITEMCHOOSEVEHICLETOBILLING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.card_recycle_item_edit_merged_service, LAYOUT_CARDRECYCLEITEMEDITMERGEDSERVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.card_recycle_item_edit_pack_card_service_discount, LAYOUT_CARDRECYCLEITEMEDITPACKCARDSERVICEDISCOUNT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.card_recycle_item_edit_package_service, LAYOUT_CARDRECYCLEITEMEDITPACKAGESERVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.card_recycle_item_edit_revoke_service_num, LAYOUT_CARDRECYCLEITEMEDITREVOKESERVICENUM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.card_recycle_item_edit_service_discount, LAYOUT_CARDRECYCLEITEMEDITSERVICEDISCOUNT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.card_recycle_item_edit_special_time_discount, LAYOUT_CARDRECYCLEITEMEDITSPECIALTIMEDISCOUNT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.card_recycle_item_holder_info_item, LAYOUT_CARDRECYCLEITEMHOLDERINFOITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.card_recycle_item_order_service, LAYOUT_CARDRECYCLEITEMORDERSERVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.card_recycle_item_package_group_service, LAYOUT_CARDRECYCLEITEMPACKAGEGROUPSERVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.card_recycle_item_package_service, LAYOUT_CARDRECYCLEITEMPACKAGESERVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.card_recycle_item_package_special_discount, LAYOUT_CARDRECYCLEITEMPACKAGESPECIALDISCOUNT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.card_recycle_item_quick_service, LAYOUT_CARDRECYCLEITEMQUICKSERVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.card_recycle_item_received_send_coupon, LAYOUT_CARDRECYCLEITEMRECEIVEDSENDCOUPON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.card_recycle_item_refund_service, LAYOUT_CARDRECYCLEITEMREFUNDSERVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.card_recycle_item_remark, LAYOUT_CARDRECYCLEITEMREMARK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.card_recycle_item_renewal_amount, LAYOUT_CARDRECYCLEITEMRENEWALAMOUNT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.card_recycle_item_renewal_amount_default, LAYOUT_CARDRECYCLEITEMRENEWALAMOUNTDEFAULT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.card_recycle_item_revise, LAYOUT_CARDRECYCLEITEMREVISE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.card_recycle_item_revoke_order, LAYOUT_CARDRECYCLEITEMREVOKEORDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.card_recycle_item_revoke_order_service, LAYOUT_CARDRECYCLEITEMREVOKEORDERSERVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.card_recycle_item_rights_desc, LAYOUT_CARDRECYCLEITEMRIGHTSDESC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.card_recycle_item_select_service, LAYOUT_CARDRECYCLEITEMSELECTSERVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.card_recycle_item_send_coupon, LAYOUT_CARDRECYCLEITEMSENDCOUPON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.card_recycle_item_service_factor, LAYOUT_CARDRECYCLEITEMSERVICEFACTOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.card_recycle_item_service_group, LAYOUT_CARDRECYCLEITEMSERVICEGROUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.card_recycle_item_shop_info, LAYOUT_CARDRECYCLEITEMSHOPINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.card_recycle_item_simple_coupon, LAYOUT_CARDRECYCLEITEMSIMPLECOUPON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.card_recycle_item_special_discount, LAYOUT_CARDRECYCLEITEMSPECIALDISCOUNT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.card_recycle_item_usage_record, LAYOUT_CARDRECYCLEITEMUSAGERECORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.card_recycle_item_usage_record_service, LAYOUT_CARDRECYCLEITEMUSAGERECORDSERVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.card_recycle_item_vehicle_no, LAYOUT_CARDRECYCLEITEMVEHICLENO);
    // The entries from card_fragment_opened_card on follow the same rule as the rest. Each needs
    // its put here, a case in the third group and an sKeys entry; without the put the layout is
    // never dispatched at all.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.card_fragment_opened_card, LAYOUT_CARDFRAGMENTOPENEDCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.card_activity_card_list, LAYOUT_CARDACTIVITYCARDLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.card_include_upgrade, LAYOUT_CARDINCLUDEUPGRADE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.card_dialog_revise_card, LAYOUT_CARDDIALOGREVISECARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.card_dialog_limit, LAYOUT_CARDDIALOGLIMIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.card_recycle_item_limit, LAYOUT_CARDRECYCLEITEMLIMIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.card_dialog_verify_phone, LAYOUT_CARDDIALOGVERIFYPHONE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.card_activity_customer_card, LAYOUT_CARDACTIVITYCUSTOMERCARD);
    // card_activity_card_list2 is its own resource, with its own number 114, tag and binding
    // class, distinct from card_activity_card_list at 107.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.card_activity_card_list2, LAYOUT_CARDACTIVITYCARDLIST2);
    // The last put covers number 115. After this block the table holds one entry for each constant
    // declared above.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.card_include_filter_card_list, LAYOUT_CARDINCLUDEFILTERCARDLIST);
  }

  /**
   * Builds bindings for local numbers 1 to 50. Each case accepts only its layout's exact tag
   * string and otherwise throws IllegalArgumentException with the layout name and the received
   * tag. A view tagged for another layout therefore fails here and never gets a wrong binding
   * class. A number with no case in this switch leaves it and returns null.
   */
  private final ViewDataBinding createBindingForFirstGroup(DataBindingComponent component, View view,
                                             int layoutId, Object tag) {
    // layoutId here is the local number from INTERNAL_LAYOUT_ID_LOOKUP, not the R.layout id.
    // Passing a resource id directly would match no case and yield null.
    switch(layoutId) {
      case  LAYOUT_CARDACTIVITYADDREMARK: {
        // equals is called on the string literal, so tag may be any Object. A non-String tag, or a
        // string with a different name or suffix such as layout/card_activity_add_remark_1, fails
        // the test, and the case throws.
        if ("layout/card_activity_add_remark_0".equals(tag)) {
          return new CardActivityAddRemarkBindingImpl(component, view);
        }
        // This case throws instead of returning null. A null would make the caller treat the
        // layout as unknown to this mapper, while the exception reports the mismatch with the tag
        // that was actually received.
        throw new IllegalArgumentException("The tag for card_activity_add_remark is invalid. Received: " + tag);
      }
      case  LAYOUT_CARDACTIVITYADJUSTPACKCARDNUM: {
        if ("layout/card_activity_adjust_pack_card_num_0".equals(tag)) {
          return new CardActivityAdjustPackCardNumBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for card_activity_adjust_pack_card_num is invalid. Received: " + tag);
      }
      // Matching uses whole-string equality, so a view tagged layout/card_activity_card_detail_0
      // does not match this case even though its name starts with card_activity_card. That view
      // only gets here through number 4, its own case.
      case  LAYOUT_CARDACTIVITYCARD: {
        if ("layout/card_activity_card_0".equals(tag)) {
          return new CardActivityCardBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for card_activity_card is invalid. Received: " + tag);
      }
      case  LAYOUT_CARDACTIVITYCARDDETAIL: {
        if ("layout/card_activity_card_detail_0".equals(tag)) {
          return new CardActivityCardDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for card_activity_card_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_CARDACTIVITYCARDUPDATEINFO: {
        if ("layout/card_activity_card_update_info_0".equals(tag)) {
          return new CardActivityCardUpdateInfoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for card_activity_card_update_info is invalid. Received: " + tag);
      }
      case  LAYOUT_CARDACTIVITYCHOOSEMERGEABLECARD: {
        if ("layout/card_activity_choose_mergeable_card_0".equals(tag)) {
          return new CardActivityChooseMergeableCardBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for card_activity_choose_mergeable_card is invalid. Received: " + tag);
      }
      case  LAYOUT_CARDACTIVITYEDITCARD: {
        if ("layout/card_activity_edit_card_0".equals(tag)) {
          return new CardActivityEditCardBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for card_activity_edit_card is invalid. Received: " + tag);
      }
      case  LAYOUT_CARDACTIVITYEDITDISCOUNT: {
        if ("layout/card_activity_edit_discount_0".equals(tag)) {
          return new CardActivityEditDiscountBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for card_activity_edit_discount is invalid. Received: " + tag);
      }
      case  LAYOUT_CARDACTIVITYEDITPACKAGECARDDISCOUNTSERVICE: {
        if ("layout/card_activity_edit_package_card_discount_service_0".equals(tag)) {
          return new CardActivityEditPackageCardDiscountServiceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for card_activity_edit_package_card_discount_service is invalid. Received: " + tag);
      }
      case  LAYOUT_CARDACTIVITYEDITPACKAGESERVICE: {
        if ("layout/card_activity_edit_package_service_0".equals(tag)) {
          return new CardActivityEditPackageServiceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for card_activity_edit_package_service is invalid. Received: " + tag);
      }
      case  LAYOUT_CARDACTIVITYEDITSERVICECONFIG: {
        if ("layout/card_activity_edit_service_config_0".equals(tag)) {
          // Only this case and the choose-state case build a class named Binding2Impl. The tag
          // tested just above still carries the plain layout name.
          return new CardActivityEditServiceConfigBinding2Impl(component, view);
        }
        throw new IllegalArgumentException("The tag for card_activity_edit_service_config is invalid. Received: " + tag);
      }
      case  LAYOUT_CARDACTIVITYINTRODUCECARD: {
        if ("layout/card_activity_introduce_card_0".equals(tag)) {
          return new CardActivityIntroduceCardBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for card_activity_introduce_card is invalid. Received: " + tag);
      }
      case  LAYOUT_CARDACTIVITYLISTWITHSTATUS: {
        if ("layout/card_activity_list_with_status_0".equals(tag)) {
          return new CardActivityListWithStatusBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for card_activity_list_with_status is invalid. Received: " + tag);
      }
      case  LAYOUT_CARDACTIVITYMERGECARD: {
        if ("layout/card_activity_merge_card_0".equals(tag)) {
          return new CardActivityMergeCardBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for card_activity_merge_card is invalid. Received: " + tag);
      }
      case  LAYOUT_CARDACTIVITYMODIFYCARD: {
        if ("layout/card_activity_modify_card_0".equals(tag)) {
          return new CardActivityModifyCardBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for card_activity_modify_card is invalid. Received: " + tag);
      }
      case  LAYOUT_CARDACTIVITYOPENCARD: {
        if ("layout/card_activity_open_card_0".equals(tag)) {
          return new CardActivityOpenCardBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for card_activity_open_card is invalid. Received: " + tag);
      }
      case  LAYOUT_CARDACTIVITYOPERATIONRECORD: {
        if ("layout/card_activity_operation_record_0".equals(tag)) {
          return new CardActivityOperationRecordBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for card_activity_operation_record is invalid. Received: " + tag);
      }
      case  LAYOUT_CARDACTIVITYQUICKLYPACKSERVICE: {
        if ("layout/card_activity_quickly_pack_service_0".equals(tag)) {
          return new CardActivityQuicklyPackServiceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for card_activity_quickly_pack_service is invalid. Received: " + tag);
      }
      case  LAYOUT_CARDACTIVITYREMARKLIST: {
        if ("layout/card_activity_remark_list_0".equals(tag)) {
          return new CardActivityRemarkListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for card_activity_remark_list is invalid. Received: " + tag);
      }
      case  LAYOUT_CARDACTIVITYRENEWAL: {
        if ("layout/card_activity_renewal_0".equals(tag)) {
          return new CardActivityRenewalBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for card_activity_renewal is invalid. Received: " + tag);
      }
      case  LAYOUT_CARDACTIVITYRENEWALAMOUNTSETTING: {
        if ("layout/card_activity_renewal_amount_setting_0".equals(tag)) {
          return new CardActivityRenewalAmountSettingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for card_activity_renewal_amount_setting is invalid. Received: " + tag);
      }
      case  LAYOUT_CARDACTIVITYREVOKENUMTIMES: {
        if ("layout/card_activity_revoke_num_times_0".equals(tag)) {
          return new CardActivityRevokeNumTimesBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for card_activity_revoke_num_times is invalid. Received: " + tag);
      }
      case  LAYOUT_CARDACTIVITYSCANCARD: {
        if ("layout/card_activity_scan_card_0".equals(tag)) {
          return new CardActivityScanCardBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for card_activity_scan_card is invalid. Received: " + tag);
      }
      case  LAYOUT_CARDACTIVITYSENDCOUPONS: {
        if ("layout/card_activity_send_coupons_0".equals(tag)) {
          return new CardActivitySendCouponsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for card_activity_send_coupons is invalid. Received: " + tag);
      }
      case  LAYOUT_CARDACTIVITYUNBOUNDVEHICLEUSECARDSETTING: {
        if ("layout/card_activity_unbound_vehicle_use_card_setting_0".equals(tag)) {
          return new CardActivityUnboundVehicleUseCardSettingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for card_activity_unbound_vehicle_use_card_setting is invalid. Received: " + tag);
      }
      // Dialog layouts start here at 26. Like every case in this method, it is reached only when
      // the number divides down to group 0.
      case  LAYOUT_CARDDIALOGADDAMOUNT: {
        if ("layout/card_dialog_add_amount_0".equals(tag)) {
          return new CardDialogAddAmountBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for card_dialog_add_amount is invalid. Received: " + tag);
      }
      case  LAYOUT_CARDDIALOGADDVEHICLE: {
        if ("layout/card_dialog_add_vehicle_0".equals(tag)) {
          return new CardDialogAddVehicleBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for card_dialog_add_vehicle is invalid. Received: " + tag);
      }
      case  LAYOUT_CARDDIALOGADJUSTRECORDS: {
        if ("layout/card_dialog_adjust_records_0".equals(tag)) {
          return new CardDialogAdjustRecordsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for card_dialog_adjust_records is invalid. Received: " + tag);
      }
      case  LAYOUT_CARDDIALOGALLSHOP: {
        if ("layout/card_dialog_all_shop_0".equals(tag)) {
          return new CardDialogAllShopBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for card_dialog_all_shop is invalid. Received: " + tag);
      }
      case  LAYOUT_CARDDIALOGAPPLICABLESERVICE: {
        if ("layout/card_dialog_applicable_service_0".equals(tag)) {
          return new CardDialogApplicableServiceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for card_dialog_applicable_service is invalid. Received: " + tag);
      }
      case  LAYOUT_CARDDIALOGBINDVEHICLEHISTORY: {
        if ("layout/card_dialog_bind_vehicle_history_0".equals(tag)) {
          return new CardDialogBindVehicleHistoryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for card_dialog_bind_vehicle_history is invalid. Received: " + tag);
      }
      case  LAYOUT_CARDDIALOGCHOOSEBILLINGVEHICLE: {
        if ("layout/card_dialog_choose_billing_vehicle_0".equals(tag)) {
          return new CardDialogChooseBillingVehicleBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for card_dialog_choose_billing_vehicle is invalid. Received: " + tag);
      }
      case  LAYOUT_CARDDIALOGCHOOSECARD: {
        if ("layout/card_dialog_choose_card_0".equals(tag)) {
          return new CardDialogChooseCardBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for card_dialog_choose_card is invalid. Received: " + tag);
      }
      case  LAYOUT_CARDDIALOGCHOOSECARDVALIDITYDATE: {
        if ("layout/card_dialog_choose_card_validity_date_0".equals(tag)) {
          return new CardDialogChooseCardValidityDateBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for card_dialog_choose_card_validity_date is invalid. Received: " + tag);
      }
      case  LAYOUT_CARDDIALOGCHOOSEREVOKEORDER: {
        if ("layout/card_dialog_choose_revoke_order_0".equals(tag)) {
          return new CardDialogChooseRevokeOrderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for card_dialog_choose_revoke_order is invalid. Received: " + tag);
      }
      case  LAYOUT_CARDDIALOGCHOOSETEMPLATECARD: {
        if ("layout/card_dialog_choose_template_card_0".equals(tag)) {
          return new CardDialogChooseTemplateCardBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for card_dialog_choose_template_card is invalid. Received: " + tag);
      }
      case  LAYOUT_CARDDIALOGDISCOUNTEXPLAIN: {
        if ("layout/card_dialog_discount_explain_0".equals(tag)) {
          return new CardDialogDiscountExplainBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for card_dialog_discount_explain is invalid. Received: " + tag);
      }
      case  LAYOUT_CARDDIALOGEDITCARDPRICE: {
        if ("layout/card_dialog_edit_card_price_0".equals(tag)) {
          return new CardDialogEditCardPriceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for card_dialog_edit_card_price is invalid. Received: " + tag);
      }
      case  LAYOUT_CARDDIALOGEDITPHYSICALCARD: {
        if ("layout/card_dialog_edit_physical_card_0".equals(tag)) {
          return new CardDialogEditPhysicalCardBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for card_dialog_edit_physical_card is invalid. Received: " + tag);
      }
      case  LAYOUT_CARDDIALOGMODIFYLIMITOPENTIMES: {
        if ("layout/card_dialog_modify_limit_open_times_0".equals(tag)) {
          return new CardDialogModifyLimitOpenTimesBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for card_dialog_modify_limit_open_times is invalid. Received: " + tag);
      }
      case  LAYOUT_CARDDIALOGSENDVERIFICATIONCODE: {
        if ("layout/card_dialog_send_verification_code_0".equals(tag)) {
          return new CardDialogSendVerificationCodeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for card_dialog_send_verification_code is invalid. Received: " + tag);
      }
      case  LAYOUT_CARDDIALOGSHARECARD: {
        if ("layout/card_dialog_share_card_0".equals(tag)) {
          return new CardDialogShareCardBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for card_dialog_share_card is invalid. Received: " + tag);
      }
      case  LAYOUT_CARDDIALOGTEMPAUTHORIZATION: {
        if ("layout/card_dialog_temp_authorization_0".equals(tag)) {
          return new CardDialogTempAuthorizationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for card_dialog_temp_authorization is invalid. Received: " + tag);
      }
      // Fragment layouts are handled exactly like activities and dialogs: construct the binding on
      // a matching tag, throw on any other tag.
      case  LAYOUT_CARDFRAGMENTHOME: {
        if ("layout/card_fragment_home_0".equals(tag)) {
          return new CardFragmentHomeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for card_fragment_home is invalid. Received: " + tag);
      }
      case  LAYOUT_CARDFRAGMENTLISTWITHSTATUS: {
        if ("layout/card_fragment_list_with_status_0".equals(tag)) {
          return new CardFragmentListWithStatusBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for card_fragment_list_with_status is invalid. Received: " + tag);
      }
      case  LAYOUT_CARDFRAGMENTOPENEDRECORD: {
        if ("layout/card_fragment_opened_record_0".equals(tag)) {
          return new CardFragmentOpenedRecordBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for card_fragment_opened_record is invalid. Received: " + tag);
      }
      case  LAYOUT_CARDFRAGMENTORDER: {
        if ("layout/card_fragment_order_0".equals(tag)) {
          return new CardFragmentOrderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for card_fragment_order is invalid. Received: " + tag);
      }
      case  LAYOUT_CARDFRAGMENTSETTING: {
        if ("layout/card_fragment_setting_0".equals(tag)) {
          return new CardFragmentSettingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for card_fragment_setting is invalid. Received: " + tag);
      }
      case  LAYOUT_CARDFRAGMENTSHOPCARD: {
        if ("layout/card_fragment_shop_card_0".equals(tag)) {
          return new CardFragmentShopCardBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for card_fragment_shop_card is invalid. Received: " + tag);
      }
      // 50 is the highest number getDataBinder sends to this method. A 51 passed in directly would
      // match nothing here and return null.
      case  LAYOUT_CARDINCLUDEAPPLICABLESHOP: {
        if ("layout/card_include_applicable_shop_0".equals(tag)) {
          return new CardIncludeApplicableShopBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for card_include_applicable_shop is invalid. Received: " + tag);
      }
    }
    // Reached only for a number that has no case in this switch. getDataBinder passes only numbers
    // 1 to 50 here, and each of those has a case, so in that path the throws and the returns above
    // are the only exits.
    return null;
  }

  /**
   * Builds bindings for local numbers 51 to 100, which cover the include layouts after
   * card_include_applicable_shop and the recycle item layouts up to card_recycle_item_shop_info.
   * It follows the first group's rules: exact tag match or IllegalArgumentException, and null for
   * a number with no case.
   */
  private final ViewDataBinding createBindingForSecondGroup(DataBindingComponent component, View view,
                                             int layoutId, Object tag) {
    switch(layoutId) {
      // 51 is the first number routed here, since (51 − 1) / 50 = 1. Its tag must be
      // layout/card_include_bind_vehicle_0 exactly.
      case  LAYOUT_CARDINCLUDEBINDVEHICLE: {
        if ("layout/card_include_bind_vehicle_0".equals(tag)) {
          return new CardIncludeBindVehicleBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for card_include_bind_vehicle is invalid. Received: " + tag);
      }
      case  LAYOUT_CARDINCLUDEBOTTOMOPENCARD: {
        if ("layout/card_include_bottom_open_card_0".equals(tag)) {
          return new CardIncludeBottomOpenCardBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for card_include_bottom_open_card is invalid. Received: " + tag);
      }
      case  LAYOUT_CARDINCLUDEDEPOSITCONTENT: {
        if ("layout/card_include_deposit_content_0".equals(tag)) {
          return new CardIncludeDepositContentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for card_include_deposit_content is invalid. Received: " + tag);
      }
      case  LAYOUT_CARDINCLUDEFILTEROPENEDRECORD: {
        if ("layout/card_include_filter_opened_record_0".equals(tag)) {
          return new CardIncludeFilterOpenedRecordBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for card_include_filter_opened_record is invalid. Received: " + tag);
      }
      case  LAYOUT_CARDINCLUDEFOOTERINVALIDCARDNUM: {
        if ("layout/card_include_footer_invalid_card_num_0".equals(tag)) {
          return new CardIncludeFooterInvalidCardNumBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for card_include_footer_invalid_card_num is invalid. Received: " + tag);
      }
      case  LAYOUT_CARDINCLUDEHEADERHIDEEXPIREDTIME: {
        if ("layout/card_include_header_hide_expired_time_0".equals(tag)) {
          return new CardIncludeHeaderHideExpiredTimeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for card_include_header_hide_expired_time is invalid. Received: " + tag);
      }
      case  LAYOUT_CARDINCLUDEHOLDERINFO: {
        if ("layout/card_include_holder_info_0".equals(tag)) {
          return new CardIncludeHolderInfoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for card_include_holder_info is invalid. Received: " + tag);
      }
      case  LAYOUT_CARDINCLUDELARGECARD: {
        if ("layout/card_include_large_card_0".equals(tag)) {
          return new CardIncludeLargeCardBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for card_include_large_card is invalid. Received: " + tag);
      }
      case  LAYOUT_CARDINCLUDEPACKAGECONTENT: {
        if ("layout/card_include_package_content_0".equals(tag)) {
          return new CardIncludePackageContentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for card_include_package_content is invalid. Received: " + tag);
      }
      case  LAYOUT_CARDINCLUDERETURNCARD: {
        if ("layout/card_include_return_card_0".equals(tag)) {
          return new CardIncludeReturnCardBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for card_include_return_card is invalid. Received: " + tag);
      }
      case  LAYOUT_CARDINCLUDERIGHTSDESC: {
        if ("layout/card_include_rights_desc_0".equals(tag)) {
          return new CardIncludeRightsDescBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for card_include_rights_desc is invalid. Received: " + tag);
      }
      case  LAYOUT_CARDINCLUDESENDCOUPONS: {
        if ("layout/card_include_send_coupons_0".equals(tag)) {
          return new CardIncludeSendCouponsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for card_include_send_coupons is invalid. Received: " + tag);
      }
      case  LAYOUT_CARDINCLUDEUSAGEDESC: {
        if ("layout/card_include_usage_desc_0".equals(tag)) {
          return new CardIncludeUsageDescBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for card_include_usage_desc is invalid. Received: " + tag);
      }
      // 64 is the first recycle item case. All recycle item numbers up to 100 stay in this method,
      // and the rest continue in the third group.
      case  LAYOUT_CARDRECYCLEITEMADDEQUITYSERVICE: {
        if ("layout/card_recycle_item_add_equity_service_0".equals(tag)) {
          return new CardRecycleItemAddEquityServiceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for card_recycle_item_add_equity_service is invalid. Received: " + tag);
      }
      case  LAYOUT_CARDRECYCLEITEMADJUSTPACKCARDNUM: {
        if ("layout/card_recycle_item_adjust_pack_card_num_0".equals(tag)) {
          return new CardRecycleItemAdjustPackCardNumBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for card_recycle_item_adjust_pack_card_num is invalid. Received: " + tag);
      }
      // card_recycle_item_adjust_record and card_recycle_item_adjust_record_content share a prefix
      // but not a tag. A view tagged for the content layout fails this equality and reaches its
      // own case only through number 67.
      case  LAYOUT_CARDRECYCLEITEMADJUSTRECORD: {
        if ("layout/card_recycle_item_adjust_record_0".equals(tag)) {
          return new CardRecycleItemAdjustRecordBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for card_recycle_item_adjust_record is invalid. Received: " + tag);
      }
      case  LAYOUT_CARDRECYCLEITEMADJUSTRECORDCONTENT: {
        if ("layout/card_recycle_item_adjust_record_content_0".equals(tag)) {
          return new CardRecycleItemAdjustRecordContentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for card_recycle_item_adjust_record_content is invalid. Received: " + tag);
      }
      case  LAYOUT_CARDRECYCLEITEMAPPLICABLESERVICE: {
        if ("layout/card_recycle_item_applicable_service_0".equals(tag)) {
          return new CardRecycleItemApplicableServiceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for card_recycle_item_applicable_service is invalid. Received: " + tag);
      }
      case  LAYOUT_CARDRECYCLEITEMBALANCERECORD: {
        if ("layout/card_recycle_item_balance_record_0".equals(tag)) {
          return new CardRecycleItemBalanceRecordBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for card_recycle_item_balance_record is invalid. Received: " + tag);
      }
      case  LAYOUT_CARDRECYCLEITEMBINDVEHICLE: {
        if ("layout/card_recycle_item_bind_vehicle_0".equals(tag)) {
          return new CardRecycleItemBindVehicleBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for card_recycle_item_bind_vehicle is invalid. Received: " + tag);
      }
      case  LAYOUT_CARDRECYCLEITEMCHOOSECARD: {
        if ("layout/card_recycle_item_choose_card_0".equals(tag)) {
          return new CardRecycleItemChooseCardBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for card_recycle_item_choose_card is invalid. Received: " + tag);
      }
      case  LAYOUT_CARDRECYCLEITEMCHOOSEMERGEABLECARD: {
        if ("layout/card_recycle_item_choose_mergeable_card_0".equals(tag)) {
          return new CardRecycleItemChooseMergeableCardBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for card_recycle_item_choose_mergeable_card is invalid. Received: " + tag);
      }
      case  LAYOUT_CARDRECYCLEITEMCHOOSESTATE: {
        if ("layout/card_recycle_item_choose_state_0".equals(tag)) {
          // This case builds CardRecycleItemChooseStateBinding2Impl for the
          // card_recycle_item_choose_state tag. The tag still uses the plain layout name, as its
          // sKeys entry does.
          return new CardRecycleItemChooseStateBinding2Impl(component, view);
        }
        throw new IllegalArgumentException("The tag for card_recycle_item_choose_state is invalid. Received: " + tag);
      }
      case  LAYOUT_CARDRECYCLEITEMCHOOSEVEHICLETOBILLING: {
        if ("layout/card_recycle_item_choose_vehicle_to_billing_0".equals(tag)) {
          return new CardRecycleItemChooseVehicleToBillingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for card_recycle_item_choose_vehicle_to_billing is invalid. Received: " + tag);
      }
      case  LAYOUT_CARDRECYCLEITEMEDITMERGEDSERVICE: {
        if ("layout/card_recycle_item_edit_merged_service_0".equals(tag)) {
          return new CardRecycleItemEditMergedServiceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for card_recycle_item_edit_merged_service is invalid. Received: " + tag);
      }
      case  LAYOUT_CARDRECYCLEITEMEDITPACKCARDSERVICEDISCOUNT: {
        if ("layout/card_recycle_item_edit_pack_card_service_discount_0".equals(tag)) {
          return new CardRecycleItemEditPackCardServiceDiscountBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for card_recycle_item_edit_pack_card_service_discount is invalid. Received: " + tag);
      }
      case  LAYOUT_CARDRECYCLEITEMEDITPACKAGESERVICE: {
        if ("layout/card_recycle_item_edit_package_service_0".equals(tag)) {
          return new CardRecycleItemEditPackageServiceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for card_recycle_item_edit_package_service is invalid. Received: " + tag);
      }
      case  LAYOUT_CARDRECYCLEITEMEDITREVOKESERVICENUM: {
        if ("layout/card_recycle_item_edit_revoke_service_num_0".equals(tag)) {
          return new CardRecycleItemEditRevokeServiceNumBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for card_recycle_item_edit_revoke_service_num is invalid. Received: " + tag);
      }
      case  LAYOUT_CARDRECYCLEITEMEDITSERVICEDISCOUNT: {
        if ("layout/card_recycle_item_edit_service_discount_0".equals(tag)) {
          return new CardRecycleItemEditServiceDiscountBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for card_recycle_item_edit_service_discount is invalid. Received: " + tag);
      }
      case  LAYOUT_CARDRECYCLEITEMEDITSPECIALTIMEDISCOUNT: {
        if ("layout/card_recycle_item_edit_special_time_discount_0".equals(tag)) {
          return new CardRecycleItemEditSpecialTimeDiscountBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for card_recycle_item_edit_special_time_discount is invalid. Received: " + tag);
      }
      case  LAYOUT_CARDRECYCLEITEMHOLDERINFOITEM: {
        if ("layout/card_recycle_item_holder_info_item_0".equals(tag)) {
          return new CardRecycleItemHolderInfoItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for card_recycle_item_holder_info_item is invalid. Received: " + tag);
      }
      case  LAYOUT_CARDRECYCLEITEMORDERSERVICE: {
        if ("layout/card_recycle_item_order_service_0".equals(tag)) {
          return new CardRecycleItemOrderServiceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for card_recycle_item_order_service is invalid. Received: " + tag);
      }
      case  LAYOUT_CARDRECYCLEITEMPACKAGEGROUPSERVICE: {
        if ("layout/card_recycle_item_package_group_service_0".equals(tag)) {
          return new CardRecycleItemPackageGroupServiceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for card_recycle_item_package_group_service is invalid. Received: " + tag);
      }
      case  LAYOUT_CARDRECYCLEITEMPACKAGESERVICE: {
        if ("layout/card_recycle_item_package_service_0".equals(tag)) {
          return new CardRecycleItemPackageServiceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for card_recycle_item_package_service is invalid. Received: " + tag);
      }
      case  LAYOUT_CARDRECYCLEITEMPACKAGESPECIALDISCOUNT: {
        if ("layout/card_recycle_item_package_special_discount_0".equals(tag)) {
          return new CardRecycleItemPackageSpecialDiscountBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for card_recycle_item_package_special_discount is invalid. Received: " + tag);
      }
      case  LAYOUT_CARDRECYCLEITEMQUICKSERVICE: {
        if ("layout/card_recycle_item_quick_service_0".equals(tag)) {
          return new CardRecycleItemQuickServiceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for card_recycle_item_quick_service is invalid. Received: " + tag);
      }
      case  LAYOUT_CARDRECYCLEITEMRECEIVEDSENDCOUPON: {
        if ("layout/card_recycle_item_received_send_coupon_0".equals(tag)) {
          return new CardRecycleItemReceivedSendCouponBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for card_recycle_item_received_send_coupon is invalid. Received: " + tag);
      }
      case  LAYOUT_CARDRECYCLEITEMREFUNDSERVICE: {
        if ("layout/card_recycle_item_refund_service_0".equals(tag)) {
          return new CardRecycleItemRefundServiceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for card_recycle_item_refund_service is invalid. Received: " + tag);
      }
      case  LAYOUT_CARDRECYCLEITEMREMARK: {
        if ("layout/card_recycle_item_remark_0".equals(tag)) {
          return new CardRecycleItemRemarkBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for card_recycle_item_remark is invalid. Received: " + tag);
      }
      // The default variant has its own tag, layout/card_recycle_item_renewal_amount_default_0, so
      // it fails this test. It is built by the case for number 91.
      case  LAYOUT_CARDRECYCLEITEMRENEWALAMOUNT: {
        if ("layout/card_recycle_item_renewal_amount_0".equals(tag)) {
          return new CardRecycleItemRenewalAmountBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for card_recycle_item_renewal_amount is invalid. Received: " + tag);
      }
      case  LAYOUT_CARDRECYCLEITEMRENEWALAMOUNTDEFAULT: {
        if ("layout/card_recycle_item_renewal_amount_default_0".equals(tag)) {
          return new CardRecycleItemRenewalAmountDefaultBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for card_recycle_item_renewal_amount_default is invalid. Received: " + tag);
      }
      case  LAYOUT_CARDRECYCLEITEMREVISE: {
        if ("layout/card_recycle_item_revise_0".equals(tag)) {
          return new CardRecycleItemReviseBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for card_recycle_item_revise is invalid. Received: " + tag);
      }
      case  LAYOUT_CARDRECYCLEITEMREVOKEORDER: {
        if ("layout/card_recycle_item_revoke_order_0".equals(tag)) {
          return new CardRecycleItemRevokeOrderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for card_recycle_item_revoke_order is invalid. Received: " + tag);
      }
      // Whole-string equality keeps this tag apart from the plain revoke-order tag tested by the
      // case for number 93.
      case  LAYOUT_CARDRECYCLEITEMREVOKEORDERSERVICE: {
        if ("layout/card_recycle_item_revoke_order_service_0".equals(tag)) {
          return new CardRecycleItemRevokeOrderServiceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for card_recycle_item_revoke_order_service is invalid. Received: " + tag);
      }
      case  LAYOUT_CARDRECYCLEITEMRIGHTSDESC: {
        if ("layout/card_recycle_item_rights_desc_0".equals(tag)) {
          return new CardRecycleItemRightsDescBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for card_recycle_item_rights_desc is invalid. Received: " + tag);
      }
      case  LAYOUT_CARDRECYCLEITEMSELECTSERVICE: {
        if ("layout/card_recycle_item_select_service_0".equals(tag)) {
          return new CardRecycleItemSelectServiceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for card_recycle_item_select_service is invalid. Received: " + tag);
      }
      case  LAYOUT_CARDRECYCLEITEMSENDCOUPON: {
        if ("layout/card_recycle_item_send_coupon_0".equals(tag)) {
          return new CardRecycleItemSendCouponBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for card_recycle_item_send_coupon is invalid. Received: " + tag);
      }
      case  LAYOUT_CARDRECYCLEITEMSERVICEFACTOR: {
        if ("layout/card_recycle_item_service_factor_0".equals(tag)) {
          return new CardRecycleItemServiceFactorBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for card_recycle_item_service_factor is invalid. Received: " + tag);
      }
      case  LAYOUT_CARDRECYCLEITEMSERVICEGROUP: {
        if ("layout/card_recycle_item_service_group_0".equals(tag)) {
          return new CardRecycleItemServiceGroupBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for card_recycle_item_service_group is invalid. Received: " + tag);
      }
      // 100 is the last number routed here, since (100 − 1) / 50 = 1.
      // card_recycle_item_simple_coupon, number 101, goes to the third group.
      case  LAYOUT_CARDRECYCLEITEMSHOPINFO: {
        if ("layout/card_recycle_item_shop_info_0".equals(tag)) {
          return new CardRecycleItemShopInfoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for card_recycle_item_shop_info is invalid. Received: " + tag);
      }
    }
    // Returned only for a number outside this method's cases. getDataBinder sends only 51 to 100
    // here, and every one of those has a case.
    return null;
  }

  @Override
  public String convertBrIdToString(int localId) {
    return null;
  }

  /**
   * Returns a new list of 16 new mapper instances on each call, in a fixed order beginning with
   * the androidx base adapters mapper. The capacity of 16 passed to ArrayList matches that count
   * exactly, so the list never resizes while it is filled.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(16);
    // Each of these mappers is a different class with the same simple name as this one,
    // DataBinderMapperImpl. They must be written fully qualified, because an import would clash
    // with the name of the class being declared.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.dorromex.lib.databinding.DataBinderMapperImpl());
    result.add(new com.dorromex.youchelai.attendanceapi.DataBinderMapperImpl());
    result.add(new com.dorromex.youchelai.billingapi.DataBinderMapperImpl());
    result.add(new com.dorromex.youchelai.cardapi.DataBinderMapperImpl());
    result.add(new com.dorromex.youchelai.common.DataBinderMapperImpl());
    result.add(new com.dorromex.youchelai.customerapi.DataBinderMapperImpl());
    result.add(new com.dorromex.youchelai.h5api.DataBinderMapperImpl());
    result.add(new com.dorromex.youchelai.learningapi.DataBinderMapperImpl());
    result.add(new com.dorromex.youchelai.memberapi.DataBinderMapperImpl());
    result.add(new com.dorromex.youchelai.orderapi.DataBinderMapperImpl());
    result.add(new com.dorromex.youchelai.payapi.DataBinderMapperImpl());
    result.add(new com.dorromex.youchelai.searchapi.DataBinderMapperImpl());
    result.add(new com.dorromex.youchelai.shopapi.DataBinderMapperImpl());
    result.add(new com.dorromex.youchelai.user.DataBinderMapperImpl());
    result.add(new com.dorromex.youchelai.vehicleapi.DataBinderMapperImpl());
    return result;
  }

  /**
   * Turns an R.layout id and an inflated root view into a binding in three steps. The id becomes a
   * local number through INTERNAL_LAYOUT_ID_LOOKUP, the view's tag must be present, and the number
   * selects a group method, which checks the tag and constructs the binding. An id this module
   * does not know returns null without reading the view.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get gives 0 for an absent key, and 0 is the one value no constant uses, so
    // the test below separates this module's layouts from all others.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only after the layout is known to belong here. A view inflated from
      // another module's layout is never checked by this mapper.
      final Object tag = view.getTag();
      if(tag == null) {
        // A missing tag fails here with RuntimeException, before any group method runs. The group
        // methods only reject tags that are present but wrong, so the two failures can be told
        // apart by exception type.
        throw new RuntimeException("view must have a tag");
      }
      // layouts are handled in groups of 50; local ids start at 1
      int methodIndex = (localizedLayoutId - 1) / 50;
      // A worked example: card_include_bind_vehicle looks up as 51, so methodIndex = (51 − 1) / 50
      // = 1 and createBindingForSecondGroup runs. card_include_filter_card_list looks up as 115,
      // so (115 − 1) / 50 = 2 and createBindingForThirdGroup runs. card_activity_add_remark,
      // number 1, gives 0.
      switch(methodIndex) {
        case 0: {
          return createBindingForFirstGroup(component, view, localizedLayoutId, tag);
        }
        case 1: {
          return createBindingForSecondGroup(component, view, localizedLayoutId, tag);
        }
        case 2: {
          return createBindingForThirdGroup(component, view, localizedLayoutId, tag);
        }
      }
    }
    // Reached for ids not in the table and for any methodIndex above 2, which would need a local
    // number above 150.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, so the views[0] read further down
    // always has an element.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is inspected, and only when the layout is one of this module's.
      // A missing tag throws the same RuntimeException as the single-view overload.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Maps a tag string such as layout/card_dialog_limit_0 back to its R.layout id through
   * InnerLayoutIdLookup.sKeys. A null tag and a tag not in the table both return 0, the same "no
   * layout" value the id lookup uses. Reading sKeys here also triggers the one-time fill of that
   * table.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The Integer is unboxed only after the null test. Unboxing the result of a missed lookup
    // would throw NullPointerException instead of returning 0.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Builds bindings for local numbers 101 to 150. The constants end at 115, so each of 101 to 115
   * has a case here. Unlike the other two group methods it is public, so code outside
   * getDataBinder can call it directly. A direct call with a null tag fails every equals and
   * throws IllegalArgumentException, and one with a raw R.layout id returns null.
   */
  public final ViewDataBinding createBindingForThirdGroup(DataBindingComponent component, View view,
                                             int layoutId, Object tag) {
    switch(layoutId) {
      // 101 is the first number routed here, since (101 − 1) / 50 = 2. Apart from that number it
      // follows the same pattern as the cases in the other groups.
      case  LAYOUT_CARDRECYCLEITEMSIMPLECOUPON: {
        if ("layout/card_recycle_item_simple_coupon_0".equals(tag)) {
          return new CardRecycleItemSimpleCouponBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for card_recycle_item_simple_coupon is invalid. Received: " + tag);
      }
      case  LAYOUT_CARDRECYCLEITEMSPECIALDISCOUNT: {
        if ("layout/card_recycle_item_special_discount_0".equals(tag)) {
          return new CardRecycleItemSpecialDiscountBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for card_recycle_item_special_discount is invalid. Received: " + tag);
      }
      // card_recycle_item_usage_record and card_recycle_item_usage_record_service have different
      // tags. The service layout reaches its own case only through number 104.
      case  LAYOUT_CARDRECYCLEITEMUSAGERECORD: {
        if ("layout/card_recycle_item_usage_record_0".equals(tag)) {
          return new CardRecycleItemUsageRecordBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for card_recycle_item_usage_record is invalid. Received: " + tag);
      }
      case  LAYOUT_CARDRECYCLEITEMUSAGERECORDSERVICE: {
        if ("layout/card_recycle_item_usage_record_service_0".equals(tag)) {
          return new CardRecycleItemUsageRecordServiceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for card_recycle_item_usage_record_service is invalid. Received: " + tag);
      }
      case  LAYOUT_CARDRECYCLEITEMVEHICLENO: {
        if ("layout/card_recycle_item_vehicle_no_0".equals(tag)) {
          return new CardRecycleItemVehicleNoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for card_recycle_item_vehicle_no is invalid. Received: " + tag);
      }
      // Number 106 is dispatched like every number from 101 to 150: (106 − 1) / 50 = 2. Only its
      // tag test decides whether CardFragmentOpenedCardBindingImpl is built.
      case  LAYOUT_CARDFRAGMENTOPENEDCARD: {
        if ("layout/card_fragment_opened_card_0".equals(tag)) {
          return new CardFragmentOpenedCardBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for card_fragment_opened_card is invalid. Received: " + tag);
      }
      // This case accepts only layout/card_activity_card_list_0. A root view tagged for
      // card_activity_card_list2 fails here and is built by the case for number 114.
      case  LAYOUT_CARDACTIVITYCARDLIST: {
        if ("layout/card_activity_card_list_0".equals(tag)) {
          return new CardActivityCardListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for card_activity_card_list is invalid. Received: " + tag);
      }
      case  LAYOUT_CARDINCLUDEUPGRADE: {
        if ("layout/card_include_upgrade_0".equals(tag)) {
          return new CardIncludeUpgradeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for card_include_upgrade is invalid. Received: " + tag);
      }
      case  LAYOUT_CARDDIALOGREVISECARD: {
        if ("layout/card_dialog_revise_card_0".equals(tag)) {
          return new CardDialogReviseCardBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for card_dialog_revise_card is invalid. Received: " + tag);
      }
      // card_dialog_limit, number 110, and card_recycle_item_limit, number 111, are adjacent cases
      // in this method. Neither tag is a prefix match for the other, since each test compares the
      // whole string.
      case  LAYOUT_CARDDIALOGLIMIT: {
        if ("layout/card_dialog_limit_0".equals(tag)) {
          return new CardDialogLimitBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for card_dialog_limit is invalid. Received: " + tag);
      }
      case  LAYOUT_CARDRECYCLEITEMLIMIT: {
        if ("layout/card_recycle_item_limit_0".equals(tag)) {
          return new CardRecycleItemLimitBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for card_recycle_item_limit is invalid. Received: " + tag);
      }
      // 112 starts the last four numbers. All of them are still in range for this method: (112 −
      // 1) / 50 = 2.
      case  LAYOUT_CARDDIALOGVERIFYPHONE: {
        if ("layout/card_dialog_verify_phone_0".equals(tag)) {
          return new CardDialogVerifyPhoneBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for card_dialog_verify_phone is invalid. Received: " + tag);
      }
      case  LAYOUT_CARDACTIVITYCUSTOMERCARD: {
        if ("layout/card_activity_customer_card_0".equals(tag)) {
          return new CardActivityCustomerCardBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for card_activity_customer_card is invalid. Received: " + tag);
      }
      // The tag layout/card_activity_card_list2_0 differs from the card_activity_card_list tag
      // only by the 2 before the suffix. Equality tells them apart, and each builds its own
      // binding class.
      case  LAYOUT_CARDACTIVITYCARDLIST2: {
        if ("layout/card_activity_card_list2_0".equals(tag)) {
          return new CardActivityCardList2BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for card_activity_card_list2 is invalid. Received: " + tag);
      }
      // 115 is the last case. A number from 116 to 150 would also be routed here, and with no case
      // to match it, this method would return null.
      case  LAYOUT_CARDINCLUDEFILTERCARDLIST: {
        if ("layout/card_include_filter_card_list_0".equals(tag)) {
          return new CardIncludeFilterCardListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for card_include_filter_card_list is invalid. Received: " + tag);
      }
    }
    // Only ids 101 to 108 are dispatched here, and each has a case above. This null is returned
    // only when the constants and the cases fall out of step.
    return null;
  }

  /**
   * Holds the reverse table from tag string to R.layout id that getLayoutId reads. As a nested
   * static class it is initialized on first access to sKeys, not when the outer class loads, so
   * the map is built the first time getLayoutId is called with a non-null tag.
   */
  public static class InnerLayoutIdLookup {
    /**
     * The 105 given to the constructor is only a starting size; HashMap resizes as the 115 entries
     * are added. The keys must match, character for character, the strings the group methods
     * compare against, or getLayoutId and the binding step disagree about a layout.
     */
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(105);

    static {
      // Every key ends in _0 and maps to the same R.layout id that INTERNAL_LAYOUT_ID_LOOKUP turns
      // into a local number. So an id returned by getLayoutId for a tag leads getDataBinder to the
      // case that tests that same tag.
      sKeys.put("layout/card_activity_add_remark_0", R.layout.card_activity_add_remark);
      sKeys.put("layout/card_activity_adjust_pack_card_num_0", R.layout.card_activity_adjust_pack_card_num);
      sKeys.put("layout/card_activity_card_0", R.layout.card_activity_card);
      sKeys.put("layout/card_activity_card_detail_0", R.layout.card_activity_card_detail);
      sKeys.put("layout/card_activity_card_update_info_0", R.layout.card_activity_card_update_info);
      sKeys.put("layout/card_activity_choose_mergeable_card_0", R.layout.card_activity_choose_mergeable_card);
      sKeys.put("layout/card_activity_edit_card_0", R.layout.card_activity_edit_card);
      sKeys.put("layout/card_activity_edit_discount_0", R.layout.card_activity_edit_discount);
      sKeys.put("layout/card_activity_edit_package_card_discount_service_0", R.layout.card_activity_edit_package_card_discount_service);
      sKeys.put("layout/card_activity_edit_package_service_0", R.layout.card_activity_edit_package_service);
      // The key keeps the plain layout name, matching the tag test in the case that builds
      // CardActivityEditServiceConfigBinding2Impl.
      sKeys.put("layout/card_activity_edit_service_config_0", R.layout.card_activity_edit_service_config);
      sKeys.put("layout/card_activity_introduce_card_0", R.layout.card_activity_introduce_card);
      sKeys.put("layout/card_activity_list_with_status_0", R.layout.card_activity_list_with_status);
      sKeys.put("layout/card_activity_merge_card_0", R.layout.card_activity_merge_card);
      sKeys.put("layout/card_activity_modify_card_0", R.layout.card_activity_modify_card);
      sKeys.put("layout/card_activity_open_card_0", R.layout.card_activity_open_card);
      sKeys.put("layout/card_activity_operation_record_0", R.layout.card_activity_operation_record);
      sKeys.put("layout/card_activity_quickly_pack_service_0", R.layout.card_activity_quickly_pack_service);
      sKeys.put("layout/card_activity_remark_list_0", R.layout.card_activity_remark_list);
      sKeys.put("layout/card_activity_renewal_0", R.layout.card_activity_renewal);
      sKeys.put("layout/card_activity_renewal_amount_setting_0", R.layout.card_activity_renewal_amount_setting);
      sKeys.put("layout/card_activity_revoke_num_times_0", R.layout.card_activity_revoke_num_times);
      sKeys.put("layout/card_activity_scan_card_0", R.layout.card_activity_scan_card);
      sKeys.put("layout/card_activity_send_coupons_0", R.layout.card_activity_send_coupons);
      sKeys.put("layout/card_activity_unbound_vehicle_use_card_setting_0", R.layout.card_activity_unbound_vehicle_use_card_setting);
      sKeys.put("layout/card_dialog_add_amount_0", R.layout.card_dialog_add_amount);
      sKeys.put("layout/card_dialog_add_vehicle_0", R.layout.card_dialog_add_vehicle);
      sKeys.put("layout/card_dialog_adjust_records_0", R.layout.card_dialog_adjust_records);
      sKeys.put("layout/card_dialog_all_shop_0", R.layout.card_dialog_all_shop);
      sKeys.put("layout/card_dialog_applicable_service_0", R.layout.card_dialog_applicable_service);
      sKeys.put("layout/card_dialog_bind_vehicle_history_0", R.layout.card_dialog_bind_vehicle_history);
      sKeys.put("layout/card_dialog_choose_billing_vehicle_0", R.layout.card_dialog_choose_billing_vehicle);
      sKeys.put("layout/card_dialog_choose_card_0", R.layout.card_dialog_choose_card);
      sKeys.put("layout/card_dialog_choose_card_validity_date_0", R.layout.card_dialog_choose_card_validity_date);
      sKeys.put("layout/card_dialog_choose_revoke_order_0", R.layout.card_dialog_choose_revoke_order);
      sKeys.put("layout/card_dialog_choose_template_card_0", R.layout.card_dialog_choose_template_card);
      sKeys.put("layout/card_dialog_discount_explain_0", R.layout.card_dialog_discount_explain);
      sKeys.put("layout/card_dialog_edit_card_price_0", R.layout.card_dialog_edit_card_price);
      sKeys.put("layout/card_dialog_edit_physical_card_0", R.layout.card_dialog_edit_physical_card);
      sKeys.put("layout/card_dialog_modify_limit_open_times_0", R.layout.card_dialog_modify_limit_open_times);
      sKeys.put("layout/card_dialog_send_verification_code_0", R.layout.card_dialog_send_verification_code);
      sKeys.put("layout/card_dialog_share_card_0", R.layout.card_dialog_share_card);
      sKeys.put("layout/card_dialog_temp_authorization_0", R.layout.card_dialog_temp_authorization);
      sKeys.put("layout/card_fragment_home_0", R.layout.card_fragment_home);
      sKeys.put("layout/card_fragment_list_with_status_0", R.layout.card_fragment_list_with_status);
      sKeys.put("layout/card_fragment_opened_record_0", R.layout.card_fragment_opened_record);
      sKeys.put("layout/card_fragment_order_0", R.layout.card_fragment_order);
      sKeys.put("layout/card_fragment_setting_0", R.layout.card_fragment_setting);
      sKeys.put("layout/card_fragment_shop_card_0", R.layout.card_fragment_shop_card);
      sKeys.put("layout/card_include_applicable_shop_0", R.layout.card_include_applicable_shop);
      sKeys.put("layout/card_include_bind_vehicle_0", R.layout.card_include_bind_vehicle);
      sKeys.put("layout/card_include_bottom_open_card_0", R.layout.card_include_bottom_open_card);
      sKeys.put("layout/card_include_deposit_content_0", R.layout.card_include_deposit_content);
      sKeys.put("layout/card_include_filter_opened_record_0", R.layout.card_include_filter_opened_record);
      sKeys.put("layout/card_include_footer_invalid_card_num_0", R.layout.card_include_footer_invalid_card_num);
      sKeys.put("layout/card_include_header_hide_expired_time_0", R.layout.card_include_header_hide_expired_time);
      sKeys.put("layout/card_include_holder_info_0", R.layout.card_include_holder_info);
      sKeys.put("layout/card_include_large_card_0", R.layout.card_include_large_card);
      sKeys.put("layout/card_include_package_content_0", R.layout.card_include_package_content);
      sKeys.put("layout/card_include_return_card_0", R.layout.card_include_return_card);
      sKeys.put("layout/card_include_rights_desc_0", R.layout.card_include_rights_desc);
      sKeys.put("layout/card_include_send_coupons_0", R.layout.card_include_send_coupons);
      sKeys.put("layout/card_include_usage_desc_0", R.layout.card_include_usage_desc);
      sKeys.put("layout/card_recycle_item_add_equity_service_0", R.layout.card_recycle_item_add_equity_service);
      sKeys.put("layout/card_recycle_item_adjust_pack_card_num_0", R.layout.card_recycle_item_adjust_pack_card_num);
      sKeys.put("layout/card_recycle_item_adjust_record_0", R.layout.card_recycle_item_adjust_record);
      sKeys.put("layout/card_recycle_item_adjust_record_content_0", R.layout.card_recycle_item_adjust_record_content);
      sKeys.put("layout/card_recycle_item_applicable_service_0", R.layout.card_recycle_item_applicable_service);
      sKeys.put("layout/card_recycle_item_balance_record_0", R.layout.card_recycle_item_balance_record);
      sKeys.put("layout/card_recycle_item_bind_vehicle_0", R.layout.card_recycle_item_bind_vehicle);
      sKeys.put("layout/card_recycle_item_choose_card_0", R.layout.card_recycle_item_choose_card);
      sKeys.put("layout/card_recycle_item_choose_mergeable_card_0", R.layout.card_recycle_item_choose_mergeable_card);
      // As with edit_service_config, the key uses the plain layout name, although the binding
      // built for it is CardRecycleItemChooseStateBinding2Impl.
      sKeys.put("layout/card_recycle_item_choose_state_0", R.layout.card_recycle_item_choose_state);
      sKeys.put("layout/card_recycle_item_choose_vehicle_to_billing_0", R.layout.card_recycle_item_choose_vehicle_to_billing);
      sKeys.put("layout/card_recycle_item_edit_merged_service_0", R.layout.card_recycle_item_edit_merged_service);
      sKeys.put("layout/card_recycle_item_edit_pack_card_service_discount_0", R.layout.card_recycle_item_edit_pack_card_service_discount);
      sKeys.put("layout/card_recycle_item_edit_package_service_0", R.layout.card_recycle_item_edit_package_service);
      sKeys.put("layout/card_recycle_item_edit_revoke_service_num_0", R.layout.card_recycle_item_edit_revoke_service_num);
      sKeys.put("layout/card_recycle_item_edit_service_discount_0", R.layout.card_recycle_item_edit_service_discount);
      sKeys.put("layout/card_recycle_item_edit_special_time_discount_0", R.layout.card_recycle_item_edit_special_time_discount);
      sKeys.put("layout/card_recycle_item_holder_info_item_0", R.layout.card_recycle_item_holder_info_item);
      sKeys.put("layout/card_recycle_item_order_service_0", R.layout.card_recycle_item_order_service);
      sKeys.put("layout/card_recycle_item_package_group_service_0", R.layout.card_recycle_item_package_group_service);
      sKeys.put("layout/card_recycle_item_package_service_0", R.layout.card_recycle_item_package_service);
      sKeys.put("layout/card_recycle_item_package_special_discount_0", R.layout.card_recycle_item_package_special_discount);
      sKeys.put("layout/card_recycle_item_quick_service_0", R.layout.card_recycle_item_quick_service);
      sKeys.put("layout/card_recycle_item_received_send_coupon_0", R.layout.card_recycle_item_received_send_coupon);
      sKeys.put("layout/card_recycle_item_refund_service_0", R.layout.card_recycle_item_refund_service);
      sKeys.put("layout/card_recycle_item_remark_0", R.layout.card_recycle_item_remark);
      sKeys.put("layout/card_recycle_item_renewal_amount_0", R.layout.card_recycle_item_renewal_amount);
      sKeys.put("layout/card_recycle_item_renewal_amount_default_0", R.layout.card_recycle_item_renewal_amount_default);
      sKeys.put("layout/card_recycle_item_revise_0", R.layout.card_recycle_item_revise);
      sKeys.put("layout/card_recycle_item_revoke_order_0", R.layout.card_recycle_item_revoke_order);
      sKeys.put("layout/card_recycle_item_revoke_order_service_0", R.layout.card_recycle_item_revoke_order_service);
      sKeys.put("layout/card_recycle_item_rights_desc_0", R.layout.card_recycle_item_rights_desc);
      sKeys.put("layout/card_recycle_item_select_service_0", R.layout.card_recycle_item_select_service);
      sKeys.put("layout/card_recycle_item_send_coupon_0", R.layout.card_recycle_item_send_coupon);
      sKeys.put("layout/card_recycle_item_service_factor_0", R.layout.card_recycle_item_service_factor);
      sKeys.put("layout/card_recycle_item_service_group_0", R.layout.card_recycle_item_service_group);
      sKeys.put("layout/card_recycle_item_shop_info_0", R.layout.card_recycle_item_shop_info);
      sKeys.put("layout/card_recycle_item_simple_coupon_0", R.layout.card_recycle_item_simple_coupon);
      sKeys.put("layout/card_recycle_item_special_discount_0", R.layout.card_recycle_item_special_discount);
      sKeys.put("layout/card_recycle_item_usage_record_0", R.layout.card_recycle_item_usage_record);
      sKeys.put("layout/card_recycle_item_usage_record_service_0", R.layout.card_recycle_item_usage_record_service);
      sKeys.put("layout/card_recycle_item_vehicle_no_0", R.layout.card_recycle_item_vehicle_no);
      sKeys.put("layout/card_fragment_opened_card_0", R.layout.card_fragment_opened_card);
      // HashMap compares whole keys, so this key and the card_activity_card_list2 key map to their
      // own ids even though one name is a prefix of the other.
      sKeys.put("layout/card_activity_card_list_0", R.layout.card_activity_card_list);
      sKeys.put("layout/card_include_upgrade_0", R.layout.card_include_upgrade);
      sKeys.put("layout/card_dialog_revise_card_0", R.layout.card_dialog_revise_card);
      sKeys.put("layout/card_dialog_limit_0", R.layout.card_dialog_limit);
      sKeys.put("layout/card_recycle_item_limit_0", R.layout.card_recycle_item_limit);
      sKeys.put("layout/card_dialog_verify_phone_0", R.layout.card_dialog_verify_phone);
      sKeys.put("layout/card_activity_customer_card_0", R.layout.card_activity_customer_card);
      sKeys.put("layout/card_activity_card_list2_0", R.layout.card_activity_card_list2);
      // The last key pairs with number 115. After this block every constant in the outer class has
      // exactly one tag entry here.
      sKeys.put("layout/card_include_filter_card_list_0", R.layout.card_include_filter_card_list);
    }
  }
}
