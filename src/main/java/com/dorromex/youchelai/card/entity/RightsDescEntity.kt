/*
 * Builds and parcels rows of title, subtitle and content for a card's rights list; titleRes stays
 * a resource id while the other texts are already strings. getRightsDescList picks rows by type:
 * type 1 gives a service-package row plus a discount row when any applicable services exist, type
 * 2 gives an extra-money row and an exclusive-discount row, each behind its own check, and any
 * other type gives an empty list. Parceling writes the service count before the elements so
 * createFromParcel knows how many to read back.
 */
package com.dorromex.youchelai.card.entity

import android.os.Parcel
import android.os.Parcelable
import com.dorromex.lib.extension.getString
import com.dorromex.youchelai.card.R
import com.dorromex.youchelai.common.tool.CardStyleHelper

data class RightsDescEntity(
    var titleRes: Int = 0,
    var subtitle: String = "",
    var content: String = "",
    var allService: Int = 0,
    var applicableService: ArrayList<ApplicableDiscountService> = arrayListOf()
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Field order here must match createFromParcel exactly, because Parcel reads are positional.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(titleRes)
        dest.writeString(subtitle)
        dest.writeString(content)
        dest.writeInt(allService)
        // The count goes first so the reader can size its loop; an empty list writes just 0 and no
        // elements.
        dest.writeInt(applicableService.size)
        applicableService.forEach {
            dest.writeParcelable(it, flags)
        }
    }

    /**
     * The applicableService and allService parameters shadow the properties of the same name, so
     * the receiver's own fields are never read and any instance can act as the factory.
     */
    fun getRightsDescList(
        type: Int,
        extraMoneyFlag: Int,
        cardType: Int,
        applicableService: ArrayList<ApplicableDiscountService>,
        allService: Int
    ): ArrayList<RightsDescEntity> {
        val rightsDescList = arrayListOf<RightsDescEntity>()
        if (type == 1) {
            rightsDescList.add(
                RightsDescEntity(
                    R.string.card_service_package1,
                    getString(R.string.card_service_package2),
                    getString(R.string.card_service_package3)
                )
            )
            if (applicableService.isNotEmpty()) {
                val text = CardStyleHelper.getDiscountText(cardType)
                rightsDescList.add(
                    RightsDescEntity(
                        R.string.card_exclusive_discount1,
                        buildString {
                            append("服务专享${text}")
                            // With one applicable service the discount text stands alone; with two
                            // or more, 起 is appended to both subtitle and content, and only this
                            // row carries allService and the service list.
                            if (applicableService.size > 1) append("起")
                        },
                        buildString {
                            append("卡有效期内，适用服务下单享${text}")
                            if (applicableService.size > 1) append("起")
                        },
                        allService,
                        applicableService
                    )
                )
            }
        } else if (type == 2) {
            // Any non-zero extraMoneyFlag adds the row; rows built here keep the default
            // allService 0 and an empty service list.
            if (extraMoneyFlag != 0) {
                rightsDescList.add(
                    RightsDescEntity(
                        R.string.card_extra_money1,
                        getString(R.string.card_extra_money2),
                        getString(R.string.card_extra_money3)
                    )
                )
            }
            if (CardStyleHelper.hasExclusiveDiscount(cardType)) {
                rightsDescList.add(
                    RightsDescEntity(
                        R.string.card_exclusive_discount1,
                        getString(R.string.card_exclusive_discount2),
                        getString(R.string.card_exclusive_discount3)
                    )
                )
            }
        }
        return rightsDescList
    }

    companion object CREATOR : Parcelable.Creator<RightsDescEntity> {
        override fun createFromParcel(parcel: Parcel): RightsDescEntity {
            val titleRes = parcel.readInt()
            val subtitle = parcel.readString()!!
            val content = parcel.readString()!!
            val allService = parcel.readInt()
            val applicableServiceSize = parcel.readInt()
            val applicableService = ArrayList<ApplicableDiscountService?>(applicableServiceSize)
            for (i in 0 until applicableServiceSize) {
                applicableService.add(
                    parcel.readParcelable<ApplicableDiscountService>(RightsDescEntity::class.java.classLoader)
                )
            }
            // Elements are passed on as read, nulls included
            @Suppress("UNCHECKED_CAST")
            return RightsDescEntity(
                titleRes,
                subtitle,
                content,
                allService,
                applicableService as ArrayList<ApplicableDiscountService>
            )
        }

        override fun newArray(size: Int): Array<RightsDescEntity?> {
            return arrayOfNulls(size)
        }
    }
}
