/*
 * Shows a single system notice and marks it read. initParams reads the notice from the screen's
 * arguments. initViews then shows the title and date and loads the HTML body into the web view,
 * and initListeners sends the mark-read request. Both later steps depend on notice having been set
 * first; while it is null they do nothing. A successful mark-read posts the notice id on
 * HomeEvent.systemNoticeReadEvent, which the list screen uses to update its row.
 */
package com.dorromex.youchelai.home.notice

import android.os.Bundle
import android.view.View
import com.dorromex.youchelai.common.view.BaseDataBindingActivity
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.home.R
import com.dorromex.youchelai.home.entity.SystemNoticeEntity
import com.tencent.smtt.sdk.WebView
import com.dorromex.lib.util.DateFormatter
import com.dorromex.youchelai.home.repository.CameraRepository
import com.dorromex.lib.route.ArgumentReader
import com.dorromex.youchelai.home.databinding.HomeActivitySystemNoticeDetailBinding
import com.dorromex.youchelai.home.event.HomeEvent

class SystemNoticeDetailActivity :
    BaseDataBindingActivity<BaseViewModel, HomeActivitySystemNoticeDetailBinding>() {
    @JvmField
    var notice: SystemNoticeEntity? = null

    override fun getLayoutId() = R.layout.home_activity_system_notice_detail

    override fun initParams(savedInstanceState: Bundle?) {
        super.initParams(savedInstanceState)
        // If the argument read by the "notice" key yields null, the screen stays blank and no read
        // request is sent.
        notice = ArgumentReader(this).get<SystemNoticeEntity>("notice")
    }

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)

        binding.webView.apply {
            // Scroll bars and the overscroll effect are turned off on the view that getView()
            // returns, not on the wrapper.
            getView().run {
                overScrollMode = View.OVER_SCROLL_NEVER
                isHorizontalScrollBarEnabled = false
                isVerticalScrollBarEnabled = false
            }
        }
        bindNotice()
    }

    override fun initListeners() {
        super.initListeners()
        markReadIfUnread()
    }

    fun bindNotice() {
        if (notice == null) return
        binding.apply {
            tvTitle.text = notice!!.title
            // Passing a null base URL means the content is loaded as UTF-8 HTML text with no base
            // for relative links.
            webView.loadDataWithBaseURL(null, notice!!.content, "text/html", "utf-8", null)
            tvTime.text = DateFormatter.formatDate(notice!!.time)
        }
    }

    fun markReadIfUnread() {
        // Notices with isRead == 1 skip the request. Any other value sends it again each time this
        // screen opens.
        if (notice == null || notice?.isRead == 1) return
        CameraRepository.markRead(notice!!.id)
            .bindLifecycle(this)
            .onSuccess {
                // The id is posted only on success. A failed request leaves the list row marked
                // unread.
                HomeEvent.systemNoticeReadEvent.post(notice!!.id)
            }
            .execute()
    }

    companion object
}
