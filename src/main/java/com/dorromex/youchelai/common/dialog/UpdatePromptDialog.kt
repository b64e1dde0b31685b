/*
 * Shows a modal prompt with up to four texts, namely a title, a message and negative and positive
 * buttons, each hidden when its text is empty. UpdatePromptBuilder collects the settings, and
 * initParams reads the texts back out of the arguments. initViews binds those texts, and initData
 * wires each button to dismiss the dialog and then run its action. Neither the back key nor an
 * outside tap closes the prompt unless the builder turns that on.
 */
package com.dorromex.youchelai.common.dialog

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.core.os.bundleOf
import com.dorromex.lib.businessweak.view.BaseView
import com.dorromex.lib.extension.hideViews
import com.dorromex.lib.extension.onClick
import com.dorromex.youchelai.common.R
import com.dorromex.youchelai.common.view.BaseDataBindingDialog
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.lib.util.ResourcesUtil
import com.dorromex.youchelai.common.databinding.CommonDialogUpdatePromptBinding

/**
 * Meant to be created through UpdatePromptBuilder. The four texts
 * travel in the arguments bundle. Actions and the two cancel flags are plain fields set by
 * build().
 */
@Suppress("HardCodedStringLiteral")
class UpdatePromptDialog :
    BaseDataBindingDialog<BaseViewModel, CommonDialogUpdatePromptBinding>() {
    private var negativeAction: ((UpdatePromptDialog) -> Unit)? = null

    private var positiveAction: ((UpdatePromptDialog) -> Unit)? = null

    private var title = ""

    private var message = ""

    private var negativeText = ""

    private var positiveText = ""

    private var cancelable = false

    private var canceledOnTouchOutside = false

    /**
     * An empty string hides the view, and the optional divider with it. No call here passes a
     * divider, so only the view itself is ever hidden.
     */
    private fun bindText(textView: TextView, text: String, divider: View? = null) {
        if (text.isNotEmpty()) {
            textView.text = text
        } else {
            hideViews(textView)
            divider?.let { hideViews(it) }
        }
    }

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)

        // Reads the fields that initParams fills. If initParams had not run yet, all four would
        // still be empty and every view would be hidden.
        bindText(binding.tvTitle, title)
        bindText(binding.tvContent, message)
        bindText(binding.tvNegative, negativeText)
        bindText(binding.tvPositive, positiveText)
    }

    override fun initParams(savedInstanceState: Bundle?) {
        super.initParams(savedInstanceState)

        // The !! holds for dialogs made by build(), which always stores all four keys, empty
        // strings included. A dialog without any arguments already fails at requireArguments().
        title = requireArguments().getString("title")!!
        message = requireArguments().getString("message")!!
        negativeText = requireArguments().getString("negative_button_text")!!
        positiveText = requireArguments().getString("positive_button_text")!!
    }

    /**
     * Both flags default to false, so by default neither an outside tap nor the back key closes
     * the prompt.
     */
    override fun isOutsideCancelable(): Boolean {
        return canceledOnTouchOutside
    }

    override fun isBackCancelable(): Boolean {
        return cancelable
    }

    /**
     * The same fixed tag is used for every instance.
     */
    override fun getFragmentTag(): String = "UpdatePromptDialog"

    override fun getLayoutId(): Int = R.layout.common_dialog_update_prompt

    override fun initData() {
        super.initData()
        // The dialog is dismissed before the action runs, so a null action turns the button into a
        // plain close.
        binding.tvNegative.onClick {
            dismissSafely()
            negativeAction?.invoke(this)
        }

        binding.tvPositive.onClick {
            dismissSafely()
            positiveAction?.invoke(this)
        }
    }

    class UpdatePromptBuilder(private val baseView: BaseView) {
        private var negativeAction: ((UpdatePromptDialog) -> Unit)? = null

        private var positiveAction: ((UpdatePromptDialog) -> Unit)? = null

        private var title = ""

        private var message = ""

        private var negativeText = ""

        private var positiveText = ""

        private var cancelable = false

        private var canceledOnTouchOutside = false

        fun setTitle(@StringRes resId: Int): UpdatePromptBuilder {
            return setTitle(ResourcesUtil.getString2(resId))
        }

        fun setTitle(title: String): UpdatePromptBuilder {
            this.title = title
            return this
        }

        fun setMessage(@StringRes resId: Int): UpdatePromptBuilder {
            return setMessage(ResourcesUtil.getString2(resId))
        }

        fun setMessage(message: String): UpdatePromptBuilder {
            this.message = message
            return this
        }

        /**
         * The button text comes only from a string resource. If this is never called, the text
         * stays empty and bindText hides the button.
         */
        fun setNegativeButton(
            @StringRes resId: Int,
            negativeAction: ((UpdatePromptDialog) -> Unit)?
        ): UpdatePromptBuilder {
            this.negativeText = ResourcesUtil.getString2(resId)
            this.negativeAction = negativeAction
            return this
        }

        fun setPositiveButton(
            @StringRes resId: Int,
            positiveAction: ((UpdatePromptDialog) -> Unit)?
        ): UpdatePromptBuilder {
            this.positiveText = ResourcesUtil.getString2(resId)
            this.positiveAction = positiveAction
            return this
        }

        fun setCancelable(cancelable: Boolean): UpdatePromptBuilder {
            this.cancelable = cancelable
            return this
        }

        fun setCanceledOnTouchOutside(canceledOnTouchOutside: Boolean): UpdatePromptBuilder {
            this.canceledOnTouchOutside = canceledOnTouchOutside
            return this
        }

        /**
         * These bundle keys must match the ones read in initParams, or the !! there throws.
         */
        fun build(): UpdatePromptDialog {
            val dialog = UpdatePromptDialog()
            dialog.arguments = bundleOf(
                "title" to title,
                "message" to message,
                "negative_button_text" to negativeText,
                "positive_button_text" to positiveText,
            )
            dialog.negativeAction = negativeAction
            dialog.positiveAction = positiveAction
            dialog.cancelable = cancelable
            dialog.canceledOnTouchOutside = canceledOnTouchOutside
            return dialog
        }

        /**
         * Builds the dialog and immediately shows it on the BaseView's fragment manager, then
         * returns it.
         */
        fun show(): UpdatePromptDialog {
            return build().apply {
                showDialog(baseView.getBaseFragmentManager())
            }
        }
    }

    companion object
}
