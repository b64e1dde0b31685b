/*
 * Hosts the step where vehicle info is completed during billing. It reads the launch extras into
 * ImproveVehicleInfoViewModel, opens a manual model picker, and reacts to the view model's events.
 * A model picked on another screen comes back through the vehicle service's update event, which is
 * matched by plate number and passed to the view model. After a save, one event decides how the
 * page exits: it returns the edited vehicle as the activity result, moves on to a category or
 * billing route, or opens service selection built from third-party recommendations. initParams
 * must run before initListeners, because the recommendation load depends on the third id that
 * initParams stores.
 */
package com.dorromex.youchelai.billing.improve

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.dorromex.youchelai.billing.tool.BillingPriceCalculator
import com.dorromex.lib.extension.onClick
import com.dorromex.youchelai.billing.R
import com.dorromex.youchelai.common.entity.TopVehicleInfoEntity
import com.dorromex.youchelai.common.view.BaseDataBindingActivity
import com.dorromex.youchelai.billing.databinding.ActivityImproveVehicleInfoBinding as BillingActivityImproveVehicleInfoBinding
import com.dorromex.lib.util.DrawableHelper
import com.dorromex.lib.lifecycle.LiveDataObserver
import com.dorromex.youchelai.vehicle.provider.IVehicleService
import com.dorromex.lib.route.ArgumentReader
import com.dorromex.lib.route.navigate
import com.dorromex.lib.route.ServiceLocator

/**
 * 完善车辆信息页面
 */
class ImproveVehicleInfoActivity :
    BaseDataBindingActivity<ImproveVehicleInfoViewModel, BillingActivityImproveVehicleInfoBinding>() {
    companion object {
        // 当前车辆信息，必填
        const val KEY_CURRENT_VEHICLE_INFO = "vehicle_info"

        const val KEY_SELECTED_CATEGORY_ID = "selected_category_id"
        const val KEY_CATEGORY_LIST = "category_list"
        const val KEY_IS_NEED_DATA_BACK = "is_need_data_back"

        const val KEY_TYPE = "type"

        // 第三方id
        const val KEY_THIRD_ID = "third_id"
    }

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        // Gives the content container a drawable built from a white fill colour, a dark stroke
        // colour and a dimension resource, all passed as resource ids.
        binding.llContent.background =
            DrawableHelper.createStrokeDrawable(
                R.color.common_white,
                R.color.common_black_1F,
                R.dimen.dp_10
            )
    }

    override fun initParams(savedInstanceState: Bundle?) {
        super.initParams(savedInstanceState)
        ArgumentReader(this).run {
            // The category list extra is required: the non-null assertion throws if the launching
            // screen did not supply it.
            viewModel.categoryList = getArrayList(KEY_CATEGORY_LIST)!!
            viewModel.selectedCategoryId = getInt(KEY_SELECTED_CATEGORY_ID)
            viewModel.vehicleInfoViewModel.vehicleInfo.set(getParcelable(KEY_CURRENT_VEHICLE_INFO))
            // The caller supplies the vehicle info, and this page switches off the visible flag of
            // the embedded VehicleInfoViewModel.
            viewModel.vehicleInfoViewModel.visible.set(false)
            viewModel.needDataBack = getBoolean(KEY_IS_NEED_DATA_BACK)
            viewModel.type = getInt(KEY_TYPE)
            // A positive thirdId marks a third-party flow, and both loadRecommendations and
            // saveVehicleInfo branch on it.
            viewModel.thirdId.set(getInt(KEY_THIRD_ID))
        }
    }

    override fun initListeners() {
        super.initListeners()
        // Recommendations are fetched only for a positive third id, so in ordinary flows
        // serviceList stays empty.
        if (viewModel.thirdId.get() > 0) {
            viewModel.loadRecommendations()
        }
    }

    override fun getLayoutId(): Int = R.layout.billing_activity_improve_vehicle_info

    override fun initData() {
        super.initData()

        binding.vehicleMore.setOnMoreClick {
            BillingPriceCalculator.openVehicleMore(this)
        }

        binding.llModelName.onClick {
            // If no IVehicleService is registered, the click does nothing; the plate number must
            // be non-null or the assertion throws.
            ServiceLocator.getService(IVehicleService::class.java)?.run {
                toManualVehicleModel(
                    viewModel.vehicleInfoViewModel.plateNo.get()!!
                )?.navigate(this@ImproveVehicleInfoActivity)
            }
        }
    }

    override fun getBackgroundColor(): Int = getColor(R.color.billing_page_background)

    override fun observeViewModel() {
        super.observeViewModel()

        ServiceLocator.getService(IVehicleService::class.java)?.updateVehicleModelSuccessEvent()?.observe(this) { pair ->
            if (viewModel.vehicleInfoViewModel.plateNo.get() == pair.first) {
                viewModel.setVehicleModel(pair.second.first())
            }
        }

        LiveDataObserver.observe(this, viewModel.finishEvent2) {
            // Returns the edited vehicle under the same key it was passed in, so the caller can
            // read it back with KEY_CURRENT_VEHICLE_INFO.
            val intent = Intent().apply {
                putExtra(
                    KEY_CURRENT_VEHICLE_INFO,
                    viewModel.vehicleInfoViewModel.vehicleInfo.get()!!
                )
            }
            setResult(Activity.RESULT_OK, intent)
            finish()
        }

        LiveDataObserver.observe(this, viewModel.nextStepEvent) {
            // Type 1 routes to category service selection with the whole category list; any other
            // type goes straight to billing for the single selected category id. A new empty
            // TopVehicleInfoEntity is used when no vehicle is set.
            val op = if (viewModel.type == 1) {
                BillingPriceCalculator.buildCategoryServiceRoute(
                    viewModel.vehicleInfoViewModel.vehicleInfo.get() ?: TopVehicleInfoEntity(),
                    viewModel.categoryList
                )
            } else {
                BillingPriceCalculator.buildBillingRoute(
                    viewModel.vehicleInfoViewModel.vehicleInfo.get() ?: TopVehicleInfoEntity(),
                    viewModel.selectedCategoryId
                )
            }
            // The page finishes only from the navigate callback, after the next route has been
            // launched.
            op.navigate(this) {
                finish()
            }
        }

        LiveDataObserver.observe(this, viewModel.selectServiceEvent) {
            // Passes the services built from the recommendations, together with the third id and
            // the write-off method from the same response.
            BillingPriceCalculator.buildSelectServiceRoute(
                viewModel.vehicleInfoViewModel.vehicleInfo.get() ?: TopVehicleInfoEntity(),
                viewModel.serviceList,
                thirdId = viewModel.thirdId.get(),
                writeOffMethod = viewModel.writeOffMethod
            ).navigate(this) {
                finish()
            }
        }
    }
}
