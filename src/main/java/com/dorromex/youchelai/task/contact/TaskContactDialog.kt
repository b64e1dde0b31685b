/*
 * Shows a dialog listing a task's contacts, where tapping one dials its phone, reports the call
 * and closes the dialog. The task id read from the arguments is stored in the view model's
 * pageIndex, and loadContacts uses it as the request key. The root view is made visible when a
 * contact list arrives through LiveData, and the adapter then shows that list. Tapping the outer
 * root or the cancel button dismisses the dialog without reporting anything.
 */
package com.dorromex.youchelai.task.contact

import android.os.Bundle
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import com.dorromex.lib.util.PhoneDialer
import com.dorromex.lib.extension.onClick
import com.dorromex.youchelai.common.view.BaseDataBindingDialog
import com.dorromex.youchelai.task.R

import com.dorromex.lib.lifecycle.LiveDataObserver
import com.dorromex.youchelai.task.databinding.TaskDialogContactBinding as TaskContactDialogBinding
import com.dorromex.lib.route.ArgumentReader
class TaskContactDialog :
    BaseDataBindingDialog<TaskContactViewModel, TaskContactDialogBinding>() {

    private val adapter = TaskContactAdapter()

    override fun initViews(bundle: Bundle?) {
        super.initViews(bundle)
        binding.recyclerView.run {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = this@TaskContactDialog.adapter
        }
    }

    override fun initParams(bundle: Bundle?) {
        super.initParams(bundle)

        ArgumentReader(this).run {
            // The task id goes into pageIndex, and loadContacts reads it from there, so it has to
            // be set before that call.
            viewModel.pageIndex.set(getInt("task_id"))
        }
    }

    override fun initListeners() {
        super.initListeners()

        // When the result is empty or the request fails, the view model shows a message and calls
        // close() instead of publishing contacts.
        viewModel.loadContacts()
    }

    override fun getLayoutId() = R.layout.task_dialog_contact

    override fun initData() {
        super.initData()

        binding.flRoot.onClick {
            dismissSafely()
        }
        // 拦截内容区域点击，避免触发外层关闭
        binding.emptyView.setOnClickListener { }
        adapter.setOnItemClickBound { item, _ ->
            PhoneDialer.dial(requireActivity(), item.phone)
            // Reports the call for the same task id held in pageIndex, right after dialing starts
            // and before the dialog is dismissed.
            viewModel.submitSelection()
            dismissSafely()
        }
        binding.tvCancel.onClick {
            dismissSafely()
        }
    }

    override fun observeViewModel() {
        super.observeViewModel()
        LiveDataObserver.observe(this, viewModel.contacts) {
            // Every emission sets the root visible again and replaces all of the adapter's rows
            // with the new list.
            binding.flRoot.isVisible = true
            adapter.setNewData(it)
        }
    }

    companion object
}
