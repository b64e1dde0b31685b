/*
 * Describes a card as a Gson-mapped record, with JSON keys bound through SerializedName, that can
 * also cross an Android Parcel. The private Parcel constructor rebuilds a card by reading values
 * in exactly the order writeToParcel writes them. Each list is written as a count followed by its
 * elements. VehicleFactorEntity writes itself inline and recursively, while other nested objects
 * go through writeParcelable. findMaxDiscount and getPackageCardMaxDiscount turn the discount
 * fields into values for display, and ServiceGroupEntity pairs a group name with a parcelable
 * service list.
 */
package com.dorromex.youchelai.card.entity

import android.os.Parcel
import android.os.Parcelable
import com.dorromex.youchelai.card.constant.CardStateEnum
import com.dorromex.youchelai.card.constant.CardStatusEnum
import com.dorromex.youchelai.common.entity.CouponEntity
import com.dorromex.youchelai.common.entity.UnavailableTimeEntity
import com.dorromex.youchelai.common.extension.orZero
import com.google.gson.annotations.SerializedName
import com.dorromex.youchelai.common.tool.CardStyleHelper

/**
 * Every constructor parameter has a default, so Kotlin also generates a no-argument constructor
 * and any field absent from the JSON keeps its default. couponPrice alone defaults to -1 rather
 * than 0.
 */
