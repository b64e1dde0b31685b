/*
 * Fills a franchisee row from its entity and leaves its buttons to the hosting list through
 * registered child click ids, except the call button, which dials directly; the entity's status
 * flag decides which set of controls the row shows.
 */
package com.dorromex.youchelai.investment.list

import android.annotation.SuppressLint
import androidx.core.view.isVisible
import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.lib.extension.onClick
import com.dorromex.youchelai.common.extension.isTrue
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.youchelai.investment.R
import com.dorromex.youchelai.investment.entity.FranchiseeEntity
import com.dorromex.youchelai.investment.databinding.InvestmentRecycleItemFranchiseeBinding
import com.dorromex.lib.util.DateFormatter
import com.dorromex.lib.util.PhoneDialer

class FranchiseeAdapter :
    BaseDataBindingAdapter<FranchiseeEntity, InvestmentRecycleItemFranchiseeBinding>(
        R.layout.investment_recycle_item_franchisee
    ) {

    @SuppressLint("SetTextI18n")
    override fun convert(
        helper: DataBindingViewHolder<InvestmentRecycleItemFranchiseeBinding>,
        item: FranchiseeEntity
    ) {
        super.convert(helper, item)
        // These ids reach the adapter's child click listener, where FranchiseeListFragment matches
        // on them, so a button added here needs a matching branch there.
        helper.addChildClickViewIds(
            R.id.btnDelete,
            R.id.btnOrder,
            R.id.btnAgreeToJoin,
            R.id.tvEnabledItem,
            R.id.tvCompanyName
        )
        helper.binding
            .apply {
                tvCompanyName.text = item.company
                tvAddress.text = item.address
                tvContactName.text = "联系人：${item.contactName}"
                tvApplyTime.text = DateFormatter.format(item.applyTime)
                tvEnabledItem.text = "启用加盟项目${item.enableItem}"

                // A true status shows the status label, delete, order and enabled-item controls
                // and hides the join button, and any other value shows only the join button; every
                // one of these views is set in both cases because rows are recycled.
                tvStatus.isVisible = item.status.isTrue()
                btnDelete.isVisible = item.status.isTrue()
                btnOrder.isVisible = item.status.isTrue()
                tvEnabledItem.isVisible = item.status.isTrue()
                btnAgreeToJoin.isVisible = !item.status.isTrue()
                btnCall.onClick{
                    // An empty phone number makes the tap do nothing instead of opening the dialer
                    // without a number.
                    if (item.contactPhone.isEmpty()) {
                        return@onClick
                    }
                    PhoneDialer.dial(mContext, item.contactPhone)
                }
            }
    }
}
