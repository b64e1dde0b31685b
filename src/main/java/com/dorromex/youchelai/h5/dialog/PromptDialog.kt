/*
 * Shows a prompt dialog with a message and up to two buttons, configured through the nested
 * PromptDialogBuilder. The builder writes straight into the private fields of one new
 * PromptDialog, and build() shows that instance and returns it. initViews copies those fields into
 * the bound layout, and initData wires the clicks. Each button dismisses the dialog before running
 * its callback.
 */
package com.dorromex.youchelai.h5.dialog

import android.os.Bundle

import com.dorromex.lib.extension.onClick
import com.dorromex.lib.extension.hideViews
import com.dorromex.lib.extension.showViews
import com.dorromex.youchelai.common.view.BaseDataBindingDialog
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.h5.R
import com.dorromex.lib.businessweak.view.BaseView
import com.dorromex.youchelai.common.constant.Dimens
import com.dorromex.youchelai.h5.databinding.H5DialogPromptBinding

/**
 * 提示类对话框
 *
 */
class PromptDialog : BaseDataBindingDialog<BaseViewModel, H5DialogPromptBinding>() {
    /**
     * Defaults to true; setCancelable overrides it and isBackCancelable reports it to the base
     * dialog.
     */
    private var cancelable = true

    private var canceledOnTouchOutside = true

    /**
     * Empty strings mean unset, and an empty button text hides that button in initViews.
     */
    private var message = ""

    private var negativeText = ""

    /**
     * 0 means no colour was chosen, so initViews leaves the layout's own text colour in place.
     */
    private var negativeTextColor = 0

    /**
     * Receives the dialog itself and runs only after dismissSafely has been called for the click.
     */
    private var negativeCallback: ((dialog: PromptDialog) -> Unit)? = null

    private var positiveText = ""

    private var positiveTextColor = 0

    private var positiveCallback: ((dialog: PromptDialog) -> Unit)? = null

    /**
     * Chooses between the layout with the close button and the plain one in initViews.
     */
    private var immersiveStatus = false

    override fun getLayoutId() = R.layout.h5_dialog_prompt

    override fun isOutsideCancelable(): Boolean {
        return canceledOnTouchOutside
    }

    override fun isBackCancelable(): Boolean {
        return cancelable
    }

    override fun getDialogWidth(): Int {
        return Dimens.dp_280
    }

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        // With the close button shown, the message gets no top padding; without it, dp_24 of top
        // padding is applied. Left, right and bottom padding stay as the layout defines them.
        if (immersiveStatus) {
            showViews(binding.ibClose)
            binding.tvMessage.setPadding(
                binding.tvMessage.paddingLeft,
                0,
                binding.tvMessage.paddingRight,
                binding.tvMessage.paddingBottom
            )
        } else {
            hideViews(binding.ibClose)
            binding.tvMessage.setPadding(
                binding.tvMessage.paddingLeft, Dimens.dp_24,
                binding.tvMessage.paddingRight, binding.tvMessage.paddingBottom
            )
        }

        binding.tvMessage.text = message
        // The shared divider is hidden when either button is missing, so a single button stands
        // alone. If both texts are empty, both buttons and the divider are hidden.
        if (negativeText.isEmpty()) {
            hideViews(binding.tvNegative, binding.buttonDivider)
        } else {
            binding.tvNegative.text = negativeText
            // For example, setNegativeTextColor(0xFFFF0000.toInt()) applies red, while 0 keeps the
            // default colour.
            if (negativeTextColor != 0) {
                binding.tvNegative.setTextColor(negativeTextColor)
            }
        }
        if (positiveText.isEmpty()) {
            hideViews(binding.tvPositive, binding.buttonDivider)
        } else {
            binding.tvPositive.text = positiveText
            if (positiveTextColor != 0) {
                binding.tvPositive.setTextColor(positiveTextColor)
            }
        }
    }

    override fun initData() {
        super.initData()

        binding.ibClose.onClick {
            dismissSafely()
        }

        // The dialog is dismissed first and the callback then gets the same instance; with a null
        // callback the button only closes the dialog.
        binding.tvNegative.onClick {
            dismissSafely()
            negativeCallback?.invoke(this)
        }
        binding.tvPositive.onClick {
            dismissSafely()
            positiveCallback?.invoke(this)
        }
    }

    /**
     * Holds one PromptDialog created along with the builder, so each builder configures and shows
     * a single instance. baseView supplies the fragment manager used in build().
     */
    class PromptDialogBuilder(private val baseView: BaseView) {
        private var dialog = PromptDialog()

        fun setMessage(message: String): PromptDialogBuilder {
            dialog.message = message
            return this
        }

        /**
         * A null callback still shows the button, which then only dismisses. An empty text hides
         * the button whatever the callback is.
         */
        fun setNegativeButton(text: String, callback: ((PromptDialog) -> Unit)?): PromptDialogBuilder {
            dialog.negativeText = text
            dialog.negativeCallback = callback
            return this
        }

        /**
         * 设置negative按钮颜色
         * @param color Int
         * @return PromptDialogBuilder
         */
        fun setNegativeTextColor(color: Int): PromptDialogBuilder {
            dialog.negativeTextColor = color
            return this
        }

        fun setPositiveButton(text: String, callback: ((PromptDialog) -> Unit)?): PromptDialogBuilder {
            dialog.positiveText = text
            dialog.positiveCallback = callback
            return this
        }

        /**
         * 设置positive按钮颜色
         * @param color Int
         * @return PromptDialogBuilder
         */
        fun setPositiveTextColor(color: Int): PromptDialogBuilder {
            dialog.positiveTextColor = color
            return this
        }

        fun setCancelable(cancelable: Boolean): PromptDialogBuilder {
            dialog.cancelable = cancelable
            return this
        }

        fun setCanceledOnTouchOutside(cancelable: Boolean): PromptDialogBuilder {
            dialog.canceledOnTouchOutside = cancelable
            return this
        }

        /**
         * Shows the dialog on baseView's fragment manager and returns it, for example so the
         * caller can dismiss it later. Calling build again shows the same instance.
         */
        fun build(): PromptDialog {
            dialog.showDialog(baseView.getBaseFragmentManager())
            return dialog
        }
    }
}
