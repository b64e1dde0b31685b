/*
 * Binds inspection report entities to list rows, filling a type label, creation time, inspector
 * text, the visibility of an order button and a colored summary line. For most report types,
 * buildInspectionContent builds the summary from mileage plus counts of urgent and suggested
 * items. Each count segment gets its own foreground color span. Report type 14 instead shows a red
 * count of abnormal sites followed by an uncolored symptom count. Both summaries are copied into
 * an immutable SpannedString before being set on the row.
 */
package com.dorromex.youchelai.vehicle.tire

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import androidx.core.view.isVisible
import com.dorromex.lib.util.ResourcesUtil
import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.lib.extension.appendString
import com.dorromex.lib.extension.getString
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.youchelai.vehicle.R
import com.dorromex.youchelai.vehicle.constant.InspectionTypeEnum
import com.dorromex.youchelai.vehicle.databinding.VehicleRecycleItemInspectionReportBinding as ItemInspectionReportBinding
import com.dorromex.youchelai.vehicle.entity.InspectionReportEntity

class InspectionReportAdapter :
    BaseDataBindingAdapter<InspectionReportEntity, ItemInspectionReportBinding>(
        R.layout.vehicle_recycle_item_inspection_report
    ) {
    /**
     * Produces the mileage text followed by either a normal note or the count segments; for
     * example, important=2 and suggest=0 gives mileage, the urgent label, "2" and the item string
     * without a comma, with everything after the mileage in red.
     */
    private fun buildInspectionContent(item: InspectionReportEntity): CharSequence {
        val builder = SpannableStringBuilder().apply {
            append(getString(R.string.vehicle_inspection_mile_comma, item.mile))
            // With both counts zero, only the normal note follows the mileage and no span is
            // applied.
            if (item.important == 0 && item.suggest == 0) {
                appendString(R.string.vehicle_inspection_normal)
            } else {
                if (item.important != 0) {
                    val color = ResourcesUtil.getColor(R.color.common_red_EE)
                    val colorSpan = ForegroundColorSpan(color)
                    // This local shadows the builder's length and records where the segment
                    // starts, while this.length below reads the end after the appends, so the span
                    // covers only this segment.
                    val length = length
                    appendString(R.string.vehicle_urgent_handle)
                    append(item.important.toString())
                    // The comma variant is chosen only when a suggested segment will follow, so
                    // the two segments read as one list.
                    if (item.suggest != 0) {
                        append(getString(R.string.vehicle_inspection_item_comma))
                    } else {
                        append(getString(R.string.vehicle_inspection_item))
                    }
                    // With an exclusive end, text appended afterwards, such as the orange segment,
                    // does not extend the red span.
                    setSpan(
                        colorSpan,
                        length,
                        this.length,
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                }
                if (item.suggest != 0) {
                    val color = ResourcesUtil.getColor(R.color.common_orange_F5)
                    val colorSpan = ForegroundColorSpan(color)
                    val length = length
                    appendString(R.string.vehicle_suggest_handle)
                    append(item.suggest.toString())
                    append(getString(R.string.vehicle_inspection_item))
                    setSpan(
                        colorSpan,
                        length,
                        this.length,
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                }
            }
        }
        return SpannedString(builder)
    }

    override fun convert(helper: DataBindingViewHolder<ItemInspectionReportBinding>, item: InspectionReportEntity) {
        super.convert(helper, item)
        helper.binding.run {
            // The order button shows only for beauty reports that carry a non-empty order number.
            val isBeauty = item.reportType == InspectionTypeEnum.INSPECTION_BEAUTY.type && item.orderSn.isNotEmpty()
            btnCheckOrder.isVisible = isBeauty

            // An unknown reportType makes find return null, so the label text is null. The when
            // has no else, so its five branches cover every enum constant.
            tvType.text = InspectionTypeEnum.entries.find { it.type == item.reportType }?.let {
                when (it) {
                    InspectionTypeEnum.INSPECTION_TIRE -> getString(R.string.vehicle_tire_inspect)
                    InspectionTypeEnum.INSPECTION_BRAKING -> getString(R.string.vehicle_brake_inspect)
                    InspectionTypeEnum.INSPECTION_CARBON -> getString(R.string.vehicle_carbon_inspect)
                    InspectionTypeEnum.INSPECTION_MAINTAIN -> getString(R.string.vehicle_maintain_inspection)
                    InspectionTypeEnum.INSPECTION_BEAUTY -> getString(R.string.vehicle_detection_car_beauty)
                }
            }
            tvTime.text = item.createTime
            tvInspector.text = getString(R.string.vehicle_inspector, item.inspector)

            // Report type 14 shows abnormal sites and symptoms instead of mileage and item counts
            tvContent.text = if (item.reportType != 14) {
                buildInspectionContent(item)
            } else {
                SpannedString(SpannableStringBuilder().apply {
                    val color = ResourcesUtil.getColor(R.color.common_red_EE)
                    val colorSpan = ForegroundColorSpan(color)
                    // The builder is empty here, so the red span starts at offset 0 and ends
                    // before the symptom text, which stays uncolored.
                    val length = length
                    append(getString(R.string.vehicle_abnormal_sites_num, item.partNum))
                    setSpan(
                        colorSpan,
                        length,
                        this.length,
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                    append(getString(R.string.vehicle_symptoms_num, item.symptomNum))
                })
            }
        }

    }
}
