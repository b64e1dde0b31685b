/*
 * Binds a list of BusinessEntity rows that has two layouts. View type 1 is a group heading showing
 * groupName, and any other type is a vehicle card. The card shows a type icon, the formatted
 * plate, a card marker, the series name, an optional executor badge, the content and the formatted
 * creation time. getTypeIcon maps the entity's type code to a drawable by matching it against
 * BusinessTypeEnum.
 */
package com.dorromex.youchelai.business.list

import android.view.View
import androidx.annotation.DrawableRes
import androidx.core.view.isVisible
import androidx.databinding.ViewDataBinding
import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.youchelai.business.R
import com.dorromex.youchelai.business.constant.BusinessTypeEnum
import com.dorromex.youchelai.business.entity.BusinessEntity
import com.dorromex.youchelai.common.widget.BaseDataBindingMultiItemAdapter

import com.dorromex.lib.util.DateFormatter
import com.dorromex.youchelai.common.tool.ExecutorBackgroundHelper
import com.dorromex.youchelai.common.tool.PlateNoUtils
class BusinessAdapter : BaseDataBindingMultiItemAdapter<BusinessEntity>() {
    init {
        addItemType(1, R.layout.business_recycle_item_business_group)
        addItemType(2, R.layout.business_recycle_item_business_content)
    }

    override fun convert(helper: DataBindingViewHolder<ViewDataBinding>, item: BusinessEntity) {
        super.convert(helper, item)
        // Every view type except 1 falls into the card branch, not only type 2.
        when (helper.itemViewType) {
            1 -> {
                helper.setText(R.id.tvGroupName, item.groupName)
            }
            else -> {
                // viewBg shows only on the first row after any headers; for example, with one
                // header it shows at layoutPosition 1.
                helper.setVisible(R.id.viewBg, helper.layoutPosition == headerLayoutCount)
                helper.setImageResource(R.id.ivIcon, getTypeIcon(item.type))
                helper.setText(R.id.tvPlateNo, PlateNoUtils.formatPlateNo(item.vehicle.plateNo))
                helper.getView<View>(R.id.ivHasCard).isVisible = item.vehicle.hasCard
                helper.setText(R.id.tvSeriesName, item.vehicle.seriesName)
                // A positive taskId marks an assigned task, and the badge shows at most the first
                // two characters of the executor name. The else branch must hide the badge because
                // recycled views keep the previous row's visibility.
                if (item.task.taskId > 0) {
                    helper.setVisible(R.id.tvExecutorName, true)
                    helper.setText(R.id.tvExecutorName, item.task.executorName.take(2))
                    helper.setBackgroundRes(R.id.tvExecutorName, ExecutorBackgroundHelper.getBackgroundRes(item.task.executorName))
                } else {
                    helper.setVisible(R.id.tvExecutorName, false)
                }
                helper.setText(R.id.tvContent, item.content)
                helper.setText(R.id.tvTime, DateFormatter.formatTime(item.createdTime))
            }
        }
    }

    @DrawableRes
    fun getTypeIcon(type: Int): Int {
        // An unknown type code returns -1, which is then passed to setImageResource.
        val businessType = BusinessTypeEnum.entries.firstOrNull { it.type == type } ?: return -1
        // This when has no else branch and covers every enum entry, so adding a BusinessTypeEnum
        // entry will not compile until a branch is added here.
        return when (businessType) {
            BusinessTypeEnum.ANNUAL_INSPECTION -> R.drawable.business_ic_annual_inspection
            BusinessTypeEnum.VEHICLE_INSURANCE -> R.drawable.business_ic_vehicle_insurance
            BusinessTypeEnum.MAINTENANCE -> R.drawable.business_ic_maintenance
            BusinessTypeEnum.EXTENDED_WARRANTY -> R.drawable.business_ic_extended_warranty
            BusinessTypeEnum.DETECTED_UNREPAIRED -> R.drawable.business_ic_detected_unrepaired
        }
    }
}
