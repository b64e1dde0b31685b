package com.dorromex.youchelai.task.route

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.dorromex.lib.businessweak.view.BaseView
import com.dorromex.lib.route.PageNavigation
import com.dorromex.lib.route.RouteNavigation
import com.dorromex.youchelai.business.entity.BusinessEntity
import com.dorromex.youchelai.task.ai.TaskAIActivity
import com.dorromex.youchelai.task.list.RelatedTaskListActivity
import com.dorromex.youchelai.task.remark.TaskRemarkActivity
import com.dorromex.youchelai.task.rule.AutoAllocationRuleActivity
import com.dorromex.youchelai.clue.entity.ClueEntity
import com.dorromex.youchelai.common.entity.VehicleEntity
import com.dorromex.youchelai.task.assign.AllTaskDialog
import com.dorromex.youchelai.task.assign.AssignTaskDialog
import com.dorromex.youchelai.task.constant.TaskListType
import com.dorromex.youchelai.task.constant.TaskPriorityEnum
import com.dorromex.youchelai.task.constant.TaskStatusEnum
import com.dorromex.youchelai.task.constant.TaskTypeEnum
import com.dorromex.youchelai.task.contact.TaskContactDialog
import com.dorromex.youchelai.task.deadline.TaskDeadlineTimeDialog
import com.dorromex.youchelai.task.entity.SelectExecutorEntity
import com.dorromex.youchelai.task.entity.TaskEntity
import com.dorromex.youchelai.task.entity.TaskFilter
import com.dorromex.youchelai.task.entity.TaskRuleEntity
import com.dorromex.youchelai.task.list.TaskOptionDialog
import com.dorromex.youchelai.task.operation.DelayProcessDialog
import com.dorromex.youchelai.task.operation.MoreOperationDialog
import com.dorromex.youchelai.task.operation.TaskStateDialog
import com.dorromex.youchelai.task.result.TaskResultDialog
import com.dorromex.youchelai.task.constant.TaskOperationTypeEnum
import org.joda.time.DateTime

/**
 * The task module's pages and dialogs, by the routes of `ARouter$$Group$$task` and the extras each
 * page reads (`task_id`, `deadline`, `task_priority`, `reward_type`, `query_param`,
 * `task_list_type`, …). The pages import it as TaskNavigator and as TaskRouter.
 */
object TaskNavigator {
    const val TASK_CENTER = "/task/task"

    /** The route path of the task centre. */
    fun routeUrl(): String = TASK_CENTER

    /** The task centre (my tasks, the shop's tasks). */
    fun navigation(): RouteNavigation = RouteNavigation(TASK_CENTER)

    /** The tab of my tasks. */
    fun createMineFragment(): Fragment = RouteNavigation("/task/userTask").getFragment()

    /** The tab of the shop's tasks. */
    fun createAllStoreFragment(): Fragment = RouteNavigation("/task/storeTask").getFragment()

    /** One task list of [type]. */
    fun createFragment(type: TaskListType): Fragment =
        RouteNavigation("/task/taskList").putSerializable("task_list_type", type).getFragment()

    /** A task's detail; [flags] are intent flags added when not 0. */
    fun toTaskDetail(taskId: Int, flags: Int = 0): RouteNavigation =
        RouteNavigation("/task/detail").putInt("task_id", taskId).apply { if (flags != 0) addFlags(flags) }

    /** The reward picker of a task, [currentRewardType] the reward it has. */
    fun rewardNavigation(taskId: Int, currentRewardType: Int): RouteNavigation =
        RouteNavigation("/task/reward").putInt("task_id", taskId).putInt("reward_type", currentRewardType)

    /** Choosing the executors of [param] (the detail's 转派, the assign sheet's executor row). */
    fun openExecutorSelect(param: SelectExecutorEntity): RouteNavigation =
        RouteNavigation("/task/executor").putParcelable("query_param", param)

    fun jumpSelectExecutor(param: SelectExecutorEntity): RouteNavigation = openExecutorSelect(param)

    fun toSelectExecutor(param: SelectExecutorEntity): RouteNavigation = openExecutorSelect(param)

    /** The deadline page of a task, [deadline] its deadline in milliseconds (0 none). */
    fun openDeadline(taskId: Int, deadline: Long): RouteNavigation =
        RouteNavigation("/task/deadline").putInt("task_id", taskId).putLong("deadline", deadline)

