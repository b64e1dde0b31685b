/*
 * Bottom dialog that lists sources loaded by ChooseFromViewModel for single choice and passes the
 * confirmed FromEntity to the callback from setOnItemSelectedListener. initParams hands the
 * preselected id to the view model, initListeners starts the request, and observeViewModel pushes
 * each loaded list into FromAdapter. The adapter's rows keep their selection in each entity's
 * isSelected flag. The view model drives the loading, empty and error states shown in
 * statefulLayout, whose retry buttons repeat the request.
 */
package com.dorromex.youchelai.clue.choose

import android.annotation.SuppressLint
import android.os.Bundle
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.lib.extension.onClick
import com.dorromex.youchelai.clue.R
import com.dorromex.youchelai.common.dialog.DataBindingBottomDialog
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter

import com.dorromex.youchelai.clue.databinding.ClueDialogFromBinding as ChooseFromBinding
import com.dorromex.youchelai.clue.databinding.ClueRecycleItemFromChooseBinding as ChooseFromItemBinding
import com.dorromex.youchelai.clue.entity.FromEntity
import com.dorromex.lib.lifecycle.observe
import com.dorromex.lib.route.ArgumentReader
class ChooseFromDialog : DataBindingBottomDialog<ChooseFromViewModel, ChooseFromBinding>() {
    private val adapter = FromAdapter()
    private var onItemSelected: ((FromEntity) -> Unit)? = null

    fun setOnItemSelectedListener(callback: (FromEntity) -> Unit) {
        onItemSelected = callback
    }

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)

        binding.rvData.layoutManager = LinearLayoutManager(requireContext())
        binding.rvData.adapter = adapter
    }

    override fun initParams(savedInstanceState: Bundle?) {
        super.initParams(savedInstanceState)
        // The view model marks the entity with this id as selected when the data arrives.
        val fromId = ArgumentReader(this).getInt("from_id")
        viewModel.setFromId(fromId)
    }

    override fun initListeners() {
        super.initListeners()
        // The first load starts here; the empty and error layout buttons below call requestData
        // again.
        viewModel.requestData()
    }

    override fun getLayoutId() = R.layout.clue_dialog_from

    /** The list's loading, empty and error states show in [ChooseFromBinding.statefulLayout]. */
    override fun getStatusLayout() = binding.statefulLayout

    override fun initData() {
        super.initData()

        binding.statefulLayout.setOnEmptyLayoutButtonClick {
            viewModel.requestData()
        }
        binding.statefulLayout.setOnErrorLayoutButtonClick {
            viewModel.requestData()
        }

        binding.ibClose.onClick{
            dismissSafely()
        }
        // Consumes clicks so they do not reach the outside area
        binding.clRoot.setOnClickListener { }
        // Cancel closes the dialog without calling the callback.
        binding.btnCancel.setOnClickListener { dismissSafely() }
        binding.btnConfirm.onClick{
            val selectedFrom = adapter.data.firstOrNull {
                it.isSelected
            }
            // Nothing is reported when no row is selected or the selected entry's name is null or
            // empty; the dialog closes in every case.
            if (selectedFrom != null && !selectedFrom.name.isNullOrEmpty()) {
                onItemSelected?.invoke(selectedFrom)
            }
            dismissSafely()
        }
    }

    override fun observeViewModel() {
        super.observeViewModel()
        observe(viewModel.fromList) {
            // Each emission replaces the whole list, including the selection flags set by the view
            // model.
            adapter.setNewData(it)
        }
    }

    companion object

    class FromAdapter : BaseDataBindingAdapter<FromEntity, ChooseFromItemBinding>(
        R.layout.clue_recycle_item_from_choose
    ) {
        @SuppressLint("NotifyDataSetChanged")
        override fun convert(helper: DataBindingViewHolder<ChooseFromItemBinding>, item: FromEntity) {
            super.convert(helper, item)
            // Clicking the selected row does nothing. Otherwise every flag is cleared and this
            // row's flag is set, leaving it the only selected row, and all rows rebind.
            helper.itemView.setOnClickListener {
                if (item.isSelected) return@setOnClickListener

                data.forEach { it.isSelected = false }
                item.isSelected = true
                notifyDataSetChanged()
            }

            helper.binding.apply {
                tvTitle.text = item.name
                ivSelect.isSelected = item.isSelected
                // layoutPosition equals data.lastIndex only on the last row, so only that row
                // hides its divider.
                viewDriverLine.isVisible = helper.layoutPosition != data.lastIndex
            }
        }
    }
}
