/*
 * Shows store tasks in three tabs (all, incomplete, completed), each backed by a list fragment
 * from TaskNavigator. initViews adds one centred text view per title to the tab layout. It then
 * gives the view pager an adapter with the same count that builds pages through createTabFragment,
 * and links pager and tabs with ViewPagerHelper. The order of tabTitles must match the position
 * mapping in createTabFragment, or titles and pages would not line up.
 */
package com.dorromex.youchelai.task.list

import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import androidx.fragment.app.Fragment
import com.angcyo.tablayout.DslTabLayout
import com.dorromex.lib.widget.CustomTextView
import com.dorromex.youchelai.common.view.BaseDataBindingFragment
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.task.R
import com.dorromex.youchelai.task.constant.TaskListType
import com.dorromex.youchelai.task.databinding.TaskFragmentStoreBinding
import com.dorromex.youchelai.common.constant.Dimens
import com.dorromex.youchelai.task.route.TaskNavigator
import com.dorromex.youchelai.common.widget.AttendancePagerAdapter
import com.dorromex.lib.util.ResourcesUtil
import com.dorromex.youchelai.common.tool.ViewPagerHelper

class StoreTaskFragment : BaseDataBindingFragment<BaseViewModel, TaskFragmentStoreBinding>() {
    private val tabTitles = arrayListOf(
        ResourcesUtil.getString2(R.string.task_all_store),
        ResourcesUtil.getString2(R.string.task_incomplete),
        ResourcesUtil.getString2(R.string.task_state_completed)
    )

    private fun createTabFragment(position: Int): Fragment {
        // Position 0 maps to all tasks and 1 to incomplete; 2 and any higher index fall through to
        // completed.
        return when (position) {
            0 -> TaskNavigator.createFragment(TaskListType.STORE_ALL_TASK)
            1 -> TaskNavigator.createFragment(TaskListType.STORE_INCOMPLETE_TASK)
            else -> TaskNavigator.createFragment(TaskListType.STORE_COMPLETED_TASK)
        }
    }

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)

        tabTitles.forEach {
            binding.tabLayout.addView(
                CustomTextView(requireContext()).run {
                    text = it
                    gravity = Gravity.CENTER
                    // COMPLEX_UNIT_PX makes Dimens.textSizeNormal a raw pixel size, not scaled sp.
                    setTextSize(TypedValue.COMPLEX_UNIT_PX, Dimens.textSizeNormal)
                    // -2 and -1 are the Android WRAP_CONTENT width and MATCH_PARENT height, so
                    // each tab is as wide as its text and fills the bar's height.
                    layoutParams = DslTabLayout.LayoutParams(-2, -1)
                    this
                })
        }

        // The page count comes from tabTitles.size, so adding a title adds a page, and
        // createTabFragment decides which list it shows.
        binding.viewPager.adapter  = AttendancePagerAdapter(
            this,
            tabTitles.size,
        ) {
            createTabFragment(it)
        }

        // Links pager and tab layout, so each tab follows the pager's page and tapping a tab
        // changes page.
        ViewPagerHelper.attach(binding.viewPager, binding.tabLayout)
    }

    override fun getLayoutId(): Int {
        return R.layout.task_fragment_store
    }
}
