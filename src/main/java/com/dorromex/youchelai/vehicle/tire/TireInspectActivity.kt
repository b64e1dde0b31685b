/*
 * Shows the tire inspection overview for one vehicle, passed in as the "vehicle_info" extra. It
 * lists tire states from the view model's tireInfoList and lets the user open a tire's detail,
 * open the maintenance manual or submit the inspection. Vehicle and tire data are loaded on start,
 * again on the error-layout retry, and again on every re-resume. Submission runs through the view
 * model. Success arrives through the shared VehicleEvent.submitReportSuccessEvent rather than the
 * view model, and it opens a dialog to leave or to view the report.
 */
package com.dorromex.youchelai.vehicle.tire

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.dorromex.lib.extension.onClick
import com.dorromex.youchelai.common.dialog.PromptDialog
import com.dorromex.youchelai.common.entity.TopVehicleInfoEntity
import com.dorromex.youchelai.common.view.BaseDataBindingActivity
import com.dorromex.youchelai.vehicle.R
import com.dorromex.youchelai.vehicle.constant.InspectionTypeEnum
import com.dorromex.youchelai.vehicle.event.VehicleEvent
import com.dorromex.lib.lifecycle.LiveDataObserver
import com.dorromex.youchelai.vehicle.route.VehicleRouter as Navigator
import com.dorromex.lib.route.ArgumentReader
import com.dorromex.youchelai.vehicle.databinding.VehicleActivityTireInspectBinding
import com.dorromex.youchelai.vehicle.tool.VehicleTheme as VehicleColors
import com.dorromex.lib.route.navigate
import com.dorromex.lib.route.navigateWithCallback

class TireInspectActivity : BaseDataBindingActivity<TireInspectViewModel, VehicleActivityTireInspectBinding>() {
    /**
     * Created eagerly with the activity; its rows come only from tireInfoList updates, and its
     * item clicks are wired in initData.
     */
    val adapter = TireInspectStateAdapter()

    override fun getLayoutId(): Int = R.layout.vehicle_activity_tire_inspect

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)

        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter
    }

    override fun initParams(savedInstanceState: Bundle?) {
        super.initParams(savedInstanceState)

        val reader = ArgumentReader(this)
        // A missing "vehicle_info" extra throws here; vehicleInfo is read by the loads, the
        // navigation calls and the report dialog, so it must be set before any of them.
        viewModel.vehicleInfo = reader.getParcelable<TopVehicleInfoEntity>("vehicle_info")!!
    }

    override fun initListeners() {
        super.initListeners()

        viewModel.loadVehicleInfo()
        // The first load passes true and so does the error retry below, while onReResume passes
        // false.
        viewModel.loadTireInfo(true)
    }

    override fun initData() {
        super.initData()

        binding.statusLayout.setOnErrorLayoutButtonClick {
            viewModel.loadVehicleInfo()
            viewModel.loadTireInfo(true)
        }
        binding.titleLayout.setOnMoreClick {
            Navigator.openMoreMenu(this)
        }
        binding.tvMaintenanceManual.onClick{
            // getMaintenanceManual can return null, and then the tap does nothing.
            Navigator.getMaintenanceManual(viewModel.vehicleInfo)?.navigate(this)
        }
        adapter.setOnItemClickBound { model, _ ->
            Navigator.getTireDetail(viewModel.vehicleInfo.plateNo, model.tireType).navigate(this)
        }
        binding.btnConfirm.onClick{
            viewModel.validateAndSubmit()
        }
    }

    override fun getBackgroundColor(): Int {
        return VehicleColors.backgroundColor
    }

    override fun onReResume() {
        super.onReResume()

        viewModel.loadVehicleInfo()
        viewModel.loadTireInfo(false)
    }

    override fun observeViewModel() {
        super.observeViewModel()

        LiveDataObserver.observe(this, viewModel.tireInfoList) {
            adapter.setNewData(it)
        }

        // The event carries the inspection id that the report screen needs, and it is observed on
        // a shared object rather than on this activity's view model.
        LiveDataObserver.observe(this, VehicleEvent.submitReportSuccessEvent) { inspectId ->
            showSubmitSuccessDialog(inspectId)
        }
    }

    private fun showSubmitSuccessDialog(inspectId: Int) {
        PromptDialog.Builder(this)
            .setTitleRes(R.string.common_prompt)
            .setMessageRes(R.string.vehicle_submit_report_success_prompt)
            .setNegativeButtonRes(R.string.common_back) {
                finish()
            }
            .setPositiveButtonRes(R.string.vehicle_view_report) {
                val navigator = Navigator.getInspectionReport(
                    vehicleNo = viewModel.vehicleInfo.plateNo,
                    inspectId = inspectId,
                    inspectType = InspectionTypeEnum.INSPECTION_TIRE.type
                )
                // A null navigator leaves the activity open; otherwise the activity finishes from
                // the navigation callback.
                navigator?.navigateWithCallback(this@TireInspectActivity) { finish() }
            }
            .show()
    }
}
