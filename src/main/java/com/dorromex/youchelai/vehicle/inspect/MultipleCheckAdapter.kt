/*
 * Binds each ScopeEntity to a rounded chip that shows its name and is styled as selected or
 * unselected according to isSelected. Each bind builds a new background drawable with
 * DrawableCreator, and radius and stroke are given in dp and converted to pixels.
 */
package com.dorromex.youchelai.vehicle.inspect

import android.graphics.drawable.Drawable
import com.dorromex.lib.util.ResourcesUtil
import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.youchelai.vehicle.R
import com.dorromex.youchelai.vehicle.entity.ScopeEntity
import com.noober.background.drawable.DrawableCreator
import com.shuyu.gsyvideoplayer.utils.CommonUtil
import com.dorromex.youchelai.vehicle.databinding.VehicleItemRecycleInspectMultipleChoiceBinding as ItemMultipleChoiceBinding

class MultipleCheckAdapter :
    BaseDataBindingAdapter<ScopeEntity, ItemMultipleChoiceBinding>(R.layout.vehicle_item_recycle_inspect_multiple_choice) {

    /**
     * Unselected chips get a gray fill with no stroke, a 20dp corner radius converted with the
     * adapter's context, and black text.
     */
    private fun setUnselectedStyle(holder: DataBindingViewHolder<ItemMultipleChoiceBinding>) {
        val drawable: Drawable =
            DrawableCreator.Builder()
                .setSolidColor(ResourcesUtil.getColor(R.color.common_gray_F2))
                .setCornersRadius(CommonUtil.dip2px(mContext, 20f).toFloat()) // 设置圆角范围
                .build()
        holder.binding.tv.setTextColor(ResourcesUtil.getColor(R.color.common_black_1F));
        holder.binding.tv.background = drawable
    }

    /**
     * Selected chips get a light green fill, a 0.5dp green stroke, a 14.5dp radius and green text.
     */
    private fun setSelectedStyle(holder: DataBindingViewHolder<ItemMultipleChoiceBinding>) {
        val drawable: Drawable =
            DrawableCreator.Builder()
                .setStrokeColor(ResourcesUtil.getColor(R.color.common_green_12_33))
                .setSolidColor(ResourcesUtil.getColor(R.color.common_green_E7))
                .setCornersRadius(CommonUtil.dip2px(mContext, 14.5f).toFloat())
                .setStrokeWidth(CommonUtil.dip2px(mContext, 0.5f).toFloat())
                .build()

        holder.binding.tv.setTextColor(ResourcesUtil.getColor(R.color.common_green_12));
        holder.binding.tv.background = drawable
    }


    /**
     * Both branches set the text color and the background, so no style from an item bound earlier
     * to this recycled holder is left behind.
     */
    override fun convert(helper: DataBindingViewHolder<ItemMultipleChoiceBinding>, item: ScopeEntity) {
        super.convert(helper, item)
        if (item.isSelected) {
            setSelectedStyle(helper)
        } else {
            setUnselectedStyle(helper)
        }

        helper.binding.tv.text = item.name

    }
}
