/*
 * Renders each service as a rounded, outlined label that the user toggles on and off. convert
 * paints the row from the entity's isSelected flag. The click handler flips that flag on the
 * entity itself, repaints the same row, then reports the entity to the listener set through
 * setOnSelectedListener. Because the flag lives on the entity, a later rebind shows whatever was
 * last written to that object, by this click or by any other holder of it.
 */
package com.dorromex.youchelai.construction.filter

import com.dorromex.lib.util.ResourcesUtil
import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.lib.extension.onClick
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.youchelai.construction.R
import com.dorromex.youchelai.construction.entity.ServicesEntity
import com.noober.background.drawable.DrawableCreator
import com.shuyu.gsyvideoplayer.utils.CommonUtil
import com.dorromex.youchelai.construction.databinding.ConstructionItemFilterThirdBinding

class FilterChildDetailsAdapter :
    BaseDataBindingAdapter<ServicesEntity, ConstructionItemFilterThirdBinding>(R.layout.construction_item_filter_third) {

    /**
     * Null until setOnSelectedListener is called; clicks before then still toggle and restyle but
     * report nothing.
     */
    private var serviceListener: ((entity: ServicesEntity) -> Unit)? = null

    override fun convert(
        helper: DataBindingViewHolder<ConstructionItemFilterThirdBinding>,
        item: ServicesEntity
    ) {
        super.convert(helper, item)

        if (item.isSelected) {
            setSelectedStyle(helper)
        } else {
            setUnselectedStyle(helper)
        }

        helper.binding.tvServiceItem.text = item.name
        // The handler is replaced on every bind, so it always acts on the entity this holder
        // currently shows.
        helper.itemView.onClick {
            item.isSelected = !item.isSelected
            if (item.isSelected) {
                setSelectedStyle(helper)
            } else {
                setUnselectedStyle(helper)
            }

            // Called after the flag and style change, so the listener reads the new value.
            serviceListener?.invoke(item)
        }
    }

    /**
     * Gray 0.5dp outline with 14.5dp corners and gray text; only the colours differ from
     * setSelectedStyle.
     */
    fun setUnselectedStyle(helper: DataBindingViewHolder<ConstructionItemFilterThirdBinding>) {
        val unChoseDrawable = DrawableCreator.Builder()
            .setStrokeColor(ResourcesUtil.getColor(R.color.common_gray_F2))
            .setStrokeWidth(CommonUtil.dip2px(mContext, 0.5f).toFloat())
            .setCornersRadius(CommonUtil.dip2px(mContext, 14.5f).toFloat())
            .build()

        helper.binding.tvServiceItem.setTextColor(ResourcesUtil.getColor(R.color.common_gray_90))
        helper.binding.clThirdFilter.background = unChoseDrawable
    }

    fun setSelectedStyle(helper: DataBindingViewHolder<ConstructionItemFilterThirdBinding>) {
        val chosenDrawable = DrawableCreator.Builder()
            .setStrokeColor(ResourcesUtil.getColor(R.color.common_green_12))
            .setCornersRadius(CommonUtil.dip2px(mContext, 14.5f).toFloat())
            .setStrokeWidth(CommonUtil.dip2px(mContext, 0.5f).toFloat())
            .build()

        helper.binding.tvServiceItem.setTextColor(ResourcesUtil.getColor(R.color.common_green_12))
        helper.binding.clThirdFilter.background = chosenDrawable
    }

    fun setOnSelectedListener(listener: (entity: ServicesEntity) -> Unit) {
        this.serviceListener = listener
    }
}
