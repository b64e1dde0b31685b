/*
 * Serves as the task module's routed service (ARouter path "/task/service"), which other modules
 * reach through the TaskService interface. It holds no state, and each member is a one-line
 * hand-off. Page and dialog calls go to TaskRouter, request builders come from TaskApi, and event
 * getters return shared TaskEvent channels. A subscriber to any of those channels therefore
 * receives whatever the task pages post there.
 */
package com.dorromex.youchelai.task.provider

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.dorromex.lib.lifecycle.bus.EventChannel
import com.dorromex.lib.net.RequestInfo
import com.dorromex.lib.route.PageNavigation
import com.dorromex.lib.route.RouteNavigation
import com.dorromex.youchelai.clue.entity.ClueEntity
import com.dorromex.youchelai.common.provider.TaskService
import com.dorromex.youchelai.task.api.TaskApi
import com.dorromex.youchelai.task.constant.TaskTypeEnum
import com.dorromex.youchelai.task.entity.TaskConfigEntity
import com.dorromex.youchelai.task.entity.TaskExecutorEntity
import com.dorromex.youchelai.task.entity.TaskRuleEntity
import com.dorromex.youchelai.task.event.TaskEvent
import com.dorromex.youchelai.common.entity.VehicleEntity
import com.dorromex.youchelai.task.entity.TaskEntity
import com.dorromex.youchelai.task.route.TaskNavigator as TaskRouter

/**
 * 任务模块服务提供者实现类
 */
@Route(path = "/task/service")
class TaskServiceImpl : TaskService {

    override fun getTaskRouteUrl(): String {
        return TaskRouter.routeUrl()
    }

    override fun getTaskNavigation(): RouteNavigation {
        return TaskRouter.navigation()
    }

    override fun showTaskSelector(
        fragmentManager: FragmentManager,
        vehicle: VehicleEntity,
        taskList: ArrayList<TaskEntity>,
        selectedTaskId: Long,
        listener: () -> Unit
    ) {
        // Arguments pass through unchanged; the caller learns of a selection only through the
        // no-argument listener, not through a return value.
        TaskRouter.showTaskSelector(
            fragmentManager,
            vehicle,
            taskList,
            selectedTaskId,
            listener
        )
    }

    override fun getRewardNavigation(taskId: Int, currentRewardType: Int): RouteNavigation {
        return TaskRouter.rewardNavigation(taskId, currentRewardType)
    }

    /*
     * The members other modules name through TaskService: the requests go to TaskApi, the events
     * are TaskEvent's channels, the pages are TaskRouter's.
     */
    override fun getTaskConfig(type: TaskTypeEnum?): RequestInfo<ArrayList<TaskConfigEntity>> =
        TaskApi.getTaskConfig(type)

    /**
     * Hands back whatever TaskApi builds for this config, typed with a String result.
     */
    override fun saveTaskConfig(config: TaskConfigEntity): RequestInfo<String> =
        TaskApi.saveTaskConfig(config)

    override fun getRuleNavigator(type: TaskTypeEnum, rule: TaskRuleEntity): PageNavigation =
        TaskRouter.ruleNavigation(type, rule)

    override fun getRuleChangeEvent(): EventChannel<Pair<TaskTypeEnum, TaskRuleEntity>> =
        TaskEvent.taskRuleChangedEvent

    /**
     * Always passes 0 as the second argument, so callers from other modules cannot choose it; the
     * result may be null.
     */
    override fun toTaskDetail(taskId: Int): RouteNavigation? = TaskRouter.toTaskDetail(taskId, 0)

    /**
     * This overload and the one taking a RevisitEntity share a name, and Kotlin picks between them
     * by the static type of the third argument.
     */
    override fun createTask(fragment: Fragment, type: TaskTypeEnum, clue: ClueEntity, onCreated: () -> Unit) {
        TaskRouter.createTask(fragment, type, clue, onCreated)
    }

    /** Handing tasks out posts the same event as creating them (AssignTaskViewModel). */
    override fun executorRefreshEvent(): EventChannel<Unit> = TaskEvent.createTaskSuccessEvent

    /**
     * Returns the same channel as executorRefreshEvent, so a post there reaches both sets of
     * subscribers.
     */
    override fun countEvent(): EventChannel<Unit> = TaskEvent.createTaskSuccessEvent

    /**
     * The pair's two Int values are passed through exactly as TaskEvent defines them.
     */
    override fun taskStateEvent(): EventChannel<Pair<Int, Int>> = TaskEvent.taskStatusChangedEvent

    override fun taskExecutorEvent(): EventChannel<Pair<Int, TaskExecutorEntity>> =
        TaskEvent.taskExecutorSelectedEvent

    override fun createTask(
        fragment: Fragment,
        type: TaskTypeEnum,
        revisit: com.dorromex.youchelai.revisit.entity.RevisitEntity,
        onCreated: () -> Unit
    ) {
        TaskRouter.createTask(fragment, type, revisit, onCreated)
    }
}
