/*
 * Lists certificate images for editing, where a tap on an image previews the whole list starting
 * at that image and the delete icon removes that item from the adapter. Both actions use the
 * holder's position at click time.
 */
package com.dorromex.youchelai.staff.edit

import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.lib.extension.loadImage
import com.dorromex.lib.extension.onClick
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.youchelai.staff.R
import com.dorromex.youchelai.staff.entity.StaffDetailEntity
import com.dorromex.youchelai.staff.databinding.StaffRecycleItemEditCertificateBinding
import com.dorromex.lib.util.FilePreviewer

class EditCertificateAdapter : BaseDataBindingAdapter<StaffDetailEntity.ImageEntity, StaffRecycleItemEditCertificateBinding>(R.layout.staff_recycle_item_edit_certificate) {
    override fun convert(helper: DataBindingViewHolder<StaffRecycleItemEditCertificateBinding>, item: StaffDetailEntity.ImageEntity) {
        super.convert(helper, item)
        with(helper.binding) {
            imageView.loadImage(item.image)
            // The preview gets all images in the adapter's current data, in list order.
            imageView.onClick {
                FilePreviewer.previewImages(
                    mContext,
                    recyclerView,
                    R.id.imageView,
                    data.map { it.image },
                    helper.layoutPosition
                )
            }
            ivDelete.setOnClickListener {
                // layoutPosition is read when the delete icon is tapped, so the correct item is
                // removed even after earlier deletions have shifted positions.
                remove(helper.layoutPosition)
            }
        }
    }
}
