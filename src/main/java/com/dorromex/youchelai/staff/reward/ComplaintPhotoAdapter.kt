/*
 * Recycler adapter that binds each complaint photo, given as an image source string, into a
 * rounded image view in its item layout.
 */
package com.dorromex.youchelai.staff.reward

import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.lib.extension.loadRoundImage
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.youchelai.staff.R
import com.dorromex.youchelai.staff.databinding.RecycleItemComplaintPhotoBinding
import com.dorromex.youchelai.common.constant.Dimens

class ComplaintPhotoAdapter :
    BaseDataBindingAdapter<String, RecycleItemComplaintPhotoBinding>(R.layout.staff_recycle_item_complaint_photo) {
    override fun convert(
        helper: DataBindingViewHolder<RecycleItemComplaintPhotoBinding>,
        item: String
    ) {
        super.convert(helper, item)
        // The corner radius comes from Dimens.photoRadius(), and the same default drawable is
        // passed in both trailing drawable arguments.
        helper.binding.ivPhoto.loadRoundImage(
            item,
            Dimens.photoRadius(),
            R.drawable.common_service_default,
            R.drawable.common_service_default
        )
    }
}
