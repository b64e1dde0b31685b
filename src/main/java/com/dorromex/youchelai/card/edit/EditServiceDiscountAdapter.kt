/*
 * Lists service groups, each with its service names and one discount field. The editable flag
 * decides whether the delete button shows and whether the field is sized, padded, hinted and
 * enabled for input. The field shows the first service's discount, and typing writes the value to
 * every service in the group. Each bound field keeps its watcher in its tag so a reused view can
 * drop the previous group's watcher. setEditable only changes the flag, so rows that are already
 * bound keep their look until they are bound again.
 */
package com.dorromex.youchelai.card.edit

import android.annotation.SuppressLint
import android.text.Editable
import android.text.TextWatcher
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.lib.extension.addInputFilter
import com.dorromex.lib.extension.onClick
import com.dorromex.lib.extension.getString
import com.dorromex.youchelai.card.R
import com.dorromex.youchelai.card.entity.CardEntity
import com.dorromex.youchelai.common.extension.orZero
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.youchelai.card.databinding.CardRecycleItemAddEquityServiceBinding
import com.dorromex.youchelai.common.widget.DecimalInputFilter
import com.dorromex.youchelai.common.constant.Dimens
import com.dorromex.youchelai.common.tool.CardStyleHelper
import com.dorromex.youchelai.common.tool.CouponTextHelper

class EditServiceDiscountAdapter :
    BaseDataBindingAdapter<CardEntity.ServiceGroupEntity, CardRecycleItemAddEquityServiceBinding>(R.layout.card_recycle_item_add_equity_service) {
    private var editable = true

    @SuppressLint("SetTextI18n")
    override fun convert(
        helper: DataBindingViewHolder<CardRecycleItemAddEquityServiceBinding>,
        item: CardEntity.ServiceGroupEntity
    ) {
        super.convert(helper, item)
        with(helper.binding) {
            ibDelete.isVisible = editable
            space.isGone = editable

            ibDelete.onClick{
                // layoutPosition is read at click time, so the current row is removed even after
                // earlier rows shift.
                remove(helper.layoutPosition)
            }

            tvServiceNames.text = CouponTextHelper.formatNames(item.list.map { it.serviceName })

            with(etDiscount) {
                layoutParams = layoutParams.apply {
                    width = if (editable) {
                        Dimens.discountWidth()
                    } else {
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    }
                }

                val padding = if (editable) Dimens.discountPadding() else 0
                setPadding(padding, 0, padding, 0)
                setHint(if (editable) R.string.common_hint_input.getString() else "")
                setEnabled(editable)
                addInputFilter(DecimalInputFilter(0.01, 9.9999, 4))
                (tag as? TextWatcher)?.let {
                    removeTextChangedListener(it)
                }

                item.list.firstOrNull()?.let {
                    // A zero discount shows an empty field so the hint is visible instead of a
                    // zero.
                    if (it.discount == 0) {
                        setText("")
                    } else {
                        setText(CardStyleHelper.formatDiscount(it.discount))
                    }
                }

                // A new watcher is tied to this row's group, so edits only reach the group now
                // shown.
                val textWatcher = DiscountTextWatcher(item)
                addTextChangedListener(textWatcher)
                tag = textWatcher
            }
        }
    }

    fun setEditable(editable: Boolean) {
        this.editable = editable
    }

    private class DiscountTextWatcher(private val group: CardEntity.ServiceGroupEntity) : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

        /**
         * Text is scaled by 10000 into an int, e.g. "8.5" gives 85000. Empty text becomes "0" and
         * stores 0, and null text also stores 0.
         */
        override fun afterTextChanged(s: Editable?) {
            group.list.forEach {
                it.discount = s?.toString()?.ifEmpty { "0" }?.toFloat()?.times(10000)?.toInt().orZero()
            }
        }
    }
}
