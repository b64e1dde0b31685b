/*
 * Hosts a tabbed screen where a radio group picks which of five fragments a FragmentChangeManager
 * shows, matched by child position. Launch extras choose the starting tab and whether to open the
 * approach-camera list on its own; onNewIntent re-reads them so a reused screen switches tab and
 * can open the list again. Clicking a radio button fires the change listener set in initData,
 * which maps the checked id to its index and shows that fragment. An overtime badge is shown or
 * hidden from a reception-overtime request, and every overtime event repeats that request.
 */
package com.dorromex.youchelai.home.camera

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.dorromex.youchelai.common.view.BaseDataBindingActivity
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.hardware.constant.HardwareTypeEnum
import com.dorromex.youchelai.home.R
import com.dorromex.youchelai.home.databinding.HomeActivityVehicleArrivalBinding
import com.dorromex.youchelai.hardware.provider.IHardwareService
import com.dorromex.youchelai.home.event.HomeEvent
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import com.dorromex.lib.lifecycle.LiveDataObserver.observe
import com.dorromex.youchelai.common.tool.FragmentChangeManager
import com.dorromex.lib.route.ArgumentReader
import com.dorromex.lib.route.ServiceLocator
import com.dorromex.youchelai.home.route.RouteNavigator

class VehicleArrivalActivity : BaseDataBindingActivity<BaseViewModel, HomeActivityVehicleArrivalBinding>() {
    /**
     * Lateinit, so initFragments must build it before the tab listener calls showFragment.
     */
    private lateinit var mFragmentChangeManager: FragmentChangeManager

    /**
     * Shared index into both the rgTab children and the fragment list; it stays 0 unless an extra
     * sets it.
     */
    private var tabIndex = 0
    private var autoToCameraList = false

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        readLaunchExtras(intent)
        selectTab(tabIndex)
        delayToCameraList()
    }

    override fun initParams(savedInstanceState: Bundle?) {
        super.initParams(savedInstanceState)
        readLaunchExtras(intent)
    }

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        initFragments()
        selectTab(tabIndex)
        delayToCameraList()
    }

    private fun readLaunchExtras(intent: Intent) {
        val args = ArgumentReader(intent)
        tabIndex = args.getInt("default_tab_index")
        autoToCameraList = args.getBoolean("auto_to_camera_list")
    }

    /**
     * Resets the fields after the auto-navigation so they no longer hold that request.
     */
    private fun clearLaunchExtras() {
        tabIndex = 0
        autoToCameraList = false
    }

    private fun initFragments() {
        val fragmentList: MutableList<Fragment> = mutableListOf()
        fragmentList.add(RouteNavigator.getTabFragment(0))
        fragmentList.add(RouteNavigator.getTabFragment(1))
        // The camera list sits at index 2, so the third radio button shows it; the `!!` throws if
        // the hardware service cannot be found.
        fragmentList.add(ServiceLocator.getService(IHardwareService::class.java)?.createCameraListFragment()!!)
        fragmentList.add(RouteNavigator.getSecondaryTabFragment())
        fragmentList.add(RouteNavigator.getThirdTabFragment())
        // defaultIndex makes the first fragment shown match the launch tab.
        mFragmentChangeManager = FragmentChangeManager(
            supportFragmentManager, R.id.fragmentContainerView, fragmentList, defaultIndex = tabIndex
        )
    }

    private fun delayToCameraList() {
        if (!autoToCameraList) return
        // Opens the camera list shortly after the page is shown, then resets the launch extras
        lifecycleScope?.launch {
            delay(300)
            ServiceLocator.getService(IHardwareService::class.java)?.let {
                it.toHardwareByType(HardwareTypeEnum.CAR_APPROACH_CAMERA)
                    .navigateActivity(this@VehicleArrivalActivity) {
                        // The lambda given to navigateActivity is where the launch extras get
                        // cleared.
                        clearLaunchExtras()
                    }
            }
        }
    }

    override fun initListeners() {
        super.initListeners()
        bindOvertimeStatus()
    }

    private fun bindOvertimeStatus() {
        ServiceLocator.getService(IHardwareService::class.java)?.getReceptionOvertime()?.bindLifecycle(this)
            ?.onSuccess {
                // Any nonzero overtime, such as 3, shows the badge; 0 hides it, and so does a
                // failed request.
                if (it.overtime != 0) {
                    binding.rbOvertime.visibility = View.VISIBLE
                } else {
                    binding.rbOvertime.visibility = View.GONE
                }
            }
            ?.onFailed { type: Int, msg: String ->
                binding.rbOvertime.visibility = View.GONE
            }
            ?.execute()
    }

    override fun getLayoutId() = R.layout.home_activity_vehicle_arrival

    override fun initData() {
        super.initData()
        binding.rgTab.setOnCheckedChangeListener { _, checkedId ->
            val index = binding.rgTab.children.indexOfFirst { view ->
                view.id == checkedId
            }
            // indexOfFirst gives -1 when checkedId matches no child, for example when the group is
            // cleared, so nothing is switched.
            if (index == -1) {
                return@setOnCheckedChangeListener
            }

            mFragmentChangeManager.showFragment(index)
        }
    }

    fun selectTab(index: Int) {
        // getOrNull skips an out-of-range index such as 7; performClick checks the button, which
        // fires the listener and switches the fragment.
        binding.rgTab.children.toList().getOrNull(index)?.performClick()
    }

    override fun shouldSlideOutOnFinish() = true

    override fun observeViewModel() {
        super.observeViewModel()

        // Each overtime event fetches the status again.
        observe(this, HomeEvent.overtimeEvent) {
            bindOvertimeStatus()
        }
    }
}
