/*
 * Shows a bottom dialog listing vehicle groups with single selection and returns the chosen group
 * to a listener. The current group name and the group list arrive as arguments, and a missing list
 * throws. View setup titles the dialog by whether a name was given and pre-selects the group whose
 * name matches. The positive button reports whatever group is selected at that moment.
 */
package com.dorromex.youchelai.vehicle.choose

import android.annotation.SuppressLint
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.lib.extension.onClick
import com.dorromex.youchelai.common.dialog.DataBindingBottomDialog
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.youchelai.vehicle.R
import com.dorromex.youchelai.vehicle.entity.VehicleGroupEntity
import com.dorromex.youchelai.common.constant.Dimens
import com.dorromex.lib.route.ArgumentReader

import com.dorromex.youchelai.vehicle.databinding.DialogChooseVehicleGroupBinding
import com.dorromex.youchelai.vehicle.databinding.ItemChooseVehicleGroupBinding

class ChooseVehicleGroupDialog :
    DataBindingBottomDialog<BaseViewModel, DialogChooseVehicleGroupBinding>() {
    companion object {
        private const val KEY_SELECTED_GROUP_NAME = "selected_group_name"
        private const val KEY_GROUPS = "groups"
    }

    private var selectedGroupName: String = ""
    /**
     * Replaced by the argument list in initParams; the same objects back the adapter, so their
     * flags are changed in place.
     */
    var groups = ArrayList<VehicleGroupEntity>()

    private var resultListener: ((VehicleGroupEntity) -> Unit)? = null

    fun setResultListener(listener: (VehicleGroupEntity) -> Unit) {
        resultListener = listener
    }

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        // An empty incoming name shows the add title; any other name shows the change title.
        mBinding.tvTitle.text = if (selectedGroupName.isEmpty()) { "添加分组" } else { "更换分组" }
        mBinding.rvGroups.apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = groupAdapter
        }
        // Only the first group with a matching name is marked; with no match, nothing starts
        // selected.
        groups.find { it.name == selectedGroupName }?.isSelected = true
        groupAdapter.setNewData(groups)
    }

    override fun initParams(bundle: Bundle?) {
        super.initParams(bundle)
        val reader = ArgumentReader(this)
        selectedGroupName = reader
            .getString(KEY_SELECTED_GROUP_NAME)
        groups = reader
            .getArrayList<VehicleGroupEntity>(KEY_GROUPS) ?: throw NullPointerException()
    }

    override fun getDialogHeight(): Int {
        return Dimens.groupDialogHeight()
    }

    override fun getLayoutId() = R.layout.vehicle_dialog_choose_vehicle_group

    override fun initData() {
        super.initData()

        mBinding.ibClose.onClick{
            dismissSafely()
        }

        mBinding.btnPositive.onClick{
            val selectGroupEntity = groupAdapter.data.find {
                it.isSelected
            } ?: VehicleGroupEntity()
            resultListener?.invoke(selectGroupEntity)
            dismissSafely()
        }

    }

    private val groupAdapter: GroupAdapter = GroupAdapter()

    class GroupAdapter :
        BaseDataBindingAdapter<VehicleGroupEntity, ItemChooseVehicleGroupBinding>(R.layout.vehicle_recycle_item_choose_group) {
        @SuppressLint("NotifyDataSetChanged")
        override fun convert(
            helper: DataBindingViewHolder<ItemChooseVehicleGroupBinding>,
            item: VehicleGroupEntity
        ) {
            super.convert(helper, item)
            val binding = helper.binding
            binding.apply {
                tvGroupName.text = item.name
                ivChecked.isSelected = item.isSelected
            }

            // The listener is set again on each bind and captures that row's item. A tap clears
            // every flag, marks the item and redraws all rows.
            helper.itemView.setOnClickListener {
                data.forEach {
                    it.isSelected = false
                }
                item.isSelected = true
                notifyDataSetChanged()
            }
        }
    }
}
