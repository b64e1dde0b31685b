package com.dorromex.youchelai.staff.reward

import androidx.databinding.ViewDataBinding
import com.dorromex.lib.databinding.view.LibBaseDataBindingFragment
import com.dorromex.lib.lifecycle.viewmodel.LibBaseViewModel
import com.dorromex.lib.net.RequestInfo
import com.dorromex.youchelai.common.entity.UserEntity
import com.dorromex.youchelai.staff.databinding.StaffRecycleItemCommissionRankingBinding
import com.dorromex.youchelai.staff.entity.RankingEntity

// What the reward list (RewardListFragment, RewardListViewModel) calls beside its bases' and
// entities' members, under the names it calls.

/** The page's view model and binding as the functions the reward list calls. */
fun <VM : LibBaseViewModel, VB : ViewDataBinding> LibBaseDataBindingFragment<VM, VB>.getViewModel(): VM = viewModel

fun <VM : LibBaseViewModel, VB : ViewDataBinding> LibBaseDataBindingFragment<VM, VB>.getBinding(): VB = binding

/** Loads the ranking again (the status layout's retry buttons). */
fun RewardListFragment.loadData() = viewModel.requestRewardList()

fun RewardListViewModel.loadRankingList() = requestRewardList()

/** The ranking's rows ([RewardListViewModel.rewardList]) and the user's own ([RewardListViewModel.selfReward]). */
val RewardListViewModel.rankingList
    get() = rewardList

val RewardListViewModel.mineRanking
    get() = selfReward

/** The request sent (its subscription). */
fun <T> RequestInfo<T>.build() = execute()

/** The user's own row above the list, bound as a list row. */
fun RewardRankingAdapter.bindMineRanking(binding: StaffRecycleItemCommissionRankingBinding, item: RankingEntity) =
    bindItem(binding, item)

fun RankingEntity.getId() = id

fun RankingEntity.getName() = name

fun UserEntity.getUid() = uid
