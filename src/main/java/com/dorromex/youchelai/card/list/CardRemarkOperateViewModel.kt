/*
 * Holds the state for the card remark screens and sends add and delete requests for one card's
 * remarks through AdjustRepository. Each request shows a loading indicator while it runs and shows
 * the failure message if it fails. On success it posts cardNo on cardUpdatedEvent so other screens
 * can refresh that card. cardNo must be set before either call, since both requests and the event
 * use it.
 */
package com.dorromex.youchelai.card.list

import androidx.databinding.ObservableArrayList
import com.dorromex.lib.lifecycle.post
import com.dorromex.youchelai.card.R
import com.dorromex.youchelai.card.entity.CardNoteEntity
import com.dorromex.youchelai.common.extension.showToast
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.card.repository.AdjustRepository
import com.dorromex.youchelai.common.tool.EventChannelFactory
import com.dorromex.youchelai.card.event.CardEvent

class CardRemarkOperateViewModel : BaseViewModel() {
    var cardNo = ""
    val remarkList = ObservableArrayList<CardNoteEntity>()

    var remarkText = ""

    /**
     * Carries the id of each remark whose deletion succeeded, so the list screen can drop the
     * matching row.
     */
    val deleteResult = EventChannelFactory.create<Int>()


    fun addRemark(remark: String) {
        // An empty remark sends no request and only shows a prompt.
        if (remark.isEmpty()) {
            showToast(R.string.common_remark)
            return
        }

        AdjustRepository.addRemark(remark, cardNo)
            .onStart {
                showLoading()
            }
            .onFinish {
                dismissLoading()
            }
            .onSuccess {
                CardEvent.cardUpdatedEvent.post(cardNo)
                // A successful add closes the screen instead of updating a list.
                back()
            }
            .onFailed { _, message ->
                showMessage(message)
            }
            .execute()

            .addTo()
    }

    fun deleteRemark(id: Int) {
        AdjustRepository.deleteRemark(id, cardNo)
            .onStart {
                showLoading()
            }
            .onFinish {
                dismissLoading()
            }
            .onSuccess {
                CardEvent.cardUpdatedEvent.post(cardNo)
                deleteResult.post(id)
            }
            .onFailed { _, message ->
                showMessage(message)
            }
            .execute()

            .addTo()
    }
}
