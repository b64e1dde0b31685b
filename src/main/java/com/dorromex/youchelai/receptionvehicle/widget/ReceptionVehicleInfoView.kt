/*
 * Builds a vertical header in code, with no layout file: a larger plate text above a smaller
 * series text. bindVehicleInfo copies the plate and series from the entity and can be called again
 * to rebind.
 */
package com.dorromex.youchelai.receptionvehicle.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import com.dorromex.youchelai.common.entity.TopVehicleInfoEntity

/**
 * The vehicle's header on the reception pages: its plate and its series.
 */
class ReceptionVehicleInfoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {
    private val plateNo = TextView(context).apply { textSize = 18f }
    private val series = TextView(context).apply { textSize = 13f }

    /**
     * The children are added in this order, so the plate sits above the series.
     */
    init {
        orientation = VERTICAL
        addView(plateNo)
        addView(series)
    }

    fun bindVehicleInfo(vehicleInfo: TopVehicleInfoEntity) {
        plateNo.text = vehicleInfo.plateNo
        series.text = vehicleInfo.seriesName
    }
}
