/*
 * Binds each SignInTimeEntity row of on-work and off-work times, styling every row by whether the
 * list holds exactly one entry. A lone row hides its index, uses the single-item height and medium
 * titles, and shows the middle divider. Several rows get numbered labels, the multi-item height
 * and regular titles. A payload of 1 refreshes only the time texts through bindTime.
 */
package com.dorromex.youchelai.attendance.time

import android.annotation.SuppressLint
import androidx.core.view.isVisible
import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.lib.widget.constant.CustomTypefaceEnum
import com.dorromex.youchelai.attendance.R
import com.dorromex.youchelai.attendance.entity.SignInTimeEntity
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.lib.widget.typeface.TypefaceHelper
import com.dorromex.youchelai.common.constant.Dimens
import com.dorromex.youchelai.attendance.databinding.RecycleItemEditOnOffWorkTimeBinding as AttendanceRecycleItemEditOnOffWorkTimeBinding

class ClockInTimeSettingAdapter :
    BaseDataBindingAdapter<SignInTimeEntity, AttendanceRecycleItemEditOnOffWorkTimeBinding>(R.layout.attendance_recycle_item_edit_on_off_work_time) {

    @SuppressLint("SetTextI18n")
    override fun convert(
        helper: DataBindingViewHolder<AttendanceRecycleItemEditOnOffWorkTimeBinding>,
        item: SignInTimeEntity
    ) {
        super.convert(helper, item)
        // Clicks on either time row go to the adapter's child click listener.
        helper.addChildClickViewIds(R.id.llOnWorkTime, R.id.llOffWorkTime)
        helper.binding.apply {
            tvIndex.isVisible = data.size != 1
            // Labels are 1-based from the holder position, so the third row reads 第3次打卡.
            tvIndex.text = "第${helper.layoutPosition + 1}次打卡"

            val layoutParams = llOnWorkTime.layoutParams
            layoutParams.height = if (data.size == 1) {
                Dimens.singleItemHeight()
            } else {
                Dimens.multiItemHeight()
            }
            // Reassigning layoutParams makes the view request a new layout with the changed
            // height.
            llOnWorkTime.layoutParams = layoutParams
            TypefaceHelper.setCustomTypeface(tvTitleOnWork, if (data.size == 1) {
                CustomTypefaceEnum.MEDIUM
            } else {
                CustomTypefaceEnum.REGULAR
            })

            TypefaceHelper.setCustomTypeface(tvTitleOffWork, if (data.size == 1) {
                CustomTypefaceEnum.MEDIUM
            } else {
                CustomTypefaceEnum.REGULAR
            })

            val offLayoutParams = llOffWorkTime.layoutParams
            offLayoutParams.height = if (data.size == 1) {
                Dimens.singleItemHeight()
            } else {
                Dimens.multiItemHeight()
            }
            llOffWorkTime.layoutParams = offLayoutParams
            viewMiddleDriverLine.isVisible = data.size == 1
            bindTime(helper, item)
        }

    }

    /**
     * Writes only the two time strings and is shared by full binds and the payload path.
     */
    fun bindTime(
        holder: DataBindingViewHolder<AttendanceRecycleItemEditOnOffWorkTimeBinding>,
        entity: SignInTimeEntity
    ) {
        holder.binding.apply {
            tvOnWorkTime.text = entity.onWorkTime
            tvOffWorkTime.text = entity.offWorkTime
        }
    }

    override fun convertPayload(
        helper: DataBindingViewHolder<AttendanceRecycleItemEditOnOffWorkTimeBinding>,
        item: SignInTimeEntity,
        payloads: List<Any>
    ) {
        super.convertPayload(helper, item, payloads)
        // Takes the last payload as an Int, so payloads must be non-empty and end with an Int. Any
        // value other than 1 leaves the row unchanged.
        when (payloads.last() as Int) {
            1 -> bindTime(helper, item)
        }
    }

    companion object
}
