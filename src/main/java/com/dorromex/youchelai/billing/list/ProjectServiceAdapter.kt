/*
 * Turns billing product entities into list rows of two kinds: project rows and commodity rows,
 * chosen by item view type. convert does a full bind through bindProjectInfo or bindCommodityItem.
 * convertPayload redraws only the count or selection controls (payload 1) or the VIP card strip
 * (payload 2), reusing the same helpers the full bind calls last. The adapter-wide flags (mode,
 * cardMode, miniMode, indented, memberPriceVisible, placeholderText) are read during each bind, so
 * rows already on screen only change after they are rebound. toggleSelection changes an item's num
 * and sends payload 1 so that only the counters redraw.
 */
package com.dorromex.youchelai.billing.list

import android.annotation.SuppressLint
import android.graphics.Paint
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.core.view.setPadding
import androidx.databinding.ViewDataBinding
import com.dorromex.lib.util.DrawableHelper
import com.dorromex.lib.util.PriceFormatter
import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.lib.extension.loadRoundImage
import com.dorromex.lib.extension.onClick
import com.dorromex.lib.extension.setTextColorRes
import com.dorromex.lib.widget.CustomTextView
import com.dorromex.youchelai.billing.R
import com.dorromex.youchelai.billing.constant.ProductStatusEnum
import com.dorromex.youchelai.billing.entity.BillingItemProductEntity
import com.dorromex.youchelai.common.constant.PricingEnum
import com.dorromex.youchelai.common.extension.toInt
import com.dorromex.youchelai.common.widget.BaseDataBindingMultiItemAdapter
import com.dorromex.youchelai.billing.databinding.RecycleItemChooseCommodityBinding as BillingRecycleItemChooseCommodityBinding
import com.dorromex.youchelai.billing.databinding.RecycleItemProjectInfoBinding as BillingRecycleItemProjectInfoBinding
import com.dorromex.youchelai.billing.entity.isNoQuotation
import com.dorromex.lib.route.navigate
import com.dorromex.youchelai.common.constant.Dimens
import com.dorromex.youchelai.card.provider.ICardService
import com.dorromex.youchelai.common.tool.CardStyleHelper
import com.dorromex.lib.route.ServiceLocator

class ProjectServiceAdapter : BaseDataBindingMultiItemAdapter<BillingItemProductEntity>() {
    companion object {
        /**
         * View type ids; init maps each to a layout, and convert and convertPayload switch on
         * them.
         */
        const val BILL_TYPE_PROJECT = 1
        const val BILL_TYPE_COMMODITY = 2
    }

    /**
     * Both types must be registered before binding, because convert casts each holder's binding
     * from its view type alone.
     */
    init {
        addItemType(BILL_TYPE_PROJECT, R.layout.billing_recycle_item_project_info)
        addItemType(BILL_TYPE_COMMODITY, R.layout.billing_recycle_item_choose_commodity)
    }

    /**
     * Both bind methods show the included-price block only when this flag is true and the entity
     * has a member price; otherwise they show the plain member-price block.
     */
    var memberPriceVisible: Boolean = false

    /**
     * Read only when cardMode is false: it swaps the start padding of project rows for
     * Dimens.indentedPaddingStart().
     */
    var indented: Boolean = false

    /**
     * 0、显示选择按钮 1、显示数量加减按钮
     */
    var mode = 0

    /**
     * Gives project rows a stroked background while num > 0 and uniform padding. Together with a
     * no-quotation entity, it also hides all count controls.
     */
    var cardMode = false

    /**
     * Shrinks project rows: the small icon replaces the large one without badges, and the
     * description becomes placeholderText or empty. cardMode takes precedence for the small icon's
     * size.
     */
    var miniMode = false

    /**
     * Description text used in miniMode for pricing types other than SERVICE and
     * VEHICLE_CLASSIFICATION.
     */
    var placeholderText = ""

