/*
 * Lists the chosen shops by name. Each row has a delete button that removes that row from the
 * adapter's own data.
 */
package com.dorromex.youchelai.user.cash

import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.lib.extension.onClick
import com.dorromex.youchelai.common.entity.ShopBasicEntity
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.youchelai.user.R
import com.dorromex.youchelai.user.databinding.RecycleItemAddShopBinding as UserRecycleItemAddShopBinding

class AddShopAdapter : BaseDataBindingAdapter<ShopBasicEntity, UserRecycleItemAddShopBinding>(R.layout.user_recycle_item_add_shop) {
    override fun convert(helper: DataBindingViewHolder<UserRecycleItemAddShopBinding>, item: ShopBasicEntity) {
        super.convert(helper, item)
        helper.binding.apply {
            textView.text = item.name
            // layoutPosition is read when the button is tapped, not when the row was bound. It
            // therefore still points at this row after earlier rows have been removed.
            ibDelete.onClick{
                remove(helper.layoutPosition)
            }
        }
    }
}
