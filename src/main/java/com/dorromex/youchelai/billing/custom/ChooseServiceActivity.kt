/*
 * Lets the user search services by keyword and pick one to open its detail screen. Typing or the
 * keyboard search action copies the box text into the view model's keyword and calls
 * searchServices. Results come back through the services LiveData, which fills the adapter and
 * sets the empty flag. The vehicle info, categories and already chosen services arrive as extras
 * and are passed on when a new service is picked.
 */
package com.dorromex.youchelai.billing.custom

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.recyclerview.widget.LinearLayoutManager
import com.dorromex.lib.route.ArgumentReader
import com.dorromex.lib.route.navigate
import com.dorromex.lib.extension.isTextEmpty
import com.dorromex.lib.extension.isTextNotEmpty
import com.dorromex.lib.extension.textOf

import com.dorromex.lib.extension.onClick
import com.dorromex.youchelai.billing.R
import com.dorromex.youchelai.billing.entity.BillingServiceEntity
import com.dorromex.youchelai.common.view.BaseDataBindingActivity
import com.dorromex.youchelai.billing.databinding.ActivityChooseServiceBinding as BillingActivityChooseServiceBinding

import com.dorromex.lib.lifecycle.LiveDataObserver.observe
import com.dorromex.lib.lifecycle.post
import com.dorromex.youchelai.billing.tool.BillingPriceCalculator

/**
 * 选择并搜索服务，显示在页面列表
 */
class ChooseServiceActivity : BaseDataBindingActivity<ChooseServiceViewModel, BillingActivityChooseServiceBinding>() {

    /**
     * Extra keys read in initParams. Both list extras must be present, because their reads end in
     * !! and throw when missing.
     */
    companion object {
        const val VEHICLE_INFO = "vehicle_info"
        const val CATEGORY_LIST = "category_list"
        const val CUSTOM_SERVICE_LIST = "custom_service_list"
    }

    /**
     * Services already chosen, replaced by the extra in initParams. They are used only to reject
     * duplicates and to be forwarded to the detail screen.
     */
    private var selectedServices = arrayListOf<BillingServiceEntity>()
    private val adapter = ChooseServiceAdapter()


    override fun getLayoutId(): Int {
        return R.layout.billing_activity_choose_service
    }

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
         binding.recycleService.apply {
            layoutManager = LinearLayoutManager(this@ChooseServiceActivity)
            adapter = this@ChooseServiceActivity.adapter
        }
        // Only IME_ACTION_SEARCH is consumed (true); other actions return false and keep their
        // default handling. An empty box hides the clear icon and the list and sends no request.
        binding.etSearch.setOnEditorActionListener { _, actionId, _ ->
            when (actionId) {
                EditorInfo.IME_ACTION_SEARCH -> {
                    viewModel.keyword.set(textOf(binding.etSearch))
                    binding.ivClear.visibility = if (isTextEmpty(binding.etSearch)) View.GONE else View.VISIBLE
                    binding.recycleService.visibility = if (isTextEmpty(binding.etSearch)) View.GONE else View.VISIBLE
                    if (isTextNotEmpty(binding.etSearch)){
                        viewModel.searchServices()
                    }
                    true
                }
                else -> false
            }
        }
    }

    override fun initParams(savedInstanceState: Bundle?) {
        super.initParams(savedInstanceState)
        ArgumentReader(this)
            .apply {
                viewModel.topVehicleInfo.post(getParcelable(VEHICLE_INFO))
                viewModel.categoryList = getArrayList(CATEGORY_LIST)!!
                selectedServices = getArrayList(CUSTOM_SERVICE_LIST)!!
            }
    }

    override fun initData() {
        super.initData()

        binding.etSearch.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(
                p0: CharSequence?,
                p1: Int,
                p2: Int,
                p3: Int
            ) {
            }

            override fun onTextChanged(
                p0: CharSequence?,
                p1: Int,
                p2: Int,
                p3: Int
            ) {
            }

            // Runs on every edit, so searching is live. The visibility rules match the search
            // action but are keyed on the Editable rather than the view.
            override fun afterTextChanged(p0: Editable?) {
                viewModel.keyword.set(textOf(binding.etSearch))
                binding.ivClear.visibility =
                    if (p0.isNullOrEmpty()) View.GONE else View.VISIBLE
                binding.recycleService.visibility =
                    if (p0.isNullOrEmpty()) View.GONE else View.VISIBLE

                // A cleared box resets the empty flag instead of searching, so the last search's
                // empty state is not kept for a blank box.
                if (viewModel.keyword.get()?.isEmpty() == true) {
                    viewModel.empty.set(false)
                } else {
                    viewModel.searchServices()
                }
            }

        })

        // Compares each chosen service's c3Id with the tapped item's id. On the first match it
        // shows a toast and returns without navigating; for example, chosen c3Id 42 and tapped id
        // 42 gives a toast only.
        adapter.setOnItemClickBound { item, _ ->
            if (this.selectedServices.isNotEmpty()){
                this.selectedServices.forEach {
                    if (it.c3Id == item.id){
                        showToast(R.string.billing_can_not_repeat_add)
                        return@setOnItemClickBound
                    }
                }
            }
            // Sends the tapped id, vehicle info, categories and chosen list to the detail screen
            // and finishes this one in the block given to navigate. The value!! needs
            // topVehicleInfo to hold a value at tap time.
            BillingPriceCalculator
                .toServiceDetail(item.id, viewModel.topVehicleInfo.value!!, viewModel.categoryList, selectedServices)
                .navigate(this) {
                finish()
            }
        }

        // Clearing the text also fires afterTextChanged, which hides the list.
        binding.ivClear.onClick{
            binding.etSearch.text?.clear()
            viewModel.empty.set(false)
        }
    }

    override fun observeViewModel() {
        super.observeViewModel()
        // Each result sets the empty flag from its size and replaces the adapter data. It then
        // gives the adapter the box text as it is now for highlighting.
        observe(this, viewModel.services) {
            viewModel.empty.set(it.isEmpty())
            adapter.setNewData(it)
            adapter.keyword = textOf(binding.etSearch)
        }
    }

    override fun getBackgroundColor(): Int = getColor(R.color.billing_page_background)
}
