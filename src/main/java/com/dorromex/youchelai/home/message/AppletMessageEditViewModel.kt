/*
 * Backs the edit screen: it holds the entity being edited, derives the send-time and recipient
 * summary text from it, and submits it. submit checks send time, recipients and content in that
 * order and stops at the first one missing. It then adds or edits depending on the id. On success
 * it posts the event the detail screen reloads on and closes the screen.
 */
package com.dorromex.youchelai.home.message

import androidx.databinding.ObservableField
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.home.R
import com.dorromex.youchelai.home.constant.AppletUserTypeEnum
import com.dorromex.youchelai.home.entity.AppletMessageDetailEntity
import com.dorromex.lib.util.DateFormatter
import com.dorromex.youchelai.home.event.HomeEvent
import com.dorromex.youchelai.home.repository.CameraRepository

class AppletMessageEditViewModel : BaseViewModel() {
    val title = ObservableField("")

    val entity = ObservableField<AppletMessageDetailEntity>()

    /**
     * pushTime goes through toMillis, and a result of 0 gives empty text. Otherwise the date is
     * formatted with the weekday text in parentheses after the day.
     */
    val timeText = object : ObservableField<String>(entity) {
        override fun get(): String {
            val time = DateFormatter.toMillis(entity.get()?.pushTime ?: 0L)
            if (time == 0L) {
                return ""
            }
            val date = org.joda.time.DateTime(time)
            val weekText = DateFormatter.formatWeekDay(date.dayOfWeek)
            return DateFormatter.format(time, "yyyy-MM-dd($weekText) HH:mm")
        }
    }

    val recipientText = object : ObservableField<String>(entity) {
        override fun get(): String {
            if (entity.get() == null) {
                return ""
            }
            return buildString {

                // Only the first two recipients are named, so three recipients give "A、B等" and two
                // give "A、B".
                entity.get()!!.recipient.take(2).forEachIndexed { index, item ->
                    if (index != 0) {
                        append("、")
                    }
                    append(AppletUserTypeEnum.entries.firstOrNull { it.type == item }?.typeName)
                }
                if (entity.get()!!.recipient.size > 2) {
                    append("等")
                }
            }
        }
    }

    fun submit() {
        entity.get()?.let {
            // The send time is required only when isCron is 0.
            if (it.isCron == 0 && it.pushTime == 0L) {
                showMessage("请选择发送时间")
                return
            }
            if (it.recipient.isEmpty()) {
                showMessage("请选择接收人")
                return
            }
            if (it.pushContent.isEmpty()) {
                showToast(R.string.home_push_content)
                return
            }
            (if (it.id == 0) {
                CameraRepository.addAppletMessage(it)
            } else {
                CameraRepository.editAppletMessage(it)
            })
                .onStart {
                    showLoading()
                }
                .onFinish {
                    dismissLoading()
                }
                .onSuccess {
                    showMessage("发布成功")
                    // Posting this event makes an open detail screen reload before back() closes
                    // this one.
                    HomeEvent.publishOrEditAppletMessageSuccessEvent.post(Unit)
                    back()
                }
                .onFailed { _, message ->
                    showMessage(message)
                }
                .execute()
                ?.apply {
                    addDisposable(this)
                }
        }
    }
}
