/*
 * Lists a package's service groups, each with a nested list of its services. The editable flag
 * decides whether the edit and delete controls show. Each group bind sets up the nested
 * RecyclerView once per holder and then replaces its data with the group's services.
 * ServiceItemAdapter renders one service: its icon, name, price and count labels, plus a column of
 * text lines built at bind time. Pricing codes below PricingEnum.PURE_HOUR are treated as
 * item-based and list item names. Codes at or above it are hour-based and list brands and series.
 */
package com.dorromex.youchelai.card.edit

import android.annotation.SuppressLint
import android.util.TypedValue
import android.view.ViewGroup
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.LinearLayoutManager
import com.dorromex.lib.util.PriceFormatter
import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.lib.extension.loadRoundImage
import com.dorromex.lib.extension.setTextColorRes
import com.dorromex.lib.widget.CustomTextView
import com.dorromex.youchelai.card.R
import com.dorromex.youchelai.card.entity.CardEntity
import com.dorromex.youchelai.card.entity.ServiceEntity
import com.dorromex.youchelai.common.constant.PricingEnum
import com.dorromex.youchelai.common.extension.isValid
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.youchelai.card.databinding.CardRecycleItemPackageGroupServiceBinding
import com.dorromex.youchelai.card.databinding.CardRecycleItemPackageServiceBinding
import com.dorromex.lib.extension.addItemOffsets
import com.dorromex.youchelai.common.constant.Dimens

class PackageServiceAdapter :
    BaseDataBindingAdapter<CardEntity.ServiceGroupEntity, CardRecycleItemPackageGroupServiceBinding>(R.layout.card_recycle_item_package_group_service) {

    /**
     * Read only during convert, so a change shows on rows once they are bound again.
     */
    var editable: Boolean = true

    override fun convert(
        helper: DataBindingViewHolder<CardRecycleItemPackageGroupServiceBinding>,
        item: CardEntity.ServiceGroupEntity
    ) {
        super.convert(helper, item)
        // Taps on edit and delete go to the adapter's child-click handling rather than being
        // handled here.
        helper.addChildClickViewIds(R.id.ibEdit, R.id.ibDelete)
        helper.binding.run {
            ibEdit.isVisible = editable
            ibDelete.isVisible = editable
            tvGroupName.text = item.groupName
            // An empty group name keeps its label while editing but hides it in read-only mode.
            tvGroupName.isVisible = item.groupName.isNotEmpty() || editable
            // Nested setup runs only on a holder's first bind. Later binds reuse the manager,
            // decoration and adapter and only swap the list.
            if (rvService.layoutManager == null) {
                // 设置默认的线性布局
                rvService.layoutManager = LinearLayoutManager(mContext)
                rvService.addItemOffsets(
                    item = {
                        it.top = Dimens.DialogConfigHolder.topSpacing()
                    }
                )
                rvService.adapter = ServiceItemAdapter()
            }
            (rvService.adapter as ServiceItemAdapter).setNewData(item.list)
        }
    }

    class ServiceItemAdapter :
        BaseDataBindingAdapter<ServiceEntity, CardRecycleItemPackageServiceBinding>(R.layout.card_recycle_item_package_service) {

        // Line of text for one brand or item, spaced from the previous one by topMargin
        private fun createServiceTextView(text: String, topMargin: Int): CustomTextView {
            // The size value is applied as raw pixels through COMPLEX_UNIT_PX.
            return CustomTextView(mContext).apply {
                setTextSize(TypedValue.COMPLEX_UNIT_PX, Dimens.DialogConfigHolder.textSize().toFloat())
                setTextColorRes(R.color.common_gray_90)
                this.text = text
                // LinearLayoutCompat.LayoutParams extends MarginLayoutParams, so the cast in
                // updateLayoutParams below succeeds.
                layoutParams = LinearLayoutCompat.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
                )
                updateLayoutParams<ViewGroup.MarginLayoutParams> {
                    this.topMargin = topMargin
                }
            }
        }

        @SuppressLint("SetTextI18n")
        override fun convert(helper: DataBindingViewHolder<CardRecycleItemPackageServiceBinding>, item: ServiceEntity) {
            super.convert(helper, item)
            helper.binding.run {
                ivServiceIcon.loadRoundImage(
                    item.serviceIcon,
                    Dimens.DialogConfigHolder.iconSize(),
                    R.drawable.common_service_default,
                    R.drawable.common_service_default
                )
                tvServiceName.text = item.serviceName
                // The package choice text shows only for item-based pricing, and only when
                // fixedPackage is 0.
                tvProjectNum.isVisible =
                    item.pricing < PricingEnum.PURE_HOUR.pricing && item.packageEntity.fixedPackage == 0
                tvProjectNum.text = "(项目${item.packageEntity.allPackage}选${item.packageEntity.choose})"
                // With no aggregate set (0), the price is unit price times count plus man-hour
                // price times man-hour count, for example 100 x 2 + 50 x 1 = 250. A non-zero
                // aggregate is shown as is.
                tvPrice.text = if (item.config.aggregate == 0) {
                    PriceFormatter.format(item.config.price * item.config.num + item.config.manHour.price * item.config.manHour.num)
                } else {
                    PriceFormatter.format(item.config.aggregate)
                }
                // Item-based rows always show the project column. Hour-based rows show it only
                // when all brands apply or at least one brand is listed.
                llProject.isVisible =
                    (item.pricing >= PricingEnum.PURE_HOUR.pricing &&
                            (item.config.allBrand == 1 || item.config.brand.isNotEmpty())) ||
                            item.pricing < PricingEnum.PURE_HOUR.pricing
                tvNum.isVisible = llProject.isVisible
                tvManHour.isVisible =
                    item.pricing >= PricingEnum.PURE_HOUR.pricing && item.manHour.isValid()
                tvManHourNum.isVisible = tvManHour.isVisible
                // A count of -1 means unlimited and shows the unlimited label instead of xN.
                tvNum.text = if (item.config.num != -1) "x${item.config.num}" else "不限次"
                tvManHourNum.text =
                    if (item.config.manHour.num != -1) "x${item.config.manHour.num}" else "不限次"
                // Holders are recycled, so the previous service's lines must be cleared before new
                // ones are added.
                llProject.removeAllViews()
                if (item.pricing >= PricingEnum.PURE_HOUR.pricing) {
                    item.config.run {
                        (if (allBrand == 1) {
                            listOf("适用全部商品品牌")
                        } else {
                            emptyList<String>()
                        } + brand.map { brand ->
                            brand.name + if (brand.allSeries != 1) {
                                "[" + brand.series.joinToString("、") {
                                    it.name
                                } + "]"
                            } else {
                                ""
                            }
                        }).forEachIndexed { index, s ->
                            llProject.addView(
                                createServiceTextView(
                                    s,
                                    if (index == 0) {
                                        // The first line gets no top margin, and each later line
                                        // is spaced by itemMargin.
                                        0
                                    } else {
                                        Dimens.DialogConfigHolder.itemMargin()
                                    }
                                )
                            )
                        }
                    }
                } else {
                    // For item-based pricing, each config item's name goes on its own line with
                    // the same spacing rule.
                    item.config.item.forEachIndexed { index, e ->
                        llProject.addView(
                            createServiceTextView(
                                e.itemName,
                                if (index == 0) {
                                    0
                                } else {
                                    Dimens.DialogConfigHolder.itemMargin()
                                }
                            )
                        )
                    }
                }
            }
        }
    }
}
