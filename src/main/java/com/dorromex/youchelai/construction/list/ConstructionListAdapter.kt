/*
 * Binds one construction order to a list row. The row shows the vehicle logo and plate, a status
 * badge, the reservation or order time, the scheduling time, the service name, a price line chosen
 * by pricing type, and at most two technician avatars. Rows are recycled, so convert resets the
 * views it controls on every call. For example, the badge is made visible again and the price
 * starts at a placeholder before the item's data decides otherwise. Each row's technician list
 * gets its layout manager and adapter on its first bind and only new data after that.
 */
package com.dorromex.youchelai.construction.list

import android.annotation.SuppressLint
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.dorromex.lib.util.ResourcesUtil
import com.dorromex.lib.util.DrawableHelper
import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.lib.extension.getString
import com.dorromex.lib.extension.loadImage

import com.dorromex.lib.extension.loadSizedImage
import com.dorromex.youchelai.common.constant.PricingEnum
import com.dorromex.youchelai.common.extension.isZero
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.youchelai.construction.R
import com.dorromex.youchelai.construction.entity.ConstructionEntity
import com.dorromex.lib.extension.addItemOffsets
import com.dorromex.youchelai.common.constant.Dimens
import org.joda.time.DateTime
import com.dorromex.lib.util.DateFormatter
import com.dorromex.youchelai.construction.databinding.ConstructionItemListOrderBinding

class ConstructionListAdapter : BaseDataBindingAdapter<ConstructionEntity, ConstructionItemListOrderBinding>(R.layout.construction_item_list_order) {

