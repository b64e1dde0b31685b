/*
 * Hosts the member centre: a radio-group tab bar switches between four fragments through a
 * FragmentChangeManager. Intent arguments are read in initParams and read again in onNewIntent,
 * which then re-runs initViews. A non-empty phone or plate number hides the tab bar and its
 * divider line, and it also turns off the slide-out on finish. The checked-change listener uses
 * mFragmentChangeManager, which exists only after initTabFragments has run.
 */
package com.dorromex.youchelai.member

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.view.children
import androidx.core.view.get
import androidx.lifecycle.lifecycleScope
import com.dorromex.youchelai.common.constant.AppCodeEnum
import com.dorromex.youchelai.common.constant.PermissionCodeEnum
import com.dorromex.youchelai.common.view.BaseDataBindingActivity
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.member.tool.MemberTabFactory
import com.dorromex.youchelai.common.tool.FragmentChangeManager
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import com.dorromex.youchelai.member.databinding.MemberActivityMemberCentreBinding
import com.dorromex.youchelai.common.tool.PermissionChecker
import com.dorromex.lib.route.ArgumentReader
class MemberCentreActivity : BaseDataBindingActivity<BaseViewModel, MemberActivityMemberCentreBinding>() {
    private var defaultTabIndex = 0

    /**
     * View id of the last accepted tab, so a refused switch can re-check it.
     */
    private var checkedTabId = 0
    private var autoToScoreRule = false

    private lateinit var mFragmentChangeManager: FragmentChangeManager

    private var plateNo: String = ""

    private var phone: String = ""

    override fun initParams(savedInstanceState: Bundle?) {
        super.initParams(savedInstanceState)

        parseIntent(intent)
    }

    private fun parseIntent(intent: Intent) {
        val reader = ArgumentReader(intent)
        phone = reader.getString("phone")
        plateNo = reader.getString("plate_no")
        defaultTabIndex = reader.getInt("default_tab_index")
        autoToScoreRule = reader.getBoolean("auto_to_score_rule")
    }

    override fun getLayoutId() = R.layout.member_activity_member_centre

    override fun initData() {
        super.initData()

        binding.rgTab.setOnCheckedChangeListener { group, checkedId ->
            val tabIndex = binding.rgTab.children.indexOfFirst { it.id == checkedId }
            if (tabIndex == -1) {
                return@setOnCheckedChangeListener
            }

            // The second tab needs the merchant view permission; otherwise restore the previous tab
            if (tabIndex == 1 && !PermissionChecker.hasPermission(
                    AppCodeEnum.MEMBER,
                    PermissionCodeEnum.MERCHANT_VIEW
                )
            ) {
                // Re-checking the previous id runs this listener again, and that tab is then shown
                // again.
                group.check(checkedTabId)
                return@setOnCheckedChangeListener
            }

            mFragmentChangeManager.showFragment(tabIndex)
            // Stored only after a successful switch, so a refused switch never overwrites it.
            checkedTabId = checkedId
        }
    }

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)

        // Example: phone "" and plate "" keep the tabs visible, while any non-empty value hides
        // them.
        binding.rgTab.visibility =
            if (plateNo.isNotEmpty() || phone.isNotEmpty()) View.GONE else View.VISIBLE
        binding.viewDriverLine.visibility =
            if (plateNo.isNotEmpty() || phone.isNotEmpty()) View.GONE else View.VISIBLE

        initTabFragments()

        // Clicking the default radio button checks it, which runs the listener and the permission
        // rule for the starting tab.
        binding.rgTab.children.elementAtOrNull(defaultTabIndex)
            ?.performClick()
        checkedTabId = binding.rgTab[defaultTabIndex].id

        if (autoToScoreRule) {
            lifecycleScope.launch {
                // Waits 300 ms before showing the dialog. lifecycleScope cancels this if the
                // activity is destroyed first.
                delay(300)
                MemberTabFactory.createAutoToScoreDialog(true).show(this@MemberCentreActivity) {
                    autoToScoreRule = false
                }
            }
        }
    }

    private fun initTabFragments() {
        // List order sets the tab indices, so index 1, the overdue tab, is the one that needs
        // permission. Only the member tab gets phone and plateNo.
        val tabList = arrayListOf(
            MemberTabFactory.createMemberTab(phone, plateNo),
            MemberTabFactory.createMemberOverdueTab(),
            MemberTabFactory.createEquityListTab(),
            MemberTabFactory.createMemberOpRecordListTab()
        )
        mFragmentChangeManager =
            FragmentChangeManager(
                supportFragmentManager,
                R.id.fragmentContainerView,
                tabList,
                defaultIndex = defaultTabIndex
            )
    }

    override fun shouldSlideOutOnFinish() = plateNo.isEmpty() && phone.isEmpty()

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        parseIntent(intent)
        // Rebuilds the tab fragments and reselects the default tab from the new arguments.
        initViews(null)
    }

    companion object
}
