/*
 * Binds a C3 service row with its name, the count of enabled items, an expandable nested list of
 * project items, and an add-project area whose clicks go to analytics. Expand state lives in each
 * C3Service.isExpand. updateExpandState turns that state into visibility and arrow rotation, both
 * on a full bind and on a payload 1 update, which the owning adapter sends. Clicks on clExpand
 * reach the owner as child clicks, and project item clicks are routed to a service screen.
 * ProjectAdapter formats each item's discount price and optional member price as styled text.
 */
package com.dorromex.youchelai.market.list

import android.text.Spanned
import android.text.SpannableStringBuilder
import android.text.SpannedString
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.lib.extension.appendString
import com.dorromex.lib.extension.onClick
import com.dorromex.lib.extension.getString
import com.dorromex.lib.extension.loadRoundImage
import com.dorromex.lib.widget.constant.CustomTypefaceEnum
import com.dorromex.lib.widget.extension.CustomTypefaceSpan
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.youchelai.market.R
import com.dorromex.lib.util.PriceFormatter
import com.dorromex.youchelai.common.constant.Dimens
import com.dorromex.youchelai.market.databinding.MarketRecycleItemServiceC3Binding
import com.dorromex.youchelai.market.databinding.MarketRecycleItemServiceC3ItemBinding
import com.dorromex.youchelai.market.entity.C3Service
import com.dorromex.youchelai.market.entity.ProjectItemEntity
import com.dorromex.youchelai.market.tool.ServiceAnalytics
import com.dorromex.youchelai.market.route.MarketRouter
import com.dorromex.lib.route.navigate

class EnabledC3ServiceAdapter :
    BaseDataBindingAdapter<C3Service, MarketRecycleItemServiceC3Binding>(R.layout.market_recycle_item_service_c3) {
    override fun convert(
        helper: DataBindingViewHolder<MarketRecycleItemServiceC3Binding>,
        item: C3Service
    ) {
        super.convert(helper, item)
        // Registers clExpand for child clicks, so the parent's setOnItemChildClick handler
        // receives the tap.
        helper.addOnClickListener(R.id.clExpand)
        val binding = helper.binding
        binding.tvName.text = item.c3Name
        binding.tvCount.text = getString(R.string.market_enabled_items_count, item.itemList.size)
        updateExpandState(helper, item)
        // Set again on each bind, so the tracked name is that of the item currently bound.
        binding.flAddProject.onClick{
            ServiceAnalytics.get().trackAddProject(item.c3Name)
        }
        // A null layout manager marks the first bind of this holder, so the project adapter is
        // created only once; its click handler is set on every bind.
        if (binding.recyclerView.layoutManager == null) {
            binding.recyclerView.layoutManager = LinearLayoutManager(mContext)
            val adapter = ProjectAdapter()
            binding.recyclerView.adapter = adapter
        }
        (binding.recyclerView.adapter as ProjectAdapter).setOnItemClickBound { projectItem, position ->
            MarketRouter.resolveService(projectItem.itemId, item.c3Id, projectItem.sid)?.navigate(mContext)

        }
        (binding.recyclerView.adapter as ProjectAdapter).setNewData(item.itemList)
    }

    override fun convertPayload(
        helper: DataBindingViewHolder<MarketRecycleItemServiceC3Binding>,
        item: C3Service,
        payloads: List<Any>
    ) {
        super.convertPayload(helper, item, payloads)
        // Reads only the first payload, which is cast to Int. Value 1 refreshes just the expand
        // state, without rebinding the nested project list.
        if (payloads.first() as Int == 1) {
            updateExpandState(helper, item)
        }
    }

    fun updateExpandState(helper: DataBindingViewHolder<MarketRecycleItemServiceC3Binding>,item: C3Service) {
        val binding = helper.binding
        // The add area shows only for an expanded row with fewer than 3 items. For example, an
        // expanded row with 2 items shows it, while an expanded row with 3 items, or any collapsed
        // row, hides it.
        binding.flAddProject.isVisible = item.itemList.size < 3 && item.isExpand
        binding.recyclerView.isVisible = item.isExpand
        // The arrow is turned 180 degrees while expanded and back to 0 when collapsed.
        binding.ivArrow.rotation = if (item.isExpand) 180f else 0f
    }

    companion object

    class ProjectAdapter :
        BaseDataBindingAdapter<ProjectItemEntity, MarketRecycleItemServiceC3ItemBinding>(
            R.layout.market_recycle_item_service_c3_item) {
        override fun convert(
            helper: DataBindingViewHolder<MarketRecycleItemServiceC3ItemBinding>,
            item: ProjectItemEntity
        ) {
            super.convert(helper, item)
            val binding = helper.binding
            binding.ivIcon.loadRoundImage(
                item.itemIcon,
                Dimens.dp_8,
                R.drawable.common_service_default,
                R.drawable.common_service_default
            )
            binding.tvName.text = item.itemName
            binding.tvPrice.text = SpannableStringBuilder().apply {
                appendString(R.string.market_discount_price_is)
                // start is taken after the label, so the medium typeface covers only the price
                // text and not the label.
                val start = length
                val typeface = CustomTypefaceSpan(CustomTypefaceEnum.MEDIUM)
                append(PriceFormatter.format(item.minDiscountPrice))
                // When min equals max, one price is shown. Otherwise a range "min-max" is shown,
                // each end formatted by PriceFormatter.
                if (item.maxDiscountPrice != item.minDiscountPrice) {
                    append("-")
                    append(PriceFormatter.format(item.maxDiscountPrice))
                }
                // SPAN_INCLUSIVE_EXCLUSIVE means text appended later at the end, such as the
                // spacing and member label, does not take on this span.
                setSpan(typeface, start, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                if (item.hasMemberPrice) {
                    // The member price follows on the same line after a run of spaces, with its
                    // own span over just its price part.
                    append("     ")
                    appendString(R.string.market_member_price_is)
                    val typeface = CustomTypefaceSpan(CustomTypefaceEnum.MEDIUM)
                    val start = length
                    append(PriceFormatter.format(item.minMemberPrice))
                    if (item.maxMemberPrice != item.minMemberPrice) {
                        append("-")
                        append(PriceFormatter.format(item.maxMemberPrice))
                    }
                    setSpan(typeface, start, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                }
            }.let { SpannedString(it) }

        }
    }
}
