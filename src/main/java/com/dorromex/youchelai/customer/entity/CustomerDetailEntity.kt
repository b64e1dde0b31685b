/*
 * Holds one customer's detail record as Gson fills it from JSON, and lets Android pass it between
 * components as a Parcel. The write method emits every field in a fixed order, and the creator
 * reads the values back in exactly that order, passing them to the constructor by position. So any
 * field added, removed or reordered must change both sides together. The nested footprint type
 * parcels itself the same way and is written inline inside the outer record.
 */
package com.dorromex.youchelai.customer.entity

import android.os.Parcel
import android.os.Parcelable
import com.dorromex.youchelai.common.entity.VehicleEntity
import com.dorromex.youchelai.member.entity.ScoreCardInfoEntity
import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin also generates a no-argument constructor. Properties
 * without a serialized name, such as plateNo, map to a JSON key equal to the property name.
 */
class CustomerDetailEntity(@SerializedName("mini_program_uid") var appletUid: Int = 0,
                                @SerializedName("customer_id") var customerId: Int = 0,
                                @SerializedName("user_id") var userId: Int = 0,
                                var name: String = "",
                                var avatar: String = "",
                                var phone: String = "",
                                var sex: Int = 0,
                                @SerializedName("perfect_conf_state") var perfectConfState: Int = 0,
                                var vehicles: ArrayList<VehicleEntity> = arrayListOf(),
                                @SerializedName("created_time") var createdTime: Long = 0L,
                                @SerializedName("clerk_name") var clerkName: String = "",
                                @SerializedName("card_count") var cardCount: Int = 0,
                                @SerializedName("coupon_count") var couponCount: Int = 0,
                                @SerializedName("is_mini_program") var isMiniProgram: Int = 0,
                                @SerializedName("member_info") var memberInfo: ScoreCardInfoEntity = ScoreCardInfoEntity(),
                                @SerializedName("last_location") var lastLocation: String = "",
                                var footprints: ArrayList<FootprintEntity> = arrayListOf(),
                                @SerializedName("clv_value") var clv: String = "",
                                @SerializedName("life_cycle_value") var lifecycle: String = "",
                                @SerializedName("rfm_value") var rfm: String = "",
                                @SerializedName("frequently_visited_shop") var frequentlyVisitedShop: String = "",
                                var birthday: Long = 0L,
                                @SerializedName("remark_count") var remarkCount: Int = 0,
                                @SerializedName("warranty_state") var warrantyState: Int = 0,
                                @SerializedName("order_last_time") var orderLastTime: Long = 0L,
                                var plateNo: String = "") : Parcelable {
  override fun describeContents(): Int {
    return 0
  }

  // The sequence here is the wire format: createFromParcel reads the same types in the same order,
  // with no field tags.
  override fun writeToParcel(dest: Parcel, flags: Int) {
    with(dest) {
      writeInt(appletUid)
      writeInt(customerId)
      writeInt(userId)
      writeString(name)
      writeString(avatar)
      writeString(phone)
      writeInt(sex)
      writeInt(perfectConfState)
      // The size goes first so the reader knows how many items follow. For example, two vehicles
      // write 2 and then two parcelables.
      writeInt(vehicles.size)
      vehicles.forEach {
        // writeParcelable also records the item's class name, which is why the reader uses
        // readParcelable with a class loader.
        dest.writeParcelable(it, flags)
      }
      writeLong(createdTime)
      writeString(clerkName)
      writeInt(cardCount)
      writeInt(couponCount)
      writeInt(isMiniProgram)
      // If the reader gets null back here, it substitutes an empty ScoreCardInfoEntity.
      writeParcelable(memberInfo, flags)
      writeString(lastLocation)
      // Footprints are written through their own writeToParcel, with no class name. The reader
      // must therefore call FootprintEntity.CREATOR directly rather than readParcelable.
      writeInt(footprints.size)
      footprints.forEach {
        it.writeToParcel(dest, flags)
      }
      writeString(clv)
      writeString(lifecycle)
      writeString(rfm)
      writeString(frequentlyVisitedShop)
      writeLong(birthday)
      writeInt(remarkCount)
      writeInt(warrantyState)
      writeLong(orderLastTime)
      writeString(plateNo)
    }
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<CustomerDetailEntity> = object : Parcelable.Creator<CustomerDetailEntity> {

      // Arguments are positional and must match both the constructor order and the write order.
      // Strings that read back as null become empty strings.
      override fun createFromParcel(parcel: Parcel): CustomerDetailEntity = with(parcel) {
        CustomerDetailEntity(
                readInt(),
                readInt(),
                readInt(),
                readString() ?: "",
                readString() ?: "",
                readString() ?: "",
                readInt(),
                readInt(),
                readInt().let { count ->
                  ArrayList<VehicleEntity>(count).apply {
                    // A count of 0 yields an empty list, and the loop does not run.
                    for (index in 0 until count) {
                      // The non-null assertion throws if a null vehicle is read back from the
                      // parcel.
                      add(readParcelable<VehicleEntity>(CustomerDetailEntity::class.java.classLoader)!!)
                    }
                  }
                },
                readLong(),
                readString() ?: "",
                readInt(),
                readInt(),
                readInt(),
                readParcelable<ScoreCardInfoEntity>(CustomerDetailEntity::class.java.classLoader) ?: ScoreCardInfoEntity(),
                readString() ?: "",
                readInt().let { count ->
                  ArrayList<FootprintEntity>(count).apply {
                    for (index in 0 until count) {
                      // The same parcel is passed on, so each footprint consumes exactly its four
                      // values before the next read.
                      add(FootprintEntity.CREATOR.createFromParcel(parcel))
                    }
                  }
                },
                readString() ?: "",
                readString() ?: "",
                readString() ?: "",
                readString() ?: "",
                readLong(),
                readInt(),
                readInt(),
                readLong(),
                readString() ?: "")
      }

      // Required by Parcelable.Creator: it returns a null-filled array of the requested size.
      override fun newArray(size: Int): Array<CustomerDetailEntity?> {
        return arrayOfNulls(size)
      }
    }
  }

  // A single past visit. It is Gson-mapped like the outer class and written field by field when
  // the parent is parcelled.
  data class FootprintEntity(var sid: Int = 0,
                             @SerializedName("shop_name") var shopName: String = "",
                             @SerializedName("created_time") var createdTime: Long = 0,
                             @SerializedName("order_num_str") var orderNumStr: String = ""):Parcelable {

    override fun describeContents(): Int {
      return 0
    }

    /**
     * Writes an int, a string, a long and a string, the order that createFromParcel below reads
     * back.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
      with(dest) {
        writeInt(sid)
        writeString(shopName)
        writeLong(createdTime)
        writeString(orderNumStr)
      }
    }

    companion object {
      @JvmField
      val CREATOR: Parcelable.Creator<FootprintEntity> = object : Parcelable.Creator<FootprintEntity> {

        // Reads the four values in write order, replacing a null string with an empty one.
        override fun createFromParcel(parcel: Parcel): FootprintEntity = with(parcel) {
          FootprintEntity(
                  readInt(),
                  readString() ?: "",
                  readLong(),
                  readString() ?: "")
        }

        override fun newArray(size: Int): Array<FootprintEntity?> {
          return arrayOfNulls(size)
        }
      }
    }
  }
}
