/*
 * Shows a two-list bottom dialog for picking one vehicle category and any of its models, then
 * hands the result to a listener. The caller's previous choice arrives as a required argument and
 * is stored on the view model, which loads the factor tree and publishes the top-level list. The
 * observer fills the left list and shows the selected parent's nodes on the right. Both lists hold
 * the same entity objects, so flags set through either adapter are what confirm and clear read
 * later.
 */
package com.dorromex.youchelai.vehicle.choose

import android.annotation.SuppressLint
import android.os.Bundle
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.lib.extension.onClick
import com.dorromex.youchelai.common.dialog.DataBindingBottomDialog
import com.dorromex.youchelai.common.widget.BaseDataBindingMultiItemAdapter
import com.dorromex.youchelai.vehicle.R
import com.dorromex.youchelai.vehicle.entity.VehicleFactorEntity
import com.dorromex.lib.lifecycle.LiveDataObserver
import com.dorromex.youchelai.vehicle.databinding.VehicleDialogChooseFactorBinding
import com.dorromex.youchelai.vehicle.databinding.VehicleRecycleItemCategoryGroupBinding
import com.dorromex.youchelai.vehicle.databinding.VehicleRecycleItemChooseModelBinding
import com.dorromex.youchelai.common.constant.Dimens
import com.dorromex.lib.route.ArgumentReader
class ChooseVehicleFactorDialog :
    DataBindingBottomDialog<ChooseVehicleFactorViewModel, VehicleDialogChooseFactorBinding>() {
    companion object {
        private const val KEY_SELECTED_MODEL = "selected_model"
    }

    /**
     * Set by the caller; if it stays null, confirm still closes the dialog but delivers nothing.
     */
    private var resultListener: ((VehicleFactorEntity) -> Unit)? = null

    fun setResultListener(result: (VehicleFactorEntity) -> Unit) {
        resultListener = result
    }

    override fun initParams(bundle: Bundle?) {
        super.initParams(bundle)
        // A missing argument throws here, so the dialog cannot open without a prior selection
        // entity.
        mViewModel.selectedModel =
            ArgumentReader(this).getParcelable<VehicleFactorEntity>(KEY_SELECTED_MODEL)
                ?: throw NullPointerException()
    }

    override fun getDialogHeight(): Int {
        return Dimens.factorDialogHeight()
    }

    override fun getLayoutId() = R.layout.vehicle_dialog_choose_factor

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        mBinding.statusLayout.setLayoutBackgroundResource(R.color.common_white)
        initRecyclerViews()
    }

    private fun initRecyclerViews() {
        mBinding.rvParent.apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = parentAdapter
        }
        mBinding.rvChild.apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = childAdapter
        }
    }

    override fun initListeners() {
        super.initListeners()
        // Loading starts here, and the empty and error layouts call the same method again as their
        // retry.
        mViewModel.loadFactors()
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun initData() {
        super.initData()

        mBinding.statusLayout.setOnEmptyLayoutButtonClick {
            mViewModel.loadFactors()
        }
        mBinding.statusLayout.setOnErrorLayoutButtonClick {
            mViewModel.loadFactors()
        }

        mBinding.ibClose.onClick{
            dismissSafely()
        }

        // Clears flags through the whole tree of both lists; resetSelection leaves level-2 entries
        // selected, so those stay as they were.
        mBinding.tvClearAllSelected.onClick{
            mViewModel.resetSelection(parentAdapter.data)
            mViewModel.resetSelection(childAdapter.data)
            childAdapter.notifyDataSetChanged()
        }

        parentAdapter.setOnItemClickUnbound { item, position ->
            val current = item
            // Tapping the already selected category does nothing, so the child list and its checks
            // stay as they are.
            if (item.isSelected) {
                return@setOnItemClickUnbound
            }
            // Only one category is selected at a time: the previous one is cleared and redrawn
            // before the tapped one is marked.
            val selectedIndex = parentAdapter.data.indexOfFirst { it.isSelected }

            if (selectedIndex != -1) {
                parentAdapter.data[selectedIndex].isSelected = false
                parentAdapter.notifyItemChanged(selectedIndex)
            }
            current.isSelected = true
            parentAdapter.notifyItemChanged(position)
            // The right list is replaced by the tapped category's nodes; their own flags are kept,
            // so earlier checks reappear.
            childAdapter.setNewData(item.nodes)
        }

        childAdapter.setOnItemClickUnbound { item, position ->
            val otherParent = parentAdapter.data.filter {
                it.id != item.parentId
            }
            mViewModel.resetSelection(otherParent)
            item.isSelected = !item.isSelected
            childAdapter.notifyItemChanged(position)
        }

        // The first parent that has a checked child ends the loop and delivers a result. If none
        // qualifies, only the toast is shown.
        mBinding.btnConfirm.onClick{
            parentAdapter.data.forEach {
                // A parent without a node list has no checked child, as one with an empty list
                if (it.nodes?.any { child -> child.isSelected } ?: false) {
                    var parentEntity = VehicleFactorEntity()
                    // Picks the last parent with a checked child.
                    parentAdapter.data.forEach { item ->
                        if (!item.nodes.isNullOrEmpty() && item.nodes!!.any { child -> child.isSelected }) {
                            parentEntity = item
                        }
                    }
                    // The result is the adapter's own parent object, with its node list replaced
                    // by a new list holding only the checked children.
                    parentEntity.nodes = ArrayList(parentEntity.nodes?.filter {
                        it.isSelected
                    } ?: listOf())
                    resultListener?.invoke(parentEntity)
                    dismissSafely()
                    return@onClick
                }
            }
            // Reached only when no category has a checked child.
            showToast("请选择车型")
        }

    }

    override fun observeViewModel() {
        super.observeViewModel()
        // Each load replaces the left list and shows the selected category's nodes on the right;
        // if none is selected, the right list receives null.
        LiveDataObserver.observe(this, mViewModel.factorsLiveData) { list ->
            parentAdapter.setNewData(list)
            val selectedParent = list.find { it.isSelected }
            childAdapter.setNewData(selectedParent?.nodes)
        }
    }

    private val parentAdapter: FactorAdapter = FactorAdapter()
    private val childAdapter: FactorAdapter = FactorAdapter()

    /**
     * One adapter class serves both lists: view type 1 uses the category row layout and type 2 the
     * model row with a check icon. Any other type gets only the base binding.
     */
    class FactorAdapter :
        BaseDataBindingMultiItemAdapter<VehicleFactorEntity>() {

        init {
            addItemType(1, R.layout.vehicle_recycle_item_category_group)
            addItemType(2, R.layout.vehicle_recycle_item_choose_model)
        }

        override fun convert(
            helper: DataBindingViewHolder<ViewDataBinding>,
            item: VehicleFactorEntity
        ) {
            super.convert(helper, item)

            when (helper.itemViewType) {
                1 -> {
                    bindCategoryItem(
                        helper as DataBindingViewHolder<VehicleRecycleItemCategoryGroupBinding>,
                        item
                    )
                }

                2 -> {
                    bindChooseModelItem(
                        helper as DataBindingViewHolder<VehicleRecycleItemChooseModelBinding>,
                        item
                    )
                }
            }
        }

        fun bindCategoryItem(
            helper: DataBindingViewHolder<VehicleRecycleItemCategoryGroupBinding>,
            item: VehicleFactorEntity
        ) {
            val binding = helper.binding
            binding.tvCategory.text = item.name
            binding.tvCategory.isSelected = item.isSelected
        }

        fun bindChooseModelItem(
            helper: DataBindingViewHolder<VehicleRecycleItemChooseModelBinding>,
            item: VehicleFactorEntity
        ) {
            val binding = helper.binding
            binding.tvModel.text = item.name
            binding.tvModel.isSelected = item.isSelected
            // The check icon and the text share one flag, so both change together on
            // notifyItemChanged.
            binding.ivChecked.isSelected = item.isSelected
        }
    }

}
