/*
 * Binds one detection entry as an optional key label plus its content value, setting the value for
 * every entry.
 */
package com.dorromex.youchelai.receptionvehicle.interiorCheck

import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.youchelai.receptionvehicle.R
import com.dorromex.youchelai.receptionvehicle.entity.DetectionDetailsEntity
import com.dorromex.youchelai.receptionvehicle.databinding.ReceptionVehicleItemDetectionContentBinding

class DetectionDetailsAdapter :
    BaseDataBindingAdapter<DetectionDetailsEntity, ReceptionVehicleItemDetectionContentBinding>(R.layout.reception_vehicle_item_detection_content) {
    override fun convert(helper: DataBindingViewHolder<ReceptionVehicleItemDetectionContentBinding>, item: DetectionDetailsEntity) {
        super.convert(helper, item)
        // The key view's visibility follows whether name is empty. Only entries with a name get
        // key text and the one-line limit on their value.
        if (item.name.isEmpty()) {
            helper.setGone(R.id.itemTvDetectionKey, false)
        } else {
            helper.setGone(R.id.itemTvDetectionKey, true)
            helper.setText(R.id.itemTvDetectionKey, item.name)
            // A named entry shows its value on a single line.
            helper.binding.itemTvDetectionValue.maxLines = 1
        }
        helper.setText(R.id.itemTvDetectionValue, item.content)
    }
}
