/*
 * Binds one cabinet card: a logo that opens a preview when tapped, the name, a status badge with a
 * status button, and an edit area. The edit area's visibility and surplus text depend on edit mode
 * and shop type. Rendering is split into bindStatus and bindEditActions so a partial update can
 * redraw one part: payload 1 redraws the status, and payload 2 redraws the edit area. editMode and
 * shopType are set from outside and are read only during binding.
 */
package com.dorromex.youchelai.hardware.cabinet

import androidx.core.view.isVisible
import androidx.databinding.ObservableBoolean
import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.lib.extension.onClick
import com.dorromex.lib.extension.getString
import com.dorromex.lib.extension.loadRoundImage
import com.dorromex.lib.extension.setTextColorRes
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.youchelai.hardware.R
import com.dorromex.youchelai.hardware.constant.HardwareStatusEnum
import com.dorromex.youchelai.hardware.entity.CabinetInfoEntity
import com.dorromex.youchelai.hardware.databinding.HardwareRecycleItemCabinetInfoBinding as CabinetInfoBinding
import com.dorromex.youchelai.common.constant.Dimens
import com.dorromex.lib.util.DrawableHelper
import com.dorromex.lib.util.FilePreviewer

class CabinetInfoAdapter : BaseDataBindingAdapter<CabinetInfoEntity, CabinetInfoBinding>(R.layout.hardware_recycle_item_cabinet_info) {
    /**
     * Its value is read on each bind and never observed, so flipping it shows up only after a full
     * rebind or a payload-2 update.
     */
    private var editMode = ObservableBoolean(false)
    /**
     * Only the value 1 changes the output: in edit mode it shows 在门店 in tvSurplus, and any other
     * value leaves tvSurplus empty.
     */
    private var shopType = 0

    override fun convert(helper: DataBindingViewHolder<CabinetInfoBinding>, item: CabinetInfoEntity) {
        super.convert(helper, item)
        // CabinetGroupAdapter switches on these ids in its child-click handler, so a new button
        // must be registered here and handled there.
        helper.addChildClickViewIds(R.id.btnModifyStatus, R.id.btnUnbinding, R.id.btnEdit)
        helper.binding.run {
            bindEditActions(helper, item)
            bindStatus(helper, item)

            // Taps do nothing when the icon is empty; otherwise the preview opens with a one-item
            // list holding that icon.
            ivCabinetLogo.onClick{
                if (item.icon.isEmpty()) {
                    return@onClick
                }
                mContext.run {
                    FilePreviewer.previewImages(this, it, listOf(item.icon))
                }
            }
            // The same default drawable is passed for both fallback arguments.
            ivCabinetLogo.loadRoundImage(item.icon, Dimens.imageRadius(), R.drawable.hardware_cabinet_default, R.drawable.hardware_cabinet_default)
            tvName.text = item.name

        }
    }

    override fun convertPayload(helper: DataBindingViewHolder<CabinetInfoBinding>, item: CabinetInfoEntity, payloads: List<Any>) {
        super.convertPayload(helper, item, payloads)
        // Payloads must be Int. Payload 1 maps to bindStatus and payload 2 to bindEditActions; any
        // other value leaves the item as drawn.
        val payload = payloads.first() as Int
        when (payload) {
            1 -> {
                bindStatus(helper, item)
            }

            2 -> {
                bindEditActions(helper, item)
            }
        }
    }

    fun bindEditActions(holder: DataBindingViewHolder<CabinetInfoBinding>, item: CabinetInfoEntity) {
        holder.binding.run {
            llEdit.isVisible = editMode.get()
            viewDividingLine.isVisible = editMode.get()
            // Example: outside edit mode, left 0 shows hardware_cabinet_full, while left 3 of
            // total 9 formats hardware_surplus_and_total with 3 and 9. In edit mode the shop text
            // replaces the counts.
            tvSurplus.text = if (editMode.get()) {
                if (shopType == 1) "在门店" else ""
            } else {
                if (item.left == 0) {
                    getString(R.string.hardware_cabinet_full)
                } else {
                    getString(R.string.hardware_surplus_and_total, item.left, item.total)
                }
            }


        }
    }

    fun bindStatus(holder: DataBindingViewHolder<CabinetInfoBinding>, item: CabinetInfoEntity) {
        holder.binding.run {
            HardwareStatusEnum.entries.find { it.status == item.status }?.let {
                // The badge is hidden when total is 9, unless the status is DISABLED, which always
                // shows it. An unknown status skips this whole block and leaves the badge and
                // button as they were.
                tvStatus.isVisible = item.total != 9 || it == HardwareStatusEnum.DISABLED
                tvStatus.text = it.statusName
                // Each triple holds the badge text colour, the button text colour and the badge
                // stroke colour. For example, OFFLINE uses common_orange_FA for text and stroke
                // and common_red_EE for the button.
                val (textColorId, btnColorId, bgStrokeColorId) = when (it) {
                    HardwareStatusEnum.ONLINE -> {
                        Triple(R.color.common_gray_90, R.color.common_red_EE, R.color.common_gray_EB)
                    }

                    HardwareStatusEnum.OFFLINE -> {
                        Triple(R.color.common_orange_FA, R.color.common_red_EE, R.color.common_orange_FA)
                    }

                    HardwareStatusEnum.DISABLED -> {
                        Triple(R.color.common_gray_C8, R.color.common_green_12, R.color.common_gray_C8)
                    }
                }
                tvStatus.background = DrawableHelper.createStrokeDrawable(
                    R.color.common_white,
                    R.dimen.dp_10,
                    strokeColorRes = bgStrokeColorId,
                    strokeSizeRes = R.dimen.dp_1,
                )

                tvStatus.setTextColorRes(textColorId)
                // ONLINE and OFFLINE both label the button with hardware_disabled. Only DISABLED
                // gets hardware_enabled.
                btnModifyStatus.text = when (it) {
                    HardwareStatusEnum.ONLINE -> {
                        getString(R.string.hardware_disabled)
                    }

                    HardwareStatusEnum.OFFLINE -> {
                        getString(R.string.hardware_disabled)
                    }

                    HardwareStatusEnum.DISABLED -> {
                        getString(R.string.hardware_enabled)
                    }
                }
                btnModifyStatus.setTextColorRes(btnColorId)
            }
        }
    }

    fun setEditMode(observableBoolean: ObservableBoolean) {
        editMode = observableBoolean
    }

    fun setShopType(type: Int) {
        shopType = type
    }
}
