/*
 * Binds each vehicle beauty order item to a data-bound row showing the vehicle logo, formatted
 * plate, creation date, inspector, service icon and name, and the recommended service count.
 * convert runs once per row. It registers btnCheckOrder as a child-click view, so the hosting
 * activity's item-child listener receives its taps.
 */
package com.dorromex.youchelai.order.list

import android.view.View
import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.lib.extension.formatString
import com.dorromex.lib.extension.loadImage
import com.dorromex.lib.extension.loadRoundImage
import com.dorromex.youchelai.common.constant.Dimens
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.youchelai.order.R
import com.dorromex.youchelai.vehicle.tool.TireTypeHelper
import databinding.OrderRecycleItemCarBeautyOrderBinding
import entity.VehicleBeautyOrderItem

class VehicleBeautyOrderAdapter :
    BaseDataBindingAdapter<VehicleBeautyOrderItem, OrderRecycleItemCarBeautyOrderBinding>(R.layout.order_recycle_item_car_beauty_order) {
    override fun convert(helper: DataBindingViewHolder<OrderRecycleItemCarBeautyOrderBinding>, item: VehicleBeautyOrderItem) {
        super.convert(helper, item)
        helper.addOnClickListener(R.id.btnCheckOrder)
        helper.getBinding().apply {
            // The top spacer is shown only above the row at layout position 0, which gives the
            // list a leading gap.
            viewTopEmpty.setVisibility(if (helper.layoutPosition == 0) View.VISIBLE else View.GONE)
            // The same default brand drawable is passed for both fallback images.
            ivVehicleLogo.loadImage(item.vehicleLogo, R.drawable.common_vehicle_brand_default, R.drawable.common_vehicle_brand_default)
            tvLicense.setText(TireTypeHelper.formatPlateNo(item.plateNo))
            tvCreateAt.setText(item.createDate)
            tvInspector.setText(formatString(R.string.order_inspector, item.inspector))
            ivServiceIcon.loadRoundImage(
                item.service.icon,
                Dimens.iconCornerRadius,
                R.drawable.common_service_default,
                R.drawable.common_service_default
            )
            idServiceName.setText(item.service.name)
            idSuggest.setText(formatString(R.string.order_recommend_service_count, item.service.number))
            // Orders without an orderSn hide the check button, so the detail route is never opened
            // with an empty order number.
            btnCheckOrder.setVisibility(if (item.orderSn.isNotEmpty()) View.VISIBLE else View.GONE)
        }
    }
}
