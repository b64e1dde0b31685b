/*
 * Shows a customer's vehicles in a bottom dialog. initParams reads the "vehicles" list from the
 * dialog arguments, and initViews uses that list to choose between the empty text and the list,
 * then hands it to VehicleAdapter2. VehicleAdapter2 binds each vehicle to one row of the shared
 * item layout.
 */
package com.dorromex.youchelai.customer.home

import android.os.Bundle
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.lib.extension.loadImage
import com.dorromex.youchelai.common.dialog.DataBindingBottomDialog
import com.dorromex.youchelai.common.entity.VehicleEntity
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.youchelai.customer.R

import com.dorromex.youchelai.customer.databinding.CustomerDialogVehicleBinding
import com.dorromex.youchelai.customer.databinding.CustomerRecycleItemConsumptionVehicleBinding
import com.dorromex.youchelai.common.constant.Dimens
import com.dorromex.lib.route.ArgumentReader
class CustomerVehicleDialog : DataBindingBottomDialog<BaseViewModel, CustomerDialogVehicleBinding>() {
    var vehicles = arrayListOf<VehicleEntity>()

    private val adapter = VehicleAdapter2()

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)

        // Visibility is decided only once, when the views are built, so a later change to vehicles
        // does not switch between the empty text and the list.
        binding.tvNoContent.isVisible = vehicles.isEmpty()
        binding.rvVehicle.isVisible = vehicles.isNotEmpty()
        binding.rvVehicle.layoutManager = LinearLayoutManager(requireContext())
        binding.rvVehicle.adapter = adapter

        adapter.setNewData(vehicles)
    }

    override fun initParams(bundle: Bundle?) {
        super.initParams(bundle)
        // The "vehicles" argument is required; without it the non-null assertion throws when the
        // dialog reads its parameters.
        vehicles = ArgumentReader(this).getArrayList("vehicles")!!
    }

    override fun getDialogHeight(): Int = Dimens.dialogHeight()

    override fun getLayoutId(): Int = R.layout.customer_dialog_vehicle

    companion object

    /**
     * Each row shows the brand image, using the default brand drawable both while loading and on
     * error, along with the plate number, the series name and an applet badge shown when
     * isBindApplet is true.
     */
    class VehicleAdapter2 :
        BaseDataBindingAdapter<VehicleEntity, CustomerRecycleItemConsumptionVehicleBinding>(R.layout.customer_recycle_item_consumption_vehicle) {
        override fun convert(
            helper: DataBindingViewHolder<CustomerRecycleItemConsumptionVehicleBinding>,
            item: VehicleEntity
        ) {
            super.convert(helper, item)
            helper.binding.run {
                ivBrand.loadImage(
                    item.brandImg,
                    placeholder = R.drawable.common_vehicle_brand_default,
                    error = R.drawable.common_vehicle_brand_default,
                )
                tvPlateNo.text = item.plateNo
                tvSeriesName.text = item.seriesName
                tvAppletBound.isVisible = item.isBindApplet
                // The divider is hidden only on the last row; with 3 vehicles, rows 0 and 1 show
                // it and row 2 does not.
                viewDriverLine.isVisible = helper.layoutPosition != data.lastIndex
            }
        }
    }
}
