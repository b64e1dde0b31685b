/*
 * Hosts four tab pages in one container and switches between them from a radio-group tab bar. The
 * wanted position arrives on the intent and is kept in tabIndex. Selecting a tab clicks the
 * matching rgTab child, whose checked-change listener asks FragmentChangeManager to show the
 * fragment at that same position, so child order in rgTab must match the fragment list order. A
 * new intent rereads the position and reselects without rebuilding the fragments.
 */
package com.dorromex.youchelai.customer

import android.content.Intent
import android.os.Bundle
import androidx.core.view.children
import androidx.fragment.app.Fragment
import com.dorromex.youchelai.common.view.BaseDataBindingActivity
import com.dorromex.youchelai.common.view.BaseViewModel

import com.dorromex.youchelai.customer.databinding.CustomerActivityCustomerBinding
import com.dorromex.youchelai.customer.route.CustomerRouter
import com.dorromex.youchelai.common.tool.FragmentChangeManager
import com.dorromex.youchelai.vehicle.provider.IVehicleService
import com.dorromex.lib.route.ArgumentReader
import com.dorromex.lib.route.ServiceLocator
class CustomerActivity : BaseDataBindingActivity<BaseViewModel, CustomerActivityCustomerBinding>() {
    @JvmField
    var tabIndex = 0

    /**
     * Assigned only in initFragments; the listener reads it, so a tab checked before that throws
     * for an uninitialised lateinit.
     */
    private lateinit var mFragmentChangeManager: FragmentChangeManager

    override fun initListeners() {
        super.initListeners()
        binding.rgTab.setOnCheckedChangeListener { group, checkedId ->
            // Show the fragment at the position of the checked tab
            val index = binding.rgTab.children.indexOfFirst {
                it.id == checkedId
            }
            // A cleared check or an id matching no child gives -1, and then nothing is shown.
            if (index == -1) {
                return@setOnCheckedChangeListener
            }
            mFragmentChangeManager.showFragment(index)
        }
    }

    override fun getLayoutId() = R.layout.customer_activity_customer

    override fun isRootFinishAllowed(): Boolean = true

    private fun initFragments() {
        val fragments = arrayListOf<Fragment>()
        // A plain Fragment stands in when no IVehicleService is available, so later tabs keep
        // their positions.
        fragments.add(ServiceLocator.getService(IVehicleService::class.java)?.vehicleFragment() ?: Fragment())
        fragments.add(CustomerRouter.getCustomerFragment())
        fragments.add(CustomerRouter.rfmGroupFragment())
        fragments.add(CustomerRouter.customerSettingFragment())
        mFragmentChangeManager = FragmentChangeManager(
            supportFragmentManager,
            R.id.fragmentContainerView,
            fragments,
            defaultIndex = tabIndex
        )
        selectDefaultTab()
    }

    private fun readTabIndex(intent: Intent) {
        tabIndex = ArgumentReader(intent).getInt("default_tab_index")
    }

    private fun selectDefaultTab() {
        // E.g. tabIndex 2 clicks the third child and shows the rfmGroupFragment entry; an index
        // past the last tab yields null and no click.
        binding.rgTab.children.elementAtOrNull(tabIndex)?.performClick()
    }

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        initFragments()
        selectDefaultTab()
    }

    override fun initParams(savedInstanceState: Bundle?) {
        super.initParams(savedInstanceState)
        readTabIndex(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        readTabIndex(intent)
        selectDefaultTab()
    }

    companion object
}
