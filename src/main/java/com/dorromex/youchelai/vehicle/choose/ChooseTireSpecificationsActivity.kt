/*
 * Lets the user pick a tire specification on three wheels (tread width, flatness ratio and
 * diameter) and returns it to the caller as the result. initParams reads the tire position and a
 * starting specification. initViews uses these to set the title and to fill and preselect the
 * wheels, so it relies on initParams having run first. The confirm button formats the three
 * current items with TireSpecParser and sends them back with the tire position as an OK result.
 */
package com.dorromex.youchelai.vehicle.choose

import android.app.Activity
import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.text.TextPaint
import com.dorromex.lib.util.ResourcesUtil
import com.dorromex.lib.extension.onClick
import com.dorromex.youchelai.common.constant.TireTypeEnum
import com.dorromex.youchelai.common.view.BaseDataBindingActivity
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.vehicle.R
import com.cncoderx.wheelview.WheelView

import com.dorromex.youchelai.vehicle.databinding.VehicleActivityChooseTireSpecificationsBinding as ChooseTireSpecificationsBinding
import com.dorromex.youchelai.common.tool.TireSpecParser
import com.dorromex.lib.route.ArgumentReader
class ChooseTireSpecificationsActivity :
    BaseDataBindingActivity<BaseViewModel, ChooseTireSpecificationsBinding>() {
    companion object {
        /**
         * This key is used only for the incoming argument; the chosen value goes back under
         * "chosen_tire_specifications".
         */
        const val TIRE_SPECIFICATION = "tire_specification"
    }

    /**
     * Null selects the generic title; each of the four tire positions has its own title.
     */
    private var tireType: TireTypeEnum? = null
    private var specification = ""

    private fun updateTitle() {
        when (tireType) {
            null -> binding.titleBar.setTitleText(R.string.billing_title_tire_specifications)
            TireTypeEnum.LEFT_FRONT -> binding.titleBar.setTitleText(R.string.billing_title_left_front)
            TireTypeEnum.RIGHT_FRONT -> binding.titleBar.setTitleText(R.string.billing_title_right_front)
            TireTypeEnum.LEFT_BACK -> binding.titleBar.setTitleText(R.string.billing_title_left_rear)
            TireTypeEnum.RIGHT_BACK -> binding.titleBar.setTitleText(R.string.billing_title_right_rear)
        }
    }

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        updateTitle()
        initWheelViews()
    }

    private fun initWheelViews() {
        setWheelPaintStyle(binding.treadWidthWheelView, binding.flatnessRatioWheelView, binding.diameterWheelView)

        val widthList = ResourcesUtil.getStringArray2(R.array.billing_tread_width_list).toList()
        val ratioList = ResourcesUtil.getStringArray2(R.array.billing_flatness_ratio_list).toList()
        val diameterList = ResourcesUtil.getStringArray2(R.array.billing_diameter_list).toList()
        binding.treadWidthWheelView.setEntries(widthList)
        binding.flatnessRatioWheelView.setEntries(ratioList)
        binding.diameterWheelView.setEntries(diameterList)
        // A specification that starts with "0" skips preselection, so every wheel stays at its
        // default position.
        if (specification.startsWith("0")) {
            return
        }

        // The parser's first, second and third parts are looked up separately. A part that is
        // missing from its list (index -1) leaves only its own wheel unmoved, while the other
        // wheels are still set.
        val parsed = TireSpecParser.parse(specification)
        val widthIndex = widthList.indexOf(parsed.first)
        if (widthIndex != -1) {
            binding.treadWidthWheelView.setCurrentIndex(widthIndex)
        }
        val ratioIndex = ratioList.indexOf(parsed.second)
        if (ratioIndex != -1) {
            binding.flatnessRatioWheelView.setCurrentIndex(ratioIndex)
        }
        val diameterIndex = diameterList.indexOf(parsed.third)
        if (diameterIndex != -1) {
            binding.diameterWheelView.setCurrentIndex(diameterIndex)
        }
    }

    // Strokes the text paints declared in WheelView's superclass so the entries draw bolder.
    private fun setWheelPaintStyle(vararg wheelViews: WheelView) {
        // declaredFields covers only fields declared directly on WheelView's immediate superclass,
        // so paints declared in WheelView itself or further up the hierarchy are not restyled.
        var clazz: Class<*> = WheelView::class.java.superclass!!
        clazz.declaredFields
            .forEach {
                if (it.type == TextPaint::class.java) {
                    // Those fields may not be public, so each one is made accessible before it is
                    // read from every wheel.
                    it.isAccessible = true

                    wheelViews.forEach { wheelView ->
                        (it.get(wheelView) as TextPaint).also { paint ->
                            paint.style = Paint.Style.FILL_AND_STROKE
                            // This is a small stroke in pixels. Combined with FILL_AND_STROKE, it
                            // thickens each glyph slightly without changing the text size.
                            paint.strokeWidth = 0.55f
                        }
                    }
                }
            }
    }

    override fun initParams(savedInstanceState: Bundle?) {
        super.initParams(savedInstanceState)
        val reader = ArgumentReader(this)
        // The result can be null, and a null value makes updateTitle show the generic title.
        tireType = reader.get("tire_type")
        specification = reader.getString(TIRE_SPECIFICATION)
    }

    override fun getLayoutId() = R.layout.vehicle_activity_choose_tire_specifications

    override fun initData() {
        super.initData()
        binding.btnSure.onClick{
            Intent().also {
                // The current items are read when the button is tapped, so they reflect the
                // positions the user scrolled to, not the preselected ones.
                val width = binding.treadWidthWheelView.currentItem
                val ratio = binding.flatnessRatioWheelView.currentItem
                val diameter = binding.diameterWheelView.currentItem
                it.putExtra(
                    "chosen_tire_specifications",
                    TireSpecParser.format(width, ratio, diameter)
                )
                // The tire position is sent back unchanged, possibly null, so the caller can tell
                // which tire the specification belongs to.
                it.putExtra("tire_type", tireType)
                setResult(Activity.RESULT_OK, it)
                finish()
            }
        }
    }
}
