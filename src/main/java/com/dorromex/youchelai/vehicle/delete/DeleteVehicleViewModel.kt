/*
 * Holds the state of the delete-vehicle dialog and sends the delete request. selectedIndex tracks
 * the chosen preset reason, or -1 when there is none. selectReason keeps it in step with each
 * entity's isSelected flag and posts the affected indexes on selectEvent. submitDelete sends
 * remark, the chosen or typed reason and reasonId to VehicleApi, then posts dismissEvent whatever
 * the outcome.
 */
package com.dorromex.youchelai.vehicle.delete

import androidx.databinding.ObservableField
import com.dorromex.lib.lifecycle.post
import androidx.databinding.ObservableInt
import com.dorromex.youchelai.vehicle.api.VehicleApi
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.vehicle.R
import com.dorromex.youchelai.vehicle.entity.DeleteVehicleReasonEntity
import com.dorromex.youchelai.vehicle.event.VehicleEvent
import com.dorromex.lib.util.ResourcesUtil
import com.dorromex.youchelai.common.tool.EventChannelFactory
import com.dorromex.youchelai.common.event.LiveEvent

class DeleteVehicleViewModel : BaseViewModel() {
    /**
     * Built once; the adapter receives a copy of this list that holds the same entity objects, so
     * isSelected changes made here show up in the rows.
     */
    val reasonList by lazy {
        buildReasonList()
    }

    val customReason = ObservableField("")
    val confirmDeleteButtonEnable by lazy {
        // Depends on customReason and selectedIndex, so it re-evaluates when either changes; e.g.
        // index -1 with empty text gives false, while index 2 or the text "x" gives true.
        object : ObservableField<Boolean>(customReason, selectedIndex) {
            override fun get(): Boolean {
                return selectedIndex.get() != -1 || customReason.get()!!.length > 0
            }
        }
    }

    var remark = ""
    var reasonId = 0

    val selectEvent: LiveEvent<Int> = EventChannelFactory.create()
    val dismissEvent: LiveEvent<Unit> = EventChannelFactory.create()

    private var selectedIndex = ObservableInt(-1)

    fun buildReasonList(): List<DeleteVehicleReasonEntity> {
        return listOf(
            R.string.vehicle_delete_reason_one,
            R.string.vehicle_delete_reason_two,
            R.string.vehicle_delete_reason_three,
            R.string.vehicle_delete_reason_four,
            R.string.vehicle_delete_reason_five
        )
            .map {
                DeleteVehicleReasonEntity(it)
            }
    }

    fun selectReason(position: Int) {
        if (selectedIndex.get() == position) {
            return
        }

        // The old row is deselected and posted first, then the new one, so both rows redraw; a
        // position of -1 only clears the old row.
        if (selectedIndex.get() != -1) {
            reasonList[selectedIndex.get()].isSelected = false
            selectEvent.post(selectedIndex.get())
        }

        selectedIndex.set(position)
        if (selectedIndex.get() != -1) {
            reasonList[selectedIndex.get()].isSelected = true
            selectEvent.post(selectedIndex.get())
        }
    }

    fun submitDelete() {
        val reason =
            if (selectedIndex.get() != -1) ResourcesUtil.getString2(reasonList[selectedIndex.get()].reasonResId) else customReason.get()!!
        showLoading()
        VehicleApi.deleteVehicle(remark, reason, reasonId)
            .onSuccess {
                showToast(R.string.vehicle_delete_success)
                VehicleEvent.deleteVehicleSuccessEvent.post(remark)
            }
            .onFailed { _, message ->
                showMessage(message)
            }
            .onFinish {
                dismissLoading()
                dismissEvent.post(Unit)
            }
            .execute()
            .let { addDisposable(it) }
    }
}
