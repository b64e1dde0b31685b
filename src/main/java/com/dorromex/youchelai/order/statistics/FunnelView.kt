/*
 * Draws an animated funnel chart. Each item is a trapezoid row whose top width grows with its
 * count, with the count centred on the row and the name in a fixed left column. Between rows it
 * draws a dotted-line bitmap and the next-to-current ratio as a percentage. setData stores the
 * items, builds the paints and starts two animators. Each animator tick updates scale (row height
 * and slant) or textAlpha, recomputes the widths in positions and requests a redraw. onDraw then
 * walks positions, carrying barWidth, offsetX and offsetY from row to row.
 */
package com.dorromex.youchelai.order.statistics

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator

import androidx.core.content.ContextCompat

import com.dorromex.youchelai.order.R

import com.dorromex.youchelai.order.entity.StatisticsItem as FunnelItem

import kotlin.math.roundToInt

class FunnelView : ValueAnimator.AnimatorUpdateListener, View {
    // 基准宽
    private var baseWidth: Float = 68f
    /**
     * Running row width in dp, written by both computePositions and onDraw, so its value between
     * calls is only scratch.
     */
    private var barWidth: Float = 0f

    // 最大宽
    private val maxWidth = 242f

    // 数量为 0 时的固定宽
    private val minWidth = 20f

    // 条高
    private val rowHeight = 46f
    /**
     * Top width in dp of each row, one per item plus a copy of the last width.
     */
    private val positions = arrayListOf<Float>()

    private lateinit var mNumberPaint: Paint
    private lateinit var mNamePaint: Paint
    private lateinit var mPercentPaint: Paint

    /**
     * Driven by the animators: textAlpha runs 0..255 for every text paint, and scale runs 0..1 and
     * multiplies row height and slant.
     */
    private var textAlpha = 255
    private var scale = 1f
    private var offsetX = 0f
    /**
     * offsetX and offsetY are the running top-left corner of the current row in dp; baseY is the
     * first row's top, which this class never changes from 0.
     */
    private var offsetY = 0f
    private var baseY = 0f

    private var funnelItems = arrayListOf<FunnelItem>()

