/*
 * Bottom dialog that lets the user pick one default billing service from a list passed in the
 * arguments and hands the chosen one to the listener. It reuses the vehicle group chooser layout
 * and bindings and marks the service whose id matches the passed selection. ServiceAdapter keeps
 * the isSelected flags single-choice, and confirm reads back the first flagged item.
 */
package com.dorromex.youchelai.shop.choose

import android.annotation.SuppressLint
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.lib.extension.onClick
import com.dorromex.lib.extension.getString
import com.dorromex.youchelai.common.dialog.DataBindingBottomDialog
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.youchelai.shop.R
import com.dorromex.youchelai.shop.entity.WashAutoBillingConfigEntity
import com.dorromex.youchelai.common.constant.Dimens
import com.dorromex.lib.route.ArgumentReader
import com.dorromex.youchelai.vehicle.databinding.DialogChooseVehicleGroupBinding as VehicleDialogChooseVehicleGroupBinding
import com.dorromex.youchelai.vehicle.databinding.ItemChooseVehicleGroupBinding as VehicleRecycleItemChooseGroupBinding

class ChooseDefaultServiceDialog :
    DataBindingBottomDialog<BaseViewModel, VehicleDialogChooseVehicleGroupBinding>() {
    companion object

    var selectedService: WashAutoBillingConfigEntity.Service? = null

    /**
     * Filled from the "services" argument. The adapter shows these same objects, and their
     * isSelected flags are changed in place.
     */
    var services = arrayListOf<WashAutoBillingConfigEntity.Service>()

    private var listener: ((WashAutoBillingConfigEntity.Service) -> Unit)? = null

    fun setListener(listener: (WashAutoBillingConfigEntity.Service) -> Unit) {
        this.listener = listener
    }

    private val adapter = ServiceAdapter()

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        binding.tvTitle.text = getString(R.string.shop_default_billing_service)
        binding.rvGroups.layoutManager = LinearLayoutManager(requireContext())
        binding.rvGroups.adapter = adapter
        // Only the first service with a matching id is flagged; with no match, nothing starts
        // selected.
        services.firstOrNull { it.id == selectedService?.id }?.isSelected = true
        adapter.setNewData(services)
    }

    override fun initParams(savedInstanceState: Bundle?) {
        super.initParams(savedInstanceState)
        val reader = ArgumentReader(this)
        selectedService = reader.getParcelable<WashAutoBillingConfigEntity.Service>("selected_service")
        // Both keys are read here. The list must be present, since a missing one throws on the
        // non-null assertion.
        services = reader.getArrayList<WashAutoBillingConfigEntity.Service>("services")!!
    }

    override fun getLayoutId(): Int = R.layout.vehicle_dialog_choose_vehicle_group

    override fun getDialogHeight(): Int = Dimens.defaultDialogHeight()

    override fun initData() {
        super.initData()
        binding.ibClose.onClick{
            dismissSafely()
        }
        binding.btnPositive.onClick{
            // With no flagged item, the click does nothing and the dialog stays open.
            adapter.data.firstOrNull { it.isSelected }?.let {
                listener?.invoke(it)
                dismissSafely()
            }
        }
    }

    /**
     * Binds each service's name, and its check mark from its isSelected flag.
     */
    class ServiceAdapter :
        BaseDataBindingAdapter<WashAutoBillingConfigEntity.Service, VehicleRecycleItemChooseGroupBinding>(
            R.layout.vehicle_recycle_item_choose_group
        ) {
        @SuppressLint("NotifyDataSetChanged")
        override fun convert(
            helper: DataBindingViewHolder<VehicleRecycleItemChooseGroupBinding>,
            item: WashAutoBillingConfigEntity.Service
        ) {
            super.convert(helper, item)
            helper.binding.apply {
                tvGroupName.text = item.name
                ivChecked.isSelected = item.isSelected
                // Single choice: clicking an item deselects all the others
                helper.itemView.setOnClickListener {
                    // Clearing every flag before setting the tapped one keeps at most one item
                    // selected, and the full rebind redraws all check marks.
                    data.forEach { it.isSelected = false }
                    item.isSelected = true
                    notifyDataSetChanged()
                }
            }
        }
    }
}
