/*
 * Bottom dialog that lists the example photos: it attaches the adapter to the list view, fills the
 * list, and dismisses itself when the close button is tapped.
 */
package com.dorromex.youchelai.order.dialog

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.dorromex.lib.extension.onClick
import com.dorromex.youchelai.common.dialog.DataBindingBottomDialog
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.orderapi.R

import com.dorromex.youchelai.orderapi.databinding.OrderDialogExampleBinding2
/**
 * 示例弹窗
 */
class ExampleDialog : DataBindingBottomDialog<BaseViewModel, OrderDialogExampleBinding2>() {
    /**
     * Created along with the dialog, so each dialog instance has its own adapter.
     */
    val adapter: ExampleAdapter = ExampleAdapter()

    override fun getLayoutId(): Int = R.layout.order_dialog_example

    override fun initViews(savedInstanceState: Bundle?) {
        binding.rvExample.layoutManager = LinearLayoutManager(requireContext())
        binding.rvExample.adapter = adapter

        // Runs after the adapter is attached, so the rows show as soon as the data is set.
        adapter.loadExamples()
    }

    override fun initData() {
        super.initData()

        binding.ivClose.onClick{ dismiss() }
    }
}
