package com.dorromex.youchelai.card.customer

import com.dorromex.youchelai.card.entity.CardEntity
import com.dorromex.youchelai.common.paging.BasePagingViewModel
import com.dorromex.youchelai.common.extension.showToast
import com.dorromex.youchelai.card.entity.CardPageData as CardInfo
import com.dorromex.youchelai.card.api.CardApi as CardRepository

class CustomerCardViewModel : BasePagingViewModel<CardInfo, CardEntity>() {
    var id = 0
    var phone = ""
    var appletUid = 0

    /**
     * The same id, phone and appletUid go into every request, and isRefresh is ignored, so a
     * refresh repeats the same query.
     */
    override fun createRequest(isRefresh: Boolean) = CardRepository.requestCustomerCards(id, phone,appletUid)

    /**
     * Every failure shows the server message as a toast, whatever the code, and returns true.
     */
    override fun handlePageError(isRefresh: Boolean, code: Int, message: String): Boolean {
        showMessage(message)
        return true
    }
}
