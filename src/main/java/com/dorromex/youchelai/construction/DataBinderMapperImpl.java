/*
 * Maps Android layout resource ids and root-view tags to the binding classes of this module's 31
 * layouts, for the data binding library to call. In getDataBinder, a layout id first goes through
 * INTERNAL_LAYOUT_ID_LOOKUP to a local index from 1 to 31. A switch on that index then picks the
 * binding class, once the root view's tag matches the expected "layout/<name>_0" string.
 * getLayoutId works the other way, from a tag string back to a resource id, through LayoutTagMap.
 * collectDependencies returns new mapper instances for nine other packages. Both static tables are
 * filled once in static initializers and after that are only read.
 */
package com.dorromex.youchelai.construction;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import com.dorromex.youchelai.construction.databinding.ConstructionActivityChangeServiceBindingImpl;
import com.dorromex.youchelai.construction.databinding.ConstructionActivityDeleteOrderBindingImpl;
import com.dorromex.youchelai.construction.databinding.ConstructionActivityMainBindingImpl;
import com.dorromex.youchelai.construction.databinding.ConstructionActivitySearchListBindingImpl;
import com.dorromex.youchelai.construction.databinding.ConstructionDialogUploadPhotosBindingImpl;
import com.dorromex.youchelai.construction.databinding.ConstructionFilterBindingImpl;
import com.dorromex.youchelai.construction.databinding.ConstructionFragmentListBindingImpl;
import com.dorromex.youchelai.construction.databinding.ConstructionFragmentParentListBindingImpl;
import com.dorromex.youchelai.construction.databinding.ConstructionFragmentSearchBindingImpl;
import com.dorromex.youchelai.construction.databinding.ConstructionFragmentSettingBindingImpl;
import com.dorromex.youchelai.construction.databinding.ConstructionIncludeOrderCompletedBindingImpl;
import com.dorromex.youchelai.construction.databinding.ConstructionIncludeOrderDeletedBindingImpl;
import com.dorromex.youchelai.construction.databinding.ConstructionIncludeOrderInProcessBindingImpl;
import com.dorromex.youchelai.construction.databinding.ConstructionIncludeOrderPendingConfirmBindingImpl;
import com.dorromex.youchelai.construction.databinding.ConstructionIncludeSelectDeleteReasonBindingImpl;
import com.dorromex.youchelai.construction.databinding.ConstructionIncludeSelectedServiceBindingImpl;
import com.dorromex.youchelai.construction.databinding.ConstructionIncludeVehicleInfoBindingImpl;
import com.dorromex.youchelai.construction.databinding.ConstructionItemFilterFirstBindingImpl;
import com.dorromex.youchelai.construction.databinding.ConstructionItemFilterSecondBindingImpl;
import com.dorromex.youchelai.construction.databinding.ConstructionItemListOrderBindingImpl;
import com.dorromex.youchelai.construction.databinding.ConstructionRecycleItemDeleteReasonBindingImpl;
import com.dorromex.youchelai.construction.databinding.ConstructionRecycleItemServiceInfoNameBindingImpl;
import com.dorromex.youchelai.construction.databinding.ConstructionRecycleItemTechnicianBindingImpl;
import com.dorromex.youchelai.construction.databinding.ConstructionRecycleItemTechnicianGroupBindingImpl;
import com.dorromex.youchelai.construction.databinding.ConstructionRecycleItemUploadBindingImpl;
import com.dorromex.youchelai.construction.databinding.ConstructionRecycleItemVehicleModelBindingImpl;
import com.dorromex.youchelai.construction.databinding.ConstructionTechnicianItemHeadBindingImpl;
import com.dorromex.youchelai.construction.databinding.ConstructionActivityOrderDetailBindingImpl;
import com.dorromex.youchelai.construction.databinding.ConstructionItemFilterThirdBindingImpl;
import com.dorromex.youchelai.construction.databinding.ConstructionRecycleItemChangeServiceBindingImpl;
import com.dorromex.youchelai.construction.databinding.ConstructionActivityListBindingImpl;

