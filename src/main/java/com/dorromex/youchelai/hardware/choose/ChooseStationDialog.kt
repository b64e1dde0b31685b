/*
 * Bottom dialog that lists station groups from ChooseStationViewModel and hands the one the user
 * picks to a listener. The adapter is given the view model's stations list once, in initViews. The
 * dialog registers no observer for later changes to that list. StationGroupAdapter keeps a single
 * selection by clearing every flag before setting the tapped one. Confirm passes the first
 * selected group and dismisses. The add/edit button checks a permission, then navigates to a route
 * supplied by IHardwareService.
 */
package com.dorromex.youchelai.hardware.choose

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.lib.extension.onClick
import com.dorromex.youchelai.common.constant.AppCodeEnum
import com.dorromex.youchelai.common.constant.PermissionCodeEnum
import com.dorromex.youchelai.common.dialog.DataBindingBottomDialog
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.youchelai.hardware.R
import com.dorromex.youchelai.hardware.entity.StationCameraGroupEntity
import com.dorromex.lib.lifecycle.observe
import com.dorromex.youchelai.hardware.databinding.HardwareDialogChooseStationBinding as ChooseStationDialogBinding
import com.dorromex.youchelai.hardware.databinding.HardwareRecycleItemChooseCabinetGroupBinding
import com.dorromex.lib.route.navigation
import com.dorromex.lib.businessweak.widget.emptyLayoutConfig
import com.dorromex.lib.businessweak.widget.errorLayoutConfig
import com.dorromex.youchelai.common.constant.Dimens
import com.dorromex.youchelai.hardware.event.HardwareEvent
import com.dorromex.youchelai.hardware.provider.IHardwareService
import com.dorromex.youchelai.common.tool.PermissionChecker
import com.dorromex.lib.route.ServiceLocator

class ChooseStationDialog : DataBindingBottomDialog<ChooseStationViewModel, ChooseStationDialogBinding>() {
    private val groupAdapter = StationGroupAdapter()

    /**
     * Set through setSelectListener. When it is null, the confirm click skips the selection lookup
     * entirely and only dismisses the dialog.
     */
    private var selectListener: ((StationCameraGroupEntity) -> Unit)? = null

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)

        binding.tvTitle.text = "选择工位"
        binding.btnAddGroup.text = "新增/编辑工位"

        binding.rvList.apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = groupAdapter
        }
        // Loads that start later fill this same view model list. Nothing in this dialog calls
        // setNewData again.
        groupAdapter.setNewData(viewModel.stations)

        // 配置空视图与错误视图
        binding.multipleStatusView.setLayoutBackgroundResource(R.color.common_white)
        // The empty layout hides its image and button. The error layout keeps its button, which
        // initData wires to a retry.
        binding.multipleStatusView.emptyLayoutConfig.apply {
            setTextMarginTop(Dimens.textMarginTop)
            setText("暂无工位")
            setTextSize(Dimens.textSize)
            setImageVisibility(View.GONE)
            setButtonVisible(false)
        }
        binding.multipleStatusView.errorLayoutConfig.apply {
            setTextMarginTop(Dimens.textMarginTop)
            setTextSize(Dimens.textSize)
            setImageVisibility(View.GONE)
        }
    }

    fun setSelectListener(listener: ((StationCameraGroupEntity) -> Unit)) {
        this.selectListener = listener
    }

    override fun initListeners() {
        super.initListeners()
        // The first load starts here. Later loads come from the error retry and from every
        // station list refresh event.
        viewModel.loadStations()
    }

    override fun getLayoutId() = R.layout.hardware_dialog_choose_station

    override fun initData() {
        super.initData()

        // Retry calls the same load as the first open, so it shows the loading layout again and
        // re-marks the first group.
        binding.multipleStatusView.setOnErrorLayoutButtonClick {
            viewModel.loadStations()
        }

        // 关闭按钮
        binding.ibClose.onClick{
            dismissSafely()
        }

        // 仅消费点击
        binding.ivCancel.setOnClickListener {
            // Any click listener makes the view clickable, and that is what stops the tap from
            // reaching the views underneath.
            return@setOnClickListener
        }

        // 点击关闭
        binding.ivClose.setOnClickListener {
            dismissSafely()
        }

        // 新增/编辑工位
        binding.btnAddGroup.onClick{
            // A failed permission check ends the click before the service lookup.
            if (!PermissionChecker.hasPermission(AppCodeEnum.WORKSTATION_LIVE, PermissionCodeEnum.SHOP_SETTING)) {
                return@onClick
            }
            // If no IHardwareService is registered, the click is ignored.
            with(ServiceLocator.getService(IHardwareService::class.java)?.workstationListRoute() ?: return@onClick) {
                // Inside with, the route is the receiver, so navigation runs on the route and
                // takes this dialog as its argument.
                navigation(this@ChooseStationDialog)
            }
        }

        // 确定按钮
        binding.btnConfirm.onClick{
            // With a listener set and no selected group, the elvis return ends the click and the
            // dialog stays open. With no listener, the safe call skips its argument, so the dialog
            // dismisses without reporting anything.
            selectListener?.invoke(groupAdapter.data.firstOrNull { it.isSelected } ?: return@onClick)
            dismissSafely()
        }
    }

    override fun observeViewModel() {
        super.observeViewModel()

        // Each refresh reloads the list, and the reloaded list marks its first group selected,
        // replacing the user's current pick.
        observe(HardwareEvent.refreshStationListEvent) { _ ->
            viewModel.loadStations()
        }
    }

    /** 工位分组适配器 */
    class StationGroupAdapter : BaseDataBindingAdapter<StationCameraGroupEntity, HardwareRecycleItemChooseCabinetGroupBinding>(R.layout.hardware_recycle_item_choose_cabinet_group) {
        @SuppressLint("NotifyDataSetChanged")
        override fun convert(helper: DataBindingViewHolder<HardwareRecycleItemChooseCabinetGroupBinding>, item: StationCameraGroupEntity) {
            super.convert(helper, item)

            // The listener is attached again on every bind and captures that bind's item. For
            // example, with rows A, B and C where A is selected, tapping C clears all three flags,
            // sets C and redraws every row.
            helper.itemView.setOnClickListener {
                data.forEach { it.isSelected = false }
                item.isSelected = true
                notifyDataSetChanged()
            }

            helper.binding.apply {
                tvName.text = item.workstation
                vState.isSelected = item.isSelected
                // Every row is rebound after a tap, so the last-row check re-runs against the
                // current data size. Only the final row hides its divider.
                viewDriverLine.visibility = if (helper.layoutPosition == data.lastIndex) View.GONE else View.VISIBLE
            }
        }
    }
}
