/*
 * Binds one workstation card per WorkStationEntity: its name, a step view for the share of
 * vehicles, counts, two percentage bars, a camera grid and, when the station is occupied, the
 * current vehicle's details. The camera grid has its own StationHomeListCameraAdapter, created
 * once per view holder. It is fed a list with a blank entry inserted at index 2, which that
 * adapter hides. Holders are recycled, so text such as the personnel line is reset on each bind
 * instead of being left from an earlier item.
 */
package com.dorromex.youchelai.hardware.live

import com.dorromex.lib.extension.addItemOffsets
import android.text.SpannedString
import android.view.View
import android.view.ViewGroup
import androidx.core.text.buildSpannedString
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.dorromex.lib.util.DateFormatter
import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.lib.extension.loadImage
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.youchelai.hardware.R
import com.dorromex.youchelai.hardware.entity.StationTodayFactsEntity.WorkStationEntity
import com.dorromex.youchelai.hardware.databinding.HardwareRecycleItemStationHomeCardBinding as StationHomeItemBinding
import com.dorromex.youchelai.common.constant.Dimens

class StationHomeListAdapter : BaseDataBindingAdapter<WorkStationEntity, StationHomeItemBinding>(
    R.layout.hardware_recycle_item_station_home_card
) {
    override fun convert(
        helper: DataBindingViewHolder<StationHomeItemBinding>,
        item: WorkStationEntity
    ) {
        super.convert(helper, item)
        helper.binding.cardWorkstationCount.text = item.name
        // The step is the fraction vehicle / totalVehicle as floats; for example, 3 of 12 gives
        // 0.25.
        helper.binding.seedingView.setCurrentStep(
            (item.overview.vehicle.toFloat() / item.overview.totalVehicle.toFloat())
        )
        helper.binding.cardVehicleCount.text = SpannedString(buildSpannedString {
            append(item.overview.vehicle.toString())
            append("辆")
        })
        helper.binding.cardTodayCount.text = SpannedString(buildSpannedString {
            append(item.overview.totalVehicle.toString())
            append("次")
        })
        // The bar gets usageRate / 100, while the text below divides by 100f; with an integer
        // 8650, the bar gets 86 and the text reads 86.5%.
        helper.binding.cardTodayUse.updateProgress(item.overview.usageRate / 100)
        helper.binding.cardTodayUsePa.text = SpannedString(buildSpannedString {
            append((item.overview.usageRate / 100f).toString())
            append("%")
        })
        helper.binding.cardSgUse.updateProgress(
            item.overview.constructionEfficiency / 100
        )
        helper.binding.cardSgUsePa.text = SpannedString(buildSpannedString {
            append((item.overview.constructionEfficiency / 100f).toString())
            append("%")
        })
        helper.binding.cameraList.apply {
            // layoutManager is null only on a holder's first bind, so the grid, its adapter and
            // its top spacing are created once and reused on later binds.
            if (layoutManager == null) {
                layoutManager = GridLayoutManager(mContext, 3)
                adapter = StationHomeListCameraAdapter()
                this.addItemOffsets(item = {
                    it.top = Dimens.cameraGridItemSpacing()
                })
            }
        }
        // An empty placeholder takes the third grid cell
        val cameras = item.camera.toMutableList()
        // With two or more cameras, a blank CameraEntity is inserted at index 2; for example, [A,
        // B, C] becomes [A, B, blank, C]. With one camera, or none, nothing is inserted.
        if (cameras.size > 1) {
            cameras.add(2, WorkStationEntity.CameraEntity())
        }
        (helper.binding.cameraList.adapter as StationHomeListCameraAdapter).setNewData(
            cameras
        )
        // The status view's top margin depends on whether the workstation has any camera at all.
        helper.binding.stateView.updateLayoutParams<ViewGroup.MarginLayoutParams> {
            topMargin =
                if (item.camera.size == 0) Dimens.noCameraTopMargin() else Dimens.cameraTopMargin()
        }
        // A using value of 1 marks an occupied station; any other value hides the vehicle block
        // and shows the empty-station image.
        if (item.using == 1) {
            helper.binding.carLayout.visibility = View.VISIBLE
            helper.binding.ivStationImg.loadImage(R.drawable.hardware_station_recycle_car_have)
            helper.binding.carPlateNumber.text =
                if (item.vehicle.plateNo.isEmpty()) "无牌车" else item.vehicle.plateNo
            helper.binding.carTypeName.text = item.vehicle.series
            helper.binding.ivCarImg.loadImage(item.vehicle.brandImg, R.drawable.hardware_bc_station_logo)
            helper.binding.inCarTime.text = SpannedString(buildSpannedString {
                // accessTime is converted to millis and shown as HH:mm, followed by an entry
                // label.
                append(DateFormatter.format(
                    DateFormatter.toMillis(item.vehicle.accessTime),
                    "HH:mm"
                ))
                append("进入")
            })
            // usageTime is treated as seconds and picks the largest fitting unit: below 60 it
            // shows a fixed under-one-minute text, 125 gives 2 minutes, 3725 gives 1 hour 2
            // minutes and 90061 gives 1 day 1 hour 1 minute.
            helper.binding.useTime.text = when {
                item.vehicle.usageTime < 60 -> "占用不足1分"
                item.vehicle.usageTime in 60..3599 -> {
                    "占用" + "${item.vehicle.usageTime / 60}分"
                }

                item.vehicle.usageTime in 3600..86399 -> SpannedString(buildSpannedString {
                    // Minutes are what remains after whole hours: for 3725, 3725 - 3600 = 125, and
                    // 125 / 60 = 2.
                    append("占用" + item.vehicle.usageTime / 3600 + "时" + (item.vehicle.usageTime - (3600 * (item.vehicle.usageTime / 3600))) / 60 + "分")
                })

                else -> SpannedString(buildSpannedString {
                    // Hours come from the remainder mod 86400 and minutes from the remainder mod
                    // 3600; for 90061, that gives 3661 / 3600 = 1 and 61 / 60 = 1.
                    append("占用" + (item.vehicle.usageTime / 86400) + "天" +
                        (item.vehicle.usageTime % 86400) / 3600 + "时" +
                        (item.vehicle.usageTime % 3600) / 60 + "分")
                })
            }

            if (item.vehicle.employee.isNotEmpty()) {
                // Several names are joined with 、 between them, so [A, B, C] gives A、B、C; a single
                // name is used as is.
                val vehicle = if (item.vehicle.employee.size > 1) {
                    var str = ""
                    item.vehicle.employee.forEachIndexed { index, s ->
                        str += s
                        if (index != item.vehicle.employee.indices.last) {
                            str += "、"
                        }
                    }
                    str
                } else item.vehicle.employee[0]


                helper.binding.recognitionPersonnel.text = SpannedString(buildSpannedString {
                    append("识别")
                    append(vehicle)
                    append("正在施工")
                })
            } else {
                // Cleared so that a recycled holder does not keep the previous item's names.
                helper.binding.recognitionPersonnel.text = ""
            }
            // Each raised flag adds a fixed code for StationAbnormalAdapter: noOrder adds 1 and
            // noUniforms adds 3, in that order; with neither flag, the list is empty.
            val list = ArrayList<Int>()
            if (item.vehicle.noOrder == 1) {
                list.add(1)
            }
            if (item.vehicle.noUniforms == 1) {
                list.add(3)
            }
            val adapter = StationAbnormalAdapter()

            // The horizontal list gets a fresh layout manager and adapter on every bind of an
            // occupied station.
            helper.binding.car.apply {
                layoutManager = LinearLayoutManager(mContext).apply {
                    orientation = LinearLayoutManager.HORIZONTAL
                }
                this.adapter = adapter
            }
            adapter.setNewData(list)

        } else {
            helper.binding.carLayout.visibility = View.GONE
            helper.binding.ivStationImg.loadImage(R.drawable.hardware_station_recycle_car_nohave)
        }
    }
}
