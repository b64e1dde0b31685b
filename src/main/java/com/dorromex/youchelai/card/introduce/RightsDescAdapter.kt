/*
 * Binds each RightsDescEntity to a rights row: the title comes from a resource id, the subtitle
 * and content are plain text, and a service button is shown or hidden per item. Registering
 * btnService as a child click view lets the activity's setOnItemChildClick handler receive taps on
 * it with the row's item.
 */
package com.dorromex.youchelai.card.introduce

import androidx.core.view.isVisible
import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.youchelai.card.R
import com.dorromex.youchelai.card.entity.RightsDescEntity
import com.dorromex.youchelai.common.extension.isTrue
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.youchelai.card.databinding.CardRecycleItemRightsDescBinding
import com.dorromex.lib.util.ResourcesUtil

class RightsDescAdapter :
    BaseDataBindingAdapter<RightsDescEntity, CardRecycleItemRightsDescBinding>(R.layout.card_recycle_item_rights_desc) {
    override fun convert(
        helper: DataBindingViewHolder<CardRecycleItemRightsDescBinding>,
        item: RightsDescEntity
    ) {
        super.convert(helper, item)

        helper.addChildClickViewIds(R.id.btnService)

        with(helper.binding) {
            tvTitle.setText(ResourcesUtil.getString2(item.titleRes))
            tvSubtitle.setText(item.subtitle)
            tvContent.setText(item.content)
            // For example, an item with an empty applicableService list and allService not true
            // hides the button; either condition alone shows it.
            btnService.isVisible = item.applicableService.isNotEmpty() || item.allService.isTrue()
        }
    }
}
