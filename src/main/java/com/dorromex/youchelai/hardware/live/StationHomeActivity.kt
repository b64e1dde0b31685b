/*
 * Hosts five tab pages in one container, switched by the radio buttons in rgTab. The index of a
 * checked child selects the fragment at the same position. Intent extras choose the first tab and
 * a device type. The device type goes to the configuration page when it is created and, on a new
 * intent, is forwarded to that page. The extras are then cleared from the fields. The monitor
 * configuration decides whether the abnormal tab is visible, and it is reloaded whenever the
 * configuration-changed event fires.
 */
package com.dorromex.youchelai.hardware.live

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.view.children
import androidx.fragment.app.Fragment
import com.dorromex.youchelai.common.extension.isTrue
import com.dorromex.youchelai.common.view.BaseDataBindingActivity
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.hardware.R
import com.dorromex.youchelai.hardware.config.CameraMonitorConfigFragment
import com.dorromex.youchelai.hardware.constant.HardwareTypeEnum
import com.dorromex.lib.lifecycle.LiveDataObserver
import com.dorromex.youchelai.hardware.api.CameraApi
import com.dorromex.youchelai.hardware.databinding.HardwareActivityStationHomeBinding
import com.dorromex.youchelai.hardware.event.HardwareEvent
import com.dorromex.youchelai.common.tool.FragmentChangeManager
import com.dorromex.youchelai.hardware.tool.FragmentProvider
import com.dorromex.youchelai.hardware.tool.IntentReader

class StationHomeActivity : BaseDataBindingActivity<BaseViewModel, HardwareActivityStationHomeBinding>() {
    /**
     * These are set from the intent in initParams and onNewIntent, and reset to defaults once they
     * have been used.
     */
    @JvmField
    var defaultTabIndex: Int = 0

    @JvmField
    var deviceType :HardwareTypeEnum? = null

    /**
     * Kept so a later intent can forward a device type to the configuration page.
     */
    private var cameraFragment: CameraMonitorConfigFragment? = null

    private lateinit var mFragmentChangeManager: FragmentChangeManager

    override fun shouldSlideOutOnFinish(): Boolean = true

    override fun getLayoutId(): Int {
        return R.layout.hardware_activity_station_home
    }

    override fun initParams(savedInstanceState: Bundle?) {
        super.initParams(savedInstanceState)
        IntentReader(intent).apply {
            defaultTabIndex = intReadonly("default_tab_index")
            deviceType = getParcelableArgument<HardwareTypeEnum>("auto_to_device_type")
        }
    }

    private fun initFragments() {
        // The list order has to match the order of rgTab's children, because a checked child's
        // index is used as the fragment index.
        val fragments = arrayListOf(
            FragmentProvider.createHomeFragment(),
            FragmentProvider.createDeviceFragment(HardwareTypeEnum.WORKSTATION_LIVE_CAMERA),
            FragmentProvider.createStationFragment(),
            FragmentProvider.createRecordFragment() ?: Fragment(),
            FragmentProvider.createConfigFragment(HardwareTypeEnum.WORKSTATION_LIVE_CAMERA, deviceType).apply {
                cameraFragment = this
            }
        )
        mFragmentChangeManager = FragmentChangeManager(
            fragmentManager = supportFragmentManager,
            containerId = R.id.fragmentContainerView,
            fragments = fragments,
            defaultIndex = defaultTabIndex
        )
    }

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        // The fragments and the manager are created before the default tab is clicked, because the
        // checked-change handler calls mFragmentChangeManager.
        initFragments()
        selectDefaultTab()

        // 重置Intent参数
        resetIntentExtras()
    }

    private fun selectDefaultTab() {
        // An index with no matching child is ignored. Clicking the child fires the checked-change
        // listener, if that listener is already attached.
        binding.rgTab.children.elementAtOrNull(defaultTabIndex)?.performClick()
    }

    /**
     * 重置Intent中传递的参数
     */
    private fun resetIntentExtras() {
        // Clearing the values keeps a tab or device type from one intent from carrying over to the
        // next.
        defaultTabIndex = 0
        deviceType = null
    }

    override fun initListeners() {
        super.initListeners()
        loadConfig()
    }

    fun loadConfig(){
        // bindLifecycle ties the request to this activity. The abnormal tab is shown when either
        // the no-order or the no-uniforms switch is true, and hidden when both are false.
        CameraApi.loadConfig().bindLifecycle(this).onSuccess { result ->
            binding.rbAbnormal.visibility = if (result.config.wsNoOrder.isTrue() || (result.config.wsNoUniforms.isTrue() )) View.VISIBLE else View.GONE
        }.execute()
    }

    override fun initData() {
        super.initData()
        binding.rgTab.setOnCheckedChangeListener { _, checkedId ->
            val index = binding.rgTab.children.indexOfFirst { it.id == checkedId }
            // When checkedId matches no child, the index is -1 and no page is switched.
            if (index == -1) return@setOnCheckedChangeListener
            mFragmentChangeManager.showFragment(index)
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // A new intent repeats the startup reads, but the fragments already exist, so the device
        // type is passed on directly.
        IntentReader(intent).run {
            defaultTabIndex = intReadonly("default_tab_index")
            deviceType = getParcelableArgument<HardwareTypeEnum>("auto_to_device_type")

            // 选择目标标签页
            selectDefaultTab()

            // 将设备类型交给相机配置页
            deviceType?.let {
                // The forward happens only when the configuration page exists and the intent
                // carried a device type.
                cameraFragment?.delayToCameraList(it)
            }

            // 重置Intent参数
            resetIntentExtras()
        }
    }

    override fun observeViewModel() {
        super.observeViewModel()
        // Each time the configuration is changed elsewhere, it is reloaded so the abnormal tab's
        // visibility stays current.
        LiveDataObserver.observe(this, HardwareEvent.modifyCameraMonitorConfigEvent){
            loadConfig()
        }
    }

    companion object
}
