/*
 * Binds each BankCardEntity to a card row. convert lets the base adapter bind first, then
 * bindContent fills in the rest. bindContent sets a rounded background coloured by getBankColor,
 * the bank name and icon, the masked holder name and a masked card number.
 */
package com.dorromex.youchelai.user.list

import android.annotation.SuppressLint
import com.dorromex.lib.util.DrawableHelper
import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.lib.extension.loadImage
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.youchelai.user.R
import com.dorromex.youchelai.user.constant.BankCodeEnum
import com.dorromex.youchelai.user.entity.BankCardEntity
import com.dorromex.youchelai.user.databinding.RecycleItemBankCardBinding as IncludeBankCardBinding

/**
 * 银行卡列表适配器
 */
class BankCardAdapter :
    BaseDataBindingAdapter<BankCardEntity, IncludeBankCardBinding>(R.layout.user_recycle_item_bank_card) {
    override fun convert(helper: DataBindingViewHolder<IncludeBankCardBinding>, item: BankCardEntity) {
        super.convert(helper, item)
        bindContent(helper.binding, item)
    }

    /**
     * Finds the BankCodeEnum entry whose code equals bankCode. A null bankCode, or one that
     * matches no entry, yields null and falls through to the yellow default. The when is an
     * expression over an enum, so it must cover every entry plus null. CMBCHINA and ECITIC share
     * one colour.
     */
    fun getBankColor(bankCode: String?): Int {
        val code = BankCodeEnum.entries.firstOrNull { it.code == bankCode }
        return when(code) {
            BankCodeEnum.ICBC -> R.color.common_red_F9
            BankCodeEnum.BOCO -> R.color.common_blue_38
            BankCodeEnum.CMBCHINA, BankCodeEnum.ECITIC -> R.color.common_red_E5_42
            BankCodeEnum.ABC -> R.color.common_green_00_98
            BankCodeEnum.CCB -> R.color.common_blue_06
            BankCodeEnum.PSBC -> R.color.common_green_32
            BankCodeEnum.BOC -> R.color.common_red_B8
            BankCodeEnum.SPDB -> R.color.common_blue_01
            BankCodeEnum.CMBC -> R.color.common_blue_00_6C
            BankCodeEnum.CGB -> R.color.common_red_BD
            BankCodeEnum.CIB -> R.color.common_blue_00_47
            BankCodeEnum.SDB -> R.color.common_yellow_E0
            BankCodeEnum.CEB -> R.color.common_yellow_E5
            null -> R.color.common_yellow_E6
        }
    }

    @SuppressLint("SetTextI18n")
    fun bindContent(binding: IncludeBankCardBinding, item: BankCardEntity) {
        // A colour resource id and a dimension resource id are passed, not resolved values, and a
        // new drawable is built on every bind.
        binding.root.background =
            DrawableHelper.createRoundDrawable(getBankColor(item.bankCode), R.dimen.dp_10)
        binding.tvBankName.text = item.bankName
        // The default bank-card picture serves both as the placeholder while loading and as the
        // image if loading fails.
        binding.ivIcon.loadImage(
            item.icon,
            placeholder = R.drawable.user_default_bank_card,
            error = R.drawable.user_default_bank_card
        )

        binding.tvUserName.text = item.encryptedUserName
        // Shows only the last four characters; a shorter number is shown whole, so "12" becomes
        // "**** 12".
        binding.tvCardNo.text = "**** ${item.cardNo.takeLast(4)}"
    }
}
