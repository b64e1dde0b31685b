/*
 * Supplies list data for the applet message screen and handles message deletion. On every refresh
 * it keeps the page's pushTeam in sounds. For message type 1 it also posts a tip built from the
 * unsent count: with a count of 3 the tip uses the count, with a count of 1 it includes the push
 * time formatted as "yyyy-MM-dd HH:mm", and with a count of 0 it posts "". The activity treats ""
 * as no header.
 */
package com.dorromex.youchelai.home.message

import androidx.lifecycle.MutableLiveData
import com.dorromex.youchelai.common.paging.BasePagingViewModel
import com.dorromex.youchelai.home.entity.AppletMessageDetailEntity
import com.dorromex.lib.net.RequestInfo
import com.dorromex.lib.lifecycle.post
import com.dorromex.youchelai.home.entity.AppletMessageListEntity
import com.dorromex.youchelai.home.repository.CameraRepository
import com.dorromex.lib.util.DateFormatter

class AppletMessageListViewModel :
    BasePagingViewModel<AppletMessageListEntity, AppletMessageDetailEntity>() {
    /**
     * Defaults to 1, the only type for which handlePageData posts a tip.
     */
    var messageType: Int = 1

    var sounds: String = ""

    val messageTip = MutableLiveData<String>()

    /**
     * The more flag is ignored, so every page uses the same request for the current messageType.
     */
    public override fun createRequest(more: Boolean): RequestInfo<AppletMessageListEntity> {
        return CameraRepository.getMessageList(messageType)
    }

    override fun handlePageData(refresh: Boolean, data: AppletMessageListEntity): Boolean {
        if (refresh) {
            sounds = data.pushTeam
        }
        if (refresh && messageType == 1) {
            if (data.unsent.num > 0) {
                val text = if (data.unsent.num > 1) {
                    "${data.unsent.num}条定时消息待发布"
                } else {
                    "你有1条消息定时${DateFormatter.format(data.unsent.pushTime, "yyyy-MM-dd HH:mm")}"
                }
                messageTip.post(text)
            } else {
                messageTip.post("")
            }
        }
        // Page merging is left to the base class after the extra fields have been captured.
        return super.handlePageData(refresh, data)
    }

    fun deleteMessage(item: AppletMessageDetailEntity, listener: (msg: String) -> Unit) {
        // The delete flag is set on the shared list item before the request, and it stays set if
        // the request fails.
        item.delete = 1
        CameraRepository.deleteMessage(item)
            .onStart { showLoading() }
            .onFinish { dismissLoading() }
            .onSuccess(listener)
            .onFailed { _, message ->
                showMessage(message)
            }
            .execute()
            ?.let { addDisposable(it) }
    }
}
