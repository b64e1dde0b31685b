/*
 * Binds plain plate-number strings into the rows of a choose-vehicle list. Each row registers its
 * billing button for child clicks, and the divider under the final row is hidden.
 */
package com.dorromex.youchelai.card.choose

import android.view.View
import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.youchelai.card.R
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.youchelai.card.databinding.CardRecycleItemChooseVehicleToBillingBinding

class ChooseBillingVehicleAdapter :
    BaseDataBindingAdapter<String, CardRecycleItemChooseVehicleToBillingBinding>(R.layout.card_recycle_item_choose_vehicle_to_billing) {
    override fun convert(
        helper: DataBindingViewHolder<CardRecycleItemChooseVehicleToBillingBinding>,
        item: String
    ) {
        super.convert(helper, item)
        helper.addChildClickViewIds(R.id.btnToBilling)
        with(helper.binding) {
            tvPlateNo.text = item
            viewDriverLine.visibility =
                when (helper.layoutPosition) {
                    // With three plates lastIndex is 2, so only the row at layout position 2 drops
                    // its divider line and every other row keeps it.
                    data.lastIndex -> View.GONE
                    else -> View.VISIBLE
                }
        }
    }
}
