/*
 * Picks the binding class to build for a view inflated from one of this module's 36 layouts, and
 * maps layout tag strings back to layout resource ids. getDataBinder turns an R.layout id into a
 * local number from 1 to 36 through INTERNAL_LAYOUT_ID_LOOKUP. It then checks the root view's tag
 * against the string expected for that layout and constructs the matching binding around the view.
 * getLayoutId runs the reverse path, from a tag string through InnerLayoutIdLookup.sKeys to the
 * R.layout id, and collectDependencies hands the caller seven mappers for layouts this class
 * answers null for. The local number constants, the lookup table, the switch cases and the tag map
 * must be changed together, with matching numbers and strings, or a layout will return null or
 * throw.
 */
package com.dorromex.youchelai.attendance;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import com.dorromex.youchelai.attendance.databinding.ActivityAddEditGroupBindingImpl;
import com.dorromex.youchelai.attendance.databinding.ActivityAttendanceBindingImpl;
import com.dorromex.youchelai.attendance.databinding.ActivityAttendanceReportBindingImpl;
import com.dorromex.youchelai.attendance.databinding.ActivityExternalClockInBindingImpl;
import com.dorromex.youchelai.attendance.databinding.ActivityFaceListBindingImpl;
import com.dorromex.youchelai.attendance.databinding.ActivityFieldRuleSettingBindingImpl;
import com.dorromex.youchelai.attendance.databinding.ActivityMethodSettingBindingImpl;
import com.dorromex.youchelai.attendance.databinding.ActivityPeriodSettingBinding2Impl;
import com.dorromex.youchelai.attendance.databinding.ActivityPersonnelBindingImpl;
import com.dorromex.youchelai.attendance.databinding.ActivityTimeSettingBindingImpl;
import com.dorromex.youchelai.attendance.databinding.DialogChooseEffectiveTimeBinding2Impl;
import com.dorromex.youchelai.attendance.databinding.DialogChoosePeriodTimeBinding2Impl;
import com.dorromex.youchelai.attendance.databinding.DialogChoosePersonnelBindingImpl;
import com.dorromex.youchelai.attendance.databinding.DialogClockInResultBindingImpl;
import com.dorromex.youchelai.attendance.databinding.FragmentAttendanceSettingBinding2Impl;
import com.dorromex.youchelai.attendance.databinding.FragmentAttendanceStatisticsBindingImpl;
import com.dorromex.youchelai.attendance.databinding.FragmentExportReportBindingImpl;
import com.dorromex.youchelai.attendance.databinding.FragmentNormalClockInBindingImpl;
import com.dorromex.youchelai.attendance.databinding.FragmentPersonalSettingBinding2Impl;
import com.dorromex.youchelai.attendance.databinding.FragmentTeamSettingBindingImpl;
import com.dorromex.youchelai.attendance.databinding.FragmentTeamStatisticsBindingImpl;
import com.dorromex.youchelai.attendance.databinding.IncludeMarkerViewBindingImpl;
import com.dorromex.youchelai.attendance.databinding.RecycleItemChooseEffectiveTimeBinding2Impl;
import com.dorromex.youchelai.attendance.databinding.RecycleItemClockInShopBindingImpl;
import com.dorromex.youchelai.attendance.databinding.RecycleItemCountStatisticsBindingImpl;
import com.dorromex.youchelai.attendance.databinding.RecycleItemDaysCycleBindingImpl;
import com.dorromex.youchelai.attendance.databinding.RecycleItemDeviceBindingImpl;
import com.dorromex.youchelai.attendance.databinding.RecycleItemDeviceGroupBindingImpl;
import com.dorromex.youchelai.attendance.databinding.RecycleItemEditOnOffWorkTimeBindingImpl;
import com.dorromex.youchelai.attendance.databinding.RecycleItemFaceBindingImpl;
import com.dorromex.youchelai.attendance.databinding.RecycleItemGroupNameBindingImpl;
import com.dorromex.youchelai.attendance.databinding.RecycleItemLateStaffBindingImpl;
import com.dorromex.youchelai.attendance.databinding.RecycleItemPeriodSettingBindingImpl;
import com.dorromex.youchelai.attendance.databinding.RecycleItemPersonnelBindingImpl;
import com.dorromex.youchelai.attendance.databinding.RecycleItemReportRecordBindingImpl;
import com.dorromex.youchelai.attendance.databinding.RecycleItemWeekBindingImpl;

