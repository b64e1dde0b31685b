/*
 * A Glide bitmap transformation that clips a picture to a rounded rectangle, with each corner
 * rounded or left square. The radius and corner flags feed both the drawn path and the cache
 * identity. A new field must therefore go into equals, hashCode and updateDiskCacheKey together,
 * and setCorners should run before the transformation is given to Glide.
 */
package com.dorromex.youchelai.market.tool

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Shader
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.security.MessageDigest

/**
 * Rounds the chosen corners of a picture by [radius] px (the market cards round only their top
 * corners, see [setCorners]).
 */
class CornerTransformation(context: Context, private val radius: Int) : BitmapTransformation() {
    /**
     * All four corners are rounded until setCorners changes them.
     */
    private var topLeft = true
    private var topRight = true
    private var bottomLeft = true
    private var bottomRight = true

    /** Which corners are rounded; the others stay square. */
    fun setCorners(topLeft: Boolean, topRight: Boolean, bottomLeft: Boolean, bottomRight: Boolean) {
        this.topLeft = topLeft
        this.topRight = topRight
        this.bottomLeft = bottomLeft
        this.bottomRight = bottomRight
    }

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        val width = toTransform.width
        val height = toTransform.height
        // The output keeps the source size and ignores outWidth and outHeight. Glide's pool.get
        // hands back a cleared bitmap, so the area outside the rounded path stays transparent.
        val result = pool.get(width, height, Bitmap.Config.ARGB_8888)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            shader = BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        }
        val r = radius.toFloat()
        // addRoundRect takes x/y radius pairs in clockwise order: top-left, top-right,
        // bottom-right, bottom-left. With radius 8 and only the top corners set, the array is
        // 8,8,8,8,0,0,0,0.
        val radii = floatArrayOf(
            if (topLeft) r else 0f, if (topLeft) r else 0f,
            if (topRight) r else 0f, if (topRight) r else 0f,
            if (bottomRight) r else 0f, if (bottomRight) r else 0f,
            if (bottomLeft) r else 0f, if (bottomLeft) r else 0f
        )
        val path = Path().apply {
            addRoundRect(RectF(0f, 0f, width.toFloat(), height.toFloat()), radii, Path.Direction.CW)
        }
        Canvas(result).drawPath(path, paint)
        return result
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update("$ID$radius$topLeft$topRight$bottomLeft$bottomRight".toByteArray())
    }

    override fun equals(other: Any?): Boolean =
        other is CornerTransformation && other.radius == radius && other.topLeft == topLeft &&
            other.topRight == topRight && other.bottomLeft == bottomLeft && other.bottomRight == bottomRight

    override fun hashCode(): Int =
        listOf(ID, radius, topLeft, topRight, bottomLeft, bottomRight).hashCode()

    private companion object {
        const val ID = "com.dorromex.youchelai.market.tool.CornerTransformation"
    }
}
