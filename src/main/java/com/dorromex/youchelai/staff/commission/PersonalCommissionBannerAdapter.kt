/*
 * Binds personal commission entries to cards in a banner. Each card shows this month's,
 * yesterday's and last month's amount, formatted by PriceFormatter. The adapter is built with null
 * data, so items are supplied later through the banner. The first and last cards get a negative
 * side margin and the others zero. One listener, set through setOnCardClickListener, fires on taps
 * on this month's title or amount.
 */
package com.dorromex.youchelai.staff.commission

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dorromex.lib.extension.onClick
import com.dorromex.lib.util.PriceFormatter
import com.dorromex.lib.util.ResourcesUtil
import com.dorromex.lib.widget.CustomTextView
import com.dorromex.youchelai.staff.R
import com.dorromex.youchelai.staff.entity.PersonalCommissionEntity
import com.youth.banner.adapter.BannerAdapter
import com.youth.banner.util.BannerUtils

class PersonalCommissionBannerAdapter :
    BannerAdapter<PersonalCommissionEntity, RecyclerView.ViewHolder>(null) {
    private var clickListener: (() -> Unit)? = null

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = BannerUtils.getView(parent, R.layout.staff_recycle_item_commission_card)
        return CommissionCardHolder(view)
    }

    override fun onBindView(
        holder: RecyclerView.ViewHolder,
        data: PersonalCommissionEntity,
        position: Int,
        size: Int
    ) {
        val cardHolder = holder as CommissionCardHolder
        // Both margins are set on every bind because holders are recycled; otherwise a card that
        // moves away from an end would keep its negative margin. With size 1, both margins are
        // negative.
        val params = cardHolder.itemView.layoutParams as ViewGroup.MarginLayoutParams
        // 首尾卡片使用负边距
        params.marginStart = if (position == 0) {
            ResourcesUtil.getDimensionPixelSize2(R.dimen.dp_minus_20)
        } else {
            0
        }
        params.marginEnd = if (position == size - 1) {
            ResourcesUtil.getDimensionPixelSize2(R.dimen.dp_minus_20)
        } else {
            0
        }
        // Assigning the params back makes the view re-layout with the new margins.
        cardHolder.itemView.layoutParams = params

        cardHolder.thisMonthAmountView.text = PriceFormatter.formatAmount(data.currentMonthAmount)
        cardHolder.yesterdayAmountView.text = PriceFormatter.formatAmount(data.yesterdayAmount)
        cardHolder.lastMonthAmountView.text = PriceFormatter.formatAmount(data.lastMonthAmount)
        // The listener is read at tap time, so setting it after binding still takes effect.
        cardHolder.titleThisMonthView.onClick {
            clickListener?.invoke()
        }
        cardHolder.thisMonthAmountView.onClick {
            clickListener?.invoke()
        }
    }

    fun setOnCardClickListener(listener: () -> Unit) {
        clickListener = listener
    }

    /**
     * The views are looked up once per holder and reused on each bind.
     */
    private class CommissionCardHolder(view: View) : RecyclerView.ViewHolder(view) {
        val titleThisMonthView: CustomTextView = view.findViewById(R.id.tvTitleThisMonth)

        // 本月
        val thisMonthAmountView: CustomTextView = view.findViewById(R.id.tvThisMonthAmount)

        // 昨日
        val yesterdayAmountView: CustomTextView = view.findViewById(R.id.tvYesterdayAmount)

        // 上月
        val lastMonthAmountView: CustomTextView = view.findViewById(R.id.tvLastMonthAmount)
    }
}
