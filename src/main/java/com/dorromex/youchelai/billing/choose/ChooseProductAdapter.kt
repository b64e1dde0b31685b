/*
 * Binds billing product entities into two row layouts, specification rows and commodity rows, for
 * a multi-type RecyclerView adapter built on data binding. convert dispatches on the view type to
 * bindSpecification or bindCommodity. These fill the image, name, description, price and selection
 * views, and rebuild the attribute and selling-point rows through two helpers. priceStyle,
 * memberPriceEnabled and selectionMode are shared by every bind and decide which price layout,
 * price value and select button appear.
 */
package com.dorromex.youchelai.billing.choose

import android.graphics.Paint
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.databinding.ViewDataBinding
import billingbinding.CommodityItemBinding
import billingbinding.SpecificationItemBinding
import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.lib.extension.formatString
import com.dorromex.lib.extension.loadImage
import com.dorromex.lib.extension.setTextColorRes
import com.dorromex.lib.util.AmountFormatter
import com.dorromex.lib.util.DrawableHelper
import com.dorromex.lib.widget.CustomTextView
import com.dorromex.youchelai.billing.R
import com.dorromex.youchelai.billing.entity.BillingItemProductEntity
import com.dorromex.youchelai.common.constant.Dimens
import com.dorromex.youchelai.common.widget.BaseDataBindingMultiItemAdapter

