/*
 * Turns each kind of edit to a task (deadline, executor, priority, status, closing, delay,
 * follow-up record, and status with an amount) into one server operation on a task id. Each method
 * pairs a TaskOperationTypeEnum with a JSON body built from its arguments. On success it posts the
 * event that matches that edit. Three of the methods share the TASK_STATUS operation and differ
 * only in their payload and in which event they post. The class is open, so subclasses inherit
 * every method unchanged.
 */
package com.dorromex.youchelai.task.operation

import com.dorromex.lib.net.doOnStart
import com.dorromex.lib.net.doOnFinally
import com.dorromex.lib.net.onFail
import com.dorromex.lib.net.subscribe
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.lib.lifecycle.post
import com.dorromex.youchelai.task.constant.TaskDelayTypeEnum
import com.dorromex.youchelai.task.constant.TaskOperationTypeEnum
import com.dorromex.youchelai.task.constant.TaskPriorityEnum
import com.dorromex.youchelai.task.constant.TaskStatusEnum
import com.dorromex.youchelai.task.entity.TaskExecutorEntity
import com.dorromex.youchelai.task.entity.TaskFollowUpRecordEntity

import com.dorromex.youchelai.task.api.TaskApi

import com.dorromex.lib.util.JsonUtil
import com.dorromex.youchelai.task.event.TaskEvent

import org.json.JSONObject

/**
 * Each method sends one TaskApi.operate call with a JSON payload and shows loading while it runs.
 * Only on success does it post a TaskEvent channel; on failure it just shows the message. The
 * subscription is registered through addDisposable.
 */
open class TaskOperationViewModel : BaseViewModel() {

    /**
     * The deadline Long is sent as-is under the "deadline" key, so the caller picks its unit and
     * the server must accept that same unit.
     */
    fun updateDeadline(taskId: Int, deadline: Long) {
        TaskApi.operate(
            taskId,
            TaskOperationTypeEnum.TASK_DEADLINE,
            JSONObject().put("deadline", deadline).toString()
        )
            .doOnStart { showLoading() }
            .doOnFinally { dismissLoading() }
            .onSuccess {
                // The success lambda ignores the response, so the event carries the deadline that
                // was requested, not a value read back from the server.
                TaskEvent.taskDeadlineChangedEvent.post(Pair(taskId, deadline))
            }
            .onFail { code, message ->
                showMessage(message)
            }.subscribe()?.let { addDisposable(it) }
    }

    fun updateExecutor(taskId: Int, executor: TaskExecutorEntity) {
        // Only the executor's id and name are sent, as {"id": ..., "name": ...}; the event below
        // still carries the whole TaskExecutorEntity.
        TaskApi.operate(
            taskId,
            TaskOperationTypeEnum.TASK_EXECUTOR,
            JSONObject().put("id", executor.id).put("name", executor.name).toString()
        )
            .doOnStart { showLoading() }
            .doOnFinally { dismissLoading() }
            .onSuccess {
                TaskEvent.taskExecutorSelectedEvent.post(Pair(taskId, executor))
            }
            .onFail { code, message ->
                showMessage(message)
            }.subscribe()?.let { addDisposable(it) }
    }

    fun updatePriority(taskId: Int, priority: TaskPriorityEnum) {
        // The body uses the key "level" holding priority.priority, the enum's numeric field, not
        // the enum name.
        TaskApi.operate(
            taskId,
            TaskOperationTypeEnum.TASK_PRIORITY,
            JSONObject().put("level", priority.priority).toString()
        )
            .doOnStart { showLoading() }
            .doOnFinally { dismissLoading() }
            .onSuccess {
                // 通知外部数据更新
                TaskEvent.taskPriorityChangedEvent.post(Pair(taskId, priority))
            }
            .onFail { code, message ->
                showMessage(message)
            }.subscribe()?.let { addDisposable(it) }
    }

    fun updateStatus(taskId: Int, status: Int) {
        // The raw status Int is sent and posted unchanged, with no check against TaskStatusEnum.
        TaskApi.operate(
            taskId,
            TaskOperationTypeEnum.TASK_STATUS,
            JSONObject().put("status", status).toString()
        )
            .doOnStart { showLoading() }
            .doOnFinally { dismissLoading() }
            .onSuccess {
                // 通知外部数据更新
                TaskEvent.taskStatusChangedEvent.post(Pair(taskId, status))
            }
            .onFail { code, message ->
                showMessage(message)
            }.subscribe()?.let { addDisposable(it) }
    }

    fun addFollowUpRecord(taskId: Int, record: TaskFollowUpRecordEntity) {
        // The record is serialized whole by JsonUtil.toJson instead of a hand-built JSONObject, so
        // every field JsonUtil emits reaches the server.
        TaskApi.operate(taskId, TaskOperationTypeEnum.ADD_FOLLOW_UP_RECORD, JsonUtil.toJson(record))
            .doOnStart { showLoading() }
            .doOnFinally { dismissLoading() }
            .onSuccess {
                // 通知外部数据更新
                TaskEvent.addFollowUpRecordEvent.post(taskId)
            }
            .onFail { code, message ->
                showMessage(message)
            }.subscribe()?.let { addDisposable(it) }
    }

    fun closeTask(taskId: Int) {
        // Closing reuses the TASK_STATUS operation with TaskStatusEnum.CLOSED.status. It posts
        // taskClosedEvent rather than taskStatusChangedEvent, so only closed-event listeners hear
        // about it.
        TaskApi.operate(
            taskId,
            TaskOperationTypeEnum.TASK_STATUS,
            JSONObject().put("status", TaskStatusEnum.CLOSED.status).toString()
        )
            .doOnStart { showLoading() }
            .doOnFinally { dismissLoading() }
            .onSuccess {
                // 通知外部数据更新
                TaskEvent.taskClosedEvent.post(taskId)
            }
            .onFail { code, message ->
                showMessage(message)
            }.subscribe()?.let { addDisposable(it) }
    }

    fun updateDelayProcess(taskId: Int, delayType: TaskDelayTypeEnum) {
        // The delay choice is sent under "type" as delayType.type, the enum's own field.
        TaskApi.operate(
            taskId,
            TaskOperationTypeEnum.DELAY_PROCESS,
            JSONObject().put("type", delayType.type).toString()
        )
            .doOnStart { showLoading() }
            .doOnFinally { dismissLoading() }
            .onSuccess {
                // 通知外部数据更新
                TaskEvent.taskDelayedEvent.post(Pair(taskId, delayType))
            }
            .onFail { _, message ->
                showMessage(message)
            }.subscribe()?.let { addDisposable(it) }
    }

    // 更新状态+消费
    fun updateStatusAmount(
        taskId: Int,
        status: Int,
        amount: Int,
        desc: String
    ) {
        // This is the same TASK_STATUS operation as updateStatus, with "amount" and "info" added.
        // For example, status 3, amount 200 and desc "x" give
        // {"status":3,"amount":200,"info":"x"}. The event still carries only the id and the
        // status, so the amount and desc are not in it.
        TaskApi.operate(
            taskId,
            TaskOperationTypeEnum.TASK_STATUS,
            JSONObject().put("status", status).put("amount", amount).put("info", desc).toString()
        )
            .doOnStart { showLoading() }
            .doOnFinally { dismissLoading() }
            .onSuccess {
                // 通知外部数据更新
                TaskEvent.taskStatusChangedEvent.post(Pair(taskId, status))
            }
            .onFail { _, message ->
                showMessage(message)
            }.subscribe()?.let { addDisposable(it) }
    }
}
