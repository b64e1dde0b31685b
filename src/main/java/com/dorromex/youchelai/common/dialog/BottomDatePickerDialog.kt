/*
 * Shows a bottom sheet where the user either picks a whole month or a start/end range, and reports
 * the chosen span in milliseconds to a listener. Builder gathers the bounds, column layout,
 * default time, timeOnly flag and callback, and create copies them into a fresh dialog. initViews
 * configures two wheel pickers, a fixed year/month one and one whose columns follow displayType,
 * and shows one of them. initData then wires the tabs, the start/end labels and both pickers into
 * defaultMillis, startMillis and endMillis. tvStartTime.isSelected decides which of startMillis or
 * endMillis the range picker writes, and the confirm button turns the stored values into the final
 * span.
 */
package com.dorromex.youchelai.common.dialog

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import com.dorromex.lib.businessweak.view.BaseView
import com.dorromex.lib.extension.hideViews

import com.dorromex.lib.extension.onClick
import com.dorromex.lib.extension.showViews
import com.dorromex.youchelai.common.R
import com.dorromex.youchelai.common.constant.DateDisplayType
import com.dorromex.youchelai.common.extension.toInt
import com.dorromex.youchelai.common.extension.isTrue
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.common.databinding.CommonDialogBottomDatePickerBinding
import com.dorromex.youchelai.common.constant.Dimens
import org.joda.time.DateTime
import com.dorromex.lib.util.DateFormatter

class BottomDatePickerDialog : DataBindingBottomDialog<BaseViewModel, CommonDialogBottomDatePickerBinding>() {
    /**
     * Keeps every setting in its own fields and touches no dialog until create, so each create
     * call builds a new dialog from the current settings.
     */
    class Builder(private val baseView: BaseView) {
        private var startTime: DateTime? = null

        private var endTime: DateTime? = null

        private var displayType = DateDisplayType.YEAR_MONTH_DAY

        /**
         * Midnight of the current day, kept as the default unless setDefaultMillis or
         * setDefaultTime supplies a non-null value.
         */
        private var defaultMillis = DateTime.now().withMillisOfDay(0).millis

        private var timeOnly = false

        fun setTimeOnly(timeOnly: Boolean) = this.apply {
            this.timeOnly = timeOnly
        }

        /**
         * Receives the dialog, whether a range rather than a month was confirmed, and the span's
         * start and end in epoch milliseconds.
         */
        private var listener: ((dialog: BottomDatePickerDialog, isDate: Boolean, startTime: Long, endTime: Long) -> Unit)? =
            null

        fun setDisplayType(enum: DateDisplayType) = this.apply {
            this.displayType = enum
        }

        fun setListener(action: (dialog: BottomDatePickerDialog, isDate: Boolean, startTime: Long, endTime: Long) -> Unit) =
            this.apply {
                this.listener = action
            }

        /**
         * Either bound may be null, which leaves that side of both pickers unlimited because
         * initViews only applies non-null bounds.
         */
        fun setRange(startTime: DateTime?, endTime: DateTime?) = this.apply {
            this.startTime = startTime
            this.endTime = endTime
        }

        /**
         * A null argument keeps the earlier default instead of clearing it.
         */
        fun setDefaultMillis(millis: Long?) = this.apply {
            millis?.let {
                this.defaultMillis = it
            }
        }

        fun setDefaultTime(time: DateTime?) = this.apply {
            setDefaultMillis(time?.millis)
        }

        /**
         * Builds without showing; show is the variant that also attaches the dialog to the
         * fragment manager.
         */
        fun create(): BottomDatePickerDialog {
            val dialog = BottomDatePickerDialog()
            dialog.minMillis = startTime?.millis
            dialog.maxMillis = endTime?.millis
            dialog.listener = listener
            dialog.displayType = displayType
            dialog.timeOnly = timeOnly

            // The month wheel starts on the default too. Start and end begin equal, so confirming
            // without moving the wheels gives a one-day range, or a single instant when timeOnly.
            dialog.defaultMillis = defaultMillis
            dialog.startMillis = defaultMillis
            dialog.endMillis = defaultMillis

            return dialog
        }

        fun show(): BottomDatePickerDialog = create().apply {
            showDialog(baseView.getBaseFragmentManager())
        }
    }

