/*
 * Shows the commission ranking screen: a flex-wrapped row of plans, the ranked staff list below it
 * and the current staff's own entry in an included header. CommissionRankingViewModel feeds three
 * LiveData streams into the two adapters and the header. Plan clicks go back to the view model
 * through selectItem. Tapping the own entry, or a permitted staff row, opens the commission detail
 * with the selected plan and every plan type.
 */
package com.dorromex.youchelai.staff.commission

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
import com.dorromex.youchelai.staff.constant.CommissionPlanEnum
import com.dorromex.youchelai.staff.entity.CommissionRankingEntity
import com.dorromex.youchelai.staff.entity.StaffInfoEntity
import com.dorromex.youchelai.user.tool.UserTool
import com.google.android.flexbox.FlexboxLayoutManager
import com.dorromex.lib.extension.addColumnOffsets
import com.dorromex.lib.lifecycle.LiveDataObserver.observe
import com.dorromex.youchelai.common.tool.UserManager
import com.dorromex.youchelai.staff.databinding.StaffActivityCommissionRankingBinding
import com.dorromex.youchelai.staff.route.CatalogRouter
import com.dorromex.lib.route.navigate

@Route(path = "/staff/commissionRanking")
class CommissionRankingActivity :
    BaseDataBindingActivity<CommissionRankingViewModel, StaffActivityCommissionRankingBinding>() {
    private val planAdapter = PlanAdapter(1)

    private val commissionRankingAdapter = CommissionRankingAdapter()

    private fun navigateToCommissionDetail(entity: StaffInfoEntity) {
        // The selected plan is the first adapter entry whose CommissionRankingEntity is flagged
        // isSelected. When no entry is flagged, null is passed on.
        val selectedPlan = planAdapter.data.firstOrNull { (it.second as CommissionRankingEntity).isSelected }?.first
        // Plan types keep adapter order, so three plans give a three-item list.
        val planList = planAdapter.data.map { it.first.type }
        CatalogRouter.toCommissionDetail(selectedPlan, ArrayList(planList), entity).navigate(this)
    }

    override fun initListeners() {
        super.initListeners()
        binding.errorLayout.setOnErrorLayoutButtonClick {
            // Retry simply reruns the initial load.
            initData()
        }
        onClick(binding.includeMineRanking.ibInfo, binding.includeMineRanking.root) {
            // If no staff has loaded yet, an empty StaffInfoEntity is sent rather than skipping
            // the navigation.
            navigateToCommissionDetail(viewModel.selectedStaff.value ?: StaffInfoEntity())
        }

        planAdapter.setItemClickListener {
            // Only entries whose second is a CommissionRankingEntity reach the view model, and
            // other clicks are ignored.
            if (it.second is CommissionRankingEntity) {
                viewModel.selectItem(it as Pair<CommissionPlanEnum, CommissionRankingEntity>)
            }
        }

        commissionRankingAdapter.setOnItemClickBound { entity, _ ->
            if (UserTool.checkPermission(UserPermissionEnum.VIEW_TECHNICIAN_COMMISSION) || entity.uid == UserManager.getUser()?.uid) {
                navigateToCommissionDetail(entity)
            }
        }
    }

    private fun initPlanRecyclerView() {
        binding.rvPlan.run {
            layoutManager = FlexboxLayoutManager(this@CommissionRankingActivity)
            adapter = planAdapter
            // The first column gets a Dimens.dp_25 left inset and later columns Dimens.dp_15.
            // Every column gets a Dimens.dp_10 bottom inset.
            addColumnOffsets(firstColumn = {
                it.left = Dimens.dp_25
                it.bottom = Dimens.dp_10
            }, otherColumns = {
                it.left = Dimens.dp_15
                it.bottom = Dimens.dp_10
            })
        }
    }

    private fun initCommissionRecyclerView() {
        binding.rvCommission.run {
            layoutManager = LinearLayoutManager(this@CommissionRankingActivity)
            adapter = commissionRankingAdapter
            // The footer is a blank view of full width (-1 is MATCH_PARENT) and Dimens.dp_87 high,
            // which leaves empty space below the last ranked row.
            commissionRankingAdapter.addFooterView(View(this@CommissionRankingActivity).apply {
                layoutParams = ViewGroup.LayoutParams(-1, Dimens.dp_87)
            })
        }
    }


    override fun observeViewModel() {
        super.observeViewModel()
        observe(this, viewModel.selectedStaff) {
            // Null values are skipped, so the header keeps its last binding.
            it ?: return@observe

            commissionRankingAdapter.bindItem(binding.includeMineRanking, it, false)
        }

        observe(this, viewModel.selectedRanking) {
            commissionRankingAdapter.setNewData(it.list)
        }

        observe(this, viewModel.rankingItems) {
            // The list is copied into a new ArrayList, so the adapter never holds the view model's
            // own list instance.
            planAdapter.setNewData(ArrayList(it))
        }
    }

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        initPlanRecyclerView()
        initCommissionRecyclerView()
    }

    override fun initData() {
        super.initData()
        // A null first argument with true is the initial request, and the error button repeats the
        // same call.
        viewModel.loadCommissionRanking(null, true)
    }

    override fun isImmersive() = true

    override fun getLayoutId() = R.layout.staff_activity_commission_ranking
}
