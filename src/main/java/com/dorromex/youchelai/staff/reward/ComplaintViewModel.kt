/*
 * Holds the complaint form state and sends it to the server. The dialog fills complaintId, reason
 * and pictures. uploadPictures uploads the local images and passes the returned list to
 * submitComplaint, which posts the server's message to messageLiveData on success.
 */
package com.dorromex.youchelai.staff.reward

import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData
import com.dorromex.youchelai.staff.api.CommissionApi
import com.dorromex.youchelai.common.constant.UploadFileType
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.lib.lifecycle.post
import com.dorromex.youchelai.common.tool.UploadImageTool

class ComplaintViewModel : BaseViewModel() {

    var complaintId: Int = 0
    val reason = ObservableField("")
    var pictures = ArrayList<String>()
    val messageLiveData = MutableLiveData<String>()

    /**
     * 提交申诉
     */
    fun submitComplaint(list: ArrayList<String> = arrayListOf()) {
        // Failures only show the server message; onFinish hides the loading indicator on both
        // outcomes, including the one shown by uploadPictures.
        CommissionApi.postComplaint(
            complaintId,
            reason.get()!!,
            list
        )
            .onSuccess {
                messageLiveData.post(it)
            }
            .onFailed { code, message ->
                showMessage(message)
            }
            .onFinish {
                dismissLoading()
            }
            .execute()
            ?.let {
                addDisposable(it)
            }
    }

    fun uploadPictures() {
        showLoading()
        UploadImageTool.upload(
            UploadFileType.VEHICLE_TEMP,
            pictures,
            {
                // On success the uploaded results, not the local paths, become the complaint's
                // picture list.
                submitComplaint(it)
            },
            {
                dismissLoading()
                showMessage(it)
            })
    }
}
