/*
 * Shows three shop tab fragments in one container, starting on a tab index passed in the launching
 * intent. initParams reads that index, and initViews builds the FragmentChangeManager with it and
 * clicks the matching radio button. onNewIntent repeats the read and the click, so a new intent
 * can switch tabs. Radio button order must match the fragment list, since the checked child's
 * position picks the fragment.
 */
package com.dorromex.youchelai.shop

import android.content.Intent
import android.os.Bundle
import androidx.core.view.children
import androidx.fragment.app.Fragment
import com.dorromex.youchelai.common.view.BaseDataBindingActivity
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.common.tool.UserManager
import com.dorromex.youchelai.common.tool.FragmentChangeManager
import com.dorromex.youchelai.shop.databinding.ShopActivityShopBinding as ShopActivityBinding
import com.dorromex.lib.route.ArgumentReader
import com.dorromex.youchelai.shop.route.ShopFragmentFactory

class ShopActivity : BaseDataBindingActivity<BaseViewModel, ShopActivityBinding>() {

    companion object {
        private const val ARGUMENT_KEY_DEFAULT_INDEX = "default_index"
    }

    private var defaultIndex: Int = 0

    private lateinit var mFragmentChangeManager: FragmentChangeManager

    override fun shouldSlideOutOnFinish() = true

    override fun initParams(savedInstanceState: Bundle?) {
        super.initParams(savedInstanceState)
        readDefaultIndex(intent)
    }

    override fun getLayoutId(): Int = R.layout.shop_activity_shop

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        initFragments()
        selectDefaultTab()
    }

    override fun initData() {
        super.initData()
        binding.rgTab.setOnCheckedChangeListener { _, tabId ->
            val checkedIndex = binding.rgTab.children.indexOfFirst { it.id == tabId }
            if (checkedIndex == -1) {
                return@setOnCheckedChangeListener
            }
            mFragmentChangeManager.showFragment(checkedIndex)
        }
    }

    private fun initFragments() {
        // Shop id of the current user, 0 when there is no user or no shop info; only the first two
        // tabs receive it.
        val sid = UserManager.getUser()?.shopInfo?.sid ?: 0
        val fragments: MutableList<Fragment> = mutableListOf()

        fragments.add(ShopFragmentFactory.createShopFirstTabFragment(sid)!!)
        fragments.add(ShopFragmentFactory.createShopSecondTabFragment(sid)!!)
        fragments.add(ShopFragmentFactory.createShopThirdTabFragment())

        // Passing defaultIndex lets the manager choose the starting fragment itself, without
        // relying on the click in selectDefaultTab reaching the check listener.
        mFragmentChangeManager = FragmentChangeManager(
            supportFragmentManager, R.id.fragmentContainerView, fragments,
            defaultIndex = defaultIndex
        )
    }

    private fun readDefaultIndex(intent: Intent) {
        defaultIndex = ArgumentReader(intent).getInt(ARGUMENT_KEY_DEFAULT_INDEX)
    }

    private fun selectDefaultTab() {
        // getOrNull turns an out-of-range index into no action; clicking a radio button checks it,
        // which fires the listener set in initData.
        binding.rgTab.children.toList().getOrNull(defaultIndex)?.performClick()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        readDefaultIndex(intent)
        selectDefaultTab()
    }
}
