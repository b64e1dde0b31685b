/*
 * Renders one section per tag type, each with a nested VehicleTagAdapter inside a flexbox
 * RecyclerView. The first data row gets a top spacer, a top margin and rounded corners, so the
 * sections read as one card. Each view holder builds its nested list once and reuses it, refilling
 * it with the section's type and list on every bind. Taps on a tag's icon reach the listener set
 * through setOnTagClickListener, along with the section type.
 */
package com.dorromex.youchelai.vehicle.tag

import android.view.View
import android.view.ViewGroup
import androidx.core.view.updateLayoutParams
import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.lib.extension.getString
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.youchelai.vehicle.R
import com.dorromex.youchelai.vehicle.entity.VehicleTagEntity
import com.dorromex.youchelai.vehicle.entity.VehicleTagTypeEntity
import com.google.android.flexbox.FlexboxLayoutManager
import com.dorromex.youchelai.vehicle.databinding.VehicleRecycleItemTagTypeBinding
import com.dorromex.youchelai.common.constant.Dimens
import com.dorromex.lib.util.DrawableHelper
import com.dorromex.lib.extension.addItemOffsets

/**
 * 车辆标签 - 标签类型适配器
 */
class VehicleTagTypeAdapter : BaseDataBindingAdapter<VehicleTagTypeEntity, VehicleRecycleItemTagTypeBinding>(
    R.layout.vehicle_recycle_item_tag_type
) {
    /**
     * While this is null, icon taps are dropped.
     */
    private var listener: ((Int, VehicleTagEntity) -> Unit)? = null

    override fun convert(
        helper: DataBindingViewHolder<VehicleRecycleItemTagTypeBinding>, item: VehicleTagTypeEntity
    ) {
        super.convert(helper, item)
        helper.binding.run {
            // layoutPosition counts header rows, so comparing it with headerLayoutCount picks the
            // first data item even when headers exist.
            viewTopBg.visibility = if (helper.layoutPosition == headerLayoutCount) View.VISIBLE else View.GONE
            llContent.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                topMargin = if (helper.layoutPosition == headerLayoutCount) Dimens.topMargin() else 0
            }
            // Both branches set the background because holders are recycled, and a first-row style
            // would otherwise leak into later rows.
            if (helper.layoutPosition == headerLayoutCount) {
                llContent.background = DrawableHelper.createRoundDrawable(R.color.common_white, R.dimen.dp_10)
            } else {
                llContent.setBackgroundResource(R.color.common_white)
            }
            tvType.text = when (item.type) {
                1 -> getString(R.string.vehicle_tag_mine)
                2 -> getString(R.string.vehicle_tag_colleague)
                else -> getString(R.string.vehicle_tag_other_shop)
            }
            // An empty section shows the placeholder text in place of the tag list.
            tvNoTag.visibility = if (item.list.isEmpty()) View.VISIBLE else View.GONE
            rvTag.visibility = if (item.list.isEmpty()) View.GONE else View.VISIBLE
            // The layout manager is null only on a fresh holder, so this guard keeps the offset
            // decoration from being added again on every bind, which would stack the spacing.
            if (rvTag.layoutManager == null) {
                rvTag.layoutManager = FlexboxLayoutManager(mContext)
                rvTag.addItemOffsets(item = {
                    it.top = Dimens.itemSpacing()
                    it.right = Dimens.itemSpacing()
                })
                rvTag.adapter = VehicleTagAdapter().apply {
                    setOnItemChildClick { view, childItem, _ ->
                        if (view.id == R.id.ibTag) {
                            // The nested adapter's type is read at click time, so it matches the
                            // section most recently bound into this holder.
                            listener?.invoke(this@apply.type, childItem)
                        }
                    }
                }
            }
            (rvTag.adapter as VehicleTagAdapter).run {
                this.type = item.type
                setNewData(item.list)
            }
        }
    }

    fun setOnTagClickListener(listener: (Int, VehicleTagEntity) -> Unit) {
        this.listener = listener
    }
}
