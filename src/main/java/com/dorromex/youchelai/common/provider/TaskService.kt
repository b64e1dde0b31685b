package com.dorromex.youchelai.common.provider

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.dorromex.lib.lifecycle.bus.EventChannel
import com.dorromex.lib.net.RequestInfo
import com.dorromex.lib.route.IServiceProvider
import com.dorromex.lib.route.PageNavigation
import com.dorromex.lib.route.RouteNavigation
import com.dorromex.youchelai.task.constant.TaskTypeEnum
import com.dorromex.youchelai.clue.entity.ClueEntity
import com.dorromex.youchelai.common.entity.VehicleEntity
import com.dorromex.youchelai.task.entity.TaskEntity
import com.dorromex.youchelai.task.entity.TaskConfigEntity
import com.dorromex.youchelai.task.entity.TaskExecutorEntity
import com.dorromex.youchelai.task.entity.TaskRuleEntity

/**
 * The task module's service as other modules use it (the task provider, `/task/service`): the task
 * screens (the task centre, a task's detail, the reward picker, the task picker of a vehicle's
 * business rows), the task configs of a kind and their assignment rules, creating a task, and the
 * task events lists listen to. Null when no task provider is registered. It holds the members of
 * the module's older interface ITaskService as well, so callers name this one.
 */
interface TaskService : IServiceProvider {
    /** The task configs of [type] (all kinds when null). */
    fun getTaskConfig(type: TaskTypeEnum?): RequestInfo<ArrayList<TaskConfigEntity>>

    /** Saves a task config; the answer is the server's message. */
    fun saveTaskConfig(config: TaskConfigEntity): RequestInfo<String>

    /** Editing the assignment rule [rule] of the tasks of [type]. */
    fun getRuleNavigator(type: TaskTypeEnum, rule: TaskRuleEntity): PageNavigation

    /** Posted with the kind and the rule when an assignment rule was saved. */
    fun getRuleChangeEvent(): EventChannel<Pair<TaskTypeEnum, TaskRuleEntity>>

    /** A task's detail page (null when the task cannot be shown). */
    fun toTaskDetail(taskId: Int): RouteNavigation?

    /** Creating a task of [type] for the clue [clue] over [fragment]; [onCreated] runs once it is created. */
    fun createTask(fragment: Fragment, type: TaskTypeEnum, clue: ClueEntity, onCreated: () -> Unit)

    /** Posted when tasks were handed to other executors (lists showing tasks reload). */
    fun executorRefreshEvent(): EventChannel<Unit>

    /** Posted when task counts changed (a task was created, closed or completed). */
    fun countEvent(): EventChannel<Unit>

    /** Posted with a task's id and its new state. */
    fun taskStateEvent(): EventChannel<Pair<Int, Int>>

    /** Posted with a task's id and its new executor. */
    fun taskExecutorEvent(): EventChannel<Pair<Int, TaskExecutorEntity>>

    /** The route path of the task centre (to find an open one). */
    fun getTaskRouteUrl(): String

    /** The task centre. */
    fun getTaskNavigation(): RouteNavigation

    /**
     * The tasks [taskList] of [vehicle] to pick from and hand out ([selectedTaskId] the one the
     * row stands for); [listener] runs once tasks were handed out.
     */
    fun showTaskSelector(
        fragmentManager: FragmentManager,
        vehicle: VehicleEntity,
        taskList: ArrayList<TaskEntity>,
        selectedTaskId: Long,
        listener: () -> Unit
    )

    /** The reward picker of the task [taskId], [currentRewardType] the reward it has. */
    fun getRewardNavigation(taskId: Int, currentRewardType: Int): RouteNavigation

    /** The tasks of [taskType] (-1 all) related to the vehicle [plateNo] (the vehicle index page's task app) */
    fun taskList(taskType: Int, plateNo: String): com.dorromex.youchelai.common.tool.RouterProvider.ScreenNavigation? =
        com.dorromex.youchelai.common.tool.RouterProvider.ScreenNavigation("com.dorromex.youchelai.task.list.RelatedTaskListActivity")
            .putInt("task_type", taskType)
            .putString("plate_no", plateNo)

    /** Creating a task of [type] for the revisit [revisit] over [fragment]; [onCreated] runs once it is created. */
    fun createTask(fragment: Fragment, type: TaskTypeEnum, revisit: com.dorromex.youchelai.revisit.entity.RevisitEntity, onCreated: () -> Unit)

    /** [executorRefreshEvent] under the name the revisit list listens to (lists showing tasks reload). */
    fun refreshTaskListEvent(): EventChannel<Unit> = executorRefreshEvent()

    /** [countEvent] under the name the revisit list listens to (a task was created, closed or completed). */
    fun taskUpdatedEvent(): EventChannel<Unit> = countEvent()

    /** [taskStateEvent] under the name the revisit list listens to. */
    fun taskStatusChangedEvent(): EventChannel<Pair<Int, Int>> = taskStateEvent()

    /** [taskExecutorEvent] under the name the revisit list listens to. */
    fun taskExecutorChangedEvent(): EventChannel<Pair<Int, TaskExecutorEntity>> = taskExecutorEvent()

    /** [toTaskDetail] under the name the revisit list opens a task's detail by. */
    fun getTaskDetailNavigator(taskId: Int): RouteNavigation? = toTaskDetail(taskId)
}
