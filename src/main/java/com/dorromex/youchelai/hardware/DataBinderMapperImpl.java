/*
 * Turns a layout resource id and an already inflated root view into the matching binding object
 * for the layouts this package declares. A layout id is first mapped through
 * INTERNAL_LAYOUT_ID_LOOKUP to a dense internal id from 1 to 90. getDataBinder then requires a tag
 * on the root view and picks createBindingGroupOne or createBindingGroupTwo from that internal id,
 * and the chosen switch builds the binding only if the tag is the exact expected string.
 * LayoutTagHolder runs the other way, from tag string back to layout resource id, for getLayoutId,
 * while collectDependencies names the mappers that cover layouts this class answers with null or
 * 0. Every layout appears in four places that must stay in step: an id constant, a lookup entry, a
 * switch case and a tag-holder entry.
 */
package com.dorromex.youchelai.hardware;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dorromex.youchelai.hardware.databinding.HardwareActivityAddAttendanceBindingImpl;
import com.dorromex.youchelai.hardware.databinding.HardwareActivityAttendanceDetailBindingImpl;
import com.dorromex.youchelai.hardware.databinding.HardwareActivityAttendanceListBindingImpl;
import com.dorromex.youchelai.hardware.databinding.HardwareActivityCabinetBindingImpl;
import com.dorromex.youchelai.hardware.databinding.HardwareActivityCabinetGroupSortBindingImpl;
import com.dorromex.youchelai.hardware.databinding.HardwareActivityCabinetSortBindingImpl;
import com.dorromex.youchelai.hardware.databinding.HardwareActivityCameraPrinterBindingImpl;
import com.dorromex.youchelai.hardware.databinding.HardwareActivityDeviceDetailBindingImpl;
import com.dorromex.youchelai.hardware.databinding.HardwareActivityEditCabinetBindingImpl;
import com.dorromex.youchelai.hardware.databinding.HardwareActivityEditCabinetGroupBindingImpl;
import com.dorromex.youchelai.hardware.databinding.HardwareActivityEditCameraBindingImpl;
import com.dorromex.youchelai.hardware.databinding.HardwareActivityMainBindingImpl;
import com.dorromex.youchelai.hardware.databinding.HardwareActivityScanBindingImpl;
import com.dorromex.youchelai.hardware.databinding.HardwareActivitySmartWashArmsBindingImpl;
import com.dorromex.youchelai.hardware.databinding.HardwareActivityStationCameraListBindingImpl;
import com.dorromex.youchelai.hardware.databinding.HardwareActivityStationHomeBindingImpl;
import com.dorromex.youchelai.hardware.databinding.HardwareActivityStationManagementBindingImpl;
import com.dorromex.youchelai.hardware.databinding.HardwareActivityStationRecordBindingImpl;
import com.dorromex.youchelai.hardware.databinding.HardwareActivityStationReorderBindingImpl;
import com.dorromex.youchelai.hardware.databinding.HardwareActivityStationShopBindingImpl;
import com.dorromex.youchelai.hardware.databinding.HardwareActivityStationValidDurationBindingImpl;
import com.dorromex.youchelai.hardware.databinding.HardwareDialogAbnormalPromptBindingImpl;
import com.dorromex.youchelai.hardware.databinding.HardwareDialogAddAttendanceBindingImpl;
import com.dorromex.youchelai.hardware.databinding.HardwareDialogChooseCabinetGroupBindingImpl;
import com.dorromex.youchelai.hardware.databinding.HardwareDialogDisableCabinetBoxBindingImpl;
import com.dorromex.youchelai.hardware.databinding.HardwareDialogEditStationBindingImpl;
import com.dorromex.youchelai.hardware.databinding.HardwareDialogLiveHintBindingImpl;
import com.dorromex.youchelai.hardware.databinding.HardwareDialogModifyNameBindingImpl;
import com.dorromex.youchelai.hardware.databinding.HardwareDialogNetworkBindingImpl;
import com.dorromex.youchelai.hardware.databinding.HardwareDialogShopScreenBindingImpl;
import com.dorromex.youchelai.hardware.databinding.HardwareDialogStationNameBindingImpl;
import com.dorromex.youchelai.hardware.databinding.HardwareFragmentCameraMonitorConfigBindingImpl;
import com.dorromex.youchelai.hardware.databinding.HardwareFragmentCategoryListBindingImpl;
import com.dorromex.youchelai.hardware.databinding.HardwareFragmentReplayListBindingImpl;
import com.dorromex.youchelai.hardware.databinding.HardwareFragmentSettingBindingImpl;
import com.dorromex.youchelai.hardware.databinding.HardwareFragmentShopLiveReplyBindingImpl;
import com.dorromex.youchelai.hardware.databinding.HardwareFragmentStationAbnormalBindingImpl;
import com.dorromex.youchelai.hardware.databinding.HardwareFragmentStationHomeBindingImpl;
import com.dorromex.youchelai.hardware.databinding.HardwareIncludeCabinetBoxInfoBindingImpl;
import com.dorromex.youchelai.hardware.databinding.HardwareIncludeCabinetLocationInfoBindingImpl;
import com.dorromex.youchelai.hardware.databinding.HardwareIncludeFilterRecognitionAreaBindingImpl;
import com.dorromex.youchelai.hardware.databinding.HardwareIncludeOfflineTipBindingImpl;
import com.dorromex.youchelai.hardware.databinding.HardwareIncludeStationInfoBindingImpl;
import com.dorromex.youchelai.hardware.databinding.HardwareIncludeStationListBindingImpl;
import com.dorromex.youchelai.hardware.databinding.HardwareIncludeStationShopBindingImpl;
import com.dorromex.youchelai.hardware.databinding.HardwareIncludeStationTimeBindingImpl;
import com.dorromex.youchelai.hardware.databinding.HardwareRecycleDialogAiNameBindingImpl;
import com.dorromex.youchelai.hardware.databinding.HardwareRecycleItemAbnormalNameBindingImpl;
import com.dorromex.youchelai.hardware.databinding.HardwareRecycleItemAttendanceDetailBindingImpl;
import com.dorromex.youchelai.hardware.databinding.HardwareRecycleItemAttendanceListBindingImpl;
import com.dorromex.youchelai.hardware.databinding.HardwareRecycleItemBoxNoWithStatusBindingImpl;
import com.dorromex.youchelai.hardware.databinding.HardwareRecycleItemCabinetBoxNoBindingImpl;
import com.dorromex.youchelai.hardware.databinding.HardwareRecycleItemCabinetGroupBindingImpl;
import com.dorromex.youchelai.hardware.databinding.HardwareRecycleItemCabinetGroupSortBindingImpl;
import com.dorromex.youchelai.hardware.databinding.HardwareRecycleItemCabinetInfoBindingImpl;
import com.dorromex.youchelai.hardware.databinding.HardwareRecycleItemCabinetSortBindingImpl;
import com.dorromex.youchelai.hardware.databinding.HardwareRecycleItemCameraConfigBindingImpl;
import com.dorromex.youchelai.hardware.databinding.HardwareRecycleItemCameraNumBindingImpl;
import com.dorromex.youchelai.hardware.databinding.HardwareRecycleItemCameraPrinterBindingImpl;
import com.dorromex.youchelai.hardware.databinding.HardwareRecycleItemChooseCabinetGroupBindingImpl;
import com.dorromex.youchelai.hardware.databinding.HardwareRecycleItemDeviceDetailBindingImpl;
import com.dorromex.youchelai.hardware.databinding.HardwareRecycleItemHardwareBindingImpl;
import com.dorromex.youchelai.hardware.databinding.HardwareRecycleItemReplayBindingImpl;
import com.dorromex.youchelai.hardware.databinding.HardwareRecycleItemReplayEventBindingImpl;
import com.dorromex.youchelai.hardware.databinding.HardwareRecycleItemShopCameraNameBindingImpl;
import com.dorromex.youchelai.hardware.databinding.HardwareRecycleItemShopScreenCameraBindingImpl;
import com.dorromex.youchelai.hardware.databinding.HardwareRecycleItemStationAbnormalBindingImpl;
import com.dorromex.youchelai.hardware.databinding.HardwareRecycleItemStationCameraGroupBindingImpl;
import com.dorromex.youchelai.hardware.databinding.HardwareRecycleItemStationCardCameraBindingImpl;
import com.dorromex.youchelai.hardware.databinding.HardwareRecycleItemStationDaysBindingImpl;
import com.dorromex.youchelai.hardware.databinding.HardwareRecycleItemStationDetailsBindingImpl;
import com.dorromex.youchelai.hardware.databinding.HardwareRecycleItemStationHomeCardBindingImpl;
import com.dorromex.youchelai.hardware.databinding.HardwareRecycleItemStationManagementBindingImpl;
import com.dorromex.youchelai.hardware.databinding.HardwareRecycleItemStationNameBindingImpl;
import com.dorromex.youchelai.hardware.databinding.HardwareRecycleItemStationReorderBindingImpl;
import com.dorromex.youchelai.hardware.databinding.HardwareRecycleItemStationReplayNameBindingImpl;
import com.dorromex.youchelai.hardware.databinding.HardwareRecycleItemStationStaffBindingImpl;
import com.dorromex.youchelai.hardware.databinding.HardwareFragmentCameraLiveListBindingImpl;
import com.dorromex.youchelai.hardware.databinding.HardwareRecycleItemCameraCategoryBindingImpl;
import com.dorromex.youchelai.hardware.databinding.HardwareRecycleItemCameraLiveBindingImpl;
import com.dorromex.youchelai.hardware.databinding.HardwareRecycleItemShopReplayBindingImpl;
import com.dorromex.youchelai.hardware.databinding.HardwareFragmentShopReplayBindingImpl;
import com.dorromex.youchelai.hardware.databinding.HardwareIncludeAttendanceRecordsBindingImpl;
import com.dorromex.youchelai.hardware.databinding.HardwareDialogChooseStationBindingImpl;
import com.dorromex.youchelai.hardware.databinding.HardwareActivityLiveBroadcastDetailsBindingImpl;
import com.dorromex.youchelai.hardware.databinding.HardwareIncludeScanEntryBindingImpl;
import com.dorromex.youchelai.hardware.databinding.HardwareActivityLiveBroadcastBindingImpl;
import com.dorromex.youchelai.hardware.databinding.HardwareRecycleItemLiveBroadcastBindingImpl;
import com.dorromex.youchelai.hardware.databinding.HardwareDialogAiBindingImpl;
import com.dorromex.youchelai.hardware.databinding.HardwareDialogBoxSelectedBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Implements the androidx DataBinderMapper contract: each public method either answers for a
 * layout of this package or gives null or 0, which tells the caller the layout belongs to some
 * other mapper. Instances hold no fields of their own; everything read comes from the two static
 * tables, so any number of instances answer alike.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Internal ids start at 1, not 0, because SparseIntArray.get returns 0 for a key it lacks and
   * getDataBinder treats any value not above 0 as a layout it does not know; a layout given
   * internal id 0 could never be reached.
   */
  private static final int LAYOUT_HARDWAREACTIVITYADDATTENDANCE = 1;

  private static final int LAYOUT_HARDWAREACTIVITYATTENDANCEDETAIL = 2;

  /**
   * Values need only be unique and positive, and they must fall inside the ranges the two factory
   * methods cover; in this class they serve only as lookup values and switch labels, never as
   * resource ids.
   */
  private static final int LAYOUT_HARDWAREACTIVITYATTENDANCELIST = 3;

  private static final int LAYOUT_HARDWAREACTIVITYCABINET = 4;

  private static final int LAYOUT_HARDWAREACTIVITYCABINETGROUPSORT = 5;

  private static final int LAYOUT_HARDWAREACTIVITYCABINETSORT = 6;

  private static final int LAYOUT_HARDWAREACTIVITYCAMERAPRINTER = 7;

  private static final int LAYOUT_HARDWAREACTIVITYDEVICEDETAIL = 8;

  private static final int LAYOUT_HARDWAREACTIVITYEDITCABINET = 9;

  private static final int LAYOUT_HARDWAREACTIVITYEDITCABINETGROUP = 10;

  private static final int LAYOUT_HARDWAREACTIVITYEDITCAMERA = 11;

  /**
   * Ids 1 to 77 follow the layout names in alphabetical order, and ids 78 to 90 do not; nothing
   * reads that order, so a new layout may take the next free number without renumbering the
   * others.
   */
  private static final int LAYOUT_HARDWAREACTIVITYMAIN = 12;

  private static final int LAYOUT_HARDWAREACTIVITYSCAN = 13;

  private static final int LAYOUT_HARDWAREACTIVITYSMARTWASHARMS = 14;

  private static final int LAYOUT_HARDWAREACTIVITYSTATIONCAMERALIST = 15;

  private static final int LAYOUT_HARDWAREACTIVITYSTATIONHOME = 16;

  private static final int LAYOUT_HARDWAREACTIVITYSTATIONMANAGEMENT = 17;

  private static final int LAYOUT_HARDWAREACTIVITYSTATIONRECORD = 18;

  private static final int LAYOUT_HARDWAREACTIVITYSTATIONREORDER = 19;

  private static final int LAYOUT_HARDWAREACTIVITYSTATIONSHOP = 20;

  private static final int LAYOUT_HARDWAREACTIVITYSTATIONVALIDDURATION = 21;

  /**
   * Renumbering an existing constant is safe only if its lookup entry and its case move with it,
   * since both refer to the constant by name rather than by the literal value.
   */
  private static final int LAYOUT_HARDWAREDIALOGABNORMALPROMPT = 22;

  private static final int LAYOUT_HARDWAREDIALOGADDATTENDANCE = 23;

  private static final int LAYOUT_HARDWAREDIALOGCHOOSECABINETGROUP = 24;

  private static final int LAYOUT_HARDWAREDIALOGDISABLECABINETBOX = 25;

  private static final int LAYOUT_HARDWAREDIALOGEDITSTATION = 26;

  private static final int LAYOUT_HARDWAREDIALOGLIVEHINT = 27;

  private static final int LAYOUT_HARDWAREDIALOGMODIFYNAME = 28;

  private static final int LAYOUT_HARDWAREDIALOGNETWORK = 29;

  private static final int LAYOUT_HARDWAREDIALOGSHOPSCREEN = 30;

  private static final int LAYOUT_HARDWAREDIALOGSTATIONNAME = 31;

  private static final int LAYOUT_HARDWAREFRAGMENTCAMERAMONITORCONFIG = 32;

  private static final int LAYOUT_HARDWAREFRAGMENTCATEGORYLIST = 33;

  private static final int LAYOUT_HARDWAREFRAGMENTREPLAYLIST = 34;

  private static final int LAYOUT_HARDWAREFRAGMENTSETTING = 35;

  private static final int LAYOUT_HARDWAREFRAGMENTSHOPLIVEREPLY = 36;

  private static final int LAYOUT_HARDWAREFRAGMENTSTATIONABNORMAL = 37;

  private static final int LAYOUT_HARDWAREFRAGMENTSTATIONHOME = 38;

  /**
   * Id 39 is in the middle of group one; (39 - 1) / 50 = 0 with integer division, so getDataBinder
   * hands it to createBindingGroupOne.
   */
  private static final int LAYOUT_HARDWAREINCLUDECABINETBOXINFO = 39;

  private static final int LAYOUT_HARDWAREINCLUDECABINETLOCATIONINFO = 40;

  private static final int LAYOUT_HARDWAREINCLUDEFILTERRECOGNITIONAREA = 41;

  private static final int LAYOUT_HARDWAREINCLUDEOFFLINETIP = 42;

  private static final int LAYOUT_HARDWAREINCLUDESTATIONINFO = 43;

  private static final int LAYOUT_HARDWAREINCLUDESTATIONLIST = 44;

  private static final int LAYOUT_HARDWAREINCLUDESTATIONSHOP = 45;

  private static final int LAYOUT_HARDWAREINCLUDESTATIONTIME = 46;

  private static final int LAYOUT_HARDWARERECYCLEDIALOGAINAME = 47;

  private static final int LAYOUT_HARDWARERECYCLEITEMABNORMALNAME = 48;

  private static final int LAYOUT_HARDWARERECYCLEITEMATTENDANCEDETAIL = 49;

  /**
   * Id 50 is the last one createBindingGroupOne handles, because (50 - 1) / 50 = 0.
   */
  private static final int LAYOUT_HARDWARERECYCLEITEMATTENDANCELIST = 50;

  /**
   * From here ids go to createBindingGroupTwo, since (51 - 1) / 50 = 1; moving a layout's number
   * across this boundary means moving its case to the other factory method as well.
   */
  private static final int LAYOUT_HARDWARERECYCLEITEMBOXNOWITHSTATUS = 51;

  private static final int LAYOUT_HARDWARERECYCLEITEMCABINETBOXNO = 52;

  private static final int LAYOUT_HARDWARERECYCLEITEMCABINETGROUP = 53;

  private static final int LAYOUT_HARDWARERECYCLEITEMCABINETGROUPSORT = 54;

  private static final int LAYOUT_HARDWARERECYCLEITEMCABINETINFO = 55;

  private static final int LAYOUT_HARDWARERECYCLEITEMCABINETSORT = 56;

  private static final int LAYOUT_HARDWARERECYCLEITEMCAMERACONFIG = 57;

  private static final int LAYOUT_HARDWARERECYCLEITEMCAMERANUM = 58;

  private static final int LAYOUT_HARDWARERECYCLEITEMCAMERAPRINTER = 59;

  private static final int LAYOUT_HARDWARERECYCLEITEMCHOOSECABINETGROUP = 60;

  private static final int LAYOUT_HARDWARERECYCLEITEMDEVICEDETAIL = 61;

  /**
   * Id 62 gives (62 - 1) / 50 = 1, group two; all values from 51 up to 100 would land in the same
   * group.
   */
  private static final int LAYOUT_HARDWARERECYCLEITEMHARDWARE = 62;

  private static final int LAYOUT_HARDWARERECYCLEITEMREPLAY = 63;

  private static final int LAYOUT_HARDWARERECYCLEITEMREPLAYEVENT = 64;

  private static final int LAYOUT_HARDWARERECYCLEITEMSHOPCAMERANAME = 65;

  private static final int LAYOUT_HARDWARERECYCLEITEMSHOPSCREENCAMERA = 66;

  private static final int LAYOUT_HARDWARERECYCLEITEMSTATIONABNORMAL = 67;

  private static final int LAYOUT_HARDWARERECYCLEITEMSTATIONCAMERAGROUP = 68;

  private static final int LAYOUT_HARDWARERECYCLEITEMSTATIONCARDCAMERA = 69;

  private static final int LAYOUT_HARDWARERECYCLEITEMSTATIONDAYS = 70;

  private static final int LAYOUT_HARDWARERECYCLEITEMSTATIONDETAILS = 71;

  private static final int LAYOUT_HARDWARERECYCLEITEMSTATIONHOMECARD = 72;

  private static final int LAYOUT_HARDWARERECYCLEITEMSTATIONMANAGEMENT = 73;

  private static final int LAYOUT_HARDWARERECYCLEITEMSTATIONNAME = 74;

  private static final int LAYOUT_HARDWARERECYCLEITEMSTATIONREORDER = 75;

  private static final int LAYOUT_HARDWARERECYCLEITEMSTATIONREPLAYNAME = 76;

  private static final int LAYOUT_HARDWARERECYCLEITEMSTATIONSTAFF = 77;

  /**
   * Id 78 follows 77 in value but not in name order; the lookup and the switch care only about the
   * value.
   */
  private static final int LAYOUT_HARDWAREFRAGMENTCAMERALIVELIST = 78;

  private static final int LAYOUT_HARDWARERECYCLEITEMCAMERACATEGORY = 79;

  private static final int LAYOUT_HARDWARERECYCLEITEMCAMERALIVE = 80;

  private static final int LAYOUT_HARDWAREINCLUDEATTENDANCERECORDS = 81;

  private static final int LAYOUT_HARDWAREDIALOGCHOOSESTATION = 82;

  private static final int LAYOUT_HARDWAREACTIVITYLIVEBROADCASTDETAILS = 83;

  /**
   * Id 84's case is the last one in createBindingGroupTwo's switch, after 90; a switch matches by
   * value, so where a case sits has no effect on which one runs.
   */
  private static final int LAYOUT_HARDWAREINCLUDESCANENTRY = 84;

  private static final int LAYOUT_HARDWAREFRAGMENTSHOPREPLAY = 85;

  private static final int LAYOUT_HARDWARERECYCLEITEMSHOPREPLAY = 86;

  private static final int LAYOUT_HARDWAREACTIVITYLIVEBROADCAST = 87;

  private static final int LAYOUT_HARDWARERECYCLEITEMLIVEBROADCAST = 88;

  private static final int LAYOUT_HARDWAREDIALOGAI = 89;

  /**
   * 90 is the highest id. The two factory groups together cover 1 to 100, so ids up to 100 can
   * still go into createBindingGroupTwo; 101 would give (101 - 1) / 50 = 2, for which
   * getDataBinder's switch has no case, and the call would fall through to return null.
   */
  private static final int LAYOUT_HARDWAREDIALOGBOXSELECTED = 90;

  /**
   * Maps each R.layout id of this package to its internal id. As a SparseIntArray it takes and
   * returns primitive ints, and a key it lacks yields 0 rather than null; the argument only sets
   * the starting capacity, and put grows the array as needed.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(86);

  static {
    // Each put pairs one layout resource with its internal id. If one internal id were put for two
    // layouts, both would land in the same case and views of the second layout would fail that
    // case's tag check with an IllegalArgumentException; if one layout key were put twice, the
    // later value would replace the earlier.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.hardware_activity_add_attendance, LAYOUT_HARDWAREACTIVITYADDATTENDANCE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.hardware_activity_attendance_detail, LAYOUT_HARDWAREACTIVITYATTENDANCEDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.hardware_activity_attendance_list, LAYOUT_HARDWAREACTIVITYATTENDANCELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.hardware_activity_cabinet, LAYOUT_HARDWAREACTIVITYCABINET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.hardware_activity_cabinet_group_sort, LAYOUT_HARDWAREACTIVITYCABINETGROUPSORT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.hardware_activity_cabinet_sort, LAYOUT_HARDWAREACTIVITYCABINETSORT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.hardware_activity_camera_printer, LAYOUT_HARDWAREACTIVITYCAMERAPRINTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.hardware_activity_device_detail, LAYOUT_HARDWAREACTIVITYDEVICEDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.hardware_activity_edit_cabinet, LAYOUT_HARDWAREACTIVITYEDITCABINET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.hardware_activity_edit_cabinet_group, LAYOUT_HARDWAREACTIVITYEDITCABINETGROUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.hardware_activity_edit_camera, LAYOUT_HARDWAREACTIVITYEDITCAMERA);
    // Worked trace: for R.layout.hardware_activity_main, get returns 12, and (12 - 1) / 50 = 0, so
    // createBindingGroupOne handles it and compares the tag with
    // "layout/hardware_activity_main_0".
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.hardware_activity_main, LAYOUT_HARDWAREACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.hardware_activity_scan, LAYOUT_HARDWAREACTIVITYSCAN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.hardware_activity_smart_wash_arms, LAYOUT_HARDWAREACTIVITYSMARTWASHARMS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.hardware_activity_station_camera_list, LAYOUT_HARDWAREACTIVITYSTATIONCAMERALIST);
    // hardware_activity_station_home maps to 16, while hardware_fragment_station_home below maps
    // to 38; the two names differ only in their middle part, and each has its own tag string and
    // binding class.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.hardware_activity_station_home, LAYOUT_HARDWAREACTIVITYSTATIONHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.hardware_activity_station_management, LAYOUT_HARDWAREACTIVITYSTATIONMANAGEMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.hardware_activity_station_record, LAYOUT_HARDWAREACTIVITYSTATIONRECORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.hardware_activity_station_reorder, LAYOUT_HARDWAREACTIVITYSTATIONREORDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.hardware_activity_station_shop, LAYOUT_HARDWAREACTIVITYSTATIONSHOP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.hardware_activity_station_valid_duration, LAYOUT_HARDWAREACTIVITYSTATIONVALIDDURATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.hardware_dialog_abnormal_prompt, LAYOUT_HARDWAREDIALOGABNORMALPROMPT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.hardware_dialog_add_attendance, LAYOUT_HARDWAREDIALOGADDATTENDANCE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.hardware_dialog_choose_cabinet_group, LAYOUT_HARDWAREDIALOGCHOOSECABINETGROUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.hardware_dialog_disable_cabinet_box, LAYOUT_HARDWAREDIALOGDISABLECABINETBOX);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.hardware_dialog_edit_station, LAYOUT_HARDWAREDIALOGEDITSTATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.hardware_dialog_live_hint, LAYOUT_HARDWAREDIALOGLIVEHINT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.hardware_dialog_modify_name, LAYOUT_HARDWAREDIALOGMODIFYNAME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.hardware_dialog_network, LAYOUT_HARDWAREDIALOGNETWORK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.hardware_dialog_shop_screen, LAYOUT_HARDWAREDIALOGSHOPSCREEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.hardware_dialog_station_name, LAYOUT_HARDWAREDIALOGSTATIONNAME);
    // Id 32 gives (32 - 1) / 50 = 0, so this layout's views are built in createBindingGroupOne.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.hardware_fragment_camera_monitor_config, LAYOUT_HARDWAREFRAGMENTCAMERAMONITORCONFIG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.hardware_fragment_category_list, LAYOUT_HARDWAREFRAGMENTCATEGORYLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.hardware_fragment_replay_list, LAYOUT_HARDWAREFRAGMENTREPLAYLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.hardware_fragment_setting, LAYOUT_HARDWAREFRAGMENTSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.hardware_fragment_shop_live_reply, LAYOUT_HARDWAREFRAGMENTSHOPLIVEREPLY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.hardware_fragment_station_abnormal, LAYOUT_HARDWAREFRAGMENTSTATIONABNORMAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.hardware_fragment_station_home, LAYOUT_HARDWAREFRAGMENTSTATIONHOME);
    // Layouts whose names start with hardware_include_ take ids 39 to 46 here and also 81 and 84
    // further down; nothing here treats them differently from the other layouts.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.hardware_include_cabinet_box_info, LAYOUT_HARDWAREINCLUDECABINETBOXINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.hardware_include_cabinet_location_info, LAYOUT_HARDWAREINCLUDECABINETLOCATIONINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.hardware_include_filter_recognition_area, LAYOUT_HARDWAREINCLUDEFILTERRECOGNITIONAREA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.hardware_include_offline_tip, LAYOUT_HARDWAREINCLUDEOFFLINETIP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.hardware_include_station_info, LAYOUT_HARDWAREINCLUDESTATIONINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.hardware_include_station_list, LAYOUT_HARDWAREINCLUDESTATIONLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.hardware_include_station_shop, LAYOUT_HARDWAREINCLUDESTATIONSHOP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.hardware_include_station_time, LAYOUT_HARDWAREINCLUDESTATIONTIME);
    // hardware_recycle_dialog_ai_name maps to 47 and is handled in group one, since (47 - 1) / 50
    // = 0; it has nothing to do with hardware_dialog_ai, which maps to 89 near the end.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.hardware_recycle_dialog_ai_name, LAYOUT_HARDWARERECYCLEDIALOGAINAME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.hardware_recycle_item_abnormal_name, LAYOUT_HARDWARERECYCLEITEMABNORMALNAME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.hardware_recycle_item_attendance_detail, LAYOUT_HARDWARERECYCLEITEMATTENDANCEDETAIL);
    // Last entry for group one: get returns 50, and (50 - 1) / 50 = 0.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.hardware_recycle_item_attendance_list, LAYOUT_HARDWARERECYCLEITEMATTENDANCELIST);
    // First entry for group two: get returns 51, and (51 - 1) / 50 = 1.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.hardware_recycle_item_box_no_with_status, LAYOUT_HARDWARERECYCLEITEMBOXNOWITHSTATUS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.hardware_recycle_item_cabinet_box_no, LAYOUT_HARDWARERECYCLEITEMCABINETBOXNO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.hardware_recycle_item_cabinet_group, LAYOUT_HARDWARERECYCLEITEMCABINETGROUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.hardware_recycle_item_cabinet_group_sort, LAYOUT_HARDWARERECYCLEITEMCABINETGROUPSORT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.hardware_recycle_item_cabinet_info, LAYOUT_HARDWARERECYCLEITEMCABINETINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.hardware_recycle_item_cabinet_sort, LAYOUT_HARDWARERECYCLEITEMCABINETSORT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.hardware_recycle_item_camera_config, LAYOUT_HARDWARERECYCLEITEMCAMERACONFIG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.hardware_recycle_item_camera_num, LAYOUT_HARDWARERECYCLEITEMCAMERANUM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.hardware_recycle_item_camera_printer, LAYOUT_HARDWARERECYCLEITEMCAMERAPRINTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.hardware_recycle_item_choose_cabinet_group, LAYOUT_HARDWARERECYCLEITEMCHOOSECABINETGROUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.hardware_recycle_item_device_detail, LAYOUT_HARDWARERECYCLEITEMDEVICEDETAIL);
    // hardware_recycle_item_hardware maps to 62, which routes to createBindingGroupTwo and to
    // HardwareRecycleItemHardwareBindingImpl there.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.hardware_recycle_item_hardware, LAYOUT_HARDWARERECYCLEITEMHARDWARE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.hardware_recycle_item_replay, LAYOUT_HARDWARERECYCLEITEMREPLAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.hardware_recycle_item_replay_event, LAYOUT_HARDWARERECYCLEITEMREPLAYEVENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.hardware_recycle_item_shop_camera_name, LAYOUT_HARDWARERECYCLEITEMSHOPCAMERANAME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.hardware_recycle_item_shop_screen_camera, LAYOUT_HARDWARERECYCLEITEMSHOPSCREENCAMERA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.hardware_recycle_item_station_abnormal, LAYOUT_HARDWARERECYCLEITEMSTATIONABNORMAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.hardware_recycle_item_station_camera_group, LAYOUT_HARDWARERECYCLEITEMSTATIONCAMERAGROUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.hardware_recycle_item_station_card_camera, LAYOUT_HARDWARERECYCLEITEMSTATIONCARDCAMERA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.hardware_recycle_item_station_days, LAYOUT_HARDWARERECYCLEITEMSTATIONDAYS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.hardware_recycle_item_station_details, LAYOUT_HARDWARERECYCLEITEMSTATIONDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.hardware_recycle_item_station_home_card, LAYOUT_HARDWARERECYCLEITEMSTATIONHOMECARD);
    // Id 73 gives (73 - 1) / 50 = 1, group two, where the tag must equal
    // "layout/hardware_recycle_item_station_management_0".
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.hardware_recycle_item_station_management, LAYOUT_HARDWARERECYCLEITEMSTATIONMANAGEMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.hardware_recycle_item_station_name, LAYOUT_HARDWARERECYCLEITEMSTATIONNAME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.hardware_recycle_item_station_reorder, LAYOUT_HARDWARERECYCLEITEMSTATIONREORDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.hardware_recycle_item_station_replay_name, LAYOUT_HARDWARERECYCLEITEMSTATIONREPLAYNAME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.hardware_recycle_item_station_staff, LAYOUT_HARDWARERECYCLEITEMSTATIONSTAFF);
    // From here on the entries are not in name order; SparseIntArray keeps its keys sorted on its
    // own, so the order of the put calls has no effect on lookups.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.hardware_fragment_camera_live_list, LAYOUT_HARDWAREFRAGMENTCAMERALIVELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.hardware_recycle_item_camera_category, LAYOUT_HARDWARERECYCLEITEMCAMERACATEGORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.hardware_recycle_item_camera_live, LAYOUT_HARDWARERECYCLEITEMCAMERALIVE);
    // hardware_include_attendance_records maps to 81, so unlike the other hardware_include_
    // layouts it is handled by createBindingGroupTwo.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.hardware_include_attendance_records, LAYOUT_HARDWAREINCLUDEATTENDANCERECORDS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.hardware_dialog_choose_station, LAYOUT_HARDWAREDIALOGCHOOSESTATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.hardware_activity_live_broadcast_details, LAYOUT_HARDWAREACTIVITYLIVEBROADCASTDETAILS);
    // hardware_include_scan_entry maps to 84 and so goes to createBindingGroupTwo, where its case
    // is the last in the switch.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.hardware_include_scan_entry, LAYOUT_HARDWAREINCLUDESCANENTRY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.hardware_fragment_shop_replay, LAYOUT_HARDWAREFRAGMENTSHOPREPLAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.hardware_recycle_item_shop_replay, LAYOUT_HARDWARERECYCLEITEMSHOPREPLAY);
    // Id 87 gives (87 - 1) / 50 = 1; the case for it sits in createBindingGroupTwo next to id 88.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.hardware_activity_live_broadcast, LAYOUT_HARDWAREACTIVITYLIVEBROADCAST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.hardware_recycle_item_live_broadcast, LAYOUT_HARDWARERECYCLEITEMLIVEBROADCAST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.hardware_dialog_ai, LAYOUT_HARDWAREDIALOGAI);
    // Last entry: id 90 gives (90 - 1) / 50 = 1, so group two, where the tag must equal
    // "layout/hardware_dialog_box_selected_0".
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.hardware_dialog_box_selected, LAYOUT_HARDWAREDIALOGBOXSELECTED);
  }

  /**
   * Builds bindings for internal ids 1 to 50. For the matching case it compares the view's tag
   * with that layout's expected tag string and then either constructs the binding class from the
   * given component and view or throws; nothing is inflated here, the view passed in is used as it
   * is.
   */
  private final ViewDataBinding createBindingGroupOne(DataBindingComponent bindingComponent,
      View view, int internalId, Object tag) {
    // internalId is the value from INTERNAL_LAYOUT_ID_LOOKUP, not an R.layout id; a resource id
    // passed here would match no case unless its value happened to lie between 1 and 50.
    switch(internalId) {
      case  LAYOUT_HARDWAREACTIVITYADDATTENDANCE: {
        // The string literal is on the left of equals, so a tag that is some other object or
        // another string gives false rather than an exception; a null tag never arrives here
        // because getDataBinder throws first.
        if ("layout/hardware_activity_add_attendance_0".equals(tag)) {
          return new HardwareActivityAddAttendanceBindingImpl(bindingComponent, view);
        }
        // A matching id with the wrong tag is an error, not a miss: instead of returning null for
        // another mapper to try, it throws and puts the received tag in the message, e.g. "...
        // Received: layout/hardware_activity_scan_0" when a view of hardware_activity_scan is
        // passed with the id for hardware_activity_add_attendance.
        throw new IllegalArgumentException("The tag for hardware_activity_add_attendance is invalid. Received: " + tag);
      }
      case  LAYOUT_HARDWAREACTIVITYATTENDANCEDETAIL: {
        if ("layout/hardware_activity_attendance_detail_0".equals(tag)) {
          return new HardwareActivityAttendanceDetailBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for hardware_activity_attendance_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_HARDWAREACTIVITYATTENDANCELIST: {
        if ("layout/hardware_activity_attendance_list_0".equals(tag)) {
          return new HardwareActivityAttendanceListBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for hardware_activity_attendance_list is invalid. Received: " + tag);
      }
      // Id 4; "layout/hardware_activity_cabinet_0" must match exactly, so a view tagged
      // "layout/hardware_activity_cabinet_sort_0" is rejected here even though the names share a
      // prefix.
      case  LAYOUT_HARDWAREACTIVITYCABINET: {
        if ("layout/hardware_activity_cabinet_0".equals(tag)) {
          return new HardwareActivityCabinetBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for hardware_activity_cabinet is invalid. Received: " + tag);
      }
      case  LAYOUT_HARDWAREACTIVITYCABINETGROUPSORT: {
        if ("layout/hardware_activity_cabinet_group_sort_0".equals(tag)) {
          return new HardwareActivityCabinetGroupSortBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for hardware_activity_cabinet_group_sort is invalid. Received: " + tag);
      }
      case  LAYOUT_HARDWAREACTIVITYCABINETSORT: {
        if ("layout/hardware_activity_cabinet_sort_0".equals(tag)) {
          return new HardwareActivityCabinetSortBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for hardware_activity_cabinet_sort is invalid. Received: " + tag);
      }
      case  LAYOUT_HARDWAREACTIVITYCAMERAPRINTER: {
        if ("layout/hardware_activity_camera_printer_0".equals(tag)) {
          return new HardwareActivityCameraPrinterBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for hardware_activity_camera_printer is invalid. Received: " + tag);
      }
      case  LAYOUT_HARDWAREACTIVITYDEVICEDETAIL: {
        if ("layout/hardware_activity_device_detail_0".equals(tag)) {
          return new HardwareActivityDeviceDetailBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for hardware_activity_device_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_HARDWAREACTIVITYEDITCABINET: {
        if ("layout/hardware_activity_edit_cabinet_0".equals(tag)) {
          return new HardwareActivityEditCabinetBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for hardware_activity_edit_cabinet is invalid. Received: " + tag);
      }
      case  LAYOUT_HARDWAREACTIVITYEDITCABINETGROUP: {
        if ("layout/hardware_activity_edit_cabinet_group_0".equals(tag)) {
          return new HardwareActivityEditCabinetGroupBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for hardware_activity_edit_cabinet_group is invalid. Received: " + tag);
      }
      case  LAYOUT_HARDWAREACTIVITYEDITCAMERA: {
        if ("layout/hardware_activity_edit_camera_0".equals(tag)) {
          return new HardwareActivityEditCameraBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for hardware_activity_edit_camera is invalid. Received: " + tag);
      }
      // Id 12; the expected tag ends in _0, the only suffix any case here accepts, so a view
      // carrying the same layout name with a different suffix ends at the throw below.
      case  LAYOUT_HARDWAREACTIVITYMAIN: {
        if ("layout/hardware_activity_main_0".equals(tag)) {
          return new HardwareActivityMainBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for hardware_activity_main is invalid. Received: " + tag);
      }
      case  LAYOUT_HARDWAREACTIVITYSCAN: {
        if ("layout/hardware_activity_scan_0".equals(tag)) {
          return new HardwareActivityScanBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for hardware_activity_scan is invalid. Received: " + tag);
      }
      // Id 14; on a match it returns a new HardwareActivitySmartWashArmsBindingImpl for the given
      // view, and each call makes a new object.
      case  LAYOUT_HARDWAREACTIVITYSMARTWASHARMS: {
        if ("layout/hardware_activity_smart_wash_arms_0".equals(tag)) {
          return new HardwareActivitySmartWashArmsBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for hardware_activity_smart_wash_arms is invalid. Received: " + tag);
      }
      case  LAYOUT_HARDWAREACTIVITYSTATIONCAMERALIST: {
        if ("layout/hardware_activity_station_camera_list_0".equals(tag)) {
          return new HardwareActivityStationCameraListBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for hardware_activity_station_camera_list is invalid. Received: " + tag);
      }
      case  LAYOUT_HARDWAREACTIVITYSTATIONHOME: {
        if ("layout/hardware_activity_station_home_0".equals(tag)) {
          return new HardwareActivityStationHomeBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for hardware_activity_station_home is invalid. Received: " + tag);
      }
      case  LAYOUT_HARDWAREACTIVITYSTATIONMANAGEMENT: {
        if ("layout/hardware_activity_station_management_0".equals(tag)) {
          return new HardwareActivityStationManagementBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for hardware_activity_station_management is invalid. Received: " + tag);
      }
      case  LAYOUT_HARDWAREACTIVITYSTATIONRECORD: {
        if ("layout/hardware_activity_station_record_0".equals(tag)) {
          return new HardwareActivityStationRecordBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for hardware_activity_station_record is invalid. Received: " + tag);
      }
      case  LAYOUT_HARDWAREACTIVITYSTATIONREORDER: {
        if ("layout/hardware_activity_station_reorder_0".equals(tag)) {
          return new HardwareActivityStationReorderBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for hardware_activity_station_reorder is invalid. Received: " + tag);
      }
      case  LAYOUT_HARDWAREACTIVITYSTATIONSHOP: {
        if ("layout/hardware_activity_station_shop_0".equals(tag)) {
          return new HardwareActivityStationShopBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for hardware_activity_station_shop is invalid. Received: " + tag);
      }
      case  LAYOUT_HARDWAREACTIVITYSTATIONVALIDDURATION: {
        if ("layout/hardware_activity_station_valid_duration_0".equals(tag)) {
          return new HardwareActivityStationValidDurationBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for hardware_activity_station_valid_duration is invalid. Received: " + tag);
      }
      // Id 22; the dialog layouts from here to id 31 follow the same pattern as the rest: one
      // exact tag, one binding class, otherwise an exception naming the layout.
      case  LAYOUT_HARDWAREDIALOGABNORMALPROMPT: {
        if ("layout/hardware_dialog_abnormal_prompt_0".equals(tag)) {
          return new HardwareDialogAbnormalPromptBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for hardware_dialog_abnormal_prompt is invalid. Received: " + tag);
      }
      case  LAYOUT_HARDWAREDIALOGADDATTENDANCE: {
        if ("layout/hardware_dialog_add_attendance_0".equals(tag)) {
          return new HardwareDialogAddAttendanceBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for hardware_dialog_add_attendance is invalid. Received: " + tag);
      }
      case  LAYOUT_HARDWAREDIALOGCHOOSECABINETGROUP: {
        if ("layout/hardware_dialog_choose_cabinet_group_0".equals(tag)) {
          return new HardwareDialogChooseCabinetGroupBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for hardware_dialog_choose_cabinet_group is invalid. Received: " + tag);
      }
      case  LAYOUT_HARDWAREDIALOGDISABLECABINETBOX: {
        if ("layout/hardware_dialog_disable_cabinet_box_0".equals(tag)) {
          return new HardwareDialogDisableCabinetBoxBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for hardware_dialog_disable_cabinet_box is invalid. Received: " + tag);
      }
      case  LAYOUT_HARDWAREDIALOGEDITSTATION: {
        if ("layout/hardware_dialog_edit_station_0".equals(tag)) {
          return new HardwareDialogEditStationBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for hardware_dialog_edit_station is invalid. Received: " + tag);
      }
      case  LAYOUT_HARDWAREDIALOGLIVEHINT: {
        if ("layout/hardware_dialog_live_hint_0".equals(tag)) {
          return new HardwareDialogLiveHintBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for hardware_dialog_live_hint is invalid. Received: " + tag);
      }
      case  LAYOUT_HARDWAREDIALOGMODIFYNAME: {
        if ("layout/hardware_dialog_modify_name_0".equals(tag)) {
          return new HardwareDialogModifyNameBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for hardware_dialog_modify_name is invalid. Received: " + tag);
      }
      case  LAYOUT_HARDWAREDIALOGNETWORK: {
        if ("layout/hardware_dialog_network_0".equals(tag)) {
          return new HardwareDialogNetworkBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for hardware_dialog_network is invalid. Received: " + tag);
      }
      case  LAYOUT_HARDWAREDIALOGSHOPSCREEN: {
        if ("layout/hardware_dialog_shop_screen_0".equals(tag)) {
          return new HardwareDialogShopScreenBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for hardware_dialog_shop_screen is invalid. Received: " + tag);
      }
      case  LAYOUT_HARDWAREDIALOGSTATIONNAME: {
        if ("layout/hardware_dialog_station_name_0".equals(tag)) {
          return new HardwareDialogStationNameBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for hardware_dialog_station_name is invalid. Received: " + tag);
      }
      // Id 32; reached through getDataBinder only after the lookup gave 32 and the tag was found
      // non-null.
      case  LAYOUT_HARDWAREFRAGMENTCAMERAMONITORCONFIG: {
        if ("layout/hardware_fragment_camera_monitor_config_0".equals(tag)) {
          return new HardwareFragmentCameraMonitorConfigBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for hardware_fragment_camera_monitor_config is invalid. Received: " + tag);
      }
      case  LAYOUT_HARDWAREFRAGMENTCATEGORYLIST: {
        if ("layout/hardware_fragment_category_list_0".equals(tag)) {
          return new HardwareFragmentCategoryListBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for hardware_fragment_category_list is invalid. Received: " + tag);
      }
      case  LAYOUT_HARDWAREFRAGMENTREPLAYLIST: {
        if ("layout/hardware_fragment_replay_list_0".equals(tag)) {
          return new HardwareFragmentReplayListBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for hardware_fragment_replay_list is invalid. Received: " + tag);
      }
      case  LAYOUT_HARDWAREFRAGMENTSETTING: {
        if ("layout/hardware_fragment_setting_0".equals(tag)) {
          return new HardwareFragmentSettingBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for hardware_fragment_setting is invalid. Received: " + tag);
      }
      case  LAYOUT_HARDWAREFRAGMENTSHOPLIVEREPLY: {
        if ("layout/hardware_fragment_shop_live_reply_0".equals(tag)) {
          return new HardwareFragmentShopLiveReplyBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for hardware_fragment_shop_live_reply is invalid. Received: " + tag);
      }
      case  LAYOUT_HARDWAREFRAGMENTSTATIONABNORMAL: {
        if ("layout/hardware_fragment_station_abnormal_0".equals(tag)) {
          return new HardwareFragmentStationAbnormalBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for hardware_fragment_station_abnormal is invalid. Received: " + tag);
      }
      // Id 38, the fragment counterpart of the activity layout at id 16; each has its own case and
      // expected tag, so a view tagged for one cannot build the other's binding.
      case  LAYOUT_HARDWAREFRAGMENTSTATIONHOME: {
        if ("layout/hardware_fragment_station_home_0".equals(tag)) {
          return new HardwareFragmentStationHomeBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for hardware_fragment_station_home is invalid. Received: " + tag);
      }
      // Id 39; layouts whose names start with hardware_include_ go through the same exact-tag
      // check as every other layout here.
      case  LAYOUT_HARDWAREINCLUDECABINETBOXINFO: {
        if ("layout/hardware_include_cabinet_box_info_0".equals(tag)) {
          return new HardwareIncludeCabinetBoxInfoBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for hardware_include_cabinet_box_info is invalid. Received: " + tag);
      }
      case  LAYOUT_HARDWAREINCLUDECABINETLOCATIONINFO: {
        if ("layout/hardware_include_cabinet_location_info_0".equals(tag)) {
          return new HardwareIncludeCabinetLocationInfoBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for hardware_include_cabinet_location_info is invalid. Received: " + tag);
      }
      case  LAYOUT_HARDWAREINCLUDEFILTERRECOGNITIONAREA: {
        if ("layout/hardware_include_filter_recognition_area_0".equals(tag)) {
          return new HardwareIncludeFilterRecognitionAreaBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for hardware_include_filter_recognition_area is invalid. Received: " + tag);
      }
      case  LAYOUT_HARDWAREINCLUDEOFFLINETIP: {
        if ("layout/hardware_include_offline_tip_0".equals(tag)) {
          return new HardwareIncludeOfflineTipBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for hardware_include_offline_tip is invalid. Received: " + tag);
      }
      case  LAYOUT_HARDWAREINCLUDESTATIONINFO: {
        if ("layout/hardware_include_station_info_0".equals(tag)) {
          return new HardwareIncludeStationInfoBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for hardware_include_station_info is invalid. Received: " + tag);
      }
      case  LAYOUT_HARDWAREINCLUDESTATIONLIST: {
        if ("layout/hardware_include_station_list_0".equals(tag)) {
          return new HardwareIncludeStationListBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for hardware_include_station_list is invalid. Received: " + tag);
      }
      case  LAYOUT_HARDWAREINCLUDESTATIONSHOP: {
        if ("layout/hardware_include_station_shop_0".equals(tag)) {
          return new HardwareIncludeStationShopBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for hardware_include_station_shop is invalid. Received: " + tag);
      }
      case  LAYOUT_HARDWAREINCLUDESTATIONTIME: {
        if ("layout/hardware_include_station_time_0".equals(tag)) {
          return new HardwareIncludeStationTimeBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for hardware_include_station_time is invalid. Received: " + tag);
      }
      // Id 47: the tag compared is "layout/hardware_recycle_dialog_ai_name_0"; a view of
      // hardware_dialog_ai, id 89, never arrives here because its id sends it to group two.
      case  LAYOUT_HARDWARERECYCLEDIALOGAINAME: {
        if ("layout/hardware_recycle_dialog_ai_name_0".equals(tag)) {
          return new HardwareRecycleDialogAiNameBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for hardware_recycle_dialog_ai_name is invalid. Received: " + tag);
      }
      case  LAYOUT_HARDWARERECYCLEITEMABNORMALNAME: {
        if ("layout/hardware_recycle_item_abnormal_name_0".equals(tag)) {
          return new HardwareRecycleItemAbnormalNameBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for hardware_recycle_item_abnormal_name is invalid. Received: " + tag);
      }
      case  LAYOUT_HARDWARERECYCLEITEMATTENDANCEDETAIL: {
        if ("layout/hardware_recycle_item_attendance_detail_0".equals(tag)) {
          return new HardwareRecycleItemAttendanceDetailBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for hardware_recycle_item_attendance_detail is invalid. Received: " + tag);
      }
      // Id 50, the highest this switch handles; the grouping in getDataBinder sends 51 and above
      // to createBindingGroupTwo.
      case  LAYOUT_HARDWARERECYCLEITEMATTENDANCELIST: {
        if ("layout/hardware_recycle_item_attendance_list_0".equals(tag)) {
          return new HardwareRecycleItemAttendanceListBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for hardware_recycle_item_attendance_list is invalid. Received: " + tag);
      }
    }
    // Reached only when internalId matches no case, such as 0 or 51. getDataBinder sends only ids
    // from 1 to 50 here, each of which has a case above that returns or throws, so on that path no
    // null comes back from this line.
    return null;
  }

  /**
   * Same scheme as createBindingGroupOne for internal ids 51 to 90: each case checks the exact
   * tag, then builds the binding or throws.
   */
  private final ViewDataBinding createBindingGroupTwo(DataBindingComponent bindingComponent,
      View view, int internalId, Object tag) {
    // After id 77 the cases are not in numeric order: 85 and 86 come before 87, and 84 comes last.
    // Matching depends only on the value.
    switch(internalId) {
      // Id 51, the lowest in this group; (51 - 1) / 50 = 1 is what routes it here.
      case  LAYOUT_HARDWARERECYCLEITEMBOXNOWITHSTATUS: {
        if ("layout/hardware_recycle_item_box_no_with_status_0".equals(tag)) {
          return new HardwareRecycleItemBoxNoWithStatusBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for hardware_recycle_item_box_no_with_status is invalid. Received: " + tag);
      }
      case  LAYOUT_HARDWARERECYCLEITEMCABINETBOXNO: {
        if ("layout/hardware_recycle_item_cabinet_box_no_0".equals(tag)) {
          return new HardwareRecycleItemCabinetBoxNoBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for hardware_recycle_item_cabinet_box_no is invalid. Received: " + tag);
      }
      // Id 53 and id 60 further down have the similar names hardware_recycle_item_cabinet_group
      // and hardware_recycle_item_choose_cabinet_group; their tag strings differ, so each view
      // only matches its own case.
      case  LAYOUT_HARDWARERECYCLEITEMCABINETGROUP: {
        if ("layout/hardware_recycle_item_cabinet_group_0".equals(tag)) {
          return new HardwareRecycleItemCabinetGroupBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for hardware_recycle_item_cabinet_group is invalid. Received: " + tag);
      }
      case  LAYOUT_HARDWARERECYCLEITEMCABINETGROUPSORT: {
        if ("layout/hardware_recycle_item_cabinet_group_sort_0".equals(tag)) {
          return new HardwareRecycleItemCabinetGroupSortBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for hardware_recycle_item_cabinet_group_sort is invalid. Received: " + tag);
      }
      case  LAYOUT_HARDWARERECYCLEITEMCABINETINFO: {
        if ("layout/hardware_recycle_item_cabinet_info_0".equals(tag)) {
          return new HardwareRecycleItemCabinetInfoBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for hardware_recycle_item_cabinet_info is invalid. Received: " + tag);
      }
      case  LAYOUT_HARDWARERECYCLEITEMCABINETSORT: {
        if ("layout/hardware_recycle_item_cabinet_sort_0".equals(tag)) {
          return new HardwareRecycleItemCabinetSortBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for hardware_recycle_item_cabinet_sort is invalid. Received: " + tag);
      }
      // Id 57; a view whose tag is null cannot reach this comparison, because getDataBinder throws
      // first.
      case  LAYOUT_HARDWARERECYCLEITEMCAMERACONFIG: {
        if ("layout/hardware_recycle_item_camera_config_0".equals(tag)) {
          return new HardwareRecycleItemCameraConfigBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for hardware_recycle_item_camera_config is invalid. Received: " + tag);
      }
      case  LAYOUT_HARDWARERECYCLEITEMCAMERANUM: {
        if ("layout/hardware_recycle_item_camera_num_0".equals(tag)) {
          return new HardwareRecycleItemCameraNumBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for hardware_recycle_item_camera_num is invalid. Received: " + tag);
      }
      case  LAYOUT_HARDWARERECYCLEITEMCAMERAPRINTER: {
        if ("layout/hardware_recycle_item_camera_printer_0".equals(tag)) {
          return new HardwareRecycleItemCameraPrinterBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for hardware_recycle_item_camera_printer is invalid. Received: " + tag);
      }
      case  LAYOUT_HARDWARERECYCLEITEMCHOOSECABINETGROUP: {
        if ("layout/hardware_recycle_item_choose_cabinet_group_0".equals(tag)) {
          return new HardwareRecycleItemChooseCabinetGroupBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for hardware_recycle_item_choose_cabinet_group is invalid. Received: " + tag);
      }
      case  LAYOUT_HARDWARERECYCLEITEMDEVICEDETAIL: {
        if ("layout/hardware_recycle_item_device_detail_0".equals(tag)) {
          return new HardwareRecycleItemDeviceDetailBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for hardware_recycle_item_device_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_HARDWARERECYCLEITEMHARDWARE: {
        if ("layout/hardware_recycle_item_hardware_0".equals(tag)) {
          return new HardwareRecycleItemHardwareBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for hardware_recycle_item_hardware is invalid. Received: " + tag);
      }
      // Id 63; the next case, 64, has a name that starts the same way but adds _event, and the
      // exact equals keeps the two apart.
      case  LAYOUT_HARDWARERECYCLEITEMREPLAY: {
        if ("layout/hardware_recycle_item_replay_0".equals(tag)) {
          return new HardwareRecycleItemReplayBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for hardware_recycle_item_replay is invalid. Received: " + tag);
      }
      case  LAYOUT_HARDWARERECYCLEITEMREPLAYEVENT: {
        if ("layout/hardware_recycle_item_replay_event_0".equals(tag)) {
          return new HardwareRecycleItemReplayEventBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for hardware_recycle_item_replay_event is invalid. Received: " + tag);
      }
      case  LAYOUT_HARDWARERECYCLEITEMSHOPCAMERANAME: {
        if ("layout/hardware_recycle_item_shop_camera_name_0".equals(tag)) {
          return new HardwareRecycleItemShopCameraNameBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for hardware_recycle_item_shop_camera_name is invalid. Received: " + tag);
      }
      case  LAYOUT_HARDWARERECYCLEITEMSHOPSCREENCAMERA: {
        if ("layout/hardware_recycle_item_shop_screen_camera_0".equals(tag)) {
          return new HardwareRecycleItemShopScreenCameraBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for hardware_recycle_item_shop_screen_camera is invalid. Received: " + tag);
      }
      case  LAYOUT_HARDWARERECYCLEITEMSTATIONABNORMAL: {
        if ("layout/hardware_recycle_item_station_abnormal_0".equals(tag)) {
          return new HardwareRecycleItemStationAbnormalBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for hardware_recycle_item_station_abnormal is invalid. Received: " + tag);
      }
      // Id 68; on a tag mismatch the exception text names
      // hardware_recycle_item_station_camera_group together with the tag actually found.
      case  LAYOUT_HARDWARERECYCLEITEMSTATIONCAMERAGROUP: {
        if ("layout/hardware_recycle_item_station_camera_group_0".equals(tag)) {
          return new HardwareRecycleItemStationCameraGroupBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for hardware_recycle_item_station_camera_group is invalid. Received: " + tag);
      }
      case  LAYOUT_HARDWARERECYCLEITEMSTATIONCARDCAMERA: {
        if ("layout/hardware_recycle_item_station_card_camera_0".equals(tag)) {
          return new HardwareRecycleItemStationCardCameraBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for hardware_recycle_item_station_card_camera is invalid. Received: " + tag);
      }
      case  LAYOUT_HARDWARERECYCLEITEMSTATIONDAYS: {
        if ("layout/hardware_recycle_item_station_days_0".equals(tag)) {
          return new HardwareRecycleItemStationDaysBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for hardware_recycle_item_station_days is invalid. Received: " + tag);
      }
      case  LAYOUT_HARDWARERECYCLEITEMSTATIONDETAILS: {
        if ("layout/hardware_recycle_item_station_details_0".equals(tag)) {
          return new HardwareRecycleItemStationDetailsBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for hardware_recycle_item_station_details is invalid. Received: " + tag);
      }
      // Id 72; the expected tag is "layout/hardware_recycle_item_station_home_card_0" and the
      // binding built is HardwareRecycleItemStationHomeCardBindingImpl.
      case  LAYOUT_HARDWARERECYCLEITEMSTATIONHOMECARD: {
        if ("layout/hardware_recycle_item_station_home_card_0".equals(tag)) {
          return new HardwareRecycleItemStationHomeCardBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for hardware_recycle_item_station_home_card is invalid. Received: " + tag);
      }
      case  LAYOUT_HARDWARERECYCLEITEMSTATIONMANAGEMENT: {
        if ("layout/hardware_recycle_item_station_management_0".equals(tag)) {
          return new HardwareRecycleItemStationManagementBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for hardware_recycle_item_station_management is invalid. Received: " + tag);
      }
      case  LAYOUT_HARDWARERECYCLEITEMSTATIONNAME: {
        if ("layout/hardware_recycle_item_station_name_0".equals(tag)) {
          return new HardwareRecycleItemStationNameBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for hardware_recycle_item_station_name is invalid. Received: " + tag);
      }
      case  LAYOUT_HARDWARERECYCLEITEMSTATIONREORDER: {
        if ("layout/hardware_recycle_item_station_reorder_0".equals(tag)) {
          return new HardwareRecycleItemStationReorderBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for hardware_recycle_item_station_reorder is invalid. Received: " + tag);
      }
      case  LAYOUT_HARDWARERECYCLEITEMSTATIONREPLAYNAME: {
        if ("layout/hardware_recycle_item_station_replay_name_0".equals(tag)) {
          return new HardwareRecycleItemStationReplayNameBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for hardware_recycle_item_station_replay_name is invalid. Received: " + tag);
      }
      // Id 77, the last of the ids that follow name order; the cases after it follow the order of
      // their constants only in part.
      case  LAYOUT_HARDWARERECYCLEITEMSTATIONSTAFF: {
        if ("layout/hardware_recycle_item_station_staff_0".equals(tag)) {
          return new HardwareRecycleItemStationStaffBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for hardware_recycle_item_station_staff is invalid. Received: " + tag);
      }
      // The camera page's three layouts (ids 78 to 80), which no module mapper of the tree listed.
      case  LAYOUT_HARDWAREFRAGMENTCAMERALIVELIST: {
        // Id 78; (78 - 1) / 50 = 1 is why this case lives in group two rather than group one.
        if ("layout/hardware_fragment_camera_live_list_0".equals(tag)) {
          return new HardwareFragmentCameraLiveListBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for hardware_fragment_camera_live_list is invalid. Received: " + tag);
      }
      case  LAYOUT_HARDWARERECYCLEITEMCAMERACATEGORY: {
        if ("layout/hardware_recycle_item_camera_category_0".equals(tag)) {
          return new HardwareRecycleItemCameraCategoryBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for hardware_recycle_item_camera_category is invalid. Received: " + tag);
      }
      case  LAYOUT_HARDWARERECYCLEITEMCAMERALIVE: {
        if ("layout/hardware_recycle_item_camera_live_0".equals(tag)) {
          return new HardwareRecycleItemCameraLiveBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for hardware_recycle_item_camera_live is invalid. Received: " + tag);
      }
      // Id 81; although its name starts with hardware_include_, its value puts it in this method
      // and not next to the hardware_include_ layouts of group one.
      case  LAYOUT_HARDWAREINCLUDEATTENDANCERECORDS: {
        if ("layout/hardware_include_attendance_records_0".equals(tag)) {
          return new HardwareIncludeAttendanceRecordsBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for hardware_include_attendance_records is invalid. Received: " + tag);
      }
      case  LAYOUT_HARDWAREDIALOGCHOOSESTATION: {
        if ("layout/hardware_dialog_choose_station_0".equals(tag)) {
          return new HardwareDialogChooseStationBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for hardware_dialog_choose_station is invalid. Received: " + tag);
      }
      // Id 83; the next case in the switch is 85, because 84's case is placed at the end.
      case  LAYOUT_HARDWAREACTIVITYLIVEBROADCASTDETAILS: {
        if ("layout/hardware_activity_live_broadcast_details_0".equals(tag)) {
          return new HardwareActivityLiveBroadcastDetailsBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for hardware_activity_live_broadcast_details is invalid. Received: " + tag);
      }
      // Id 85 comes before 86 here, while LayoutTagHolder puts 86's tag first; neither order
      // affects lookups.
      case  LAYOUT_HARDWAREFRAGMENTSHOPREPLAY: {
        if ("layout/hardware_fragment_shop_replay_0".equals(tag)) {
          return new HardwareFragmentShopReplayBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for hardware_fragment_shop_replay is invalid. Received: " + tag);
      }
      case  LAYOUT_HARDWARERECYCLEITEMSHOPREPLAY: {
        if ("layout/hardware_recycle_item_shop_replay_0".equals(tag)) {
          return new HardwareRecycleItemShopReplayBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for hardware_recycle_item_shop_replay is invalid. Received: " + tag);
      }
      // The workstation live list's two layouts (ids 87 and 88), which no module mapper of the tree listed.
      case  LAYOUT_HARDWAREACTIVITYLIVEBROADCAST: {
        // Id 87; a view of this layout passed with the id for 88 would reach the case below and
        // throw there, since the tags differ.
        if ("layout/hardware_activity_live_broadcast_0".equals(tag)) {
          return new HardwareActivityLiveBroadcastBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for hardware_activity_live_broadcast is invalid. Received: " + tag);
      }
      case  LAYOUT_HARDWARERECYCLEITEMLIVEBROADCAST: {
        if ("layout/hardware_recycle_item_live_broadcast_0".equals(tag)) {
          return new HardwareRecycleItemLiveBroadcastBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for hardware_recycle_item_live_broadcast is invalid. Received: " + tag);
      }
      // The AI-name picker's layout (id 89), which no module mapper of the tree listed.
      case  LAYOUT_HARDWAREDIALOGAI: {
        // Id 89; the exact tag "layout/hardware_dialog_ai_0" keeps views of
        // hardware_recycle_dialog_ai_name, id 47, from matching here.
        if ("layout/hardware_dialog_ai_0".equals(tag)) {
          return new HardwareDialogAiBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for hardware_dialog_ai is invalid. Received: " + tag);
      }
      // The edge-box picker's layout (id 90), which no module mapper of the tree listed.
      case  LAYOUT_HARDWAREDIALOGBOXSELECTED: {
        // Id 90, the highest internal id; (90 - 1) / 50 = 1 sends it to this method.
        if ("layout/hardware_dialog_box_selected_0".equals(tag)) {
          return new HardwareDialogBoxSelectedBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for hardware_dialog_box_selected is invalid. Received: " + tag);
      }
      // Id 84's case; placed after 90, it still matches only internalId 84.
      case  LAYOUT_HARDWAREINCLUDESCANENTRY: {
        if ("layout/hardware_include_scan_entry_0".equals(tag)) {
          return new HardwareIncludeScanEntryBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for hardware_include_scan_entry is invalid. Received: " + tag);
      }
    }
    // As in group one, only ids without a case reach here; from getDataBinder that set is empty,
    // since every id from 51 to 90 has a case above that returns or throws.
    return null;
  }

  @Override
  public String convertBrIdToString(int localId) {
    return null;
  }

  /**
   * Lists the mappers that cover layouts outside this package: the androidx base adapters mapper
   * and nine module mappers. A new list holding new mapper objects is built on each call, sized 10
   * for the ten adds. Through androidx's merged mapper, these let lookups reach layouts this class
   * answers with null or 0 for.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(10);
    // Each mapper is named by its fully qualified name because every one of these classes is
    // called DataBinderMapperImpl, and Java cannot import classes with the same simple name side
    // by side.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.dorromex.lib.databinding.DataBinderMapperImpl());
    result.add(new com.dorromex.youchelai.attendanceapi.DataBinderMapperImpl());
    result.add(new com.dorromex.youchelai.common.DataBinderMapperImpl());
    result.add(new com.dorromex.youchelai.h5api.DataBinderMapperImpl());
    result.add(new com.dorromex.youchelai.learningapi.DataBinderMapperImpl());
    result.add(new com.dorromex.youchelai.orderapi.DataBinderMapperImpl());
    result.add(new com.dorromex.youchelai.shopapi.DataBinderMapperImpl());
    result.add(new com.dorromex.youchelai.user.DataBinderMapperImpl());
    result.add(new com.dorromex.youchelai.vehicleapi.DataBinderMapperImpl());
    return result;
  }

  /**
   * Main entry for a single root view: resource id to internal id through the lookup, a check for
   * a non-null tag, then one of two factory methods by (id - 1) / 50. It returns null only when
   * the layout is missing from INTERNAL_LAYOUT_ID_LOOKUP; for a known layout it either returns a
   * binding or throws.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // SparseIntArray.get returns 0 for an unknown key, e.g. a layout of another module, and the
    // test below turns that into a null result.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only for layouts this class knows, so views of other layouts that carry no
      // tag pass through to the null result instead of failing here.
      final Object tag = view.getTag();
      // A known layout whose root has no tag throws at this point, so the failure shows up as a
      // missing tag rather than as a mismatch message from a factory case.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // internal ids are handled in groups of 50 per factory method
      switch((localizedLayoutId - 1) / 50) {
        // Group 0 holds internal ids 1 to 50, every one of which has a case in
        // createBindingGroupOne.
        case 0: {
          return createBindingGroupOne(bindingComponent, view, localizedLayoutId, tag);
        }
        // Group 1 holds internal ids 51 to 90 today, every one of which has a case in
        // createBindingGroupTwo.
        case 1: {
          return createBindingGroupTwo(bindingComponent, view, localizedLayoutId, tag);
        }
      }
    }
    // Layouts not in the lookup end here; the null result lets a combining mapper ask the next
    // mapper in its list.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // An absent or empty array returns null before the lookup is touched, so views[0] below is
    // never read out of range.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Reverse lookup for a view's tag: it gives the R.layout id for a tag such as
   * "layout/hardware_activity_main_0", or 0 when the tag is null or is not one of this package's
   * tags.
   */
  @Override
  public int getLayoutId(String tag) {
    // Null is answered with 0 before the map is touched, so no HashMap call is made with a null
    // key.
    if (tag == null) {
      return 0;
    }
    // The first use of LayoutTagHolder.layoutTagIds triggers that nested class's static
    // initialiser, so the 90 tags are loaded when a tag lookup is first needed, not when this
    // outer class loads.
    Integer tmpVal = LayoutTagHolder.layoutTagIds.get(tag);
    // HashMap.get gives null for an unknown tag; the check keeps unboxing from throwing and turns
    // the miss into 0, the same not-found value SparseIntArray uses.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Holds the tag-to-layout table in its own nested class; Java initialises a nested class
   * separately, on first access to its static field, so calls that never look up a tag never build
   * this table.
   */
  public static class LayoutTagHolder {
    /**
     * Keys are the same tag strings the factory cases compare against, and values are the R.layout
     * ids; a tag added to a case but left out here would make getLayoutId return 0 for it.
     */
    public static final HashMap<String,Integer> layoutTagIds = new HashMap<String, Integer>(86);

    static {
      // Each key has the form "layout/" + layout name + "_0", the suffix every case in the factory
      // methods expects.
      layoutTagIds.put("layout/hardware_activity_add_attendance_0", R.layout.hardware_activity_add_attendance);
      layoutTagIds.put("layout/hardware_activity_attendance_detail_0", R.layout.hardware_activity_attendance_detail);
      layoutTagIds.put("layout/hardware_activity_attendance_list_0", R.layout.hardware_activity_attendance_list);
      layoutTagIds.put("layout/hardware_activity_cabinet_0", R.layout.hardware_activity_cabinet);
      layoutTagIds.put("layout/hardware_activity_cabinet_group_sort_0", R.layout.hardware_activity_cabinet_group_sort);
      layoutTagIds.put("layout/hardware_activity_cabinet_sort_0", R.layout.hardware_activity_cabinet_sort);
      layoutTagIds.put("layout/hardware_activity_camera_printer_0", R.layout.hardware_activity_camera_printer);
      layoutTagIds.put("layout/hardware_activity_device_detail_0", R.layout.hardware_activity_device_detail);
      layoutTagIds.put("layout/hardware_activity_edit_cabinet_0", R.layout.hardware_activity_edit_cabinet);
      layoutTagIds.put("layout/hardware_activity_edit_cabinet_group_0", R.layout.hardware_activity_edit_cabinet_group);
      layoutTagIds.put("layout/hardware_activity_edit_camera_0", R.layout.hardware_activity_edit_camera);
      // Worked trace: getLayoutId("layout/hardware_activity_main_0") returns
      // R.layout.hardware_activity_main, and feeding that id into INTERNAL_LAYOUT_ID_LOOKUP gives
      // 12, the same internal id used for the binding.
      layoutTagIds.put("layout/hardware_activity_main_0", R.layout.hardware_activity_main);
      layoutTagIds.put("layout/hardware_activity_scan_0", R.layout.hardware_activity_scan);
      layoutTagIds.put("layout/hardware_activity_smart_wash_arms_0", R.layout.hardware_activity_smart_wash_arms);
      layoutTagIds.put("layout/hardware_activity_station_camera_list_0", R.layout.hardware_activity_station_camera_list);
      layoutTagIds.put("layout/hardware_activity_station_home_0", R.layout.hardware_activity_station_home);
      layoutTagIds.put("layout/hardware_activity_station_management_0", R.layout.hardware_activity_station_management);
      layoutTagIds.put("layout/hardware_activity_station_record_0", R.layout.hardware_activity_station_record);
      layoutTagIds.put("layout/hardware_activity_station_reorder_0", R.layout.hardware_activity_station_reorder);
      layoutTagIds.put("layout/hardware_activity_station_shop_0", R.layout.hardware_activity_station_shop);
      layoutTagIds.put("layout/hardware_activity_station_valid_duration_0", R.layout.hardware_activity_station_valid_duration);
      layoutTagIds.put("layout/hardware_dialog_abnormal_prompt_0", R.layout.hardware_dialog_abnormal_prompt);
      layoutTagIds.put("layout/hardware_dialog_add_attendance_0", R.layout.hardware_dialog_add_attendance);
      layoutTagIds.put("layout/hardware_dialog_choose_cabinet_group_0", R.layout.hardware_dialog_choose_cabinet_group);
      layoutTagIds.put("layout/hardware_dialog_disable_cabinet_box_0", R.layout.hardware_dialog_disable_cabinet_box);
      layoutTagIds.put("layout/hardware_dialog_edit_station_0", R.layout.hardware_dialog_edit_station);
      layoutTagIds.put("layout/hardware_dialog_live_hint_0", R.layout.hardware_dialog_live_hint);
      layoutTagIds.put("layout/hardware_dialog_modify_name_0", R.layout.hardware_dialog_modify_name);
      layoutTagIds.put("layout/hardware_dialog_network_0", R.layout.hardware_dialog_network);
      layoutTagIds.put("layout/hardware_dialog_shop_screen_0", R.layout.hardware_dialog_shop_screen);
      layoutTagIds.put("layout/hardware_dialog_station_name_0", R.layout.hardware_dialog_station_name);
      layoutTagIds.put("layout/hardware_fragment_camera_monitor_config_0", R.layout.hardware_fragment_camera_monitor_config);
      layoutTagIds.put("layout/hardware_fragment_category_list_0", R.layout.hardware_fragment_category_list);
      layoutTagIds.put("layout/hardware_fragment_replay_list_0", R.layout.hardware_fragment_replay_list);
      layoutTagIds.put("layout/hardware_fragment_setting_0", R.layout.hardware_fragment_setting);
      layoutTagIds.put("layout/hardware_fragment_shop_live_reply_0", R.layout.hardware_fragment_shop_live_reply);
      layoutTagIds.put("layout/hardware_fragment_station_abnormal_0", R.layout.hardware_fragment_station_abnormal);
      layoutTagIds.put("layout/hardware_fragment_station_home_0", R.layout.hardware_fragment_station_home);
      layoutTagIds.put("layout/hardware_include_cabinet_box_info_0", R.layout.hardware_include_cabinet_box_info);
      layoutTagIds.put("layout/hardware_include_cabinet_location_info_0", R.layout.hardware_include_cabinet_location_info);
      layoutTagIds.put("layout/hardware_include_filter_recognition_area_0", R.layout.hardware_include_filter_recognition_area);
      layoutTagIds.put("layout/hardware_include_offline_tip_0", R.layout.hardware_include_offline_tip);
      layoutTagIds.put("layout/hardware_include_station_info_0", R.layout.hardware_include_station_info);
      layoutTagIds.put("layout/hardware_include_station_list_0", R.layout.hardware_include_station_list);
      layoutTagIds.put("layout/hardware_include_station_shop_0", R.layout.hardware_include_station_shop);
      layoutTagIds.put("layout/hardware_include_station_time_0", R.layout.hardware_include_station_time);
      // The tag "layout/hardware_recycle_dialog_ai_name_0" maps to the layout with internal id 47;
      // the tag for hardware_dialog_ai, internal id 89, has its own entry near the end.
      layoutTagIds.put("layout/hardware_recycle_dialog_ai_name_0", R.layout.hardware_recycle_dialog_ai_name);
      layoutTagIds.put("layout/hardware_recycle_item_abnormal_name_0", R.layout.hardware_recycle_item_abnormal_name);
      layoutTagIds.put("layout/hardware_recycle_item_attendance_detail_0", R.layout.hardware_recycle_item_attendance_detail);
      layoutTagIds.put("layout/hardware_recycle_item_attendance_list_0", R.layout.hardware_recycle_item_attendance_list);
      // First tag whose layout is handled in group two: its layout maps to internal id 51.
      layoutTagIds.put("layout/hardware_recycle_item_box_no_with_status_0", R.layout.hardware_recycle_item_box_no_with_status);
      layoutTagIds.put("layout/hardware_recycle_item_cabinet_box_no_0", R.layout.hardware_recycle_item_cabinet_box_no);
      layoutTagIds.put("layout/hardware_recycle_item_cabinet_group_0", R.layout.hardware_recycle_item_cabinet_group);
      layoutTagIds.put("layout/hardware_recycle_item_cabinet_group_sort_0", R.layout.hardware_recycle_item_cabinet_group_sort);
      layoutTagIds.put("layout/hardware_recycle_item_cabinet_info_0", R.layout.hardware_recycle_item_cabinet_info);
      layoutTagIds.put("layout/hardware_recycle_item_cabinet_sort_0", R.layout.hardware_recycle_item_cabinet_sort);
      layoutTagIds.put("layout/hardware_recycle_item_camera_config_0", R.layout.hardware_recycle_item_camera_config);
      layoutTagIds.put("layout/hardware_recycle_item_camera_num_0", R.layout.hardware_recycle_item_camera_num);
      layoutTagIds.put("layout/hardware_recycle_item_camera_printer_0", R.layout.hardware_recycle_item_camera_printer);
      layoutTagIds.put("layout/hardware_recycle_item_choose_cabinet_group_0", R.layout.hardware_recycle_item_choose_cabinet_group);
      layoutTagIds.put("layout/hardware_recycle_item_device_detail_0", R.layout.hardware_recycle_item_device_detail);
      layoutTagIds.put("layout/hardware_recycle_item_hardware_0", R.layout.hardware_recycle_item_hardware);
      layoutTagIds.put("layout/hardware_recycle_item_replay_0", R.layout.hardware_recycle_item_replay);
      layoutTagIds.put("layout/hardware_recycle_item_replay_event_0", R.layout.hardware_recycle_item_replay_event);
      layoutTagIds.put("layout/hardware_recycle_item_shop_camera_name_0", R.layout.hardware_recycle_item_shop_camera_name);
      layoutTagIds.put("layout/hardware_recycle_item_shop_screen_camera_0", R.layout.hardware_recycle_item_shop_screen_camera);
      layoutTagIds.put("layout/hardware_recycle_item_station_abnormal_0", R.layout.hardware_recycle_item_station_abnormal);
      layoutTagIds.put("layout/hardware_recycle_item_station_camera_group_0", R.layout.hardware_recycle_item_station_camera_group);
      layoutTagIds.put("layout/hardware_recycle_item_station_card_camera_0", R.layout.hardware_recycle_item_station_card_camera);
      layoutTagIds.put("layout/hardware_recycle_item_station_days_0", R.layout.hardware_recycle_item_station_days);
      layoutTagIds.put("layout/hardware_recycle_item_station_details_0", R.layout.hardware_recycle_item_station_details);
      layoutTagIds.put("layout/hardware_recycle_item_station_home_card_0", R.layout.hardware_recycle_item_station_home_card);
      layoutTagIds.put("layout/hardware_recycle_item_station_management_0", R.layout.hardware_recycle_item_station_management);
      layoutTagIds.put("layout/hardware_recycle_item_station_name_0", R.layout.hardware_recycle_item_station_name);
      layoutTagIds.put("layout/hardware_recycle_item_station_reorder_0", R.layout.hardware_recycle_item_station_reorder);
      layoutTagIds.put("layout/hardware_recycle_item_station_replay_name_0", R.layout.hardware_recycle_item_station_replay_name);
      layoutTagIds.put("layout/hardware_recycle_item_station_staff_0", R.layout.hardware_recycle_item_station_staff);
      // Entries from here on are not in name order; a HashMap finds keys by hash, so placement in
      // this block has no effect.
      layoutTagIds.put("layout/hardware_fragment_camera_live_list_0", R.layout.hardware_fragment_camera_live_list);
      layoutTagIds.put("layout/hardware_recycle_item_camera_category_0", R.layout.hardware_recycle_item_camera_category);
      layoutTagIds.put("layout/hardware_recycle_item_camera_live_0", R.layout.hardware_recycle_item_camera_live);
      layoutTagIds.put("layout/hardware_include_attendance_records_0", R.layout.hardware_include_attendance_records);
      layoutTagIds.put("layout/hardware_dialog_choose_station_0", R.layout.hardware_dialog_choose_station);
      layoutTagIds.put("layout/hardware_activity_live_broadcast_details_0", R.layout.hardware_activity_live_broadcast_details);
      // The tag for the layout with internal id 84; its position here matches its lookup entry,
      // even though its case sits at the end of createBindingGroupTwo.
      layoutTagIds.put("layout/hardware_include_scan_entry_0", R.layout.hardware_include_scan_entry);
      // This entry and the next are in the opposite order to their INTERNAL_LAYOUT_ID_LOOKUP puts;
      // HashMap lookups do not depend on insertion order.
      layoutTagIds.put("layout/hardware_recycle_item_shop_replay_0", R.layout.hardware_recycle_item_shop_replay);
      layoutTagIds.put("layout/hardware_fragment_shop_replay_0", R.layout.hardware_fragment_shop_replay);
      layoutTagIds.put("layout/hardware_activity_live_broadcast_0", R.layout.hardware_activity_live_broadcast);
      layoutTagIds.put("layout/hardware_recycle_item_live_broadcast_0", R.layout.hardware_recycle_item_live_broadcast);
      layoutTagIds.put("layout/hardware_dialog_ai_0", R.layout.hardware_dialog_ai);
      // Last of 90 entries, one per internal id; the count matches the 90 puts into
      // INTERNAL_LAYOUT_ID_LOOKUP, so every layout that can build a binding also resolves back
      // from its tag.
      layoutTagIds.put("layout/hardware_dialog_box_selected_0", R.layout.hardware_dialog_box_selected);
    }
  }
}
