package com.dorromex.youchelai.attendance.clockin

import androidx.databinding.ObservableField
import com.dorromex.youchelai.attendance.R
import com.dorromex.youchelai.common.constant.UploadFileType
import com.dorromex.youchelai.common.extension.showToast
import com.dorromex.youchelai.common.tool.UploadImageTool

class ExternalClockInViewModel : ClockInViewModel() {
    val photo = ObservableField("")

    val remark = ObservableField("")
    /**
     * Built with remark as a dependency so bindings refresh on each edit, e.g. 12 characters shows
     * "12/1000".
     */
    val remarkCount = object : ObservableField<String>(remark) {
        override fun get(): String {
            return "${remark.get()?.length}/1000"
        }
    }

    fun clockIn() {
        // Required fields are checked before any upload, so nothing is sent when one is missing.
        if (todayRecord.get()?.needPhoto == 1 && photo.get().isNullOrEmpty()) {
            showToast(R.string.common_take_photo)
            return
        }
        if (todayRecord.get()?.needRemark == 1 && remark.get().isNullOrEmpty()) {
            showToast(R.string.attendance_remark)
            return
        }

        if (!photo.get().isNullOrEmpty()) {
            uploadPhoto("${photo.get()}") {
                requestClockIn("${remark.get()}", it)
            }
        } else {
            requestClockIn("${remark.get()}", "")
        }
    }

    fun uploadPhoto(file: String, onSuccess: (String) -> Unit) {
        showLoading()
        // The clock-in request is sent only after a successful upload. On failure the message is
        // shown and loading is dismissed.
        UploadImageTool.upload(UploadFileType.VEHICLE_TEMP, listOf(file), {
            onSuccess("${it.firstOrNull()}")
        }, {
            showMessage(it)
            dismissLoading()
        })
    }
}
