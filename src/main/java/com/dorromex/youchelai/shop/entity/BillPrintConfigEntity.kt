/*
 * Holds receipt printing settings, filled from JSON through the Gson names, and passes them
 * between components as a Parcelable of two ints in the order isAuto, page.
 */
package com.dorromex.youchelai.shop.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * 小票打印配置实体类
 */
data class BillPrintConfigEntity(
    @SerializedName("is_automatic") var isAuto: Int = 0, //自动化配置 1开启 0关闭
    @SerializedName("page_size") var page: Int = 0, //打印宽度
) : Parcelable {

    /**
     * Computed on each access from isAuto and never parcelled. 1 and 0 map to fixed labels, and
     * any other value, such as 2, gives an empty string.
     */
    val state: String
        get() = when (isAuto) {
            1 -> "已启用"
            0 -> "不自动打印"
            else -> ""
        }


    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(isAuto)
        dest.writeInt(page)
    }


    class PrintConfigParcelCreator : Parcelable.Creator<BillPrintConfigEntity> {
        override fun createFromParcel(parcel: Parcel): BillPrintConfigEntity = BillPrintConfigEntity(
            parcel.readInt(),
            parcel.readInt()
        )

        override fun newArray(size: Int): Array<BillPrintConfigEntity?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BillPrintConfigEntity> = PrintConfigParcelCreator()
    }
}
