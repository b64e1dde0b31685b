/*
 * Shows a car-wash home screen for one vehicle taken from the launch arguments: wash advice based
 * on the weather, the last wash order with its items, and the wash services on offer. initData
 * stores the vehicle in the view model. Refresh and several user actions call getWashInfo, and
 * observeData copies each posted LiveData into text views and the two list adapters. Taps open the
 * vehicle detail, plate and billing screens through VehicleRouter and the billing service found by
 * ServiceLocator. When that service reports that billing closed, the data reloads without the
 * loading layout.
 */
package com.dorromex.youchelai.vehicle.wash

import com.dorromex.lib.lifecycle.post
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.dorromex.youchelai.BR
import com.dorromex.lib.extension.onClick
import com.dorromex.lib.route.ArgumentReader
import com.dorromex.lib.route.ServiceLocator
import com.dorromex.lib.util.ResourcesUtil
import com.dorromex.lib.util.StatusBarUtil
import com.dorromex.youchelai.billing.entity.BillingServiceCategoryEntity
import com.dorromex.youchelai.billing.provider.IBillingService
import com.dorromex.youchelai.common.entity.TopVehicleInfoEntity
import com.dorromex.lib.util.DateFormatter
import com.dorromex.youchelai.common.view.BaseDataBindingActivity
import com.dorromex.youchelai.vehicle.R
import com.noober.background.drawable.DrawableCreator
import com.shuyu.gsyvideoplayer.utils.CommonUtil
import com.dorromex.youchelai.vehicle.databinding.VehicleActivityIndexWashBinding

import com.dorromex.lib.lifecycle.observe
import com.dorromex.youchelai.vehicle.route.VehicleRouter
import com.dorromex.youchelai.billing.provider.billingNavigation
import com.dorromex.youchelai.billing.provider.openBilling
import com.dorromex.lib.route.navigate
import com.dorromex.youchelai.vehicle.extension.setCornersRadius

class WashIndexActivity : BaseDataBindingActivity<WashIndexViewModel, VehicleActivityIndexWashBinding>() {
    /**
     * Built on first use from the member field of the stored vehicle; the vehicle and its member
     * must already be set by then, or the !! throws.
     */
    private val washServiceAdapter by lazy { WashServiceAdapter(viewModel.topVehicleInfo.value?.member!!) }
    private val lastOrderAdapter by lazy { LastOrderAdapter() }

