/*
 * Builds the comment settings screen, whose rows open member points, comment options and
 * permission management. The points row hides the keyboard and then navigates after a 300 ms
 * delay, inside the current activity's lifecycle scope rather than the fragment's. The comment
 * option row is ignored unless the merchant setting permission for comments is granted. Each time
 * the screen is shown, the view model reloads the comment rule and the tabs.
 */
package com.dorromex.youchelai.order.setting

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.dorromex.youchelai.common.provider.AccountService
import com.dorromex.lib.extension.onClick
import com.dorromex.youchelai.common.constant.AppCodeEnum
import com.dorromex.youchelai.common.constant.PermissionCodeEnum
import com.dorromex.youchelai.common.view.BaseDataBindingFragment
import com.dorromex.youchelai.order.R
import com.dorromex.lib.util.ResourcesUtil
import com.dorromex.youchelai.order.databinding.OrderFragmentCommentSettingBinding
import com.dorromex.lib.util.KeyboardUtils
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import com.dorromex.youchelai.order.route.OrderRouter
import com.dorromex.youchelai.common.tool.PermissionChecker
import com.dorromex.youchelai.member.provider.IMemberService
import com.dorromex.lib.route.navigate
import com.dorromex.lib.route.ServiceLocator
import com.dorromex.lib.route.ActivityStack

class CommentSettingFragment : BaseDataBindingFragment<CommentSettingViewModel, OrderFragmentCommentSettingBinding>() {

    // Runs the jump after a short delay in the current activity's scope.
    private fun delayJump(action: () -> Unit) {
        val activity = ActivityStack.currentActivity()
        // With no current activity, the action is silently skipped. The activity must be a
        // LifecycleOwner, or the cast throws.
        if (activity != null) {
            (activity as LifecycleOwner).lifecycleScope.launch {
                delay(300L)
                action()
            }
        }
    }

    override fun getLayoutId() = R.layout.order_fragment_comment_setting

    override fun initData() {
        super.initData()
        binding.clRewardScore.onClick{
            // The keyboard is hidden here, before the delay starts, so it is already closed by the
            // time the points page opens.
            KeyboardUtils.hideKeyboard(requireActivity())
            delayJump {
                ServiceLocator.getService(IMemberService::class.java)
                    ?.toMemberPoints()
                    ?.navigate(ActivityStack.currentActivity()!!)
            }
        }

        binding.clCommentOption.onClick{
            if (!PermissionChecker.hasPermission(AppCodeEnum.COMMENT, PermissionCodeEnum.MERCHANT_SETTING)) {
                return@onClick
            }
            // The comment option route comes from this module's own router, so unlike the other
            // rows it has no null service to skip.
            OrderRouter.toCommentOption().navigate(this@CommentSettingFragment)
        }

        binding.flPermissionManagement.onClick{
            ServiceLocator.getService(AccountService::class.java)
                ?.toPermissionManagement(AppCodeEnum.COMMENT)
                ?.navigate(this@CommentSettingFragment)
        }
    }

    override fun getBackgroundColor() = ResourcesUtil.getColor(R.color.common_gray_F2)

    override fun onShow() {
        super.onShow()
        // Both loads run on every show, so the rule and the tabs are refreshed after returning
        // from the pages opened here.
        viewModel.loadCommentRule()
        viewModel.loadTabs()
    }
}
