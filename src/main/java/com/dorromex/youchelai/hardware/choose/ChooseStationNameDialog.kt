/*
 * Bottom dialog listing station names, with the station matching the "station_id" argument shown
 * as selected. initParams hands that id to ChooseStationNameViewModel. The view model applies the
 * id only when a response arrives, so the id must be in place before that. The dialog observes the
 * view model's stations and pushes each list into the adapter. Tapping a row dismisses the dialog
 * and then reports the id and name.
 */
package com.dorromex.youchelai.hardware.choose

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.dorromex.lib.extension.onClick
import com.dorromex.youchelai.common.dialog.DataBindingBottomDialog
import com.dorromex.youchelai.hardware.R

import com.dorromex.lib.lifecycle.observe
import com.dorromex.youchelai.hardware.databinding.HardwareDialogStationNameBinding
import com.dorromex.youchelai.hardware.extension.addBottomInsetDecoration
import com.dorromex.youchelai.common.constant.Dimens
import com.dorromex.lib.route.ArgumentReader
class ChooseStationNameDialog : DataBindingBottomDialog<ChooseStationNameViewModel, HardwareDialogStationNameBinding>() {
    companion object

    private var selectListener: ((Int, String) -> Unit)? = null

    private val nameAdapter = ChooseStationNameAdapter()

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)

        binding.multipleStatusView.setLayoutBackgroundResource(R.color.common_white)
        binding.ibBlack.onClick{
            dismissSafely()
        }

        binding.rvList.apply {
            // If the RecyclerView already has a layout manager, the bottom inset decoration is not
            // added a second time.
            if (layoutManager == null) {
                layoutManager = LinearLayoutManager(requireContext())
                addBottomInsetDecoration(itemOffsets = { it.bottom = Dimens.bottomInset })
            }

            adapter = nameAdapter
        }
        nameAdapter.setItemClickListener { id, name ->
            dismissSafely()
            // The listener is invoked after dismissSafely has been called, so the caller receives
            // the choice once the dismiss has been requested.
            selectListener?.invoke(id, name)
        }
    }

    override fun initParams(bundle: Bundle?) {
        super.initParams(bundle)

        val reader = ArgumentReader(this)
        viewModel.setSelectedStationId(reader.getInt("station_id"))
    }

    /**
     * Java callers see this method as setOnSelectListener.
     */
    @JvmName("setOnSelectListener")
    fun setSelectListener(listener: (Int, String) -> Unit) {
        this.selectListener = listener
    }

    override fun getDialogHeight(): Int {
        return Dimens.dialogHeight
    }

    override fun getLayoutId() = R.layout.hardware_dialog_station_name

    override fun initData() {
        super.initData()

        viewModel.loadStations()

        binding.multipleStatusView.setOnErrorLayoutButtonClick {
            viewModel.loadStations()
        }
    }

    override fun observeViewModel() {
        super.observeViewModel()

        observe(viewModel.stations) { list ->
            nameAdapter.setNewData(list)
        }
    }
}
