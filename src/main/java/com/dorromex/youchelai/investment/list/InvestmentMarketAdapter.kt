/*
 * Binds each joined-brand row: topic, slogan, a joined marker, three auth flags and an advertising
 * banner. The banner is set up once per row holder and then only given new data on each bind.
 */
package com.dorromex.youchelai.investment.list

import androidx.core.view.isVisible
import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.youchelai.common.extension.isTrue
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.youchelai.investment.R
import com.dorromex.lib.businessweak.view.BaseView
import com.dorromex.youchelai.investment.databinding.InvestmentRecycleItemMarketBinding
import com.dorromex.youchelai.investment.entity.JoinedBrandEntity

class InvestmentMarketAdapter(private val mBaseView: BaseView) :
    BaseDataBindingAdapter<JoinedBrandEntity,
            InvestmentRecycleItemMarketBinding>(R.layout.investment_recycle_item_market) {

    override fun convert(
        helper: DataBindingViewHolder<InvestmentRecycleItemMarketBinding>,
        item: JoinedBrandEntity
    ) {
        super.convert(helper, item)
        with(helper.binding) {
            tvTopic.text = item.topic

            flJoined.isVisible = item.joined.isTrue()
            tvSlogan.text = item.slogan

            authView.setBrandAuth(item.bradAuth.isTrue())
            authView.setItemAuth(item.itemAuth.isTrue())
            authView.setAppletAuth(item.appletAuth.isTrue())

            // Rows are recycled, so the lifecycle observer, adapter and click listener are
            // attached only on a holder's first bind. A banner tap is forwarded to the row itself,
            // so it fires the same item click as the rest of the row.
            if (banner.adapter == null) {
                banner.addBannerLifecycleObserver(mBaseView.lifecycleOwner)
                    .setAdapter(BannerAdapter())
                    .setOnBannerListener { _, _ ->
                        helper.itemView.performClick()
                    }
            }
            banner.isVisible = item.advertise.address.isNotEmpty()

            // There is one banner page per address, each paired with the shared advertise type;
            // two addresses give two pairs with the same type.
            if (item.advertise.address.isNotEmpty()) {
                banner.setDatas(item.advertise.address.map {
                    Pair(item.advertise.type, it)
                })
            }
        }
    }
}
