/*
 * Hosts two settings pages in a pager with tabs. Page 0 is a team-settings fragment and any other
 * page is a personal-settings fragment, both built by AttendanceFragmentFactory when the pager
 * first asks for them. The attendance MERCHANT_SETTING permission decides whether the tabs are
 * shown and swipeable and which page opens first. The auto_to_attendance_list argument is passed
 * to the team page when it is created. The created team page is kept so resetTeamSettingState can
 * reach it later.
 */
package com.dorromex.youchelai.attendance.setting

import android.os.Bundle
import androidx.core.view.isVisible
import com.dorromex.youchelai.attendance.R
import com.dorromex.youchelai.common.constant.AppCodeEnum
import com.dorromex.youchelai.common.constant.PermissionCodeEnum
import com.dorromex.youchelai.common.view.BaseDataBindingFragment
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.attendance.databinding.FragmentAttendanceSettingBinding2 as FragmentAttendanceSettingBinding
import com.dorromex.youchelai.attendance.route.AttendanceRoute as AttendanceFragmentFactory
import com.dorromex.youchelai.common.widget.AttendancePagerAdapter
import com.dorromex.youchelai.common.tool.PermissionChecker
import com.dorromex.lib.route.ArgumentReader
import com.dorromex.youchelai.common.tool.ViewPagerHelper as TabLayoutHelper

class AttendanceSettingFragment :
    BaseDataBindingFragment<BaseViewModel, FragmentAttendanceSettingBinding>() {
    /**
     * Read when the pager creates page 0, so it must be set before that happens. Cleared by
     * resetTeamSettingState.
     */
    @JvmField
    var autoToAttendanceList = false

    /**
     * Assigned only when the pager builds page 0. It stays null until then, and whenever the team
     * page is never created.
     */
    var teamSettingFragment: TeamSettingFragment? = null

    override fun getLayoutId(): Int = R.layout.attendance_fragment_attendance_setting

    private fun initViewPager() {
        // The page count is the tab row's child count, so pages and tabs match one to one. The
        // lambda gets the page position and builds the fragment for it.
        binding.viewPager.adapter = AttendancePagerAdapter(this, binding.tabLayout.childCount) {
            if (it == 0) {
                AttendanceFragmentFactory.createTeamSettingFragment(autoToAttendanceList)
                    .also { f -> teamSettingFragment = f }
            } else {
                AttendanceFragmentFactory.createPersonalSettingFragment()
            }
        }
        TabLayoutHelper.attach(binding.viewPager, binding.tabLayout)
    }

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)

        val hasTeamSettingPermission = PermissionChecker.hasPermission(
            AppCodeEnum.ATTENDANCE,
            PermissionCodeEnum.MERCHANT_SETTING,
            false
        )
        // Without the permission the tabs are hidden and swiping is turned off, so the user stays
        // on the page chosen below.
        binding.tabLayout.isVisible = hasTeamSettingPermission
        binding.viewPager.isUserInputEnabled = binding.tabLayout.isVisible
        initViewPager()
        // With the permission, index 0 opens the team page. Without it, index 1 opens the personal
        // page.
        binding.tabLayout.tabDefaultIndex = if (hasTeamSettingPermission) 0 else 1
        // Passing false jumps straight to the page with no scroll animation.
        binding.viewPager.setCurrentItem(binding.tabLayout.tabDefaultIndex, false)
    }

    override fun initParams(savedInstanceState: Bundle?) {
        super.initParams(savedInstanceState)
        autoToAttendanceList =
            ArgumentReader(this).getBoolean("auto_to_attendance_list")
    }

    fun resetTeamSettingState() {
        teamSettingFragment?.run {
            delayToAttendanceList()
            // The flag is cleared only if a team page exists, so any later use of
            // autoToAttendanceList sees false.
            this@AttendanceSettingFragment.autoToAttendanceList = false
        }
    }
}
