/*
 * Binds each FinalPaymentEntity row of a split payment. A row shows an icon and title chosen by
 * payType, a collect button that turns off once the row is paid, and an amount field. Only the
 * first data row is editable, and only while no row is paid. Its AmountTextWatcher writes the
 * typed amount back into the entity and sets the entity at index 1 to the rest of amount. Watchers
 * are kept in the EditText tag, so a recycled view can drop the old one before its text is reset.
 */
package com.dorromex.youchelai.pay.collection

import android.text.Editable
import android.text.TextWatcher
import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.lib.extension.addInputFilter
import com.dorromex.lib.extension.loadImage
import com.dorromex.youchelai.common.extension.isTrue
import com.dorromex.youchelai.common.extension.isZero
import com.dorromex.youchelai.common.extension.toPriceInt
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.youchelai.pay.R
import com.dorromex.youchelai.pay.entity.FinalPaymentEntity

import com.dorromex.lib.util.ResourcesUtil
import com.dorromex.lib.util.PriceFormatter
import com.dorromex.youchelai.pay.databinding.PayRecycleItemCollectionAmountBinding
import com.dorromex.youchelai.common.widget.DecimalInputFilter
/**
 * 收银-收款码页 收款金额列表适配器
 */
class CollectionAmountAdapter : BaseDataBindingAdapter<FinalPaymentEntity, PayRecycleItemCollectionAmountBinding>(R.layout.pay_recycle_item_collection_amount) {

    /**
     * Total to split. The watcher subtracts the first row's entry from it to fill the second row.
     */
    var amount: Int = 0

    override fun convert(helper: DataBindingViewHolder<PayRecycleItemCollectionAmountBinding>, item: FinalPaymentEntity) {
        super.convert(helper, item)

        // Clicks on btnToCollection are passed to the adapter's child click listener.
        helper.addChildClickViewIds(R.id.btnToCollection)

        val binding = helper.binding
        // 1 为微信，2 为支付宝，其余为线下支付
        binding.ivPaymentType.loadImage(
            when (item.payType) {
                1 -> R.drawable.pay_wx
                2 -> R.drawable.pay_zfb
                else -> item.paymentOfflineIcon
            },
            R.drawable.pay_offline_payment, R.drawable.pay_offline_payment
        )

        binding.tvAmountTitle.text = when (item.payType) {
            1 -> "微信收款金额"
            2 -> "支付宝收款金额"
            else -> "${item.paymentOfflineName}收款金额"
        }

        binding.btnToCollection.isEnabled = !item.payStatus.isTrue()
        binding.btnToCollection.text = if (item.payStatus.isTrue()) {
            "已收款"
        } else {
            "去收款"
        }

        // The row at headerLayoutCount is the first data row. Any paid row in data locks it.
        binding.etAmount.isEnabled = helper.layoutPosition == headerLayoutCount && !data.any {
            it.payStatus.isTrue()
        }
        binding.etAmount.hint = if (helper.layoutPosition == headerLayoutCount) {
            "请输入金额"
        } else {
            "-"
        }
        binding.etAmount.setHintTextColor(
            ResourcesUtil.getColor(
                if (helper.layoutPosition == headerLayoutCount) {
                    R.color.common_gray_90
                } else {
                    R.color.common_black_1F
                }
            )
        )

        if (helper.layoutPosition == headerLayoutCount) {
            binding.etAmount.addInputFilter(DecimalInputFilter(0.01, 999999.99, 2))
            // The stored watcher is removed before setText, so the new text is not written into
            // whatever entity that watcher was bound to. The fresh watcher is added only after the
            // text is set.
            if (binding.etAmount.tag is TextWatcher) {
                binding.etAmount.removeTextChangedListener(binding.etAmount.tag as TextWatcher)
            }
            binding.etAmount.setText(if (!item.amount.isZero()) PriceFormatter.formatAmount(item.amount) else "")
            AmountTextWatcher(item, this).let {
                binding.etAmount.addTextChangedListener(it)
                binding.etAmount.tag = it
            }
        } else {
            if (binding.etAmount.tag is TextWatcher) {
                binding.etAmount.removeTextChangedListener(binding.etAmount.tag as TextWatcher)
                binding.etAmount.tag = null
            }
            // Other rows only display their amount. This path runs when notifyItemChanged(1)
            // rebinds the second row, and since that row has no watcher, the update does not loop
            // back.
            binding.etAmount.setText(if (!item.amount.isZero()) PriceFormatter.formatAmount(item.amount) else "")
        }
    }

    /**
     * 金额文本监听器
     */
    class AmountTextWatcher(private val item: FinalPaymentEntity, private val adapter: CollectionAmountAdapter) :
        TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }

        override fun afterTextChanged(s: Editable?) {
            // Example: with adapter.amount 10000 and input parsing to 3000, the second entry
            // becomes 7000. Input of 10000 or more sets it to 0.
            item.amount = s?.toString().toPriceInt()
            // getOrNull(1) leaves a list with a single row untouched.
            adapter.data.getOrNull(1)?.let {
                it.amount = if (item.amount >= adapter.amount) {
                    0
                } else {
                    adapter.amount - item.amount
                }
                adapter.notifyItemChanged(1)
            }
        }
    }
}
