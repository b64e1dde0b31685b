/*
 * Renders each abnormal name as a tab-like row, where the selected state highlights the text and
 * shows a bottom marker. Taps are reported to one listener set from outside. A tap is turned back
 * into an abnormal type code by comparing the row's displayed text with the enum titles.
 */
package com.dorromex.youchelai.hardware.live

import android.view.View
import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.lib.extension.onClick
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.youchelai.hardware.R
import com.dorromex.youchelai.hardware.constant.HardwareAbnormalEnum
import com.dorromex.youchelai.hardware.databinding.HardwareRecycleItemAbnormalNameBinding

class StationAbnormalNameAdapter: BaseDataBindingAdapter<StationAbnormalFragment.AbnormalNameEntity, HardwareRecycleItemAbnormalNameBinding>(R.layout.hardware_recycle_item_abnormal_name) {

    /**
     * Holds a single callback; a later setListener replaces it, and taps made before it is set are
     * dropped.
     */
    private var listener: ((Int, String) -> Unit) ? = null

    fun setListener(listener: (Int, String) -> Unit) {
        this.listener = listener
    }

    override fun convert(
        helper: DataBindingViewHolder<HardwareRecycleItemAbnormalNameBinding>,
        item: StationAbnormalFragment.AbnormalNameEntity
    ) {
        super.convert(helper, item)

        helper.binding.apply {
            tvName.text = item.name
            tvName.isSelected = item.isSelected
            // GONE rather than INVISIBLE, so an unselected row leaves no space for the marker.
            ivBottom.visibility = if (item.isSelected) View.VISIBLE else View.GONE
            helper.itemView.onClick {
                // Matching uses the displayed tvName text: the no-order title sends code 1, the
                // no-uniforms title sends code 3, and any other name sends nothing.
                if (tvName.text == HardwareAbnormalEnum.NO_ORDER_ABNORMAL.title) {
                    listener?.invoke(
                        1,
                        HardwareAbnormalEnum.NO_ORDER_ABNORMAL.title
                    )
                } else if (tvName.text == HardwareAbnormalEnum.NO_UNIFORMS_ABNORMAL.title) {
                    listener?.invoke(
                        3,
                        HardwareAbnormalEnum.NO_UNIFORMS_ABNORMAL.title
                    )
                }
            }
        }
    }
}
