/*
 * Lets the user search addresses by keyword within a picked province and city, shows the matches
 * in a paged list and returns the tapped one to the caller. Each edit of the search field pushes
 * the keyword into both the adapter, for highlighting, and the view model, then calls refresh. The
 * view model answers only through event channels subscribed in observeViewModel: clearEvent and
 * emptyState wipe the list, searchResult and loadMoreResult append rows, and loadMoreFailEvent
 * marks the footer failed.
 */
package com.dorromex.youchelai.receptionvehicle.address

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.recyclerview.widget.LinearLayoutManager
import com.dorromex.lib.extension.onClick
import com.dorromex.lib.extension.hideViews
import com.dorromex.lib.extension.showViews
import com.dorromex.lib.extension.textOf

import com.dorromex.youchelai.common.dialog.AddressPickerDialog
import com.dorromex.youchelai.common.view.BaseDataBindingActivity
import com.dorromex.youchelai.receptionvehicle.R
import com.dorromex.youchelai.receptionvehicle.ReceptionVehicleColors
import com.dorromex.youchelai.receptionvehicle.entity.SearchAddressEntity
import com.dorromex.lib.lifecycle.observe
import com.dorromex.youchelai.common.widget.LoadMoreView
import com.dorromex.youchelai.receptionvehicle.databinding.ReceptionVehicleActivitySearchAddressBinding

class SearchAddressActivity : BaseDataBindingActivity<SearchAddressViewModel, ReceptionVehicleActivitySearchAddressBinding>() {
    companion object

    private val adapter = SearchAddressAdapter()

    /**
     * City of the last applied pick. It starts as null, so the first pick always differs and
     * triggers a refresh, while picking the same city again skips the refresh.
     */
    private var lastCity: String? = null

    override fun getLayoutId() = R.layout.reception_vehicle_activity_search_address

    private fun resetSearch() {
    }

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        mBinding.rvSearchAddress.apply {
            layoutManager = LinearLayoutManager(this@SearchAddressActivity)
            adapter = this@SearchAddressActivity.adapter
        }
        adapter.setLoadMoreView(LoadMoreView())
        adapter.disableLoadMoreIfNotFullPage(mBinding.rvSearchAddress)

        // Returning true consumes only the keyboard search action; the query itself already runs
        // from the text watcher.
        mBinding.etSearch.setOnEditorActionListener { _, actionId, _ ->
            actionId == EditorInfo.IME_ACTION_SEARCH
        }
    }

    override fun initListeners() {
        super.initListeners()
        resetSearch()
    }

    override fun getBackgroundColor() = ReceptionVehicleColors.BACKGROUND

    override fun initData() {
        super.initData()
        mBinding.tvCancel.onClick{
            finish()
        }

        mBinding.tvLocation.onClick{
            AddressPickerDialog.Builder(this@SearchAddressActivity)
                .setProvinceCity(viewModel.province, viewModel.city)
                .setPositiveAction { _, province, city, _ ->
                    applyLocation(province, city)
                }
                .show()
        }

        mBinding.ivRelocation.onClick{
            mBinding.etSearch.text?.clear()
            resetSearch()
        }

        mBinding.etSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

            // Runs on every keystroke. The adapter keyword is set before refresh so that rows
            // bound from the new results highlight the new text.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val keyword = mBinding.etSearch.text.toString()
                adapter.keyword = keyword
                viewModel.keyword = keyword
                viewModel.refresh()
            }

            override fun afterTextChanged(s: Editable?) = Unit
        })

        // Reaching the footer asks the view model for the next page; replies arrive through
        // loadMoreResult or loadMoreFailEvent.
        adapter.setOnLoadMoreListener({
            viewModel.loadData()
        }, mBinding.rvSearchAddress)

        adapter.setOnItemClickBound { item, _ ->
            returnChosenAddress(item)
        }
    }

    /**
     * Stores the pick in the view model, clears the query and the list, and shows the city as the
     * label. Because the query is then empty, the refresh only posts clearEvent and
     * emptyState(false) and returns without fetching.
     */
    fun applyLocation(province: String, city: String) {
        viewModel.province = province
        viewModel.city = city
        mBinding.etSearch.text?.clear()
        mBinding.tvLocation.text = city
        adapter.setNewData(arrayListOf())
        if (city != lastCity) {
            lastCity = city
            viewModel.refresh()
        }
    }

    override fun observeViewModel() {
        super.observeViewModel()
        observe(viewModel.clearEvent) {
            adapter.setNewData(arrayListOf())
        }

        observe(viewModel.searchResult) {
            // The empty message appears only when text was typed and the page is empty; for
            // example, an empty field with zero results keeps the list shown instead.
            if (mBinding.etSearch.textOf().isNotEmpty() && it.isEmpty()) {
                showViews(mBinding.tvAddressEmpty)
                hideViews(mBinding.rvSearchAddress)
            } else {
                hideViews(mBinding.tvAddressEmpty)
                showViews(mBinding.rvSearchAddress)

                adapter.addData(it)
                adapter.loadMoreComplete()
            }
        }

        // An empty page ends paging with loadMoreEnd; any other page is appended and the footer is
        // reset.
        observe(viewModel.loadMoreResult) {
            if (it.isNotEmpty()) {
                adapter.addData(it)
                adapter.loadMoreComplete()
            } else {
                adapter.loadMoreEnd()
            }
        }

        observe(viewModel.loadMoreFailEvent) {
            adapter.loadMoreFail()
        }

        observe(viewModel.emptyState) {
            mBinding.tvAddressEmpty.visibility = if (it) View.VISIBLE else View.GONE
            if (it) {
                adapter.setNewData(arrayListOf())
                adapter.notifyDataSetChanged()
            }
        }
    }

    /**
     * The entity goes back under the key chosen_address with RESULT_OK, then the screen closes.
     */
    fun returnChosenAddress(item: SearchAddressEntity) {
        Intent().apply {
            putExtra("chosen_address", item)
        }.run {
            setResult(Activity.RESULT_OK, this)
            finish()
        }
    }
}
