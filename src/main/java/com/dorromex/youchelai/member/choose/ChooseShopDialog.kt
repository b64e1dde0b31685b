/*
 * Bottom dialog where the user picks shops. initParams hands the previously chosen shops to
 * ChooseShopViewModel, initData loads the list, and the observed shops LiveData fills the adapter.
 * Row taps and the select-all button toggle isSelected on the adapter's own items and keep the
 * view model's allSelected flag in step. Confirm passes the selected rows to the listener given to
 * setConfirmListener and then closes the dialog.
 */
package com.dorromex.youchelai.member.choose

import android.annotation.SuppressLint
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.dorromex.lib.route.ArgumentReader
import com.dorromex.lib.extension.onClick
import com.dorromex.youchelai.common.dialog.DataBindingBottomDialog
import android.graphics.Color
import com.dorromex.youchelai.member.R
import com.dorromex.youchelai.member.entity.ShopEntity
import com.dorromex.youchelai.member.databinding.MemberDialogChooseShopBinding
import com.dorromex.lib.lifecycle.observe
import com.dorromex.youchelai.common.constant.Dimens

class ChooseShopDialog : DataBindingBottomDialog<ChooseShopViewModel, MemberDialogChooseShopBinding>() {
    companion object {}

    private val adapter = ChooseShopAdapter()
    /**
     * Stays null until setConfirmListener is called; in that case confirm just closes the dialog
     * without reporting a choice.
     */
    private var confirmListener: ((ArrayList<ShopEntity>) -> Unit)? = null

    override fun observeViewModel() {
        super.observeViewModel()
        observe(viewModel.shops) {
            adapter.setNewData(it)
        }
    }

    override fun initParams(bundle: Bundle?) {
        super.initParams(bundle)
        val reader = ArgumentReader(this)
        // The !! throws if the selected_shop argument is absent, so callers must always pass that
        // list, even when it is empty.
        viewModel.selectedShops = reader.getArrayList("selected_shop")!!
    }

    override fun getLayoutId(): Int {
        return R.layout.member_dialog_choose_shop
    }

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        binding.apply {
            recyclerView.let {
                it.layoutManager = LinearLayoutManager(requireContext())
                it.adapter = adapter
            }
            statusLayout.setLayoutBackgroundResource(R.color.common_white)
        }
    }

    override fun initData() {
        super.initData()
        viewModel.loadShops()
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun initListeners() {
        super.initListeners()
        binding.tvSelectAll.setOnClickListener {
            // Flips the flag and then copies it onto every row: when all rows are selected a tap
            // clears them all, otherwise it selects them all.
            viewModel.allSelected.set(!viewModel.allSelected.get())
            adapter.data.forEach {
                it.isSelected = viewModel.allSelected.get()
            }
            adapter.notifyDataSetChanged()
        }
        adapter.setOnItemClickBound { item, position ->
            item.isSelected = !item.isSelected
            adapter.notifyItemChanged(position)
            // The flag is only set when every row is selected; any other selection clears it.
            if (adapter.data.all { it.isSelected }) {
                viewModel.allSelected.set(true)
            } else {
                viewModel.allSelected.set(false)
            }
        }
        binding.btnConfirm.onClick{
            // Copies the filtered rows into a new ArrayList before dismissing; the entities inside
            // are still the adapter's own objects.
            confirmListener?.invoke(ArrayList(adapter.data.filter { it.isSelected }))
            dismissSafely()
        }
    }

    override fun getDialogHeight(): Int {
        return Dimens.DialogConfigHolder.dialogHeight()
    }

    override fun getBackgroundColor(): Int {
        return Color.TRANSPARENT
    }

    fun setConfirmListener(listener: (ArrayList<ShopEntity>) -> Unit) {
        this.confirmListener = listener
    }
}
