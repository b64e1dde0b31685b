/*
 * Shows a bottom dialog that lists vehicle model names passed in through the arguments. initParams
 * reads the list stored under the key all_vehicle_models before initViews hands it to the adapter,
 * so the arguments must carry that key or the non-null assertion throws. initViews also sets a
 * vertical layout with spacing below each row, and initData wires the close button to dismiss the
 * dialog.
 */
package com.dorromex.youchelai.shop.detail

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.dorromex.lib.route.ArgumentReader
import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.lib.extension.onClick
import com.dorromex.youchelai.common.dialog.DataBindingBottomDialog
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.youchelai.shop.R
import com.dorromex.youchelai.shop.databinding.ShopDialogAllVehiclesBinding
import com.dorromex.youchelai.shop.databinding.ShopRecycleItemAllVehiclesBinding
import com.dorromex.lib.extension.addItemOffsets
import com.dorromex.youchelai.common.constant.Dimens

class AllVehiclesDialog : DataBindingBottomDialog<BaseViewModel, ShopDialogAllVehiclesBinding>() {

  /**
   * The whole list is replaced in initParams, so this empty default lasts only until the arguments
   * are read.
   */
  private var vehicleModels = ArrayList<String>()

  private val adapter = VehicleModelAdapter()

  @Suppress("UNCHECKED_CAST")
  override fun initParams(savedInstanceState: Bundle?) {
    super.initParams(savedInstanceState)
    // The generic cast is unchecked, so a serialized list holding other element types passes here
    // and fails only when a row binds its item as a String.
    vehicleModels = ArgumentReader(this).getSerializable("all_vehicle_models")!! as ArrayList<String>
  }

  override fun getLayoutId() = R.layout.shop_dialog_all_vehicles

  override fun getDialogHeight(): Int {
    return Dimens.dialogHeight
  }

  override fun initViews(savedInstanceState: Bundle?) {
    super.initViews(savedInstanceState)
    binding.rvVehicles.run {
      layoutManager = LinearLayoutManager(requireContext())
      addItemOffsets(item = { rect ->
        rect.bottom = Dimens.itemSpacing
      })
      adapter = this@AllVehiclesDialog.adapter
      this@AllVehiclesDialog.adapter.setNewData(vehicleModels)
    }
  }

  override fun initData() {
    super<DataBindingBottomDialog>.initData()
    binding.ibClose.onClick{
      dismissSafely()
    }
  }

  /**
   * Binds each model name string directly into the row's text view, with no formatting.
   */
  class VehicleModelAdapter :
    BaseDataBindingAdapter<String, ShopRecycleItemAllVehiclesBinding>(R.layout.shop_recycle_item_all_vehicles) {
    override fun convert(
      helper: DataBindingViewHolder<ShopRecycleItemAllVehiclesBinding>,
      item: String,
    ) {
      super.convert(helper, item)
      helper.binding.tvName.text = item
    }
  }

  companion object
}
