/*
 * Shows a two-button prompt dialog that can only be built through its nested Builder, because the
 * constructor is private. Builder collects the texts, message gravity, button backgrounds, text
 * colors, listeners and cancel flags. create() puts the four texts and the gravity into the
 * fragment arguments and assigns everything else straight onto the new instance. initParams reads
 * the arguments back into fields, initViews pushes the fields into the bound views, and initData
 * wires the buttons. Any text left empty hides its view, so a prompt with no title or with a
 * single button needs no separate layout.
 */
package com.dorromex.youchelai.common.dialog

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.core.os.bundleOf
import com.dorromex.lib.route.ArgumentReader
import com.dorromex.lib.businessweak.view.BaseView
import com.dorromex.lib.extension.hideViews
import com.dorromex.lib.extension.onClick
import com.dorromex.lib.extension.setTextColorRes
import com.dorromex.youchelai.common.R
import com.dorromex.youchelai.common.view.BaseDataBindingDialog
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.common.databinding.CommonDialogPromptBinding
import com.dorromex.lib.util.DrawableHelper
import com.dorromex.lib.util.ResourcesUtil

/**
 * 描述：提示语窗口
 */
class PromptDialog private constructor() : BaseDataBindingDialog<BaseViewModel, CommonDialogPromptBinding>() {
    private var title = ""

    private var message = ""

    private var messageGravity = Gravity.CENTER_HORIZONTAL

    private var negativeText = ""

    private var positiveText = ""

    /**
     * This value is not carried in the arguments. create() must assign it before initViews reads
     * it, or Kotlin throws on the uninitialized lateinit access.
     */
    private lateinit var mNegativeDrawable: Drawable

    private lateinit var mPositiveDrawable: Drawable

    /**
     * Holds a color resource id, not a color value, and is passed to setTextColorRes in initViews.
     */
    private var negativeTextColor: Int = R.color.common_black_1F

    private var positiveTextColor: Int = R.color.common_white

    private var cancelable: Boolean = true

    private var cancelableOnTouchOutside: Boolean = true

    /**
     * Called after dismissSafely, with the dialog itself as the argument. When it is null, the
     * button only dismisses.
     */
    private var negativeListener: ((PromptDialog) -> Unit)? = null

    private var positiveListener: ((PromptDialog) -> Unit)? = null

    /**
     * Returns the flag that create() copied from the Builder's setCancelableOnTouchOutside, which
     * defaults to true.
     */
    override fun isOutsideCancelable(): Boolean = cancelableOnTouchOutside

