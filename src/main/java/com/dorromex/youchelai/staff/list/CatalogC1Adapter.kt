/*
 * Binds commission category rows, each showing an icon, a name and a tag value, with a selection
 * state that can be refreshed alone. convert does a full bind, and convertPayload reruns only
 * bindSelection when the payload is 1. Both paths share bindSelection, so a selection change
 * restyles the name and row without reloading the image. The editable flag chooses the empty-tag
 * prompt and whether the arrow stays visible.
 */
package com.dorromex.youchelai.staff.list

import android.view.View
import android.view.ViewGroup
import androidx.core.view.updateLayoutParams
import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.lib.extension.getString
import com.dorromex.lib.extension.loadImage
import com.dorromex.lib.widget.constant.CustomTypefaceEnum
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.youchelai.staff.R
import com.dorromex.youchelai.staff.databinding.StaffRecycleItemCommissionC1Binding as CatalogC1ItemBinding
import com.dorromex.youchelai.staff.entity.CatalogC1Item
import com.dorromex.lib.widget.typeface.TypefaceHelper
import com.dorromex.youchelai.common.constant.Dimens

class CatalogC1Adapter : BaseDataBindingAdapter<CatalogC1Item, CatalogC1ItemBinding>(R.layout.staff_recycle_item_commission_c1) {

    /**
     * Read during binding, so a change only shows on rows that are bound again.
     */
    var editable = true

    override fun convert(helper: DataBindingViewHolder<CatalogC1ItemBinding>, item: CatalogC1Item) {
        super.convert(helper, item)
        // Registers clSetting for child-click callbacks, so the adapter's item-child listener
        // receives it.
        helper.addOnClickListener(R.id.clSetting)
        helper.binding.run {
            ivIcon.loadImage(
                item.icon,
                placeholder = R.drawable.common_service_default,
                error = R.drawable.common_service_default
            )
            tvName.text = item.name
            bindSelection(helper, item)
            clItem.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                // The row at headerLayoutCount, which is the first data row after any headers,
                // gets the edge margin at its start; every other row gets none.
                marginStart = if(helper.layoutPosition == headerLayoutCount) {
                    Dimens.edgeMargin()
                }else{
                    0
                }
                // marginEnd is the edge margin when layoutPosition equals data.lastIndex and the
                // inner margin otherwise.
                marginEnd = if(helper.layoutPosition == data.lastIndex) {
                    Dimens.edgeMargin()
                }else{
                    Dimens.innerMargin()
                }
            }

            // A non-empty tag marks the item as configured and sets the selected styling on the
            // caption, value and arrow.
            tvCaption.isSelected = item.tag.isNotEmpty()
            tvValue.isSelected = item.tag.isNotEmpty()
            ivArrowRight.isSelected = item.tag.isNotEmpty()
            // The arrow is hidden only when the tag is empty and the adapter is read-only.
            ivArrowRight.visibility = if(item.tag.isNotEmpty() || editable) {
                View.VISIBLE
            }else{
                View.GONE
            }
            // An empty tag falls back to the setting prompt when editable and to a fixed literal
            // when read-only.
            tvValue.text =item.tag.ifEmpty {
                if(editable){
                    getString(R.string.staff_setting)
                }else{
                    "未设置"
                }
            }
        }

    }

    override fun convertPayload(
        helper: DataBindingViewHolder<CatalogC1ItemBinding>,
        item: CatalogC1Item,
        payloads: List<Any>,
    ) {
        super.convertPayload(helper, item, payloads)
        // Payload 1 only refreshes the selection state
        if ((payloads.firstOrNull() as Int) == 1) {
            bindSelection(helper, item)
        }
    }

    /**
     * Sets the name to the medium typeface when the item is selected and to regular otherwise, and
     * mirrors the selected state onto the name and the row container.
     */
    private fun bindSelection(holder: DataBindingViewHolder<CatalogC1ItemBinding>, item: CatalogC1Item) {
        holder.binding.apply {
            tvName.isSelected = item.isSelected
            TypefaceHelper.setCustomTypeface(tvName, if (item.isSelected) CustomTypefaceEnum.MEDIUM else CustomTypefaceEnum.REGULAR)
            clItem.isSelected = item.isSelected
        }
    }

    companion object
}
