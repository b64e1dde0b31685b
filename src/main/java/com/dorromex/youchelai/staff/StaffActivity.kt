/*
 * Switches between the active and resigned staff list fragments through a radio group. A create
 * button opens the add-staff screen. Unlike the other tab screens, no tab is clicked here at start
 * and no default index is passed.
 */
package com.dorromex.youchelai.staff

import android.os.Bundle
import android.widget.RadioButton
import androidx.core.view.children
import com.dorromex.lib.extension.onClick
import com.dorromex.youchelai.common.constant.AppCodeEnum
import com.dorromex.youchelai.common.constant.PermissionCodeEnum
import com.dorromex.youchelai.common.view.BaseDataBindingActivity
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.staff.databinding.StaffActivityStaffBinding as ActivityStaffBinding
import com.dorromex.youchelai.staff.route.CatalogRouter
import com.dorromex.youchelai.common.tool.FragmentChangeManager
import com.dorromex.youchelai.common.tool.PermissionChecker

class StaffActivity : BaseDataBindingActivity<BaseViewModel, ActivityStaffBinding>() {
    /**
     * Created in setupTabs from initViews and called by the checked-change listener to show the
     * fragment at the checked position.
     */
    private lateinit var mFragmentChangeManager: FragmentChangeManager

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)

        setupTabs()
    }

    private fun setupTabs() {
        mFragmentChangeManager =
            FragmentChangeManager(
                obtainFragmentManager(),
                R.id.fragmentContainerView,
                arrayListOf(
                    CatalogRouter.getStaffListFragment(),
                    CatalogRouter.getStaffResignedListFragment(),
                ),
            )
    }

    override fun getLayoutId(): Int {
        return R.layout.staff_activity_staff
    }

    override fun initData() {
        super.initData()

        binding.rgTab.setOnCheckedChangeListener { group, checkedId ->
            val index = group.children.filter { it is RadioButton }.indexOfFirst { it.id == checkedId }
            if (index == -1) return@setOnCheckedChangeListener

            mFragmentChangeManager.showFragment(index)
        }

        binding.flCreateStaff.onClick{
            // With requireAll = false, holding either shop or merchant setting is enough. If
            // neither is held, the click does nothing and shows no message.
            if (!PermissionChecker.hasAnyPermission(
                    AppCodeEnum.STAFF,
                    listOf(PermissionCodeEnum.SHOP_SETTING, PermissionCodeEnum.MERCHANT_SETTING),
                    requireAll = false
                )
            ) return@onClick

            CatalogRouter.getAddStaffActivity().navigate(this)
        }
    }

    override fun shouldSlideOutOnFinish() = true
}
