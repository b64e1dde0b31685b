/*
 * Hosts three fragments, in the order equity parent, special customer parent and equity, and
 * switches between them with a FragmentChangeManager as the radio group selection changes. The
 * "default_index" extra picks the first fragment shown and is also passed to the customer parent
 * as its starting page. The order of setup matters: initParams parses the intent, initViews builds
 * the manager, and initData wires the tab listener that uses it. A later intent is parsed again in
 * onNewIntent.
 */
package com.dorromex.youchelai.shop.equity

import android.content.Intent
import android.os.Bundle
import androidx.core.view.children
import androidx.fragment.app.Fragment
import com.dorromex.youchelai.common.view.BaseDataBindingActivity
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.shop.R
import com.dorromex.youchelai.common.tool.FragmentChangeManager
import com.dorromex.youchelai.shop.databinding.ShopActivitySpecialEquityBinding as SpecialEquityActivityBinding
import com.dorromex.lib.route.ArgumentReader
import com.dorromex.youchelai.shop.route.ShopFragmentFactory

/**
 * @desc 特别优惠Activity
 *
 */
class SpecialEquityActivity : BaseDataBindingActivity<BaseViewModel, SpecialEquityActivityBinding>() {
    @JvmField
    var defaultIndex = 0

    /**
     * Set in initFragments during initViews; reading it earlier, from the listener or onNewIntent,
     * would throw.
     */
    lateinit var mFragmentChangeManager: FragmentChangeManager

    override fun getLayoutId() = R.layout.shop_activity_special_equity

    override fun initParams(bundle: Bundle?) {
        super.initParams(bundle)
        parseIntent(intent)
    }

    private fun parseIntent(intent: Intent) {
        defaultIndex = ArgumentReader(intent).getInt("default_index")
    }

    override fun shouldSlideOutOnFinish() = true

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        initFragments()
    }

    override fun initData() {
        super.initData()

        // Maps the checked id to that child's index in rgTab, so the order of the radio buttons
        // must match fragmentList. For example, checking the third button shows index 2, the
        // equity fragment.
        mBinding.rgTab.setOnCheckedChangeListener { _, checkedId ->
            var position = -1
            for ((index, view) in mBinding.rgTab.children.withIndex()) {
                if (view.id == checkedId) {
                    position = index
                    break
                }
            }
            // An id that matches no child leaves the shown fragment unchanged.
            if (position == -1) {
                return@setOnCheckedChangeListener
            }
            mFragmentChangeManager.showFragment(position)
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        parseIntent(intent)

        // 当前已经处于特别优惠界面，只更改特别优惠的tab
        if (defaultIndex == 1) {
            mFragmentChangeManager.showFragment(1)
            mBinding.rgTab.check(R.id.rbSpecialCustomer)
            defaultIndex = 0
        }
    }

    private fun initFragments() {
        // 切换Fragment
        val fragmentList = ArrayList<Fragment>()
        // The list position is the index used by showFragment and by the radio children: 0 equity
        // parent, 1 customer parent, 2 equity.
        fragmentList.add(ShopFragmentFactory.getEquityParentFragment())
        fragmentList.add(ShopFragmentFactory.getCustomerParentFragment(defaultIndex))
        fragmentList.add(ShopFragmentFactory.getEquityFragment())
        mFragmentChangeManager =
            FragmentChangeManager(
                supportFragmentManager,
                R.id.fragmentContainerView,
                fragmentList,
                defaultIndex = defaultIndex,
            )
    }

    companion object
}
