/*
 * Resolves this module's layout resources to their data binding classes for the androidx data
 * binding library. A static table turns each R.layout id into a small local constant, and
 * getDataBinder switches on that constant, checks the root view's tag against the layout's
 * expected tag string and constructs the matching binding. getLayoutId works in the other
 * direction, from a tag string to an R.layout id, through the map in InnerLayoutIdLookup, which is
 * built on first use. collectDependencies supplies mapper instances for other modules. Layouts not
 * listed here give null or 0, and the lookup table, the switch and the tag map must all list the
 * same layouts with identical tag strings.
 */
package com.dorromex.youchelai.customer;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dorromex.youchelai.customer.databinding.CustomerActivityAppletCustomerHomeBindingImpl;
import com.dorromex.youchelai.customer.databinding.CustomerRecycleItemCustomerFilterBindingImpl;
import com.dorromex.youchelai.customer.databinding.CustomerActivityCustomerHomeBindingImpl;
import com.dorromex.youchelai.customer.databinding.CustomerFragmentCustomerListBindingImpl;
import com.dorromex.youchelai.customer.databinding.CustomerRecycleItemFootprintBindingImpl;
import com.dorromex.youchelai.customer.databinding.CustomerActivityBillingVehicleSettingBindingImpl;
import com.dorromex.youchelai.customer.databinding.CustomerFragmentCustomerSettingBindingImpl;
import com.dorromex.youchelai.customer.databinding.CustomerRecycleItemInvoiceRecordBindingImpl;
import com.dorromex.youchelai.customer.databinding.CustomerActivityChooseWarrantyCardBindingImpl;
import com.dorromex.youchelai.customer.databinding.CustomerFragmentWarrantyCardListBindingImpl;
import com.dorromex.youchelai.customer.databinding.CustomerRecycleItemOptionBindingImpl;
import com.dorromex.youchelai.customer.databinding.CustomerActivityCreateWarrantyOrderBindingImpl;
import com.dorromex.youchelai.customer.databinding.CustomerFragmentWarrantyCardSettingBindingImpl;
import com.dorromex.youchelai.customer.databinding.CustomerRecycleItemRfmGroupBindingImpl;
import com.dorromex.youchelai.customer.databinding.CustomerActivityCustomerBindingImpl;
import com.dorromex.youchelai.customer.databinding.CustomerIncludeFootprintHeaderBindingImpl;
import com.dorromex.youchelai.customer.databinding.CustomerFragmentAppletCustomerBindingImpl;
import com.dorromex.youchelai.customer.databinding.CustomerRecycleItemBoundVehicleBindingImpl;
import com.dorromex.youchelai.customer.databinding.CustomerRecycleItemSearchCustomerBindingImpl;
import com.dorromex.youchelai.customer.databinding.CustomerRecycleItemTimeLabelBindingImpl;
import com.dorromex.youchelai.customer.databinding.CustomerActivityRfmGroupDetailBindingImpl;
import com.dorromex.youchelai.customer.databinding.CustomerRecycleItemChoosePlateNoBindingImpl;
import com.dorromex.youchelai.customer.databinding.CustomerRecycleItemWarrantyCardBindingImpl;
import com.dorromex.youchelai.customer.databinding.CustomerActivityUploadAttachmentBindingImpl;
import com.dorromex.youchelai.customer.databinding.CustomerRecycleItemChooseServiceBindingImpl;
import com.dorromex.youchelai.customer.databinding.CustomerRecycleItemWarrantyServiceBindingImpl;
import com.dorromex.youchelai.customer.databinding.CustomerActivityWarrantyCardBindingImpl;
import com.dorromex.youchelai.customer.databinding.CustomerRecycleItemChooseSpecBindingImpl;
import com.dorromex.youchelai.customer.databinding.CustomerActivityWarrantyCardSearchBindingImpl;
import com.dorromex.youchelai.customer.databinding.CustomerRecycleItemChooseWarrantyCardBindingImpl;
import com.dorromex.youchelai.customer.databinding.CustomerDialogChooseServiceBindingImpl;
import com.dorromex.youchelai.customer.databinding.CustomerRecycleItemConsumptionVehicleBindingImpl;
import com.dorromex.youchelai.customer.databinding.CustomerDialogCustomerFilterBindingImpl;
import com.dorromex.youchelai.customer.databinding.CustomerRecycleItemCustomerBindingImpl;
import com.dorromex.youchelai.customer.databinding.CustomerDialogVehicleBindingImpl;
import com.dorromex.youchelai.customer.databinding.CustomerActivityWarrantyCardListBindingImpl;
import com.dorromex.youchelai.customer.databinding.CustomerDialogAllVehicleBindingImpl;
import com.dorromex.youchelai.customer.databinding.CustomerRecycleItemAllVehicleBindingImpl;
import com.dorromex.youchelai.customer.databinding.CustomerRecycleItemVehicleBindingImpl;
import com.dorromex.youchelai.customer.databinding.CustomerRecycleItemOrderBindingImpl;
import com.dorromex.youchelai.customer.databinding.CustomerRecycleItemOthersAppBindingImpl;
import com.dorromex.youchelai.customer.databinding.CustomerIncludeCustomerHomeAppBarBindingImpl;
import com.dorromex.youchelai.customer.databinding.CustomerIncludeCustomerHomeContentBindingImpl;
import com.dorromex.youchelai.customer.databinding.CustomerActivityCustomerContactBindingImpl;
import com.dorromex.youchelai.customer.databinding.CustomerRecycleItemCustomerContactBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * One instance answers for every layout named in the constants below; it holds no instance fields,
 * so all of its state is the two static lookup tables, filled once when each class is initialised.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids, one per layout, used as the switch labels in getDataBinder. Each must be a distinct
   * positive int: SparseIntArray.get returns 0 for a missing key and getDataBinder treats anything
   * not above 0 as "not this module's layout", so 0 must stay unused. Two constants with the same
   * value would give duplicate case labels, which javac rejects.
   */
  private static final int LAYOUT_CUSTOMERACTIVITYAPPLETCUSTOMERHOME = 1;

  private static final int LAYOUT_CUSTOMERACTIVITYBILLINGVEHICLESETTING = 2;

  private static final int LAYOUT_CUSTOMERACTIVITYCHOOSEWARRANTYCARD = 3;

  private static final int LAYOUT_CUSTOMERACTIVITYCREATEWARRANTYORDER = 4;

  private static final int LAYOUT_CUSTOMERACTIVITYCUSTOMER = 5;

  private static final int LAYOUT_CUSTOMERACTIVITYCUSTOMERHOME = 6;

  private static final int LAYOUT_CUSTOMERACTIVITYRFMGROUPDETAIL = 7;

  private static final int LAYOUT_CUSTOMERACTIVITYUPLOADATTACHMENT = 8;

  private static final int LAYOUT_CUSTOMERACTIVITYWARRANTYCARD = 9;

  private static final int LAYOUT_CUSTOMERACTIVITYWARRANTYCARDSEARCH = 10;

  private static final int LAYOUT_CUSTOMERDIALOGCHOOSESERVICE = 11;

  private static final int LAYOUT_CUSTOMERDIALOGCUSTOMERFILTER = 12;

  private static final int LAYOUT_CUSTOMERDIALOGVEHICLE = 13;

  private static final int LAYOUT_CUSTOMERFRAGMENTAPPLETCUSTOMER = 14;

  private static final int LAYOUT_CUSTOMERFRAGMENTCUSTOMERLIST = 15;

  private static final int LAYOUT_CUSTOMERFRAGMENTCUSTOMERSETTING = 16;

  private static final int LAYOUT_CUSTOMERFRAGMENTWARRANTYCARDLIST = 17;

  private static final int LAYOUT_CUSTOMERFRAGMENTWARRANTYCARDSETTING = 18;

  private static final int LAYOUT_CUSTOMERINCLUDEFOOTPRINTHEADER = 19;

  /**
   * The row layouts start here at 20 and run to 35; the numbers only have to be unique, and every
   * use goes through the constant name rather than the literal.
   */
  private static final int LAYOUT_CUSTOMERRECYCLEITEMBOUNDVEHICLE = 20;

  private static final int LAYOUT_CUSTOMERRECYCLEITEMCHOOSEPLATENO = 21;

  private static final int LAYOUT_CUSTOMERRECYCLEITEMCHOOSESERVICE = 22;

  private static final int LAYOUT_CUSTOMERRECYCLEITEMCHOOSESPEC = 23;

  private static final int LAYOUT_CUSTOMERRECYCLEITEMCHOOSEWARRANTYCARD = 24;

  private static final int LAYOUT_CUSTOMERRECYCLEITEMCONSUMPTIONVEHICLE = 25;

  private static final int LAYOUT_CUSTOMERRECYCLEITEMCUSTOMER = 26;

  private static final int LAYOUT_CUSTOMERRECYCLEITEMCUSTOMERFILTER = 27;

  private static final int LAYOUT_CUSTOMERRECYCLEITEMFOOTPRINT = 28;

  private static final int LAYOUT_CUSTOMERRECYCLEITEMINVOICERECORD = 29;

  private static final int LAYOUT_CUSTOMERRECYCLEITEMOPTION = 30;

  private static final int LAYOUT_CUSTOMERRECYCLEITEMRFMGROUP = 31;

  private static final int LAYOUT_CUSTOMERRECYCLEITEMSEARCHCUSTOMER = 32;

  private static final int LAYOUT_CUSTOMERRECYCLEITEMTIMELABEL = 33;

  private static final int LAYOUT_CUSTOMERRECYCLEITEMWARRANTYCARD = 34;

  private static final int LAYOUT_CUSTOMERRECYCLEITEMWARRANTYSERVICE = 35;

  /**
   * Numbering continues past 35 for the layouts below. A new layout needs an unused value (46 is
   * the next one above the highest shown), a put in the static block, a case in getDataBinder and
   * a tag entry in InnerLayoutIdLookup.
   */
  private static final int LAYOUT_CUSTOMERACTIVITYWARRANTYCARDLIST = 36;

  private static final int LAYOUT_CUSTOMERDIALOGALLVEHICLE = 37;

  private static final int LAYOUT_CUSTOMERRECYCLEITEMALLVEHICLE = 38;

  private static final int LAYOUT_CUSTOMERRECYCLEITEMVEHICLE = 39;

  private static final int LAYOUT_CUSTOMERRECYCLEITEMORDER = 40;

  private static final int LAYOUT_CUSTOMERRECYCLEITEMOTHERSAPP = 41;

  /**
   * This value is 43 and the next constant's is 42; both the table and the switch refer to them by
   * name, so the order in which they are declared has no effect on lookups.
   */
  private static final int LAYOUT_CUSTOMERINCLUDECUSTOMERHOMEAPPBAR = 43;

  private static final int LAYOUT_CUSTOMERINCLUDECUSTOMERHOMECONTENT = 42;

  // Not generated with the others: the customer contacts screen and its rows.
  private static final int LAYOUT_CUSTOMERACTIVITYCUSTOMERCONTACT = 44;

  /**
   * 45 is the highest local id in use; like 44 it appears once in the lookup table, once as a case
   * label and once, through its tag, in sKeys.
   */
  private static final int LAYOUT_CUSTOMERRECYCLEITEMCUSTOMERCONTACT = 45;

  /**
   * Keys are R.layout resource ids and values are the local ids above. It is public and static, so
   * it is shared by every instance; SparseIntArray grows as puts are made, and a lookup on an
   * absent key yields 0.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(35);

  static {
    // Runs once, when the class is initialised, so the table is full before any instance method
    // can read it. Each put pairs one resource id with one local id; all 45 local ids appear
    // exactly once, and the order of the puts does not matter.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.customer_activity_applet_customer_home, LAYOUT_CUSTOMERACTIVITYAPPLETCUSTOMERHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.customer_activity_billing_vehicle_setting, LAYOUT_CUSTOMERACTIVITYBILLINGVEHICLESETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.customer_activity_choose_warranty_card, LAYOUT_CUSTOMERACTIVITYCHOOSEWARRANTYCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.customer_activity_create_warranty_order, LAYOUT_CUSTOMERACTIVITYCREATEWARRANTYORDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.customer_activity_customer, LAYOUT_CUSTOMERACTIVITYCUSTOMER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.customer_activity_customer_home, LAYOUT_CUSTOMERACTIVITYCUSTOMERHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.customer_activity_rfm_group_detail, LAYOUT_CUSTOMERACTIVITYRFMGROUPDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.customer_activity_upload_attachment, LAYOUT_CUSTOMERACTIVITYUPLOADATTACHMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.customer_activity_warranty_card, LAYOUT_CUSTOMERACTIVITYWARRANTYCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.customer_activity_warranty_card_search, LAYOUT_CUSTOMERACTIVITYWARRANTYCARDSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.customer_dialog_choose_service, LAYOUT_CUSTOMERDIALOGCHOOSESERVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.customer_dialog_customer_filter, LAYOUT_CUSTOMERDIALOGCUSTOMERFILTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.customer_dialog_vehicle, LAYOUT_CUSTOMERDIALOGVEHICLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.customer_fragment_applet_customer, LAYOUT_CUSTOMERFRAGMENTAPPLETCUSTOMER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.customer_fragment_customer_list, LAYOUT_CUSTOMERFRAGMENTCUSTOMERLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.customer_fragment_customer_setting, LAYOUT_CUSTOMERFRAGMENTCUSTOMERSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.customer_fragment_warranty_card_list, LAYOUT_CUSTOMERFRAGMENTWARRANTYCARDLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.customer_fragment_warranty_card_setting, LAYOUT_CUSTOMERFRAGMENTWARRANTYCARDSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.customer_include_footprint_header, LAYOUT_CUSTOMERINCLUDEFOOTPRINTHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.customer_recycle_item_bound_vehicle, LAYOUT_CUSTOMERRECYCLEITEMBOUNDVEHICLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.customer_recycle_item_choose_plate_no, LAYOUT_CUSTOMERRECYCLEITEMCHOOSEPLATENO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.customer_recycle_item_choose_service, LAYOUT_CUSTOMERRECYCLEITEMCHOOSESERVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.customer_recycle_item_choose_spec, LAYOUT_CUSTOMERRECYCLEITEMCHOOSESPEC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.customer_recycle_item_choose_warranty_card, LAYOUT_CUSTOMERRECYCLEITEMCHOOSEWARRANTYCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.customer_recycle_item_consumption_vehicle, LAYOUT_CUSTOMERRECYCLEITEMCONSUMPTIONVEHICLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.customer_recycle_item_customer, LAYOUT_CUSTOMERRECYCLEITEMCUSTOMER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.customer_recycle_item_customer_filter, LAYOUT_CUSTOMERRECYCLEITEMCUSTOMERFILTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.customer_recycle_item_footprint, LAYOUT_CUSTOMERRECYCLEITEMFOOTPRINT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.customer_recycle_item_invoice_record, LAYOUT_CUSTOMERRECYCLEITEMINVOICERECORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.customer_recycle_item_option, LAYOUT_CUSTOMERRECYCLEITEMOPTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.customer_recycle_item_rfm_group, LAYOUT_CUSTOMERRECYCLEITEMRFMGROUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.customer_recycle_item_search_customer, LAYOUT_CUSTOMERRECYCLEITEMSEARCHCUSTOMER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.customer_recycle_item_time_label, LAYOUT_CUSTOMERRECYCLEITEMTIMELABEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.customer_recycle_item_warranty_card, LAYOUT_CUSTOMERRECYCLEITEMWARRANTYCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.customer_recycle_item_warranty_service, LAYOUT_CUSTOMERRECYCLEITEMWARRANTYSERVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.customer_activity_warranty_card_list, LAYOUT_CUSTOMERACTIVITYWARRANTYCARDLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.customer_dialog_all_vehicle, LAYOUT_CUSTOMERDIALOGALLVEHICLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.customer_recycle_item_all_vehicle, LAYOUT_CUSTOMERRECYCLEITEMALLVEHICLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.customer_recycle_item_vehicle, LAYOUT_CUSTOMERRECYCLEITEMVEHICLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.customer_recycle_item_order, LAYOUT_CUSTOMERRECYCLEITEMORDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.customer_recycle_item_others_app, LAYOUT_CUSTOMERRECYCLEITEMOTHERSAPP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.customer_include_customer_home_app_bar, LAYOUT_CUSTOMERINCLUDECUSTOMERHOMEAPPBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.customer_include_customer_home_content, LAYOUT_CUSTOMERINCLUDECUSTOMERHOMECONTENT);
    // The contacts screen and its row layout are registered last, with ids 44 and 45; without
    // these two puts their lookups would give 0 and getDataBinder would return null for them.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.customer_activity_customer_contact, LAYOUT_CUSTOMERACTIVITYCUSTOMERCONTACT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.customer_recycle_item_customer_contact, LAYOUT_CUSTOMERRECYCLEITEMCUSTOMERCONTACT);
  }

  /**
   * This module's layouts bind no variable by name here: every id gives null.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // localId is never read, so the result is null for any argument, including 0, negative or
    // unknown ids.
    return null;
  }

  /**
   * Returns the mappers of the modules this one depends on: the androidx base adapters mapper plus
   * twelve others, thirteen in all. Each call builds new instances and a new list.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 13 matches the number of add calls below, so the list does not have to grow.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(13);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.dorromex.lib.databinding.DataBinderMapperImpl());
    result.add(new com.dorromex.youchelai.billingapi.DataBinderMapperImpl());
    result.add(new com.dorromex.youchelai.cardapi.DataBinderMapperImpl());
    result.add(new com.dorromex.youchelai.common.DataBinderMapperImpl());
    result.add(new com.dorromex.youchelai.customerapi.DataBinderMapperImpl());
    result.add(new com.dorromex.youchelai.h5api.DataBinderMapperImpl());
    result.add(new com.dorromex.youchelai.learningapi.DataBinderMapperImpl());
    result.add(new com.dorromex.youchelai.memberapi.DataBinderMapperImpl());
    result.add(new com.dorromex.youchelai.orderapi.DataBinderMapperImpl());
    result.add(new com.dorromex.youchelai.shopapi.DataBinderMapperImpl());
    result.add(new com.dorromex.youchelai.user.DataBinderMapperImpl());
    result.add(new com.dorromex.youchelai.vehicleapi.DataBinderMapperImpl());
    // The list returned is a fresh ArrayList owned by the caller; changing it does not affect
    // later calls.
    return result;
  }

  /**
   * Builds the binding for a single root view. Steps: translate the resource id to a local id,
   * require a non-null tag on the view, switch on the local id, compare the tag with that layout's
   * tag string, and construct the binding. For example, R.layout.customer_dialog_vehicle looks up
   * to 13, the case for LAYOUT_CUSTOMERDIALOGVEHICLE checks for "layout/customer_dialog_vehicle_0"
   * and returns a new CustomerDialogVehicleBindingImpl.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A resource id missing from the table comes back as 0, which is how a layout from another
    // module is told apart from one of this module's.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Strictly greater than 0, because 0 is the "absent" result and every real local id is 1 or
    // more; for an unlisted layout the tag is never read and the method ends at the final return
    // null.
    if(localizedLayoutId > 0) {
      // The tag is read only after the layout is known to be this module's; a null view passed
      // with one of these layout ids would throw NullPointerException here.
      final Object tag = view.getTag();
      // A missing tag fails fast with a RuntimeException before any case is tried, so no binding
      // is ever built on an untagged view.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case block ends in either return or throw, so no case can fall through into the next;
      // with all 45 stored values covered by a case, leaving the switch without a result happens
      // only for ids not in the table.
      switch(localizedLayoutId) {
        // The literal is the receiver of equals, so a tag that is not a String, such as an
        // Integer, simply fails the comparison and leads to the IllegalArgumentException below
        // instead of a ClassCastException.
        case  LAYOUT_CUSTOMERACTIVITYAPPLETCUSTOMERHOME: {
          if ("layout/customer_activity_applet_customer_home_0".equals(tag)) {
            return new CustomerActivityAppletCustomerHomeBindingImpl(component, view);
          }
          // String concatenation calls toString on the tag, so the message shows whatever object
          // was found, which helps tell a wrong layout from a wrong tag type.
          throw new IllegalArgumentException("The tag for customer_activity_applet_customer_home is invalid. Received: " + tag);
        }
        case  LAYOUT_CUSTOMERACTIVITYBILLINGVEHICLESETTING: {
          if ("layout/customer_activity_billing_vehicle_setting_0".equals(tag)) {
            return new CustomerActivityBillingVehicleSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for customer_activity_billing_vehicle_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_CUSTOMERACTIVITYCHOOSEWARRANTYCARD: {
          if ("layout/customer_activity_choose_warranty_card_0".equals(tag)) {
            return new CustomerActivityChooseWarrantyCardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for customer_activity_choose_warranty_card is invalid. Received: " + tag);
        }
        case  LAYOUT_CUSTOMERACTIVITYCREATEWARRANTYORDER: {
          if ("layout/customer_activity_create_warranty_order_0".equals(tag)) {
            return new CustomerActivityCreateWarrantyOrderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for customer_activity_create_warranty_order is invalid. Received: " + tag);
        }
        // The match is exact: a view tagged "layout/customer_activity_customer_home_0" does not
        // satisfy this case even though it starts with the same text; it throws here if this case
        // was reached with it.
        case  LAYOUT_CUSTOMERACTIVITYCUSTOMER: {
          if ("layout/customer_activity_customer_0".equals(tag)) {
            return new CustomerActivityCustomerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for customer_activity_customer is invalid. Received: " + tag);
        }
        // Local id 6 only reaches this case; the shorter customer_activity_customer tag above
        // would be rejected here, so each layout id and its tag must agree.
        case  LAYOUT_CUSTOMERACTIVITYCUSTOMERHOME: {
          if ("layout/customer_activity_customer_home_0".equals(tag)) {
            return new CustomerActivityCustomerHomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for customer_activity_customer_home is invalid. Received: " + tag);
        }
        case  LAYOUT_CUSTOMERACTIVITYRFMGROUPDETAIL: {
          if ("layout/customer_activity_rfm_group_detail_0".equals(tag)) {
            return new CustomerActivityRfmGroupDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for customer_activity_rfm_group_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_CUSTOMERACTIVITYUPLOADATTACHMENT: {
          if ("layout/customer_activity_upload_attachment_0".equals(tag)) {
            return new CustomerActivityUploadAttachmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for customer_activity_upload_attachment is invalid. Received: " + tag);
        }
        case  LAYOUT_CUSTOMERACTIVITYWARRANTYCARD: {
          if ("layout/customer_activity_warranty_card_0".equals(tag)) {
            return new CustomerActivityWarrantyCardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for customer_activity_warranty_card is invalid. Received: " + tag);
        }
        case  LAYOUT_CUSTOMERACTIVITYWARRANTYCARDSEARCH: {
          if ("layout/customer_activity_warranty_card_search_0".equals(tag)) {
            return new CustomerActivityWarrantyCardSearchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for customer_activity_warranty_card_search is invalid. Received: " + tag);
        }
        case  LAYOUT_CUSTOMERDIALOGCHOOSESERVICE: {
          if ("layout/customer_dialog_choose_service_0".equals(tag)) {
            return new CustomerDialogChooseServiceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for customer_dialog_choose_service is invalid. Received: " + tag);
        }
        case  LAYOUT_CUSTOMERDIALOGCUSTOMERFILTER: {
          if ("layout/customer_dialog_customer_filter_0".equals(tag)) {
            return new CustomerDialogCustomerFilterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for customer_dialog_customer_filter is invalid. Received: " + tag);
        }
        // Worked trace: layoutId R.layout.customer_dialog_vehicle gives local id 13; a tag of
        // "layout/customer_dialog_vehicle_0" returns the binding, while
        // "layout/customer_dialog_all_vehicle_0" throws, because that tag belongs to local id 37.
        case  LAYOUT_CUSTOMERDIALOGVEHICLE: {
          if ("layout/customer_dialog_vehicle_0".equals(tag)) {
            return new CustomerDialogVehicleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for customer_dialog_vehicle is invalid. Received: " + tag);
        }
        case  LAYOUT_CUSTOMERFRAGMENTAPPLETCUSTOMER: {
          if ("layout/customer_fragment_applet_customer_0".equals(tag)) {
            return new CustomerFragmentAppletCustomerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for customer_fragment_applet_customer is invalid. Received: " + tag);
        }
        case  LAYOUT_CUSTOMERFRAGMENTCUSTOMERLIST: {
          if ("layout/customer_fragment_customer_list_0".equals(tag)) {
            return new CustomerFragmentCustomerListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for customer_fragment_customer_list is invalid. Received: " + tag);
        }
        case  LAYOUT_CUSTOMERFRAGMENTCUSTOMERSETTING: {
          if ("layout/customer_fragment_customer_setting_0".equals(tag)) {
            return new CustomerFragmentCustomerSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for customer_fragment_customer_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_CUSTOMERFRAGMENTWARRANTYCARDLIST: {
          if ("layout/customer_fragment_warranty_card_list_0".equals(tag)) {
            return new CustomerFragmentWarrantyCardListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for customer_fragment_warranty_card_list is invalid. Received: " + tag);
        }
        case  LAYOUT_CUSTOMERFRAGMENTWARRANTYCARDSETTING: {
          if ("layout/customer_fragment_warranty_card_setting_0".equals(tag)) {
            return new CustomerFragmentWarrantyCardSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for customer_fragment_warranty_card_setting is invalid. Received: " + tag);
        }
        // Included layouts go through the same path as activities and rows: the view passed in
        // must carry this include's own tag string, not that of the layout that includes it.
        case  LAYOUT_CUSTOMERINCLUDEFOOTPRINTHEADER: {
          if ("layout/customer_include_footprint_header_0".equals(tag)) {
            return new CustomerIncludeFootprintHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for customer_include_footprint_header is invalid. Received: " + tag);
        }
        case  LAYOUT_CUSTOMERRECYCLEITEMBOUNDVEHICLE: {
          if ("layout/customer_recycle_item_bound_vehicle_0".equals(tag)) {
            return new CustomerRecycleItemBoundVehicleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for customer_recycle_item_bound_vehicle is invalid. Received: " + tag);
        }
        case  LAYOUT_CUSTOMERRECYCLEITEMCHOOSEPLATENO: {
          if ("layout/customer_recycle_item_choose_plate_no_0".equals(tag)) {
            return new CustomerRecycleItemChoosePlateNoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for customer_recycle_item_choose_plate_no is invalid. Received: " + tag);
        }
        case  LAYOUT_CUSTOMERRECYCLEITEMCHOOSESERVICE: {
          if ("layout/customer_recycle_item_choose_service_0".equals(tag)) {
            return new CustomerRecycleItemChooseServiceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for customer_recycle_item_choose_service is invalid. Received: " + tag);
        }
        case  LAYOUT_CUSTOMERRECYCLEITEMCHOOSESPEC: {
          if ("layout/customer_recycle_item_choose_spec_0".equals(tag)) {
            return new CustomerRecycleItemChooseSpecBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for customer_recycle_item_choose_spec is invalid. Received: " + tag);
        }
        case  LAYOUT_CUSTOMERRECYCLEITEMCHOOSEWARRANTYCARD: {
          if ("layout/customer_recycle_item_choose_warranty_card_0".equals(tag)) {
            return new CustomerRecycleItemChooseWarrantyCardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for customer_recycle_item_choose_warranty_card is invalid. Received: " + tag);
        }
        case  LAYOUT_CUSTOMERRECYCLEITEMCONSUMPTIONVEHICLE: {
          if ("layout/customer_recycle_item_consumption_vehicle_0".equals(tag)) {
            return new CustomerRecycleItemConsumptionVehicleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for customer_recycle_item_consumption_vehicle is invalid. Received: " + tag);
        }
        // Exact equality also separates this tag from
        // "layout/customer_recycle_item_customer_filter_0" and
        // "layout/customer_recycle_item_customer_contact_0", which share its beginning but belong
        // to local ids 27 and 45.
        case  LAYOUT_CUSTOMERRECYCLEITEMCUSTOMER: {
          if ("layout/customer_recycle_item_customer_0".equals(tag)) {
            return new CustomerRecycleItemCustomerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for customer_recycle_item_customer is invalid. Received: " + tag);
        }
        case  LAYOUT_CUSTOMERRECYCLEITEMCUSTOMERFILTER: {
          if ("layout/customer_recycle_item_customer_filter_0".equals(tag)) {
            return new CustomerRecycleItemCustomerFilterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for customer_recycle_item_customer_filter is invalid. Received: " + tag);
        }
        case  LAYOUT_CUSTOMERRECYCLEITEMFOOTPRINT: {
          if ("layout/customer_recycle_item_footprint_0".equals(tag)) {
            return new CustomerRecycleItemFootprintBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for customer_recycle_item_footprint is invalid. Received: " + tag);
        }
        // Every case builds a new binding object on each call; nothing is cached, so calling twice
        // for the same view constructs two bindings.
        case  LAYOUT_CUSTOMERRECYCLEITEMINVOICERECORD: {
          if ("layout/customer_recycle_item_invoice_record_0".equals(tag)) {
            return new CustomerRecycleItemInvoiceRecordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for customer_recycle_item_invoice_record is invalid. Received: " + tag);
        }
        case  LAYOUT_CUSTOMERRECYCLEITEMOPTION: {
          if ("layout/customer_recycle_item_option_0".equals(tag)) {
            return new CustomerRecycleItemOptionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for customer_recycle_item_option is invalid. Received: " + tag);
        }
        case  LAYOUT_CUSTOMERRECYCLEITEMRFMGROUP: {
          if ("layout/customer_recycle_item_rfm_group_0".equals(tag)) {
            return new CustomerRecycleItemRfmGroupBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for customer_recycle_item_rfm_group is invalid. Received: " + tag);
        }
        case  LAYOUT_CUSTOMERRECYCLEITEMSEARCHCUSTOMER: {
          if ("layout/customer_recycle_item_search_customer_0".equals(tag)) {
            return new CustomerRecycleItemSearchCustomerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for customer_recycle_item_search_customer is invalid. Received: " + tag);
        }
        case  LAYOUT_CUSTOMERRECYCLEITEMTIMELABEL: {
          if ("layout/customer_recycle_item_time_label_0".equals(tag)) {
            return new CustomerRecycleItemTimeLabelBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for customer_recycle_item_time_label is invalid. Received: " + tag);
        }
        case  LAYOUT_CUSTOMERRECYCLEITEMWARRANTYCARD: {
          if ("layout/customer_recycle_item_warranty_card_0".equals(tag)) {
            return new CustomerRecycleItemWarrantyCardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for customer_recycle_item_warranty_card is invalid. Received: " + tag);
        }
        case  LAYOUT_CUSTOMERRECYCLEITEMWARRANTYSERVICE: {
          if ("layout/customer_recycle_item_warranty_service_0".equals(tag)) {
            return new CustomerRecycleItemWarrantyServiceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for customer_recycle_item_warranty_service is invalid. Received: " + tag);
        }
        // Cases for ids 36 to 41 follow the one for 35; a switch on int selects by value, so where
        // a case sits in the list has no effect.
        case  LAYOUT_CUSTOMERACTIVITYWARRANTYCARDLIST: {
          if ("layout/customer_activity_warranty_card_list_0".equals(tag)) {
            return new CustomerActivityWarrantyCardListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for customer_activity_warranty_card_list is invalid. Received: " + tag);
        }
        case  LAYOUT_CUSTOMERDIALOGALLVEHICLE: {
          if ("layout/customer_dialog_all_vehicle_0".equals(tag)) {
            return new CustomerDialogAllVehicleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for customer_dialog_all_vehicle is invalid. Received: " + tag);
        }
        // Local id 38; its tag differs from that of customer_recycle_item_vehicle (id 39) only by
        // "all_", and the two must not be swapped or each row would throw for the other.
        case  LAYOUT_CUSTOMERRECYCLEITEMALLVEHICLE: {
          if ("layout/customer_recycle_item_all_vehicle_0".equals(tag)) {
            return new CustomerRecycleItemAllVehicleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for customer_recycle_item_all_vehicle is invalid. Received: " + tag);
        }
        case  LAYOUT_CUSTOMERRECYCLEITEMVEHICLE: {
          if ("layout/customer_recycle_item_vehicle_0".equals(tag)) {
            return new CustomerRecycleItemVehicleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for customer_recycle_item_vehicle is invalid. Received: " + tag);
        }
        case  LAYOUT_CUSTOMERRECYCLEITEMORDER: {
          if ("layout/customer_recycle_item_order_0".equals(tag)) {
            return new CustomerRecycleItemOrderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for customer_recycle_item_order is invalid. Received: " + tag);
        }
        case  LAYOUT_CUSTOMERRECYCLEITEMOTHERSAPP: {
          if ("layout/customer_recycle_item_others_app_0".equals(tag)) {
            return new CustomerRecycleItemOthersAppBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for customer_recycle_item_others_app is invalid. Received: " + tag);
        }
        // This is the case for 43 and the next is for 42; as with the constants, the match is by
        // value, so the order of the cases has no effect on the result.
        case  LAYOUT_CUSTOMERINCLUDECUSTOMERHOMEAPPBAR: {
          if ("layout/customer_include_customer_home_app_bar_0".equals(tag)) {
            return new CustomerIncludeCustomerHomeAppBarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for customer_include_customer_home_app_bar is invalid. Received: " + tag);
        }
        case  LAYOUT_CUSTOMERINCLUDECUSTOMERHOMECONTENT: {
          if ("layout/customer_include_customer_home_content_0".equals(tag)) {
            return new CustomerIncludeCustomerHomeContentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for customer_include_customer_home_content is invalid. Received: " + tag);
        }
        // The contacts screen needs three matching pieces: the put mapping its resource id to 44,
        // this case, and the sKeys entry with the same tag string.
        case  LAYOUT_CUSTOMERACTIVITYCUSTOMERCONTACT: {
          if ("layout/customer_activity_customer_contact_0".equals(tag)) {
            return new CustomerActivityCustomerContactBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for customer_activity_customer_contact is invalid. Received: " + tag);
        }
        // Case for 45, the last local id; a tag other than
        // "layout/customer_recycle_item_customer_contact_0" throws with the received tag in the
        // message.
        case  LAYOUT_CUSTOMERRECYCLEITEMCUSTOMERCONTACT: {
          if ("layout/customer_recycle_item_customer_contact_0".equals(tag)) {
            return new CustomerRecycleItemCustomerContactBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for customer_recycle_item_customer_contact is invalid. Received: " + tag);
        }
      }
    }
    // Reached when the resource id is not in the table, meaning it does not belong to this module;
    // the tag is not checked in that case.
    return null;
  }

  /**
   * Version for several root views. An array that is null or empty returns null at once; otherwise
   * only views[0] is examined.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Tested before views[0] is read, so an empty array cannot cause an
    // ArrayIndexOutOfBoundsException below.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same translation as in the single-view method: 0 for a layout not listed here.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked; the other entries of the array are not read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        // An untagged first view of one of this module's layouts throws here, the same as in the
        // single-view method.
        throw new RuntimeException("view must have a tag");
      }
    }
    // Every path that does not throw ends here, so this method returns null for all inputs,
    // including every layout listed in this module.
    return null;
  }

  /**
   * Turns a tag string back into an R.layout id, the reverse of the check in getDataBinder. For
   * example, "layout/customer_recycle_item_order_0" gives R.layout.customer_recycle_item_order,
   * which the lookup table then maps to local id 40.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag gives 0 before the map is used, which also means InnerLayoutIdLookup is not
    // initialised by a null call.
    if (tag == null) {
      return 0;
    }
    // The first non-null call loads InnerLayoutIdLookup, which runs its static block; HashMap.get
    // returns null for a tag that is not a key.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null check comes before unboxing, because unboxing a null Integer would throw
    // NullPointerException; unknown tags therefore give 0, the same "not found" value the table
    // uses.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Holder for the tag-to-layout map. As a nested static class it is initialised only when first
   * used, so the map is built on the first getLayoutId call with a non-null tag rather than when
   * the outer class loads.
   */
  public static class InnerLayoutIdLookup {
    /**
     * Keys are the exact tag strings checked in getDataBinder and values are R.layout ids; public
     * and static, shared by every caller.
     */
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(35);

    static {
      // Each key must equal, character for character, the literal in the matching getDataBinder
      // case. If the two differ, getLayoutId returns a layout id whose binding then fails the tag
      // check, or returns 0 for a tag getDataBinder would accept.
      sKeys.put("layout/customer_activity_applet_customer_home_0", R.layout.customer_activity_applet_customer_home);
      sKeys.put("layout/customer_activity_billing_vehicle_setting_0", R.layout.customer_activity_billing_vehicle_setting);
      sKeys.put("layout/customer_activity_choose_warranty_card_0", R.layout.customer_activity_choose_warranty_card);
      sKeys.put("layout/customer_activity_create_warranty_order_0", R.layout.customer_activity_create_warranty_order);
      sKeys.put("layout/customer_activity_customer_0", R.layout.customer_activity_customer);
      sKeys.put("layout/customer_activity_customer_home_0", R.layout.customer_activity_customer_home);
      sKeys.put("layout/customer_activity_rfm_group_detail_0", R.layout.customer_activity_rfm_group_detail);
      sKeys.put("layout/customer_activity_upload_attachment_0", R.layout.customer_activity_upload_attachment);
      sKeys.put("layout/customer_activity_warranty_card_0", R.layout.customer_activity_warranty_card);
      sKeys.put("layout/customer_activity_warranty_card_search_0", R.layout.customer_activity_warranty_card_search);
      sKeys.put("layout/customer_dialog_choose_service_0", R.layout.customer_dialog_choose_service);
      sKeys.put("layout/customer_dialog_customer_filter_0", R.layout.customer_dialog_customer_filter);
      sKeys.put("layout/customer_dialog_vehicle_0", R.layout.customer_dialog_vehicle);
      sKeys.put("layout/customer_fragment_applet_customer_0", R.layout.customer_fragment_applet_customer);
      sKeys.put("layout/customer_fragment_customer_list_0", R.layout.customer_fragment_customer_list);
      sKeys.put("layout/customer_fragment_customer_setting_0", R.layout.customer_fragment_customer_setting);
      sKeys.put("layout/customer_fragment_warranty_card_list_0", R.layout.customer_fragment_warranty_card_list);
      sKeys.put("layout/customer_fragment_warranty_card_setting_0", R.layout.customer_fragment_warranty_card_setting);
      sKeys.put("layout/customer_include_footprint_header_0", R.layout.customer_include_footprint_header);
      sKeys.put("layout/customer_recycle_item_bound_vehicle_0", R.layout.customer_recycle_item_bound_vehicle);
      sKeys.put("layout/customer_recycle_item_choose_plate_no_0", R.layout.customer_recycle_item_choose_plate_no);
      sKeys.put("layout/customer_recycle_item_choose_service_0", R.layout.customer_recycle_item_choose_service);
      sKeys.put("layout/customer_recycle_item_choose_spec_0", R.layout.customer_recycle_item_choose_spec);
      sKeys.put("layout/customer_recycle_item_choose_warranty_card_0", R.layout.customer_recycle_item_choose_warranty_card);
      sKeys.put("layout/customer_recycle_item_consumption_vehicle_0", R.layout.customer_recycle_item_consumption_vehicle);
      sKeys.put("layout/customer_recycle_item_customer_0", R.layout.customer_recycle_item_customer);
      sKeys.put("layout/customer_recycle_item_customer_filter_0", R.layout.customer_recycle_item_customer_filter);
      sKeys.put("layout/customer_recycle_item_footprint_0", R.layout.customer_recycle_item_footprint);
      sKeys.put("layout/customer_recycle_item_invoice_record_0", R.layout.customer_recycle_item_invoice_record);
      sKeys.put("layout/customer_recycle_item_option_0", R.layout.customer_recycle_item_option);
      sKeys.put("layout/customer_recycle_item_rfm_group_0", R.layout.customer_recycle_item_rfm_group);
      sKeys.put("layout/customer_recycle_item_search_customer_0", R.layout.customer_recycle_item_search_customer);
      sKeys.put("layout/customer_recycle_item_time_label_0", R.layout.customer_recycle_item_time_label);
      sKeys.put("layout/customer_recycle_item_warranty_card_0", R.layout.customer_recycle_item_warranty_card);
      sKeys.put("layout/customer_recycle_item_warranty_service_0", R.layout.customer_recycle_item_warranty_service);
      sKeys.put("layout/customer_activity_warranty_card_list_0", R.layout.customer_activity_warranty_card_list);
      sKeys.put("layout/customer_dialog_all_vehicle_0", R.layout.customer_dialog_all_vehicle);
      sKeys.put("layout/customer_recycle_item_all_vehicle_0", R.layout.customer_recycle_item_all_vehicle);
      sKeys.put("layout/customer_recycle_item_vehicle_0", R.layout.customer_recycle_item_vehicle);
      sKeys.put("layout/customer_recycle_item_order_0", R.layout.customer_recycle_item_order);
      sKeys.put("layout/customer_recycle_item_others_app_0", R.layout.customer_recycle_item_others_app);
      sKeys.put("layout/customer_include_customer_home_app_bar_0", R.layout.customer_include_customer_home_app_bar);
      sKeys.put("layout/customer_include_customer_home_content_0", R.layout.customer_include_customer_home_content);
      // Entries for the two contact layouts; without them, getLayoutId would return 0 for their
      // tags even though the lookup table and the switch both handle them.
      sKeys.put("layout/customer_activity_customer_contact_0", R.layout.customer_activity_customer_contact);
      sKeys.put("layout/customer_recycle_item_customer_contact_0", R.layout.customer_recycle_item_customer_contact);
    }
  }
}
