/*
 * Shows camera counts and warning switches for camera monitoring, and sends the user on to
 * per-type camera configuration, workstation, permission and vehicle-recognition screens. Two
 * hardware types come from the fragment arguments; a non-null `hardwareType` makes the screen open
 * that type's configuration route by itself, 300 ms after the views are set up. The view model's
 * `cameraItems` and `warningItems` feed the two adapters. `loadConfig` refreshes them each time
 * the screen is shown and whenever `modifyCameraMonitorConfigEvent` fires. Switch taps go back to
 * the view model through `toggleItem`.
 */
package com.dorromex.youchelai.hardware.config

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.MotionEvent
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.lib.extension.onClick
import com.dorromex.youchelai.common.constant.AppCodeEnum
import com.dorromex.youchelai.common.constant.PermissionCodeEnum
import com.dorromex.youchelai.common.view.BaseDataBindingFragment
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.youchelai.BR
import com.dorromex.youchelai.hardware.R
import com.dorromex.youchelai.hardware.constant.HardwareTypeEnum
import com.dorromex.lib.util.DrawableHelper

import com.dorromex.lib.lifecycle.observe
import com.dorromex.youchelai.hardware.databinding.HardwareFragmentCameraMonitorConfigBinding
import com.dorromex.youchelai.hardware.databinding.HardwareRecycleItemCameraConfigBinding
import com.dorromex.youchelai.hardware.databinding.HardwareRecycleItemCameraNumBinding
import com.dorromex.lib.extension.addItemOffsets
import com.dorromex.youchelai.common.constant.Dimens
import com.dorromex.youchelai.hardware.event.HardwareEvent
import com.dorromex.youchelai.common.provider.AccountService
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import com.dorromex.youchelai.hardware.provider.IHardwareService
import com.dorromex.youchelai.hardware.route.CameraConfigNavigator
import com.dorromex.youchelai.common.tool.PermissionChecker
import com.dorromex.lib.route.ArgumentReader
import com.dorromex.lib.route.ServiceLocator
import com.dorromex.lib.route.navigate
import com.dorromex.youchelai.hardware.provider.RecognitionService

/**
 * 类描述：摄像头配置
 */
