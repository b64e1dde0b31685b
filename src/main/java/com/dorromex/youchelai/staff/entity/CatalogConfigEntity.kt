/*
 * Holds one catalog commission configuration, with Gson mapping the snake_case JSON keys through
 * SerializedName, and lets it travel through Android Parcels. writeToParcel writes the scalar
 * fields in declaration order, then each list as a count followed by its elements, then the
 * service. CatalogConfigCreator reads that same sequence back and passes it positionally to the
 * primary constructor. The two sides must change together, because adding, dropping or reordering
 * one value shifts every later read. Nested ladder, level, proportion and service values are
 * handled by their own writeToParcel and CREATOR.
 */
package com.dorromex.youchelai.staff.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Every constructor parameter has a default, so a no-argument constructor also exists on the JVM,
 * and each instance gets its own fresh empty lists.
 */
data class CatalogConfigEntity(
    /**
     * ID
     */
    var id: Int = 0,

    /**
     * 分类
     */
    var type: Int = 0,

    /**
     * 是否启用
     */
    var state: Int = 0,

    /**
     * 提成类型
     */
    @SerializedName("commission_type")
    var commissionType: Int = 0,

    /**
     * 计价类型
     */
    @SerializedName("pricing_type")
    var pricingType: Int = 0,

    /**
     * 提成比例
     */
    var ratio: Int = 0,

    /**
     * 提成金额
     */
    var amount: Int = 0,

    /**
     * 周期类型
     */
    @SerializedName("cycle_type")
    var cycleType: Int = 0,

    /**
     * 自定义天数
     */
    @SerializedName("customize_day")
    var customizeDay: Int = 0,

    /**
     * 生效时间
     */
    @SerializedName("effective_time")
    var effectiveTime: Long = 0L,

    /**
     * 阶梯配置
     */
    @SerializedName("ladder_conf")
    var ladderConf: ArrayList<LadderEntity> = ArrayList(),

    /**
     * 级别配置
     */
    @SerializedName("level_conf")
    var levelConf: ArrayList<LevelEntity> = ArrayList(),

    /**
     * 施工分配
     */
    @SerializedName("construction_conf")
    var constructionConf: ArrayList<ProportionEntity> = ArrayList(),

    /**
     * 服务
     */
    var service: ServiceEntity = ServiceEntity()
) : Parcelable {

    override fun describeContents(): Int {
        // Returns 0 because nothing written here is flagged as holding a file descriptor.
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeInt(type)
        dest.writeInt(state)
        dest.writeInt(commissionType)
        dest.writeInt(pricingType)
        dest.writeInt(ratio)
        dest.writeInt(amount)
        dest.writeInt(cycleType)
        dest.writeInt(customizeDay)
        // effectiveTime is the only Long field, so it must be read back with readLong at the same
        // position, or every later value is misread.
        dest.writeLong(effectiveTime)
        // Each list is prefixed with its size so the creator knows how many records follow; for
        // example, two ladders write 2 and then two ladder records.
        dest.writeInt(ladderConf.size)
        ladderConf.forEach { it.writeToParcel(dest, flags) }
        dest.writeInt(levelConf.size)
        levelConf.forEach { it.writeToParcel(dest, flags) }
        dest.writeInt(constructionConf.size)
        constructionConf.forEach { it.writeToParcel(dest, flags) }
        // The service is written last with no null marker, which works because the field is
        // non-null; the creator always reads exactly one ServiceEntity here.
        service.writeToParcel(dest, flags)
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field on the class, which is where Android looks
         * for it when unparceling.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<CatalogConfigEntity> = CatalogConfigCreator()
    }

    class CatalogConfigCreator : Parcelable.Creator<CatalogConfigEntity> {
        override fun createFromParcel(parcel: Parcel): CatalogConfigEntity {
            val id = parcel.readInt()
            val type = parcel.readInt()
            val state = parcel.readInt()
            val commissionType = parcel.readInt()
            val pricingType = parcel.readInt()
            val ratio = parcel.readInt()
            val amount = parcel.readInt()
            val cycleType = parcel.readInt()
            val customizeDay = parcel.readInt()
            val effectiveTime = parcel.readLong()
            val ladderConfSize = parcel.readInt()
            // The capacity comes from the stored count; a count of 0 gives an empty list and the
            // loop runs no times.
            val ladderConf = ArrayList<LadderEntity>(ladderConfSize)
            for (i in 0 until ladderConfSize) {
                ladderConf.add(LadderEntity.CREATOR.createFromParcel(parcel))
            }
            val levelConfSize = parcel.readInt()
            val levelConf = ArrayList<LevelEntity>(levelConfSize)
            for (i in 0 until levelConfSize) {
                levelConf.add(LevelEntity.CREATOR.createFromParcel(parcel))
            }
            val constructionConfSize = parcel.readInt()
            val constructionConf = ArrayList<ProportionEntity>(constructionConfSize)
            for (i in 0 until constructionConfSize) {
                constructionConf.add(ProportionEntity.CREATOR.createFromParcel(parcel))
            }
            val service = ServiceEntity.CREATOR.createFromParcel(parcel)

            // Arguments are positional, so swapping two Int values here would still compile but
            // would silently exchange their values.
            return CatalogConfigEntity(
                id,
                type,
                state,
                commissionType,
                pricingType,
                ratio,
                amount,
                cycleType,
                customizeDay,
                effectiveTime,
                ladderConf,
                levelConf,
                constructionConf,
                service
            )
        }

        override fun newArray(size: Int): Array<CatalogConfigEntity?> {
            // Returns an array of nulls that Android fills in when unparceling arrays.
            return arrayOfNulls(size)
        }
    }
}
