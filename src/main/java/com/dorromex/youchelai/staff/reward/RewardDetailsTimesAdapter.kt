/*
 * Renders one date group per row, showing the month and day parsed from the entity's time, with a
 * nested list of that group's records below. Each bind builds a fresh RewardDetailsAdapter for the
 * inner RecyclerView and routes its item clicks to the one listener set through
 * setItemClickListener. Because the listener is read at click time, it can be set before or after
 * the rows are bound.
 */
package com.dorromex.youchelai.staff.reward

import androidx.recyclerview.widget.LinearLayoutManager
import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.lib.extension.getString
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.youchelai.staff.R
import org.joda.time.DateTime
import com.dorromex.lib.util.DateFormatter
import com.dorromex.youchelai.staff.databinding.ItemRewardTimeDetailsBinding
import com.dorromex.youchelai.staff.entity.DetailsListEntity
import com.dorromex.youchelai.staff.entity.TimesEntity

class RewardDetailsTimesAdapter : BaseDataBindingAdapter<TimesEntity, ItemRewardTimeDetailsBinding>(R.layout.staff_recycle_item_reward_time_details) {

    /**
     * Stays null until setItemClickListener is called, and the safe call ignores any clicks before
     * then.
     */
    private var listener: ((DetailsListEntity, Int) -> Unit)? = null

    override fun convert(helper: DataBindingViewHolder<ItemRewardTimeDetailsBinding>, item: TimesEntity) {
        super.convert(helper, item)
        val time = DateFormatter.toMillis(item.getTime())
        val toDate = DateTime(time)
        helper.binding.apply {
            tvTime.text = getString(R.string.staff_month_of_day,
                    toDate.monthOfYear, toDate.dayOfMonth)

            rvDetailsList.layoutManager = LinearLayoutManager(mContext)
            // A new inner adapter and layout manager are created on every bind, including rebinds
            // of recycled rows, so no state carries over from a previous date group.
            rvDetailsList.adapter = RewardDetailsAdapter()
            (rvDetailsList.adapter as RewardDetailsAdapter).setNewData(item.getListData())
            (rvDetailsList.adapter as RewardDetailsAdapter).setOnItemClickBound { data, position ->
                listener?.invoke(data, position)
            }
        }
    }

    fun setItemClickListener(listener: (DetailsListEntity, Int) -> Unit) {
        this.listener = listener
    }
}