@Suppress("PropertyName")
class CameraMonitorConfigFragment :
    BaseDataBindingFragment<CameraMonitorConfigViewModel, HardwareFragmentCameraMonitorConfigBinding>() {

    /**
     * Bound from `cameraItems`; its click handler picks a route by matching each row's title.
     */
    private val cameraNumAdapter = CameraNumAdapter()

    /**
     * Bound from `warningItems`; taps on a row's switch are passed to `mViewModel.toggleItem`.
     */
    private val cameraConfigAdapter = CameraConfigAdapter()

    override fun initParams(savedInstanceState: Bundle?) {
        super.initParams(savedInstanceState)
        // Missing keys store null. `initViews` reads `hardwareType`, so it must be set here before
        // the views are initialised.
        ArgumentReader(this).run {
            mViewModel.selectedType.set(getSerializable("camera_type") as HardwareTypeEnum?)
            mViewModel.hardwareType.set(getSerializable("auto_to_device_type") as HardwareTypeEnum?)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.hardware_fragment_camera_monitor_config
    }

    override fun getVariableId(): Int {
        return BR.viewModel
    }

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)

        mBinding.run {
            rvCameraNum.run {
                layoutManager = LinearLayoutManager(requireContext())
                addItemOffsets{ rect ->
                    rect.top = Dimens.listTopSpacing()
                }
                adapter = cameraNumAdapter
            }

            rvCameraConfig.run {
                layoutManager = LinearLayoutManager(requireContext())
                adapter = cameraConfigAdapter
            }


            // Opens a configuration route only when the arguments named a type; `showCameraDialog`
            // clears the value again when that route returns.
            mViewModel.hardwareType.get()?.let { delayToCameraList(it) }
        }
    }

    fun delayToCameraList(type: HardwareTypeEnum) {
        lifecycleScope.launch {
            // The 300 ms wait runs in `lifecycleScope`, so the navigation is dropped if the
            // lifecycle ends first.
            delay(300)
            showCameraDialog(type)
        }
    }

    override fun initData() {
        super.initData()
        // The error layout's retry button re-runs `onFirstShow`.
        mBinding.statusLayout.setOnErrorLayoutButtonClick {
            onFirstShow()
        }
        mBinding.statusLayout.setOnLayoutChangeListener { state ->
            if (state == 3) {
                return@setOnLayoutChangeListener
            }
            mBinding.statusLayout.background =
                DrawableHelper.createRoundDrawable(R.color.common_gray_F2, R.dimen.dp_10)
        }

        // Dispatch is by the title text, not by row position. Both "摄像头" and the workstation
        // camera's `localName` open `WORKSTATION_LIVE_CAMERA`, and a title matching no branch does
        // nothing.
        cameraNumAdapter.setOnItemClickBound { item, _ ->
            when (item.title) {
                "摄像头", HardwareTypeEnum.WORKSTATION_LIVE_CAMERA.localName -> {
                    showCameraDialog(HardwareTypeEnum.WORKSTATION_LIVE_CAMERA)
                }

                HardwareTypeEnum.SHOP_LIVE_CAMERA.localName -> {
                    showCameraDialog(HardwareTypeEnum.SHOP_LIVE_CAMERA)
                }

                HardwareTypeEnum.CAR_APPROACH_CAMERA.localName -> {
                    showCameraDialog(HardwareTypeEnum.CAR_APPROACH_CAMERA)
                }

                HardwareTypeEnum.AI_INTELLIGENT_BOX.localName -> {
                    showCameraDialog(HardwareTypeEnum.AI_INTELLIGENT_BOX)
                }

                HardwareTypeEnum.NVR.localName -> {
                    showCameraDialog(HardwareTypeEnum.NVR)
                }

                "工位" -> {
                    // Without the shop-setting permission the click is ignored silently.
                    if (!PermissionChecker.hasPermission(
                            AppCodeEnum.WORKSTATION_LIVE,
                            PermissionCodeEnum.SHOP_SETTING
                        )
                    ) {
                        return@setOnItemClickBound
                    }
                    // Nothing happens if the service or its route resolves to null.
                    ServiceLocator[IHardwareService::class.java]?.workstationListRoute()?.navigate(this)
                }
            }
        }

        cameraConfigAdapter.setListener {
            mViewModel.toggleItem(it)
        }

        mBinding.flPermissionManagement.onClick{
            // `appCode.get()!!` throws if `appCode` has not been set by the time of the click.
            ServiceLocator[AccountService::class.java]?.toPermissionManagement(mViewModel.appCode.get()!!)?.navigate(this)
        }

        mBinding.flValidDuration.onClick{
            // While `configState` is null the click does nothing; otherwise that state is handed
            // to the config screen.
            mViewModel.configState.get()?.run {
                CameraConfigNavigator.toConfig(this).go(this@CameraMonitorConfigFragment)
            }
        }

        mBinding.flRecognitionVehicle.onClick{
            if (!PermissionChecker.hasPermission(
                    AppCodeEnum.WORKSTATION_LIVE,
                    PermissionCodeEnum.SHOP_SETTING
                )
            ) {
                return@onClick
            }
            // Passes the current `allDayPush` value as it is at click time.
            ServiceLocator[RecognitionService::class.java]?.toRecognitionVehicle(
                mViewModel.allDayPush.get()
            )?.navigate(this)
        }
    }

    override fun observeViewModel() {
        super.observeViewModel()
        // Reloads after changes made on other screens, so both lists reflect the new
        // configuration.
        observe(HardwareEvent.modifyCameraMonitorConfigEvent) {
            mViewModel.loadConfig()
        }

        observe(mViewModel.cameraItems) {
            cameraNumAdapter.setNewData(it)
        }

        observe(mViewModel.warningItems) {
            cameraConfigAdapter.setNewData(it)
        }
    }

    override fun onShow() {
        super.onShow()
        // Reloads on every show, not just the first.
        mViewModel.loadConfig()
    }

    private fun showCameraDialog(type: HardwareTypeEnum) {
        // The second `configRoute` argument is passed as `true`. Clearing `hardwareType` in the
        // return callback means a later `initViews` finds null and does not open the route again.
        ServiceLocator[IHardwareService::class.java]?.configRoute(type, true)?.run {
            navigateFragment(this@CameraMonitorConfigFragment) {
                mViewModel.hardwareType.set(null)
            }
        }
    }

    /**
     * 类描述： 摄像头数量
     */
    class CameraNumAdapter : BaseDataBindingAdapter<ConfigWrapper, HardwareRecycleItemCameraNumBinding>(
        R.layout.hardware_recycle_item_camera_num
    ) {

        override fun convert(
            holder: DataBindingViewHolder<HardwareRecycleItemCameraNumBinding>,
            item: ConfigWrapper
        ) {
            super.convert(holder, item)
            val binding = holder.binding
            binding.tvTitle.text = item.title

            binding.tvContent.text = item.content
            // An empty `content` or `num` hides its view instead of leaving a blank line.
            binding.tvContent.isVisible = item.content.isNotEmpty()

            binding.tvNum.text = item.num
            binding.tvNum.isVisible = item.num.isNotEmpty()
        }
    }


    /**
     * 类描述： 配置列表
     */
    class CameraConfigAdapter : BaseDataBindingAdapter<ConfigWrapper, HardwareRecycleItemCameraConfigBinding>(
        R.layout.hardware_recycle_item_camera_config
    ) {
        private var listener: ((ConfigWrapper) -> Unit)? = null

        @SuppressLint("ClickableViewAccessibility")
        override fun convert(
            holder: DataBindingViewHolder<HardwareRecycleItemCameraConfigBinding>,
            item: ConfigWrapper
        ) {
            super.convert(holder, item)
            val binding = holder.binding
            binding.tvTitle.text = item.title

            binding.tvDescription.text = item.content

            binding.sbSwitch.setCheckedNoEvent(item.state)

            // The divider is hidden only on the row whose position equals `data.lastIndex`. For
            // example, with 3 rows, row 2 has no divider.
            binding.viewDriverLine.isVisible = holder.layoutPosition != data.lastIndex

            // Views are recycled, so the listener is replaced on every bind to capture the current
            // `item` rather than a row bound earlier.
            binding.sbSwitch.setOnTouchListener(null)
            // Returning true consumes every touch, so the switch never flips itself. Its shown
            // state changes only when the list is rebound, through
            // `setCheckedNoEvent(item.state)`.
            binding.sbSwitch.setOnTouchListener { _, event ->
                if (event.action == MotionEvent.ACTION_UP) {
                    // Fires once per gesture, on finger release.
                    listener?.invoke(item)
                }
                return@setOnTouchListener true
            }
        }

        /**
         * Only one listener is kept; a later call replaces the earlier one.
         */
        fun setListener(listener: (ConfigWrapper) -> Unit) {
            this.listener = listener
        }
    }

    /**
     * Row model shared by both adapters. `num` is read only by `CameraNumAdapter` and `state` only
     * by `CameraConfigAdapter`.
     */
    data class ConfigWrapper(
        val title: String = "",
        val content: String = "",
        val num: String = "",
        val state: Boolean = false
    )

    companion object
}
