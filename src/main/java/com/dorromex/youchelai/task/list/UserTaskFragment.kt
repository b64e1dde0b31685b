/*
 * Builds a four-tab page of the user's task lists. One text tab per title is added to the
 * DslTabLayout, and the pager adapter creates one task list fragment per tab through
 * TaskNavigator. ViewPagerHelper then links the pager and the tab layout.
 */
package com.dorromex.youchelai.task.list

import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.dorromex.youchelai.common.tool.ViewPagerHelper
import com.dorromex.youchelai.task.route.TaskNavigator
import com.dorromex.lib.util.ResourcesUtil
import com.angcyo.tablayout.DslTabLayout
import com.dorromex.lib.widget.CustomTextView
import com.dorromex.youchelai.common.view.BaseDataBindingFragment
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.task.R
import com.dorromex.youchelai.task.constant.TaskListType
import com.dorromex.youchelai.common.constant.Dimens
import com.dorromex.youchelai.common.widget.AttendancePagerAdapter
import com.dorromex.youchelai.task.databinding.TaskFragmentUserBinding

class UserTaskFragment : BaseDataBindingFragment<BaseViewModel, TaskFragmentUserBinding>() {

    /**
     * Titles are resolved when the fragment is constructed. Their order must match the position
     * mapping in the pager factory below, because tab i and page i are linked by position.
     */
    private val tabTitles = arrayListOf(
        ResourcesUtil.getString2(R.string.task_all),
        ResourcesUtil.getString2(R.string.task_incomplete),
        ResourcesUtil.getString2(R.string.task_state_completed),
        ResourcesUtil.getString2(R.string.task_collect)
    )

    override fun getLayoutId() = R.layout.task_fragment_user

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)

        tabTitles.forEach {
            binding.tabLayout.addView(CustomTextView(requireContext()).apply {
                text = it
                gravity = Gravity.CENTER
                // The size is given in raw pixels, so Dimens.textSize must return a pixel
                // value.
                setTextSize(TypedValue.COMPLEX_UNIT_PX, Dimens.textSize)
                layoutParams = DslTabLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)
            })
        }

        // The page count comes from tabTitles.size, so positions 0 to 3 are requested. Position 3,
        // and any position past 2, yields the collected-tasks list.
        binding.viewPager.adapter = AttendancePagerAdapter(this, tabTitles.size) {
            when (it) {
                0 -> TaskNavigator.createFragment(TaskListType.USER_ALL_TASK)
                1 -> TaskNavigator.createFragment(TaskListType.USER_INCOMPLETE_TASK)
                2 -> TaskNavigator.createFragment(TaskListType.USER_COMPLETED_TASK)
                else -> TaskNavigator.createFragment(TaskListType.USER_COLLECT_TASK)
            }
        }
        ViewPagerHelper.attach(binding.viewPager, binding.tabLayout)
    }
}
