/*
 * Shows a searchable, pull-to-refresh list of technicians in a dialog and hands the ones the user
 * ticks to a callback. Route arguments are copied into the view model, which loads pages by the
 * typed keyword and posts each filtered page to pagingResult. The dialog observes pagingResult and
 * either replaces the list on a refresh or appends a later page. Confirming gathers the adapter
 * items whose isSelected is true; when selectedType is 1 it allows at most one of them before
 * calling the listener and dismissing.
 */
package com.dorromex.youchelai.staff.config

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.dorromex.lib.extension.onClick
import com.dorromex.lib.route.ArgumentReader
import com.dorromex.lib.widget.recyclerview.LibBaseAdapter
import com.dorromex.youchelai.common.paging.BasePagingDialog
import com.dorromex.youchelai.staff.R
import com.dorromex.youchelai.staff.entity.TechnicianEntity

import com.dorromex.youchelai.staff.databinding.StaffDialogChooseStaffBinding as DialogChooseStaffBinding
import com.dorromex.youchelai.staff.entity.TechnicianPageEntity
import com.dorromex.lib.lifecycle.observe
class ChooseStaffDialog : BasePagingDialog<ChooseStaffViewModel, DialogChooseStaffBinding, TechnicianPageEntity, TechnicianEntity>() {

    companion object

    /**
     * Set through setOnSelectedListener; while it is null, confirming only dismisses the dialog.
     */
    private var onSelectedListener: ((ArrayList<TechnicianEntity>) -> Unit)? = null

    override fun getLayoutId(): Int = R.layout.staff_dialog_choose_staff

    /**
     * The empty view is attached directly to the adapter in initViews.
     */
    override fun getEmptyLayoutId(): Int = -1

    override fun shouldShowRightIcon(): Boolean = false

    override fun createAdapter(): LibBaseAdapter<TechnicianEntity, *> = ChooseStaffAdapter()

    override fun initListeners() {
        super.initListeners()
        binding.refreshLayout.setOnRefreshListener { refreshData() }
        binding.errorLayout.setOnErrorLayoutButtonClick { onErrorRetryClick(it) }
        binding.cancelTv.setOnClickListener { onCancelClick(it) }
        binding.emptyTv.setOnClickListener { onEmptyClick(it) }
        binding.ibClose.onClick{ onCloseClick(it) }
        binding.etSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            // Only stores the keyword; the list reloads with it on the search key or a
            // pull-to-refresh, not on each keystroke.
            override fun afterTextChanged(s: Editable?) {
                viewModel.keyword = s.toString()
            }
        })
        binding.etSearch.setOnEditorActionListener { v, actionId, event ->
            onSearchAction(v, actionId, event)
        }
        binding.btnConfirm.onClick{ onConfirmClick(it) }
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        val routeBundle = ArgumentReader(this)
        // The !! makes a missing staff_list argument throw here; the view model uses this list to
        // mark technicians already acting as operators.
        viewModel.groupDetails = routeBundle.getArrayList("staff_list")!!
        viewModel.selectedType = routeBundle.getInt("selected_type")
        viewModel.cateId = routeBundle.getInt("cate_id")
        viewModel.groupId = routeBundle.getInt("group_id")
    }

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        val recyclerView = binding.recyclerView
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        recyclerView.adapter = adapter
        adapter.setEmptyView(R.layout.common_include_empty_content, recyclerView)
        statusLayout.setLayoutBackgroundResource(R.color.common_white)
        swipeRefreshLayout.setColorSchemeResources(R.color.common_green_12)
    }

    override fun initData() {
        super.initData()
        observe(viewModel.pagingResult) { onPagingResult(it) }
    }

    private fun onPagingResult(pair: Pair<Boolean, TechnicianPageEntity>) {
        // The flag is the load's isRefresh: true replaces all rows, and false appends the page
        // below the rows already shown.
        if (pair.first) {
            adapter.setNewData(pair.second.list)
        } else {
            adapter.addData(pair.second.list)
        }
    }

    private fun onCloseClick(view: View) {
        dismissSafely()
    }

    @JvmName("setOnSelectedCallback") // the private property's setter has the JVM name setOnSelectedListener
    fun setOnSelectedListener(listener: (ArrayList<TechnicianEntity>) -> Unit) {
        onSelectedListener = listener
    }

    private fun onSearchAction(view: TextView, actionId: Int, event: KeyEvent?): Boolean {
        // Returning true consumes the search action; other IME actions return false and are left
        // to default handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            refreshList()
            return true
        } else {
            return false
        }

    }

    private fun onCancelClick(view: View) {
        dismissSafely()
    }

    private fun onConfirmClick(view: View) {
        // With no rows loaded nothing happens and the dialog stays open.
        if (adapter.data.isEmpty()) return
        if (viewModel.selectedType == 1) {
            // For example, three ticked rows under selectedType 1 give size 3, so the toast shows
            // and the dialog stays open; zero or one ticked row is passed on, so an empty list can
            // reach the listener.
            val listSelected = adapter.data.filterTo(ArrayList()) { it.isSelected }
            if (listSelected.size > 1) {
                showToast("组长只能有一个")
                return
            }
            onSelectedListener?.invoke(listSelected)
            dismissSafely()
        } else {
            // Any other selectedType passes every ticked row with no limit on the count.
            onSelectedListener?.invoke(adapter.data.filterTo(ArrayList()) { it.isSelected })
            dismissSafely()
        }
    }

    private fun onErrorRetryClick(view: View) {
        refreshData()
    }

    private fun onEmptyClick(view: View) {
    }

    // The paging base finds its views under other ids than this layout's.
    override fun findSwipeRefreshLayout() = binding.refreshLayout

    override fun findRecyclerView() = binding.recyclerView

    override fun getStatusLayout() = binding.errorLayout

}
