/*
 * Shows a fixed list of staff settings entries and opens a catalog screen for the tapped one. The
 * list items are string resource ids. The adapter renders each id as its text, and the click
 * handler matches on the same id to pick a CatalogRouter navigator, so an entry's label and its
 * destination share one key.
 */
package com.dorromex.youchelai.staff.setting

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.lib.extension.getString
import com.dorromex.youchelai.common.constant.AppCodeEnum
import com.dorromex.youchelai.common.view.BaseDataBindingFragment
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.youchelai.staff.R
import com.dorromex.youchelai.staff.databinding.StaffFragmentSettingBinding
import com.dorromex.youchelai.staff.databinding.StaffRecycleItemSettingBinding
import com.dorromex.youchelai.staff.extension.decorateSimpleDivider
import com.dorromex.youchelai.common.constant.Dimens
import com.dorromex.youchelai.staff.route.CatalogRouter

/**
 * 介绍: 设置页面
 */
internal class StaffSettingFragment :
    BaseDataBindingFragment<BaseViewModel, StaffFragmentSettingBinding>() {
    /**
     * Filled in initViews and given its click handler in initData.
     */
    private val settingAdapter = SettingAdapter()

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(requireContext())
            // The header decor and the normal decor get different top offsets from Dimens.
            decorateSimpleDivider(
                headerDecor = {
                    top = Dimens.headerTopOffset
                },
                normalDecor = {
                    top = Dimens.itemTopOffset
                }
            )
            adapter = settingAdapter
        }
        // List order is display order, and each Int is a string resource id, not a label.
        settingAdapter.setNewData(
            listOf(
                R.string.staff_station_name,
                R.string.staff_technician_star_rating_and_badge,
                R.string.staff_commission_group,
                R.string.staff_commission
            )
        )
    }

    override fun getLayoutId() = R.layout.staff_fragment_setting

    override fun initData() {
        super.initData()
        // Dispatch is on the resource id, so reordering the list needs no change here, and
        // position is unused. An id with no branch is ignored, and a null navigator makes the tap
        // do nothing.
        settingAdapter.setOnItemClickBound { stringRes, position ->
            when (stringRes) {
                R.string.staff_station_name -> {
                    CatalogRouter.stationNameNavigator()?.navigate(this@StaffSettingFragment)
                }

                R.string.staff_commission -> {
                    CatalogRouter.commissionNavigator(AppCodeEnum.STAFF)
                        ?.navigate(this@StaffSettingFragment)
                }

                R.string.staff_technician_star_rating_and_badge -> {
                    CatalogRouter.starRatingNavigator()?.navigate(this@StaffSettingFragment)
                }

                R.string.staff_commission_group -> {
                    CatalogRouter.commissionGroupNavigator()?.navigate(this@StaffSettingFragment)
                }
            }
        }
    }

    class SettingAdapter : BaseDataBindingAdapter<Int, StaffRecycleItemSettingBinding>(
        R.layout.staff_recycle_item_setting
    ) {
        override fun convert(
            helper: DataBindingViewHolder<StaffRecycleItemSettingBinding>,
            item: Int
        ) {
            super.convert(helper, item)
            // item is a string resource id, resolved here to its text.
            helper.binding.tvName.text = getString(item)
        }
    }
}
