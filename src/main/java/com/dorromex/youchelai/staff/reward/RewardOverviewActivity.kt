/*
 * Shows one staff member's reward overview, split into period tabs. Route arguments are copied
 * into the view model first. The title is then built from dateRange, and one tab view is created
 * for each entry in tabTitles. The start-up load requests type 2, and the tab at index 1 is
 * selected to match it. Later tab changes go through selectTab, which maps the index to a request
 * type. The empty and error buttons both retry type 2 in refresh mode, and the details button
 * opens the detail list for tabIndex.
 */
package com.dorromex.youchelai.staff.reward

import com.dorromex.youchelai.common.constant.Dimens
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import com.angcyo.tablayout.DslTabLayout
import com.dorromex.lib.extension.onClick
import com.dorromex.lib.route.ArgumentReader
import com.dorromex.lib.widget.CustomTextView
import com.dorromex.youchelai.common.view.BaseDataBindingActivity
import com.dorromex.youchelai.staff.R
import com.dorromex.youchelai.staff.route.CatalogRouter
import com.dorromex.lib.route.navigate
import com.dorromex.youchelai.BR
import com.dorromex.youchelai.staff.databinding.StaffActivityRewardOverviewBinding

class RewardOverviewActivity :
    BaseDataBindingActivity<RewardOverviewViewModel, StaffActivityRewardOverviewBinding>() {
    override fun initParams(bundle: Bundle?) {
        super.initParams(bundle)
        // The "uid" argument becomes tabIndex and the "name" argument becomes dateRange. Both
        // values are read later by the title, the details button and every overview request.
        val routeBundle = ArgumentReader(this)
        mViewModel.tabIndex = routeBundle.getInt("uid")
        mViewModel.dateRange = routeBundle.getString("name")
    }

    override fun getLayoutId() = R.layout.staff_activity_reward_overview

    override fun getVariableId() = BR.viewModel

    override fun isImmersive() = true

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)

        // Member Context.getString would shadow the library helper, so it is called by its full name
        mBinding.tvTitle.setTitleText(
            com.dorromex.lib.extension.getString(R.string.staff_someone_reward, mViewModel.dateRange)
        )
        // Each tab label is a centred text view whose size is given in raw pixels from
        // Dimens.font_28. It wraps its width and fills the tab bar's height.
        for (title in mViewModel.tabTitles) {
            mBinding.tabLayout.addView(
                CustomTextView(this).apply {
                    text = title
                    gravity = Gravity.CENTER
                    setTextSize(TypedValue.COMPLEX_UNIT_PX, Dimens.font_28)
                    layoutParams = DslTabLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT
                    )
                }
            )
        }
        // Index 1 is the second title, which selectTab maps to type 2, the same type initData
        // requests.
        mBinding.tabLayout.setCurrentItem(1, true)
    }

    override fun initListeners() {
        super.initListeners()
        // Passing true as isRefresh makes the retry use the full-page loading, content and error
        // layouts instead of the overlay and message.
        mBinding.layoutList.setOnEmptyLayoutButtonClick { mViewModel.requestOverview(2, true) }
        mBinding.layoutList.setOnErrorLayoutButtonClick { mViewModel.requestOverview(2, true) }

        mBinding.tvDetails.onClick{
            // The detail list receives tabIndex, which holds the value read from the "uid" route
            // argument.
            CatalogRouter.detailList(mViewModel.tabIndex).navigate(this)
        }

        mBinding.tabLayout.observeIndexChange { _, index, _, _ ->
            mViewModel.selectTab(index)
        }
    }

    override fun initData() {
        super.initData()

        // Without the refresh flag, this first load uses the loading overlay, and a failure only
        // shows a message.
        mViewModel.requestOverview(2)
    }
}
