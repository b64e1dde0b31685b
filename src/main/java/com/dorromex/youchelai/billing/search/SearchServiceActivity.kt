/*
 * Hosts the service search screen: it reads the vehicle passed as "vehicle_info" into
 * SearchServiceViewModel, which runs the searches, and renders that ViewModel's serviceList and
 * emptyState LiveData through SearchServiceAdapter and the bound empty view. Tapping a result
 * posts it on BillingEvent.selectServiceEvent and closes the screen, so the chosen service reaches
 * whoever listens for that event rather than coming back as an activity result.
 */
package com.dorromex.youchelai.billing.search

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.dorromex.lib.route.ArgumentReader
import com.dorromex.youchelai.billing.R
import com.dorromex.youchelai.common.entity.TopVehicleInfoEntity
import com.dorromex.youchelai.common.view.BaseDataBindingActivity
import com.dorromex.youchelai.billing.databinding.ActivitySearchServiceBinding as BillingActivitySearchServiceBinding
import com.dorromex.youchelai.billing.entity.ShopSearchItem
import com.dorromex.youchelai.billing.event.BillingEvent
import com.dorromex.lib.util.KeyboardUtils
import com.dorromex.lib.lifecycle.LiveDataObserver.observe
import com.dorromex.lib.lifecycle.post

class SearchServiceActivity : BaseDataBindingActivity<SearchServiceViewModel, BillingActivitySearchServiceBinding>() {
    private val adapter = SearchServiceAdapter()

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)

        KeyboardUtils.showKeyboard(this, mBinding.etSearch)
        mBinding.rvList.layoutManager = LinearLayoutManager(this)
        mBinding.rvList.adapter = adapter
        mBinding.emptyView.tvEmpty.text = "未搜索到服务，换个关键词试试"
    }

    override fun initParams(savedInstanceState: Bundle?) {
        super.initParams(savedInstanceState)

        val vehicleInfo = ArgumentReader(this)
            .getParcelable<TopVehicleInfoEntity>("vehicle_info")
        // The screen must be launched with a TopVehicleInfoEntity under "vehicle_info"; a missing
        // one throws here. Its modelId scopes every search request.
        mViewModel.vehicleInfo = vehicleInfo!!
    }

    override fun getLayoutId(): Int = R.layout.billing_activity_search_service

    override fun initData() {
        super.initData()

        adapter.setOnItemClickBound { item, _ ->
            onItemClick(item)
        }
    }

    override fun getBackgroundColor(): Int = getColor(R.color.billing_page_background)

    override fun observeViewModel() {
        super.observeViewModel()

        observe(this, mViewModel.serviceList) {
            updateList(it)
        }
        observe(this, mViewModel.emptyState) {
            // Non-null is assumed here; the ViewModel only ever posts true or false to emptyState.
            updateEmptyView(it!!)
        }
    }

    private fun updateList(serviceList: ArrayList<ShopSearchItem>?) {
        adapter.setNewData(serviceList)
    }

    private fun updateEmptyView(emptyState: Boolean) {
        mBinding.emptyView.root.visibility = if (emptyState) View.VISIBLE else View.GONE
    }

    private fun onItemClick(item: ShopSearchItem) {
        // Posting comes before finish() so the selection is sent even though this screen is
        // closing.
        BillingEvent.selectServiceEvent.post(item)
        finish()
    }
}
