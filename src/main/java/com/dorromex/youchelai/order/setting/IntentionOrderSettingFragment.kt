/*
 * Shows the intention-order settings, backed by IntentionOrderSettingViewModel, and reloads its
 * data each time it is shown. The sign-setting entry, the task-rule entry and the auto-assign
 * switch act only when PermissionChecker grants the BILLING app the matching permission code. Rule
 * edits made on the TaskService rule screen come back through its rule-change event and are handed
 * to the view model, which saves them.
 */
package com.dorromex.youchelai.order.setting

import com.dorromex.youchelai.common.provider.AccountService
import android.annotation.SuppressLint
import android.view.MotionEvent
import androidx.lifecycle.Observer
import com.dorromex.lib.extension.onClick
import com.dorromex.youchelai.common.constant.AppCodeEnum
import com.dorromex.youchelai.common.constant.PermissionCodeEnum
import com.dorromex.youchelai.common.view.BaseDataBindingFragment
import com.dorromex.youchelai.order.R
import com.dorromex.youchelai.task.constant.TaskTypeEnum
import com.dorromex.youchelai.task.entity.TaskRuleEntity
import com.dorromex.lib.util.ResourcesUtil
import com.dorromex.youchelai.order.databinding.OrderFragmentIntentionOrderSettingBinding
import com.dorromex.youchelai.order.route.OrderRouter as AppRouter
import com.dorromex.lib.route.navigate
import com.dorromex.lib.route.start
import com.dorromex.youchelai.common.tool.PermissionChecker
import com.dorromex.lib.route.ServiceLocator
import com.dorromex.youchelai.common.provider.TaskService

class IntentionOrderSettingFragment : BaseDataBindingFragment<IntentionOrderSettingViewModel, OrderFragmentIntentionOrderSettingBinding>() {
    override fun getLayoutId(): Int {
        return R.layout.order_fragment_intention_order_setting
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun initData() {
        super.initData()
        // The error layout and the empty layout both retry through the same loadSignInfo call.
        binding.statusLayout.setOnErrorLayoutButtonClick {
            viewModel.loadSignInfo()
        }

        binding.statusLayout.setOnEmptyLayoutButtonClick {
            viewModel.loadSignInfo()
        }

        binding.clIntentionSign.onClick{
            if (PermissionChecker.hasPermission(AppCodeEnum.BILLING, PermissionCodeEnum.MERCHANT_SETTING)) {
                AppRouter.getMerchantSettingNavigator().start(this)
            }
        }

        binding.clAssignTask.onClick{
            if (PermissionChecker.hasPermission(AppCodeEnum.BILLING, PermissionCodeEnum.SHOP_SETTING)) {
                // When the config has no rules yet, the rule screen gets a new empty
                // TaskRuleEntity instead of null.
                ServiceLocator.getService(TaskService::class.java)?.getRuleNavigator(
                    TaskTypeEnum.INTENTION_ORDER, viewModel.getTaskConfig().get()?.rules?.firstOrNull() ?: TaskRuleEntity()
                )?.navigate(this)
            }
        }

        // Returning true consumes every touch, so the switch never toggles itself. On ACTION_UP it
        // passes the checked state from before the tap, and any visible change has to come from
        // the bound data after the save.
        binding.swAutoAssign.setOnTouchListener { v, event ->
            if (event.action == MotionEvent.ACTION_UP) {
                if (PermissionChecker.hasPermission(AppCodeEnum.BILLING, PermissionCodeEnum.SHOP_SETTING)) {
                    viewModel.setAutoAssign(binding.swAutoAssign.isChecked)
                }
            }
            return@setOnTouchListener true
        }

        // Unlike the other entries, this one opens without a permission check.
        binding.flPermissionManagement.onClick{
            ServiceLocator.getService(AccountService::class.java)?.toPermissionManagement(
                AppCodeEnum.BILLING
            )?.navigate(this)
        }
    }

    override fun getBackgroundColor() = ResourcesUtil.getColor(R.color.common_gray_F2)

    /**
     * Reloading on every show refreshes the summary and the rules when the user comes back to this
     * fragment.
     */
    override fun onShow() {
        super.onShow()

        viewModel.loadSignInfo()
    }

    override fun observeViewModel() {
        super.observeViewModel()

        // The event is a pair of task type and rule. Only INTENTION_ORDER events are used, and the
        // observer is bound to this fragment's lifecycle.
        ServiceLocator.getService(TaskService::class.java)?.getRuleChangeEvent()?.observe(this, Observer {
            if (it.first == TaskTypeEnum.INTENTION_ORDER) {
                viewModel.replaceRule(it.second)
            }
        })
    }
}