    fun jumpSelectDeadline(taskId: Int, deadline: Long?): RouteNavigation = openDeadline(taskId, deadline ?: 0L)

    /** The priority page of a task. */
    fun openPriority(taskId: Int, priority: TaskPriorityEnum): RouteNavigation =
        RouteNavigation("/task/priority").putInt("task_id", taskId).putSerializable("task_priority", priority)

    fun jumpSelectPriority(taskId: Int, priority: TaskPriorityEnum): RouteNavigation = openPriority(taskId, priority)

    /** Adding a follow-up record to a task (the page reads the customer's plate, brand, name and phone). */
    fun openFollowUp(taskId: Int, plateNo: String, brandImg: String, name: String, phone: String): RouteNavigation =
        RouteNavigation("/task/addFollowUpRecord").putInt("task_id", taskId).putString("plate_no", plateNo)
            .putString("brand_img", brandImg).putString("name", name).putString("phone", phone)

    /** Completing a task (result and photos). */
    fun openComplete(taskId: Int): RouteNavigation = RouteNavigation("/task/taskComplete").putInt("task_id", taskId)

    /** The contacts of a task to call. */
    fun callCustomer(view: BaseView, taskId: Int) {
        TaskContactDialog().apply { arguments = bundleOf("task_id" to taskId) }
            .showDialog(view.getBaseFragmentManager())
    }

    /** The more-operations sheet of a task's detail. */
    fun showMoreOperations(
        view: BaseView,
        isSelf: Int,
        onOperation: (TaskOperationTypeEnum) -> Unit,
        onSendSpecialBenefits: () -> Unit,
        onRelatedTask: () -> Unit
    ) {
        MoreOperationDialog().apply {
            arguments = bundleOf("is_self" to (isSelf == 1))
            setOperationListener(onOperation)
            setSendSpecialBenefitsListener(onSendSpecialBenefits)
            setRelatedTaskListener(onRelatedTask)
        }.showDialog(view.getBaseFragmentManager())
    }

    /** The state picker of a task; [listener] gets the state chosen when it differs. */
    fun showStatusPicker(view: BaseView, taskId: Int, status: Int, listener: (Int) -> Unit) {
        showTaskOperateDialog(view.getBaseFragmentManager(), taskId, status, listener)
    }

    fun showTaskOperateDialog(fragment: Fragment, taskId: Int, status: Int, listener: (Int) -> Unit) {
        showTaskOperateDialog(fragment.childFragmentManager, taskId, status, listener)
    }

    private fun showTaskOperateDialog(manager: FragmentManager, taskId: Int, status: Int, listener: (Int) -> Unit) {
        TaskStateDialog().apply {
            arguments = bundleOf("task_id" to taskId, "task_status" to status)
            setOnTaskStateChangedListener(listener)
        }.showDialog(manager)
    }

    /** The result of a task closed as [status] (completed with a deal, or not completed). */
    fun openTaskStatus(view: BaseView, taskId: Int, status: TaskStatusEnum) {
        TaskResultDialog().apply { arguments = bundleOf("task_id" to taskId, "task_status" to status) }
            .showDialog(view.getBaseFragmentManager())
    }

    fun applyStatus(view: BaseView, taskId: Int, status: TaskStatusEnum) = openTaskStatus(view, taskId, status)

    /** The delay sheet of a task. */
    fun openDelayProcess(view: BaseView, taskId: Int) {
        DelayProcessDialog().showAt(view, taskId)
    }

    /** The time of day of a deadline, from [selectedDate]. */
    fun showDeadlineTimeDialog(view: BaseView, selectedDate: DateTime, listener: (Long) -> Unit) {
        TaskDeadlineTimeDialog().showDialog(view, selectedDate, listener)
    }

    /** The filter sheet of a task list. */
    fun showTaskFilterDialog(
        fragment: Fragment,
        title: String,
        count: String,
        sortName: String,
        options: ArrayList<TaskFilter>,
        listener: (TaskFilter) -> Unit
    ) {
        TaskOptionDialog().show(fragment.childFragmentManager, title, count, sortName, options, listener)
    }

