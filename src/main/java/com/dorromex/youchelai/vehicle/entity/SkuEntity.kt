/*
 * Holds one priced service item, which Gson maps from snake_case JSON keys and which can pass
 * between Android components as a Parcelable. The parcel stores values by position only, so
 * writeToParcel and CREATOR.createFromParcel must handle the same eighteen fields in the same
 * order. The nested spec is carried through its own Parcelable support.
 */
package com.dorromex.youchelai.vehicle.entity

import android.os.Parcel
import android.os.Parcelable
import com.dorromex.youchelai.billing.entity.SpecificationsEntity
import com.google.gson.annotations.SerializedName

data class SkuEntity(
  var id: Int = 0,
  var name: String = "",
  var num: Int = 0,
  var price: Int = 0,
  @SerializedName("member_price")
  var memberPrice: Int = 0,
  @SerializedName("factor_id")
  var factorId: Int = 0,
  @SerializedName("factor_name")
  var factorName: String = "",
  @SerializedName("item_id")
  var itemId: Int = 0,
  @SerializedName("item_name")
  var itemName: String = "",
  var spec: SpecificationsEntity = SpecificationsEntity(),
  @SerializedName("price_id")
  var priceId: Int = 0,
  // -1 means there is no special price
  @SerializedName("special_price")
  var specialPrice: Int = -1,
  @SerializedName("technician_id")
  var technicianId: Int = 0,
  @SerializedName("technician_name")
  var technicianName: String = "",
  var level: String = "",
  @SerializedName("level_id")
  var levelId: Int = 0,
  @SerializedName("holiday_special_time_price_id")
  var holidaySpecialTimePriceId: Int = 0,
  @SerializedName("technician_price_id")
  var technicianPriceId: Int = 0
 ) : Parcelable {
   /**
    * A member price of 0, the default, counts as present and only a negative value reports none:
    * -1 gives false, 0 gives true.
    */
   fun hasMemberPrice(): Boolean {
      return memberPrice >= 0
   }

   /**
    * Only the -1 sentinel means no special price, so 0 and any other negative value count as a
    * special price.
    */
   fun hasSpecialPrice(): Boolean {
      return specialPrice != -1
   }

   override fun writeToParcel(dest: Parcel, flags: Int) {
      dest.run {
         writeInt(id)
         writeString(name)
         writeInt(num)
         writeInt(price)
         writeInt(memberPrice)
         writeInt(factorId)
         writeString(factorName)
         writeInt(itemId)
         writeString(itemName)
         // writeParcelable also records the class name, so the reader must pass a class loader to
         // readParcelable.
         writeParcelable(spec,flags)
         writeInt(priceId)
         writeInt(specialPrice)
         writeInt(technicianId)
         writeString(technicianName)
         writeString(level)
         writeInt(levelId)
         writeInt(holidaySpecialTimePriceId)
         writeInt(technicianPriceId)
      }
   }

   override fun describeContents(): Int {
      return 0;
   }

   companion object {
      @JvmField
      val CREATOR: Parcelable.Creator<SkuEntity> = object : Parcelable.Creator<SkuEntity> {
         override fun createFromParcel(source: Parcel): SkuEntity? {
            return source.run {
               // The arguments follow the constructor's declaration order, which matches the write
               // order. Each !! expects a non-null string or spec, which the non-null fields
               // always write, and throws if one is missing.
               SkuEntity(readInt(), readString()!!, readInt(), readInt(), readInt(), readInt(), readString()!!,
                  readInt(), readString()!!, readParcelable<SpecificationsEntity>(SkuEntity::class.java.classLoader)!!, readInt(),
                  readInt(), readInt(), readString()!!, readString()!!, readInt(),
                  readInt(), readInt())
            }
         }

         override fun newArray(size: Int): Array<SkuEntity?> {
            return arrayOfNulls(size)
         }
      }
   }
}
