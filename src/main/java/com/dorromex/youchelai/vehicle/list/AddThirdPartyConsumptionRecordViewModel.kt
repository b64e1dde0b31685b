/*
 * Checks and sends one consumption record for plateNo, which must be set before save is called. A
 * blank source stops save with a toast; on success a toast shows and the page closes.
 */
package com.dorromex.youchelai.vehicle.list

import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.vehicle.R
import com.dorromex.youchelai.vehicle.api.VehicleApi
import kotlin.math.roundToLong

/** Sends a third-party consumption record of [plateNo]; a source is needed, the amount is in yuan. */
class AddThirdPartyConsumptionRecordViewModel : BaseViewModel() {
    var plateNo = ""

    fun save(source: String, num: String, amount: String, remark: String) {
        if (source.isBlank()) {
            showToast(R.string.vehicle_third_party_need_source)
            return
        }
        // An unparsable amount counts as 0; "12.34" becomes 1234.
        val fen = ((amount.toDoubleOrNull() ?: 0.0) * 100).roundToLong()
        // A count that is not a whole number is sent as 0.
        VehicleApi.addConsumptionRecord(plateNo, source.trim(), num.toIntOrNull() ?: 0, fen, remark.trim())
            .onStart { showLoading() }
            .onFinish { dismissLoading() }
            .onSuccess {
                showToast(R.string.vehicle_third_party_saved)
                back()
            }
            .onFailed { _, message -> showMessage(message) }
            .execute()
            ?.let { addDisposable(it) }
    }
}
