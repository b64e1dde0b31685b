/*
 * Binds one bound-vehicle record to a row of the history list: brand icon, formatted plate, style
 * name and a selection mark. The mark is read from the record's own isSelected flag, so the dialog
 * can toggle rows in place.
 */
package com.dorromex.youchelai.card.history

import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.lib.extension.loadImage
import com.dorromex.youchelai.card.R
import com.dorromex.youchelai.card.entity.BindVehicleEntity
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.youchelai.card.databinding.CardRecycleItemBindVehicleBinding

import com.dorromex.youchelai.common.tool.PlateNoUtils
class BindVehicleHistoryAdapter :
    BaseDataBindingAdapter<BindVehicleEntity, CardRecycleItemBindVehicleBinding>(R.layout.card_recycle_item_bind_vehicle) {
    override fun convert(helper: DataBindingViewHolder<CardRecycleItemBindVehicleBinding>, item: BindVehicleEntity) {
        super.convert(helper, item)
        with(helper.binding) {
            // The same default drawable serves as placeholder and error image, so a missing or
            // failing brand icon still shows the generic vehicle picture.
            ivBrandIcon.loadImage(item.brandIcon, placeholder = R.drawable.common_vehicle_brand_default, error = R.drawable.common_vehicle_brand_default)
            tvPlate.text = PlateNoUtils.formatPlateNo(item.plateNo)
            tvStyle.text = item.styleName
            ivSelect.isSelected = item.isSelected
        }
    }
}
