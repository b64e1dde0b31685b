/*
 * Binds one project row inside a service entry. It shows the name, and in tvTag either the entry's
 * tag or a placeholder. Whether a tag is set drives the selected state of three views and whether
 * the arrow is visible.
 */
package com.dorromex.youchelai.staff.list

import androidx.core.view.isVisible
import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.lib.extension.getString
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.youchelai.staff.R
import com.dorromex.youchelai.staff.databinding.StaffRecycleItemProjectBinding as RecycleItemProjectBinding
import com.dorromex.youchelai.staff.entity.CatalogC1Item

class CatalogProjectAdapter : BaseDataBindingAdapter<CatalogC1Item, RecycleItemProjectBinding>(R.layout.staff_recycle_item_project) {
    /**
     * Read only during binding, so changing it does not redraw rows that are already bound.
     */
    private var editable: Boolean = true

    override fun convert(helper: DataBindingViewHolder<RecycleItemProjectBinding>, item: CatalogC1Item) {
        super.convert(helper, item)

        helper.binding.apply {
            tvName.text = item.name
            // A non-empty tag marks the entry as configured, and these views switch to their
            // selected state.
            ivFinished.isSelected = item.tag.isNotEmpty()
            tvTag.isSelected = item.tag.isNotEmpty()
            ivArrowRight.isSelected = item.tag.isNotEmpty()
            // The arrow is hidden only when the entry has no tag and the list is read-only.
            ivArrowRight.isVisible = item.tag.isNotEmpty() || editable
            // An empty tag shows the setting prompt when editable, and the fixed placeholder text
            // otherwise.
            tvTag.text = item.tag.ifEmpty { if (editable) getString(R.string.staff_setting) else "未设置" }
        }
    }

    fun setEditable(editable: Boolean) {
        this.editable = editable
    }
}
