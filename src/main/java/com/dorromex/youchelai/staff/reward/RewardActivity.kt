/*
 * Screen with two tabs, reward and reward record, switched through a radio group. initFragments
 * creates both fragments once and hands them to a FragmentChangeManager bound to the container
 * view. The checked-change listener maps the checked button's position among the group's children
 * to the fragment at the same index.
 */
package com.dorromex.youchelai.staff.reward

import android.graphics.Color
import android.os.Bundle
import androidx.core.view.children
import androidx.fragment.app.Fragment
import com.dorromex.youchelai.common.view.BaseDataBindingActivity
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.staff.R
import databinding.ActivityRewardBinding
import fragment.FragmentChangeManager
import navigation.CommissionNavigator

class RewardActivity : BaseDataBindingActivity<BaseViewModel, ActivityRewardBinding>() {
    override fun getLayoutId(): Int {
        return R.layout.staff_activity_reward
    }
    
    private lateinit var mFragmentChangeManager: FragmentChangeManager
    
    override fun isStatusBarDarkFont(): Boolean {
        return true
    }
    
    override fun getStatusBarColor(): Int {
        return Color.WHITE
    }

    override fun initListener() {
        super.initListener()
        binding.rgTab.setOnCheckedChangeListener { group, checkedId ->
            val index = group.children.indexOfFirst {
                it.id == checkedId
            }
            // indexOfFirst gives -1 when no child has checkedId, for example -1 after the check is
            // cleared, and then nothing is switched.
            if (index == -1) return@setOnCheckedChangeListener
            mFragmentChangeManager.switchTo(index)
        }
    }
    
    override fun initView(bundle: Bundle?) {
        super.initView(bundle)
        initFragments()
    }
    
    private fun initFragments() {
        val fragmentList = ArrayList<Fragment>().apply {
            add(
                CommissionNavigator.createRewardFragment()
            )
            add(
                CommissionNavigator.createRewardRecordFragment()
            )
        }
        mFragmentChangeManager = FragmentChangeManager(obtainFragmentManager(), R.id.fragmentContainerView, fragmentList)
    }
}
