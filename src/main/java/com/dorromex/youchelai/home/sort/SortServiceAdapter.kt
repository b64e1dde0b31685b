/*
 * Binds sortable service entries into two row layouts and reorders them in place. The init block
 * maps view type 1 to the service row and view type 2 to the project row. convert dispatches on
 * the holder's view type and casts the holder to the matching binding, so each type's layout and
 * binding class must stay paired. moveItem edits the adapter's data list and then notifies the
 * move.
 */
package com.dorromex.youchelai.home.sort

import android.view.View
import androidx.databinding.ViewDataBinding
import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.lib.extension.loadRoundImage
import com.dorromex.youchelai.common.widget.BaseDataBindingMultiItemAdapter
import com.dorromex.youchelai.home.R
import com.dorromex.youchelai.home.entity.ServiceSortEntity
import com.dorromex.youchelai.home.databinding.HomeRecycleItemSortProjectBinding
import com.dorromex.youchelai.home.databinding.HomeRecycleItemSortServiceBinding
import com.dorromex.youchelai.common.constant.Dimens

class SortServiceAdapter : BaseDataBindingMultiItemAdapter<ServiceSortEntity>() {
    init {
        addItemType(1, R.layout.home_recycle_item_sort_service)
        addItemType(2, R.layout.home_recycle_item_sort_project)
    }

    override fun convert(helper: DataBindingViewHolder<ViewDataBinding>, item: ServiceSortEntity) {
        super.convert(helper, item)
        when (helper.itemViewType) {
            // Generic casts are unchecked at runtime, so this cast is correct only because type 1
            // was registered with the service layout in init.
            1 -> bindServiceItem(helper as DataBindingViewHolder<HomeRecycleItemSortServiceBinding>, item)
            2 -> bindProjectItem(helper as DataBindingViewHolder<HomeRecycleItemSortProjectBinding>, item)
        }
    }

    fun bindProjectItem(holder: DataBindingViewHolder<HomeRecycleItemSortProjectBinding>, entity: ServiceSortEntity) {
        holder.binding.apply {
            // Both icons are loaded on every bind, and visibility alone picks which one shows:
            // iconStyle 1 shows the 44dp large icon, and any other value shows the 30dp small one.
            ivIconLarge.loadRoundImage(entity.icon, Dimens.dp_44, R.drawable.common_service_default, R.drawable.common_service_default)
            ivIconLarge.visibility = if (entity.iconStyle == 1) View.VISIBLE else View.GONE

            ivIconSmall.loadRoundImage(entity.icon, Dimens.dp_30, R.drawable.common_service_default, R.drawable.common_service_default)
            ivIconSmall.visibility = if (entity.iconStyle == 1) View.GONE else View.VISIBLE

            tvName.text = entity.name

            tvDescribe.text = entity.describe
        }
    }

    fun bindServiceItem(holder: DataBindingViewHolder<HomeRecycleItemSortServiceBinding>, entity: ServiceSortEntity) {
        holder.binding.apply {
            val icon = entity.icon
            ivIcon.loadRoundImage(icon, Dimens.dp_30, R.drawable.common_service_default, R.drawable.common_service_default)
            // Entries at level 2 hide their icon, and every other level shows it.
            ivIcon.visibility = if (entity.level == 2) View.GONE else View.VISIBLE
            tvName.text = entity.name
        }
    }

    fun moveItem(fromPosition: Int, toPosition: Int) {
        // The item is removed before it is inserted, so toPosition indexes the shortened list:
        // moving 0 to 2 in [A, B, C] first gives [B, C] and then [B, C, A].
        val node = data[fromPosition]
        data.removeAt(fromPosition)
        data.add(toPosition, node)
        notifyItemMoved(fromPosition, toPosition)
    }
}
