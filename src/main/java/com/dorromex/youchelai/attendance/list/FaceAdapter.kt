/*
 * Binds one staff record into a face-list row. The row shows the avatar, the name, and a status
 * line whose text and colour depend on whether the staff member's face value is empty.
 */
package com.dorromex.youchelai.attendance.list

import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.lib.extension.loadImage
import com.dorromex.lib.extension.setTextColorRes
import com.dorromex.youchelai.attendance.R
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.youchelai.staff.entity.StaffEntity
import com.dorromex.youchelai.attendance.databinding.RecycleItemFaceBinding as ItemFaceBinding

class FaceAdapter : BaseDataBindingAdapter<StaffEntity, ItemFaceBinding>(R.layout.attendance_recycle_item_face) {
    override fun convert(helper: DataBindingViewHolder<ItemFaceBinding>, item: StaffEntity) {
        super.convert(helper, item)

        helper.binding.apply {
            // The same default avatar drawable is passed for both fallback arguments, so a missing
            // or failing icon shows the same image.
            ivAvatar.loadImage(item.icon, R.drawable.staff_avatar_default, R.drawable.staff_avatar_default)

            tvName.text = item.name
            // An empty face string counts as "no face recorded". The colour below uses the same
            // check, so the status text and its colour always agree.
            tvStatus.text = if (item.face.isEmpty())
                "未录入人脸"
            else
                "已录入人脸"

            tvStatus.setTextColorRes(if (item.face.isEmpty()) R.color.common_yellow_FA else R.color.common_black_1F)
        }
    }
}
