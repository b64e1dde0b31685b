/*
 * Lets a multi-type list adapter show a VehicleEntity either as a time header or as a vehicle row.
 * getItemType makes that choice from whether timeLabel is empty.
 */
package com.dorromex.youchelai.vehicle.entity

import android.os.Parcel
import android.os.Parcelable
import com.dorromex.youchelai.common.entity.VehicleEntity
import com.chad.library.adapter.base.entity.MultiItemEntity

class VehicleItemEntity : VehicleEntity(), MultiItemEntity
{
	var timeLabel: String = ""
	
	companion object CREATOR : Parcelable.Creator<VehicleItemEntity>
	{
		const val ITEM_TYPE_VEHICLE = 2
		const val ITEM_TYPE_TIME = 1
		
		override fun createFromParcel(parcel: Parcel): VehicleItemEntity
		{
			// Reads back the single int that writeToParcel stores and discards it. The returned
			// item keeps its default values.
			parcel.readInt()
			return VehicleItemEntity()
		}
		
		override fun newArray(size: Int): Array<VehicleItemEntity?>
		{
			return arrayOfNulls(size)
		}
	}
	
	override fun writeToParcel(parcel: Parcel, flags: Int)
	{
		parcel.writeInt(1)
	}
	
	override fun getItemType(): Int =
		if (timeLabel.isNotEmpty()) ITEM_TYPE_TIME else ITEM_TYPE_VEHICLE
}
