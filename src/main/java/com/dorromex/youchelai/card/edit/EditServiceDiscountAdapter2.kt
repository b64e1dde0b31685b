/*
 * Binds editable discount rows, one per service group, where the text field writes the typed
 * discount back into every service of that group. Each bind removes the watcher kept in the
 * field's tag, fills the field from the group's first service, then attaches a new
 * DiscountTextWatcher and stores it in the tag. This order matters because view holders are
 * recycled between groups. The delete button removes the row from the adapter's data by its
 * position.
 */
package com.dorromex.youchelai.card.edit

import android.text.Editable
import android.text.TextWatcher
import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.lib.extension.onClick
import com.dorromex.lib.extension.addInputFilter
import com.dorromex.youchelai.card.R
import com.dorromex.youchelai.card.entity.CardEntity
import com.dorromex.youchelai.common.extension.orZero
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.lib.widget.typeface.TypefaceHelper
import com.dorromex.youchelai.card.databinding.CardRecycleItemEditServiceDiscountBinding
import com.dorromex.youchelai.common.widget.DecimalInputFilter
import com.dorromex.youchelai.common.tool.CardStyleHelper
import com.dorromex.youchelai.common.tool.CouponTextHelper

class EditServiceDiscountAdapter2 :
    BaseDataBindingAdapter<CardEntity.ServiceGroupEntity, CardRecycleItemEditServiceDiscountBinding>(R.layout.card_recycle_item_edit_service_discount) {
    override fun convert(
        helper: DataBindingViewHolder<CardRecycleItemEditServiceDiscountBinding>,
        item: CardEntity.ServiceGroupEntity
    ) {
        super.convert(helper, item)
        helper.addChildClickViewIds(R.id.ibEdit)
        helper.binding.run {
            ibDelete.onClick{
                removeItem(helper)
            }
            tvServiceName.text = CouponTextHelper.formatNames(item.list.map { it.serviceName })
            TypefaceHelper.applyTypeface(etDiscount)
            etDiscount.addInputFilter(DecimalInputFilter(0.01, 9.9999, 4))
            // A recycled holder still carries the watcher of the group it showed before. Without
            // removing it, typing here would also overwrite that other group's discounts.
            if (etDiscount.tag != null && etDiscount.tag is TextWatcher) {
                etDiscount.removeTextChangedListener(etDiscount.tag as TextWatcher)
            }
            item.list.firstOrNull()?.let {
                // A stored discount of 0 is shown as an empty field, which matches the watcher
                // storing an empty field as 0.
                if (it.discount == 0) {
                    etDiscount.setText("")
                } else {
                    etDiscount.setText(CardStyleHelper.formatDiscount(it.discount))
                }
            }
            // The watcher is attached only after setText, so filling the field during binding does
            // not write back into the item.
            val textWatcher = DiscountTextWatcher(item)
            etDiscount.addTextChangedListener(textWatcher)
            etDiscount.tag = textWatcher
        }
    }

    private fun removeItem(helper: DataBindingViewHolder<CardRecycleItemEditServiceDiscountBinding>) {
        remove(helper.layoutPosition)
    }

    class DiscountTextWatcher(private val serviceGroup: CardEntity.ServiceGroupEntity) : TextWatcher {

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        override fun afterTextChanged(s: Editable?) {
            serviceGroup.list.forEach {
                // The text is scaled by 10000 and truncated to Int: "8.5" becomes 85000 and ""
                // becomes 0. A null Editable falls back through orZero.
                it.discount = s?.toString()?.run {
                    (if (isEmpty()) "0" else this).toFloat().times(10000).toInt()
                }.orZero()
            }
        }
    }
}
