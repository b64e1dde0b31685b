/*
 * A LinearLayout of plain child Views used as page dots, one per indicatorCount, where the
 * selected dot can have its own width and drawable and one configured index can use a separate
 * pair of drawables. Sizes, drawables and the special index are read once from XML attributes
 * during init. Setting indicatorCount rebuilds every child, while setting currentPosition only
 * restyles the existing children in place. setViewPager connects a ViewPager or ViewPager2 so that
 * each page selection is written to currentPosition.
 */
package com.dorromex.lib.widget.indircator

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.viewpager.widget.ViewPager
import androidx.viewpager2.widget.ViewPager2
import com.dorromex.lib.widget.R
import com.blankj.utilcode.util.SizeUtils

class IndicatorView @JvmOverloads constructor(
    context: Context,
    attr: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    LinearLayout(context, attr, defStyleAttr) {

    private var drawableSelected: Int = 0
    private var drawableUnselected: Int = 0
    private var specialDrawableSelected: Int = 0
    private var specialDrawableUnselected: Int = 0
    /**
     * The default -1 matches no child index, so without the attribute every dot uses the normal
     * drawables.
     */
    private var specialIndex: Int = -1
    private var widthSelected: Int = 0
    private var widthUnselected: Int = 0
    private var height: Int = 0
    private var margin: Int = 0

    /**
     * A 5dp value in pixels, used for width, height and margin whenever the matching attribute is
     * absent.
     */
    private val defaultSize = SizeUtils.dp2px(5f)

    init {
        initAttributes(context, attr)
    }

    /**
     * The initializer writes the backing field directly, so no children exist until a caller
     * assigns a value.
     */
    var indicatorCount = 0
        set(value) {
            field = value
            createIndicators()
        }

    private fun createIndicators() {
        removeAllViews()
        if (indicatorCount <= 0) {
            return
        }
        for (i in 0 until indicatorCount) {
            val view = View(context)
            if (specialIndex == i) {
                if (currentPosition == i) {
                    view.setBackgroundResource(specialDrawableSelected)
                } else {
                    view.setBackgroundResource(specialDrawableUnselected)
                }
            } else {
                if (currentPosition == i) {
                    view.setBackgroundResource(drawableSelected)
                } else {
                    view.setBackgroundResource(drawableUnselected)
                }
            }
            // addView with a width and height creates LinearLayout.LayoutParams, which extend
            // MarginLayoutParams, so the cast below holds. Example: count 3, position 0 gives
            // widths widthSelected, widthUnselected, widthUnselected.
            addView(view, if (currentPosition == i) widthSelected else widthUnselected, height)
            // Only dots after the first get a left margin, so N dots have N-1 gaps. With the 5dp
            // default, 3 dots have two 5dp gaps.
            if (i != 0) {
                val params = view.layoutParams as MarginLayoutParams
                params.leftMargin = margin
                view.layoutParams = params
            }
        }
    }

    /**
     * A repeated value is ignored, and so is a value outside 0 until indicatorCount. If it is set
     * while indicatorCount is 0, nothing changes. The children are restyled before the field is
     * stored.
     */
    var currentPosition = 0
        set(value) {
            if (field != value) {
                if (value < 0 || value >= indicatorCount) {
                    return
                }

                updateSelection(value)
                field = value
            }
        }

    private fun initAttributes(context: Context, attr: AttributeSet?) {
        // The TypedArray is recycled at the end, after all attributes have been read.
        val typedArray = context.obtainStyledAttributes(attr, R.styleable.IndicatorView)
        // When differentWidth is false, the single indicator_width is used for both states, so
        // selection changes only the drawable.
        val different =
            typedArray.getBoolean(R.styleable.IndicatorView_indicator_differentWidth, false)
        if (different) {
            widthSelected = typedArray.getDimensionPixelSize(
                R.styleable.IndicatorView_indicator_widthSelected,
                defaultSize
            )
            widthUnselected = typedArray.getDimensionPixelSize(
                R.styleable.IndicatorView_indicator_widthUnselected,
                defaultSize
            )
        } else {
            widthSelected =
                typedArray.getDimensionPixelSize(R.styleable.IndicatorView_indicator_width, defaultSize)
            widthUnselected = widthSelected
        }

        height =
            typedArray.getDimensionPixelSize(R.styleable.IndicatorView_indicator_height, defaultSize)
        margin =
            typedArray.getDimensionPixelSize(R.styleable.IndicatorView_indicator_margin, defaultSize)

        // Each drawable falls back to the framework white color resource, which
        // setBackgroundResource accepts as a background.
        drawableSelected = typedArray.getResourceId(
            R.styleable.IndicatorView_indicator_drawableSelected,
            android.R.color.white
        )
        drawableUnselected = typedArray.getResourceId(
            R.styleable.IndicatorView_indicator_drawableUnselected,
            android.R.color.white
        )
        specialDrawableSelected = typedArray.getResourceId(
            R.styleable.IndicatorView_indicator_special_drawableSelected,
            android.R.color.white
        )
        specialDrawableUnselected = typedArray.getResourceId(
            R.styleable.IndicatorView_indicator_special_drawableUnSelected,
            android.R.color.white
        )
        specialIndex = typedArray.getInteger(
            R.styleable.IndicatorView_indicator_special_index, -1
        )
        typedArray.recycle()
    }

    /**
     * Loops over childCount rather than indicatorCount. It resets the width and drawable of every
     * child, not just the old and new selection, and reassigns layoutParams so that the width
     * change is laid out again.
     */
    private fun updateSelection(selected: Int) {
        for (i in 0 until childCount) {
            val item = getChildAt(i)
            val lp = item.layoutParams
            if (i == selected) {
                lp.width = widthSelected
                if (i == specialIndex) {
                    item.setBackgroundResource(specialDrawableSelected)
                } else {
                    item.setBackgroundResource(drawableSelected)
                }
            } else {
                lp.width = widthUnselected
                if (i == specialIndex) {
                    item.setBackgroundResource(specialDrawableUnselected)
                } else {
                    item.setBackgroundResource(drawableUnselected)
                }
            }

            item.layoutParams = lp
        }
    }

    /**
     * Adds a listener on every call. Each selected page goes through the currentPosition setter,
     * so its range check applies.
     */
    fun setViewPager(viewPager: ViewPager) {
        viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                currentPosition = position
            }
        })
    }

    /**
     * Same as the ViewPager overload, but uses ViewPager2's callback registration.
     */
    fun setViewPager(viewPager: ViewPager2) {
        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                currentPosition = position
            }
        })
    }
}
