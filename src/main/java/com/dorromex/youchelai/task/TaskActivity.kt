/*
 * Hosts three task fragments in one container and switches between them from a tab group.
 * initFragments builds the list in tab order and passes it, with supportFragmentManager, to
 * FragmentChangeManager. The tab listener in initData maps the checked button's position among
 * rgTab's children to the fragment at that same index.
 */
package com.dorromex.youchelai.task

import android.os.Bundle
import androidx.core.view.children
import androidx.fragment.app.Fragment
import navigator.TaskNavigator
import com.dorromex.youchelai.common.view.BaseDataBindingActivity
import com.dorromex.youchelai.common.view.BaseViewModel
import fragment.FragmentChangeManager
import databinding.TaskActivityTaskBinding

/**
 * <pre>
 * desc   : 作业中心
 * </pre>
 */
class TaskActivity : BaseDataBindingActivity<BaseViewModel, TaskActivityTaskBinding>() {
    lateinit var mFragmentChangeManager: FragmentChangeManager

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)

        initFragments()
    }

    private fun initFragments() {
        val fragmentList: MutableList<Fragment> = mutableListOf()
        with(TaskNavigator) {
            fragmentList.add(getTaskListFragment())
            // The !! throws a NullPointerException if the navigator returns null, so the activity
            // cannot build its list without this fragment.
            fragmentList.add(getTaskStatisticsFragment()!!)
            fragmentList.add(getTaskSettingsFragment())
        }
        mFragmentChangeManager =
            FragmentChangeManager(supportFragmentManager, R.id.fragmentContainerView, fragmentList)

    }

    override fun getLayoutId() = R.layout.task_activity_task

    override fun shouldSlideOutOnFinish() = true

    override fun initData() {
        super.initData()

        binding.rgTab.setOnCheckedChangeListener { group, checkedId ->
            val selectIndex = binding.rgTab.children.indexOfFirst { it.id == checkedId }
            if (selectIndex == -1) return@setOnCheckedChangeListener

            mFragmentChangeManager.selectFragment(selectIndex)
        }
    }
}
