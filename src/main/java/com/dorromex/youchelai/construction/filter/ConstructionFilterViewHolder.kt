/*
 * Shows a slide-in filter panel of service categories and services for the construction list, and
 * fetches its data from the repository on each resume. Fetched data goes to FilterTitleAdapter.
 * Whenever the adapter's category callback fires, selectedServices is rebuilt from the isSelected
 * flags in serviceList. The owner sets three callbacks: confirm receives selectedServices and then
 * the panel hides, reset runs before every flag is cleared, and hide runs inside slideOut's
 * callback. Selection state lives in the isSelected flags of the shared entities, so the activity
 * can read serviceList directly.
 */
package com.dorromex.youchelai.construction.filter

import android.annotation.SuppressLint
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.dorromex.lib.businessweak.view.BaseView
import com.dorromex.lib.extension.onClick
import com.dorromex.lib.util.AnimUtils
import com.dorromex.youchelai.common.view.BaseFilterViewHolder
import com.dorromex.youchelai.construction.entity.CategoriesEntity
import com.dorromex.youchelai.construction.entity.ConstructionFilterEntity
import com.dorromex.youchelai.construction.entity.ServicesEntity
import com.dorromex.youchelai.construction.databinding.ConstructionFilterBinding
import com.dorromex.youchelai.construction.repository.ConstructionRepository as ConstructionDataRepository

class ConstructionFilterViewHolder(mBaseView: BaseView, private val binding: ConstructionFilterBinding) :
    BaseFilterViewHolder(mBaseView) {
    private val adapter = FilterTitleAdapter()
    private var categories = arrayListOf<CategoriesEntity>()
    var serviceList = arrayListOf<ServicesEntity>()
        private set
    /**
     * Rebuilt from the services' flags each time the adapter reports a batch, and handed as-is to
     * the confirm listener.
     */
    val selectedServices = arrayListOf<ServicesEntity>()

    /**
     * Compares only the root's visibility, not the state of the slide animation.
     */
    fun isFilterVisible() = binding.root.visibility == View.VISIBLE

    private var confirmListener: ((ArrayList<ServicesEntity>) -> Unit)? = null
    fun setConfirmListener(listener: (ArrayList<ServicesEntity>) -> Unit) {
        confirmListener = listener
    }

    private var hideListener: (() -> Unit)? = null
    fun setHideListener(listener: () -> Unit) {
        hideListener = listener
    }

    private var resetListener: (() -> Unit)? = null
    fun setResetListener(listener: () -> Unit) {
        resetListener = listener
    }



    fun showFilterLayout() {
        showViews(binding.root)
        AnimUtils.slideIn(binding.clFilter)
    }


    override fun initListener() {
        super.initListener()
        // Tapping the backdrop outside the panel closes the filter.
        binding.root.onClick{
            hideFilterLayout()
        }
        // Consume clicks inside the panel
        binding.clFilter.setOnClickListener { }
        binding.tvReset.onClick{
            resetListener?.invoke()
            clearSelections()
        }
        // Passes the same selectedServices list instance the holder keeps, not a copy.
        binding.tvConfirm.onClick{
            confirmListener?.invoke(selectedServices)
            hideFilterLayout()
        }
        adapter.setOnCategoryListener {
            selectedServices.clear()
            selectedServices.addAll(serviceList.filter { service -> service.isSelected })
        }
    }

    override fun initView() {
        super.initView()
        binding.rvFilter.layoutManager = LinearLayoutManager(binding.root.context)
        binding.rvFilter.adapter = adapter
    }

    override fun onResume() {
        super.onResume()
        getFilterData()
    }

    /**
     * Called from onResume, so the category and service lists are replaced with fresh entities
     * each time the screen resumes.
     */
    private fun getFilterData() {
        ConstructionDataRepository.getConstructionFilter()
            .onSuccess {
                updateFilterData(it)
            }
            .bindLifecycle(mBaseView.getLifecycleOwner())
            .onFailed { code, message ->
                // Errors are ignored here
            }
            .execute()
    }


    /**
     * Clears flags in all three places that hold them (categories, adapter nodes and services), so
     * no stale selection survives; a full redraw follows because any row may change.
     */
    @SuppressLint("NotifyDataSetChanged")
    private fun clearSelections() {
        adapter.data.forEach {
            it.isSelected = false
        }
        adapter.nodes.forEach {
            it.isSelected = false
        }
        serviceList.forEach {
            it.isSelected = false
        }
        selectedServices.clear()
        adapter.notifyDataSetChanged()
    }


    private fun updateFilterData(data: ConstructionFilterEntity) {
        categories = data.categoriesList
        adapter.setNewData(categories)
        serviceList = data.servicesList
        adapter.setServicesList(serviceList)
    }

    /**
     * hideViews and the hide listener run in the callback passed to slideOut, so the owner sees
     * the updated visibility.
     */
    fun hideFilterLayout() {
        AnimUtils.slideOut(binding.clFilter) {
            hideViews(binding.root)
            hideListener?.invoke()
        }
    }
}
