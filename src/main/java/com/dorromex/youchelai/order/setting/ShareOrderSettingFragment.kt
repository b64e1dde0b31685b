/*
 * Shows the shared-order settings screen, which wires only a permission-management row. Tapping it
 * looks up AccountService and opens its permission page for SHARED_ORDER.
 */
package com.dorromex.youchelai.order.setting

import com.dorromex.lib.extension.onClick
import com.dorromex.youchelai.common.constant.AppCodeEnum
import com.dorromex.youchelai.common.view.BaseDataBindingFragment
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.order.R
import com.dorromex.youchelai.common.provider.AccountService
import com.dorromex.youchelai.order.databinding.OrderFragmentShareOrderSettingBinding as ShareOrderFragmentSettingBinding
import com.dorromex.lib.route.navigate
import com.dorromex.lib.route.ServiceLocator

/**
 * 共享订单设置
 */
class ShareOrderSettingFragment : BaseDataBindingFragment<BaseViewModel, ShareOrderFragmentSettingBinding>() {
    override fun getLayoutId() = R.layout.order_fragment_share_order_setting

    override fun initListeners() {
        super.initListeners()

        // 权限管理
        binding.flPermissionManagement.onClick{
            // Unlike the order settings screen, this row checks no permission, and it passes the
            // shared-order app code instead of ORDER.
            ServiceLocator.getService(AccountService::class.java)?.toPermissionManagement(AppCodeEnum.SHARED_ORDER)?.navigate(this)
        }
    }
}
