/*
 * Shows the paged balance records of one deposit card. The card number is taken from the route
 * arguments and stored in the view model, which requests the pages. The list sits on a
 * shape-drawable background with spacing above each record, and the balance record adapter draws
 * the rows. Tapping a record's content view opens the related order through the order service.
 */
package com.dorromex.youchelai.card.record

import android.os.Bundle
import android.view.View
import com.dorromex.youchelai.common.databinding.CommonActivityBasePagingBinding as CardPagingActivityBinding
import com.dorromex.lib.route.ArgumentReader
import com.dorromex.lib.route.ServiceLocator
import com.dorromex.lib.widget.recyclerview.LibBaseAdapter
import com.dorromex.youchelai.card.R
import com.dorromex.youchelai.card.entity.CardRecordEntity
import com.dorromex.youchelai.common.paging.BaseDataBindingPagingActivity
import com.dorromex.youchelai.card.entity.CardRecordListData
import com.dorromex.lib.extension.addItemOffsets
import com.dorromex.youchelai.common.constant.Dimens
import com.dorromex.youchelai.card.tool.DrawableFactory
import com.dorromex.youchelai.order.provider.IOrderService as OrderService

class DepositBalanceDetailActivity : BaseDataBindingPagingActivity<CardRecordViewModel, CardPagingActivityBinding, CardRecordListData, CardRecordEntity>() {
    companion object {
        private const val KEY_CARD_NO = "card_no"
    }

    override fun initParams(bundle: Bundle?) {
        super.initParams(bundle)

        // The number must be set before the first page request, because the view model reads it to
        // build that request.
        mViewModel.cardNo = ArgumentReader(this).getString(KEY_CARD_NO)
    }

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)

        titleLayout.setTitleText(R.string.card_balance_detail_title)

        recyclerView.setBackground(
            DrawableFactory.createShapeDrawable(
                R.color.common_gray_F2,
                R.color.common_black_1F,
                R.dimen.dp_10
            )
        )

        // With only a top offset, the first record is also spaced from the list's top edge.
        recyclerView.addItemOffsets{
            it.top = Dimens.itemSpacing()
        }
    }

    override fun initListeners() {
        super.initListeners()

        adapter.setOnItemChildClick { view, item, _ ->
            onContentClick(view, item)
        }
    }

    fun onContentClick(view: View, item: CardRecordEntity) {
        if (view.id == R.id.tvContent) {
            // Only taps on the content view navigate, and taps on other child views are ignored.
            // If no order service is found, the safe calls make the tap do nothing.
            ServiceLocator.getService(OrderService::class.java)?.toOrderDetail(item.orderSn, 0)?.navigateActivity(this)
        }
    }

    override fun createAdapter(): LibBaseAdapter<CardRecordEntity, *> {
        return BalanceRecordAdapter()
    }
}
