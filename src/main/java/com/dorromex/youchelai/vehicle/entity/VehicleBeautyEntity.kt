/*
 * Pairs a TopVehicleInfoEntity with a list of parts, each mapped from JSON by Gson. Each part
 * holds a part symptom, a list of selectable symptoms and two image lists. Only PartEntity and
 * SymptomEntity are Parcelable; the outer class is not. A PartEntity is written as its part
 * symptom, a symptom count, each symptom, and then two string lists, and its creator reads exactly
 * that sequence back. isCompleted checks whether a part has images and a selected symptom.
 */
package com.dorromex.youchelai.vehicle.entity

import android.os.Parcel
import android.os.Parcelable
import com.dorromex.youchelai.common.entity.TopVehicleInfoEntity
import com.google.gson.annotations.SerializedName

data class VehicleBeautyEntity(
    @SerializedName("vehicle")
    var vehicle: TopVehicleInfoEntity = TopVehicleInfoEntity(),
    @SerializedName("result")
    var result: ArrayList<PartEntity> = arrayListOf()
) {
    data class PartEntity(
        @SerializedName("part")
        var part: SymptomEntity = SymptomEntity(),
        @SerializedName("symptom")
        var symptom: ArrayList<SymptomEntity> = arrayListOf(),
        @SerializedName("image")
        var image: ArrayList<String> = arrayListOf(),
        var originalImage: ArrayList<String> = arrayListOf()
    ) : Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        /**
         * Returns true only when image is non-empty and at least one symptom is selected. For
         * example, two images with no selected symptom give false, and an empty symptom list
         * always gives false.
         */
        fun isCompleted(): Boolean {
            if (image.isEmpty()) {
                return false
            }

            symptom.forEach {
                if (it.isSelected) {
                    return true
                }
            }

            return false
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // The part is written inline without a class name, so the creator must call
            // SymptomEntity.CREATOR directly rather than readParcelable.
            part.writeToParcel(dest, flags)
            // Symptom count followed by each symptom entry
            dest.writeInt(symptom.size)
            symptom.forEach {
                it.writeToParcel(dest, flags)
            }
            // writeStringList stores its own length, which createStringArrayList uses when reading
            // the list back.
            dest.writeStringList(image)
            dest.writeStringList(originalImage)
        }

        class PartEntityCreator() : Parcelable.Creator<PartEntity> {
            override fun createFromParcel(parcel: Parcel) = with(parcel) {
                val part = SymptomEntity.CREATOR.createFromParcel(parcel)
                // This is the count written before the symptoms. It drives the loop and also
                // presets the list capacity; a count of zero yields an empty list.
                val count = readInt()
                val symptomEntityList = ArrayList<SymptomEntity>(count)
                for (i in 0 until count) {
                    symptomEntityList.add(SymptomEntity.CREATOR.createFromParcel(parcel))
                }
                PartEntity(
                    part,
                    symptomEntityList,
                    parcel.createStringArrayList()!!,
                    parcel.createStringArrayList()!!
                )
            }

            override fun newArray(size: Int): Array<PartEntity?> {
                return arrayOfNulls(size)
            }
        }


        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<PartEntity> = PartEntityCreator()
        }

        data class SymptomEntity(
            @SerializedName("id")
            var id: Int = 0,
            @SerializedName("name")
            var name: String = "",
            var isSelected: Boolean = false
        ) : Parcelable {
            override fun describeContents(): Int {
                return 0
            }

            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeInt(id)
                dest.writeString(name)
                // The Boolean is stored as the int 1 or 0. The reader treats any non-zero value as
                // true.
                dest.writeInt(if (isSelected) 1 else 0)
            }

            class SymptomEntityCreator() : Parcelable.Creator<SymptomEntity> {
                override fun createFromParcel(parcel: Parcel) = with(parcel) {
                    SymptomEntity(
                        readInt(),
                        readString()!!,
                        readInt() != 0
                    )
                }

                override fun newArray(size: Int): Array<SymptomEntity?> {
                    return arrayOfNulls(size)
                }

            }

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<SymptomEntity> = SymptomEntityCreator()
            }
        }
    }
}
