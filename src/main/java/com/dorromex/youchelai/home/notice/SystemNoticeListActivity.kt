/*
 * Shows a paged list of system notices. Pages come from SystemNoticeListViewModel and rows are
 * drawn by SystemNoticeAdapter. Tapping a row opens the detail screen for that entity. When the
 * detail screen posts a read event, the matching row is set to read and redrawn, so its unread
 * marker goes away without reloading the list.
 */
package com.dorromex.youchelai.home.notice

import android.os.Bundle
import com.dorromex.lib.widget.recyclerview.LibBaseAdapter
import com.dorromex.youchelai.common.paging.BaseDataBindingPagingActivity
import com.dorromex.youchelai.home.R
import com.dorromex.youchelai.home.entity.SystemNoticeEntity
import com.dorromex.lib.lifecycle.observe
import com.dorromex.lib.extension.addItemOffsets
import com.dorromex.youchelai.common.constant.Dimens
import com.dorromex.youchelai.common.databinding.CommonActivityBasePagingBinding
import com.dorromex.youchelai.home.route.RouteNavigator
import com.dorromex.lib.route.navigate
import com.dorromex.youchelai.home.entity.SystemNoticePageEntity
import com.dorromex.youchelai.home.event.HomeEvent

/**
 * 系统公告列表
 */
class SystemNoticeListActivity :
    BaseDataBindingPagingActivity<SystemNoticeListViewModel, CommonActivityBasePagingBinding, SystemNoticePageEntity, SystemNoticeEntity>() {
    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        titleLayout.setTitleText(R.string.home_system_notice)

        // Every item, the first one included, gets Dimens.dp_10 of space above it.
        recyclerView.addItemOffsets{
            it.top = Dimens.dp_10
        }
    }

    override fun createAdapter(): LibBaseAdapter<SystemNoticeEntity, *> = SystemNoticeAdapter()

    override fun initData() {
        super.initData()
        // The click hands the whole SystemNoticeEntity to the route, so the detail screen shows
        // the data already loaded in the list.
        adapter.setOnItemClickBound { item, _ ->
            RouteNavigator.navigateToSystemNotice(item).navigate(this)
        }
    }

    override fun observeViewModel() {
        super.observeViewModel()
        // The posted value is matched against entity ids. If no loaded item has that id, for
        // example because its page is not loaded yet, nothing changes.
        observe(HomeEvent.systemNoticeReadEvent) { id ->
            adapter.data.firstOrNull { it.id == id }?.let { item ->
                val position = adapter.data.indexOf(item)

                if (position != -1) {
                    adapter.data[position].isRead = 1
                    // Only this row rebinds. convert then sees isRead == 1 and hides the unread
                    // marker.
                    adapter.notifyItemChanged(position)
                }
            }
        }
    }
}
