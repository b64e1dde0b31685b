/*
 * Shows each plate number item in the search screen's plate list as text built by
 * PlateNoUtils.formatPlateNo from the item's sf and hphm.
 */
package com.dorromex.youchelai.search

import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.youchelai.common.entity.PlateNoEntity
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.youchelai.common.tool.PlateNoUtils
import com.dorromex.youchelai.search.databinding.RecycleItemPlateNoBinding as SearchHistoryItemBinding
import com.dorromex.youchelai.search.R

class PlateNoAdapter : BaseDataBindingAdapter<PlateNoEntity, SearchHistoryItemBinding>(
    R.layout.search_recycle_item_plate_no
) {

    override fun convert(helper: DataBindingViewHolder<SearchHistoryItemBinding>, item: PlateNoEntity) {
        // The base binding runs first, then tvName is overwritten with the formatted plate, so the
        // formatted text is what gets displayed.
        super.convert(helper, item)
        helper.setText(R.id.tvName, PlateNoUtils.formatPlateNo(item.sf, item.hphm))
    }
}
