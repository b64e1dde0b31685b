/*
 * Binds one offline payment config per row. Each row shows a rounded icon loaded from the config's
 * address, with the same drawable used for placeholder and error. It also shows the config name
 * and a divider that is hidden on the last row.
 */
package com.dorromex.youchelai.pay.collection

import android.view.View
import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.lib.extension.loadRoundImage
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.youchelai.pay.R
import com.dorromex.youchelai.pay.entity.OfflinePaymentEntity
import com.dorromex.youchelai.pay.databinding.PayRecycleItemOfflinePaymentBinding
import com.dorromex.youchelai.common.constant.Dimens

class OfflinePaymentAdapter :
    BaseDataBindingAdapter<OfflinePaymentEntity.Config, PayRecycleItemOfflinePaymentBinding>(
        R.layout.pay_recycle_item_offline_payment
    ) {
    override fun convert(
        helper: DataBindingViewHolder<PayRecycleItemOfflinePaymentBinding>,
        item: OfflinePaymentEntity.Config
    ) {
        super.convert(helper, item)

        helper.binding.run {
            ivIcon.loadRoundImage(
                item.icon,
                Dimens.iconCornerRadius(),
                R.drawable.pay_offline_payment,
                R.drawable.pay_offline_payment
            )
            tvName.setText(item.name)
            // With four rows, only position 3 hides the divider. Rows bound before data grows keep
            // their old visibility until they are bound again.
            viewDriverLine.visibility = if (helper.layoutPosition == data.size - 1) {
                View.GONE
            } else {
                View.VISIBLE
            }
        }
    }
}
