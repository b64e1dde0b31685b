/*
 * Shows a staff member's commission entries for one month, grouped by day, with a summary header
 * above the list. Launch arguments supply the staff uid and the starting commission type. The
 * tabs, the card type dialog and the month picker all pass their changes to
 * CommissionDetailedListViewModel, which then reloads. Loaded pages come back through listData and
 * are appended to CommissionDetailedGroupAdapter, and refreshEvent empties the adapter before a
 * refreshed first page arrives.
 */
package com.dorromex.youchelai.staff.list

import android.os.Bundle
import androidx.databinding.DataBindingUtil
import com.dorromex.youchelai.BR
import com.dorromex.lib.extension.onClick
import com.dorromex.lib.widget.recyclerview.LibBaseAdapter
import com.dorromex.youchelai.common.constant.DateDisplayType
import com.dorromex.youchelai.common.dialog.TimePickerDialog
import com.dorromex.youchelai.common.paging.BaseDataBindingPagingActivity
import com.dorromex.youchelai.staff.R
import com.dorromex.youchelai.staff.constant.CommissionTypeEnum
import com.dorromex.youchelai.staff.entity.CommissionDetailedGroupEntity
import com.dorromex.youchelai.staff.databinding.StaffActivityCommissionDetailedListBinding
import com.dorromex.youchelai.staff.databinding.StaffIncludeCommissionDetailedHeaderBinding
import com.dorromex.lib.extension.addItemOffsets
import com.dorromex.youchelai.staff.entity.CommissionDetailedResult
import com.dorromex.lib.util.ResourcesUtil
import com.dorromex.youchelai.common.constant.Dimens
import com.dorromex.youchelai.staff.route.CatalogRouter
import org.joda.time.DateTime

import com.dorromex.lib.route.ArgumentReader
import com.dorromex.lib.lifecycle.observe
class CommissionDetailedListActivity :
    BaseDataBindingPagingActivity<CommissionDetailedListViewModel, StaffActivityCommissionDetailedListBinding, CommissionDetailedResult, CommissionDetailedGroupEntity>() {
    /**
     * Set in initViews, so it must not be read before that call has run.
     */
    private lateinit var mHeaderView: StaffIncludeCommissionDetailedHeaderBinding

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        recyclerView.addItemOffsets(item = {
            it.top = Dimens.itemTopOffset
        })
        // Inflated with no parent and not attached, because the adapter takes ownership of the
        // root view as a header.
        mHeaderView = DataBindingUtil.inflate(
            layoutInflater,
            R.layout.staff_include_commission_detailed_header,
            null,
            false
        )
        // Binds the same view model as the activity, so the header's amount and compare fields
        // follow each refresh.
        mHeaderView.setVariable(BR.vm, viewModel)
        adapter.addHeaderView(mHeaderView.root)
    }

    override fun initParams(savedInstanceState: Bundle?) {
        super.initParams(savedInstanceState)
        val router = ArgumentReader(this)
        // The uid is stored before any request is built, because createRequest reads it on every
        // load.
        viewModel.setUid(router.getInt("uid"))
        // Sets the field directly instead of calling setCommissionType, so no reset or reload
        // happens here, and the initial load in initListeners uses this type.
        viewModel.commissionType.set(router.get("commission_type"))
    }

    override fun createAdapter(): LibBaseAdapter<CommissionDetailedGroupEntity, *> = CommissionDetailedGroupAdapter()

    override fun initListeners() {
        // Starts the first load once the parameters and views are ready.
        refreshList(false)
    }

    override fun getLayoutId() = R.layout.staff_activity_commission_detailed_list

    override fun initData() {
        super.initData()
        binding.tvDate.onClick{
            showDatePicker()
        }
        // setCommissionType ignores a tap on the tab that is already active, so only switching
        // tabs reloads.
        binding.labelConstruction.setOnClickListener {
            viewModel.setCommissionType(CommissionTypeEnum.CONSTRUCTION)
        }
        binding.labelBilling.setOnClickListener {
            viewModel.setCommissionType(CommissionTypeEnum.BILLING)
        }
        binding.labelSellCard.setOnClickListener {
            // A second tap on the selected tab opens the card type choice
            if (it.isSelected) {
                CatalogRouter.showCardTypeDialog(this, viewModel.selectedIndex.get()) { index ->
                    viewModel.setSelectedIndex(index)
                }
            } else {
                viewModel.setCommissionType(CommissionTypeEnum.SELL_CARD)
            }
        }
        (adapter as CommissionDetailedGroupAdapter).setChildClickListener { item ->
            CatalogRouter.toCommissionDetail(item.id).navigation(this)
        }
    }

    /**
     * Offers months from 1 January of the year three before the current one, up to 1 December of
     * the year three after. The picker opens on the first day of the month being viewed.
     */
    private fun showDatePicker() {
        val now = DateTime.now()
        TimePickerDialog.TimePickerBuilder(this)
            .setMillisRange(
                DateTime().withDate(now.year - 3, 1, 1),
                DateTime().withDate(now.year + 3, 12, 1)
            )
            .setDisplayType(DateDisplayType.YEAR_MONTH)
            .setDefaultDateTime(
                DateTime().withDate(
                    viewModel.year.get(),
                    viewModel.month.get(),
                    1
                )
            )
            .setPositiveAction { _, date ->
                viewModel.updateDate(date)
            }
            .show()
    }

    override fun getBackgroundColor() = ResourcesUtil.getColor(R.color.common_gray_F2)

    override fun observeViewModel() {
        super.observeViewModel()
        // Each emitted batch holds the groups from one page and is appended, not swapped in.
        observe(viewModel.listData) {
            (adapter as CommissionDetailedGroupAdapter).addGroupedData(it)
        }
        // On a refresh, handlePageData posts refreshEvent before listData. Clearing the adapter
        // here, then appending in the listData observer, replaces the old groups instead of
        // stacking new ones under them.
        observe(viewModel.refreshEvent) {
            adapter.setNewData(arrayListOf())
        }
    }

    companion object
}
