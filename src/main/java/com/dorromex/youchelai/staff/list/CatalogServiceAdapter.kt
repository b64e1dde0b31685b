/*
 * Binds service rows. Each row holds a collapsible nested list of its child projects, shown by
 * CatalogProjectAdapter. ivSelected toggles that list. Clicks on projects are forwarded to the
 * listener given to onItemClick, and clSetting clicks reach the host's child-click handler. The
 * editable flag is copied into each nested adapter only when that adapter is created.
 */
package com.dorromex.youchelai.staff.list

import android.annotation.SuppressLint
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.lib.extension.getString
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.youchelai.staff.R
import com.dorromex.youchelai.staff.databinding.StaffRecycleItemServiceBinding as RecycleItemServiceBinding
import com.dorromex.youchelai.staff.entity.CatalogC1Item
import com.dorromex.lib.extension.addItemOffsets
import com.dorromex.youchelai.common.constant.Dimens

class CatalogServiceAdapter: BaseDataBindingAdapter<CatalogC1Item, RecycleItemServiceBinding>(R.layout.staff_recycle_item_service) {
    private var onItemClickListener: ((CatalogC1Item) -> Unit)? = null

    private var editable: Boolean = true

    @SuppressLint("NotifyDataSetChanged")
    override fun convert(helper: DataBindingViewHolder<RecycleItemServiceBinding>, item: CatalogC1Item) {
        super.convert(helper, item)
        // Registers clSetting as a child click, so setOnItemChildClick handlers on this adapter
        // receive it.
        helper.addOnClickListener(R.id.clSetting)

        helper.binding.apply {
            tvService.maxEms = 10
            tvService.text = item.name
            // Every bind resets the row to collapsed, so a recycled row never shows the previous
            // item's projects expanded. Expansion is also lost whenever the row is rebound.
            ivSelected.isSelected = false
            rvProject.isVisible = ivSelected.isSelected
            ivSelected.setOnClickListener {
                ivSelected.isSelected = !ivSelected.isSelected
                rvProject.isVisible = ivSelected.isSelected
            }
            ivFinished.isSelected = item.tag.isNotEmpty()
            tvTag.isSelected = item.tag.isNotEmpty()
            ivArrowRight.isSelected = item.tag.isNotEmpty()
            ivArrowRight.isVisible = item.tag.isNotEmpty() || editable
            tvTag.text = item.tag.ifEmpty { if (editable) getString(R.string.staff_setting) else "未设置" }

            // A null layoutManager marks a fresh view holder, so the nested adapter is built once
            // per holder. A later setEditable does not reach nested adapters that already exist.
            if (rvProject.layoutManager == null) {
                rvProject.layoutManager = LinearLayoutManager(mContext)
                rvProject.addItemOffsets(item = { it.top = Dimens.itemSpacing() })
                rvProject.adapter = CatalogProjectAdapter().apply {
                    setEditable(this@CatalogServiceAdapter.editable)

                    // Reads onItemClickListener when the click happens, so a listener set after
                    // the rows are created still receives project clicks.
                    setOnItemClickUnbound { project, _ ->
                        this@CatalogServiceAdapter.onItemClickListener?.invoke(project)
                    }
                }
            }

            (rvProject.adapter as? CatalogProjectAdapter)?.let { adapter ->
                item.child.forEach { it.parent = item }
                // Each child's parent is pointed at this service just before the list is handed
                // over. Handlers of project clicks can then reach the owning service.
                adapter.setNewData(item.child)
            }

            // The expand toggle is hidden for services with no projects.
            ivSelected.isVisible = item.child.isNotEmpty()
        }
    }

    fun onItemClick(listener: (CatalogC1Item) -> Unit) {
        onItemClickListener = listener
    }

    fun setEditable(editable: Boolean) {
        this.editable = editable
    }
}
