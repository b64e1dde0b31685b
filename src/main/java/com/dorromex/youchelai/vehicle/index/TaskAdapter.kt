/*
 * Renders task rows whose content is a JSON string read according to the task type. The type code
 * picks the icon, the type label, the content text and whether a service count is shown. A row
 * with taskId 0 shows an arrow, while a positive taskId shows the executor's initials instead. The
 * divider line under each row is left out only for the last row of the data.
 */
package com.dorromex.youchelai.vehicle.index

import android.annotation.SuppressLint
import android.text.TextUtils
import android.view.View
import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.lib.extension.setDrawable
import com.dorromex.youchelai.business.entity.BusinessEntity
import com.dorromex.youchelai.clue.entity.ClueEntity
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.youchelai.order.entity.OrderItemEntity
import com.dorromex.youchelai.revisit.entity.RevisitEntity
import com.dorromex.youchelai.task.constant.TaskTypeEnum
import com.dorromex.youchelai.task.entity.TaskEntity
import com.dorromex.youchelai.vehicle.R
import databinding.VehicleRecycleItemTaskBinding
import json.JsonParser
import taskstyle.TaskStyleHelper

class TaskAdapter : BaseDataBindingAdapter<TaskEntity, VehicleRecycleItemTaskBinding>(
    R.layout.vehicle_recycle_item_task
) {
    @SuppressLint("SetTextI18n")
    override fun convert(helper: DataBindingViewHolder<VehicleRecycleItemTaskBinding>, item: TaskEntity) {
        super.convert(helper, item)
        helper.binding.apply {
            val icon = TaskStyleHelper.getTaskIcon(item.type)
            if (icon != null) ivIcon.setDrawable(icon) else ivIcon.setImageDrawable(null)
            // When no TaskTypeEnum entry matches the code, the label text is set to null and shows
            // empty.
            tvType.text = TaskTypeEnum.entries.find { it.code == item.type }?.typeName
            // Clue text is cut at its end, while every other type is cut in the middle.
            tvContent.ellipsize = if (item.type == TaskTypeEnum.CLUE.code) { TextUtils.TruncateAt.END } else { TextUtils.TruncateAt.MIDDLE }
            // The when covers every enum entry, so it needs no else branch. The text is null when
            // the code matches no entry or when fromJson yields null.
            tvContent.text = TaskTypeEnum.entries.find { it.code == item.type }?.let { type ->
                when (type) {
                    TaskTypeEnum.CLUE -> JsonParser.fromJson(item.content, ClueEntity::class.java)?.let { clue ->
                        clue.demand.ifEmpty {
                            clue.category.joinToString("、") { it.c1Name }
                        }
                    }
                    TaskTypeEnum.REVISIT -> JsonParser.fromJson(item.content, RevisitEntity::class.java)?.info
                    // Each service name is put in brackets before joining, so services X and Y
                    // read "[X]、[Y]".
                    TaskTypeEnum.INTENTION_ORDER -> JsonParser.fromJson(item.content, OrderItemEntity::class.java)?.let { order ->
                        order.services.joinToString("、") { "[${it.name}]" }
                    }
                    TaskTypeEnum.VEHICLE_INSURANCE,
                    TaskTypeEnum.ANNUAL_INSPECTION,
                    TaskTypeEnum.EXTENDED_WARRANTY,
                    TaskTypeEnum.DETECTED_AS_UNREPAIRED,
                    TaskTypeEnum.MAINTENANCE_EXPIRATION_REMINDER -> JsonParser.fromJson(item.content, BusinessEntity::class.java)?.content
                }
            }
            tvCount.visibility = if (item.type == TaskTypeEnum.INTENTION_ORDER.code) View.VISIBLE else View.GONE
            // Only intention orders reach this branch. The content is parsed again here for the
            // number of services, so an order with three services shows "共3项服务".
            if (tvCount.visibility != View.GONE) {
                tvCount.text = "共${JsonParser.fromJson(item.content, OrderItemEntity::class.java)?.services?.size}项服务"
            }
            // A taskId of 0 shows the arrow and a positive one shows the executor, so a negative
            // id shows neither.
            ivArrow.visibility = if (item.taskId == 0) View.VISIBLE else View.GONE
            tvExecutor.visibility = if (item.taskId > 0) View.VISIBLE else View.GONE
            // take(2) keeps at most the first two characters of the executor name.
            tvExecutor.text = if (item.taskId > 0) item.executorName.take(2) else ""
            // The background is chosen from the executor name even when the executor view is
            // hidden.
            tvExecutor.setBackgroundResource(TaskStyleHelper.getExecutorBackground(item.executorName))
            // The divider is hidden under the last item
            viewDriverLine.visibility = if (helper.layoutPosition != data.lastIndex) View.VISIBLE else View.GONE
        }
    }
}
