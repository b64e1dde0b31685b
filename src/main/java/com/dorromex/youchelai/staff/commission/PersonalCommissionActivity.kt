/*
 * Shows one staff member's commission through a flexbox list of plan chips, a gallery banner of
 * plan cards and a list of orders for the chosen date tab. initParams has to run first because it
 * stores the plan, plan type ids and staff info in the view model, which initViews and initData
 * then read. initData requests the plan data, and the observers push the plan list, banner pages
 * and current info into the three adapters. The chips and the banner are kept in step by index: a
 * chip tap moves the banner, and a page change marks the matching chip selected and reports the
 * plan to the view model.
 */
package com.dorromex.youchelai.staff.commission

import android.annotation.SuppressLint
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.dorromex.lib.extension.onClick
import com.dorromex.lib.extension.getString
import com.dorromex.lib.route.ArgumentReader
import com.dorromex.youchelai.common.view.BaseDataBindingActivity
import com.dorromex.youchelai.staff.R
import com.dorromex.youchelai.staff.constant.CommissionPlanEnum
import com.dorromex.youchelai.staff.entity.PersonalCommissionEntity
import com.dorromex.youchelai.staff.entity.StaffInfoEntity
import com.google.android.flexbox.FlexboxLayoutManager
import com.youth.banner.listener.OnPageChangeListener
import com.dorromex.youchelai.staff.databinding.PersonalCommissionBinding
import com.dorromex.lib.extension.addItemOffsets
import com.dorromex.youchelai.common.constant.Dimens
import com.dorromex.lib.lifecycle.observe
import com.dorromex.youchelai.staff.route.CatalogRouter

class PersonalCommissionActivity :
    BaseDataBindingActivity<PersonalCommissionViewModel, PersonalCommissionBinding>() {

    override fun getLayoutId(): Int = R.layout.staff_activity_personal_commission

    private val planAdapter: PlanAdapter = PlanAdapter(1)

    private val bannerAdapter: PersonalCommissionBannerAdapter = PersonalCommissionBannerAdapter()

    private val orderAdapter = PersonalCommissionOrderAdapter()

    override fun initParams(bundle: Bundle?) {
        super.initParams(bundle)
        with(ArgumentReader(this)) {
            val currentType = get<CommissionPlanEnum>("current_plan")
            mViewModel.setPlan(currentType)
            mViewModel.getTypeIds().set(get<ArrayList<Int>>("plan_list"))
            // The staff info argument is required, and the !! throws if it is missing.
            mViewModel.setStaffInfo(getParcelable<StaffInfoEntity>("staff_info")!!)
        }
    }

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        mBinding.titleBar.setTitleText(
            getString(
                R.string.staff_personal_commission_title,
                mViewModel.getStaffInfo().name
            )
        )
        setupPlanList()
        setupBanner()
        setupOrderList()
    }

    override fun initData() {
        super.initData()
        // Requests data for the plan stored in initParams, and the error layout's button calls
        // this again to retry.
        mViewModel.requestPlanData(mViewModel.getPlan(), true)
    }

    override fun observeViewModel() {
        super.observeViewModel()
        observe(mViewModel.getPlanList()) {
            // The list is copied into a new ArrayList before it is handed to the adapter.
            planAdapter.setNewData(
                ArrayList(it)
            )
        }
        observe(mViewModel.getOrderList()) {
            bannerAdapter.setDatas(
                it
            )
            // Keep the banner on the currently selected plan
            val indexOf =
                planAdapter.data.find { (_, item) -> (item as PersonalCommissionEntity).isSelected }
                    ?.let { planAdapter.data.indexOf(it) }
            if (indexOf != null && indexOf != -1) {
                mBinding.vpBanner.setCurrentItem(indexOf)
            }
        }
        observe(mViewModel.getCurrent()) {
            mBinding.dtlTitle.setCurrentItem(it.currentInfo.dateType)
            // The max number is set on the order adapter before its new data.
            orderAdapter.setMaxNum(it.currentInfo.constructionNum)
            orderAdapter.setNewData(it.currentInfo.list)
        }
    }

    /**
     * Passes the selected chip's plan type (null when none is selected), every chip's type in list
     * order, and the staff info.
     */
    fun navigateToPlanDetail() {
        CatalogRouter.toPlanDetail(
            planAdapter.data.find { (_, item) -> (item as PersonalCommissionEntity).isSelected }?.first,
            arrayListOf<Int>().also {
                planAdapter.data.forEach { (item, _) ->
                    it.add(item.type)
                }
            }, mViewModel.getStaffInfo()
        ).navigateActivity(this)
    }

    override fun initListeners() {
        super.initListeners()
        mBinding.errorLayout.setOnErrorLayoutButtonClick {
            initData()
        }
        planAdapter.setItemClickListener {
            // The chip's index moves the banner. The view model is told only when the chip's
            // second value is a PersonalCommissionEntity.
            val index = planAdapter.data.indexOf(it)
            if (index != -1) {
                mBinding.vpBanner.setCurrentItem(index)
            }
            if (it.second is PersonalCommissionEntity) {
                mViewModel.onPlanClicked(
                    it as Pair<CommissionPlanEnum, PersonalCommissionEntity>
                )
            }
        }
        mBinding.vpBanner.addOnPageChangeListener(object : OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            @SuppressLint("NotifyDataSetChanged")
            override fun onPageSelected(position: Int) {
                // Every selection is cleared and then the chip at position is selected, which
                // leaves at most one entity chip selected. The cast throws if that chip's second
                // value is not a PersonalCommissionEntity.
                planAdapter.data.forEach { (_, item) ->
                    if (item is PersonalCommissionEntity) {
                        item.isSelected = false
                    }
                }
                (planAdapter.data[position].second as PersonalCommissionEntity).isSelected = true
                // Selection changes on two chips at once, so the whole list is redrawn.
                planAdapter.notifyDataSetChanged()
                val entity = bannerAdapter.getData(position)
                // Every banner entity must carry a currentType, or the !! throws.
                mViewModel.onPlanClicked(entity.currentType!! to entity)
            }

            override fun onPageScrollStateChanged(state: Int) {
            }

        })
        mBinding.tvViewDetail.onClick{
            navigateToPlanDetail()
        }
        bannerAdapter.setOnCardClickListener {
            navigateToPlanDetail()
        }
        // The new date tab's index makes the view model rebuild the current info, which the
        // getCurrent observer then shows.
        mBinding.dtlTitle.observeIndexChange { _, toIndex, _, _ ->
            mViewModel.updateCurrentInfo(toIndex)
        }
    }

    private fun setupPlanList() {
        mBinding.rvPlanList.apply {
            layoutManager = FlexboxLayoutManager(this@PersonalCommissionActivity)
            adapter = planAdapter
            // Every chip gets a left and bottom offset, and the last chip uses its own left
            // spacing.
            addItemOffsets(item = {
                it.left = Dimens.planItemLeftSpacing
                it.bottom = Dimens.planItemBottomSpacing
            }, lastItem = {
                it.left = Dimens.planLastItemLeftSpacing
                it.bottom = Dimens.planItemBottomSpacing
            })
        }
    }

    fun setupBanner() {
        // Ties the banner to this activity's lifecycle and shows neighbouring cards in a gallery
        // layout.
        mBinding.vpBanner.addBannerLifecycleObserver(
            this,

            ).setAdapter(bannerAdapter).setBannerGalleryEffect(20, 15, 1f)
    }

    fun setupOrderList() {
        mBinding.rvOrderList.apply {
            layoutManager = LinearLayoutManager(this@PersonalCommissionActivity)
            adapter = orderAdapter
        }
    }

    companion object
}
