/*
 * Binds each inspection report row of the order list: brand icon, formatted plate, creation time
 * and inspector, plus a type label, icon and summary chosen by reportType. Beauty reports
 * summarize abnormal part and symptom counts. Every other known type, and any unknown one, uses
 * buildSummary's mileage-and-findings text. The check-order button is registered as a child-click
 * view, so its taps go to the adapter's child-click listener rather than the row click.
 */
package com.dorromex.youchelai.vehicle.beauty

import androidx.core.text.buildSpannedString
import androidx.core.view.isVisible
import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.lib.extension.appendString
import com.dorromex.lib.extension.getString
import com.dorromex.lib.extension.loadImage
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.youchelai.vehicle.R
import com.dorromex.youchelai.vehicle.constant.InspectionTypeEnum

import com.dorromex.youchelai.vehicle.databinding.VehicleRecycleItemCarBeautyOrderBinding
import com.dorromex.youchelai.vehicle.entity.InspectionReportEntity
import com.dorromex.youchelai.common.tool.PlateNoUtils
class VehicleBeautyOrderAdapter :
    BaseDataBindingAdapter<InspectionReportEntity, VehicleRecycleItemCarBeautyOrderBinding>(
        R.layout.vehicle_recycle_item_car_beauty_order
    ) {
    override fun convert(
        helper: DataBindingViewHolder<VehicleRecycleItemCarBeautyOrderBinding>,
        item: InspectionReportEntity
    ) {
        super.convert(helper, item)

        helper.addChildClickViewIds(R.id.btnCheckOrder)

        helper.binding.run {
            // Only the row at position 0 shows the top spacer. This is set on every bind because
            // recycled holders move between positions.
            viewTopEmpty.isVisible = helper.layoutPosition == 0

            ivVehicleLogo.loadImage(
                item.icon,
                R.drawable.common_vehicle_brand_default,
                R.drawable.common_vehicle_brand_default
            )
            tvPlateNo.text = PlateNoUtils.formatPlateNo(item.plateNo)
            tvCreateTime.text = item.createTime
            tvInspector.text = getString(R.string.vehicle_inspector, item.inspector)

            // Both conditions must hold: a tire report with an orderSn, or a beauty report with an
            // empty orderSn, hides the button. It is set on every bind so a recycled row does not
            // keep the previous row's visibility.
            btnCheckOrder.isVisible =
                item.reportType == InspectionTypeEnum.INSPECTION_BEAUTY.type && item.orderSn.isNotEmpty()

            // Each known report type sets its own label and icon. A reportType matching no enum
            // entry gets only the mileage summary, and the label and icon are cleared.
            tvSummary.text = InspectionTypeEnum.entries.firstOrNull { it.type == item.reportType }?.run {
                // This when is used as a value over the enum, so it must stay exhaustive. A new
                // InspectionTypeEnum entry will not compile until it gets a branch here that sets
                // label and icon and ends with its summary text.
                when (this) {
                    InspectionTypeEnum.INSPECTION_TIRE -> {
                        tvInspectType.text = getString(R.string.vehicle_tire_inspect)
                        ivDetect.loadImage(R.drawable.vehicle_dectection_tire)
                        buildSummary(item)
                    }
                    InspectionTypeEnum.INSPECTION_BRAKING -> {
                        tvInspectType.text = getString(R.string.vehicle_brake_inspect)
                        ivDetect.loadImage(R.drawable.vehicle_dectection_brake)
                        buildSummary(item)
                    }
                    InspectionTypeEnum.INSPECTION_CARBON -> {
                        tvInspectType.text = getString(R.string.vehicle_carbon_inspect)
                        ivDetect.loadImage(R.drawable.vehicle_dectection_carbon)
                        buildSummary(item)
                    }
                    InspectionTypeEnum.INSPECTION_MAINTAIN -> {
                        tvInspectType.text = getString(R.string.vehicle_maintain_inspection)
                        ivDetect.loadImage(R.drawable.vehicle_dectection_maintain)
                        buildSummary(item)
                    }
                    InspectionTypeEnum.INSPECTION_BEAUTY -> {
                        tvInspectType.text = getString(R.string.vehicle_detection_car_beauty)
                        ivDetect.loadImage(R.drawable.vehicle_dectection_car_beauty)

                        // Beauty reports skip mileage and findings. The summary is the abnormal
                        // part count followed by the symptom count, each formatted from a string
                        // resource.
                        buildSpannedString {
                            append(getString(R.string.vehicle_abnormal_sites_num, item.partNum))
                            append(getString(R.string.vehicle_symptoms_num, item.symptomNum))
                        }
                    }
                }
            } ?: run {
                // Clearing matters for recycled rows, which would otherwise keep the label and
                // icon of the report bound before.
                tvInspectType.text = ""
                ivDetect.setImageDrawable(null)
                buildSummary(item)
            }
        }
    }

    /**
     * Builds the mileage, then the findings. With important 0 and suggest 0, the normal text
     * follows the mileage. With important 2 and suggest 0, the result is the urgent label, 2 and
     * the item text. With important 2 and suggest 3, the result is the urgent label, 2, the item
     * text with comma, then the suggest label, 3 and the item text. The comma variant is used only
     * when a suggest part follows.
     */
    private fun buildSummary(item: InspectionReportEntity): CharSequence = buildSpannedString {
        //行驶里程&异常情况
        append(getString(R.string.vehicle_inspection_mile_comma, item.mile))
        if (item.important == 0 && item.suggest == 0) {
            appendString(R.string.vehicle_inspection_normal)
        } else {
            if (item.important != 0) {
                appendString(R.string.vehicle_urgent_handle)
                append(item.important.toString())
                if (item.suggest != 0) {
                    append(getString(R.string.vehicle_inspection_item_comma))
                } else {
                    append(getString(R.string.vehicle_inspection_item))
                }
            }
            if (item.suggest != 0) {
                appendString(R.string.vehicle_suggest_handle)
                append(item.suggest.toString())
                append(getString(R.string.vehicle_inspection_item))
            }
        }
    }
}
