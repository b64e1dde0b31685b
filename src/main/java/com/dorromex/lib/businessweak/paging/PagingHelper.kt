/*
 * Drives a list with pull-to-refresh and load-more. A swipe calls refresh and scrolling to the end
 * calls loadMore. Each builds a request from the PagingHandler, binds it to the view's lifecycle,
 * and passes the page to the adapter unless handlePageData returns true. The two gestures lock
 * each other out: refresh turns off load-more, and load-more turns off the swipe until its
 * callbacks restore it. Both requests share one Disposable, so starting either one disposes any
 * request in flight. The last page received is kept in pagingData, which loadMore reads for its
 * next-page parameters.
 */
package com.dorromex.lib.businessweak.paging

import androidx.collection.ArrayMap
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.dorromex.lib.businessweak.widget.StatusView
import com.dorromex.lib.businessweak.view.BaseView
import com.dorromex.lib.extension.disposeSafely
import com.chad.library.adapter.base.loadmore.LoadMoreView
import com.dorromex.lib.widget.recyclerview.LibBaseAdapter
import com.dorromex.lib.util.Logger
import io.reactivex.rxjava3.disposables.Disposable

class PagingHelper<D : PagingData<T>, T>(
  private val baseView: BaseView,
  private val swipeRefreshLayout: SwipeRefreshLayout,
  private val statusLayout: StatusView?,
  private val recyclerView: RecyclerView,
  private val loadMoreView: LoadMoreView,
  pagingView: PagingCallback<T>,
  private val pagingViewModel: PagingHandler<D, T>
) {
  var adapter: LibBaseAdapter<T, *> = pagingView.createAdapter()
    private set

  private var disposable: Disposable? = null

  /**
   * Last successful page; loadMore returns at once until a refresh has stored one.
   */
  private var pagingData: D? = null

  private var refreshEnabled = true
  private var loadMoreEnabled = true

  private val pageParams = ArrayMap<String, String>()

  init {
    bindListeners()
  }

  private fun bindListeners() {
    swipeRefreshLayout.setOnRefreshListener { onRefresh() }

    adapter.setLoadMoreView(loadMoreView)
    adapter.disableLoadMoreIfNotFullPage(recyclerView)
    adapter.setOnLoadMoreListener({ onLoadMore() }, recyclerView)
  }

  private fun onRefresh() {
    adapter.setEnableLoadMore(false)
    refresh()
  }

  private fun onLoadMore() {
    swipeRefreshLayout.isEnabled = false
    loadMore()
  }

  private fun onRefreshComplete() {
    Logger.log("refreshComplete")
    swipeRefreshLayout.isRefreshing = false
    adapter.setEnableLoadMore(true)
  }

  private fun onLoadMoreComplete() {
    Logger.log("loadMoreComplete")
    // Restores the swipe only if setRefreshEnabled allowed it, so finishing a load-more never
    // turns on a disabled refresh.
    swipeRefreshLayout.isEnabled = refreshEnabled
    adapter.loadMoreComplete()
  }

  private fun onLoadMoreFail() {
    Logger.log("loadMoreFail")
    swipeRefreshLayout.isEnabled = refreshEnabled
    adapter.loadMoreFail()
  }

  private fun onLoadMoreEnd() {
    Logger.log("loadMoreEnd")
    swipeRefreshLayout.isEnabled = refreshEnabled
    // Passes the inverse of loadMoreEnabled, so setLoadMoreEnabled(false) changes only this
    // end-of-list call.
    adapter.loadMoreEnd(!loadMoreEnabled)
  }

  private fun loadMore() {
    val data = pagingData ?: return
    if (!data.hasMore()) {
      onLoadMoreEnd()
      return
    }
    // Cancels any request still running, whether refresh or load-more, so an older response cannot
    // overwrite pagingData.
    disposable?.disposeSafely()
    disposable = null

    // Cleared and refilled on every call because the current page supplies the next-page params,
    // which are then added to the request one by one.
    pageParams.clear()
    data.getMorePageParam(pageParams)

    disposable = pagingViewModel.createRequest(false).apply {
      pageParams.forEach {
        request.addParam(it.key, it.value)
      }
    }.bindLifecycle(baseView.getLifecycleOwner())
      .onSuccess {
        // Stored before the empty check so the next loadMore reads hasMore and params from this
        // page.
        pagingData = it

        if (it.listData().isEmpty()) {
          // 数据整体为空
          pagingViewModel.handlePageData(false, it)
          onLoadMoreEnd()
        } else {
          // If handlePageData returns true, the view model has consumed the page itself, and the
          // adapter is fed only when it returns false.
          if (!pagingViewModel.handlePageData(false, it)) {
            adapter.addData(it.listData())
          }
          if (it.hasMore()) {
            onLoadMoreComplete()
          } else {
            onLoadMoreEnd()
          }
        }
      }
      .onFailed { code, message ->
        pagingViewModel.handlePageError(false, code, message)
        onLoadMoreFail()
      }
      .onFinish {
        disposable = null
      }
      .execute()
  }

  fun refresh() {
    // The full loading view appears only when the list is empty; when items are shown, the swipe
    // spinner alone shows progress.
    if (adapter.data.isEmpty()) {
      statusLayout?.showLoading()
    }
    disposable?.disposeSafely()
    disposable = null

    disposable = pagingViewModel.createRequest(true)
      .bindLifecycle(baseView.getLifecycleOwner())
      .onSuccess {
        pagingData = it

        if (it.listData().isEmpty()) {
          if (!pagingViewModel.handlePageData(true, it)) {
            // An empty first page still replaces the adapter data, clearing the old list, unless
            // the handler took it.
            adapter.setNewData(it.listData())
          }
          statusLayout?.showEmpty()
        } else {
          if (!pagingViewModel.handlePageData(true, it)) {
            adapter.setNewData(it.listData())
          }
          statusLayout?.showContent()
          // A single last page ends load-more at once, so the footer does not ask for another
          // page.
          if (!it.hasMore()) {
            onLoadMoreEnd()
          }
        }
      }
      .onFailed { code, message ->
        if (!pagingViewModel.handlePageError(true, code, message)) {
          if (adapter.data.size > 0) {
            baseView.showToast(message)
          } else {
            statusLayout?.showError(code, message)
          }
        }
      }
      .onFinish {
        // Stops the swipe spinner and turns load-more back on after onRefresh turned it off.
        onRefreshComplete()
        disposable = null
      }
      .execute()
  }

  /** Whether the list asks for further pages when scrolled to its end. */
  fun setLoadMoreEnabled(enabled: Boolean) {
    loadMoreEnabled = enabled
  }

  /**
   * Updates both the swipe and the stored flag that the load-more callbacks use to restore it.
   */
  fun setRefreshEnabled(enabled: Boolean) {
    swipeRefreshLayout.isEnabled = enabled
    refreshEnabled = enabled
  }
}