    /**
     * Rebuilds the attribute row: one centred text per string, with a divider view between
     * neighbours but not after the last. For ["a","b","c"] it adds 5 children. A null or empty
     * list leaves the layout empty.
     */
    fun addAttributeViews(list: ArrayList<String>?, layout: LinearLayout) {
        // Recycled holders keep their old children, so clearing first stops views piling up across
        // binds.
        layout.removeAllViews()
        list?.forEachIndexed { index, s ->
            layout.addView(CustomTextView(mContext).apply {
                setTextSize(TypedValue.COMPLEX_UNIT_PX, Dimens.labelTextSize())
                setTextColorRes(R.color.common_gray_90)
                gravity = Gravity.CENTER
                text = s
            })
            if (index != list.lastIndex) {
                layout.addView(View(mContext).apply {
                    layoutParams = LinearLayout.LayoutParams(Dimens.dividerWidth(), Dimens.dividerSpacing()).apply {
                        marginStart = Dimens.dividerSpacing()
                        marginEnd = Dimens.dividerSpacing()
                    }
                })
            }
        }
    }

    @SuppressLint("SetTextI18n")
    fun bindCommodityItem(
        holder: DataBindingViewHolder<BillingRecycleItemChooseCommodityBinding>,
        entity: BillingItemProductEntity
    ) {
        // Registers these ids with the holder's click listeners; the selection and count changes
        // themselves are handled by whoever listens for those clicks.
        holder.addOnClickListener(R.id.ibPlusPro)
        holder.addOnClickListener(
            R.id.ibPlusMini,
            R.id.ibMinusMini,
            R.id.btnSelected
        )

        with(holder.binding) {
            ivLogo.loadRoundImage(
                entity.icon,
                Dimens.baseSpacing(),
                placeholder = R.drawable.common_service_default,
                error = R.drawable.common_service_default
            )

            // 判断是否有库存数据
            val hasStockData = entity.inventory > 0

            // Rows with the IS_CONTAINS_GOODS status hide both the stock line and the price block;
            // all other statuses show them.
            tvAvailableStock.isVisible =
                entity.status != ProductStatusEnum.IS_CONTAINS_GOODS

            priceLayout.root.isVisible = entity.status != ProductStatusEnum.IS_CONTAINS_GOODS

            ivOriginal.isVisible = entity.isOriginal == 1

            tvName.text = entity.name
            tvDesc.isVisible = entity?.describe?.isNotEmpty() == true
            tvDesc.text = entity.describe
            // Shows the inventory count when it is above zero; zero or negative falls back to the
            // fixed text.
            tvAvailableStock.text = if (hasStockData) {
                "先件前置仓 ${entity.inventory}件"
            } else {
                "先件网格仓 3.1km 26分钟"
            }

            // Exactly one of the two price blocks is visible. Strike-through is ORed into the
            // paint flags, so repeating it on a recycled view has no extra effect.
            val needShowMemberPrice = memberPriceVisible && entity.hasMemberPrice()
            priceLayout.includedPrice.root.isVisible = needShowMemberPrice
            priceLayout.memberPrice.root.isVisible = !needShowMemberPrice
            priceLayout.includedPrice.run {
                tvMemberPrice.text = PriceFormatter.format(entity.memberPrice)
                tvRetailPrice.paintFlags = tvRetailPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                tvRetailPrice.text = PriceFormatter.format(entity.retailPrice)
            }
            priceLayout.memberPrice.run {
                flMemberPrice.isVisible = entity.hasMemberPrice()
                tvMemberPrice.text = PriceFormatter.format(entity.memberPrice)
                tvRetailPrice.text = PriceFormatter.format(entity.retailPrice)
            }

            llContent.isVisible = !entity.attribute.isNullOrEmpty()
            addAttributeViews(entity.attribute, llContent)


            llLabel.isVisible = !entity.sellingPoint.isNullOrEmpty()
            // A null selling-point list becomes empty here, so the layout is just cleared.
            addSellingPointLabels(entity.sellingPoint ?: arrayListOf(), llLabel)

            tvSpecialPrice.text = "特殊价格 ${PriceFormatter.format(entity.specialPrice)}"
            tvSpecialPrice.isVisible = entity.hasSpecialPrice()

            // Done last so the counters reflect the current mode and selection; convertPayload
            // calls the same method for payload 1.
            updateSelectionButtons(holder, entity)
        }
    }
    /**
     * Draws at most the first three strings as bordered labels; the first gets green text and
     * stroke, the rest other colours. Fixed-width spacers go only between labels, so five strings
     * give three labels and two spacers.
     */
    fun addSellingPointLabels(list: ArrayList<String>,layout: LinearLayout){
        layout.removeAllViews()
        list.take(3).forEachIndexed { index, s ->
            layout.addView(CustomTextView(mContext).apply {
                minWidth = Dimens.labelMinWidth()
                setHeight(Dimens.labelHeight())
                setTextSize(TypedValue.COMPLEX_UNIT_PX, Dimens.labelTextSize())
                setTextColorRes(if (index == 0) R.color.common_green_62 else R.color.common_black_34)
                background =
                    DrawableHelper.createStrokeDrawable(
                        R.color.common_white,
                        R.dimen.dp_4,
                        if (index == 0) R.color.common_green_62 else R.color.common_gray_90,
                        R.dimen.dp_0_5
                    )
                gravity = Gravity.CENTER
                text = s
                setPadding(Dimens.labelSpacing(), 0, Dimens.labelSpacing(), 0)
            })
            if (index != list.take(3).lastIndex) {
                layout.addView(View(mContext).apply {
                    layoutParams = LinearLayout.LayoutParams(
                        Dimens.labelSpacing(),
                        Dimens.labelHeight()
                    )
                })
            }
        }
    }

