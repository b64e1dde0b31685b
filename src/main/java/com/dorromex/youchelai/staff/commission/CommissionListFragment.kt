/*
 * Shows a commission ranking made of a wrapping row of plan chips, the current user's own ranking
 * row and a ranked list of staff, all fed by CommissionListViewModel. The first ranking is fetched
 * with isPlanChanged true in loadInitialData. The view model's selectedStaff, ranking and
 * rankingItems are observed from the first time the fragment becomes visible. Clicking a plan asks
 * the view model to show or fetch that plan. Clicking the user's row or a staff entry opens the
 * commission detail with the selected plan and every plan type held by the plan adapter.
 */
package com.dorromex.youchelai.staff.commission

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.dorromex.lib.extension.onClick
import com.dorromex.youchelai.common.constant.AppCodeEnum
import com.dorromex.youchelai.common.constant.PermissionCodeEnum
import com.dorromex.youchelai.common.view.BaseDataBindingFragment
import com.dorromex.youchelai.staff.R
import com.dorromex.youchelai.staff.constant.CommissionPlanEnum
import com.dorromex.youchelai.staff.entity.CommissionRankingEntity
import com.dorromex.youchelai.staff.entity.StaffInfoEntity
import com.google.android.flexbox.FlexboxLayoutManager
import com.dorromex.youchelai.common.constant.Dimens
import com.dorromex.youchelai.staff.route.CommissionNavigator
import com.dorromex.youchelai.common.tool.PermissionChecker
import com.dorromex.youchelai.staff.constant.StaffConstants
import com.dorromex.youchelai.staff.databinding.StaffFragmentCommissionRankingBinding as CommissionListFragmentBinding
import com.dorromex.lib.lifecycle.observe
import com.dorromex.lib.extension.addItemOffsets
import com.dorromex.youchelai.common.tool.UserManager

class CommissionListFragment : BaseDataBindingFragment<CommissionListViewModel, CommissionListFragmentBinding>() {

    private val planAdapter = PlanAdapter(1)
    private val rankingAdapter = CommissionRankingAdapter()

    override fun getLayoutId() = R.layout.staff_fragment_commission_ranking

    override fun getPageKey() = StaffConstants.COMMISSION_LIST

    private fun onStaffInfoChanged(entity: StaffInfoEntity?) {
        // The view model posts null when the current user is not in the loaded list; the row then
        // keeps whatever it last showed.
        if (entity == null) return

        rankingAdapter.bindItem(mBinding.includeMineRanking, entity, false)
    }

    private fun onRankingChanged(entity: CommissionRankingEntity) {
        rankingAdapter.setNewData(entity.list)
    }

    private fun onPlansChanged(list: ArrayList<Pair<CommissionPlanEnum, CommissionRankingEntity>>) {
        // Copies the list so the adapter holds a different list object from the one the view model
        // edits in place and posts again.
        val newList = ArrayList(list)
        planAdapter.setNewData(newList)
    }

    private fun onRetryClick(v: View) {
        retry()
    }

    private fun onMineClick(v: View) {
        // Falls back to an empty StaffInfoEntity when the user has no entry in the ranking.
        navigateToCommissionDetail(mViewModel.selectedStaff.value ?: StaffInfoEntity())
    }

    @Suppress("UNCHECKED_CAST")
    private fun onPlanClick(item: Pair<CommissionPlanEnum, Any?>) {
        // The type check guards the unchecked cast; items holding any other value are ignored.
        if (item.second is CommissionRankingEntity) {
            mViewModel.onRankingItemClick(item as Pair<CommissionPlanEnum, CommissionRankingEntity>)
        }
    }

    private fun onStaffClick(item: StaffInfoEntity, position: Int) {
        // Without the shop-view permission for the commission app, a user may open only their own
        // detail; with no logged-in user nothing opens.
        if (!PermissionChecker.hasPermission(AppCodeEnum.PERCENTAGE, PermissionCodeEnum.SHOP_VIEW)) {
            val user = UserManager.getUser()
            if (user == null || item.uid != user.uid) return
        }
        navigateToCommissionDetail(item)
    }

    private fun setupPlanList() {
        mBinding.planList.layoutManager = FlexboxLayoutManager(requireContext())
        mBinding.planList.adapter = planAdapter
        // The first chip gets its own left offset and later chips use the linear left offset, all
        // sharing the same bottom offset.
        mBinding.planList.addItemOffsets(firstItem = { outRect ->
            outRect.left = Dimens.itemOffsetLeft()
            outRect.bottom = Dimens.itemOffsetBottom()
        }, otherItems = { outRect ->
            outRect.left = Dimens.linearOffsetLeft()
            outRect.bottom = Dimens.itemOffsetBottom()
        })
    }

    override fun loadInitialData() {
        super.loadInitialData()
        // A null plan with isPlanChanged true loads the default ranking and lets the response's
        // type list rebuild the plan chips.
        mViewModel.fetchRanking(null, true)
    }

    override fun onFragmentFirstVisible() {
        super.onFragmentFirstVisible()
        // Observers are registered on first visibility, so view model updates reach the views only
        // once the page has been shown.
        observe(mViewModel.selectedStaff) {
            onStaffInfoChanged(it)
        }
        observe(mViewModel.ranking) {
            onRankingChanged(it)
        }
        observe(mViewModel.rankingItems) {
            onPlansChanged(it)
        }
    }

    override fun shouldLazyLoad() = true

    private fun setupRankingList() {
        mBinding.rankingList.layoutManager = LinearLayoutManager(requireContext())
        mBinding.rankingList.adapter = rankingAdapter
        // A blank footer of Dimens.footerHeight() adds space after the last ranking entry.
        rankingAdapter.addFooterView(View(requireContext()).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Dimens.footerHeight())
        })
    }

    private fun navigateToCommissionDetail(entity: StaffInfoEntity) {
        // Every item's second value is cast to CommissionRankingEntity; when no plan is selected,
        // currentType is null.
        val currentType = planAdapter.data.find { (it.second as CommissionRankingEntity).isSelected }?.first
        val types = ArrayList(planAdapter.data.map { it.first.type })
        CommissionNavigator.toCommissionDetail(currentType, types, entity).navigateFragment(this)
    }

    override fun initListeners() {
        super.initListeners()
        mBinding.statusLayout.setOnErrorLayoutButtonClick {
            onRetryClick(it)
        }
        // Both the detail link and the whole row open the user's own detail.
        onClick(mBinding.includeMineRanking.viewDetail, mBinding.includeMineRanking.root) {
            onMineClick(it)
        }
        planAdapter.setItemClickListener {
            onPlanClick(it)
        }
        rankingAdapter.setOnItemClick { item, position ->
            onStaffClick(item, position)
        }
    }

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        setupPlanList()
        setupRankingList()
    }
}
