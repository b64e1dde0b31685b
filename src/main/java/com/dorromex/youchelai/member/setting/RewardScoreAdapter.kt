/*
 * Binds each reward-score rule row. Word and image counts show blank when they are zero, and the
 * delete button is hidden on the first data row. The score field is wired to a GetScoreWatcher
 * that writes each edit back into that row's entity.
 */
package com.dorromex.youchelai.member.setting

import android.text.TextWatcher
import androidx.core.view.isVisible
import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.youchelai.member.R
import com.dorromex.youchelai.member.entity.ScoreRuleEntity
import com.dorromex.youchelai.common.widget.DecimalInputFilter as DecimalFilter
import com.dorromex.youchelai.member.databinding.MemberRecycleItemRewardScoreBinding

class RewardScoreAdapter : BaseDataBindingAdapter<ScoreRuleEntity.CommentGetEntity.GetScoreEntity, MemberRecycleItemRewardScoreBinding>(R.layout.member_recycle_item_reward_score) {
    override fun convert(helper: DataBindingViewHolder<MemberRecycleItemRewardScoreBinding>, item: ScoreRuleEntity.CommentGetEntity.GetScoreEntity) {
        super.convert(helper, item)

        helper.addChildClickViewIds(R.id.ibDelete, R.id.llWordCount, R.id.llImageCount)

        helper.binding.apply {
            // Only the first data item has a layoutPosition equal to headerLayoutCount, so that
            // row cannot be deleted.
            ibDelete.isVisible = helper.layoutPosition != headerLayoutCount

            tvWordCount.text = if (item.wordCount == 0) "" else item.wordCount.toString()
            tvImageCount.text = if (item.imageCount == 0) "" else item.imageCount.toString()
            // A recycled view still carries the previous row's watcher in its tag. Removing it
            // first stops setText below, and later typing, from writing into the old item.
            if (etScore.tag != null && etScore.tag is TextWatcher) {
                etScore.removeTextChangedListener(etScore.tag as TextWatcher)
            }
            etScore.filters = arrayOf(DecimalFilter(999999.0, 0))
            // The text is set while no watcher is attached, so filling the field does not write
            // back into item.
            etScore.setText(if (item.getScore == 0) "" else item.getScore.toString())
            val watcher = GetScoreWatcher(item)
            etScore.addTextChangedListener(watcher)
            // The tag keeps this watcher so the next bind of this view can remove it.
            etScore.tag = watcher
        }
    }
}
