/*
 * Describes a selectable theme whose colorValues holds JSON; getColor reads its primary entry and
 * parseColor converts an rgba(r, g, b, a) string to an Android color int, defaulting to white.
 */
package com.dorromex.youchelai.home.entity

import android.graphics.Color
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize
import org.json.JSONObject

@Parcelize
data class AppletThemeEntity(
    var id: Int = 0,
    var name: String = "",
    @SerializedName("color_values")
    var colorValues: String = "",
    @SerializedName("updated_at")
    var updatedAt: Long = 0,
    var uuid: String = "",
    var isSelected: Boolean = false
) : Parcelable {

    private fun parseColor(colorValues: String): Int {
        val defaultColor = Color.WHITE
        if (!colorValues.startsWith("rgba")) {
            return defaultColor
        }
        // 提取括号内的内容
        val colorContent = colorValues.substring(5, colorValues.length - 1)
        // 按逗号分割获取 RGBA 值
        val parts = colorContent.split(",")
        // 解析 R、G、B 值
        val r = parts[0].trim().toInt()
        val g = parts[1].trim().toInt()
        val b = parts[2].trim().toInt()
        // Alpha is a 0–1 fraction scaled to 0–255 and truncated: rgba(255, 0, 0, 0.5) gives a =
        // 127, so the result is argb(127, 255, 0, 0).
        val a = (parts[3].trim().toFloat() * 255).toInt()
        return Color.argb(a, r, g, b)
    }

    fun getColor(): Int {
        // With no JSON stored, parseColor gets a string lacking the rgba prefix and returns white.
        return if (colorValues.isEmpty()) {
            parseColor("")
        } else {
            JSONObject(colorValues).getString("primary").let {
                parseColor(it)
            }
        }
    }
}
