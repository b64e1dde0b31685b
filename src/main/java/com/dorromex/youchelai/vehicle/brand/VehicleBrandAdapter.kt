/*
 * Renders a brand list that mixes two row kinds picked by itemType. Type 1 is a brand row with a
 * logo, a name and a selection state. Type 2 is an initial-letter header that shows only
 * initialName. Selected brand rows get a green background, green text and a visible check icon.
 */
package com.dorromex.youchelai.vehicle.brand

import android.widget.ImageView
import androidx.databinding.ViewDataBinding
import com.dorromex.lib.util.ResourcesUtil
import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.lib.extension.loadRoundImage
import com.dorromex.youchelai.common.widget.BaseDataBindingMultiItemAdapter
import com.dorromex.youchelai.common.constant.Dimens
import com.dorromex.youchelai.vehicle.R
import com.dorromex.youchelai.vehicle.entity.VehicleBrandEntity

class VehicleBrandAdapter : BaseDataBindingMultiItemAdapter<VehicleBrandEntity>() {
    init {
        addItemType(1, R.layout.vehicle_recycle_item_vehicle_brand)
        addItemType(2, R.layout.vehicle_recycle_item_vehicle_brand_initial)
    }

    override fun convert(helper: DataBindingViewHolder<ViewDataBinding>, item: VehicleBrandEntity) {
        super.convert(helper, item)

        // The early return keeps header rows out of the logo and selection styling below.
        if (item.itemType == 2){
            helper.setText(R.id.tvInitialName, item.initialName)
            return
        }
        // Rounds the corners by Dimens.dp_4 and passes common_vehicle_brand_default as both
        // fallback drawables.
        helper.getView<ImageView>(R.id.ivBrandIcon).loadRoundImage(item.logo, Dimens.dp_4,
            R.drawable.common_vehicle_brand_default, R.drawable.common_vehicle_brand_default)

        val tvBrandNameId = R.id.tvBrandName
        helper.setText(tvBrandNameId, item.brandName)
        // Both branches set the background, the text color and the check icon, so a recycled row
        // never keeps styling from a brand it showed before.
        if (item.isSelect) {
            helper.itemView.setBackgroundResource(R.color.common_green_E6)
            helper.setTextColor(tvBrandNameId, ResourcesUtil.getColor(R.color.common_green_12))
            helper.setVisible(R.id.ivSelect, true)
        } else {
            helper.itemView.setBackgroundResource(R.color.common_white)
            helper.setTextColor(tvBrandNameId, ResourcesUtil.getColor(R.color.common_black_1F))
            helper.setVisible(R.id.ivSelect, false)
        }
    }
}