class ChooseProductAdapter @JvmOverloads constructor(private val priceStyle: Int = 0) :
    BaseDataBindingMultiItemAdapter<BillingItemProductEntity>() {
    /**
     * While false, specification rows show the retail price in green and hide the member label,
     * even for items that have a member price.
     */
    private var memberPriceEnabled = false
    /**
     * 0 shows the select button on commodity rows, and any other value hides it.
     */
    private var selectionMode = 0

    init {
        // Item type 1: specification, item type 2: commodity
        addItemType(1, R.layout.billing_recycle_item_choose_specification)
        addItemType(2, R.layout.billing_recycle_item_choose_commodity)
    }

    /**
     * Rebuilds the row from scratch with one centred grey text per value and a divider between
     * neighbours, so three attributes give five children. The views are cleared first because a
     * recycled holder would otherwise keep the previous item's views.
     */
    private fun addAttributeViews(list: ArrayList<String>, container: LinearLayout) {
        container.removeAllViews()
        list.forEachIndexed { index, value ->
            container.addView(CustomTextView(mContext).apply {
                setTextSize(TypedValue.COMPLEX_UNIT_PX, Dimens.labelTextSize().toFloat())
                setTextColorRes(R.color.common_gray_90)
                gravity = Gravity.CENTER
                text = value
            })
            if (index != list.lastIndex) {
                container.addView(
                    View(mContext).apply {
                        // The divider is dividerWidth wide and dividerSpacing tall.
                        // LinearLayout.LayoutParams extends MarginLayoutParams, so the cast below
                        // succeeds and adds dividerSpacing on both sides.
                        layoutParams = LinearLayout.LayoutParams(Dimens.dividerWidth(), Dimens.dividerSpacing())
                        layoutParams = (layoutParams as ViewGroup.MarginLayoutParams).apply {
                            marginStart = Dimens.dividerSpacing()
                            marginEnd = Dimens.dividerSpacing()
                        }
                    }
                )
            }
        }
    }

    private fun bindCommodity(helper: DataBindingViewHolder<CommodityItemBinding>, item: BillingItemProductEntity) {
        helper.getBinding().apply {
            ivLogo.loadImage(item.getIcon(), Dimens.imageCornerRadius(), R.drawable.common_service_default, R.drawable.common_service_default)
            ivOriginal.visibility = if (item.isOriginal() == 1) View.VISIBLE else View.GONE
            tvTitle.text = item.getName()
            tvTitle.setTextColorRes(R.color.common_black_34)
            tvDesc.visibility = if (item.getDescribe().length > 0) View.VISIBLE else View.GONE
            tvDesc.text = item.getDescribe()
            // A positive inventory shows a stock count, while zero or a negative count falls back
            // to a fixed text.
            tvInventory.text =
                if (item.getInventory() > 0) "先件前置仓 ${item.getInventory()}件" else "先件网格仓 3.1km 26分钟"
            btnSelected.visibility = if (selectionMode == 0) View.VISIBLE else View.GONE
            setIsSelected(item.isSelected())
            btnSelected.setText(
                if (item.isSelected()) R.string.billing_selected else R.string.billing_select
            )
            // Visibility and content are both reset on every bind, so a recycled row never shows a
            // previous item's attributes or labels.
            llContent.visibility = if (item.getAttribute().isEmpty()) View.GONE else View.VISIBLE
            addAttributeViews(item.getAttribute(), llContent)
            llLabel.visibility =
                if (item.getSellingPoint().isEmpty()) View.GONE else View.VISIBLE
            addSellingPointLabels(item.getSellingPoint(), llLabel)
        }
    }

    private fun bindSpecification(helper: DataBindingViewHolder<SpecificationItemBinding>, item: BillingItemProductEntity) {
        helper.getBinding().apply {
            ivLogo.loadImage(item.getIcon(), Dimens.imageCornerRadius(), R.drawable.common_service_default, R.drawable.common_service_default)
            ivOriginal.visibility = if (item.isOriginal() == 1) View.VISIBLE else View.GONE
            tvName.text = item.getName()
            // The coupon price shows only when it is above 0, and its text is set either way.
            tvCouponPrice.visibility = if (item.getCouponPrice() > 0) View.VISIBLE else View.GONE
            tvCouponPrice.text = formatString(R.string.billing_after_coupon_price, AmountFormatter.formatAmount(item.getCouponPrice()))
            tvDescribe.visibility = if (item.getDescribe().length > 0) View.VISIBLE else View.GONE
            tvDescribe.text = item.getDescribe()
            // Exactly one of the two price sub-layouts is visible, chosen by priceStyle alone.
            includeMemberLabel.includeIsMemberPrice.root.visibility = if (priceStyle == 1) View.VISIBLE else View.GONE
            includeMemberLabel.includeIsNotMemberPrice.root.visibility = if (priceStyle != 1) View.VISIBLE else View.GONE
            includeMemberLabel.includeIsMemberPrice.let { binding ->
                binding.tvPrices.text = AmountFormatter.formatPrice(if (item.hasMemberPrice() && memberPriceEnabled) item.getMemberPrice() else item.getRetailPrice())
                binding.tvPrices.setTextColorRes(
                    if (item.hasMemberPrice() && memberPriceEnabled) R.color.common_red_E5 else R.color.common_green_12
                )
                binding.ivLabel.visibility = if (item.hasMemberPrice() && memberPriceEnabled) View.VISIBLE else View.GONE
                binding.tvRetailPrice.visibility = if (item.getMemberPrice() >= 0 && memberPriceEnabled) View.VISIBLE else View.GONE
                // OR-ing the strike-through flag leaves it unchanged when a recycled holder is
                // bound again.
                binding.tvRetailPrice.paintFlags = binding.tvRetailPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                binding.tvRetailPrice.text = AmountFormatter.formatPrice(item.getRetailPrice())
            }
            includeMemberLabel.includeIsNotMemberPrice.let { binding ->
                binding.flMemberPrice.visibility = if (item.hasMemberPrice() && memberPriceEnabled) View.VISIBLE else View.GONE
                binding.tvMemberPrice.text = AmountFormatter.formatPrice(item.getMemberPrice())
                binding.tvRetailPrice.text = AmountFormatter.formatPrice(item.getRetailPrice())
            }
            btnSelected.isSelected = item.isSelected()
            llLabel.visibility = if (item.getSellingPoint().isEmpty()) View.GONE else View.VISIBLE
            addSellingPointLabels(item.getSellingPoint(), llLabel)
            setIsSelected(item.isSelected())
            btnSelected.setText(
                if (item.isSelected()) R.string.billing_selected else R.string.billing_select
            )
        }
        // Only specification rows register btnSelected clicks with the base adapter, and commodity
        // rows do not.
        helper.addOnClickListener(R.id.btnSelected)
    }

    /**
     * Uses the same rebuild pattern as the attribute row, capped at three labels, with fixed-width
     * spacers instead of margins. The first label gets a green stroke and text and the rest a grey
     * stroke and black text, so five selling points give three labels and two spacers.
     */
    private fun addSellingPointLabels(list: ArrayList<String>, container: LinearLayout) {
        container.removeAllViews()
        // At most three selling points are shown
        val labels = list.take(3)
        labels.forEachIndexed { index, value ->
            container.addView(CustomTextView(mContext).apply {
                minWidth = Dimens.labelMinWidth()
                setHeight(Dimens.labelHeight())
                setTextSize(TypedValue.COMPLEX_UNIT_PX, Dimens.labelTextSize().toFloat())
                setTextColorRes(if (index == 0) R.color.common_green_62 else R.color.common_black_34)
                background =
                    DrawableHelper.createStrokeDrawable(R.color.common_white, R.dimen.dp_4, if (index == 0) R.color.common_green_62 else R.color.common_gray_90, R.dimen.dp_0_5)
                gravity = Gravity.CENTER
                text = value
                setPadding(Dimens.labelSpacing(), 0, Dimens.labelSpacing(), 0)
            })
            if (index != labels.lastIndex) {
                container.addView(
                    View(mContext).apply {
                        layoutParams = LinearLayout.LayoutParams(Dimens.labelSpacing(), Dimens.labelHeight())
                    }
                )
            }
        }
    }

    private fun updateSelectionState(helper: DataBindingViewHolder<CommodityItemBinding>, item: BillingItemProductEntity) {
        helper.getBinding().apply {
        }
    }

    override fun bindPayloads(helper: DataBindingViewHolder<ViewDataBinding>, item: BillingItemProductEntity, payloads: MutableList<Any>) {
        super.bindPayloads(helper, item, payloads)
        // The first payload is read as an Int. Value 1 routes to updateSelectionState, and any
        // other value does nothing beyond the base call.
        when (payloads.first() as Int) {
            1 -> updateSelectionState(helper as DataBindingViewHolder<CommodityItemBinding>, item)
        }
    }

    override fun convert(helper: DataBindingViewHolder<ViewDataBinding>, item: BillingItemProductEntity) {
        super.convert(helper, item)
        // View types match those registered in init, and the unchecked casts rely on each layout
        // producing the matching binding class. Any other type gets only the base binding.
        when (helper.getItemViewType()) {
            1 -> bindSpecification(helper as DataBindingViewHolder<SpecificationItemBinding>, item)
            2 -> bindCommodity(helper as DataBindingViewHolder<CommodityItemBinding>, item)
        }
    }
}
