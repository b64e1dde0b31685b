/*
 * Screen for entering a custom service: it reads its arguments into AddServiceViewModel, loads the
 * service detail, and binds the pricing radio group and price fields to the view model. Confirm
 * validates the input, appends the built entity to the selected services and hands the list to
 * BillingPriceCalculator.calculateOnConfirm. System back and the title-bar back button pass the
 * unchanged list to calculateOnBack. In each case the calculator's result is navigated and the
 * finish call is handed to it, while the error and empty layouts retry the same fetch.
 */
package com.dorromex.youchelai.billing.custom

import android.os.Bundle
import androidx.activity.addCallback
import com.dorromex.lib.route.ArgumentReader
import com.dorromex.lib.route.navigate
import com.dorromex.youchelai.billing.tool.BillingPriceCalculator
import com.dorromex.lib.extension.addInputFilter
import com.dorromex.lib.extension.onClick
import com.dorromex.youchelai.billing.R
import com.dorromex.youchelai.billing.entity.BillingServiceCategoryEntity
import com.dorromex.youchelai.billing.entity.BillingServiceEntity
import com.dorromex.youchelai.common.constant.PricingEnum
import com.dorromex.youchelai.common.entity.TopVehicleInfoEntity
import com.dorromex.youchelai.common.view.BaseDataBindingActivity
import com.dorromex.youchelai.billing.databinding.ActivityAddCustomServiceBinding as BillingActivityAddCustomServiceBinding
import com.dorromex.youchelai.common.widget.DecimalInputFilter
import com.dorromex.lib.lifecycle.post

class AddServiceActivity : BaseDataBindingActivity<AddServiceViewModel, BillingActivityAddCustomServiceBinding>() {




    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        // All three price fields get the same decimal filter, so they accept the same input
        // format.
        binding.etCommodityPrice.addInputFilter(DecimalInputFilter(0.01, 999999.99, 2))
        binding.etUnitPrice.addInputFilter(DecimalInputFilter(0.01, 999999.99, 2))
        binding.etHourPrice.addInputFilter(DecimalInputFilter(0.01, 999999.99, 2))

    }

    override fun initParams(savedInstanceState: Bundle?) {
        super.initParams(savedInstanceState)
        ArgumentReader(this).run {
            viewModel.serviceId = getInt("service_id")
            viewModel.vehicleInfo.post(get("vehicle_info"))
            // Both lists are read with !!, so the caller must pass category_list and
            // custom_service_list or setup throws.
            viewModel.categories = getArrayList<BillingServiceCategoryEntity>("category_list")!!
            viewModel.selectedServices = getArrayList<BillingServiceEntity>("custom_service_list")!!
        }
    }

    override fun initListeners() {
        super.initListeners()
        // fetchServiceDetail reads viewModel.serviceId, so it has to run after initParams has set
        // it.
        viewModel.fetchServiceDetail()
    }


    override fun getLayoutId() = R.layout.billing_activity_add_custom_service

    override fun initData() {
        super.initData()
        // Registered as enabled, so system back always goes through calculateOnBack like the
        // title-bar button; vehicleInfo.value must be non-null here.
        onBackPressedDispatcher.addCallback(this, true) {
            BillingPriceCalculator.calculateOnBack(viewModel.vehicleInfo.value!!, viewModel.categories, viewModel.selectedServices)
                .navigate(this@AddServiceActivity) { finish() }
        }
        binding.statusLayout.setOnErrorLayoutButtonClick {
            viewModel.fetchServiceDetail()
        }
        binding.statusLayout.setOnEmptyLayoutButtonClick {
            viewModel.fetchServiceDetail()
        }
        binding.titleBar.setOnBackClickListener {
            BillingPriceCalculator.calculateOnBack(viewModel.vehicleInfo.value!!, viewModel.categories, viewModel.selectedServices)
                .navigate(this) { finish() }
        }
        // Maps the two radio buttons to PricingEnum values; any other id leaves pricingType
        // unchanged.
        binding.rgPricing.setOnCheckedChangeListener { _, checkedId ->
            if (checkedId == R.id.rbQuick) {
                viewModel.pricingType.set(PricingEnum.SERVICE.pricing)
            } else if(checkedId == R.id.rbHours) {
                viewModel.pricingType.set(PricingEnum.PRODUCT_HOUR.pricing)
            }
        }

        binding.btnConfirm.onClick {
            if (viewModel.validateInput()) {
                // The new entity is added only after validation passes, and the list is changed in
                // place before the calculator receives it.
                viewModel.selectedServices.add(viewModel.buildServiceEntity())
                // Unlike the back paths, a null vehicle info falls back to an empty
                // TopVehicleInfoEntity.
                BillingPriceCalculator.calculateOnConfirm(viewModel.vehicleInfo.value ?: TopVehicleInfoEntity(), viewModel.categories, viewModel.selectedServices)
                    .navigate(this) { finish() }
            }
        }

    }

    override fun getBackgroundColor(): Int = getColor(R.color.billing_page_background)

    companion object

}