    /**
     * Full bind of a project row: background and padding, icon variant and badges, description,
     * selling points, prices, coupon, member equity, then the VIP card and the counters.
     */
    @SuppressLint("SetTextI18n")
    fun bindProjectInfo(
        holder: DataBindingViewHolder<BillingRecycleItemProjectInfoBinding>,
        entity: BillingItemProductEntity
    ) {
        holder.addOnClickListener(R.id.ibPlusPro)
        holder.addOnClickListener(
            R.id.ibPlusMini,
            R.id.ibMinusMini
        )

        with(holder.binding) {
            // In card mode the stroke marks rows with num > 0. The else branch resets the
            // background, so a recycled row never keeps a stroke from an earlier item.
            if (cardMode) {
                if (entity.num > 0) {
                    clRoot.background = DrawableHelper.createStrokeDrawable(
                        R.color.common_white,
                        R.dimen.dp_16,
                        R.color.common_gray_90,
                        R.dimen.dp_0_5
                    )
                } else {
                    clRoot.setBackgroundResource(R.color.common_white)
                }
                clRoot.setPadding(Dimens.baseSpacing())
            } else {
                clRoot.setBackgroundResource(R.color.common_white)
                if (indented) {
                    clRoot.setPadding(Dimens.indentedPaddingStart(), 0, Dimens.itemPaddingHorizontal(), 0)
                } else {
                    clRoot.setPadding(Dimens.itemPaddingHorizontal(), 0, Dimens.itemPaddingHorizontal(), 0)
                }
            }

            priceLayout.root.isVisible = !entity.isNoQuotation()
            ivIcon.loadRoundImage(
                entity.icon,
                Dimens.baseSpacing(),
                placeholder = R.drawable.common_service_default,
                error = R.drawable.common_service_default
            )
            // ivIcon and ivMini use exactly opposite conditions, so only one icon shows. Each
            // badge is shown only with its own icon, and the small-icon badges also need miniMode
            // to be false.
            ivIcon.isVisible = entity.iconStyle == 1 && !miniMode
            ivRecommendPro.isVisible =
                ivIcon.isVisible && entity.recommended == 1
            ivSharedPro.isVisible = ivIcon.isVisible && entity.shareId != 0

            // The size is picked in order: cardMode, then miniMode, then the default; with both
            // flags set, the card size wins.
            ivMini.layoutParams = ivMini.layoutParams.apply {
                val size = if (cardMode) {
                    Dimens.cardIconSize()
                } else if (miniMode) {
                    Dimens.miniIconSize()
                } else {
                    Dimens.defaultIconSize()
                }
                width = size
                height = size
            }
            ivMini.loadRoundImage(
                entity.icon,
                Dimens.baseSpacing(),
                placeholder = R.drawable.common_service_default,
                error = R.drawable.common_service_default
            )
            ivMini.isVisible = entity.iconStyle != 1 || miniMode
            ivRecommendMini.isVisible =
                ivMini.isVisible && entity.recommended == 1 && !miniMode
            ivSharedMini.isVisible =
                ivMini.isVisible && entity.shareId != 0 && !miniMode
            tvName.text = entity.name
            tvDescribe.run {
                // In miniMode with pricing SERVICE, the text is empty and the view is hidden by
                // the isVisible line. With another pricing it shows placeholderText, hidden when
                // that is empty.
                text = if (miniMode) {
                    if (entity.pricing == PricingEnum.SERVICE.pricing || entity.pricing == PricingEnum.VEHICLE_CLASSIFICATION.pricing) {
                        ""
                    } else {
                        placeholderText
                    }
                } else {
                    entity.describe
                }
                isVisible = text.isNotEmpty()
            }
            // Same first-three rule as addSellingPointLabels, but laid out inline: labels fill the
            // row height and are single-line, with a lighter grey stroke on the later ones.
            llSellingPoints.isVisible = !entity.sellingPoint.isNullOrEmpty()
            llSellingPoints.removeAllViews()
            entity.sellingPoint
                ?.take(3)
                ?.forEachIndexed { index, s ->
                    llSellingPoints.addView(CustomTextView(mContext).apply {
                        isSingleLine = true
                        setTextSize(TypedValue.COMPLEX_UNIT_PX, Dimens.labelTextSize())
                        setTextColorRes(if (index == 0) R.color.common_green_62 else R.color.common_gray_90)
                        background =
                            DrawableHelper.createStrokeDrawable(
                                R.color.common_white,
                                R.dimen.dp_3,
                                if (index == 0) R.color.common_green_62 else R.color.common_gray_90_80,
                                R.dimen.dp_0_5
                            )
                        gravity = Gravity.CENTER
                        text = s
                        setPadding(Dimens.labelSpacing(), 0, Dimens.labelSpacing(), 0)
                    }, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)
                    // Recomputes take(3) on each item, so a list of three adds spacers after
                    // indexes 0 and 1 only.
                    if (index != entity.sellingPoint?.take(3)?.lastIndex) {
                        llSellingPoints.addView(View(mContext), Dimens.labelSpacing(), ViewGroup.LayoutParams.MATCH_PARENT)
                    }
                }

            val needShowMemberPrice = memberPriceVisible && entity.hasMemberPrice()
            priceLayout.includedPrice.root.isVisible = needShowMemberPrice
            priceLayout.memberPrice.root.isVisible = !needShowMemberPrice
            priceLayout.includedPrice.run {
                tvMemberPrice.text = PriceFormatter.format(entity.memberPrice)
                tvRetailPrice.paintFlags = tvRetailPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                tvRetailPrice.text = PriceFormatter.format(entity.retailPrice)
            }
            priceLayout.memberPrice.run {
                flMemberPrice.isVisible = entity.hasMemberPrice()
                tvMemberPrice.text = PriceFormatter.format(entity.memberPrice)
                tvRetailPrice.text = PriceFormatter.format(entity.retailPrice)
            }
            tvCoupon.text = "券后 ${PriceFormatter.format(entity.couponPrice)}"
            // The coupon line shows only for a positive coupon price; zero or a negative price
            // hides it.
            tvCoupon.isVisible = entity.couponPrice > 0
            tvSpecialPrice.text = "特殊价格 ${PriceFormatter.format(entity.specialPrice)}"
            tvSpecialPrice.isVisible = entity.hasSpecialPrice()

            //会员权益
            llMemberEquity.isVisible = entity.unusedNumber != 0
            // Zero hides the whole equity block. -2 hides the count and uses the alternate icon.
            // -1 shows the fixed label instead of a number, and any other value shows the number
            // plus 次; for example, 3 shows 3次.
            tvMemberEquityCount.isGone =
                entity.unusedNumber == -2
            ivMemberEquity.setBackgroundResource(
                if (entity.unusedNumber != -2) {
                    R.drawable.billing_icon_member_equity
                } else {
                    R.drawable.billing_icon_member_equity1
                }
            )
            val unusedStr = if (entity.unusedNumber == -1) {
                "不限次"
            } else {
                "${entity.unusedNumber}次"
            }
            tvMemberEquityCount.text = unusedStr

            bindVipCard(holder, entity)
            bindCountControls(holder, entity)
        }
    }

