/*
 * Bottom dialog for choosing settlement shops grouped by merchant, with a select-all switch. The
 * arguments supply the starting select-all flag and the earlier chosen shops. The view model loads
 * the merchants into the list the adapter shows. Select-all writes down to every merchant and
 * shop, and any row change sets select-all to whether every merchant is selected. Confirm reports
 * the flag and the chosen shops to the listener, then closes the dialog.
 */
package com.dorromex.youchelai.user.choose

import android.annotation.SuppressLint
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.dorromex.lib.extension.onClick
import com.dorromex.youchelai.common.dialog.DataBindingBottomDialog
import com.dorromex.youchelai.common.entity.ShopBasicEntity
import com.dorromex.youchelai.user.R

import com.dorromex.youchelai.common.constant.Dimens
import com.dorromex.youchelai.user.databinding.ChooseSettlementShopDialogBinding as UserDialogChooseSettlementShopBinding
import com.dorromex.lib.route.ArgumentReader
class ChooseSettlementShopDialog :
    DataBindingBottomDialog<ChooseSettlementShopViewModel, UserDialogChooseSettlementShopBinding>() {

    private val adapter = ChooseSettlementShopAdapter()

    override fun getLayoutId() = R.layout.user_dialog_choose_settlement_shop

    override fun getDialogHeight() = Dimens.dialogHeight

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)

        binding.statusLayout.setLayoutBackgroundResource(R.color.common_white)

        binding.rvShops.layoutManager = LinearLayoutManager(requireContext())
        binding.rvShops.adapter = adapter

        adapter.setNewData(viewModel.settlementShops)
    }

    override fun initParams(savedInstanceState: Bundle?) {
        super.initParams(savedInstanceState)

        val reader = ArgumentReader(this)
        viewModel.selectAll.set(reader.getBoolean(KEY_SELECT_ALL))
        // This argument is required, and a missing list throws on the not-null assertion.
        viewModel.selectedShops = reader.getArrayList(KEY_SELECTED_SHOPS)!!
    }

    private var selectListener: ((Boolean, ArrayList<ShopBasicEntity>) -> Unit)? = null

    fun setOnSelectListener(listener: (Boolean, ArrayList<ShopBasicEntity>) -> Unit) {
        selectListener = listener
    }

    fun getTitleResId() = R.string.user_settlement_shop_title

    override fun initListeners() {
        super.initListeners()

        viewModel.requestSettlementShops()
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun initData() {
        super.initData()

        binding.statusLayout.setOnErrorLayoutButtonClick {
            viewModel.requestSettlementShops()
        }

        binding.llSelectAll.setOnClickListener {
            // Each merchant and shop below reads back the toggled value, so all rows end in the
            // same state, and the whole list is redrawn.
            viewModel.selectAll.set(!viewModel.selectAll.get())

            adapter.data.forEach {
                it.isSelected = viewModel.selectAll.get()
                it.shopList.forEach { shop -> shop.isSelected = viewModel.selectAll.get() }
            }

            adapter.notifyDataSetChanged()
        }

        adapter.setOnItemChangeListener {
            // Example: with merchant A selected and B not, this gives false. Selecting B's last
            // unselected shop makes B selected and select-all true.
            viewModel.selectAll.set(adapter.data.all { it.isSelected })
        }

        binding.btnConfirm.onClick{
            // Individual shops are only collected when not everything is selected
            val selectedShops = mutableListOf<ShopBasicEntity>()
            // When select-all is on, the list stays empty and only the flag tells the caller that
            // everything is chosen.
            if (!viewModel.selectAll.get()) {
                viewModel.settlementShops.forEach { data ->
                    var shops = data.shopList.filter { it.isSelected }
                    selectedShops.addAll(shops)
                }
            }

            selectListener?.invoke(
                viewModel.selectAll.get(),
                ArrayList(selectedShops.distinctBy { it.id })
            )
            dismissSafely()
        }
    }

    companion object {
        private const val KEY_SELECT_ALL = "select_all"
        private const val KEY_SELECTED_SHOPS = "selected_shops"
    }
}
