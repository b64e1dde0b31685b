/*
 * Shows the seven sections of a vehicle reception form as rows, each with an icon, a title and a
 * status text. addDefaultItems must fill the list first. updateCompleteness then sends each
 * section's figures to updateItemStatus, which finds the row by its title string resource id, sets
 * its status text and colour, and redraws it. convert reads those fields when the row is drawn.
 */
package com.dorromex.youchelai.receptionvehicle

import android.widget.ImageView
import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.lib.extension.getString
import com.dorromex.lib.extension.loadImage
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.youchelai.receptionvehicle.databinding.ReceptionVehicleItemPickUpBinding as ReceptionVehicleItemBinding
import com.dorromex.youchelai.common.entity.ReceptionCompleteness
import com.dorromex.youchelai.common.entity.ReceptionVehicleItem
import com.dorromex.lib.util.ResourcesUtil

class ReceptionVehicleAdapter : BaseDataBindingAdapter<ReceptionVehicleItem, ReceptionVehicleItemBinding>(
    R.layout.reception_vehicle_item_pick_up
) {

    /**
     * Binds one row. A non-empty keyStr is shown as the title; otherwise the title comes from
     * keyStringResId.
     */
    override fun convert(
        helper: DataBindingViewHolder<ReceptionVehicleItemBinding>,
        item: ReceptionVehicleItem
    ) {
        super.convert(helper, item)
        if(item.keyStr.isEmpty()){
            helper.setText(R.id.item_tv_title, item.keyStringResId)
        }else{
            helper.setText(R.id.item_tv_title, item.keyStr)
        }
        helper.getView<ImageView>(R.id.item_icon).loadImage(item.iconDrawableResId)
        val tvLack = R.id.item_tv_lack
        helper.setText(tvLack, item.valueStr)
        // A colour id of 0 or below leaves the text colour as the view already has it.
        if (item.valueColorResId > 0) {
            helper.setTextColor(tvLack, ResourcesUtil.getColor(item.valueColorResId))
        }
   }

    /**
     * Sets only the title, icon and title colour. valueStr and valueColorResId keep the defaults
     * of ReceptionVehicleItem until updateItemStatus sets them.
     */
    fun buildItem(iconRes: Int, titleRes: Int, titleColor: Int = R.color.common_black_1F): ReceptionVehicleItem {
        return ReceptionVehicleItem().apply {
            this.keyStringResId = titleRes
            this.iconDrawableResId = iconRes
            this.keyColorResId = titleColor
        }
    }

    /**
     * Replaces any current rows. The order of these calls is the order on screen. Each title
     * resource is used only once, so updateItemStatus can find a row by its title.
     */
    fun addDefaultItems() {
        val list = mutableListOf<ReceptionVehicleItem>()
        list.add(buildItem(R.drawable.reception_vehicle_owner_and_contact_info, R.string.reception_vehicle_owner_and_contact_info))
        list.add(buildItem(R.drawable.reception_vehicle_icon, R.string.reception_vehicle_basis_info))
        list.add(buildItem(R.drawable.reception_vehicle_mileage_and_maintenance_info, R.string.reception_vehicle_mileage_and_maintenance_info))
        list.add(buildItem(R.drawable.reception_vehicle_tire, R.string.reception_vehicle_tire_specifications))
        list.add(buildItem(R.drawable.reception_vehicle_insurance, R.string.reception_vehicle_insurance_info))
        list.add(buildItem(R.drawable.reception_vehicle_interior_inspection, R.string.reception_vehicle_interior_inspection))
        list.add(buildItem(R.drawable.reception_vehicle_body_inspection, R.string.reception_vehicle_body_inspection))
        setNewData(list)
    }

    /**
     * Only the mileage, interior and exterior sections pass a completion text. The other sections
     * show only their missing-item count.
     */
    fun updateCompleteness(completeness: ReceptionCompleteness.Completeness) {
        updateItemStatus(R.string.reception_vehicle_owner_and_contact_info, completeness.driver.lack)
        updateItemStatus(R.string.reception_vehicle_basis_info, completeness.vehicleInfo.lack)
        updateItemStatus(R.string.reception_vehicle_mileage_and_maintenance_info, completeness.mileage.lack, completeness.mileage.completion)
        updateItemStatus(R.string.reception_vehicle_tire_specifications, completeness.tire.lack)
        updateItemStatus(R.string.reception_vehicle_insurance_info, completeness.insurance.lack)
        updateItemStatus(R.string.reception_vehicle_interior_inspection, completeness.interior.lack, completeness.interior.completion)
        updateItemStatus(R.string.reception_vehicle_body_inspection, completeness.exterior.lack, completeness.exterior.completion)
    }

    // A non-empty completion text takes precedence over the missing-item count.
    fun updateItemStatus(titleRes: Int, lackCount: Int, completion : String = "") {
        // Checks every row. A title id that no row has changes nothing. For example, lackCount 3
        // with an empty completion gives the formatted lack text for 3 in red, while lackCount 0
        // gives empty text in green.
        data.forEachIndexed { index, item ->
            if (item.keyStringResId == titleRes) {
                if (completion.isNotEmpty()) {
                    item.valueStr = completion
                    item.valueColorResId = R.color.common_gray_90
                }else if(lackCount == 0){
                    item.valueStr = ""
                    item.valueColorResId = R.color.common_green_12
                } else {
                    item.valueStr = getString(R.string.reception_vehicle_lack_several_item_info, lackCount)
                    item.valueColorResId = R.color.common_red_EE
                }
                // Redraws only the changed position, so convert runs again for that row alone.
                notifyItemChanged(index)
            }
        }
    }
}