open class CardEntity(var id: Int = 0, @SerializedName("card_no")
var no: String = "", var type: Int = 0, var title: String = "", var price: Int = 0, @SerializedName("extra_money") var extraMoney: Int = 0, var service: ArrayList<ServiceEntity> = arrayListOf(), var factors: VehicleFactorEntity = VehicleFactorEntity(), @SerializedName("package_card_service_surplus") var serviceSurplusList: ArrayList<CardSurplusTimesEntity> = arrayListOf(), var balance: Int = 0, @SerializedName("gift_discount") var giftDiscount: Int = 0, @SerializedName("expiration_time") var expirationTime: Long = 0, @SerializedName("expiry_date") var expiryDate: Int = 0, @SerializedName("save_cost") var saveCost: Int = 0, var state: Int = CardStateEnum.ACTIVE.state, @SerializedName("card_conf_state") var configState: Int = CardStatusEnum.NOT_LISTED.status, @SerializedName("card_conf_id") var configId: Int = 0, var shops: ArrayList<CardShopEntity> = arrayListOf(), var desc: String = "", @SerializedName("shop_name") var shopName: String = "", @SerializedName("shop_id") var shopId: Int = 0, @SerializedName("user_name") var userName: String = "", @SerializedName("user_phone") var userPhone: String = "", @SerializedName("customer_phone") var customerPhone: String = "", @SerializedName("clerk_name") var clerkName: String = "", @SerializedName("created_time") var createdTime: String = "", @SerializedName("pay_name") var payName: String = "", var vehicles: ArrayList<String> = arrayListOf(), @SerializedName("invalid_type") var invalidType: Int = 0, @SerializedName("all_service") var allService: Int = 0, @SerializedName(
    "applicable_discount_service"
) var applicableDiscountService: ArrayList<ApplicableDiscountService> = arrayListOf(), @SerializedName("card_refund") var cardRefund: CardRefundEntity = CardRefundEntity(), @SerializedName("vehicle_num") var maxVehicleNum: Int = 0, var discount: Int = 0, @SerializedName("has_multi_discount") var hasMultiDiscount: Int = 0, @SerializedName("coupon_price") var couponPrice: Int = -1, @SerializedName(
    "unavailable_time"
) var unavailableTime: UnavailableTimeEntity = UnavailableTimeEntity(), @SerializedName("send_coupons") var sendCoupons: ArrayList<CouponEntity> = arrayListOf(), @SerializedName("physical_card_no") var physicalCardNo: String = "", @SerializedName("sell_employee_name") var sellEmployeeName: String = "", @SerializedName("total_num") var totalNum: Int = 0, @SerializedName("invalid_num") var invalidNum: Int = 0, var notes: ArrayList<CardNoteEntity> = arrayListOf(), @SerializedName("modify_records") var modifyRecords: ArrayList<ModifyRecordsEntity> = arrayListOf(), @SerializedName("remaining_times") var remainingTimes: ArrayList<String> = arrayListOf(), @SerializedName(
    "discount_service"
) var discountService: ArrayList<ServiceEntity> = arrayListOf(), @SerializedName("service_yield_rate") var serviceYieldRate: Int = 0, @SerializedName("yield_rate") var yieldRate: YieldRateEntity = YieldRateEntity(), @SerializedName("fixed_vehicle") var fixedVehicle: Int = 0, @SerializedName("operator_user") var operatorUser: String = "", @SerializedName(
    "operator_time"
) var operatorTime: Long = 0, var renewal: Int = 0, @SerializedName("accumulated_renewal") var accumulatedRenewal: Int = 0, @SerializedName("renewal_list") var renewalList: ArrayList<Int> = arrayListOf(), var upgrade: Int = 0, @SerializedName("upgrade_list") var upgradeList: ArrayList<CardUpgradeRuleEntity> = arrayListOf(), @SerializedName("discount_type") var discountType: Int = 0, @SerializedName(
    "unbound_send_sms"
) var unboundSendSms: Int = 0, var isSelected: Boolean = false) : Parcelable {
    // Largest valid discount among the applicable services and their special discounts
    fun findMaxDiscount(): Int {
        // Gathers every candidate discount, from each applicable service's own discount and from
        // that service's nested discounts list.
        val tempList = ArrayList<Int>()
        applicableDiscountService.forEach {
            // Only values that CardStyleHelper accepts are kept, so invalid entries never reach
            // the maximum.
            if (CardStyleHelper.isValidDiscount(it.discount)) {
                tempList.add(it.discount)
            }
            // The inner lambda's it shadows the service's it and refers to one nested discount
            // entry.
            tempList.addAll(it.discounts.map { it.discount }.filter { CardStyleHelper.isValidDiscount(it) })
        }

        // An empty list gives null from maxOrNull, which orZero handles. For example, with
        // services whose valid discounts are 80, 70 and 95, the result is 95, the largest number
        // regardless of source.
        return tempList.maxOrNull().orZero()
    }

    // Items are separated by one space, and an empty list yields an empty string.
    fun getFormattedRemainingTimes(): String {
        return remainingTimes.joinToString(" ")
    }

    // Builds a label from the card-level discount, not from findMaxDiscount.
    fun getPackageCardMaxDiscount(): String {
        val builder = StringBuilder()
        // An invalid discount leaves the builder empty, so the method returns an empty string.
        if (!CardStyleHelper.isValidDiscount(discount)) {
            builder.append("")
        } else {
            builder.append(CardStyleHelper.formatDiscount(discount))
            // Any nonzero hasMultiDiscount adds a fixed suffix character after the formatted
            // discount.
            if (hasMultiDiscount != 0) {
                builder.append("\u8d77")
            }
        }
        return builder.toString()
    }

    // Reads values in exactly the order writeToParcel writes them, so any field added, removed or
    // moved must change both places identically. Each list is read as an int count followed by
    // that many elements, strings are asserted non-null, and each nested parcelable uses this
    // class's class loader.
    private constructor(parcel: Parcel) : this(parcel.readInt(), parcel.readString()!!, parcel.readInt(), parcel.readString()!!, parcel.readInt(), parcel.readInt(), parcel.readInt().let { size ->
        MutableList(size) {
            parcel.readParcelable<ServiceEntity>(CardEntity::class.java.classLoader)!!
        }.toCollection(ArrayList())
    }, VehicleFactorEntity.CREATOR.createFromParcel(parcel), parcel.readInt().let { size ->
        MutableList(size) {
            parcel.readParcelable<CardSurplusTimesEntity>(CardEntity::class.java.classLoader)!!
        }.toCollection(ArrayList())
    }, parcel.readInt(), parcel.readInt(), parcel.readLong(), parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readInt().let { size ->
        MutableList(size) {
            parcel.readParcelable<CardShopEntity>(CardEntity::class.java.classLoader)!!
        }.toCollection(ArrayList())
    }, parcel.readString()!!, parcel.readString()!!, parcel.readInt(), parcel.readString()!!, parcel.readString()!!, parcel.readString()!!, parcel.readString()!!, parcel.readString()!!, parcel.readString()!!, parcel.createStringArrayList()!!, parcel.readInt(), parcel.readInt(), parcel.readInt().let { size ->
        MutableList(size) {
            parcel.readParcelable<ApplicableDiscountService>(CardEntity::class.java.classLoader)!!
        }.toCollection(ArrayList())
    }, parcel.readParcelable<CardRefundEntity>(CardEntity::class.java.classLoader)!!, parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readParcelable<UnavailableTimeEntity>(CardEntity::class.java.classLoader)!!, parcel.readInt().let { size ->
        MutableList(size) {
            parcel.readParcelable<CouponEntity>(CardEntity::class.java.classLoader)!!
        }.toCollection(ArrayList())
    }, parcel.readString()!!, parcel.readString()!!, parcel.readInt(), parcel.readInt(), parcel.readInt().let { size ->
        MutableList(size) {
            parcel.readParcelable<CardNoteEntity>(CardEntity::class.java.classLoader)!!
        }.toCollection(ArrayList())
    }, parcel.readInt().let { size ->
        MutableList(size) {
            parcel.readParcelable<ModifyRecordsEntity>(CardEntity::class.java.classLoader)!!
        }.toCollection(ArrayList())
    }, parcel.createStringArrayList()!!, parcel.readInt().let { size ->
        MutableList(size) {
            parcel.readParcelable<ServiceEntity>(CardEntity::class.java.classLoader)!!
        }.toCollection(ArrayList())
    }, parcel.readInt(), parcel.readParcelable<YieldRateEntity>(CardEntity::class.java.classLoader)!!, parcel.readInt(), parcel.readString()!!, parcel.readLong(), parcel.readInt(), parcel.readInt(), parcel.readInt().let { size ->
        MutableList(size) {
            // renewalList holds plain ints, written one by one after its count.
            parcel.readInt()
        }.toCollection(ArrayList())
    }, parcel.readInt(), parcel.readInt().let { size ->
        MutableList(size) {
            parcel.readParcelable<CardUpgradeRuleEntity>(CardEntity::class.java.classLoader)!!
        }.toCollection(ArrayList())
    }, parcel.readInt(), parcel.readInt(), parcel.readInt()!=0)

    // The write order here defines the wire layout that the private constructor mirrors. Lists are
    // prefixed with their size, and single nested objects use writeParcelable, except factors.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(no)
        parcel.writeInt(type)
        parcel.writeString(title)
        parcel.writeInt(price)
        parcel.writeInt(extraMoney)
        // The count must come first, because the reader uses it to know how many elements follow.
        parcel.writeInt(service.size)
        service.forEach { parcel.writeParcelable(it, flags) }
        // Written inline rather than with writeParcelable, matching the CREATOR.createFromParcel
        // call in the constructor.
        factors.writeToParcel(parcel, flags)
        parcel.writeInt(serviceSurplusList.size)
        serviceSurplusList.forEach { parcel.writeParcelable(it, flags) }
        parcel.writeInt(balance)
        parcel.writeInt(giftDiscount)
        parcel.writeLong(expirationTime)
        parcel.writeInt(expiryDate)
        parcel.writeInt(saveCost)
        parcel.writeInt(state)
        parcel.writeInt(configState)
        parcel.writeInt(configId)
        parcel.writeInt(shops.size)
        shops.forEach { parcel.writeParcelable(it, flags) }
        parcel.writeString(desc)
        parcel.writeString(shopName)
        parcel.writeInt(shopId)
        parcel.writeString(userName)
        parcel.writeString(userPhone)
        parcel.writeString(customerPhone)
        parcel.writeString(clerkName)
        parcel.writeString(createdTime)
        parcel.writeString(payName)
        // writeStringList pairs with createStringArrayList on the read side, which handles the
        // count itself.
        parcel.writeStringList(vehicles)
        parcel.writeInt(invalidType)
        parcel.writeInt(allService)
        parcel.writeInt(applicableDiscountService.size)
        applicableDiscountService.forEach { parcel.writeParcelable(it, flags) }
        // Single nested objects are written with writeParcelable and read back with readParcelable
        // and a non-null assertion.
        parcel.writeParcelable(cardRefund, flags)
        parcel.writeInt(maxVehicleNum)
        parcel.writeInt(discount)
        parcel.writeInt(hasMultiDiscount)
        parcel.writeInt(couponPrice)
        parcel.writeParcelable(unavailableTime, flags)
        parcel.writeInt(sendCoupons.size)
        sendCoupons.forEach { parcel.writeParcelable(it, flags) }
        parcel.writeString(physicalCardNo)
        parcel.writeString(sellEmployeeName)
        parcel.writeInt(totalNum)
        parcel.writeInt(invalidNum)
        parcel.writeInt(notes.size)
        notes.forEach { parcel.writeParcelable(it, flags) }
        parcel.writeInt(modifyRecords.size)
        modifyRecords.forEach { parcel.writeParcelable(it, flags) }
        parcel.writeStringList(remainingTimes)
        parcel.writeInt(discountService.size)
        discountService.forEach { parcel.writeParcelable(it, flags) }
        parcel.writeInt(serviceYieldRate)
        parcel.writeParcelable(yieldRate, flags)
        parcel.writeInt(fixedVehicle)
        parcel.writeString(operatorUser)
        parcel.writeLong(operatorTime)
        parcel.writeInt(renewal)
        parcel.writeInt(accumulatedRenewal)
        parcel.writeInt(renewalList.size)
        renewalList.forEach { parcel.writeInt(it) }
        parcel.writeInt(upgrade)
        parcel.writeInt(upgradeList.size)
        upgradeList.forEach { parcel.writeParcelable(it, flags) }
        parcel.writeInt(discountType)
        parcel.writeInt(unboundSendSms)
        // The Boolean is stored as 1 or 0 because it is read back with readInt.
        parcel.writeInt(if (isSelected) 1 else 0)
    }

    // Zero means the parcel holds no file descriptors.
    override fun describeContents(): Int {
        return 0
    }

    // Android finds the static CREATOR field to rebuild instances, and a companion object named
    // CREATOR is exposed that way.
    companion object CREATOR : Parcelable.Creator<CardEntity> {
        override fun createFromParcel(parcel: Parcel): CardEntity {
            return CardEntity(parcel)
        }

        override fun newArray(size: Int): Array<CardEntity?> {
            return arrayOfNulls(size)
        }
    }

    // Models a tree in which each factor may hold child factors in nodes. A null nodes value and
    // an empty list are kept distinct when parcelled.
    data class VehicleFactorEntity(var id: Int = 0, var name: String = "", var level: Int = 0, var nodes: ArrayList<VehicleFactorEntity>? = arrayListOf(), var parentId: Int = 0, var isSelected: Boolean = false) : Parcelable {
        /**
         * Reads the presence flag and, only when it is nonzero, a child count followed by that
         * many recursively read children. A node with two leaf children writes flag 1 and count 2,
         * and each leaf writes flag 1 and count 0.
         */
        private constructor(parcel: Parcel) : this(parcel.readInt(), parcel.readString()!!, parcel.readInt(), parcel.readInt().let { hasNodes ->
            if (hasNodes == 0) null
            else MutableList(parcel.readInt()) {
                // Recursion mirrors writeToParcel, so each child's whole subtree is consumed
                // before the parent's parentId is read.
                VehicleFactorEntity.CREATOR.createFromParcel(parcel)
            }.toCollection(ArrayList())
        }, parcel.readInt(), parcel.readInt()!=0)

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(id)
            parcel.writeString(name)
            parcel.writeInt(level)
            // 0 marks missing nodes, 1 is followed by the node list
            nodes.let {
                if (it == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    // The size follows the flag only in the non-null case, which is why the reader
                    // reads the count inside its else branch.
                    parcel.writeInt(it.size)
                    // Each child writes its full subtree depth-first, with no class header.
                    it.forEach { node ->
                        node.writeToParcel(parcel, flags)
                    }
                }
            }
            // parentId and isSelected come after all descendants, so the reader takes them only
            // after the recursion returns.
            parcel.writeInt(parentId)
            parcel.writeInt(if (isSelected) 1 else 0)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<VehicleFactorEntity> {
            override fun createFromParcel(parcel: Parcel): VehicleFactorEntity {
                return VehicleFactorEntity(parcel)
            }

            override fun newArray(size: Int): Array<VehicleFactorEntity?> {
                return arrayOfNulls(size)
            }
        }
    }

    // Holds a named group of services, with the service list parcelled as a count followed by its
    // elements.
    data class ServiceGroupEntity(@SerializedName("group_name") var groupName: String = "", var list: ArrayList<ServiceEntity> = arrayListOf()) : Parcelable {
        /**
         * The lambda parameter named list is the element count read from the parcel, not a list.
         */
        private constructor(parcel: Parcel) : this(parcel.readString()!!, parcel.readInt().let { list ->
            MutableList(list) {
                parcel.readParcelable<ServiceEntity>(ServiceGroupEntity::class.java.classLoader)!!
            }.toCollection(ArrayList())
        })

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(groupName)
            parcel.writeInt(list.size)
            // Each service goes through writeParcelable, matching readParcelable with this class's
            // class loader.
            list.forEach { parcel.writeParcelable(it, flags) }
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Exposes the static CREATOR field that Android requires in order to rebuild a
         * ServiceGroupEntity from a Parcel.
         */
        companion object CREATOR : Parcelable.Creator<ServiceGroupEntity> {
            override fun createFromParcel(parcel: Parcel): ServiceGroupEntity {
                return ServiceGroupEntity(parcel)
            }

            override fun newArray(size: Int): Array<ServiceGroupEntity?> {
                return arrayOfNulls(size)
            }
        }
    }

}
