/*
 * Holds the four corners of a quadrilateral region as separate x and y floats, filled by Gson from
 * snake_case keys and sent through a Parcel. Corners run top-left, top-right, bottom-right,
 * bottom-left in both the constructor and the parcel order.
 */
package com.dorromex.youchelai.hardware.entity

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * Every field defaults to 0f, so a JSON object missing a key leaves that coordinate at zero.
 */
data class CameraAreasEntity(
    @SerializedName("top_left_corner_x")
    var topLeftCornerX: Float = 0f,
    @SerializedName("top_left_corner_y")
    var topLeftCornerY: Float = 0f,
    @SerializedName("top_right_corner_x")
    var topRightCornerX: Float = 0f,
    @SerializedName("top_right_corner_y")
    var topRightCornerY: Float = 0f,
    @SerializedName("bottom_right_corner_x")
    var bottomRightCornerX: Float = 0f,
    @SerializedName("bottom_right_corner_y")
    var bottomRightCornerY: Float = 0f,
    @SerializedName("bottom_left_corner_x")
    var bottomLeftCornerX: Float = 0f,
    @SerializedName("bottom_left_corner_y")
    var bottomLeftCornerY: Float = 0f,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        // All eight values are Float, so a mismatch between this write order and the read order in
        // createFromParcel would not fail but would silently swap coordinates.
        writeFloat(topLeftCornerX)
        writeFloat(topLeftCornerY)
        writeFloat(topRightCornerX)
        writeFloat(topRightCornerY)
        writeFloat(bottomRightCornerX)
        writeFloat(bottomRightCornerY)
        writeFloat(bottomLeftCornerX)
        writeFloat(bottomLeftCornerY)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CameraAreasEntity> =
            object : Parcelable.Creator<CameraAreasEntity> {
                override fun createFromParcel(parcel: Parcel): CameraAreasEntity = with(parcel) {
                    // Each readFloat fills the next parameter positionally, so the first value
                    // read becomes topLeftCornerX and the eighth becomes bottomLeftCornerY.
                    return CameraAreasEntity(
                        readFloat(),
                        readFloat(),
                        readFloat(),
                        readFloat(),
                        readFloat(),
                        readFloat(),
                        readFloat(),
                        readFloat()
                    )
                }

                override fun newArray(size: Int): Array<CameraAreasEntity?> = arrayOfNulls(size)
            }
    }
}
