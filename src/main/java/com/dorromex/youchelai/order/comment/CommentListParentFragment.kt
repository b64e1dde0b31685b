/*
 * Hosts the comment tabs: a pager holds one comment list per tab declared in the tab layout, and
 * every list starts with filter type 0. Without the merchant view permission for comments, the tab
 * strip is hidden and swiping is disabled, so the user stays on the first page, which is limited
 * to their own shop.
 */
package com.dorromex.youchelai.order.comment

import com.dorromex.youchelai.common.widget.AttendancePagerAdapter
import com.dorromex.lib.route.navigate
import com.dorromex.youchelai.home.provider.IHomeService
import android.os.Bundle
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import com.dorromex.youchelai.common.constant.AppCodeEnum
import com.dorromex.youchelai.common.constant.PermissionCodeEnum
import com.dorromex.youchelai.common.extension.orZero
import com.dorromex.youchelai.common.view.BaseDataBindingFragment
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.order.R
import com.dorromex.youchelai.order.databinding.OrderFragmentCommentListParentBinding
import com.dorromex.lib.route.ServiceLocator
import com.dorromex.youchelai.common.tool.ViewPagerHelper
import com.dorromex.youchelai.common.tool.PermissionChecker
import com.dorromex.youchelai.order.route.OrderRouter
import com.dorromex.youchelai.common.route.AppointmentRouter
import com.dorromex.youchelai.common.tool.UserManager

class CommentListParentFragment : BaseDataBindingFragment<BaseViewModel, OrderFragmentCommentListParentBinding>() {

    /**
     * Evaluated once when the fragment object is built, so a permission change only takes effect
     * on a new instance.
     */
    private val canViewComment =
        PermissionChecker.hasPermission(AppCodeEnum.COMMENT, PermissionCodeEnum.MERCHANT_VIEW, false)

    override fun getLayoutId() = R.layout.order_fragment_comment_list_parent

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        initViewPager()
        binding.tabLayout.isVisible = canViewComment
        binding.viewPager.isUserInputEnabled = canViewComment
    }

    override fun initData() {
        super.initData()
        binding.topBar.setOnMoreClick {
            ServiceLocator.getService(AppointmentRouter::class.java)?.navigate(this, AppCodeEnum.COMMENT)
        }

        binding.titleLayout.setOnBackClickListener {
            // If no home service is registered, the chain stops and the back click does nothing.
            ServiceLocator.getService(IHomeService::class.java)?.navigateToMainPage()?.navigate(this)
        }
    }

    private fun initViewPager() {
        binding.viewPager.adapter = AttendancePagerAdapter(
            this,
            binding.tabLayout.childCount
        ) { createTabFragment(it) }
        ViewPagerHelper.attach(
            binding.viewPager,
            binding.tabLayout
        )
    }

    private fun createTabFragment(position: Int): Fragment {
        val shopIds = arrayListOf<Int>()
        // 第二个标签不限门店，其余只看当前门店
        if (position != 1) {
            // orZero turns a missing user or shop into shop id 0. Position 1 keeps the list empty,
            // which makes that page show the shop filter and shop names.
            shopIds.add(UserManager.getUser()?.shopInfo?.sid.orZero())
        }
        return OrderRouter.createCommentListFragment(shopIds, 0)
    }
}
