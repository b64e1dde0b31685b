/*
 * Backs the intention-order settings screen. loadSignInfo fetches the sign info, writes the
 * summary text, and only on success loads the task config, which drives the content, empty and
 * error states. assignDescription is computed from taskConfig. setAutoAssign and replaceRule
 * change the current TaskConfigEntity in place and then save it, and a successful save forces a
 * change notification. The needReload flag decides whether a reload shows the full loading layout.
 */
package com.dorromex.youchelai.order.setting

import androidx.databinding.ObservableField
import com.dorromex.youchelai.order.api.OrderApi
import com.dorromex.youchelai.common.extension.isTrue
import com.dorromex.youchelai.common.extension.toInt
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.task.constant.TaskTypeEnum
import com.dorromex.youchelai.task.entity.TaskConfigEntity
import com.dorromex.youchelai.task.entity.TaskRuleEntity
import com.dorromex.youchelai.order.entity.SignInfoEntity
import com.dorromex.lib.route.ServiceLocator
import com.dorromex.youchelai.common.provider.TaskService

class IntentionOrderSettingViewModel : BaseViewModel() {

    private val summaryText = ObservableField("")

    fun getSummaryText() = summaryText

    private val taskConfig = ObservableField(TaskConfigEntity())

    fun getTaskConfig() = taskConfig

    /**
     * Only the first rule is described, and an empty string is given when there are no rules. For
     * isAuto true with users A and B the text is "自动分配【A】【B】".
     */
    private val assignDescription = object : ObservableField<String>(taskConfig) {
        override fun get(): String? {
            if (taskConfig.get()?.rules.isNullOrEmpty()) {
                return ""
            }

            return taskConfig.get()?.rules?.firstOrNull()?.let { rule ->
                buildString {
                    if (!rule.isAuto.isTrue()) {
                        append("不自动分配")
                    } else {
                        append("自动分配")
                        rule.users.forEach {
                            append("【").append(it.name).append("】")
                        }
                    }
                }
            }.toString()
        }
    }

    fun getAssignDescription() = assignDescription

    /**
     * This sets the config's status to the negation of isAuto through toInt, not the rule's
     * isAuto. It does nothing while taskConfig is null.
     */
    fun setAutoAssign(isAuto: Boolean) {
        taskConfig.get()?.run {
            status = (!isAuto).toInt()
            saveTaskConfig()
        }
    }

    /**
     * Three cases apply: not enabled, enabled for all services, or enabled with exclusions. With
     * excluded services X and Y the text reads "已开启，适用除X、Y其他服务".
     */
    fun updateSummary(item: SignInfoEntity) {
        val builder = StringBuilder()
        if (!item.state.isTrue()) {
            builder.append("未开启")
        } else if (item.list.isEmpty()) {
            builder.append("已开启，适用全部服务")
        } else {
            builder.append("已开启，适用除").append(item.list.joinToString("、") { it.name })
                .append("其他服务")
        }
        summaryText.set(builder.toString())
    }

    /**
     * It starts true so the first load shows the loading layout. After rules load successfully,
     * later reloads run without it. Any failure or empty result sets it back to true.
     */
    private var needReload = true
    fun loadSignInfo() {
        OrderApi.getSignInfo()
            .onStart {
                if (needReload) {
                    showLoadingLayout()
                }
            }
            .onSuccess {
                updateSummary(it)

                // The assign rules are requested only after the sign info succeeds, so the two
                // requests run one after the other.
                loadAssignRules()
            }
            .onFailed { code, message ->
                needReload = true
                showError(code, message)
            }
            .execute()
            .let { addDisposable(it) }
    }

    private fun loadAssignRules() {
        ServiceLocator.getService(TaskService::class.java)?.getTaskConfig(TaskTypeEnum.INTENTION_ORDER)
            ?.onSuccess {
                // An empty list, or a first config without rules, counts as not set up and shows
                // the empty layout. Only the first config is used.
                if (it.isNotEmpty() && !it.firstOrNull()?.rules.isNullOrEmpty()) {
                    //数据已经初始化
                    showContent()
                    taskConfig.set(it.first())

                    needReload = false
                } else {
                    needReload = true
                    showEmpty()
                }
            }?.onFailed { code, message ->
                needReload = true
                showError(code, message)
            }?.execute()
            ?.let { addDisposable(it) }
    }

    /**
     * If there is no config, a new empty TaskConfigEntity is saved instead.
     */
    private fun saveTaskConfig() {
        ServiceLocator.getService(TaskService::class.java)?.saveTaskConfig(taskConfig.get() ?: TaskConfigEntity())
            ?.onStart {
                showLoading()
            }
            ?.onFinish {
                dismissLoading()
            }
            ?.onSuccess {
                // The entity was changed in place, so setting the same object again would not
                // notify. notifyChange forces assignDescription and the bound views to read it
                // again.
                taskConfig.notifyChange()
            }?.onFailed { _, message ->
                showMessage(message)
            }
            ?.execute()
            ?.let { addDisposable(it) }
    }

    /**
     * Every existing rule is dropped and only the given rule is kept before saving.
     */
    fun replaceRule(rule: TaskRuleEntity) {
        taskConfig.get()?.let {
            it.rules.clear()
            it.rules.add(rule)

            saveTaskConfig()
        }
    }
}
