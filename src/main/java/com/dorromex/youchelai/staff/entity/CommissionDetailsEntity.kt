/*
 * Holds one commission record, with its amounts, plate, service, technician list and dates, which
 * Gson fills from JSON through the SerializedName keys. The same object can be passed through an
 * Android Parcel. The secondary constructor reads fields in exactly the order writeToParcel writes
 * them. Nested plate, service and technician entities are written by calling their own
 * writeToParcel and rebuilt through their CREATOR objects. ServiceEntity also builds display
 * labels from its item, spec and split fields.
 */
package com.dorromex.youchelai.staff.entity

import android.os.Parcel
import android.os.Parcelable
import com.dorromex.youchelai.staff.constant.CommissionPlanEnum
import com.google.gson.annotations.SerializedName

/**
 * As a data class, equals, hashCode and copy cover only these constructor properties; currentType
 * and isRequested have no SerializedName, so Gson binds them by field name.
 */
data class CommissionDetailsEntity(
    @SerializedName("current_money") var totalAmount: Int = 0,
    @SerializedName("construction") var constructionAmount: Int = 0,
    @SerializedName("manage") var manageAmount: Int = 0,
    @SerializedName("plate") var plate: PlateEntity = PlateEntity(),
    @SerializedName("service") var service: ServiceEntity = ServiceEntity(),
    @SerializedName("technician") var technician: ArrayList<TechnicianEntity> = arrayListOf(),
    @SerializedName("created") var createdDate: String = "",
    @SerializedName("finish") var completedDate: String = "",
    var currentType: CommissionPlanEnum? = null,
    var isRequested: Boolean = false,
) : PlanEntity(), Parcelable {

    // Nested entities are stored inline, without class information
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        PlateEntity.CREATOR.createFromParcel(parcel),
        ServiceEntity.CREATOR.createFromParcel(parcel),
        ArrayList<TechnicianEntity>().apply {
            // Reads the count prefix written before the technician entries, then exactly that many
            // entries; a count of 0 yields an empty list.
            val size = parcel.readInt()
            for (i in 0 until size) {
                add(TechnicianEntity.CREATOR.createFromParcel(parcel))
            }
        },
        parcel.readString()!!,
        parcel.readString()!!,
        if (parcel.readInt() == 0) {
            null
        } else {
            // The enum is rebuilt from its constant name; valueOf throws IllegalArgumentException
            // if no constant has that name.
            CommissionPlanEnum.valueOf(parcel.readString()!!)
        },
        parcel.readInt() != 0,
    )

    /**
     * The write order must match the constructor's read order field by field; adding a property
     * means adding a write and a read at the same position.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(totalAmount)
        parcel.writeInt(constructionAmount)
        parcel.writeInt(manageAmount)
        plate.writeToParcel(parcel, flags)
        service.writeToParcel(parcel, flags)
        parcel.writeInt(technician.size)
        technician.forEach {
            it.writeToParcel(parcel, flags)
        }
        parcel.writeString(createdDate)
        parcel.writeString(completedDate)
        // A null currentType is encoded as a single 0 with no string, so the reader never has to
        // handle a null name.
        if (currentType == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeString(currentType!!.name)
        }
        // The Boolean is stored as 1 or 0 and decoded with != 0.
        parcel.writeInt(if (isRequested) 1 else 0)
    }

    /**
     * 0 declares that no file descriptors are carried in the parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion object CREATOR exposes the static CREATOR field that Parcelable
     * requires.
     */
    companion object CREATOR : Parcelable.Creator<CommissionDetailsEntity> {
        override fun createFromParcel(parcel: Parcel): CommissionDetailsEntity {
            return CommissionDetailsEntity(parcel)
        }

        override fun newArray(size: Int): Array<CommissionDetailsEntity?> {
            return arrayOfNulls(size)
        }
    }

    data class PlateEntity(
        @SerializedName("plate_no") var plateNo: String = "",
        @SerializedName("image") var modelIcon: String = "",
        @SerializedName("model_name") var modelName: String = "",
    ) : Parcelable {
        /**
         * The !! holds because writeToParcel only ever writes these non-null String properties.
         */
        constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(plateNo)
            parcel.writeString(modelIcon)
            parcel.writeString(modelName)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<PlateEntity> {
            override fun createFromParcel(parcel: Parcel): PlateEntity {
                return PlateEntity(parcel)
            }

            override fun newArray(size: Int): Array<PlateEntity?> {
                return arrayOfNulls(size)
            }
        }
    }

    data class ServiceEntity(
        @SerializedName("image") var icon: String = "",
        @SerializedName("name") var name: String = "",
        @SerializedName("item_name") var itemName: String = "",
        @SerializedName("spec_number") var specNumber: String = "",
        @SerializedName("spec_name") var specName: String = "",
        @SerializedName("split_name") var splitName: String = "",
        @SerializedName("split_type") var splitType: Int = 0,
    ) : Parcelable {
        /**
         * Six strings, then splitType as an int, matching the order in writeToParcel below.
         */
        constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readInt(),
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(icon)
            parcel.writeString(name)
            parcel.writeString(itemName)
            parcel.writeString(specNumber)
            parcel.writeString(specName)
            parcel.writeString(splitName)
            parcel.writeInt(splitType)
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Builds the item label, for example itemName "Wash", specName "Large", specNumber "2",
         * splitType 1, splitName "A" gives "Wash[Large 2] | A".
         */
        fun getRealItemName(): String {
            return buildString {
                append(itemName)
                if (itemName.isEmpty()) {
                    // With an empty itemName the label stays empty, and the spec and split
                    // suffixes are skipped.
                    return@buildString
                }
                // The bracket is added only when at least one spec part exists; with only
                // specNumber "2" the label becomes "Wash[2]".
                if (specName.isNotEmpty() || specNumber.isNotEmpty()) {
                    append("[")
                    if (specName.isNotEmpty()) {
                        append(specName)
                    }
                    if (specNumber.isNotEmpty()) {
                        // The space separates the two spec parts only when both are present.
                        if (specName.isNotEmpty()) {
                            append(" ")
                        }
                        append(specNumber)
                    }
                    append("]")
                }
                // A splitType of 1 attaches the split name to the item label; a splitType of 2
                // attaches it to the service label instead, so the split shows on at most one of
                // the two.
                if (splitType == 1 && splitName.isNotEmpty()) {
                    append(" | ")
                    append(splitName)
                }
            }
        }

        /**
         * Builds the service label, for example name "Polish", splitType 2, splitName "B" gives
         * "Polish | B"; an empty name gives "".
         */
        fun getRealServiceName(): String {
            return buildString {
                append(name)
                if (name.isEmpty()) {
                    return@buildString
                }
                if (splitType == 2 && splitName.isNotEmpty()) {
                    append(" | ")
                    append(splitName)
                }
            }
        }

        companion object CREATOR : Parcelable.Creator<ServiceEntity> {
            override fun createFromParcel(parcel: Parcel): ServiceEntity {
                return ServiceEntity(parcel)
            }

            override fun newArray(size: Int): Array<ServiceEntity?> {
                return arrayOfNulls(size)
            }
        }
    }

    data class TechnicianEntity(
        @SerializedName("icon") var avatar: String = "",
        @SerializedName("name") var name: String = "",
        @SerializedName("level") var level: String = "",
        @SerializedName("is_leader") var isLeader: Boolean = false,
    ) : Parcelable {
        /**
         * isLeader is decoded from the int written by writeToParcel, so any nonzero value counts
         * as true.
         */
        constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readInt() != 0
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(avatar)
            parcel.writeString(name)
            parcel.writeString(level)
            // Stored as 1 or 0 to match the != 0 check in the parcel constructor.
            parcel.writeInt(if (isLeader) 1 else 0)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<TechnicianEntity> {
            override fun createFromParcel(parcel: Parcel): TechnicianEntity {
                return TechnicianEntity(parcel)
            }

            override fun newArray(size: Int): Array<TechnicianEntity?> {
                return arrayOfNulls(size)
            }
        }
    }
}
