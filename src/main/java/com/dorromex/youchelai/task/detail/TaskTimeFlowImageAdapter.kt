/*
 * Binds each image string of a timeline entry into one cell of the horizontal strip, loading it
 * into ivIcon with common_service_default as the placeholder.
 */
package com.dorromex.youchelai.task.detail

import com.dorromex.youchelai.task.databinding.TaskRecycleItemTimeFlowImageBinding
import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.lib.extension.loadImage
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.youchelai.task.R
import com.dorromex.youchelai.common.constant.Dimens

class TaskTimeFlowImageAdapter :
    BaseDataBindingAdapter<String, TaskRecycleItemTimeFlowImageBinding>(R.layout.task_recycle_item_time_flow_image) {
    override fun convert(
        helper: DataBindingViewHolder<TaskRecycleItemTimeFlowImageBinding>,
        item: String
    ) {
        super.convert(helper, item)
        // ivIcon is the view id that TaskTimeFlowAdapter hands to FilePreviewer along with this
        // strip, so the two must stay in step.
        helper.binding.ivIcon.loadImage(
            item,
            placeholder = R.drawable.common_service_default
        )
    }
}
