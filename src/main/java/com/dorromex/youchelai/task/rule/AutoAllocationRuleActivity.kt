/*
 * Edits one task auto-allocation rule. The rule and the task type arrive as launch arguments. The
 * radio buttons and the executor picker change the rule inside AutoAllocationRuleViewModel. Saving
 * posts the edited rule on TaskEvent.taskRuleChangedEvent and then closes the screen. Chosen
 * executors come back through TaskEvent.executorChosenEvent rather than an activity result, so the
 * picker and this screen only talk through those shared events.
 */
package com.dorromex.youchelai.task.rule

import com.dorromex.lib.util.ResourcesUtil
import com.dorromex.lib.route.navigateWithAnim
import android.os.Bundle
import com.dorromex.lib.lifecycle.post
import com.dorromex.youchelai.task.route.TaskNavigator
import com.dorromex.lib.extension.onClick
import com.dorromex.youchelai.common.view.BaseDataBindingActivity
import com.dorromex.youchelai.task.R
import com.dorromex.youchelai.task.entity.SelectExecutorEntity
import com.dorromex.youchelai.task.entity.TaskExecutorEntity

import com.dorromex.lib.lifecycle.LiveDataObserver
import com.dorromex.youchelai.BR as ColorResource
import com.dorromex.youchelai.task.databinding.TaskActivityAutoAllocationRuleBinding as TaskAutoAllocationRuleBinding
import com.dorromex.youchelai.task.event.TaskEvent
import com.dorromex.lib.route.ArgumentReader
class AutoAllocationRuleActivity :
    BaseDataBindingActivity<AutoAllocationRuleViewModel, TaskAutoAllocationRuleBinding>() {
    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        // A rule type of 1 picks the merchant title; any other type, or a null rule, picks the
        // store title.
        binding.titleBar.setTitleText(if (viewModel.rule.get()?.type == 1) R.string.task_merchant_auto_allocation_rule else R.string.task_store_auto_allocation_rule)
    }

    override fun initParams(savedInstanceState: Bundle?) {
        super.initParams(savedInstanceState)
        val reader = ArgumentReader(this)
        viewModel.taskType.set(reader.get("task_type"))
        viewModel.rule.set(reader.getParcelable("task_rule"))
    }

    override fun getLayoutId() = R.layout.task_activity_auto_allocation_rule

    override fun initListeners() {
        super.initListeners()
        // One switch-over gives the same value from both listeners. Checking rbAuto gives true
        // from it and from the unchecked rbAuto2, and checking rbAuto2 gives false from both, so
        // their call order does not matter.
        binding.rbAuto2.setOnCheckedChangeListener { _, isChecked ->
            viewModel.setAuto(!isChecked)
        }
        binding.rbAuto.setOnCheckedChangeListener { _, isChecked ->
            viewModel.setAuto(isChecked)
        }

        binding.llChooseExecutor.onClick{
            // Only type 1 rules allow picking several executors. The current users are passed in
            // as preselected, or an empty list when the rule has none.
            TaskNavigator.toSelectExecutor(
                SelectExecutorEntity(
                    taskId = null,
                    selectedExecutors = viewModel.rule.get()?.users?.map {
                        TaskExecutorEntity(
                            it.id,
                            it.name
                        )
                    } ?: emptyList(),
                    isSingleSelection = viewModel.rule.get()?.type != 1,
                    isFromRule = true
                )
            ).navigateWithAnim(this)
        }

        binding.btnSave.onClick{
            //开启自动分配但未选择员工时提示
            if (viewModel.rule.get()?.users.isNullOrEmpty() && viewModel.autoStatus.get()!!) {
                showToast("请选择员工")
            } else {
                TaskEvent.taskRuleChangedEvent.post(Pair(viewModel.taskType.get()!!, viewModel.rule.get()!!))
                finish()
            }
        }
    }

    override fun getBackgroundColor() = ResourcesUtil.getColor(R.color.common_gray_F2)

    override fun observeViewModel() {
        super.observeViewModel()
        LiveDataObserver.observe(this, TaskEvent.executorChosenEvent) {
            // The chosen executors replace the rule's users, which also refreshes the displayed
            // user names.
            viewModel.setSelectedUsers(it)
        }
    }

    companion object
}
