/*
 * Shows workstation cameras grouped by station, and lets the user add, edit, enable or disable,
 * unbind and filter them. Setup runs in this order: the "editable" argument is stored in the view
 * model, stations are loaded, and the adapter is bound to viewModel.stations. Listeners then turn
 * adapter callbacks and button taps into view-model calls or routes, most of them behind a
 * confirmation dialog. Events observed from the view model patch adapter rows in place, while a
 * camera-edit event triggers a full reload.
 */
package com.dorromex.youchelai.hardware.camera

import com.dorromex.lib.route.ActivityStack
import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.core.view.children
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.dorromex.youchelai.common.tool.PanelAnimator
import com.dorromex.lib.extension.onClick
import com.dorromex.youchelai.common.dialog.PromptDialog
import com.dorromex.youchelai.common.extension.toBoolean
import com.dorromex.youchelai.common.view.BaseDataBindingActivity
import com.dorromex.youchelai.BR
import com.dorromex.youchelai.hardware.R
import com.dorromex.youchelai.hardware.constant.HardwareStatusEnum
import com.dorromex.youchelai.hardware.constant.HardwareTypeEnum
import com.dorromex.youchelai.hardware.entity.StationCameraGroupEntity
import com.dorromex.youchelai.hardware.databinding.HardwareActivityStationCameraListBinding
import com.dorromex.lib.extension.addItemOffsets
import com.dorromex.youchelai.common.constant.Dimens
import com.dorromex.youchelai.hardware.event.HardwareEvent
import com.dorromex.lib.businessweak.widget.emptyLayoutConfig
import com.dorromex.lib.util.KeyboardUtils
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import com.dorromex.lib.lifecycle.LiveDataObserver.observe
import com.dorromex.youchelai.hardware.route.HardwareRouter
import com.dorromex.lib.route.ArgumentReader
import com.dorromex.lib.route.navigate
class StationCameraListActivity :
    BaseDataBindingActivity<StationCameraListViewModel, HardwareActivityStationCameraListBinding>() {

    override fun getLayoutId(): Int = R.layout.hardware_activity_station_camera_list

    override fun getVariableId() = BR.viewModel

    private val adapter = StationCameraGroupAdapter()

    override fun initParams(savedInstanceState: Bundle?) {
        super.initParams(savedInstanceState)
        // The "editable" argument goes into viewModel.loading, and the add-camera button reads
        // that flag to choose between the add flow and opening the hardware screen.
        viewModel.loading.set(ArgumentReader(this).getBoolean("editable"))
    }

    override fun initData() {
        super.initData()
        viewModel.loadStations()
    }

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        initRecyclerView()

        binding.statusLayout.emptyLayoutConfig.apply {
            setText("暂无摄像头")
            setButtonVisible(false)
        }
    }

    private fun initRecyclerView() {
        with(binding.recyclerView) {
            layoutManager = LinearLayoutManager(this@StationCameraListActivity)
            // The first row gets Dimens.firstItemTop() as its top gap and every later row gets
            // Dimens.itemTop(), so the space above the list can differ from the space between
            // rows.
            addItemOffsets(
                firstItem = { rect ->
                    rect.top = Dimens.firstItemTop()
                },
                otherItems = { rect ->
                    rect.top = Dimens.itemTop()
                })
        }
        adapter.bindToRecyclerView(binding.recyclerView)
        // The adapter's bindingMode is the same observable as viewModel.emptyVisible, so the
        // manage toggle changes how rows bind without setting anything on the adapter.
        adapter.bindingMode = viewModel.emptyVisible
        adapter.setNewData(viewModel.stations)
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun initListeners() {
        super.initListeners()
        // Back goes through handleBackPressed, so an open filter panel closes before the screen
        // finishes.
        setExitCallback {
            handleBackPressed()
        }
        binding.titleLayout.setOnRightIconClickListener {
            toggleFilterPanel()
        }
        initFilterListeners()

        binding.statusLayout.setOnErrorLayoutButtonClick {
            viewModel.loadStations()
        }

        binding.layoutGuide.root.onClick(block = {
            HardwareRouter.toCameraGuide(this@StationCameraListActivity)
        })

        // Entering manage mode only redraws the existing rows, because the adapter already reads
        // the flag, and this is why the lint suppression is needed; leaving manage mode reloads
        // the stations.
        binding.btnManage.setOnClickListener {
            viewModel.emptyVisible.set(!viewModel.emptyVisible.get())
            if (viewModel.emptyVisible.get()) {
                adapter.notifyDataSetChanged()
            } else {
                viewModel.loadStations()
            }
        }

        adapter.setOnItemClickListener2 {
            HardwareRouter.toLiveCamera(
                cameraType = HardwareTypeEnum.WORKSTATION_LIVE_CAMERA, sn = it.sn
            ).navigate(this@StationCameraListActivity)
        }
        // Only btnUnbindAll is handled, and it clears a whole station after confirmation; taps on
        // any other child view do nothing.
        adapter.setOnItemChildClick { view, item, position ->
            when (view.id) {
                R.id.btnUnbindAll -> {
                    showConfirmDialog(R.string.hardware_unbind_all_camera_tip) {
                        viewModel.updateStation(item.id)
                    }
                }

                else -> {}
            }
        }
        // Any status other than DISABLED needs confirmation before 2 is sent, while a DISABLED
        // camera gets 1 sent right away.
        adapter.setOnModifyStatusListener { id, sn, status ->
            if (status != HardwareStatusEnum.DISABLED.status) {
                showConfirmDialog(R.string.hardware_unbind_cabinet_tip) {
                    viewModel.changeCameraStatus(id, sn, 2)
                }
            } else {
                viewModel.changeCameraStatus(id, sn, 1)
            }
        }
        adapter.setOnUnbindListener { id, sn ->
            showConfirmDialog(R.string.hardware_unbind_attendance_tip) {
                viewModel.removeCamera(id, sn)
            }
        }
        // The first argument is used as a position into adapter.data to build the group entity,
        // and defaultCamera and recognition are always each other's opposite.
        adapter.setOnEditListener { id, item ->
            HardwareRouter.toCameraDetail(
                edit = true,
                cameraType = HardwareTypeEnum.WORKSTATION_LIVE_CAMERA,
                status = item.state,
                sn = item.sn,
                locationCode = item.shopLocation,
                group = StationCameraGroupEntity(
                    adapter.data[id].id, adapter.data[id].workstation
                ),
                type = item.ecType,
                defaultCamera = item.defaultRecognitionCamera.toBoolean(),
                recognition = !item.defaultRecognitionCamera.toBoolean()
            ).navigate(this@StationCameraListActivity)
        }

        binding.btnAddCamera.onClick(block = {
            if (viewModel.loading.get()) {
                // The add flow chooses a station, then scans or picks a serial number, then opens
                // the detail screen. isFirstBind is true when the station is not in adapter.data
                // or its devices are null or empty; for a station with zero devices, the new
                // camera is sent as default with recognition false.
                HardwareRouter.chooseStation(this@StationCameraListActivity) { entity ->
                    val isFirstBind =
                        adapter.data.find { it.id == entity.id }?.devices.isNullOrEmpty()
                    HardwareRouter.pickSn(
                        this,
                        HardwareTypeEnum.WORKSTATION_LIVE_CAMERA
                    ) { code, _ ->
                        HardwareRouter.toCameraDetail(
                            edit = false,
                            cameraType = HardwareTypeEnum.WORKSTATION_LIVE_CAMERA,
                            status = HardwareStatusEnum.ONLINE.status,
                            sn = code,
                            locationCode = "",
                            group = entity,
                            type = 1,
                            defaultCamera = isFirstBind,
                            recognition = !isFirstBind
                        ).navigate(this@StationCameraListActivity)
                    }
                }
            } else {
                // Otherwise the keyboard is hidden and, after 300 ms inside the top activity's
                // lifecycle scope, the hardware screen opens. The cast assumes that activity is a
                // LifecycleOwner, and the delay is cancelled if it is destroyed first.
                KeyboardUtils.hideKeyboard(this@StationCameraListActivity)
                ActivityStack.currentActivity()?.let { activity ->
                    (activity as LifecycleOwner).lifecycleScope.launch {
                        delay(300)
                        HardwareRouter.toHardware(HardwareTypeEnum.WORKSTATION_LIVE_CAMERA)
                            .navigate(activity)
                    }
                }
            }
        })
    }

    /**
     * The filter root's visibility is the toggle state. When hiding, the root is set to GONE only
     * in the animation's end callback, so the content can animate out first.
     */
    private fun toggleFilterPanel() {
        val filterRoot = binding.layoutFilter.root

        if (filterRoot.visibility == View.VISIBLE) {
            binding.titleLayout.rotateTriangleUp()
            PanelAnimator.hide(binding.layoutFilter.llFilterContent) {
                filterRoot.visibility = View.GONE
            }
        } else {
            // The root must be visible before the show animation starts, or the content would
            // animate unseen.
            filterRoot.visibility = View.VISIBLE
            binding.titleLayout.rotateTriangleDown()
            PanelAnimator.show(binding.layoutFilter.llFilterContent)
        }
    }

    private fun handleBackPressed() {
        if (binding.layoutFilter.root.visibility == View.VISIBLE) {
            toggleFilterPanel()
        } else {
            finish()
        }
    }

    private fun initFilterListeners() {
        val filterPanel = binding.layoutFilter

        filterPanel.flFilterRoot.onClick(block = {
            toggleFilterPanel()
        })

        // Swallowing clicks here stops taps inside the panel from reaching flFilterRoot, whose
        // click closes the panel.
        filterPanel.llFilterContent.setOnClickListener { /* 消费点击事件 */ }

        val tags = filterPanel.llSelect
        // Each tag toggles only its own selected state, and selection is read only when the
        // positive button is pressed.
        for (child in tags.children) {
            child.setOnClickListener {
                it.isSelected = !it.isSelected
            }
        }

        // Reset clears every tag and reloads stations but leaves the panel open.
        filterPanel.btnReset.onClick(block = {

            binding.layoutFilter.llSelect.children.forEach {
                it.isSelected = false
            }

            viewModel.reloadStations()
        })

        // Each selected child's tag is parsed with toInt, so tags "1" and "3" give [1, 3]; a null
        // or non-numeric tag throws NumberFormatException.
        filterPanel.btnPositive.onClick(block = {
            toggleFilterPanel()

            val selectedTags = binding.layoutFilter
                .llSelect
                .children
                .filter { it.isSelected }
                .map { it.tag.toString().toInt() }
                .toList()
            viewModel.applyFilter(selectedTags)
        })
    }

    override fun observeViewModel() {
        super.observeViewModel()
        observe(this, HardwareEvent.editCameraSuccessEvent) {
            viewModel.loadStations()
        }
        observe(this, HardwareEvent.editCameraSuccessEvent) {
            viewModel.loadStations()
        }
        // These three events update rows directly: a status triple, a removal pair, and a station
        // id whose devices are cleared, none of which reloads the list.
        observe(this, viewModel.deviceStatusEvent) {
            adapter.updateDeviceState(it.first, it.second, it.third)
        }
        observe(this, viewModel.removeEvent) {
            adapter.removeDeviceBySn(it.first, it.second)
        }
        observe(this, viewModel.updateEvent) {
            adapter.clearDevicesByStationId(it)
        }
    }

    /**
     * Back presses and outside taps cannot dismiss the dialog, and confirm runs only from the
     * positive button.
     */
    fun showConfirmDialog(
        messageId: Int, confirm: () -> Unit
    ) {
        PromptDialog.Builder(this).setCancelable(false).setCancelableOnTouchOutside(false)
            .setTitleRes(R.string.common_prompt).setMessageRes(messageId)
            .setNegativeButtonRes(R.string.common_cancel)
            .setPositiveButtonRes(R.string.common_confirm) {
                confirm()
            }.show()
    }
}
