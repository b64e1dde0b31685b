/*
 * Lets the user change an opening-card price in a dialog and hands the result back through a
 * listener. initParams reads the starting price from the "card_price" argument. initViews shows it
 * formatted, with the caret at the end and the keyboard open. initData wires the buttons: cancel
 * just dismisses, and confirm parses the text and passes the amount on. setCardPriceResultListener
 * must be called before confirm can be tapped.
 */
package com.dorromex.youchelai.card.merge

import android.os.Bundle
import com.dorromex.lib.route.ArgumentReader
import com.dorromex.lib.extension.addInputFilter
import com.dorromex.lib.extension.textOf
import com.dorromex.lib.extension.onClick
import com.dorromex.youchelai.card.R
import com.dorromex.youchelai.common.extension.toPriceInt
import com.dorromex.youchelai.common.view.BaseDataBindingDialog
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.card.databinding.CardDialogEditCardPriceBinding
import com.dorromex.youchelai.common.constant.Dimens
import com.dorromex.youchelai.common.widget.DecimalInputFilter
import com.dorromex.lib.util.KeyboardUtils
import com.dorromex.lib.util.PriceFormatter

class EditCardPriceDialog : BaseDataBindingDialog<BaseViewModel, CardDialogEditCardPriceBinding>() {
    /**
     * Price as an Int read from the arguments; 0 when initViews runs before initParams has set it.
     */
    private var cardPrice: Int = 0
    /**
     * lateinit, so confirming without a listener set throws UninitializedPropertyAccessException.
     */
    private lateinit var mCardPriceResultListener: (Int) -> Unit

    fun setCardPriceResultListener(listener: (Int) -> Unit) {
        mCardPriceResultListener = listener
    }

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        KeyboardUtils.showKeyboard(requireActivity(), binding.etCardPrice)

        binding.etCardPrice.setText(PriceFormatter.format(cardPrice))
        // Puts the caret after the prefilled text so typing extends the existing amount.
        binding.etCardPrice.setSelection(binding.etCardPrice.length())
        binding.etCardPrice.addInputFilter(
            DecimalInputFilter(0.01, 999999.99, 2)
        )
    }

    override fun initParams(savedInstanceState: Bundle?) {
        super.initParams(savedInstanceState)
        cardPrice = ArgumentReader(this).getInt("card_price")
    }

    /**
     * With both of these false, the dialog stays open until one of its two buttons is pressed.
     */
    override fun isOutsideCancelable() = false

    override fun getDialogHeight(): Int = Dimens.editPriceDialogHeight

    override fun getDialogWidth(): Int = Dimens.editPriceDialogWidth

    override fun getLayoutId(): Int = R.layout.card_dialog_edit_card_price

    override fun isCancelable() = false

    override fun initData() {
        super.initData()
        binding.btnCancel.onClick{
            dismissSafely()
        }
        binding.btnConfirm.onClick{
            // Input judged empty (no amount) shows a toast and keeps the dialog open.
            if (binding.etCardPrice.textOf().trim().toPriceInt() == 0) {
                showToast("请输入开卡价格")
                return@onClick
            }
            // Parses the trimmed text again rather than reusing the earlier check's result; the
            // listener receives the same Int that passed the zero test.
            mCardPriceResultListener(binding.etCardPrice.textOf().trim().toPriceInt())
            dismissSafely()
        }
    }
}
