package com.dorromex.youchelai.customer.list

import android.os.Bundle
import com.dorromex.lib.lifecycle.observe
import com.dorromex.lib.route.ArgumentReader
import com.dorromex.lib.widget.recyclerview.LibBaseAdapter
import com.dorromex.youchelai.common.databinding.CommonFragmentBasePagingBinding
import com.dorromex.youchelai.common.paging.BaseDataBindingPagingFragment
import com.dorromex.youchelai.customer.entity.WarrantyCardEntity
import com.dorromex.youchelai.customer.entity.WarrantyCardPageEntity
import com.dorromex.youchelai.customer.event.CustomerEvent

/**
 * 电子质保卡列表 of a plate and phone (both empty: every card). As the search page's result list
 * ("editable" false) it lists the cards matching the text [setSearchText] gives. A new warranty
 * order (refreshWarrantyCardListEvent) reloads it.
 */
class WarrantyCardListFragment :
    BaseDataBindingPagingFragment<WarrantyCardListViewModel, CommonFragmentBasePagingBinding, WarrantyCardPageEntity, WarrantyCardEntity>() {

    override fun createAdapter(): LibBaseAdapter<WarrantyCardEntity, *> = WarrantyCardAdapter()

    override fun initParams(savedInstanceState: Bundle?) {
        super.initParams(savedInstanceState)
        ArgumentReader(this).apply {
            viewModel.plateNo = getString("plate_no")
            viewModel.phone = getString("phone")
        }
    }

    /** Lists the cards matching [text]. */
    fun setSearchText(text: String) {
        viewModel.searchKeyword = text
        refreshList(false)
    }

    /** Clears the shown cards (the search text changed). */
    fun resetList() {
        adapter.setNewData(ArrayList())
    }

    override fun observeViewModel() {
        super.observeViewModel()
        observe(CustomerEvent.refreshWarrantyCardListEvent) {
            refreshList()
        }
    }
}
