/*
 * Lets the user choose how long a station stays valid and save that choice. The config passed in
 * under the "config" argument is placed in the view model, the duration row opens a bottom
 * chooser, and the confirm button saves through the view model.
 */
package com.dorromex.youchelai.hardware.config

import android.os.Bundle
import com.dorromex.lib.extension.onClick
import com.dorromex.youchelai.common.dialog.BottomChooseDialog
import com.dorromex.youchelai.common.view.BaseDataBindingActivity
import com.dorromex.lib.util.ResourcesUtil
import com.dorromex.youchelai.hardware.R

import com.dorromex.youchelai.hardware.databinding.HardwareActivityStationValidDurationBinding
import com.dorromex.lib.route.ArgumentReader
class StationValidDurationActivity :
    BaseDataBindingActivity<StationValidDurationViewModel, HardwareActivityStationValidDurationBinding>() {

    companion object {}

    override fun initParams(bundle: Bundle?) {
        super.initParams(bundle)
        viewModel.config.set(ArgumentReader(this).get("config"))
    }

    override fun getLayoutId() = R.layout.hardware_activity_station_valid_duration

    override fun initData() {
        super.initData()
        mBinding.clValidDuration.onClick{
            showDurationDialog()
        }
        mBinding.btnConfirm.onClick{
            viewModel.saveConfig()
        }
    }

    override fun getBackgroundColor() = ResourcesUtil.getColor(R.color.common_gray_F2)

    /**
     * Preselects the option whose seconds equal the current validDuration; when nothing matches,
     * indexOfFirst gives -1. Confirming writes the chosen seconds into the config in place, so the
     * fifth option stores 300.
     */
    private fun showDurationDialog() {
        val selectedIndex =
            viewModel.durations.indexOfFirst { it.second == viewModel.config.get()?.validDuration }
        BottomChooseDialog.Builder(this).setTitleRes(R.string.hardware_valid_station_duration)
            .setOptions(viewModel.durations.map { it.first }).setSelectedIndex(selectedIndex)
            .setConfirmAction { _, index, _ ->
                viewModel.config.get()?.let {
                    it.validDuration = viewModel.durations[index].second
                    // The field still holds the same object, so set() would not notify;
                    // notifyChange makes the bindings show the new duration.
                    viewModel.config.notifyChange()
                }
            }.build()
    }
}
