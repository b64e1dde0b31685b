/*
 * Binds each image path in the choose-image list to one cell. An empty string becomes the add slot
 * with its upload hint. Any other path shows the loaded image with a delete button, and tapping it
 * opens a preview of every non-empty path.
 */
package com.dorromex.youchelai.task.operation

import androidx.core.view.isGone
import androidx.core.view.isVisible

import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.lib.extension.loadImage
import com.dorromex.lib.extension.onClick
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.youchelai.task.R

import com.dorromex.youchelai.common.constant.Dimens

import com.dorromex.lib.util.FilePreviewer

import com.dorromex.youchelai.task.databinding.TaskRecycleItemChooseImageBinding

class ChooseImageAdapter : BaseDataBindingAdapter<String, TaskRecycleItemChooseImageBinding>(R.layout.task_recycle_item_choose_image) {
    override fun convert(
        helper: DataBindingViewHolder<TaskRecycleItemChooseImageBinding>,
        item: String
    ) {
        super.convert(helper, item)

        // Registering ibDelete lets the adapter's child-click listener receive delete taps for
        // this row.
        helper.addChildClickViewIds(R.id.ibDelete)

        with(helper.binding) {
            ibDelete.isGone = item.isEmpty()
            ivAdd.isVisible = item.isEmpty()
            tvUploadHint.isVisible = item.isEmpty()
            ivImage.isVisible = item.isNotEmpty()

            ivImage.loadImage(item, R.drawable.common_service_default)
            // The preview gets only the non-empty paths and starts at this row's layoutPosition.
            ivImage.onClick{
                FilePreviewer.previewImages(
                    mContext,
                    recyclerView,
                    R.id.ivImage,
                    data.filter { it.isNotEmpty() },
                    helper.layoutPosition
                )
            }
        }
    }
}
