/*
 * Shows one system notice per row: its title, a plain-text preview of its HTML content, its
 * formatted time, an unread marker, and a background view that appears only on the first data row.
 * SystemNoticeListActivity uses it as its paging adapter and rebinds a row after that notice is
 * marked read.
 */
package com.dorromex.youchelai.home.notice

import android.view.View
import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.youchelai.home.R
import com.dorromex.youchelai.home.entity.SystemNoticeEntity
import com.dorromex.lib.util.DateFormatter
import androidx.core.text.HtmlCompat
import com.dorromex.youchelai.home.databinding.HomeRecycleItemSystemNoticeBinding
import java.util.regex.Pattern

/**
 * 系统公告列表adapter
 */
class SystemNoticeAdapter :
    BaseDataBindingAdapter<SystemNoticeEntity, HomeRecycleItemSystemNoticeBinding>(R.layout.home_recycle_item_system_notice) {

    override fun convert(
        helper: DataBindingViewHolder<HomeRecycleItemSystemNoticeBinding>,
        item: SystemNoticeEntity
    ) {
        super.convert(helper, item)

        helper.binding.apply {
            // Row positions count the header views first, so only the first data item has a
            // layoutPosition equal to headerLayoutCount. With one header, item 0 sits at position
            // 1 and is the only row that shows viewBg.
            viewBg.visibility = if (helper.layoutPosition == headerLayoutCount) View.VISIBLE else View.GONE
            // Only isRead == 1 counts as read. A value of 0, or any other value, shows the unread
            // marker.
            viewRead.visibility = if (item.isRead == 1) View.GONE else View.VISIBLE
            tvTitle.text = item.title
            // The lazy match stops at the first '>', so tags are removed before
            // HtmlCompat.fromHtml; "<p>Hi<br></p>" becomes "Hi".
            val pattern = Pattern.compile("<[^>]*?>", Pattern.CASE_INSENSITIVE)
            val matcher = pattern.matcher(item.content)
            val htmlTag = matcher.replaceAll("")
            // Tags are already gone, but fromHtml still decodes entities, so "a &amp; b" shows as
            // "a & b".
            tvContent.text = HtmlCompat.fromHtml(htmlTag, HtmlCompat.FROM_HTML_MODE_COMPACT)
            tvTime.text = DateFormatter.formatDateTime(item.time)
        }
    }
}
