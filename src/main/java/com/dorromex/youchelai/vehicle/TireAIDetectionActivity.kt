/*
 * Hosts three fragments in one container and switches between them when a radio button in rgTab is
 * checked. setupFragments builds the fragment list once, in tab order, and hands it to
 * FragmentChangeManager. The check-change listener maps the checked button's position among
 * rgTab's children to the same index in that list.
 */
package com.dorromex.youchelai.vehicle

import android.os.Bundle
import androidx.core.view.children
import androidx.fragment.app.Fragment
import com.dorromex.youchelai.common.view.BaseDataBindingActivity
import com.dorromex.youchelai.common.view.BaseViewModel
import ei.VehicleActivityTireAiDetectionBinding
import n2.FragmentChangeManager
import qi.Navigator

class TireAIDetectionActivity : BaseDataBindingActivity<BaseViewModel, VehicleActivityTireAiDetectionBinding>() {

    private lateinit var mFragmentChangeManager: FragmentChangeManager

    override fun getLayoutId() = R.layout.vehicle_activity_tire_ai_detection

    override fun initData() {
        super.initData()
        // The listener reads the lateinit manager only when a tab is checked, so setupFragments
        // must have run by then, or Kotlin throws UninitializedPropertyAccessException.
        binding.rgTab.setOnCheckedChangeListener { _, checkedId ->
            binding.rgTab.children.indexOfFirst { it.id == checkedId }.takeIf { it != -1 }?.run {
                mFragmentChangeManager.showFragment(this)
            }
        }
    }

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        setupFragments()
    }

    private fun setupFragments() {
        // List order must match the order of rgTab's children, because the listener uses a child's
        // position as the fragment index.
        val fragments = arrayListOf<Fragment>()
        // !! throws a NullPointerException here if the first or second tab fragment comes back
        // null.
        fragments.add(Navigator.getFirstTabFragment()!!)
        fragments.add(Navigator.getSecondTabFragment()!!)
        fragments.add(Navigator.getThirdTabFragment())
        mFragmentChangeManager = FragmentChangeManager(
            supportFragmentManager,
            R.id.fragmentContainerView,
            fragments
        )
    }

    override fun shouldSlideOutOnFinish() = true
}
