/*
 * Shows a bottom sheet listing operations, each a label paired with an enabled flag, and reports
 * the one tapped. Builder creates the dialog up front, and create shows it at once. initViews
 * binds the list to an adapter kept for the dialog's lifetime, and initData registers a click
 * handler that passes the item and its position to the listener and then dismisses.
 */
package com.dorromex.youchelai.common.dialog

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.dorromex.lib.businessweak.view.BaseView
import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.youchelai.common.R
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.youchelai.common.databinding.CommonDialogBottomMoreOperationBinding
import com.dorromex.youchelai.common.databinding.CommonRecycleItemMoreOperationBinding

class BottomMoreOperationDialog :
    BaseBottomSheetDialog<BaseViewModel, CommonDialogBottomMoreOperationBinding>() {
    class Builder(private val baseView: BaseView) {
        private val dialog = BottomMoreOperationDialog()

        fun setListener(listener: (Pair<String, Boolean>, Int) -> Unit) = this.apply {
            dialog.listener = listener
        }

        /**
         * Stores the caller's list itself rather than a copy.
         */
        fun setItems(list: ArrayList<Pair<String, Boolean>>) = this.apply {
            dialog.items = list
        }

        fun create(): BottomMoreOperationDialog {
            dialog.showDialog(baseView.getBaseFragmentManager())
            return dialog
        }
    }

    /**
     * Receives the tapped pair and its adapter position.
     */
    private var listener: ((Pair<String, Boolean>, Int) -> Unit)? = null

    private var items: ArrayList<Pair<String, Boolean>> = arrayListOf()

    /**
     * Kept as a field so initViews and initData configure the same adapter.
     */
    private val adapter = OperationAdapter()

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)

        binding.recyclerView.run {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = this@BottomMoreOperationDialog.adapter
        }

        adapter.setNewData(items)
    }

    override fun getLayoutId() = R.layout.common_dialog_bottom_more_operation

    override fun initData() {
        super.initData()

        // The listener runs before dismissal, and with no listener set a tap still closes the
        // dialog.
        adapter.setOnItemClickBound { item, adapterPosition ->
            listener?.invoke(item, adapterPosition)
            dismissSafely()
        }
    }

    class OperationAdapter :
        BaseDataBindingAdapter<Pair<String, Boolean>, CommonRecycleItemMoreOperationBinding>(
            R.layout.common_recycle_item_more_operation
        ) {
        override fun convert(
            helper: DataBindingViewHolder<CommonRecycleItemMoreOperationBinding>,
            item: Pair<String, Boolean>
        ) {
            super.convert(helper, item)

            // A false second value disables both the row view and its text view.
            helper.itemView.isEnabled = item.second

            helper.binding.tvOperation.run {
                text = item.first
                isEnabled = item.second
            }
        }
    }
}
