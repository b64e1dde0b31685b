/*
 * Shows commission details for one order: a wrapping row of plan chips and a list of technicians.
 * initParams copies the route arguments into the view model, and setting the plan types there
 * builds the plan list that the observer hands to planAdapter. initData fetches details for the
 * starting plan with full-page loading. Tapping a chip asks the view model for that plan's
 * details, which are either reused or fetched, and each new detailsData value replaces the
 * technician list.
 */
package com.dorromex.youchelai.staff.commission

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.dorromex.lib.route.ArgumentReader
import com.dorromex.youchelai.common.view.BaseDataBindingActivity
import com.dorromex.youchelai.staff.R
import com.dorromex.youchelai.staff.constant.CommissionPlanEnum
import com.dorromex.youchelai.staff.entity.CommissionDetailsEntity
import com.dorromex.youchelai.staff.entity.StaffInfoEntity
import com.google.android.flexbox.FlexboxLayoutManager
import com.dorromex.youchelai.staff.databinding.CommissionDetailsActivityBinding
import com.dorromex.lib.extension.addColumnOffsets
import com.dorromex.youchelai.common.constant.Dimens
import com.dorromex.lib.lifecycle.LiveDataObserver

class CommissionDetailsActivity :
    BaseDataBindingActivity<CommissionDetailsViewModel, CommissionDetailsActivityBinding>() {
    private val planAdapter: PlanAdapter = PlanAdapter(3)
    private val technicianAdapter: TechnicianAdapter = TechnicianAdapter()

    override fun initListeners() {
        super.initListeners()
        mBinding.errorLayout.setOnErrorLayoutButtonClick {
            initData()
        }

        // Only pairs whose second element is a CommissionDetailsEntity are passed on; the first
        // element is taken to be a CommissionPlanEnum without a check.
        planAdapter.setItemClickListener {
            if (it.second is CommissionDetailsEntity) {
                mViewModel.requestPlanDetails(it as Pair<CommissionPlanEnum, CommissionDetailsEntity>)
            }
        }
    }

    override fun initParams(savedInstanceState: Bundle?) {
        super.initParams(savedInstanceState)

        with(ArgumentReader(this)) {
            mViewModel.planType = get<CommissionPlanEnum>("current_plan")
            // Setting this field makes the view model rebuild planList at once, so the chips can
            // appear before any request finishes.
            mViewModel.selectedPlanTypes.set(get<ArrayList<Int>>("plan_list"))
            mViewModel.orderSn = getInt("order_sn")
            // The staff_info argument is required, since the `!!` throws without it; its uid is
            // sent with every details request.
            mViewModel.staffInfo = getParcelable<StaffInfoEntity>("staff_info")!!
        }
    }

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        initPlanList()
        initTechnicianList()
    }

    private fun initPlanList() {
        mBinding.rvPlan.layoutManager = FlexboxLayoutManager(this)
        mBinding.rvPlan.adapter = planAdapter
        // Every chip gets itemVerticalSpacing below it. Chips in the first column get
        // itemHorizontalSpacing on the left, and all others get itemSpacing.
        mBinding.rvPlan.addColumnOffsets(
            firstColumn = {
                it.left = Dimens.itemHorizontalSpacing
                it.bottom = Dimens.itemVerticalSpacing
            },
            otherColumns = {
                it.left = Dimens.itemSpacing
                it.bottom = Dimens.itemVerticalSpacing
            }
        )
    }

    private fun initTechnicianList() {
        mBinding.rvTechnician.layoutManager = LinearLayoutManager(this)
        mBinding.rvTechnician.adapter = technicianAdapter
    }

    override fun initData() {
        super.initData()

        // Refresh uses full-page loading, so a failure shows errorLayout. Its button calls
        // initData again.
        mViewModel.requestDetails(mViewModel.planType, isShowLoading = true)
    }

    override fun observeViewModel() {
        super.observeViewModel()
        LiveDataObserver.observe(this, mViewModel.planList) {
            // The adapter gets a copy, so later in-place replacements in the view model's list do
            // not change the adapter's list until the next emission.
            planAdapter.setNewData(ArrayList(it))
        }

        LiveDataObserver.observe(this, mViewModel.detailsData) {
            // This runs for fetched results and for reused cached entities alike, so the
            // technician list always follows the last plan chosen.
            technicianAdapter.setNewData(it.technician)
        }
    }

    override fun getLayoutId(): Int = R.layout.staff_activity_commission_details


    companion object
}
