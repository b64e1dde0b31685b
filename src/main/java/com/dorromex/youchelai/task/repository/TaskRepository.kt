package com.dorromex.youchelai.task.repository

import com.dorromex.lib.net.RequestInfo
import com.dorromex.youchelai.task.api.TaskApi
import org.json.JSONObject

/** The task changes the completion page sends, through [TaskApi.operate]. */
object TaskRepository {
    /** The change [type] (8 completing) of the task [taskId] with its values [data]. */
    fun operatingTask(taskId: Int, type: Int, data: JSONObject): RequestInfo<String> =
        TaskApi.operate(taskId, type, data.toString())
}
