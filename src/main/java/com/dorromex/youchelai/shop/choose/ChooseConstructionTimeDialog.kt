package com.dorromex.youchelai.shop.choose

import android.os.Bundle
import com.dorromex.lib.extension.onClick
import com.dorromex.lib.extension.getString
import com.dorromex.youchelai.common.dialog.DataBindingBottomDialog
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.shop.R
import com.dorromex.lib.route.ArgumentReader
import shopbinding.ShopDialogChooseConstructionTimeBinding

class ChooseConstructionTimeDialog :
    DataBindingBottomDialog<BaseViewModel, ShopDialogChooseConstructionTimeBinding>() {
    companion object

    /**
     * Total duration in seconds, read from the "second" argument; it seeds the four wheels.
     */
    var selectedSecond = 0L

    private var listener: ((Long) -> Unit)? = null

    fun setListener(listener: (Long) -> Unit) {
        this.listener = listener
    }

    /**
     * Each entry's value equals its index, so a wheel index maps straight to its unit count. Days
     * run 0..30, hours 0..23, minutes and seconds 0..59.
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
        binding.A.apply {
            D.text = "选择施工时长"
            A.text = "不设置"
            B.text = getString(R.string.common_save)
        }
        // Example: 90061 s gives 1 day, 1 hour, 1 minute, 1 second.
        val day = selectedSecond / 86400
        val hour = selectedSecond % 86400 / 3600
        val minute = selectedSecond % 86400 % 3600 / 60
        val second = selectedSecond % 86400 % 3600 % 60
        binding.B.apply {
            setEntries(dayEntries.map { it.second })
            // Durations of 31 days or more have no day entry, so the wheel falls back to index 0.
            currentIndex = dayEntries.indexOfFirst { it.first == day }.takeIf { it >= 0 } ?: 0
        }
        binding.C.apply {
            setEntries(hourEntries.map { it.second })
            currentIndex = hourEntries.indexOfFirst { it.first == hour }.takeIf { it >= 0 } ?: 0
        }
        binding.D.apply {
            setEntries(minuteEntries.map { it.second })
            currentIndex = minuteEntries.indexOfFirst { it.first == minute }.takeIf { it >= 0 } ?: 0
        }
        binding.E.apply {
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
        binding.A.apply {
            A.onClick{
                // 0 is reported for "not set".
                listener?.invoke(0)
                dismissSafely()
            }
            B.onClick{
                val dayIndex = binding.B.currentIndex
                val hourIndex = binding.C.currentIndex
                val minuteIndex = binding.D.currentIndex
                val secondIndex = binding.E.currentIndex

                // The largest total the wheels can produce is 30·86400 + 23·3600 + 59·60 + 59 =
                // 2678399 s.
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
