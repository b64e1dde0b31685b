/*
 * Resolves the reception-vehicle module's 35 data-binding layouts to their generated binding
 * classes, and tag strings back to layout ids. A static SparseIntArray turns an R.layout id into a
 * local index from 1 to 35. getDataBinder switches on that index, compares the root view's tag
 * with one expected string and builds the matching BindingImpl. It throws when the tag is missing
 * or names another layout, and returns null for layouts it does not know.
 * ReceptionVehicleLayoutTags holds the reverse map that getLayoutId reads. Adding a layout means
 * keeping four places in step: a local constant, a lookup entry, a switch case and a tag entry.
 */
package com.dorromex.youchelai.receptionvehicle;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import com.dorromex.youchelai.receptionvehicle.databinding.ReceptionVehicleActivityAddContactBindingImpl;
import com.dorromex.youchelai.receptionvehicle.databinding.ReceptionVehicleActivityAddCurrentMileageBindingImpl;
import com.dorromex.youchelai.receptionvehicle.databinding.ReceptionVehicleActivityInteriorInspectionBindingImpl;
import com.dorromex.youchelai.receptionvehicle.databinding.ReceptionVehicleActivityMileageAndMaintenanceBindingImpl;
import com.dorromex.youchelai.receptionvehicle.databinding.ReceptionVehicleActivityReceptionVehicleFlowBindingImpl;
import com.dorromex.youchelai.receptionvehicle.databinding.ReceptionVehicleActivitySearchAddressBindingImpl;
import com.dorromex.youchelai.receptionvehicle.databinding.ReceptionVehicleActivityTireBrandBindingImpl;
import com.dorromex.youchelai.receptionvehicle.databinding.ReceptionVehicleActivityTireSizeBindingImpl;
import com.dorromex.youchelai.receptionvehicle.databinding.ReceptionVehicleActivityUploadInspectionBindingImpl;
import com.dorromex.youchelai.receptionvehicle.databinding.ReceptionVehicleAddOrUpdateContactActivityBindingImpl;
import com.dorromex.youchelai.receptionvehicle.databinding.ReceptionVehicleContactActivityBindingImpl;
import com.dorromex.youchelai.receptionvehicle.databinding.ReceptionVehicleContactRvItemBindingImpl;
import com.dorromex.youchelai.receptionvehicle.databinding.ReceptionVehicleDialogAddMileageAndMaintenanceBindingImpl;
import com.dorromex.youchelai.receptionvehicle.databinding.ReceptionVehicleDialogChooseContactBindingImpl;
import com.dorromex.youchelai.receptionvehicle.databinding.ReceptionVehicleFragmentIndexBindingImpl;
import com.dorromex.youchelai.receptionvehicle.databinding.ReceptionVehicleFragmentOvertimeReceptionBindingImpl;
import com.dorromex.youchelai.receptionvehicle.databinding.ReceptionVehicleIncludeFilterTimeBindingImpl;
import com.dorromex.youchelai.receptionvehicle.databinding.ReceptionVehicleIncludeStickyDecorationBindingImpl;
import com.dorromex.youchelai.receptionvehicle.databinding.ReceptionVehicleIncludeVehicleInfoBindingImpl;
import com.dorromex.youchelai.receptionvehicle.databinding.ReceptionVehicleDialogReceptionVehicleBindingImpl;
import com.dorromex.youchelai.receptionvehicle.databinding.ReceptionVehicleItemDetectionContentBindingImpl;
import com.dorromex.youchelai.receptionvehicle.databinding.ReceptionVehicleItemInteriorDetailsBindingImpl;
import com.dorromex.youchelai.receptionvehicle.databinding.ReceptionVehicleItemInteriorInspectionBindingImpl;
import com.dorromex.youchelai.receptionvehicle.databinding.ReceptionVehicleItemInteriorTopPicBindingImpl;
import com.dorromex.youchelai.receptionvehicle.databinding.ReceptionVehicleItemPickUpBindingImpl;
import com.dorromex.youchelai.receptionvehicle.databinding.ReceptionVehicleItemTireSizeBindingImpl;
import com.dorromex.youchelai.receptionvehicle.databinding.ReceptionVehicleOwnerActivityBindingImpl;
import com.dorromex.youchelai.receptionvehicle.databinding.ReceptionVehicleOwnerAndContactActivityBindingImpl;
import com.dorromex.youchelai.receptionvehicle.databinding.ReceptionVehicleRecycleItemBrandInitialBindingImpl;
import com.dorromex.youchelai.receptionvehicle.databinding.ReceptionVehicleRecycleItemChooseContactBindingImpl;
import com.dorromex.youchelai.receptionvehicle.databinding.ReceptionVehicleRecycleItemEntryFlowBindingImpl;
import com.dorromex.youchelai.receptionvehicle.databinding.ReceptionVehicleRecycleItemMileageAndMaintenanceBindingImpl;
import com.dorromex.youchelai.receptionvehicle.databinding.ReceptionVehicleRecycleItemOvertimeInfoBindingImpl;
import com.dorromex.youchelai.receptionvehicle.databinding.ReceptionVehicleRecycleItemSearchAddressBindingImpl;
import com.dorromex.youchelai.receptionvehicle.databinding.ReceptionVehicleRecycleItemTireBrandBindingImpl;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local indices run from 1 to 35 with no gaps. Each must be unique and above 0, because
   * SparseIntArray.get returns 0 for an absent key and getDataBinder treats 0 as a layout it does
   * not bind.
   */
  private static final int LAYOUT_RECEPTIONVEHICLEACTIVITYADDCONTACT = 1;

  private static final int LAYOUT_RECEPTIONVEHICLEACTIVITYADDCURRENTMILEAGE = 2;

  private static final int LAYOUT_RECEPTIONVEHICLEACTIVITYINTERIORINSPECTION = 3;

  private static final int LAYOUT_RECEPTIONVEHICLEACTIVITYMILEAGEANDMAINTENANCE = 4;

  private static final int LAYOUT_RECEPTIONVEHICLEACTIVITYRECEPTIONVEHICLEFLOW = 5;

  private static final int LAYOUT_RECEPTIONVEHICLEACTIVITYSEARCHADDRESS = 6;

  private static final int LAYOUT_RECEPTIONVEHICLEACTIVITYTIREBRAND = 7;

  private static final int LAYOUT_RECEPTIONVEHICLEACTIVITYTIRESIZE = 8;

  private static final int LAYOUT_RECEPTIONVEHICLEACTIVITYUPLOADINSPECTION = 9;

  private static final int LAYOUT_RECEPTIONVEHICLEADDORUPDATECONTACTACTIVITY = 10;

  /**
   * Index 11 is the contact activity, a separate layout from the add-contact screen at 1 and the
   * add-or-update screen at 10, each with its own tag string.
   */
  private static final int LAYOUT_RECEPTIONVEHICLECONTACTACTIVITY = 11;

  private static final int LAYOUT_RECEPTIONVEHICLECONTACTRVITEM = 12;

  private static final int LAYOUT_RECEPTIONVEHICLEDIALOGADDMILEAGEANDMAINTENANCE = 13;

  private static final int LAYOUT_RECEPTIONVEHICLEDIALOGCHOOSECONTACT = 14;

  private static final int LAYOUT_RECEPTIONVEHICLEFRAGMENTINDEX = 15;

  private static final int LAYOUT_RECEPTIONVEHICLEFRAGMENTOVERTIMERECEPTION = 16;

  private static final int LAYOUT_RECEPTIONVEHICLEINCLUDEFILTERTIME = 17;

  /**
   * Include layouts such as this one (18) and the filter-time layout (17) get their own index and
   * case, so their roots are bound independently of the screens that embed them.
   */
  private static final int LAYOUT_RECEPTIONVEHICLEINCLUDESTICKYDECORATION = 18;

  private static final int LAYOUT_RECEPTIONVEHICLEITEMDETECTIONCONTENT = 19;

  private static final int LAYOUT_RECEPTIONVEHICLEITEMINTERIORDETAILS = 20;

  private static final int LAYOUT_RECEPTIONVEHICLEITEMINTERIORINSPECTION = 21;

  private static final int LAYOUT_RECEPTIONVEHICLEITEMINTERIORTOPPIC = 22;

  private static final int LAYOUT_RECEPTIONVEHICLEITEMPICKUP = 23;

  private static final int LAYOUT_RECEPTIONVEHICLEITEMTIRESIZE = 24;

  private static final int LAYOUT_RECEPTIONVEHICLEOWNERACTIVITY = 25;

  private static final int LAYOUT_RECEPTIONVEHICLEOWNERANDCONTACTACTIVITY = 26;

  private static final int LAYOUT_RECEPTIONVEHICLERECYCLEITEMBRANDINITIAL = 27;

  private static final int LAYOUT_RECEPTIONVEHICLERECYCLEITEMCHOOSECONTACT = 28;

  private static final int LAYOUT_RECEPTIONVEHICLERECYCLEITEMENTRYFLOW = 29;

  private static final int LAYOUT_RECEPTIONVEHICLERECYCLEITEMMILEAGEANDMAINTENANCE = 30;

  private static final int LAYOUT_RECEPTIONVEHICLERECYCLEITEMOVERTIMEINFO = 31;

  private static final int LAYOUT_RECEPTIONVEHICLERECYCLEITEMSEARCHADDRESS = 32;

  /**
   * This is the highest index in the first run. The two constants declared further down continue
   * at 34 and 35, so the next new layout would take 36.
   */
  private static final int LAYOUT_RECEPTIONVEHICLERECYCLEITEMTIREBRAND = 33;

  /**
   * The vehicle header the reception page includes (reception_vehicle_fragment_index); its
   * binding is looked up here when the page's binding is made.
   */
  private static final int LAYOUT_RECEPTIONVEHICLEINCLUDEVEHICLEINFO = 34;

  /** The reception status sheet (ReceptionVehicleDialog): the vehicle header and its entry flow. */
  private static final int LAYOUT_RECEPTIONVEHICLEDIALOGRECEPTIONVEHICLE = 35;

  // Maps layout resource ids to the local indices used below
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(33);

  static {
    // Every put is keyed by an R.layout id, and a second put with the same key would replace the
    // earlier index, so each layout appears once. Here
    // R.layout.reception_vehicle_activity_add_contact maps to 1, which selects the first case in
    // getDataBinder.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.reception_vehicle_activity_add_contact, LAYOUT_RECEPTIONVEHICLEACTIVITYADDCONTACT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.reception_vehicle_activity_add_current_mileage, LAYOUT_RECEPTIONVEHICLEACTIVITYADDCURRENTMILEAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.reception_vehicle_activity_interior_inspection, LAYOUT_RECEPTIONVEHICLEACTIVITYINTERIORINSPECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.reception_vehicle_activity_mileage_and_maintenance, LAYOUT_RECEPTIONVEHICLEACTIVITYMILEAGEANDMAINTENANCE);
    // The flow screen gets index 5. The recycle-item entry flow is a different layout and gets 29,
    // so the two are never confused in the switch.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.reception_vehicle_activity_reception_vehicle_flow, LAYOUT_RECEPTIONVEHICLEACTIVITYRECEPTIONVEHICLEFLOW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.reception_vehicle_activity_search_address, LAYOUT_RECEPTIONVEHICLEACTIVITYSEARCHADDRESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.reception_vehicle_activity_tire_brand, LAYOUT_RECEPTIONVEHICLEACTIVITYTIREBRAND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.reception_vehicle_activity_tire_size, LAYOUT_RECEPTIONVEHICLEACTIVITYTIRESIZE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.reception_vehicle_activity_upload_inspection, LAYOUT_RECEPTIONVEHICLEACTIVITYUPLOADINSPECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.reception_vehicle_add_or_update_contact_activity, LAYOUT_RECEPTIONVEHICLEADDORUPDATECONTACTACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.reception_vehicle_contact_activity, LAYOUT_RECEPTIONVEHICLECONTACTACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.reception_vehicle_contact_rv_item, LAYOUT_RECEPTIONVEHICLECONTACTRVITEM);
    // The resource is spelled maintennance, while the constant and the binding class say
    // Maintenance. Only the R.layout field matters here, so renaming the layout file means
    // changing this line, the tag string in case 13 and the tagIds key together.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.reception_vehicle_dialog_add_mileage_and_maintennance, LAYOUT_RECEPTIONVEHICLEDIALOGADDMILEAGEANDMAINTENANCE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.reception_vehicle_dialog_choose_contact, LAYOUT_RECEPTIONVEHICLEDIALOGCHOOSECONTACT);
    // Index 15, the fragment index layout.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.reception_vehicle_fragment_index, LAYOUT_RECEPTIONVEHICLEFRAGMENTINDEX);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.reception_vehicle_fragment_overtime_reception, LAYOUT_RECEPTIONVEHICLEFRAGMENTOVERTIMERECEPTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.reception_vehicle_include_filter_time, LAYOUT_RECEPTIONVEHICLEINCLUDEFILTERTIME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.reception_vehicle_include_sticky_decoration, LAYOUT_RECEPTIONVEHICLEINCLUDESTICKYDECORATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.reception_vehicle_item_detection_content, LAYOUT_RECEPTIONVEHICLEITEMDETECTIONCONTENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.reception_vehicle_item_interior_details, LAYOUT_RECEPTIONVEHICLEITEMINTERIORDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.reception_vehicle_item_interior_inspection, LAYOUT_RECEPTIONVEHICLEITEMINTERIORINSPECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.reception_vehicle_item_interior_top_pic, LAYOUT_RECEPTIONVEHICLEITEMINTERIORTOPPIC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.reception_vehicle_item_pick_up, LAYOUT_RECEPTIONVEHICLEITEMPICKUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.reception_vehicle_item_tire_size, LAYOUT_RECEPTIONVEHICLEITEMTIRESIZE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.reception_vehicle_owner_activity, LAYOUT_RECEPTIONVEHICLEOWNERACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.reception_vehicle_owner_and_contact_activity, LAYOUT_RECEPTIONVEHICLEOWNERANDCONTACTACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.reception_vehicle_recycle_item_brand_initial, LAYOUT_RECEPTIONVEHICLERECYCLEITEMBRANDINITIAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.reception_vehicle_recycle_item_choose_contact, LAYOUT_RECEPTIONVEHICLERECYCLEITEMCHOOSECONTACT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.reception_vehicle_recycle_item_entry_flow, LAYOUT_RECEPTIONVEHICLERECYCLEITEMENTRYFLOW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.reception_vehicle_recycle_item_mileage_and_maintenance, LAYOUT_RECEPTIONVEHICLERECYCLEITEMMILEAGEANDMAINTENANCE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.reception_vehicle_recycle_item_overtime_info, LAYOUT_RECEPTIONVEHICLERECYCLEITEMOVERTIMEINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.reception_vehicle_recycle_item_search_address, LAYOUT_RECEPTIONVEHICLERECYCLEITEMSEARCHADDRESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.reception_vehicle_recycle_item_tire_brand, LAYOUT_RECEPTIONVEHICLERECYCLEITEMTIREBRAND);
    // These two entries come after the alphabetical run, but SparseIntArray keeps its keys sorted,
    // so the order of puts does not change any lookup. This one maps to 34.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.reception_vehicle_include_vehicle_info, LAYOUT_RECEPTIONVEHICLEINCLUDEVEHICLEINFO);
    // Maps to 35, the last local index, handled by the final case of the switch.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.reception_vehicle_dialog_reception_vehicle, LAYOUT_RECEPTIONVEHICLEDIALOGRECEPTIONVEHICLE);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, layoutId = R.layout.reception_vehicle_item_pick_up gives 23. A root tagged
    // "layout/reception_vehicle_item_pick_up_0" then yields a new
    // ReceptionVehicleItemPickUpBindingImpl.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Any layout id not registered above gives 0, so this mapper returns null for it instead of
    // throwing.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A registered layout with an untagged root throws here, before the switch, so no case ever
      // compares against null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case either returns a new binding or throws, so none falls through. With the lookup
      // as filled above, every positive index matches one of the 35 cases.
      switch(localizedLayoutId) {
        case  LAYOUT_RECEPTIONVEHICLEACTIVITYADDCONTACT: {
          // The equals comparison is exact and case sensitive. A tag from any other layout, even a
          // valid one, fails it and leads to the throw below.
          if ("layout/reception_vehicle_activity_add_contact_0".equals(tag)) {
            return new ReceptionVehicleActivityAddContactBindingImpl(component, view);
          }
          // The message includes the received tag, which shows which layout's root actually
          // reached this case.
          throw new IllegalArgumentException("The tag for reception_vehicle_activity_add_contact is invalid. Received: " + tag);
        }
        case  LAYOUT_RECEPTIONVEHICLEACTIVITYADDCURRENTMILEAGE: {
          if ("layout/reception_vehicle_activity_add_current_mileage_0".equals(tag)) {
            return new ReceptionVehicleActivityAddCurrentMileageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for reception_vehicle_activity_add_current_mileage is invalid. Received: " + tag);
        }
        case  LAYOUT_RECEPTIONVEHICLEACTIVITYINTERIORINSPECTION: {
          // Index 3 is the activity-level interior inspection layout. The item-level layout with a
          // similar name is index 21, and its tag would be rejected here.
          if ("layout/reception_vehicle_activity_interior_inspection_0".equals(tag)) {
            return new ReceptionVehicleActivityInteriorInspectionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for reception_vehicle_activity_interior_inspection is invalid. Received: " + tag);
        }
        case  LAYOUT_RECEPTIONVEHICLEACTIVITYMILEAGEANDMAINTENANCE: {
          if ("layout/reception_vehicle_activity_mileage_and_maintenance_0".equals(tag)) {
            return new ReceptionVehicleActivityMileageAndMaintenanceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for reception_vehicle_activity_mileage_and_maintenance is invalid. Received: " + tag);
        }
        case  LAYOUT_RECEPTIONVEHICLEACTIVITYRECEPTIONVEHICLEFLOW: {
          // Index 5 accepts only the flow activity's tag.
          // "layout/reception_vehicle_recycle_item_entry_flow_0" belongs to index 29 and throws
          // here.
          if ("layout/reception_vehicle_activity_reception_vehicle_flow_0".equals(tag)) {
            return new ReceptionVehicleActivityReceptionVehicleFlowBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for reception_vehicle_activity_reception_vehicle_flow is invalid. Received: " + tag);
        }
        case  LAYOUT_RECEPTIONVEHICLEACTIVITYSEARCHADDRESS: {
          if ("layout/reception_vehicle_activity_search_address_0".equals(tag)) {
            return new ReceptionVehicleActivitySearchAddressBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for reception_vehicle_activity_search_address is invalid. Received: " + tag);
        }
        case  LAYOUT_RECEPTIONVEHICLEACTIVITYTIREBRAND: {
          if ("layout/reception_vehicle_activity_tire_brand_0".equals(tag)) {
            return new ReceptionVehicleActivityTireBrandBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for reception_vehicle_activity_tire_brand is invalid. Received: " + tag);
        }
        case  LAYOUT_RECEPTIONVEHICLEACTIVITYTIRESIZE: {
          // Index 8, the activity tire size layout. The recycle item for tire sizes is index 24
          // and carries a different tag.
          if ("layout/reception_vehicle_activity_tire_size_0".equals(tag)) {
            return new ReceptionVehicleActivityTireSizeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for reception_vehicle_activity_tire_size is invalid. Received: " + tag);
        }
        case  LAYOUT_RECEPTIONVEHICLEACTIVITYUPLOADINSPECTION: {
          if ("layout/reception_vehicle_activity_upload_inspection_0".equals(tag)) {
            return new ReceptionVehicleActivityUploadInspectionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for reception_vehicle_activity_upload_inspection is invalid. Received: " + tag);
        }
        case  LAYOUT_RECEPTIONVEHICLEADDORUPDATECONTACTACTIVITY: {
          // Index 10. A root tagged "layout/reception_vehicle_activity_add_contact_0" (index 1)
          // would fail this check, because equals compares whole strings, not shared words.
          if ("layout/reception_vehicle_add_or_update_contact_activity_0".equals(tag)) {
            return new ReceptionVehicleAddOrUpdateContactActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for reception_vehicle_add_or_update_contact_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_RECEPTIONVEHICLECONTACTACTIVITY: {
          if ("layout/reception_vehicle_contact_activity_0".equals(tag)) {
            return new ReceptionVehicleContactActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for reception_vehicle_contact_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_RECEPTIONVEHICLECONTACTRVITEM: {
          // Index 12, the contact list item. Its tag differs from the contact activity's at index
          // 11 only by the rv_item suffix, and that is enough to reject one in the other's case.
          if ("layout/reception_vehicle_contact_rv_item_0".equals(tag)) {
            return new ReceptionVehicleContactRvItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for reception_vehicle_contact_rv_item is invalid. Received: " + tag);
        }
        case  LAYOUT_RECEPTIONVEHICLEDIALOGADDMILEAGEANDMAINTENANCE: {
          // The expected tag keeps the maintennance spelling of the resource name, so it matches
          // the key at the same spelling in ReceptionVehicleLayoutTags. Writing Maintenance here
          // would make every root of this layout throw.
          if ("layout/reception_vehicle_dialog_add_mileage_and_maintennance_0".equals(tag)) {
            return new ReceptionVehicleDialogAddMileageAndMaintenanceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for reception_vehicle_dialog_add_mileage_and_maintennance is invalid. Received: " + tag);
        }
        case  LAYOUT_RECEPTIONVEHICLEDIALOGCHOOSECONTACT: {
          if ("layout/reception_vehicle_dialog_choose_contact_0".equals(tag)) {
            return new ReceptionVehicleDialogChooseContactBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for reception_vehicle_dialog_choose_contact is invalid. Received: " + tag);
        }
        case  LAYOUT_RECEPTIONVEHICLEFRAGMENTINDEX: {
          // Index 15. Only a root tagged for the fragment index layout is accepted.
          if ("layout/reception_vehicle_fragment_index_0".equals(tag)) {
            return new ReceptionVehicleFragmentIndexBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for reception_vehicle_fragment_index is invalid. Received: " + tag);
        }
        case  LAYOUT_RECEPTIONVEHICLEFRAGMENTOVERTIMERECEPTION: {
          if ("layout/reception_vehicle_fragment_overtime_reception_0".equals(tag)) {
            return new ReceptionVehicleFragmentOvertimeReceptionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for reception_vehicle_fragment_overtime_reception is invalid. Received: " + tag);
        }
        case  LAYOUT_RECEPTIONVEHICLEINCLUDEFILTERTIME: {
          // Index 17. An included layout's root is checked against its own tag just like a full
          // screen's root.
          if ("layout/reception_vehicle_include_filter_time_0".equals(tag)) {
            return new ReceptionVehicleIncludeFilterTimeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for reception_vehicle_include_filter_time is invalid. Received: " + tag);
        }
        case  LAYOUT_RECEPTIONVEHICLEINCLUDESTICKYDECORATION: {
          if ("layout/reception_vehicle_include_sticky_decoration_0".equals(tag)) {
            return new ReceptionVehicleIncludeStickyDecorationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for reception_vehicle_include_sticky_decoration is invalid. Received: " + tag);
        }
        case  LAYOUT_RECEPTIONVEHICLEITEMDETECTIONCONTENT: {
          if ("layout/reception_vehicle_item_detection_content_0".equals(tag)) {
            return new ReceptionVehicleItemDetectionContentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for reception_vehicle_item_detection_content is invalid. Received: " + tag);
        }
        case  LAYOUT_RECEPTIONVEHICLEITEMINTERIORDETAILS: {
          if ("layout/reception_vehicle_item_interior_details_0".equals(tag)) {
            return new ReceptionVehicleItemInteriorDetailsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for reception_vehicle_item_interior_details is invalid. Received: " + tag);
        }
        case  LAYOUT_RECEPTIONVEHICLEITEMINTERIORINSPECTION: {
          // Index 21, the item-level interior inspection. The activity-level layout at index 3 has
          // a tag that differs in the word activity versus item and is rejected here.
          if ("layout/reception_vehicle_item_interior_inspection_0".equals(tag)) {
            return new ReceptionVehicleItemInteriorInspectionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for reception_vehicle_item_interior_inspection is invalid. Received: " + tag);
        }
        case  LAYOUT_RECEPTIONVEHICLEITEMINTERIORTOPPIC: {
          if ("layout/reception_vehicle_item_interior_top_pic_0".equals(tag)) {
            return new ReceptionVehicleItemInteriorTopPicBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for reception_vehicle_item_interior_top_pic is invalid. Received: " + tag);
        }
        case  LAYOUT_RECEPTIONVEHICLEITEMPICKUP: {
          if ("layout/reception_vehicle_item_pick_up_0".equals(tag)) {
            return new ReceptionVehicleItemPickUpBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for reception_vehicle_item_pick_up is invalid. Received: " + tag);
        }
        case  LAYOUT_RECEPTIONVEHICLEITEMTIRESIZE: {
          // Index 24. "layout/reception_vehicle_activity_tire_size_0" is index 8's tag and throws
          // if it arrives with this layout id.
          if ("layout/reception_vehicle_item_tire_size_0".equals(tag)) {
            return new ReceptionVehicleItemTireSizeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for reception_vehicle_item_tire_size is invalid. Received: " + tag);
        }
        case  LAYOUT_RECEPTIONVEHICLEOWNERACTIVITY: {
          // Index 25. A tag for the owner-and-contact layout (26) starts the same way but is
          // longer, so equals fails and this case throws.
          if ("layout/reception_vehicle_owner_activity_0".equals(tag)) {
            return new ReceptionVehicleOwnerActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for reception_vehicle_owner_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_RECEPTIONVEHICLEOWNERANDCONTACTACTIVITY: {
          // Index 26. Its tag is the only one accepted, whatever the owner activity's tag would
          // be.
          if ("layout/reception_vehicle_owner_and_contact_activity_0".equals(tag)) {
            return new ReceptionVehicleOwnerAndContactActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for reception_vehicle_owner_and_contact_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_RECEPTIONVEHICLERECYCLEITEMBRANDINITIAL: {
          if ("layout/reception_vehicle_recycle_item_brand_initial_0".equals(tag)) {
            return new ReceptionVehicleRecycleItemBrandInitialBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for reception_vehicle_recycle_item_brand_initial is invalid. Received: " + tag);
        }
        case  LAYOUT_RECEPTIONVEHICLERECYCLEITEMCHOOSECONTACT: {
          if ("layout/reception_vehicle_recycle_item_choose_contact_0".equals(tag)) {
            return new ReceptionVehicleRecycleItemChooseContactBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for reception_vehicle_recycle_item_choose_contact is invalid. Received: " + tag);
        }
        case  LAYOUT_RECEPTIONVEHICLERECYCLEITEMENTRYFLOW: {
          // Index 29, the entry-flow list item, kept apart from the flow activity at index 5.
          if ("layout/reception_vehicle_recycle_item_entry_flow_0".equals(tag)) {
            return new ReceptionVehicleRecycleItemEntryFlowBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for reception_vehicle_recycle_item_entry_flow is invalid. Received: " + tag);
        }
        case  LAYOUT_RECEPTIONVEHICLERECYCLEITEMMILEAGEANDMAINTENANCE: {
          // Index 30 is the mileage-and-maintenance list item. The activity (4) and the dialog
          // (13) each have their own case and tag.
          if ("layout/reception_vehicle_recycle_item_mileage_and_maintenance_0".equals(tag)) {
            return new ReceptionVehicleRecycleItemMileageAndMaintenanceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for reception_vehicle_recycle_item_mileage_and_maintenance is invalid. Received: " + tag);
        }
        case  LAYOUT_RECEPTIONVEHICLERECYCLEITEMOVERTIMEINFO: {
          if ("layout/reception_vehicle_recycle_item_overtime_info_0".equals(tag)) {
            return new ReceptionVehicleRecycleItemOvertimeInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for reception_vehicle_recycle_item_overtime_info is invalid. Received: " + tag);
        }
        case  LAYOUT_RECEPTIONVEHICLERECYCLEITEMSEARCHADDRESS: {
          if ("layout/reception_vehicle_recycle_item_search_address_0".equals(tag)) {
            return new ReceptionVehicleRecycleItemSearchAddressBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for reception_vehicle_recycle_item_search_address is invalid. Received: " + tag);
        }
        case  LAYOUT_RECEPTIONVEHICLERECYCLEITEMTIREBRAND: {
          // Index 33, the last of the first contiguous run of indices.
          if ("layout/reception_vehicle_recycle_item_tire_brand_0".equals(tag)) {
            return new ReceptionVehicleRecycleItemTireBrandBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for reception_vehicle_recycle_item_tire_brand is invalid. Received: " + tag);
        }
        case  LAYOUT_RECEPTIONVEHICLEINCLUDEVEHICLEINFO: {
          // Index 34. The layout id reaches this case through the lookup entry registered near the
          // end of the static block.
          if ("layout/reception_vehicle_include_vehicle_info_0".equals(tag)) {
            return new ReceptionVehicleIncludeVehicleInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for reception_vehicle_include_vehicle_info is invalid. Received: " + tag);
        }
        case  LAYOUT_RECEPTIONVEHICLEDIALOGRECEPTIONVEHICLE: {
          // Index 35, the highest local index. Its tag entry is also the last one in
          // ReceptionVehicleLayoutTags.
          if ("layout/reception_vehicle_dialog_reception_vehicle_0".equals(tag)) {
            return new ReceptionVehicleDialogReceptionVehicleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for reception_vehicle_dialog_reception_vehicle is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for a layoutId that is not one of the 35 registered ids, such as a layout from
    // another module.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array yields null before any lookup or tag read.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is examined, and only when the layout is registered. The views
      // after index 0 are not read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // After the tag check this overload returns null for both registered and unregistered layouts.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag gives 0 without touching the map.
    if (tag == null) {
      return 0;
    }
    // A miss returns null, which becomes 0. A hit unboxes the stored R.layout id, which the lookup
    // above can then turn into a local index.
    Integer tmpVal = ReceptionVehicleLayoutTags.tagIds.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Returns null for every id.
    return null;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 9 matches the nine mappers added below, and each call creates new instances.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(9);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.dorromex.lib.databinding.DataBinderMapperImpl());
    result.add(new com.dorromex.youchelai.billingapi.DataBinderMapperImpl());
    result.add(new com.dorromex.youchelai.cardapi.DataBinderMapperImpl());
    result.add(new com.dorromex.youchelai.common.DataBinderMapperImpl());
    result.add(new com.dorromex.youchelai.customerapi.DataBinderMapperImpl());
    result.add(new com.dorromex.youchelai.h5api.DataBinderMapperImpl());
    result.add(new com.dorromex.youchelai.orderapi.DataBinderMapperImpl());
    result.add(new com.dorromex.youchelai.vehicleapi.DataBinderMapperImpl());
    return result;
  }

  // Maps view tags to layout resource ids
  public static class ReceptionVehicleLayoutTags {
    /**
     * The initial capacity of 33 is only a starting size for the HashMap. It grows to hold the 35
     * entries put below.
     */
    public static final HashMap<String, Integer> tagIds = new HashMap<>(33);

    static {
      // Keys must equal the case strings in getDataBinder character for character.
      // getLayoutId("layout/reception_vehicle_activity_add_contact_0") returns
      // R.layout.reception_vehicle_activity_add_contact, which the lookup maps to local index 1.
      tagIds.put("layout/reception_vehicle_activity_add_contact_0", R.layout.reception_vehicle_activity_add_contact);
      tagIds.put("layout/reception_vehicle_activity_add_current_mileage_0", R.layout.reception_vehicle_activity_add_current_mileage);
      tagIds.put("layout/reception_vehicle_activity_interior_inspection_0", R.layout.reception_vehicle_activity_interior_inspection);
      tagIds.put("layout/reception_vehicle_activity_mileage_and_maintenance_0", R.layout.reception_vehicle_activity_mileage_and_maintenance);
      tagIds.put("layout/reception_vehicle_activity_reception_vehicle_flow_0", R.layout.reception_vehicle_activity_reception_vehicle_flow);
      tagIds.put("layout/reception_vehicle_activity_search_address_0", R.layout.reception_vehicle_activity_search_address);
      tagIds.put("layout/reception_vehicle_activity_tire_brand_0", R.layout.reception_vehicle_activity_tire_brand);
      tagIds.put("layout/reception_vehicle_activity_tire_size_0", R.layout.reception_vehicle_activity_tire_size);
      tagIds.put("layout/reception_vehicle_activity_upload_inspection_0", R.layout.reception_vehicle_activity_upload_inspection);
      tagIds.put("layout/reception_vehicle_add_or_update_contact_activity_0", R.layout.reception_vehicle_add_or_update_contact_activity);
      tagIds.put("layout/reception_vehicle_contact_activity_0", R.layout.reception_vehicle_contact_activity);
      tagIds.put("layout/reception_vehicle_contact_rv_item_0", R.layout.reception_vehicle_contact_rv_item);
      // The key keeps the resource's maintennance spelling, matching the string checked at case
      // 13.
      tagIds.put("layout/reception_vehicle_dialog_add_mileage_and_maintennance_0", R.layout.reception_vehicle_dialog_add_mileage_and_maintennance);
      tagIds.put("layout/reception_vehicle_dialog_choose_contact_0", R.layout.reception_vehicle_dialog_choose_contact);
      tagIds.put("layout/reception_vehicle_fragment_index_0", R.layout.reception_vehicle_fragment_index);
      tagIds.put("layout/reception_vehicle_fragment_overtime_reception_0", R.layout.reception_vehicle_fragment_overtime_reception);
      tagIds.put("layout/reception_vehicle_include_filter_time_0", R.layout.reception_vehicle_include_filter_time);
      tagIds.put("layout/reception_vehicle_include_sticky_decoration_0", R.layout.reception_vehicle_include_sticky_decoration);
      tagIds.put("layout/reception_vehicle_item_detection_content_0", R.layout.reception_vehicle_item_detection_content);
      tagIds.put("layout/reception_vehicle_item_interior_details_0", R.layout.reception_vehicle_item_interior_details);
      tagIds.put("layout/reception_vehicle_item_interior_inspection_0", R.layout.reception_vehicle_item_interior_inspection);
      tagIds.put("layout/reception_vehicle_item_interior_top_pic_0", R.layout.reception_vehicle_item_interior_top_pic);
      tagIds.put("layout/reception_vehicle_item_pick_up_0", R.layout.reception_vehicle_item_pick_up);
      tagIds.put("layout/reception_vehicle_item_tire_size_0", R.layout.reception_vehicle_item_tire_size);
      tagIds.put("layout/reception_vehicle_owner_activity_0", R.layout.reception_vehicle_owner_activity);
      tagIds.put("layout/reception_vehicle_owner_and_contact_activity_0", R.layout.reception_vehicle_owner_and_contact_activity);
      tagIds.put("layout/reception_vehicle_recycle_item_brand_initial_0", R.layout.reception_vehicle_recycle_item_brand_initial);
      tagIds.put("layout/reception_vehicle_recycle_item_choose_contact_0", R.layout.reception_vehicle_recycle_item_choose_contact);
      tagIds.put("layout/reception_vehicle_recycle_item_entry_flow_0", R.layout.reception_vehicle_recycle_item_entry_flow);
      tagIds.put("layout/reception_vehicle_recycle_item_mileage_and_maintenance_0", R.layout.reception_vehicle_recycle_item_mileage_and_maintenance);
      tagIds.put("layout/reception_vehicle_recycle_item_overtime_info_0", R.layout.reception_vehicle_recycle_item_overtime_info);
      tagIds.put("layout/reception_vehicle_recycle_item_search_address_0", R.layout.reception_vehicle_recycle_item_search_address);
      tagIds.put("layout/reception_vehicle_recycle_item_tire_brand_0", R.layout.reception_vehicle_recycle_item_tire_brand);
      // Iteration order of a HashMap is not relied on, so these two entries placed last still
      // resolve normally. This one leads to local index 34.
      tagIds.put("layout/reception_vehicle_include_vehicle_info_0", R.layout.reception_vehicle_include_vehicle_info);
      // Leads to local index 35 through R.layout.reception_vehicle_dialog_reception_vehicle.
      tagIds.put("layout/reception_vehicle_dialog_reception_vehicle_0", R.layout.reception_vehicle_dialog_reception_vehicle);
    }
  }
}
