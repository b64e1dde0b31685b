/*
 * Shows the reward ranking screen, with a list of ranked staff and a separate row for the
 * signed-in user. initData asks the view model to load, and two LiveData observers fill the list
 * and the user's own row. A list row opens that member's detail page only if the user holds
 * VIEW_REWARD or the row is the user's own. The user's own row opens its detail page without that
 * check.
 */
package com.dorromex.youchelai.staff.reward

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.dorromex.lib.extension.onClick
import com.dorromex.youchelai.common.constant.Dimens
import com.dorromex.youchelai.common.constant.UserPermissionEnum
import com.dorromex.youchelai.common.view.BaseDataBindingActivity
import com.dorromex.youchelai.staff.R
import com.dorromex.youchelai.user.tool.UserTool
import com.dorromex.youchelai.common.tool.UserManager
import com.dorromex.lib.lifecycle.observe
import com.dorromex.youchelai.staff.databinding.StaffActivityRewardRankingBinding
import com.dorromex.youchelai.staff.route.CatalogRouter
import com.dorromex.lib.route.navigate

@Route(path = "/staff/rewardRanking")
class RewardRankingActivity : BaseDataBindingActivity<RewardRankingViewModel, StaffActivityRewardRankingBinding>() {
    private val rankingAdapter = RewardRankingAdapter()

    override fun getLayoutId(): Int = R.layout.staff_activity_reward_ranking

    override fun isImmersive(): Boolean = true


    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)

        mBinding.recyclerView.run {
            layoutManager = LinearLayoutManager(this@RewardRankingActivity)
            adapter = rankingAdapter
            // Appends an empty full-width view Dimens.dp_87 tall, so the list always ends with
            // that blank space.
            rankingAdapter.addFooterView(View(this@RewardRankingActivity).apply {
                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Dimens.dp_87)
            })
        }
    }

    override fun initListeners() {
        super.initListeners()

        // Both the error and the empty retry buttons rerun initData, which starts a fresh
        // loadRankingData request.
        mBinding.statusLayout.setOnErrorLayoutButtonClick { initData() }

        mBinding.statusLayout.setOnEmptyLayoutButtonClick { initData() }

        rankingAdapter.setOnItemClickBound { item, _ ->
            if (UserTool.checkPermission(UserPermissionEnum.VIEW_REWARD) || UserManager.getUser()?.uid == item.id) {
                CatalogRouter.navigateToStaffDetail(item.id, item.name)
                    .navigate(this@RewardRankingActivity)
            }
        }
    }

    override fun initData() {
        super.initData()

        viewModel.loadRankingData()
    }

    override fun observeViewModel() {
        super.observeViewModel()

        observe(viewModel.rankingList) {
            rankingAdapter.setNewData(it)
        }

        // Null means the signed-in user was not found in the ranking list. In that case the row is
        // left unbound and keeps whatever it showed before.
        observe(viewModel.mineRanking) { rewardEntity ->
            if (rewardEntity == null) {
                return@observe
            }
            rankingAdapter.bindItem(mBinding.includeMineRanking, rewardEntity)
            // The click listener is set again on each emission, so it opens the detail page of the
            // latest entity.
            mBinding.includeMineRanking.root.onClick{
                CatalogRouter.navigateToStaffDetail(rewardEntity.id, rewardEntity.name)
                    .navigate(this@RewardRankingActivity)
            }
        }
    }
}