    private val barPaints = arrayListOf<Paint>()

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initPaints()
    }

    /**
     * Example: counts 100, 50, 0 give averageWidth (242-20)/100 = 2.22 and positions [242, 131,
     * 20, 20].
     */
    private fun computePositions() {
        positions.clear()
        // 生成 maxWidth ~ minWidth 的平均宽度
        val averageWidth = (maxWidth - minWidth) / funnelItems.maxOf { it.num }
        funnelItems.forEachIndexed { index, item ->
            if (item.num == 0) {
                positions.add(minWidth)
                barWidth = minWidth
            } else {
                val itemWidth = minWidth + averageWidth * item.num
                if (index == 0) {
                    positions.add(itemWidth)
                    barWidth = itemWidth
                } else {
                    // 宽度大于前一个时，取前一个的宽度
                    positions.add(if (itemWidth > barWidth) barWidth else itemWidth)
                    barWidth = if (itemWidth > barWidth) barWidth else itemWidth
                }
            }
        }
        // The duplicate gives the last item a next width equal to its own, so its slant is 0 and
        // it draws as a rectangle.
        positions.add(positions.last())
    }

    /**
     * The argument is a dp value despite its name; all geometry is kept in dp and converted only
     * when drawing.
     */
    private fun dpToPx(px: Float): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, px, resources.displayMetrics)

    /**
     * The constructor calls this while funnelItems is still empty, so only the text paints exist
     * until setData calls it again.
     */
    private fun initPaints() {
        barPaints.clear()
        funnelItems.forEach {
            val paint = Paint()
            paint.color = ContextCompat.getColor(context, it.colorRes)
            paint.style = Paint.Style.FILL
            paint.isDither = true
            paint.isAntiAlias = true
            barPaints.add(paint)
        }
        // The extra paint uses the last item's colour and pairs with the extra entry in positions,
        // so barPaints[index] exists for every index.
        if (funnelItems.isNotEmpty()) {
            val paint = Paint()
            paint.color = ContextCompat.getColor(context, funnelItems.last().colorRes)
            paint.style = Paint.Style.FILL
            paint.isDither = true
            paint.isAntiAlias = true
            barPaints.add(paint)
        }

        mNumberPaint = Paint()
        mNumberPaint.color = Color.parseColor("#FFFFFF")
        mNumberPaint.textSize = dpToPx(16f)
        mNumberPaint.isAntiAlias = true
        mNumberPaint.textAlign = Paint.Align.CENTER

        mNamePaint = Paint()
        mNamePaint.color = Color.parseColor("#1F2129")
        mNamePaint.textSize = dpToPx(12f)
        mNamePaint.isAntiAlias = true
        mNamePaint.textAlign = Paint.Align.CENTER

        mPercentPaint = Paint()
        mPercentPaint.color = Color.parseColor("#629185")
        mPercentPaint.textSize = dpToPx(11f)
        mPercentPaint.isAntiAlias = true
        mPercentPaint.style = Paint.Style.FILL_AND_STROKE
        mPercentPaint.strokeWidth = 0.55f
        mPercentPaint.textAlign = Paint.Align.CENTER
    }

    /**
     * Both animators report to this same listener: the Float one over 1000 ms and the Int one over
     * 2400 ms.
     */
    private fun startAnimations() {
        val animY = ValueAnimator.ofFloat(0f, 1f)
        animY.duration = 1000
        animY.addUpdateListener(this)
        animY.interpolator = AccelerateDecelerateInterpolator()
        animY.start()

        val animAlpha = ValueAnimator.ofInt(0, 255)
        animAlpha.duration = 2400
        animAlpha.addUpdateListener(this)
        animAlpha.interpolator = AccelerateDecelerateInterpolator()
        animAlpha.start()
    }

    override fun onAnimationUpdate(animation: ValueAnimator) {
        // The type of the animated value tells which animator fired.
        when (val value = animation.animatedValue) {
            is Float -> scale = value
            is Int -> textAlpha = value
        }
        computePositions()
        postInvalidate()
    }

    @SuppressLint("DrawAllocation")
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val bitmap = BitmapFactory.decodeResource(resources, R.drawable.order_dotted_line)
        positions.forEachIndexed { index, _width ->
            if (index == 0) {
                // The starting x depends only on the first width: exactly 20 gives 178, exactly
                // 242 gives 68, and anything else gives 108.
                baseWidth = when (_width) {
                    minWidth -> {
                        178f
                    }
                    maxWidth -> {
                        68f
                    }
                    else -> {
                        108f
                    }
                }
                barWidth = _width
                offsetX = baseWidth
                offsetY = baseY
            }
            val path = Path()
            path.moveTo(dpToPx(offsetX), dpToPx(offsetY))
            path.lineTo(dpToPx(offsetX + barWidth), dpToPx(offsetY))

            var offsetValue = 0f
            if (index != positions.lastIndex) {
                val nextWidth = positions[index + 1]
                // 相邻两柱宽度差的一半
                offsetValue = (_width - nextWidth) / 2 * scale

                path.lineTo(dpToPx(offsetX + barWidth - offsetValue), dpToPx(offsetY + rowHeight * scale))
                path.lineTo(dpToPx(offsetX + offsetValue), dpToPx(offsetY + rowHeight * scale))
                path.close()
            }
            canvas.drawPath(path, barPaints[index])

            // The next row's top equals this row's bottom, with x moved right by the inset, so the
            // rows stay centred on one axis.
            barWidth -= offsetValue * 2
            offsetX += offsetValue
            offsetY += rowHeight * scale

            // The extra final position has no item, so it gets no text.
            if (index <= funnelItems.lastIndex) {
                val numText = funnelItems[index].num.toString()
                // Subtracting offsetValue gets back this row's left edge, and half its top width
                // centres the number. offsetY already points at the next row, so half rowHeight is
                // subtracted for the vertical middle.
                val numX = dpToPx(offsetX - offsetValue + (_width / 2))
                val numY = dpToPx(offsetY - rowHeight / 2 + 5)
                mNumberPaint.alpha = textAlpha
                canvas.drawText(numText, numX, numY, mNumberPaint)

                val nameText = funnelItems[index].name
                val nameX = dpToPx(40f)
                val nameY = dpToPx(offsetY - rowHeight / 2 + 5)
                mNamePaint.alpha = textAlpha
                canvas.drawText(nameText, nameX, nameY, mNamePaint)

                if (index != funnelItems.lastIndex) {
                    // 绘制虚线
                    val dotX = offsetX + positions[index + 1] + offsetValue / 2 - 18
                    val dotY = offsetY - rowHeight / 2 + 3
                    canvas.drawBitmap(bitmap, dpToPx(dotX), dpToPx(dotY), Paint())

                    // Next count over current count times 100, rounded: 100 then 50 gives 50%, and
                    // 3 then 1 gives 33%. It is capped at 100 when the count grows and is 0 when
                    // the current count is 0.
                    val percent = if (funnelItems[index + 1].num > funnelItems[index].num)
                        100
                    else
                        if (funnelItems[index].num == 0)
                            0
                        else funnelItems[index + 1].num.toDouble().div(funnelItems[index].num).times(100).roundToInt()
                    val percentText = "$percent%"
                    val percentX = dpToPx(offsetX + positions[index + 1] + offsetValue / 2 + 36)
                    val percentY = dpToPx(offsetY - rowHeight / 2 + 18)
                    mPercentPaint.alpha = textAlpha
                    canvas.drawText(percentText, percentX, percentY, mPercentPaint)
                }
            }
        }
    }

    /**
     * An empty list is ignored and the old items stay, so computePositions never calls maxOf on an
     * empty list. The list is kept by reference.
     */
    fun setData(data: ArrayList<FunnelItem>) {
        if (data.isEmpty())
            return
        funnelItems = data
        initPaints()
        startAnimations()
    }
}
