/*
 * Binds an integer abnormal type to the image in each row: 1 shows the no-orders picture, 2 the
 * smoke picture and 3 the no-work-clothes picture.
 */
package com.dorromex.youchelai.hardware.live

import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.lib.extension.loadImage
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.youchelai.hardware.R
import com.dorromex.youchelai.hardware.databinding.HardwareRecycleItemStationAbnormalBinding

class StationAbnormalAdapter : BaseDataBindingAdapter<Int, HardwareRecycleItemStationAbnormalBinding>(R.layout.hardware_recycle_item_station_abnormal) {

    override fun convert(helper: DataBindingViewHolder<HardwareRecycleItemStationAbnormalBinding>, item: Int) {
        super.convert(helper, item)

        helper.binding.ivAbnormalImg.apply {
            // Any value other than 1, 2 or 3 loads no image here.
            when (item) {
                1 -> {loadImage(R.drawable.hardware_station_abnormal_no_orders)}

                2 -> {loadImage(R.drawable.hardware_station_abnormal_smoke)}

                3 -> {loadImage(R.drawable.hardware_station_abnormal_no_work_clothes)}
            }
        }
    }
}
