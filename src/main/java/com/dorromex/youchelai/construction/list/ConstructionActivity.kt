/*
 * Shows one of three tab fragments in a single container and switches among them when the radio
 * group's checked button changes. initViews builds the fragment list and the
 * FragmentChangeManager. initData then installs the listener that uses that manager. The manager
 * is assigned only in initFragments, so initViews must have run before any check change reaches
 * the listener.
 */
package com.dorromex.youchelai.construction.list

import android.os.Bundle
import androidx.core.view.children
import androidx.fragment.app.Fragment
import com.dorromex.youchelai.common.view.BaseDataBindingActivity
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.construction.R
import com.dorromex.youchelai.common.provider.AccountService
import com.dorromex.youchelai.construction.route.ConstructionNavigator as OrderNavigator
import com.dorromex.youchelai.common.tool.FragmentChangeManager
import com.dorromex.lib.route.ServiceLocator
import com.dorromex.youchelai.construction.databinding.ConstructionActivityMainBinding

class ConstructionActivity : BaseDataBindingActivity<BaseViewModel, ConstructionActivityMainBinding>() {

    /**
     * lateinit and assigned only in initFragments, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mFragmentChangeManager: FragmentChangeManager

    private fun initFragments() {
        // The list order must match the order of radioGroup's children, because the listener
        // passes a child's position as the fragment index.
        val fragments = ArrayList<Fragment>().apply {
            add(OrderNavigator.createFirstTab())
            // The middle tab comes from the registered AccountService. If the lookup or
            // createFragment yields null, the tab stays empty.
            add(ServiceLocator.getService(AccountService::class.java)?.createFragment() ?: Fragment())
            add(OrderNavigator.createLastTab())
        }
        mFragmentChangeManager =
            FragmentChangeManager(supportFragmentManager, R.id.fragmentContainerView, fragments)
    }

    override fun shouldSlideOutOnFinish() = true

    override fun getLayoutId(): Int = R.layout.construction_activity_main

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        initFragments()
    }

    override fun initData() {
        super.initData()
        binding.radioGroup.setOnCheckedChangeListener { group, checkedId ->
            val index = group.children.indexOfFirst {
                it.id == checkedId
            }
            // RadioGroup reports -1 when the check is cleared, and an id matching no child also
            // yields -1; in both cases the current fragment stays.
            if (index == -1) {
                return@setOnCheckedChangeListener
            }
            mFragmentChangeManager.showFragment(index)
        }
    }
}
