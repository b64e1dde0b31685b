/*
 * Binds vehicle recycling entries into list rows and adds a selection mode on top of the base
 * data-binding adapter. The callers switch modes through setSelectMode and setAllSelected. These
 * update the flags read by convert and then request a full redraw. convert fills each row from its
 * entity and picks the row's icons from selectMode and the item's isSelected flag.
 */
package com.dorromex.youchelai.vehicle.recycling

import android.widget.ImageView
import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.lib.extension.loadImage
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.youchelai.vehicle.R
import com.dorromex.youchelai.vehicle.entity.VehicleRecyclingEntity

import com.dorromex.youchelai.vehicle.databinding.VehicleRecycleItemVehicleRecyclingBinding
import com.dorromex.youchelai.common.tool.PlateNoUtils
class VehicleRecyclingAdapter :
    BaseDataBindingAdapter<VehicleRecyclingEntity, VehicleRecycleItemVehicleRecyclingBinding>(R.layout.vehicle_recycle_item_vehicle_recycling) {

    /**
     * Read by convert on every bind. It changes only through the two setters below, which also
     * refresh the list.
     */
    var selectMode = false
        private set
    var allSelected = false
        private set

    fun setSelectMode(selectMode: Boolean) {
        this.selectMode = selectMode
        // With no rows there is nothing to redraw, so only the flag is stored.
        if (data.isEmpty()) {
            return
        }
        notifyDataSetChanged()
    }

    fun setAllSelected(allSelected: Boolean) {
        this.allSelected = allSelected
        // Selecting or clearing all also enters select mode. With empty data, both flags change
        // but no redraw is requested.
        selectMode = true
        if (data.isNotEmpty()) {
            data.forEach {
                it.isSelected = allSelected
            }
            notifyDataSetChanged()
        }
    }

    override fun convert(
        helper: DataBindingViewHolder<VehicleRecycleItemVehicleRecyclingBinding>,
        item: VehicleRecyclingEntity
    ) {
        super.convert(helper, item)

        // The first data row sits right after the headers. For example, with one header, only the
        // row at position 1 gets the other viewBg setting.
        if (helper.layoutPosition == headerLayoutCount) {
            helper.setGone(R.id.viewBg, true)
        } else {
            helper.setGone(R.id.viewBg, false)
        }

        helper.setText(R.id.tvPlateNo, PlateNoUtils.formatPlateNo(item.sf, item.hphm))
            .setText(R.id.tvModelName, item.modelName)
            .setText(R.id.tvAddVehicleTime, item.createdAt)
            .setText(R.id.tvVehicleOwnerName, item.user)
            .getView<ImageView>(R.id.ivBrandIcon).loadImage(item.brandImg, R.drawable.common_vehicle_brand_default,R.drawable.common_vehicle_brand_default)
        // The brand icon and the selection indicator are toggled in opposite ways, so a row shows
        // one or the other depending on the mode.
        if (selectMode) {
            helper.setGone(R.id.ivBrandIcon, false)
                .setGone(R.id.ivSelected, true)

            if (item.isSelected) {
                helper.setImageResource(R.id.ivSelected, R.drawable.vehicle_rb_selected)
            } else {
                helper.setImageResource(R.id.ivSelected, R.drawable.vehicle_rb_normal)
            }
        } else {
            helper.setGone(R.id.ivBrandIcon, true)
                .setGone(R.id.ivSelected, false)
        }
        // Registering these ids lets taps on ivSelected and ivMore reach the adapter's child-click
        // listener.
        helper.addChildClickViewIds(R.id.ivSelected, R.id.ivMore)
    }
}