    /**
     * Sets the binding's isSelected variable, then picks the controls. IS_CONTAINS_GOODS rows
     * always get plus/minus counters whatever mode says. Other rows get the select button in mode
     * 0, counters in mode 1, and no controls for any other mode.
     */
    fun updateSelectionButtons(holder: DataBindingViewHolder<BillingRecycleItemChooseCommodityBinding>, entity: BillingItemProductEntity) {
        holder.binding.run {
            setIsSelected(entity.isSelected)
            if (entity.status == ProductStatusEnum.IS_CONTAINS_GOODS) {
                btnSelected.isVisible = false
                // Unselected rows show only the large plus button; selected rows show minus, count
                // and small plus with the current num.
                ibPlusPro.isVisible = !entity.isSelected
                ibPlusMini.isVisible = entity.isSelected
                tvCount.isVisible = entity.isSelected
                ibMinusMini.isVisible = entity.isSelected
                tvCount.text = entity.num.toString()
            } else {
                btnSelected.isVisible = mode == 0
                btnSelected.setText(if (entity.isSelected) R.string.billing_selected else R.string.billing_select)
                if (mode == 1) {
                    ibPlusPro.isVisible = !entity.isSelected
                    ibPlusMini.isVisible = entity.isSelected
                    tvCount.isVisible = entity.isSelected
                    ibMinusMini.isVisible = entity.isSelected
                    tvCount.text = entity.num.toString()
                } else {
                    ibPlusPro.isVisible = false
                    ibPlusMini.isVisible = false
                    tvCount.isVisible = false
                    ibMinusMini.isVisible = false
                }
            }
        }
    }