    /**
     * Builder.create overwrites these fields; the initial values below only hold for an instance
     * created without it.
     */
    private var displayType = DateDisplayType.YEAR_MONTH_DAY

    private var minMillis: Long? = null

    private var maxMillis: Long? = null

    private var defaultMillis = DateTime.now().millis

    private var startMillis = DateTime.now().withMillisOfDay(0).millis

    private var endMillis = DateTime.now().withMillisOfDay(0).millis

    private var listener: ((dialog: BottomDatePickerDialog, isDate: Boolean, startTime: Long, endTime: Long) -> Unit)? =
        null

    private var timeOnly = false

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)

        binding.monthTimePicker.run {
            // The month picker always shows two columns, which the mapping below calls year and
            // month.
            setDisplayType(intArrayOf(0, 1))
            setDefaultMillisecond(defaultMillis)
            setWrapSelectorWheel(false)
            minMillis?.run {
                setMinMillisecond(this)
            }
            maxMillis?.run {
                setMaxMillisecond(this)
            }
        }

        // Chooses the range picker's columns from displayType; the indices read 0 year, 1 month, 2
        // day, 3 hour, 4 minute, 5 second, so HOUR_MINUTE maps to 3 and 4.
        val types = when (displayType) {
            DateDisplayType.YEAR -> intArrayOf(0)
            DateDisplayType.YEAR_MONTH -> intArrayOf(0, 1)
            DateDisplayType.YEAR_MONTH_DAY -> intArrayOf(0, 1, 2)
            DateDisplayType.YEAR_MONTH_DAY_HOUR_MINUTE -> intArrayOf(0, 1, 2, 3, 4)
            DateDisplayType.HOUR_MINUTE -> intArrayOf(3, 4)
            DateDisplayType.HOUR_MINUTE_SECOND -> intArrayOf(3, 4, 5)
            DateDisplayType.ALL -> intArrayOf(0, 1, 2, 3, 4, 5)
            DateDisplayType.MONTH_DAY_HOUR_MINUTE_SECOND -> intArrayOf(1, 2, 3, 4, 5)
        }
        // The start label begins selected, so the range picker's first changes go to startMillis.
        binding.tvStartTime.isSelected = true
        binding.tvEndTime.isSelected = false
        binding.customTimePicker.run {
            setDisplayType(types)
            setDefaultMillisecond(startMillis)
            setWrapSelectorWheel(false)
            minMillis?.run {
                setMinMillisecond(this)
            }
            maxMillis?.run {
                setMaxMillisecond(this)
            }
        }

        // With timeOnly the tabs are hidden, so the range layout chosen next cannot be switched
        // away from.
        binding.tabLayout.visibility = if (timeOnly) View.GONE else View.VISIBLE
        binding.viewLine.visibility = if (timeOnly) View.GONE else View.VISIBLE

        // timeOnly becomes 1 or 0 for updateLayout, so a timeOnly dialog opens on the range layout
        // and any other dialog on the month layout.
        updateLayout(timeOnly.toInt())
    }

    // 1 shows the start/end range picker, 0 shows the month picker
    private fun updateLayout(isDate: Int) {
        if (isDate.isTrue()) {
            (binding.root.layoutParams as ViewGroup.LayoutParams).height = Dimens.dp_700
            // Reassigning the view's own layoutParams is what applies the changed height; editing
            // the params object alone does not request a new layout.
            binding.root.run {
                layoutParams = layoutParams
            }
            binding.run {
                showViews(
                    this@BottomDatePickerDialog,
                    tvStartTime,
                    tvLine,
                    tvEndTime,
                    customTimePicker
                )

                hideViews(
                    this@BottomDatePickerDialog,
                    monthTimePicker
                )
            }
        } else {
            (binding.root.layoutParams as ViewGroup.LayoutParams).height = Dimens.dp_600
            // Same reassignment as above, here applying the shorter month layout height.
            binding.root.run {
                layoutParams = layoutParams
            }
            binding.run {
                hideViews(
                    this@BottomDatePickerDialog,
                    tvStartTime,
                    tvLine,
                    tvEndTime,
                    customTimePicker
                )

                showViews(
                    this@BottomDatePickerDialog,
                    monthTimePicker
                )
            }
        }
    }

    override fun getLayoutId() = R.layout.common_dialog_bottom_date_picker

    override fun initData() {
        super.initData()

        // The tab index is passed straight to updateLayout, so tab 0 is the month view and tab 1
        // the range view, the same numbering the confirm button checks.
        binding.tabLayout.observeIndexChange { _, toIndex, _, _ ->
            updateLayout(toIndex)
        }

        // Moves the wheels to the stored startMillis and refreshes the label text, so later wheel
        // changes are written to the start value.
        binding.tvStartTime.setOnClickListener {
            binding.tvStartTime.isSelected = true
            binding.tvEndTime.isSelected = false
            binding.customTimePicker.setDefaultMillisecond(startMillis)
            binding.tvStartTime.text = DateFormatter.formatDate(startMillis, dateFormat)
        }

        binding.tvEndTime.setOnClickListener {
            binding.tvStartTime.isSelected = false
            binding.tvEndTime.isSelected = true
            binding.customTimePicker.setDefaultMillisecond(endMillis)
            binding.tvEndTime.text = DateFormatter.formatDate(endMillis, dateFormat)
        }

        // The month picker only records its value; no label shows it as text.
        binding.monthTimePicker.run {
            setOnDateTimeChangedListener { millis ->
                defaultMillis = millis
            }
        }

        binding.customTimePicker.run {
            // Writes to whichever label is selected, keeping that value and its text in step.
            setOnDateTimeChangedListener { millis ->
                if (binding.tvStartTime.isSelected) {
                    startMillis = millis
                    binding.tvStartTime.text = DateFormatter.formatDate(millis, dateFormat)
                } else {
                    endMillis = millis
                    binding.tvEndTime.text = DateFormatter.formatDate(millis, dateFormat)
                }
            }
        }

        binding.btnPositive.onClick {
            val startTime: DateTime
            val endTime: DateTime
            // Month mode needs tab 0 and no timeOnly; a timeOnly dialog always takes the range
            // branch, whatever its hidden tab index.
            if (binding.tabLayout.currentItemIndex == 0 && !timeOnly) {
                // Snaps to 00:00:00 on day 1 of the picked month, and endTime is one second before
                // the next month starts, so a value inside a 31-day month gives day 1 00:00:00
                // through day 31 23:59:59.
                startTime = DateTime(defaultMillis).withDayOfMonth(1).withMillisOfDay(0)
                endTime = startTime.plusMonths(1).minusSeconds(1)
            } else {
                // Orders the two values, so an end picked before the start still yields a forward
                // span: start on day 5 and end on day 2 become day 2 to day 5.
                val rangeStart = startMillis.coerceAtMost(endMillis)
                val rangeEnd = endMillis.coerceAtLeast(startMillis)
                // timeOnly keeps the picked time, dropping only the milliseconds; otherwise whole
                // days are used, the end becoming 23:59:59 of its day.
                startTime = if (timeOnly) DateTime(rangeStart).withMillisOfSecond(0) else DateTime(rangeStart).withMillisOfDay(0)
                endTime = if (timeOnly) DateTime(rangeEnd).withMillisOfSecond(0) else DateTime(rangeEnd).withMillisOfDay(0).plusDays(1).minusSeconds(1)
            }

            // The flag is true for the range tab or timeOnly, matching the branch above; the
            // listener runs before the dialog dismisses itself.
            listener?.invoke(this@BottomDatePickerDialog, binding.tabLayout.currentItemIndex == 1 || timeOnly, startTime.millis, endTime.millis)
            dismissSafely()
        }
    }

    /**
     * Pattern for the start and end label text, covering the same fields as the columns chosen in
     * initViews.
     */
    val dateFormat: String
        get() = when (displayType) {
            DateDisplayType.YEAR -> "yyyy"
            DateDisplayType.YEAR_MONTH -> "yyyy-MM"
            DateDisplayType.YEAR_MONTH_DAY -> "yyyy-MM-dd"
            DateDisplayType.YEAR_MONTH_DAY_HOUR_MINUTE -> "yyyy-MM-dd HH:mm"
            DateDisplayType.HOUR_MINUTE -> "HH:mm"
            DateDisplayType.HOUR_MINUTE_SECOND -> "HH:mm:ss"
            DateDisplayType.ALL -> "yyyy-MM-dd HH:mm:ss"
            DateDisplayType.MONTH_DAY_HOUR_MINUTE_SECOND -> "MM-dd HH:mm:ss"
        }
}
