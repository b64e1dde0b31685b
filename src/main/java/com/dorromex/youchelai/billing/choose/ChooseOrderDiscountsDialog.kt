/*
 * Bottom dialog for editing an order's manual discount, seeded from the AdjustDiscountEntity
 * passed in the "adjust_discount" argument. The user picks unified mode (one amount for the whole
 * order) or individual mode (per-service amounts in a list, plus an optional cabinet row). Confirm
 * validates the input and builds a fresh entity, and Clear builds a reset one. Either result goes
 * to the single registered listener, and the dialog then dismisses itself. The incoming
 * cabinetDiscountAmount is carried into both results unchanged.
 */
package com.dorromex.youchelai.billing.choose

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.dorromex.lib.route.ArgumentReader

import com.dorromex.lib.extension.onClick
import com.dorromex.lib.extension.addInputFilter

import com.dorromex.lib.extension.isTextEmpty
import com.dorromex.lib.extension.textOf
import com.dorromex.youchelai.billing.R
import com.dorromex.youchelai.billing.entity.AdjustDiscountEntity
import com.dorromex.youchelai.billing.entity.AdjustDiscountServiceEntity
import com.dorromex.youchelai.common.dialog.DataBindingBottomDialog
import com.dorromex.youchelai.common.extension.isZero
import com.dorromex.youchelai.common.extension.orZero
import com.dorromex.youchelai.common.extension.showToast
import com.dorromex.youchelai.common.extension.toIntOrZero
import com.dorromex.youchelai.common.extension.toPriceInt
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.billing.databinding.DialogChooseOrderDiscountsBinding as BillingDialogChooseOrderDiscountsBinding
import com.dorromex.lib.extension.addItemOffsets
import com.dorromex.youchelai.common.constant.Dimens
import com.dorromex.youchelai.common.widget.DecimalInputFilter
import com.dorromex.lib.util.PriceFormatter

class ChooseOrderDiscountsDialog : DataBindingBottomDialog<BaseViewModel, BillingDialogChooseOrderDiscountsBinding>() {
    /**
     * Holds the incoming discount. It is replaced by the parsed argument in initParams, and the
     * views and the Clear/Confirm builders read it from here.
     */
    private var adjustDiscount = AdjustDiscountEntity()

    private val serviceAdapter = AdjustServiceDiscountAdapter()

    /**
     * Nullable, so Clear and Confirm still dismiss the dialog with no callback when no listener
     * was set.
     */
    private var listener: ((AdjustDiscountEntity) -> Unit)? = null

    /**
     * Keeps only the latest callback, so a second call replaces the first.
     */
    fun setListener(listener: (AdjustDiscountEntity) -> Unit) {
        this.listener = listener
    }

    override fun getDialogHeight(): Int = Dimens.dialogHeight

    override fun getLayoutId(): Int = R.layout.billing_dialog_choose_order_discounts

