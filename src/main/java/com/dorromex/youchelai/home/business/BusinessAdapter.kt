/*
 * Binds the business list's two row kinds: type 1 rows show a date group name, and type 2 rows
 * show an entry's icon, plate, card marker, series, executor badge, content and time. The executor
 * badge appears only for rows with a linked task.
 */
package com.dorromex.youchelai.home.business

import android.view.View
import androidx.databinding.ViewDataBinding
import com.dorromex.youchelai.home.constant.AvatarColors
import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.youchelai.common.constant.TaskIcons
import com.dorromex.youchelai.common.tool.BuildStamp
import com.dorromex.youchelai.common.widget.BaseDataBindingMultiItemAdapter
import com.dorromex.youchelai.home.R
import com.dorromex.youchelai.common.tool.PlateNoUtils
import com.dorromex.youchelai.business.entity.BusinessEntity

class BusinessAdapter : BaseDataBindingMultiItemAdapter<BusinessEntity>() {
    init {
        // Type 1 uses the group header layout, and type 2 uses the entry layout.
        addItemType(1, R.layout.home_recycle_item_business_group)
        addItemType(2, R.layout.home_recycle_item_business_content)
    }

    override fun convert(helper: DataBindingViewHolder<ViewDataBinding>, item: BusinessEntity) {
        super.convert(helper, item)

        if (helper.itemViewType == 1) {
            helper.setText(R.id.tvGroupName, item.groupName)
        } else {
            // The background view shows only on the first row after any adapter headers.
            helper.setVisible(R.id.viewBg, helper.layoutPosition == headerLayoutCount)
            helper.setImageDrawable(R.id.ivIcon, TaskIcons.getIcon(item.type))
            helper.setText(R.id.tvPlateNo, PlateNoUtils.formatPlateNo(item.vehicle.plateNo))
            helper.getView<View>(R.id.ivHasCard).visibility =
                if (item.vehicle.hasCard) View.VISIBLE else View.GONE
            helper.setText(R.id.tvSeriesName, item.vehicle.seriesName)
            // The badge shows the last two characters of the executor's name, on a background
            // picked by AvatarColors from that name.
            if (item.task.taskId > 0) {
                helper.setVisible(R.id.tvExecutorName, true)
                helper.setText(
                    R.id.tvExecutorName,
                    item.task.executorName.takeLast(2)
                )
                helper.setBackgroundRes(
                    R.id.tvExecutorName,
                    AvatarColors.getBackgroundRes(item.task.executorName)
                )
            } else {
                helper.setVisible(R.id.tvExecutorName, false)
            }
            helper.setText(R.id.tvContent, item.content)
            // createdTime is passed in its stored unit, which BusinessActivity treats as seconds.
            helper.setText(R.id.tvTime, BuildStamp.formatTime(item.createdTime))
        }
    }
}