/**
 * Holds no instance fields; every lookup reads the two static tables filled in static
 * initialisers, so each result depends only on the arguments passed in.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local layout numbers used as switch case labels in getDataBinder. They run from 1 to 36 with
   * no gaps and none is 0, because SparseIntArray.get returns 0 for a key it does not hold and
   * getDataBinder treats 0 as an unknown layout; a constant of 0 would make its layout
   * unreachable. A new layout would take the next number, 37.
   */
  private static final int LAYOUT_ATTENDANCEACTIVITYADDEDITGROUP = 1;
  
  private static final int LAYOUT_ATTENDANCEACTIVITYATTENDANCE = 2;
  
  private static final int LAYOUT_ATTENDANCEACTIVITYATTENDANCEREPORT = 3;
  
  private static final int LAYOUT_ATTENDANCEACTIVITYEXTERNALCLOCKIN = 4;
  
  private static final int LAYOUT_ATTENDANCEACTIVITYFACELIST = 5;
  
  private static final int LAYOUT_ATTENDANCEACTIVITYFIELDRULESETTING = 6;
  
  private static final int LAYOUT_ATTENDANCEACTIVITYMETHODSETTING = 7;
  
  private static final int LAYOUT_ATTENDANCEACTIVITYPERIODSETTING = 8;
  
  private static final int LAYOUT_ATTENDANCEACTIVITYPERSONNEL = 9;
  
  private static final int LAYOUT_ATTENDANCEACTIVITYTIMESETTING = 10;
  
  private static final int LAYOUT_ATTENDANCEDIALOGCHOOSEEFFECTIVETIME = 11;
  
  private static final int LAYOUT_ATTENDANCEDIALOGCHOOSEPERIODTIME = 12;
  
  private static final int LAYOUT_ATTENDANCEDIALOGCHOOSEPERSONNEL = 13;
  
  private static final int LAYOUT_ATTENDANCEDIALOGCLOCKINRESULT = 14;
  
  private static final int LAYOUT_ATTENDANCEFRAGMENTATTENDANCESETTING = 15;
  
  private static final int LAYOUT_ATTENDANCEFRAGMENTATTENDANCESTATISTICS = 16;
  
  private static final int LAYOUT_ATTENDANCEFRAGMENTEXPORTREPORT = 17;
  
  private static final int LAYOUT_ATTENDANCEFRAGMENTNORMALCLOCKIN = 18;
  
  private static final int LAYOUT_ATTENDANCEFRAGMENTPERSONALSETTING = 19;
  
  private static final int LAYOUT_ATTENDANCEFRAGMENTTEAMSETTING = 20;
  
  private static final int LAYOUT_ATTENDANCEFRAGMENTTEAMSTATISTICS = 21;
  
  private static final int LAYOUT_ATTENDANCEINCLUDEMARKERVIEW = 22;
  
  private static final int LAYOUT_ATTENDANCERECYCLEITEMCHOOSEEFFECTIVETIME = 23;
  
  private static final int LAYOUT_ATTENDANCERECYCLEITEMCLOCKINSHOP = 24;
  
  private static final int LAYOUT_ATTENDANCERECYCLEITEMCOUNTSTATISTICS = 25;
  
  private static final int LAYOUT_ATTENDANCERECYCLEITEMDAYSCYCLE = 26;
  
  private static final int LAYOUT_ATTENDANCERECYCLEITEMDEVICE = 27;
  
  private static final int LAYOUT_ATTENDANCERECYCLEITEMDEVICEGROUP = 28;
  
  private static final int LAYOUT_ATTENDANCERECYCLEITEMEDITONOFFWORKTIME = 29;
  
  private static final int LAYOUT_ATTENDANCERECYCLEITEMFACE = 30;
  
  private static final int LAYOUT_ATTENDANCERECYCLEITEMGROUPNAME = 31;
  
  private static final int LAYOUT_ATTENDANCERECYCLEITEMLATESTAFF = 32;
  
  private static final int LAYOUT_ATTENDANCERECYCLEITEMPERIODSETTING = 33;
  
  private static final int LAYOUT_ATTENDANCERECYCLEITEMPERSONNEL = 34;
  
  private static final int LAYOUT_ATTENDANCERECYCLEITEMREPORTRECORD = 35;
  
  private static final int LAYOUT_ATTENDANCERECYCLEITEMWEEK = 36;
  
  /**
   * Maps R.layout resource ids (keys) to the local numbers above (values). The initial capacity of
   * 36 equals the number of entries put in the static block below.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(36);
  
  static {
    // Values here are written as literals rather than the named constants, so each must equal the
    // LAYOUT_ constant for the same layout. For example attendance_activity_add_edit_group is put
    // with 1, the value of LAYOUT_ATTENDANCEACTIVITYADDEDITGROUP, which selects the first case in
    // getDataBinder. A mismatch would send a view to another layout's tag check and end in
    // IllegalArgumentException.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.attendance_activity_add_edit_group, 1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.attendance_activity_attendance, 2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.attendance_activity_attendance_report, 3);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.attendance_activity_external_clock_in, 4);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.attendance_activity_face_list, 5);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.attendance_activity_field_rule_setting, 6);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.attendance_activity_method_setting, 7);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.attendance_activity_period_setting, 8);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.attendance_activity_personnel, 9);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.attendance_activity_time_setting, 10);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.attendance_dialog_choose_effective_time, 11);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.attendance_dialog_choose_period_time, 12);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.attendance_dialog_choose_personnel, 13);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.attendance_dialog_clock_in_result, 14);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.attendance_fragment_attendance_setting, 15);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.attendance_fragment_attendance_statistics, 16);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.attendance_fragment_export_report, 17);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.attendance_fragment_normal_clock_in, 18);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.attendance_fragment_personal_setting, 19);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.attendance_fragment_team_setting, 20);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.attendance_fragment_team_statistics, 21);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.attendance_include_marker_view, 22);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.attendance_recycle_item_choose_effective_time, 23);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.attendance_recycle_item_clock_in_shop, 24);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.attendance_recycle_item_count_statistics, 25);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.attendance_recycle_item_days_cycle, 26);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.attendance_recycle_item_device, 27);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.attendance_recycle_item_device_group, 28);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.attendance_recycle_item_edit_on_off_work_time, 29);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.attendance_recycle_item_face, 30);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.attendance_recycle_item_group_name, 31);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.attendance_recycle_item_late_staff, 32);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.attendance_recycle_item_period_setting, 33);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.attendance_recycle_item_personnel, 34);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.attendance_recycle_item_report_record, 35);
    // Last of the 36 entries; a new layout needs its own put here as well as a constant, a switch
    // case and an sKeys entry.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.attendance_recycle_item_week, 36);
  }
  
  /**
   * Returns null for every id, so this mapper supplies no name for any BR field id.
   */
  @Override
  public String convertBrIdToString(int localId) {
    return null;
  }

  /**
   * Builds a new list on each call, with the initial capacity 7 matching the seven mappers added.
   * getDataBinder and getLayoutId here answer only for the attendance layouts, so the caller can
   * consult these mappers for layout ids and tags this class does not hold. Adding or removing a
   * module dependency means adding or removing its line here.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(7);
    // The first entry comes from the data binding library's base adapters package; the other six
    // are mappers from the com.dorromex packages.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.dorromex.lib.databinding.DataBinderMapperImpl());
    result.add(new com.dorromex.youchelai.attendanceapi.DataBinderMapperImpl());
    result.add(new com.dorromex.youchelai.common.DataBinderMapperImpl());
    result.add(new com.dorromex.youchelai.h5api.DataBinderMapperImpl());
    result.add(new com.dorromex.youchelai.learningapi.DataBinderMapperImpl());
    result.add(new com.dorromex.youchelai.user.DataBinderMapperImpl());
    return result;
  }
  
  /**
   * Builds the binding for a single root view. For example R.layout.attendance_activity_personnel
   * becomes local number 9, which selects the LAYOUT_ATTENDANCEACTIVITYPERSONNEL case. A view
   * whose tag is "layout/attendance_activity_personnel_0" is then wrapped in a new
   * ActivityPersonnelBindingImpl. Each call creates a new binding object, and the mapper argument
   * is passed unchanged into its constructor.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent mapper, View view, int layoutId) {
    // Yields 0 for any id not put in the table, including ids of other modules' layouts, and that
    // 0 skips straight to the null return.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only after the layout is known to belong here, so this method never
      // requires views from other layouts to carry a tag. A known layout whose root has no tag
      // fails with RuntimeException instead of returning null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every local number from 1 to 36 has its own case, and each case ends in either a return or
      // a throw, so for a known layout control never reaches the null at the end of this method.
      switch(localizedLayoutId) {
        case  LAYOUT_ATTENDANCEACTIVITYADDEDITGROUP: {
          // The literal is the receiver of equals, so a tag that is not a String, or any other
          // string, simply compares false and reaches the throw; no cast of the tag is needed.
          if ("layout/attendance_activity_add_edit_group_0".equals(tag)) {
            return new ActivityAddEditGroupBindingImpl(mapper, view);
          }
          // The message names the expected layout and appends the tag received through string
          // concatenation. That shows whether the view came from a different layout or carries an
          // altered tag.
          throw new IllegalArgumentException("The tag for attendance_activity_add_edit_group is invalid. Received: " + tag);
        }
        case  LAYOUT_ATTENDANCEACTIVITYATTENDANCE: {
          if ("layout/attendance_activity_attendance_0".equals(tag)) {
            return new ActivityAttendanceBindingImpl(mapper, view);
          }
          throw new IllegalArgumentException("The tag for attendance_activity_attendance is invalid. Received: " + tag);
        }
        case  LAYOUT_ATTENDANCEACTIVITYATTENDANCEREPORT: {
          if ("layout/attendance_activity_attendance_report_0".equals(tag)) {
            return new ActivityAttendanceReportBindingImpl(mapper, view);
          }
          throw new IllegalArgumentException("The tag for attendance_activity_attendance_report is invalid. Received: " + tag);
        }
        case  LAYOUT_ATTENDANCEACTIVITYEXTERNALCLOCKIN: {
          if ("layout/attendance_activity_external_clock_in_0".equals(tag)) {
            return new ActivityExternalClockInBindingImpl(mapper, view);
          }
          throw new IllegalArgumentException("The tag for attendance_activity_external_clock_in is invalid. Received: " + tag);
        }
        case  LAYOUT_ATTENDANCEACTIVITYFACELIST: {
          if ("layout/attendance_activity_face_list_0".equals(tag)) {
            return new ActivityFaceListBindingImpl(mapper, view);
          }
          throw new IllegalArgumentException("The tag for attendance_activity_face_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ATTENDANCEACTIVITYFIELDRULESETTING: {
          if ("layout/attendance_activity_field_rule_setting_0".equals(tag)) {
            return new ActivityFieldRuleSettingBindingImpl(mapper, view);
          }
          throw new IllegalArgumentException("The tag for attendance_activity_field_rule_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_ATTENDANCEACTIVITYMETHODSETTING: {
          if ("layout/attendance_activity_method_setting_0".equals(tag)) {
            return new ActivityMethodSettingBindingImpl(mapper, view);
          }
          throw new IllegalArgumentException("The tag for attendance_activity_method_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_ATTENDANCEACTIVITYPERIODSETTING: {
          if ("layout/attendance_activity_period_setting_0".equals(tag)) {
            // Layouts 8, 11, 12, 15, 19 and 23 use classes whose names end in Binding2Impl rather
            // than BindingImpl; renaming one of them means changing both its import and its case
            // here.
            return new ActivityPeriodSettingBinding2Impl(mapper, view);
          }
          throw new IllegalArgumentException("The tag for attendance_activity_period_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_ATTENDANCEACTIVITYPERSONNEL: {
          if ("layout/attendance_activity_personnel_0".equals(tag)) {
            return new ActivityPersonnelBindingImpl(mapper, view);
          }
          throw new IllegalArgumentException("The tag for attendance_activity_personnel is invalid. Received: " + tag);
        }
        case  LAYOUT_ATTENDANCEACTIVITYTIMESETTING: {
          if ("layout/attendance_activity_time_setting_0".equals(tag)) {
            return new ActivityTimeSettingBindingImpl(mapper, view);
          }
          throw new IllegalArgumentException("The tag for attendance_activity_time_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_ATTENDANCEDIALOGCHOOSEEFFECTIVETIME: {
          if ("layout/attendance_dialog_choose_effective_time_0".equals(tag)) {
            return new DialogChooseEffectiveTimeBinding2Impl(mapper, view);
          }
          throw new IllegalArgumentException("The tag for attendance_dialog_choose_effective_time is invalid. Received: " + tag);
        }
        case  LAYOUT_ATTENDANCEDIALOGCHOOSEPERIODTIME: {
          if ("layout/attendance_dialog_choose_period_time_0".equals(tag)) {
            return new DialogChoosePeriodTimeBinding2Impl(mapper, view);
          }
          throw new IllegalArgumentException("The tag for attendance_dialog_choose_period_time is invalid. Received: " + tag);
        }
        case  LAYOUT_ATTENDANCEDIALOGCHOOSEPERSONNEL: {
          if ("layout/attendance_dialog_choose_personnel_0".equals(tag)) {
            return new DialogChoosePersonnelBindingImpl(mapper, view);
          }
          throw new IllegalArgumentException("The tag for attendance_dialog_choose_personnel is invalid. Received: " + tag);
        }
        case  LAYOUT_ATTENDANCEDIALOGCLOCKINRESULT: {
          if ("layout/attendance_dialog_clock_in_result_0".equals(tag)) {
            return new DialogClockInResultBindingImpl(mapper, view);
          }
          throw new IllegalArgumentException("The tag for attendance_dialog_clock_in_result is invalid. Received: " + tag);
        }
        case  LAYOUT_ATTENDANCEFRAGMENTATTENDANCESETTING: {
          if ("layout/attendance_fragment_attendance_setting_0".equals(tag)) {
            return new FragmentAttendanceSettingBinding2Impl(mapper, view);
          }
          throw new IllegalArgumentException("The tag for attendance_fragment_attendance_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_ATTENDANCEFRAGMENTATTENDANCESTATISTICS: {
          if ("layout/attendance_fragment_attendance_statistics_0".equals(tag)) {
            return new FragmentAttendanceStatisticsBindingImpl(mapper, view);
          }
          throw new IllegalArgumentException("The tag for attendance_fragment_attendance_statistics is invalid. Received: " + tag);
        }
        case  LAYOUT_ATTENDANCEFRAGMENTEXPORTREPORT: {
          if ("layout/attendance_fragment_export_report_0".equals(tag)) {
            return new FragmentExportReportBindingImpl(mapper, view);
          }
          throw new IllegalArgumentException("The tag for attendance_fragment_export_report is invalid. Received: " + tag);
        }
        case  LAYOUT_ATTENDANCEFRAGMENTNORMALCLOCKIN: {
          if ("layout/attendance_fragment_normal_clock_in_0".equals(tag)) {
            return new FragmentNormalClockInBindingImpl(mapper, view);
          }
          throw new IllegalArgumentException("The tag for attendance_fragment_normal_clock_in is invalid. Received: " + tag);
        }
        case  LAYOUT_ATTENDANCEFRAGMENTPERSONALSETTING: {
          if ("layout/attendance_fragment_personal_setting_0".equals(tag)) {
            return new FragmentPersonalSettingBinding2Impl(mapper, view);
          }
          throw new IllegalArgumentException("The tag for attendance_fragment_personal_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_ATTENDANCEFRAGMENTTEAMSETTING: {
          if ("layout/attendance_fragment_team_setting_0".equals(tag)) {
            return new FragmentTeamSettingBindingImpl(mapper, view);
          }
          throw new IllegalArgumentException("The tag for attendance_fragment_team_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_ATTENDANCEFRAGMENTTEAMSTATISTICS: {
          if ("layout/attendance_fragment_team_statistics_0".equals(tag)) {
            return new FragmentTeamStatisticsBindingImpl(mapper, view);
          }
          throw new IllegalArgumentException("The tag for attendance_fragment_team_statistics is invalid. Received: " + tag);
        }
        case  LAYOUT_ATTENDANCEINCLUDEMARKERVIEW: {
          if ("layout/attendance_include_marker_view_0".equals(tag)) {
            return new IncludeMarkerViewBindingImpl(mapper, view);
          }
          throw new IllegalArgumentException("The tag for attendance_include_marker_view is invalid. Received: " + tag);
        }
        case  LAYOUT_ATTENDANCERECYCLEITEMCHOOSEEFFECTIVETIME: {
          if ("layout/attendance_recycle_item_choose_effective_time_0".equals(tag)) {
            return new RecycleItemChooseEffectiveTimeBinding2Impl(mapper, view);
          }
          throw new IllegalArgumentException("The tag for attendance_recycle_item_choose_effective_time is invalid. Received: " + tag);
        }
        case  LAYOUT_ATTENDANCERECYCLEITEMCLOCKINSHOP: {
          if ("layout/attendance_recycle_item_clock_in_shop_0".equals(tag)) {
            return new RecycleItemClockInShopBindingImpl(mapper, view);
          }
          throw new IllegalArgumentException("The tag for attendance_recycle_item_clock_in_shop is invalid. Received: " + tag);
        }
        case  LAYOUT_ATTENDANCERECYCLEITEMCOUNTSTATISTICS: {
          if ("layout/attendance_recycle_item_count_statistics_0".equals(tag)) {
            return new RecycleItemCountStatisticsBindingImpl(mapper, view);
          }
          throw new IllegalArgumentException("The tag for attendance_recycle_item_count_statistics is invalid. Received: " + tag);
        }
        case  LAYOUT_ATTENDANCERECYCLEITEMDAYSCYCLE: {
          if ("layout/attendance_recycle_item_days_cycle_0".equals(tag)) {
            return new RecycleItemDaysCycleBindingImpl(mapper, view);
          }
          throw new IllegalArgumentException("The tag for attendance_recycle_item_days_cycle is invalid. Received: " + tag);
        }
        case  LAYOUT_ATTENDANCERECYCLEITEMDEVICE: {
          if ("layout/attendance_recycle_item_device_0".equals(tag)) {
            return new RecycleItemDeviceBindingImpl(mapper, view);
          }
          throw new IllegalArgumentException("The tag for attendance_recycle_item_device is invalid. Received: " + tag);
        }
        case  LAYOUT_ATTENDANCERECYCLEITEMDEVICEGROUP: {
          if ("layout/attendance_recycle_item_device_group_0".equals(tag)) {
            return new RecycleItemDeviceGroupBindingImpl(mapper, view);
          }
          throw new IllegalArgumentException("The tag for attendance_recycle_item_device_group is invalid. Received: " + tag);
        }
        case  LAYOUT_ATTENDANCERECYCLEITEMEDITONOFFWORKTIME: {
          if ("layout/attendance_recycle_item_edit_on_off_work_time_0".equals(tag)) {
            return new RecycleItemEditOnOffWorkTimeBindingImpl(mapper, view);
          }
          throw new IllegalArgumentException("The tag for attendance_recycle_item_edit_on_off_work_time is invalid. Received: " + tag);
        }
        case  LAYOUT_ATTENDANCERECYCLEITEMFACE: {
          if ("layout/attendance_recycle_item_face_0".equals(tag)) {
            return new RecycleItemFaceBindingImpl(mapper, view);
          }
          throw new IllegalArgumentException("The tag for attendance_recycle_item_face is invalid. Received: " + tag);
        }
        case  LAYOUT_ATTENDANCERECYCLEITEMGROUPNAME: {
          if ("layout/attendance_recycle_item_group_name_0".equals(tag)) {
            return new RecycleItemGroupNameBindingImpl(mapper, view);
          }
          throw new IllegalArgumentException("The tag for attendance_recycle_item_group_name is invalid. Received: " + tag);
        }
        case  LAYOUT_ATTENDANCERECYCLEITEMLATESTAFF: {
          if ("layout/attendance_recycle_item_late_staff_0".equals(tag)) {
            return new RecycleItemLateStaffBindingImpl(mapper, view);
          }
          throw new IllegalArgumentException("The tag for attendance_recycle_item_late_staff is invalid. Received: " + tag);
        }
        case  LAYOUT_ATTENDANCERECYCLEITEMPERIODSETTING: {
          if ("layout/attendance_recycle_item_period_setting_0".equals(tag)) {
            return new RecycleItemPeriodSettingBindingImpl(mapper, view);
          }
          throw new IllegalArgumentException("The tag for attendance_recycle_item_period_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_ATTENDANCERECYCLEITEMPERSONNEL: {
          if ("layout/attendance_recycle_item_personnel_0".equals(tag)) {
            return new RecycleItemPersonnelBindingImpl(mapper, view);
          }
          throw new IllegalArgumentException("The tag for attendance_recycle_item_personnel is invalid. Received: " + tag);
        }
        case  LAYOUT_ATTENDANCERECYCLEITEMREPORTRECORD: {
          if ("layout/attendance_recycle_item_report_record_0".equals(tag)) {
            return new RecycleItemReportRecordBindingImpl(mapper, view);
          }
          throw new IllegalArgumentException("The tag for attendance_recycle_item_report_record is invalid. Received: " + tag);
        }
        // Last case, number 36; a new layout's case goes after it with the same shape: compare the
        // tag, return the binding, otherwise throw.
        case  LAYOUT_ATTENDANCERECYCLEITEMWEEK: {
          if ("layout/attendance_recycle_item_week_0".equals(tag)) {
            return new RecycleItemWeekBindingImpl(mapper, view);
          }
          throw new IllegalArgumentException("The tag for attendance_recycle_item_week is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout id is not in INTERNAL_LAYOUT_ID_LOOKUP; null tells the caller
    // that this mapper does not own the layout.
    return null;
  }
  
  /**
   * Handles a layout whose content is given as several root views. Null or empty arrays return
   * null at once. For a known layout only the first view's tag is checked, and a missing tag
   * throws. Every other path returns null, since none of the 36 layouts here has a case that
   * builds a binding from an array of views.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent mapper, View[] views, int layoutId) {
    // Checked before views[0] is read, so an empty array cannot cause
    // ArrayIndexOutOfBoundsException below.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // As in the single view method, 0 marks a layout held elsewhere and skips the tag check
    // entirely.
    if(localizedLayoutId > 0) {
      // Only the first view's tag is read; tags on later views in the array are never looked at.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Reached alike for unknown layouts and for known layouts whose first view has a tag.
    return null;
  }
  
  /**
   * Returns the R.layout id for a tag string. For example "layout/attendance_recycle_item_week_0"
   * gives R.layout.attendance_recycle_item_week. A null tag returns 0 without touching the map,
   * and an unknown tag also gives 0, the same not-found value that INTERNAL_LAYOUT_ID_LOOKUP uses.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // Keeping the result as an Integer and testing it for null avoids unboxing a missing entry,
    // which would throw NullPointerException.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }
  
  /**
   * Nested class holding the tag-to-id map. Its static initialiser runs on first access to sKeys,
   * which happens in getLayoutId, so initialising DataBinderMapperImpl alone does not fill this
   * map.
   */
  public static class InnerLayoutIdLookup {
    /**
     * Keys are the same tag strings that getDataBinder compares against, each mapped to the
     * R.layout id that INTERNAL_LAYOUT_ID_LOOKUP uses as a key. An id returned by getLayoutId can
     * therefore be passed to getDataBinder and reach the matching case. The initial capacity 36 is
     * the number of entries put below.
     */
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(36);
    
    static {
      // Each key is "layout/" plus the layout name plus "_0", exactly the string tested in the
      // matching switch case; changing one without the other makes getLayoutId and getDataBinder
      // disagree about the same view.
      sKeys.put("layout/attendance_activity_add_edit_group_0", R.layout.attendance_activity_add_edit_group);
      sKeys.put("layout/attendance_activity_attendance_0", R.layout.attendance_activity_attendance);
      sKeys.put("layout/attendance_activity_attendance_report_0", R.layout.attendance_activity_attendance_report);
      sKeys.put("layout/attendance_activity_external_clock_in_0", R.layout.attendance_activity_external_clock_in);
      sKeys.put("layout/attendance_activity_face_list_0", R.layout.attendance_activity_face_list);
      sKeys.put("layout/attendance_activity_field_rule_setting_0", R.layout.attendance_activity_field_rule_setting);
      sKeys.put("layout/attendance_activity_method_setting_0", R.layout.attendance_activity_method_setting);
      sKeys.put("layout/attendance_activity_period_setting_0", R.layout.attendance_activity_period_setting);
      sKeys.put("layout/attendance_activity_personnel_0", R.layout.attendance_activity_personnel);
      sKeys.put("layout/attendance_activity_time_setting_0", R.layout.attendance_activity_time_setting);
      sKeys.put("layout/attendance_dialog_choose_effective_time_0", R.layout.attendance_dialog_choose_effective_time);
      sKeys.put("layout/attendance_dialog_choose_period_time_0", R.layout.attendance_dialog_choose_period_time);
      sKeys.put("layout/attendance_dialog_choose_personnel_0", R.layout.attendance_dialog_choose_personnel);
      sKeys.put("layout/attendance_dialog_clock_in_result_0", R.layout.attendance_dialog_clock_in_result);
      sKeys.put("layout/attendance_fragment_attendance_setting_0", R.layout.attendance_fragment_attendance_setting);
      sKeys.put("layout/attendance_fragment_attendance_statistics_0", R.layout.attendance_fragment_attendance_statistics);
      sKeys.put("layout/attendance_fragment_export_report_0", R.layout.attendance_fragment_export_report);
      sKeys.put("layout/attendance_fragment_normal_clock_in_0", R.layout.attendance_fragment_normal_clock_in);
      sKeys.put("layout/attendance_fragment_personal_setting_0", R.layout.attendance_fragment_personal_setting);
      sKeys.put("layout/attendance_fragment_team_setting_0", R.layout.attendance_fragment_team_setting);
      sKeys.put("layout/attendance_fragment_team_statistics_0", R.layout.attendance_fragment_team_statistics);
      sKeys.put("layout/attendance_include_marker_view_0", R.layout.attendance_include_marker_view);
      sKeys.put("layout/attendance_recycle_item_choose_effective_time_0", R.layout.attendance_recycle_item_choose_effective_time);
      sKeys.put("layout/attendance_recycle_item_clock_in_shop_0", R.layout.attendance_recycle_item_clock_in_shop);
      sKeys.put("layout/attendance_recycle_item_count_statistics_0", R.layout.attendance_recycle_item_count_statistics);
      sKeys.put("layout/attendance_recycle_item_days_cycle_0", R.layout.attendance_recycle_item_days_cycle);
      sKeys.put("layout/attendance_recycle_item_device_0", R.layout.attendance_recycle_item_device);
      sKeys.put("layout/attendance_recycle_item_device_group_0", R.layout.attendance_recycle_item_device_group);
      sKeys.put("layout/attendance_recycle_item_edit_on_off_work_time_0", R.layout.attendance_recycle_item_edit_on_off_work_time);
      sKeys.put("layout/attendance_recycle_item_face_0", R.layout.attendance_recycle_item_face);
      sKeys.put("layout/attendance_recycle_item_group_name_0", R.layout.attendance_recycle_item_group_name);
      sKeys.put("layout/attendance_recycle_item_late_staff_0", R.layout.attendance_recycle_item_late_staff);
      sKeys.put("layout/attendance_recycle_item_period_setting_0", R.layout.attendance_recycle_item_period_setting);
      sKeys.put("layout/attendance_recycle_item_personnel_0", R.layout.attendance_recycle_item_personnel);
      sKeys.put("layout/attendance_recycle_item_report_record_0", R.layout.attendance_recycle_item_report_record);
      // Last of the 36 entries, matching local number 36 and the final switch case in
      // getDataBinder.
      sKeys.put("layout/attendance_recycle_item_week_0", R.layout.attendance_recycle_item_week);
    }
  }
}
