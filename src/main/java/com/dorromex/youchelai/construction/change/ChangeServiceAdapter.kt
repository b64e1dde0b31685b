/*
 * Binds ServiceEntity rows for the service picker and keeps a single choice in each entity's
 * isSelected flag, which ChangeServiceActivity reads on confirm.
 */
package com.dorromex.youchelai.construction.change

import android.annotation.SuppressLint
import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.lib.extension.loadImage
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.youchelai.construction.R
import com.dorromex.youchelai.construction.entity.ServiceEntity
import com.dorromex.youchelai.construction.databinding.ConstructionRecycleItemChangeServiceBinding
import com.dorromex.lib.util.DrawableHelper

class ChangeServiceAdapter : BaseDataBindingAdapter<ServiceEntity, ConstructionRecycleItemChangeServiceBinding>(R.layout.construction_recycle_item_change_service) {
    @SuppressLint("NotifyDataSetChanged")
    override fun convert(helper: DataBindingViewHolder<ConstructionRecycleItemChangeServiceBinding>, item: ServiceEntity) {
        super.convert(helper, item)

        helper.binding.run {
            // Only the row bound at position 0 gets the stroke drawable background; all other rows
            // are transparent.
            if (helper.layoutPosition == 0) {
                mLlContainer.background = DrawableHelper.createStrokeDrawable(R.color.common_white, R.color.common_black_1F, R.dimen.dp_10)
            } else {
                mLlContainer.setBackgroundResource(R.color.common_transparent)
            }
            ivServiceIcon.loadImage(item.c3Icon, R.drawable.common_service_default, R.drawable.common_service_default)
            mTvName.text = item.c3Name
            mRbSelect.isChecked = item.isSelected
            mLlItem.setOnClickListener {
                // Tapping the already selected row is ignored, so the choice can be moved to
                // another row but not cleared.
                if (item.isSelected) return@setOnClickListener
                // Clears every flag and then marks this row: [true,false,false] becomes
                // [false,false,true] after tapping the third row. The full refresh redraws every
                // radio button, hence the lint suppression.
                data.forEach {
                    it.isSelected = false
                }
                item.isSelected = true
                notifyDataSetChanged()
            }
        }
    }
}
