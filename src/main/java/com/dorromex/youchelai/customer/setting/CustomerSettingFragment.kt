/*
 * Customer settings menu in which each row only navigates to another screen. Most rows get their
 * route from a service found at runtime through ServiceLocator, and the two billing rows get
 * theirs from CustomerRouter. Nothing is loaded here; each click builds a route and navigates from
 * this fragment.
 */
package com.dorromex.youchelai.customer.setting

import com.dorromex.lib.route.navigate
import com.dorromex.youchelai.common.provider.AccountService
import com.dorromex.lib.extension.onClick
import com.dorromex.youchelai.common.constant.AppCodeEnum
import com.dorromex.youchelai.common.view.BaseDataBindingFragment
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.customer.R
import com.dorromex.youchelai.customer.databinding.CustomerFragmentCustomerSettingBinding
import com.dorromex.youchelai.vehicle.provider.IVehicleService
import com.dorromex.youchelai.customer.route.CustomerRouter
import com.dorromex.lib.route.ServiceLocator

class CustomerSettingFragment : BaseDataBindingFragment<BaseViewModel, CustomerFragmentCustomerSettingBinding>() {
    override fun getLayoutId() = R.layout.customer_fragment_customer_setting

    override fun initData() {
        super.initData()

        mBinding.clVehicleRecycleBin.onClick {
            // Because of the safe calls, a click does nothing when the vehicle service is not
            // registered or returns no route; the same holds for the other rows.
            ServiceLocator.getService(IVehicleService::class.java)?.toVehicleRecyclingStation()?.navigate(this)
        }

        mBinding.clVehicleGroup.onClick {
            ServiceLocator.getService(IVehicleService::class.java)?.toEditVehicleGroup()?.navigate(this)
        }

        // 2: shop labels, 1: merchant labels
        mBinding.clShopVehicleLabel.onClick {
            ServiceLocator.getService(IVehicleService::class.java)?.toVehicleLabelLibrary(2)?.navigate(this)
        }

        mBinding.clMerchantVehicleLabel.onClick {
            ServiceLocator.getService(IVehicleService::class.java)?.toVehicleLabelLibrary(1)?.navigate(this)
        }

        mBinding.clInspectLicensePlates.onClick {
            // The verify screen is opened with an empty string as its argument.
            ServiceLocator.getService(IVehicleService::class.java)?.toVerifyVehicle("")?.navigate(this)
        }

        mBinding.flPermissionManagement.onClick {
            // Opens permission management scoped to the customer app code.
            ServiceLocator.getService(AccountService::class.java)?.toPermissionManagement(AppCodeEnum.CUSTOMER)
                ?.navigate(this)
        }

        // 0: shop, 1: merchant
        mBinding.flShopBillingCanNotSelectVehicle.onClick {
            // Both billing rows open the same screen and differ only in the int they pass.
            CustomerRouter.toBillingVehicleSetting(0)
                ?.navigate(this)
        }

        mBinding.flMerchantBillingCanNotSelectVehicle.onClick {
            CustomerRouter.toBillingVehicleSetting(1)
                ?.navigate(this)
        }
    }
}
