/*
 * Binds each staff group to a list row showing its name with member count, its leader, its
 * services and its operators. The add button appears only when showAdd is on and no member has the
 * technician id held in techId. Tapping the row opens the group detail screen for that group's id.
 */
package com.dorromex.youchelai.staff.config

import android.annotation.SuppressLint
import android.view.View
import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.lib.extension.onClick
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.youchelai.staff.R
import com.dorromex.youchelai.staff.entity.GroupStaffEntity
import com.dorromex.youchelai.staff.route.CommissionNavigator
import com.dorromex.youchelai.staff.databinding.StaffRecycleItemGroupBinding
import com.dorromex.youchelai.inventory.product.getBinding

class StaffGroupAdapter :
    BaseDataBindingAdapter<GroupStaffEntity, StaffRecycleItemGroupBinding>(R.layout.staff_recycle_item_group) {

    /**
     * Compared against each member's techId, and rows read it only while binding, so set it before
     * they are bound.
     */
    var techId = 0

    var showAdd = false

    @SuppressLint("SetTextI18n")
    override fun convert(
        helper: DataBindingViewHolder<StaffRecycleItemGroupBinding>,
        item: GroupStaffEntity
    ) {
        super.convert(helper, item)
        helper.addClickViews(R.id.tvAdd, R.id.ivEdit)
        val binding = helper.getBinding()

        val loginIndex = item.technicians.indexOfFirst {
            it.techId == techId
        }
        // Example: with techId 5 and members with ids 3 and 5, loginIndex is 1, so the button is
        // hidden.
        binding.tvAdd.visibility = if (showAdd && loginIndex == -1) View.VISIBLE else View.GONE

        binding.tvTitle.text = item.name + "〔${item.technicians.size}〕"
        // Only the first member flagged as leader is shown, and with no leader the head row is
        // hidden.
        val leaderIndex = item.technicians.indexOfFirst { it.isLeader == 1 }
        if (leaderIndex == -1) {
            binding.llHead.visibility = View.GONE
        } else {
            binding.llHead.visibility = View.VISIBLE
            binding.tvLeaderName.text = item.technicians[leaderIndex].name
        }
        binding.tvServices.text = item.services.joinToString("、") { it.name }
        binding.tvOperators.text =
            item.technicians.filter { it.isOperator == 1 }.joinToString("、") { it.name }

        helper.itemView.onClick {
            CommissionNavigator.toGroupDetail(1, item.id)
                .navigateContext(mContext)

        }
    }
}
