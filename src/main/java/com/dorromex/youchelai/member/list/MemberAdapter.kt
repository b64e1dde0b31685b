package com.dorromex.youchelai.member.list

import com.dorromex.lib.extension.getString
import com.dorromex.lib.util.DateFormatter
import com.dorromex.lib.widget.recyclerview.BaseViewHolder
import com.dorromex.lib.widget.recyclerview.LibBaseAdapter
import com.dorromex.youchelai.member.R
import com.dorromex.youchelai.member.entity.MemberEntity

/**
 * A member's row, as other modules show it ([com.dorromex.youchelai.member.provider.IMemberService.getMemberAdapter]):
 * name, phone and plate; level, score and how long the membership holds (as the member centre's rows).
 */
class MemberAdapter : LibBaseAdapter<MemberEntity, BaseViewHolder>(R.layout.member_recycle_item_member) {
    override fun convert(helper: BaseViewHolder, item: MemberEntity) {
        val title = listOf(item.name, item.phone, item.plateNo).filter { it.isNotEmpty() }.joinToString("  ")
        val validity = if (item.validEndTime > 0) {
            getString(R.string.member_valid_until, DateFormatter.formatDate(item.validEndTime * 1000))
        } else {
            getString(R.string.member_permanent)
        }
        helper.setText(R.id.tvTitle, title)
        helper.setText(R.id.tvDetail, getString(R.string.member_row_detail, item.levelName, item.score, validity))
    }
}
