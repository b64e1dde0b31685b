/*
 * Binds a paged list of special equity records. Each row shows a title, a customer count, an
 * optional reason, a time and a nested list of the equities in that record. convert fills the
 * outer row from a SpecialEquityRecord. On the first bind of a view holder it also builds the
 * inner RecyclerView with its own SpecialEquityAdapter; later binds reuse that list and only
 * replace its data. Taps on inner rows are forwarded to the outer row's click.
 */
package com.dorromex.youchelai.shop.equity

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.dorromex.lib.util.PhoneDialer
import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.lib.extension.getString
import com.dorromex.lib.extension.loadImage
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.youchelai.shop.R
import com.dorromex.youchelai.common.constant.Dimens
import com.dorromex.lib.extension.addItemOffsets
import com.dorromex.lib.util.DateFormatter
import com.dorromex.youchelai.shop.databinding.ShopRecycleItemSpecialEquityBinding as SpecialEquityItemBinding
import com.dorromex.youchelai.shop.databinding.ShopRecycleItemSpecialEquityRecordBinding as SpecialEquityRecordItemBinding
import com.dorromex.youchelai.shop.entity.SpecialEquity
import com.dorromex.youchelai.shop.entity.SpecialEquityRecord

class SpecialEquityRecordAdapter :
  BaseDataBindingAdapter<SpecialEquityRecord, SpecialEquityRecordItemBinding>(R.layout.shop_recycle_item_special_equity_record) {
  override fun convert(
    helper: DataBindingViewHolder<SpecialEquityRecordItemBinding>,
    item: SpecialEquityRecord
  ) {
    super.convert(helper, item)

    val binding = helper.binding

    // Only the first customer feeds the title; with no customers the phone and user fall back to
    // empty strings.
    val customer = item.customer.firstOrNull()
    val phone = customer?.phone ?: ""
    val user = customer?.user ?: ""
    // A non-empty rfm takes priority; otherwise the masked phone is shown, followed by the user
    // name in full-width brackets when one exists.
    binding.tvTitle.text = buildString {
      if (item.rfm.isNotEmpty()) {
        append(item.rfm)
      } else {
        append(PhoneDialer.maskPhone(phone))
        if (user.isNotEmpty()) {
          append("（$user）")
        }
      }
    }
    // The count label appears only for two or more customers: 3 customers gives a count of 3, and
    // 1 customer leaves it blank.
    binding.tvNum.text = if (item.customer.size > 1) "共${item.customer.size}人" else ""

    binding.tvReason.run {
      text = getString(R.string.shop_distribution_reason, item.reason)
      visibility = if (item.reason.isNotEmpty()) View.VISIBLE else View.GONE
    }

    binding.tvTime.text = DateFormatter.format(item.createTime)

    // A null layout manager marks a view holder whose inner list is not set up yet, so the
    // decoration and inner adapter are added once rather than on every rebind.
    if (binding.rvSpecialEquity.layoutManager == null) {
      binding.rvSpecialEquity.run {
        layoutManager = LinearLayoutManager(mContext)
        addItemOffsets(item = { applyTopOffset(it) })
        adapter = SpecialEquityAdapter().apply {
          setOnItemClickUnbound { _, _ ->
            helper.itemView.performClick()
          }
        }
      }
    }

    // This cast relies on the setup above having already run for this holder.
    val adapter = binding.rvSpecialEquity.adapter as SpecialEquityAdapter
    adapter.setNewData(item.equity)
  }

  companion object {
    /**
     * Gives every inner item the shared item spacing above it.
     */
    private fun applyTopOffset(rect: Rect) {
      rect.top = Dimens.itemSpacing()
    }
  }

  class SpecialEquityAdapter :
    BaseDataBindingAdapter<SpecialEquity, SpecialEquityItemBinding>(R.layout.shop_recycle_item_special_equity) {
    override fun convert(
      helper: DataBindingViewHolder<SpecialEquityItemBinding>,
      item: SpecialEquity
    ) {
      super.convert(helper, item)

      val binding = helper.binding
      // Type 1 gets the score icon and a bare number, so num 50 shows 50; any other type gets the
      // coupon icon and an x prefix, so num 3 shows x3.
      binding.ivType.loadImage(
        if (item.type == 1) {
          R.drawable.shop_special_equity_score
        } else {
          R.drawable.shop_special_equity_coupon
        }
      )
      binding.tvTitle.text = item.title
      binding.tvNum.text =
        if (item.type == 1) item.num.toString() else "x${item.num}"
    }
  }
}
