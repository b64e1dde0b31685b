/*
 * Shows read-only discount rows per service group, and under each row a nested list of special
 * discounts taken from the group's first service. The outer convert fills in the names and the
 * discount text. It then reuses or creates the nested RecyclerView's SpecialDiscountAdapter and
 * gives it that service's discount list on every bind.
 */
package com.dorromex.youchelai.card.edit

import android.annotation.SuppressLint
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.youchelai.card.R
import com.dorromex.youchelai.card.entity.CardEntity
import com.dorromex.youchelai.card.entity.SpecialDiscountEntity
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.youchelai.card.databinding.CardRecycleItemPackageSpecialDiscountBinding
import com.dorromex.youchelai.card.databinding.CardRecycleItemSpecialDiscountBinding
import com.dorromex.lib.extension.addItemOffsets
import com.dorromex.youchelai.common.constant.Dimens
import com.dorromex.youchelai.common.tool.CardStyleHelper
import com.dorromex.youchelai.common.tool.CouponTextHelper

class PackSpecDiscountServiceAdapter :
    BaseDataBindingAdapter<CardEntity.ServiceGroupEntity, CardRecycleItemPackageSpecialDiscountBinding>(R.layout.card_recycle_item_package_special_discount) {
    override fun convert(
        helper: DataBindingViewHolder<CardRecycleItemPackageSpecialDiscountBinding>,
        item: CardEntity.ServiceGroupEntity
    ) {
        super.convert(helper, item)
        helper.binding.run {
            tvServiceName.text = CouponTextHelper.formatNames(item.list.map { it.serviceName })
            // Only a positive discount on the first service gets the formatted value with the 折
            // suffix. A zero or negative discount, or a group with an empty list, leaves the text
            // empty.
            tvDiscount.text = item.list.firstOrNull()?.run {
                if (discount > 0) {
                    CardStyleHelper.formatDiscount(discount) + "折"
                } else {
                    ""
                }
            } ?: ""
            // Hidden when the first service is missing or its discounts list is null or empty.
            rvSpecialDiscount.isVisible = !item.list.firstOrNull()?.discounts.isNullOrEmpty()
            // The layout manager, spacing decoration and nested adapter are created only on a
            // holder's first bind. Recycled holders keep them, so the decoration is not added
            // again.
            if (rvSpecialDiscount.layoutManager == null) {
                // 设置默认的线性布局
                rvSpecialDiscount.layoutManager = LinearLayoutManager(mContext)
                rvSpecialDiscount.addItemOffsets(
                    item = {
                        it.top = Dimens.DialogConfigHolder.topSpacing()
                    }
                )
                rvSpecialDiscount.adapter = SpecialDiscountAdapter()
            }
            (rvSpecialDiscount.adapter as SpecialDiscountAdapter).setNewData(
                item.list.firstOrNull()?.discounts
            )
        }
    }

    /**
     * Binds one special discount row with its formatted time and its discount plus the 折 suffix.
     * Unlike the outer row, it does not check that the discount is positive.
     */
    class SpecialDiscountAdapter :
        BaseDataBindingAdapter<SpecialDiscountEntity, CardRecycleItemSpecialDiscountBinding>(R.layout.card_recycle_item_special_discount) {

        @SuppressLint("SetTextI18n")
        override fun convert(
            helper: DataBindingViewHolder<CardRecycleItemSpecialDiscountBinding>,
            item: SpecialDiscountEntity
        ) {
            super.convert(helper, item)
            helper.binding.run {
                tvSpecialTime.text = item.getFormatSpecialTime()
                tvDiscount.text = CardStyleHelper.formatDiscount(item.discount) + "折"
            }
        }
    }
}
