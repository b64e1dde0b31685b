/*
 * Backs a task settings screen with two observable display strings, each filled by its own loader.
 * Each loader calls TaskApi, turns a successful response into text, shows the message on failure,
 * and hands any returned disposable to addDisposable. The two loaders share no state, can run in
 * either order, and overwrite their field on every success.
 */
package com.dorromex.youchelai.task.setting

import androidx.databinding.ObservableField
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.task.constant.TaskTypeEnum
import com.dorromex.youchelai.task.api.TaskApi

class TaskSettingViewModel : BaseViewModel() {
    private val typeStatus = ObservableField("")

    fun getTypeStatus(): ObservableField<String> = typeStatus

    private val remindText = ObservableField("")

    fun getRemindText(): ObservableField<String> = remindText

    fun loadTaskType() {
        // Type 1 and type 2 each get a fixed label; any other value, including 0, shows the
        // not-enabled label.
        TaskApi.getTaskType()
            .onSuccess { typeInfo ->
                typeStatus.set(
                    when (typeInfo.type) {
                        1 -> "AI质检"
                        2 -> "关键词质检"
                        else -> "未启用"
                    }
                )
            }
            .onFailed { _, msg -> showMessage(msg) }
            .execute()
            ?.let { addDisposable(it) }
    }

    fun loadRemindConfig() {
        TaskApi.getRemindConfig()
            .onSuccess { config ->
                remindText.set(
                    buildString {
                        // State 1 applies one day count to every type, so day 3 gives "统一3天未跟进提醒"
                        // while day 0 gives only "不提醒" with no prefix; state 2 builds a per-type
                        // list.
                        when (config.state) {
                            1 -> {
                                if (config.day > 0) append("统一")
                                append(formatUnfollowDays(config.day))
                            }
                            2 -> {
                                // Entries with day zero or below are dropped, so a list of [(type
                                // A, 2), (type B, 0)] renders only type A, and a list where every
                                // entry is dropped renders "不提醒".
                                val items = config.list.filter { it.day > 0 }
                                if (items.isEmpty()) {
                                    append("不提醒")
                                } else {
                                    // A type code with no matching TaskTypeEnum entry gets an
                                    // empty name, so only its day text appears in the joined
                                    // result.
                                    append(
                                        items.joinToString("、") { item ->
                                            val typeName = TaskTypeEnum.entries
                                                .firstOrNull { it.code == item.type }
                                                ?.typeName ?: ""
                                            "$typeName${formatUnfollowDays(item.day)}"
                                        }
                                    )
                                }
                            }
                            else -> append("未启用")
                        }
                    }
                )
            }
            .onFailed { _, msg -> showMessage(msg) }
            .execute()
            ?.let { addDisposable(it) }
    }

    /**
     * Any count of zero or below means no reminder, so 5 gives "5天未跟进提醒" and 0 or -1 gives "不提醒".
     */
    fun formatUnfollowDays(days: Int): String = if (days > 0) "${days}天未跟进提醒" else "不提醒"
}
