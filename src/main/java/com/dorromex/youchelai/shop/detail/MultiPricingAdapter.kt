/*
 * Binds pricing sections, where the view type picks the row layout. Types 0 and 1 share one layout
 * that holds a nested service price list. Type 2 shows a technician price list with float-type and
 * enable controls. Each row builds its nested RecyclerView and adapter on its first bind and
 * reuses them when the holder is recycled. setPricingMode stores a mode that later binds pass to
 * the nested adapters and use to show or hide the editing controls, so it should be set before
 * data is bound or refreshed.
 */
package com.dorromex.youchelai.shop.detail

import android.annotation.SuppressLint
import androidx.core.view.isVisible
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.youchelai.common.extension.toBoolean
import com.dorromex.youchelai.common.extension.toggle
import com.dorromex.youchelai.common.widget.BaseDataBindingMultiItemAdapter
import com.dorromex.youchelai.shop.R
import com.dorromex.youchelai.shop.databinding.ShopRecycleItemTypeNormalPricingBinding as ShopRecycleItemServicePricingBinding
import com.dorromex.youchelai.shop.databinding.ShopRecycleItemTypeTechnicianPricingBinding as ShopRecycleItemTechnicianPricingBinding
import com.dorromex.youchelai.shop.entity.PricingItem

class MultiPricingAdapter :
  BaseDataBindingMultiItemAdapter<PricingItem>() {

  init {
    addItemType(0, R.layout.shop_recycle_item_type_normal_pricing)
    addItemType(1, R.layout.shop_recycle_item_type_normal_pricing)
    addItemType(2, R.layout.shop_recycle_item_type_technician_pricing)
  }

  /**
   * Zero hides the technician float-type and close controls, and any other value shows them.
   */
  private var pricingMode = 0

  override fun convert(helper: DataBindingViewHolder<ViewDataBinding>, item: PricingItem) {
    super.convert(helper, item)
    when (helper.itemViewType) {
      0, 1 -> bindServicePricing(
        helper as DataBindingViewHolder<ShopRecycleItemServicePricingBinding>,
        item
      )

      2 -> bindTechnicianPricing(
        helper as DataBindingViewHolder<ShopRecycleItemTechnicianPricingBinding>,
        item
      )
    }
  }

  /**
   * Only writes the field, so rows already on screen keep the old mode until they are rebound.
   */
  fun setPricingMode(mode: Int) {
    pricingMode = mode
  }

  private fun bindServicePricing(
    holder: DataBindingViewHolder<ShopRecycleItemServicePricingBinding>,
    item: PricingItem
  ) {
    val binding = holder.binding
    // A null layout manager marks a holder that has never been bound, while recycled holders keep
    // their nested adapter.
    if (binding.rvServices.layoutManager == null) {
      with(binding.rvServices) {
        layoutManager = LinearLayoutManager(mContext)
        adapter = ServicePriceAdapter()
      }
    }

    (binding.rvServices.adapter as ServicePriceAdapter).run {
      editMode = pricingMode
      // Type 0 shows item.list and type 1 shows item.stylePricing; any other type passes null.
      setNewData(
        when (holder.itemViewType) {
          0 -> {
            item.list
          }

          1 -> {
            item.stylePricing
          }

          else -> null
        }
      )
    }
  }

  @SuppressLint("NotifyDataSetChanged")
  private fun bindTechnicianPricing(
    holder: DataBindingViewHolder<ShopRecycleItemTechnicianPricingBinding>,
    item: PricingItem
  ) {
    val binding = holder.binding
    binding.rgFloatType.isVisible = (pricingMode != 0)
    binding.llCloseTechnicianPricing.isVisible = (pricingMode != 0)
    // The listener is removed before check() so that restoring a recycled row's selection does not
    // run the handler and reset the item's technician values.
    binding.rgFloatType.setOnCheckedChangeListener(null)
    // A true floatType selects the amount button and anything else selects percentage, matching
    // the handler below, which writes 1 for amount and 0 for percentage.
    binding.rgFloatType.check(if (item.technicianPricing.floatType.toBoolean()) R.id.rbAmount else R.id.rbPercentage)

    binding.ivCheck.isSelected = item.technicianPricing.status.toBoolean()
    binding.llCloseTechnicianPricing.run {
      setOnClickListener {
        // Toggles the stored status and mirrors it onto the check icon, so the data and the view
        // change together on each click.
        item.technicianPricing.status = item.technicianPricing.status.toggle()
        binding.ivCheck.isSelected = item.technicianPricing.status.toBoolean()
      }
    }

    binding.rgFloatType.setOnCheckedChangeListener(null)
    binding.rgFloatType.setOnCheckedChangeListener { group, checkedId ->
      item.technicianPricing.floatType = if (checkedId == R.id.rbAmount) 1 else 0
      (binding.rvTechnicians.adapter as TechnicianPricingAdapter).run {
        unitType = item.technicianPricing.floatType
        // Switching units resets every technician's value to -1, so an amount entered earlier is
        // not read as a percentage, or the reverse.
        data.forEach { i ->
          i.floatValue = -1
        }
        notifyDataSetChanged()
      }
    }

    if (binding.rvTechnicians.layoutManager == null) {
      with(binding.rvTechnicians) {
        layoutManager = LinearLayoutManager(mContext)
        adapter = TechnicianPricingAdapter()
      }
    }
    (binding.rvTechnicians.adapter as TechnicianPricingAdapter).run {
      inputMode = pricingMode
      unitType = item.technicianPricing.floatType
      companyUnitType = item.technicianPricing.companyFloatType
      setNewData(item.technicianPricing.list)
    }
  }
}
