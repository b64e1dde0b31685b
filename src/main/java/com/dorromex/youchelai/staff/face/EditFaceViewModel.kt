/*
 * Uploads a captured face image to file storage, then submits the returned URL as the staff
 * member's face and announces the change. The activity sets staffId, addMode and photoPath before
 * calling uploadPhoto.
 */
package com.dorromex.youchelai.staff.face

import com.dorromex.youchelai.common.constant.UploadFileType
import com.dorromex.lib.lifecycle.post
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.staff.repository.CardRepository
import com.dorromex.youchelai.staff.event.StaffEvent
import com.dorromex.youchelai.common.tool.UploadImageTool

class EditFaceViewModel : BaseViewModel() {
    var staffId = 0

    var addMode = false

    var photoPath = ""

    fun submitFace(faceUrl: String) {
        // On success, posts the staff id and URL pair to a shared event, which other screens match
        // by id, and then closes the screen.
        CardRepository.uploadFace(staffId, faceUrl)
            .onStart {
                showLoading()
            }
            .onFinish {
                dismissLoading()
            }
            .onSuccess {
                StaffEvent.editFaceSuccessEvent.post(staffId to faceUrl)
                back()
            }
            .onFailed { _, message ->
                showMessage(message)
            }
            .execute()
            ?.let { addDisposable(it) }
    }

    private fun uploadFiles(filesPath: List<String>, onSuccess: (ArrayList<String>) -> Unit) {
        // Loading is dismissed here only on failure. On success, the caller's next step must end
        // it.
        showLoading()
        UploadImageTool.upload(UploadFileType.STAFF, filesPath, { urls -> onSuccess(urls) }) {
            showMessage(it)
            dismissLoading()
        }
    }

    fun uploadPhoto() {
        uploadFiles(listOf(photoPath)) { urls ->
            submitFace(urls.firstOrNull() ?: run {
                dismissLoading()
                return@uploadFiles
            })
        }
    }
}
