/*
 * Shows one month's commission filtered by plan: a row of plan chips, a collapsible info panel and
 * a list of services. Route arguments seed the view model, and initData loads with isPlanChange
 * set to true. The title text comes from the view model; tapping it opens a year-month picker
 * whose choice goes to onDateChanged. Tapping a chip goes to onPlanItemChanged, and each new
 * selectedEntity replaces the service list. Tapping an order in a service opens the details screen
 * with the selected plan, the plan types, the construction id and the staff.
 */
package com.dorromex.youchelai.staff.commission

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.dorromex.lib.extension.onClick
import com.dorromex.lib.route.ArgumentReader
import com.dorromex.youchelai.common.dialog.TimePickerDialog
import com.dorromex.youchelai.common.view.BaseDataBindingActivity
import com.dorromex.youchelai.staff.R
import com.dorromex.youchelai.staff.constant.CommissionPlanEnum
import com.dorromex.youchelai.staff.entity.CommissionListEntity
import com.dorromex.youchelai.staff.entity.StaffInfoEntity
import com.google.android.flexbox.FlexboxLayoutManager
import com.dorromex.youchelai.staff.databinding.CommissionFilterActivityBinding
import com.dorromex.lib.extension.addItemOffsets
import com.dorromex.youchelai.common.constant.Dimens
import com.dorromex.youchelai.staff.route.CatalogRouter
import com.dorromex.youchelai.common.constant.DateDisplayType
import com.dorromex.lib.lifecycle.LiveDataObserver
import org.joda.time.DateTime

class CommissionFilterActivity :
    BaseDataBindingActivity<CommissionFilterViewModel, CommissionFilterActivityBinding>() {
    private val planAdapter: PlanAdapter = PlanAdapter(2)
    private val serviceAdapter = CommissionServiceAdapter()

    override fun initListeners() {
        super.initListeners()
        mBinding.errorLayout.setOnErrorLayoutButtonClick {
            initData()
        }

        val titleLayout = mBinding.titleLayout
        // The title text and its triangle both open the picker.
        onClick(titleLayout.getTitleTextView(), titleLayout.getTriangleButton()) {
            showYearMonthPicker()
        }

        planAdapter.setItemClickListener {
            // Only pairs whose second element is a CommissionListEntity are forwarded; the plan
            // half is cast without a check.
            if (it.second is CommissionListEntity) {
                mViewModel.onPlanItemChanged(it as Pair<CommissionPlanEnum, CommissionListEntity>)
            }
        }

        mBinding.ivArrow.setOnClickListener {
            // The panel toggles between shown and hidden, and the arrow turns to 180 degrees when
            // the panel shows and back to 0 when it hides.
            if (mBinding.llInfo.visibility == View.VISIBLE) {
                it.rotation = 0F
                mBinding.llInfo.visibility = View.GONE
            } else {
                it.rotation = 180F
                mBinding.llInfo.visibility = View.VISIBLE
            }
        }

        serviceAdapter.setOnOrderClickListener {
            // This is the first chip whose entity is selected, or null if none is. Unlike the
            // click listener, the cast here assumes every chip holds a CommissionListEntity.
            val currentPlan = planAdapter.data.find {
                (it.second as CommissionListEntity).isSelected
            }?.first
            // All plan types go to the details screen in the adapter's order, not just the
            // selected one.
            val types = planAdapter.data.map {
                it.first.type
            }
            CatalogRouter.toCommissionDetails(
                currentPlan,
                ArrayList(types),
                it.constructionId,
                mViewModel.staff
            ).navigateActivity(this)
        }
    }

    override fun initParams(savedInstanceState: Bundle?) {
        super.initParams(savedInstanceState)

        with(ArgumentReader(this)) {
            mViewModel.selectedPlan = get<CommissionPlanEnum>("current_plan")
            mViewModel.selectedTypes.set(get<ArrayList<Int>>("plan_list"))
            // The staff_info argument is required, since the `!!` throws without it.
            mViewModel.staff = getParcelable<StaffInfoEntity>("staff_info")!!
        }
    }

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        initPlanList()
        initServiceList()
    }

    private fun initPlanList() {
        mBinding.rvPlan.layoutManager = FlexboxLayoutManager(this)
        mBinding.rvPlan.adapter = planAdapter
        // Every chip gets itemHorizontalSpacing on the left and filterBottomSpacing below.
        mBinding.rvPlan.addItemOffsets(
            item = {
                it.left = Dimens.itemHorizontalSpacing
                it.bottom = Dimens.filterBottomSpacing
            }
        )
    }

    private fun initServiceList() {
        mBinding.rvService.layoutManager = LinearLayoutManager(this)
        mBinding.rvService.adapter = serviceAdapter
        // Every service row gets itemSpacing above it, and the last row also gets
        // serviceBottomSpacing below.
        mBinding.rvService.addItemOffsets(
            lastItem = {
                it.bottom = Dimens.serviceBottomSpacing
            },
            item = {
                it.top = Dimens.itemSpacing
            }
        )
    }


    override fun initData() {
        super.initData()

        // Full-page loading, so a failure shows errorLayout, whose button retries through
        // initData.
        mViewModel.requestCommission(mViewModel.selectedPlan, isPlanChange = true)
    }

    override fun observeViewModel() {
        super.observeViewModel()
        LiveDataObserver.observe(this, mViewModel.title) {
            // The `!!` throws if the view model emits a null title.
            mBinding.titleLayout.setTitleText(it!!)
        }

        LiveDataObserver.observe(this, mViewModel.planItems) {
            // The adapter gets its own copy of the emitted list.
            planAdapter.setNewData(ArrayList(it))
        }

        LiveDataObserver.observe(this, mViewModel.selectedEntity) {
            serviceAdapter.setNewData(it.list)
        }
    }

    private fun showYearMonthPicker() {
        val now = DateTime.now()

        // The range runs from January 1 three years before the current year to December 1 three
        // years after it; withDate keeps the current time of day.
        val minDate = DateTime().withDate(now.year - 3, 1, 1)
        val maxDate = DateTime().withDate(now.year + 3, 12, 1)

        TimePickerDialog.TimePickerBuilder(this)
            .setMillisRange(minDate, maxDate)
            .setDisplayType(DateDisplayType.YEAR_MONTH)
            .setDefaultDateTime(DateTime().withDate(mViewModel.year.get(), mViewModel.month.get(), 1))
            .setPositiveAction { _, date ->
                mViewModel.onDateChanged(date)
            }
            .show()
    }

    override fun getLayoutId(): Int = R.layout.staff_activity_commission_filter


    companion object
}
