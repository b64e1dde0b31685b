/*
 * Shows the paged usage records of one package card. The card number is taken from the route
 * arguments into the same record view model that the balance screen uses. The background and
 * spacing match that screen, but rows are drawn by the usage record adapter and react to taps on
 * the whole item. A tap opens the order only when the record's shop matches the logged-in user's
 * shop; otherwise a toast is shown.
 */
package com.dorromex.youchelai.card.record

import android.os.Bundle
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
import com.dorromex.youchelai.common.tool.UserManager

class PackageUseRecordActivity : BaseDataBindingPagingActivity<CardRecordViewModel, CardPagingActivityBinding, CardRecordListData, CardRecordEntity>() {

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

        titleLayout.setTitleText(R.string.card_package_usage_record)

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

        adapter.setOnItemClickBound { item, _ ->
            if (UserManager.getUser()?.shopInfo?.sid == item.shopId) {
                // If no order service is registered, the safe calls make the tap do nothing.
                ServiceLocator.getService(OrderService::class.java)?.toOrderDetail(item.orderSn, 0)?.navigateActivity(this)
            } else {
                showToast("\u975e\u672c\u5e97\u8ba2\u5355\u6682\u4e0d\u80fd\u67e5\u770b\u8be6\u60c5")
            }
        }
    }

    override fun createAdapter(): LibBaseAdapter<CardRecordEntity, *> {
        return UsageRecordAdapter()
    }
}
