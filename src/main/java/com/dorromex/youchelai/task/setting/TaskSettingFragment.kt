/*
 * Task settings page that opens the phone, reminder and permission-management screens. It reloads
 * the task type and the reminder config each time it is shown.
 */
package com.dorromex.youchelai.task.setting

import com.dorromex.youchelai.task.route.TaskNavigator
import com.dorromex.lib.extension.onClick
import com.dorromex.youchelai.common.constant.AppCodeEnum
import com.dorromex.youchelai.common.constant.PermissionCodeEnum
import com.dorromex.youchelai.common.view.BaseDataBindingFragment
import com.dorromex.youchelai.task.R
import com.dorromex.youchelai.common.provider.AccountService
import com.dorromex.youchelai.task.tool.ColorResource
import com.dorromex.youchelai.task.databinding.TaskFragmentTaskSettingBinding as TaskSettingFragmentBinding
import com.dorromex.youchelai.common.tool.PermissionChecker
import com.dorromex.lib.route.ServiceLocator

class TaskSettingFragment : BaseDataBindingFragment<TaskSettingViewModel, TaskSettingFragmentBinding>() {

    override fun getLayoutId() = R.layout.task_fragment_task_setting

    override fun initListeners() {
        super.initListeners()

        binding.flPhone.onClick{
            // Without the SHOP_SETTING permission under the TASK app, the click stops here; the
            // reminder entry uses the same check.
            if (!PermissionChecker.hasPermission(AppCodeEnum.TASK, PermissionCodeEnum.SHOP_SETTING)) {
                return@onClick
            }

            // toPhoneSetting may return null, and then no navigation happens.
            TaskNavigator.toPhoneSetting()?.navigateFromFragment(this)
        }

        binding.clRemind.onClick{
            if (!PermissionChecker.hasPermission(AppCodeEnum.TASK, PermissionCodeEnum.SHOP_SETTING)) {
                return@onClick
            }
            TaskNavigator.toTaskRemindSetting().navigateFromFragment(this)
        }

        binding.flPermissionManagement.onClick{
            // Nothing opens if the AccountService cannot be located or returns no target.
            ServiceLocator.getService(AccountService::class.java)?.toPermissionManagement(AppCodeEnum.TASK)
                ?.navigateFromFragment(this)
        }
    }

    override fun onShow() {
        super.onShow()

        // Runs on every onShow, not just the first, so returning to the page reloads both.
        viewModel.loadTaskType()
        viewModel.loadRemindConfig()
    }

    override fun getBackgroundColor() = ColorResource.pageBackground
}
