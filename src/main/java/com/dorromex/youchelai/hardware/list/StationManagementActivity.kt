/*
 * Hosts the station list, where the user can add, edit, delete and reorder stations. A tap on a
 * row's edit or delete button goes through onStationChildClick to a dialog, and a confirmed result
 * calls the view model. The view model then posts a removed id, an updated entity or a new list,
 * which the observers apply to the adapter. The first load starts in initListeners, and the empty
 * and error layouts' buttons and the station-change event each load again.
 */
package com.dorromex.youchelai.hardware.list

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.dorromex.lib.extension.onClick
import com.dorromex.youchelai.common.dialog.PromptDialog
import com.dorromex.youchelai.common.view.BaseDataBindingActivity
import com.dorromex.youchelai.BR
import com.dorromex.youchelai.hardware.R
import com.dorromex.youchelai.hardware.entity.StationCameraGroupEntity
import com.dorromex.lib.util.DrawableHelper
import com.dorromex.lib.lifecycle.observe

import com.dorromex.youchelai.hardware.databinding.HardwareActivityStationManagementBinding as StationManagementBinding
import com.dorromex.youchelai.hardware.extension.setLinearItemSpacing
import com.dorromex.youchelai.common.constant.Dimens
import com.dorromex.youchelai.hardware.event.HardwareEvent
import com.dorromex.youchelai.hardware.tool.StationDialogHelper
import com.dorromex.lib.route.navigate
class StationManagementActivity :
    BaseDataBindingActivity<StationManagementViewModel, StationManagementBinding>() {

    /**
     * Kept as a field so the child click listener, the observers and the reorder button all work
     * on the same rows.
     */
    private val stationAdapter = StationAdapter()

    override fun getLayoutId() =
        R.layout.hardware_activity_station_management

    override fun getVariableId() = BR.viewModel

    /** The page's status layout is named loadService; the view model's loading, empty and error states show on it. */
    override fun getStatusLayout() = binding.loadService

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)

        binding.listStation.apply {
            setLayoutManager(LinearLayoutManager(this@StationManagementActivity))
            setLinearItemSpacing(
                itemOffsets = { Dimens.pageMargin() },
                firstOffsets = { it.top = Dimens.firstItemSpacing() },
                lastOffsets = { it.top = Dimens.itemSpacing() },
            )
            adapter = stationAdapter
        }
    }

    override fun initListeners() {
        super.initListeners()
        viewModel.loadStations()
    }

    override fun initData() {
        super.initData()

        binding.loadService.apply {
            setOnEmptyLayoutButtonClick {
                viewModel.loadStations()
            }
            setOnErrorLayoutButtonClick {
                viewModel.loadStations()
            }

            // Any status layout value other than 3 gives the status layout a gray rounded
            // background.
            setOnLayoutChangeListener {
                if (it != 3) {
                    background = DrawableHelper.createRoundDrawable(R.color.common_gray_F2, R.dimen.dp_10)
                }
            }
        }

        stationAdapter.setOnItemChildClick { view, item, _ ->
            onStationChildClick(view, item)
        }

        // A fresh empty entity is edited for a new station, and the dialog's result is sent to
        // addStation.
        binding.btnAddStation.onClick{
            showEditDialog(StationCameraGroupEntity()) {
                viewModel.addStation(it)
            }
        }

        binding.ivFilter.onClick{
            // The adapter's current rows, in their shown order, are handed to the reorder page.
            val list = stationAdapter.data as ArrayList<StationCameraGroupEntity>
            StationDialogHelper.toStationReorder(list).navigate(this@StationManagementActivity)
        }
    }

    override fun observeViewModel() {
        super.observeViewModel()
        observe(viewModel.stationList) {
            stationAdapter.setNewData(it)
        }
        observe(viewModel.deleteTrigger) {
            // Only the row with the deleted id is removed, and an id that is no longer shown is
            // ignored by removeById.
            stationAdapter.removeById(it)
        }
        observe(viewModel.updateTrigger) {
            stationAdapter.updateItem(it)
        }
        // The view model posts this event after each successful add, update or delete, so the list
        // is fetched again even after the local removal or replacement above.
        observe(HardwareEvent.refreshStationListEvent) {
            viewModel.loadStations()
        }
    }

    fun onStationChildClick(view: View, station: StationCameraGroupEntity) {
        when (view.id) {
            R.id.ibEdit -> {
                showEditDialog(station) {
                    viewModel.updateStation(it)
                }
            }
            R.id.ibDelete -> {
                showDeleteConfirm {
                    viewModel.deleteStation(station.id)
                }
            }
        }
    }

    /**
     * Neither back nor a tap outside closes the dialog, so it ends only through its buttons, and
     * block runs only on confirm.
     */
    fun showDeleteConfirm(block: () -> Unit) {
        PromptDialog.Builder(this)
            .setCancelable(false)
            .setCancelableOnTouchOutside(false)
            .setTitleRes(R.string.common_prompt)
            .setMessageRes(R.string.hardware_delete_camera_group_tip)
            .setNegativeButtonRes(R.string.common_cancel)
            .setPositiveButtonRes(R.string.common_confirm) { block() }
            .show()
    }

    fun showEditDialog(station: StationCameraGroupEntity, block: (StationCameraGroupEntity) -> Unit) {
        StationDialogHelper.showStationEditDialog(this, station) {
            block(it)
        }
    }
}
