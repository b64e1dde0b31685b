/*
 * Binds one cabinet box cell: it shows the box number and styles the text colour and the rounded,
 * stroked background from the box status. The status integer is matched against
 * CabinetBoxStatusEnum once, and all three colours are picked from that single match.
 */
package com.dorromex.youchelai.hardware.cabinet

import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.lib.extension.setTextColorRes
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.youchelai.hardware.R
import com.dorromex.youchelai.hardware.constant.CabinetBoxStatusEnum
import com.dorromex.youchelai.hardware.entity.CabinetBoxEntity
import com.dorromex.youchelai.hardware.databinding.HardwareRecycleItemCabinetBoxNoBinding as CabinetBoxNoBinding
import com.dorromex.lib.util.DrawableHelper

class CabinetBoxAdapter : BaseDataBindingAdapter<CabinetBoxEntity, CabinetBoxNoBinding>(R.layout.hardware_recycle_item_cabinet_box_no) {
    override fun convert(helper: DataBindingViewHolder<CabinetBoxNoBinding>, item: CabinetBoxEntity) {
        super.convert(helper, item)
        helper.binding.run {
            tvBoxNo.text = item.no.toString()
            // find returns the first entry whose status equals item.status. A status with no
            // matching entry skips all styling, so the text colour and background stay as they
            // already were on this view.
            CabinetBoxStatusEnum.entries.find { it.status == item.status }?.let {
                // Each when lists every enum entry and has no else branch, so adding an entry to
                // CabinetBoxStatusEnum fails to compile here until it is given colours.
                tvBoxNo.setTextColorRes(
                    when (it) {
                        CabinetBoxStatusEnum.USED -> R.color.common_green_12
                        CabinetBoxStatusEnum.UNUSED -> R.color.common_black_1F
                        CabinetBoxStatusEnum.DISABLED -> R.color.common_gray_C8
                    }
                )
                // Example: a USED box gets common_green_12 text and stroke over a
                // common_green_12_14 fill. UNUSED and DISABLED both fill with common_white and
                // differ only in text and stroke colour.
                tvBoxNo.background = DrawableHelper.createStrokeDrawable(
                    when (it) {
                        CabinetBoxStatusEnum.USED -> R.color.common_green_12_14
                        CabinetBoxStatusEnum.UNUSED -> R.color.common_white
                        CabinetBoxStatusEnum.DISABLED -> R.color.common_white
                    },
                    R.dimen.dp_8,
                    strokeColorRes = when (it) {
                        CabinetBoxStatusEnum.USED -> R.color.common_green_12
                        CabinetBoxStatusEnum.UNUSED -> R.color.common_black_1F
                        CabinetBoxStatusEnum.DISABLED -> R.color.common_gray_EB
                    },
                    strokeSizeRes = R.dimen.dp_1,
                )
            }

        }
    }
}
