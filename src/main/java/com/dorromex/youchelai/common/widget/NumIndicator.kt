/*
 * Draws a banner page counter as a rounded pill with centred "current/total" text, at a fixed dp
 * size. The constructor sets up the inherited paint and converts the pill's size and corner radius
 * to pixels once; onMeasure reports that size and onDraw paints the background and then the text
 * from the banner config.
 */
package com.dorromex.youchelai.common.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import com.youth.banner.indicator.BaseIndicator
import com.youth.banner.util.BannerUtils

class NumIndicator @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseIndicator(context, attrs, defStyleAttr) {

    private var width: Int

    private var height: Int

    private var cornerRadius: Int

    init {
        mPaint.textSize = BannerUtils.dp2px(10f).toFloat()
        mPaint.textAlign = Paint.Align.CENTER

        width = BannerUtils.dp2px(33f)
        height = BannerUtils.dp2px(19f)
        cornerRadius = BannerUtils.dp2px(12f)
    }

    @SuppressLint("DrawAllocation")
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // With no pages, nothing is drawn beyond what the base class draws.
        if (config.indicatorSize == 0) {
            return
        }

        // 绘制背景
        val bgRect = RectF(0f, 0f, width.toFloat(), height.toFloat())
        mPaint.color = Color.parseColor("#80C8CCDB")
        canvas.drawRoundRect(bgRect, cornerRadius.toFloat(), cornerRadius.toFloat(), mPaint)

        // 绘制文本
        val indexText = "${config.currentPosition + 1}/${config.indicatorSize}"
        mPaint.color = Color.WHITE
        mPaint.style = Paint.Style.FILL
        mPaint.strokeWidth = 0f
        // Centre alignment makes x the text's horizontal centre; a baseline at 70% of the 19dp
        // height roughly centres the glyphs vertically.
        canvas.drawText(indexText, (width / 2).toFloat(), (height * 0.7).toFloat(), mPaint)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // With zero pages the size set by the base class is kept instead of the fixed pill size.
        if (config.indicatorSize == 0) {
            return
        }

        setMeasuredDimension(width, height)
    }

}
