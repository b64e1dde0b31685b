/*
 * This is the fragment counterpart of the paging activity, but it holds loading back until the
 * fragment is shown. onFirstShow always refreshes. onReShow refreshes only if resetAndRefresh ran
 * while the fragment was hidden and set mNeedRefresh. The views are looked up lazily through
 * requireView, which throws if they are used before the fragment's view exists.
 */
package com.dorromex.youchelai.common.paging

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.dorromex.lib.businessweak.paging.PagingCallback
import com.dorromex.lib.businessweak.paging.PagingData
import com.dorromex.lib.businessweak.paging.PagingHelper
import com.dorromex.lib.businessweak.paging.PagingHandler
import com.dorromex.youchelai.common.R
import com.dorromex.youchelai.common.view.BaseFragment
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.common.widget.LoadMoreView
import com.dorromex.youchelai.common.widget.StatusLayout

abstract class BasePagingFragment<VM : BaseViewModel, D : PagingData<T>, T : Any> :
    BaseFragment<VM>(),
    PagingCallback<T>,
    PagingHandler<D, T> {

    protected val recyclerView by lazy { findRecyclerView() }

    protected val swipeRefreshLayout by lazy { findSwipeRefreshLayout() }

    /**
     * This is assigned in initParams. The lazy adapter reads it, so touching adapter earlier
     * throws UninitializedPropertyAccessException.
     */
    protected lateinit var mPagingHelper: PagingHelper<D, T>

    protected val adapter by lazy { mPagingHelper.adapter }

    /**
     * findStatusLayout comes from the base class, and a null result makes the first access throw.
     */
    protected val statusLayout: StatusLayout by lazy { findStatusLayout()!! }

    override fun initListeners() {
        super.initListeners()

        statusLayout.setOnEmptyLayoutButtonClick {
            mPagingHelper.refresh()
        }
        statusLayout.setOnErrorLayoutButtonClick {
            mPagingHelper.refresh()
        }
    }

    override fun initParams(savedInstanceState: Bundle?) {
        super.initParams(savedInstanceState)

        // The fragment is passed twice because it implements both PagingCallback and
        // PagingHandler.
        mPagingHelper = PagingHelper(this, swipeRefreshLayout, statusLayout, recyclerView, LoadMoreView(), this, this)
    }

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)

        swipeRefreshLayout.setColorSchemeResources(R.color.common_green_12)

        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter
    }

    override fun getLayoutId() = R.layout.common_fragment_base_paging

    protected open fun findRecyclerView(): RecyclerView {
        return requireView().findViewById(R.id.recyclerView)
    }

    protected open fun findSwipeRefreshLayout(): SwipeRefreshLayout {
        return requireView().findViewById(R.id.swipeRefreshLayout)
    }

    // Set when a refresh was requested while the fragment was not visible
    private var mNeedRefresh = false

    override fun onReShow() {
        super.onReShow()
        // Only a request left pending by resetAndRefresh triggers a reload here. A plain return to
        // the fragment keeps the current list.
        if (mNeedRefresh) {
            mNeedRefresh = false
            mPagingHelper.refresh()
        }
    }

    override fun onFirstShow() {
        super.onFirstShow()
        // The first show loads anyway, so any request queued before it is dropped. This avoids a
        // second load on the next re-show.
        mNeedRefresh = false
        mPagingHelper.refresh()
    }

    protected fun resetAndRefresh() {
        // The list is emptied first, so a hidden fragment holds no old items until the deferred
        // refresh refills it.
        adapter.setNewData(arrayListOf())
        if (isShown()) {
            mPagingHelper.refresh()
        } else {
            mNeedRefresh = true
        }
    }
}
