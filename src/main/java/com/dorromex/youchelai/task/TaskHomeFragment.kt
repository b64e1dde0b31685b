/*
 * Switches between an order fragment and a message fragment inside this fragment from a tab group,
 * and opens appointments from the more view. It uses childFragmentManager, so the two fragments
 * belong to this fragment rather than to the host activity. initViews fills
 * mFragmentChangeManager, and the tab listener set in initData relies on it being assigned first.
 */
package com.dorromex.youchelai.task

import android.os.Bundle
import androidx.core.view.children
import androidx.fragment.app.Fragment
import navigator.TaskNavigator
import com.dorromex.youchelai.common.constant.AppCodeEnum
import com.dorromex.youchelai.common.view.BaseDataBindingFragment
import com.dorromex.youchelai.common.view.BaseViewModel
import service.AppointmentRouter
import fragment.FragmentChangeManager
import databinding.TaskFragmentTaskHomeBinding
import util.ServiceLocator

class TaskHomeFragment: BaseDataBindingFragment<BaseViewModel, TaskFragmentTaskHomeBinding>() {
    /**
     * Reading this before initFragments runs throws UninitializedPropertyAccessException.
     */
    lateinit var mFragmentChangeManager: FragmentChangeManager

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)

        initFragments()
    }

    private fun initFragments() {
        val fragmentList: MutableList<Fragment> = mutableListOf()
        with(TaskNavigator) {
            fragmentList.add(getOrderFragment())
            fragmentList.add(getMessageFragment())
        }
        mFragmentChangeManager =
            FragmentChangeManager(
                childFragmentManager,
                R.id.fragmentContainerView,
                fragmentList
            )

    }

    override fun getLayoutId(): Int = R.layout.task_fragment_task_home

    override fun initData() {
        super.initData()

        binding.moreView.setOnMoreClick {
            // The ?. call does nothing when ServiceLocator.get returns null; otherwise
            // openAppointment is called with this fragment and AppCodeEnum.TASK.
            ServiceLocator.get<AppointmentRouter>()?.openAppointment(this, AppCodeEnum.TASK)
        }

        binding.rgTab.setOnCheckedChangeListener { group, checkedId ->
            val selectIndex = binding.rgTab.children.indexOfFirst { it.id == checkedId }
            // indexOfFirst yields -1 when no child has checkedId, for example when RadioGroup
            // reports -1 after its check is cleared, so no fragment is selected in that case.
            if (selectIndex == -1) return@setOnCheckedChangeListener

            mFragmentChangeManager.selectFragment(selectIndex)
        }
    }
}
