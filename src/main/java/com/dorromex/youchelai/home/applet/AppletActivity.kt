/*
 * Hosts four applet tab fragments, switched by the radio group rgTab, whose child positions match
 * the order of the fragment list. Launch extras choose the starting tab and whether the setting
 * fragment should open its config, cabinet-enabling or appointment-order page. At creation these
 * flags are passed into the setting fragment. When the activity receives a new intent, onNewIntent
 * re-reads the flags and calls that fragment directly. initFragments uses whatever flags
 * parseIntent last stored, so they reach a new fragment only if the intent was parsed first.
 */
package com.dorromex.youchelai.home.applet

import android.content.Intent
import android.os.Bundle
import androidx.core.view.children
import androidx.fragment.app.Fragment
import com.dorromex.youchelai.common.view.BaseDataBindingActivity
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.home.R

import com.dorromex.youchelai.home.databinding.HomeActivityAppletBinding
import com.dorromex.youchelai.common.tool.FragmentChangeManager
import com.dorromex.youchelai.home.route.RouteNavigator
import com.dorromex.lib.route.ArgumentReader
import com.dorromex.lib.route.ServiceLocator
@Suppress("UNCHECKED_CAST")
class AppletActivity : BaseDataBindingActivity<BaseViewModel, HomeActivityAppletBinding>() {

    /**
     * Created in initFragments; the indices given to showFragment follow the order in which
     * fragments are added there.
     */
    private lateinit var mFragmentChangeManager: FragmentChangeManager
    private var defaultTabIndex = 0
    private var autoToAppletConfig = false
    private var autoToEnableCabinet = false
    /**
     * Kept so onNewIntent can reach the same instance that was handed to the fragment manager.
     */
    private var settingFragment: AppletSettingFragment? = null
    private var pendingOrderIndex = -1  // -1 表示不自动

    override fun shouldSlideOutOnFinish(): Boolean {
        return true
    }

    override fun initParams(savedInstanceState: Bundle?) {
        super.initParams(savedInstanceState)
        parseIntent(intent)
    }

    private fun parseIntent(intent: Intent) {
        val reader = ArgumentReader(intent)
        defaultTabIndex = reader.getInt("default_tab_index")
        autoToAppletConfig = reader.getBoolean("auto_to_applet_config")
        autoToEnableCabinet = reader.getBoolean("auto_to_enable_cabinet")
        pendingOrderIndex = reader.getInt("auto_to_appointment_order")
    }

    override fun getLayoutId(): Int = R.layout.home_activity_applet

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        initFragments()
        selectDefaultTab()
    }

    override fun initData() {
        super.initData()
        // Maps the checked button's id to its position among rgTab's children; an id not found
        // among them is ignored.
        binding.rgTab.setOnCheckedChangeListener { _, checkedId ->
            val index = binding.rgTab.children.indexOfFirst { it.id == checkedId }
            if (index == -1) return@setOnCheckedChangeListener
            mFragmentChangeManager.showFragment(index)
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        parseIntent(intent)
        selectDefaultTab()
        // 页面已在栈中时直接跳转配置页
        if (autoToAppletConfig) {
            settingFragment?.toAppletConfig()
            autoToAppletConfig = false
        }
        if (autoToEnableCabinet) {
            settingFragment?.toEnableCabinet()
            autoToEnableCabinet = false
        }
        if (pendingOrderIndex != -1) {
            settingFragment?.toAppointmentOrder(pendingOrderIndex)
            pendingOrderIndex = -1
        }
    }

    private fun selectDefaultTab() {
        // Clicking the button lets the checked-change listener switch fragments. An out-of-range
        // index gives null, and nothing is clicked.
        binding.rgTab.children.toList().getOrNull(defaultTabIndex)?.performClick()
    }

    private fun initFragments() {
        val fragments = arrayListOf<Fragment>()
        fragments.add(RouteNavigator.getAppletCustomerFragment())
        fragments.add(RouteNavigator.getAppletConstructionFragment())
        fragments.add(RouteNavigator.getAppletSettingNavFragment())
        // The setting fragment is built from the flags parsed at launch, so it can act on them
        // itself once it is created.
        val settingFragment = RouteNavigator.createSettingFragment(
            autoToAppletConfig, autoToEnableCabinet, pendingOrderIndex
        )
        this.settingFragment = settingFragment
        fragments.add(settingFragment)
        mFragmentChangeManager = FragmentChangeManager(
            supportFragmentManager,
            R.id.fragmentContainerView,
            fragments,
            defaultIndex = defaultTabIndex
        )
    }

    companion object
}
