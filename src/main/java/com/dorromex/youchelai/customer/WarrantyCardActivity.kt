/*
 * Hosts two warranty card fragments in one container and switches between them from a radio group.
 * initFragments builds a FragmentChangeManager over the home and settings fragments, and the
 * checked-change listener maps the checked button's position among the group's children to a
 * fragment index.
 */
package com.dorromex.youchelai.customer

import android.os.Bundle
import androidx.core.view.children
import androidx.fragment.app.Fragment
import com.dorromex.youchelai.common.view.BaseDataBindingActivity
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.customer.databinding.CustomerActivityWarrantyCardBinding
import com.dorromex.youchelai.common.tool.FragmentChangeManager
import com.dorromex.youchelai.customer.route.CustomerRouter

class WarrantyCardActivity : BaseDataBindingActivity<BaseViewModel, CustomerActivityWarrantyCardBinding>() {
    private lateinit var mFragmentChangeManager: FragmentChangeManager

    /**
     * List order defines the index: 0 is home and 1 is settings, matching the radio group's child
     * order.
     */
    private fun initFragments() {
        val fragments = ArrayList<Fragment>().apply {
            add(CustomerRouter.warrantyCardHomeFragment())
            add(CustomerRouter.warrantyCardSettingFragment())
        }
        mFragmentChangeManager =
            FragmentChangeManager(
                supportFragmentManager,
                R.id.fragmentContainerView,
                fragments
            )
    }

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)

        // The listener set in initData reads this lateinit field, which throws if it is read
        // before initFragments has run.
        initFragments()
    }

    override fun shouldSlideOutOnFinish(): Boolean = true

    override fun getLayoutId(): Int = R.layout.customer_activity_warranty_card

    override fun initData() {
        super.initData()

        binding.radioGroup.setOnCheckedChangeListener { group, checkId ->
            val index = group.children.indexOfFirst { it.id == checkId }
            if (index == -1) return@setOnCheckedChangeListener
            mFragmentChangeManager.showFragment(index)
        }
    }
}
