/*
 * Carries the category and service lists that Gson fills from the categories and services keys. It
 * flattens them into a Parcel as two count-prefixed sequences, categories first. createFromParcel
 * reads them back in that same order, so the two methods must change together.
 */
package com.dorromex.youchelai.construction.entity

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class ConstructionFilterEntity(
    @SerializedName("categories")
    var categoriesList: ArrayList<CategoriesEntity> = arrayListOf(),
    @SerializedName("services")
    var servicesList: ArrayList<ServicesEntity> = arrayListOf()
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ConstructionFilterEntity> {
        override fun createFromParcel(parcel: Parcel): ConstructionFilterEntity {
            val categoriesList = arrayListOf<CategoriesEntity>()
            // Reads the categories count, then builds that many CategoriesEntity records; a count
            // of 0 leaves the list empty and moves straight on to the services count.
            repeat(parcel.readInt()) { categoriesList.add(parcelableCreator<CategoriesEntity>().createFromParcel(parcel)) }

            val servicesList = arrayListOf<ServicesEntity>()
            repeat(parcel.readInt()) { servicesList.add(ServicesEntity.CREATOR.createFromParcel(parcel)) }

            return ConstructionFilterEntity(
                categoriesList,
                servicesList
            )
        }

        override fun newArray(size: Int): Array<ConstructionFilterEntity?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(categoriesList.size)
        categoriesList.forEach { it.writeToParcel(dest, flags) }

        dest.writeInt(servicesList.size)
        servicesList.forEach { it.writeToParcel(dest, flags) }

    }

}
