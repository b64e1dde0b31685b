/*
 * Renders technician rows: the avatar falls back to a default drawable, followed by name, level
 * name and formatted profit. The editable flag is fixed for the adapter instance; it is pushed
 * into the binding and also decides whether profit is visible. Each row's delete button removes
 * that row from the adapter.
 */
package com.dorromex.youchelai.construction.detail

import androidx.core.view.isVisible
import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.lib.extension.onClick
import com.dorromex.lib.extension.loadImage
import com.dorromex.youchelai.common.extension.isZero
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.youchelai.construction.R
import com.dorromex.youchelai.construction.entity.TechnicianEntity
import com.dorromex.youchelai.construction.databinding.ConstructionRecycleItemTechnicianBinding
import com.dorromex.lib.util.PriceFormatter

class TechnicianAdapter(private val editable: Boolean) :
    BaseDataBindingAdapter<TechnicianEntity, ConstructionRecycleItemTechnicianBinding>(R.layout.construction_recycle_item_technician) {
    override fun convert(
        helper: DataBindingViewHolder<ConstructionRecycleItemTechnicianBinding>,
        item: TechnicianEntity
    ) {
        super.convert(helper, item)
        // Registers btnDelete with the base adapter's child-click mechanism, alongside the direct
        // onClick set below.
        helper.addChildClickViewIds(R.id.btnDelete)
        helper.binding.apply {
            this.editable = this@TechnicianAdapter.editable
            ivTechnicianIcon.loadImage(
                item.avatar,
                R.drawable.construction_technician_default,
                R.drawable.construction_technician_default,
                false
            )
            tvName.text = item.name
            tvLevel.text = item.levelName
            tvProfit.text = PriceFormatter.formatPriceSymbol(item.profit)
            // Profit shows only in read-only mode and when it is non-zero; for example, read-only
            // with profit 0 hides it.
            tvProfit.isVisible = !this@TechnicianAdapter.editable && !item.profit.isZero()
            btnDelete.onClick{
                // layoutPosition is read when the click happens, so it points at the row's current
                // place even after earlier removals.
                remove(helper.layoutPosition)
            }
        }
    }
}
