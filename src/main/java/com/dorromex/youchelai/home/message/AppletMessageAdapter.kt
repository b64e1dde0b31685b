/*
 * Binds each applet push message row for a list that shows either published or scheduled messages,
 * chosen by mode. Scheduled rows show a delete button and a "will be published at" time, while
 * published rows show only the formatted time.
 */
package com.dorromex.youchelai.home.message

import android.view.View
import com.dorromex.youchelai.home.databinding.HomeRecycleItemAppletMessageListBinding
import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.youchelai.home.R
import com.dorromex.youchelai.home.entity.AppletMessageDetailEntity
import com.dorromex.lib.util.DateFormatter

class AppletMessageAdapter :
    BaseDataBindingAdapter<AppletMessageDetailEntity, HomeRecycleItemAppletMessageListBinding>(
        R.layout.home_recycle_item_applet_message_list
    ) {

    // 1: published messages; any other value: scheduled messages, which can be deleted
    private var mode = 1

    /**
     * Only stores the value. Rows that are already bound keep their old look until they are bound
     * again.
     */
    fun setMode(mode: Int) {
        this.mode = mode
    }

    override fun convert(
        helper: DataBindingViewHolder<HomeRecycleItemAppletMessageListBinding>, item: AppletMessageDetailEntity
    ) {
        super.convert(helper, item)
        // Registers the delete button as a child-click view so the base adapter's child click
        // listener receives its taps.
        helper.addChildClickViewIds(R.id.ibDelete)
        helper.binding.apply {
            ibDelete.visibility = if (mode == 1) View.GONE else View.VISIBLE
            tvTitle.setText(item.pushTopic)
            // An empty topic hides the title view entirely.
            tvTitle.visibility = if (item.pushTopic.isEmpty()) View.GONE else View.VISIBLE
            tvContent.setText(item.pushContent)
            // Both branches format pushTime with the same pattern; only scheduled rows wrap it in
            // the scheduled-publish wording.
            tvSendTime.text = if (mode == 1) {
                DateFormatter.format(item.pushTime, "yyyy-MM-dd HH:mm")
            } else {
                "将于${DateFormatter.format(item.pushTime, "yyyy-MM-dd HH:mm")}定时发布"
            }
        }
    }
}
