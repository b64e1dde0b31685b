package com.dorromex.youchelai.common.paging

import android.os.Bundle
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.dorromex.lib.businessweak.paging.PagingCallback
import com.dorromex.lib.businessweak.paging.PagingData
import com.dorromex.lib.businessweak.paging.PagingHelper
import com.dorromex.lib.widget.recyclerview.LibBaseAdapter
import com.dorromex.youchelai.common.R
import com.dorromex.youchelai.common.dialog.BaseBottomSheetDialog
import com.dorromex.youchelai.common.widget.StatusLayout
import com.dorromex.lib.lifecycle.observe
import com.dorromex.youchelai.common.widget.LoadMoreView

/**
 * Unlike the activity and fragment bases, pages here are bound to PageEntity.
 */
abstract class BasePagingDialog<VM : BasePagingViewModel<D, T>, VB : ViewDataBinding, D : PagingData<T>, T> :
    BaseBottomSheetDialog<VM, VB>(), PagingCallback<T> {
    lateinit var mPagingHelper: PagingHelper<D, T>

    /**
     * Backed by the lateinit helper, so reading it before initParams throws.
     */
    val adapter: LibBaseAdapter<T, *> by lazy { mPagingHelper.adapter }

    val swipeRefreshLayout: SwipeRefreshLayout by lazy { findSwipeRefreshLayout() }

    /**
     * Throws NullPointerException if getStatusLayout returns null at first access.
     */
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
        mPagingHelper.setLoadMoreEnabled(isLoadMoreEnabled)
    }

    open fun findRecyclerView(): RecyclerView {
        // Needs the dialog view to exist, since requireView throws otherwise.
        return requireView().findViewById(R.id.recyclerView)
    }

    open fun findSwipeRefreshLayout(): SwipeRefreshLayout {
        return requireView().findViewById(R.id.swipeRefreshLayout)
    }

    override fun initListeners() {
        super.initListeners()

        // Loads the first page as soon as listeners are set up, with no visibility deferral.
        mPagingHelper.refresh()
    }

    /**
     * silent has no default here; callers must choose whether the spinner is shown.
     */
    fun refreshList(silent: Boolean) {
        // Clears current rows before reloading so stale entries are not mixed with the new first
        // page.
        adapter.setNewData(ArrayList())
        if (!silent) {
            swipeRefreshLayout.isRefreshing = true
        }
        mPagingHelper.refresh()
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

    override fun observeViewModel() {
        super.observeViewModel()

        observe(viewModel.refreshState) { silent ->
            refreshList(silent)
        }
        // The view model's refresh() (refreshEvent, which no other base hears; the pending-collection
        // sheet's ends its photo recognition with it): the loading it showed ends, the list reloads.
        observe(viewModel.refreshEvent) {
            dismissLoading()
            mPagingHelper.refresh()
        }
    }

    /** The list's own empty layout, -1 for none (the status layout's empty view then shows). */
    open fun getEmptyLayoutId(): Int = -1

    /** Whether the dialog's title bar shows its right icon; the pickers without one answer false. */
    open fun shouldShowRightIcon(): Boolean = true

    /** The paging helper, under the name the pending-collection sheet uses. */
    val pagingHelper: PagingHelper<D, T>
        get() = mPagingHelper

    /** Whether the list asks for further pages at its end (handed to the helper when it is made). */
    open val isLoadMoreEnabled: Boolean
        get() = true
}
