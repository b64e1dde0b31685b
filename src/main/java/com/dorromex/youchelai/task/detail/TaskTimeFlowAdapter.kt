/*
 * Binds each task timeline entry into a row showing its creator, a text body, its creation date, a
 * dotted connector and a horizontal strip of images. On every bind the row gets a new
 * TaskTimeFlowImageAdapter over the entry's img list, and tapping an image opens the whole list in
 * FilePreviewer at the tapped position.
 */
package com.dorromex.youchelai.task.detail

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dorromex.youchelai.task.databinding.TaskRecycleItemTimeFlowBinding
import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.youchelai.task.R
import com.dorromex.youchelai.task.constant.TaskFollowUpTypeEnum
import com.dorromex.youchelai.task.extension.addOffset
import com.dorromex.youchelai.task.entity.TaskTimeFlowEntity
import com.dorromex.youchelai.common.constant.Dimens
import com.dorromex.lib.util.DateFormatter
import com.dorromex.lib.util.FilePreviewer

class TaskTimeFlowAdapter :
    BaseDataBindingAdapter<TaskTimeFlowEntity, TaskRecycleItemTimeFlowBinding>(R.layout.task_recycle_item_time_flow) {
    override fun convert(
        helper: DataBindingViewHolder<TaskRecycleItemTimeFlowBinding>,
        item: TaskTimeFlowEntity
    ) {
        super.convert(helper, item)
        helper.binding.apply {
            tvCreator.text = item.creator
            tvInfo.text = buildString {
                // A followType above zero marks a follow-up record, shown as four lines: a
                // heading, the day of followTime, the name of the TaskFollowUpTypeEnum entry whose
                // type matches, and info as the result. Any other value shows info alone.
                if (item.followType > 0) {
                    appendLine("添加了跟进记录")
                    appendLine("跟进时间：${DateFormatter.format(item.followTime, "yyyy年MM月dd日")}")
                    appendLine("跟进方式：${TaskFollowUpTypeEnum.entries.firstOrNull { it.type == item.followType }?.typeName}")
                    append("跟进结果：${item.info}")
                } else {
                    append(item.info)
                }
            }
            tvCreatedAt.text = DateFormatter.formatDate(item.createdAt)
            dottedLine.visibility =
                if (helper.layoutPosition == headerLayoutCount + data.lastIndex) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
            recyclerView.visibility = if (item.img.isEmpty()) View.GONE else View.VISIBLE
            // A recycled row keeps its layout manager, so this check stops a second offset
            // decoration being added on each rebind.
            if (recyclerView.layoutManager == null) {
                recyclerView.layoutManager = LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false)
                recyclerView.addOffset(onOffset = {
                    it.left = Dimens.leftPadding()
                })
            }
            recyclerView.adapter = TaskTimeFlowImageAdapter().apply {
                setOnItemClickBound { _, position ->
                    FilePreviewer.previewImages(
                        this@TaskTimeFlowAdapter.mContext,
                        helper.binding.recyclerView,
                        R.id.ivIcon,
                        item.img,
                        position
                    )
                }
                setNewData(item.img)
            }
        }
    }
}
