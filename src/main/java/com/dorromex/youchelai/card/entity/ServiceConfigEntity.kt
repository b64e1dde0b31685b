/*
 * Holds a service configuration that Gson fills from JSON keys (the @SerializedName values) and
 * that Android can pass around as a Parcelable. The outer entity and its nested BrandEntity,
 * SeriesEntity, ItemEntity and ManHourEntity each write their own fields in writeToParcel. Each
 * one reads them back through a private Parcel constructor reached from its CREATOR. Lists go out
 * as a count followed by that many records. Every reader must consume values in exactly the order
 * its writer produced them.
 */
package com.dorromex.youchelai.card.entity

import android.os.Parcel
import android.os.Parcelable
import com.dorromex.youchelai.common.entity.PriceRangeEntity
import com.google.gson.annotations.SerializedName

data class ServiceConfigEntity constructor(
    var item: ArrayList<ItemEntity> = arrayListOf(),
    @SerializedName("man_hour") var manHour: ManHourEntity = ManHourEntity(),
    @SerializedName("all_brand") var allBrand: Int = 0,
    var brand: ArrayList<BrandEntity> = arrayListOf(),
    @SerializedName("min_price") var minPrice: Int = 0,
    @SerializedName("max_price") var maxPrice: Int = 0,
    var num: Int = 0,
    var use: Int = 0,
    @SerializedName("surplus_num") var surplusNum: Int = 0,
    var price: Int = 0,
    @SerializedName("price_range") var priceRange: PriceRangeEntity = PriceRangeEntity(),
    var aggregate: Int = 0,
    /**
     * 调整价格
     */
    var adjustedPrice: Int = -1
) : Parcelable {
    /**
     * Arguments are read positionally in the same order writeToParcel writes them. For example,
     * with two items the parcel starts with 2, then two ItemEntity records, then the four
     * ManHourEntity ints, then allBrand. priceRange is read with readParcelable and forced
     * non-null, so a null priceRange in the parcel throws here.
     */
    private constructor(parcel: Parcel) : this(
        arrayListOf<ItemEntity>().apply {
            // The leading int is the record count written by writeToParcel. A count of 0 yields an
            // empty list.
            repeat(parcel.readInt()) {
                add(ItemEntity.CREATOR.createFromParcel(parcel))
            }
        },
        ManHourEntity.CREATOR.createFromParcel(parcel),
        parcel.readInt(),
        arrayListOf<BrandEntity>().apply {
            repeat(parcel.readInt()) {
                add(BrandEntity.CREATOR.createFromParcel(parcel))
            }
        },
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readParcelable(
            ServiceConfigEntity::class.java.classLoader
        )!!,
        parcel.readInt(),
        parcel.readInt()
    )

    /**
     * True only when allBrand is 0 and the brand list is empty. allBrand = 1 with no brands still
     * gives false.
     */
    val noCommodity: Boolean
        get() = allBrand == 0 && brand.isEmpty()

    /**
     * Looks at the nested manHour.num, not the top-level num field.
     */
    val noManHour: Boolean
        get() = manHour.num == 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The size prefix tells the reader how many ItemEntity records follow.
        parcel.writeInt(item.size)
        item.forEach {
            it.writeToParcel(parcel, flags)
        }
        // Written inline with no class marker, so the reader must call ManHourEntity.CREATOR
        // directly at this exact position.
        manHour.writeToParcel(parcel, flags)
        parcel.writeInt(allBrand)
        parcel.writeInt(brand.size)
        brand.forEach {
            it.writeToParcel(parcel, flags)
        }
        parcel.writeInt(minPrice)
        parcel.writeInt(maxPrice)
        parcel.writeInt(num)
        parcel.writeInt(use)
        parcel.writeInt(surplusNum)
        parcel.writeInt(price)
        // Unlike the nested entities, writeParcelable also records the object's class, which
        // readParcelable needs the class loader to resolve.
        parcel.writeParcelable(priceRange, flags)
        parcel.writeInt(aggregate)
        parcel.writeInt(adjustedPrice)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * A brand with its series list, serialized as id, name, allSeries, then a counted list of
     * SeriesEntity.
     */
    data class BrandEntity constructor(
        @SerializedName("brand_id") var id: Int = 0,
        @SerializedName("brand_name") var name: String = "",
        @SerializedName("all_series") var allSeries: Int = 0,
        var series: ArrayList<SeriesEntity> = arrayListOf()
    ) : Parcelable {
        /**
         * name is never null when written, so readString is forced non-null. A parcel that holds a
         * null string at this position throws.
         */
        private constructor(parcel: Parcel) : this(
            parcel.readInt(),
            parcel.readString()!!,
            parcel.readInt(),
            arrayListOf<SeriesEntity>().apply {
                repeat(parcel.readInt()) {
                    add(SeriesEntity.CREATOR.createFromParcel(parcel))
                }
            }
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(id)
            parcel.writeString(name)
            parcel.writeInt(allSeries)
            parcel.writeInt(series.size)
            series.forEach {
                it.writeToParcel(parcel, flags)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        data class SeriesEntity constructor(
            @SerializedName("series_id") var id: Int = 0,
            @SerializedName("series_name") var name: String = ""
        ) : Parcelable {
            private constructor(parcel: Parcel) : this(
                parcel.readInt(),
                parcel.readString()!!
            )

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeInt(id)
                parcel.writeString(name)
            }

            override fun describeContents(): Int {
                return 0
            }

            /**
             * Naming the companion CREATOR gives the class the static CREATOR field that Android's
             * Parcelable lookup expects.
             */
            companion object CREATOR : Parcelable.Creator<SeriesEntity> {
                override fun createFromParcel(parcel: Parcel): SeriesEntity {
                    return SeriesEntity(parcel)
                }

                override fun newArray(size: Int): Array<SeriesEntity?> {
                    return arrayOfNulls(size)
                }
            }
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<BrandEntity> {
                override fun createFromParcel(parcel: Parcel): BrandEntity {
                    return BrandEntity(parcel)
                }

                override fun newArray(size: Int): Array<BrandEntity?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    data class ItemEntity constructor(
        @SerializedName("item_id") var itemId: Int = 0,
        @SerializedName("item_name") var itemName: String = "",
        @SerializedName("item_icon") var itemIcon: String = ""
    ) : Parcelable {
        /**
         * Reads itemId, then itemName, then itemIcon, matching writeToParcel. Swapping the two
         * string reads would silently exchange name and icon.
         */
        private constructor(parcel: Parcel) : this(
            parcel.readInt(),
            parcel.readString()!!,
            parcel.readString()!!
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(itemId)
            parcel.writeString(itemName)
            parcel.writeString(itemIcon)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<ItemEntity> {
            override fun createFromParcel(parcel: Parcel): ItemEntity {
                return ItemEntity(parcel)
            }

            override fun newArray(size: Int): Array<ItemEntity?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Labour pricing and usage counts. Its four ints are read back purely by position.
     */
    data class ManHourEntity constructor(
        var price: Int = 0,
        var num: Int = 0,
        @SerializedName("surplus_num") var surplusNum: Int = 0,
        var use: Int = 0
    ) : Parcelable {
        /**
         * The order is price, num, surplusNum, use. Reordering either side without the other would
         * mix the values without any error.
         */
        private constructor(parcel: Parcel) : this(
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt() 
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(price)
            parcel.writeInt(num)
            parcel.writeInt(surplusNum)
            parcel.writeInt(use)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<ManHourEntity> {
            override fun createFromParcel(parcel: Parcel): ManHourEntity {
                return ManHourEntity(parcel)
            }

            override fun newArray(size: Int): Array<ManHourEntity?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Builds the outer entity from the private Parcel constructor, which in turn drives every
     * nested CREATOR.
     */
    companion object CREATOR : Parcelable.Creator<ServiceConfigEntity> {
        override fun createFromParcel(parcel: Parcel): ServiceConfigEntity {
            return ServiceConfigEntity(parcel)
        }

        override fun newArray(size: Int): Array<ServiceConfigEntity?> {
            return arrayOfNulls(size)
        }
    }
}
