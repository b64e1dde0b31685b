package com.dorromex.youchelai.common.paging

import android.os.Bundle
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.dorromex.lib.businessweak.paging.PagingCallback
import com.dorromex.lib.businessweak.paging.PagingHelper
import com.dorromex.lib.businessweak.paging.PagingData
import com.dorromex.lib.widget.recyclerview.LibBaseAdapter
import com.dorromex.youchelai.common.R
import com.dorromex.youchelai.common.view.BaseDataBindingFragment
import com.dorromex.youchelai.common.widget.StatusLayout
import com.dorromex.lib.lifecycle.observe
import com.dorromex.youchelai.common.widget.LoadMoreView
abstract class BaseDataBindingPagingFragment<VM : BasePagingViewModel<D, T>,
        VB : ViewDataBinding, D : PagingData<T>, T> : BaseDataBindingFragment<VM, VB>(), PagingCallback<T> {
    lateinit var mPagingHelper: PagingHelper<D, T>

    /** The paging helper, under the name the list pages call it. */
    val pagingHelper: PagingHelper<D, T> get() = mPagingHelper

    /**
     * Set when a refresh is requested while the fragment is hidden, then replayed on the next
     * reshow.
     */
    private var pendingRefresh: Boolean = false

    /**
     * Reads the lateinit helper, so it is only usable after initParams has run.
     */
    val adapter: LibBaseAdapter<T, *> by lazy { mPagingHelper.adapter }

    /** The list's adapter, under the name the record lists call it. */
    val mAdapter: LibBaseAdapter<T, *> get() = adapter

    val swipeRefreshLayout: SwipeRefreshLayout by lazy { findSwipeRefreshLayout() }


    @get:JvmName("getPagingStatusLayout")
    val statusLayout: StatusLayout by lazy { getStatusLayout()!! }

    val recyclerView: RecyclerView by lazy { findRecyclerView() }

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)

        swipeRefreshLayout.setColorSchemeResources(R.color.common_green_12)
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter
    }

    override fun initParams(savedInstanceState: Bundle?) {
        super.initParams(savedInstanceState)

        mPagingHelper = PagingHelper(
            this, swipeRefreshLayout, statusLayout,
            recyclerView, LoadMoreView(), this, viewModel
        )
        initParams()
    }

    /** The list page's own arguments, read once the paging helper is set up (the revisit list reads them here). */
    open fun initParams() {}

    /** [refreshList] under the name the revisit list calls it by: silent unless asked otherwise. */
    fun loadData(silent: Boolean = true) = refreshList(silent)

    override fun getLayoutId(): Int {
        return R.layout.common_fragment_base_paging
    }

    open fun findRecyclerView(): RecyclerView {
        // requireView throws until the fragment view exists, so the lazy views must be read after
        // creation.
        return requireView().findViewById(R.id.recyclerView)
    }

    open fun findSwipeRefreshLayout(): SwipeRefreshLayout {
        return requireView().findViewById(R.id.swipeRefreshLayout)
    }

    override fun initData() {
        super.initData()

        statusLayout.setOnEmptyLayoutButtonClick {
            mPagingHelper.refresh()
        }
        statusLayout.setOnErrorLayoutButtonClick {
            mPagingHelper.refresh()
        }
    }

    /**
     * Runs at most one deferred refresh however many requests arrived while hidden.
     */
    override fun onReShow() {
        super.onReShow()

        if (pendingRefresh) {
            pendingRefresh = false
            mPagingHelper.refresh()
        }
    }

    override fun onFirstShow() {
        super.onFirstShow()

        // The first show always loads, so any request made earlier is already covered and cleared.
        pendingRefresh = false
        mPagingHelper.refresh()
    }

    fun refreshList(silent: Boolean = true) {
        // While hidden only the flag is set: rows stay, and the later reload ignores silent,
        // showing no spinner.
        if (isShown()) {
            adapter.setNewData(ArrayList())
            if (!silent) {
                swipeRefreshLayout.isRefreshing = true
            }
            mPagingHelper.refresh()
        } else {
            pendingRefresh = true
        }
    }

    /** Loads the list again from its first page, silently (a hidden page does so when shown again). */
    fun refreshData() = refreshList()

    /** [refreshList] under the name the cases list calls it by. */
    fun refreshPage() = refreshList()

    /** [refreshList] under the name the construction-time list calls it by. */
    fun refresh() = refreshList()

    /** The list's adapter, under the name the construction-time list reads it by. */
    val pagingAdapter: LibBaseAdapter<T, *> get() = adapter

    /** [isShown] as a property, the form the construction-time list reads it in. */
    @get:JvmName("isShownNow")
    val isShown: Boolean get() = isShown()

    override fun observeViewModel() {
        super.observeViewModel()

        observe(viewModel.refreshState) { silent ->
            refreshList(silent)
        }
    }
}
