/*
 * Describes one tire, with fields filled from JSON through Gson's SerializedName keys, and derives
 * display strings for its production date and size. The same seven values are written to a Parcel
 * and read back in constructor order.
 */
package com.dorromex.youchelai.receptionvehicle.entity

import android.os.Parcel
import android.os.Parcelable
import com.dorromex.lib.extension.getString
import com.dorromex.youchelai.receptionvehicleapi.R
import com.google.gson.annotations.SerializedName
import com.dorromex.youchelai.common.tool.TireSpecParser

class SingleTireEntity(
    var brand: String = "",
    // 胎面宽度
    var width: Int = 0,
    // 高宽比
    var ratio: Int = 0,
    // 轮毂直径
    @SerializedName("wheel_diameter")
    var wheelDiameter: Int = 0,
    // 产品年份
    @SerializedName("product_year")
    var productYear: Int = 0,
    // 当年第几周
    @SerializedName("product_week")
    var productWeek: Int = 0,
    // 是否防爆胎 1防爆胎 0不是防爆胎
    @SerializedName("runflat_tire")
    var isRunFlat: Int = 0
) : Parcelable {
    /**
     * Empty unless both year and week are nonzero; otherwise both numbers fill a formatted string
     * resource. For example, year 0 with week 12 gives an empty string.
     */
    val productDate: String
        get() = if (productYear != 0 && productWeek != 0) {
            R.string.reception_vehicle_tire_date_year_and_date.getString(productYear, productWeek)
        } else {
            ""
        }

    /**
     * Formatted by TireSpecParser only when width, ratio and diameter are all nonzero. A zero in
     * any of them, such as an unset default, gives an empty string.
     */
    val tireSpecification: String
        get() = if (width != 0 && ratio != 0 && wheelDiameter != 0) {
            TireSpecParser.format(width.toString(), ratio.toString(), wheelDiameter.toString())
        } else {
            ""
        }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(brand)
        dest.writeInt(width)
        dest.writeInt(ratio)
        dest.writeInt(wheelDiameter)
        dest.writeInt(productYear)
        dest.writeInt(productWeek)
        dest.writeInt(isRunFlat)
    }

    override fun describeContents(): Int = 0

    /**
     * The named companion serves as the CREATOR. Its read order must match writeToParcel, and a
     * null brand string would throw.
     */
    companion object CREATOR : Parcelable.Creator<SingleTireEntity> {
        override fun createFromParcel(parcel: Parcel): SingleTireEntity =
            SingleTireEntity(
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt()
            )

        override fun newArray(size: Int): Array<SingleTireEntity?> = arrayOfNulls(size)
    }
}
