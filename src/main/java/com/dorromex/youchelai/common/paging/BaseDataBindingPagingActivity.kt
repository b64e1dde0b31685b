/*
 * Base activity for list screens that load their data page by page. A PagingHelper, built from the
 * screen's views and its BasePagingViewModel, loads pages into the adapter it owns. Views are
 * found lazily through overridable find methods. The helper is created in initParams, and the
 * first page is requested from initListeners through loadData. Later reloads come from the status
 * layout's empty and error buttons, from the view model's refreshState, or from refreshList, which
 * clears the rows first.
 */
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
import com.dorromex.youchelai.common.view.BaseDataBindingActivity
import com.dorromex.youchelai.common.widget.StatusLayout
import com.dorromex.youchelai.common.widget.TitleLayout

import com.dorromex.lib.lifecycle.observe
import com.dorromex.youchelai.common.widget.LoadMoreView
abstract class BaseDataBindingPagingActivity<VM : BasePagingViewModel<D, T>,
        VB : ViewDataBinding, D : PagingData<T>, T> : BaseDataBindingActivity<VM, VB>(),
    PagingCallback<T> {
    /**
     * Assigned in initParams. Reading it, or the adapter, any earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mPagingHelper: PagingHelper<D, T>

    /** The paging helper, under the name the list pages call it. */
    val pagingHelper: PagingHelper<D, T> get() = mPagingHelper

    /**
     * Taken from the helper on first read, so initParams must have run before initViews sets this
     * adapter on the list.
     */
    val adapter: LibBaseAdapter<T, *> by lazy { mPagingHelper.adapter }

    val titleLayout: TitleLayout by lazy { findTitleLayout() }

    val swipeRefreshLayout: SwipeRefreshLayout by lazy { findSwipeRefreshLayout() }

    /**
     * JvmName keeps this getter from clashing with the inherited getStatusLayout(), and the !!
     * throws if that method returns null.
     */
    @get:JvmName("getPagingStatusLayout")
    val statusLayout: StatusLayout by lazy { getStatusLayout()!! }

    val recyclerView: RecyclerView by lazy { findRecyclerView() }

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)

        swipeRefreshLayout.setColorSchemeResources(R.color.common_green_12)
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter
    }

    override fun initParams(savedInstanceState: Bundle?) {
        super.initParams(savedInstanceState)

        // The three views are resolved here through their lazy find methods. The activity is
        // passed twice, and the view model is passed too.
        mPagingHelper = PagingHelper(
            this, swipeRefreshLayout, statusLayout,
            recyclerView, LoadMoreView(), this, viewModel
        )
    }

    /**
     * Override these find methods when a subclass layout uses other ids than the default
     * common_activity_base_paging.
     */
    open fun findRecyclerView(): RecyclerView {
        return findViewById(R.id.recyclerView)
    }

    open fun findSwipeRefreshLayout(): SwipeRefreshLayout {
        return findViewById(R.id.swipeRefreshLayout)
    }

    open fun findTitleLayout(): TitleLayout {
        return findViewById(R.id.titleLayout)
    }

    override fun initListeners() {
        super.initListeners()

        loadData()
    }

    /** The page's first load (the list's first page; a page may load more before it) */
    open fun loadData() {
        mPagingHelper.refresh()
    }

    /** The list, its adapter and its pull-to-refresh under the names some list pages call them by */
    @JvmName("recyclerViewOf")
    fun getRecyclerView(): RecyclerView = recyclerView

    fun getPagingAdapter(): LibBaseAdapter<T, *> = adapter

    fun getListAdapter(): LibBaseAdapter<T, *> = adapter

    /**
     * Wraps refreshList(false), so running it clears the rows and shows the refresh spinner.
     */
    fun getRefreshLayout(): PagingRefresh = PagingRefresh { refreshList(false) }

    override fun getLayoutId(): Int {
        return R.layout.common_activity_base_paging
    }

    /**
     * Silent by default. For example, refreshList(false) empties the adapter, sets isRefreshing to
     * true, then asks the helper for the first page, while refreshList() skips the spinner.
     */
    fun refreshList(silent: Boolean = true) {
        // Clears the old rows first so they don't stay visible while the first page reloads.
        adapter.setNewData(ArrayList())
        if (!silent) {
            swipeRefreshLayout.isRefreshing = true
        }
        mPagingHelper.refresh()
    }

    override fun initData() {
        super.initData()

        // These retry buttons reload without clearing the adapter or showing the spinner, unlike
        // refreshList.
        statusLayout.setOnEmptyLayoutButtonClick {
            mPagingHelper.refresh()
        }
        statusLayout.setOnErrorLayoutButtonClick {
            mPagingHelper.refresh()
        }
    }

    override fun observeViewModel() {
        super.observeViewModel()

        // Each value emitted on refreshState is the silent flag handed to refreshList.
        observe(viewModel.refreshState) { silent ->
            refreshList(silent)
        }
    }
}
