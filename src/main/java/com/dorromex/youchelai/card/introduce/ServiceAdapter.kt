/*
 * Binds each service of a card into a row with an icon and name, a count or usage line, a billing
 * button and a nested list of factor rows. convert fills the top of the row, then bindFactors
 * builds (name, price) pairs and hands them to a ServiceFactorAdapter. usageMode, set at
 * construction, switches the texts between totals and used/remaining counts. cardState only gates
 * the billing button. setCardState does not refresh rows, so it must be called before data is set
 * or rebound.
 */
package com.dorromex.youchelai.card.introduce

import android.annotation.SuppressLint
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.lib.extension.getString
import com.dorromex.lib.extension.loadRoundImage
import com.dorromex.youchelai.card.R
import com.dorromex.youchelai.card.constant.CardStateEnum
import com.dorromex.youchelai.card.entity.ServiceEntity
import com.dorromex.youchelai.common.constant.PricingEnum
import com.dorromex.youchelai.common.extension.isTrue
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.youchelai.card.databinding.CardRecycleItemOrderServiceBinding as CardServiceItemBinding
import com.dorromex.lib.extension.addItemOffsets
import com.dorromex.youchelai.common.constant.Dimens
import com.dorromex.lib.util.PriceFormatter

class ServiceAdapter(private var usageMode: Boolean) :
    BaseDataBindingAdapter<ServiceEntity, CardServiceItemBinding>(R.layout.card_recycle_item_order_service) {
    private var cardState = CardStateEnum.ACTIVE.state

    fun setCardState(cardState: Int) {
        this.cardState = cardState
    }

    @SuppressLint("SetTextI18n")
    override fun convert(
        helper: DataBindingViewHolder<CardServiceItemBinding>,
        item: ServiceEntity
    ) {
        super.convert(helper, item)
        // Registering the button as a child click view lets the owner's child click listener
        // receive taps on it; ServiceGroupAdapter starts billing on this id.
        helper.addChildClickViewIds(R.id.btnToBilling)
        helper.binding.run {
            // Below the PURE_HOUR pricing value with exactly one configured item, the row shows
            // that item's icon and name instead of the service's; any other case, including zero
            // items, falls back to the service.
            val icon =
                if (item.pricing < PricingEnum.PURE_HOUR.pricing && item.config.item.size == 1) {
                    item.config.item.first().itemIcon
                } else {
                    item.serviceIcon
                }
            ivIcon.loadRoundImage(
                icon,
                Dimens.iconSize,
                R.drawable.common_service_default,
                R.drawable.common_service_default
            )
            tvName.text =
                if (item.pricing < PricingEnum.PURE_HOUR.pricing && item.config.item.size == 1) {
                    item.config.item.first().itemName
                } else {
                    item.serviceName
                }

            // INVISIBLE rather than GONE keeps the project count's space in the layout; its text
            // is set either way, e.g. "(项目5选2)" for allPackage 5 and choose 2.
            if (item.pricing < PricingEnum.PURE_HOUR.pricing && item.packageEntity.fixedPackage == 0) {
                tvProjectNum.visibility = View.VISIBLE
            } else {
                tvProjectNum.visibility = View.INVISIBLE
            }
            tvProjectNum.text =
                "(项目" + item.packageEntity.allPackage + "选" + item.packageEntity.choose + ")"

            tvNum.visibility = if (item.pricing < PricingEnum.PURE_HOUR.pricing) View.VISIBLE else View.GONE
            // In usage mode, use 2 and surplusNum 3 give "用2/余3", and surplusNum -1 swaps the
            // number for the unlimited string; otherwise the total is shown, with num -1 also
            // meaning unlimited.
            tvNum.text = if (usageMode) {  //使用模式，按剩余显示
                val builder = StringBuilder()
                val use = item.config.use
                val s = item.config.surplusNum
                builder.append("用$use/余")
                if (s == -1) {
                    builder.append(getString(R.string.card_usage_unlimited_num))
                } else {
                    builder.append("$s")
                }
                builder.toString()
            } else {  //未使用模式显示总数
                if (item.config.num != -1) {
                    getString(R.string.card_service_count, item.config.num)
                } else {
                    getString(R.string.card_usage_unlimited_num)
                }
            }

            // Billing is offered only in usage mode with the ACTIVE state; any other state removes
            // the button from the layout.
            btnToBilling.visibility =
                if (usageMode && cardState == CardStateEnum.ACTIVE.state) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            rvFactors.bindFactors(item)
        }
    }

    private fun RecyclerView.bindFactors(entity: ServiceEntity) {
        val config = entity.config
        // A null layout manager marks a view not yet set up, so adapter, layout manager and
        // offsets are set once per view even when a recycled row is rebound.
        if (layoutManager == null) {
            layoutManager = LinearLayoutManager(mContext)
            adapter = ServiceFactorAdapter()
            addItemOffsets{
                it.top = Dimens.topSpacing
            }
        }
        // A negative bound means no price: the text stays empty and factor rows hide their price.
        // Equal bounds give one formatted value; otherwise the two formatted values are joined as
        // a range, such as "10-20", inside the retail price string.
        val price = if (config.minPrice >= 0 && config.maxPrice >= 0) {
            val extPrice =
                if (config.minPrice == config.maxPrice) PriceFormatter.format(config.maxPrice)
                else PriceFormatter.format(config.minPrice) + "-" + PriceFormatter.format(
                    config.maxPrice
                )
            getString(R.string.card_retail_price, extPrice)
        } else {
            ""
        }

        val list = mutableListOf<Pair<String, String>>()
        // An unknown pricing value returns before setNewData, so the nested list keeps whatever
        // rows it showed last.
        val pricingType = PricingEnum.entries.firstOrNull { it.pricing == entity.pricing } ?: return
        when (pricingType) {
            PricingEnum.PROJECT, PricingEnum.SERVICE, PricingEnum.VEHICLE_CLASSIFICATION -> {
                // With a single item its name is already the row title, so only a nameless price
                // row is added, and only outside usage mode.
                if (config.item.size == 1) {
                    if (!usageMode) list.add(Pair("", price))
                } else {
                    // Several items give one row each, with the price on the first row only; an
                    // empty item list adds nothing here and gets the bare price row below instead.
                    config.item.forEachIndexed { index, item ->
                        list.add(Pair(item.itemName, if (!usageMode && index == 0) price else ""))
                    }
                    if (config.item.isEmpty() && !usageMode) {
                        list.add(Pair("", price))
                    }
                }
            }

            PricingEnum.PURE_HOUR, PricingEnum.PRODUCT_HOUR -> {
                val builder = StringBuilder()
                // Brand A with series S1 and S2 plus brand B without series gives "[A S1 S2] [B]";
                // a brand with no series closes its bracket right after the name.
                if (entity.config.allBrand.isTrue()) {
                    builder.append("[适用全部商品品牌]")
                } else {
                    config.brand.forEachIndexed { index, item ->
                        builder.append("[").append(item.name)
                        item.series.forEachIndexed { sIndex, sItem ->
                            builder.append(" ${sItem.name}")
                            if (sIndex == item.series.lastIndex) {
                                builder.append("]")
                            }
                        }
                        if (item.series.isEmpty()) {
                            builder.append("]")
                        }
                        if (index != config.brand.lastIndex) {
                            builder.append(" ")
                        }
                    }
                }

                // -1 means unlimited; num 3 gives "x3", which outside usage mode is appended to
                // the brand text, as in "[A S1 S2] [B]x3".
                val serviceNum = if (config.num == -1) " 不限次" else "x" + config.num
                val hourNum = if (config.manHour.num == -1) " 不限次" else "x" + config.manHour.num

                // The brand row appears only when there is a brand or all brands apply; in usage
                // mode its right side shows used/remaining instead of the price.
                if (config.brand.isNotEmpty() || config.allBrand.isTrue()) {
                    if (!usageMode) builder.append(serviceNum)
                    list.add(
                        Pair(
                            builder.toString(),
                            if (usageMode) { //使用模式，按剩余显示
                                val builder1 = StringBuilder()
                                builder1.append("用${config.use}/余")
                                if (config.surplusNum == -1) {
                                    builder1.append(getString(R.string.card_usage_unlimited_num))
                                } else {
                                    builder1.append(config.surplusNum.toString())
                                }
                                builder1.toString()
                            } else {
                                price
                            }
                        )
                    )
                }

                val manHourBuilder: StringBuilder = StringBuilder()
                manHourBuilder.append(getString(R.string.card_man_hour_total_cost))
                if (!usageMode) manHourBuilder.append(hourNum)
                // The man-hour row is skipped only when its count is 0, so -1 (unlimited) still
                // shows it; outside usage mode its right side is empty and the factor row hides
                // it.
                if (entity.config.manHour.num != 0) {
                    list.add(
                        Pair(
                            manHourBuilder.toString(),
                            if (usageMode) { //使用模式，按剩余显示
                                val builder1 = StringBuilder()
                                builder1.append("用${config.manHour.use}/余")
                                if (config.manHour.surplusNum == -1) {
                                    builder1.append(getString(R.string.card_usage_unlimited_num))
                                } else {
                                    builder1.append(config.manHour.surplusNum.toString())
                                }
                                builder1.toString()
                            } else {
                                ""
                            }
                        )
                    )
                }
            }
        }
        (adapter as ServiceFactorAdapter).setNewData(list)
    }
}
