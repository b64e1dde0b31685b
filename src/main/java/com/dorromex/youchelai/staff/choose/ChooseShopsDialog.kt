/*
 * A bottom dialog for choosing one or more shops. It takes the currently assigned shop names from
 * the `current_shops` argument and hands them to `ChooseShopsViewModel`. The view model loads the
 * shops, ticks the matching ones and fills its `shops` list, which the adapter shows. Taps flip
 * `isSelected` on the shared entities. The header toggle swaps between all shops and a snapshot of
 * the ticked ones. Confirm requires at least one tick, and calls the listener only when the chosen
 * names differ from the initial ones.
 */
package com.dorromex.youchelai.staff.choose

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.dorromex.youchelai.BR
import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.lib.extension.onClick
import com.dorromex.lib.widget.constant.CustomTypefaceEnum
import com.dorromex.youchelai.common.dialog.DataBindingBottomDialog
import com.dorromex.youchelai.common.entity.ShopInfoEntity
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.youchelai.staff.R

import com.dorromex.youchelai.staff.databinding.StaffRecycleItemSelectShopBinding
import com.dorromex.youchelai.staff.databinding.StaffDialogChooseShopsBinding
import com.dorromex.lib.widget.typeface.TypefaceHelper
import com.dorromex.youchelai.common.constant.Dimens
import com.dorromex.lib.route.ArgumentReader
class ChooseShopsDialog : DataBindingBottomDialog<ChooseShopsViewModel, StaffDialogChooseShopsBinding>() {

    companion object

    private val shopAdapter = ShopAdapter()

    private var listener: ((List<ShopInfoEntity>) -> Unit)? = null

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)

        with(binding.recyclerView) {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = shopAdapter
        }

        // `viewModel.shops` is still empty here; `loadShops` fills it later by clearing and
        // re-adding entries in `markSelectedShops`.
        shopAdapter.setNewData(viewModel.shops)

        binding.statusLayout.setLayoutBackgroundResource(R.color.common_white)
        with(binding.statusLayout.getErrorLayoutConfig()) {
            setTopMargin(Dimens.statusTopMargin())
            setBottomMargin(Dimens.statusBottomMargin())
        }
        // With no shops, the empty state shows a fixed message and offers no retry. Retrying is
        // only wired for the error layout, in `initData`.
        with(binding.statusLayout.getEmptyLayoutConfig()) {
            setTopMargin(Dimens.statusTopMargin())
            setMessage("暂无门店")
            setBottomMargin(Dimens.statusBottomMargin())
            setButtonVisibility(View.GONE)
            setRetryEnabled(false)
        }
    }

    fun setResultListener(result: ((List<ShopInfoEntity>) -> Unit)) {
        listener = result
    }

    override fun initParams(savedInstanceState: Bundle?) {
        super.initParams(savedInstanceState)

        val reader = ArgumentReader(this)
        // `!!` throws if the caller did not pass `current_shops`, so every caller must supply that
        // list, even if it is empty.
        viewModel.selectedShopNames = reader.getSerializable("current_shops")!! as ArrayList<String>
    }

    override fun initListeners() {
        super.initListeners()
        // Loading starts here, after `initParams` has set `selectedShopNames`, because marking
        // reads those names when the response arrives.
        viewModel.loadShops()
    }

    override fun getDialogHeight() = Dimens.dialogHeight()

    override fun getLayoutId() = R.layout.staff_dialog_choose_shops

    override fun getBackgroundColor() = android.graphics.Color.WHITE

    override fun initData() {
        super.initData()
        binding.statusLayout.setOnErrorLayoutButtonClick {
            viewModel.loadShops()
        }

        binding.layoutShowSelected.setOnClickListener {
            viewModel.selectAll.set(!viewModel.selectAll.get())
            // When toggled on, only the selected shops are listed
            if (viewModel.selectAll.get()) {
                // The filtered list is a snapshot holding the same entity objects. A row unticked
                // while this filter is on stays visible until the toggle is pressed again.
                val list = viewModel.shops.filter { it.isSelected }
                shopAdapter.setNewData(ArrayList(list))
            } else {
                shopAdapter.setNewData(viewModel.shops)
            }
        }

        // The entity itself is mutated, so the tick also shows in `viewModel.shops` and survives
        // switching the filter.
        shopAdapter.setOnItemClickBound { entity, pos ->
            entity.isSelected = !entity.isSelected

            shopAdapter.notifyItemChanged(pos)
        }

        binding.btnPositive.onClick {
            // Reads `shopAdapter.data`, so with the selected-only filter on, only the snapshot
            // rows are considered.
            val list = shopAdapter.data.filter { it.isSelected }
            if (list.isEmpty()) {
                showToast("请选择所属门店")
                return@onClick
            }


            val selectedLastNames = list.map { it.shopName }
            // Comparing as sets ignores order and duplicates. For example, an initial ["A","B"]
            // and a selection of B then A count as unchanged, so no callback fires, but the dialog
            // still closes.
            if (selectedLastNames.toSet() != viewModel.selectedShopNames.toSet()) {
                listener?.invoke(list)
            }

            dismissSafely()
        }
    }

    class ShopAdapter : BaseDataBindingAdapter<ShopInfoEntity, StaffRecycleItemSelectShopBinding>(
        R.layout.staff_recycle_item_select_shop
    ) {

        override fun convert(helper: DataBindingViewHolder<StaffRecycleItemSelectShopBinding>, item: ShopInfoEntity) {
            super.convert(helper, item)

            with(helper.binding) {
                tvShopName.text = item.shopName
                tvShopName.isSelected = item.isSelected
                TypefaceHelper.setCustomTypeface(tvShopName, if (item.isSelected) CustomTypefaceEnum.MEDIUM else CustomTypefaceEnum.REGULAR)
                ivSelect.isSelected = item.isSelected

                // Hides the divider under the last row of whatever list is currently shown,
                // filtered or not.
                viewDriverLine.visibility = if (helper.layoutPosition == data.lastIndex) View.GONE else View.VISIBLE
            }
        }
    }
}
