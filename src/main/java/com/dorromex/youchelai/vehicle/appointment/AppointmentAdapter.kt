/*
 * Binds each appointment to a list row: an icon picked by service id, the service name, the
 * appointment time with its weekday, and the remark. The first data row gets a different
 * background resource from the rows after it.
 */
package com.dorromex.youchelai.vehicle.appointment

import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.youchelai.vehicle.R
import com.dorromex.youchelai.vehicle.entity.AppointmentEntity
import com.dorromex.youchelai.vehicle.databinding.VehicleRecycleItemAppointmentBinding
import com.dorromex.lib.util.DateFormatter
import org.joda.time.DateTime
import com.dorromex.lib.util.DrawableHelper

class AppointmentAdapter :
    BaseDataBindingAdapter<AppointmentEntity, VehicleRecycleItemAppointmentBinding>(R.layout.vehicle_recycle_item_appointment) {
    override fun convert(helper: DataBindingViewHolder<VehicleRecycleItemAppointmentBinding>, item: AppointmentEntity) {
        super.convert(helper, item)
        // layoutPosition counts header views too, so this picks the first data row. For example,
        // with one header, the row at position 1 gets the first-row background.
        if (helper.layoutPosition == headerLayoutCount) {
            helper.itemView.setBackgroundResource(R.drawable.common_corner_white_10_0_black_1f)
        } else {
            helper.itemView.background = DrawableHelper.createRoundDrawable(R.color.common_white, R.dimen.dp_10)
        }
        helper
            .setImageResource(R.id.ivIcon, getIconRes(item))
            .setText(R.id.tvName, item.asName)
            .setText(R.id.tvTime, formatAppointmentTime(item.appointmentTime))
            .setText(R.id.tvMark, item.mark)
    }

    private fun getIconRes(entity: AppointmentEntity): Int {
        // Ids 1, 2, 3 and 6 have their own icons. Any other id, 4 and 5 included, uses the default
        // appointment icon.
        return when (entity.asId) {
            1 -> R.drawable.ic_common_product_vehicle_insurance
            2 -> R.drawable.ic_common_product_annual_inspection_agent
            3 -> R.drawable.ic_common_product_violation_query
            6 -> R.drawable.common_product_store_4s_service
            else -> R.drawable.vehice_appointment_other
        }
    }

    /**
     * Parses the same raw string twice: once to millis for a Joda DateTime that supplies the
     * weekday name, and once through formatDate for the date text. The two are joined with a
     * single space.
     */
    private fun formatAppointmentTime(raw: String): CharSequence {
        val dateTime = DateTime(DateFormatter.toMillis(raw))
        val formatted = DateFormatter.formatDate(raw)
        return "$formatted ${dateTime.dayOfWeek().asText}"
    }
}
