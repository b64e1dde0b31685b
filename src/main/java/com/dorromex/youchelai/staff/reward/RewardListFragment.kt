/*
 * Lists the reward ranking with a pinned row for the current user's own ranking, and opens a staff
 * member's reward details from either. Loading is lazy and goes through RewardListViewModel:
 * initData requests the ranking list, and observers push rankingList into the adapter and bind
 * mineRanking into the included layout. Tapping a ranking row opens any member's details only when
 * the user holds the AWARD/SHOP_VIEW permission; without it, only the current user's own row
 * navigates. The pinned row opens its member's details without any permission check.
 */
package com.dorromex.youchelai.staff.reward

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.dorromex.youchelai.common.constant.AppCodeEnum
import com.dorromex.youchelai.common.constant.PermissionCodeEnum
import com.dorromex.youchelai.common.view.BaseDataBindingFragment
import com.dorromex.youchelai.staff.R
import com.dorromex.youchelai.common.tool.PermissionChecker
import com.dorromex.youchelai.staff.databinding.StaffFragmentRewardListBinding as FragmentRewardListBinding
import com.dorromex.youchelai.common.tool.UserManager
import com.dorromex.youchelai.common.constant.Dimens
import com.dorromex.youchelai.staff.route.CommissionNavigator
import com.dorromex.lib.lifecycle.LiveDataObserver
import com.dorromex.lib.extension.onClick
import com.dorromex.youchelai.staff.constant.StaffConstants

class RewardListFragment : BaseDataBindingFragment<RewardListViewModel, FragmentRewardListBinding>() {

    private val rankingAdapter = RewardRankingAdapter()

    override fun getLayoutId() = R.layout.staff_fragment_reward_list

    override fun getVariableId() = StaffConstants.viewModel

    override fun isLazyLoad() = true

    override fun initListeners() {
        super.initListeners()
        getBinding().statusLayout.setOnErrorLayoutButtonClick { loadData() }
        getBinding().statusLayout.setOnEmptyLayoutButtonClick { loadData() }
        rankingAdapter.setOnItemClick { data, _ ->
            if (PermissionChecker.hasPermission(AppCodeEnum.AWARD, PermissionCodeEnum.SHOP_VIEW)) {
                // 有查看权限，打开员工奖惩明细列表
                CommissionNavigator.toStaffRewardDetails(data.getId(), data.getName())
                    .navigateFragment(this)
            } else {
                // 无查看权限，只能打开自己的奖惩明细列表
                val user = UserManager.getUser()
                // Without the permission, tapping anyone else's row does nothing, and so does any
                // tap when no user is returned.
                if (user != null && data.getId() == user.getUid()) {
                    CommissionNavigator.toStaffRewardDetails(data.getId(), data.getName())
                        .navigateFragment(this)
                }
            }
        }
    }

    override fun initViews(bundle: Bundle?) {
        super.initViews(bundle)
        getBinding().recyclerView.apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = rankingAdapter
            // A blank footer of Dimens.footerHeight() adds empty space below the last ranking row.
            rankingAdapter.addFooterView(View(requireContext()).apply {
                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        Dimens.footerHeight())
            })
        }
    }

    override fun initData() {
        super.initData()
        getViewModel().loadRankingList()
    }

    override fun observeViewModel() {
        super.observeViewModel()
        LiveDataObserver.observe(this, getViewModel().rankingList) {
            rankingAdapter.setNewData(it)
        }

        LiveDataObserver.observe(this, getViewModel().mineRanking) { ranking ->
            if (ranking == null) return@observe

            rankingAdapter.bindMineRanking(getBinding().includeMineRanking, ranking)
            // The click listener is replaced on each emission, so it always opens the details of
            // the latest ranking's member.
            getBinding().includeMineRanking.root.onClick {
                CommissionNavigator.toStaffRewardDetails(ranking.getId(), ranking.getName())
                        .navigateFragment(this@RewardListFragment)
            }
        }
    }
}
