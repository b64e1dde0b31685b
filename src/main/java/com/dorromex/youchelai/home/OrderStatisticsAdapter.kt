/*
 * Binds (label, count) pairs as rows whose progress bar is scaled against a shared maximum set
 * through setMaxCount. The text shows the count and its share of that maximum. setMaxCount only
 * stores the value, so rows bound before a change keep the old scale until they are rebound.
 */
package com.dorromex.youchelai.home

import android.annotation.SuppressLint
import android.view.MotionEvent
import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.youchelai.home.databinding.HomeRecycleItemOrderCountBinding
import com.dorromex.lib.util.PriceFormatter

class OrderStatisticsAdapter :
    BaseDataBindingAdapter<Pair<String, Int>, HomeRecycleItemOrderCountBinding>(R.layout.home_recycle_item_order_count) {

    private var maxCount = 0

    @SuppressLint("ClickableViewAccessibility")
    override fun convert(
        helper: DataBindingViewHolder<HomeRecycleItemOrderCountBinding>,
        item: Pair<String, Int>
    ) {
        super.convert(helper, item)
        helper.binding.run {
            tvName.text = item.first
            // The share is count / maxCount * 10000, truncated, e.g. 3 of 8 gives 3750, which is
            // then formatted by PriceFormatter. A zero maximum skips the division and prints 0%.
            tvCount.text = if (maxCount == 0) {
                "${item.second}(0%)"
            } else {
                val percentage=(item.second.toFloat() / maxCount *10000).toInt()
                val s=PriceFormatter.format(percentage)
                "${item.second}(${s}%)"
            }

            // Consumes every touch on the bar and passes a release on as a row click.
            pbProgress.setOnTouchListener { _, event ->
                if (event.action == MotionEvent.ACTION_UP) helper.itemView.performClick()
                true
            }

            // A zero maximum falls back to 100 so the bar still has a range, and a count of -1 is
            // drawn as empty.
            pbProgress.max = if (maxCount == 0) 100 else maxCount
            pbProgress.progress = if (item.second != -1) item.second else 0
        }
    }

    fun setMaxCount(count: Int) {
        this.maxCount = count
    }
}
