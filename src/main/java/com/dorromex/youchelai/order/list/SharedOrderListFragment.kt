/*
 * Shows shared orders in a paged list and opens an order's detail on tap. Whether it loads when
 * first shown depends on the "is_first_auto_load" argument read in initParams. Otherwise the list
 * waits for searchByPlateNo or a refresh event, and each of these goes through refreshList.
 */
package com.dorromex.youchelai.order.list

import android.os.Bundle
import com.dorromex.lib.widget.recyclerview.LibBaseAdapter
import com.dorromex.youchelai.common.paging.BaseDataBindingPagingFragment
import com.dorromex.youchelai.order.entity.SharedOrderItemEntity
import com.dorromex.youchelai.common.databinding.CommonFragmentBasePagingBinding
import com.dorromex.youchelai.order.event.OrderEvent
import com.dorromex.lib.lifecycle.observe
import com.dorromex.youchelai.order.entity.SharedOrderListEntity
import com.dorromex.lib.route.ArgumentReader
import com.dorromex.youchelai.order.route.OrderRouter
import com.dorromex.lib.route.navigate

// 共享订单列表
class SharedOrderListFragment :
    BaseDataBindingPagingFragment<SharedOrderListViewModel, CommonFragmentBasePagingBinding, SharedOrderListEntity, SharedOrderItemEntity>() {


    /**
     * Stores the plate as the view model's keyword before refreshing, so the new query uses it.
     */
    fun searchByPlateNo(plateNo: String) {
        viewModel.keyword = plateNo
        refreshList()
    }

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)

    }

    override fun initParams(savedInstanceState: Bundle?) {
        super.initParams(savedInstanceState)

        // onFirstShow reads this flag, so it has to be set before the fragment is first shown;
        // without it no automatic first load happens.
        viewModel.firstLoad = ArgumentReader(this).getBoolean("is_first_auto_load")
    }


    override fun createAdapter(): LibBaseAdapter<SharedOrderItemEntity, *> =
        SharedOrderAdapter()

    override fun initData() {
        super.initData()

        // A tap on a row navigates to the order detail screen for that item's orderId.
        adapter.setOnItemClickBound { item, _ ->
            OrderRouter.toOrderDetail(item.orderId).navigate(this)
        }
    }

    override fun onFirstShow() {
        if (viewModel.firstLoad){
            refreshList()
        }
    }

    override fun observeViewModel() {
        super.observeViewModel()
        // Any post of refreshOrderListEvent reloads this list from the first page.
        observe(OrderEvent.refreshOrderListEvent) {
            refreshList()
        }
    }

    companion object
}
