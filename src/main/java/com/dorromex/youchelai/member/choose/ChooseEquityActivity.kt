/*
 * Lets the user pick equity services from two lists, exclusive and free, and returns the picks to
 * the caller. The incoming entity is read from the "select_equity_service" extra into the view
 * model. Once refreshSelection runs, the view model's exclusiveServices and freeServices LiveData
 * fill the two adapters. Each tap flips an item's isSelected flag in the adapter data and reports
 * both selected counts to the view model. Confirming copies the selected items into a new entity,
 * stores it on the incoming entity's queryParam and sends it back under the same extra key.
 */
package com.dorromex.youchelai.member.choose

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.dorromex.lib.route.ArgumentReader
import com.dorromex.lib.extension.onClick
import com.dorromex.youchelai.common.view.BaseDataBindingActivity
import com.dorromex.youchelai.BR as MemberBindingIds
import com.dorromex.youchelai.member.R
import com.dorromex.youchelai.member.entity.SelectEquityServiceEntity
import com.dorromex.youchelai.member.entity.SelectEquityServiceEntity.SelectItemServiceEntity.EquityServiceEntity
import com.dorromex.youchelai.member.databinding.MemberActivityChooseEquityBinding as ActivityChooseEquityBinding
import com.dorromex.lib.extension.addItemOffsets
import com.dorromex.youchelai.common.constant.Dimens
import com.dorromex.lib.lifecycle.LiveDataObserver

class ChooseEquityActivity : BaseDataBindingActivity<ChooseEquityViewModel, ActivityChooseEquityBinding>() {
    /**
     * The flag makes exclusive rows end with a quantity and free rows end with a price. Selection
     * state lives in each adapter's data items, not in the view model.
     */
    private val exclusiveAdapter = ChooseEquityAdapter(true)
    private val freeAdapter = ChooseEquityAdapter(false)

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)

        setupRecyclerViews()
    }

    override fun initParams(savedInstanceState: Bundle?) {
        super.initParams(savedInstanceState)

        val reader = ArgumentReader(this)
        // confirmSelection uses the same key for the result, so the caller reads back the same
        // kind of entity it sent in.
        viewModel.equityEntity.set(reader.get<SelectEquityServiceEntity>("select_equity_service"))
    }

    private fun setupRecyclerViews() {
        with(mBinding.rvExclusive) {
            layoutManager = LinearLayoutManager(this@ChooseEquityActivity)
            adapter = exclusiveAdapter
            addItemOffsets(item = {
                it.top = Dimens.itemSpacing()
            })
        }

        with(mBinding.rvFree) {
            layoutManager = LinearLayoutManager(this@ChooseEquityActivity)
            adapter = freeAdapter
            addItemOffsets(item = {
                it.top = Dimens.itemSpacing()
            })
        }
    }

    /**
     * Flips the tapped item, then clears at most one other selection when the count passes the
     * view model's exclusive limit. Example: the limit is 2 and items with c3Id 1 and 2 are
     * chosen. Picking one with c3Id 3 makes the count 3. The first chosen item whose selected is
     * not 1 and whose c3Id is not 3 is then cleared. If no item qualifies, the count stays above
     * the limit.
     */
    fun toggleExclusiveItem(item: EquityServiceEntity, position: Int) {
        item.isSelected = !item.isSelected
        exclusiveAdapter.notifyItemChanged(position)

        // Over the allowed number: deselect another chosen item of a different category
        val selectedCount = exclusiveAdapter.data.count { it.isSelected }
        if (selectedCount > viewModel.exclusiveSelectedNumber.get()) {
            val lastItem =
                exclusiveAdapter.data.firstOrNull { it.selected != 1 && it.c3Id != item.c3Id && it.isSelected }
            if (lastItem != null) {
                lastItem.isSelected = false
                exclusiveAdapter.notifyItemChanged(exclusiveAdapter.data.indexOf(lastItem))
            }
        }
    }

    /**
     * Reads the selection straight from both adapters' data. With nothing chosen, the stored
     * selection is set to null and the result extra is null too.
     */
    fun confirmSelection() {
        if (exclusiveAdapter.data.any { it.isSelected } || freeAdapter.data.any { it.isSelected }) {
            val selectedEquity = SelectEquityServiceEntity()
            selectedEquity.exclusive =
                SelectEquityServiceEntity.SelectItemServiceEntity().apply {
                    service = ArrayList(exclusiveAdapter.data.filter { it.isSelected })
                }
            selectedEquity.free = SelectEquityServiceEntity.SelectItemServiceEntity().apply {
                service = ArrayList(freeAdapter.data.filter { it.isSelected })
            }
            // If equityEntity or its queryParam is null, this assignment is skipped. The read
            // below then yields null, so the result carries no selection.
            viewModel.equityEntity.get()?.queryParam?.currentSelectedEquity = selectedEquity
        } else {
            viewModel.equityEntity.get()?.queryParam?.currentSelectedEquity = null
        }

        val intent = Intent()
        val selectedEquity = viewModel.equityEntity.get()?.queryParam?.currentSelectedEquity
        intent.putExtra("select_equity_service", selectedEquity)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    override fun initListeners() {
        super.initListeners()

        // The counts are taken after toggleExclusiveItem returns, so they already include any item
        // the limit check cleared.
        exclusiveAdapter.setOnItemClickUnbound { item, position ->
            toggleExclusiveItem(item, position)

            viewModel.updateSelectedCount(
                exclusiveAdapter.data.count { it.isSelected },
                freeAdapter.data.count { it.isSelected })
        }

        freeAdapter.setOnItemClickUnbound { item, position ->
            if (viewModel.equityEntity.get()?.queryParam?.service?.any { it.c3Id == item.c3Id && it.itemId != item.itemId } == true) {
                showToast("该服务不可重复下单")
                return@setOnItemClickUnbound
            }
            item.isSelected = !item.isSelected
            freeAdapter.notifyItemChanged(position)

            viewModel.updateSelectedCount(
                exclusiveAdapter.data.count { it.isSelected },
                freeAdapter.data.count { it.isSelected })
        }

        mBinding.btnConfirm.onClick{
            confirmSelection()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.member_activity_choose_equity
    }

    override fun initData() {
        super.initData()

        // Starts loading. The lists reach the adapters through the observers set up in
        // observeViewModel.
        viewModel.refreshSelection()
    }

    override fun getVariableId(): Int {
        return MemberBindingIds.viewModel
    }

    override fun observeViewModel() {
        super.observeViewModel()

        // Each emission replaces an adapter's list, so the click handlers and confirmSelection
        // work on whichever list arrived last.
        LiveDataObserver.observe(this, viewModel.exclusiveServices) {
            exclusiveAdapter.setNewData(it)
        }

        LiveDataObserver.observe(this, viewModel.freeServices) {
            freeAdapter.setNewData(it)
        }
    }

    companion object
}
