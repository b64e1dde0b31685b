/*
 * Binds one attendance device row: its name and a checkbox that mirrors the device's use flag,
 * where 1 means checked.
 */
package com.dorromex.youchelai.attendance.method

import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.youchelai.attendance.R
import com.dorromex.youchelai.common.extension.toInt
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.youchelai.hardware.entity.AttendanceEntity
import com.dorromex.youchelai.attendance.databinding.RecycleItemDeviceBinding as ItemDeviceBinding

class AttendanceDeviceStateAdapter :
    BaseDataBindingAdapter<AttendanceEntity, ItemDeviceBinding>(R.layout.attendance_recycle_item_device) {
    override fun convert(
        helper: DataBindingViewHolder<ItemDeviceBinding>,
        item: AttendanceEntity
    ) {
        super.convert(helper, item)

        helper.binding.apply {
            tvDeviceName.text = item.deviceName
            // Setting isChecked fires any attached listener. On a recycled holder, the old
            // listener would otherwise write this state into the previously bound device, so it is
            // cleared first.
            cbUse.setOnCheckedChangeListener(null)
            // Any use value other than 1 shows as unchecked.
            cbUse.isChecked = item.use == 1
            // Toggling writes the checked state back into item.use through toInt. The confirm step
            // later keeps only devices whose use is true.
            cbUse.setOnCheckedChangeListener { _, isChecked ->
                item.use = isChecked.toInt()
            }
        }
    }
}
