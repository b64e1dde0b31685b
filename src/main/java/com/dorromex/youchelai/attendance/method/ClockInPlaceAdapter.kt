/*
 * Lists the chosen clock-in shops with name, address and allowed scope in meters. Each row has a
 * delete button that removes it from the adapter. The scope area is reported as a child click so
 * the hosting screen can open a picker, and a payload rebind refreshes only the scope text
 * afterwards.
 */
package com.dorromex.youchelai.attendance.method

import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.lib.extension.getString
import com.dorromex.lib.extension.onClick
import com.dorromex.youchelai.attendance.R
import com.dorromex.youchelai.common.entity.ShopInfoEntity
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.youchelai.attendance.databinding.RecycleItemClockInShopBinding as ItemClockInShopBinding

class ClockInPlaceAdapter : BaseDataBindingAdapter<ShopInfoEntity, ItemClockInShopBinding>(
    R.layout.attendance_recycle_item_clock_in_shop
) {
    override fun convert(
        helper: DataBindingViewHolder<ItemClockInShopBinding>,
        item: ShopInfoEntity
    ) {
        super.convert(helper, item)

        // Registering viewScope makes the adapter's child-click callback fire for it.
        // MethodSettingActivity uses that callback to open the scope dialog.
        helper.addChildClickViewIds(R.id.viewScope)

        helper.binding.apply {
            tvShopName.text = item.shopName
            tvAddress.text = item.address
            tvScope.text = getString(R.string.attendance_within_meters, item.scope)
            ibDelete.onClick {
                // The position is read when the click happens, not at bind time, so the correct
                // row is removed even after earlier rows were deleted.
                remove(helper.layoutPosition)
            }
        }
    }

    override fun convertPayload(
        helper: DataBindingViewHolder<ItemClockInShopBinding>,
        item: ShopInfoEntity,
        payloads: List<Any>
    ) {
        super.convertPayload(helper, item, payloads)

        // Only the last payload is used. A value of 1, sent after a scope change, rewrites just
        // the scope text; any other value changes nothing.
        when (payloads.last() as Int) {
            1 -> helper.binding.tvScope.text = getString(R.string.attendance_within_meters, item.scope)
        }
    }

    companion object
}
