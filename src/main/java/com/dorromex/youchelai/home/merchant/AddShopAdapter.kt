/*
 * Binds each ShopInfoEntity to an add-shop list row that shows the shop name and has a delete
 * button that removes that row from this adapter.
 */
package com.dorromex.youchelai.home.merchant

import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.lib.extension.onClick
import com.dorromex.youchelai.common.entity.ShopInfoEntity
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.youchelai.home.R
import com.dorromex.youchelai.home.databinding.HomeRecycleItemAddShopBinding

class AddShopAdapter : BaseDataBindingAdapter<ShopInfoEntity, HomeRecycleItemAddShopBinding>(R.layout.home_recycle_item_add_shop) {
    override fun convert(helper: DataBindingViewHolder<HomeRecycleItemAddShopBinding>, item: ShopInfoEntity) {
        super.convert(helper, item)

        helper.binding.apply {
            tvShopName.text = item.shopName
            ibDelete.onClick{
                // The position is read when the click happens, not when the row is bound, so the
                // right row is removed even after earlier rows have gone.
                remove(helper.layoutPosition)
            }
        }
    }
}
