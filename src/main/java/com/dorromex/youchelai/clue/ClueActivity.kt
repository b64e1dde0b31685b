/*
 * Shows one of two ClueRouter tab fragments in a single container, switching as the radio group's
 * checked button changes, and opens the add-clue route from the add button. initViews builds the
 * fragment manager that the tab listener set up in initData later uses. Tab indexes count only the
 * RadioButton children, so their order must match the fragment list order.
 */
package com.dorromex.youchelai.clue

import android.os.Bundle
import android.widget.RadioButton
import androidx.core.view.children
import com.dorromex.lib.extension.onClick
import com.dorromex.youchelai.common.view.BaseDataBindingActivity
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.clue.databinding.ClueActivityBinding
import com.dorromex.youchelai.common.tool.FragmentChangeManager
import com.dorromex.youchelai.clue.route.ClueRouter
import com.dorromex.lib.route.start

class ClueActivity : BaseDataBindingActivity<BaseViewModel, ClueActivityBinding>() {
    /**
     * Set in initFragments; a tab change reaching the listener before that would hit an
     * uninitialized lateinit property.
     */
    private lateinit var mFragmentChangeManager: FragmentChangeManager

    private fun initFragments() {
        // Order matters: index 0 is the first radio button's fragment, index 1 the second's.
        val fragmentList = arrayListOf(
            ClueRouter.firstTabFragment(),
            ClueRouter.secondTabFragment(),
        )

        mFragmentChangeManager = FragmentChangeManager(
            supportFragmentManager, R.id.fragmentContainerView,
            fragmentList
        )
    }

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)

        initFragments()
    }

    override fun shouldSlideOutOnFinish(): Boolean {
        return true
    }

    override fun getLayoutId() = R.layout.clue_activity_clue

    override fun initData() {
        super.initData()

        binding.tabRadioGroup.setOnCheckedChangeListener { group, checkedId ->
            // Only radio buttons count as tabs when mapping the checked id to a fragment index
            val index = group.children
                .filter { it is RadioButton }
                .indexOfFirst { it.id == checkedId }
            // No radio button carries the checked id, so the current fragment stays as it is.
            if (index == -1) {
                return@setOnCheckedChangeListener
            }
            mFragmentChangeManager.showFragment(index)
        }
        binding.flAdd.onClick{
            // addClueRoute may return null, in which case the click does nothing.
            ClueRouter.addClueRoute()?.start(this)
        }
    }
}
