package com.dorromex.youchelai.home.notice

import android.os.Bundle
import ba.IconResolver
import com.dorromex.lib.widget.recyclerview.LibBaseAdapter
import com.dorromex.youchelai.common.paging.BaseDataBindingPagingActivity
import com.dorromex.youchelai.home.R
import com.dorromex.youchelai.home.entity.SystemNoticeEntity
import com.dorromex.lib.lifecycle.observe
import com.dorromex.lib.extension.addItemOffsets
import com.dorromex.youchelai.common.constant.Dimens
import i6.SystemNoticeListBinding
import com.dorromex.lib.route.navigate
import v9.SystemNoticePageEntity
import w9.AppEventBus

/**
 * 系统公告列表
 */
class SystemNoticeListActivity :
    BaseDataBindingPagingActivity<SystemNoticeListViewModel, SystemNoticeListBinding, SystemNoticePageEntity, SystemNoticeEntity>() {
    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        titleLayout.setTitleText(R.string.home_system_notice)

        recyclerView.addItemOffsets{
            // The decoration's top offset is the status bar height.
            it.top = Dimens.statusBarHeight
        }
    }

    override fun createAdapter(): LibBaseAdapter<SystemNoticeEntity, *> = SystemNoticeAdapter()

    override fun initData() {
        super.initData()
        // The route comes from the clicked entity and is navigated from this activity.
        adapter.setOnItemClickBound { item, _ ->
            IconResolver.resolveRoute(item).navigate(this)
        }
    }

    override fun observeViewModel() {
        super.observeViewModel()
        // The matching loaded row is set to read and only that row is redrawn. Ids that are not in
        // the loaded pages are ignored.
        observe(AppEventBus.noticeReadEvent()) { id ->
            adapter.data.firstOrNull { it.id == id }?.let { item ->
                val position = adapter.data.indexOf(item)

                if (position != -1) {
                    adapter.data[position].isRead = 1
                    adapter.notifyItemChanged(position)
                }
            }
        }
    }
}
