/*
 * Shows a paged list of comments whose filters come from fragment arguments. Shop ids and the
 * filter type go into the view model, and the auto-load flag controls the filter bar,
 * pull-to-refresh and the first-show load. The radio group, the shop chooser and search() each
 * change one view model field and refresh the list.
 */
package com.dorromex.youchelai.order.comment

import android.os.Bundle
import androidx.core.view.children
import androidx.core.view.isVisible
import com.dorromex.lib.extension.onClick
import com.dorromex.lib.widget.recyclerview.LibBaseAdapter
import com.dorromex.youchelai.common.paging.BaseDataBindingPagingFragment
import com.dorromex.youchelai.order.R
import com.dorromex.youchelai.order.databinding.OrderFragmentCommentListBinding
import com.dorromex.lib.extension.addItemOffsets
import com.dorromex.youchelai.common.constant.Dimens
import com.dorromex.youchelai.order.entity.CommentEntity
import com.dorromex.youchelai.order.entity.CommentPageEntity
import com.dorromex.youchelai.order.event.OrderEvent
import com.dorromex.lib.lifecycle.observe
import com.dorromex.lib.route.ArgumentReader
import com.dorromex.youchelai.common.tool.RouterProvider
import com.dorromex.youchelai.order.route.OrderRouter
import com.dorromex.lib.route.navigate

/**
 * @desc 评论列表页面
 */
class CommentListFragment : BaseDataBindingPagingFragment<CommentListViewModel, OrderFragmentCommentListBinding, CommentPageEntity, CommentEntity>() {
    companion object

    // 是否自动加载
    private var autoLoad = true

    override fun createAdapter(): LibBaseAdapter<CommentEntity, *> = CommentAdapter()

    override fun getLayoutId() = R.layout.order_fragment_comment_list

    @Suppress("UNCHECKED_CAST")
    override fun initParams(bundle: Bundle?) {
        super.initParams(bundle)

        val reader = ArgumentReader(this)
        // The shop_ids argument must be present, or !! throws. An empty list is what turns on the
        // shop filter button, shop names and shop loading below.
        viewModel.shopIds = reader.getSerializable("shop_ids")!! as ArrayList<Int>
        viewModel.filterIndex = reader.getInt("comment_type")
        autoLoad = reader.getBoolean("is_auto_load")
    }

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)

        binding.llFilter.isVisible = autoLoad
        binding.ibFilter.isVisible = viewModel.shopIds.isEmpty()
        (adapter as CommentAdapter).apply {
            setShopNameVisible(viewModel.shopIds.isEmpty())
        }
        recyclerView.addItemOffsets(firstItem = { it.top = Dimens.spaceNormal() })
        pagingHelper.setRefreshEnabled(autoLoad)
    }

    override fun initData() {
        super.initData()

        adapter.setOnItemClickBound { item, _ ->
            OrderRouter.toOrderDetail(item.orderSn).navigate(this)
        }

        binding.rgType.setOnCheckedChangeListener { group, checkedId ->
            val index = group.children.indexOfFirst { it.id == checkedId }
            if (index != -1) {
                viewModel.selectFilter(index)
            }
        }

        binding.ibFilter.onClick{
            RouterProvider.chooseShops(this, viewModel.shops) {
                // Only shops marked selected are kept, reduced to their sid values; selecting none
                // yields an empty list.
                viewModel.filterByShops(ArrayList(it.filter { item -> item.isSelected }.map { item -> item.sid }))
            }
        }
    }

    override fun onFirstShow() {
        // When autoLoad is false the base first-show handling is skipped, so nothing here starts a
        // load; the list then waits for search() or the refresh event.
        if (autoLoad) {
            super.onFirstShow()

            if (viewModel.shopIds.isEmpty()) {
                viewModel.loadShops()
            }
        }
    }

    override fun observeViewModel() {
        super.observeViewModel()

        observe(OrderEvent.refreshOrderListEvent) { refreshList() }
    }

    fun clearComments() {
        // Shows an empty list and switches the status layout to content, leaving the keyword and
        // filters untouched.
        adapter.setNewData(arrayListOf())
        statusLayout.showContent()
    }

    fun search(content: String) {
        viewModel.keyword = content
        refreshList()
    }
}
