/*
 * Bottom-sheet dialog for editing one station's name. initParams reads the station from the
 * arguments, initViews puts its name into the text field, and a text watcher copies each change
 * back into that same object. Confirm rejects an empty name with a toast; otherwise it hands the
 * edited station to the listener set through setOnConfirmListener and then dismisses. The close
 * button dismisses without calling the listener, and when no listener was set, confirm only
 * dismisses.
 */
package com.dorromex.youchelai.staff.config

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.dorromex.lib.route.ArgumentReader
import com.dorromex.lib.extension.onClick
import com.dorromex.youchelai.common.dialog.DataBindingBottomDialog
import com.dorromex.youchelai.common.extension.showInputToast
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.staff.R
import com.dorromex.youchelai.staff.entity.StationEntity
import com.dorromex.youchelai.staff.databinding.StaffDialogEditStationBinding as DialogEditStationBinding
import com.dorromex.youchelai.common.constant.Dimens

class EditStationDialog : DataBindingBottomDialog<BaseViewModel, DialogEditStationBinding>() {
    companion object {
        private const val STATION = "station"
    }

    /**
     * Set by the caller after it creates the dialog; it receives the edited station on confirm.
     */
    private var listener: ((StationEntity) -> Unit)? = null

    private var station = StationEntity()

    private fun onConfirmClick(@Suppress("UNUSED_PARAMETER") view: View) {
        // Only an empty string is rejected, so a name made only of spaces still reaches the
        // listener.
        if (station.name.isEmpty()) {
            requireContext().showInputToast(R.string.staff_station_name)
            return
        }
        listener?.invoke(station)
        dismissSafely()
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onCloseClick(view: View) {
        dismissSafely()
    }

    fun setOnConfirmListener(listener: (StationEntity) -> Unit) {
        this.listener = listener
    }

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        // Fills the field from the station so that editing starts from its current name.
        mBinding.etStationName.setText(station.name)
    }

    override fun initParams(savedInstanceState: Bundle?) {
        super.initParams(savedInstanceState)
        // The !! makes a missing station argument throw here, rather than leaving the default
        // empty entity in place.
        station = ArgumentReader(this@EditStationDialog).get(STATION)!!
    }

    override fun getDialogHeight(): Int {
        return Dimens.bottomDialogHeight()
    }

    override fun getLayoutId(): Int {
        return R.layout.staff_dialog_edit_station
    }

    override fun initData() {
        super.initData()
        mBinding.ibClose.onClick {
            onCloseClick(it)
        }

        mBinding.etStationName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun afterTextChanged(editable: Editable?) {
                // A null editable is stored as an empty string, so the confirm check sees an empty
                // name rather than null. Because the name is written on every change, confirm
                // always sends the text as it currently stands.
                station.name = editable?.toString() ?: ""
            }

        })

        mBinding.btnConfirm.onClick {
            onConfirmClick(it)
        }
    }
}
