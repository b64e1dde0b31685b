package com.dorromex.youchelai.customer.entity

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * 开电子质保单 as sent: the chosen card and its start, receiver and contractor, the customer and
 * vehicle, the warranted services, remarks and attachments.
 */
@Keep
class WarrantyOrderRequest {
    /** 1: add the customer to the customer list, 0: don't. */
    @SerializedName("add_customer")
    var addCustomer: Int = 0
    @SerializedName("card_info")
    var cardInfo: CardInfo = CardInfo()
    @SerializedName("contractor_info")
    var contractorInfo: ContractorInfo = ContractorInfo()
    @SerializedName("customer_info")
    var customerInfo: CustomerInfo = CustomerInfo()
    @SerializedName("warranty_info")
    var warrantyInfo: ArrayList<WarrantyCardServiceEntity> = arrayListOf()
    var desc: String = ""
    var remarks: String = ""
    var appendix: ArrayList<AppendixEntity> = arrayListOf()

    /** The card's name and its effective date in seconds. */
    @Keep
    class CardInfo(
        var name: String = "",
        @SerializedName("effective_time")
        var effectiveTime: Long = 0L
    )

    @Keep
    class ContactInfo(
        var name: String = "",
        var address: String = "",
        var phone: String = ""
    )

    @Keep
    class ContractorInfo(
        var receiver: ContactInfo = ContactInfo(),
        var contractor: ContactInfo = ContactInfo(),
        var notes: ArrayList<String> = arrayListOf()
    )

    @Keep
    class CustomerInfo(
        var name: String = "",
        var phone: String = "",
        @SerializedName("plate_no")
        var plateNo: String = "",
        @SerializedName("vehicle_model")
        var vehicleModel: String = "",
        var vin: String = ""
    )
}
