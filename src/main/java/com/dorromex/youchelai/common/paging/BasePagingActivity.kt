/*
 * A base activity for one pull-to-refresh list driven by a PagingHelper. Subclasses supply the
 * paging types and implement PagingCallback and PagingHandler. This class wires the views into the
 * helper and starts the first load. The views are found lazily, so the layout must already be set
 * when initParams builds the helper. The adapter, the listeners and initViews all read the helper
 * after that.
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
import com.dorromex.youchelai.common.view.BaseActivity
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.common.widget.LoadMoreView
import com.dorromex.youchelai.common.widget.StatusLayout
import com.dorromex.youchelai.common.widget.TitleLayout

abstract class BasePagingActivity<VM : BaseViewModel, D : PagingData<T>, T : Any> :
    BaseActivity<VM>(),
    PagingCallback<T>,
    PagingHandler<D, T> {

    protected val recyclerView by lazy { findRecyclerView() }

    protected val swipeRefreshLayout by lazy { findSwipeRefreshLayout() }

    protected val titleLayout by lazy { findTitleLayout() }

    /**
     * This is assigned in initParams. Reading it, or the lazy adapter below, before then throws
     * UninitializedPropertyAccessException.
     */
    protected lateinit var mPagingHelper: PagingHelper<D, T>

    protected val adapter by lazy { mPagingHelper.adapter }

    /**
     * The layout must contain a StatusLayout; if onCreateStatusLayout returns null, the first access
     * throws.
     */
    protected val statusLayout: StatusLayout by lazy { onCreateStatusLayout()!! }

    override fun initListeners() {
        super.initListeners()

        // The empty and error states both offer a retry that runs refresh again.
        statusLayout.setOnEmptyLayoutButtonClick {
            mPagingHelper.refresh()
        }
        statusLayout.setOnErrorLayoutButtonClick {
            mPagingHelper.refresh()
        }
    }

    override fun initParams(savedInstanceState: Bundle?) {
        super.initParams(savedInstanceState)

        // Passing the lazy view properties here resolves them with findViewById. Any overridden
        // find method must therefore return a view that is already in the layout. The activity is
        // passed twice because it implements both PagingCallback and PagingHandler.
        mPagingHelper = PagingHelper(this, swipeRefreshLayout, statusLayout, recyclerView, LoadMoreView(), this, this)
    }

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)

        swipeRefreshLayout.setColorSchemeResources(R.color.common_green_12)

        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter
    }

    override fun initData() {
        super.initData()

        // The first load starts as soon as data initialisation runs, without waiting for the
        // screen to be shown.
        mPagingHelper.refresh()
    }

    override fun getLayoutId() = R.layout.common_activity_base_paging

    /**
     * This is open so that a subclass with its own layout can point to a different RecyclerView.
     */
    protected open fun findRecyclerView(): RecyclerView {
        return findViewById(R.id.recyclerView)
    }

    protected open fun findSwipeRefreshLayout(): SwipeRefreshLayout {
        return findViewById(R.id.swipeRefreshLayout)
    }

    protected open fun findTitleLayout(): TitleLayout {
        return findViewById(R.id.titleLayout)
    }
}
