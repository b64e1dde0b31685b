/*
 * Binds each inspection group to a list row showing its name and a progress label. getInspectState
 * derives a state code from the group's fourth-level values, and convert turns that code into the
 * row's text and colour.
 */
package com.dorromex.youchelai.vehicle.inspect

import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.lib.extension.getString
import com.dorromex.lib.extension.setTextColorRes
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.youchelai.vehicle.R
import com.dorromex.youchelai.vehicle.entity.InspectionInfo
import com.dorromex.youchelai.vehicle.databinding.VehicleRecycleItemTireInspectBinding

class InspectStateAdapter :
    BaseDataBindingAdapter<InspectionInfo, VehicleRecycleItemTireInspectBinding>(R.layout.vehicle_recycle_item_tire_inspect) {
    /**
     * Counts filled values overall and among required ones. With 3 required fields and 2 filled
     * the result is 1, and with all 3 filled it is 2. A group with no required fields always gives
     * 0. One with no required values filled gives 0 unless some optional value is filled, which
     * gives 1.
     */
    fun getInspectState(item: InspectionInfo): Int {
        var required = 0
        var requiredUpdate = 0
        var all = 0
        for (c3List in item.c3List) {
            for (c4List in c3List.c4List) {
                if (c4List.value.isNotEmpty()) {
                    all++
                }
                if (c4List.required == 1) {
                    required++
                    if (c4List.value.isNotEmpty()) {
                        requiredUpdate++
                    }
                }
            }
        }
        return when {
            required == 0 -> 0//未开始
            required == requiredUpdate -> 2 //已完成
            all == 0 -> 0
            else -> 1 //检查中
        }
    }

    override fun convert(helper: DataBindingViewHolder<VehicleRecycleItemTireInspectBinding>, item: InspectionInfo) {
        super.convert(helper, item)
        helper.setText(R.id.tvName, item.c2Name)

        // State 0 clears the text so a reused row does not keep an earlier label.
        if (getInspectState(item)==0){
            helper.binding.tvState.text=""
        }else if (getInspectState(item)==1){
            helper.binding.tvState.apply {
                text = getString(R.string.vehicle_in_inspect)
                setTextColorRes(this, R.color.common_green_12)
            }
        }else if (getInspectState(item)==2){
            helper.binding.tvState.apply {
                text= getString(R.string.vehicle_inspect_complete)
                setTextColorRes(this, R.color.common_gray_90)
            }
        }

    }
}
