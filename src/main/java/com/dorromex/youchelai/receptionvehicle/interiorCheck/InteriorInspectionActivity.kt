/*
 * Shows the inspection records of one vehicle, either interior or body depending on a type
 * argument, as a list of expandable cards. Launch arguments are read into the view model first.
 * The view model's request then fills resultData, which replaces the adapter's rows. The upload
 * button passes the vehicle and type to the upload screen, and a photo-upload success event
 * repeats the same request so that the list refreshes.
 */
package com.dorromex.youchelai.receptionvehicle.interiorCheck

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.dorromex.lib.extension.onClick
import com.dorromex.youchelai.common.entity.TopVehicleInfoEntity
import com.dorromex.youchelai.common.view.BaseDataBindingActivity
import com.dorromex.youchelai.BR
import com.dorromex.youchelai.receptionvehicle.R
import com.dorromex.lib.lifecycle.observe
import com.dorromex.youchelai.receptionvehicle.route.ReceptionVehicleRouter
import com.dorromex.lib.extension.addItemOffsets
import com.dorromex.youchelai.common.constant.Dimens
import com.dorromex.lib.route.ArgumentReader
import com.dorromex.lib.route.navigate
import com.dorromex.youchelai.receptionvehicle.databinding.ReceptionVehicleActivityInteriorInspectionBinding
import com.dorromex.youchelai.receptionvehicle.entity.InteriorCheckEntity
import com.dorromex.youchelai.receptionvehicle.event.ReceptionVehicleEvent
import java.util.ArrayList

class InteriorInspectionActivity :
    BaseDataBindingActivity<InteriorInspectionViewModel, ReceptionVehicleActivityInteriorInspectionBinding>() {
    override fun getLayoutId(): Int {
        return R.layout.reception_vehicle_activity_interior_inspection
    }

    override fun getVariableId(): Int {
        return BR.viewModel
    }

    private var adapter = InteriorInspectionAdapter()

    override fun initParams(bundle: Bundle?) {
        super.initParams(bundle)
        val reader = ArgumentReader(this)
        // vehicle_info must be supplied; if the extra is missing, the !! fails here with a
        // NullPointerException.
        viewModel.vehicleInfo = reader.getParcelable<TopVehicleInfoEntity>("vehicle_info")!!
        viewModel.type = reader.getInt("type")
    }

    override fun initViews(bundle: Bundle?) {
        super.initViews(bundle)
        // Type 1 selects the interior title; any other value gives the body title.
        binding.receptionVehicleLayoutToolbar.setTitleText(
            if (viewModel.type == 1) {
                R.string.reception_vehicle_interior_inspection
            } else {
                R.string.reception_vehicle_body_inspection
            }
        )

        binding.recyclerInterior.layoutManager = LinearLayoutManager(this)
        binding.recyclerInterior.adapter = adapter

        // Adds bottom spacing beneath the last item only.
        binding.recyclerInterior.addItemOffsets(
            lastItem = {
                it.bottom = Dimens.bottomSpacing()
            }
        )
        binding.recyclerInterior.isFocusableInTouchMode = false

    }

    override fun initListeners() {
        super.initListeners()
        // The first load is sent from here and relies on type having already been read in
        // initParams.
        viewModel.requestInspection(viewModel.type)
    }

    override fun initData() {
        super.initData()
        binding.moreLayout.setOnMoreClick {
            ReceptionVehicleRouter.openMore(this)
        }

        binding.btnUploadPhoto.onClick{
            ReceptionVehicleRouter.toUploadPhoto(
                viewModel.vehicleInfo, viewModel.type
            ).navigate(this)
        }

        // Tapping the operate label flips the item's isExpand flag. The flip comes after
        // notifyItemChanged, but the rebind only runs later, so it still reads the new flag.
        adapter.setOnItemChildClick { view, item, position ->
            if (view.id == R.id.itemTvOperate) {
                adapter.notifyItemChanged(position)
                binding.recyclerInterior.smoothScrollToPosition(position)
                item.isExpand = !item.isExpand
            }
        }
    }

    override fun observeViewModel() {
        super.observeViewModel()
        observe(viewModel.resultData) { onItemsLoaded(it) }
        // Each upload success repeats the inspection request with the current type.
        observe(ReceptionVehicleEvent.uploadPhotoSuccessEvent) { onRefreshRequested(it) }
    }


    private
    /**
     * Switches the state layout to its content view, then replaces all rows with the loaded list.
     */
    fun onItemsLoaded(items: ArrayList<InteriorCheckEntity>) {
        binding.receptionVehicleLayoutState.showContent()
        adapter.setNewData(items)
    }

    private
    fun onRefreshRequested(unit: Unit) {
        viewModel.requestInspection(viewModel.type)
    }

    companion object

}
