/*
 * Shows billing service entities as a multi-type list. Type 1 rows show a group title, while types
 * 2 and 3 share one layout with a category name and a nested list of project cells. Each parent
 * row creates an inner ProjectAdapter once per holder and refills it on every bind. Taps on inner
 * cells go to the listener from setItemClickListener when the entity's pricing is below PURE_HOUR;
 * otherwise they become a click on the parent row.
 */
package com.dorromex.youchelai.billing.service

import android.view.View
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.youchelai.billing.R
import com.dorromex.youchelai.billing.entity.BillingItemProductEntity
import com.dorromex.youchelai.billing.entity.BillingServiceEntity
import com.dorromex.youchelai.common.constant.PricingEnum
import com.dorromex.youchelai.common.widget.BaseDataBindingMultiItemAdapter
import com.dorromex.youchelai.billing.databinding.IncludeServiceItemDecorationBinding as BillingIncludeServiceItemDecorationBinding
import com.dorromex.youchelai.billing.databinding.RecycleItemServiceParentBinding as BillingRecycleItemServiceParentBinding
import com.dorromex.lib.extension.addItemOffsets
import com.dorromex.youchelai.common.constant.Dimens

class ServiceAdapter : BaseDataBindingMultiItemAdapter<BillingServiceEntity>() {
    /**
     * Receives the parent entity and the tapped cell. It is null until setItemClickListener is
     * called, and cell taps are ignored until then.
     */
    private var itemClickListener: ((BillingServiceEntity, BillingItemProductEntity) -> Unit)? = null

    // 1：分组标题，2、3：服务项目
    init {
        addItemType(
            1,
            R.layout.billing_include_service_item_decoration
        )
        addItemType(
            2,
            R.layout.billing_recycle_item_service_parent
        )
        addItemType(
            3,
            R.layout.billing_recycle_item_service_parent
        )
    }

    fun setItemClickListener(block: (BillingServiceEntity, BillingItemProductEntity) -> Unit) {
        itemClickListener = block
    }

    private fun bindGroupHeader(
        holder: DataBindingViewHolder<BillingIncludeServiceItemDecorationBinding>,
        item: BillingServiceEntity
    ) {
        // A no-op handler makes the header row clickable without doing anything on tap.
        holder.itemView.setOnClickListener { }
        holder.binding.groupText.text = item.groupName
    }

    fun bindProjectList(
        holder: DataBindingViewHolder<BillingRecycleItemServiceParentBinding>,
        item: BillingServiceEntity,
    ) {
        holder.binding.run {
            tvC3Name.text = item.c3Name

            // Rows priced below PURE_HOUR that are not at position headerLayoutCount get
            // headerSpacing when the data entry at layoutPosition - 1 is a group title (type 1),
            // and itemSpacing otherwise. For example, with no headers, a row at position 3 under a
            // title at position 2 gets headerSpacing, and all other rows get itemSpacing.
            val verticalSpacing =
                if (
                    item.pricing < PricingEnum.PURE_HOUR.pricing &&
                    holder.layoutPosition != headerLayoutCount
                ) {
                    if (data[holder.layoutPosition - 1].itemType == 1) {
                        Dimens.headerSpacing
                    } else {
                        Dimens.itemSpacing
                    }
                } else {
                    Dimens.itemSpacing
                }

            llRoot.setPadding(0, verticalSpacing, 0, 0)

            // The category name is hidden for pricing at or above PURE_HOUR, matching the branch
            // that forwards cell taps to the row.
            val visibilityState =
                if (item.pricing >= PricingEnum.PURE_HOUR.pricing) View.GONE else View.VISIBLE
            tvC3Name.visibility = visibilityState

            // The layout manager, decoration and adapter are set up once per holder. On rebinding
            // a recycled holder, the goods flag, click handler and data are refreshed.
            if (rvProject.layoutManager == null) {
                rvProject.layoutManager = LinearLayoutManager(mContext)
                rvProject.addItemOffsets{ it.top = Dimens.itemSpacing }
                rvProject.adapter = ProjectAdapter()
            }
            val adapter = rvProject.adapter
            // If the inner adapter is not a ProjectAdapter, the goods flag, click handler and data
            // are all left unchanged.
            val projectAdapter = if (adapter is ProjectAdapter) adapter else null
            projectAdapter?.apply {
                setContainsGoods(item.isContainsGoods)
                // The handler captures this bind's item and holder, so it is replaced on each
                // bind; otherwise a recycled row would report the entity it showed before.
                setOnItemClickBound { cell, _ ->
                    if (item.pricing < PricingEnum.PURE_HOUR.pricing) {
                        itemClickListener?.invoke(item, cell)
                    } else {
                        holder.itemView.performClick()
                    }
                }
            }
            projectAdapter?.setNewData(item.list)
        }
    }

    /**
     * Runs the base convert first, then dispatches on the view types registered in init; any other
     * view type gets only the base binding.
     */
    override fun convert(helper: DataBindingViewHolder<ViewDataBinding>, item: BillingServiceEntity) {
        super.convert(helper, item)
        when (helper.itemViewType) {
            1 -> {
                bindGroupHeader(helper as DataBindingViewHolder<BillingIncludeServiceItemDecorationBinding>, item)
            }

            2,
            3 -> {
                bindProjectList(helper as DataBindingViewHolder<BillingRecycleItemServiceParentBinding>, item)
            }
        }
    }
}
