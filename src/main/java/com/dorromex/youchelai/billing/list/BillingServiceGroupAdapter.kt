/*
 * Binds the service-category list, whose rows change height, background and text style around the
 * selected category. updateLocationStatus marks the selected row MIDDLE, its neighbours UP and
 * DOWN, and every other row OTHER. It then rebinds all rows, so convert applies
 * updateLocationStyle to each. A payload of 1 refreshes only the count badge through updateCount
 * and leaves the location style as it was.
 */
package com.dorromex.youchelai.billing.list

import android.annotation.SuppressLint
import android.view.View
import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.lib.extension.setTextColorRes
import com.dorromex.lib.widget.constant.CustomTypefaceEnum
import com.dorromex.lib.widget.recyclerview.BaseViewHolder
import com.dorromex.youchelai.billing.R
import com.dorromex.youchelai.billing.entity.BillingServiceGroupEntity
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.lib.widget.typeface.TypefaceHelper
import com.dorromex.youchelai.billing.databinding.RecycleItemServiceGroupBinding as BillingRecycleItemServiceGroupBinding
import com.dorromex.youchelai.common.constant.Dimens

/**
 * 计费中心服务分类
 *
 */
class BillingServiceGroupAdapter :
    BaseDataBindingAdapter<BillingServiceGroupEntity, BillingRecycleItemServiceGroupBinding>(R.layout.billing_recycle_item_service_group) {
    override fun convert(
        helper: DataBindingViewHolder<BillingRecycleItemServiceGroupBinding>,
        item: BillingServiceGroupEntity
    ) {
        super.convert(helper, item)
        helper.binding.tvName.text = item.name

        // Both updates run on every full bind, so a recycled holder takes on the new item's count
        // and style.
        updateCount(helper, item)
        updateLocationStyle(helper, item)
    }

    override fun convertPayload(
        helper: DataBindingViewHolder<BillingRecycleItemServiceGroupBinding>,
        item: BillingServiceGroupEntity,
        payloads: List<Any>
    ) {
        super.convertPayload(helper, item, payloads)
        // The payload list must be non-empty and its first element must be an Int. Only id 1
        // refreshes the count, and the row's height, background and typeface stay unchanged.
        val id = payloads.first() as Int
        if (id == 1) {
            updateCount(helper, item)
        }

    }

    /**
     * Assigning layoutParams back to the view makes it request a new layout, so the changed height
     * takes effect.
     */
    fun setItemHeight(holder: BaseViewHolder, height: Int, verticalPadding: Int) {
        with(holder.itemView) {
            val layoutParams = this.layoutParams
            layoutParams.height = height
            this.layoutParams = layoutParams
        }
    }

    /**
     * 更新标签样式及位置
     */
    fun updateLocationStyle(
        holder: DataBindingViewHolder<BillingRecycleItemServiceGroupBinding>,
        item: BillingServiceGroupEntity
    ) {
        // Only the selected row gets dark text in the medium typeface. Every other status falls
        // back to gray text in the regular typeface.
        if (item.locationStatus == BillingServiceGroupEntity.LocationStatus.MIDDLE) {
            holder.binding.tvName.setTextColorRes(R.color.common_black_19)
            TypefaceHelper.setCustomTypeface(holder.binding.tvName, CustomTypefaceEnum.MEDIUM)
        } else {
            holder.binding.tvName.setTextColorRes(R.color.common_gray_90)
            TypefaceHelper.setCustomTypeface(holder.binding.tvName, CustomTypefaceEnum.REGULAR)
        }
        when (item.locationStatus) {
            BillingServiceGroupEntity.LocationStatus.UP -> {
                // A layoutPosition equal to headerLayoutCount means this is the first row after
                // any headers. That row gets the top drawable instead of the flat gray fill.
                if (holder.layoutPosition == headerLayoutCount) {
                    setItemHeight(holder, Dimens.groupItemHeight(), Dimens.groupItemPadding())
                    holder.itemView.setBackgroundResource(R.drawable.billing_fl_service_group_top)
                } else {
                    setItemHeight(holder, Dimens.groupItemHeight(), Dimens.groupItemPadding())
                    holder.itemView.setBackgroundResource(R.color.common_gray_F1)
                }
            }

            // A DOWN row has no first-row check. updateLocationStatus gives DOWN only to the row
            // after the selected one.
            BillingServiceGroupEntity.LocationStatus.DOWN -> {
                setItemHeight(holder, Dimens.groupItemHeight(), Dimens.groupItemDownPadding())
                holder.itemView.setBackgroundResource(R.color.common_gray_F1)
            }

            // The selected row has its own heights and drawables, with a separate height and
            // background when it is the first data row.
            BillingServiceGroupEntity.LocationStatus.MIDDLE -> {
                if (holder.layoutPosition == headerLayoutCount) {
                    setItemHeight(holder, Dimens.groupItemMiddleTopHeight(), Dimens.groupItemPadding())
                    holder.itemView.setBackgroundResource(R.drawable.billing_fl_service_group_middle_top)
                } else {

                    setItemHeight(holder, Dimens.groupItemMiddleHeight(), Dimens.groupItemMiddlePadding())
                    holder.itemView.setBackgroundResource(R.drawable.billing_fl_service_group_middle)
                }
            }

            else -> {
                // OTHER rows get the same styling as UP rows, including the top drawable on the
                // first data row.
                if (holder.layoutPosition == headerLayoutCount) {
                    setItemHeight(holder, Dimens.groupItemHeight(), Dimens.groupItemPadding())
                    holder.itemView.setBackgroundResource(R.drawable.billing_fl_service_group_top)
                } else {
                    setItemHeight(holder, Dimens.groupItemHeight(), Dimens.groupItemPadding())
                    holder.itemView.setBackgroundResource(R.color.common_gray_F1)
                }
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun updateLocationStatus(selectedPosition: Int) {
        // Every row is reset first so marks from the previous selection don't remain.
        for (item in data) {
            if (item.locationStatus != BillingServiceGroupEntity.LocationStatus.OTHER) {
                item.locationStatus = BillingServiceGroupEntity.LocationStatus.OTHER
            }
        }

        // getOrNull skips neighbours that are out of range: selecting 0 sets no UP row, and
        // selecting the last index sets no DOWN row. For example, selecting 2 among five rows
        // gives OTHER, UP, MIDDLE, DOWN, OTHER.
        data.getOrNull(selectedPosition)?.apply {
            locationStatus = BillingServiceGroupEntity.LocationStatus.MIDDLE
        }
        data.getOrNull(selectedPosition - 1)?.apply {
            locationStatus = BillingServiceGroupEntity.LocationStatus.UP
        }
        data.getOrNull(selectedPosition + 1)?.apply {
            locationStatus = BillingServiceGroupEntity.LocationStatus.DOWN
        }

        // A full refresh is used because both the old and the new neighbours change state. It
        // rebinds through convert, so heights, backgrounds and typefaces are reapplied.
        notifyDataSetChanged()
    }

    fun updateCount(
        holder: DataBindingViewHolder<BillingRecycleItemServiceGroupBinding>,
        item: BillingServiceGroupEntity
    ) {
        with(holder.binding) {
            // The badge shows how many entries are in the group's list and is hidden when the list
            // is empty.
            tvCount.text = "${item.list.size}"
            tvCount.visibility = if (item.list.isEmpty()) View.GONE else View.VISIBLE
        }
    }

    companion object
}
