/*
 * Builds the editing list for a package card's service discounts, with one row per service group
 * and a nested list of special-time discounts inside each row. Each group's uniform discount is
 * kept on every service in the group, but only the first service's value is shown; edits are
 * written back to all of them by a text watcher. Special-time discounts are shown from the first
 * service's list, and edits, additions and deletions are applied by index to every service's list.
 * The view model's `serviceGroups` supplies the rows.
 */
package com.dorromex.youchelai.card.edit

import android.text.Editable
import android.text.TextWatcher
import androidx.recyclerview.widget.LinearLayoutManager
import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.lib.extension.addInputFilter
import com.dorromex.lib.extension.onClick
import com.dorromex.youchelai.card.R
import com.dorromex.youchelai.card.entity.CardEntity.ServiceGroupEntity
import com.dorromex.youchelai.card.entity.SpecialDiscountEntity
import com.dorromex.youchelai.common.extension.isZero
import com.dorromex.youchelai.common.extension.orZero
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.youchelai.card.databinding.CardRecycleItemEditPackCardServiceDiscountBinding
import com.dorromex.youchelai.card.databinding.CardRecycleItemEditSpecialTimeDiscountBinding
import com.dorromex.youchelai.common.widget.DecimalInputFilter
import com.dorromex.youchelai.common.tool.CardStyleHelper
import com.dorromex.youchelai.common.tool.CouponTextHelper