    /**
     * Binds the VIP card strip; convertPayload also calls it alone for payload 2. The strip is
     * gone only when the card is not opened and its id is 0 or less.
     */
    fun bindVipCard(holder: DataBindingViewHolder<BillingRecycleItemProjectInfoBinding>, entity: BillingItemProductEntity) {
        with(holder.binding) {
            llCardDiscount.isGone = !entity.vipCard.opened && entity.vipCard.id <= 0
            tvOpened.isVisible = !entity.vipCard.opened

            // An invalid discount becomes an empty string, which the background, visibility and
            // text choices below depend on.
            val discountStr = if (CardStyleHelper.isValidDiscount(entity.vipCard.discount)) {
                CardStyleHelper.formatDiscount(entity.vipCard.discount)
            } else {
                ""
            }
            // When tvOpened shows with no discount text, all its corners are rounded; otherwise
            // only its right-hand corners are.
            tvOpened.background = if (discountStr.isEmpty() && !entity.vipCard.opened) {
                DrawableHelper.createRoundDrawable(R.color.common_red_EE, R.dimen.dp_3)
            } else {
                DrawableHelper.createCornerDrawable(
                    R.color.common_red_EE,
                    topRightRadius = R.dimen.dp_3,
                    bottomRightRadius = R.dimen.dp_3
                )
            }
            // Not opened with an invalid discount: tvCardDiscount is hidden and only tvOpened
            // shows. Opened: the text is the prefix, the card type name and the discount, and the
            // discount may be empty.
            tvCardDiscount.isVisible = discountStr.isNotEmpty() || entity.vipCard.opened
            tvCardDiscount.text = if (entity.vipCard.opened) {
                "可用${CardStyleHelper.getTypeName(entity.vipCard.type)}${discountStr}"
            } else {
                "${discountStr}起"
            }

            // The listener is set again on every bind, so it always acts on the entity currently
            // bound.
            llCardDiscount.onClick {
                entity.vipCardClick()
            }
        }
    }

