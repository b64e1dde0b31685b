/*
 * Resolves data-binding requests for this module's layouts: given a layout resource id and an
 * inflated root view it returns a new generated binding object, and given a root tag string it
 * returns the layout resource id. Two static tables drive it: INTERNAL_LAYOUT_ID_LOOKUP turns
 * R.layout ids into the local numbers 1 to 63, and InnerLayoutIdLookup.sKeys turns tag strings
 * back into R.layout ids. getDataBinder maps the resource id, insists the view carries a tag, and
 * splits the local number into groups of 50 handled by two factory methods. Each factory case
 * compares the tag with one expected string before it constructs the binding. Unknown layouts
 * yield null or 0 rather than an error, and collectDependencies lists mappers from other packages.
 */
package com.dorromex.youchelai.order;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import com.dorromex.youchelai.order.databinding.OrderActivityCabinetOrderBindingImpl;
import com.dorromex.youchelai.order.databinding.OrderActivityCommentBindingImpl;
import com.dorromex.youchelai.order.databinding.OrderActivityCommentSearchBindingImpl;
import com.dorromex.youchelai.order.databinding.OrderActivityCreateQuickCabinetOrderBindingImpl;
import com.dorromex.youchelai.order.databinding.OrderActivityIntentionOrderSignConfigBindingImpl;
import com.dorromex.youchelai.order.databinding.OrderActivityOrderBindingImpl;
import com.dorromex.youchelai.order.databinding.OrderActivityQualityOpinionBindingImpl;
import com.dorromex.youchelai.order.databinding.OrderActivityQuickReserveListBindingImpl;
import com.dorromex.youchelai.order.databinding.OrderActivityReserveDetailsBindingImpl;
import com.dorromex.youchelai.order.databinding.OrderActivityReserveSearchBindingImpl;
import com.dorromex.youchelai.order.databinding.OrderActivitySearchBindingImpl;
import com.dorromex.youchelai.order.databinding.OrderActivitySearchIntentionOrderBindingImpl;
import com.dorromex.youchelai.order.databinding.OrderActivitySearchQuickCabinetOrderBindingImpl;
import com.dorromex.youchelai.order.databinding.OrderActivitySearchThirdPartyBindingImpl;
import com.dorromex.youchelai.order.databinding.OrderActivityShareOrderBindingImpl;
import com.dorromex.youchelai.order.databinding.OrderActivitySharedOrderSearchBindingImpl;
import com.dorromex.youchelai.order.databinding.OrderActivityThirdPartyOrderBindingImpl;
import com.dorromex.youchelai.order.databinding.OrderActivityUploadPhotoBindingImpl;
import com.dorromex.youchelai.order.databinding.OrderDialogChooseReasonBindingImpl;
import com.dorromex.youchelai.order.databinding.OrderDialogRemarkBindingImpl;
import com.dorromex.youchelai.order.databinding.OrderDialogReturnVehicleParkingSapceBindingImpl;
import com.dorromex.youchelai.order.databinding.OrderFragmentAppletOrderListBindingImpl;
import com.dorromex.youchelai.order.databinding.OrderFragmentCabinetLiveBindingImpl;
import com.dorromex.youchelai.order.databinding.OrderFragmentCabinetMonitorBindingImpl;
import com.dorromex.youchelai.order.databinding.OrderFragmentCabinetPlaybackBindingImpl;
import com.dorromex.youchelai.order.databinding.OrderFragmentCabinetSettingBindingImpl;
import com.dorromex.youchelai.order.databinding.OrderFragmentCommentListBindingImpl;
import com.dorromex.youchelai.order.databinding.OrderFragmentCommentListParentBindingImpl;
import com.dorromex.youchelai.order.databinding.OrderFragmentCommentSettingBindingImpl;
import com.dorromex.youchelai.order.databinding.OrderFragmentIntentionOrderListParentBindingImpl;
import com.dorromex.youchelai.order.databinding.OrderFragmentIntentionOrderSettingBindingImpl;
import com.dorromex.youchelai.order.databinding.OrderFragmentKeycabinetListBindingImpl;
import com.dorromex.youchelai.order.databinding.OrderFragmentOrderListBindingImpl;
import com.dorromex.youchelai.order.databinding.OrderFragmentQuickCabinetOrderParentListBindingImpl;
import com.dorromex.youchelai.order.databinding.OrderFragmentReservationSettingBindingImpl;
import com.dorromex.youchelai.order.databinding.OrderFragmentReserveListBindingImpl;
import com.dorromex.youchelai.order.databinding.OrderFragmentSettingBindingImpl;
import com.dorromex.youchelai.order.databinding.OrderFragmentShareOrderSettingBindingImpl;
import com.dorromex.youchelai.order.databinding.OrderFragmentSharedOrderListParentBindingImpl;
import com.dorromex.youchelai.order.databinding.OrderFragmentStatisticsBindingImpl;
import com.dorromex.youchelai.order.databinding.OrderIncludeFilterBindingImpl;
import com.dorromex.youchelai.order.databinding.OrderIncludeKeyReturnTimeBindingImpl;
import com.dorromex.youchelai.order.databinding.OrderIncludeReserveFilterBindingImpl;
import com.dorromex.youchelai.order.databinding.OrderIncludeThirdPartyOrderBindingImpl;
import com.dorromex.youchelai.order.databinding.OrderItemOpinionBindingImpl;
import com.dorromex.youchelai.order.databinding.OrderRecycleItemChoosePlateNoBindingImpl;
import com.dorromex.youchelai.order.databinding.OrderRecycleItemChooseReasonBindingImpl;
import com.dorromex.youchelai.order.databinding.OrderRecycleItemCommentBindingImpl;
import com.dorromex.youchelai.order.databinding.OrderRecycleItemCommentStarBindingImpl;
import com.dorromex.youchelai.order.databinding.OrderRecycleItemFilterBindingImpl;
import com.dorromex.youchelai.order.databinding.OrderRecycleItemLiveBindingImpl;
import com.dorromex.youchelai.order.databinding.OrderRecycleItemOrderStatusBindingImpl;
import com.dorromex.youchelai.order.databinding.OrderRecycleItemPlaybackBindingImpl;
import com.dorromex.youchelai.order.databinding.OrderRecycleItemQualityOpinionBindingImpl;
import com.dorromex.youchelai.order.databinding.OrderRecycleItemQuickReserveBindingImpl;
import com.dorromex.youchelai.order.databinding.OrderRecycleItemRemarkBindingImpl;
import com.dorromex.youchelai.order.databinding.OrderRecycleItemReserveFilterBindingImpl;
import com.dorromex.youchelai.order.databinding.OrderRecycleItemReserveOrderInfoBindingImpl;
import com.dorromex.youchelai.order.databinding.OrderRecycleItemSharedOrderBindingImpl;
import com.dorromex.youchelai.order.databinding.OrderRecycleItemThirdOrderBindingImpl;
import com.dorromex.youchelai.order.databinding.OrderActivitySharedOrderListBindingImpl;
import com.dorromex.youchelai.order.databinding.OrderIncludeTimeFilterBindingImpl;
import com.dorromex.youchelai.order.databinding.OrderActivityCommentListBindingImpl;

