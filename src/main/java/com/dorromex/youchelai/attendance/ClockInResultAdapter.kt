/*
 * Binds each sign-in work entry into a list item that shows the on-duty and off-duty clock-ins.
 * Each half shows a badge for the external clock-in method and a result label when the result type
 * is above normal. It also shows the sign-in time and the place, and hides the place for system
 * records. Spacers itemWidth wide appear only before the first item and after the last, padding
 * both ends of the list.
 */
package com.dorromex.youchelai.attendance

import android.view.View
import android.view.ViewGroup
import androidx.core.view.updateLayoutParams
import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.lib.extension.getString
import com.dorromex.youchelai.attendance.constant.ClockInMethodEnum
import com.dorromex.youchelai.attendance.constant.ClockInResultStateEnum
import com.dorromex.youchelai.attendance.entity.SignInWorkEntity
import com.dorromex.youchelai.attendanceapi.R
import com.dorromex.youchelai.common.extension.isValid
import com.dorromex.youchelai.common.extension.toBoolean
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.youchelai.attendanceapi.databinding.ClockInResultItemBinding
import com.dorromex.youchelai.common.constant.Dimens
import com.dorromex.lib.util.DateFormatter

class ClockInResultAdapter(private val itemWidth: Int = Dimens.dp_40) :
    BaseDataBindingAdapter<SignInWorkEntity, ClockInResultItemBinding>(R.layout.attendance_recycle_item_clock_in_result) {
    override fun convert(helper: DataBindingViewHolder<ClockInResultItemBinding>, item: SignInWorkEntity) {
        super.convert(helper, item)

        helper.binding.apply {
            // The spacer choice rests on layoutPosition; with a single item, both the start and
            // end spacers show.
            spStart.visibility = if (helper.layoutPosition == 0) View.VISIBLE else View.GONE
            spStart.updateLayoutParams<ViewGroup.LayoutParams> {
                width = itemWidth
            }
            // data.lastIndex is checked only at bind time, so after an item is appended the old
            // last item keeps its end spacer until it is bound again.
            spEnd.visibility = if (helper.layoutPosition == data.lastIndex) View.VISIBLE else View.GONE
            spEnd.updateLayoutParams<ViewGroup.LayoutParams> {
                width = itemWidth
            }

            // 上班打卡情况
            val workOnMethod = item.onWork.methodType
            viewLineWorkOnOut.visibility =
                if (workOnMethod == ClockInMethodEnum.EXTERNAL.method) View.VISIBLE else View.GONE
            tvWorkOnOut.visibility =
                if (workOnMethod == ClockInMethodEnum.EXTERNAL.method) View.VISIBLE else View.GONE
            val resultType = item.onWork.resultType
            viewLineWorkOnResultType.visibility =
                if (resultType > ClockInResultStateEnum.NORMAL.state) View.VISIBLE else View.GONE
            tvWorkOnResultType.visibility = if (resultType > ClockInResultStateEnum.NORMAL.state) View.VISIBLE else View.GONE
            tvWorkOnResultType.text = getResultText(resultType)
            tvWorkOnSignInTime.text = getSignInText(item.onWork.signInTime, item.onWork.resultType)
            tvWorkOnPlace.text = item.onWork.place
            // isSystem goes through toBoolean, and a true value hides the place.
            tvWorkOnPlace.visibility = if (item.onWork.isSystem.toBoolean()) View.GONE else View.VISIBLE

            // 下班打卡情况
            val workOffMethod = item.offWork.methodType
            // The off-duty half repeats the on-duty rules using offWork.
            viewLineWorkOffOut.visibility =
                if (workOffMethod == ClockInMethodEnum.EXTERNAL.method) View.VISIBLE else View.GONE
            tvWorkOffOut.visibility =
                if (workOffMethod == ClockInMethodEnum.EXTERNAL.method) View.VISIBLE else View.GONE
            val resultTypeOff = item.offWork.resultType
            viewLineWorkOffResultType.visibility =
                if (resultTypeOff > ClockInResultStateEnum.NORMAL.state) View.VISIBLE else View.GONE
            tvWorkOffResultType.visibility =
                if (resultTypeOff > ClockInResultStateEnum.NORMAL.state) View.VISIBLE else View.GONE
            tvWorkOffResultType.text = getResultText(resultTypeOff)
            tvWorkOffSignInTime.text = getSignInText(item.offWork.signInTime, item.offWork.resultType)
            tvWorkOffPlace.text = item.offWork.place
            tvWorkOffPlace.visibility = if (item.offWork.isSystem.toBoolean()) View.GONE else View.VISIBLE
        }
    }


    private fun getResultText(type: Int): String {
        // The int is matched against the enum states; an unknown value or a normal state yields an
        // empty string.
        return ClockInResultStateEnum.entries.firstOrNull { it.state == type }?.let {
            // This when is an expression over the enum, so it must list every entry, and a new
            // entry needs a branch here.
            when (it) {
                ClockInResultStateEnum.SPECIAL_NORMAL, ClockInResultStateEnum.NORMAL -> ""
                ClockInResultStateEnum.LATE -> getString(R.string.attendance_be_late)
                ClockInResultStateEnum.EARLY_QUIT -> getString(R.string.attendance_early_quit)
                ClockInResultStateEnum.LACK -> getString(R.string.attendance_missing_clock_in)
            }
        } ?: ""
    }

    /**
     * The HH:mm time appears only when the timestamp passes isValid and the result is not LACK.
     * For example, a valid 08:05 sign-in marked LACK still shows the not-checked-in text.
     */
    private fun getSignInText(signInTime: Long, resultType: Int) = if (signInTime.isValid()
        && resultType != ClockInResultStateEnum.LACK.state
    ) {
        getString(R.string.attendance_time_checked_in, DateFormatter.format(signInTime, "HH:mm"))
    } else {
        getString(R.string.attendance_not_checked_in)
    }
}
