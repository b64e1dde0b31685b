/*
 * Shows a bottom-sheet date/time picker and reports the chosen instant as a Joda DateTime. Callers
 * configure it through TimePickerBuilder, or through the thinner TimePickerDialogBuilder wrapper.
 * The builder's build() copies every option into the dialog's fields, turning the DateTime bounds
 * and default into epoch milliseconds. When the dialog starts, initViews pushes those fields into
 * the title bar and the picker widget. initData wires the two buttons, and each one dismisses the
 * dialog first and then calls its optional action.
 */
package com.dorromex.youchelai.common.dialog

import android.os.Bundle
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import com.dorromex.lib.businessweak.view.BaseView
import com.dorromex.lib.extension.getString
import com.dorromex.lib.extension.onClick
import com.dorromex.lib.extension.setTextColorRes
import com.dorromex.youchelai.common.R
import com.dorromex.youchelai.common.constant.DateDisplayType
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.common.databinding.CommonDialogTimePickerBinding
import org.joda.time.DateTime
import com.dorromex.lib.util.DateFormatter

@Suppress("HardCodedStringLiteral")
class TimePickerDialog : DataBindingBottomDialog<BaseViewModel, CommonDialogTimePickerBinding>() {
    /**
     * Unlike the other fields, its setter is public, but build() overwrites it with the builder's
     * value anyway.
     */
    var wrapSelectorWheel = false

    /**
     * Held as epoch milliseconds because build() converts the builder's DateTime values with
     * .millis.
     */
    var defaultMillis: Long? = null
        private set

    var minMillis: Long? = null
        private set

    var maxMillis: Long? = null
        private set

    /**
     * The private setters are still reachable from the nested builder, which is how build() fills
     * these fields; these defaults matter only for a dialog created without a builder.
     */
    var title = com.dorromex.lib.extension.getString(R.string.common_time_picker_title)
        private set

    var negativeText = com.dorromex.lib.extension.getString(R.string.common_cancel)
        private set

    @ColorRes
    var negativeColor = R.color.common_black_1F
        private set

    /**
     * Runs after the dialog has been dismissed; when null, the button only dismisses.
     */
    var negativeAction: ((TimePickerDialog) -> Unit)? = null
        private set

    var positiveAction: ((TimePickerDialog, DateTime) -> Unit)? = null
        private set

    var showLabel = true
        private set

