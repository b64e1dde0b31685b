/*
 * Holds the editable list of kanban ads for one page, then loads it and saves it back. Call
 * setPage before fetchAds or saveAds, because both requests use that page. Saving runs in order:
 * validateAndSave checks the time ranges, uploadPendingImages uploads items flagged as local files
 * and writes the returned urls into them, and saveAds sends the whole list and navigates back on
 * success.
 */
package com.dorromex.youchelai.shop.kanban

import androidx.databinding.ObservableArrayList
import com.dorromex.youchelai.common.constant.UploadFileType
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.shop.R
import com.dorromex.youchelai.shop.entity.KanbanAdItem
import com.dorromex.youchelai.shop.repository.KanbanAdsRepository
import com.dorromex.youchelai.common.tool.UploadImageTool as UploadService

class KanbanAdsViewModel : BaseViewModel() {
    val items = ObservableArrayList<KanbanAdItem>()

    private var page = 0

    fun setPage(page: Int) {
        this.page = page
    }

    fun fetchAds() {
        KanbanAdsRepository.getKanbanAds(page)
            .onStart {
                showLoadingLayout()
            }
            .onSuccess {
                showContent()
                // An empty result keeps the current items rather than clearing them.
                if (it.isEmpty()) {
                    return@onSuccess
                }
                items.clear()
                items.addAll(it)
            }
            .onFailed { code, message -> showError(code, message) }
            .execute()?.let { addDisposable(it) }
    }

    fun saveAds() {
        KanbanAdsRepository.saveKanbanAds(page, items)
            .onStart { showLoading() }
            .onFinish { dismissLoading() }
            .onSuccess {
                showToast(R.string.common_save_success)
                back()
            }
            .onFailed { _, message -> showMessage(message) }
            .execute()?.let { addDisposable(it) }
    }

    fun validateAndSave() {
        // An empty list skips the time check and goes straight to the upload step.
        if (items.isNotEmpty() && items.any {
                it.isEndTimeLessThanStartTime()
            }) {
            showToast(R.string.home_start_time_more_than_end_time_hint)
            return
        }
        uploadPendingImages()
    }

    fun uploadPendingImages() {
        if (items.any { it.needUploadUrl || it.needUploadBg }) {
            val urls = items.filter {
                it.needUploadUrl
            }.map {
                it.url
            }
            val backgrounds = items.filter {
                it.needUploadBg
            }.map {
                it.background
            }
            // Image paths come first in the combined list, then background paths. Each result goes
            // to the first item whose flag is still set, and clearing that flag moves the next
            // result to the next item. For example, with urls [a, b] and backgrounds [c], results
            // 0 and 1 go to images and result 2 goes to a background.
            uploadFiles(urls + backgrounds) {
                // Leading results belong to the image uploads, the rest to the backgrounds
                it.forEachIndexed { index, url ->
                    if (index <= urls.lastIndex) {
                        items.firstOrNull {
                            it.needUploadUrl
                        }?.apply {
                            this.url = url
                            needUploadUrl = false
                        }
                    } else {
                        items.firstOrNull {
                            it.needUploadBg
                        }?.apply {
                            background = url
                            needUploadBg = false
                        }
                    }
                }
                // Saving happens only after every upload callback value has been written back into
                // the items.
                saveAds()
            }
        } else {
            saveAds()
        }
    }

    /**
     * The loading indicator is dismissed here only on failure. On success it stays up until
     * saveAds ends its own request.
     */
    private fun uploadFiles(list: List<String>, callback: (ArrayList<String>) -> Unit) {
        showLoading()
        UploadService.upload(
            UploadFileType.VEHICLE_TEMP,
            list,
            callback,
            {
                showMessage(it)
                dismissLoading()
            }
        )
    }
}
