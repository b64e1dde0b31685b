/*
 * Binds one entry record per row: the entry count, the plate, and the two halves of createdAt. It
 * also picks a background that sets the first data row apart from the rows below it.
 */
package com.dorromex.youchelai.vehicle.enter

import com.dorromex.lib.util.DrawableHelper
import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.lib.extension.getString
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.youchelai.vehicle.R
import com.dorromex.youchelai.vehicle.databinding.VehicleRecycleItemEnterRecordBinding
import com.dorromex.youchelai.vehicle.entity.EnterRecordEntity

class EnterRecordAdapter : BaseDataBindingAdapter<EnterRecordEntity, VehicleRecycleItemEnterRecordBinding>(R.layout.vehicle_recycle_item_enter_record) {
    override fun convert(helper: DataBindingViewHolder<VehicleRecycleItemEnterRecordBinding>, item: EnterRecordEntity) {
        super.convert(helper, item)
        // The position is compared with headerLayoutCount so that the first data row is matched
        // even when headers come before it.
        if (helper.layoutPosition == headerLayoutCount) {
            helper.itemView.setBackgroundResource(R.drawable.common_corner_white_10_black_1f)
        } else {
            helper.itemView.background = DrawableHelper.createRoundDrawable(R.color.common_white, R.dimen.dp_10)
        }
        // createdAt must contain a space, because index 1 is read. For example, "A B" puts "A" in
        // tvTime and "B" in tvEnterTime. The plate is sf joined directly to hphm.
        helper.setText(R.id.tvCount, getString(R.string.vehicle_enter_shop_count, item.enterNum))
            .setText(R.id.tvTime, item.createdAt.split(" ")[0])
            .setText(R.id.tvPlateNo, item.sf + item.hphm)
            .setText(R.id.tvEnterTime, item.createdAt.split(" ")[1])
    }

}
