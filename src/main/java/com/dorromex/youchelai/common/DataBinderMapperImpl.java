/*
 * Resolves this module's data-binding layouts: given a layout resource id and an inflated root
 * view, it builds the matching generated binding object, and given a root view's tag string it
 * returns the layout's resource id. Two static tables drive this. INTERNAL_LAYOUT_ID_LOOKUP turns
 * a resource id into a local id from 1 to 56 that the switch statements branch on, and
 * InnerLayoutIdLookup.sKeys turns a tag such as "layout/common_dialog_prompt_0" back into a
 * resource id. Both getDataBinder overloads translate the id first, then compare the root tag with
 * the single literal expected for that layout before constructing the binding, and throw when the
 * tag is absent or different. Ids and tags that neither table knows give null or 0 rather than an
 * error. Adding a layout touches places that must agree: a constant, a put into each table, and a
 * switch case in one or both overloads.
 */
package com.dorromex.youchelai.common;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dorromex.youchelai.common.databinding.ActivityFileSelectorBindingImpl;
import com.dorromex.youchelai.common.databinding.CommonDialogUpdatePromptBindingImpl;
import com.dorromex.youchelai.common.databinding.CommonIncludeTopVehicleInfoBindingImpl;
import com.dorromex.youchelai.common.databinding.CommonDialogChooseShopBindingImpl;
import com.dorromex.youchelai.common.databinding.CommonDialogExplainBindingImpl;
import com.dorromex.youchelai.common.databinding.CommonDialogWeekPickerBindingImpl;
import com.dorromex.youchelai.common.databinding.CommonIncludeUploadImageBindingImpl;
import com.dorromex.youchelai.common.databinding.CommonActivityBasePagingBindingImpl;
import com.dorromex.youchelai.common.databinding.CommonDialogGetPhotoBindingImpl;
import com.dorromex.youchelai.common.databinding.CommonFragmentBasePagingBindingImpl;
import com.dorromex.youchelai.common.databinding.CommonKeyboardPhoneBindingImpl;
import com.dorromex.youchelai.common.databinding.CommonActivityFrontTireDetectCameraBindingImpl;
import com.dorromex.youchelai.common.databinding.CommonDialogLoadingBindingImpl;
import com.dorromex.youchelai.common.databinding.CommonIncludeDialogTopBindingImpl;
import com.dorromex.youchelai.common.databinding.CommonLiveVideoPlayerBindingImpl;
import com.dorromex.youchelai.common.databinding.CommonActivitySelectAttachmentTypeBindingImpl;
import com.dorromex.youchelai.common.databinding.CommonDialogLocationPermissionPromptBindingImpl;
import com.dorromex.youchelai.common.databinding.CommonIncludeEmptyContentBindingImpl;
import com.dorromex.youchelai.common.databinding.CommonRecycleItemCalendarDayBindingImpl;
import com.dorromex.youchelai.common.databinding.CommonActivityShellBindingImpl;
import com.dorromex.youchelai.common.databinding.CommonDialogPromptBindingImpl;
import com.dorromex.youchelai.common.databinding.CommonIncludeImageViewCoverBindingImpl;
import com.dorromex.youchelai.common.databinding.CommonRecycleItemCalendarWeekBindingImpl;
import com.dorromex.youchelai.common.databinding.CommonActivitySideTireDetectCameraBindingImpl;
import com.dorromex.youchelai.common.databinding.CommonDialogQueryPayConfirmBindingImpl;
import com.dorromex.youchelai.common.databinding.CommonIncludeLoadMoreBindingImpl;
import com.dorromex.youchelai.common.databinding.CommonRecycleItemChooseShopBindingImpl;
import com.dorromex.youchelai.common.databinding.CommonCalendarViewBindingImpl;
import com.dorromex.youchelai.common.databinding.CommonDialogSelectedItemBindingImpl;
import com.dorromex.youchelai.common.databinding.CommonIncludeLoadingBindingImpl;
import com.dorromex.youchelai.common.databinding.CommonRecycleItemMoreOperationBindingImpl;
import com.dorromex.youchelai.common.databinding.CommonDialogAddressPickerBindingImpl;
import com.dorromex.youchelai.common.databinding.CommonDialogServiceTreeBindingImpl;
import com.dorromex.youchelai.common.databinding.CommonIncludeMiniProgramRightMenuBindingImpl;
import com.dorromex.youchelai.common.databinding.CommonRecycleItemSelectFileBindingImpl;
import com.dorromex.youchelai.common.databinding.CommonDialogBottomChooseBindingImpl;
import com.dorromex.youchelai.common.databinding.CommonDialogSwitchAppEnvBindingImpl;
import com.dorromex.youchelai.common.databinding.CommonIncludeStatusEmptyOrErrorBindingImpl;
import com.dorromex.youchelai.common.databinding.CommonRecycleItemSelectServiceBindingImpl;
import com.dorromex.youchelai.common.databinding.CommonDialogBottomDatePickerBindingImpl;
import com.dorromex.youchelai.common.databinding.CommonDialogTimeCycleBindingImpl;
import com.dorromex.youchelai.common.databinding.CommonIncludeStatusLoadingBindingImpl;
import com.dorromex.youchelai.common.databinding.CommonRecycleItemSelectedItemBindingImpl;
import com.dorromex.youchelai.common.databinding.CommonDialogBottomListBindingImpl;
import com.dorromex.youchelai.common.databinding.CommonDialogTimePickerBindingImpl;
import com.dorromex.youchelai.common.databinding.CommonIncludeTimePickerContentBindingImpl;
import com.dorromex.youchelai.common.databinding.CommonRecycleItemTextBindingImpl;
import com.dorromex.youchelai.common.databinding.CommonDialogBottomMoreOperationBindingImpl;
import com.dorromex.youchelai.common.databinding.CommonDialogToMapAppBindingImpl;
import com.dorromex.youchelai.common.databinding.CommonIncludeTitleBindingImpl;
import com.dorromex.youchelai.common.databinding.CommonRecyclerItemChooseImageBindingImpl;
import com.dorromex.youchelai.common.databinding.CommonDialogCalendarPickerBindingImpl;
import com.dorromex.youchelai.common.databinding.CommonRecycleItemImageViewerBindingImpl;
import com.dorromex.youchelai.common.databinding.CommonIncludeTitle2BindingImpl;
import com.dorromex.youchelai.common.databinding.CommonDialogForwardImageBindingImpl;
import com.dorromex.youchelai.common.databinding.CommonActivityImageViewerBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The class holds no instance fields; every lookup goes through the static tables, so separate
 * instances behave identically.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids start at 1, not 0, because SparseIntArray.get returns 0 for a missing key and
   * getDataBinder treats only ids above 0 as known, so a layout given 0 here could never be bound.
   * Each value must be distinct, since the switch statements use these constants as case labels
   * and the compiler rejects duplicate labels.
   */
  private static final int LAYOUT_ACTIVITYFILESELECTOR = 1;

  private static final int LAYOUT_COMMONACTIVITYBASEPAGING = 2;

  private static final int LAYOUT_COMMONACTIVITYFRONTTIREDETECTCAMERA = 3;

  private static final int LAYOUT_COMMONACTIVITYSELECTATTACHMENTTYPE = 4;

  private static final int LAYOUT_COMMONACTIVITYSHELL = 5;

  private static final int LAYOUT_COMMONACTIVITYSIDETIREDETECTCAMERA = 6;

  /**
   * Local ids themselves carry no meaning beyond selecting a case; changing one only requires that
   * the put below and the case label keep referring to the same constant, which they do by name.
   */
  private static final int LAYOUT_COMMONCALENDARVIEW = 7;

  private static final int LAYOUT_COMMONDIALOGADDRESSPICKER = 8;

  private static final int LAYOUT_COMMONDIALOGBOTTOMCHOOSE = 9;

  private static final int LAYOUT_COMMONDIALOGBOTTOMDATEPICKER = 10;

  private static final int LAYOUT_COMMONDIALOGBOTTOMLIST = 11;

  private static final int LAYOUT_COMMONDIALOGBOTTOMMOREOPERATION = 12;

  private static final int LAYOUT_COMMONDIALOGCALENDARPICKER = 13;

  private static final int LAYOUT_COMMONDIALOGCHOOSESHOP = 14;

  private static final int LAYOUT_COMMONDIALOGEXPLAIN = 15;

  private static final int LAYOUT_COMMONDIALOGGETPHOTO = 16;

  private static final int LAYOUT_COMMONDIALOGLOADING = 17;

  private static final int LAYOUT_COMMONDIALOGLOCATIONPERMISSIONPROMPT = 18;

  private static final int LAYOUT_COMMONDIALOGPROMPT = 19;

  private static final int LAYOUT_COMMONDIALOGQUERYPAYCONFIRM = 20;

  private static final int LAYOUT_COMMONDIALOGSELECTEDITEM = 21;

  private static final int LAYOUT_COMMONDIALOGSERVICETREE = 22;

  private static final int LAYOUT_COMMONDIALOGSWITCHAPPENV = 23;

  private static final int LAYOUT_COMMONDIALOGTIMECYCLE = 24;

  private static final int LAYOUT_COMMONDIALOGTIMEPICKER = 25;

  private static final int LAYOUT_COMMONDIALOGTOMAPAPP = 26;

  private static final int LAYOUT_COMMONDIALOGUPDATEPROMPT = 27;

  private static final int LAYOUT_COMMONDIALOGWEEKPICKER = 28;

  private static final int LAYOUT_COMMONFRAGMENTBASEPAGING = 29;

  private static final int LAYOUT_COMMONINCLUDEDIALOGTOP = 30;

  private static final int LAYOUT_COMMONINCLUDEEMPTYCONTENT = 31;

  private static final int LAYOUT_COMMONINCLUDEIMAGEVIEWCOVER = 32;

  private static final int LAYOUT_COMMONINCLUDELOADMORE = 33;

  /**
   * Besides its case in the single-view switch, this id has a case in the View-array overload, and
   * its binding is built from an array in both places.
   */
  private static final int LAYOUT_COMMONINCLUDELOADING = 34;

  /**
   * Another id present in both getDataBinder switches; its binding class has a constructor taking
   * a View array rather than a single View.
   */
  private static final int LAYOUT_COMMONINCLUDEMINIPROGRAMRIGHTMENU = 35;

  private static final int LAYOUT_COMMONINCLUDESTATUSEMPTYORERROR = 36;

  private static final int LAYOUT_COMMONINCLUDESTATUSLOADING = 37;

  private static final int LAYOUT_COMMONINCLUDETIMEPICKERCONTENT = 38;

  /**
   * Also handled by both overloads. The similarly named common_include_title2 at id 55 is a
   * separate layout that takes a single View and appears only in the single-view switch.
   */
  private static final int LAYOUT_COMMONINCLUDETITLE = 39;

  private static final int LAYOUT_COMMONINCLUDETOPVEHICLEINFO = 40;

  private static final int LAYOUT_COMMONINCLUDEUPLOADIMAGE = 41;

  private static final int LAYOUT_COMMONKEYBOARDPHONE = 42;

  private static final int LAYOUT_COMMONLIVEVIDEOPLAYER = 43;

  /**
   * The fourth and last id that the View-array overload recognises; its neighbour
   * common_recycle_item_calendar_week at 45 is single-view only.
   */
  private static final int LAYOUT_COMMONRECYCLEITEMCALENDARDAY = 44;

  private static final int LAYOUT_COMMONRECYCLEITEMCALENDARWEEK = 45;

  private static final int LAYOUT_COMMONRECYCLEITEMCHOOSESHOP = 46;

  private static final int LAYOUT_COMMONRECYCLEITEMMOREOPERATION = 47;

  private static final int LAYOUT_COMMONRECYCLEITEMSELECTFILE = 48;

  private static final int LAYOUT_COMMONRECYCLEITEMSELECTSERVICE = 49;

  private static final int LAYOUT_COMMONRECYCLEITEMSELECTEDITEM = 50;

  private static final int LAYOUT_COMMONRECYCLEITEMTEXT = 51;

  private static final int LAYOUT_COMMONRECYCLERITEMCHOOSEIMAGE = 52;

  /**
   * Ids 53 to 56 follow after the alphabetical run from 1 to 52. Their order has no effect on
   * lookups, only uniqueness matters, so a further layout could take 57.
   */
  private static final int LAYOUT_COMMONACTIVITYIMAGEVIEWER = 53;

  private static final int LAYOUT_COMMONDIALOGFORWARDIMAGE = 54;

  private static final int LAYOUT_COMMONINCLUDETITLE2 = 55;

  private static final int LAYOUT_COMMONRECYCLEITEMIMAGEVIEWER = 56;

  /**
   * Translates an R.layout resource id into the small local id used by the switch statements. Keys
   * are resource ids and values are the constants above. The 56 is a starting capacity only;
   * SparseIntArray grows if more entries are put.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(56);

  static {
    // Runs once during class initialisation, before any getDataBinder call can read the table.
    // Example: after this put, get(R.layout.activity_file_selector) returns 1, which selects the
    // LAYOUT_ACTIVITYFILESELECTOR case; a resource id never put here returns 0.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_file_selector, LAYOUT_ACTIVITYFILESELECTOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.common_activity_base_paging, LAYOUT_COMMONACTIVITYBASEPAGING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.common_activity_front_tire_detect_camera, LAYOUT_COMMONACTIVITYFRONTTIREDETECTCAMERA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.common_activity_select_attachment_type, LAYOUT_COMMONACTIVITYSELECTATTACHMENTTYPE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.common_activity_shell, LAYOUT_COMMONACTIVITYSHELL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.common_activity_side_tire_detect_camera, LAYOUT_COMMONACTIVITYSIDETIREDETECTCAMERA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.common_calendar_view, LAYOUT_COMMONCALENDARVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.common_dialog_address_picker, LAYOUT_COMMONDIALOGADDRESSPICKER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.common_dialog_bottom_choose, LAYOUT_COMMONDIALOGBOTTOMCHOOSE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.common_dialog_bottom_date_picker, LAYOUT_COMMONDIALOGBOTTOMDATEPICKER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.common_dialog_bottom_list, LAYOUT_COMMONDIALOGBOTTOMLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.common_dialog_bottom_more_operation, LAYOUT_COMMONDIALOGBOTTOMMOREOPERATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.common_dialog_calendar_picker, LAYOUT_COMMONDIALOGCALENDARPICKER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.common_dialog_choose_shop, LAYOUT_COMMONDIALOGCHOOSESHOP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.common_dialog_explain, LAYOUT_COMMONDIALOGEXPLAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.common_dialog_get_photo, LAYOUT_COMMONDIALOGGETPHOTO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.common_dialog_loading, LAYOUT_COMMONDIALOGLOADING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.common_dialog_location_permission_prompt, LAYOUT_COMMONDIALOGLOCATIONPERMISSIONPROMPT);
    // Trace: a call with R.layout.common_dialog_prompt finds 19 here, the switch reaches the
    // LAYOUT_COMMONDIALOGPROMPT case, and the tag must equal "layout/common_dialog_prompt_0" for a
    // CommonDialogPromptBindingImpl to be returned.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.common_dialog_prompt, LAYOUT_COMMONDIALOGPROMPT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.common_dialog_query_pay_confirm, LAYOUT_COMMONDIALOGQUERYPAYCONFIRM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.common_dialog_selected_item, LAYOUT_COMMONDIALOGSELECTEDITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.common_dialog_service_tree, LAYOUT_COMMONDIALOGSERVICETREE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.common_dialog_switch_app_env, LAYOUT_COMMONDIALOGSWITCHAPPENV);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.common_dialog_time_cycle, LAYOUT_COMMONDIALOGTIMECYCLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.common_dialog_time_picker, LAYOUT_COMMONDIALOGTIMEPICKER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.common_dialog_to_map_app, LAYOUT_COMMONDIALOGTOMAPAPP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.common_dialog_update_prompt, LAYOUT_COMMONDIALOGUPDATEPROMPT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.common_dialog_week_picker, LAYOUT_COMMONDIALOGWEEKPICKER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.common_fragment_base_paging, LAYOUT_COMMONFRAGMENTBASEPAGING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.common_include_dialog_top, LAYOUT_COMMONINCLUDEDIALOGTOP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.common_include_empty_content, LAYOUT_COMMONINCLUDEEMPTYCONTENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.common_include_image_view_cover, LAYOUT_COMMONINCLUDEIMAGEVIEWCOVER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.common_include_load_more, LAYOUT_COMMONINCLUDELOADMORE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.common_include_loading, LAYOUT_COMMONINCLUDELOADING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.common_include_mini_program_right_menu, LAYOUT_COMMONINCLUDEMINIPROGRAMRIGHTMENU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.common_include_status_empty_or_error, LAYOUT_COMMONINCLUDESTATUSEMPTYORERROR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.common_include_status_loading, LAYOUT_COMMONINCLUDESTATUSLOADING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.common_include_time_picker_content, LAYOUT_COMMONINCLUDETIMEPICKERCONTENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.common_include_title, LAYOUT_COMMONINCLUDETITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.common_include_top_vehicle_info, LAYOUT_COMMONINCLUDETOPVEHICLEINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.common_include_upload_image, LAYOUT_COMMONINCLUDEUPLOADIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.common_keyboard_phone, LAYOUT_COMMONKEYBOARDPHONE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.common_live_video_player, LAYOUT_COMMONLIVEVIDEOPLAYER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.common_recycle_item_calendar_day, LAYOUT_COMMONRECYCLEITEMCALENDARDAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.common_recycle_item_calendar_week, LAYOUT_COMMONRECYCLEITEMCALENDARWEEK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.common_recycle_item_choose_shop, LAYOUT_COMMONRECYCLEITEMCHOOSESHOP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.common_recycle_item_more_operation, LAYOUT_COMMONRECYCLEITEMMOREOPERATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.common_recycle_item_select_file, LAYOUT_COMMONRECYCLEITEMSELECTFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.common_recycle_item_select_service, LAYOUT_COMMONRECYCLEITEMSELECTSERVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.common_recycle_item_selected_item, LAYOUT_COMMONRECYCLEITEMSELECTEDITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.common_recycle_item_text, LAYOUT_COMMONRECYCLEITEMTEXT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.common_recycler_item_choose_image, LAYOUT_COMMONRECYCLERITEMCHOOSEIMAGE);
    // The order of these puts does not matter, because SparseIntArray keeps its keys sorted and
    // finds them by binary search. A repeated key would replace the earlier value instead of
    // adding a second entry.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.common_activity_image_viewer, LAYOUT_COMMONACTIVITYIMAGEVIEWER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.common_dialog_forward_image, LAYOUT_COMMONDIALOGFORWARDIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.common_include_title2, LAYOUT_COMMONINCLUDETITLE2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.common_recycle_item_image_viewer, LAYOUT_COMMONRECYCLEITEMIMAGEVIEWER);
  }

  /**
   * Returns the other mappers this one is combined with: the base adapters mapper from
   * androidx.databinding and the mapper from com.dorromex.lib.databinding. Layouts not handled
   * here can still be resolved by those mappers. The list is built fresh on every call with room
   * for exactly the two entries.
   */
  /**
   * This module's layouts declare no variables, so it has no BR ids to name; the other mappers
   * name theirs.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // Null comes back for every localId, including 0 and negative values; no table is consulted.
    return null;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Each call allocates the two mapper instances as well as the list, so nothing is shared
    // between callers, and a caller that changes the returned list affects no later call.
    List<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    // The base adapters mapper is added first and the library module's mapper second; an ArrayList
    // keeps that insertion order for whoever iterates it.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.dorromex.lib.databinding.DataBinderMapperImpl());
    return result;
  }

  /**
   * Builds the binding for a single inflated root view. For an unknown resource id it returns null
   * without reading the tag; for a known one it either returns the matching generated binding or
   * throws. Every local id from 1 to 56 has a case below, and each case returns or throws.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // Example: a layout id that was never put into the table, such as one from another module,
    // makes get return its default 0, so the method skips straight to the final null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only after the layout is known, so an untagged view of a foreign layout
      // gets null rather than an exception. For a known layout the tag is expected to be the
      // string literal tested in its case, ending in _0.
      final Object tag = view.getTag();
      if(tag == null) {
        // A known layout whose root carries no tag cannot be checked, so the method fails here
        // instead of treating it as an unknown layout.
        throw new RuntimeException("view must have a tag");
      }
      // Each case compares the tag with one string literal, calling equals on the literal, so a
      // tag of some other type simply fails to match. A mismatch throws IllegalArgumentException
      // naming the layout and the received tag.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYFILESELECTOR: {
          // Example: tag "layout/activity_file_selector_0" returns a new
          // ActivityFileSelectorBindingImpl; a tag with a different suffix, or another layout's
          // tag, reaches the throw below.
          if ("layout/activity_file_selector_0".equals(tag)) {
            return new ActivityFileSelectorBindingImpl(bindingComponent, view);
          }
          // Throwing here rather than returning null keeps a wrong tag from looking the same as an
          // unknown layout, which is the only path to the null at the end of the method.
          throw new IllegalArgumentException("The tag for activity_file_selector is invalid. Received: " + tag);
        }
        case  LAYOUT_COMMONACTIVITYBASEPAGING: {
          if ("layout/common_activity_base_paging_0".equals(tag)) {
            return new CommonActivityBasePagingBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for common_activity_base_paging is invalid. Received: " + tag);
        }
        case  LAYOUT_COMMONACTIVITYFRONTTIREDETECTCAMERA: {
          if ("layout/common_activity_front_tire_detect_camera_0".equals(tag)) {
            return new CommonActivityFrontTireDetectCameraBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for common_activity_front_tire_detect_camera is invalid. Received: " + tag);
        }
        case  LAYOUT_COMMONACTIVITYSELECTATTACHMENTTYPE: {
          if ("layout/common_activity_select_attachment_type_0".equals(tag)) {
            return new CommonActivitySelectAttachmentTypeBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for common_activity_select_attachment_type is invalid. Received: " + tag);
        }
        // Trace: R.layout.common_activity_shell maps to 5 in the lookup, so this case runs, and
        // only the exact tag "layout/common_activity_shell_0" produces a
        // CommonActivityShellBindingImpl.
        case  LAYOUT_COMMONACTIVITYSHELL: {
          if ("layout/common_activity_shell_0".equals(tag)) {
            return new CommonActivityShellBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for common_activity_shell is invalid. Received: " + tag);
        }
        case  LAYOUT_COMMONACTIVITYSIDETIREDETECTCAMERA: {
          if ("layout/common_activity_side_tire_detect_camera_0".equals(tag)) {
            return new CommonActivitySideTireDetectCameraBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for common_activity_side_tire_detect_camera is invalid. Received: " + tag);
        }
        case  LAYOUT_COMMONCALENDARVIEW: {
          if ("layout/common_calendar_view_0".equals(tag)) {
            return new CommonCalendarViewBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for common_calendar_view is invalid. Received: " + tag);
        }
        case  LAYOUT_COMMONDIALOGADDRESSPICKER: {
          if ("layout/common_dialog_address_picker_0".equals(tag)) {
            return new CommonDialogAddressPickerBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for common_dialog_address_picker is invalid. Received: " + tag);
        }
        case  LAYOUT_COMMONDIALOGBOTTOMCHOOSE: {
          if ("layout/common_dialog_bottom_choose_0".equals(tag)) {
            return new CommonDialogBottomChooseBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for common_dialog_bottom_choose is invalid. Received: " + tag);
        }
        case  LAYOUT_COMMONDIALOGBOTTOMDATEPICKER: {
          if ("layout/common_dialog_bottom_date_picker_0".equals(tag)) {
            return new CommonDialogBottomDatePickerBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for common_dialog_bottom_date_picker is invalid. Received: " + tag);
        }
        case  LAYOUT_COMMONDIALOGBOTTOMLIST: {
          if ("layout/common_dialog_bottom_list_0".equals(tag)) {
            return new CommonDialogBottomListBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for common_dialog_bottom_list is invalid. Received: " + tag);
        }
        case  LAYOUT_COMMONDIALOGBOTTOMMOREOPERATION: {
          if ("layout/common_dialog_bottom_more_operation_0".equals(tag)) {
            return new CommonDialogBottomMoreOperationBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for common_dialog_bottom_more_operation is invalid. Received: " + tag);
        }
        case  LAYOUT_COMMONDIALOGCALENDARPICKER: {
          if ("layout/common_dialog_calendar_picker_0".equals(tag)) {
            return new CommonDialogCalendarPickerBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for common_dialog_calendar_picker is invalid. Received: " + tag);
        }
        case  LAYOUT_COMMONDIALOGCHOOSESHOP: {
          if ("layout/common_dialog_choose_shop_0".equals(tag)) {
            return new CommonDialogChooseShopBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for common_dialog_choose_shop is invalid. Received: " + tag);
        }
        case  LAYOUT_COMMONDIALOGEXPLAIN: {
          if ("layout/common_dialog_explain_0".equals(tag)) {
            return new CommonDialogExplainBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for common_dialog_explain is invalid. Received: " + tag);
        }
        case  LAYOUT_COMMONDIALOGGETPHOTO: {
          if ("layout/common_dialog_get_photo_0".equals(tag)) {
            return new CommonDialogGetPhotoBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for common_dialog_get_photo is invalid. Received: " + tag);
        }
        // Trace: R.layout.common_dialog_loading maps to 17. This layout and common_include_loading
        // at 34 are separate entries with different tags, so a view of one passed with the other's
        // id throws.
        case  LAYOUT_COMMONDIALOGLOADING: {
          if ("layout/common_dialog_loading_0".equals(tag)) {
            return new CommonDialogLoadingBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for common_dialog_loading is invalid. Received: " + tag);
        }
        case  LAYOUT_COMMONDIALOGLOCATIONPERMISSIONPROMPT: {
          if ("layout/common_dialog_location_permission_prompt_0".equals(tag)) {
            return new CommonDialogLocationPermissionPromptBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for common_dialog_location_permission_prompt is invalid. Received: " + tag);
        }
        case  LAYOUT_COMMONDIALOGPROMPT: {
          if ("layout/common_dialog_prompt_0".equals(tag)) {
            return new CommonDialogPromptBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for common_dialog_prompt is invalid. Received: " + tag);
        }
        case  LAYOUT_COMMONDIALOGQUERYPAYCONFIRM: {
          if ("layout/common_dialog_query_pay_confirm_0".equals(tag)) {
            return new CommonDialogQueryPayConfirmBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for common_dialog_query_pay_confirm is invalid. Received: " + tag);
        }
        case  LAYOUT_COMMONDIALOGSELECTEDITEM: {
          if ("layout/common_dialog_selected_item_0".equals(tag)) {
            return new CommonDialogSelectedItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for common_dialog_selected_item is invalid. Received: " + tag);
        }
        case  LAYOUT_COMMONDIALOGSERVICETREE: {
          if ("layout/common_dialog_service_tree_0".equals(tag)) {
            return new CommonDialogServiceTreeBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for common_dialog_service_tree is invalid. Received: " + tag);
        }
        case  LAYOUT_COMMONDIALOGSWITCHAPPENV: {
          if ("layout/common_dialog_switch_app_env_0".equals(tag)) {
            return new CommonDialogSwitchAppEnvBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for common_dialog_switch_app_env is invalid. Received: " + tag);
        }
        case  LAYOUT_COMMONDIALOGTIMECYCLE: {
          if ("layout/common_dialog_time_cycle_0".equals(tag)) {
            return new CommonDialogTimeCycleBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for common_dialog_time_cycle is invalid. Received: " + tag);
        }
        case  LAYOUT_COMMONDIALOGTIMEPICKER: {
          if ("layout/common_dialog_time_picker_0".equals(tag)) {
            return new CommonDialogTimePickerBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for common_dialog_time_picker is invalid. Received: " + tag);
        }
        case  LAYOUT_COMMONDIALOGTOMAPAPP: {
          if ("layout/common_dialog_to_map_app_0".equals(tag)) {
            return new CommonDialogToMapAppBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for common_dialog_to_map_app is invalid. Received: " + tag);
        }
        // Trace: local id 27 from R.layout.common_dialog_update_prompt; the tag and the class
        // named in the case must describe the same layout, or a correctly tagged view would still
        // be bound with the wrong class.
        case  LAYOUT_COMMONDIALOGUPDATEPROMPT: {
          if ("layout/common_dialog_update_prompt_0".equals(tag)) {
            return new CommonDialogUpdatePromptBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for common_dialog_update_prompt is invalid. Received: " + tag);
        }
        case  LAYOUT_COMMONDIALOGWEEKPICKER: {
          if ("layout/common_dialog_week_picker_0".equals(tag)) {
            return new CommonDialogWeekPickerBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for common_dialog_week_picker is invalid. Received: " + tag);
        }
        case  LAYOUT_COMMONFRAGMENTBASEPAGING: {
          if ("layout/common_fragment_base_paging_0".equals(tag)) {
            return new CommonFragmentBasePagingBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for common_fragment_base_paging is invalid. Received: " + tag);
        }
        case  LAYOUT_COMMONINCLUDEDIALOGTOP: {
          if ("layout/common_include_dialog_top_0".equals(tag)) {
            return new CommonIncludeDialogTopBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for common_include_dialog_top is invalid. Received: " + tag);
        }
        case  LAYOUT_COMMONINCLUDEEMPTYCONTENT: {
          if ("layout/common_include_empty_content_0".equals(tag)) {
            return new CommonIncludeEmptyContentBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for common_include_empty_content is invalid. Received: " + tag);
        }
        case  LAYOUT_COMMONINCLUDEIMAGEVIEWCOVER: {
          if ("layout/common_include_image_view_cover_0".equals(tag)) {
            return new CommonIncludeImageViewCoverBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for common_include_image_view_cover is invalid. Received: " + tag);
        }
        case  LAYOUT_COMMONINCLUDELOADMORE: {
          if ("layout/common_include_load_more_0".equals(tag)) {
            return new CommonIncludeLoadMoreBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for common_include_load_more is invalid. Received: " + tag);
        }
        case  LAYOUT_COMMONINCLUDELOADING: {
          if ("layout/common_include_loading_0".equals(tag)) {
            // This binding is created from a one-element array holding the root, the same
            // constructor the View-array overload calls with all its views; a new array is made on
            // each call.
            return new CommonIncludeLoadingBindingImpl(bindingComponent, new View[]{view});
          }
          throw new IllegalArgumentException("The tag for common_include_loading is invalid. Received: " + tag);
        }
        case  LAYOUT_COMMONINCLUDEMINIPROGRAMRIGHTMENU: {
          if ("layout/common_include_mini_program_right_menu_0".equals(tag)) {
            // Like common_include_loading, this binding takes a View array, so the single root is
            // wrapped before construction.
            return new CommonIncludeMiniProgramRightMenuBindingImpl(bindingComponent, new View[]{view});
          }
          throw new IllegalArgumentException("The tag for common_include_mini_program_right_menu is invalid. Received: " + tag);
        }
        case  LAYOUT_COMMONINCLUDESTATUSEMPTYORERROR: {
          if ("layout/common_include_status_empty_or_error_0".equals(tag)) {
            return new CommonIncludeStatusEmptyOrErrorBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for common_include_status_empty_or_error is invalid. Received: " + tag);
        }
        case  LAYOUT_COMMONINCLUDESTATUSLOADING: {
          if ("layout/common_include_status_loading_0".equals(tag)) {
            return new CommonIncludeStatusLoadingBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for common_include_status_loading is invalid. Received: " + tag);
        }
        case  LAYOUT_COMMONINCLUDETIMEPICKERCONTENT: {
          if ("layout/common_include_time_picker_content_0".equals(tag)) {
            return new CommonIncludeTimePickerContentBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for common_include_time_picker_content is invalid. Received: " + tag);
        }
        case  LAYOUT_COMMONINCLUDETITLE: {
          if ("layout/common_include_title_0".equals(tag)) {
            // Array form again. The literal here must stay equal to the one in the View-array
            // switch and to this layout's key in sKeys, or the two overloads and getLayoutId would
            // disagree about the same view.
            return new CommonIncludeTitleBindingImpl(bindingComponent, new View[]{view});
          }
          throw new IllegalArgumentException("The tag for common_include_title is invalid. Received: " + tag);
        }
        case  LAYOUT_COMMONINCLUDETOPVEHICLEINFO: {
          if ("layout/common_include_top_vehicle_info_0".equals(tag)) {
            return new CommonIncludeTopVehicleInfoBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for common_include_top_vehicle_info is invalid. Received: " + tag);
        }
        case  LAYOUT_COMMONINCLUDEUPLOADIMAGE: {
          if ("layout/common_include_upload_image_0".equals(tag)) {
            return new CommonIncludeUploadImageBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for common_include_upload_image is invalid. Received: " + tag);
        }
        case  LAYOUT_COMMONKEYBOARDPHONE: {
          if ("layout/common_keyboard_phone_0".equals(tag)) {
            return new CommonKeyboardPhoneBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for common_keyboard_phone is invalid. Received: " + tag);
        }
        case  LAYOUT_COMMONLIVEVIDEOPLAYER: {
          if ("layout/common_live_video_player_0".equals(tag)) {
            return new CommonLiveVideoPlayerBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for common_live_video_player is invalid. Received: " + tag);
        }
        case  LAYOUT_COMMONRECYCLEITEMCALENDARDAY: {
          if ("layout/common_recycle_item_calendar_day_0".equals(tag)) {
            // The last array-constructed binding in this switch. These four wrapped cases are the
            // only local ids that also appear in the overload below.
            return new CommonRecycleItemCalendarDayBindingImpl(bindingComponent, new View[]{view});
          }
          throw new IllegalArgumentException("The tag for common_recycle_item_calendar_day is invalid. Received: " + tag);
        }
        case  LAYOUT_COMMONRECYCLEITEMCALENDARWEEK: {
          if ("layout/common_recycle_item_calendar_week_0".equals(tag)) {
            return new CommonRecycleItemCalendarWeekBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for common_recycle_item_calendar_week is invalid. Received: " + tag);
        }
        case  LAYOUT_COMMONRECYCLEITEMCHOOSESHOP: {
          if ("layout/common_recycle_item_choose_shop_0".equals(tag)) {
            return new CommonRecycleItemChooseShopBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for common_recycle_item_choose_shop is invalid. Received: " + tag);
        }
        case  LAYOUT_COMMONRECYCLEITEMMOREOPERATION: {
          if ("layout/common_recycle_item_more_operation_0".equals(tag)) {
            return new CommonRecycleItemMoreOperationBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for common_recycle_item_more_operation is invalid. Received: " + tag);
        }
        case  LAYOUT_COMMONRECYCLEITEMSELECTFILE: {
          if ("layout/common_recycle_item_select_file_0".equals(tag)) {
            return new CommonRecycleItemSelectFileBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for common_recycle_item_select_file is invalid. Received: " + tag);
        }
        case  LAYOUT_COMMONRECYCLEITEMSELECTSERVICE: {
          if ("layout/common_recycle_item_select_service_0".equals(tag)) {
            return new CommonRecycleItemSelectServiceBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for common_recycle_item_select_service is invalid. Received: " + tag);
        }
        case  LAYOUT_COMMONRECYCLEITEMSELECTEDITEM: {
          if ("layout/common_recycle_item_selected_item_0".equals(tag)) {
            return new CommonRecycleItemSelectedItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for common_recycle_item_selected_item is invalid. Received: " + tag);
        }
        case  LAYOUT_COMMONRECYCLEITEMTEXT: {
          if ("layout/common_recycle_item_text_0".equals(tag)) {
            return new CommonRecycleItemTextBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for common_recycle_item_text is invalid. Received: " + tag);
        }
        case  LAYOUT_COMMONRECYCLERITEMCHOOSEIMAGE: {
          if ("layout/common_recycler_item_choose_image_0".equals(tag)) {
            return new CommonRecyclerItemChooseImageBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for common_recycler_item_choose_image is invalid. Received: " + tag);
        }
        // Trace: R.layout.common_activity_image_viewer maps to 53, the first of the ids listed
        // after the alphabetical run; the case order in the switch does not affect which case
        // matches.
        case  LAYOUT_COMMONACTIVITYIMAGEVIEWER: {
          if ("layout/common_activity_image_viewer_0".equals(tag)) {
            return new CommonActivityImageViewerBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for common_activity_image_viewer is invalid. Received: " + tag);
        }
        case  LAYOUT_COMMONDIALOGFORWARDIMAGE: {
          if ("layout/common_dialog_forward_image_0".equals(tag)) {
            return new CommonDialogForwardImageBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for common_dialog_forward_image is invalid. Received: " + tag);
        }
        case  LAYOUT_COMMONINCLUDETITLE2: {
          if ("layout/common_include_title2_0".equals(tag)) {
            return new CommonIncludeTitle2BindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for common_include_title2 is invalid. Received: " + tag);
        }
        case  LAYOUT_COMMONRECYCLEITEMIMAGEVIEWER: {
          if ("layout/common_recycle_item_image_viewer_0".equals(tag)) {
            return new CommonRecycleItemImageViewerBindingImpl(bindingComponent, view);
          }
          // This is the final case. With it, every id from 1 to 56 either returns a binding or
          // throws, so none reaches the return below.
          throw new IllegalArgumentException("The tag for common_recycle_item_image_viewer is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the lookup gave 0, meaning layoutId is not one of the 56 resource ids put
    // into INTERNAL_LAYOUT_ID_LOOKUP.
    return null;
  }

  /**
   * Variant for a layout whose root is given as several views. A null or empty array gives null
   * before any lookup, which also guarantees that views[0] below exists.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    // Same translation as the single-view overload; an unknown resource id gives 0 and ends in
    // null without any tag being read.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked. The tags of views[1] onward are not read here, and
      // the whole array is handed to the binding constructor.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Only the four layouts whose bindings take a View array appear here. The other 52 local ids
      // match no case and fall through to the null return.
      switch(localizedLayoutId) {
        // Example: R.layout.common_include_loading maps to 34, and with tag
        // "layout/common_include_loading_0" on views[0] the binding receives every view in the
        // array.
        case  LAYOUT_COMMONINCLUDELOADING: {
          if ("layout/common_include_loading_0".equals(tag)) {
            return new CommonIncludeLoadingBindingImpl(bindingComponent, views);
          }
          throw new IllegalArgumentException("The tag for common_include_loading is invalid. Received: " + tag);
        }
        case  LAYOUT_COMMONINCLUDEMINIPROGRAMRIGHTMENU: {
          if ("layout/common_include_mini_program_right_menu_0".equals(tag)) {
            return new CommonIncludeMiniProgramRightMenuBindingImpl(bindingComponent, views);
          }
          throw new IllegalArgumentException("The tag for common_include_mini_program_right_menu is invalid. Received: " + tag);
        }
        case  LAYOUT_COMMONINCLUDETITLE: {
          if ("layout/common_include_title_0".equals(tag)) {
            return new CommonIncludeTitleBindingImpl(bindingComponent, views);
          }
          throw new IllegalArgumentException("The tag for common_include_title is invalid. Received: " + tag);
        }
        case  LAYOUT_COMMONRECYCLEITEMCALENDARDAY: {
          if ("layout/common_recycle_item_calendar_day_0".equals(tag)) {
            return new CommonRecycleItemCalendarDayBindingImpl(bindingComponent, views);
          }
          throw new IllegalArgumentException("The tag for common_recycle_item_calendar_day is invalid. Received: " + tag);
        }
      }
    }
    // Returned for unknown ids and also for known ids outside the four array cases. For example,
    // local id 19 for common_dialog_prompt gives null here even though the single-view overload
    // would build its binding.
    return null;
  }

  /**
   * Works in the opposite direction to the binders: it turns a root tag string into a layout
   * resource id, with 0 meaning the tag is not one of this module's 56.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 without touching InnerLayoutIdLookup, so such calls do not trigger that
    // class's static initialiser.
    if (tag == null) {
      return 0;
    }
    // The first access to sKeys runs InnerLayoutIdLookup's static block, which fills the map
    // before get executes. Keys are exact strings: "layout/common_dialog_prompt_0" finds
    // R.layout.common_dialog_prompt, while "layout/common_dialog_prompt" or any other suffix finds
    // nothing.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null check must come before unboxing; returning tmpVal directly for a missing key would
    // throw NullPointerException instead of giving 0.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Keeps the tag-to-resource-id table in its own nested class, so the map is built when sKeys is
   * first accessed rather than when DataBinderMapperImpl itself is initialised.
   */
  public static class InnerLayoutIdLookup {
    /**
     * Each key is a tag string in the same form as the switch literals, and each value is a
     * resource id from R.layout. The 56 is an initial capacity only; the HashMap resizes itself as
     * entries are put.
     */
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(56);

    static {
      // Every key here must equal the literal tested in the matching switch case. For
      // common_include_title, for instance, this key, both switch literals and the getLayoutId
      // result all depend on the one string "layout/common_include_title_0".
      sKeys.put("layout/activity_file_selector_0", R.layout.activity_file_selector);
      sKeys.put("layout/common_activity_base_paging_0", R.layout.common_activity_base_paging);
      sKeys.put("layout/common_activity_front_tire_detect_camera_0", R.layout.common_activity_front_tire_detect_camera);
      sKeys.put("layout/common_activity_select_attachment_type_0", R.layout.common_activity_select_attachment_type);
      sKeys.put("layout/common_activity_shell_0", R.layout.common_activity_shell);
      sKeys.put("layout/common_activity_side_tire_detect_camera_0", R.layout.common_activity_side_tire_detect_camera);
      sKeys.put("layout/common_calendar_view_0", R.layout.common_calendar_view);
      sKeys.put("layout/common_dialog_address_picker_0", R.layout.common_dialog_address_picker);
      sKeys.put("layout/common_dialog_bottom_choose_0", R.layout.common_dialog_bottom_choose);
      sKeys.put("layout/common_dialog_bottom_date_picker_0", R.layout.common_dialog_bottom_date_picker);
      sKeys.put("layout/common_dialog_bottom_list_0", R.layout.common_dialog_bottom_list);
      sKeys.put("layout/common_dialog_bottom_more_operation_0", R.layout.common_dialog_bottom_more_operation);
      sKeys.put("layout/common_dialog_calendar_picker_0", R.layout.common_dialog_calendar_picker);
      sKeys.put("layout/common_dialog_choose_shop_0", R.layout.common_dialog_choose_shop);
      sKeys.put("layout/common_dialog_explain_0", R.layout.common_dialog_explain);
      sKeys.put("layout/common_dialog_get_photo_0", R.layout.common_dialog_get_photo);
      sKeys.put("layout/common_dialog_loading_0", R.layout.common_dialog_loading);
      sKeys.put("layout/common_dialog_location_permission_prompt_0", R.layout.common_dialog_location_permission_prompt);
      sKeys.put("layout/common_dialog_prompt_0", R.layout.common_dialog_prompt);
      sKeys.put("layout/common_dialog_query_pay_confirm_0", R.layout.common_dialog_query_pay_confirm);
      sKeys.put("layout/common_dialog_selected_item_0", R.layout.common_dialog_selected_item);
      sKeys.put("layout/common_dialog_service_tree_0", R.layout.common_dialog_service_tree);
      sKeys.put("layout/common_dialog_switch_app_env_0", R.layout.common_dialog_switch_app_env);
      sKeys.put("layout/common_dialog_time_cycle_0", R.layout.common_dialog_time_cycle);
      sKeys.put("layout/common_dialog_time_picker_0", R.layout.common_dialog_time_picker);
      sKeys.put("layout/common_dialog_to_map_app_0", R.layout.common_dialog_to_map_app);
      sKeys.put("layout/common_dialog_update_prompt_0", R.layout.common_dialog_update_prompt);
      sKeys.put("layout/common_dialog_week_picker_0", R.layout.common_dialog_week_picker);
      sKeys.put("layout/common_fragment_base_paging_0", R.layout.common_fragment_base_paging);
      sKeys.put("layout/common_include_dialog_top_0", R.layout.common_include_dialog_top);
      sKeys.put("layout/common_include_empty_content_0", R.layout.common_include_empty_content);
      sKeys.put("layout/common_include_image_view_cover_0", R.layout.common_include_image_view_cover);
      sKeys.put("layout/common_include_load_more_0", R.layout.common_include_load_more);
      sKeys.put("layout/common_include_loading_0", R.layout.common_include_loading);
      sKeys.put("layout/common_include_mini_program_right_menu_0", R.layout.common_include_mini_program_right_menu);
      sKeys.put("layout/common_include_status_empty_or_error_0", R.layout.common_include_status_empty_or_error);
      sKeys.put("layout/common_include_status_loading_0", R.layout.common_include_status_loading);
      sKeys.put("layout/common_include_time_picker_content_0", R.layout.common_include_time_picker_content);
      // Together with the single-view and array cases for LAYOUT_COMMONINCLUDETITLE, this entry
      // lets a view tagged "layout/common_include_title_0" round-trip: getLayoutId gives
      // R.layout.common_include_title, which maps to 39 in the other table.
      sKeys.put("layout/common_include_title_0", R.layout.common_include_title);
      sKeys.put("layout/common_include_top_vehicle_info_0", R.layout.common_include_top_vehicle_info);
      sKeys.put("layout/common_include_upload_image_0", R.layout.common_include_upload_image);
      sKeys.put("layout/common_keyboard_phone_0", R.layout.common_keyboard_phone);
      sKeys.put("layout/common_live_video_player_0", R.layout.common_live_video_player);
      sKeys.put("layout/common_recycle_item_calendar_day_0", R.layout.common_recycle_item_calendar_day);
      sKeys.put("layout/common_recycle_item_calendar_week_0", R.layout.common_recycle_item_calendar_week);
      sKeys.put("layout/common_recycle_item_choose_shop_0", R.layout.common_recycle_item_choose_shop);
      sKeys.put("layout/common_recycle_item_more_operation_0", R.layout.common_recycle_item_more_operation);
      sKeys.put("layout/common_recycle_item_select_file_0", R.layout.common_recycle_item_select_file);
      sKeys.put("layout/common_recycle_item_select_service_0", R.layout.common_recycle_item_select_service);
      sKeys.put("layout/common_recycle_item_selected_item_0", R.layout.common_recycle_item_selected_item);
      sKeys.put("layout/common_recycle_item_text_0", R.layout.common_recycle_item_text);
      sKeys.put("layout/common_recycler_item_choose_image_0", R.layout.common_recycler_item_choose_image);
      // The last four entries match local ids 53 to 56. As with the SparseIntArray, insertion
      // order has no effect on lookups, and a repeated key would overwrite its earlier value.
      sKeys.put("layout/common_activity_image_viewer_0", R.layout.common_activity_image_viewer);
      sKeys.put("layout/common_dialog_forward_image_0", R.layout.common_dialog_forward_image);
      sKeys.put("layout/common_include_title2_0", R.layout.common_include_title2);
      sKeys.put("layout/common_recycle_item_image_viewer_0", R.layout.common_recycle_item_image_viewer);
    }
  }
}
