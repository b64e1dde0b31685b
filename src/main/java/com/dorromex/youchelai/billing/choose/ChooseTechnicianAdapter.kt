/*
 * RecyclerView adapter for the technician picker. Each row binds the avatar, name, level and
 * selection state. A full bind redraws the whole row and marks the last row with viewEnd. A
 * payload bind whose last payload is 1 updates only the selection flag.
 */
package com.dorromex.youchelai.billing.choose

import androidx.core.view.isVisible
import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.lib.extension.loadRoundImage
import com.dorromex.youchelai.billing.R
import com.dorromex.youchelai.billing.entity.ConstructionTechnicianEntity
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.youchelai.billing.databinding.RecycleItemChooseTechnicianBinding as BillingRecycleItemChooseTechnicianBinding
import com.dorromex.youchelai.common.constant.Dimens

class ChooseTechnicianAdapter : BaseDataBindingAdapter<ConstructionTechnicianEntity, BillingRecycleItemChooseTechnicianBinding>(
    R.layout.billing_recycle_item_choose_technician
) {
    override fun convert(helper: DataBindingViewHolder<BillingRecycleItemChooseTechnicianBinding>, item: ConstructionTechnicianEntity) {
        super.convert(helper, item)
        helper.binding.run {
            selected = item.isSelected

            // The end view is shown only on the row at the last index; with 3 items that is
            // position 2.
            viewEnd.isVisible = helper.layoutPosition == data.lastIndex

            // The same default avatar drawable is passed for both fallback arguments.
            ivAvatar.loadRoundImage(item.avatar, Dimens.avatarSize, R.drawable.staff_avatar_default1, R.drawable.staff_avatar_default1)
            tvTechnicianName.text = item.technicianName
            tvLevel.text = item.level
        }
    }

    override fun convertPayload(helper: DataBindingViewHolder<BillingRecycleItemChooseTechnicianBinding>, item: ConstructionTechnicianEntity, payloads: List<Any>) {
        super.convertPayload(helper, item, payloads)
        // payload 1 refreshes only the selection state
        if (payloads.last() as Int == 1) {
            helper.binding.selected = item.isSelected
        }
    }
}
