/*
 * Holds a service entry whose JSON keys are mapped by Gson's SerializedName, and carries it
 * between Android components as a Parcelable. Writing goes in a fixed order: the scalar fields,
 * then the brand list, then the item list, then the two price bounds. Each list is written as its
 * size followed by every element's own writeToParcel into the same parcel, and brands nest their
 * series the same way. Each CREATOR reads fields back in that exact order, so changing the order
 * on one side without the other misaligns every later read.
 */
package com.dorromex.youchelai.common.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ServicesEntity(
    @SerializedName("c3_id")
    var c3Id: Int = 0,

    @SerializedName("c3_name")
    var c3Name: String = "",

    /**
     * image
     */
    @SerializedName("c3_icon")
    var c3Icon: String = "",

    /**
     * pricing
     */
    var pricing: Int = 0,

    /**
     * manhour
     */
    @SerializedName("man_hour")
    var manHour: Int = 0,

    var commodity: Int = 0,

    /**
     * whether all brands apply
     */
    @SerializedName("all_brand")
    var allBrand: Int = 0,

    var brand: ArrayList<BrandEntity> = ArrayList(),

    /**
     * item:[{item_id,item_name}]
     */
    @SerializedName("item")
    var item: ArrayList<ItemEntity> = ArrayList(),

    /**
     * lower price value
     */
    @SerializedName("min_price")
    var minPrice: Int = 0,

    /**
     * upper price value
     */
    @SerializedName("max_price")
    var maxPrice: Int = 0
) : Parcelable {

    /**
     * Zero says the parcel holds no file descriptors or other special objects.
     */
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flag: Int) {
        dest.run {
            writeInt(c3Id)
            writeString(c3Name)
            writeString(c3Icon)
            writeInt(pricing)
            writeInt(manHour)
            writeInt(commodity)
            writeInt(allBrand)
            // The size goes first so the reader knows how many elements follow; two brands produce
            // 2, then brand one's bytes, then brand two's.
            writeInt(brand.size)
            brand.forEach {
                it.writeToParcel(this, flag)
            }
            writeInt(item.size)
            item.forEach {
                it.writeToParcel(this, flag)
            }
            // The price bounds are written after both lists, so a reader only reaches them once
            // every nested brand, series and item has been consumed.
            writeInt(minPrice)
            writeInt(maxPrice)
        }
    }

    companion object CREATOR : Parcelable.Creator<ServicesEntity> {
        /**
         * Kotlin evaluates constructor arguments left to right, so the argument order here is the
         * read order and must mirror writeToParcel.
         */
        override fun createFromParcel(parcel: Parcel): ServicesEntity {
            return ServicesEntity(
                parcel.readInt(),
                parcel.readString() ?: "",
                parcel.readString() ?: "",
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                ArrayList<BrandEntity>().apply {
                    val brandSize = parcel.readInt()
                    // repeat does nothing for a negative count, so require turns a negative size
                    // into an IllegalArgumentException instead of an empty list followed by
                    // misaligned reads.
                    require(brandSize >= 0)
                    repeat(brandSize) {
                        add(BrandEntity.CREATOR.createFromParcel(parcel))
                    }
                },
                ArrayList<ItemEntity>().apply {
                    val itemSize = parcel.readInt()
                    require(itemSize >= 0)
                    repeat(itemSize) {
                        add(ItemEntity.CREATOR.createFromParcel(parcel))
                    }
                },
                parcel.readInt(),
                parcel.readInt()
            )
        }

        /**
         * The Creator contract asks for an array of nullable slots of the given size.
         */
        override fun newArray(size: Int) = arrayOfNulls<ServicesEntity>(size)
    }

    /**
     * A brand with its series list; the same size-prefixed layout lets it be written inline inside
     * the outer entity's parcel.
     */
    data class BrandEntity(
        @SerializedName("brand_id")
        var brandId: Int = 0,

        @SerializedName("brand_name")
        var brandName: String = "",

        /**
         * is all series selected
         */
        @SerializedName("all_series")
        var allSeries: Int = 0,

        var series: ArrayList<SeriesEntity> = ArrayList()
    ) : Parcelable {

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flag: Int) {
            dest.run {
                writeInt(brandId)
                writeString(brandName)
                writeInt(allSeries)
                // The series count is written ahead of the series, matching the read in CREATOR
                // below.
                writeInt(series.size)
                series.forEach {
                    it.writeToParcel(this, flag)
                }
            }
        }

        companion object CREATOR : Parcelable.Creator<BrandEntity> {
            override fun createFromParcel(parcel: Parcel): BrandEntity {
                return BrandEntity(
                    parcel.readInt(),
                    parcel.readString() ?: "",
                    parcel.readInt(),
                    ArrayList<SeriesEntity>().apply {
                        val seriesSize = parcel.readInt()
                        // Same guard as the outer lists: a negative series count fails rather than
                        // silently reading nothing.
                        require(seriesSize >= 0)
                        repeat(seriesSize) {
                            add(SeriesEntity.CREATOR.createFromParcel(parcel))
                        }
                    }
                )
            }

            override fun newArray(size: Int) = arrayOfNulls<BrandEntity>(size)
        }

        /**
         * A single series, written as its id and then its name.
         */
        data class SeriesEntity(
            @SerializedName("series_id")
            var seriesId: Int = 0,
            @SerializedName("series_name")
            var seriesName: String = ""
        ) : Parcelable {
            override fun describeContents(): Int = 0

            override fun writeToParcel(dest: Parcel, flags: Int) {
                with(dest) {
                    writeInt(seriesId)
                    writeString(seriesName)
                }
            }

            companion object CREATOR : Parcelable.Creator<SeriesEntity> {
                override fun createFromParcel(parcel: Parcel): SeriesEntity {
                    return SeriesEntity(
                        parcel.readInt(),
                        parcel.readString() ?: ""
                    )
                }

                override fun newArray(size: Int) = arrayOfNulls<SeriesEntity>(size)
            }
        }
    }

    /**
     * A single item, written as its id and then its name in the same order its CREATOR reads them.
     */
    data class ItemEntity(
        @SerializedName("item_id")
        var itemId: Int = 0,

        @SerializedName("item_name")
        var itemName: String = ""
    ) : Parcelable {

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flag: Int) {
            dest.run {
                writeInt(itemId)
                writeString(itemName)
            }
        }

        companion object CREATOR : Parcelable.Creator<ItemEntity> {
            override fun createFromParcel(parcel: Parcel): ItemEntity {
                return ItemEntity(
                    parcel.readInt(),
                    parcel.readString() ?: ""
                )
            }

            override fun newArray(size: Int) = arrayOfNulls<ItemEntity>(size)
        }
    }
}
