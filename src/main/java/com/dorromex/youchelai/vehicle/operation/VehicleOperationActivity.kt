/*
 * Hosts one vehicle's operation screen, which shows a reception, order or fine-inspection fragment
 * chosen by the operation type passed in the launch arguments. initParams must run before
 * initViews, because the fragment choice and the visibility of the right menu both read
 * mOperationType. vehicleViewModel holds the vehicle id, the top vehicle info and the group data
 * that the menu, the group picker and the observers share. The more menu starts group loading, and
 * the groups or emptyEvent observers then open the picker or a prompt.
 */
package com.dorromex.youchelai.vehicle.operation

import android.os.Bundle
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.Fragment
import com.dorromex.lib.extension.getString
import com.dorromex.youchelai.common.dialog.BottomMoreOperationDialog
import com.dorromex.youchelai.common.dialog.PromptDialog
import com.dorromex.youchelai.common.view.BaseDataBindingActivity
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.vehicle.R
import com.dorromex.youchelai.vehicle.VehicleViewModel
import com.dorromex.youchelai.vehicle.constant.VehicleOperationType
import com.dorromex.youchelai.vehicle.entity.VehicleGroupEntity
import com.dorromex.lib.util.StatusBarUtil
import com.dorromex.youchelai.receptionvehicle.provider.IReceptionVehicleService as ReceptionService
import com.dorromex.youchelai.vehicle.databinding.VehicleActivityVehicleOperationBinding
import com.dorromex.youchelai.common.constant.Dimens
import com.dorromex.youchelai.vehicle.provider.IVehicleService
import com.dorromex.youchelai.vehicle.route.VehicleRouter as Navigator
import com.dorromex.lib.route.ArgumentReader
import com.dorromex.lib.route.ServiceLocator
import com.dorromex.lib.route.navigation
import com.dorromex.youchelai.order.provider.IOrderService
import com.dorromex.lib.lifecycle.LiveDataObserver.observe
import com.dorromex.youchelai.vehicle.event.VehicleEvent

class VehicleOperationActivity : BaseDataBindingActivity<BaseViewModel, VehicleActivityVehicleOperationBinding>() {
    /**
     * Set only in initParams; reading it earlier throws an uninitialized-property exception.
     */
    lateinit var mOperationType: VehicleOperationType

    val vehicleViewModel: VehicleViewModel by viewModels()

    override fun initParams(savedInstanceState: Bundle?) {
        super.initParams(savedInstanceState)
        val schema = ArgumentReader(this)
        // The "operation_type" argument is required: a missing value fails the non-null assertion
        // and crashes the screen on launch.
        mOperationType = schema.getSerializable("operation_type")!! as VehicleOperationType
        // The "plate_no" argument becomes the vehicle id that every fragment, route and event
        // filter below uses.
        vehicleViewModel.vehicleId = schema.getString("plate_no")
    }

