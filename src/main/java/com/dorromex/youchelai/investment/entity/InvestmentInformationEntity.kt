/*
 * Holds one investment-information record, read from JSON under Gson's serialized names, and
 * carries it between Android components as a Parcelable. writeToParcel writes the fields in a
 * fixed order, with the nested advertise written inline and the service list written as a count
 * followed by each element. InvestmentInformationParcelCreator reads them back in exactly that
 * order, and CREATOR hands that reader to the framework. Any field added, removed or reordered
 * must change in both methods together.
 */
package com.dorromex.youchelai.investment.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Every constructor parameter has a default, so Kotlin also generates a no-argument constructor,
 * and JSON keys that are missing keep the 0, empty-string or empty-list defaults.
 */
data class InvestmentInformationEntity(
    var type: Int = 0,
    var id: Int = 0,
    var cid: Int = 0,

    @SerializedName("company_name")
    var companyName: String = "",

    @SerializedName("company_address")
    var companyAddress: String = "",

    @SerializedName("investment_content")
    var investmentContent: String = "",

    @SerializedName("investment_status")
    var investmentStatus: Int = 0,

    var name: String = "",
    var phone: String = "",
    var topic: String = "",

    @SerializedName("advertise_slogan")
    var advertiseSlogan: String = "",

    var status: Int = 0,

    @SerializedName("brand_authorize")
    var brandAuthorize: Int = 0,

    @SerializedName("item_authorize")
    var itemAuthorize: Int = 0,

    @SerializedName("custom_price")
    var customPrice: Int = 0,

    @SerializedName("mini_program_authorize")
    var miniProgramAuthorize: Int = 0,

    @SerializedName("show_self_service")
    var showSelfService: Int = 0,

    @SerializedName("show_share_service")
    var showShareService: Int = 0,

    var review: Int = 0,
    var advertise: AdvertiseEntity = AdvertiseEntity(),

    @SerializedName("brand_introduction")
    var brandIntroduction: String = "",

    var service: ArrayList<InvestmentServiceEntity> = arrayListOf()
) : Parcelable {
    /** Information of the kind [type] carrying only the services [list] (the modify page's save). */
    constructor(type: Int, list: ArrayList<InvestmentServiceEntity>) : this(type = type, service = list)

    /**
     * The write order is the wire format, so createFromParcel must read the same fields in the
     * same sequence. Every string here is a non-null property, which is what lets the reader use
     * !! on each readString.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(type)
        parcel.writeInt(id)
        parcel.writeInt(cid)
        parcel.writeString(companyName)
        parcel.writeString(companyAddress)
        parcel.writeString(investmentContent)
        parcel.writeInt(investmentStatus)
        parcel.writeString(name)
        parcel.writeString(phone)
        parcel.writeString(topic)
        parcel.writeString(advertiseSlogan)
        parcel.writeInt(status)
        parcel.writeInt(brandAuthorize)
        parcel.writeInt(itemAuthorize)
        parcel.writeInt(customPrice)
        parcel.writeInt(miniProgramAuthorize)
        parcel.writeInt(showSelfService)
        parcel.writeInt(showShareService)
        parcel.writeInt(review)
        // The advertise is written in place, with no class name and no null marker, so the reader
        // decodes it directly through AdvertiseEntity.CREATOR rather than readParcelable.
        advertise.writeToParcel(parcel, flags)
        parcel.writeString(brandIntroduction)
        // The count comes first so the reader knows how many elements follow; two services are
        // written as the int 2 and then two parcelables.
        parcel.writeInt(service.size)
        // writeParcelable records each element's class name ahead of its data, which is why the
        // reading side needs a class loader.
        service.forEach { parcel.writeParcelable(it, flags) }
    }

    /**
     * Returning 0 marks the parcel as carrying no special objects such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    class InvestmentInformationParcelCreator : Parcelable.Creator<InvestmentInformationEntity> {
        override fun createFromParcel(parcel: Parcel): InvestmentInformationEntity {
            val type = parcel.readInt()
            val id = parcel.readInt()
            val cid = parcel.readInt()
            // The non-null assertion throws if the parcel holds a null string at this position.
            val companyName = parcel.readString()!!
            val companyAddress = parcel.readString()!!
            val investmentContent = parcel.readString()!!
            val investmentStatus = parcel.readInt()
            val name = parcel.readString()!!
            val phone = parcel.readString()!!
            val topic = parcel.readString()!!
            val advertiseSlogan = parcel.readString()!!
            val status = parcel.readInt()
            val brandAuthorize = parcel.readInt()
            val itemAuthorize = parcel.readInt()
            val customPrice = parcel.readInt()
            val miniProgramAuthorize = parcel.readInt()
            val showSelfService = parcel.readInt()
            val showShareService = parcel.readInt()
            val review = parcel.readInt()
            val advertise = AdvertiseEntity.CREATOR.createFromParcel(parcel)
            val brandIntroduction = parcel.readString()!!

            // Reads back the count written by writeToParcel, and the repeat below uses it as the
            // loop bound.
            val serviceSize = parcel.readInt()
            // Elements are read as they come, null entries included
            val service = ArrayList<InvestmentServiceEntity?>(serviceSize)
            repeat(serviceSize) {
                // This class's loader resolves the class name stored by writeParcelable for each
                // element.
                service.add(parcel.readParcelable(InvestmentInformationEntity::class.java.classLoader))
            }

            // Generics are erased, so this cast does not inspect the elements, and the suppression
            // only silences the compiler warning.
            @Suppress("UNCHECKED_CAST")
            return InvestmentInformationEntity(
                type,
                id,
                cid,
                companyName,
                companyAddress,
                investmentContent,
                investmentStatus,
                name,
                phone,
                topic,
                advertiseSlogan,
                status,
                brandAuthorize,
                itemAuthorize,
                customPrice,
                miniProgramAuthorize,
                showSelfService,
                showShareService,
                review,
                advertise,
                brandIntroduction,
                service as ArrayList<InvestmentServiceEntity>
            )
        }

        /**
         * The framework calls this when it needs an array of this type, for example when a whole
         * array of records is unparcelled.
         */
        override fun newArray(size: Int): Array<InvestmentInformationEntity?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which the Android Parcelable mechanism looks
         * up by name.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<InvestmentInformationEntity> = InvestmentInformationParcelCreator()
    }
}
