/*
 * Builds the tip texts for the join dialog from the inherited investmentInfo and sends the join
 * request. Both tips are observable fields that depend on investmentInfo. They rebuild their text
 * on every get, so they notify again when it changes. On success, applyJoin posts a joined-status
 * event and closes.
 */
package com.dorromex.youchelai.investment.apply

import androidx.databinding.ObservableField
import com.dorromex.lib.lifecycle.post
import com.dorromex.youchelai.common.extension.isTrue
import com.dorromex.youchelai.investment.constant.BrandJoinedStatusEnum
import com.dorromex.youchelai.investment.entity.FranchiseeEntity
import com.dorromex.youchelai.investment.manage.InvestmentManageViewModel
import com.dorromex.youchelai.investment.repository.InvestmentRepository
import com.dorromex.youchelai.investment.event.InvestmentEvent
import com.dorromex.lib.net.onComplete

class ApplyJoinInViewModel : InvestmentManageViewModel() {
    /**
     * Starts as an empty entity; the dialog replaces it from its argument, and applyJoin stops if
     * it is null.
     */
    val franchisee = ObservableField<FranchiseeEntity>(FranchiseeEntity())

    /**
     * With customPrice true the text gains its second clause; false or missing info leaves only
     * the first sentence.
     */
    val customPriceTip = object : ObservableField<String>(investmentInfo) {
        override fun get(): String {
            return buildString {
                append("允许加盟商启用品牌项目")
                if (investmentInfo.get()?.customPrice.isTrue()) {
                    append("，允许加盟商自定义加盟项目的价格")
                }
            }
        }
    }

    val serviceTip = object : ObservableField<String>(investmentInfo) {
        override fun get(): String {
            return buildString {
                // If both flags are true, both suffixes are appended, self-service first, then
                // shared.
                append("允许加盟门店入驻品牌商小程序，包括运营加盟门店在品牌商小程序的客户。允许品牌商小程序显示加盟商门店加盟项目")
                if (investmentInfo.get()?.showSelfService.isTrue()) {
                    append("、自营项目")
                }
                if (investmentInfo.get()?.showShareService.isTrue()) {
                    append("、共享项目")
                }
            }
        }
    }

    fun applyJoin() {
        val item = franchisee.get() ?: return
        InvestmentRepository.joinBrand(item.id)
            .onStart {
                showLoading()
            }
            .onComplete {
                dismissLoading()
            }
            .onSuccess({
                // Pairs the franchisee id with status 2 so listeners can update that one item.
                InvestmentEvent.brandJoinedStatusEvent.post(item.id to BrandJoinedStatusEnum.JOINED.status)
                close()
            }).onFailed({ _, msg ->
                showMessage(msg)
            }).execute()
            ?.let {
                // Kept through addDisposable; a null from execute is skipped.
                addDisposable(it)
            }
    }
}
