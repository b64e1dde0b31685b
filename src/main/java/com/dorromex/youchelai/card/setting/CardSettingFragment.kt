/*
 * Builds the card settings page for one card type, which is read from the arguments into the view
 * model's cardType. That type also decides the app code used for every permission check. Each time
 * the page is shown, the view model reloads the unbound-vehicle config, and the status layout's
 * error button retries the same load. Most entries check a permission for that app code and stop
 * silently if it is missing, then open another page.
 */
package com.dorromex.youchelai.card.setting

import android.os.Bundle
import com.dorromex.youchelai.common.provider.AccountService
import com.dorromex.youchelai.BR
import com.dorromex.youchelai.card.route.CardRouter
import com.dorromex.lib.extension.onClick
import com.dorromex.youchelai.card.R
import com.dorromex.youchelai.common.constant.PermissionCodeEnum
import com.dorromex.youchelai.common.view.BaseDataBindingFragment
import com.dorromex.youchelai.card.databinding.CardFragmentSettingBinding
import com.dorromex.lib.util.DrawableHelper
import com.dorromex.youchelai.common.tool.PermissionChecker
import com.dorromex.lib.route.ArgumentReader
import com.dorromex.lib.route.ServiceLocator
import com.dorromex.lib.route.navigate
import com.dorromex.youchelai.common.widget.StatusLayout

/**
 * 会员卡设置
 */
class CardSettingFragment :
    BaseDataBindingFragment<CardSettingViewModel, CardFragmentSettingBinding>() {

    companion object {}

    override fun initParams(bundle: Bundle?) {
        super.initParams(bundle)
        // loadUnboundConfig, appCode and managementTitle all read cardType, so this one argument
        // drives the whole page.
        viewModel.cardType.set(ArgumentReader(this).getInt("card_type"))
    }

    override fun getVariableId() = BR.viewModel

    override fun getLayoutId() = R.layout.card_fragment_setting

    /** The page's status layout, which the view model's loading and error states switch. */
    override fun getStatusLayout(): StatusLayout = binding.layoutState

    override fun initData() {
        super.initData()
        binding.layoutState.apply {
            setOnErrorLayoutButtonClick {
                viewModel.loadUnboundConfig()
            }
            setOnLayoutChangeListener {
                // The rounded gray background is applied whenever the layout switches to any state
                // other than 3.
                if (it != 3) {
                    setBackground(
                        DrawableHelper.createRoundDrawable(R.color.common_gray_F2, R.dimen.dp_10)
                    )
                }
            }
        }
        binding.llShopUnboundVehicleUse.onClick{
            if (!PermissionChecker.hasPermission(viewModel.appCode.get()!!, PermissionCodeEnum.SHOP_SETTING)) {
                return@onClick
            }

            // Nothing opens until a load has succeeded. The false passed here and the true below
            // are the only difference between the two unbound-use entries.
            viewModel.unboundConfig.value?.let { config ->
                CardRouter.navigateToUnboundUsePage(false, config).navigate(this)
            }
        }
        binding.llMerchantUnboundVehicleUse.onClick{
            if (!PermissionChecker.hasPermission(viewModel.appCode.get()!!, PermissionCodeEnum.MERCHANT_SETTING)) {
                return@onClick
            }

            viewModel.unboundConfig.value?.let { config ->
                CardRouter.navigateToUnboundUsePage(true, config).navigate(this)
            }
        }
        binding.llUpgradeRule.onClick{
            if (!PermissionChecker.hasPermission(viewModel.appCode.get()!!, PermissionCodeEnum.MERCHANT_SETTING)) {
                return@onClick
            }

            // The router may return null, in which case the click does nothing.
            CardRouter.navigateToUpgradePage()?.navigate(this)
        }
        binding.flCardManagement.onClick{
            if (!PermissionChecker.hasPermission(viewModel.appCode.get()!!, PermissionCodeEnum.MERCHANT_SETTING)) {
                return@onClick
            }

            CardRouter.navigateToCardManagementPage(viewModel.cardType.get()).navigate(this)
        }
        binding.flPermissionManagement.onClick{
            // This is the only entry with no permission check. If no AccountService is found, or
            // it returns no target, the click does nothing.
            ServiceLocator.getService(AccountService::class.java)?.let { service ->
                service.toPermissionManagement(viewModel.appCode.get()!!)?.navigate(this)
            }
        }
    }

    override fun onShow() {
        super.onShow()
        // The config reloads on every show, so the page reflects changes saved on the unbound-use
        // page. The view model shows the loading layout only until a load first succeeds.
        viewModel.loadUnboundConfig()
    }
}
