/*
 * Renders the billing service list as four row kinds: category headings, projects, commodities and
 * package cards. convert sends each row to a bind method by its view type. convertPayload re-runs
 * only the selection part of project and commodity rows when the first payload is 1. Project,
 * package-card and commodity rows hold nested RecyclerViews whose adapters are made once per view
 * holder and refilled on each bind. Taps inside them go back through the listener fields with the
 * row's data index, its layoutPosition minus headerLayoutCount. memberMode and spacious are read
 * at bind time, so a change reaches only rows bound after it.
 */
package com.dorromex.youchelai.billing.list

import android.annotation.SuppressLint
import android.graphics.Paint
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.lib.extension.loadRoundImage
import com.dorromex.lib.extension.onClick
import com.dorromex.lib.extension.setTextColorRes
import com.dorromex.youchelai.billing.R
import com.dorromex.youchelai.billing.constant.ProductStatusEnum
import com.dorromex.youchelai.billing.constant.ReplaceTypeEnum
import com.dorromex.youchelai.billing.entity.BillingServiceEntity
import com.dorromex.youchelai.billing.entity.isTobePriced
import com.dorromex.youchelai.common.widget.BaseDataBindingMultiItemAdapter
import com.dorromex.youchelai.billing.databinding.RecycleItemServiceCategoryBinding as CategoryItemBinding
import com.dorromex.youchelai.billing.databinding.RecycleItemServiceCommodityBinding as CommodityItemBinding
import com.dorromex.youchelai.billing.databinding.RecycleItemPackageCardServiceBinding as PackageCardItemBinding
import com.dorromex.youchelai.billing.databinding.RecycleItemServiceProjectBinding as ProjectItemBinding
import com.dorromex.lib.util.DateFormatter
import com.dorromex.lib.extension.addItemOffsets
import com.dorromex.youchelai.common.constant.Dimens
import com.dorromex.lib.util.PriceFormatter

/**
 * The item types registered in init must match the companion constants that convert and
 * convertPayload switch on, or a row gets a layout its bind method cannot cast.
 */
class BillingServiceAdapter : BaseDataBindingMultiItemAdapter<BillingServiceEntity>() {
    /**
     * Chooses the member price layout over the normal one in commodity rows, lets member prices
     * into the special total, and is passed on to each project adapter as memberPriceVisible.
     */
    private var memberMode = false
    private var addServiceListener: ((BillingServiceEntity) -> Unit)? = null
    /**
     * Receives the row's data index and the product index, which is -1 for a commodity row's own
     * delete button.
     */
    private var minusListener: ((Int, Int) -> Unit)? = null
    private var plusListener: ((Int, Int) -> Unit)? = null
    /**
     * Fired when a product row inside a project is tapped, with the project's data index and the
     * product's position in the nested list.
     */
    private var countChangeListener: ((Int, Int) -> Unit)? = null
    /**
     * Widens the indent of project names and nested rows, and shortens the gap when a project
     * follows a category.
     */
    private var spacious = false

    init {
        addItemType(ITEM_CATEGORY, R.layout.billing_recycle_item_service_category)
        addItemType(ITEM_PROJECT, R.layout.billing_recycle_item_service_project)
        addItemType(ITEM_COMMODITY, R.layout.billing_recycle_item_service_commodity)
        addItemType(ITEM_PACKAGE_CARD, R.layout.billing_recycle_item_package_card_service)
    }

