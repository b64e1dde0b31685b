/*
 * Shows one vehicle's reception completeness: a header with vehicle info and labels above a list
 * of completeness items, each of which opens a related page when tapped. initParams stores the
 * "plate_no" argument in the activity-shared VehicleViewModel, and each later loadVehicleData call
 * passes it as the plate number. A loaded ReceptionCompleteness reaches bindVehicleData, which
 * sends its top vehicle info into the shared topVehicleInfoData and its completeness into the list
 * adapter. The topVehicleInfoData observer redraws the header. Click handlers read the current
 * values of both LiveData objects, so a tap before any data has loaded does nothing.
 */
package com.dorromex.youchelai.receptionvehicle

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.dorromex.lib.extension.getString
import com.dorromex.youchelai.common.constant.H5Entrance
import com.dorromex.youchelai.common.entity.TopVehicleInfoEntity
import com.dorromex.youchelai.common.entity.VehicleLabelEntity
import com.dorromex.youchelai.common.view.BaseDataBindingFragment
import com.dorromex.youchelai.vehicle.IndexLabelAdapter
import com.dorromex.youchelai.vehicle.VehicleViewModel
import com.dorromex.youchelai.vehicle.constant.VehicleLabelEnum
import com.dorromex.youchelai.vehicle.entity.VehicleIndexEntity
import com.google.android.flexbox.FlexboxLayoutManager
import com.dorromex.youchelai.common.entity.ReceptionVehicleItem
import com.dorromex.lib.route.ArgumentReader
import com.dorromex.lib.route.ServiceLocator
import com.dorromex.lib.route.navigate
import com.dorromex.youchelai.receptionvehicle.databinding.ReceptionVehicleFragmentIndexBinding as ReceptionVehicleBinding
import com.dorromex.youchelai.common.entity.ReceptionCompleteness
import com.dorromex.lib.lifecycle.LiveDataUtils
import com.dorromex.lib.lifecycle.observe
import com.dorromex.youchelai.common.tool.PlateNoUtils
import com.dorromex.youchelai.receptionvehicle.route.ReceptionVehicleRouter as VehicleRoute
import com.dorromex.lib.route.navigation
import com.dorromex.youchelai.common.provider.VehicleService
import com.dorromex.youchelai.receptionvehicle.route.WebRoute

