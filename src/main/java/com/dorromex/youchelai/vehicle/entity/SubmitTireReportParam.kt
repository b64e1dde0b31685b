/*
 * Carries a tire report of plate, mileage, brand and tires, mapped by Gson to plate_no, mile,
 * brand_id and tyre, and passed between components as a Parcelable. The tire list is flattened as
 * a count followed by each element's own fields. createFromParcel therefore reads the count first
 * and then exactly that many elements.
 */
package com.dorromex.youchelai.vehicle.entity

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator
import com.google.gson.annotations.SerializedName

data class SubmitTireReportParam(
  @SerializedName("plate_no")
  var plateNo: String = "",
  var mile: Int = 0,
  @SerializedName("brand_id")
  var brandId: String = "",
  @SerializedName("tyre")
  var tireList: ArrayList<TireInfoParamEntity> = arrayListOf()
) : Parcelable {
  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.run {
      writeString(plateNo)
      writeInt(mile)
      writeString(brandId)
      // The count goes first so the reader knows how many elements follow, because elements are
      // written inline without the class header that writeParcelable adds.
      writeInt(tireList.size)
      tireList.forEach {
        it.writeToParcel(dest, flags)
      }
    }
  }

  override fun describeContents(): Int {
    return 0
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<SubmitTireReportParam> = object : Parcelable.Creator<SubmitTireReportParam> {
      override fun createFromParcel(source: Parcel): SubmitTireReportParam? {
        return source.run {
          val plateNo = readString()!!
          val mile = readInt()
          val brandId = readString()!!
          val size = readInt()
          val tireList = ArrayList<TireInfoParamEntity>(size)
          for (index in 0 until size) {
            // Each element is rebuilt by TireInfoParamEntity's creator from the current parcel
            // position, and a count of 0 gives an empty list.
            tireList.add(parcelableCreator<TireInfoParamEntity>().createFromParcel(source))
          }
          SubmitTireReportParam(plateNo, mile, brandId, tireList)
        }
      }

      override fun newArray(size: Int): Array<SubmitTireReportParam?> {
        return arrayOfNulls(size)
      }
    }
  }

}
