package com.dorromex.youchelai.task.api

import com.dorromex.lib.net.HttpUtil
import com.dorromex.lib.net.RequestInfo
import com.dorromex.youchelai.common.extension.addFields
import com.dorromex.youchelai.common.extension.asStringRequest
import com.dorromex.youchelai.common.tool.HttpTool
import com.dorromex.youchelai.common.tool.ListParser
import com.dorromex.youchelai.common.tool.ObjectParser
import com.dorromex.youchelai.task.constant.TaskOperationTypeEnum
import com.dorromex.youchelai.task.constant.TaskTypeEnum
import com.dorromex.youchelai.task.entity.ContactInfo
import com.dorromex.youchelai.task.entity.ExecutorAssignParams
import com.dorromex.youchelai.task.entity.ExecutorListResult
import com.dorromex.youchelai.task.entity.SelectExecutorEntity
import com.dorromex.youchelai.task.entity.TaskConfigEntity
import com.dorromex.youchelai.task.entity.TaskDetailEntity
import com.dorromex.youchelai.task.entity.TaskListResult
import com.dorromex.youchelai.task.entity.TaskStatusEntity

/**
 * The task module's requests. The paths follow the naming of the app's other requests
 * ("v1/<thing>/<action>"); the real server's paths are not known.
 */
object TaskApi {
    /**
     * One change to the task [taskId]: the kind of change [type] (TaskOperationTypeEnum's codes,
     * 8 completing a task) and its values as a JSON object text [data].
     */
    fun operate(taskId: Int, type: Int, data: String): RequestInfo<String> =
        HttpUtil.putJson("v1/task/operate")
            .addParam("id", taskId)
            .addParam("type", type)
            .addParam("data", data)
            .asStringRequest()

    /** [operate] with one of TaskOperationTypeEnum's kinds. */
    fun operate(taskId: Int, type: TaskOperationTypeEnum, data: String): RequestInfo<String> =
        operate(taskId, type.type, data)

    /** The task [taskId] with the clue or order it follows and its time flow. */
    fun detail(taskId: Int): RequestInfo<TaskDetailEntity> =
        HttpUtil.get("v1/task/detail")
            .addParam("id", taskId)
            .also { HttpTool.addRequestHeaders(it, true) }
            .let { RequestInfo(it, ObjectParser(TaskDetailEntity::class.java)) }

    /** Marks the task [taskId] as collected by the user (1) or not (0). */
    fun collect(taskId: Int, collected: Int): RequestInfo<String> =
        HttpUtil.putJson("v1/task/collect")
            .addParam("id", taskId)
            .addParam("collected", collected)
            .asStringRequest()

    /** The states the task [taskId] can be moved to, its current one among them. */
    fun getTaskStatusList(taskId: Int): RequestInfo<ArrayList<TaskStatusEntity>> =
        HttpUtil.get("v1/task/status")
            .addParam("id", taskId)
            .also { HttpTool.addRequestHeaders(it, true) }
            .let { RequestInfo(it, ListParser(TaskStatusEntity::class.java)) }

    /** The staff who can take the task or record [info] describes (kind, id, phone, plate, shop). */
    fun getExecutorList(info: SelectExecutorEntity): RequestInfo<ExecutorListResult> =
        executorRequest("v1/task/executors", info)

    /** The staff recommended for the task or record [info] describes. */
    fun getRecommendExecutors(info: SelectExecutorEntity): RequestInfo<ExecutorListResult> =
        executorRequest("v1/task/recommendExecutors", info)

    private fun executorRequest(path: String, info: SelectExecutorEntity) =
        HttpUtil.get(path)
            .addParam("type", info.type?.code ?: 0)
            .addParam("id", info.id)
            .addParam("phone", info.phone)
            .addParam("plate_no", info.plateNo)
            .addParam("shop", info.shop)
            .also { HttpTool.addRequestHeaders(it, true) }
            .let { RequestInfo(it, ObjectParser(ExecutorListResult::class.java)) }

    /**
     * The first page of a task list: the user's own tasks ([scope] 1) or the shop's (2), in the
     * state [state] (0 all, 1 incomplete, 2 completed, 3 collected), ordered by [sort]; the paging
     * adds the later pages' parameters.
     */
    fun getTaskList(scope: Int, state: Int, sort: Int): RequestInfo<TaskListResult> =
        HttpUtil.get("v1/task/list")
            .addParam("scope", scope)
            .addParam("state", state)
            .addParam("sort", sort)
            .also { HttpTool.addRequestHeaders(it, true) }
            .let { RequestInfo(it, ObjectParser(TaskListResult::class.java)) }

    /** The task settings of the kind [type] (all kinds when null). */
    fun getTaskConfig(type: TaskTypeEnum?): RequestInfo<ArrayList<TaskConfigEntity>> =
        HttpUtil.get("v1/task/config")
            .addParam("type", type?.code ?: 0)
            .also { HttpTool.addRequestHeaders(it, true) }
            .let { RequestInfo(it, ListParser(TaskConfigEntity::class.java)) }

    /** Saves a kind's task settings with their assignment rules. */
    fun saveTaskConfig(config: TaskConfigEntity): RequestInfo<String> =
        HttpUtil.putJson("v1/task/config").addFields(config).asStringRequest()

    /** The contacts of the task [taskId]'s customer to call. */
    fun getTaskContacts(taskId: Int): RequestInfo<ArrayList<ContactInfo>> =
        HttpUtil.get("v1/task/contacts")
            .addParam("id", taskId)
            .also { HttpTool.addRequestHeaders(it, true) }
            .let { RequestInfo(it, ListParser(ContactInfo::class.java)) }

    /** Records that the customer of the task [taskId] was called. */
    fun reportCall(taskId: Int): RequestInfo<String> =
        HttpUtil.putJson("v1/task/call")
            .addParam("id", taskId)
            .asStringRequest()

    /** Creates a task of a record and hands it to an executor. */
    fun assignTask(params: ExecutorAssignParams): RequestInfo<String> =
        HttpUtil.postJson("v1/task/assign")
            .addParam("type", params.taskType)
            .addParam("event_id", params.eventId)
            .addParam("executor_id", params.executor.id)
            .addParam("deadline", params.deadline)
            .addParam("priority", params.priority)
            .addParam("remark", params.remark)
            .addParam("is_vip", params.isVip)
            .asStringRequest()

    /** The tasks related to a plate or a customer's phone ([type] 0 all, 2 the unfinished). */
    fun getTaskList(type: Int, plateNo: String, phone: String): RequestInfo<TaskListResult> =
        HttpUtil.get("v1/task/related")
            .addParam("type", type)
            .addParam("plate_no", plateNo)
            .addParam("phone", phone)
            .also { HttpTool.addRequestHeaders(it, true) }
            .let { RequestInfo(it, ObjectParser(TaskListResult::class.java)) }

    /** The AI analysis of the task [taskId] of the kind [type], as text. */
    fun request(taskId: Int, type: TaskTypeEnum): RequestInfo<String> =
        HttpUtil.get("v1/task/ai")
            .addParam("id", taskId)
            .addParam("type", type.code)
            .also { HttpTool.addRequestHeaders(it, true) }
            .asStringRequest()
}
