/*
 * Dialog for entering or changing a physical card number, pre-filled from the "card_no" argument.
 * Confirming with text passes that text to the listener and closes the dialog, and cancel just
 * closes it. Back and outside taps do not close it. The listener has to be set before confirming,
 * or the entered text is dropped.
 */
package com.dorromex.youchelai.card.edit

import android.os.Bundle
import com.dorromex.lib.route.ArgumentReader

import com.dorromex.lib.extension.onClick
import com.dorromex.lib.extension.isTextEmpty
import com.dorromex.lib.extension.textOf
import com.dorromex.youchelai.card.R
import com.dorromex.youchelai.common.view.BaseDataBindingDialog
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.card.databinding.CardDialogEditPhysicalCardBinding
import com.dorromex.lib.util.KeyboardUtils

class EditPhysicalCardDialog : BaseDataBindingDialog<BaseViewModel, CardDialogEditPhysicalCardBinding>() {
    private var listener: ((String) -> Unit)? = null

    fun setListener(listener: (String) -> Unit) {
        this.listener = listener
    }

    private var cardNo: String = ""

    override fun isOutsideCancelable(): Boolean = false

    override fun isCancelable(): Boolean = false

    override fun getLayoutId(): Int = R.layout.card_dialog_edit_physical_card

    override fun initParams(bundle: Bundle?) {
        super.initParams(bundle)
        // Read here so the value is ready when initViews fills the field.
        cardNo = ArgumentReader(this).getString("card_no")
    }

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)

        KeyboardUtils.showKeyboard(requireActivity(), binding.etCardNo)
        binding.etCardNo.setText(cardNo)
        // Puts the caret after the pre-filled number so typing appends to it.
        binding.etCardNo.setSelection(cardNo.length)
    }

    override fun initData() {
        super.initData()
        binding.btnCancel.onClick{
            dismissSafely()
        }

        binding.btnPositive.onClick{
            // An empty field shows a hint toast and leaves the dialog open.
            if (binding.etCardNo.isTextEmpty()) {
                showToast(R.string.card_bind_physical_card_hint)
                return@onClick
            }

            listener?.invoke(binding.etCardNo.textOf())

            dismissSafely()
        }
    }
}
