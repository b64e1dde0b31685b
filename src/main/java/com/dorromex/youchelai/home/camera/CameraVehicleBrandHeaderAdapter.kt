/*
 * Shows the brand chips of the camera filter, where each brand entry shows its name and a delete
 * control, and the one entry flagged isAdd shows only the add button. Taps on the add or delete
 * views go to the child-click listener, with the entry and its position.
 */
package com.dorromex.youchelai.home.camera

import android.view.View
import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.youchelai.home.R
import com.dorromex.youchelai.vehicle.entity.VehicleBrandEntity
import com.dorromex.youchelai.home.databinding.HomeRecycleItemCameraVehicleBrandSelectedBinding2

/**
 * 车辆品牌适配器
 *
 */
class CameraVehicleBrandHeaderAdapter :
    BaseDataBindingAdapter<VehicleBrandEntity, HomeRecycleItemCameraVehicleBrandSelectedBinding2>(
        R.layout.home_recycle_item_camera_vehicle_brand_selected
    ) {
    override fun convert(
        helper: DataBindingViewHolder<HomeRecycleItemCameraVehicleBrandSelectedBinding2>,
        item: VehicleBrandEntity
    ) {
        super.convert(helper, item)
        // Registers the add and delete views as child-click targets, so a tap on either reaches
        // the listener passed to setOnItemChildClick, not the item click.
        helper.addChildClickViewIds(R.id.ivAddBrand, R.id.ivDelete)
        helper.binding.run {
            // The two views are exclusive: the add entry hides the name and delete block, and a
            // real brand hides the add button.
            ivAddBrand.visibility = if (item.isAdd) View.VISIBLE else View.GONE
            llContent.visibility = if (item.isAdd) View.GONE else View.VISIBLE
            tvBrand.text = item.brandName
        }
    }

    /** [setOnItemChildClick] under the listener-setter name the activity form of the arrivals list calls it by */
    fun setOnItemChildClickListener(listener: (View, VehicleBrandEntity, Int) -> Unit) = setOnItemChildClick(listener)
}
