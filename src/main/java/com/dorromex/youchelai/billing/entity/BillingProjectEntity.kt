/*
 * A billing project model that Gson fills from JSON and that Android passes between components as
 * a Parcelable. It holds the offered data (pricing mode, tire price tables, product list, related
 * services, recommended projects) next to the user's choice (selected products, selected tire,
 * selected recommendations, customization). The hand-written writeToParcel and
 * CREATOR.createFromParcel must stay in lockstep. They handle the same fields in the same order,
 * with a count before each list, a 0/1 presence flag before each nullable list, and booleans
 * stored as ints.
 */
package com.dorromex.youchelai.billing.entity

import android.os.Parcel
import android.os.Parcelable
import com.dorromex.youchelai.billing.constant.ProductStatusEnum
import com.google.gson.annotations.SerializedName
import java.util.ArrayList
import kotlinx.parcelize.parcelableCreator

data class BillingProjectEntity(
    // 计费方式
    var pricing: Int = 0,
    // 是否有图文详情
    @SerializedName("has_content")
    var hasContent: Boolean = false,
    @SerializedName("introduction")
    var introduction: Introduction = Introduction(),
    @SerializedName("standard")
    var standard: String = "",
    // 描述
    @SerializedName("desc")
    var desc: String = "",
    // 是否是计数项目
    @SerializedName("is_number")
    var isNumber: Int = 0,
    @SerializedName("c3_name")
    var c3Name: String = "",
    @SerializedName("c3_id")
    var c3Id: Int = 0,
    @SerializedName("icon")
    var icon: String = "",
    // 商品属性
    @SerializedName("commodity_attribute")
    var commodityAttribute: CommodityAttributeEntity = CommodityAttributeEntity(),
    // 联动项目
    @SerializedName("related_services")
    var relatedServices: ArrayList<RelatedServiceEntity> = arrayListOf(),
    // 价格表
    @SerializedName("tire")
    var tire: ArrayList<TireInfoEntity> = arrayListOf(),
    // 产品列表
    @SerializedName("list")
    var list: ArrayList<BillingItemProductEntity> = arrayListOf(),
    // 是否有评论
    @SerializedName("has_comment")
    var hasComment: Boolean = false,
    // 是否有案例
    @SerializedName("has_case")
    var hasCase: Boolean = false,
    // 推荐数据
    var recommend: ArrayList<BillingProjectEntity>? = arrayListOf(),
    var selectedRecommend: ArrayList<BillingProjectEntity>? = arrayListOf(),

    // 选中的产品列表
    var selectedList: ArrayList<BillingItemProductEntity> = arrayListOf(),
    // 选中的价格表
    var selectedTire: TireInfoEntity = TireInfoEntity(),
    // 是否是定制化项目
    var customize: Int = 0,
    // 定制化商品总价
    var customizePrice: Int = 0,
    // 定制化描述
    var customizeDesc: String = "",
    // 是否展示推荐
    var isShowRecommend: Boolean = true
) : Parcelable {
    /** The after-coupon price, as the vehicle index pages set it (not parcelled). */
    var couponPrice: Int = 0

    /**
     * 是否未获取报价
     */
    fun isNoQuotation() = list.size == 1 && list[0].id == -2

    /**
     * 是否待定价
     */
    fun isTobePriced() = selectedList.size == 1 && selectedList[0].status == ProductStatusEnum.IS_TO_BE_PRICED

    /**
     * 是否为包含商品状态
     */
    fun isContainsGoods() = selectedList.size == 1 && selectedList[0].status == ProductStatusEnum.IS_CONTAINS_GOODS

    /**
     * 是否有选中的产品
     */
    fun isSelected() = selectedList.isNotEmpty()

    override fun describeContents() = 0

    // Any field added, removed or reordered here must be changed the same way in createFromParcel.
    // A mismatch shifts every later read and corrupts or crashes the unparcelling.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            writeInt(pricing)
            writeInt(if (hasContent) 1 else 0)
            // The introduction is written inline with no class header, so the reader must call the
            // Introduction creator directly rather than readParcelable.
            introduction.writeToParcel(this, flags)
            writeString(standard)
            writeString(desc)
            writeInt(isNumber)
            writeString(c3Name)
            writeInt(c3Id)
            writeString(icon)
            commodityAttribute.writeToParcel(this, flags)
            // The count goes first so the reader knows how many entries to loop over. Each entry
            // is then written inline through its own writeToParcel.
            writeInt(relatedServices.size)
            relatedServices.forEach {
                it.writeToParcel(this, flags)
            }
            writeInt(tire.size)
            tire.forEach {
                // Tire entries use writeParcelable, which stores a class name before each entry,
                // unlike the inline lists around them. The reader must use readParcelable for this
                // list to match.
                writeParcelable(it, flags)
            }
            writeInt(list.size)
            list.forEach {
                it.writeToParcel(this, flags)
            }
            writeInt(if (hasComment) 1 else 0)
            writeInt(if (hasCase) 1 else 0)
            // Recommendations are encoded as follows: null writes just 0, an empty list writes 1
            // then 0, and two items write 1, 2 and then both items. This keeps null and empty
            // apart after a round trip.
            recommend?.let { list ->
                writeInt(1)
                writeInt(list.size)
                list.forEach {
                    it.writeToParcel(this, flags)
                }
            } ?: writeInt(0)
            // This uses the same flag, count and items scheme as recommend, and each nested
            // project recursively writes its own full field sequence.
            selectedRecommend?.let { list ->
                writeInt(1)
                writeInt(list.size)
                list.forEach {
                    it.writeToParcel(this, flags)
                }
            } ?: writeInt(0)

            writeInt(selectedList.size)
            selectedList.forEach {
                it.writeToParcel(this, flags)
            }
            // The selected tire uses writeParcelable, so it carries a class header and is read
            // back with readParcelable.
            writeParcelable(selectedTire, flags)

            writeInt(customize)
            writeInt(customizePrice)
            writeString(customizeDesc)
            writeInt(if (isShowRecommend) 1 else 0)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BillingProjectEntity> = object : Parcelable.Creator<BillingProjectEntity> {
            // The constructor arguments are positional, so their order must equal both the
            // parameter order and the write order. The !! on readString relies on writeToParcel
            // only writing the non-null String properties.
            override fun createFromParcel(parcel: Parcel): BillingProjectEntity {
                return parcel.run {
                    BillingProjectEntity(
                        readInt(),
                        readInt() != 0,
                        parcelableCreator<Introduction>().createFromParcel(this),
                        readString()!!,
                        readString()!!,
                        readInt(),
                        readString()!!,
                        readInt(),
                        readString()!!,
                        CommodityAttributeEntity.CREATOR.createFromParcel(this),
                        arrayListOf<RelatedServiceEntity>().apply {
                            // Inside apply, this is the ArrayList being built, so the Parcel is
                            // reached as this@run.
                            val size = readInt()
                            repeat(size) {
                                add(parcelableCreator<RelatedServiceEntity>().createFromParcel(this@run))
                            }
                        },
                        arrayListOf<TireInfoEntity>().apply {
                            val size = readInt()
                            repeat(size) {
                                // The class loader is used to resolve the class name that
                                // writeParcelable stored. A null result would throw here because
                                // of the !!.
                                add(readParcelable(BillingProjectEntity::class.java.classLoader)!!)
                            }
                        },
                        arrayListOf<BillingItemProductEntity>().apply {
                            val size = readInt()
                            repeat(size) {
                                add(BillingItemProductEntity.CREATOR.createFromParcel(this@run))
                            }
                        },
                        readInt() != 0,
                        readInt() != 0,
                        if (readInt() == 0) null else arrayListOf<BillingProjectEntity>().apply {
                            val size = readInt()
                            repeat(size) {
                                add(BillingProjectEntity.CREATOR.createFromParcel(this@run))
                            }
                        },
                        if (readInt() == 0) null else arrayListOf<BillingProjectEntity>().apply {
                            val size = readInt()
                            repeat(size) {
                                add(BillingProjectEntity.CREATOR.createFromParcel(this@run))
                            }
                        },
                        arrayListOf<BillingItemProductEntity>().apply {
                            val size = readInt()
                            repeat(size) {
                                add(BillingItemProductEntity.CREATOR.createFromParcel(this@run))
                            }
                        },
                        readParcelable<TireInfoEntity>(BillingProjectEntity::class.java.classLoader)!!,
                        readInt(),
                        readInt(),
                        readString()!!,
                        readInt() != 0
                    )
                }
            }

            // Android uses this to size arrays of unparcelled items, and it fills them with nulls.
            override fun newArray(size: Int): Array<BillingProjectEntity?> {
                return arrayOfNulls(size)
            }
        }

    }
}
