/*
 * Binds one hardware list row: status text and colours, the enable/disable button, the edit
 * controls, the live-view button and the type icon. convert does a full bind and calls
 * updateEditVisibility and bindStatus. convertPayload reuses those two helpers for partial
 * refreshes, so a status change or an edit-mode toggle redraws only the views it affects. Which
 * buttons appear depends on item.type, so list items must carry a type that matches a
 * HardwareTypeEnum entry. Button visibility also depends on the adapter's own editMode flag.
 */
package com.dorromex.youchelai.hardware.camera

import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.databinding.ObservableBoolean
import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.lib.extension.getString
import com.dorromex.lib.extension.loadImage
import com.dorromex.lib.extension.setTextColorRes
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.youchelai.hardware.R
import com.dorromex.youchelai.hardware.constant.HardwareStatusEnum
import com.dorromex.youchelai.hardware.constant.HardwareTypeEnum
import com.dorromex.youchelai.hardware.entity.CameraPrinterEntity
import com.dorromex.youchelai.hardware.databinding.HardwareRecycleItemCameraPrinterBinding
import com.dorromex.youchelai.common.constant.Dimens

class CameraPrinterAdapter :
    BaseDataBindingAdapter<CameraPrinterEntity, HardwareRecycleItemCameraPrinterBinding>(R.layout.hardware_recycle_item_camera_printer) {

    /**
     * Read only during binding and never observed, so after it changes, rows update only when they
     * are rebound, for example with payload 2.
     */
    var editMode = ObservableBoolean(false)

    /**
     * The divider and the edit bar follow editMode together, so they always appear or hide as a
     * pair.
     */
    private fun updateEditVisibility(helper: DataBindingViewHolder<HardwareRecycleItemCameraPrinterBinding>) {
        with(helper.binding) {
            viewDividingLine.isVisible = editMode.get()
            llEdit.isVisible = editMode.get()
        }
    }

    override fun convert(helper: DataBindingViewHolder<HardwareRecycleItemCameraPrinterBinding>, item: CameraPrinterEntity) {
        super.convert(helper, item)
        // A disabled device gets no live-view click listener, so tapping that button does nothing
        // even when it is visible.
        if (item.state != HardwareStatusEnum.DISABLED.status) {
            helper.addOnClickListener(R.id.btnViewLive)
        }
        helper.addOnClickListener(R.id.btnModifyStatus, R.id.btnUnbinding, R.id.btnEdit)
        with(helper.binding) {
            updateEditVisibility(helper)

            bindStatus(helper, item)

            // Only these five types get an edit button; every other type, such as NVR or cloud
            // printer, hides it.
            btnEdit.isVisible = item.type == HardwareTypeEnum.CAR_APPROACH_CAMERA.type ||
                    item.type == HardwareTypeEnum.SHOP_LIVE_CAMERA.type ||
                    item.type == HardwareTypeEnum.WORKSTATION_LIVE_CAMERA.type ||
                    item.type == HardwareTypeEnum.AI_INTELLIGENT_BOX.type ||
                    item.type == HardwareTypeEnum.SMART_WASH_ARMS.type

            tvShowOnApplet.isVisible = item.type == HardwareTypeEnum.SHOP_LIVE_CAMERA.type && editMode.get() && item.isShow == 1
            // Feeds the layout's isEnabled variable, which is false only for the disabled state.
            isEnabled = item.state != HardwareStatusEnum.DISABLED.status
            // A type that no HardwareTypeEnum entry matches skips icon loading, so the view keeps
            // whatever image it already had.
            HardwareTypeEnum.entries.find { it.type == item.type }?.let {
                ivIcon.loadImage(it.icon, Dimens.iconRadius)
            }

            tvShopLocation.text = item.shopLocation

            // && binds tighter than ||, so the ecType == 1 check applies only to the car approach
            // camera. Example: outside edit mode, a workstation live camera shows the button. In
            // edit mode the same row keeps the button's space but makes it invisible.
            btnViewLive.isInvisible = !(!editMode.get() && (item.type == HardwareTypeEnum.SHOP_LIVE_CAMERA.type || item.type == HardwareTypeEnum.WORKSTATION_LIVE_CAMERA.type || item.type == HardwareTypeEnum.CAR_APPROACH_CAMERA.type && item.ecType == 1))
            btnModifyStatus.isVisible = item.type != HardwareTypeEnum.NVR.type
        }
    }

    override fun convertPayload(
        helper: DataBindingViewHolder<HardwareRecycleItemCameraPrinterBinding>,
        item: CameraPrinterEntity,
        payloads: List<Any>
    ) {
        // Only the first payload is read, and it must be an Int. Values other than 1 and 2 leave
        // the row unchanged.
        super.convertPayload(helper, item, payloads)
        // 1：刷新状态 2：刷新编辑模式
        when (payloads.first() as Int) {
            1 -> {
                bindStatus(helper, item)
            }
            2 -> {
                updateEditVisibility(helper)
            }
        }
    }

    fun bindStatus(
        helper: DataBindingViewHolder<HardwareRecycleItemCameraPrinterBinding>,
        entity: CameraPrinterEntity
    ) {
        with(helper.binding) {
            // An unrecognised state matches no entry, so the status text and the status button
            // keep their previous content.
            HardwareStatusEnum.entries.find { it.status == entity.state }?.let { state ->
                tvStatus.text = state.statusName
                tvStatus.setTextColorRes(
                    when (state) {
                        HardwareStatusEnum.ONLINE -> R.color.common_gray_90
                        HardwareStatusEnum.OFFLINE -> R.color.common_orange_FA
                        HardwareStatusEnum.DISABLED -> R.color.common_gray_C8
                    }
                )

                // The button names the next action. Online and offline rows offer disabling in
                // red; disabled rows offer enabling in green.
                btnModifyStatus.text = when (state) {
                    HardwareStatusEnum.ONLINE, HardwareStatusEnum.OFFLINE -> getString(R.string.hardware_disabled)
                    HardwareStatusEnum.DISABLED -> getString(R.string.hardware_enabled)
                }
                btnModifyStatus.setTextColorRes(
                    when (state) {
                        HardwareStatusEnum.ONLINE, HardwareStatusEnum.OFFLINE -> R.color.common_red_EE
                        HardwareStatusEnum.DISABLED -> R.color.common_green_12
                    }
                )
            }
        }
    }

    companion object
}
