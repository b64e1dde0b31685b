/*
 * Binds each IconEntity to a service navigation row, showing the item's name and the icon that
 * IconResolver picks for the item's code under the current theme.
 */
package com.dorromex.youchelai.home.config

import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.lib.extension.loadImage
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.youchelai.home.R
import com.dorromex.youchelai.home.entity.AppletThemeEntity
import com.dorromex.youchelai.shop.entity.IconEntity
import com.dorromex.youchelai.home.databinding.HomeRecycleItemServiceNavBinding
import com.dorromex.youchelai.home.tool.IconResolver

class AppletServiceNavAdapter :
    BaseDataBindingAdapter<IconEntity, HomeRecycleItemServiceNavBinding>(R.layout.home_recycle_item_service_nav) {
    /**
     * This is read on every bind, so a new theme reaches only rows bound after it is set; rows
     * already on screen keep their old icons until they are rebound.
     */
    var theme = AppletThemeEntity()

    override fun convert(
        helper: DataBindingViewHolder<HomeRecycleItemServiceNavBinding>,
        item: IconEntity
    ) {
        super.convert(helper, item)
        helper.binding.apply {
            ivIcon.loadImage(IconResolver.resolveService(item.code, theme))
            tvName.text = item.name
        }
    }
}