    override fun initListeners() {
        super.initListeners()
        mBinding.error.setOnErrorLayoutButtonClick {
            // A retry from the error layout reloads without the full-screen loading layout.
            viewModel.getWashInfo(false)
        }

        mBinding.vehicleIncludeWashRatio.clWashRatio.onClick{
            VehicleRouter.vehicleDetailNavigation()?.navigate(this)
        }

        mBinding.includeLastOrder.btnEncore.onClick{
            // Repeats the last order by passing its order number and the c3Id of every item in it;
            // if no last order is loaded, an empty vehicle, an empty order number and an empty
            // list are sent instead.
            ServiceLocator.getService(IBillingService::class.java)?.run {
                openBilling(this@WashIndexActivity, viewModel.topVehicleInfo.value
                    ?: TopVehicleInfoEntity(), viewModel.lastOrderInfo.value?.orderSn ?: "", ArrayList(viewModel.lastOrderInfo.value?.orderList?.map { it.c3Id }.orEmpty()))
            }
        }

        mBinding.tvBilling.onClick{
            VehicleRouter.plateNavigation(viewModel.topVehicleInfo.value?.plateNo ?: "")
                .navigate(this)
        }

        // Whichever item is tapped, billing opens on a single category built from c1Id and the
        // stored vehicle; c1Id stays 0 until a load succeeds, and the vehicle must be set.
        washServiceAdapter.setOnItemClick { _, _ ->
            val serviceCategoryList = arrayListOf<BillingServiceCategoryEntity>().apply {
                add(
                    BillingServiceCategoryEntity(
                        viewModel.c1Id,
                        name = ResourcesUtil.getString2(R.string.vehicle_wash_cosmetic)
                    )
                )
            }
            ServiceLocator.getService(IBillingService::class.java)?.run {
                billingNavigation(
                    serviceCategoryList,
                    viewModel.c1Id,
                    viewModel.topVehicleInfo.value!!
                )?.navigate(this@WashIndexActivity)
            }
        }


    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        // The vehicle must be in the launch arguments under vehicle_info; without it the !! throws
        // before any request can use its plate number.
        viewModel.topVehicleInfo.post(ArgumentReader(this).getParcelable("vehicle_info")!!)
    }

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        // The status bar and the top bar drawable share one colour, and the drawable radius is 0
        // dp, so its corners stay square.
        StatusBarUtil.setStatusBarColor(this, R.color.common_green_12)
        //创建圆角
        val topBarDrawable = DrawableCreator.Builder()
            .setSolidColor(ResourcesUtil.getColor(R.color.common_green_12))
            .setCornersRadius(CommonUtil.dip2px(this, 0F))
            .build()
        mBinding.titleLayout.topBar.background = topBarDrawable
        mBinding.includeLastOrder.lastOrderList.run {
            layoutManager = LinearLayoutManager(this@WashIndexActivity)
            adapter = lastOrderAdapter
        }
        mBinding.cosmeticsLayout.serviceList.run {
            layoutManager = LinearLayoutManager(this@WashIndexActivity)
            adapter = washServiceAdapter
        }
    }

    override fun onRefresh() {
        super.onRefresh()
        // Refresh reloads with the full loading layout, unlike the silent reloads started by user
        // actions.
        viewModel.getWashInfo(true)
    }

    override fun getLayoutId(): Int = R.layout.vehicle_activity_index_wash


    override fun getVariableId(): Int =BR.viewModel


    override fun observeData() {
        super.observeData()
        // Reloads silently each time the billing service emits its close event; if no billing
        // service is registered, nothing is observed.
        ServiceLocator.getService(IBillingService::class.java)?.closeBillingServiceEvent?.observe(this, {
            viewModel.getWashInfo(false)
        })
        observe(viewModel.indexServiceList) {
            washServiceAdapter.setNewData(it)
        }
        observe(viewModel.lastOrderInfo) {
            // The elapsed text is shown as given, while time goes through DateFormatter; the title
            // is always the last-wash string.
            mBinding.includeLastOrder.timeDisplayTv.text = it.elapsed
            mBinding.includeLastOrder.lastOrderTimeTv.text = DateFormatter.format(it.time)
            mBinding.includeLastOrder.lastOrderTitleTv.text =
                ResourcesUtil.getString2(R.string.vehicle_last_wash)
            setServiceTitle(it.orderType)
            lastOrderAdapter.setNewData(it.orderList)

        }
        observe(viewModel.weatherInfo) {
            mBinding.vehicleIncludeWashRatio.titleTv.text = it.washingDesc
            mBinding.vehicleIncludeWashRatio.descTv.text = it.suitableForCarWashing
        }
    }

    private fun setServiceTitle(orderType: Int) {
        // Any orderType outside 1 to 4, for example 0, clears the service label instead of keeping
        // the previous text.
        mBinding.includeLastOrder.serviceTv.text =
            when (orderType) {
                //订单类型（1：洗车柜支付，2：线上预约，3：代驾 4：线下计费
                1 -> ResourcesUtil.getString2(R.string.vehicle_cabinet)
                2 -> ResourcesUtil.getString2(R.string.vehicle_appointment)
                3 -> ResourcesUtil.getString2(R.string.vehicle_designated_driving)
                4 -> ResourcesUtil.getString2(R.string.vehicle_shop_billing)
                else -> ""
            }
    }
}
