/*
 * Shows one staff member's commission records for the month as grouped rows under a header, on the
 * paging base. The arguments set the view model's uid and commission kind before anything loads.
 * The three labels switch the kind on the view model. Its refreshEvent empties the adapter, and
 * each listData page is appended as groups.
 */
package com.dorromex.youchelai.staff.detail

import android.os.Bundle
import androidx.databinding.DataBindingUtil
import com.dorromex.lib.lifecycle.observe
import com.dorromex.lib.route.ArgumentReader
import com.dorromex.lib.widget.recyclerview.LibBaseAdapter
import com.dorromex.youchelai.BR
import com.dorromex.youchelai.common.paging.BaseDataBindingPagingFragment
import com.dorromex.youchelai.staff.R
import com.dorromex.youchelai.staff.constant.CommissionTypeEnum
import com.dorromex.youchelai.staff.databinding.StaffActivityCommissionDetailedListBinding
import com.dorromex.youchelai.staff.databinding.StaffIncludeCommissionDetailedHeaderBinding
import com.dorromex.youchelai.staff.entity.CommissionDetailedGroupEntity
import com.dorromex.youchelai.staff.entity.CommissionDetailedResult
import com.dorromex.youchelai.staff.list.CommissionDetailedGroupAdapter
import com.dorromex.youchelai.staff.list.CommissionDetailedListViewModel
import com.dorromex.youchelai.staff.route.CatalogRouter

/**
 * The commission details of one staff member (`uid`, titled with `name`) by day this month, of
 * the kind `commission_type` (CommissionTypeEnum; any other value the construction commission),
 * the kinds switched by the labels: the commission shell's tab 1 and the staff home's 提成 page.
 * It is the month list of the commission details (CommissionDetailedListActivity) as a page.
 */
class CommissionDetailFragment : BaseDataBindingPagingFragment<CommissionDetailedListViewModel,
        StaffActivityCommissionDetailedListBinding, CommissionDetailedResult, CommissionDetailedGroupEntity>() {

    override fun getLayoutId() = R.layout.staff_activity_commission_detailed_list

    override fun createAdapter(): LibBaseAdapter<CommissionDetailedGroupEntity, *> = CommissionDetailedGroupAdapter()

    override fun initParams() {
        super.initParams()
        val reader = ArgumentReader(this)
        viewModel.setUid(reader.getInt("uid"))
        val type = reader.getInt("commission_type")
        // A commission_type that matches no CommissionTypeEnum entry, such as an unknown number,
        // falls back to CONSTRUCTION, so the kind is never left unset.
        viewModel.commissionType.set(CommissionTypeEnum.entries.find { it.type == type } ?: CommissionTypeEnum.CONSTRUCTION)
        binding.titleLayout.setTitleText(reader.getString("name"))
    }

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        // The header is inflated with no parent and is not attached, because the adapter places it
        // above the rows. Binding it to the same view model lets it read what the list loads.
        val header = DataBindingUtil.inflate<StaffIncludeCommissionDetailedHeaderBinding>(
            layoutInflater, R.layout.staff_include_commission_detailed_header, null, false
        )
        header.setVariable(BR.vm, viewModel)
        adapter.addHeaderView(header.root)
    }

    override fun initData() {
        super.initData()
        binding.labelConstruction.setOnClickListener { viewModel.setCommissionType(CommissionTypeEnum.CONSTRUCTION) }
        binding.labelBilling.setOnClickListener { viewModel.setCommissionType(CommissionTypeEnum.BILLING) }
        binding.labelSellCard.setOnClickListener { viewModel.setCommissionType(CommissionTypeEnum.SELL_CARD) }
        (adapter as CommissionDetailedGroupAdapter).setChildClickListener { item ->
            CatalogRouter.toCommissionDetail(item.id).navigate(this)
        }
        refreshList(false)
    }

    override fun observeViewModel() {
        super.observeViewModel()
        observe(viewModel.listData) {
            (adapter as CommissionDetailedGroupAdapter).addGroupedData(it)
        }
        // addGroupedData appends each page, so the list is emptied on every refresh event. Without
        // this, a switched kind's groups would pile up after the old ones.
        observe(viewModel.refreshEvent) {
            adapter.setNewData(arrayListOf())
        }
    }
}
