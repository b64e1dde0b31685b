/*
 * Edits a list of sign-in periods passed in under "period" and returns the edited list to the
 * caller. Each row has four time cells: the on and off values of onWork and offWork. Tapping a
 * cell opens a time picker seeded with the current value. The picked value is written into that
 * entity, and only the matching text is refreshed through an Int payload 1–4, which
 * PeriodSettingAdapter.convertPayload maps to one view. Confirm puts a copy of the adapter data
 * under "result_period", sets RESULT_OK and finishes.
 */
package com.dorromex.youchelai.attendance.setting

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.dorromex.lib.extension.onClick
import com.dorromex.youchelai.attendance.R
import com.dorromex.youchelai.attendance.entity.SignInPeriodEntity
import com.dorromex.youchelai.common.view.BaseDataBindingActivity
import com.dorromex.youchelai.common.view.BaseViewModel

import com.dorromex.youchelai.attendance.databinding.ActivityPeriodSettingBinding2 as ActivityPeriodSettingBinding
import com.dorromex.youchelai.common.constant.Dimens
import com.dorromex.youchelai.attendance.route.AttendanceRoute as AttendanceFragmentFactory
import com.dorromex.lib.route.ArgumentReader
class PeriodSettingActivity :
    BaseDataBindingActivity<BaseViewModel, ActivityPeriodSettingBinding>() {
    /**
     * Replaced in initParams by the required "period" argument. If that argument is absent, the !!
     * throws.
     */
    @JvmField
    var periods: ArrayList<SignInPeriodEntity> = arrayListOf()

    val adapter = PeriodSettingAdapter()

    override fun getLayoutId(): Int = R.layout.attendance_activity_period_setting

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        binding.rvPeriod.layoutManager = LinearLayoutManager(this)
        binding.rvPeriod.adapter = adapter
        // A zero-width footer with the footer height leaves blank space after the last row.
        adapter.addFooterView(View(this).apply {
            layoutParams = ViewGroup.LayoutParams(0, Dimens.footerHeight())
        })
        // Edits change these entity objects in place, including the switch flags set inside the
        // adapter. That is why the confirm button can return adapter.data directly.
        adapter.setNewData(periods)
    }

    override fun initParams(savedInstanceState: Bundle?) {
        super.initParams(savedInstanceState)
        periods = ArgumentReader(this).getArrayList("period")!!
    }

    override fun initData() {
        super.initData()

        // Each branch is matched by view id, which works only because the adapter registers these
        // four ids with addChildClickViewIds.
        adapter.setOnItemChildClick { view, data, position ->
            when (view.id) {
                R.id.llOnWorkBefore -> {
                    showTimePicker("上班打卡时间段", data.onWork.on) {
                        data.onWork.on = it
                        // Payload 1 makes convertPayload rewrite only tvOnWorkOn instead of
                        // rebinding the whole row. Payloads 2–4 below follow the same mapping.
                        adapter.notifyItemChanged(position, 1)
                    }
                }

                R.id.llOnWorkAfter -> {
                    showTimePicker("上班打卡时间段", data.onWork.off) {
                        data.onWork.off = it
                        adapter.notifyItemChanged(position, 2)
                    }
                }

                R.id.llOffWorkBefore -> {
                    showTimePicker("下班打卡时间段", data.offWork.on) {
                        data.offWork.on = it
                        adapter.notifyItemChanged(position, 3)
                    }
                }

                R.id.llOffWorkAfter -> {
                    showTimePicker("下班打卡时间段", data.offWork.off) {
                        data.offWork.off = it
                        adapter.notifyItemChanged(position, 4)
                    }
                }
            }
        }

        binding.btnConfirm.onClick{
            setResult(RESULT_OK, Intent().apply {
                // Wraps the data in a new ArrayList so a serializable list type goes into the
                // Intent.
                putExtra("result_period", ArrayList(adapter.data))
            })
            finish()
        }
    }

    /**
     * Forwards the picked Int to the callback unchanged. The time value is whatever unit the
     * entity stores.
     */
    fun showTimePicker(title: String, time: Int, callback: (Int) -> Unit) {
        AttendanceFragmentFactory.showTimePickerDialog(this, title, time) {
            callback.invoke(it)
        }
    }
}
