/*
 * Binds each detection group to a row that shows its title and a nested list of its entries,
 * rendered by a DetectionDetailsAdapter. The nested list's layout depends on the group title.
 */
package com.dorromex.youchelai.receptionvehicle.interiorCheck

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.dorromex.lib.util.ResourcesUtil
import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.youchelai.receptionvehicle.R
import com.dorromex.youchelai.receptionvehicle.databinding.ReceptionVehicleItemInteriorDetailsBinding
import com.dorromex.youchelai.receptionvehicle.entity.DetectionEntity

class DetectionAdapter :
    BaseDataBindingAdapter<DetectionEntity, ReceptionVehicleItemInteriorDetailsBinding>(R.layout.reception_vehicle_item_interior_details) {
    override fun convert(helper: DataBindingViewHolder<ReceptionVehicleItemInteriorDetailsBinding>, item: DetectionEntity) {
        super.convert(helper, item)

        // A new nested adapter is built on every bind, so a recycled row never keeps a previous
        // group's entries or state.
        val detectionContentAdapter = DetectionDetailsAdapter()
        helper.binding.run {
            itemTvDetectionTitle.text = item.name

            // A group whose title equals the remark string gets a single-column list. Every other
            // group is laid out in a two-column grid.
            if (item.name == ResourcesUtil.getString2(R.string.reception_vehicle_remark)) {
                itemDetectionRecycler.layoutManager = LinearLayoutManager(mContext)
            } else {
                itemDetectionRecycler.layoutManager = GridLayoutManager(mContext, 2)
            }
            itemDetectionRecycler.adapter = detectionContentAdapter
            detectionContentAdapter.setNewData(item.contentList)
        }
    }

}
