/*
 * Screen that lists stations in a RecyclerView and offers add, edit and delete. Loading goes
 * through the view model: its stationList feeds the adapter. Edits and deletes end by posting
 * StaffEvent.stationChangedEvent, which this activity observes in order to reload the list. Add
 * and edit open the same edit dialog and pass its result to saveStation, and the add button starts
 * from a fresh StationEntity. Delete asks for confirmation first.
 */
package com.dorromex.youchelai.staff.config

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.dorromex.lib.extension.onClick
import com.dorromex.youchelai.common.dialog.PromptDialog
import com.dorromex.youchelai.common.view.BaseDataBindingActivity
import com.dorromex.youchelai.staff.R
import com.dorromex.youchelai.staff.entity.StationEntity
import com.dorromex.youchelai.staff.databinding.StaffActivityStationBinding
import com.dorromex.lib.extension.addItemOffsets
import com.dorromex.lib.util.DrawableHelper
import com.dorromex.youchelai.staff.event.StaffEvent
import com.dorromex.lib.lifecycle.observe

import com.dorromex.youchelai.common.constant.Dimens
import com.dorromex.youchelai.staff.route.CatalogRouter

class StaffStationListActivity : BaseDataBindingActivity<StaffStationViewModel, StaffActivityStationBinding>() {
    private val mAdapter = StationListAdapter()

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        mBinding.rv.run {
            layoutManager = LinearLayoutManager(this@StaffStationListActivity)
            // The first row gets top spacing plus the item gap below it. Every other row gets only
            // the gap below, so there is one gap between rows.
            addItemOffsets(firstItem = {
                it.top = Dimens.topSpacing()
                it.bottom = Dimens.itemSpacing()
            }, otherItems = {
                it.bottom = Dimens.itemSpacing()
            })
            adapter = mAdapter
        }
    }

    override fun initListeners() {
        super.initListeners()
        // The first load is started from here, and the error view's retry button calls this method
        // again.
        mViewModel.loadStations()
    }

    override fun getLayoutId(): Int {
        return R.layout.staff_activity_station
    }

    override fun initData() {
        super.initData()
        mBinding.emptyView.setOnErrorLayoutButtonClick {
            // Retry reruns the whole of initListeners, including the super call, not just
            // loadStations.
            initListeners()
        }

        // Receives clicks on the child views the adapter registers for each row. Any other id
        // falls through the when and does nothing.
        mAdapter.setOnItemChildClick { view, item, _ ->
            when (view.id) {
                R.id.ivEdit -> {
                    CatalogRouter.showEditStationDialog(this, item) {
                        mViewModel.saveStation(it)
                    }
                }
                R.id.ivDelete -> {
                    // In this prompt the negative button is cancel and the positive button is
                    // confirm. Only the positive button's callback deletes the item.
                    PromptDialog.Builder(this)
                        .setTitleRes(R.string.common_prompt)
                        .setMessage("确认删除当前岗位？")
                        .setNegativeDrawable(DrawableHelper.createRoundDrawable(R.color.common_green_12, R.dimen.dp_8))
                        .setPositiveDrawable(DrawableHelper.createRoundDrawable(R.color.common_gray_F2, R.dimen.dp_8))
                        .setNegativeTextColor(R.color.common_white)
                        .setPositiveTextColor(R.color.common_black_1F)
                        .setNegativeButtonRes(R.string.common_cancel)
                        .setPositiveButtonRes(R.string.common_confirm) {
                            mViewModel.deleteStation(item)
                        }
                        .show()
                }
            }
        }

        mBinding.btAdd.onClick {
            CatalogRouter.showEditStationDialog(this, StationEntity()) {
                mViewModel.saveStation(it)
            }
        }
    }

    override fun observeViewModel() {
        super.observeViewModel()
        // Each posted list replaces the adapter's data as a whole.
        observe(mViewModel.stationList) {
            mAdapter.setNewData(it)
        }

        // This event is posted after a successful save or delete, so the list reloads without the
        // screen tracking which item changed.
        observe(StaffEvent.stationChangedEvent) {
            mViewModel.loadStations()
        }
    }
}
