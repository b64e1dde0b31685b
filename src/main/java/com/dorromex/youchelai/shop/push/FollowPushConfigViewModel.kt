/*
 * Holds the push entity being edited and saves it. save checks that an enabled push has content
 * before it calls the repository. During the request it shows loading, then a success message and
 * navigates back, or shows the failure message. The request's disposable is handed to
 * addDisposable.
 */
package com.dorromex.youchelai.shop.push

import androidx.databinding.ObservableField
import com.dorromex.youchelai.common.extension.showInputToast
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.shop.R
import com.dorromex.youchelai.shop.entity.PushInfoEntity
import com.dorromex.youchelai.shop.repository.KanbanAdsRepository

class FollowPushConfigViewModel : BaseViewModel() {
    private val pushInfo = ObservableField(PushInfoEntity())

    fun getPushInfo(): ObservableField<PushInfoEntity> = pushInfo

    fun save() {
        pushInfo.get()?.let { pushInfo ->
            if (pushInfo.state == 1 && pushInfo.pushContent.isEmpty()) {
                showInputToast(R.string.shop_push_content)
                return
            }

            // Loading is shown on start and dismissed on finish, whether the request succeeds or
            // fails.
            KanbanAdsRepository.savePushInfo(pushInfo)
                .onStart {
                    showLoading()
                }
                .onFinish {
                    dismissLoading()
                }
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
