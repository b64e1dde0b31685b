package com.dorromex.youchelai.vehicle.scan

import android.os.Bundle
import android.text.InputFilter
import android.view.Gravity
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.dorromex.lib.lifecycle.post
import com.dorromex.lib.route.ArgumentReader
import com.dorromex.youchelai.vehicle.R
import com.dorromex.youchelai.vehicle.event.VehicleEvent

/**
 * 扫描车牌 / VIN (`/vehicle/scanPlateNoVin`): what the scan reads goes back through
 * [VehicleEvent.ocrPlateNoOrVinResultEvent] with the scan's "type" (1 a plate, 2 a VIN), by which
 * the asking page claims it.
 *
 * Stand-in for the camera recognition (no OCR engine is served): the text the camera would read
 * is typed into the field; 确定 hands it back and closes the page, an empty field is refused.
 */
class ScanPlateNoVinActivity : AppCompatActivity() {
    private var type = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        type = ArgumentReader(this).getInt("type", 1)
        val isVin = type == 2
        val padding = (16 * resources.displayMetrics.density).toInt()

        val title = TextView(this).apply {
            id = R.id.vehicle_scan_title
            setText(if (isVin) R.string.vehicle_scan_vin else R.string.vehicle_scan_plate_no)
            textSize = 18f
            gravity = Gravity.CENTER
        }
        val input = EditText(this).apply {
            id = R.id.vehicle_scan_input
            setHint(if (isVin) R.string.vehicle_scan_vin_hint else R.string.vehicle_scan_plate_no_hint)
            isSingleLine = true
            filters = arrayOf(InputFilter.AllCaps(), InputFilter.LengthFilter(if (isVin) 17 else 8))
        }
        val confirm = Button(this).apply {
            id = R.id.vehicle_scan_confirm
            setText(R.string.common_confirm)
            setOnClickListener {
                val text = input.text.toString().trim()
                if (text.isEmpty()) {
                    input.error = getString(if (isVin) R.string.vehicle_scan_vin_hint else R.string.vehicle_scan_plate_no_hint)
                    return@setOnClickListener
                }
                VehicleEvent.ocrPlateNoOrVinResultEvent.post(type to text)
                finish()
            }
        }
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(padding, padding, padding, padding)
            addView(title)
            addView(input)
            addView(confirm)
        })
    }
}