    /**
     * Refreshes only the counters; convertPayload uses it for payload 1 so a count change does not
     * rebind the whole row.
     */
    fun bindCountControls(holder: DataBindingViewHolder<BillingRecycleItemProjectInfoBinding>, entity: BillingItemProductEntity) {
        with(holder.binding) {
            // In card mode an item with no quotation shows no controls. Everywhere else the large
            // plus appears until the row is selected, then the minus, count and small plus replace
            // it.
            if (cardMode && entity.isNoQuotation()) {
                ibPlusPro.isVisible = false
                ibPlusMini.isVisible = false
                tvCount.isVisible = false
                ibMinusMini.isVisible = false
            } else {
                ibPlusPro.isVisible = !entity.isSelected
                ibPlusMini.isVisible = entity.isSelected
                tvCount.isVisible = entity.isSelected
                ibMinusMini.isVisible = entity.isSelected
                tvCount.text = entity.num.toString()
            }
        }
    }

    /**
     * Opened cards do nothing. Otherwise, card type 1 opens the package card route and every other
     * type opens the deposit card route. If no ICardService is found, the click is ignored.
     */
    private fun BillingItemProductEntity.vipCardClick() {
        if (vipCard.opened) {
            return
        }
        ServiceLocator.getService(ICardService::class.java)?.let {
            if (vipCard.type == 1) {
                it.getPackageCardRoute().navigate(mContext)
            } else {
                it.getDepositCardRoute().navigate(mContext)
            }
        }
    }

    /**
     * Full bind. The casts are unchecked and rely on each view type's layout producing the
     * matching binding class, as registered in init.
     */
    override fun convert(helper: DataBindingViewHolder<ViewDataBinding>, item: BillingItemProductEntity) {
        super.convert(helper, item)
        when (helper.itemViewType) {
            BILL_TYPE_PROJECT -> {
                bindProjectInfo(helper as DataBindingViewHolder<BillingRecycleItemProjectInfoBinding>, item)
            }

            BILL_TYPE_COMMODITY -> {
                bindCommodityItem(helper as DataBindingViewHolder<BillingRecycleItemChooseCommodityBinding>, item)
            }
        }
    }

    /**
     * Reads only the last payload, as an Int. A payload of 1 redraws the counters or selection
     * buttons, and 2 redraws the VIP strip on project rows (type 1) only. Any other value does
     * nothing after super.
     */
    override fun convertPayload(helper: DataBindingViewHolder<ViewDataBinding>, item: BillingItemProductEntity, payloads: List<Any>) {
        super.convertPayload(helper, item, payloads)
        with(helper) {
            when (payloads.last() as Int) {
                1 -> {
                    when (itemViewType) {
                        BILL_TYPE_PROJECT -> bindCountControls(
                            helper as DataBindingViewHolder<BillingRecycleItemProjectInfoBinding>, item
                        )
                        BILL_TYPE_COMMODITY -> updateSelectionButtons(
                            helper as DataBindingViewHolder<BillingRecycleItemChooseCommodityBinding>, item
                        )
                    }
                }
                2 -> {
                    if (itemViewType == 1) {
                        bindVipCard(helper as DataBindingViewHolder<BillingRecycleItemProjectInfoBinding>, item)
                    }
                }
            }
        }
    }
    /**
     * Flips the tapped item's num between 1 and 0 based on its current isSelected, and redraws
     * only its counters with payload 1.
     */
    fun toggleSelection(item: BillingItemProductEntity, position: Int) {

        item.num = (!item.isSelected).toInt()
        notifyItemChanged(position, 1)

        // Then clears the first other item that still reports selected, giving single selection.
        // Only that one match is reset and notified; further selected items are left as they are.
        val lastIndex = data.indexOfFirst { it.isSelected && it.id != item.id }
        if (lastIndex != -1) {
            // 取消其他已选中的项，数量置0并刷新
            data[lastIndex].num = 0
            notifyItemChanged(lastIndex, 1)
        }
    }
}
