/*
 * Holds a vehicle licence record of nine strings, several of them bound to short JSON keys through
 * SerializedName, so it can be sent in an Android Parcel.
 */
package com.dorromex.youchelai.vehicle.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class VehicleLicenseEntity(
	var sf: String = "",
	var hphm: String = "",
	@SerializedName("syr") var owner:String = "",
	var vin:String = "",
	@SerializedName("clxh") var brandType:String = "",
	@SerializedName("fdjh") var engineNo:String = "",
	var type:String = "",
	@SerializedName("cdrq") var registerDate:String = "",
	@SerializedName("syxz") var useCharacter:String = ""
) : Parcelable
{
	companion object CREATOR : Parcelable.Creator<VehicleLicenseEntity>
	{
		override fun createFromParcel(parcel: Parcel): VehicleLicenseEntity
		{
			// The nine strings are read positionally in the order writeToParcel writes them. Each
			// !! throws if a null string is read.
			return VehicleLicenseEntity(
				parcel.readString()!!, parcel.readString()!!, parcel.readString()!!,
				parcel.readString()!!, parcel.readString()!!, parcel.readString()!!,
				parcel.readString()!!, parcel.readString()!!, parcel.readString()!!,
			)
		}
		
		override fun newArray(size: Int): Array<VehicleLicenseEntity?>
		{
			return arrayOfNulls(size)
		}
	}
	
	// Joins sf and hphm with no separator, so the result is empty when both are empty.
	fun getPlateNo(): String
	{
		return sf.plus(hphm)
	}
	
	override fun describeContents(): Int
	{
		return 0
	}
	
	// This order must match the constructor argument order used in createFromParcel, or the fields
	// come back shifted.
	override fun writeToParcel(parcel: Parcel, flags: Int)
	{
		parcel.writeString(sf)
		parcel.writeString(hphm)
		parcel.writeString(owner)
		parcel.writeString(vin)
		parcel.writeString(brandType)
		parcel.writeString(engineNo)
		parcel.writeString(type)
		parcel.writeString(registerDate)
		parcel.writeString(useCharacter)
	}
}
