/*
 * Turns a layout resource id and an inflated root view into the matching binding object for the
 * task module's 45 layouts, and turns a root-view tag string back into a layout id.
 * INTERNAL_LAYOUT_ID_LOOKUP translates resource ids into local ids 1 to 45. The single-view
 * getDataBinder switches on that local id after checking the view's tag against the exact string
 * expected for that layout. TaskTagIdMap holds the reverse table used by getLayoutId. Both tables
 * are filled in static initializers before any method can read them, and collectDependencies names
 * the other modules' mappers so their layouts can be resolved alongside these.
 */
package com.dorromex.youchelai.task;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import com.dorromex.youchelai.task.databinding.TaskActivityAddFollowUpRecordBindingImpl;
import com.dorromex.youchelai.task.databinding.TaskActivityAiBindingImpl;
import com.dorromex.youchelai.task.databinding.TaskActivityAutoAllocationRuleBindingImpl;
import com.dorromex.youchelai.task.databinding.TaskActivityDeadlineBindingImpl;
import com.dorromex.youchelai.task.databinding.TaskActivityDetailBindingImpl;
import com.dorromex.youchelai.task.databinding.TaskActivityExecutorBindingImpl;
import com.dorromex.youchelai.task.databinding.TaskActivityPriorityBindingImpl;
import com.dorromex.youchelai.task.databinding.TaskActivityRelatedTaskListBindingImpl;
import com.dorromex.youchelai.task.databinding.TaskActivityTaskBindingImpl;
import com.dorromex.youchelai.task.databinding.TaskActivityTaskRemarkBindingImpl;
import com.dorromex.youchelai.task.databinding.TaskActivityTaskRemindSettingBindingImpl;
import com.dorromex.youchelai.task.databinding.TaskDialogAssignBindingImpl;
import com.dorromex.youchelai.task.databinding.TaskDialogContactBindingImpl;
import com.dorromex.youchelai.task.databinding.TaskDialogDealineTimeBindingImpl;
import com.dorromex.youchelai.task.databinding.TaskDialogDelayProcessBindingImpl;
import com.dorromex.youchelai.task.databinding.TaskDialogMoreOperationBindingImpl;
import com.dorromex.youchelai.task.databinding.TaskDialogOptionBindingImpl;
import com.dorromex.youchelai.task.databinding.TaskDialogResultBindingImpl;
import com.dorromex.youchelai.task.databinding.TaskDialogStateBindingImpl;
import com.dorromex.youchelai.task.databinding.TaskFragmentStoreBindingImpl;
import com.dorromex.youchelai.task.databinding.TaskFragmentTaskHomeBindingImpl;
import com.dorromex.youchelai.task.databinding.TaskFragmentTaskListBindingImpl;
import com.dorromex.youchelai.task.databinding.TaskFragmentTaskSettingBindingImpl;
import com.dorromex.youchelai.task.databinding.TaskFragmentUserBindingImpl;
import com.dorromex.youchelai.task.databinding.TaskRecycleItemChooseImageBindingImpl;
import com.dorromex.youchelai.task.databinding.TaskRecycleItemExecutorBindingImpl;
import com.dorromex.youchelai.task.databinding.TaskRecycleItemOptionBindingImpl;
import com.dorromex.youchelai.task.databinding.TaskRecycleItemPriorityBindingImpl;
import com.dorromex.youchelai.task.databinding.TaskRecycleItemShopExecutorBindingImpl;
import com.dorromex.youchelai.task.databinding.TaskRecycleItemStateBindingImpl;
import com.dorromex.youchelai.task.databinding.TaskRecycleItemTaskContactBindingImpl;
import com.dorromex.youchelai.task.databinding.TaskRecycleItemTaskContentBindingImpl;
import com.dorromex.youchelai.task.databinding.TaskRecycleItemTaskGroupBindingImpl;
import com.dorromex.youchelai.task.databinding.TaskRecycleItemTaskRemindSettingBindingImpl;
import com.dorromex.youchelai.task.databinding.TaskRecycleItemTimeFlowBindingImpl;
import com.dorromex.youchelai.task.databinding.TaskRecycleItemTimeFlowImageBindingImpl;

