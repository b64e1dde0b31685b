/*
 * Lists the pending inspection projects for one vehicle, lets the user attach a billing service to
 * each project and then check out. Screen arguments go into the view model, and initListeners
 * triggers the first load. projectGroups then fills the adapter or shows the empty layout.
 * Choosing a project, from a row change or from chooseItemEvent, stores the row position and the
 * project in fields and opens billing service selection. Its callback binds the returned service
 * into that row and recomputes settlement from every row. The billingEvent path reuses those
 * stored fields, so it depends on an earlier selection. All billing steps are skipped when
 * ServiceLocator returns null.
 */
package com.dorromex.youchelai.vehicle.tire

import com.dorromex.lib.util.ResourcesUtil
import android.os.Bundle
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import com.dorromex.lib.extension.onClick
import com.dorromex.youchelai.common.entity.TopVehicleInfoEntity
import com.dorromex.youchelai.common.view.BaseDataBindingActivity
import com.dorromex.youchelai.vehicle.R
import com.dorromex.youchelai.vehicle.entity.InspectProjectEntity
import com.dorromex.youchelai.vehicle.index.TirePendingAdapter
import com.dorromex.lib.lifecycle.LiveDataObserver
import com.dorromex.youchelai.vehicle.databinding.VehicleActivityTireProcessingServiceBinding as ProcessTireInspectionBinding
import com.dorromex.youchelai.vehicle.event.VehicleEvent
import com.dorromex.youchelai.billing.provider.IBillingService
import com.dorromex.lib.route.ArgumentReader
import com.dorromex.lib.route.ServiceLocator

class ProcessTireInspectionActivity :
    BaseDataBindingActivity<ProcessTireInspectionViewModel, ProcessTireInspectionBinding>() {

    companion object {
        private const val KEY_LICENSE_PLATE = "plate_no"
        private const val KEY_REPORT_ID = "report_id"
        private const val KEY_INSPECTION_TYPE = " inspection_type"
    }

    private val adapter = TirePendingAdapter()
    /**
     * Holds -1 and an empty project until selectInspectProject runs; the billingEvent callback
     * writes into the row at this stored position.
     */
    private var position = -1
    private var selectedProject = InspectProjectEntity()

    override fun isStatusEnabled() = true

    override fun initParams(bundle: Bundle?) {
        super.initParams(bundle)
        val reader = ArgumentReader(this)
        viewModel.apply {
            setKeyword(reader.getString(KEY_LICENSE_PLATE))
            setPage(reader.getInt(KEY_REPORT_ID))
            setPageSize(reader.getInt(KEY_INSPECTION_TYPE))
        }
    }

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        binding.apply {
            recyclerView.layoutManager = LinearLayoutManager(this@ProcessTireInspectionActivity)
            recyclerView.adapter = adapter
        }
    }

    override fun initListeners() {
        super.initListeners()

        viewModel.run {
            // The first load and the error retry pass true, while reloads after billing dismiss
            // events pass false.
            loadData(true)
        }
    }

    override fun initData() {
        super.initData()

        binding.statusLayout.setOnErrorLayoutButtonClick {
            viewModel.loadData(true)
        }
        adapter.setOnChangeListener { item, position ->
            selectInspectProject(item, position)
        }
        // Any selection change rebuilds the billing services from all current rows before
        // settlement is refreshed.
        adapter.setOnSelectListener {
            viewModel.refreshSettlement(
                viewModel.buildBillingServices(adapter.data),
                adapter.data
            )
        }
        binding.btnOrder.onClick{
            viewModel.checkout(viewModel.buildBillingServices(adapter.data))
        }
    }

    override fun observeViewModel() {
        super.observeViewModel()

        // Both dismiss events reload the list. Nothing is observed at all when no IBillingService is
        // registered.
        ServiceLocator.get<IBillingService>()?.closeBillingServiceEvent?.observe(this) {
            viewModel.loadData(false)
        }
        ServiceLocator.get<IBillingService>()?.selectedServiceChangedEvent?.observe(this) {
            viewModel.loadData(false)
        }

        LiveDataObserver.observe(this, VehicleEvent.chooseItemEvent) {
            selectInspectProject(it.service, it.position)
        }

        LiveDataObserver.observeData(this, viewModel.projectGroups) {
            adapter.setSelectable(viewModel.vehicleInfo.value?.isMember!!)
            // For a null or empty list the adapter keeps its previous rows and is only hidden.
            if (it.isNullOrEmpty()) {
                binding.emptyLayout.isVisible = true
                binding.recyclerView.isVisible = false
            } else {
                binding.emptyLayout.isVisible = false
                binding.recyclerView.isVisible = true
                adapter.setNewData(it)
            }
        }

        ServiceLocator.get<IBillingService>()?.let { billingModule ->
            billingModule.billingEvent?.observe(this, FunctionObserver {
                it.second.run {
                    // Clears the recommendation flag on the event's service before it is passed to
                    // confirmBillingService.
                    showRecommend = false
                }
                billingModule.confirmBillingService(
                    this,
                    viewModel.vehicleInfo.value ?: TopVehicleInfoEntity(),
                    it.second
                ) { services ->
                    val billingEntity = services.firstOrNull()
                    // Only the first confirmed service is used; an empty result leaves the row and
                    // settlement unchanged.
                    if (billingEntity != null) {
                        adapter.refreshItem(viewModel.bindServiceToItem(
                            selectedProject,
                            billingEntity
                        ), position)
                        viewModel.refreshSettlement(
                            viewModel.buildBillingServices(adapter.data),
                            adapter.data
                        )
                    }
                }
            })
        }
    }

    private fun selectInspectProject(
        item: InspectProjectEntity,
        position: Int
    ) {
        // Does nothing when vehicleInfo has no value yet; the stored position and project change
        // only inside this block.
        viewModel.vehicleInfo.value?.run {
            // This is qualified because the receiver here is the vehicle info.
            this@ProcessTireInspectionActivity.position = position
            selectedProject = item

            ServiceLocator.get<IBillingService>()
                ?.selectBillingService(
                    this@ProcessTireInspectionActivity,
                    viewModel.buildBillingService(item),
                    this,
                    canSkipTech = true
                ) {
                    // Uses the captured item and position rather than the fields, so a later
                    // selection cannot redirect this callback to another row.
                    adapter.refreshItem(viewModel.bindServiceToItem(item, it), position)
                    viewModel.refreshSettlement(
                        viewModel.buildBillingServices(adapter.data),
                        adapter.data
                    )
                }
        }
    }

    override fun getLayoutId(): Int = R.layout.vehicle_activity_tire_processing_service
    override fun getBackgroundColor(): Int = ResourcesUtil.getColor(R.color.common_gray_F2)
}
