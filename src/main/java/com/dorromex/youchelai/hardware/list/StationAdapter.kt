/*
 * Binds each station camera group to a management row and lets the list be patched in place by id.
 * convert fills in the name and a joined list of service type names, and registers the edit and
 * delete buttons for child clicks. removeById and updateItem look for the row whose id matches,
 * then remove or replace it, and do nothing when no row matches.
 */
package com.dorromex.youchelai.hardware.list

import android.annotation.SuppressLint
import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.youchelai.hardware.R
import com.dorromex.youchelai.hardware.constant.StationServiceTypeEnum
import com.dorromex.youchelai.hardware.entity.StationCameraGroupEntity
import com.dorromex.youchelai.hardware.databinding.HardwareRecycleItemStationManagementBinding as StationManagementItemBinding

@SuppressLint("SetTextI18n")
class StationAdapter : BaseDataBindingAdapter<StationCameraGroupEntity, StationManagementItemBinding>(R.layout.hardware_recycle_item_station_management) {

    override fun convert(
        helper: DataBindingViewHolder<StationManagementItemBinding>,
        item: StationCameraGroupEntity,
    ) {
        super.convert(helper, item)
        // Registering both ids on every bind routes taps on these two buttons to the adapter's
        // item child click listener.
        helper.addChildClickViewIds(R.id.ibEdit, R.id.ibDelete)

        helper.binding.tvName.text = item.workstation

        // Unknown service types are shown as "null"
        val typeName = item.serviceType.map { type ->
            StationServiceTypeEnum.entries.firstOrNull { it.type == type }?.typeName.toString()
        }
        helper.binding.tvSubName.text = "施工服务类型：${typeName.joinToString("、")}"
    }

    fun removeById(id: Int) {
        val index = data.indexOfFirst { it.id == id }
        if (index == -1) return
        remove(index)
    }

    fun updateItem(item: StationCameraGroupEntity) {
        val index = data.indexOfFirst { it.id == item.id }
        if (index == -1) return
        setData(index, item)
    }
}
