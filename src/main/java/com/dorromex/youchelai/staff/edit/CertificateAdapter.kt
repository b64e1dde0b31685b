/*
 * Shows a staff member's certificate images and opens a full-screen preview from any thumbnail.
 * The preview receives every image in the list and starts at the tapped one.
 */
package com.dorromex.youchelai.staff.edit

import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.lib.extension.loadImage
import com.dorromex.lib.extension.onClick
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.youchelai.staff.R
import com.dorromex.youchelai.staff.entity.StaffDetailEntity
import com.dorromex.youchelai.staff.databinding.StaffRecycleItemCertificateBinding
import com.dorromex.lib.util.FilePreviewer

class CertificateAdapter : BaseDataBindingAdapter<StaffDetailEntity.ImageEntity, StaffRecycleItemCertificateBinding>(R.layout.staff_recycle_item_certificate) {
    override fun convert(helper: DataBindingViewHolder<StaffRecycleItemCertificateBinding>, item: StaffDetailEntity.ImageEntity) {
        super.convert(helper, item)
        // Reuses the same image view for loading and click handling.
        helper.binding.ivImage.run {
            loadImage(item.image)
            onClick {
                // layoutPosition is read at click time, so the start index matches the item's
                // current place in the list even after earlier items were inserted or removed.
                FilePreviewer.previewImages(
                    mContext,
                    recyclerView,
                    helper.binding.ivImage.id,
                    data.map { it.image },
                    helper.layoutPosition
                )
            }
        }
    }
}
