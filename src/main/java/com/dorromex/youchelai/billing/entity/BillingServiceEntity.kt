/*
 * Holds one billing service entry that Gson fills from JSON via the SerializedName keys, plus
 * local selection state (chosen products, tyre, customisation, grouping). It is passed between
 * Android components by hand-written Parcelable code: writeToParcel and CREATOR.createFromParcel
 * must touch the fields in exactly the same order, since a parcel carries no field names. Nullable
 * lists are framed as a presence flag, then a count, then elements, and recommend nests this same
 * type recursively. getItemType and the small predicates derive the list row type and selection
 * state from selectedList, list, pricing and specialPrice.
 */
package com.dorromex.youchelai.billing.entity

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator
import com.dorromex.youchelai.billing.constant.ProductStatusEnum
import com.dorromex.youchelai.common.constant.PricingEnum
import com.google.gson.annotations.SerializedName
import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * Every constructor parameter has a default, so Kotlin also emits a no-arg constructor, and keys
 * missing from the JSON keep these defaults when Gson builds the object.
 */
data class BillingServiceEntity(
    @SerializedName("c3_id") var c3Id: Int = 0,
    @SerializedName("c3_name") var c3Name: String = "",
    var icon: String = "",
    var desc: String = "",
    var pricing: Int = 0,
    @SerializedName("is_change") var replaceType: Int = 0,
    @SerializedName("price_range")
    var priceEntity: ProjectPriceEntity = ProjectPriceEntity(),
    // 特殊工时
    @SerializedName("special_price")
    var specialPrice: Int = -1,
    // 是否含商品
    @SerializedName("is_contains_goods")
    var isContainsGoods: Int = 0,
    // 是否为次卡
    @SerializedName("is_service_number")
    var isServiceNumber: Int = 0,
    // 工时费
    @SerializedName("man_hour_cost")
    var manHourCost: Int = -1,
    // 剩余次数
    @SerializedName("unused_number")
    var unusedNumber: Int = 0,
    // 会员卡
    @SerializedName("vip_card")
    var vipCard: VipCardEntity = VipCardEntity(),
    // 需要换新
    @SerializedName("suggest_change")
    var isSuggestChange: Boolean = false,
    var list: ArrayList<BillingItemProductEntity>? = arrayListOf(),
    var share: Int = 0,
    var recommend: ArrayList<BillingServiceEntity>? = arrayListOf(),
    @SerializedName("related_services")
    var relatedServices: ArrayList<RelatedServiceEntity>? =
        arrayListOf(),
    // 轮胎型号
    var standard: String = "",
    // 商品是否有编号
    @SerializedName("is_number")
    var isNumber: Int = 0,
    // 商品属性
    @SerializedName("commodity_attribute")
    var commodityAttribute: CommodityAttributeEntity? = CommodityAttributeEntity(),
    // 轮胎型号信息
    var tire: ArrayList<TireInfoEntity>? = arrayListOf(),

    // 服务包
    @SerializedName("package") var packageEntity: PackageEntity = PackageEntity(),
    // 服务包次数
    @SerializedName("package_surplus") var packageSurplus: PackageSurplusEntity = PackageSurplusEntity(),

    // 是否含商品
    @SerializedName("include_product")
    var includeProduct: Int = 0,
    // 是否含工时
    @SerializedName("include_man_hour")
    var includeManHour: Int = 0,

    // 已选商品列表
    var selectedList: ArrayList<BillingItemProductEntity> =
        arrayListOf(),
    // 已选轮胎型号
    var selectedTire: TireInfoEntity = TireInfoEntity(),
    // 是否定制
    var customize: Int = 0,
    // 定制项目的金额
    var customizePrice: Int = 0,
    // 定制项目的描述
    var customizeDesc: String = "",
    // 是否展示推荐套餐
    var isShowRecommend: Boolean = true,
    // 是否需要提醒关联服务
    var isNeedToastRelatedServices: Boolean = false,
    // 关联服务
    var isRelatedService: Boolean = false,
    // 赠送的关联服务
    var isExtraGiftedService: Boolean = false,
    // 分组
    var groupName: String = "",
    var groupPosition: Int = 0,
    // 是否常用服务
    var isCommonlyUseService: Boolean = false,
    // 服务包
    var packageCard: PackageCardEntity = PackageCardEntity(),
) : Parcelable, MultiItemEntity {
    // Row types returned by getItemType for the multi-item list adapter.
    companion object {
        const val ITEM_TYPE_CATEGORY = 1
        const val ITEM_TYPE_PROJECT = 2
        const val ITEM_TYPE_COMMODITY = 3
        const val ITEM_TYPE_PACKAGE_CARD = 4

        /**
         * JvmField exposes CREATOR as a plain static field, which is where the Android Parcelable
         * machinery looks for it.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<BillingServiceEntity> =
            object : Parcelable.Creator<BillingServiceEntity> {
                // Reads must mirror writeToParcel step for step; one read out of place shifts
                // every later field onto the wrong bytes.
                override fun createFromParcel(source: Parcel): BillingServiceEntity {
                    val c3 = source.readInt()
                    // readString can yield null, but writeToParcel only writes these non-null
                    // String properties, so the !! in the constructor call hold for parcels made
                    // by this class.
                    val c3Name = source.readString()

                    val icon = source.readString()

                    val desc = source.readString()

                    val pricing = source.readInt()

                    val replaceType = source.readInt()

                    // Nested objects written by calling their writeToParcel directly carry no
                    // class-name header, so they are read back straight through their creator
                    // rather than with readParcelable.
                    val priceEntity = parcelableCreator<ProjectPriceEntity>().createFromParcel(source)
                    val specialPrice = source.readInt()
                    val isContainsGoods = source.readInt()
                    val isServiceNumber = source.readInt()
                    val manHourCost = source.readInt()
                    val unusedNumber = source.readInt()
                    val vipCard = VipCardEntity.CREATOR.createFromParcel(source)
                    // Booleans travel as ints, and any non-zero value reads as true.
                    val isSuggestChange = source.readInt() != 0

                    var list: ArrayList<BillingItemProductEntity>? = null
                    // A flag of 0 means the list was null; an empty list is written as flag 1
                    // followed by count 0, so null and empty survive the round trip as different
                    // values.
                    val haveList = source.readInt()
                    if (haveList != 0) {
                        val count = source.readInt()
                        list =
                            ArrayList<BillingItemProductEntity>()
                        for (i in 0 until count) {
                            list.add(BillingItemProductEntity.CREATOR.createFromParcel(source))
                        }
                    }

                    val share = source.readInt()
                    var recommend: ArrayList<BillingServiceEntity>? = null
                    val haveRecommend = source.readInt()
                    if (haveRecommend != 0) {
                        val count = source.readInt()
                        recommend = ArrayList()
                        for (i in 0 until count) {
                            // Recursive call on this same creator, so each recommended entry is
                            // decoded in full, including its own nested lists.
                            recommend.add(createFromParcel(source))
                        }
                    }
                    var relatedServices: ArrayList<RelatedServiceEntity>? = null
                    val haveRelatedServices = source.readInt()
                    if (haveRelatedServices != 0) {
                        val count = source.readInt()
                        relatedServices = ArrayList()
                        for (i in 0 until count) {
                            relatedServices.add(
                                parcelableCreator<RelatedServiceEntity>().createFromParcel(
                                    source
                                )
                            )
                        }
                    }
                    val standard = source.readString()
                    val isNumber = source.readInt()
                    // commodityAttribute was written with writeParcelable, which prefixes a class
                    // name, so it has to be read with readParcelable and a class loader; a null
                    // written there reads back as null.
                    val commodityAttribute =
                        source.readParcelable<CommodityAttributeEntity>(
                            BillingServiceEntity::class.java.classLoader
                        )
                    var tireList: ArrayList<TireInfoEntity>? = null
                    val haveTireList = source.readInt()
                    if (haveTireList != 0) {
                        val count = source.readInt()
                        tireList = ArrayList()
                        for (i in 0 until count) {
                            // Tyre elements are also written with writeParcelable, so each one is
                            // read the same way, with the class name resolved through this class's
                            // loader.
                            tireList.add(
                                source.readParcelable<TireInfoEntity>(
                                    BillingServiceEntity::class.java.classLoader
                                )!!
                            )
                        }
                    }
                    val packageEntity = PackageEntity.CREATOR.createFromParcel(source)
                    val packageSurplus = PackageSurplusEntity.CREATOR.createFromParcel(source)
                    val includeProduct = source.readInt()
                    val includeManHour = source.readInt()
                    // selectedList is non-null, so it has no presence flag, just a count followed
                    // by that many products.
                    val selectedListCount = source.readInt()
                    val selectedList =
                        ArrayList<BillingItemProductEntity>()
                    for (i in 0 until selectedListCount) {
                        selectedList.add(BillingItemProductEntity.CREATOR.createFromParcel(source))
                    }
                    // selectedTire is non-null when written, so readParcelable returns an object
                    // here.
                    val selectedTire =
                        source.readParcelable<TireInfoEntity>(BillingServiceEntity::class.java.classLoader)
                    val customize = source.readInt()
                    val customizePrice = source.readInt()
                    val customizeDesc = source.readString()
                    val isShowRecommend = source.readInt() != 0
                    val isNeedToastRelatedServices = source.readInt() != 0
                    val isRelatedService = source.readInt() != 0
                    val isExtraGiftedService = source.readInt() != 0
                    val groupName = source.readString()
                    val groupPosition = source.readInt()
                    val isCommonlyUseService = source.readInt() != 0
                    val packageCard = PackageCardEntity.CREATOR.createFromParcel(source)
                    // Arguments are positional and follow the declared parameter order, which here
                    // matches the read order, from c3 first through packageCard last.
                    return BillingServiceEntity(
                        c3, c3Name!!, icon!!, desc!!, pricing,
                        replaceType, priceEntity, specialPrice, isContainsGoods,
                        isServiceNumber, manHourCost, unusedNumber, vipCard, isSuggestChange,
                        list, share, recommend, relatedServices, standard!!,
                        isNumber, commodityAttribute, tireList, packageEntity, packageSurplus,
                        includeProduct, includeManHour, selectedList, selectedTire!!, customize,
                        customizePrice, customizeDesc!!, isShowRecommend, isNeedToastRelatedServices,
                        isRelatedService, isExtraGiftedService, groupName!!, groupPosition, isCommonlyUseService,
                        packageCard
                    )
                }

                // Required by Parcelable.Creator for typed arrays; slots start as null.
                override fun newArray(size: Int): Array<BillingServiceEntity?> {
                    return arrayOfNulls(size)
                }
            }
    }

    // 0 says the parcel holds no special objects such as file descriptors.
    override fun describeContents(): Int {
        return 0
    }

    // This write order is the format createFromParcel expects. A new field needs a write here and
    // a read there at the same position.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(c3Id)
        dest.writeString(c3Name)
        dest.writeString(icon)
        dest.writeString(desc)
        dest.writeInt(pricing)
        dest.writeInt(replaceType)
        priceEntity.writeToParcel(dest, flags)
        dest.writeInt(specialPrice)
        dest.writeInt(isContainsGoods)
        dest.writeInt(isServiceNumber)
        dest.writeInt(manHourCost)
        dest.writeInt(unusedNumber)
        vipCard.writeToParcel(dest, flags)
        dest.writeInt(if (isSuggestChange) 1 else 0)
        // Presence flag, then size and elements, matching the haveList branch on the read side.
        if (list == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(list!!.size)
            for (temp in list!!) {
                temp.writeToParcel(dest, flags)
            }
        }
        dest.writeInt(share)
        if (recommend == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(recommend!!.size)
            // Each recommended entry writes itself recursively with this same method.
            for (mRecommend in recommend!!) {
                mRecommend?.writeToParcel(dest, flags)
            }
        }
        if (relatedServices == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(relatedServices!!.size)
            for (mRelatedService in relatedServices!!) {
                mRelatedService?.writeToParcel(dest, flags)
            }
        }
        dest.writeString(standard)
        dest.writeInt(isNumber)
        // writeParcelable writes the class name and then the object, or a null marker when the
        // value is null.
        dest.writeParcelable(commodityAttribute, flags)
        if (tire == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(tire!!.size)
            for (mTire in tire!!) {
                // writeParcelable per element, so the reader resolves each tyre by class name.
                dest.writeParcelable(mTire, flags)
            }
        }
        packageEntity.writeToParcel(dest, flags)
        packageSurplus.writeToParcel(dest, flags)
        dest.writeInt(includeProduct)
        dest.writeInt(includeManHour)
        // Count only, no flag, because selectedList cannot be null.
        dest.writeInt(selectedList.size)
        for (temp in selectedList) {
            temp.writeToParcel(dest, flags)
        }
        // Same class-name framing as commodityAttribute, matched by readParcelable on the read
        // side.
        dest.writeParcelable(selectedTire, flags)
        dest.writeInt(customize)
        dest.writeInt(customizePrice)
        dest.writeString(customizeDesc)
        dest.writeInt(if (isShowRecommend) 1 else 0)
        dest.writeInt(if (isNeedToastRelatedServices) 1 else 0)
        dest.writeInt(if (isRelatedService) 1 else 0)
        dest.writeInt(if (isExtraGiftedService) 1 else 0)
        dest.writeString(groupName)
        dest.writeInt(groupPosition)
        dest.writeInt(if (isCommonlyUseService) 1 else 0)
        // packageCard is written last and read last; getItemType later checks its cardNo.
        packageCard.writeToParcel(dest, flags)
    }

    // Checks run in priority order: a non-empty groupName wins, then a package card number, then
    // the pricing threshold. For example, an entry with groupName "A" is CATEGORY whatever its
    // pricing, and one with empty groupName and cardNo and pricing equal to PURE_HOUR.pricing is
    // COMMODITY.
    override fun getItemType(): Int = if (groupName.isNotEmpty()) {
            ITEM_TYPE_CATEGORY
        } else if (packageCard.cardNo.isNotEmpty()) {
            ITEM_TYPE_PACKAGE_CARD
        } else if (pricing >= PricingEnum.PURE_HOUR.pricing) {
            ITEM_TYPE_COMMODITY
        } else ITEM_TYPE_PROJECT

    // -1 is the default meaning no special man-hour price, so any other value, 0 included, counts
    // as special.
    fun hasSpecialManHourCost(): Boolean = specialPrice != -1

    // True only when exactly one product is selected and that product is flagged default; an empty
    // selection gives false.
    fun isDefault(): Boolean = selectedList.size == 1 && selectedList.first().isDefault

    // A null list falls through to false via the elvis; otherwise exactly one product must exist
    // and be marked as having no quotation.
    fun isNoQuotation(): Boolean = list?.run {
        size == 1 && list!!.first().isNoQuotation
    } ?: false

    // Uses the same pricing threshold as getItemType, but also needs no product list and
    // isContainsGoods 0. A pure-hour entry therefore has COMMODITY row type unless groupName or
    // cardNo is set.
    fun isPureHour(): Boolean =
        pricing >= PricingEnum.PURE_HOUR.pricing && list.isNullOrEmpty() && isContainsGoods == 0

    fun isSelected(): Boolean {
        return selectedList.isNotEmpty()
    }

    // Mirrors isDefault, but tests the single selected product's status against IS_TO_BE_PRICED.
    fun isTobePriced(): Boolean = selectedList.size == 1 && selectedList.first().status == ProductStatusEnum.IS_TO_BE_PRICED

    /** [isShowRecommend] under the name the vehicle recommendation pages set it by. */
    var showRecommend: Boolean
        get() = isShowRecommend
        // isShowRecommend already produces a JVM setter named setShowRecommend, so this setter
        // needs its own JVM name to avoid a signature clash.
        @JvmName("assignShowRecommend") set(value) {
            isShowRecommend = value
        }

    /** [isNumber] under the name the tyre processing page sets it by. */
    var number: Int
        // Java callers see numberValue and assignNumber. The setter rename is required because
        // isNumber already produces a setNumber setter on the JVM.
        @JvmName("numberValue") get() = isNumber
        @JvmName("assignNumber") set(value) {
            isNumber = value
        }
}
