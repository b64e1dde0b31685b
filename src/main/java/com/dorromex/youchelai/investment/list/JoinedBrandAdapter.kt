/*
 * Binds each joined brand row: title, slogan, three authorization flags converted with isTrue into
 * booleans on rcvAuthority, and a count of enabled projects out of the total.
 */
package com.dorromex.youchelai.investment.list

import android.annotation.SuppressLint
import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.youchelai.common.extension.isTrue
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.youchelai.investment.R
import com.dorromex.youchelai.investment.databinding.InvestmentRecycleItemJoinedBrandBinding as ItemJoinedBrandBinding
import com.dorromex.youchelai.investment.entity.JoinedBrandEntity

class JoinedBrandAdapter :
    BaseDataBindingAdapter<JoinedBrandEntity, ItemJoinedBrandBinding>(R.layout.investment_recycle_item_joined_brand) {
    @SuppressLint("SetTextI18n")
    override fun convert(
        helper: DataBindingViewHolder<ItemJoinedBrandBinding>,
        item: JoinedBrandEntity
    ) {
        super.convert(helper, item)
        helper.binding.run {
            tvTitle.text = item.topic
            tvSubTitle.text = item.slogan
            rcvAuthority.api = item.bradAuth.isTrue()
            rcvAuthority.sc = item.itemAuth.isTrue()
            rcvAuthority.hm = item.appletAuth.isTrue()
            // For example, itemOpen 3 and itemTotal 10 show "已启用项目3/共10". The SuppressLint above
            // covers building this text by concatenation.
            tvCount.text = "已启用项目${item.itemOpen}/共${item.itemTotal}"
        }
    }
}