/**
 * Keeps no instance fields; every instance reads the same static tables, so any number of
 * instances behave identically.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Keys are R.layout resource ids and values are the local ids 1 to 45 declared below. The
   * argument 36 is only a starting capacity, and SparseIntArray grows to hold all 45 puts. A key
   * that was never put reads as 0, which is how getDataBinder recognises a layout from another
   * module.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(36);

  /**
   * Local ids run consecutively from 1 to 45 with no repeats, and each appears exactly once as a
   * switch case. A new id must be above 0, since 0 is what SparseIntArray.get returns for an
   * unknown layout. It must also be unique, or two layouts would reach the same case.
   */
  private static final int LAYOUT_TASKACTIVITYADDFOLLOWUPRECORD = 1;

  private static final int LAYOUT_TASKACTIVITYAI = 2;

  private static final int LAYOUT_TASKACTIVITYAUTOALLOCATIONRULE = 3;

  private static final int LAYOUT_TASKACTIVITYDEADLINE = 4;

  private static final int LAYOUT_TASKACTIVITYDETAIL = 5;

  private static final int LAYOUT_TASKACTIVITYEXECUTOR = 6;

  private static final int LAYOUT_TASKACTIVITYPRIORITY = 7;

  private static final int LAYOUT_TASKACTIVITYRELATEDTASKLIST = 8;

  private static final int LAYOUT_TASKACTIVITYTASK = 9;

  private static final int LAYOUT_TASKACTIVITYTASKREMARK = 10;

  private static final int LAYOUT_TASKACTIVITYTASKREMINDSETTING = 11;

  private static final int LAYOUT_TASKDIALOGASSIGN = 12;

  private static final int LAYOUT_TASKDIALOGCONTACT = 13;

  private static final int LAYOUT_TASKDIALOGDEALINETIME = 14;

  private static final int LAYOUT_TASKDIALOGDELAYPROCESS = 15;

  private static final int LAYOUT_TASKDIALOGMOREOPERATION = 16;

  private static final int LAYOUT_TASKDIALOGOPTION = 17;

  private static final int LAYOUT_TASKDIALOGRESULT = 18;

  private static final int LAYOUT_TASKDIALOGSTATE = 19;

  private static final int LAYOUT_TASKFRAGMENTSTORE = 20;

  private static final int LAYOUT_TASKFRAGMENTTASKHOME = 21;

  private static final int LAYOUT_TASKFRAGMENTTASKLIST = 22;

  private static final int LAYOUT_TASKFRAGMENTTASKSETTING = 23;

  private static final int LAYOUT_TASKFRAGMENTUSER = 24;

  private static final int LAYOUT_TASKRECYCLEITEMCHOOSEIMAGE = 25;

  private static final int LAYOUT_TASKRECYCLEITEMEXECUTOR = 26;

  private static final int LAYOUT_TASKRECYCLEITEMOPTION = 27;

  private static final int LAYOUT_TASKRECYCLEITEMPRIORITY = 28;

  private static final int LAYOUT_TASKRECYCLEITEMSHOPEXECUTOR = 29;

  private static final int LAYOUT_TASKRECYCLEITEMSTATE = 30;

  private static final int LAYOUT_TASKRECYCLEITEMTASKCONTACT = 31;

  private static final int LAYOUT_TASKRECYCLEITEMTASKCONTENT = 32;

  private static final int LAYOUT_TASKRECYCLEITEMTASKGROUP = 33;

  private static final int LAYOUT_TASKRECYCLEITEMTASKREMINDSETTING = 34;

  private static final int LAYOUT_TASKRECYCLEITEMTIMEFLOW = 35;

  private static final int LAYOUT_TASKRECYCLEITEMTIMEFLOWIMAGE = 36;

  /**
   * Ids 37 to 45 differ from the first 36 only in how their case builds the binding: it
   * instantiates the Impl class by its full name instead of a nested subclass of this mapper.
   */
  private static final int LAYOUT_TASKACTIVITYCOMPLETE = 37;

  private static final int LAYOUT_TASKACTIVITYREWARD = 38;

  private static final int LAYOUT_TASKDIALOGALL = 39;

  private static final int LAYOUT_TASKDIALOGCLOSETASK = 40;

  private static final int LAYOUT_TASKRECYCLEITEMASSIGN = 41;

  private static final int LAYOUT_TASKRECYCLEITEMREWARD = 42;

  private static final int LAYOUT_TASKRECYCLEITEMALLCONTENT = 43;

  private static final int LAYOUT_TASKRECYCLEITEMALLGROUP = 44;

  /**
   * Highest local id. Adding a layout needs a new constant, a lookup put, a tag put and a switch
   * case that all agree.
   */
  private static final int LAYOUT_TASKINCLUDETITLE = 45;

  static {
    // Example: R.layout.task_activity_add_follow_up_record is stored with value 1, so
    // getDataBinder with that layout id reaches the LAYOUT_TASKACTIVITYADDFOLLOWUPRECORD case.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.task_activity_add_follow_up_record, LAYOUT_TASKACTIVITYADDFOLLOWUPRECORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.task_activity_ai, LAYOUT_TASKACTIVITYAI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.task_activity_auto_allocation_rule, LAYOUT_TASKACTIVITYAUTOALLOCATIONRULE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.task_activity_deadline, LAYOUT_TASKACTIVITYDEADLINE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.task_activity_detail, LAYOUT_TASKACTIVITYDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.task_activity_executor, LAYOUT_TASKACTIVITYEXECUTOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.task_activity_priority, LAYOUT_TASKACTIVITYPRIORITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.task_activity_related_task_list, LAYOUT_TASKACTIVITYRELATEDTASKLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.task_activity_task, LAYOUT_TASKACTIVITYTASK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.task_activity_task_remark, LAYOUT_TASKACTIVITYTASKREMARK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.task_activity_task_remind_setting, LAYOUT_TASKACTIVITYTASKREMINDSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.task_dialog_assign, LAYOUT_TASKDIALOGASSIGN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.task_dialog_contact, LAYOUT_TASKDIALOGCONTACT);
    // The resource name here, the tag string in the matching case and the TaskTagIdMap entry must
    // match character for character for a lookup to succeed.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.task_dialog_dealine_time, LAYOUT_TASKDIALOGDEALINETIME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.task_dialog_delay_process, LAYOUT_TASKDIALOGDELAYPROCESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.task_dialog_more_operation, LAYOUT_TASKDIALOGMOREOPERATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.task_dialog_option, LAYOUT_TASKDIALOGOPTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.task_dialog_result, LAYOUT_TASKDIALOGRESULT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.task_dialog_state, LAYOUT_TASKDIALOGSTATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.task_fragment_store, LAYOUT_TASKFRAGMENTSTORE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.task_fragment_task_home, LAYOUT_TASKFRAGMENTTASKHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.task_fragment_task_list, LAYOUT_TASKFRAGMENTTASKLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.task_fragment_task_setting, LAYOUT_TASKFRAGMENTTASKSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.task_fragment_user, LAYOUT_TASKFRAGMENTUSER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.task_recycle_item_choose_image, LAYOUT_TASKRECYCLEITEMCHOOSEIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.task_recycle_item_executor, LAYOUT_TASKRECYCLEITEMEXECUTOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.task_recycle_item_option, LAYOUT_TASKRECYCLEITEMOPTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.task_recycle_item_priority, LAYOUT_TASKRECYCLEITEMPRIORITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.task_recycle_item_shop_executor, LAYOUT_TASKRECYCLEITEMSHOPEXECUTOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.task_recycle_item_state, LAYOUT_TASKRECYCLEITEMSTATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.task_recycle_item_task_contact, LAYOUT_TASKRECYCLEITEMTASKCONTACT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.task_recycle_item_task_content, LAYOUT_TASKRECYCLEITEMTASKCONTENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.task_recycle_item_task_group, LAYOUT_TASKRECYCLEITEMTASKGROUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.task_recycle_item_task_remind_setting, LAYOUT_TASKRECYCLEITEMTASKREMINDSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.task_recycle_item_time_flow, LAYOUT_TASKRECYCLEITEMTIMEFLOW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.task_recycle_item_time_flow_image, LAYOUT_TASKRECYCLEITEMTIMEFLOWIMAGE);
    // Entries from here map to local ids 37 to 45, whose cases create the Impl classes directly.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.task_activity_complete, LAYOUT_TASKACTIVITYCOMPLETE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.task_activity_reward, LAYOUT_TASKACTIVITYREWARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.task_dialog_all, LAYOUT_TASKDIALOGALL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.task_dialog_close_task, LAYOUT_TASKDIALOGCLOSETASK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.task_recycle_item_assign, LAYOUT_TASKRECYCLEITEMASSIGN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.task_recycle_item_reward, LAYOUT_TASKRECYCLEITEMREWARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.task_recycle_item_all_content, LAYOUT_TASKRECYCLEITEMALLCONTENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.task_recycle_item_all_group, LAYOUT_TASKRECYCLEITEMALLGROUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.task_include_title, LAYOUT_TASKINCLUDETITLE);
  }

  /**
   * Needs no arguments or work, because all lookup data is static and ready once the class has
   * loaded.
   */
  public DataBinderMapperImpl() {
  }

  /**
   * Builds a new list on every call naming fifteen other mappers, sized to exactly that count. The
   * data binding library merges these with this mapper, so a layout id this mapper does not know
   * can be resolved by one of them.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(15);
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
    result.add(new com.dorromex.youchelai.record.DataBinderMapperImpl());
    result.add(new com.dorromex.youchelai.searchapi.DataBinderMapperImpl());
    // The shopapi mapper has empty tables, so it contributes no layouts of its own. Its own
    // dependency list repeats the base adapters, lib and common mappers already named here.
    result.add(new com.dorromex.youchelai.shopapi.DataBinderMapperImpl());
    result.add(new com.dorromex.youchelai.user.DataBinderMapperImpl());
    result.add(new com.dorromex.youchelai.vehicleapi.DataBinderMapperImpl());
    return result;
  }

  /**
   * Returns a new binding for a layout of this module, or null when layoutId is not in
   * INTERNAL_LAYOUT_ID_LOOKUP, which lets the caller try another mapper. A known layout whose root
   * view has a missing or unexpected tag fails with an exception rather than returning null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // Unknown ids, including other modules' layouts, read as 0 here. Example:
    // R.layout.task_dialog_state yields 19.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only once the layout is known to be one of these, so views of other
      // modules never reach this check. For a known layout, view must not be null, since getTag is
      // called on it.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case compares the tag with one exact string and either returns a binding or throws,
      // so no case falls through to the next. With the 45 ids put above, a known layout never
      // reaches the final return null.
      switch(localizedLayoutId) {
        // Trace: layoutId R.layout.task_activity_add_follow_up_record gives local id 1. The tag
        // "layout/task_activity_add_follow_up_record_0" returns a
        // TaskActivityAddFollowUpRecordBinding, while any other tag throws
        // IllegalArgumentException quoting the tag received.
        case  LAYOUT_TASKACTIVITYADDFOLLOWUPRECORD: {
          if ("layout/task_activity_add_follow_up_record_0".equals(tag)) {
            return new TaskActivityAddFollowUpRecordBinding(bindingComponent, view);
          }
          // IllegalArgumentException here, unlike the RuntimeException for a null tag, means the
          // view carries a tag but not this layout's.
          throw new IllegalArgumentException("The tag for task_activity_add_follow_up_record is invalid. Received: " + tag);
        }
        case  LAYOUT_TASKACTIVITYAI: {
          if ("layout/task_activity_ai_0".equals(tag)) {
            return new TaskActivityAiBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for task_activity_ai is invalid. Received: " + tag);
        }
        case  LAYOUT_TASKACTIVITYAUTOALLOCATIONRULE: {
          if ("layout/task_activity_auto_allocation_rule_0".equals(tag)) {
            return new TaskActivityAutoAllocationRuleBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for task_activity_auto_allocation_rule is invalid. Received: " + tag);
        }
        case  LAYOUT_TASKACTIVITYDEADLINE: {
          if ("layout/task_activity_deadline_0".equals(tag)) {
            return new TaskActivityDeadlineBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for task_activity_deadline is invalid. Received: " + tag);
        }
        case  LAYOUT_TASKACTIVITYDETAIL: {
          if ("layout/task_activity_detail_0".equals(tag)) {
            return new TaskActivityDetailBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for task_activity_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_TASKACTIVITYEXECUTOR: {
          if ("layout/task_activity_executor_0".equals(tag)) {
            return new TaskActivityExecutorBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for task_activity_executor is invalid. Received: " + tag);
        }
        case  LAYOUT_TASKACTIVITYPRIORITY: {
          if ("layout/task_activity_priority_0".equals(tag)) {
            return new TaskActivityPriorityBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for task_activity_priority is invalid. Received: " + tag);
        }
        case  LAYOUT_TASKACTIVITYRELATEDTASKLIST: {
          if ("layout/task_activity_related_task_list_0".equals(tag)) {
            return new TaskActivityRelatedTaskListBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for task_activity_related_task_list is invalid. Received: " + tag);
        }
        case  LAYOUT_TASKACTIVITYTASK: {
          if ("layout/task_activity_task_0".equals(tag)) {
            return new TaskActivityTaskBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for task_activity_task is invalid. Received: " + tag);
        }
        case  LAYOUT_TASKACTIVITYTASKREMARK: {
          if ("layout/task_activity_task_remark_0".equals(tag)) {
            return new TaskActivityTaskRemarkBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for task_activity_task_remark is invalid. Received: " + tag);
        }
        case  LAYOUT_TASKACTIVITYTASKREMINDSETTING: {
          if ("layout/task_activity_task_remind_setting_0".equals(tag)) {
            return new TaskActivityTaskRemindSettingBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for task_activity_task_remind_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_TASKDIALOGASSIGN: {
          if ("layout/task_dialog_assign_0".equals(tag)) {
            return new TaskDialogAssignBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for task_dialog_assign is invalid. Received: " + tag);
        }
        case  LAYOUT_TASKDIALOGCONTACT: {
          if ("layout/task_dialog_contact_0".equals(tag)) {
            return new TaskDialogContactBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for task_dialog_contact is invalid. Received: " + tag);
        }
        case  LAYOUT_TASKDIALOGDEALINETIME: {
          if ("layout/task_dialog_dealine_time_0".equals(tag)) {
            return new TaskDialogDealineTimeBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for task_dialog_dealine_time is invalid. Received: " + tag);
        }
        case  LAYOUT_TASKDIALOGDELAYPROCESS: {
          if ("layout/task_dialog_delay_process_0".equals(tag)) {
            return new TaskDialogDelayProcessBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for task_dialog_delay_process is invalid. Received: " + tag);
        }
        case  LAYOUT_TASKDIALOGMOREOPERATION: {
          if ("layout/task_dialog_more_operation_0".equals(tag)) {
            return new TaskDialogMoreOperationBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for task_dialog_more_operation is invalid. Received: " + tag);
        }
        case  LAYOUT_TASKDIALOGOPTION: {
          if ("layout/task_dialog_option_0".equals(tag)) {
            return new TaskDialogOptionBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for task_dialog_option is invalid. Received: " + tag);
        }
        case  LAYOUT_TASKDIALOGRESULT: {
          if ("layout/task_dialog_result_0".equals(tag)) {
            return new TaskDialogResultBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for task_dialog_result is invalid. Received: " + tag);
        }
        // The match uses String.equals on the expected literal. A tag of another type, or a string
        // with a different suffix such as _1, is rejected and leads to the throw below.
        case  LAYOUT_TASKDIALOGSTATE: {
          if ("layout/task_dialog_state_0".equals(tag)) {
            return new TaskDialogStateBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for task_dialog_state is invalid. Received: " + tag);
        }
        case  LAYOUT_TASKFRAGMENTSTORE: {
          if ("layout/task_fragment_store_0".equals(tag)) {
            return new TaskFragmentStoreBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for task_fragment_store is invalid. Received: " + tag);
        }
        case  LAYOUT_TASKFRAGMENTTASKHOME: {
          if ("layout/task_fragment_task_home_0".equals(tag)) {
            return new TaskFragmentTaskHomeBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for task_fragment_task_home is invalid. Received: " + tag);
        }
        case  LAYOUT_TASKFRAGMENTTASKLIST: {
          if ("layout/task_fragment_task_list_0".equals(tag)) {
            return new TaskFragmentTaskListBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for task_fragment_task_list is invalid. Received: " + tag);
        }
        case  LAYOUT_TASKFRAGMENTTASKSETTING: {
          if ("layout/task_fragment_task_setting_0".equals(tag)) {
            return new TaskFragmentTaskSettingBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for task_fragment_task_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_TASKFRAGMENTUSER: {
          if ("layout/task_fragment_user_0".equals(tag)) {
            return new TaskFragmentUserBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for task_fragment_user is invalid. Received: " + tag);
        }
        case  LAYOUT_TASKRECYCLEITEMCHOOSEIMAGE: {
          if ("layout/task_recycle_item_choose_image_0".equals(tag)) {
            return new TaskRecycleItemChooseImageBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for task_recycle_item_choose_image is invalid. Received: " + tag);
        }
        case  LAYOUT_TASKRECYCLEITEMEXECUTOR: {
          if ("layout/task_recycle_item_executor_0".equals(tag)) {
            return new TaskRecycleItemExecutorBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for task_recycle_item_executor is invalid. Received: " + tag);
        }
        case  LAYOUT_TASKRECYCLEITEMOPTION: {
          if ("layout/task_recycle_item_option_0".equals(tag)) {
            return new TaskRecycleItemOptionBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for task_recycle_item_option is invalid. Received: " + tag);
        }
        case  LAYOUT_TASKRECYCLEITEMPRIORITY: {
          if ("layout/task_recycle_item_priority_0".equals(tag)) {
            return new TaskRecycleItemPriorityBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for task_recycle_item_priority is invalid. Received: " + tag);
        }
        case  LAYOUT_TASKRECYCLEITEMSHOPEXECUTOR: {
          if ("layout/task_recycle_item_shop_executor_0".equals(tag)) {
            return new TaskRecycleItemShopExecutorBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for task_recycle_item_shop_executor is invalid. Received: " + tag);
        }
        case  LAYOUT_TASKRECYCLEITEMSTATE: {
          if ("layout/task_recycle_item_state_0".equals(tag)) {
            return new TaskRecycleItemStateBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for task_recycle_item_state is invalid. Received: " + tag);
        }
        case  LAYOUT_TASKRECYCLEITEMTASKCONTACT: {
          if ("layout/task_recycle_item_task_contact_0".equals(tag)) {
            return new TaskRecycleItemTaskContactBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for task_recycle_item_task_contact is invalid. Received: " + tag);
        }
        case  LAYOUT_TASKRECYCLEITEMTASKCONTENT: {
          if ("layout/task_recycle_item_task_content_0".equals(tag)) {
            return new TaskRecycleItemTaskContentBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for task_recycle_item_task_content is invalid. Received: " + tag);
        }
        case  LAYOUT_TASKRECYCLEITEMTASKGROUP: {
          if ("layout/task_recycle_item_task_group_0".equals(tag)) {
            return new TaskRecycleItemTaskGroupBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for task_recycle_item_task_group is invalid. Received: " + tag);
        }
        case  LAYOUT_TASKRECYCLEITEMTASKREMINDSETTING: {
          if ("layout/task_recycle_item_task_remind_setting_0".equals(tag)) {
            return new TaskRecycleItemTaskRemindSettingBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for task_recycle_item_task_remind_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_TASKRECYCLEITEMTIMEFLOW: {
          if ("layout/task_recycle_item_time_flow_0".equals(tag)) {
            return new TaskRecycleItemTimeFlowBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for task_recycle_item_time_flow is invalid. Received: " + tag);
        }
        case  LAYOUT_TASKRECYCLEITEMTIMEFLOWIMAGE: {
          if ("layout/task_recycle_item_time_flow_image_0".equals(tag)) {
            return new TaskRecycleItemTimeFlowImageBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for task_recycle_item_time_flow_image is invalid. Received: " + tag);
        }
        // From here the cases construct the Impl class by its full package name. The import list
        // does not name these nine classes, so the full name is written out.
        case  LAYOUT_TASKACTIVITYCOMPLETE: {
          if ("layout/task_activity_complete_0".equals(tag)) {
            return new com.dorromex.youchelai.task.databinding.TaskActivityCompleteBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for task_activity_complete is invalid. Received: " + tag);
        }
        case  LAYOUT_TASKACTIVITYREWARD: {
          if ("layout/task_activity_reward_0".equals(tag)) {
            return new com.dorromex.youchelai.task.databinding.TaskActivityRewardBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for task_activity_reward is invalid. Received: " + tag);
        }
        case  LAYOUT_TASKDIALOGALL: {
          if ("layout/task_dialog_all_0".equals(tag)) {
            return new com.dorromex.youchelai.task.databinding.TaskDialogAllBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for task_dialog_all is invalid. Received: " + tag);
        }
        case  LAYOUT_TASKDIALOGCLOSETASK: {
          if ("layout/task_dialog_close_task_0".equals(tag)) {
            return new com.dorromex.youchelai.task.databinding.TaskDialogCloseTaskBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for task_dialog_close_task is invalid. Received: " + tag);
        }
        case  LAYOUT_TASKRECYCLEITEMASSIGN: {
          if ("layout/task_recycle_item_assign_0".equals(tag)) {
            return new com.dorromex.youchelai.task.databinding.TaskRecycleItemAssignBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for task_recycle_item_assign is invalid. Received: " + tag);
        }
        case  LAYOUT_TASKRECYCLEITEMREWARD: {
          if ("layout/task_recycle_item_reward_0".equals(tag)) {
            return new com.dorromex.youchelai.task.databinding.TaskRecycleItemRewardBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for task_recycle_item_reward is invalid. Received: " + tag);
        }
        case  LAYOUT_TASKRECYCLEITEMALLCONTENT: {
          if ("layout/task_recycle_item_all_content_0".equals(tag)) {
            return new com.dorromex.youchelai.task.databinding.TaskRecycleItemAllContentBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for task_recycle_item_all_content is invalid. Received: " + tag);
        }
        case  LAYOUT_TASKRECYCLEITEMALLGROUP: {
          if ("layout/task_recycle_item_all_group_0".equals(tag)) {
            return new com.dorromex.youchelai.task.databinding.TaskRecycleItemAllGroupBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for task_recycle_item_all_group is invalid. Received: " + tag);
        }
        // Last case, local id 45: the tag "layout/task_include_title_0" returns a
        // TaskIncludeTitleBindingImpl.
        case  LAYOUT_TASKINCLUDETITLE: {
          if ("layout/task_include_title_0".equals(tag)) {
            return new com.dorromex.youchelai.task.databinding.TaskIncludeTitleBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for task_include_title is invalid. Received: " + tag);
        }
      }
    }
    // Reached when layoutId is not one of this module's layouts.
    return null;
  }

  /**
   * Multi-view overload. It runs the same lookup and null-tag check on views[0], but its switch
   * has no cases, so it returns null for every layout, known or not. A known layout whose first
   * view has no tag still throws.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // A null or empty array returns null before views[0] is read, avoiding an index error.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first element's tag is checked; later elements are not read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  /**
   * Maps a root-view tag string to its R.layout id through TaskTagIdMap, returning 0 for a null or
   * unknown tag. That 0 is the same "not this module's" value that SparseIntArray.get yields in
   * getDataBinder.
   */
  @Override
  public int getLayoutId(String tag) {
    if(tag == null) {
      return 0;
    }
    // Example: "layout/task_fragment_user_0" gives R.layout.task_fragment_user.
    // "layout/task_fragment_user_1" is absent and becomes 0 through the null check below, which
    // also avoids unboxing a null Integer.
    Integer tmpVal = TaskTagIdMap.tagToLayoutId.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Reverse of the tag checks in getDataBinder. Each key is the exact tag string the corresponding
   * case accepts, and each value is the R.layout id that INTERNAL_LAYOUT_ID_LOOKUP maps to a local
   * id. The table is built once, when the nested class is first used.
   */
  public static class TaskTagIdMap {
    public static final HashMap<String, Integer> tagToLayoutId;

    static {
      // 36 is only the starting capacity; HashMap resizes as the 45 entries are added.
      tagToLayoutId = new HashMap<String, Integer>(36);
      // Round trip: getLayoutId("layout/task_activity_add_follow_up_record_0") returns
      // R.layout.task_activity_add_follow_up_record, which INTERNAL_LAYOUT_ID_LOOKUP turns into 1.
      tagToLayoutId.put("layout/task_activity_add_follow_up_record_0", R.layout.task_activity_add_follow_up_record);
      tagToLayoutId.put("layout/task_activity_ai_0", R.layout.task_activity_ai);
      tagToLayoutId.put("layout/task_activity_auto_allocation_rule_0", R.layout.task_activity_auto_allocation_rule);
      tagToLayoutId.put("layout/task_activity_deadline_0", R.layout.task_activity_deadline);
      tagToLayoutId.put("layout/task_activity_detail_0", R.layout.task_activity_detail);
      tagToLayoutId.put("layout/task_activity_executor_0", R.layout.task_activity_executor);
      tagToLayoutId.put("layout/task_activity_priority_0", R.layout.task_activity_priority);
      tagToLayoutId.put("layout/task_activity_related_task_list_0", R.layout.task_activity_related_task_list);
      tagToLayoutId.put("layout/task_activity_task_0", R.layout.task_activity_task);
      tagToLayoutId.put("layout/task_activity_task_remark_0", R.layout.task_activity_task_remark);
      tagToLayoutId.put("layout/task_activity_task_remind_setting_0", R.layout.task_activity_task_remind_setting);
      tagToLayoutId.put("layout/task_dialog_assign_0", R.layout.task_dialog_assign);
      tagToLayoutId.put("layout/task_dialog_contact_0", R.layout.task_dialog_contact);
      tagToLayoutId.put("layout/task_dialog_dealine_time_0", R.layout.task_dialog_dealine_time);
      tagToLayoutId.put("layout/task_dialog_delay_process_0", R.layout.task_dialog_delay_process);
      tagToLayoutId.put("layout/task_dialog_more_operation_0", R.layout.task_dialog_more_operation);
      tagToLayoutId.put("layout/task_dialog_option_0", R.layout.task_dialog_option);
      tagToLayoutId.put("layout/task_dialog_result_0", R.layout.task_dialog_result);
      tagToLayoutId.put("layout/task_dialog_state_0", R.layout.task_dialog_state);
      tagToLayoutId.put("layout/task_fragment_store_0", R.layout.task_fragment_store);
      tagToLayoutId.put("layout/task_fragment_task_home_0", R.layout.task_fragment_task_home);
      tagToLayoutId.put("layout/task_fragment_task_list_0", R.layout.task_fragment_task_list);
      tagToLayoutId.put("layout/task_fragment_task_setting_0", R.layout.task_fragment_task_setting);
      tagToLayoutId.put("layout/task_fragment_user_0", R.layout.task_fragment_user);
      tagToLayoutId.put("layout/task_recycle_item_choose_image_0", R.layout.task_recycle_item_choose_image);
      tagToLayoutId.put("layout/task_recycle_item_executor_0", R.layout.task_recycle_item_executor);
      tagToLayoutId.put("layout/task_recycle_item_option_0", R.layout.task_recycle_item_option);
      tagToLayoutId.put("layout/task_recycle_item_priority_0", R.layout.task_recycle_item_priority);
      tagToLayoutId.put("layout/task_recycle_item_shop_executor_0", R.layout.task_recycle_item_shop_executor);
      tagToLayoutId.put("layout/task_recycle_item_state_0", R.layout.task_recycle_item_state);
      tagToLayoutId.put("layout/task_recycle_item_task_contact_0", R.layout.task_recycle_item_task_contact);
      tagToLayoutId.put("layout/task_recycle_item_task_content_0", R.layout.task_recycle_item_task_content);
      tagToLayoutId.put("layout/task_recycle_item_task_group_0", R.layout.task_recycle_item_task_group);
      tagToLayoutId.put("layout/task_recycle_item_task_remind_setting_0", R.layout.task_recycle_item_task_remind_setting);
      tagToLayoutId.put("layout/task_recycle_item_time_flow_0", R.layout.task_recycle_item_time_flow);
      tagToLayoutId.put("layout/task_recycle_item_time_flow_image_0", R.layout.task_recycle_item_time_flow_image);
      // Tags for the nine layouts with local ids 37 to 45.
      tagToLayoutId.put("layout/task_activity_complete_0", R.layout.task_activity_complete);
      tagToLayoutId.put("layout/task_activity_reward_0", R.layout.task_activity_reward);
      tagToLayoutId.put("layout/task_dialog_all_0", R.layout.task_dialog_all);
      tagToLayoutId.put("layout/task_dialog_close_task_0", R.layout.task_dialog_close_task);
      tagToLayoutId.put("layout/task_recycle_item_assign_0", R.layout.task_recycle_item_assign);
      tagToLayoutId.put("layout/task_recycle_item_reward_0", R.layout.task_recycle_item_reward);
      tagToLayoutId.put("layout/task_recycle_item_all_content_0", R.layout.task_recycle_item_all_content);
      tagToLayoutId.put("layout/task_recycle_item_all_group_0", R.layout.task_recycle_item_all_group);
      tagToLayoutId.put("layout/task_include_title_0", R.layout.task_include_title);
    }
  }

  /**
   * Returns null for every id, so this mapper supplies no variable names.
   */
  @Override
  public String convertBrIdToString(int localId) {
    return null;
  }

  // The binding of each layout under the name the switch builds it by (its generated Impl).
  static final class TaskActivityAddFollowUpRecordBinding extends TaskActivityAddFollowUpRecordBindingImpl {
    /**
     * Package-private, so only code in this package, here the switch, can create one. It passes
     * the component and root view straight to the Impl parent and adds no state.
     */
    TaskActivityAddFollowUpRecordBinding(DataBindingComponent component, View root) {
      super(component, root);
    }
  }

  /**
   * Returned for local id 2 when the root view's tag is "layout/task_activity_ai_0". Like its
   * siblings, it is final and only forwards its constructor.
   */
  static final class TaskActivityAiBinding extends TaskActivityAiBindingImpl {
    TaskActivityAiBinding(DataBindingComponent component, View root) {
      super(component, root);
    }
  }

  /**
   * Built by the case for local id 3 once the tag equals
   * "layout/task_activity_auto_allocation_rule_0"; callers receive it typed as ViewDataBinding.
   */
  static final class TaskActivityAutoAllocationRuleBinding extends TaskActivityAutoAllocationRuleBindingImpl {
    TaskActivityAutoAllocationRuleBinding(DataBindingComponent component, View root) {
      super(component, root);
    }
  }

  /**
   * Local id 4. The switch returns it only for the tag "layout/task_activity_deadline_0"; any
   * other tag throws instead.
   */
  static final class TaskActivityDeadlineBinding extends TaskActivityDeadlineBindingImpl {
    TaskActivityDeadlineBinding(DataBindingComponent component, View root) {
      super(component, root);
    }
  }

  /**
   * Local id 5, tag "layout/task_activity_detail_0". All behaviour comes from
   * TaskActivityDetailBindingImpl, since this class declares only a constructor.
   */
  static final class TaskActivityDetailBinding extends TaskActivityDetailBindingImpl {
    TaskActivityDetailBinding(DataBindingComponent component, View root) {
      super(component, root);
    }
  }

  /**
   * Local id 6, tag "layout/task_activity_executor_0". It is distinct from
   * TaskRecycleItemExecutorBinding, which serves local id 26.
   */
  static final class TaskActivityExecutorBinding extends TaskActivityExecutorBindingImpl {
    TaskActivityExecutorBinding(DataBindingComponent component, View root) {
      super(component, root);
    }
  }

  /**
   * Local id 7, tag "layout/task_activity_priority_0". The list item layout with a similar name
   * uses local id 28.
   */
  static final class TaskActivityPriorityBinding extends TaskActivityPriorityBindingImpl {
    TaskActivityPriorityBinding(DataBindingComponent component, View root) {
      super(component, root);
    }
  }

  /**
   * Returned for local id 8 when the tag is "layout/task_activity_related_task_list_0".
   */
  static final class TaskActivityRelatedTaskListBinding extends TaskActivityRelatedTaskListBindingImpl {
    TaskActivityRelatedTaskListBinding(DataBindingComponent component, View root) {
      super(component, root);
    }
  }

  /**
   * Local id 9, tag "layout/task_activity_task_0". The lookup key is R.layout.task_activity_task,
   * put ninth in the static block.
   */
  static final class TaskActivityTaskBinding extends TaskActivityTaskBindingImpl {
    TaskActivityTaskBinding(DataBindingComponent component, View root) {
      super(component, root);
    }
  }

  /**
   * Local id 10, accepted only with the tag "layout/task_activity_task_remark_0".
   */
  static final class TaskActivityTaskRemarkBinding extends TaskActivityTaskRemarkBindingImpl {
    TaskActivityTaskRemarkBinding(DataBindingComponent component, View root) {
      super(component, root);
    }
  }

  /**
   * Local id 11, tag "layout/task_activity_task_remind_setting_0". The item layout of similar name
   * is handled separately, as local id 34.
   */
  static final class TaskActivityTaskRemindSettingBinding extends TaskActivityTaskRemindSettingBindingImpl {
    TaskActivityTaskRemindSettingBinding(DataBindingComponent component, View root) {
      super(component, root);
    }
  }

  /**
   * First of the dialog bindings: local id 12, tag "layout/task_dialog_assign_0".
   */
  static final class TaskDialogAssignBinding extends TaskDialogAssignBindingImpl {
    TaskDialogAssignBinding(DataBindingComponent component, View root) {
      super(component, root);
    }
  }

  /**
   * Local id 13, returned for the tag "layout/task_dialog_contact_0".
   */
  static final class TaskDialogContactBinding extends TaskDialogContactBindingImpl {
    TaskDialogContactBinding(DataBindingComponent component, View root) {
      super(component, root);
    }
  }

  /**
   * Local id 14. The tag must read "layout/task_dialog_dealine_time_0" exactly as spelled in the
   * resource name.
   */
  static final class TaskDialogDealineTimeBinding extends TaskDialogDealineTimeBindingImpl {
    TaskDialogDealineTimeBinding(DataBindingComponent component, View root) {
      super(component, root);
    }
  }

  /**
   * Local id 15, tag "layout/task_dialog_delay_process_0"; a missing tag fails earlier with
   * RuntimeException.
   */
  static final class TaskDialogDelayProcessBinding extends TaskDialogDelayProcessBindingImpl {
    TaskDialogDelayProcessBinding(DataBindingComponent component, View root) {
      super(component, root);
    }
  }

  /**
   * Local id 16, tag "layout/task_dialog_more_operation_0".
   */
  static final class TaskDialogMoreOperationBinding extends TaskDialogMoreOperationBindingImpl {
    TaskDialogMoreOperationBinding(DataBindingComponent component, View root) {
      super(component, root);
    }
  }

  /**
   * Local id 17, tag "layout/task_dialog_option_0". The item layout of similar name is local id
   * 27.
   */
  static final class TaskDialogOptionBinding extends TaskDialogOptionBindingImpl {
    TaskDialogOptionBinding(DataBindingComponent component, View root) {
      super(component, root);
    }
  }

  /**
   * Local id 18, built when the tag is "layout/task_dialog_result_0".
   */
  static final class TaskDialogResultBinding extends TaskDialogResultBindingImpl {
    TaskDialogResultBinding(DataBindingComponent component, View root) {
      super(component, root);
    }
  }

  /**
   * Local id 19, tag "layout/task_dialog_state_0". Reached, for example, from
   * R.layout.task_dialog_state through the lookup.
   */
  static final class TaskDialogStateBinding extends TaskDialogStateBindingImpl {
    TaskDialogStateBinding(DataBindingComponent component, View root) {
      super(component, root);
    }
  }

  /**
   * First of the fragment bindings: local id 20, tag "layout/task_fragment_store_0".
   */
  static final class TaskFragmentStoreBinding extends TaskFragmentStoreBindingImpl {
    TaskFragmentStoreBinding(DataBindingComponent component, View root) {
      super(component, root);
    }
  }

  /**
   * Local id 21, returned for "layout/task_fragment_task_home_0".
   */
  static final class TaskFragmentTaskHomeBinding extends TaskFragmentTaskHomeBindingImpl {
    TaskFragmentTaskHomeBinding(DataBindingComponent component, View root) {
      super(component, root);
    }
  }

  /**
   * Local id 22, tag "layout/task_fragment_task_list_0".
   */
  static final class TaskFragmentTaskListBinding extends TaskFragmentTaskListBindingImpl {
    TaskFragmentTaskListBinding(DataBindingComponent component, View root) {
      super(component, root);
    }
  }

  /**
   * Local id 23, tag "layout/task_fragment_task_setting_0".
   */
  static final class TaskFragmentTaskSettingBinding extends TaskFragmentTaskSettingBindingImpl {
    TaskFragmentTaskSettingBinding(DataBindingComponent component, View root) {
      super(component, root);
    }
  }

  /**
   * Local id 24, tag "layout/task_fragment_user_0". This is the tag used in the getLayoutId
   * example above.
   */
  static final class TaskFragmentUserBinding extends TaskFragmentUserBindingImpl {
    TaskFragmentUserBinding(DataBindingComponent component, View root) {
      super(component, root);
    }
  }

  /**
   * First of the list item bindings: local id 25, tag "layout/task_recycle_item_choose_image_0".
   */
  static final class TaskRecycleItemChooseImageBinding extends TaskRecycleItemChooseImageBindingImpl {
    TaskRecycleItemChooseImageBinding(DataBindingComponent component, View root) {
      super(component, root);
    }
  }

  /**
   * Local id 26, tag "layout/task_recycle_item_executor_0". The shop variant has its own class at
   * local id 29.
   */
  static final class TaskRecycleItemExecutorBinding extends TaskRecycleItemExecutorBindingImpl {
    TaskRecycleItemExecutorBinding(DataBindingComponent component, View root) {
      super(component, root);
    }
  }

  /**
   * Local id 27, returned for "layout/task_recycle_item_option_0".
   */
  static final class TaskRecycleItemOptionBinding extends TaskRecycleItemOptionBindingImpl {
    TaskRecycleItemOptionBinding(DataBindingComponent component, View root) {
      super(component, root);
    }
  }

  /**
   * Local id 28, tag "layout/task_recycle_item_priority_0".
   */
  static final class TaskRecycleItemPriorityBinding extends TaskRecycleItemPriorityBindingImpl {
    TaskRecycleItemPriorityBinding(DataBindingComponent component, View root) {
      super(component, root);
    }
  }

  /**
   * Local id 29, tag "layout/task_recycle_item_shop_executor_0".
   */
  static final class TaskRecycleItemShopExecutorBinding extends TaskRecycleItemShopExecutorBindingImpl {
    TaskRecycleItemShopExecutorBinding(DataBindingComponent component, View root) {
      super(component, root);
    }
  }

  /**
   * Local id 30, tag "layout/task_recycle_item_state_0". It is separate from the dialog binding at
   * local id 19.
   */
  static final class TaskRecycleItemStateBinding extends TaskRecycleItemStateBindingImpl {
    TaskRecycleItemStateBinding(DataBindingComponent component, View root) {
      super(component, root);
    }
  }

  /**
   * Local id 31, tag "layout/task_recycle_item_task_contact_0".
   */
  static final class TaskRecycleItemTaskContactBinding extends TaskRecycleItemTaskContactBindingImpl {
    TaskRecycleItemTaskContactBinding(DataBindingComponent component, View root) {
      super(component, root);
    }
  }

  /**
   * Local id 32, tag "layout/task_recycle_item_task_content_0".
   */
  static final class TaskRecycleItemTaskContentBinding extends TaskRecycleItemTaskContentBindingImpl {
    TaskRecycleItemTaskContentBinding(DataBindingComponent component, View root) {
      super(component, root);
    }
  }

  /**
   * Local id 33, tag "layout/task_recycle_item_task_group_0".
   */
  static final class TaskRecycleItemTaskGroupBinding extends TaskRecycleItemTaskGroupBindingImpl {
    TaskRecycleItemTaskGroupBinding(DataBindingComponent component, View root) {
      super(component, root);
    }
  }

  /**
   * Local id 34, tag "layout/task_recycle_item_task_remind_setting_0".
   */
  static final class TaskRecycleItemTaskRemindSettingBinding extends TaskRecycleItemTaskRemindSettingBindingImpl {
    TaskRecycleItemTaskRemindSettingBinding(DataBindingComponent component, View root) {
      super(component, root);
    }
  }

  /**
   * Local id 35, tag "layout/task_recycle_item_time_flow_0". The image variant follows as local id
   * 36.
   */
  static final class TaskRecycleItemTimeFlowBinding extends TaskRecycleItemTimeFlowBindingImpl {
    TaskRecycleItemTimeFlowBinding(DataBindingComponent component, View root) {
      super(component, root);
    }
  }

  /**
   * Last of the 36 subclasses, for local id 36 and tag
   * "layout/task_recycle_item_time_flow_image_0". Ids 37 to 45 have no subclass and are built from
   * their Impl classes directly.
   */
  static final class TaskRecycleItemTimeFlowImageBinding extends TaskRecycleItemTimeFlowImageBindingImpl {
    TaskRecycleItemTimeFlowImageBinding(DataBindingComponent component, View root) {
      super(component, root);
    }
  }

}
