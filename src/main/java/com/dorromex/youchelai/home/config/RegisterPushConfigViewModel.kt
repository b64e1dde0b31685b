/*
 * Holds the push entity that the activity edits and saves it. save checks the entity, then sends
 * it through CameraRepository with a loading indicator around the request. On success it shows a
 * fixed message and closes the page; on failure it shows the returned message.
 */
package com.dorromex.youchelai.home.config

import androidx.databinding.ObservableField
import com.dorromex.youchelai.common.extension.showToast
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.home.R
import com.dorromex.youchelai.shop.entity.PushInfoEntity
import com.dorromex.youchelai.home.repository.CameraRepository

class RegisterPushConfigViewModel : BaseViewModel() {
    /**
     * Starts with a fresh entity so get() is non-null even before the activity sets the passed
     * one.
     */
    val pushInfo = ObservableField<PushInfoEntity>(PushInfoEntity())

    fun save() {
        pushInfo.get()?.let {

            // With state 1 and empty content, a toast shows and nothing is sent; with state 0,
            // empty content is still saved.
            if (it.state == 1 && it.pushContent.isEmpty()) {
                showToast(R.string.home_push_content)
                return
            }

            CameraRepository.request(it)
                .onStart { showLoading() }
                .onFinish { dismissLoading() }
                .onSuccess {
                    showMessage("保存成功")

                    back()
                }
                .onFailed { _, message ->
                    showMessage(message)
                }
                .execute()
                ?.let { addDisposable(it) }
        }
    }
}
