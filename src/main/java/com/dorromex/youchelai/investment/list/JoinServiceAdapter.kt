/*
 * Binds each service group as a titled row holding a nested list of its projects. A row's nested
 * RecyclerView gets its layout manager, spacing and JoinProjectAdapter only the first time that
 * row is bound. Later binds just hand it new data. The visibility flags are copied into the nested
 * adapter at creation and also passed to the project detail route on click, so they must be set
 * before data is bound.
 */
package com.dorromex.youchelai.investment.list

import androidx.recyclerview.widget.LinearLayoutManager
import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.youchelai.investment.R
import com.dorromex.youchelai.investment.entity.InvestmentC3ServiceEntity
import com.dorromex.lib.extension.addItemOffsets
import com.dorromex.youchelai.common.constant.Dimens
import com.dorromex.youchelai.investment.databinding.InvestmentRecycleItemShareProjectBinding as ItemShareProjectBinding
import com.dorromex.youchelai.investment.route.InvestmentTabs

class JoinServiceAdapter :
    BaseDataBindingAdapter<InvestmentC3ServiceEntity, ItemShareProjectBinding>(
        R.layout.investment_recycle_item_share_project
    ) {
    // 0-不显示，1-显示
    var statusVisible = 0
    var priceVisible = 0

    override fun convert(
        helper: DataBindingViewHolder<ItemShareProjectBinding>,
        item: InvestmentC3ServiceEntity
    ) {
        super.convert(helper, item)
        helper.binding.apply {
            tvTitle.text = item.name
            // A null layout manager marks a view holder that was never set up. Recycled rows skip
            // this block, so spacing decorations are not added twice.
            if (rvProject.layoutManager == null) {
                rvProject.layoutManager = LinearLayoutManager(mContext)
                rvProject.addItemOffsets(item = {
                    it.top = Dimens.projectSpacing()
                })
                rvProject.adapter = JoinProjectAdapter().apply {
                    // These are copied by value once. Later changes to this adapter's flags do not
                    // reach nested adapters that already exist, while the click handler below
                    // reads the current values.
                    priceVisible = this@JoinServiceAdapter.priceVisible
                    statusVisible = this@JoinServiceAdapter.statusVisible
                    setOnItemClickUnbound { entity, _ ->
                        InvestmentTabs.toProjectDetail(
                            entity.itemId,
                            entity.c3Id,
                            this@JoinServiceAdapter.priceVisible,
                            this@JoinServiceAdapter.statusVisible,
                        )?.let {
                            // If toProjectDetail returns null, the click does nothing.
                            it.open(this@JoinServiceAdapter.mContext)
                        }
                    }
                }
            }
            item.list.forEach {
                // Stamps the group id onto every project in place, so a click can pass it as c3Id.
                it.c3Id = item.id
            }
            (rvProject.adapter as? JoinProjectAdapter)?.setNewData(item.list)
        }
    }

    /** The price flag, set by the projects tab before its data (0 hides the prices). */
    @JvmName("applyPriceVisible")
    fun setPriceVisible(visible: Int) {
        // This does the same as assigning the property. The JvmName keeps the function's JVM name
        // from clashing with the setter generated for the priceVisible property.
        priceVisible = visible
    }

    /** The state flag, set by the projects tab before its data (0 hides the states). */
    @JvmName("applyStatusVisible")
    fun setStatusVisible(visible: Int) {
        // This works like applyPriceVisible, with the same JvmName reason.
        statusVisible = visible
    }
}
