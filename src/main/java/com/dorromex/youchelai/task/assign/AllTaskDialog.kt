/*
 * Bottom sheet that lists a vehicle's tasks in groups under a vehicle summary, with a take or
 * assign button per task and a quick action for every untaken task. show() must be called first:
 * it stores the vehicle, list, shop id and listener, which initViews later binds into the header
 * and hands to the adapter. Taking one task or all untaken tasks opens the assign sheet through
 * TaskRouter with the same listener and then dismisses this sheet. Tapping a taken task opens its
 * detail.
 */
package com.dorromex.youchelai.task.assign

import com.dorromex.lib.route.navigate
import android.os.Bundle
import androidx.fragment.app.FragmentManager
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import com.dorromex.lib.extension.getString
import com.dorromex.lib.extension.hideViews

import com.dorromex.lib.extension.loadImage
import com.dorromex.lib.extension.onClick
import com.dorromex.lib.extension.showViews
import com.dorromex.lib.route.ServiceLocator
import com.dorromex.youchelai.common.view.BaseDataBindingDialog
import com.dorromex.youchelai.common.constant.Dimens
import com.dorromex.youchelai.common.entity.VehicleEntity
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.task.R
import com.dorromex.youchelai.task.entity.TaskEntity
import com.dorromex.youchelai.vehicle.provider.IVehicleService

import com.dorromex.youchelai.common.tool.PlateNoUtils as VehicleTool
import com.dorromex.youchelai.task.route.TaskNavigator as TaskRouter
import com.dorromex.youchelai.task.databinding.TaskDialogAllBinding
import com.dorromex.lib.extension.addItemOffsets
class AllTaskDialog : BaseDataBindingDialog<BaseViewModel, TaskDialogAllBinding>() {
    /**
     * 是否是派单
     */
    private var assignMode = false

    /**
     * 是否为新客户
     */
    private var newCustomer = false

    private var shopId = 0L
    /**
     * Set only by show(), and read by the button and quick-action handlers, so opening the sheet
     * any other way makes those taps throw.
     */
    private lateinit var mOnTaskAssignedListener: () -> Unit

    private var vehicle = VehicleEntity()

    private var tasks = ArrayList<TaskEntity>()

    private var mAllTaskAdapter = AllTaskAdapter()

    private fun bindVehicleInfo() {
        mBinding.ivVehicleSeries.loadImage(
            vehicle.styleImg,
            R.drawable.common_vehicle_series_default,
            R.drawable.common_vehicle_series_default
        )
        mBinding.tvPlateNo.setText(VehicleTool.formatPlateNo(vehicle.plateNo))
        // Joins the series name, formatted age and entry-count text with a dotted separator,
        // skipping empty parts: ("X", "", "3") gives "X  ·  3".
        mBinding.tvVehicleDesc.setText(
            listOf(
                vehicle.seriesName,
                VehicleTool.formatVehicleAge(vehicle.vehicleAge),
                getString(R.string.task_enter_num, vehicle.enterNum),
            ).filter { it.isNotEmpty() }.joinToString("  ·  ")
        )

        mBinding.ivHasCard.isVisible = vehicle.hasCard
        if (newCustomer) {
            showViews(mBinding.tvNewCustomer)
        } else {
            hideViews(mBinding.tvNewCustomer)
        }
    }

    override fun initListeners() {
        super.initListeners()
        // Tapping the root area closes the sheet.
        mBinding.flRoot.onClick {
            dismissSafely()
        }
        // 仅消费点击事件
        mBinding.ivClose.setOnClickListener {
        }
        mBinding.clVehicleInfo.onClick {
            // If the vehicle service or its navigation is missing, the safe calls make this tap do
            // nothing.
            ServiceLocator.getService(IVehicleService::class.java)?.getVehicleNavigation(vehicle.plateNo)?.navigate(this)
        }

        // Group headers and untaken tasks ignore row taps, and only taken content rows open the
        // detail.
        mAllTaskAdapter.onItemClick { entity: TaskEntity, _: Int ->
            if (entity.itemType == 2 && entity.taskId > 0) {
                TaskRouter
                    .toTaskDetail(entity.taskId, 0)
                    .navigate(this)
            }
        }
        mAllTaskAdapter.onItemChildClick { view, entity, _ ->
            when (view.id) {
                R.id.tvAssign -> {
                    // Wraps the single task in a new list so the assign sheet gets the same shape
                    // as the quick action, then closes this sheet.
                    TaskRouter.showAssignTaskDialog(obtainFragmentManager(), vehicle, arrayListOf(entity), shopId, mOnTaskAssignedListener)
                    dismissSafely()
                }
            }
        }
        mBinding.llQuickAssign.onClick {
            // Reads the adapter's current rows and keeps content rows whose taskId is exactly 0.
            val unAssignedList = mAllTaskAdapter
                .data
                .filter { task -> task.itemType == 2 && task.taskId == 0 }

            // With nothing left to hand out, a toast worded for the current mode replaces the
            // assign sheet.
            if (unAssignedList.isEmpty()) {
                if (assignMode) {
                    showToast(R.string.task_assign_task_empty)
                } else {
                    showToast(R.string.task_accept_task_empty)
                }
            } else {
                TaskRouter.showAssignTaskDialog(obtainFragmentManager(), vehicle, unAssignedList, shopId, mOnTaskAssignedListener)
                dismissSafely()
            }
        }
    }

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        mBinding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        mBinding.recyclerView.adapter = mAllTaskAdapter
        mBinding.recyclerView.addItemOffsets {
            it.top = Dimens.itemSpacing
        }
        // Set before setNewData so the first bind already uses the right button text.
        mAllTaskAdapter.assignMode = assignMode
        mAllTaskAdapter.setNewData(tasks)

        bindVehicleInfo()

        if (assignMode) {
            mBinding.tvConfirm.setText(R.string.task_quick_assign)
        } else {
            mBinding.tvConfirm.setText(R.string.task_quick_accept)
        }
    }

    override fun getLayoutId() = R.layout.task_dialog_all

    /**
     * Shows the tasks [taskList] of [vehicle] to take (the picker's shop [shopId]);
     * [listener] runs once a task is handed out.
     */
    fun show(
        manager: FragmentManager,
        vehicle: VehicleEntity,
        taskList: ArrayList<TaskEntity>,
        shopId: Long,
        listener: () -> Unit
    ) {
        this.vehicle = vehicle
        this.tasks = taskList
        this.shopId = shopId
        mOnTaskAssignedListener = listener
        // The fields are stored before showDialog, so initViews reads them when the sheet's view
        // is built.
        showDialog(manager)
}

    /** The manager that shows this sheet, which the sheets it opens are shown by. */
    private fun obtainFragmentManager(): FragmentManager = parentFragmentManager
}
