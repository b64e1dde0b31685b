/*
 * Binds one vehicle-entry row per VehicleInfoEntity in a camera list. Each row shows the plate,
 * the entry time, brand and series images, counters, in-progress order icons, source labels and a
 * nested horizontal list of vehicle labels. Most badges need both a positive count and the
 * matching show flag in vehicleData, so a false flag hides data that exists. setTimeType changes
 * how createTime is formatted. Label chips come from a CameraTaskAdapter that is created once per
 * row view and refilled on each bind, and taps on a chip are passed on to the row itself.
 */
package com.dorromex.youchelai.home.camera

import android.annotation.SuppressLint
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.lib.extension.loadImage
import com.dorromex.lib.extension.getString
import com.dorromex.youchelai.common.constant.OrderTypeEnum
import com.dorromex.youchelai.common.entity.VehicleInfoEntity
import com.dorromex.youchelai.common.extension.isTrue
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.youchelai.home.R

import com.dorromex.youchelai.common.constant.Dimens
import com.dorromex.lib.util.DateFormatter
import com.dorromex.youchelai.home.databinding.HomeRecycleItemCameraBinding2
import com.dorromex.youchelai.common.tool.PlateNoUtils
class CameraAdapter : BaseDataBindingAdapter<VehicleInfoEntity, HomeRecycleItemCameraBinding2>(R.layout.home_recycle_item_camera) {
    /**
     * When 0, createTime is formatted with DateFormatter.formatDate; any other value uses
     * formatTime.
     */
    private var mTimeType: Int = 0

    /**
     * Only stores the value and notifies nothing, so rows already on screen keep their old time
     * text until they are bound again.
     */
    fun setTimeType(type: Int) {
        this.mTimeType = type
    }

    /**
     * Every view is set on each bind, including the ones being hidden, because the holder is
     * recycled and would otherwise keep showing the previous vehicle's state.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun convert(helper: DataBindingViewHolder<HomeRecycleItemCameraBinding2>, item: VehicleInfoEntity) {
        super.convert(helper, item)
        helper.binding.run {
            //新客
            ivNewVehicle.isVisible =
                item.vehicleData.order.newcomer && item.vehicleData.showNewCustomer.isTrue()
            //车型角标
            ivSeriesIcon.loadImage(
                item.vehicle.styleImg,
                R.drawable.common_vehicle_series_default,
                R.drawable.common_vehicle_series_default
            )
            //车牌
            tvPlate.text = PlateNoUtils.formatPlateNo(item.vehicle.plateNo)
            //入园时间
            tvEnterTime.text =
                if (mTimeType == 0) DateFormatter.formatDate(item.createTime) else DateFormatter.formatTime(item.createTime)
            //品牌logo
            ivBrandIcon.loadImage(item.vehicle.brandImg)
            //商机数量
            tvBusinessNum.isVisible =
                item.vehicleData.businessNum > 0 && item.vehicleData.showBusiness.isTrue()
            // The text is set even when the badge is hidden; only the visibility line above
            // decides whether it appears. The same holds for the order and entry counters below.
            tvBusinessNum.text = getString(R.string.home_camera_business_num, item.vehicleData.businessNum)
            //订单数
            tvOrderNum.isVisible =
                item.vehicleData.order.orderNum > 0 && item.vehicleData.showOrder.isTrue()
            tvOrderNum.text = getString(R.string.home_camera_order_num, item.vehicleData.order.orderNum)
            //入场次数
            tvEnterNum.isVisible =
                item.vehicleData.enterNum > 0 && item.vehicleData.showVehicleCount.isTrue()
            tvEnterNum.text = getString(R.string.home_camera_enter_num, item.vehicleData.enterNum)

            //车系车龄
            tvSeriesName.text =
                listOf(item.vehicle.seriesName, PlateNoUtils.formatVehicleAge(item.vehicle.vehicleAge))
                // 过滤掉空的车系和车龄
                    .filter { it.isNotEmpty() }
                // 将非空的元素用 " · " 连接起来
                    .joinToString(" · ")
            //订单类型
            llOrderType.isVisible = item.vehicleData.showOrderInService.isTrue()
            // Clearing first is required because the row view is reused; without it, icons from
            // earlier vehicles would pile up on each bind.
            llOrderType.removeAllViews()
            // Each in-progress order adds two children, a 6x16 spacer and then a 16x16 icon, so
            // two orders give four children with a gap before each icon.
            item.vehicleData.order.inProgressOrder.forEach {
                llOrderType.addView(
                    View(mContext),
                    LinearLayout.LayoutParams(Dimens.dp_6, Dimens.dp_16)
                )
                llOrderType.addView(
                    AppCompatImageView(mContext).apply {
                        layoutParams = LinearLayout.LayoutParams(Dimens.dp_16, Dimens.dp_16)
                        // The order code is matched against OrderTypeEnum.type. A code with no
                        // match still adds an empty 16dp image view to the row.
                        OrderTypeEnum.entries.firstOrNull { that -> that.type == it }
                            ?.run {
                                when (this) {
                                    OrderTypeEnum.ALL -> loadImage("")
                                    OrderTypeEnum.CABINET -> loadImage(R.drawable.order_cabinet_18)
                                    OrderTypeEnum.APPOINTMENT -> loadImage(R.drawable.order_appointment_18)
                                    OrderTypeEnum.DESIGNATED_DRIVING ->
                                        loadImage(R.drawable.order_driving_18)
                                    OrderTypeEnum.SHOP_BILLING -> loadImage(R.drawable.order_shop_billing_18)
                                }
                            }
                    }
                )
            }

            //经过车辆
            ivLabelPassing.isVisible = item.passingVehicles > 0
            //接待区车辆
            ivLabelReception.isVisible = item.receptionAreaVehicles > 0
            //建筑车辆
            ivLabelConstruction.isVisible = item.constructionVehicles > 0
            //人工添加
            ivLabelAdd.isVisible = item.manualAddition > 0

            //是否是第三方订单
            ivThirdParty.isVisible =
                item.vehicleData.order.isTripartite.isTrue() && item.vehicleData.showOrderInService.isTrue()
            //标签
            recyclerView.isVisible = item.vehicleData.label.isNotEmpty()
            // The nested list is set up on the first bind that has labels and kept for later binds
            // of the same row view, so the cast below holds once this block has run.
            if (item.vehicleData.label.isNotEmpty()) {
                if (recyclerView.layoutManager == null) {
                    recyclerView.layoutManager =
                        LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
                    recyclerView.adapter = CameraTaskAdapter().apply {
                        // Tapping a label chip performs the row's own click, so a label tap acts
                        // like tapping the vehicle entry.
                        setOnItemClickBound { _, _ ->
                            helper.itemView.performClick()
                        }
                    }
                }
                (recyclerView.adapter as CameraTaskAdapter).setNewData(item.vehicleData.label)
            }
        }
    }
}
