/*
 * Holds a package service parsed from JSON by Gson: a list of items, a man-hour block, brands that
 * each carry a list of series, and a set of price and count integers. The same objects can be
 * passed between Android components as Parcelables. Each type writes its fields in a fixed order,
 * and its creator reads them back in that exact order. A list goes into the parcel as its size
 * followed by each element, and the outer writer calls the nested writers, so the whole object
 * becomes one flat stream. A field's order or type must change in writeToParcel and in the
 * matching createFromParcel together.
 */
package com.dorromex.youchelai.card.entity

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * Every constructor parameter has a default, so Kotlin emits a no-arg constructor, and any field
 * missing from the JSON keeps its default value.
 */
data class PackageServiceInfoEntity(
    var item: ArrayList<ItemEntity> = ArrayList(),
    @SerializedName("man_hour")
    var manHour: ManHourEntity = ManHourEntity(),
    @SerializedName("all_brand")
    var allBrand: Int = 0,
    var brand: ArrayList<BrandEntity> = ArrayList(),
    @SerializedName("min_price")
    var minPrice: Int = 0,
    @SerializedName("max_price")
    var maxPrice: Int = 0,
    var num: Int = 0,
    @SerializedName("surplus_num")
    var surplusNum: Int = 0,
    var price: Int = 0,
    var aggregate: Int = 0
) : Parcelable {
    data class ItemEntity(
        @SerializedName("item_id")
        var itemId: Int = 0,
        @SerializedName("item_name")
        var itemName: String = ""
    ) : Parcelable {

        class ItemEntityCreator : Parcelable.Creator<ItemEntity> {
            override fun createFromParcel(parcel: Parcel): ItemEntity {
                // The reads follow the writer's order, id then name; the non-null assertion holds
                // because writeToParcel writes the non-null itemName.
                return ItemEntity(parcel.readInt(), parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<ItemEntity?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<ItemEntity> = ItemEntityCreator()
        }

        /**
         * Zero because none of these fields holds a file descriptor.
         */
        override fun describeContents() = 0
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(itemId)
            dest.writeString(itemName)
        }
    }

    data class BrandEntity(
        @SerializedName("brand_id")
        var id: Int = 0,
        @SerializedName("brand_name")
        var name: String = "",
        @SerializedName("all_series")
        var allSeries: Int = 0,
        var series: ArrayList<SeriesEntity> = ArrayList()
    ) : Parcelable {

        class BrandEntityCreator : Parcelable.Creator<BrandEntity> {
            override fun createFromParcel(parcel: Parcel): BrandEntity {
                return BrandEntity(
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readInt(),
                    ArrayList<SeriesEntity>().apply {
                        // The count written by writeToParcel decides how many series to read; a
                        // count of 0 gives an empty list, and a count of 2 reads two id/name
                        // pairs.
                        repeat(parcel.readInt()) {
                            add(SeriesEntity.CREATOR.createFromParcel(parcel))
                        }
                    }
                )
            }

            override fun newArray(size: Int): Array<BrandEntity?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<BrandEntity> = BrandEntityCreator()
        }

        override fun describeContents() = 0
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(id)
            dest.writeString(name)
            dest.writeInt(allSeries)
            // The size goes in first so the creator knows how many series to read; without it the
            // reader could not tell where the series end and the next brand begins.
            dest.writeInt(series.size)
            series.forEach {
                it.writeToParcel(dest, flags)
            }
        }

        data class SeriesEntity(
            @SerializedName("series_id")
            var id: Int = 0,
            @SerializedName("series_name")
            var name: String = ""
        ) : Parcelable {

            class SeriesEntityCreator : Parcelable.Creator<SeriesEntity> {
                override fun createFromParcel(parcel: Parcel): SeriesEntity {
                    return SeriesEntity(parcel.readInt(), parcel.readString()!!)
                }

                override fun newArray(size: Int): Array<SeriesEntity?> {
                    return arrayOfNulls(size)
                }
            }

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<SeriesEntity> = SeriesEntityCreator()
            }

            override fun describeContents() = 0
            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeInt(id)
                dest.writeString(name)
            }
        }
    }

    data class ManHourEntity(
        var price: Int = 0,
        var num: Int = 0,
        @SerializedName("surplus_num")
        var surplusNum: Int = 0
    ) : Parcelable {

        class ManHourEntityCreator : Parcelable.Creator<ManHourEntity> {
            override fun createFromParcel(parcel: Parcel): ManHourEntity {
                // The three integers come back as price, num and surplusNum, the order they were
                // written in.
                return ManHourEntity(parcel.readInt(), parcel.readInt(), parcel.readInt())
            }

            override fun newArray(size: Int): Array<ManHourEntity?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<ManHourEntity> = ManHourEntityCreator()
        }

        override fun describeContents() = 0
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(price)
            dest.writeInt(num)
            dest.writeInt(surplusNum)
        }
    }

    class PackageServiceInfoEntityCreator : Parcelable.Creator<PackageServiceInfoEntity> {
        override fun createFromParcel(parcel: Parcel): PackageServiceInfoEntity {
            // The arguments are positional and Kotlin evaluates them left to right. Reads
            // therefore happen in constructor order: item, manHour, allBrand, brand, minPrice,
            // maxPrice, num, surplusNum, price, aggregate. This matches the order writeToParcel
            // uses.
            return PackageServiceInfoEntity(
                ArrayList<ItemEntity>().apply {
                    // Reads the item count first, then that many ItemEntity records from the same
                    // parcel position.
                    repeat(parcel.readInt()) {
                        add(ItemEntity.CREATOR.createFromParcel(parcel))
                    }
                },
                ManHourEntity.CREATOR.createFromParcel(parcel),
                parcel.readInt(),
                ArrayList<BrandEntity>().apply {
                    // Each brand read also consumes its own series count and series records before
                    // the next brand starts.
                    repeat(parcel.readInt()) {
                        add(BrandEntity.CREATOR.createFromParcel(parcel))
                    }
                },
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<PackageServiceInfoEntity?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PackageServiceInfoEntity> = PackageServiceInfoEntityCreator()
    }

    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            writeInt(item.size)
            item.forEach {
                it.writeToParcel(dest, flags)
            }
            // The man-hour block has no size prefix because it is always exactly one object of
            // three integers.
            manHour.writeToParcel(dest, flags)
            writeInt(allBrand)
            writeInt(brand.size)
            brand.forEach {
                it.writeToParcel(dest, flags)
            }
            // These six integers must keep this order, since the creator reads them back
            // positionally into minPrice through aggregate.
            writeInt(minPrice)
            writeInt(maxPrice)
            writeInt(num)
            writeInt(surplusNum)
            writeInt(price)
            writeInt(aggregate)
        }
    }
}
