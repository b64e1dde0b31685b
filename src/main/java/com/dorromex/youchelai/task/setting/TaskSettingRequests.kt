package com.dorromex.youchelai.task.setting

import com.dorromex.lib.net.HttpUtil
import com.dorromex.lib.net.RequestInfo
import com.dorromex.youchelai.common.extension.addFields
import com.dorromex.youchelai.common.extension.asStringRequest
import com.dorromex.youchelai.common.tool.HttpTool
import com.dorromex.youchelai.common.tool.ObjectParser
import com.dorromex.youchelai.task.api.TaskApi
import com.dorromex.youchelai.task.entity.TaskRemindConfig
import com.dorromex.youchelai.task.entity.TaskTypeInfo

/*
 * The task settings' requests, under the names the settings pages call on TaskApi (guessed paths
 * in the app's style).
 */

/** The shop's reminder settings. */
fun TaskApi.getRemindConfig(): RequestInfo<TaskRemindConfig> =
    HttpUtil.get("v1/task/remindConfig")
        .also { HttpTool.addRequestHeaders(it, true) }
        .let { RequestInfo(it, ObjectParser(TaskRemindConfig::class.java)) }

/** Saves the reminder settings [config] whole. */
fun TaskApi.saveRemindConfig(config: TaskRemindConfig): RequestInfo<String> =
    HttpUtil.putJson("v1/task/remindConfig").addFields(config).asStringRequest()

/** The shop's kind of quality check. */
fun TaskApi.getTaskType(): RequestInfo<TaskTypeInfo> =
    HttpUtil.get("v1/task/type")
        .also { HttpTool.addRequestHeaders(it, true) }
        .let { RequestInfo(it, ObjectParser(TaskTypeInfo::class.java)) }
