/*
 * Hosts the attendance screens in one container and switches among the list, record and setting
 * fragments as the radio tabs change. The start tab index and the auto-open flag are read from the
 * launching or a new intent. They are used once to pick the first tab, then reset to defaults, so
 * later tab taps build plain fragments. Each tab change replaces the container with a newly
 * created fragment.
 */
package com.dorromex.youchelai.attendance

import android.content.Intent
import android.os.Bundle
import androidx.core.view.children
import androidx.fragment.app.Fragment
import com.dorromex.youchelai.attendance.route.AttendanceRoute as AttendanceFragmentFactory
import com.dorromex.youchelai.attendance.setting.AttendanceSettingFragment
import com.dorromex.youchelai.common.view.BaseDataBindingActivity
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.lib.route.ArgumentReader
import com.dorromex.youchelai.attendance.databinding.ActivityAttendanceBinding

class AttendanceActivity : BaseDataBindingActivity<BaseViewModel, ActivityAttendanceBinding>() {
    private var defaultTabIndex: Int = 0

    private var openAttendanceList: Boolean = false


    private var settingFragment: AttendanceSettingFragment? = null

    override fun initParams(savedInstanceState: Bundle?) {
        super.initParams(savedInstanceState)

        parseIntent(intent)
    }

    override fun getLayoutId() = R.layout.attendance_activity_attendance

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        showTab(defaultTabIndex)
        selectDefaultTab()
        resetParams()
    }

    override fun initData() {
        super.initData()

        mBinding.rgTab.setOnCheckedChangeListener { _, checkedId ->
            val index = mBinding.rgTab.children.indexOfFirst {
                it.id == checkedId
            }
            if (index == -1) return@setOnCheckedChangeListener

            showTab(index)
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        parseIntent(intent)
        selectDefaultTab()
        if (openAttendanceList) {
            // When an existing activity is asked to open the attendance list, the setting fragment
            // already shown is told to reset its team setting state.
            settingFragment?.resetTeamSettingState()
        }
        resetParams()
    }

    override fun shouldSlideOutOnFinish() = true


    private fun parseIntent(intent: Intent) {
        val reader = ArgumentReader(intent)
        defaultTabIndex = reader.getInt("default_tab_index")
        openAttendanceList = reader.getBoolean("auto_to_attendance_list")
    }

    /**
     * 参数使用后恢复默认值
     */
    private fun resetParams() {
        defaultTabIndex = 0
        openAttendanceList = false
    }

    private fun selectDefaultTab() {
        // An index with no matching radio button selects nothing.
        mBinding.rgTab.children.toList().getOrNull(defaultTabIndex)?.performClick()
    }

    private fun showTab(index: Int) {
        val fragment = when (index) {
            0 -> AttendanceFragmentFactory.createListFragment()
            // The record fragment gets defaultTabIndex, which is 1 when this tab comes from the
            // intent, and 0 after resetParams when the user taps the tab.
            1 -> AttendanceFragmentFactory.createRecordFragment(defaultTabIndex)
            2 -> AttendanceFragmentFactory.createSettingFragment(openAttendanceList).also {
                settingFragment = it
            }

            else -> Fragment()
        }
        supportFragmentManager.beginTransaction().replace(R.id.fragmentContainerView, fragment).commit()
    }

    companion object
}
