/*
 * Resolves the search module's fourteen data-bound layouts to their generated binding classes.
 * getDataBinder turns a layout resource id into a local number from 1 to 14 through layoutIds and
 * switches on that number. It builds the binding only if the root view's tag equals that layout's
 * tag string, and getLayoutId maps a tag back to the resource id through SearchLayoutTags.
 * layoutIds, SearchLayoutId, the switch and SearchLayoutTags all list the same layouts, so a new
 * layout has to be added in all four. collectDependencies lists eleven mappers from other modules,
 * including the searchapi one.
 */
package com.dorromex.youchelai.search;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dorromex.youchelai.search.databinding.ImproveContactInfoBindingImpl;
import com.dorromex.youchelai.search.databinding.ImproveVehicleInfoBindingImpl;
import com.dorromex.youchelai.search.databinding.RecycleItemPlateNoBindingImpl;
import com.dorromex.youchelai.search.databinding.RecycleItemSearchResultBindingImpl;
import com.dorromex.youchelai.search.databinding.SearchActivitySearchBindingImpl;
import com.dorromex.youchelai.search.databinding.SearchDialogPendingCollectionBindingImpl;
import com.dorromex.youchelai.search.databinding.SearchInputBindingImpl;
import com.dorromex.youchelai.search.databinding.SearchPlateNoBindingImpl;
import com.dorromex.youchelai.search.databinding.SearchResultBindingImpl;
import com.dorromex.youchelai.search.databinding.SearchRecycleItemOrderBindingImpl;
import com.dorromex.youchelai.search.databinding.SearchVehicleDialogBindingImpl;
import com.dorromex.youchelai.search.databinding.SearchingBindingImpl;
import com.dorromex.youchelai.search.databinding.SpeechSearchDialogBindingImpl;
import com.dorromex.youchelai.search.databinding.VehicleNotAddedBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  // Maps layout resource ids to this module's local layout numbers.
  public static final SparseIntArray layoutIds = new SparseIntArray(12);

  static {
    // The capacity passed above is only a starting size, and the array grows to hold all fourteen
    // pairs; SparseIntArray keeps its keys sorted, so the order of these puts does not matter.
    layoutIds.put(R.layout.search_activity_plate_no, SearchLayoutId.LAYOUT_SEARCHACTIVITYPLATENO);
    layoutIds.put(R.layout.search_activity_search, SearchLayoutId.LAYOUT_SEARCHACTIVITYSEARCH);
    layoutIds.put(R.layout.search_dialog_search_vehicle, SearchLayoutId.LAYOUT_SEARCHDIALOGSEARCHVEHICLE);
    layoutIds.put(R.layout.search_dialog_speech_search, SearchLayoutId.LAYOUT_SEARCHDIALOGSPEECHSEARCH);
    layoutIds.put(R.layout.search_include_improve_contact_info, SearchLayoutId.LAYOUT_SEARCHINCLUDEIMPROVECONTACTINFO);
    layoutIds.put(R.layout.search_include_improve_vehicle_info, SearchLayoutId.LAYOUT_SEARCHINCLUDEIMPROVEVEHICLEINFO);
    layoutIds.put(R.layout.search_include_input, SearchLayoutId.LAYOUT_SEARCHINCLUDEINPUT);
    layoutIds.put(R.layout.search_include_result, SearchLayoutId.LAYOUT_SEARCHINCLUDERESULT);
    layoutIds.put(R.layout.search_include_searching, SearchLayoutId.LAYOUT_SEARCHINCLUDESEARCHING);
    layoutIds.put(R.layout.search_include_vehicle_not_added, SearchLayoutId.LAYOUT_SEARCHINCLUDEVEHICLENOTADDED);
    layoutIds.put(R.layout.search_recycle_item_plate_no, SearchLayoutId.LAYOUT_SEARCHRECYCLEITEMPLATENO);
    layoutIds.put(R.layout.search_recycle_item_search_result, SearchLayoutId.LAYOUT_SEARCHRECYCLEITEMSEARCHRESULT);
    layoutIds.put(R.layout.search_dialog_pending_collection, SearchLayoutId.LAYOUT_SEARCHDIALOGPENDINGCOLLECTION);
    layoutIds.put(R.layout.search_recycle_item_order, SearchLayoutId.LAYOUT_SEARCHRECYCLEITEMORDER);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Each call builds new mapper instances, and the list is sized for exactly the eleven entries
    // added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(11);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.dorromex.lib.databinding.DataBinderMapperImpl());
    result.add(new com.dorromex.youchelai.billingapi.DataBinderMapperImpl());
    result.add(new com.dorromex.youchelai.cardapi.DataBinderMapperImpl());
    result.add(new com.dorromex.youchelai.common.DataBinderMapperImpl());
    result.add(new com.dorromex.youchelai.customerapi.DataBinderMapperImpl());
    result.add(new com.dorromex.youchelai.h5api.DataBinderMapperImpl());
    result.add(new com.dorromex.youchelai.orderapi.DataBinderMapperImpl());
    result.add(new com.dorromex.youchelai.payapi.DataBinderMapperImpl());
    result.add(new com.dorromex.youchelai.searchapi.DataBinderMapperImpl());
    result.add(new com.dorromex.youchelai.vehicleapi.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 for a key it does not hold, so a resource id from any other
    // module skips the switch and the method returns null.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A known layout whose root has no tag cannot be matched against the expected tag string, so
      // it is treated as an error rather than returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every value stored in layoutIds has a case here, so for a known layout the switch always
      // returns a binding or throws and never falls through to the null return.
      switch(localizedLayoutId) {
        case  SearchLayoutId.LAYOUT_SEARCHACTIVITYPLATENO: {
          // The tag must be exactly the layout name with the layout/ prefix and the _0 suffix;
          // equals is called on the literal, so a tag that is not a String also fails the check.
          if ("layout/search_activity_plate_no_0".equals(tag)) {
            // The binding class name does not follow the layout name here: this case ties
            // search_activity_plate_no to SearchPlateNoBindingImpl.
            return new SearchPlateNoBindingImpl(component, view);
          }
          // A known layout with the wrong tag throws instead of returning null, so the caller sees
          // the mismatch along with the tag that was received.
          throw new IllegalArgumentException("The tag for search_activity_plate_no is invalid. Received: " + tag);
        }
        case  SearchLayoutId.LAYOUT_SEARCHACTIVITYSEARCH: {
          if ("layout/search_activity_search_0".equals(tag)) {
            return new SearchActivitySearchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for search_activity_search is invalid. Received: " + tag);
        }
        case  SearchLayoutId.LAYOUT_SEARCHDIALOGSEARCHVEHICLE: {
          if ("layout/search_dialog_search_vehicle_0".equals(tag)) {
            return new SearchVehicleDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for search_dialog_search_vehicle is invalid. Received: " + tag);
        }
        case  SearchLayoutId.LAYOUT_SEARCHDIALOGSPEECHSEARCH: {
          if ("layout/search_dialog_speech_search_0".equals(tag)) {
            return new SpeechSearchDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for search_dialog_speech_search is invalid. Received: " + tag);
        }
        case  SearchLayoutId.LAYOUT_SEARCHINCLUDEIMPROVECONTACTINFO: {
          if ("layout/search_include_improve_contact_info_0".equals(tag)) {
            return new ImproveContactInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for search_include_improve_contact_info is invalid. Received: " + tag);
        }
        case  SearchLayoutId.LAYOUT_SEARCHINCLUDEIMPROVEVEHICLEINFO: {
          if ("layout/search_include_improve_vehicle_info_0".equals(tag)) {
            return new ImproveVehicleInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for search_include_improve_vehicle_info is invalid. Received: " + tag);
        }
        case  SearchLayoutId.LAYOUT_SEARCHINCLUDEINPUT: {
          // Worked case: getLayoutId("layout/search_include_input_0") returns
          // R.layout.search_include_input. Passing that id here gives local number 7, and this
          // case matches the same tag and builds SearchInputBindingImpl. A tag such as
          // "layout/search_include_input_1" reaches the exception below instead.
          if ("layout/search_include_input_0".equals(tag)) {
            return new SearchInputBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for search_include_input is invalid. Received: " + tag);
        }
        case  SearchLayoutId.LAYOUT_SEARCHINCLUDERESULT: {
          if ("layout/search_include_result_0".equals(tag)) {
            return new SearchResultBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for search_include_result is invalid. Received: " + tag);
        }
        case  SearchLayoutId.LAYOUT_SEARCHINCLUDESEARCHING: {
          if ("layout/search_include_searching_0".equals(tag)) {
            return new SearchingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for search_include_searching is invalid. Received: " + tag);
        }
        case  SearchLayoutId.LAYOUT_SEARCHINCLUDEVEHICLENOTADDED: {
          if ("layout/search_include_vehicle_not_added_0".equals(tag)) {
            return new VehicleNotAddedBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for search_include_vehicle_not_added is invalid. Received: " + tag);
        }
        case  SearchLayoutId.LAYOUT_SEARCHRECYCLEITEMPLATENO: {
          if ("layout/search_recycle_item_plate_no_0".equals(tag)) {
            return new RecycleItemPlateNoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for search_recycle_item_plate_no is invalid. Received: " + tag);
        }
        case  SearchLayoutId.LAYOUT_SEARCHRECYCLEITEMSEARCHRESULT: {
          if ("layout/search_recycle_item_search_result_0".equals(tag)) {
            return new RecycleItemSearchResultBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for search_recycle_item_search_result is invalid. Received: " + tag);
        }
        case  SearchLayoutId.LAYOUT_SEARCHDIALOGPENDINGCOLLECTION: {
          // This case and the next use local numbers 13 and 14, placed after the recycle item
          // layouts in SearchLayoutId. Only the number stored in layoutIds decides which case
          // runs, not where a name falls alphabetically.
          if ("layout/search_dialog_pending_collection_0".equals(tag)) {
            return new SearchDialogPendingCollectionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for search_dialog_pending_collection is invalid. Received: " + tag);
        }
        case  SearchLayoutId.LAYOUT_SEARCHRECYCLEITEMORDER: {
          if ("layout/search_recycle_item_order_0".equals(tag)) {
            return new SearchRecycleItemOrderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for search_recycle_item_order is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when layoutIds does not hold layoutId.
    return null;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // This mapper names no BR id, and every localId gives null.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] below always exists.
    if(views == null || views.length == 0) {
      return null;
    }
    // The lookup matches the single-view overload, but this overload only checks the first view's
    // tag and returns null for every layout, known or not.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // Unknown and null tags both give 0, and a found Integer is unboxed into the int result.
    Integer tmpVal = SearchLayoutTags.tagToLayoutId.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  // Local layout numbers used in layoutIds.
  private static class SearchLayoutId {
    /**
     * Local numbers run from 1 to 14 with no gaps or repeats. 0 is what layoutIds.get returns for
     * a missing key, and each case label in the switch needs a distinct value.
     */
    static final int LAYOUT_SEARCHACTIVITYPLATENO = 1;
    static final int LAYOUT_SEARCHACTIVITYSEARCH = 2;
    static final int LAYOUT_SEARCHDIALOGSEARCHVEHICLE = 3;
    static final int LAYOUT_SEARCHDIALOGSPEECHSEARCH = 4;
    static final int LAYOUT_SEARCHINCLUDEIMPROVECONTACTINFO = 5;
    static final int LAYOUT_SEARCHINCLUDEIMPROVEVEHICLEINFO = 6;
    static final int LAYOUT_SEARCHINCLUDEINPUT = 7;
    static final int LAYOUT_SEARCHINCLUDERESULT = 8;
    static final int LAYOUT_SEARCHINCLUDESEARCHING = 9;
    static final int LAYOUT_SEARCHINCLUDEVEHICLENOTADDED = 10;
    static final int LAYOUT_SEARCHRECYCLEITEMPLATENO = 11;
    static final int LAYOUT_SEARCHRECYCLEITEMSEARCHRESULT = 12;
    static final int LAYOUT_SEARCHDIALOGPENDINGCOLLECTION = 13;
    static final int LAYOUT_SEARCHRECYCLEITEMORDER = 14;
  }

  // Maps view tags to layout resource ids.
  public static class SearchLayoutTags {
    /**
     * The map is sized 12 for fourteen entries, and HashMap resizes as needed. Each key is the
     * same tag string that getDataBinder compares against, so the two must be kept identical.
     */
    public static final HashMap<String, Integer> tagToLayoutId = new HashMap<String, Integer>(12);
    static {
      tagToLayoutId.put("layout/search_activity_plate_no_0", R.layout.search_activity_plate_no);
      tagToLayoutId.put("layout/search_activity_search_0", R.layout.search_activity_search);
      tagToLayoutId.put("layout/search_dialog_search_vehicle_0", R.layout.search_dialog_search_vehicle);
      tagToLayoutId.put("layout/search_dialog_speech_search_0", R.layout.search_dialog_speech_search);
      tagToLayoutId.put("layout/search_include_improve_contact_info_0", R.layout.search_include_improve_contact_info);
      tagToLayoutId.put("layout/search_include_improve_vehicle_info_0", R.layout.search_include_improve_vehicle_info);
      tagToLayoutId.put("layout/search_include_input_0", R.layout.search_include_input);
      tagToLayoutId.put("layout/search_include_result_0", R.layout.search_include_result);
      tagToLayoutId.put("layout/search_include_searching_0", R.layout.search_include_searching);
      tagToLayoutId.put("layout/search_include_vehicle_not_added_0", R.layout.search_include_vehicle_not_added);
      tagToLayoutId.put("layout/search_recycle_item_plate_no_0", R.layout.search_recycle_item_plate_no);
      tagToLayoutId.put("layout/search_recycle_item_search_result_0", R.layout.search_recycle_item_search_result);
      tagToLayoutId.put("layout/search_dialog_pending_collection_0", R.layout.search_dialog_pending_collection);
      tagToLayoutId.put("layout/search_recycle_item_order_0", R.layout.search_recycle_item_order);
    }
  }
}
