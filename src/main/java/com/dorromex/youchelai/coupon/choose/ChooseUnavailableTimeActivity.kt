/*
 * Lets the user edit the weekend and holiday flags and the time-range periods, starting from an
 * entity passed in under TIME_DATA. The edited entity comes back as the "data" extra with
 * RESULT_OK. initParams hands the entity to the view model, which loads its flags and periods. Row
 * clicks toggle view-model flags, the picker adds periods through the view model, and confirm or
 * clear ends the screen.
 */
package com.dorromex.youchelai.coupon.choose

import com.dorromex.lib.util.ResourcesUtil
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.dorromex.lib.route.ArgumentReader
import com.dorromex.lib.extension.onClick
import com.dorromex.youchelai.common.constant.DateDisplayType
import com.dorromex.youchelai.common.dialog.BottomDatePickerDialog
import com.dorromex.youchelai.common.entity.UnavailableTimeEntity
import com.dorromex.youchelai.common.view.BaseDataBindingActivity
import com.dorromex.youchelai.coupon.R
import com.dorromex.youchelai.coupon.databinding.CouponActivityChooseUnavailableTimeBinding as ChooseUnavailableTimeBinding
import com.dorromex.lib.extension.addItemOffsets
import com.dorromex.youchelai.common.constant.Dimens
import org.joda.time.DateTime

class ChooseUnavailableTimeActivity : BaseDataBindingActivity<ChooseUnavailableTimeViewModel, ChooseUnavailableTimeBinding>() {
    companion object {
        const val TIME_DATA = "time_data"
    }

    /**
     * Holds the period rows that confirm reads back; rows deleted in the adapter are dropped from
     * this data.
     */
    private val rangeTimeAdapter = RangeTimeAdapter()

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        binding.rvRange.let {
            it.layoutManager = LinearLayoutManager(this)
            it.addItemOffsets(item = { rect ->
                rect.top = Dimens.topOffset()
            })
            it.adapter = rangeTimeAdapter
            rangeTimeAdapter.setNewData(viewModel.periods)
        }
    }

    override fun initParams(savedInstanceState: Bundle?) {
        super.initParams(savedInstanceState)
        val params = ArgumentReader(this)
        viewModel.unavailableTime.set(params.get<UnavailableTimeEntity>(TIME_DATA))
        viewModel.loadFromEntity()
    }

    override fun getBackgroundColor(): Int = ResourcesUtil.getColor(R.color.common_gray_F2)

    override fun getLayoutId(): Int = R.layout.coupon_activity_choose_unavailable_time

    override fun initData() {
        super.initData()
        binding.layoutWeekend.setOnClickListener {
            viewModel.toggleWeekend()
        }
        binding.layoutHoliday.setOnClickListener {
            viewModel.toggleHoliday()
        }
        binding.layoutRangeTime.setOnClickListener {
            viewModel.toggleRangeEnabled()
        }
        binding.btnChooseRangeTime.onClick{
            showDatePicker()
        }
        binding.btnClear.onClick{
            // Clear returns a fresh entity rather than the edited one, so every earlier choice is
            // dropped.
            finishWithResult(UnavailableTimeEntity())
        }
        binding.btnConfirm.onClick{
            // Weekend and holiday were already written into this entity as they were toggled, so
            // only periods are set here: the adapter's rows when range is enabled, otherwise an
            // empty list. With no entity nothing happens and the screen stays open.
            viewModel.unavailableTime.get()?.let {
                it.periods = if (viewModel.rangeEnabled.get()) ArrayList(rangeTimeAdapter.data) else ArrayList()
                finishWithResult(it)
            }
        }
    }

    fun showDatePicker() {
        // The range runs from 00:00:00 today to 23:59:59 on the same calendar day ten years later:
        // ten years plus one day, minus one second.
        val minDate = DateTime.now().withMillisOfDay(0)
        val maxDate = minDate.plusYears(10).plusDays(1).minusSeconds(1)
        BottomDatePickerDialog.Builder(this)
            .setTimeOnly(true)
            .setDisplayType(DateDisplayType.ALL)
            .setRange(minDate, maxDate)
            .setListener { _, _, startTime, endTime ->
                viewModel.addPeriod(startTime, endTime)
            }
            .show()
    }

    fun finishWithResult(time: UnavailableTimeEntity) {
        setResult(Activity.RESULT_OK, Intent().apply {
            putExtra("data", time)
        })
        finish()
    }
}
