/*
 * Bundles a vehicle, two price-query strings, two top-info objects, an int edit flag and a list of
 * shop services, mapped from JSON by Gson and passed between Android components as a Parcel. The
 * outer writeToParcel writes the vehicle and both top-info objects through writeParcelable, but
 * writes QueryPrice and each ShopService inline through their own writeToParcel. createFromParcel
 * must therefore read in exactly the same order and call the nested creators directly. Changing
 * the order on one side breaks every value read after it.
 */
package com.dorromex.youchelai.vehicle.entity

import android.os.Parcel
import android.os.Parcelable
import com.dorromex.youchelai.common.entity.TopVehicleInfoEntity
import com.dorromex.youchelai.common.entity.VehicleEntity
import com.google.gson.annotations.SerializedName

class VehicleIndexEntity(
	var vehicle: VehicleEntity = VehicleEntity(), var queryPrice: QueryPrice = QueryPrice(),
	var topVehicleInfo: TopVehicleInfoEntity = TopVehicleInfoEntity(),
	var editVehicleInfo: Int = 0, var shopServices: ArrayList<ShopService> = ArrayList(),
	var newTopVehicleInfo: TopVehicleInfoEntity = TopVehicleInfoEntity()
) : Parcelable
{
	// Its parcel layout is two strings, weibao then diya, with no header in front of them.
	class QueryPrice(var weibao: String = "", var diya: String = "") : Parcelable
	{
		override fun describeContents(): Int
		{
			return 0
		}
		
		override fun writeToParcel(parcel: Parcel, flags: Int)
		{
			parcel.writeString(weibao)
			parcel.writeString(diya)
		}
		
		companion object CREATOR : Parcelable.Creator<QueryPrice>
		{
			override fun createFromParcel(parcel: Parcel): QueryPrice
			{
				// Arguments are read in write order; each !! throws if the parcel holds a null
				// string at that position.
				return QueryPrice(parcel.readString()!!, parcel.readString()!!)
			}
			
			override fun newArray(size: Int): Array<QueryPrice?>
			{
				return arrayOfNulls(size)
			}
		}
	}
	
	// Each service takes four ints in the parcel: type, then the three booleans as 1 or 0.
	class ShopService(
		@SerializedName("code") var type: Int = 0,
		@SerializedName("click") var isAvailable: Boolean = false,
		@SerializedName("display") var isDisplay: Boolean = false,
		@SerializedName("is_complete") var isComplete: Boolean = false
	) : Parcelable
	{
		override fun describeContents(): Int
		{
			return 0
		}
		
		override fun writeToParcel(parcel: Parcel, flags: Int)
		{
			with(parcel) {
				writeInt(type)
				writeInt(if (isAvailable) 1 else 0)
				writeInt(if (isDisplay) 1 else 0)
				writeInt(if (isComplete) 1 else 0)
			}
		}
		
		companion object CREATOR : Parcelable.Creator<ShopService>
		{
			override fun createFromParcel(parcel: Parcel): ShopService
			{
				// Any nonzero int reads back as true, and the reads must stay in the same field
				// order that writeToParcel uses.
				return ShopService(
					parcel.readInt(), parcel.readInt() != 0, parcel.readInt() != 0,
					parcel.readInt() != 0,
				)
			}
			
			override fun newArray(size: Int): Array<ShopService?>
			{
				return arrayOfNulls(size)
			}
		}
	}
	
	override fun describeContents(): Int
	{
		return 0
	}
	
	override fun writeToParcel(parcel: Parcel, flags: Int)
	{
		with(parcel) {
			writeParcelable(vehicle, flags)
			// No class header is written here, so the reader must call QueryPrice.createFromParcel
			// instead of readParcelable.
			queryPrice.writeToParcel(this, flags)
			writeParcelable(topVehicleInfo, flags)
			writeInt(editVehicleInfo)
			// The count lets the reader know how many ShopService blocks follow; for example, two
			// services write the int 2 and then eight ints.
			writeInt(shopServices.size)
			shopServices.forEach {
				it.writeToParcel(this, flags)
			}
			writeParcelable(newTopVehicleInfo, flags)
		}
	}
	
	companion object CREATOR : Parcelable.Creator<VehicleIndexEntity>
	{
		override fun createFromParcel(parcel: Parcel): VehicleIndexEntity
		{
			// The class loader lets readParcelable find the creator for the class named in the
			// parcel.
			val vehicle = parcel.readParcelable<VehicleEntity>(VehicleIndexEntity::class.java.classLoader)
			val queryPrice = QueryPrice.createFromParcel(parcel)
			val edit = parcel.readParcelable<TopVehicleInfoEntity>(VehicleIndexEntity::class.java.classLoader)
			val editVehicleInfo = parcel.readInt()
			val serviceSize = parcel.readInt()
			// The list is presized to the stored count; a count of zero gives an empty list and
			// skips the loop.
			val shopServices = ArrayList<ShopService>(serviceSize)
			repeat(serviceSize) {
				shopServices.add(ShopService.createFromParcel(parcel))
			}
			val newTopVehicleInfo = parcel.readParcelable<TopVehicleInfoEntity>(VehicleIndexEntity::class.java.classLoader)
			// Each !! throws if the matching readParcelable returned null.
			return VehicleIndexEntity(vehicle!!, queryPrice, edit!!, editVehicleInfo, shopServices, newTopVehicleInfo!!)
		}
		
		override fun newArray(size: Int): Array<VehicleIndexEntity?>
		{
			return arrayOfNulls(size)
		}
	}
}