class ReceptionVehicleFragment :
    BaseDataBindingFragment<ReceptionVehicleViewModel, ReceptionVehicleBinding>() {
    /**
     * activityViewModels ties this VehicleViewModel to the hosting activity, so the vehicleId and
     * topVehicleInfoData written here are the same instances that other fragments of that activity
     * see.
     */
    private val vehicleViewModelLazy by activityViewModels<VehicleViewModel>()

    private val vehicleViewModel: VehicleViewModel
        get() = vehicleViewModelLazy

    private var labelAdapter = IndexLabelAdapter()

    private var vehicleAdapter: ReceptionVehicleAdapter = ReceptionVehicleAdapter()

    override fun initParams(savedInstanceState: Bundle?) {
        super.initParams(savedInstanceState)

        val argument = ArgumentReader(this)
        vehicleViewModel.vehicleId = argument.getString("plate_no")
    }

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)

        // FlexboxLayoutManager wraps the labels onto further rows when they do not fit on one
        // line.
        binding.includeVehicleInfo.rvLabels.layoutManager = FlexboxLayoutManager(requireContext())
        binding.includeVehicleInfo.rvLabels.adapter = labelAdapter

        with(binding.rvCompleteness) {
            layoutManager = LinearLayoutManager(this@ReceptionVehicleFragment.context)
            adapter = this@ReceptionVehicleFragment.vehicleAdapter
            vehicleAdapter.addDefaultItems()
        }
    }

    override fun initData() {
        super.initData()

        vehicleAdapter.setOnItemClickBound { item, position ->
            onLabelItemClick(item, position)
        }
        // A retry reloads with async = true, so the status layout shows loading again and a second
        // failure goes back to the error layout rather than to a message.
        binding.statusLayout.setOnErrorLayoutButtonClick {
            onErrorRetry(it)
        }
    }

    override fun getLayoutId() = R.layout.reception_vehicle_fragment_index

    override fun getBackgroundColor() = ReceptionVehicleColors.BACKGROUND

    override fun onReShow() {
        super.onReShow()

        // A re-show reloads with async = false, so the loading layout is not shown and a failure
        // shows only a message.
        viewModel.loadVehicleData(false, vehicleViewModel.vehicleId)
    }

    override fun onFirstShow() {
        super.onFirstShow()

        viewModel.loadVehicleData(true, vehicleViewModel.vehicleId)
    }

    override fun observeViewModel() {
        super.observeViewModel()

        observe(viewModel.vehicleLiveData) { bindVehicleData(it) }
        observe(vehicleViewModel.indexData) { onVehicleIndexChanged(it) }
        observe(vehicleViewModel.topVehicleInfoData) { onTopVehicleInfoChanged(it!!) }
    }

    private fun onErrorRetry(view: View) {
        viewModel.loadVehicleData(true, vehicleViewModel.vehicleId)
    }

    private fun bindVehicleData(data: ReceptionCompleteness) {
        LiveDataUtils.setValue(vehicleViewModel.topVehicleInfoData, data.topVehicleInfo)
        vehicleAdapter.updateCompleteness(data.completeness)
    }

    private fun onVehicleIndexChanged(entity: VehicleIndexEntity) {
        binding.includeVehicleInfo.setVehicleIndex(entity)
    }

    private fun onTopVehicleInfoChanged(entity: TopVehicleInfoEntity) {
        updateVehicleInfo(entity)
    }

    private fun updateVehicleInfo(entity: TopVehicleInfoEntity) {
        binding.includeVehicleInfo.setTopVehicleInfo(entity)

        // The three cases: an empty seriesName gives just the formatted age. A series with an age
        // of 0 years and 0 months gives just the series name. A series with any other age, such as
        // 2 years 3 months, fills vehicle_series_name_and_age with the series name and the
        // formatted age.
        binding.includeVehicleInfo.tvSeriesAndAge.text =
            if (entity.seriesName.isEmpty()) {
                PlateNoUtils.formatVehicleAge(entity.vehicleAge)
            } else {
                if (entity.vehicleAge.month == 0 && entity.vehicleAge.year == 0) {
                    entity.seriesName
                } else {
                    getString(
                        R.string.vehicle_series_name_and_age,
                        entity.seriesName,
                        PlateNoUtils.formatVehicleAge(entity.vehicleAge)
                    )
                }
            }

        // The list holds at most one label of the GROUP_NAME type, taken first, followed by every
        // tagName entry of type 6, each turned into a label that has only its name set. If nothing
        // matches, the adapter gets an empty list.
        val labelList = ArrayList<VehicleLabelEntity>()
        entity.vehicleData.label.firstOrNull { it.type == VehicleLabelEnum.GROUP_NAME.type }
            ?.run { labelList.add(this) }
        labelList.addAll(entity.vehicleData.tagName.filter { it.type == 6 }.map {
            VehicleLabelEntity(
                name = it.value
            )
        })
        labelAdapter.setNewData(labelList)
    }

    private fun onLabelItemClick(item: ReceptionVehicleItem, position: Int) {
        handleItemClick(item)
    }

    private fun handleItemClick(
        item: ReceptionVehicleItem
    ) {
        // Branches are chosen by the item's string resource id, and an id with no branch does
        // nothing. Every branch needs a non-null topVehicleInfoData value, or the tap is ignored.
        when (item.keyStringResId) {
            R.string.reception_vehicle_owner_and_contact_info -> {
                vehicleViewModel.topVehicleInfoData.value?.run {
                    VehicleRoute.toOwnerContactInfo(this).navigation(this@ReceptionVehicleFragment)
                }
            }
            R.string.reception_vehicle_basis_info -> {
                vehicleViewModel.topVehicleInfoData.value?.run {
                    // getService and toBasicInfo can each yield null. In either case the safe
                    // calls skip navigation.
                    ServiceLocator.getService(VehicleService::class.java)?.toBasicInfo(
                        this.plateNo,
                        true
                    )?.navigate(this@ReceptionVehicleFragment)
                }
            }
            R.string.reception_vehicle_mileage_and_maintenance_info -> {
                vehicleViewModel.topVehicleInfoData.value?.let {
                    viewModel.vehicleLiveData.value?.let { vehicle ->
                        vehicle.completeness?.mileage?.let { mileage ->
                            if (2 == mileage.lack) {
                                VehicleRoute.toMileageEdit(it).navigation(this)
                                return
                            }
                        }
                    }
                    // The info page is reached when lack is any other value, or when
                    // vehicleLiveData, its completeness or mileage is null.
                    VehicleRoute.toMileageInfo(
                        it.plateNo, true
                    ).navigation(this)
                }
            }
            R.string.reception_vehicle_tire_specifications -> {
                vehicleViewModel.topVehicleInfoData.value?.run {
                    ServiceLocator
                        .getService(VehicleService::class.java)
                        ?.toTireSpecifications(
                            this.plateNo,
                            this.modelId,
                        )?.navigate(this@ReceptionVehicleFragment)
                }
            }
            R.string.reception_vehicle_insurance_info -> {
                vehicleViewModel.topVehicleInfoData.value?.run {
                    // toWebPage may return null, and the safe call then skips navigation.
                    WebRoute.toWebPage(
                        320,
                        this.plateNo
                        , H5Entrance.VEHICLE_DETAIL
                    )?.navigate(this@ReceptionVehicleFragment)
                }
            }
            R.string.reception_vehicle_interior_inspection -> {
                // The detail page opens only when interior lack is exactly 0. A null value
                // anywhere in the chain compares unequal to 0 and leads to photo upload. This
                // branch passes 1 to both routes, and the body branch passes 2.
                if (0 == viewModel.vehicleLiveData.value?.completeness?.interior?.lack) {
                    vehicleViewModel.topVehicleInfoData.value?.let {
                        VehicleRoute.toInspectionDetail(it, 1).navigation(this)
                    }
                } else {
                    vehicleViewModel.topVehicleInfoData.value?.run {
                        VehicleRoute.toUploadPhoto(this, 1).navigation(this@ReceptionVehicleFragment)
                    }
                }
            }
            R.string.reception_vehicle_body_inspection -> {
                if (0 == viewModel.vehicleLiveData.value?.completeness?.exterior?.lack) {
                    vehicleViewModel.topVehicleInfoData.value?.let {
                        VehicleRoute.toInspectionDetail(it, 2).navigation(this)
                    }
                } else {
                    vehicleViewModel.topVehicleInfoData.value?.run {
                        VehicleRoute.toUploadPhoto(this, 2).navigation(this@ReceptionVehicleFragment)
                    }
                }
            }
        }
    }
}
