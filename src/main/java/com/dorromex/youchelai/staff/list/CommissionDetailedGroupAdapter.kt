/*
 * Shows commission records grouped by day, each group holding a nested list drawn by
 * CommissionDetailedAdapter. addGroupedData merges newly loaded groups into existing days, and
 * clicks on records are forwarded through setChildClickListener.
 */
package com.dorromex.youchelai.staff.list

import android.annotation.SuppressLint
import androidx.recyclerview.widget.LinearLayoutManager
import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.youchelai.staff.R
import com.dorromex.youchelai.staff.entity.CommissionDetailedGroupEntity
import com.dorromex.youchelai.staff.databinding.StaffRecycleItemCommissionDetailedGroupBinding as RecycleItemCommissionDetailedGroupBinding

class CommissionDetailedGroupAdapter : BaseDataBindingAdapter<CommissionDetailedGroupEntity, RecycleItemCommissionDetailedGroupBinding>(R.layout.staff_recycle_item_commission_detailed_group) {
    private var childClickListener: ((CommissionDetailedGroupEntity) -> Unit)? = null

    fun addGroupedData(newData: ArrayList<CommissionDetailedGroupEntity>) {
        newData.forEach {
            // Matches the last existing group whose day equals the incoming currentDay. For
            // example, if a group with day 5 exists and an incoming group has currentDay 5, its
            // records are appended there. Otherwise the incoming group is added as a new row.
            val position = data.indexOfLast { group -> group.day == it.currentDay }
            if (position == -1) {
                addData(it)
            } else {
                getItem(position)?.data?.addAll(it.data)
                // The headerLayoutCount offset is needed because adapter positions count header
                // views before the data rows.
                notifyItemChanged(position + headerLayoutCount)
            }

        }
    }

    @SuppressLint("SetTextI18n")
    override fun convert(helper: DataBindingViewHolder<RecycleItemCommissionDetailedGroupBinding>, item: CommissionDetailedGroupEntity) {
        super.convert(helper, item)

        helper.binding.run {
            // Builds a month-day label. For example, month 3 and currentDay 5 give "3月5日".
            tvTime.text = "${item.month}月${item.currentDay}日"
            // A null layoutManager marks a fresh holder, so the nested adapter and its click
            // forwarding are set up once per holder.
            if (rvDetailed.layoutManager == null) {
                rvDetailed.layoutManager = LinearLayoutManager(mContext)
                val adapter = CommissionDetailedAdapter()
                adapter.setOnItemClickBound { childItem, _ ->
                    childClickListener?.invoke(childItem)
                }
                // Attaches the adapter to rvDetailed, which the cast just below depends on.
                adapter.bindToRecyclerView(rvDetailed)
            }
            (rvDetailed.adapter as CommissionDetailedAdapter).setNewData(item.data)
        }
    }

    /**
     * The listener is read at click time, so it can be set after rows are bound.
     */
    fun setChildClickListener(listener: (CommissionDetailedGroupEntity) -> Unit) {
        childClickListener = listener
    }
}
