/*
 * Binds push message entries into rows: the type name and icon from PushTypeHelper, the date, the
 * title (hidden when empty), the content, and clear and manage buttons. The buttons pass the item
 * and its layout position to listeners that the caller sets. When the list holds exactly one entry
 * and unreadCount is above zero, the row shows the unread count and a shadow and hides the
 * divider. unreadCount is read only during binding, so rows show a new value only after they are
 * bound again.
 */
package com.dorromex.youchelai.home

import android.view.View
import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.lib.extension.getString
import com.dorromex.lib.extension.loadImage
import com.dorromex.lib.extension.onClick
import com.dorromex.youchelai.common.constant.AppCodeEnum
import com.dorromex.youchelai.common.entity.PushEntity
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.youchelai.home.databinding.HomeRecycleItemMessageBinding
import com.dorromex.youchelai.common.tool.PushTypeHelper

class MessageChildrenAdapter : BaseDataBindingAdapter<PushEntity, HomeRecycleItemMessageBinding>(
    R.layout.home_recycle_item_message
) {
    var unreadCount = 0
    private var itemClickListener: ((PushEntity, Int) -> Unit)? = null
    private var managerClickListener: ((PushEntity, Int) -> Unit)? = null

    /**
     * The listener stored here is the one that tvClear fires.
     */
    fun setOnClearClickListener(listener: (PushEntity, Int) -> Unit) {
        itemClickListener = listener
    }

    fun setOnManagerClickListener(listener: (PushEntity, Int) -> Unit) {
        managerClickListener = listener
    }

    override fun convert(
        helper: DataBindingViewHolder<HomeRecycleItemMessageBinding>,
        item: PushEntity
    ) {
        super.convert(helper, item)
        helper.binding.apply {
            animView.reset()
            tvType.text = PushTypeHelper.getName(item.type)
            ivTypeIcon.loadImage(PushTypeHelper.getIcon(item.type))
            tvDate.text = item.getDate()
            tvTitle.text = item.title
            tvTitle.visibility = if (item.title.isNotEmpty())
                View.VISIBLE
            else
                View.GONE
            tvContent.text = item.content
            tvNum.text = getString(R.string.home_message_num, unreadCount)
            // For example, one entry with unreadCount 3 shows tvNum and ivShadow and hides
            // viewDriver, while two entries reverse all three.
            tvNum.visibility = if (data.size == 1 && unreadCount > 0)
                View.VISIBLE
            else
                View.GONE
            ivShadow.visibility = if (data.size == 1 && unreadCount > 0)
                View.VISIBLE
            else
                View.GONE
            viewDriver.visibility = if (data.size == 1 && unreadCount > 0)
                View.GONE
            else
                View.VISIBLE
            tvClear.onClick{
                // The position is read when the tap happens, not when the row was bound, so it
                // follows later moves of the row.
                itemClickListener?.invoke(item, helper.layoutPosition)
            }
            // The manage button is hidden only for SYSTEM_SETTING messages.
            tvManager.visibility =
                if (item.type != AppCodeEnum.SYSTEM_SETTING.code)
                    View.VISIBLE
                else
                    View.GONE
            tvManager.onClick{
                managerClickListener?.invoke(item, helper.layoutPosition)
            }
            clBody.onClick{
                // A tap on the body is routed to itemView's click, so body taps go through the
                // same handling as a tap on the whole row.
                helper.itemView.performClick()
            }
        }
    }
}