    var displayType = DateDisplayType.YEAR_MONTH_DAY
        private set

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)

        binding.buttons.apply {
            tvTitle.text = title
            btnNegative.text = negativeText
            btnNegative.setTextColorRes(negativeColor)
        }

        // Picker columns: 0 year, 1 month, 2 day, 3 hour, 4 minute, 5 second
        val displayType = when (displayType) {
            // This when expression has no else branch, so it must cover every DateDisplayType
            // case. It reads the property, and the resulting array then shadows that property for
            // the rest of the method. For example, HOUR_MINUTE yields [3, 4], which shows only the
            // hour and minute columns.
            DateDisplayType.YEAR -> intArrayOf(0)
            DateDisplayType.YEAR_MONTH -> intArrayOf(0, 1)
            DateDisplayType.YEAR_MONTH_DAY -> intArrayOf(0, 1, 2)
            DateDisplayType.YEAR_MONTH_DAY_HOUR_MINUTE -> intArrayOf(0, 1, 2, 3, 4)
            DateDisplayType.HOUR_MINUTE -> intArrayOf(3, 4)
            DateDisplayType.HOUR_MINUTE_SECOND -> intArrayOf(3, 4, 5)
            DateDisplayType.MONTH_DAY_HOUR_MINUTE_SECOND -> intArrayOf(1, 2, 3, 4, 5)
            DateDisplayType.ALL -> intArrayOf(0, 1, 2, 3, 4, 5)
        }
        binding.picker.apply {
            setDisplayType(displayType)
            showLabel(showLabel)
            setWrapSelectorWheel(wrapSelectorWheel)
            // Each value is passed on only when it is set, so a null default or bound leaves the
            // picker's own setting in place.
            defaultMillis?.let {
                setDefaultMillisecond(it)
            }
            minMillis?.let {
                setMinMillisecond(it)
            }
            maxMillis?.let {
                setMaxMillisecond(it)
            }
        }
    }

    override fun getLayoutId(): Int = R.layout.common_dialog_time_picker

    override fun initData() {
        super.initData()

        binding.buttons.btnNegative.onClick {
            dismissSafely()
            negativeAction?.invoke(this)
        }

        // The picker's current milliseconds are wrapped in a DateTime in Joda's default time zone.
        // The dialog is dismissed before the action runs, so the action receives an
        // already-dismissed dialog.
        binding.buttons.btnPositive.onClick {
            dismissSafely()
            positiveAction?.invoke(this, DateTime(binding.picker.getMillisecond()))
        }
    }

    /**
     * 时间选择器 Builder
     */
    class TimePickerBuilder(private val baseView: BaseView) {
        /**
         * Every default here matches the dialog's own default, so an option that is never set ends
         * up with the same value either way.
         */
        private var wrapSelectorWheel = false

        /**
         * Bounds and default stay as DateTime here and become milliseconds only in build().
         */
        private var minMillis: DateTime? = null

        private var maxMillis: DateTime? = null

        private var defaultMillis: DateTime? = null

        private var title = getString(R.string.common_time_picker_title)

        private var negativeText = getString(R.string.common_cancel)

        @ColorRes
        private var negativeColor = R.color.common_black_1F

        private var negativeAction: ((TimePickerDialog) -> Unit)? = null

        private var positiveAction: ((TimePickerDialog, DateTime) -> Unit)? = null

        private var showLabel = true

        private var displayType = DateDisplayType.YEAR_MONTH_DAY

        fun setTitle(@StringRes resId: Int): TimePickerBuilder {
            return setTitle(getString(resId))
        }

        fun setTitle(title: String): TimePickerBuilder {
            this.title = title
            return this
        }

        fun setNegativeText(text: String): TimePickerBuilder {
            negativeText = text
            return this
        }

        fun setNegativeColor(@ColorRes color: Int): TimePickerBuilder {
            negativeColor = color
            return this
        }

        /**
         * Shorthand that turns the label on and wrapping off. Because it goes through
         * setDisplayTypeOptions, calling it after setDisplayTypeOptions resets an earlier
         * wrapSelectorWheel = true back to false.
         */
        fun setDisplayType(displayType: DateDisplayType): TimePickerBuilder {
            return setDisplayType(displayType, true)
        }

        fun setDisplayType(
            displayType: DateDisplayType,
            showLabel: Boolean
        ): TimePickerBuilder {
            return setDisplayTypeOptions(displayType, showLabel, false)
        }

        fun setDisplayTypeOptions(
            displayType: DateDisplayType,
            showLabel: Boolean,
            wrapSelectorWheel: Boolean
        ): TimePickerBuilder {
            this.displayType = displayType
            this.showLabel = showLabel
            this.wrapSelectorWheel = wrapSelectorWheel
            return this
        }

        fun setNegativeAction(negativeAction: (TimePickerDialog) -> Unit): TimePickerBuilder {
            this.negativeAction = negativeAction
            return this
        }

        fun setPositiveAction(positiveAction: (TimePickerDialog, selectedData: DateTime) -> Unit): TimePickerBuilder {
            this.positiveAction = positiveAction
            return this
        }

        fun setMillisRange(minMillis: DateTime?, maxMillis: DateTime?): TimePickerBuilder {
            this.minMillis = minMillis
            this.maxMillis = maxMillis
            return this
        }

        /**
         * A null argument is ignored and keeps any default set earlier, whereas
         * setDefaultDateTime(null) clears it. A non-null value passes through
         * DateFormatter.fromMillis before being wrapped in a DateTime.
         */
        fun setDefaultMillis(defaultMillis: Long?): TimePickerBuilder {
            defaultMillis?.let {
                this.defaultMillis = DateTime(DateFormatter.fromMillis(it))
            }
            return this
        }

        fun setDefaultDateTime(defaultDateTime: DateTime?): TimePickerBuilder {
            this.defaultMillis = defaultDateTime
            return this
        }

        /* The setters in short form, as the follow-up record page calls them. */
        fun titleRes(@StringRes resId: Int) = setTitle(resId)

        fun displayType(displayType: DateDisplayType) = setDisplayType(displayType)

        fun range(minMillis: DateTime?, maxMillis: DateTime?) = setMillisRange(minMillis, maxMillis)

        fun defaultMillis(defaultMillis: Long?) = setDefaultMillis(defaultMillis)

        fun positiveAction(positiveAction: (TimePickerDialog, selectedData: DateTime) -> Unit) =
            setPositiveAction(positiveAction)

        /**
         * Creates and fills a fresh dialog without showing it; show() does both steps.
         */
        fun build(): TimePickerDialog {
            return TimePickerDialog().apply {
                wrapSelectorWheel = this@TimePickerBuilder.wrapSelectorWheel
                displayType = this@TimePickerBuilder.displayType
                defaultMillis = this@TimePickerBuilder.defaultMillis?.millis
                minMillis = this@TimePickerBuilder.minMillis?.millis
                maxMillis = this@TimePickerBuilder.maxMillis?.millis
                title = this@TimePickerBuilder.title
                negativeAction = this@TimePickerBuilder.negativeAction
                positiveAction = this@TimePickerBuilder.positiveAction
                showLabel = this@TimePickerBuilder.showLabel
                negativeText = this@TimePickerBuilder.negativeText
                negativeColor = this@TimePickerBuilder.negativeColor
            }
        }

        /**
         * Shows the built dialog on the fragment manager of the BaseView given to the constructor
         * and returns the shown instance.
         */
        fun show(): TimePickerDialog {
            return build().apply {
                showDialog(baseView.getBaseFragmentManager())
            }
        }
    }

    /** [TimePickerBuilder] under the names the card list's date filter calls it by */
    class TimePickerDialogBuilder(baseView: BaseView) {
        /**
         * Every wrapper method delegates to this one builder and returns the wrapper itself
         * through apply, so calls can be chained.
         */
        private val builder = TimePickerBuilder(baseView)

        fun title(title: String) = apply { builder.setTitle(title) }

        fun dateRange(min: DateTime?, max: DateTime?) = apply { builder.setMillisRange(min, max) }

        /**
         * Passing null clears any preselected date, which leaves the picker with its own default.
         */
        fun selectedDate(date: DateTime?) = apply { builder.setDefaultDateTime(date) }

        fun onDateSelected(action: (TimePickerDialog, DateTime) -> Unit) = apply { builder.setPositiveAction(action) }

        fun show(): TimePickerDialog = builder.show()
}
}
