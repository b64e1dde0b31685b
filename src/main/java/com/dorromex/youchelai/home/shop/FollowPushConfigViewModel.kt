/*
 * Checks and saves the follow-push entity that the edit screen fills in. On success it shows a
 * toast, posts HomeEvent.shopFollowMessageChanged so the settings list reloads, and closes the
 * screen.
 */
package com.dorromex.youchelai.home.shop

import androidx.databinding.ObservableField
import api.ShopRepository
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.home.R
import com.dorromex.youchelai.home.entity.PushInfoEntity
import com.dorromex.youchelai.home.event.HomeEvent
import extension.showToastRes

class FollowPushConfigViewModel : BaseViewModel() {
    val pushInfo = ObservableField(PushInfoEntity())

    fun saveFollowPushConfig() {
        // If pushInfo holds null, there is nothing to save, so the method returns without any
        // feedback.
        val pushInfo = pushInfo.get() ?: return

        // State 1 is what a checked switch writes. An enabled entry with empty content is blocked
        // with a toast, while a disabled entry may be saved with empty content.
        if (pushInfo.state == 1 && pushInfo.pushContent.isEmpty()) {
            showToastRes(R.string.home_push_content)
        } else {
            // The request subscription is registered with addDisposable.
            ShopRepository.savePushConfig(pushInfo)
                .doOnSubscribe {
                    showLoading()
                }.doFinally {
                    hideLoading()
                }
                .onSuccess {
                    showToast("保存成功")
                    // ShopSettingActivity observes this event and calls loadData, which refetches
                    // the list.
                    HomeEvent.shopFollowMessageChanged.post(Unit)
                    finish()
                }
                .onError { _, message ->
                    showToast(message)
                }
                .launch()
                ?.let { addDisposable(it) }
        }
    }
}
