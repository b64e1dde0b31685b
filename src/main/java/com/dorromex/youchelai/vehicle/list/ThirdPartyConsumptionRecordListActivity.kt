/*
 * Shows one plate's third-party consumption records in a pull-to-refresh list, and lets the user
 * delete a record or open the add-record screen. The plate number comes from the plate_no argument
 * into the view model, which uses it for every query and for the add route. The view model's
 * records replace the adapter data, and refreshEvent stops the spinner. A delete result removes
 * the matching row locally instead of reloading. Loads are started by the first initListeners
 * call, pull-to-refresh, the empty and error buttons, and an app-wide refresh event.
 */
package com.dorromex.youchelai.vehicle.list

import android.os.Bundle
import com.dorromex.lib.route.ServiceLocator
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.dorromex.youchelai.common.provider.EventService
import com.dorromex.lib.extension.onClick
import com.dorromex.youchelai.common.view.BaseDataBindingActivity
import com.dorromex.youchelai.vehicle.R
import com.dorromex.youchelai.vehicle.databinding.VehicleActivityThirdPartyConsumptionRecordListBinding as ActivityThirdPartyConsumptionRecordListBinding
import com.dorromex.lib.extension.addItemOffsets
import com.dorromex.youchelai.common.constant.Dimens
import com.dorromex.youchelai.vehicle.entity.ThirdPartyConsumptionRecord
import com.dorromex.youchelai.vehicle.route.VehicleRouter as Navigator
import com.dorromex.lib.lifecycle.observe

import com.dorromex.lib.route.ArgumentReader
import com.dorromex.lib.route.navigate
class ThirdPartyConsumptionRecordListActivity :
    BaseDataBindingActivity<ThirdPartyConsumptionRecordListViewModel, ActivityThirdPartyConsumptionRecordListBinding>() {

    /**
     * A single adapter instance lives as long as the activity, so the delete observer's index
     * lookup and removal act on the rows being shown.
     */
    private val adapter = ThirdPartyConsumptionRecordAdapter()

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        binding.refreshLayout.setColorSchemeResources(R.color.common_green_12)
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.addItemOffsets(item = { it.top = Dimens.topSpacing() })
        binding.recyclerView.adapter = adapter
        // A zero-width view with height Dimens.footerHeight() adds blank space after the last row.
        adapter.addFooterView(View(this).apply {
            layoutParams = ViewGroup.LayoutParams(0, Dimens.footerHeight())
        })
    }

    override fun initParams(savedInstanceState: Bundle?) {
        super.initParams(savedInstanceState)
        // Every later loadRecords call and the add-record route read this value.
        mViewModel.plateNo = ArgumentReader(this).getString("plate_no")
    }

    /**
     * Only ibDelete triggers deletion; any other child id falls through the when and does nothing.
     */
    fun handleDeleteClick(view: View, item: ThirdPartyConsumptionRecord) {
        when (view.id) {
            R.id.ibDelete -> {
                mViewModel.deleteRecord(item.id)
            }
        }
    }

    override fun initData() {
        super.initData()
        binding.statusLayout.setOnEmptyLayoutButtonClick {
            mViewModel.loadRecords()
        }
        binding.statusLayout.setOnErrorLayoutButtonClick {
            mViewModel.loadRecords()
        }
        binding.refreshLayout.setOnRefreshListener {
            mViewModel.loadRecords()
        }
        adapter.setOnItemChildClick { view, item, _ ->
            handleDeleteClick(view, item)
        }
        binding.btnAddRecord.onClick {
            Navigator.addRecordRoute(mViewModel.plateNo).navigate(this)
        }
    }

    override fun observeViewModel() {
        super.observeViewModel()
        // A refresh from elsewhere in the app was not started by a pull gesture, so the spinner is
        // switched on here before reloading.
        observe(ServiceLocator.getService(EventService::class.java)?.refreshEvent()) {
            binding.refreshLayout.isRefreshing = true
            mViewModel.loadRecords()
        }
        // The view model posts this in onFinish after both success and failure, so the spinner
        // stops either way.
        observe(mViewModel.refreshEvent) {
            binding.refreshLayout.isRefreshing = false
        }
        observe(mViewModel.records) {
            adapter.setNewData(it)
        }
        // Removes the deleted record locally. For example, with row ids [5, 8], an event for 8
        // finds index 1 and leaves [5]; a repeated event for 8 finds -1 and is ignored. When the
        // last row goes, resetEmptyState shows the empty layout, and the next load shows the
        // loading layout again.
        observe(mViewModel.deleteErrorEvent) { recordId ->
            val index = adapter.data.indexOfFirst {
                it.id == recordId
            }
            if (index == -1) return@observe
            adapter.remove(index)
            if (adapter.data.isEmpty()) {
                mViewModel.resetEmptyState()
            }
        }
    }

    override fun initListeners() {
        super.initListeners()
        // First load of the list.
        mViewModel.loadRecords()
    }

    override fun getLayoutId(): Int = R.layout.vehicle_activity_third_party_consumption_record_list
}
