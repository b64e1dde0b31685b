/*
 * Screen hosting three fragments (comment list, comment settings and third-party list) behind a
 * RadioGroup tab bar, with FragmentChangeManager swapping them into fragmentContainerView.
 * initViews builds the manager and initData attaches the tab listener, which maps the checked
 * button's position among rgTab's children to a fragment index.
 */
package com.dorromex.youchelai.order.comment

import android.os.Bundle
import android.widget.RadioGroup
import androidx.core.view.children
import androidx.fragment.app.Fragment
import com.dorromex.youchelai.common.view.BaseDataBindingActivity
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.order.R
import com.dorromex.youchelai.order.databinding.OrderActivityCommentBinding
import com.dorromex.youchelai.common.tool.FragmentChangeManager
import com.dorromex.youchelai.order.route.OrderRouter

class CommentActivity : BaseDataBindingActivity<BaseViewModel, OrderActivityCommentBinding>() {
    private lateinit var mFragmentChangeManager: FragmentChangeManager

    override fun shouldSlideOutOnFinish(): Boolean {
        return true
    }

    override fun getLayoutId(): Int {
        return R.layout.order_activity_comment
    }

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        initFragments()
    }

    /**
     * List order defines tab order: the child at position 0 of rgTab shows the first fragment,
     * position 1 the second, and so on.
     */
    private fun initFragments() {
        val fragments = ArrayList<Fragment>()
        fragments.add(OrderRouter.commentListParentFragment())
        fragments.add(OrderRouter.commentSettingFragment())
        fragments.add(OrderRouter.getThirdPartyListFragment())
        mFragmentChangeManager = FragmentChangeManager(
            supportFragmentManager,
            R.id.fragmentContainerView,
            fragments
        )
    }

    override fun initData() {
        super.initData()
        binding.rgTab.setOnCheckedChangeListener { group, checkedId ->
            onTabChecked(group, checkedId)
        }
    }

    /**
     * Position counts every direct child of rgTab, so adding non-button views shifts the mapping;
     * an id not found, such as -1 when the check is cleared, leaves the current fragment shown.
     */
    private fun onTabChecked(group: RadioGroup, checkedId: Int) {
        val index = binding.rgTab.children.indexOfFirst {
            it.id == checkedId
        }
        if (index == -1) {
            return
        }
        mFragmentChangeManager.showFragment(index)
    }
}