    /** The tasks of a vehicle to hand out. */
    fun showTaskSelector(
        manager: FragmentManager,
        vehicle: VehicleEntity,
        taskList: ArrayList<TaskEntity>,
        selectedTaskId: Long,
        listener: () -> Unit
    ) {
        AllTaskDialog().show(manager, vehicle, taskList, selectedTaskId, listener)
    }

    /**
     * Handing the business tasks [tasks] of [vehicle] to an executor: the assign sheet takes one
     * record, the first of them, as a business of its kind. [shopId] is the picker's shop.
     */
    fun showAssignTaskDialog(
        manager: FragmentManager,
        vehicle: VehicleEntity,
        tasks: List<TaskEntity>,
        shopId: Long,
        listener: () -> Unit
    ) {
        val task = tasks.firstOrNull() ?: return
        AssignTaskDialog().apply {
            arguments = bundleOf(
                "type" to TaskTypeEnum.entries.firstOrNull { it.code == task.type },
                "business" to BusinessEntity(id = task.id, type = task.type, content = task.content, vehicle = vehicle)
            )
            setCallback(listener)
        }.showDialog(manager)
    }

    /**
     * Performing a business task again (not completed before): the assign sheet with the task's
     * kind, deadline, priority, remark and business; [onRefresh] runs once it is handed out.
     */
    fun buildPerformDialog(
        view: BaseView,
        taskType: TaskTypeEnum,
        deadline: Long,
        taskPriority: TaskPriorityEnum,
        remark: String,
        businessEntity: BusinessEntity,
        onRefresh: () -> Unit
    ): AssignTaskDialog = AssignTaskDialog().apply {
        arguments = bundleOf(
            "type" to taskType,
            "business" to businessEntity,
            "deadline" to deadline,
            "priority" to taskPriority,
            "remark" to remark
        )
        setCallback(onRefresh)
        showDialog(view.getBaseFragmentManager())
    }

    /** The tasks related to a task's plate or customer ([action] 0 all, 2 the unfinished). */
    fun buildOperationTarget(action: Int, plateNo: String, phone: String): PageNavigation =
        PageNavigation(RelatedTaskListActivity::class.java)
            .putInt("task_type", action)
            .putString("plate_no", plateNo)
            .putString("phone", phone)

    /** A task's detail from a related-task row. */
    fun buildTaskDetail(taskId: Int): RouteNavigation = toTaskDetail(taskId)

    /** The state picker from a related-task row. */
    fun showStatusDialog(view: BaseView, taskId: Int, status: Int, listener: (Int) -> Unit) =
        showStatusPicker(view, taskId, status, listener)

    /** The AI analysis of the task [taskId] of the kind [type]. */
    fun openTypeDetail(taskId: Int, type: TaskTypeEnum): PageNavigation =
        PageNavigation(TaskAIActivity::class.java)
            .putInt(TaskAIActivity.KEY_TASK_ID, taskId)
            .putSerializable(TaskAIActivity.KEY_TASK_TYPE, type)

    /** Editing the assignment rule [rule] of the tasks of [type]. */
    fun ruleNavigation(type: TaskTypeEnum, rule: TaskRuleEntity): PageNavigation =
        PageNavigation(AutoAllocationRuleActivity::class.java)
            .putSerializable("task_type", type)
            .putParcelable("task_rule", rule)

    /** The remark of the record [id] on the assign sheet, [remark] its current one. */
    fun jumpAssignRemark(id: Int, remark: String): PageNavigation =
        PageNavigation(TaskRemarkActivity::class.java)
            .putInt("task_id", id)
            .putString("task_remark", remark)

    /** Creating a task of [type] for the clue [clue]. */
    fun createTask(fragment: Fragment, type: TaskTypeEnum, clue: ClueEntity, onCreated: () -> Unit) {
        AssignTaskDialog().apply {
            arguments = bundleOf("type" to type, "clue" to clue)
            setCallback(onCreated)
        }.showDialog(fragment.childFragmentManager)
    }

    /** The assign sheet for a task of [type] on the revisit [revisit] (the sheet reads it as `revisit`). */
    fun createTask(
        fragment: Fragment,
        type: TaskTypeEnum,
        revisit: com.dorromex.youchelai.revisit.entity.RevisitEntity,
        onCreated: () -> Unit
    ) {
        AssignTaskDialog().apply {
            arguments = bundleOf("type" to type, "revisit" to revisit)
            setCallback(onCreated)
        }.showDialog(fragment.childFragmentManager)
    }
}
