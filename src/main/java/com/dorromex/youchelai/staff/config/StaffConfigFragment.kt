/*
 * Shows a fixed three-row settings list for staff and sends taps to the station, grouping or
 * commission settings screens. initView fills the adapter with string resource ids. Each id is
 * both the row title and the key matched in the click handler set up in initListener, so a new row
 * needs its id in both places. Every tap is first checked against the STAFF app's SHOP_SETTING
 * permission, and without it the tap is ignored.
 */
package com.dorromex.youchelai.staff.config

import dimen.Dimens
import android.graphics.Rect
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.lib.extension.resString
import com.dorromex.youchelai.common.constant.AppCodeEnum
import com.dorromex.youchelai.common.constant.PermissionCodeEnum
import com.dorromex.youchelai.common.view.BaseDataBindingFragment
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.youchelai.staff.R
import route.CommissionNavigator
import permission.PermissionHelper
import binding.StaffFragmentConfigBinding
import binding.StaffRecycleItemSettingBinding
import decoration.RecyclerViewDecorator

class StaffConfigFragment :
    BaseDataBindingFragment<BaseViewModel, StaffFragmentConfigBinding>() {
    override fun getLayoutId() = R.layout.staff_fragment_config

    override fun isStatusBarDark() = true

    /**
     * Created with the fragment, so initListener and initView work on the same adapter instance
     * whichever runs first.
     */
    private val settingAdapter = SettingAdapter()

    override fun initListener() {
        super.initListener()
        settingAdapter.onItemClick { id, _ ->
            when (id) {
                R.string.staff_station_name -> {
                    // Without the permission the lambda returns early, so nothing is navigated and
                    // no message is shown.
                    if (!PermissionHelper.hasPermission(
                            AppCodeEnum.STAFF,
                            PermissionCodeEnum.SHOP_SETTING
                        )
                    ) {
                        return@onItemClick
                    }
                    CommissionNavigator.toStationSetting()
                        .navigateContext(requireContext())
                }

                R.string.staff_grouping -> {
                    if (!PermissionHelper.hasPermission(
                            AppCodeEnum.STAFF,
                            PermissionCodeEnum.SHOP_SETTING
                        )
                    ) {
                        return@onItemClick
                    }
                    CommissionNavigator.toGroupList()
                        .navigateContext(requireContext())
                }

                R.string.staff_commission -> {
                    if (!PermissionHelper.hasPermission(AppCodeEnum.STAFF, PermissionCodeEnum.SHOP_SETTING)) {
                        return@onItemClick
                    }
                    // toCommissionSetting gives a nullable target, and when it is null the safe
                    // call skips navigation.
                    CommissionNavigator.toCommissionSetting(AppCodeEnum.STAFF)
                        ?.navigateContext(requireContext())
                }
            }
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        val rvItems = getViewBinding().recyclerView
        rvItems.layoutManager = LinearLayoutManager(requireContext())
        rvItems.adapter = settingAdapter
        // Rows are plain string resource ids, and their order in this list is their order on
        // screen.
        settingAdapter.setNewData(
            listOf(
                R.string.staff_station_name,
                R.string.staff_grouping,
                R.string.staff_commission
            )
        )
        // The itemTop callback gets top and bottom spacing while itemOther gets only bottom
        // spacing, so only the row treated as top has space above it.
        RecyclerViewDecorator.setItemOffsets(
            rvItems, itemTop = {
                applyEdgeOffset(it)
            }, itemOther = {
                applyBottomOffset(it)
            })
    }

    class SettingAdapter :
        BaseDataBindingAdapter<Int, StaffRecycleItemSettingBinding>(R.layout.staff_recycle_item_setting) {
        override fun convert(helper: DataBindingViewHolder<StaffRecycleItemSettingBinding>, item: Int) {
            super.convert(helper, item)
            // The item is a string resource id, resolved here to the row's title text.
            helper.getBinding().tvTitle.text = resString(item)
        }
    }
}

/**
 * Changes the offset rect in place and leaves its left and right untouched.
 */
private fun applyEdgeOffset(it: Rect) {
    it.top = Dimens.topSpacing()
    it.bottom = Dimens.bottomSpacing()
}

private fun applyBottomOffset(it: Rect) {
    it.bottom = Dimens.bottomSpacing()
}