    @SuppressLint("SetTextI18n")
    override fun convert(helper: DataBindingViewHolder<ConstructionItemListOrderBinding>, item: ConstructionEntity) {
        super.convert(helper, item)
        // Both outlined backgrounds share fill, corner radius and stroke width and differ only in
        // stroke colour: orange for the pending badge, gray for the deleted or completed badge.
        val onBackground = DrawableHelper.createStrokeDrawable(
            R.color.common_transparent,
            R.dimen.dp_10,
            R.color.common_orange_F5,
            R.dimen.dp_0_5
        )
        val offBackground = DrawableHelper.createStrokeDrawable(
            R.color.common_transparent,
            R.dimen.dp_10,
            R.color.common_gray_90_25,
            R.dimen.dp_0_5
        )
        helper.binding.apply {

            ivCarLogo.loadImage(
                item.vehicle.brandImg,
                R.drawable.common_vehicle_brand_default,
                R.drawable.common_vehicle_brand_default
            )
            // An order with an empty plate shows a fallback string instead.
            tvPlate.text = item.plateNo.ifEmpty { getString(R.string.construction_no_plate_car) }
            tvStatus.apply {
                // Reset first, because a recycled row may have been hidden by an earlier state-2
                // item.
                visibility = View.VISIBLE
                // Deletion wins over state: a deleted order shows the deleted badge whatever its
                // state is.
                if (item.isDelete == 1) {
                    text = ResourcesUtil.getString2(R.string.construction_is_deleted)
                    background = offBackground
                    setTextColor(ResourcesUtil.getColor(R.color.common_gray_90))
                } else {
                    when (item.state) {
                        1 -> {
                            text = ResourcesUtil.getString2(R.string.construction_to_be_confirmed)
                            background = onBackground
                            setTextColor(ResourcesUtil.getColor(R.color.common_orange_F5))
                        }
                        2 -> {
                            visibility = View.GONE
                        }
                        3 -> {
                            text = ResourcesUtil.getString2(R.string.construction_tab_completed)
                            background = offBackground
                            setTextColor(ResourcesUtil.getColor(R.color.common_gray_90))
                        }
                    }
                }
            }
            // The reservation is shown only when both start and end are positive. It gives the
            // start date, the end time as HH:mm, and the weekday of the end date. Otherwise the
            // order time is shown.
            tvOrderTime.text = if (item.reservationStart > 0 && item.reservationEnd > 0) {
                val date = DateTime(DateFormatter.toMillis(item.reservationEnd))
                "预约：${DateFormatter.formatDate(item.reservationStart)}至${DateFormatter.formatTime(item.reservationEnd, "HH:mm")}(${DateFormatter.formatWeekDay(date.dayOfWeek)})"
            } else {
                "下单：${DateFormatter.formatDate(item.orderTime)}"
            }

            // The scheduling text is built either way, but it is visible only when both scheduling
            // start and end are nonzero.
            val isShowScheduleTime =
                !item.schedulingStart.isZero() && !item.schedulingEnd.isZero()
            tvScheduleTime.visibility = if (isShowScheduleTime) View.VISIBLE else View.GONE
            val scheduleTimeBegin = DateFormatter.formatDate(item.schedulingStart)
            val scheduleTimeEnd = DateFormatter.formatDate(item.schedulingEnd)
            tvScheduleTime.text = "排班：${scheduleTimeBegin}至${scheduleTimeEnd}"

            ivCarCommodity.loadSizedImage(
                item.serviceIcon,
                Dimens.getServiceIconSize(),
                R.drawable.common_service_default,
                R.drawable.common_service_default
            )

            val service = StringBuilder().apply {
                append("${item.serviceName}")
            }
            // splitName joins the service name only for splitType 2; splitType 1 puts it on the
            // price line instead. For example, service "Wash" with split "A" shows "Wash | A".
            if (item.splitType == 2 && item.splitName.isNotEmpty()) {
                service.apply {
                    append(" | ")
                    append(item.splitName)
                }
            }
            tvService.text = service.toString()

            // If pricing matches no entry, tvServicePrice shows "--".
            tvServicePrice.text = "--"
            // Matches item.pricing against each PricingEnum entry's pricing value; with no match
            // the "--" placeholder stays.
            val pricingEnum = PricingEnum.entries.find { it.pricing == item.pricing }
            pricingEnum?.let {
                when (it) {
                    PricingEnum.VEHICLE_CLASSIFICATION, PricingEnum.PROJECT, PricingEnum.SERVICE -> {
                        // The text is built only when servicePriceName is non-empty. It holds the
                        // name, then spec name and number in brackets (joined by a space if both
                        // exist), then the split for splitType 1. For example, name "Std", spec
                        // "L" and number "2" give "Std[L 2]". An empty name leaves the builder
                        // empty, which shows "--".
                        tvServicePrice.text = StringBuilder().apply {
                            append(item.servicePriceName)
                            if (item.servicePriceName.isNotEmpty()) {
                                if (item.specName.isNotEmpty() || item.specNumber.isNotEmpty()) {
                                    append("[")
                                    if (item.specName.isNotEmpty()) {
                                        append(item.specName)
                                    }
                                    if (item.specNumber.isNotEmpty()) {
                                        if (item.specName.isNotEmpty()) {
                                            append(" ")
                                        }
                                        append(item.specNumber)
                                    }
                                    append("]")
                                }
                                if (item.splitType == 1 && item.splitName.isNotEmpty()) {
                                    append(" | ")
                                    append(item.splitName)
                                }
                            }
                        }.toString().ifEmpty { "--" }
                    }

                    PricingEnum.PRODUCT_HOUR, PricingEnum.PURE_HOUR -> {
                        // With no commodities, the price text stays "--". Otherwise only
                        // the first commodity's name is shown.
                        if (item.commodity.isNotEmpty()) {
                            tvServicePrice.text = item.commodity[0].name.ifEmpty { "--" }
                        }
                    }
                }
            }
            // Only a row view without a layout manager takes this branch. That is its first bind,
            // and later binds reuse the manager, spacing and adapter set here.
            if (recyclerTechnician.layoutManager == null) {
                recyclerTechnician.layoutManager =
                    LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
                recyclerTechnician.addItemOffsets(
                    item = {
                        it.left = Dimens.getTechnicianSpacing()
                    }
                )
                recyclerTechnician.adapter = TechnicianHeadAdapter()
            }
            (recyclerTechnician.adapter as TechnicianHeadAdapter).apply {
                status = item.state
                setNewData(item.technicianList.take(2).toMutableList())
            }
        }
    }
}
