/*
 * Shows the shop's enabled market services in a list fed by the view model's services data. The
 * first load waits until the tab is first shown. Later reloads come from the status layout's empty
 * and error buttons and from the market refresh event, and each result replaces the adapter's data
 * with its list.
 */
package com.dorromex.youchelai.market.list

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.dorromex.lib.lifecycle.observe
import com.dorromex.youchelai.common.view.BaseDataBindingFragment
import com.dorromex.youchelai.market.R
import com.dorromex.youchelai.market.databinding.MarketFragmentEnabledServiceListBinding
import com.dorromex.youchelai.market.event.MarketEvent

/**
 * 已启用：本店启用的市场服务，按一级分类分块，每块里左侧二级分组、右侧三级服务和它们的项目
 * （route /market/enabledServiceList, the market screen's first tab).
 */
class EnabledServiceListFragment :
    BaseDataBindingFragment<EnabledServiceListViewModel, MarketFragmentEnabledServiceListBinding>() {

    /**
     * Created with the fragment and attached in initViews, so it is in place before any services
     * result arrives.
     */
    private val adapter = EnabledServiceAdapter()

    override fun getLayoutId() = R.layout.market_fragment_enabled_service_list

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        binding.rvService.layoutManager = LinearLayoutManager(requireContext())
        binding.rvService.adapter = adapter
    }

    override fun initData() {
        super.initData()
        binding.statusLayout.setOnEmptyLayoutButtonClick { viewModel.loadServices() }
        binding.statusLayout.setOnErrorLayoutButtonClick { viewModel.loadServices() }
    }

    override fun onFirstShow() {
        super.onFirstShow()
        // Loading here rather than in initData means a tab that has not been opened yet sends no
        // request.
        viewModel.loadServices()
    }

    override fun observeViewModel() {
        super.observeViewModel()
        observe(MarketEvent.refreshServiceListEvent) {
            viewModel.loadServices()
        }
        observe(viewModel.services) {
            adapter.setNewData(it.list)
        }
    }
}
