/*
 * Models a franchisee record whose JSON keys Gson maps through @SerializedName, and makes it
 * Parcelable so it can pass between Android components. writeToParcel emits twelve values and
 * CREATOR reads them back by position, so adding, removing or reordering a field means changing
 * both in step.
 */
package com.dorromex.youchelai.investment.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class FranchiseeEntity(
    var id: Int = 0,
    var cid: Int = 0,
    var company: String = "",
    var address: String = "",
    @SerializedName("contact_name")
    var contactName: String = "",
    @SerializedName("contact_phone")
    var contactPhone: String = "",
    @SerializedName("applied_at")
    var applyTime: Long = 0,
    var status: Int = 0,
    @SerializedName("enable_item")
    var enableItem: Int = 0,
    @SerializedName("corporate_id_img")
    var businessLicense: String = "",
    @SerializedName("front_person_id_card_img")
    var idCardFront: String = "",
    @SerializedName("back_person_id_card_img")
    var idCardBack: String = ""
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<FranchiseeEntity> {
            override fun createFromParcel(source: Parcel): FranchiseeEntity {
                return FranchiseeEntity(
                    source.readInt(),
                    source.readInt(),
                    source.readString()!!,
                    source.readString()!!,
                    source.readString()!!,
                    source.readString()!!,
                    source.readLong(),
                    source.readInt(),
                    source.readInt(),
                    source.readString()!!,
                    source.readString()!!,
                    source.readString()!!
                )
            }

            override fun newArray(size: Int): Array<FranchiseeEntity?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeInt(cid)
        dest.writeString(company)
        dest.writeString(address)
        dest.writeString(contactName)
        dest.writeString(contactPhone)
        // applyTime is the only Long, so it uses writeLong and the matching readLong; reading it
        // with readInt instead would misalign every later field.
        dest.writeLong(applyTime)
        dest.writeInt(status)
        dest.writeInt(enableItem)
        dest.writeString(businessLicense)
        dest.writeString(idCardFront)
        dest.writeString(idCardBack)
    }
}
