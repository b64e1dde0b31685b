/*
 * Shows a bottom dialog with hour and minute wheels for picking a duration, preset from a minutes
 * argument and returned as total minutes. initParams reads the minutes and title, and initViews
 * fills the wheels and selects the matching indices. The buttons in initData report either the
 * wheel sum or 0 for no setting. Hours span 0 to 8 and minutes 0 to 59.
 */
package com.dorromex.youchelai.attendance.choose

import android.os.Bundle
import com.dorromex.lib.extension.getString
import com.dorromex.youchelai.attendance.R
import com.dorromex.youchelai.common.dialog.DataBindingBottomDialog
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.lib.route.ArgumentReader

import com.dorromex.youchelai.attendance.databinding.DialogChoosePeriodTimeBinding2 as DialogChoosePeriodTimeBinding

class ChoosePeriodTimeDialog :
    DataBindingBottomDialog<BaseViewModel, DialogChoosePeriodTimeBinding>() {
    private var listener: ((minutes: Int) -> Unit)? = null

    fun setOnSelectedListener(callback: (minutes: Int) -> Unit) {
        listener = callback
    }

    /**
     * Preset duration in minutes, split into hour and minute wheel positions in initViews.
     */
    private var minutes = 0

    private var title = ""

    /**
     * Value and label pairs: the wheels show only the labels, and the values are read back by
     * wheel index.
     */
    private val hourEntries = arrayListOf<Pair<Int, String>>().apply {
        for (i in 0 until 9) {
            add(Pair(i, "${i}小时"))
        }
    }
    private val minuteEntries = arrayListOf<Pair<Int, String>>().apply {
        for (i in 0 until 60) {
            add(Pair(i, "${i}分"))
        }
    }

    override fun getLayoutId(): Int = R.layout.attendance_dialog_choose_period_time

    override fun initParams(bundle: Bundle?) {
        super.initParams(bundle)
        val reader = ArgumentReader(this)
        minutes = reader.getInt("minutes")
        title = reader.getString("title")
    }

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)


        binding.titleBar.apply {
            tvTitle.text = title
            btnNegative.text = "不设置"
            btnPositive.text = getString(R.string.common_positive)
        }

        binding.wheelHour.apply {
            setEntries(hourEntries.map { it.second })
            // Example: 135 minutes selects hour 2 and minute 15; a preset of 540 or more has no
            // hour match, so indexOfFirst gives -1 and coerceAtLeast falls back to 0 hours.
            setCurrentIndex(hourEntries.indexOfFirst { it.first == minutes / 60 }.coerceAtLeast(0))
        }

        binding.wheelMinute.apply {
            setEntries(minuteEntries.map { it.second })
            setCurrentIndex(minuteEntries.indexOfFirst { it.first == minutes % 60 }.coerceAtLeast(0))
        }
    }

    override fun initData() {
        super.initData()

        binding.titleBar.apply {
            btnNegative.setOnClickListener {
                // The "no setting" button reports 0 minutes, the same value as choosing 0 hours
                // and 0 minutes.
                listener?.invoke(0)
                dismissSafely()
            }
            btnPositive.setOnClickListener {
                // Rebuilds the total from the wheel indices, so indices 1 and 30 give 90 minutes.
                val totalMinutes = hourEntries[binding.wheelHour.getCurrentIndex()].first * 60 +
                        minuteEntries[binding.wheelMinute.getCurrentIndex()].first
                listener?.invoke(totalMinutes)
                dismissSafely()
            }
        }
    }

    companion object
}