    /**
     * Only type 2 means individual mode. Any other value, including the 0 written by Clear, shows
     * unified mode. The icons' isSelected state is what Confirm later reads to decide the mode.
     */
    private fun updateDiscountType(adjustDiscountType: Int) {
        binding.ivUnifiedDiscount.isSelected = adjustDiscountType != 2
        binding.ivIndividualDiscount.isSelected = adjustDiscountType == 2
        binding.flDiscountAmount.visibility = if (adjustDiscountType == 2) View.GONE else View.VISIBLE
        binding.rvServiceDiscount.visibility = if (adjustDiscountType == 2) View.VISIBLE else View.GONE
        binding.spacer.visibility = if (adjustDiscountType == 2) View.GONE else View.VISIBLE
    }

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        binding.run {
            // The amount field gets a decimal filter built with the bounds 0.01 and 999999.99 and
            // 2 decimal places.
            etAmount.addInputFilter(DecimalInputFilter(0.01, 999999.99, 2))
            updateDiscountType(adjustDiscount.adjustDiscountType)
            etReason.setText(adjustDiscount.adjustDiscountReason)
            // A zero or negative stored amount leaves the field empty instead of showing a
            // formatted value.
            if (adjustDiscount.adjustDiscountAmount > 0) {
                etAmount.setText(PriceFormatter.format(adjustDiscount.adjustDiscountAmount))
            }

            rvServiceDiscount.layoutManager = LinearLayoutManager(requireContext())
            rvServiceDiscount.addItemOffsets(item = { it.bottom = Dimens.bottomInset })
            rvServiceDiscount.adapter = serviceAdapter

            // The service list is copied so that adding the synthetic cabinet row does not change
            // the entity's own adjustDiscountService list.
            val list = mutableListOf<AdjustDiscountServiceEntity>().apply { addAll(adjustDiscount.adjustDiscountService) }
            // The cabinet row is added only when the order has a positive cabinet discount.
            // Confirm later uses isCabinetItem to split it back out.
            if (adjustDiscount.cabinetDiscountAmount > 0) {
                list.add(
                    AdjustDiscountServiceEntity.createCabinetItem(
                        adjustDiscount.cabinetDiscountAmount,
                        adjustDiscount.cabinetOriginAmount,
                        adjustDiscount.adjustCabinetAmount
                    )
                )
            }
            serviceAdapter.setNewData(list)
        }
    }

    override fun initParams(savedInstanceState: Bundle?) {
        super.initParams(savedInstanceState)
        // The "adjust_discount" argument is required; `!!` throws if it is missing.
        adjustDiscount = ArgumentReader(this).getParcelable<AdjustDiscountEntity>("adjust_discount")!!
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun initData() {
        super.initData()

        binding.run {
            onClick(ivUnifiedDiscount, tvUnifiedDiscount, interval = 0L) {
                updateDiscountType(1)
            }

            onClick(ivIndividualDiscount, tvIndividualDiscount, interval = 0L) {
                updateDiscountType(2)
            }

            btnClear.onClick{
                // Clear keeps only cabinetDiscountAmount from the input and zeroes or empties
                // every adjustment field, with type 0.
                val discount = AdjustDiscountEntity().apply {
                    cabinetDiscountAmount = adjustDiscount.cabinetDiscountAmount
                    adjustDiscountType = 0
                    adjustDiscountReason = ""
                    adjustDiscountAmount = 0
                    adjustDiscountService = arrayListOf()
                    adjustCabinetAmount = 0
                }
                listener?.invoke(discount)
                dismissSafely()
            }
            btnConfirm.onClick{
                val discount = AdjustDiscountEntity().apply {
                    cabinetDiscountAmount = adjustDiscount.cabinetDiscountAmount
                }

                // A reason is required in both modes, so this check runs before the mode branch.
                if (etReason.isTextEmpty()) {
                    requireContext().showToast(R.string.billing_order_discount_reason)
                    return@onClick
                }

                // The mode comes from the icon state set by updateDiscountType, not from the
                // stored entity.
                if (ivUnifiedDiscount.isSelected) {
                    if (etAmount.isTextEmpty()) {
                        requireContext().showToast(R.string.billing_order_discount_amount)
                        return@onClick
                    } else if (etAmount.textOf().toPriceInt().isZero()) {
                        showToast("优惠金额不能为0")
                        return@onClick
                    }
                    discount.adjustDiscountType = 1
                    discount.adjustDiscountAmount = etAmount.textOf().toPriceInt()
                } else {
                    // `all` is true on an empty list, so individual mode with no rows is also
                    // rejected, as is a list where every amount is zero.
                    if (serviceAdapter.data.all { it.amount.isZero() }) {
                        showToast("")
                        return@onClick
                    }
                    // Rejects the confirm if any row's price after adjustment would go below zero.
                    if (serviceAdapter.data.any { it.getAfterAdjustPrice() < 0 }) {
                        showToast("优惠金额不能大于优惠前金额")
                        return@onClick
                    }

                    discount.adjustDiscountType = 2
                    // Service rows go back into adjustDiscountService without the cabinet row. The
                    // cabinet row's amount goes into adjustCabinetAmount instead, which becomes 0
                    // when there is no cabinet row.
                    discount.adjustDiscountService = ArrayList(serviceAdapter.data.filter { !it.isCabinetItem() })
                    discount.adjustCabinetAmount = serviceAdapter.data.find { it.isCabinetItem() }?.amount.orZero()
                }
                // The reason is set after the branch, so both modes carry it.
                discount.adjustDiscountReason = etReason.textOf()
                listener?.invoke(discount)
                dismissSafely()
            }
        }
    }
}
