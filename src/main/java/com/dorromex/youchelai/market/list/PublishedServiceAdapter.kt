/*
 * Shows published services grouped by third-level category, with each C3Service row listing its
 * projects in a nested RecyclerView driven by ProjectAdapter. A click on a project asks
 * MarketRouter for a service route built from the project id and the row's c3Id. It navigates
 * there only when a route comes back. ProjectAdapter renders each project's icon, name and
 * settlement price range.
 */
package com.dorromex.youchelai.market.list

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import androidx.recyclerview.widget.LinearLayoutManager
import com.dorromex.lib.util.PriceFormatter
import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.lib.extension.loadRoundImage
import com.dorromex.lib.widget.constant.CustomTypefaceEnum
import com.dorromex.lib.widget.extension.CustomTypefaceSpan
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.youchelai.market.R
import com.dorromex.lib.extension.addItemOffsets
import com.dorromex.youchelai.common.constant.Dimens
import com.dorromex.youchelai.market.databinding.MarketRecycleItemPublishedProjectBinding
import com.dorromex.youchelai.market.databinding.MarketRecycleItemPublishedServiceBinding
import com.dorromex.youchelai.market.entity.ProjectItemEntity
import com.dorromex.youchelai.market.entity.C3Service
import com.dorromex.youchelai.market.route.MarketRouter
import com.dorromex.lib.route.navigate

class PublishedServiceAdapter : BaseDataBindingAdapter<C3Service, MarketRecycleItemPublishedServiceBinding>(R.layout.market_recycle_item_published_service) {

    override fun convert(helper: DataBindingViewHolder<MarketRecycleItemPublishedServiceBinding>, item: C3Service) {
        super.convert(helper, item)
        helper.binding.apply {
            tvC3Name.text = item.c3Name
            // The nested list is set up only once per row view. A view recycled for another
            // C3Service keeps its layout manager, spacing and adapter, so the item offsets are not
            // added again.
            if (rvProjects.layoutManager == null) {
                rvProjects.layoutManager = LinearLayoutManager(mContext)
                rvProjects.addItemOffsets{
                    it.top = Dimens.itemSpacing()
                }
                rvProjects.adapter = ProjectAdapter().apply {
                    setOnItemClickBound { projectItem, _ ->
                        onProjectClick(item, projectItem)
                    }
                }
            }
            val adapter = rvProjects.adapter as ProjectAdapter
            // The click handler is replaced on every bind because the one set at creation captures
            // the first item bound to this view. Without this, a recycled row would open projects
            // under the wrong c3Id.
            adapter.setOnItemClickBound { projectItem, _ ->
                onProjectClick(item, projectItem)
            }
            // Replaces the inner list with this row's items.
            adapter.setNewData(item.itemList)
        }
    }

    private fun onProjectClick(item: C3Service, projectItem: ProjectItemEntity) {
        // If the router returns null, the click does nothing.
        MarketRouter.resolveService(projectItem.itemId, item.c3Id, 0)?.navigate(mContext)
    }

    class ProjectAdapter : BaseDataBindingAdapter<ProjectItemEntity, MarketRecycleItemPublishedProjectBinding>(R.layout.market_recycle_item_published_project) {
        override fun convert(helper: DataBindingViewHolder<MarketRecycleItemPublishedProjectBinding>
, item: ProjectItemEntity) {
            super.convert(helper, item)
            helper.binding.apply {
                ivItemIcon.loadRoundImage(item.itemIcon, Dimens.iconCornerRadius(), R.drawable.common_service_default, R.drawable.common_service_default)
                tvProjectName.text = item.itemName
                tvPrice.text = SpannedString(SpannableStringBuilder().apply {
                    append("结算价：", CustomTypefaceSpan(CustomTypefaceEnum.REGULAR), Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                    val priceSpan = CustomTypefaceSpan(CustomTypefaceEnum.MEDIUM)
                    val priceStart = this.length
                    // The minimum goes through formatPriceSymbol and the maximum through format.
                    // Both fall inside the medium typeface span starting at priceStart, while the
                    // label keeps the regular one.
                    append(PriceFormatter.formatPriceSymbol(item.minSettlementPrice))
                    // Equal min and max show a single price.
                    if (item.maxSettlementPrice != item.minSettlementPrice) {
                        append("-")
                        append(PriceFormatter.format(item.maxSettlementPrice))
                    }
                    setSpan(priceSpan, priceStart, this.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                })
            }
        }

    }
}
