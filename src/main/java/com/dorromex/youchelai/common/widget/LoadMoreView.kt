package com.dorromex.youchelai.common.widget

import com.chad.library.adapter.base.loadmore.LoadMoreView
import com.dorromex.youchelai.common.R

/**
 * The footer of the paged lists: a spinner while the next page loads, a retry line when it failed
 * and "没有更多了" after the last page.
 */
class LoadMoreView : LoadMoreView() {
    override fun getLayoutId() = R.layout.common_include_load_more

    override fun getLoadingViewId() = R.id.llLoading

    override fun getLoadFailViewId() = R.id.tvLoadFail

    override fun getLoadEndViewId() = R.id.tvLoadEnd
}
