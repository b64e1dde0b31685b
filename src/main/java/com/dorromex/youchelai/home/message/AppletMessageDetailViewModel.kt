/*
 * Holds one applet message detail loaded by id and derives display strings from it. timeText and
 * recipientText are declared dependent on entity, so setting entity after a load refreshes both.
 * setMessageId must run before loadDetail; otherwise the request uses id 0.
 */
package com.dorromex.youchelai.home.message

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.home.constant.AppletUserTypeEnum
import com.dorromex.youchelai.home.entity.AppletMessageDetailEntity
import com.dorromex.lib.util.DateFormatter
import com.dorromex.youchelai.home.repository.CameraRepository

class AppletMessageDetailViewModel : BaseViewModel() {
    private var messageId = 0

    val team = ObservableField("")

    val entity = ObservableField<AppletMessageDetailEntity>()

    val failed = ObservableBoolean(false)

    /**
     * A success value of 1 shows the plain time; any other value, or no entity, gets the
     * scheduled-publish wording.
     */
    val timeText = object : ObservableField<String>(entity) {
        override fun get(): String {
            val time = DateFormatter.format(entity.get()?.pushTime ?: 0L, "yyyy-MM-dd HH:mm")
            return if (entity.get()?.success == 1) {
                time
            } else {
                "将于${time}定时发布"
            }
        }
    }

    val recipientText = object : ObservableField<String>(entity) {
        override fun get(): String {
            return buildString {
                append("接收人：")
                // Recipient type codes are mapped to enum type names and joined with "、", so two
                // codes give the label followed by "A、B".
                entity.get()?.recipient?.forEachIndexed { index, item ->
                    if (index != 0) {
                        append("、")
                    }
                    append(AppletUserTypeEnum.entries.firstOrNull { it.type == item }?.typeName)
                }
            }
        }
    }

    fun setMessageId(id: Int) {
        messageId = id
    }

    fun loadDetail() {
        CameraRepository.getAppletMessageDetail(messageId)
            .onStart {
                showLoadingLayout()
            }
            .onSuccess {
                showContent()
                // isCron mirrors success; the edit screen reads and changes isCron.
                it.isCron = it.success
                entity.set(it)
                // failed is true only when success is 0.
                failed.set(it.success == 0)
            }
            .onFailed { code, message ->
                showError(code, message)
            }
            .execute()
            ?.apply {
                // execute may return null, and only a non-null result is registered with
                // addDisposable.
                addDisposable(this)
            }
    }
}
