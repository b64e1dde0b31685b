/*
 * Binds each station to a row that shows its workstation name and its isSelected flag. A row tap
 * is forwarded as the station's id and name to the listener set through setItemClickListener. The
 * adapter never changes selection itself; the flags arrive already set on the items.
 */
package com.dorromex.youchelai.hardware.choose

import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.lib.extension.onClick
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.youchelai.hardware.R
import com.dorromex.youchelai.hardware.databinding.HardwareRecycleItemStationNameBinding
import com.dorromex.youchelai.hardware.entity.StationCameraGroupEntity as StationItem

class ChooseStationNameAdapter : BaseDataBindingAdapter<StationItem, HardwareRecycleItemStationNameBinding>(R.layout.hardware_recycle_item_station_name) {
    private var itemClickListener: ((Int, String) -> Unit)? = null

    override fun convert(helper: DataBindingViewHolder<HardwareRecycleItemStationNameBinding>, item: StationItem) {
        super.convert(helper, item)
        helper.binding.apply {
            tvName.text = item.workstation
            tvName.isSelected = item.isSelected
        }
        // Attached again on each bind, so the click always reports the item currently bound to
        // this row. With no listener set, a tap does nothing.
        helper.itemView.onClick{
            itemClickListener?.invoke(item.id, item.workstation)
        }
    }

    fun setItemClickListener(listener: (Int, String) -> Unit) {
        this.itemClickListener = listener
    }
}