/**
 * Each layout appears in four places that must stay in step: a LAYOUT_ constant, an
 * INTERNAL_LAYOUT_ID_LOOKUP entry, a switch case in getDataBinder, and a tag entry in
 * LayoutTagMap. If the table entry is left out, getDataBinder returns null for that layout. If the
 * case is left out, it also returns null. If the tag string differs between case and map, the case
 * throws.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Local indexes start at 1 and skip 0 because SparseIntArray.get returns 0 for a missing key,
   * and getDataBinder reads 0 as "not one of this module's layouts". The values only need to be
   * distinct and nonzero. If two constants shared a value, both layouts would be routed to one
   * case.
   */
  private static final int LAYOUT_CONSTRUCTIONACTIVITYCHANGESERVICE = 1;

  private static final int LAYOUT_CONSTRUCTIONACTIVITYDELETEORDER = 2;

  private static final int LAYOUT_CONSTRUCTIONACTIVITYMAIN = 3;

  private static final int LAYOUT_CONSTRUCTIONACTIVITYORDERDETAIL = 4;

  private static final int LAYOUT_CONSTRUCTIONACTIVITYSEARCHLIST = 5;

  private static final int LAYOUT_CONSTRUCTIONDIALOGUPLOADPHOTOS = 6;

  private static final int LAYOUT_CONSTRUCTIONFILTER = 7;

  private static final int LAYOUT_CONSTRUCTIONFRAGMENTLIST = 8;

  private static final int LAYOUT_CONSTRUCTIONFRAGMENTPARENTLIST = 9;

  private static final int LAYOUT_CONSTRUCTIONFRAGMENTSEARCH = 10;

  private static final int LAYOUT_CONSTRUCTIONFRAGMENTSETTING = 11;

  private static final int LAYOUT_CONSTRUCTIONINCLUDEORDERCOMPLETED = 12;

  private static final int LAYOUT_CONSTRUCTIONINCLUDEORDERDELETED = 13;

  private static final int LAYOUT_CONSTRUCTIONINCLUDEORDERINPROCESS = 14;

  private static final int LAYOUT_CONSTRUCTIONINCLUDEORDERPENDINGCONFIRM = 15;

  private static final int LAYOUT_CONSTRUCTIONINCLUDESELECTDELETEREASON = 16;

  private static final int LAYOUT_CONSTRUCTIONINCLUDESELECTEDSERVICE = 17;

  private static final int LAYOUT_CONSTRUCTIONINCLUDEVEHICLEINFO = 18;

  private static final int LAYOUT_CONSTRUCTIONITEMFILTERFIRST = 19;

  private static final int LAYOUT_CONSTRUCTIONITEMFILTERSECOND = 20;

  private static final int LAYOUT_CONSTRUCTIONITEMFILTERTHIRD = 21;

  private static final int LAYOUT_CONSTRUCTIONITEMLISTORDER = 22;

  private static final int LAYOUT_CONSTRUCTIONRECYCLEITEMCHANGESERVICE = 23;

  private static final int LAYOUT_CONSTRUCTIONRECYCLEITEMDELETEREASON = 24;

  private static final int LAYOUT_CONSTRUCTIONRECYCLEITEMSERVICEINFONAME = 25;

  private static final int LAYOUT_CONSTRUCTIONRECYCLEITEMTECHNICIAN = 26;

  private static final int LAYOUT_CONSTRUCTIONRECYCLEITEMTECHNICIANGROUP = 27;

  private static final int LAYOUT_CONSTRUCTIONRECYCLEITEMUPLOAD = 28;

  private static final int LAYOUT_CONSTRUCTIONRECYCLEITEMVEHICLEMODEL = 29;

  private static final int LAYOUT_CONSTRUCTIONTECHNICIANITEMHEAD = 30;

  /**
   * The highest index, 31. The numbers are only switch keys, so their order has no meaning beyond
   * being unique and above zero.
   */
  private static final int LAYOUT_CONSTRUCTIONACTIVITYLIST = 31;

  // Maps resource layout ids to this module's local layout indexes.
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(30);

  static {
    // Runs once when the class is loaded, before any method can read the table. Keys are R.layout
    // resource ids and values are the LAYOUT_ constants above, so each put links one resource id
    // to exactly one switch case.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.construction_activity_change_service, LAYOUT_CONSTRUCTIONACTIVITYCHANGESERVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.construction_activity_delete_order, LAYOUT_CONSTRUCTIONACTIVITYDELETEORDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.construction_activity_main, LAYOUT_CONSTRUCTIONACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.construction_activity_order_detail, LAYOUT_CONSTRUCTIONACTIVITYORDERDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.construction_activity_search_list, LAYOUT_CONSTRUCTIONACTIVITYSEARCHLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.construction_dialog_upload_photos, LAYOUT_CONSTRUCTIONDIALOGUPLOADPHOTOS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.construction_filter, LAYOUT_CONSTRUCTIONFILTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.construction_fragment_list, LAYOUT_CONSTRUCTIONFRAGMENTLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.construction_fragment_parent_list, LAYOUT_CONSTRUCTIONFRAGMENTPARENTLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.construction_fragment_search, LAYOUT_CONSTRUCTIONFRAGMENTSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.construction_fragment_setting, LAYOUT_CONSTRUCTIONFRAGMENTSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.construction_include_order_completed, LAYOUT_CONSTRUCTIONINCLUDEORDERCOMPLETED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.construction_include_order_deleted, LAYOUT_CONSTRUCTIONINCLUDEORDERDELETED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.construction_include_order_in_process, LAYOUT_CONSTRUCTIONINCLUDEORDERINPROCESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.construction_include_order_pending_confirm, LAYOUT_CONSTRUCTIONINCLUDEORDERPENDINGCONFIRM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.construction_include_select_delete_reason, LAYOUT_CONSTRUCTIONINCLUDESELECTDELETEREASON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.construction_include_selected_service, LAYOUT_CONSTRUCTIONINCLUDESELECTEDSERVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.construction_include_vehicle_info, LAYOUT_CONSTRUCTIONINCLUDEVEHICLEINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.construction_item_filter_first, LAYOUT_CONSTRUCTIONITEMFILTERFIRST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.construction_item_filter_second, LAYOUT_CONSTRUCTIONITEMFILTERSECOND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.construction_item_filter_third, LAYOUT_CONSTRUCTIONITEMFILTERTHIRD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.construction_item_list_order, LAYOUT_CONSTRUCTIONITEMLISTORDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.construction_recycle_item_change_service, LAYOUT_CONSTRUCTIONRECYCLEITEMCHANGESERVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.construction_recycle_item_delete_reason, LAYOUT_CONSTRUCTIONRECYCLEITEMDELETEREASON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.construction_recycle_item_service_info_name, LAYOUT_CONSTRUCTIONRECYCLEITEMSERVICEINFONAME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.construction_recycle_item_technician, LAYOUT_CONSTRUCTIONRECYCLEITEMTECHNICIAN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.construction_recycle_item_technician_group, LAYOUT_CONSTRUCTIONRECYCLEITEMTECHNICIANGROUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.construction_recycle_item_upload, LAYOUT_CONSTRUCTIONRECYCLEITEMUPLOAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.construction_recycle_item_vehicle_model, LAYOUT_CONSTRUCTIONRECYCLEITEMVEHICLEMODEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.construction_technician_item_head, LAYOUT_CONSTRUCTIONTECHNICIANITEMHEAD);
    // Without this entry, construction_activity_list would look up as 0, and getDataBinder would
    // return null for it even though a case for index 31 exists.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.construction_activity_list, LAYOUT_CONSTRUCTIONACTIVITYLIST);
  }

  /**
   * No BR ids are resolved to names here. Every localId, valid or not, gives null.
   */
  @Override
  public String convertBrIdToString(int localId) {
    return null;
  }

  /**
   * Builds a new list on each call, so callers get fresh mapper instances every time. The initial
   * capacity of 9 matches the nine add calls below. List order is the order of the adds, starting
   * with the base adapters library mapper.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(9);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.dorromex.lib.databinding.DataBinderMapperImpl());
    result.add(new com.dorromex.youchelai.common.DataBinderMapperImpl());
    result.add(new com.dorromex.youchelai.h5api.DataBinderMapperImpl());
    result.add(new com.dorromex.youchelai.learningapi.DataBinderMapperImpl());
    result.add(new com.dorromex.youchelai.orderapi.DataBinderMapperImpl());
    result.add(new com.dorromex.youchelai.search.DataBinderMapperImpl());
    result.add(new com.dorromex.youchelai.user.DataBinderMapperImpl());
    result.add(new com.dorromex.youchelai.vehicleapi.DataBinderMapperImpl());
    return result;
  }

  /**
   * Builds the binding for a single root view. Example: given R.layout.construction_filter, the
   * lookup yields 7, case 7 checks that the tag equals "layout/construction_filter_0", and a
   * ConstructionFilterBindingImpl is returned for that view. A resource id from another module
   * yields 0, and the method returns null without reading the tag.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // SparseIntArray.get returns 0 for an id that was never put, which is the "not ours" signal
    // tested on the next line.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only after the layout is known to belong to this module. A view from
      // another module's layout without a tag therefore reaches the null return below instead of
      // the RuntimeException.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case compares the tag by calling equals on the string literal, so a non-String tag is
      // simply unequal rather than a cast failure. On a mismatch it throws
      // IllegalArgumentException naming the layout and the received tag. The tag's "_0" suffix
      // must match exactly; "layout/construction_filter_1", for instance, fails case 7.
      switch(localizedLayoutId) {
        case  LAYOUT_CONSTRUCTIONACTIVITYCHANGESERVICE: {
          // The layout name inside this literal and inside the matching LayoutTagMap key must be
          // identical, or a view that getLayoutId resolved to this layout will be rejected here.
          if ("layout/construction_activity_change_service_0".equals(tag)) {
            return new ConstructionActivityChangeServiceBindingImpl(bindingComponent, view);
          }
          // This throw is reached only when the resource id is known to be this layout but the tag
          // names something else, so the message carries the actual tag to help spot the
          // mismatched view.
          throw new IllegalArgumentException("The tag for construction_activity_change_service is invalid. Received: " + tag);
        }
        case  LAYOUT_CONSTRUCTIONACTIVITYDELETEORDER: {
          if ("layout/construction_activity_delete_order_0".equals(tag)) {
            return new ConstructionActivityDeleteOrderBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for construction_activity_delete_order is invalid. Received: " + tag);
        }
        case  LAYOUT_CONSTRUCTIONACTIVITYMAIN: {
          if ("layout/construction_activity_main_0".equals(tag)) {
            return new ConstructionActivityMainBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for construction_activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_CONSTRUCTIONACTIVITYORDERDETAIL: {
          if ("layout/construction_activity_order_detail_0".equals(tag)) {
            return new ConstructionActivityOrderDetailBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for construction_activity_order_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_CONSTRUCTIONACTIVITYSEARCHLIST: {
          if ("layout/construction_activity_search_list_0".equals(tag)) {
            return new ConstructionActivitySearchListBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for construction_activity_search_list is invalid. Received: " + tag);
        }
        case  LAYOUT_CONSTRUCTIONDIALOGUPLOADPHOTOS: {
          if ("layout/construction_dialog_upload_photos_0".equals(tag)) {
            return new ConstructionDialogUploadPhotosBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for construction_dialog_upload_photos is invalid. Received: " + tag);
        }
        // Index 7, from R.layout.construction_filter. Example: a view tagged
        // "layout/construction_filter_0" yields a ConstructionFilterBindingImpl. A view tagged
        // "layout/construction_fragment_list_0" with this same layout id throws, even though that
        // tag is valid for index 8.
        case  LAYOUT_CONSTRUCTIONFILTER: {
          if ("layout/construction_filter_0".equals(tag)) {
            return new ConstructionFilterBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for construction_filter is invalid. Received: " + tag);
        }
        case  LAYOUT_CONSTRUCTIONFRAGMENTLIST: {
          if ("layout/construction_fragment_list_0".equals(tag)) {
            return new ConstructionFragmentListBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for construction_fragment_list is invalid. Received: " + tag);
        }
        case  LAYOUT_CONSTRUCTIONFRAGMENTPARENTLIST: {
          if ("layout/construction_fragment_parent_list_0".equals(tag)) {
            return new ConstructionFragmentParentListBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for construction_fragment_parent_list is invalid. Received: " + tag);
        }
        case  LAYOUT_CONSTRUCTIONFRAGMENTSEARCH: {
          if ("layout/construction_fragment_search_0".equals(tag)) {
            return new ConstructionFragmentSearchBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for construction_fragment_search is invalid. Received: " + tag);
        }
        case  LAYOUT_CONSTRUCTIONFRAGMENTSETTING: {
          if ("layout/construction_fragment_setting_0".equals(tag)) {
            return new ConstructionFragmentSettingBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for construction_fragment_setting is invalid. Received: " + tag);
        }
        // Indexes 12 to 15 belong to four separate order-state include layouts. Each has its own
        // tag and binding class, so a view inflated from one cannot be bound through another's
        // layout id.
        case  LAYOUT_CONSTRUCTIONINCLUDEORDERCOMPLETED: {
          if ("layout/construction_include_order_completed_0".equals(tag)) {
            return new ConstructionIncludeOrderCompletedBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for construction_include_order_completed is invalid. Received: " + tag);
        }
        case  LAYOUT_CONSTRUCTIONINCLUDEORDERDELETED: {
          if ("layout/construction_include_order_deleted_0".equals(tag)) {
            return new ConstructionIncludeOrderDeletedBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for construction_include_order_deleted is invalid. Received: " + tag);
        }
        case  LAYOUT_CONSTRUCTIONINCLUDEORDERINPROCESS: {
          if ("layout/construction_include_order_in_process_0".equals(tag)) {
            return new ConstructionIncludeOrderInProcessBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for construction_include_order_in_process is invalid. Received: " + tag);
        }
        case  LAYOUT_CONSTRUCTIONINCLUDEORDERPENDINGCONFIRM: {
          if ("layout/construction_include_order_pending_confirm_0".equals(tag)) {
            return new ConstructionIncludeOrderPendingConfirmBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for construction_include_order_pending_confirm is invalid. Received: " + tag);
        }
        case  LAYOUT_CONSTRUCTIONINCLUDESELECTDELETEREASON: {
          if ("layout/construction_include_select_delete_reason_0".equals(tag)) {
            return new ConstructionIncludeSelectDeleteReasonBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for construction_include_select_delete_reason is invalid. Received: " + tag);
        }
        case  LAYOUT_CONSTRUCTIONINCLUDESELECTEDSERVICE: {
          if ("layout/construction_include_selected_service_0".equals(tag)) {
            return new ConstructionIncludeSelectedServiceBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for construction_include_selected_service is invalid. Received: " + tag);
        }
        case  LAYOUT_CONSTRUCTIONINCLUDEVEHICLEINFO: {
          if ("layout/construction_include_vehicle_info_0".equals(tag)) {
            return new ConstructionIncludeVehicleInfoBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for construction_include_vehicle_info is invalid. Received: " + tag);
        }
        case  LAYOUT_CONSTRUCTIONITEMFILTERFIRST: {
          if ("layout/construction_item_filter_first_0".equals(tag)) {
            return new ConstructionItemFilterFirstBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for construction_item_filter_first is invalid. Received: " + tag);
        }
        case  LAYOUT_CONSTRUCTIONITEMFILTERSECOND: {
          if ("layout/construction_item_filter_second_0".equals(tag)) {
            return new ConstructionItemFilterSecondBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for construction_item_filter_second is invalid. Received: " + tag);
        }
        case  LAYOUT_CONSTRUCTIONITEMFILTERTHIRD: {
          if ("layout/construction_item_filter_third_0".equals(tag)) {
            // The class built here is ConstructionItemFilterThirdBindingImpl, paired with the
            // construction_item_filter_third tag checked above.
            return new ConstructionItemFilterThirdBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for construction_item_filter_third is invalid. Received: " + tag);
        }
        case  LAYOUT_CONSTRUCTIONITEMLISTORDER: {
          if ("layout/construction_item_list_order_0".equals(tag)) {
            return new ConstructionItemListOrderBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for construction_item_list_order is invalid. Received: " + tag);
        }
        // Indexes 23 to 29 are recycle-item layouts. Like every other case, each builds a new
        // binding object per call; nothing is cached or reused between views.
        case  LAYOUT_CONSTRUCTIONRECYCLEITEMCHANGESERVICE: {
          if ("layout/construction_recycle_item_change_service_0".equals(tag)) {
            return new ConstructionRecycleItemChangeServiceBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for construction_recycle_item_change_service is invalid. Received: " + tag);
        }
        case  LAYOUT_CONSTRUCTIONRECYCLEITEMDELETEREASON: {
          if ("layout/construction_recycle_item_delete_reason_0".equals(tag)) {
            return new ConstructionRecycleItemDeleteReasonBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for construction_recycle_item_delete_reason is invalid. Received: " + tag);
        }
        case  LAYOUT_CONSTRUCTIONRECYCLEITEMSERVICEINFONAME: {
          if ("layout/construction_recycle_item_service_info_name_0".equals(tag)) {
            return new ConstructionRecycleItemServiceInfoNameBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for construction_recycle_item_service_info_name is invalid. Received: " + tag);
        }
        case  LAYOUT_CONSTRUCTIONRECYCLEITEMTECHNICIAN: {
          if ("layout/construction_recycle_item_technician_0".equals(tag)) {
            return new ConstructionRecycleItemTechnicianBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for construction_recycle_item_technician is invalid. Received: " + tag);
        }
        case  LAYOUT_CONSTRUCTIONRECYCLEITEMTECHNICIANGROUP: {
          if ("layout/construction_recycle_item_technician_group_0".equals(tag)) {
            return new ConstructionRecycleItemTechnicianGroupBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for construction_recycle_item_technician_group is invalid. Received: " + tag);
        }
        case  LAYOUT_CONSTRUCTIONRECYCLEITEMUPLOAD: {
          if ("layout/construction_recycle_item_upload_0".equals(tag)) {
            return new ConstructionRecycleItemUploadBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for construction_recycle_item_upload is invalid. Received: " + tag);
        }
        case  LAYOUT_CONSTRUCTIONRECYCLEITEMVEHICLEMODEL: {
          if ("layout/construction_recycle_item_vehicle_model_0".equals(tag)) {
            return new ConstructionRecycleItemVehicleModelBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for construction_recycle_item_vehicle_model is invalid. Received: " + tag);
        }
        case  LAYOUT_CONSTRUCTIONTECHNICIANITEMHEAD: {
          if ("layout/construction_technician_item_head_0".equals(tag)) {
            return new ConstructionTechnicianItemHeadBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for construction_technician_item_head is invalid. Received: " + tag);
        }
        // The last case, index 31. It must stay in step with the table entry at the end of the
        // static block and the final LayoutTagMap entry.
        case  LAYOUT_CONSTRUCTIONACTIVITYLIST: {
          if ("layout/construction_activity_list_0".equals(tag)) {
            return new ConstructionActivityListBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for construction_activity_list is invalid. Received: " + tag);
        }
      }
    }
    // Reached when the local index is 0, meaning the resource id is not in the table. Every index
    // from 1 to 31 has a case that either returns or throws, so a positive index never falls
    // through to here.
    return null;
  }

  /**
   * Overload for a layout whose root is made of several views. Null or an empty array gives null
   * before any lookup. For this module's layouts it checks that the first view has a tag, then
   * returns null in every path that does not throw.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // This early return guarantees that views[0], read below, exists.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked. Tags on the other views in the array are never
      // examined.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Reached for unknown layout ids and for known ones whose first view has a tag. No binding
    // class is built in this overload.
    return null;
  }

  /**
   * Resolves a root-view tag to its R.layout id through LayoutTagMap. A null tag or one not in the
   * map gives 0. Example: "layout/construction_filter_0" gives R.layout.construction_filter, while
   * "layout/construction_filter_1" gives 0.
   */
  @Override
  public int getLayoutId(String tag) {
    // Returning before the map lookup keeps a null tag from reaching LayoutTagMap, which also
    // means LayoutTagMap is not initialized by a null-tag call.
    if (tag == null) {
      return 0;
    }
    // The map stores boxed Integers. A missing key comes back as null, not 0, which is why the
    // next line checks before unboxing; unboxing null directly would throw NullPointerException.
    Integer tmpVal = LayoutTagMap.tagToLayoutId.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * A nested holder class: by Java's class initialization rules, its static block runs the first
   * time tagToLayoutId is touched, which here is the first getLayoutId call with a non-null tag,
   * rather than when the outer class loads.
   */
  public static class LayoutTagMap {

    /**
     * Keys are root-view tag strings and values are R.layout resource ids, the reverse of the tag
     * checks in getDataBinder. The map is public and mutable, so any entry added elsewhere would
     * also be resolved by getLayoutId.
     */
    public static final HashMap<String, Integer> tagToLayoutId = new HashMap<String, Integer>(30);

    static {
      // Each key here must match, character for character, the literal tested in the corresponding
      // getDataBinder case, including the "layout/" prefix and the "_0" suffix.
      tagToLayoutId.put("layout/construction_activity_change_service_0", R.layout.construction_activity_change_service);
      tagToLayoutId.put("layout/construction_activity_delete_order_0", R.layout.construction_activity_delete_order);
      tagToLayoutId.put("layout/construction_activity_main_0", R.layout.construction_activity_main);
      tagToLayoutId.put("layout/construction_activity_order_detail_0", R.layout.construction_activity_order_detail);
      tagToLayoutId.put("layout/construction_activity_search_list_0", R.layout.construction_activity_search_list);
      tagToLayoutId.put("layout/construction_dialog_upload_photos_0", R.layout.construction_dialog_upload_photos);
      tagToLayoutId.put("layout/construction_filter_0", R.layout.construction_filter);
      tagToLayoutId.put("layout/construction_fragment_list_0", R.layout.construction_fragment_list);
      tagToLayoutId.put("layout/construction_fragment_parent_list_0", R.layout.construction_fragment_parent_list);
      tagToLayoutId.put("layout/construction_fragment_search_0", R.layout.construction_fragment_search);
      tagToLayoutId.put("layout/construction_fragment_setting_0", R.layout.construction_fragment_setting);
      tagToLayoutId.put("layout/construction_include_order_completed_0", R.layout.construction_include_order_completed);
      tagToLayoutId.put("layout/construction_include_order_deleted_0", R.layout.construction_include_order_deleted);
      tagToLayoutId.put("layout/construction_include_order_in_process_0", R.layout.construction_include_order_in_process);
      tagToLayoutId.put("layout/construction_include_order_pending_confirm_0", R.layout.construction_include_order_pending_confirm);
      tagToLayoutId.put("layout/construction_include_select_delete_reason_0", R.layout.construction_include_select_delete_reason);
      tagToLayoutId.put("layout/construction_include_selected_service_0", R.layout.construction_include_selected_service);
      tagToLayoutId.put("layout/construction_include_vehicle_info_0", R.layout.construction_include_vehicle_info);
      tagToLayoutId.put("layout/construction_item_filter_first_0", R.layout.construction_item_filter_first);
      tagToLayoutId.put("layout/construction_item_filter_second_0", R.layout.construction_item_filter_second);
      tagToLayoutId.put("layout/construction_item_filter_third_0", R.layout.construction_item_filter_third);
      tagToLayoutId.put("layout/construction_item_list_order_0", R.layout.construction_item_list_order);
      tagToLayoutId.put("layout/construction_recycle_item_change_service_0", R.layout.construction_recycle_item_change_service);
      tagToLayoutId.put("layout/construction_recycle_item_delete_reason_0", R.layout.construction_recycle_item_delete_reason);
      tagToLayoutId.put("layout/construction_recycle_item_service_info_name_0", R.layout.construction_recycle_item_service_info_name);
      tagToLayoutId.put("layout/construction_recycle_item_technician_0", R.layout.construction_recycle_item_technician);
      tagToLayoutId.put("layout/construction_recycle_item_technician_group_0", R.layout.construction_recycle_item_technician_group);
      tagToLayoutId.put("layout/construction_recycle_item_upload_0", R.layout.construction_recycle_item_upload);
      tagToLayoutId.put("layout/construction_recycle_item_vehicle_model_0", R.layout.construction_recycle_item_vehicle_model);
      tagToLayoutId.put("layout/construction_technician_item_head_0", R.layout.construction_technician_item_head);
      // The last of the 31 tag entries, matching index 31 in INTERNAL_LAYOUT_ID_LOOKUP and the
      // final switch case.
      tagToLayoutId.put("layout/construction_activity_list_0", R.layout.construction_activity_list);
    }
  }
}
