/*
 * Holds a staff member's certificate images and saves them. Newly picked local images are flagged
 * for upload, uploaded first and swapped for their returned URLs. Only then is the whole list of
 * image URLs saved for staffId, which must be set before save runs. On success a job-title-changed
 * event carrying the staff id and images is posted, and the screen goes back.
 */
package com.dorromex.youchelai.staff.edit

import androidx.databinding.ObservableArrayList
import com.dorromex.youchelai.staff.repository.CardRepository
import com.dorromex.youchelai.common.constant.UploadFileType
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.staff.entity.StaffDetailEntity
import com.dorromex.youchelai.staff.event.StaffEvent
import io.reactivex.rxjava3.disposables.Disposable
import com.dorromex.youchelai.common.tool.UploadImageTool
import com.dorromex.lib.lifecycle.post

class EditCertificateViewModel : BaseViewModel() {
    val images = ObservableArrayList<StaffDetailEntity.ImageEntity>()
    var staffId = 0

    /**
     * Local paths are appended after the existing images and marked needUpload, so save can tell
     * which entries still have to be uploaded.
     */
    fun addLocalImages(localUrls: List<String>) {
        images.addAll(localUrls.map { StaffDetailEntity.ImageEntity(it, needUpload = true) })
    }

    fun save() {
        if (images.any { it.needUpload }) {
            val localUrls = images.filter { it.needUpload }.map { it.image }
            // Each returned URL fills the first entry still pending, so two pending images get the
            // first and second URL in turn. If fewer URLs come back, the remaining entries keep
            // needUpload and their local path.
            uploadImages(localUrls) { uploadedUrls ->
                // Uploaded URLs replace the pending images in order
                uploadedUrls.forEach { url ->
                    images.firstOrNull { it.needUpload }?.apply {
                        image = url
                        needUpload = false
                    }
                }
                submitCertificates()
            }
        } else {
            submitCertificates()
        }
    }

    private fun uploadImages(localUrls: List<String>, callback: (ArrayList<String>) -> Unit) {
        showLoading()
        UploadImageTool.upload(UploadFileType.STAFF, localUrls, {
            callback.invoke(it)
        }, {
            showMessage(it)
            dismissLoading()
        })
    }

    fun submitCertificates() {
        val disposable: Disposable? = CardRepository.saveCertificates(staffId, images.map { it.image })
            .onStart { showLoading() }
            .onFinish { dismissLoading() }
            .onSuccess {
                StaffEvent.jobTitleChangedEvent.post(Pair(staffId, images))
                back()
            }
            .onFailed { code, message -> showMessage(message) }
            .execute()
        disposable?.let { addDisposable(it) }
    }
}