@Suppress("DEPRECATION")
class EditPackageCardDiscountServiceAdapter :
    BaseDataBindingAdapter<ServiceGroupEntity, CardRecycleItemEditPackCardServiceDiscountBinding>(R.layout.card_recycle_item_edit_pack_card_service_discount) {

    /**
     * Rebinds a recycled holder, so listeners from the previously bound group are detached or
     * rebound before any text is set.
     */
    override fun convert(
        helper: DataBindingViewHolder<CardRecycleItemEditPackCardServiceDiscountBinding>, item: ServiceGroupEntity
    ) {
        super.convert(helper, item)

        helper.addChildClickViewIds(R.id.llChooseSpecialTime)

        helper.binding.apply {
            // Removes the group row at the holder's current position rather than at the position
            // captured when it was bound.
            ibDelete.onClick{
                remove(helper.layoutPosition)
            }

            tvItemName.text = CouponTextHelper.formatNames(item.list.map { it.serviceName })

            etUniformDiscount.addInputFilter(
                DecimalInputFilter(
                    0.01,
                    9.9999,
                    4
                )
            )

            (etUniformDiscount.tag as? TextWatcher)?.let {
                // Detaches the watcher left by the previous bind so that the `setText` below does
                // not write this group's text into another group.
                etUniformDiscount.removeTextChangedListener(it)
            }

            // A stored 0 is shown as an empty field, and any other value is formatted by
            // `CardStyleHelper`.
            item.list.firstOrNull()?.also {
                if (it.discount == 0) {
                    etUniformDiscount.setText("")
                } else {
                    val discount = CardStyleHelper.formatDiscount(it.discount)
                    etUniformDiscount.setText(discount)
                }

            }

            // Attached only after the text is filled, so filling the field does not write back.
            // The tag keeps the watcher so the next bind can detach it.
            val textWatcher = ServiceGroupDiscountWatcher(item)
            etUniformDiscount.addTextChangedListener(textWatcher)
            etUniformDiscount.tag = textWatcher

            val rvSpecialTime = rvSpecialTime
            // A null layout manager marks the first bind of this holder, so the nested adapter and
            // its callbacks are created once and reused on later binds.
            if (rvSpecialTime.layoutManager == null) {
                rvSpecialTime.layoutManager = LinearLayoutManager(mContext)
                val specialTimeDiscountAdapter = SpecialTimeDiscountAdapter()
                // Reads `helper.layoutPosition` when an edit happens, so it updates the group the
                // holder shows at that moment. It copies the value to the same index in every
                // service, and `getOrNull` skips services with shorter lists.
                specialTimeDiscountAdapter.setListener { specialDiscount, specialDiscountPosition ->
                    this@EditPackageCardDiscountServiceAdapter.data.getOrNull(helper.layoutPosition)?.list?.forEach {
                        it.discounts.getOrNull(specialDiscountPosition)?.discount =
                            specialDiscount.discount
                    }
                }
                specialTimeDiscountAdapter.setOnItemChildClick { view, _, position ->
                    if (view.id == R.id.ibDelete) {
                        specialTimeDiscountAdapter.remove(position)
                        // The first service's discounts back the adapter data and were removed above
                        this@EditPackageCardDiscountServiceAdapter.data.getOrNull(helper.layoutPosition)?.list?.forEachIndexed { index, serviceEntity ->
                            if (index > 0) {
                                serviceEntity.discounts.removeAt(position)
                            }
                        }
                    }
                }
                rvSpecialTime.adapter = specialTimeDiscountAdapter
            }
            (rvSpecialTime.adapter as SpecialTimeDiscountAdapter).also { specialTimeAdapter ->
                specialTimeAdapter.setNewData(item.list.firstOrNull()?.discounts)
            }
        }
    }

    /**
     * Appends the same entity instance to every service in the group at `position`, keeping the
     * discount lists the same length. An out-of-range position adds nothing.
     */
    fun addDiscountToGroup(
        position: Int,
        specialDiscountEntity: SpecialDiscountEntity
    ) {
        val item = data.getOrNull(position)
        item?.list?.forEach {
            it.discounts.add(specialDiscountEntity)
        }
        refreshNotifyItemChanged(position)
    }

    /**
     * Converts the uniform-discount text into the stored integer scale and assigns it to each
     * service of the bound group.
     */
    private class ServiceGroupDiscountWatcher(
        private val serviceGroupEntity: ServiceGroupEntity,
    ) : TextWatcher {
        override fun afterTextChanged(editable: Editable?) {
            val discount = editable?.let {
                // Empty text counts as 0; "8.5" becomes 85000 before it is stored. The filter's
                // 4-decimal limit matches the ×10000 scale.
                var textValue = it.toString()
                if (textValue.isEmpty()) {
                    textValue = "0"
                }

                (textValue.toFloat() * 10000).toInt()
            }
            // A null `Editable` also ends up as 0.
            val formattedValue =  discount.orZero()

            serviceGroupEntity.list.forEach {
                it.discount = formattedValue
            }
        }

        override fun beforeTextChanged(char: CharSequence?, start: Int, before: Int, count: Int) {

        }

        override fun onTextChanged(char: CharSequence?, start: Int, before: Int, count: Int) {

        }
    }


    /**
     * Nested list of one group's special-time discounts. Each edit is stored on the row's entity
     * and then reported through `listener`.
     */
    class SpecialTimeDiscountAdapter :
        BaseDataBindingAdapter<SpecialDiscountEntity, CardRecycleItemEditSpecialTimeDiscountBinding>(R.layout.card_recycle_item_edit_special_time_discount) {
        /**
         * Set by the outer adapter and called after each edit with the edited entity and its row
         * position.
         */
        private var listener: ((SpecialDiscountEntity, Int) -> Unit)? = null

        override fun convert(
            helper: DataBindingViewHolder<CardRecycleItemEditSpecialTimeDiscountBinding>,
            item: SpecialDiscountEntity
        ) {
            super.convert(helper, item)

            helper.addChildClickViewIds(R.id.ibDelete)

            helper.binding.apply {
                tvSpecialTime.text = item.getFormatSpecialTime()

                etDiscount.addInputFilter(
                    DecimalInputFilter(
                        0.01,
                        9.9999,
                        4
                    )
                )

                (etDiscount.tag as? TextWatcher)?.let {
                    etDiscount.removeTextChangedListener(it)
                }

                // A zero discount is shown as an empty field, matching the outer row.
                if (item.discount.isZero()) {
                    etDiscount.setText("")
                } else {
                    val label = CardStyleHelper.formatDiscount(item.discount)
                    etDiscount.setText(label)
                }

                // Same detach-then-attach pattern as the outer row, so refilling the field on a
                // recycled holder does not fire the old row's watcher.
                val textWatcher = SpecialTimeDiscountWatcher(item, this@SpecialTimeDiscountAdapter, helper)
                etDiscount.addTextChangedListener(textWatcher)
                etDiscount.tag = textWatcher
            }
        }

        class SpecialTimeDiscountWatcher(
            private val specialDiscount: SpecialDiscountEntity,
            private val adapter: SpecialTimeDiscountAdapter,
            private val holder: DataBindingViewHolder<CardRecycleItemEditSpecialTimeDiscountBinding>,
        ) : TextWatcher {
            /**
             * For example, "7.5" gives 75000, which is stored on this entity before the listener
             * copies it to the other services.
             */
            override fun afterTextChanged(editable: Editable?) {
                val discount = editable?.let {
                    var textValue = it.toString()
                    if (textValue.isEmpty()) {
                        textValue = "0"
                    }

                    (textValue.toFloat() * 10000).toInt()
                }
                val formattedValue =  discount.orZero()
                specialDiscount.discount = formattedValue
                // Uses the holder's position at edit time, which is the index the outer listener
                // applies to every service's list.
                adapter.listener?.invoke(specialDiscount, holder.layoutPosition)
            }

            override fun beforeTextChanged(char: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun onTextChanged(char: CharSequence?, start: Int, before: Int, count: Int) {

            }
        }

        fun setListener(listener: (SpecialDiscountEntity, Int) -> Unit) {
            this.listener = listener
        }
    }
}
