/*
 * Binds the rows of the kanban navigation settings list. Each row shows an icon and name looked up
 * from KBNavTypeEnum by the item's type, a status switch that writes back into the item, and a
 * drag handle.
 */
package com.dorromex.youchelai.shop.kanban

import androidx.recyclerview.widget.ItemTouchHelper
import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.lib.extension.loadImage
import com.dorromex.youchelai.common.extension.isTrue
import com.dorromex.youchelai.common.extension.toInt
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.youchelai.shop.R
import com.dorromex.youchelai.shop.constant.KBNavTypeEnum
import com.dorromex.youchelai.shop.databinding.ShopRecycleItemKbNavBinding as KbNavItemBinding
import com.dorromex.youchelai.shop.entity.KBNavItem

class KBNavAdapter : BaseDataBindingAdapter<KBNavItem, KbNavItemBinding>(R.layout.shop_recycle_item_kb_nav) {
  var itemTouchHelper: ItemTouchHelper? = null

  override fun convert(helper: DataBindingViewHolder<KbNavItemBinding>, item: KBNavItem) {
    super.convert(helper, item)

    val binding = helper.binding

    // Dragging starts only from this handle, because the activity turns off long-press drag and
    // assigns the helper; with no helper set, the long press does nothing.
    binding.ivDraggable.setOnLongClickListener {
      itemTouchHelper?.startDrag(helper)
      true
    }

    binding.sbStatus.setOnCheckedChangeListener(null)
    // Toggling the switch stores the new state as an int on the item itself.
    binding.sbStatus.setOnCheckedChangeListener { _, isChecked ->
      item.status = isChecked.toInt()
    }

    val type = KBNavTypeEnum.values().find { it.type == item.type }
    if (type != null) {
      binding.ivIcon.loadImage(type.typeIcon)
      binding.tvTitle.text = type.typeName
      binding.sbStatus.isChecked = item.status.isTrue()
    }
  }
}
