/*
 * RecyclerView adapter that lists plate strings in either a normal or a delete mode. The mode
 * decides which icons, divider and row height each row gets.
 */
package com.dorromex.youchelai.card.open

import android.annotation.SuppressLint
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.youchelai.card.R
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter

import com.dorromex.youchelai.card.databinding.CardRecycleItemVehicleNoBinding
import com.dorromex.youchelai.common.constant.Dimens
import com.dorromex.youchelai.common.tool.PlateNoUtils
class BindVehicleAdapter(var isDeleteMode: Boolean) :
  BaseDataBindingAdapter<String, CardRecycleItemVehicleNoBinding>(R.layout.card_recycle_item_vehicle_no) {
  @SuppressLint("NotifyDataSetChanged")
  override fun convert(
    helper: DataBindingViewHolder<CardRecycleItemVehicleNoBinding>,
    item: String
  ) =
    helper.binding.run {
      // The stored item stays unformatted, and only the displayed text is formatted.
      tvPlateNo.text = PlateNoUtils.formatPlateNo(item)
      // The mode is applied only while binding, so a change to isDeleteMode shows on rows once
      // they are rebound.
      ivArrowRight.isVisible = !isDeleteMode
      ivDelete.isVisible = isDeleteMode
      ivDelete.setOnClickListener {
        // Removes the item at the row's current layout position, then rebinds every row.
        this@BindVehicleAdapter.remove(helper.layoutPosition)
        this@BindVehicleAdapter.notifyDataSetChanged()
      }
      viewDividingLine.isVisible = isDeleteMode
      clItem.updateLayoutParams {
        height =
          if (isDeleteMode) Dimens.deleteModeItemHeight() else Dimens.normalItemHeight()
      }
    }
}