    override fun initParams(savedInstanceState: Bundle?) {
        super.initParams(savedInstanceState)

        // The keys must match exactly those create() writes with bundleOf. Only these five values
        // come from the arguments; the rest are fields that create() assigns directly.
        val reader = ArgumentReader(this)
        title = reader.getString("title")
        message = reader.getString("message")
        negativeText = reader.getString("negative_button_text")
        positiveText = reader.getString("positive_button_text")
        // For example, setMessage(text) without a gravity stores Gravity.CENTER_HORIZONTAL under
        // "message_gravity"; it is read here and applied to tvMessage in initViews.
        messageGravity = reader.getInt("message_gravity")
    }

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)

        // Uses the fields that initParams filled. For example, a Builder with no title leaves
        // title as "", so bindText hides tvTitle instead of showing an empty row.
        mBinding.tvMessage.gravity = messageGravity
        mBinding.tvTitle.bindText(title)
        mBinding.tvMessage.bindText(message)
        mBinding.btnNegative.bindText(negativeText)
        mBinding.btnPositive.bindText(positiveText)
        // The drawables come from the Builder and default to 8dp round shapes in common_gray_F2
        // and common_green_12.
        mBinding.btnNegative.background = mNegativeDrawable
        mBinding.btnPositive.background = mPositiveDrawable
        mBinding.btnNegative.setTextColorRes(negativeTextColor)
        mBinding.btnPositive.setTextColorRes(positiveTextColor)
    }

    override fun isBackCancelable(): Boolean = cancelable

    override fun getFragmentTag(): String {
        return "PromptDialog"
    }

    override fun getLayoutId() = R.layout.common_dialog_prompt

    override fun initData() {
        super.initData()

        // Dismisses before calling the listener, so the listener runs with this dialog already
        // closing but still receives this instance.
        mBinding.btnNegative.onClick {
            dismissSafely()
            negativeListener?.invoke(this)
        }
        mBinding.btnPositive.onClick {
            dismissSafely()
            positiveListener?.invoke(this)
        }
    }

    /** 文本为空时隐藏控件，以及可选的关联控件 */
    fun TextView.bindText(text: String, view: View? = null) {
        // Declared inside the dialog so that hideViews can be called on this@PromptDialog while
        // this refers to the TextView. An empty string is the only signal for hiding, and setText
        // is skipped in that case.
        if (text.isNotEmpty()) {
            setText(text)
        }
        else {
            this@PromptDialog.hideViews(this)
            view?.let { this@PromptDialog.hideViews(it) }
        }
    }

    /**
     * Holds every option with its default: a centered message, a black-on-gray negative button, a
     * white-on-green positive button, and both cancel flags true. baseView supplies the
     * FragmentManager that show() uses.
     */
    class Builder(private val baseView: BaseView) {
        private var title = ""

        private var message = ""

        private var messageGravity = Gravity.CENTER_HORIZONTAL

        private var negativeDrawable: Drawable =
            DrawableHelper.createRoundDrawable(R.color.common_gray_F2, R.dimen.dp_8)

        private var positiveDrawable: Drawable =
            DrawableHelper.createRoundDrawable(R.color.common_green_12, R.dimen.dp_8)

        private var negativeText = ""

        private var positiveText = ""

        private var negativeListener: ((PromptDialog) -> Unit)? = null

        private var positiveListener: ((PromptDialog) -> Unit)? = null

        private var negativeTextColor: Int = R.color.common_black_1F

        private var positiveTextColor: Int = R.color.common_white

        private var cancelable: Boolean = true

        private var cancelableOnTouchOutside: Boolean = true

        /**
         * Resolves the string resource through ResourcesUtil.getString2 at call time, so the
         * stored value is a plain String, as with setTitle. The other *Res setters work the same
         * way.
         */
        fun setTitleRes(@StringRes title: Int): Builder {
            return setTitle(ResourcesUtil.getString2(title))
        }

        fun setTitle(text: String): Builder {
            this.title = text

            return this
        }

        fun setMessageRes(@StringRes message: Int, gravity: Int = Gravity.CENTER_HORIZONTAL): Builder {
            return setMessage(ResourcesUtil.getString2(message), gravity)
        }

        /**
         * The gravity defaults to Gravity.CENTER_HORIZONTAL, so a second call without a gravity
         * resets any gravity set earlier.
         */
        fun setMessage(text: String, gravity: Int = Gravity.CENTER_HORIZONTAL): Builder {
            this.message = text
            this.messageGravity = gravity

            return this
        }

        fun setNegativeButtonRes(
            @StringRes negativeText: Int,
            negativeListener: ((PromptDialog) -> Unit)? = null,
        ): Builder {
            return setNegativeButton(ResourcesUtil.getString2(negativeText), negativeListener)
        }

        /**
         * An empty text makes bindText hide this button. A later call replaces both the text and
         * the listener, and sets the listener back to null when it is omitted.
         */
        fun setNegativeButton(text: String, negativeListener: ((PromptDialog) -> Unit)? = null): Builder {
            this.negativeText = text
            this.negativeListener = negativeListener

            return this
        }

        fun setNegativeTextColor(negativeTextColor: Int): Builder {
            this.negativeTextColor = negativeTextColor

            return this
        }

        fun setNegativeDrawable(drawable: Drawable): Builder {
            this.negativeDrawable = drawable

            return this
        }

        fun setPositiveButtonRes(
            @StringRes positiveText: Int,
            positiveListener: ((PromptDialog) -> Unit)? = null,
        ): Builder {
            return setPositiveButton(ResourcesUtil.getString2(positiveText), positiveListener)
        }

        fun setPositiveButton(text: String, positiveListener: ((PromptDialog) -> Unit)? = null): Builder {
            this.positiveText = text
            this.positiveListener = positiveListener

            return this
        }

        fun setPositiveTextColor(positiveTextColor: Int): Builder {
            this.positiveTextColor = positiveTextColor

            return this
        }

        fun setPositiveDrawable(drawable: Drawable): Builder {
            this.positiveDrawable = drawable

            return this
        }

        // The names the vehicle index page calls the same steps by.

        /** [setTitleRes] */
        fun setTitle(@StringRes title: Int): Builder = setTitleRes(title)

        /** [setNegativeButton] without a listener: the button only closes the dialog */
        fun setCancelText(text: String): Builder = setNegativeButton(text)

        /** [setNegativeButtonRes] without a listener */
        fun setBtnText(@StringRes text: Int): Builder = setNegativeButtonRes(text)

        /** [setPositiveButton] */
        fun setConfirmClickListener(text: String, listener: ((PromptDialog) -> Unit)? = null): Builder =
            setPositiveButton(text, listener)

        /** [setPositiveButtonRes] */
        fun setButtonClickListener(@StringRes text: Int, listener: ((PromptDialog) -> Unit)? = null): Builder =
            setPositiveButtonRes(text, listener)

        /** [show] */
        fun showDialog(): PromptDialog = show()

        fun setCancelable(cancelable: Boolean): Builder {
            this.cancelable = cancelable

            return this
        }

        fun setCancelableOnTouchOutside(cancelable: Boolean): Builder {
            this.cancelableOnTouchOutside = cancelable

            return this
        }

        /**
         * Each call builds a fresh dialog from the Builder's current values, so one Builder can
         * produce several dialogs. Only the texts and the gravity go through the arguments; the
         * drawables, colors, listeners and cancel flags are set on the instance.
         */
        fun create(): PromptDialog {
            return PromptDialog().also {
                it.arguments = bundleOf("title" to title,
                    "message" to message,
                    "message_gravity" to messageGravity,
                    "negative_button_text" to negativeText,
                    "positive_button_text" to positiveText)
                it.mNegativeDrawable = negativeDrawable
                it.mPositiveDrawable = positiveDrawable
                it.negativeListener = negativeListener
                it.positiveListener = positiveListener
                it.negativeTextColor = negativeTextColor
                it.positiveTextColor = positiveTextColor
                it.cancelable = cancelable
                it.cancelableOnTouchOutside = cancelableOnTouchOutside
            }
        }

        /**
         * Calls create() and then showDialog on baseView's fragment manager, and returns the shown
         * instance so the caller can keep a reference to it.
         */
        fun show(): PromptDialog {
            return create().also {
                it.showDialog(baseView.getBaseFragmentManager())
            }
        }
    }

    companion object
}