    override fun getLayoutId() = R.layout.vehicle_activity_vehicle_operation

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        binding.rightMenu.apply {
            // The order flow shows no right menu; the reception and inspection flows do.
            isGone = mOperationType == VehicleOperationType.ORDER
            updateLayoutParams<ViewGroup.MarginLayoutParams> {
                // Pushes the menu below the status bar plus the shared top spacing, so it does not
                // sit under system icons.
                topMargin = StatusBarUtil.getStatusBarHeight() + Dimens.topSpacing()
            }
        }
        binding.rightMenu.isVisible = mOperationType != VehicleOperationType.ORDER
        val transaction = supportFragmentManager.beginTransaction()
        // Replace rather than add, so the container holds only the fragment for the current
        // operation type.
        transaction.replace(R.id.fragmentContainerView, createContentFragment())
        transaction.commit()
    }

    override fun initListeners() {
        super.initListeners()
        binding.rightMenu.setOnMoreClick {
            showMoreMenu()
        }
    }

    override fun onEveryResume() {
        super.onEveryResume()
        // Refreshes the vehicle's top info on each resume, so the menu's group label matches edits
        // made on other screens.
        vehicleViewModel.loadVehicleIndexData(false)
    }

    override fun observeViewModel() {
        super.observeViewModel()
        ServiceLocator
            .getService(IVehicleService::class.java)
            ?.getPlateNoEvent()
            ?.observe(this@VehicleOperationActivity) {
                // Closes the screen only when the emitted plate number equals this screen's
                // vehicle id; events for other vehicles are ignored.
                if (vehicleViewModel.vehicleId == it) {
                    this@VehicleOperationActivity.finish()
                }
            }

        // Fires when a group load finds no groups, so the user is sent to the group settings
        // instead of an empty picker.
        observe(this, vehicleViewModel.emptyEvent) {
            showNoGroupPrompt()
        }

        // Receives the result of loadGroups(), which the menu's third item starts.
        observe(this, vehicleViewModel.groups) {
            showGroupPicker(it)
        }

        observe(this, VehicleEvent.updateVehicleGroupSuccessEvent) {
            // The event pairs a vehicle id with more data; only updates for this vehicle trigger a
            // refresh of its info.
            if (vehicleViewModel.vehicleId == it.first) {
                vehicleViewModel.loadVehicleIndexData(false)
            }
        }
    }

    /**
     * The when covers all three enum values; a service that is not registered fails the assertion
     * and throws.
     */
    fun createContentFragment(): Fragment {
        return when (mOperationType) {
            VehicleOperationType.RECEPTION_VEHICLE -> ServiceLocator.getService(ReceptionService::class.java)!!
                .createReceptionFragment(vehicleViewModel.vehicleId)
            VehicleOperationType.ORDER -> ServiceLocator.getService(IOrderService::class.java)!!
                .createOrderFragment(vehicleViewModel.vehicleId, fromType = 1)
            VehicleOperationType.FINE_INSPECTION -> Navigator.createInspectionFragment(vehicleViewModel.vehicleId)
        }
    }

    fun showMoreMenu() {
        // True when the vehicle already has a group name; for example, an empty or missing name
        // gives false and the label for adding a group.
        val groupName = (vehicleViewModel.topVehicleInfoData.value?.groupName ?: "").isNotEmpty()
        val items = arrayListOf<Pair<String, Boolean>>()
        when (mOperationType) {
            VehicleOperationType.RECEPTION_VEHICLE -> {
                items.add(R.string.reception_vehicle_instruction_title.getString() to true)
            }

            VehicleOperationType.ORDER -> {}
            VehicleOperationType.FINE_INSPECTION -> {
                items.add(R.string.vehicle_inspect_instruction_title.getString() to true)
            }
        }
        // The listener acts on list positions, so the order of adds sets the actions: for
        // reception or inspection, 0 is instructions, 1 contact, 2 group and 3 tag.
        items.add("联系客户" to true)
        items.add(if (groupName) "更换分组" to true else "添加分组" to true)
        items.add("添加标签" to true)
        BottomMoreOperationDialog.Builder(this)
            .setItems(items)
            .setListener { _, position ->
                when (position) {
                    0 -> showInstructionDialog()

                    1 -> Navigator.contactCustomer(this, vehicleViewModel.vehicleId)
                    // Does not open the picker directly; the groups or emptyEvent observer reacts
                    // when loading ends.
                    2 -> vehicleViewModel.loadGroups()
                    3 -> Navigator.getAddTagRoute(vehicleViewModel.vehicleId, true)
                        .navigation(this)
                }
            }
            .create()
    }

    fun showInstructionDialog() {
        // The order type shows no instructions and returns without doing anything.
        when (mOperationType) {
            VehicleOperationType.RECEPTION_VEHICLE -> {
                Navigator.showOperationInstruction(
                    this,
                    R.string.reception_vehicle_instruction_title,
                    R.string.reception_vehicle_instruction_content
                )
            }

            VehicleOperationType.ORDER -> {}
            VehicleOperationType.FINE_INSPECTION -> {
                Navigator.showOperationInstruction(
                    this,
                    R.string.vehicle_inspect_instruction_title,
                    R.string.vehicle_inspect_instruction_content
                )
            }
        }
    }

    fun showGroupPicker(groups: ArrayList<VehicleGroupEntity>) {
        // Passes the current group name, or an empty string when the info has not loaded, so the
        // dialog can show the current selection.
        val groupName = vehicleViewModel.topVehicleInfoData.value?.groupName ?: ""
        Navigator.showGroupSelectDialog(this, groupName, groups) {
            // A selection with an empty name is dropped, so no update request is sent.
            if (it.name.isEmpty()) return@showGroupSelectDialog
            vehicleViewModel.updateGroup(it.name)
        }
    }

    private fun showNoGroupPrompt() {
        PromptDialog.Builder(this)
            .setTitleRes(R.string.common_prompt)
            .setMessage("暂无分组，请去设置中添加")
            .setNegativeButton("暂不添加")
            .setPositiveButton("去添加") {
                // Navigates only when the vehicle service and its route both resolve; otherwise
                // the button just closes the prompt.
                ServiceLocator
                    .getService(IVehicleService::class.java)?.getGroupSettingRoute()?.navigation(this)
            }.show()
    }

    companion object
}
