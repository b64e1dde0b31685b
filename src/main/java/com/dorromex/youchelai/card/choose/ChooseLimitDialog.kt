/*
 * A bottom dialog that lets the user pick one of two usage limit options and reports the chosen
 * option's value through a callback. The initial selection comes from the "type" argument. The row
 * adapter keeps at most one option selected, and confirming reads that selection back from the
 * adapter data before the dialog closes.
 */
package com.dorromex.youchelai.card.choose

import android.annotation.SuppressLint
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.dorromex.youchelai.card.databinding.CardDialogLimitBinding
import com.dorromex.youchelai.card.databinding.CardRecycleItemLimitBinding
import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.lib.extension.onClick
import com.dorromex.lib.extension.getString
import com.dorromex.lib.route.ArgumentReader
import com.dorromex.youchelai.card.R
import com.dorromex.youchelai.common.dialog.DataBindingBottomDialog
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter

class ChooseLimitDialog : DataBindingBottomDialog<BaseViewModel, CardDialogLimitBinding>() {
    /**
     * Set through setOnSelectListener; if it is never set, confirming only closes the dialog.
     */
    private var listener: ((Int) -> Unit)? = null

    private val adapter = LimitAdapter()

    private var limitType = 0

    override fun initListeners() {
        super.initListeners()

        viewBinding.ibClose.onClick {
            dismissSafely()
        }

        // Swallow clicks on this view so they are not handled by the views behind it
        viewBinding.layoutContent.setOnClickListener { }

        viewBinding.viewOutside.setOnClickListener {
            dismissSafely()
        }

        viewBinding.btnConfirm.onClick {
            // The callback fires only when an option is selected and has a non-empty name. The
            // dialog closes either way.
            val name = adapter.data.find { it.selected }?.takeIf { it.name.isNotEmpty() }?.name
            val type = adapter.data.find { it.selected }?.takeIf { it.name.isNotEmpty() }?.value
            if (name != null && type != null) {
                listener?.invoke(type)
            }
            dismissSafely()
        }
    }

    override fun initParams(bundle: Bundle?) {
        super.initParams(bundle)

        // Reads the current limit value. It must be 0 or 1 for an option to start selected.
        limitType = ArgumentReader(this).getInt("type")
    }

    override fun initViews(bundle: Bundle?) {
        super.initViews(bundle)

        // Option values are 0 for unlimited and 1 for limited. These are the values passed to the
        // listener.
        val selectList = ArrayList<LimitOption>().apply {
            add(LimitOption(getString(R.string.card_usage_unlimited_num), 0))
            add(LimitOption(getString(R.string.card_usage_limitation_num), 1))
        }

        // If limitType matches neither value, no row starts selected, and confirming without a tap
        // delivers nothing.
        selectList.forEach {
            it.selected = it.value == limitType
        }

        viewBinding.recyclerView.apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = this@ChooseLimitDialog.adapter
        }
        adapter.setNewData(selectList)
    }

    override fun getLayoutId(): Int = R.layout.card_dialog_limit

    fun setOnSelectListener(listener: (Int) -> Unit) {
        this.listener = listener
    }

    companion object

    private class LimitAdapter : BaseDataBindingAdapter<LimitOption, CardRecycleItemLimitBinding>(R.layout.card_recycle_item_limit) {
        @SuppressLint("NotifyDataSetChanged")
        override fun convert(helper: DataBindingViewHolder<CardRecycleItemLimitBinding>, item: LimitOption) {
            super.convert(helper, item)
            // This keeps a single selection: tapping the selected row does nothing, and tapping
            // another row clears every option, selects this one and redraws all rows so the old
            // indicator turns off.
            helper.itemView.setOnClickListener {
                if (item.selected) {
                    return@setOnClickListener
                }
                data.forEach {option ->
                    option.selected = false
                }
                item.selected = true
                notifyDataSetChanged()
            }

            helper.binding.apply {
                tvName.text = item.name
                selectIndicator.isSelected = item.selected
            }
        }
    }

    /**
     * A row model whose mutable selected flag is shared between the adapter and the confirm
     * handler.
     */
    class LimitOption(
        val name: String = "",
        val value: Int = 0,
        var selected: Boolean = false,
    )
}
