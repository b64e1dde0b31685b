/*
 * Holds the rule being edited and exposes autoStatus and usersText as values derived from it,
 * recomputed whenever rule reports a change.
 */
package com.dorromex.youchelai.task.rule

import androidx.databinding.ObservableField
import com.dorromex.youchelai.common.extension.isTrue
import com.dorromex.youchelai.common.extension.toInt
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.task.constant.TaskTypeEnum
import com.dorromex.youchelai.task.entity.SelectExecutorEntity
import com.dorromex.youchelai.task.entity.TaskRuleEntity

class AutoAllocationRuleViewModel : BaseViewModel() {

    val taskType = ObservableField<TaskTypeEnum>(TaskTypeEnum.INTENTION_ORDER)

    val rule = ObservableField(TaskRuleEntity())

    /**
     * Declared with rule as a dependency, so it is recomputed on each rule.notifyChange(); it is
     * null when the rule is null.
     */
    val autoStatus = object : ObservableField<Boolean>(rule) {
        override fun get(): Boolean? {
            return rule.get()?.isAuto?.isTrue()
        }
    }

    /**
     * Two users named A and B read as "【A】【B】"; a null rule reads as an empty string.
     */
    val usersText = object : ObservableField<String>(rule) {
        override fun get(): String {
            return rule.get()?.users?.joinToString("") {
                "【${it.name}】"
            } ?: ""
        }
    }

    //处理多选员工
    fun setSelectedUsers(selectedUsers: SelectExecutorEntity) {
        // The rule is edited in place, which the field cannot detect, so notifyChange is called by
        // hand to refresh the derived fields; with a null rule nothing happens.
        rule.get()?.also {
            it.users.clear()
            it.users.addAll(selectedUsers.selectedExecutors)
            rule.notifyChange()
        }
    }

    fun setAuto(auto: Boolean) {
        rule.get()?.isAuto = auto.toInt()
        rule.notifyChange()
    }
}
