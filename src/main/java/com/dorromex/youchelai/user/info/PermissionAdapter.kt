/*
 * Binds each permission entry of a user to one list item. It shows the entry's name in the item's
 * text view once the base adapter's own binding has run.
 */
package com.dorromex.youchelai.user.info

import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.youchelai.common.entity.UserEntity
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.youchelai.user.R
import com.dorromex.youchelai.user.databinding.RecycleItemPermissionBinding as UserRecycleItemPermissionBinding

class PermissionAdapter :
    BaseDataBindingAdapter<UserEntity.PermissionEntity, UserRecycleItemPermissionBinding>(R.layout.user_recycle_item_permission) {
    override fun convert(
        helper: DataBindingViewHolder<UserRecycleItemPermissionBinding>,
        item: UserEntity.PermissionEntity
    ) {
        // The base convert runs first, so the name is written after its shared binding work.
        super.convert(helper, item)
        helper.binding.run {
            tvName.text = item.name
        }
    }
}
