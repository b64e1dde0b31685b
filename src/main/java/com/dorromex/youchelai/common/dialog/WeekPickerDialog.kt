/*
 * Presents a bottom dialog with two wheels for choosing a year and a week number, and reports the
 * texts of the chosen entries. Builder holds the date range, a preset and the callbacks. build()
 * rejects a missing range, creates the dialog, fills the year and week label lists, and passes
 * them to showEntries. Because initViews and showEntries both set the entries and apply the
 * preset, the wheels end up filled whether the view is built before or after the lists arrive.
 */
package com.dorromex.youchelai.common.dialog

import android.graphics.Paint
import android.os.Bundle
import android.text.TextPaint
import com.dorromex.lib.extension.onClick
import com.dorromex.lib.extension.getString
import com.dorromex.lib.extension.ioObservable
import com.dorromex.youchelai.common.R
import com.dorromex.youchelai.common.view.BaseViewModel
import com.cncoderx.wheelview.WheelView
import com.dorromex.lib.businessweak.view.BaseView
import com.dorromex.lib.lifecycle.LifecycleBinder
import com.dorromex.youchelai.common.databinding.CommonDialogWeekPickerBinding
import org.joda.time.DateTime

class WeekPickerDialog : DataBindingBottomDialog<BaseViewModel, CommonDialogWeekPickerBinding>() {
    companion object {
        private val yearLabelRes: Int = R.string.common_time_picker_year

        private val weekLabelRes: Int = R.string.common_time_picker_week
    }

    /**
     * Empty until showEntries appends the labels; initViews hands these same list objects to the
     * wheels, so the wheels may start empty.
     */
    private val years = arrayListOf<String>()
    private val weeks = arrayListOf<String>()

    /**
     * Set by Builder.build; expected to be a year entry followed directly by a week entry, as
     * selectCurrentDate splits it.
     */
    private var selectedDate: String = ""

    /**
     * Called on confirm with the dialog and the current year and week entry texts.
     */
    private var confirmAction: ((WeekPickerDialog, String, String) -> Unit)? = null
    private var cancelAction: ((WeekPickerDialog) -> Unit)? = null

    override fun getFragmentTag(): String {
        return "TimePickerDialog"
    }

    override fun getLayoutId(): Int {
        return R.layout.common_dialog_week_picker
    }

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)

        binding.bottomLayout.tvTitle.setText(R.string.common_time_picker_title)

        styleWheelPaint(binding.yearWheelView, binding.weekWheelView)

        binding.yearWheelView.setEntries(years)
        binding.weekWheelView.setEntries(weeks)

        selectCurrentDate()
    }

    // 通过反射给滚轮父类中的 TextPaint 加描边，使文字显示为粗体
    private fun styleWheelPaint(vararg views: WheelView) {
        val clazz: Class<*> = WheelView::class.java.superclass!!
        val fields = clazz.declaredFields
        for (field in fields) {
            // Every TextPaint field declared on WheelView's superclass is changed on every passed
            // view; superclass!! assumes WheelView has one.
            if (field.type == TextPaint::class.java) {
                field.isAccessible = true
                for (view in views) {
                    val paint = field[view] as TextPaint
                    paint.style = Paint.Style.FILL_AND_STROKE
                    paint.strokeWidth = 0.55f
                }
            }
        }
    }

    /**
     * Splits the preset at character five: the first five characters must equal a year entry
     * exactly and the rest a week entry. A part with no exact match leaves that wheel at its
     * current index, and an empty preset changes nothing.
     */
    fun selectCurrentDate() {
        if (selectedDate.isNotEmpty()) {
            val year = selectedDate.substring(0, 5)
            val yearIndex = years.indexOf(year)
            if (yearIndex != -1) {
                binding.yearWheelView.setCurrentIndex(yearIndex)
            }

            val week = selectedDate.substring(5, selectedDate.length)
            val weekIndex = weeks.indexOf(week)
            if (weekIndex != -1) {
                binding.weekWheelView.setCurrentIndex(weekIndex)
            }
        }
    }

    /** Takes the filled wheel lists; a view already built shows them and the preset at once. */
    private fun showEntries(years: List<String>, weeks: List<String>) {
        this.years.addAll(years)
        this.weeks.addAll(weeks)
        if (isViewReady) {
            binding.yearWheelView.setEntries(this.years)
            binding.weekWheelView.setEntries(this.weeks)
            selectCurrentDate()
        }
    }

    override fun initData() {
        super.initData()
        // Both buttons dismiss before invoking their callback, so the callback runs after
        // dismissal has been requested.
        binding.bottomLayout.btnNegative.onClick {
            dismissSafely()
            cancelAction?.invoke(this)
        }
        binding.bottomLayout.btnPositive.onClick {
            dismissSafely()
            // currentItem is the entry at the wheel's current index, so these are label texts, not
            // bare numbers.
            val yearText = binding.yearWheelView.currentItem.toString()
            val weekText = binding.weekWheelView.currentItem.toString()
            confirmAction?.invoke(this, yearText, weekText)
        }
    }

    /**
     * setDateRange must be called before build or show; the preset and confirm callback are
     * optional.
     */
    class Builder(private val baseView: BaseView) {
        private var startDate: DateTime? = null
        private var endDate: DateTime? = null

        private var selectedDate: String = ""

        private var confirmAction: ((WeekPickerDialog, String, String) -> Unit)? = null
        private var cancelAction: ((WeekPickerDialog) -> Unit)? = null

        fun setConfirmAction(action: (WeekPickerDialog, String, String) -> Unit): Builder {
            this.confirmAction = action
            return this
        }

        fun setDateRange(startDate: DateTime, endDate: DateTime): Builder {
            this.startDate = startDate
            this.endDate = endDate
            return this
        }

        fun setSelectedDate(selectedDate: String): Builder {
            this.selectedDate = selectedDate
            return this
        }

        /**
         * Only the years of the range count: any date in 2022 to any date in 2024 gives three year
         * entries, and an end year before the start year gives none. Weeks are always 53 entries,
         * 1 to 53. The !! rely on build having checked the range.
         */
        fun fillWheelEntries(years: ArrayList<String>, weeks: ArrayList<String>) {
            val startYear = startDate!!.year
            val endYear = endDate!!.year
            for (i in startYear..endYear) {
                years.add(getString(yearLabelRes, i))
            }

            for (i in 1..53) {
                weeks.add(getString(weekLabelRes, i))
            }
        }

        fun build(): WeekPickerDialog {
            // Checked before the dialog or the list filling is created, so a missing range fails
            // at once.
            if (startDate == null) throw IllegalArgumentException("startDate cant not be null.")
            if (endDate == null) throw IllegalArgumentException("endDate cant not be null.")

            val dialog = WeekPickerDialog()

            val years = arrayListOf<String>()
            val weeks = arrayListOf<String>()
            ioObservable {
                // The wheel lists are filled on an IO thread into lists of their own, handed to the
                // dialog on the main thread by showEntries; the subscription is
                // bound to the lifecycle owner of the calling view.
                fillWheelEntries(years, weeks)
            }.subscribe { dialog.showEntries(years, weeks) }.let { LifecycleBinder.bind(it, baseView.getLifecycleOwner()) }

            dialog.confirmAction = confirmAction
            dialog.cancelAction = cancelAction
            dialog.selectedDate = selectedDate

            return dialog
        }

        /**
         * Builds as above, then shows the dialog with the view's fragment manager.
         */
        fun show(): WeekPickerDialog {
            val dialog = build()
            dialog.showDialog(baseView.getBaseFragmentManager())
            return dialog
        }
    }
}
