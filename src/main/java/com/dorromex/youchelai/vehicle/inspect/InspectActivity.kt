/*
 * Shows the inspection groups of one vehicle and sends the user on to edit a group or view the
 * submitted report. Launch arguments fill the view model; the service code is then mapped to an
 * inspection type, and the menu is either requested or refreshed. Lists reach the adapter from two
 * places: the view model's infoLiveData and confirmItemEvent, which InspectInfoActivity posts when
 * its confirm button is pressed. When submitReportSuccessEvent arrives with a service code, a
 * dialog offers to leave the screen or open the report. The title reads remark, which only
 * initParams sets.
 */
package com.dorromex.youchelai.vehicle.inspect

import com.dorromex.lib.util.ResourcesUtil
import android.annotation.SuppressLint
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.dorromex.youchelai.vehicle.databinding.VehicleActivityInspectBinding as ActivityInspectBinding
import com.dorromex.lib.extension.getString
import com.dorromex.lib.extension.onClick
import com.dorromex.youchelai.common.dialog.PromptDialog
import com.dorromex.youchelai.common.entity.TopVehicleInfoEntity
import com.dorromex.youchelai.common.view.BaseDataBindingActivity
import com.dorromex.youchelai.vehicle.R
import com.dorromex.youchelai.vehicle.constant.InspectionTypeEnum
import com.dorromex.youchelai.vehicle.event.VehicleEvent
import com.dorromex.lib.lifecycle.observe

import com.dorromex.youchelai.vehicle.route.VehicleRouter as Navigator
import com.dorromex.lib.route.ArgumentReader
import com.dorromex.lib.route.navigate
import com.dorromex.lib.route.navigateWithCallback

class InspectActivity : BaseDataBindingActivity<InspectViewModel, ActivityInspectBinding>() {
    companion object {

    }

    /**
     * One adapter instance lives for the whole activity, so every data source replaces its
     * contents through setNewData.
     */
    var adapter = InspectStateAdapter()

    @SuppressLint("SetTextI18n")
    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        mBinding.titleBar.setTitleText(getString(R.string.vehicle_input_title) + mViewModel.remark)
        mBinding
            .rvContent
            .layoutManager = LinearLayoutManager(this@InspectActivity)
        mBinding.rvContent.adapter = adapter

    }

    override fun initParams(savedInstanceState: Bundle?) {
        super.initParams(savedInstanceState)
        val reader = ArgumentReader(this)
        // The activity must be started with a vehicle_info parcelable: if it is missing, the !!
        // throws a NullPointerException before the screen is built.
        mViewModel.vehicleInfo = reader.getParcelable<TopVehicleInfoEntity>("vehicle_info")!!
        mViewModel.inspectionId = reader.getInt("service_code")
        mViewModel.remark = reader.getString("title")
    }

    override fun initListeners() {
        super.initListeners()
        setInspectionType()
        // A menu that is already loaded is only refreshed; a null menu triggers a full request.
        mViewModel.menu?.let {
            mViewModel.refreshMenu()
        } ?: kotlin.run {
            mViewModel.requestMenu()
        }

    }

    // Maps the service code to its inspection type.
    fun setInspectionType() {
        // Any code other than these three leaves inspectionType at whatever value it already
        // holds.
        when (mViewModel.inspectionId) {
            110000 -> mViewModel.inspectionType = InspectionTypeEnum.INSPECTION_BRAKING.type
            120000 -> mViewModel.inspectionType = InspectionTypeEnum.INSPECTION_CARBON.type
            130000 -> mViewModel.inspectionType = InspectionTypeEnum.INSPECTION_MAINTAIN.type
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.vehicle_activity_inspect
    }

    override fun initData() {
        super.initData()
        // The retry button on the error layout requests the whole menu again, not just a refresh.
        mBinding.flStatusLayout.setOnErrorLayoutButtonClick {
            mViewModel.requestMenu()
        }

        mBinding.topVehicleView.setOnMoreClick {
            Navigator.toInspectionHistory(this@InspectActivity)
        }

        mBinding.tvMaintenanceManual.onClick{
            Navigator.getMaintenanceManualNavigator((mViewModel.vehicleInfo))?.navigate(this@InspectActivity)
        }

        // Each row opens the item editor with the full infoList and the clicked row's own c2Name
        // and c3List, plus the plate number and the current inspection type.
        adapter.setOnItemClickBound { item, _ ->
            Navigator.getInspectItemNavigator(
                mViewModel.infoList,
                mViewModel.vehicleInfo.plateNo,
                item.c2Name,
                item.c3List,
                mViewModel.inspectionType
            ).navigate(this)
        }


        mBinding.btnConfirm.onClick{
            mViewModel.validateBeforeSubmit()
        }
    }

    override fun getBackgroundColor(): Int {
        return ResourcesUtil.getColor(R.color.common_gray_F2)
    }

    /**
     * The menu is refreshed every time onReResume fires, so the list catches up with edits made on
     * screens opened from here.
     */
    override fun onReResume() {
        super.onReResume()
        mViewModel.refreshMenu()
    }

    override fun observeViewModel() {
        super.observeViewModel()
        observe(mViewModel.infoLiveData) {
            mBinding.flStatusLayout.showContent()
            adapter.setNewData(it)
        }

        // The event carries an Int service code, which is passed on to build the report route.
        observe(VehicleEvent.submitReportSuccessEvent) {

            showSubmitDialog(
                it
            )
        }
        // This list is put straight into the adapter and does not go through the view model or
        // infoLiveData.
        observe(VehicleEvent.confirmItemEvent) {
            adapter.setNewData(it)
        }
    }

    /**
     * The type is derived again before the report route is built. Back finishes this screen. View
     * report also finishes it, but only once the report screen returns through its callback, and
     * nothing opens if the navigator is null.
     */
    fun showSubmitDialog(serviceCode: Int) {
        setInspectionType()
        PromptDialog.Builder(this)
            .setTitleRes(R.string.common_prompt)
            .setMessageRes(R.string.vehicle_submit_report_success_prompt)
            .setNegativeButtonRes(R.string.common_back) {
                finish()
            }
            .setPositiveButtonRes(R.string.vehicle_view_report) {
                Navigator.getVehicleReportNavigator(
                    mViewModel.vehicleInfo.plateNo,
                    serviceCode,
                    mViewModel.inspectionType
                )?.navigateWithCallback(this@InspectActivity) { finish() }
            }
            .show()
    }
}
