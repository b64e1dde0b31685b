/*
 * Binds each push configuration entity to a list row. The row shows the type's icon and name from
 * PushTypeHelper and a status line built from the main switch and the per-channel switches. Only
 * the row at headerLayoutCount gets rounded corners, and the info button forwards its tap to the
 * row's own click handling.
 */
package com.dorromex.youchelai.push.config

import android.view.View
import androidx.core.view.isVisible
import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.lib.extension.onClick
import com.dorromex.lib.extension.loadImage
import com.dorromex.lib.extension.getString
import com.dorromex.youchelai.common.entity.PushConfigEntity
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.youchelai.push.R
import com.dorromex.lib.util.DrawableHelper
import com.dorromex.youchelai.common.tool.PushTypeHelper
import com.dorromex.youchelai.push.databinding.PushRecycleItemConfigBinding

class ConfigAdapter : BaseDataBindingAdapter<PushConfigEntity, PushRecycleItemConfigBinding>(
    R.layout.push_recycle_item_config
) {
    override fun convert(helper: DataBindingViewHolder<PushRecycleItemConfigBinding>, item: PushConfigEntity) {
        super.convert(helper, item)
        // layoutPosition counts header rows, so with one header the first data row sits at
        // position 1. Only that row gets the dp_10 corner; every other row uses dp_0.
        if (helper.layoutPosition == headerLayoutCount) {
            helper.binding.clItem.background = DrawableHelper.createRoundDrawable(R.color.common_white, R.dimen.dp_10)
        } else {
            helper.binding.clItem.background = DrawableHelper.createRoundDrawable(R.color.common_white, R.dimen.dp_0)
        }
        helper.binding.ivIcon.loadImage(PushTypeHelper.getIcon(item.type))
        helper.binding.tvTitle.text = PushTypeHelper.getName(item.type)
        helper.binding.tvStatus.text = when (item.status) {
            0 -> R.string.push_off.getString()
            1 -> R.string.push_on.getString()
            else -> ""
        }
        helper.binding.tvStatus.text = buildSwitchSummary(item)
        helper.binding.btnInfo.onClick{
            onInfoClick(helper, it)
        }
        helper.binding.viewLine.isVisible = helper.layoutPosition != data.lastIndex
    }

    /**
     * Returns the off text when status is 0 or all four channels are 0. Otherwise it joins, with
     * "、", the names of the channels equal to 1. Example: status 1, noticeCenter 1, banner 0,
     * bubble 1, voice 0 gives the notice-center and bubble names. A channel value that is neither
     * 0 nor 1 counts as neither, so noticeCenter 2 with the others 0 yields an empty string.
     */
    fun buildSwitchSummary(item: PushConfigEntity): String {
        val switches = mutableListOf<String>()
        
        // 检查总开关状态
        if (item.status == 0) {
            return R.string.push_off.getString()
        }
        
        // 检查各个子开关
        if (item.noticeCenter == 0 && item.banner == 0 && item.bubble == 0 && item.voice == 0) {
            return R.string.push_off.getString()
        }
        
        if (item.noticeCenter == 1) {
            switches.add(R.string.push_notice_center.getString())
        }
        if (item.banner == 1) {
            switches.add(R.string.push_banner.getString())
        }
        if (item.bubble == 1) {
            switches.add(R.string.push_bubble.getString())
        }
        if (item.voice == 1) {
            switches.add(R.string.push_voice.getString())
        }
        
        return switches.joinToString("、")
    }

    companion object {
        /**
         * Calls performClick on the item view, so the info button triggers whatever click handling
         * the row has.
         */
        fun onInfoClick(helper: DataBindingViewHolder<PushRecycleItemConfigBinding>, it: View) {
            helper.itemView.performClick()
        }
    }
}
