/*
 * Carries a member name, a list of services (each with its commodities) and an optional selected
 * equity through Android Parcels, with Gson mapping the JSON keys. Each level writes its fields in
 * a fixed order, and its Parcel constructor reads them back in that same order. Lists go out as a
 * count followed by each element, and the nullable selection as a 0/1 flag followed by its data.
 * Any mismatch between a read order and its write order shifts every later field.
 */
package com.dorromex.youchelai.member.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class SelectEquityParam(
	@SerializedName("service")
	var service: ArrayList<ServiceEntity> = arrayListOf(),
	var memberName: String = "",
	var currentSelectedEquity: SelectEquityServiceEntity? = null
) : Parcelable {

	data class ServiceEntity(
		@SerializedName("c3_id")
		var c3Id: Int = 0,
		@SerializedName("item_id")
		var itemId: Int = 0,
		@SerializedName("pricing")
		var pricing: Int = 0,
		@SerializedName("is_contains_goods")
		var isContainsGoods: Int = 0,
		@SerializedName("man_hour_total_cost")
		var manHourTotalCost: Int = 0,
		@SerializedName("commodities")
		var commodities: ArrayList<CommodityEntity> = arrayListOf(),
		@SerializedName("num")
		var num: Int = 0,
		@SerializedName("price_id")
		var priceId: Int = 0,
		@SerializedName("investment_id")
		var investmentId: Int = 0
	) : Parcelable {
		constructor(parcel: Parcel) : this(
			parcel.readInt(),
			parcel.readInt(),
			parcel.readInt(),
			parcel.readInt(),
			parcel.readInt(),
			arrayListOf<CommodityEntity>().apply {
				// Reads the count that writeToParcel wrote, then that many commodity records; a
				// count of 2 consumes two CommodityEntity records before num is read.
				repeat(parcel.readInt()) {
					add(CommodityEntity.CREATOR.createFromParcel(parcel))
				}
			},
			parcel.readInt(),
			parcel.readInt(),
			parcel.readInt()
		)

		override fun writeToParcel(parcel: Parcel, flags: Int) {
			parcel.writeInt(c3Id)
			parcel.writeInt(itemId)
			parcel.writeInt(pricing)
			parcel.writeInt(isContainsGoods)
			parcel.writeInt(manHourTotalCost)
			// This size prefix tells the reading constructor how many commodities follow.
			parcel.writeInt(commodities.size)
			commodities.forEach {
				it.writeToParcel(parcel, flags)
			}
			parcel.writeInt(num)
			parcel.writeInt(priceId)
			parcel.writeInt(investmentId)
		}

		override fun describeContents(): Int {
			return 0
		}

		data class CommodityEntity(
			@SerializedName("commodity_id")
			var id: Int = 0,
			@SerializedName("name")
			var name: String = "",
			@SerializedName("num")
			var num: Int = 0,
			@SerializedName("price")
			var price: Int = 0
		) : Parcelable {
			constructor(parcel: Parcel) : this(
				parcel.readInt(),
				parcel.readString()!!,
				parcel.readInt(),
				parcel.readInt()
			)

			override fun writeToParcel(parcel: Parcel, flags: Int) {
				parcel.writeInt(id)
				parcel.writeString(name)
				parcel.writeInt(num)
				parcel.writeInt(price)
			}

			override fun describeContents(): Int {
				return 0
			}

			/**
			 * Android looks up this CREATOR to rebuild commodities, and ServiceEntity's
			 * constructor calls it directly for each list element.
			 */
			companion object CREATOR : Parcelable.Creator<CommodityEntity> {
				override fun createFromParcel(parcel: Parcel): CommodityEntity {
					return CommodityEntity(parcel)
				}

				override fun newArray(size: Int): Array<CommodityEntity?> {
					return arrayOfNulls(size)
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

	constructor(parcel: Parcel) : this(
		arrayListOf<ServiceEntity>().apply {
			// Uses the same count-then-elements scheme as commodities; an empty list writes 0 and
			// reads back as an empty list.
			repeat(parcel.readInt()) {
				add(ServiceEntity.CREATOR.createFromParcel(parcel))
			}
		},
		parcel.readString()!!,
		if (parcel.readInt() == 0) null else SelectEquityServiceEntity.CREATOR.createFromParcel(parcel)
	)

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeInt(service.size)
		service.forEach {
			it.writeToParcel(parcel, flags)
		}
		parcel.writeString(memberName)
		// The flag tells the reader whether an entity follows; with 0 nothing else is written.
		if (currentSelectedEquity == null) {
			parcel.writeInt(0)
		} else {
			parcel.writeInt(1)
			// The selected entity is written in its own format and read back by its CREATOR.
			currentSelectedEquity!!.writeToParcel(parcel, flags)
		}
	}

	override fun describeContents(): Int {
		return 0
	}

	/**
	 * Android uses this CREATOR to rebuild the parameter; newArray returns arrays filled with
	 * nulls.
	 */
	companion object CREATOR : Parcelable.Creator<SelectEquityParam> {
		override fun createFromParcel(parcel: Parcel): SelectEquityParam {
			return SelectEquityParam(parcel)
		}

		override fun newArray(size: Int): Array<SelectEquityParam?> {
			return arrayOfNulls(size)
		}
	}
}
