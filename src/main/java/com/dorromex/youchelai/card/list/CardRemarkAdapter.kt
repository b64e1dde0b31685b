/*
 * Shows card notes with the shop, author, creation time and note text. The delete button appears
 * only on notes whose uid matches the user logged in when the adapter was created. The divider is
 * hidden on the last row.
 */
package com.dorromex.youchelai.card.list

import android.annotation.SuppressLint
import androidx.core.view.isVisible
import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.youchelai.card.R
import com.dorromex.youchelai.card.entity.CardNoteEntity
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.youchelai.card.databinding.CardRecycleItemRemarkBinding

import com.dorromex.youchelai.common.tool.UserManager
import com.dorromex.lib.util.DateFormatter

class CardRemarkAdapter :
    BaseDataBindingAdapter<CardNoteEntity, CardRecycleItemRemarkBinding>(R.layout.card_recycle_item_remark) {
    /**
     * Read once when the adapter is built, so a later change of user is not reflected in the
     * delete buttons.
     */
    private val currentUid = UserManager.getUser()?.uid

    @SuppressLint("SetTextI18n")
    override fun convert(helper: DataBindingViewHolder<CardRecycleItemRemarkBinding>, item: CardNoteEntity) {
        super.convert(helper, item)

        // Registers the delete button as a child click view, so taps reach the adapter's child
        // click listener instead of the item click.
        helper.addChildClickViewIds(R.id.ibDelete)

        val binding = helper.binding
        binding.title.text = item.shop
        binding.subtitle.text =
            "${item.user} ${DateFormatter.formatTime(item.createdAt)} 添加"
        binding.ibDelete.isVisible = item.uid == currentUid

        binding.remark.text = item.note

        // Hides the divider on the last row. For example, with 3 notes, only the row at position 2
        // has no divider.
        binding.viewDriverLine.isVisible = helper.layoutPosition != data.lastIndex
    }
}
