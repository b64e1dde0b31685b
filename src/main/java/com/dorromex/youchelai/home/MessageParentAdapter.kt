/*
 * Shows notification messages grouped by type, each group row holding its own nested
 * MessageChildrenAdapter list. convert binds a group's title, sets up the nested list once per row
 * view, then shows only the group's first message and passes the count of the rest as unreadCount;
 * tvFold collapses the group back to that single message. Clicks in the nested list either trim
 * the group's message list in place or drop the whole group through removeItem, which can also
 * hand the tapped push to ICommonPushService. Each removal or trim is reported through
 * dataChangeListener as a new ArrayList copied from data.
 */
package com.dorromex.youchelai.home

import android.annotation.SuppressLint
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.lib.extension.onClick
import com.dorromex.youchelai.common.entity.PushEntity
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.youchelai.common.tool.PushConfigManager
import com.dorromex.youchelai.home.databinding.HomeIncludeMessageBinding
import com.dorromex.youchelai.home.tool.MessageGroup
import com.dorromex.youchelai.common.tool.PushTypeHelper
import com.dorromex.lib.route.ServiceLocator
import com.dorromex.lib.route.navigate
import com.dorromex.youchelai.common.provider.ICommonPushService

class MessageParentAdapter :
    BaseDataBindingAdapter<MessageGroup, HomeIncludeMessageBinding>(R.layout.home_include_message) {

    /**
     * Receives a separate ArrayList copied from data after each change, so the receiver's list is
     * not altered by later edits to data.
     */
    private var dataChangeListener: ((ArrayList<MessageGroup>) -> Unit)? = null

    /**
     * With delete true and a non-null item, the item is dispatched to ICommonPushService before
     * the group goes; a plain close (delete false) removes the group without dispatching.
     */
    @SuppressLint("NotifyDataSetChanged")
    internal fun removeItem(position: Int, delete: Boolean = false, item: PushEntity? = null) {
        if (delete && item != null) {
            ServiceLocator.getService(ICommonPushService::class.java)?.dispatchPush(item)
        }
        remove(position)
        dataChangeListener?.invoke(ArrayList(data))
    }

    internal fun setDataChangeListener(listener: (ArrayList<MessageGroup>) -> Unit) {
        this.dataChangeListener = listener
    }

    /**
     * Replaces the nested list's content. The title bar clTitle shows only when more than one
     * message is passed, e.g. an expanded group of 3, and is hidden for the collapsed
     * single-message view.
     */
    internal fun updateChildren(
        helper: DataBindingViewHolder<HomeIncludeMessageBinding>,
        messages: ArrayList<PushEntity>,
        unreadCount: Int
    ) {
        helper.binding.run {
            clTitle.isVisible = messages.size > 1
            val adapter = rvChildren.adapter as MessageChildrenAdapter
            adapter.unreadCount = unreadCount
            adapter.setNewData(messages)
        }
    }

    override fun convert(
        helper: DataBindingViewHolder<HomeIncludeMessageBinding>,
        item: MessageGroup
    ) {
        super.convert(helper, item)
        helper.binding.run {
            tvTitle.text = PushTypeHelper.getName(item.messages.firstOrNull()?.type ?: 0)
            // The layout manager doubles as an "already set up" flag. A recycled row view keeps
            // its nested adapter and listeners, which read helper.layoutPosition at click time
            // instead of capturing this item.
            if (rvChildren.layoutManager == null) {
                rvChildren.layoutManager = LinearLayoutManager(mContext)
                rvChildren.adapter = MessageChildrenAdapter().apply {
                    setOnManagerClickListener { pushEntity, _ ->
                        // Open the route of the push config matching this message's type
                        val config = PushConfigManager.getConfigs().firstOrNull { it.type == pushEntity.type }
                        if (config != null) {
                            ServiceLocator.getService(ICommonPushService::class.java)
                                ?.getConfigNavigation(config)
                                ?.navigate(this@MessageParentAdapter.mContext)
                        }
                    }
                    // Here this.data is the nested list's messages. With more than one shown, the
                    // message at that position is removed from the group itself and the rest is
                    // shown expanded with one fewer counted, e.g. 4 messages become 3 with
                    // unreadCount 2. With only one shown, the whole group is removed.
                    setOnClearClickListener { _, position ->
                        if (this.data.size > 1) {
                            this@MessageParentAdapter.data[helper.layoutPosition].messages.removeAt(position)
                            updateChildren(
                                helper,
                                ArrayList(this@MessageParentAdapter.data[helper.layoutPosition].messages),
                                this@MessageParentAdapter.data[helper.layoutPosition].messages.size - 1
                            )
                            dataChangeListener?.invoke(ArrayList(this@MessageParentAdapter.data))
                        } else {
                            removeItem(helper.layoutPosition)
                        }
                        clTitle.isVisible = this.data.size > 1
                    }
                    // Here data and unreadCount belong to the nested adapter. In an expanded list
                    // the tapped message is dispatched and its group dropped. A collapsed group
                    // with hidden messages expands to the full list instead, and a lone message is
                    // dispatched and its group removed.
                    setOnItemClickBound { childItem, position ->
                        if (data.size > 1) {
                            removeItem(helper.layoutPosition, true, childItem)
                        } else {
                            if (unreadCount > 0) {
                                updateChildren(
                                    helper,
                                    ArrayList(this@MessageParentAdapter.data[helper.layoutPosition].messages),
                                    this@MessageParentAdapter.data[helper.layoutPosition].messages.size - 1
                                )
                            } else {
                                removeItem(helper.layoutPosition, true, childItem)
                            }
                        }
                    }
                }
            }
            // Each bind starts collapsed: only the first message, with the group size minus one as
            // unreadCount, e.g. 5 messages show one with count 4. An empty group leaves the nested
            // list unchanged.
            this@MessageParentAdapter.data[helper.layoutPosition].messages.firstOrNull()?.let {
                updateChildren(
                    helper,
                    arrayListOf(it),
                    this@MessageParentAdapter.data[helper.layoutPosition].messages.size - 1
                )
            }

            tvFold.onClick{
                val item = this@MessageParentAdapter.data[helper.layoutPosition].messages.firstOrNull()
                item?.let {
                    updateChildren(
                        helper,
                        arrayListOf(it),
                        this@MessageParentAdapter.data[helper.layoutPosition].messages.size - 1
                    )
                }
            }
            ivClose.onClick{
                removeItem(helper.layoutPosition)
            }
        }
    }

}
