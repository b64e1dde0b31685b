/*
 * Binds each version record to a row showing its version, date and expandable message, with a
 * "more" button whose visibility follows the text view's line-count callback. Tapping "more" sets
 * the text to the contract status and hides the button. It also rebinds the row tapped before it
 * and remembers the current row's position in `selectedPosition`.
 */
package com.dorromex.youchelai.user.record

import android.annotation.SuppressLint
import androidx.core.view.isVisible
import com.dorromex.lib.extension.onClick
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.youchelai.user.R
import com.ctetin.expandabletextviewlibrary.app.StatusType
import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.youchelai.user.entity.VersionRecordEntity
import com.dorromex.youchelai.user.databinding.RecycleItemVersionRecordBinding as UserRecycleItemVersionRecordBinding

class VersionRecordAdapter :
    BaseDataBindingAdapter<VersionRecordEntity, UserRecycleItemVersionRecordBinding>(R.layout.user_recycle_item_version_record) {

    /**
     * Holds -1 until a "more" button is tapped, and afterwards the layout position of the last row
     * tapped.
     */
    var selectedPosition = -1

    @SuppressLint("NotifyDataSetChanged")
    override fun convert(
        helper: DataBindingViewHolder<UserRecycleItemVersionRecordBinding>,
        item: VersionRecordEntity
    ) {
        super.convert(helper, item)
        val binding = helper.binding
        binding.run {
            this.tvTitle.text = item.version
            this.tvSubtitle.text = item.date

            this.tvContent.setExpandOrContractClickListener({
                onContentStatusChanged(it)
            }, false)
            // Both listeners are attached before the content is set, so any line-count report for
            // the new message reaches this row's binding.
            this.tvContent.setOnGetLineCountListener { lineCount, isShowMore ->
                updateMoreButton(this, lineCount, isShowMore)
            }
            this.tvContent.setContent(item.message)
            btnMore.onClick {
                tvContent.setCurrStatus(StatusType.STATUS_CONTRACT)
                it.isVisible = false
                // Rebinding the earlier row reruns `convert` there, which resets its content and
                // lets its button reappear. For example, tapping row 2 and then row 5 rebinds row
                // 2 and leaves 5 stored.
                if (selectedPosition != -1) {
                    notifyItemChanged(selectedPosition)
                }
                // `layoutPosition` is read when the click happens, not when the row was bound.
                selectedPosition = helper.layoutPosition
            }
        }
    }

    /**
     * The button is shown exactly when `isShowMore` is true.
     */
    private fun updateMoreButton(
        binding: UserRecycleItemVersionRecordBinding,
        lineCount: Int,
        isShowMore: Boolean
    ) {
        binding.run {
            btnMore.isVisible = isShowMore
        }
    }

    // Expand and collapse need no extra handling.
    private fun onContentStatusChanged(type: StatusType) {
    }
}
