/*
 * Hosts four tabs that swap fragments in one container as the radio group selection changes: live,
 * replay, abnormal and camera monitor config. Intent extras choose the starting tab and an
 * optional device type. They are read at creation and on each new intent, applied once, then
 * cleared. The order in which fragments are added must match the order of the radio group's
 * children, because the index of the checked child picks the fragment.
 */
package com.dorromex.youchelai.hardware.live

import android.content.Intent
import android.os.Bundle
import androidx.core.view.children
import androidx.fragment.app.Fragment
import com.dorromex.youchelai.common.view.BaseDataBindingActivity
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.hardware.R
import com.dorromex.youchelai.hardware.config.CameraMonitorConfigFragment
import com.dorromex.youchelai.hardware.constant.HardwareTypeEnum

import com.dorromex.youchelai.hardware.databinding.HardwareActivityStationShopBinding
import com.dorromex.youchelai.common.tool.FragmentChangeManager
import com.dorromex.youchelai.hardware.route.LiveFragmentFactory
import com.dorromex.lib.route.ArgumentReader
class ShopLiveActivity : BaseDataBindingActivity<BaseViewModel, HardwareActivityStationShopBinding>() {
    private lateinit var mFragmentChangeManager: FragmentChangeManager

    /**
     * Tab index from the intent extra; it is reset to 0 once applied.
     */
    private var tabIndex: Int = 0

    /**
     * When set on a new intent, the config fragment is told to go to the camera list for this
     * type.
     */
    private var deviceType: HardwareTypeEnum? = null
    private var configFragment: CameraMonitorConfigFragment? = null

    override fun getLayoutId(): Int = R.layout.hardware_activity_station_shop

    override fun shouldSlideOutOnFinish(): Boolean = true

    override fun initParams(savedInstanceState: Bundle?) {
        super.initParams(savedInstanceState)
        parseIntent(intent)
    }

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        // initFragments reads tabIndex and deviceType, so it runs before resetIntentState clears
        // them.
        initFragments()
        selectDefaultTab()
        resetIntentState()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        parseIntent(intent)
        selectDefaultTab()
        // On a reused activity the config fragment already exists, so the device type is handed to
        // it directly rather than at creation.
        deviceType?.let { type ->
            configFragment?.delayToCameraList(type)
        }
        resetIntentState()
    }

    private fun initFragments() {
        val fragments = ArrayList<Fragment>()
        fragments.add(LiveFragmentFactory.createLiveFragment()!!)
        fragments.add(LiveFragmentFactory.createReplayFragment())
        fragments.add(LiveFragmentFactory.createAbnormalFragment()!!)
        // The device type from the creating intent is passed in here.
        val config = LiveFragmentFactory.createCameraMonitorConfigFragment(HardwareTypeEnum.SHOP_LIVE_CAMERA, deviceType)
        configFragment = config
        fragments.add(config)
        mFragmentChangeManager = FragmentChangeManager(
            fragmentManager = supportFragmentManager,
            containerId = R.id.fragmentContainerView,
            fragments = fragments,
            defaultIndex = tabIndex
        )
    }

    private fun parseIntent(intent: Intent) {
        val reader = ArgumentReader(intent)
        tabIndex = reader.getInt("default_tab_index")
        deviceType = reader.getSerializable("auto_to_device_type") as HardwareTypeEnum?
    }

    private fun selectDefaultTab() {
        // Clicking the radio button at tabIndex makes the checked-change listener switch
        // fragments; an index past the last child does nothing.
        binding.rgTab.children.toList().getOrNull(tabIndex)?.performClick()
    }

    private fun resetIntentState() {
        tabIndex = 0
        deviceType = null
    }

    override fun initData() {
        super.initData()

        binding.rgTab.setOnCheckedChangeListener { _, id ->
            binding.rgTab.children.forEachIndexed { index, view ->
                if (view.id == id) {
                    // The child's position, not its view id, is the fragment index; for example,
                    // checking the second button shows the replay fragment.
                    mFragmentChangeManager.showFragment(index)
                    return@setOnCheckedChangeListener
                }
            }
        }
    }

    companion object
}
