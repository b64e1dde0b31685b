/*
 * Shows recommended billing services as list rows and lets the user toggle each one in or out of
 * the order. Each row is drawn from the first product in the item's list: its icon, a name with
 * its first spec and first technician, and a price. convert draws the row and sets a click
 * listener. On a tap, onItemClick changes item.selectedList and then calls refreshSelection, which
 * repaints only that row's selection tag. memberPriceEnabled is adapter-wide state that is read
 * only while binding, so changing it affects rows only once they are bound again.
 */
package com.dorromex.youchelai.billing.choose

import androidx.core.view.isVisible
import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.lib.extension.loadRoundImage
import com.dorromex.youchelai.billing.R
import com.dorromex.youchelai.billing.entity.BillingServiceEntity
import com.dorromex.youchelai.billing.entity.ConstructionTechnicianEntity
import com.dorromex.youchelai.billing.entity.SpecificationsEntity
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.lib.util.ResourcesUtil
import com.dorromex.lib.util.DrawableHelper
import com.dorromex.lib.util.PriceFormatter
import com.dorromex.youchelai.billing.databinding.RecycleItemRecommendServiceBinding as RecommendServiceBinding
import com.dorromex.youchelai.billing.entity.isSelected
import com.dorromex.youchelai.common.constant.Dimens

class RecommendServiceAdapter :
    BaseDataBindingAdapter<BillingServiceEntity, RecommendServiceBinding>(R.layout.billing_recycle_item_recommend_service) {

    /**
     * Switches every row from retail to member price, but only for rows whose first product has a
     * member price.
     */
    var memberPriceEnabled = false

    override fun convert(
        helper: DataBindingViewHolder<RecommendServiceBinding>,
        item: BillingServiceEntity
    ) {
        super.convert(helper, item)

        // For example, enabled with no member price on the first product gives false, so the
        // retail price is used.
        val displayMemberPrice = memberPriceEnabled &&
                item.list?.firstOrNull()?.hasMemberPrice() == true

        helper.binding.apply {
            // With 5 items only position 4 shows viewEnd, marking the end of the list.
            viewEnd.isVisible = helper.layoutPosition == data.lastIndex

            // Falls back to the service's own icon when the list is null or empty, and uses the
            // default drawable both while loading and on error.
            ivServiceIcon.loadRoundImage(
                item.list?.firstOrNull()?.icon ?: item.icon,
                Dimens.dp_8,
                R.drawable.common_service_default,
                R.drawable.common_service_default
            )
            // For name "Wash", spec name "L" and number "2", this builds "Wash[L 2]", and with
            // only a number it builds "Wash[2]". A spec whose timestamp is 0 or less is never
            // shown. A null or empty list falls back to c3Name.
            tvServiceName.text = item.list?.firstOrNull()?.let {
                buildString {
                    append(it.name)
                    val spec = it.spec?.firstOrNull()
                    if (spec != null && spec.timestamp > 0 &&
                        (spec.name.isNotEmpty() || spec.number.isNotEmpty())) {
                        append("[")
                        if (spec.name.isNotEmpty()) append(spec.name)
                        if (spec.number.isNotEmpty()) {
                            if (spec.name.isNotEmpty()) append(" ")
                            append(spec.number)
                        }
                        append("]")
                    }
                    if (it.hasTechnicians) {
                        val tech = it.constructionTechnicians.firstOrNull()
                        if (tech != null) {
                            // Adds, for example, "[Senior：Li]" using a full-width colon.
                            append("[${tech.level}：${tech.technicianName}]")
                        }
                    }
                }
            } ?: item.c3Name

            // tvPrice is set only when a first product exists.
            item.list?.firstOrNull()?.let { entity ->
                val memberOrRetail = if (displayMemberPrice) {
                    entity.memberPrice
                } else {
                    entity.retailPrice
                }
                // 取价格更小的，防止会员价贵于特价
                val finalPrice = if (entity.hasSpecialPrice() && entity.specialPrice < memberOrRetail) {
                    entity.specialPrice
                } else {
                    memberOrRetail
                }
                tvPrice.text = PriceFormatter.format(finalPrice)
            }
            
            refreshSelection(helper, item)
        }

        // The listener is set again on every bind so that it captures this row's current item.
        helper.itemView.setOnClickListener {
            onItemClick(item, helper)
        }
    }

    // Toggles the selection: selects the first product with its first spec and technician, or clears it
    private fun onItemClick(item: BillingServiceEntity, helper: DataBindingViewHolder<RecommendServiceBinding>) {
        if (item.selectedList.isEmpty()) {
            item.list?.firstOrNull()?.let {
                // Puts the list's own first product object into selectedList after changing it in
                // place: quantity 1, first spec or an empty spec, and first technician when
                // technicians apply.
                item.selectedList.add(it.apply {
                    num = 1
                    selectedSpec = it.spec?.firstOrNull() ?: SpecificationsEntity()
                    if (it.hasTechnicians) {
                        selectedTechnician = it.constructionTechnicians.firstOrNull() ?: ConstructionTechnicianEntity()
                    }
                })
            }
        } else {
            // Clears every selected product of this service, not just the first one.
            item.selectedList.clear()
        }

        // Repaints only this holder and notifies nothing, so other views of this data refresh only
        // when they are bound again.
        refreshSelection(helper, item)
    }

    fun refreshSelection(
        helper: DataBindingViewHolder<RecommendServiceBinding>,
        item: BillingServiceEntity
    ) {
        helper.binding.apply {
            setIsSelected(item.isSelected)
            // The selected state gets a rounded green tag, and the unselected state gets the plus
            // drawable with no text.
            tvSelectedTag.background = if (item.isSelected) {
                DrawableHelper.createRoundDrawable(R.color.common_green_12, R.dimen.dp_108)
            } else {
                DrawableHelper.getDrawable(R.drawable.billing_plus_pro)
            }
            tvSelectedTag.text = if (item.isSelected) "已选" else ""
        }
    }
}
