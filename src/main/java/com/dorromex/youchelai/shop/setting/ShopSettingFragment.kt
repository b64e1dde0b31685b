/*
 * A shop settings screen that wires two rows in initData, after super.initData() has run. The
 * basic-info row opens only when one of two shop permissions is held and otherwise shows a toast.
 * The permission-management row routes through the account service for the SHOP app code.
 */
package com.dorromex.youchelai.shop.setting

import com.dorromex.lib.extension.getString
import com.dorromex.lib.extension.onClick
import com.dorromex.youchelai.common.constant.AppCodeEnum
import com.dorromex.youchelai.common.constant.PermissionCodeEnum
import com.dorromex.youchelai.common.view.BaseDataBindingFragment
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.shop.R
import com.dorromex.youchelai.common.provider.AccountService
import com.dorromex.youchelai.shop.databinding.ShopFragmentSettingBinding as ShopSettingBinding
import com.dorromex.youchelai.common.tool.PermissionChecker
import com.dorromex.lib.route.ServiceLocator
import com.dorromex.youchelai.shop.route.ShopFragmentFactory
import com.dorromex.lib.route.navigate

class ShopSettingFragment : BaseDataBindingFragment<BaseViewModel, ShopSettingBinding>() {
    override fun getLayoutId() = R.layout.shop_fragment_setting

    override fun initData() {
        super.initData()
        binding.llShopBasicInfo.onClick{
            // Access needs either SHOP_SETTING or MERCHANT_OPERATE. The second check runs only
            // when the first fails. Both checks pass notifyToast = false, and the denial message
            // comes from the else branch below.
            if (PermissionChecker.hasPermission(
                    AppCodeEnum.SHOP,
                    PermissionCodeEnum.SHOP_SETTING,
                    notifyToast = false
                ) || PermissionChecker.hasPermission(
                    AppCodeEnum.SHOP,
                    PermissionCodeEnum.MERCHANT_OPERATE,
                    notifyToast = false
                )
            ) {
                // The basic-info destination comes from ShopFragmentFactory rather than the
                // service locator, so it is always non-null here.
                ShopFragmentFactory.getBasicInfoNavigator().navigate(this)
            } else {
                showToast(getString(R.string.common_no_permission))
            }
        }

        // This is the same routing as the other setting screens, scoped to the SHOP app code. A
        // missing service or destination turns the tap into a no-op.
        binding.flPermissionManagement.onClick{
            ServiceLocator.getService(AccountService::class.java)?.toPermissionManagement(AppCodeEnum.SHOP)?.navigate(this)
        }
    }
}
