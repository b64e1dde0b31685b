/*
 * Models a two-group equity-service selection, exclusive and free, that Gson fills from JSON, and
 * lets it travel between Android components as a Parcel. Writing and reading follow one fixed
 * order: the exclusive group, then the free group, then the query parameter. Each group writes its
 * select number, then its list size, then every service field by field. Reading takes no tags,
 * only position, so a field added, removed or reordered on one side must be mirrored on the other
 * or every later value is misread.
 */
package com.dorromex.youchelai.member.entity

import android.os.Parcel
import android.os.Parcelable

import com.dorromex.lib.util.DateFormatter

import com.google.gson.annotations.SerializedName

/**
 * queryParam has no SerializedName, so Gson matches it by its own property name.
 */
data class SelectEquityServiceEntity(
    @SerializedName("exclusive")
    var exclusive: SelectItemServiceEntity = SelectItemServiceEntity(),
    @SerializedName("free")
    var free: SelectItemServiceEntity = SelectItemServiceEntity(),
    var queryParam: SelectEquityParam = SelectEquityParam()
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Same order as CREATOR.createFromParcel below, which reads the two groups and then the query
     * parameter back by position.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        this.exclusive.writeToParcel(dest, flags)
        this.free.writeToParcel(dest, flags)
        queryParam.writeToParcel(dest, flags)
    }

    /**
     * selectNumber is parcelled as a plain int. The service list is parcelled as a count followed
     * by its elements.
     */
    data class SelectItemServiceEntity(@SerializedName("select_number") var selectNumber: Int = 0, @SerializedName("service") var service: ArrayList<EquityServiceEntity> = arrayListOf()) : Parcelable {

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(this.selectNumber)
            // The count goes before the elements so createFromParcel knows how many entries to
            // read. An empty list writes 0 and reads back as an empty list.
            dest.writeInt(this.service.size)
            this.service.forEach {
                it.writeToParcel(dest, flags)
            }
        }

        /**
         * Naming the companion CREATOR exposes it as the static CREATOR field that Android looks
         * up when it rebuilds the object.
         */
        companion object CREATOR : Parcelable.Creator<SelectItemServiceEntity> {
            override fun createFromParcel(parcel: Parcel): SelectItemServiceEntity {
                val selectNumber = parcel.readInt()
                val size = parcel.readInt()
                // The size only sets the starting capacity. The loop below adds the entries.
                val list = ArrayList<EquityServiceEntity>(size)
                for (i in 0 until size) {
                    list.add(EquityServiceEntity.createFromParcel(parcel))
                }
                return SelectItemServiceEntity(selectNumber, list)
            }

            override fun newArray(size: Int): Array<SelectItemServiceEntity?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * isSelected and num carry no SerializedName. They take their defaults unless JSON uses
         * their property names, but they are still parcelled.
         */
        data class EquityServiceEntity(
            @SerializedName("c3_name")
            var c3Name: String = "",
            @SerializedName("c3_id")
            var c3Id: Int = 0,
            @SerializedName("c3_icon")
            var c3Icon: String = "",
            @SerializedName("surplus_number")
            var surplusNumber: Int = 0,
            @SerializedName("item_id")
            var itemId: Int = 0,
            @SerializedName("sku_id")
            var skuId: Int = 0,
            @SerializedName("item_name")
            var itemName: String = "",
            @SerializedName("selected")
            var selected: Int = 0,
            @SerializedName("exit_time")
            var expireDate: Long = 0,
            @SerializedName("discount_price")
            var normalPrice: Int = 0,
            //交付价格
            @SerializedName("pricing")
            var pricing: Int = 0,
            //人工交付费用
            @SerializedName("man_hour_total_cost")
            var manHourTotalCost: Int = 0,
            @SerializedName("price_id")
            var priceId: Int = 0,
            @SerializedName("investment_id")
            var investmentId: Int = 0,
            var isSelected: Boolean = false,
            var num: Int = 0
        ) : Parcelable {

            /**
             * Computed on every read from expireDate. It is never stored or parcelled, so it
             * always reflects the current expireDate.
             */
            val formattedExpireDate: String
                get() = DateFormatter.format(DateFormatter.toMillis(expireDate), "yyyy.MM.dd")

            override fun describeContents(): Int {
                return 0
            }

            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeString(this.c3Name)
                dest.writeInt(this.c3Id)
                dest.writeString(this.c3Icon)
                dest.writeInt(this.surplusNumber)
                dest.writeInt(this.itemId)
                dest.writeInt(this.skuId)
                dest.writeString(this.itemName)
                dest.writeInt(this.selected)
                dest.writeLong(this.expireDate)
                dest.writeInt(this.normalPrice)
                dest.writeInt(this.pricing)
                dest.writeInt(this.manHourTotalCost)
                dest.writeInt(this.priceId)
                dest.writeInt(this.investmentId)
                // Parcel has no boolean write here, so the flag goes as 1 or 0. createFromParcel
                // turns any nonzero value back into true.
                dest.writeInt(if (this.isSelected) 1 else 0)
                dest.writeInt(this.num)
            }

            companion object CREATOR : Parcelable.Creator<EquityServiceEntity> {
                override fun createFromParcel(parcel: Parcel): EquityServiceEntity {
                    // The arguments are positional. Their order must match both the constructor's
                    // declaration order and the write order above. For example, swapping itemId
                    // and skuId in one place would silently exchange their values. The !! on
                    // readString holds because the String fields are non-null, so writeToParcel
                    // never writes a null.
                    return EquityServiceEntity(
                        parcel.readString()!!,
                        parcel.readInt(),
                        parcel.readString()!!,
                        parcel.readInt(),
                        parcel.readInt(),
                        parcel.readInt(),
                        parcel.readString()!!,
                        parcel.readInt(),
                        parcel.readLong(),
                        parcel.readInt(),
                        parcel.readInt(),
                        parcel.readInt(),
                        parcel.readInt(),
                        parcel.readInt(),
                        parcel.readInt() != 0,
                        parcel.readInt(),
                    )
                }

                override fun newArray(size: Int): Array<EquityServiceEntity?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<SelectEquityServiceEntity> {
        /**
         * Delegates to the nested creators in the same order writeToParcel used.
         */
        override fun createFromParcel(parcel: Parcel): SelectEquityServiceEntity {
            return SelectEquityServiceEntity(
                SelectItemServiceEntity.createFromParcel(parcel),
                SelectItemServiceEntity.createFromParcel(parcel),
                SelectEquityParam.createFromParcel(parcel),
            )
        }

        override fun newArray(size: Int): Array<SelectEquityServiceEntity?> {
            return arrayOfNulls(size)
        }
    }
}
