/*
 * Binds search history rows: each row shows the entry's plate number formatted through
 * PlateNoUtils when one is present, and the phone number otherwise, so an entry with neither shows
 * an empty name.
 */
package com.dorromex.youchelai.search.list

import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.youchelai.search.R
import com.dorromex.youchelai.search.entity.SearchEntity

import com.dorromex.youchelai.search.databinding.RecycleItemPlateNoBinding as SearchHistoryItemBinding
import com.dorromex.youchelai.common.tool.PlateNoUtils
class SearchHistoryAdapter :
    BaseDataBindingAdapter<SearchEntity, SearchHistoryItemBinding>(R.layout.search_recycle_item_plate_no) {


    override fun convert(
            helper: DataBindingViewHolder<SearchHistoryItemBinding>,
            item: SearchEntity
    ) {
        super.convert(helper, item)
        // The plate check comes first, so an entry holding both a plate and a phone shows only the
        // plate.
        helper.binding.tvName.text = if (item.plateNo.isNotEmpty()) {
            {  PlateNoUtils.formatPlateNo(item.plateNo) }()
        } else {
            item.phone
        }
    }
}
