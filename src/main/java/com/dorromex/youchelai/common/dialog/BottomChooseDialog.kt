/*
 * Shows a single wheel of string options in a bottom dialog and reports the chosen index and text
 * through a callback. Builder creates one dialog up front and writes each setting straight into
 * that dialog's private fields; build() shows that instance and returns it. initViews copies the
 * fields into the title bar and the wheel, including the preselected index, and thickens the wheel
 * text. initData wires both buttons to dismiss the dialog and then call the matching callback.
 */
package com.dorromex.youchelai.common.dialog

import android.graphics.Paint
import android.os.Bundle
import android.text.TextPaint
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import com.dorromex.lib.businessweak.view.BaseView
import com.dorromex.lib.extension.onClick
import com.dorromex.youchelai.common.R
import com.dorromex.youchelai.common.view.BaseViewModel
import com.cncoderx.wheelview.WheelView
import com.dorromex.youchelai.common.databinding.CommonDialogBottomChooseBinding
import com.dorromex.lib.util.DrawableHelper
import com.dorromex.lib.util.ResourcesUtil

class BottomChooseDialog :
    DataBindingBottomDialog<BaseViewModel, CommonDialogBottomChooseBinding>() {

    /**
     * 标题
     */
    private var title: String = ""

    /**
     * 可选项
     */
    private var options: List<String> = listOf()

    /**
     * 默认选中的下标
     */
    private var selectedIndex = 0

    /**
     * 是否可循环滑动
     */
    private var cyclic: Boolean = false

    /**
     * 背景颜色
     */
    private var backgroundColor: Int = R.color.common_gray_F2

    /**
     * 确定事件
     */
    private var confirmAction: ((BottomChooseDialog, Int, String) -> Unit)? = null

    /**
     * 取消按钮文案
     */
    private var negativeText: String = ""

    /**
     * 取消事件
     */
    private var negativeAction: ((BottomChooseDialog) -> Unit)? = null

    /**
     * 点击空白处关闭
     */
    private var cancelOnTouchOutside = true

    /**
     * 点击返回关闭
     */
    private var cancelOnBackPressed = true

    override fun getLayoutId() = R.layout.common_dialog_bottom_choose

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)

        binding.title.tvTitle.text = title
        binding.title.llTitle.background = DrawableHelper.createRoundDrawable(backgroundColor, R.dimen.dp_10)

        if (negativeText.isNotEmpty()) {
            binding.title.btnNegative.text = negativeText
        }

        binding.wvOptions.setEntries(options)
        binding.wvOptions.setCyclic(cyclic)
        // The index is set after the entries and the cyclic mode, so it refers to the newly set
        // options.
        binding.wvOptions.currentIndex = selectedIndex

        // Finds each TextPaint field declared on WheelView's superclass and makes it accessible.
        // It then sets the wheel's paint to fill-and-stroke with a 0.55 stroke width, which
        // thickens the option text.
        val fields = WheelView::class.java.superclass!!.declaredFields
        fields.forEach { field ->
            if (field.type == TextPaint::class.java) {
                field.isAccessible = true
                val textPaint = field.get(binding.wvOptions) as TextPaint
                textPaint.style = Paint.Style.FILL_AND_STROKE
                textPaint.strokeWidth = 0.55f
            }
        }
    }

    /**
     * Both cancel flags default to true and have no Builder setter, so dialogs built through
     * Builder keep them true.
     */
    override fun isBackCancelable(): Boolean = cancelOnBackPressed

    override fun isOutsideCancelable(): Boolean = cancelOnTouchOutside

    override fun initData() {
        super.initData()
        binding.title.btnNegative.onClick {
            dismissSafely()
            negativeAction?.invoke(this@BottomChooseDialog)
        }
        binding.title.btnPositive.onClick {
            dismissSafely()
            // Passes the wheel's current index and its current item as text, both read after
            // dismissSafely has been called.
            confirmAction?.invoke(
                this@BottomChooseDialog,
                binding.wvOptions.currentIndex,
                binding.wvOptions.currentItem.toString()
            )
        }
    }

    class Builder(private val baseView: BaseView) {
        private val dialog = BottomChooseDialog()

        fun setTitle(text: String): Builder {
            dialog.title = text
            return this
        }

        fun setTitleRes(@StringRes resId: Int): Builder {
            return setTitle(ResourcesUtil.getString2(resId))
        }

        fun setBackgroundColor(@ColorRes backgroundColor: Int): Builder {
            dialog.backgroundColor = backgroundColor
            return this
        }

        fun setOptions(list: List<String>): Builder {
            dialog.options = list
            return this
        }

        fun setSelectedIndex(selectedIndex: Int): Builder {
            // -1 maps to 0, so a miss from setSelectedItem falls back to the first option; other
            // values pass through unchanged.
            dialog.selectedIndex = if (selectedIndex == -1) {
                0
            } else {
                selectedIndex
            }
            return this
        }

        fun setSelectedItem(item: String): Builder {
            // The options must be set first because the lookup runs against the current list.
            // Example: with options A, B, C, the item D gives indexOf -1, which setSelectedIndex
            // turns into 0.
            if (dialog.options.isEmpty()) {
                throw IllegalArgumentException("must set optionsItems before. ")
            }
            val index = dialog.options.indexOf(item)
            setSelectedIndex(index)
            return this
        }

        fun setNegativeText(text: String): Builder {
            dialog.negativeText = text
            return this
        }

        fun setNegativeTextRes(@StringRes negativeTextRes: Int): Builder {
            return setNegativeText(ResourcesUtil.getString2(negativeTextRes))
        }

        fun setNegativeAction(action: (BottomChooseDialog) -> Unit): Builder {
            dialog.negativeAction = action
            return this
        }

        fun setConfirmAction(action: (BottomChooseDialog, Int, String) -> Unit): Builder {
            dialog.confirmAction = action
            return this
        }

        fun build(): BottomChooseDialog {
            // Building also shows the dialog through the BaseView's fragment manager, so callers
            // do not call showDialog themselves.
            dialog.showDialog(baseView.getBaseFragmentManager())
            return dialog
        }
    }
}
