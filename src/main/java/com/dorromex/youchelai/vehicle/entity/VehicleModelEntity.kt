/*
 * Describes a car model with ids and names for the model, its series and its brand, a float price,
 * and two image strings, all mapped from snake_case JSON keys. writeToParcel and createFromParcel
 * flatten the ten fields positionally in declaration order. The only non-string field is the
 * price, so its slot must stay aligned on both sides.
 */
package com.dorromex.youchelai.vehicle.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class VehicleModelEntity(
	@SerializedName("model_id") var modelId:String = "",
	@SerializedName("model_name") var modelName:String = "",
	@SerializedName("model_year") var modelYear:String = "",
	@SerializedName("series_id") var seriesId:String = "",
	@SerializedName("series_name") var seriesName:String = "",
	@SerializedName("brand_id") var brandId:String = "",
	@SerializedName("brand_name") var brandName:String = "",
	@SerializedName("model_price") var modelPrice:Float = 0f,
	@SerializedName("brand_icon") var brandIcon:String = "",
	@SerializedName("style_img") var styleImg:String = ""
): Parcelable
{
	companion object CREATOR : Parcelable.Creator<VehicleModelEntity>
	{
		override fun createFromParcel(parcel: Parcel): VehicleModelEntity
		{
			// Arguments are positional, so readFloat must stay eighth, matching where modelPrice
			// is written. Moving either one shifts every later field and mixes float bytes into
			// the string reads.
			return VehicleModelEntity(
				parcel.readString()!!, parcel.readString()!!, parcel.readString()!!, parcel.readString()!!,
				parcel.readString()!!, parcel.readString()!!, parcel.readString()!!, parcel.readFloat(),
				parcel.readString()!!, parcel.readString()!!
			)
		}
		
		override fun newArray(size: Int): Array<VehicleModelEntity?>
		{
			return arrayOfNulls(size)
		}
	}
	
	override fun describeContents(): Int
	{
		return 0
	}
	
	override fun writeToParcel(parcel: Parcel, flags: Int)
	{
		parcel.writeString(modelId)
		parcel.writeString(modelName)
		parcel.writeString(modelYear)
		parcel.writeString(seriesId)
		parcel.writeString(seriesName)
		parcel.writeString(brandId)
		parcel.writeString(brandName)
		// Written between brandName and brandIcon, which is exactly where createFromParcel expects
		// the float.
		parcel.writeFloat(modelPrice)
		parcel.writeString(brandIcon)
		parcel.writeString(styleImg)
	}
}