/**
 * Holds no instance state: every table is static and filled once by static initializers when the
 * class loads. The instance methods only read those tables, so each call depends on nothing but
 * its arguments. Adding a layout means adding a constant, an entry in each of the two tables, and
 * a case in the factory method that matches the new number's group.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids run from 1 to 63 without gaps. 0 is left unused because SparseIntArray.get returns 0
   * for a missing key, and getDataBinder treats any value not above 0 as a layout this mapper does
   * not own.
   */
  private static final int LAYOUT_ORDERACTIVITYCABINETORDER = 1;

  private static final int LAYOUT_ORDERACTIVITYCOMMENT = 2;

  /**
   * These values also serve as case labels in one of the two factory switches. Two constants that
   * share a value in the same group would therefore not compile as labels in one switch, and a
   * value of 0 or below would be read as absent by getDataBinder.
   */
  private static final int LAYOUT_ORDERACTIVITYCOMMENTSEARCH = 3;

  private static final int LAYOUT_ORDERACTIVITYCREATEQUICKCABINETORDER = 4;

  private static final int LAYOUT_ORDERACTIVITYINTENTIONORDERSIGNCONFIG = 5;

  /**
   * 6 is used below as a running example: (6 - 1) / 50 = 0, so getDataBinder sends this id to
   * createFirstGroupBinding.
   */
  private static final int LAYOUT_ORDERACTIVITYORDER = 6;

  private static final int LAYOUT_ORDERACTIVITYQUALITYOPINION = 7;

  private static final int LAYOUT_ORDERACTIVITYQUICKRESERVELIST = 8;

  private static final int LAYOUT_ORDERACTIVITYRESERVEDETAILS = 9;

  private static final int LAYOUT_ORDERACTIVITYRESERVESEARCH = 10;

  private static final int LAYOUT_ORDERACTIVITYSEARCH = 11;

  private static final int LAYOUT_ORDERACTIVITYSEARCHINTENTIONORDER = 12;

  private static final int LAYOUT_ORDERACTIVITYSEARCHQUICKCABINETORDER = 13;

  private static final int LAYOUT_ORDERACTIVITYSEARCHTHIRDPARTY = 14;

  private static final int LAYOUT_ORDERACTIVITYSHAREORDER = 15;

  private static final int LAYOUT_ORDERACTIVITYSHAREDORDERSEARCH = 16;

  private static final int LAYOUT_ORDERACTIVITYTHIRDPARTYORDER = 17;

  private static final int LAYOUT_ORDERACTIVITYUPLOADPHOTO = 18;

  private static final int LAYOUT_ORDERDIALOGCHOOSEREASON = 19;

  private static final int LAYOUT_ORDERDIALOGREMARK = 20;

  /**
   * The constant spells sapce exactly as the layout file name does. The R.layout field, the tag
   * string and the binding class all use the same spelling, and every one of them must match
   * exactly.
   */
  private static final int LAYOUT_ORDERDIALOGRETURNVEHICLEPARKINGSAPCE = 21;

  private static final int LAYOUT_ORDERFRAGMENTAPPLETORDERLIST = 22;

  private static final int LAYOUT_ORDERFRAGMENTCABINETLIVE = 23;

  private static final int LAYOUT_ORDERFRAGMENTCABINETMONITOR = 24;

  private static final int LAYOUT_ORDERFRAGMENTCABINETPLAYBACK = 25;

  private static final int LAYOUT_ORDERFRAGMENTCABINETSETTING = 26;

  private static final int LAYOUT_ORDERFRAGMENTCOMMENTLIST = 27;

  private static final int LAYOUT_ORDERFRAGMENTCOMMENTLISTPARENT = 28;

  private static final int LAYOUT_ORDERFRAGMENTCOMMENTSETTING = 29;

  private static final int LAYOUT_ORDERFRAGMENTINTENTIONORDERLISTPARENT = 30;

  private static final int LAYOUT_ORDERFRAGMENTINTENTIONORDERSETTING = 31;

  private static final int LAYOUT_ORDERFRAGMENTKEYCABINETLIST = 32;

  private static final int LAYOUT_ORDERFRAGMENTORDERLIST = 33;

  private static final int LAYOUT_ORDERFRAGMENTQUICKCABINETORDERPARENTLIST = 34;

  private static final int LAYOUT_ORDERFRAGMENTRESERVATIONSETTING = 35;

  private static final int LAYOUT_ORDERFRAGMENTRESERVELIST = 36;

  private static final int LAYOUT_ORDERFRAGMENTSETTING = 37;

  private static final int LAYOUT_ORDERFRAGMENTSHAREORDERSETTING = 38;

  private static final int LAYOUT_ORDERFRAGMENTSHAREDORDERLISTPARENT = 39;

  private static final int LAYOUT_ORDERFRAGMENTSTATISTICS = 40;

  private static final int LAYOUT_ORDERINCLUDEFILTER = 41;

  private static final int LAYOUT_ORDERINCLUDEKEYRETURNTIME = 42;

  private static final int LAYOUT_ORDERINCLUDERESERVEFILTER = 43;

  private static final int LAYOUT_ORDERINCLUDETHIRDPARTYORDER = 44;

  private static final int LAYOUT_ORDERITEMOPINION = 45;

  private static final int LAYOUT_ORDERRECYCLEITEMCHOOSEPLATENO = 46;

  private static final int LAYOUT_ORDERRECYCLEITEMCHOOSEREASON = 47;

  private static final int LAYOUT_ORDERRECYCLEITEMCOMMENT = 48;

  private static final int LAYOUT_ORDERRECYCLEITEMCOMMENTSTAR = 49;

  /**
   * 50 is the last id of group 0, since (50 - 1) / 50 = 0. For that reason the case for this
   * constant must stay in createFirstGroupBinding.
   */
  private static final int LAYOUT_ORDERRECYCLEITEMFILTER = 50;

  /**
   * 51 opens group 1, since (51 - 1) / 50 = 1. This id and every id up to 100 is sent to
   * createSecondGroupBinding rather than to the first factory method.
   */
  private static final int LAYOUT_ORDERRECYCLEITEMLIVE = 51;

  private static final int LAYOUT_ORDERRECYCLEITEMORDERSTATUS = 52;

  private static final int LAYOUT_ORDERRECYCLEITEMPLAYBACK = 53;

  private static final int LAYOUT_ORDERRECYCLEITEMQUALITYOPINION = 54;

  private static final int LAYOUT_ORDERRECYCLEITEMQUICKRESERVE = 55;

  private static final int LAYOUT_ORDERRECYCLEITEMREMARK = 56;

  private static final int LAYOUT_ORDERRECYCLEITEMRESERVEFILTER = 57;

  private static final int LAYOUT_ORDERRECYCLEITEMRESERVEORDERINFO = 58;

  private static final int LAYOUT_ORDERRECYCLEITEMSHAREDORDER = 59;

  /**
   * 60 ends the alphabetical run of layout names. The three constants after it break that order
   * but keep the numbering contiguous at 61 to 63, all inside group 1.
   */
  private static final int LAYOUT_ORDERRECYCLEITEMTHIRDORDER = 60;

  /** The shared orders page, which the code inflates through data binding (added after the 60). */
  private static final int LAYOUT_ORDERACTIVITYSHAREDORDERLIST = 61;

  /** The intention orders' date filter panel, included by their page (added after the 61). */
  private static final int LAYOUT_ORDERINCLUDETIMEFILTER = 62;

  /** The reviews in tabs with a search (CommentListActivity; added after the 62). */
  private static final int LAYOUT_ORDERACTIVITYCOMMENTLIST = 63;

  /**
   * Keys are R.layout resource ids and values are the local constants above. SparseIntArray keeps
   * its keys sorted, so each get is a binary search over the 63 stored keys. It is public and
   * static, so every instance and any outside reader share the same filled table.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(60);

  static {
    // A second put with the same layout id would overwrite the earlier value, so each R.layout id
    // may appear only once. The order of the puts has no effect on lookups.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.order_activity_cabinet_order, LAYOUT_ORDERACTIVITYCABINETORDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.order_activity_comment, LAYOUT_ORDERACTIVITYCOMMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.order_activity_comment_search, LAYOUT_ORDERACTIVITYCOMMENTSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.order_activity_create_quick_cabinet_order, LAYOUT_ORDERACTIVITYCREATEQUICKCABINETORDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.order_activity_intention_order_sign_config, LAYOUT_ORDERACTIVITYINTENTIONORDERSIGNCONFIG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.order_activity_order, LAYOUT_ORDERACTIVITYORDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.order_activity_quality_opinion, LAYOUT_ORDERACTIVITYQUALITYOPINION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.order_activity_quick_reserve_list, LAYOUT_ORDERACTIVITYQUICKRESERVELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.order_activity_reserve_details, LAYOUT_ORDERACTIVITYRESERVEDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.order_activity_reserve_search, LAYOUT_ORDERACTIVITYRESERVESEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.order_activity_search, LAYOUT_ORDERACTIVITYSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.order_activity_search_intention_order, LAYOUT_ORDERACTIVITYSEARCHINTENTIONORDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.order_activity_search_quick_cabinet_order, LAYOUT_ORDERACTIVITYSEARCHQUICKCABINETORDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.order_activity_search_third_party, LAYOUT_ORDERACTIVITYSEARCHTHIRDPARTY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.order_activity_share_order, LAYOUT_ORDERACTIVITYSHAREORDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.order_activity_shared_order_search, LAYOUT_ORDERACTIVITYSHAREDORDERSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.order_activity_third_party_order, LAYOUT_ORDERACTIVITYTHIRDPARTYORDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.order_activity_upload_photo, LAYOUT_ORDERACTIVITYUPLOADPHOTO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.order_dialog_choose_reason, LAYOUT_ORDERDIALOGCHOOSEREASON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.order_dialog_remark, LAYOUT_ORDERDIALOGREMARK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.order_dialog_return_vehicle_parking_sapce, LAYOUT_ORDERDIALOGRETURNVEHICLEPARKINGSAPCE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.order_fragment_applet_order_list, LAYOUT_ORDERFRAGMENTAPPLETORDERLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.order_fragment_cabinet_live, LAYOUT_ORDERFRAGMENTCABINETLIVE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.order_fragment_cabinet_monitor, LAYOUT_ORDERFRAGMENTCABINETMONITOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.order_fragment_cabinet_playback, LAYOUT_ORDERFRAGMENTCABINETPLAYBACK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.order_fragment_cabinet_setting, LAYOUT_ORDERFRAGMENTCABINETSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.order_fragment_comment_list, LAYOUT_ORDERFRAGMENTCOMMENTLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.order_fragment_comment_list_parent, LAYOUT_ORDERFRAGMENTCOMMENTLISTPARENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.order_fragment_comment_setting, LAYOUT_ORDERFRAGMENTCOMMENTSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.order_fragment_intention_order_list_parent, LAYOUT_ORDERFRAGMENTINTENTIONORDERLISTPARENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.order_fragment_intention_order_setting, LAYOUT_ORDERFRAGMENTINTENTIONORDERSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.order_fragment_keycabinet_list, LAYOUT_ORDERFRAGMENTKEYCABINETLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.order_fragment_order_list, LAYOUT_ORDERFRAGMENTORDERLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.order_fragment_quick_cabinet_order_parent_list, LAYOUT_ORDERFRAGMENTQUICKCABINETORDERPARENTLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.order_fragment_reservation_setting, LAYOUT_ORDERFRAGMENTRESERVATIONSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.order_fragment_reserve_list, LAYOUT_ORDERFRAGMENTRESERVELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.order_fragment_setting, LAYOUT_ORDERFRAGMENTSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.order_fragment_share_order_setting, LAYOUT_ORDERFRAGMENTSHAREORDERSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.order_fragment_shared_order_list_parent, LAYOUT_ORDERFRAGMENTSHAREDORDERLISTPARENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.order_fragment_statistics, LAYOUT_ORDERFRAGMENTSTATISTICS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.order_include_filter, LAYOUT_ORDERINCLUDEFILTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.order_include_key_return_time, LAYOUT_ORDERINCLUDEKEYRETURNTIME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.order_include_reserve_filter, LAYOUT_ORDERINCLUDERESERVEFILTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.order_include_third_party_order, LAYOUT_ORDERINCLUDETHIRDPARTYORDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.order_item_opinion, LAYOUT_ORDERITEMOPINION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.order_recycle_item_choose_plate_no, LAYOUT_ORDERRECYCLEITEMCHOOSEPLATENO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.order_recycle_item_choose_reason, LAYOUT_ORDERRECYCLEITEMCHOOSEREASON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.order_recycle_item_comment, LAYOUT_ORDERRECYCLEITEMCOMMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.order_recycle_item_comment_star, LAYOUT_ORDERRECYCLEITEMCOMMENTSTAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.order_recycle_item_filter, LAYOUT_ORDERRECYCLEITEMFILTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.order_recycle_item_live, LAYOUT_ORDERRECYCLEITEMLIVE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.order_recycle_item_order_status, LAYOUT_ORDERRECYCLEITEMORDERSTATUS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.order_recycle_item_playback, LAYOUT_ORDERRECYCLEITEMPLAYBACK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.order_recycle_item_quality_opinion, LAYOUT_ORDERRECYCLEITEMQUALITYOPINION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.order_recycle_item_quick_reserve, LAYOUT_ORDERRECYCLEITEMQUICKRESERVE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.order_recycle_item_remark, LAYOUT_ORDERRECYCLEITEMREMARK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.order_recycle_item_reserve_filter, LAYOUT_ORDERRECYCLEITEMRESERVEFILTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.order_recycle_item_reserve_order_info, LAYOUT_ORDERRECYCLEITEMRESERVEORDERINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.order_recycle_item_shared_order, LAYOUT_ORDERRECYCLEITEMSHAREDORDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.order_recycle_item_third_order, LAYOUT_ORDERRECYCLEITEMTHIRDORDER);
    // These three entries use local ids 61 to 63. All three fall in group 1, so their cases sit at
    // the end of createSecondGroupBinding, not beside their alphabetical neighbours in the first
    // method.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.order_activity_shared_order_list, LAYOUT_ORDERACTIVITYSHAREDORDERLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.order_include_time_filter, LAYOUT_ORDERINCLUDETIMEFILTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.order_activity_comment_list, LAYOUT_ORDERACTIVITYCOMMENTLIST);
  }

  /**
   * Returns a new binding for a root view inflated from one of this module's layouts, or null when
   * layoutId is not in INTERNAL_LAYOUT_ID_LOOKUP. A known layout whose root has no tag raises
   * RuntimeException. A tag that names a different layout raises IllegalArgumentException in the
   * factory method. With the current tables, a null result therefore comes only from an unknown
   * layout id.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, R.layout.order_activity_order maps to 6. A resource id that was never put in
    // the table yields 0.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Only positive results belong to this mapper. Any other layout skips the whole block and
    // reaches the null return, so it does not fail here.
    if(localizedLayoutId > 0) {
      // The root tag is what tells the code which layout file produced the view. It is read once
      // and passed down, so the factory compares against this same value.
      final Object tag = view.getTag();
      if(tag == null) {
        // This check runs before dispatch. A missing tag therefore fails here with the generic
        // message, not with the layout-named message of the factory methods.
        throw new RuntimeException("view must have a tag");
      }
      // Layouts are dispatched in groups of 50 per factory method.
      int index = (localizedLayoutId - 1) / 50;
      // Only groups 0 and 1 have a case, because with ids up to 63 the index is at most (63 - 1) /
      // 50 = 1. A local id of 101 or more would give index 2, match no case and fall through to
      // the null return.
      switch(index) {
        case 0: {
          // Ids 1 to 50 go here. For example, LAYOUT_ORDERACTIVITYORDER = 6 gives (6 - 1) / 50 =
          // 0.
          return createFirstGroupBinding(component, view, localizedLayoutId, tag);
        }
        case 1: {
          // Ids 51 to 100 go here. For example, LAYOUT_ORDERACTIVITYCOMMENTLIST = 63 gives (63 -
          // 1) / 50 = 1.
          return createSecondGroupBinding(component, view, localizedLayoutId, tag);
        }
      }
    }
    // Reached when layoutId is not in the table. Every known id either returns or throws inside
    // the switch.
    return null;
  }

  /**
   * Builds the binding for local ids 1 to 50. Every case follows one pattern: compare the tag with
   * the expected string; if they match, construct the BindingImpl with the component and view;
   * otherwise throw IllegalArgumentException naming the layout and the tag received. A new binding
   * object is created on every call, and nothing is cached.
   */
  private final ViewDataBinding createFirstGroupBinding(DataBindingComponent component,
      View view, int localizedLayoutId, Object tag) {
    // The switch keys on the local constants, which are compile-time constants and so valid case
    // labels. The R.layout values are used only as keys in the tables.
    switch(localizedLayoutId) {
      case LAYOUT_ORDERACTIVITYCABINETORDER: {
        // equals is called on the string literal. A tag that is not a String therefore just fails
        // the comparison instead of causing a ClassCastException. A null tag never reaches this
        // point, because getDataBinder has already rejected it.
        if("layout/order_activity_cabinet_order_0".equals(tag)) {
          // The view is the root that has already been inflated. The binding constructor receives
          // it together with the component, both passed through unchanged from getDataBinder.
          return new OrderActivityCabinetOrderBindingImpl(component, view);
        }
        // Any non-matching tag ends here, including a tag from another layout in this module.
        // String concatenation calls toString on the tag, which is non-null at this point, so a
        // tag of any type appears in the message.
        throw new IllegalArgumentException("The tag for order_activity_cabinet_order is invalid. Received: " + tag);
      }
      case LAYOUT_ORDERACTIVITYCOMMENT: {
        if("layout/order_activity_comment_0".equals(tag)) {
          return new OrderActivityCommentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for order_activity_comment is invalid. Received: " + tag);
      }
      // This method never reads the component argument and only forwards it to the constructor. A
      // null component therefore reaches OrderActivityCommentSearchBindingImpl as null.
      case LAYOUT_ORDERACTIVITYCOMMENTSEARCH: {
        if("layout/order_activity_comment_search_0".equals(tag)) {
          return new OrderActivityCommentSearchBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for order_activity_comment_search is invalid. Received: " + tag);
      }
      case LAYOUT_ORDERACTIVITYCREATEQUICKCABINETORDER: {
        if("layout/order_activity_create_quick_cabinet_order_0".equals(tag)) {
          return new OrderActivityCreateQuickCabinetOrderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for order_activity_create_quick_cabinet_order is invalid. Received: " + tag);
      }
      // With id 5, (5 - 1) / 50 = 0 leads here. A root tagged
      // layout/order_activity_intention_order_sign_config_0 then yields
      // OrderActivityIntentionOrderSignConfigBindingImpl.
      case LAYOUT_ORDERACTIVITYINTENTIONORDERSIGNCONFIG: {
        if("layout/order_activity_intention_order_sign_config_0".equals(tag)) {
          return new OrderActivityIntentionOrderSignConfigBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for order_activity_intention_order_sign_config is invalid. Received: " + tag);
      }
      case LAYOUT_ORDERACTIVITYORDER: {
        if("layout/order_activity_order_0".equals(tag)) {
          return new OrderActivityOrderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for order_activity_order is invalid. Received: " + tag);
      }
      case LAYOUT_ORDERACTIVITYQUALITYOPINION: {
        if("layout/order_activity_quality_opinion_0".equals(tag)) {
          return new OrderActivityQualityOpinionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for order_activity_quality_opinion is invalid. Received: " + tag);
      }
      // Like every case in both methods, this one either returns or throws. Control never falls
      // through into the next label, so no break statements are needed.
      case LAYOUT_ORDERACTIVITYQUICKRESERVELIST: {
        if("layout/order_activity_quick_reserve_list_0".equals(tag)) {
          return new OrderActivityQuickReserveListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for order_activity_quick_reserve_list is invalid. Received: " + tag);
      }
      case LAYOUT_ORDERACTIVITYRESERVEDETAILS: {
        if("layout/order_activity_reserve_details_0".equals(tag)) {
          return new OrderActivityReserveDetailsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for order_activity_reserve_details is invalid. Received: " + tag);
      }
      case LAYOUT_ORDERACTIVITYRESERVESEARCH: {
        if("layout/order_activity_reserve_search_0".equals(tag)) {
          return new OrderActivityReserveSearchBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for order_activity_reserve_search is invalid. Received: " + tag);
      }
      // The comparison is on the whole string, so layout/order_activity_search_intention_order_0
      // does not match this case even though it starts with the same text. That layout has its own
      // case at id 12.
      case LAYOUT_ORDERACTIVITYSEARCH: {
        if("layout/order_activity_search_0".equals(tag)) {
          return new OrderActivitySearchBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for order_activity_search is invalid. Received: " + tag);
      }
      case LAYOUT_ORDERACTIVITYSEARCHINTENTIONORDER: {
        if("layout/order_activity_search_intention_order_0".equals(tag)) {
          return new OrderActivitySearchIntentionOrderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for order_activity_search_intention_order is invalid. Received: " + tag);
      }
      case LAYOUT_ORDERACTIVITYSEARCHQUICKCABINETORDER: {
        if("layout/order_activity_search_quick_cabinet_order_0".equals(tag)) {
          return new OrderActivitySearchQuickCabinetOrderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for order_activity_search_quick_cabinet_order is invalid. Received: " + tag);
      }
      case LAYOUT_ORDERACTIVITYSEARCHTHIRDPARTY: {
        if("layout/order_activity_search_third_party_0".equals(tag)) {
          return new OrderActivitySearchThirdPartyBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for order_activity_search_third_party is invalid. Received: " + tag);
      }
      case LAYOUT_ORDERACTIVITYSHAREORDER: {
        if("layout/order_activity_share_order_0".equals(tag)) {
          return new OrderActivityShareOrderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for order_activity_share_order is invalid. Received: " + tag);
      }
      // Id 16's tag differs from id 15's tag only by shared versus share. Exact equals keeps the
      // two layouts apart.
      case LAYOUT_ORDERACTIVITYSHAREDORDERSEARCH: {
        if("layout/order_activity_shared_order_search_0".equals(tag)) {
          return new OrderActivitySharedOrderSearchBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for order_activity_shared_order_search is invalid. Received: " + tag);
      }
      case LAYOUT_ORDERACTIVITYTHIRDPARTYORDER: {
        if("layout/order_activity_third_party_order_0".equals(tag)) {
          return new OrderActivityThirdPartyOrderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for order_activity_third_party_order is invalid. Received: " + tag);
      }
      case LAYOUT_ORDERACTIVITYUPLOADPHOTO: {
        if("layout/order_activity_upload_photo_0".equals(tag)) {
          return new OrderActivityUploadPhotoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for order_activity_upload_photo is invalid. Received: " + tag);
      }
      // From id 19 on, the cases keep the same alphabetical order as the constants, the
      // SparseIntArray puts and the sKeys puts. This makes the four lists easy to compare line by
      // line.
      case LAYOUT_ORDERDIALOGCHOOSEREASON: {
        if("layout/order_dialog_choose_reason_0".equals(tag)) {
          return new OrderDialogChooseReasonBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for order_dialog_choose_reason is invalid. Received: " + tag);
      }
      case LAYOUT_ORDERDIALOGREMARK: {
        if("layout/order_dialog_remark_0".equals(tag)) {
          return new OrderDialogRemarkBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for order_dialog_remark is invalid. Received: " + tag);
      }
      // The tag, the R.layout field and the binding class all spell sapce. If one of them were
      // spelled differently, the tag comparison or the table lookup would miss this layout.
      case LAYOUT_ORDERDIALOGRETURNVEHICLEPARKINGSAPCE: {
        if("layout/order_dialog_return_vehicle_parking_sapce_0".equals(tag)) {
          return new OrderDialogReturnVehicleParkingSapceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for order_dialog_return_vehicle_parking_sapce is invalid. Received: " + tag);
      }
      case LAYOUT_ORDERFRAGMENTAPPLETORDERLIST: {
        if("layout/order_fragment_applet_order_list_0".equals(tag)) {
          return new OrderFragmentAppletOrderListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for order_fragment_applet_order_list is invalid. Received: " + tag);
      }
      case LAYOUT_ORDERFRAGMENTCABINETLIVE: {
        if("layout/order_fragment_cabinet_live_0".equals(tag)) {
          return new OrderFragmentCabinetLiveBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for order_fragment_cabinet_live is invalid. Received: " + tag);
      }
      case LAYOUT_ORDERFRAGMENTCABINETMONITOR: {
        if("layout/order_fragment_cabinet_monitor_0".equals(tag)) {
          return new OrderFragmentCabinetMonitorBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for order_fragment_cabinet_monitor is invalid. Received: " + tag);
      }
      case LAYOUT_ORDERFRAGMENTCABINETPLAYBACK: {
        if("layout/order_fragment_cabinet_playback_0".equals(tag)) {
          return new OrderFragmentCabinetPlaybackBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for order_fragment_cabinet_playback is invalid. Received: " + tag);
      }
      case LAYOUT_ORDERFRAGMENTCABINETSETTING: {
        if("layout/order_fragment_cabinet_setting_0".equals(tag)) {
          return new OrderFragmentCabinetSettingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for order_fragment_cabinet_setting is invalid. Received: " + tag);
      }
      // Ids 27 and 28 have tags that differ only by the _parent part before _0. Each needs its own
      // exact string, because equals does not match prefixes.
      case LAYOUT_ORDERFRAGMENTCOMMENTLIST: {
        if("layout/order_fragment_comment_list_0".equals(tag)) {
          return new OrderFragmentCommentListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for order_fragment_comment_list is invalid. Received: " + tag);
      }
      case LAYOUT_ORDERFRAGMENTCOMMENTLISTPARENT: {
        if("layout/order_fragment_comment_list_parent_0".equals(tag)) {
          return new OrderFragmentCommentListParentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for order_fragment_comment_list_parent is invalid. Received: " + tag);
      }
      case LAYOUT_ORDERFRAGMENTCOMMENTSETTING: {
        if("layout/order_fragment_comment_setting_0".equals(tag)) {
          return new OrderFragmentCommentSettingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for order_fragment_comment_setting is invalid. Received: " + tag);
      }
      case LAYOUT_ORDERFRAGMENTINTENTIONORDERLISTPARENT: {
        if("layout/order_fragment_intention_order_list_parent_0".equals(tag)) {
          return new OrderFragmentIntentionOrderListParentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for order_fragment_intention_order_list_parent is invalid. Received: " + tag);
      }
      case LAYOUT_ORDERFRAGMENTINTENTIONORDERSETTING: {
        if("layout/order_fragment_intention_order_setting_0".equals(tag)) {
          return new OrderFragmentIntentionOrderSettingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for order_fragment_intention_order_setting is invalid. Received: " + tag);
      }
      // Here keycabinet is written as one word in the tag, the R.layout field and the binding
      // class, unlike the cabinet layouts around it. The three spellings only need to match one
      // another.
      case LAYOUT_ORDERFRAGMENTKEYCABINETLIST: {
        if("layout/order_fragment_keycabinet_list_0".equals(tag)) {
          return new OrderFragmentKeycabinetListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for order_fragment_keycabinet_list is invalid. Received: " + tag);
      }
      case LAYOUT_ORDERFRAGMENTORDERLIST: {
        if("layout/order_fragment_order_list_0".equals(tag)) {
          return new OrderFragmentOrderListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for order_fragment_order_list is invalid. Received: " + tag);
      }
      // The long tag here has to match the sKeys entry for the same layout letter for letter.
      // Otherwise getLayoutId and this factory would disagree about which tag belongs to the
      // layout.
      case LAYOUT_ORDERFRAGMENTQUICKCABINETORDERPARENTLIST: {
        if("layout/order_fragment_quick_cabinet_order_parent_list_0".equals(tag)) {
          return new OrderFragmentQuickCabinetOrderParentListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for order_fragment_quick_cabinet_order_parent_list is invalid. Received: " + tag);
      }
      case LAYOUT_ORDERFRAGMENTRESERVATIONSETTING: {
        if("layout/order_fragment_reservation_setting_0".equals(tag)) {
          return new OrderFragmentReservationSettingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for order_fragment_reservation_setting is invalid. Received: " + tag);
      }
      case LAYOUT_ORDERFRAGMENTRESERVELIST: {
        if("layout/order_fragment_reserve_list_0".equals(tag)) {
          return new OrderFragmentReserveListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for order_fragment_reserve_list is invalid. Received: " + tag);
      }
      case LAYOUT_ORDERFRAGMENTSETTING: {
        if("layout/order_fragment_setting_0".equals(tag)) {
          return new OrderFragmentSettingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for order_fragment_setting is invalid. Received: " + tag);
      }
      case LAYOUT_ORDERFRAGMENTSHAREORDERSETTING: {
        if("layout/order_fragment_share_order_setting_0".equals(tag)) {
          return new OrderFragmentShareOrderSettingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for order_fragment_share_order_setting is invalid. Received: " + tag);
      }
      case LAYOUT_ORDERFRAGMENTSHAREDORDERLISTPARENT: {
        if("layout/order_fragment_shared_order_list_parent_0".equals(tag)) {
          return new OrderFragmentSharedOrderListParentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for order_fragment_shared_order_list_parent is invalid. Received: " + tag);
      }
      // Id 40 with (40 - 1) / 50 = 0 stays in this method, like every id up to 50.
      case LAYOUT_ORDERFRAGMENTSTATISTICS: {
        if("layout/order_fragment_statistics_0".equals(tag)) {
          return new OrderFragmentStatisticsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for order_fragment_statistics is invalid. Received: " + tag);
      }
      case LAYOUT_ORDERINCLUDEFILTER: {
        if("layout/order_include_filter_0".equals(tag)) {
          return new OrderIncludeFilterBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for order_include_filter is invalid. Received: " + tag);
      }
      case LAYOUT_ORDERINCLUDEKEYRETURNTIME: {
        if("layout/order_include_key_return_time_0".equals(tag)) {
          return new OrderIncludeKeyReturnTimeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for order_include_key_return_time is invalid. Received: " + tag);
      }
      case LAYOUT_ORDERINCLUDERESERVEFILTER: {
        if("layout/order_include_reserve_filter_0".equals(tag)) {
          return new OrderIncludeReserveFilterBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for order_include_reserve_filter is invalid. Received: " + tag);
      }
      case LAYOUT_ORDERINCLUDETHIRDPARTYORDER: {
        if("layout/order_include_third_party_order_0".equals(tag)) {
          return new OrderIncludeThirdPartyOrderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for order_include_third_party_order is invalid. Received: " + tag);
      }
      case LAYOUT_ORDERITEMOPINION: {
        if("layout/order_item_opinion_0".equals(tag)) {
          return new OrderItemOpinionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for order_item_opinion is invalid. Received: " + tag);
      }
      // Id 46 is still group 0. All the recycle item layouts from here to id 50 are built in this
      // method, and the rest, from id 51, are built in createSecondGroupBinding.
      case LAYOUT_ORDERRECYCLEITEMCHOOSEPLATENO: {
        if("layout/order_recycle_item_choose_plate_no_0".equals(tag)) {
          return new OrderRecycleItemChoosePlateNoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for order_recycle_item_choose_plate_no is invalid. Received: " + tag);
      }
      case LAYOUT_ORDERRECYCLEITEMCHOOSEREASON: {
        if("layout/order_recycle_item_choose_reason_0".equals(tag)) {
          return new OrderRecycleItemChooseReasonBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for order_recycle_item_choose_reason is invalid. Received: " + tag);
      }
      case LAYOUT_ORDERRECYCLEITEMCOMMENT: {
        if("layout/order_recycle_item_comment_0".equals(tag)) {
          return new OrderRecycleItemCommentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for order_recycle_item_comment is invalid. Received: " + tag);
      }
      case LAYOUT_ORDERRECYCLEITEMCOMMENTSTAR: {
        if("layout/order_recycle_item_comment_star_0".equals(tag)) {
          return new OrderRecycleItemCommentStarBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for order_recycle_item_comment_star is invalid. Received: " + tag);
      }
      // Id 50 is the last case of this method. (50 - 1) / 50 = 0 makes it the highest local id
      // that getDataBinder sends here.
      case LAYOUT_ORDERRECYCLEITEMFILTER: {
        if("layout/order_recycle_item_filter_0".equals(tag)) {
          return new OrderRecycleItemFilterBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for order_recycle_item_filter is invalid. Received: " + tag);
      }
    }
    // Reached only for a local id with no case. Every id from 1 to 50 in the current tables has a
    // case above.
    return null;
  }

  /**
   * Builds bindings for local ids 51 to 63, using the same pattern as createFirstGroupBinding:
   * compare the tag, then construct the binding or throw. getDataBinder would also route ids 64 to
   * 100 here, but none of those has a case, so they would reach the null return.
   */
  private final ViewDataBinding createSecondGroupBinding(DataBindingComponent component,
      View view, int localizedLayoutId, Object tag) {
    switch(localizedLayoutId) {
      // Id 51 is the first case of this group, since (51 - 1) / 50 = 1.
      case LAYOUT_ORDERRECYCLEITEMLIVE: {
        if("layout/order_recycle_item_live_0".equals(tag)) {
          return new OrderRecycleItemLiveBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for order_recycle_item_live is invalid. Received: " + tag);
      }
      case LAYOUT_ORDERRECYCLEITEMORDERSTATUS: {
        if("layout/order_recycle_item_order_status_0".equals(tag)) {
          return new OrderRecycleItemOrderStatusBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for order_recycle_item_order_status is invalid. Received: " + tag);
      }
      case LAYOUT_ORDERRECYCLEITEMPLAYBACK: {
        if("layout/order_recycle_item_playback_0".equals(tag)) {
          return new OrderRecycleItemPlaybackBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for order_recycle_item_playback is invalid. Received: " + tag);
      }
      case LAYOUT_ORDERRECYCLEITEMQUALITYOPINION: {
        if("layout/order_recycle_item_quality_opinion_0".equals(tag)) {
          return new OrderRecycleItemQualityOpinionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for order_recycle_item_quality_opinion is invalid. Received: " + tag);
      }
      // Id 55 gives (55 - 1) / 50 = 1. A root tagged layout/order_recycle_item_quick_reserve_0
      // then gets OrderRecycleItemQuickReserveBindingImpl.
      case LAYOUT_ORDERRECYCLEITEMQUICKRESERVE: {
        if("layout/order_recycle_item_quick_reserve_0".equals(tag)) {
          return new OrderRecycleItemQuickReserveBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for order_recycle_item_quick_reserve is invalid. Received: " + tag);
      }
      case LAYOUT_ORDERRECYCLEITEMREMARK: {
        if("layout/order_recycle_item_remark_0".equals(tag)) {
          return new OrderRecycleItemRemarkBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for order_recycle_item_remark is invalid. Received: " + tag);
      }
      case LAYOUT_ORDERRECYCLEITEMRESERVEFILTER: {
        if("layout/order_recycle_item_reserve_filter_0".equals(tag)) {
          return new OrderRecycleItemReserveFilterBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for order_recycle_item_reserve_filter is invalid. Received: " + tag);
      }
      case LAYOUT_ORDERRECYCLEITEMRESERVEORDERINFO: {
        if("layout/order_recycle_item_reserve_order_info_0".equals(tag)) {
          return new OrderRecycleItemReserveOrderInfoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for order_recycle_item_reserve_order_info is invalid. Received: " + tag);
      }
      case LAYOUT_ORDERRECYCLEITEMSHAREDORDER: {
        if("layout/order_recycle_item_shared_order_0".equals(tag)) {
          return new OrderRecycleItemSharedOrderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for order_recycle_item_shared_order is invalid. Received: " + tag);
      }
      case LAYOUT_ORDERRECYCLEITEMTHIRDORDER: {
        if("layout/order_recycle_item_third_order_0".equals(tag)) {
          return new OrderRecycleItemThirdOrderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for order_recycle_item_third_order is invalid. Received: " + tag);
      }
      // Ids 61 to 63 follow the id 60 case. Their layout names would sort among the earlier
      // entries, but their numbers place them in this group.
      case LAYOUT_ORDERACTIVITYSHAREDORDERLIST: {
        if("layout/order_activity_shared_order_list_0".equals(tag)) {
          return new OrderActivitySharedOrderListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for order_activity_shared_order_list is invalid. Received: " + tag);
      }
      case LAYOUT_ORDERINCLUDETIMEFILTER: {
        if("layout/order_include_time_filter_0".equals(tag)) {
          return new OrderIncludeTimeFilterBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for order_include_time_filter is invalid. Received: " + tag);
      }
      // Id 63 is the highest local id and the last case. (63 - 1) / 50 = 1 confirms that it
      // belongs in this method.
      case LAYOUT_ORDERACTIVITYCOMMENTLIST: {
        if("layout/order_activity_comment_list_0".equals(tag)) {
          return new OrderActivityCommentListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for order_activity_comment_list is invalid. Received: " + tag);
      }
    }
    // Reached only for a local id in 51 to 100 without a case. No id in the current tables does
    // that.
    return null;
  }

  /**
   * Overload for bindings given as an array of root views. It returns null for a null or empty
   * array. Otherwise it still returns null, after throwing RuntimeException if the first view of a
   * known layout has no tag. None of this module's layouts is turned into a binding through this
   * path.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Checked first so that views[0] below cannot throw ArrayIndexOutOfBoundsException.
    if(views == null || views.length == 0) {
      return null;
    }
    // Uses the same table as the single-view overload, so the rule is the same: an unknown layout
    // gives 0 and skips the tag check.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is examined. A null element at index 0 would throw
      // NullPointerException when getTag is called.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // No layout here has a case for a view array, so even a correctly tagged first view ends with
    // null.
    return null;
  }

  /**
   * Maps a root tag string back to its R.layout id through InnerLayoutIdLookup.sKeys, with 0
   * meaning unknown. For example, layout/order_dialog_remark_0 returns
   * R.layout.order_dialog_remark. A tag from elsewhere, or one differing in case, returns 0,
   * because HashMap keys compare with exact String.equals.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 before the lookup. No null key is ever put into sKeys, so the result
    // would be the same without this check.
    if(tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // Unboxing happens only after the null check, so a missing key returns 0 instead of throwing
    // NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /** This module's layouts declare no binding variables of their own to name: no BR id maps here. */
  @Override
  public String convertBrIdToString(int localId) {
    // Holds for every localId, zero and negative values included, with no table consulted.
    return null;
  }

  /**
   * Builds a fresh list of fresh mapper instances on every call. The first entry is the base
   * adapters mapper from the androidx data binding library, followed by 13 mappers from other
   * packages. Nothing in this class holds the list afterwards.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 14 matches the 14 add calls below, so the list does not need to grow while it is
    // filled.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(14);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.dorromex.lib.databinding.DataBinderMapperImpl());
    result.add(new com.dorromex.youchelai.billingapi.DataBinderMapperImpl());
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
    // The caller receives the ArrayList itself and may modify it. Because a new list is built on
    // each call, such changes do not affect later calls.
    return result;
  }

  /**
   * Reverse lookup used by getLayoutId, mapping a root tag string to an R.layout id. Its keys are
   * the same strings the factory cases compare against. For any layout, the tag here, the tag in
   * its factory case and the R.layout field in INTERNAL_LAYOUT_ID_LOOKUP must name the same file.
   */
  public static class InnerLayoutIdLookup {
    /**
     * Filled once in the static block below. Being public and static, it is shared by every mapper
     * instance and by any code that reads it.
     */
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(60);

    static {
      // Each put pairs an exact tag with its resource id. A duplicated tag key would keep only the
      // last id put for it.
      sKeys.put("layout/order_activity_cabinet_order_0", R.layout.order_activity_cabinet_order);
      sKeys.put("layout/order_activity_comment_0", R.layout.order_activity_comment);
      sKeys.put("layout/order_activity_comment_search_0", R.layout.order_activity_comment_search);
      sKeys.put("layout/order_activity_create_quick_cabinet_order_0", R.layout.order_activity_create_quick_cabinet_order);
      sKeys.put("layout/order_activity_intention_order_sign_config_0", R.layout.order_activity_intention_order_sign_config);
      sKeys.put("layout/order_activity_order_0", R.layout.order_activity_order);
      sKeys.put("layout/order_activity_quality_opinion_0", R.layout.order_activity_quality_opinion);
      sKeys.put("layout/order_activity_quick_reserve_list_0", R.layout.order_activity_quick_reserve_list);
      sKeys.put("layout/order_activity_reserve_details_0", R.layout.order_activity_reserve_details);
      sKeys.put("layout/order_activity_reserve_search_0", R.layout.order_activity_reserve_search);
      sKeys.put("layout/order_activity_search_0", R.layout.order_activity_search);
      sKeys.put("layout/order_activity_search_intention_order_0", R.layout.order_activity_search_intention_order);
      sKeys.put("layout/order_activity_search_quick_cabinet_order_0", R.layout.order_activity_search_quick_cabinet_order);
      sKeys.put("layout/order_activity_search_third_party_0", R.layout.order_activity_search_third_party);
      sKeys.put("layout/order_activity_share_order_0", R.layout.order_activity_share_order);
      sKeys.put("layout/order_activity_shared_order_search_0", R.layout.order_activity_shared_order_search);
      sKeys.put("layout/order_activity_third_party_order_0", R.layout.order_activity_third_party_order);
      sKeys.put("layout/order_activity_upload_photo_0", R.layout.order_activity_upload_photo);
      sKeys.put("layout/order_dialog_choose_reason_0", R.layout.order_dialog_choose_reason);
      sKeys.put("layout/order_dialog_remark_0", R.layout.order_dialog_remark);
      sKeys.put("layout/order_dialog_return_vehicle_parking_sapce_0", R.layout.order_dialog_return_vehicle_parking_sapce);
      sKeys.put("layout/order_fragment_applet_order_list_0", R.layout.order_fragment_applet_order_list);
      sKeys.put("layout/order_fragment_cabinet_live_0", R.layout.order_fragment_cabinet_live);
      sKeys.put("layout/order_fragment_cabinet_monitor_0", R.layout.order_fragment_cabinet_monitor);
      sKeys.put("layout/order_fragment_cabinet_playback_0", R.layout.order_fragment_cabinet_playback);
      sKeys.put("layout/order_fragment_cabinet_setting_0", R.layout.order_fragment_cabinet_setting);
      sKeys.put("layout/order_fragment_comment_list_0", R.layout.order_fragment_comment_list);
      sKeys.put("layout/order_fragment_comment_list_parent_0", R.layout.order_fragment_comment_list_parent);
      sKeys.put("layout/order_fragment_comment_setting_0", R.layout.order_fragment_comment_setting);
      sKeys.put("layout/order_fragment_intention_order_list_parent_0", R.layout.order_fragment_intention_order_list_parent);
      sKeys.put("layout/order_fragment_intention_order_setting_0", R.layout.order_fragment_intention_order_setting);
      sKeys.put("layout/order_fragment_keycabinet_list_0", R.layout.order_fragment_keycabinet_list);
      sKeys.put("layout/order_fragment_order_list_0", R.layout.order_fragment_order_list);
      sKeys.put("layout/order_fragment_quick_cabinet_order_parent_list_0", R.layout.order_fragment_quick_cabinet_order_parent_list);
      sKeys.put("layout/order_fragment_reservation_setting_0", R.layout.order_fragment_reservation_setting);
      sKeys.put("layout/order_fragment_reserve_list_0", R.layout.order_fragment_reserve_list);
      sKeys.put("layout/order_fragment_setting_0", R.layout.order_fragment_setting);
      sKeys.put("layout/order_fragment_share_order_setting_0", R.layout.order_fragment_share_order_setting);
      sKeys.put("layout/order_fragment_shared_order_list_parent_0", R.layout.order_fragment_shared_order_list_parent);
      sKeys.put("layout/order_fragment_statistics_0", R.layout.order_fragment_statistics);
      sKeys.put("layout/order_include_filter_0", R.layout.order_include_filter);
      sKeys.put("layout/order_include_key_return_time_0", R.layout.order_include_key_return_time);
      sKeys.put("layout/order_include_reserve_filter_0", R.layout.order_include_reserve_filter);
      sKeys.put("layout/order_include_third_party_order_0", R.layout.order_include_third_party_order);
      sKeys.put("layout/order_item_opinion_0", R.layout.order_item_opinion);
      sKeys.put("layout/order_recycle_item_choose_plate_no_0", R.layout.order_recycle_item_choose_plate_no);
      sKeys.put("layout/order_recycle_item_choose_reason_0", R.layout.order_recycle_item_choose_reason);
      sKeys.put("layout/order_recycle_item_comment_0", R.layout.order_recycle_item_comment);
      sKeys.put("layout/order_recycle_item_comment_star_0", R.layout.order_recycle_item_comment_star);
      sKeys.put("layout/order_recycle_item_filter_0", R.layout.order_recycle_item_filter);
      sKeys.put("layout/order_recycle_item_live_0", R.layout.order_recycle_item_live);
      sKeys.put("layout/order_recycle_item_order_status_0", R.layout.order_recycle_item_order_status);
      sKeys.put("layout/order_recycle_item_playback_0", R.layout.order_recycle_item_playback);
      sKeys.put("layout/order_recycle_item_quality_opinion_0", R.layout.order_recycle_item_quality_opinion);
      sKeys.put("layout/order_recycle_item_quick_reserve_0", R.layout.order_recycle_item_quick_reserve);
      sKeys.put("layout/order_recycle_item_remark_0", R.layout.order_recycle_item_remark);
      sKeys.put("layout/order_recycle_item_reserve_filter_0", R.layout.order_recycle_item_reserve_filter);
      sKeys.put("layout/order_recycle_item_reserve_order_info_0", R.layout.order_recycle_item_reserve_order_info);
      sKeys.put("layout/order_recycle_item_shared_order_0", R.layout.order_recycle_item_shared_order);
      sKeys.put("layout/order_recycle_item_third_order_0", R.layout.order_recycle_item_third_order);
      // The last three tags correspond to local ids 61 to 63. Unlike the SparseIntArray, this map
      // stores no local id, only the resource id that getLayoutId returns.
      sKeys.put("layout/order_activity_shared_order_list_0", R.layout.order_activity_shared_order_list);
      sKeys.put("layout/order_include_time_filter_0", R.layout.order_include_time_filter);
      sKeys.put("layout/order_activity_comment_list_0", R.layout.order_activity_comment_list);
    }
  }
}
