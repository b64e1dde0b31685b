/*
 * Binds each station to a row that shows its name. On every bind it registers the row's edit and
 * delete icons as child click views, so the activity's child click listener receives taps on them.
 */
package com.dorromex.youchelai.staff.config

import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.youchelai.staff.R
import com.dorromex.youchelai.staff.entity.StationEntity
import com.dorromex.youchelai.staff.databinding.StaffRecycleItemStationBinding as RecycleItemStationBinding

class StationListAdapter :
    BaseDataBindingAdapter<StationEntity, RecycleItemStationBinding>(R.layout.staff_recycle_item_station) {
    override fun convert(helper: DataBindingViewHolder<RecycleItemStationBinding>, item: StationEntity) {
        super.convert(helper, item)
        helper.addChildClickViewIds(R.id.ivEdit, R.id.ivDelete)
        helper.binding.tvName.text = item.name
    }
}
