/*
 * Bottom dialog that picks a duration with four wheels (days 0–30, hours 0–23, minutes 0–59,
 * seconds 0–59) and reports it to the listener as total seconds. The starting value comes from the
 * "second" argument and is split into four parts to position the wheels. On save, the chosen parts
 * are multiplied back into seconds; the negative button reports 0 instead.
 */
package com.dorromex.youchelai.shop.choose

import android.os.Bundle
import com.dorromex.lib.extension.onClick
import com.dorromex.lib.extension.getString
import com.dorromex.youchelai.common.dialog.DataBindingBottomDialog
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.shop.R
import com.dorromex.lib.route.ArgumentReader
import com.dorromex.youchelai.shop.databinding.ShopDialogChooseConstructionTimeBinding

class ChooseConstructionTimeDialog :
    DataBindingBottomDialog<BaseViewModel, ShopDialogChooseConstructionTimeBinding>() {
    companion object

    /**
     * Total duration in seconds; initParams must set it before initViews splits it.
     */
    var selectedSecond = 0L

    private var listener: ((Long) -> Unit)? = null

    fun setListener(listener: (Long) -> Unit) {
        this.listener = listener
    }

    /**
     * Each entry's first value equals its index, so a wheel index maps straight back to its
     * number.
     */
    private val dayEntries = arrayListOf<Pair<Long, String>>().apply {
        repeat(31) {
            add(Pair(it.toLong(), "${it}天"))
        }
    }
    private val hourEntries = arrayListOf<Pair<Long, String>>().apply {
        repeat(24) {
            add(Pair(it.toLong(), "${it}时"))
        }
    }
    private val minuteEntries = arrayListOf<Pair<Long, String>>().apply {
        repeat(60) {
            add(Pair(it.toLong(), "${it}分"))
        }
    }
    private val secondEntries = arrayListOf<Pair<Long, String>>().apply {
        repeat(60) {
            add(Pair(it.toLong(), "${it}秒"))
        }
    }

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        binding.includeTitle.apply {
            tvTitle.text = "选择施工时长"
            btnNegative.text = "不设置"
            btnPositive.text = getString(R.string.common_save)
        }
        // Example: 90061 s splits into 1 day, 1 hour, 1 minute, 1 second. The modulo chain on the
        // following lines reduces to the remainder within the day, hour or minute.
        val day = selectedSecond / 86400
        val hour = selectedSecond % 86400 / 3600
        val minute = selectedSecond % 86400 % 3600 / 60
        val second = selectedSecond % 86400 % 3600 % 60
        binding.wheelDay.apply {
            setEntries(dayEntries.map { it.second })
            // A part with no entry, such as 31 days or more, gets index -1 from indexOfFirst and
            // falls back to 0.
            currentIndex = dayEntries.indexOfFirst { it.first == day }.takeIf { it >= 0 } ?: 0
        }
        binding.wheelHour.apply {
            setEntries(hourEntries.map { it.second })
            currentIndex = hourEntries.indexOfFirst { it.first == hour }.takeIf { it >= 0 } ?: 0
        }
        binding.wheelMinute.apply {
            setEntries(minuteEntries.map { it.second })
            currentIndex = minuteEntries.indexOfFirst { it.first == minute }.takeIf { it >= 0 } ?: 0
        }
        binding.wheelSecond.apply {
            setEntries(secondEntries.map { it.second })
            currentIndex = secondEntries.indexOfFirst { it.first == second }.takeIf { it >= 0 } ?: 0
        }
    }

    override fun initParams(savedInstanceState: Bundle?) {
        super.initParams(savedInstanceState)
        selectedSecond = ArgumentReader(this).getLong("second")
    }

    override fun getLayoutId(): Int = R.layout.shop_dialog_choose_construction_time

    override fun initData() {
        super.initData()
        binding.includeTitle.apply {
            btnNegative.onClick{
                // Reports 0 seconds for the option that sets no duration.
                listener?.invoke(0)
                dismissSafely()
            }
            btnPositive.onClick{
                val dayIndex = binding.wheelDay.currentIndex
                val hourIndex = binding.wheelHour.currentIndex
                val minuteIndex = binding.wheelMinute.currentIndex
                val secondIndex = binding.wheelSecond.currentIndex

                // Example: wheel indices 1, 2, 3, 4 give 86400 + 7200 + 180 + 4 = 93784 seconds,
                // and the largest possible total is 2678399. The products are Long because first
                // is Long.
                val daySeconds =
                    dayEntries[dayIndex].first * 86400
                val hourSeconds =
                    hourEntries[hourIndex].first * 3600
                val minuteSeconds =
                    minuteEntries[minuteIndex].first * 60
                val seconds =
                    secondEntries[secondIndex].first

                listener?.invoke(daySeconds + hourSeconds + minuteSeconds + seconds)
                dismissSafely()
            }
        }
    }
}
