/*
 * Binds one C4List entry as a line pairing its name with a display value, built either from
 * selected options or from the stored value and unit.
 */
package com.dorromex.youchelai.vehicle.inspect

import android.annotation.SuppressLint
import com.dorromex.youchelai.vehicle.databinding.VehicleRecycleItemInspectTextBinding as ItemInspectTextBinding
import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.youchelai.vehicle.R
import com.dorromex.youchelai.vehicle.entity.C4List

class InspectInfoChildAdapter :
    BaseDataBindingAdapter<C4List, ItemInspectTextBinding>(R.layout.vehicle_recycle_item_inspect_text) {
    @SuppressLint("SetTextI18n")
    override fun convert(helper: DataBindingViewHolder<ItemInspectTextBinding>, item: C4List) {
        super.convert(helper, item)
        with(helper.binding) {
            tvName.text = item.name
            // For types 1 and 4, the value is the names of the selected scope options joined by
            // commas. For example, selected "A" and "C" give "A,C", and no selection gives an
            // empty text.
            if (item.typed == 1 || item.typed == 4) {
                val value = item.scope.filter {
                    it.isSelected
                }.joinToString(
                    ","
                ) {
                    it.name
                }
                tvValue.text = value
            } else {
                // Any other type shows value and unit joined with no separator, for example "2.5"
                // and "mm" give "2.5mm".
                tvValue.text = item.value + item.unit
            }
        }
    }
}