    /**
     * The unchecked casts hold only while each item type maps to the layout registered for it in
     * init.
     */
    @Suppress("UNCHECKED_CAST")
    override fun convert(helper: DataBindingViewHolder<ViewDataBinding>, item: BillingServiceEntity) {
        super.convert(helper, item)
        when(helper.itemViewType) {
            ITEM_CATEGORY -> bindCategory(helper as DataBindingViewHolder<CategoryItemBinding>, item)
            ITEM_PROJECT -> bindProject(helper as DataBindingViewHolder<ProjectItemBinding>, item)
            ITEM_COMMODITY -> bindCommodity(helper as DataBindingViewHolder<CommodityItemBinding>, item)
            ITEM_PACKAGE_CARD -> bindPackageCard(helper as DataBindingViewHolder<PackageCardItemBinding>, item)
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun convertPayload(
        helper: DataBindingViewHolder<ViewDataBinding>,
        item: BillingServiceEntity,
        payloads: List<Any>
    ) {
        super.convertPayload(helper, item, payloads)
        // Payload 1 is the signal for a selection-only refresh; notifyItemChanged(index, 1) in
        // syncProjectSelection uses the same value for the nested rows.
        if (payloads.first() as Int == 1) {
            when(helper.itemViewType) {
                ITEM_PROJECT -> syncProjectSelection(helper as DataBindingViewHolder<ProjectItemBinding>, item)
                ITEM_COMMODITY -> bindSelection(helper as DataBindingViewHolder<CommodityItemBinding>, item)
            }
        }
    }

    /**
     * Writes GONE only to views not already gone, so an unchanged view's visibility is not set
     * again.
     */
    fun hideViews(vararg views: View) {
        for (view in views) {
            if (view.visibility != View.GONE) {
                view.visibility = View.GONE
            }
        }
    }

    /**
     * The value is stored as memberMode; rows already on screen keep their old mode until rebound.
     */
    fun setMemberMode(readonly: Boolean) {
        memberMode = readonly
    }

    fun setMinusListener(minusListener: (Int, Int) -> Unit) {
        this.minusListener = minusListener
    }

    fun setAddServiceListener(listener: (BillingServiceEntity) -> Unit) {
        this.addServiceListener = listener
    }

    fun setPlusListener(plusListener: (Int, Int) -> Unit) {
        this.plusListener = plusListener
    }

    fun setCountChangeListener(listener: (Int, Int) -> Unit) {
        this.countChangeListener = listener
    }

    fun setSpacious(spacious: Boolean) {
        this.spacious = spacious
    }

    /**
     * A category row gets no top margin only when it is the first row after exactly one header;
     * every other category row is spaced by spaceNormal.
     */
    fun bindCategory(helper: DataBindingViewHolder<CategoryItemBinding>, item: BillingServiceEntity) {
        helper.binding.tvGroupName.run {
            text = item.groupName
            updateLayoutParams<ViewGroup.MarginLayoutParams> {
                topMargin = if (helper.layoutPosition == headerLayoutCount && headerLayoutCount == 1) {
                    0
                } else {
                    Dimens.spaceNormal()
                }
            }
        }
        // The empty listener consumes taps, so a tap on a category heading does not reach the
        // adapter's own item click handling.
        helper.itemView.setOnClickListener {
            // 仅拦截点击
        }
    }

    @SuppressLint("SetTextI18n")
    fun bindCommodity(helper: DataBindingViewHolder<CommodityItemBinding>, item: BillingServiceEntity) {
        // Commonly used services get the small icon and all others the normal one; height copies
        // width so the icon stays square.
        helper.binding.ivIcon.updateLayoutParams {
            width = item.isCommonlyUseService.takeIf { it }?.run {
                Dimens.iconSizeSmall()
            } ?: Dimens.iconSizeNormal()
            height = width
        }
        helper.binding.ivIcon.loadRoundImage(item.icon, Dimens.spaceSmall(), R.drawable.common_service_default, R.drawable.common_service_default)
        helper.binding.tvName.text = item.c3Name
        helper.binding.tvTagSuggestImprove.isVisible = item.isSuggestChange
        helper.binding.tvDesc.text = item.desc
        helper.binding.ivReplacement.isVisible = item.replaceType != ReplaceTypeEnum.NO_NEED_REPLACE.value
        // An unknown replaceType matches no entry and gives null, so no image is set;
        // ivReplacement stays visible, because the line above hides it only for NO_NEED_REPLACE.
        when (ReplaceTypeEnum.entries.firstOrNull { it.value == item.replaceType }) {
            ReplaceTypeEnum.NO_NEED_REPLACE -> null
            ReplaceTypeEnum.REPLACEABLE -> R.drawable.billing_replaceable
            ReplaceTypeEnum.EXPIRE_TO_REPLACE -> R.drawable.billing_expired_replacement
            ReplaceTypeEnum.EXPIRE_TO_MAINTAIN -> R.drawable.billing_expired_maintenance
            else -> null
        }?.let { image ->
            helper.binding.ivReplacement.setImageResource(image)
        }
        // unusedNumber 0 hides the whole member equity block, and -2 keeps the icon but swaps its
        // background and hides the count.
        helper.binding.llMemberEquity.isVisible = item.unusedNumber != 0
        helper.binding.tvMemberEquityCount.isVisible = item.unusedNumber != -2
        helper.binding.ivMemberEquity.setBackgroundResource(
            if (item.unusedNumber != -2) {
                R.drawable.billing_icon_member_equity
            } else {
                R.drawable.billing_icon_member_equity1
            }
        )
        // -1 shows a fixed label instead of a number; any other value, such as 3, shows that
        // number followed by a unit suffix.
        helper.binding.tvMemberEquityCount.text = if (item.unusedNumber == -1) {
            "不限次"
        } else {
            "${item.unusedNumber}次"
        }
        bindSelection(helper, item)
        // ibPlusPro and ibAdd both pass -1 as the product index, since a commodity row stands for
        // its service as a whole.
        helper.binding.ibPlusPro.onClick {
            plusListener?.invoke(helper.layoutPosition - headerLayoutCount, -1)
        }
        helper.binding.ibAdd.setOnClickListener {
            plusListener?.invoke(helper.layoutPosition - headerLayoutCount, -1)
        }
        // The callback gets the bound item and the data index worked out when the tap happens, not
        // at bind time.
        helper.binding.llPrice.setOnClickListener {
            servicePriceClickListener?.invoke(item, helper.layoutPosition - headerLayoutCount)
        }
        helper.binding.ibDelete.setOnClickListener {
            minusListener?.invoke(helper.layoutPosition - headerLayoutCount, -1)
        }
    }

    fun bindPackageCard(helper: DataBindingViewHolder<PackageCardItemBinding>, item: BillingServiceEntity) {
        helper.itemView.setOnClickListener {
            // 仅拦截点击
        }
        // The package card's title, expiry and services come from the item's packageCard; its
        // services fill the nested horizontal list.
        val vipCard = item.packageCard
        helper.binding.run {
            tvCardTitle.text = vipCard.cardTitle
            tvExpireDate.text = "${DateFormatter.format(vipCard.expiredAt, "yyyy/MM/dd")}到期"
            // A null layoutManager means the holder is new; the list setup and click wiring happen
            // only then, while the data is swapped on every bind.
            if (rvService.layoutManager == null) {
                rvService.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
                rvService.addItemOffsets(item = {
                    it.left = Dimens.spaceSmall()
                })
                val adapter = SelectCardServiceAdapter()
                // Only taps on ibAddService are forwarded, with the tapped service instead of a
                // position.
                adapter.setOnItemChildClick { view, service, _ ->
                    if (view.id == R.id.ibAddService) {
                        addServiceListener?.invoke(service)
                    }
                }
                rvService.adapter = adapter
            }
            (rvService.adapter as SelectCardServiceAdapter).setNewData(vipCard.services)
        }
    }

    fun bindProject(helper: DataBindingViewHolder<ProjectItemBinding>, item: BillingServiceEntity) {
        helper.binding.tvName.apply {
            // Commonly used projects hide the name, and the same flag puts the nested adapter in
            // miniMode.
            isVisible = item.isCommonlyUseService.not()
            text = item.c3Name

            updateLayoutParams<ViewGroup.MarginLayoutParams> {
                marginStart = if (spacious) Dimens.spaceIndent() else Dimens.spaceNormal()
                // getItemViewType on the previous position checks whether this project follows a
                // category; only then, and only when spacious, the gap shrinks to spaceMedium.
                topMargin = if (spacious && getItemViewType(helper.layoutPosition - 1) == ITEM_CATEGORY) {
                    Dimens.spaceMedium()
                } else {
                    Dimens.spaceLarge()
                }
            }
        }

        // The suggest tag shows only on projects whose name is shown, as it sits beside tvName.
        helper.binding.tvTagSuggestImprove.isVisible = item.isSuggestChange && item.isCommonlyUseService.not()

        with(helper.binding.rvProject) {
            // Created once per view holder. Later binds re-apply the item's modes, replace the
            // data and re-sync the selection.
            if (layoutManager == null) {
                layoutManager = LinearLayoutManager(mContext)
                addItemOffsets(item = {
                    it.top = Dimens.spaceMedium()
                })
                val adapter = ProjectServiceAdapter()
                adapter.bindToRecyclerView(this)
                adapter.memberPriceVisible = memberMode
                adapter.miniMode = item.isCommonlyUseService
                adapter.placeholderText = item.c3Name
                adapter.indented = spacious
                // These lambdas read helper.layoutPosition when the tap happens, so a recycled
                // holder reports the row it shows now.
                adapter.setOnItemClickBound { _, position ->
                    countChangeListener?.invoke(helper.layoutPosition - headerLayoutCount, position)
                }
                // Both plus buttons count as adding a product and ibMinusMini as lowering one;
                // other child views are ignored.
                adapter.setOnItemChildClick { view, _, position ->
                    when (view.id) {
                        R.id.ibPlusPro, R.id.ibPlusMini ->
                            plusListener?.invoke(helper.layoutPosition - headerLayoutCount, position)
                        R.id.ibMinusMini ->
                            minusListener?.invoke(helper.layoutPosition - headerLayoutCount, position)
                    }
                }
            }
        }
        (helper.binding.rvProject.adapter as? ProjectServiceAdapter)?.run {
            // Re-applied on every bind, because the setup block above runs only for the first item
            // this holder shows.
            memberPriceVisible = memberMode
            miniMode = item.isCommonlyUseService
            placeholderText = item.c3Name
            indented = spacious
            setNewData(item.list)
        }
        // Runs after setNewData so the counts set here land on the rows just loaded.
        syncProjectSelection(helper, item)
    }

    @SuppressLint("SetTextI18n")
    fun bindSelection(helper: DataBindingViewHolder<CommodityItemBinding>, item: BillingServiceEntity) {
        helper.binding.run {
            layoutPrice.root.isVisible = true
            // No selection hides the price block; to-be-priced items show only the appointment
            // price text in green.
            if (item.selectedList.isEmpty()) {
                layoutPrice.root.isVisible = false
                tvSpecialPrice.isVisible = false
            } else if (item.isTobePriced) {
                with(layoutPrice) {
                    showViews(root, layoutMemberMode.root, layoutMemberMode.tvPrices)
                    layoutMemberMode.tvPrices.setText(R.string.billing_appointment_price)
                    layoutMemberMode.tvPrices.setTextColorRes(R.color.common_green_12)
                    hideViews(layoutNormalMode.root, layoutMemberMode.ivLabel, layoutMemberMode.tvNormalPrice)
                }
                tvSpecialPrice.isVisible = false
            } else {
                val containsMemberProduct = item.selectedList.any { it.hasMemberPrice() }
                val isNumber = item.isNumber == 1
                // Worked example with isNumber 1: product A has retail 100, member 80 and num 2,
                // and B has retail 50, no member price and num 1, giving members 80*2+50 = 210 and
                // retails 100*2+50 = 250.
                val members = item.selectedList.sumOf { product ->
                    (product.hasMemberPrice()
                        .takeIf { it }?.run {
                            product.memberPrice
                        } ?: product.retailPrice).run {
                        if (isNumber) {
                            this * product.num
                        } else {
                            this
                        }
                    }
                }
                val retails = item.selectedList.sumOf { product ->
                    product.retailPrice.run {
                        if (isNumber) {
                            this * product.num
                        } else {
                            this
                        }
                    }
                }
                // Member prices count here only in memberMode. NORMAL products take the lower of
                // their special and member price; others take the item's special man-hour price if
                // present, else retail. With A special 70 in memberMode, min(70, 80) gives 70*2+50
                // = 190.
                val specials = item.selectedList.sumOf { product ->
                    val memberPrice = product.hasMemberPrice().takeIf { it }?.run {
                        if (memberMode) product.memberPrice else null
                    } ?: product.retailPrice
                    when (product.status) {
                        ProductStatusEnum.NORMAL -> {
                            product.takeIf { it.hasSpecialPrice() }?.run {
                                    if (product.specialPrice < memberPrice) {
                                        product.specialPrice
                                    } else {
                                        memberPrice
                                    }
                                } ?: memberPrice
                        }
                        else -> {
                            if (item.hasSpecialManHourCost()) {
                                item.specialPrice
                            } else {
                                product.retailPrice
                            }
                        }
                    }.run {
                        if (isNumber) {
                            this * product.num
                        } else {
                            this
                        }
                    }
                }
                tvSpecialPrice.text = "特殊价格 ${PriceFormatter.format(specials)}"
                // The special price line shows if any chosen product has a special price or the
                // item has a special man-hour cost, even when the total equals the normal one.
                tvSpecialPrice.isVisible = item.selectedList.any { it.hasSpecialPrice() }
                        || item.hasSpecialManHourCost()

                with(layoutPrice) {
                    // Member mode shows the member total struck against retail when any product
                    // has a member price; otherwise it shows the retail total in green with no
                    // label.
                    root.isVisible = item.selectedList.isEmpty().not()
                    layoutMemberMode.root.isVisible = memberMode
                    layoutNormalMode.root.isVisible = !memberMode
                    with(layoutMemberMode) {
                        tvPrices.text = PriceFormatter.format(if (containsMemberProduct) {
                            members
                        } else {
                            retails
                        })
                        tvPrices.setTextColorRes(if (containsMemberProduct) R.color.common_red_E5 else R.color.common_green_12)
                        ivLabel.isVisible = containsMemberProduct
                        tvNormalPrice.isVisible = containsMemberProduct
                        // The strike-through flag is ORed in, so binding the same view again
                        // leaves it set and changes no other paint flags.
                        tvNormalPrice.paintFlags = tvNormalPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                        tvNormalPrice.text = PriceFormatter.format(retails)
                    }
                    with(layoutNormalMode) {
                        flMemberPrice.isVisible = containsMemberProduct
                        tvMemberPrice.text = PriceFormatter.format(members)
                        // Only a non-negative retail total is written to tvRetailPrice.
                        if (retails >= 0) {
                            tvRetailPrice.text = PriceFormatter.format(retails)
                        }
                    }
                }
            }
            // isContainsGoods 0 gives a stepper driven by the first selected product's num: a
            // count above zero shows delete, number and add, while zero shows only ibPlusPro.
            if (item.isContainsGoods == 0) {
                // 不包含商品
                val count = item.selectedList.firstOrNull()?.num ?: 0
                hideViews(flChosen, ibChoose)
                val visible = count > 0
                ibDelete.isVisible = visible
                tvNum.isVisible = visible
                tvNum.text = count.toString()
                ibAdd.isVisible = visible
                ibPlusPro.isVisible = !visible
            } else {
                hideViews(ibDelete, tvNum, ibAdd, ibPlusPro)
                // With goods, an empty selection keeps flChosen's space as INVISIBLE and shows
                // ibChoose; a selection swaps the two.
                if (item.selectedList.isEmpty()) {
                    flChosen.visibility = View.INVISIBLE
                    ibChoose.isVisible = true
                } else {
                    flChosen.isVisible = true
                    ibChoose.visibility = View.INVISIBLE
                    if (item.isTobePriced) {
                        tvChosenCount.text = "0"
                    } else {
                        // Example: three selected entries, one with status MAN_HOUR_TOTAL_COST,
                        // show a count of 2.
                        tvChosenCount.text = item.selectedList.count {
                            // 工时费用不计入统计
                            it.status != ProductStatusEnum.MAN_HOUR_TOTAL_COST
                        }.toString()
                    }
                }
            }
            // The chosen-products list shows only for a non-empty selection that is not to be
            // priced; its adapter and item spacing are created once per holder.
            if (item.selectedList.isNotEmpty() && item.isTobePriced.not()) {
                setShowSelected(true)

                if (rvCommodity.layoutManager == null) {
                    rvCommodity.layoutManager = LinearLayoutManager(mContext)
                    rvCommodity.adapter = ListSelectedCommodityAdapter()
                    rvCommodity.addItemOffsets(
                        firstItem = {
                            it.top = Dimens.spaceNormal()
                            it.bottom = Dimens.spaceNormal()
                        },
                        item = {
                            it.bottom = Dimens.spaceNormal()
                        }
                    )
                }
                (rvCommodity.adapter as ListSelectedCommodityAdapter).setNewData(item.selectedList)
            } else {
                setShowSelected(false)
            }
            // llPrice goes INVISIBLE rather than GONE when both the price block and the
            // replacement icon are gone, so it keeps its space in the layout.
            llPrice.visibility =
                if (layoutPrice.root.visibility == View.GONE && ivReplacement.visibility == View.GONE) {
                    View.INVISIBLE
                } else {
                    View.VISIBLE
                }
        }
    }

    /**
     * Copies the selection into the nested project rows: the first selected product, matched by
     * both id and shareId, gets its num, and every other row with a positive num drops to 0.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun syncProjectSelection(
        helper: DataBindingViewHolder<ProjectItemBinding>,
        item: BillingServiceEntity
    ) {
        (helper.binding.rvProject.adapter as? ProjectServiceAdapter)?.run {
            // An empty selection clears every counted row; rows already at 0 are not notified.
            if (item.selectedList.isEmpty()) {
                data.forEachIndexed { index, product ->
                    if (product.num > 0) {
                        product.num = 0
                        notifyItemChanged(index, 1)
                    }
                }
            } else {
                // Only the first entry of selectedList is honored, so at most one project product
                // keeps a count.
                item.selectedList.firstOrNull()?.let { selected ->
                    data.forEachIndexed { index, product ->
                        if (product.id == selected.id && product.shareId == selected.shareId) {
                            // The match is notified even when its num is unchanged, with payload 1
                            // so the nested adapter can do a partial refresh.
                            product.num = selected.num
                            notifyItemChanged(index, 1)
                        } else {
                            if (product.num > 0) {
                                product.num = 0
                                notifyItemChanged(index, 1)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Writes VISIBLE only to views that are not visible now, mirroring hideViews.
     */
    fun showViews(vararg views: View) {
        for (view in views) {
            if (view.visibility != View.VISIBLE) {
                view.visibility = View.VISIBLE
            }
        }
    }

    private var servicePriceClickListener: ((BillingServiceEntity, Int) -> Unit)? = null
    private var productPriceClickListener: ((Int, Int) -> Unit)? = null

    /**
     * A product of a row chosen (its add buttons, or a product row of a project tapped): the row's
     * data index and the product's index (-1 for a commodity row).
     */
    fun setOnProductClick(listener: (Int, Int) -> Unit) {
        // One listener serves both the add buttons and taps on project product rows, so both
        // report the row's data index and a product index.
        setPlusListener(listener)
        setCountChangeListener(listener)
    }

    /** A product's count lowered: the row's data index and the product's index. */
    fun setOnProductReduce(listener: (Int, Int) -> Unit) = setMinusListener(listener)

    /** A service of a package card added. */
    fun setOnServiceClick(listener: (BillingServiceEntity) -> Unit) = setAddServiceListener(listener)

    /** The price of a commodity row tapped: the service and its data index. */
    fun setOnServicePriceClick(listener: (BillingServiceEntity, Int) -> Unit) {
        servicePriceClickListener = listener
    }

    /** The price of a project's product tapped (the product rows give no price tap yet). */
    fun setOnProductPriceClick(listener: (Int, Int) -> Unit) {
        productPriceClickListener = listener
    }

    /**
     * Item type values are only view-type keys. They need to stay distinct, and position-based
     * checks such as the category test in bindProject compare against them.
     */
    companion object {
        private const val ITEM_CATEGORY = 1
        private const val ITEM_PROJECT = 2
        private const val ITEM_COMMODITY = 3
        private const val ITEM_PACKAGE_CARD = 4
    }
}
