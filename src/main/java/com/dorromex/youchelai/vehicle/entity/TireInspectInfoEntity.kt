/*
 * Holds one tire's inspection record as a list of property entries and derives typed parameter
 * objects from it. Each derived property finds the first entry of one property type, then the
 * first item of one inspect type inside that entry's tireInspectList, and copies status, depth,
 * angle or images into a parameter object. That object is built fresh on every read, so setting
 * its fields does not change this entity. Two checks report whether the required fields are all
 * filled or all blank. The parcel code writes the tire type name, then the list size, then each
 * entry, and reads them back in that same order.
 */
package com.dorromex.youchelai.vehicle.entity

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator
import com.dorromex.youchelai.common.constant.TireTypeEnum
import com.dorromex.youchelai.vehicle.constant.TireInspectEnum
import com.dorromex.youchelai.vehicle.constant.TirePropertyEnum

/**
 * Defaults to LEFT_FRONT with an empty property list. Equality and copy use both constructor
 * values.
 */
data class TireInspectInfoEntity(
    var tireType: TireTypeEnum = TireTypeEnum.LEFT_FRONT,
    var tirePropertyList: ArrayList<TirePropertyEntity> = arrayListOf(),
) : Parcelable {
    /**
     * Content of the first TIRE_BRAND entry, or an empty string when no such entry exists. The
     * next two properties follow the same pattern for their own types.
     */
    val brand: String
        get() = tirePropertyList.find { it.propertyType == TirePropertyEnum.TIRE_BRAND }?.content
            ?: ""

    val specification: String
        get() =
            tirePropertyList.find { it.propertyType == TirePropertyEnum.TIRE_SPECIFICATION }?.content
                ?: ""

    val productionDate: String
        get() = tirePropertyList.find { it.propertyType == TirePropertyEnum.PRODUCTION_DATE }?.content
            ?: ""

    /**
     * Looks two levels deep: first the DESCRIPTION property entry, then the DESCRIPTION item
     * inside it. It yields an empty string if either one is absent.
     */
    val desc: String
        get() = tirePropertyList.find { it.propertyType == TirePropertyEnum.DESCRIPTION }
            ?.tireInspectList?.find { it.type == TireInspectEnum.DESCRIPTION }?.desc ?: ""

    val facade: TireAppearanceParam
        get() {
            // Starts from default values. These are returned unchanged when there is no
            // TIRE_APPEARANCE entry.
            val tireAppearanceParam = TireAppearanceParam()
            tirePropertyList.find { it.propertyType == TirePropertyEnum.TIRE_APPEARANCE }?.run {
                // This object is assigned to prickHole whenever the appearance entry exists, even
                // if it has no prick-hole item. In that case prickHole keeps its defaults.
                val prickHoleParam = PrickHoleParam()
                tireInspectList.find { it.type == TireInspectEnum.APPEARANCE_PRICK_HOLE }?.run {
                    prickHoleParam.nail = status
                    // An empty depth becomes "0f", which toFloat parses as 0.0 because Java float
                    // parsing accepts a trailing f. A non-numeric string throws
                    // NumberFormatException.
                    prickHoleParam.deepness = deepness.ifEmpty { "0f" }.toFloat()
                    prickHoleParam.angle = angle.ifEmpty { "0f" }.toFloat()
                }
                tireAppearanceParam.prickHole = prickHoleParam
                tireInspectList.find { it.type == TireInspectEnum.APPEARANCE_ABRASION }?.run {
                    // Appearance statuses are copied as they are. The valve and bead properties
                    // below instead turn -1 into 0.
                    tireAppearanceParam.abrasion = status
                }
                tireInspectList.find { it.type == TireInspectEnum.APPEARANCE_CUT }?.run {
                    tireAppearanceParam.cut = status
                }
                tireInspectList.find { it.type == TireInspectEnum.APPEARANCE_AGED }?.run {
                    tireAppearanceParam.aged = status
                }
                tireInspectList.find { it.type == TireInspectEnum.APPEARANCE_FALL_BLOCK }?.run {
                    tireAppearanceParam.fallBlock = status
                }
                tireInspectList.find { it.type == TireInspectEnum.APPEARANCE_SWELL }?.run {
                    tireAppearanceParam.swell = status
                }
                // Images come from the IMAGE item inside the appearance entry, not from any other
                // property's list.
                tireInspectList.find { it.type == TireInspectEnum.IMAGE }?.run {
                    tireAppearanceParam.images = images
                }
            }
            return tireAppearanceParam
        }

    val air: AirParam
        get() {
            val airParam = AirParam()
            tirePropertyList.find { it.propertyType == TirePropertyEnum.SPIRACLE }?.run {
                tireInspectList.find { it.type == TireInspectEnum.VALVE_MOUTH }?.run {
                    // A status of -1 is stored as 0, and any other value passes through. For
                    // example, -1 becomes 0 and 2 stays 2.
                    airParam.mouth = if (status == -1) 0 else status
                }
                tireInspectList.find { it.type == TireInspectEnum.VALVE_CAP }?.run {
                    airParam.cap = if (status == -1) 0 else status
                }
                tireInspectList.find { it.type == TireInspectEnum.VALVE_CORE }?.run {
                    airParam.chip = if (status == -1) 0 else status
                }
                tireInspectList.find { it.type == TireInspectEnum.IMAGE }?.run {
                    airParam.images = images
                }
            }
            return airParam
        }

    val bead: BeadParam
        get() {
            val beadParam = BeadParam()
            tirePropertyList.find { it.propertyType == TirePropertyEnum.TIRE_BEAD }?.run {
                tireInspectList.find { it.type == TireInspectEnum.BEAD_CHAPPED }?.run {
                    beadParam.chapped = if (status == -1) 0 else status
                }
                tireInspectList.find { it.type == TireInspectEnum.BEAD_ABRASION }?.run {
                    beadParam.abrasion = if (status == -1) 0 else status
                }
                tireInspectList.find { it.type == TireInspectEnum.BEAD_DEFORMATION }?.run {
                    beadParam.deformation = if (status == -1) 0 else status
                }
                tireInspectList.find { it.type == TireInspectEnum.IMAGE }?.run {
                    beadParam.images = images
                }
            }
            return beadParam
        }

    val figureDeepness: FigureDeepnessParam
        get() {
            val figureDeepnessParam = FigureDeepnessParam()
            tirePropertyList.find { it.propertyType == TirePropertyEnum.PATTERN_DEPTH }?.run {
                tireInspectList.find { it.type == TireInspectEnum.PATTERN }?.run {
                    // Same empty-to-zero handling as the prick-hole depth. For example, "" becomes
                    // 0.0 and "3.5" becomes 3.5.
                    figureDeepnessParam.deepness = deepness.ifEmpty { "0f" }.toFloat()
                }
                tireInspectList.find { it.type == TireInspectEnum.IMAGE }?.run {
                    figureDeepnessParam.images = images
                }
            }
            return figureDeepnessParam
        }

    /**
     * True when brand, specification and production date are filled in and every
     * appearance and pattern depth inspection item is complete.
     */
    fun isMustInspectComplete(): Boolean {
        // orEmpty makes a missing brand entry count the same as blank content, so either one fails
        // the check.
        if (tirePropertyList.find { it.propertyType == TirePropertyEnum.TIRE_BRAND }?.content.orEmpty().isEmpty()) return false
        if (tirePropertyList.find { it.propertyType == TirePropertyEnum.TIRE_SPECIFICATION }?.content.orEmpty().isEmpty()) return false
        if (tirePropertyList.find { it.propertyType == TirePropertyEnum.PRODUCTION_DATE }?.content.orEmpty().isEmpty()) return false
        // A missing appearance entry makes the record incomplete. An appearance entry with no
        // items passes.
        val appearanceEntity =
            tirePropertyList.find { it.propertyType == TirePropertyEnum.TIRE_APPEARANCE } ?: return false
        if (appearanceEntity.tireInspectList.isNotEmpty() && appearanceEntity.tireInspectList.any { !it.isMustInspectComplete() }) return false
        val patternDepthEntity =
            tirePropertyList.find { it.propertyType == TirePropertyEnum.PATTERN_DEPTH } ?: return false
        if (patternDepthEntity.tireInspectList.isNotEmpty()) {
            // Completeness of each item is decided by the item's own isMustInspectComplete.
            return patternDepthEntity.tireInspectList.all { it.isMustInspectComplete() }
        }
        return true
    }

    /**
     * True when brand, specification and production date are blank and every
     * appearance and pattern depth inspection item is empty.
     */
    fun isMustInspectEmpty(): Boolean {
        // Any filled text field means the record is not empty.
        if (tirePropertyList.find { it.propertyType == TirePropertyEnum.TIRE_BRAND }?.content.orEmpty()
                .isNotEmpty()
        ) return false
        if (tirePropertyList.find { it.propertyType == TirePropertyEnum.TIRE_SPECIFICATION }?.content.orEmpty()
                .isNotEmpty()
        ) return false
        if (tirePropertyList.find { it.propertyType == TirePropertyEnum.PRODUCTION_DATE }?.content.orEmpty()
                .isNotEmpty()
        ) return false
        // A missing appearance or pattern-depth entry returns false here too. So a record with an
        // empty property list is neither complete nor empty.
        val appearanceEntity =
            tirePropertyList.find { it.propertyType == TirePropertyEnum.TIRE_APPEARANCE } ?: return false
        if (appearanceEntity.tireInspectList.isNotEmpty() && appearanceEntity.tireInspectList.any { !it.isMustInspectEmpty() }) return false
        val patternDepthEntity =
            tirePropertyList.find { it.propertyType == TirePropertyEnum.PATTERN_DEPTH } ?: return false
        if (patternDepthEntity.tireInspectList.isNotEmpty()) {
            return patternDepthEntity.tireInspectList.all { it.isMustInspectEmpty() }
        }
        return true
    }

    /**
     * No file descriptors are written, so the flags are 0.
     */
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            // The enum is written by name and restored with valueOf. Renaming a constant therefore
            // breaks reading a parcel written under the old name.
            writeString(tireType.name)
            // The size prefix tells createFromParcel how many entries to read back.
            writeInt(tirePropertyList.size)
            tirePropertyList.forEach {
                // Each entry writes its own fields. Its reading side must consume exactly what
                // this writes, or every later field shifts.
                it.writeToParcel(dest, flags)
            }
        }
    }

    /**
     * Naming the companion CREATOR gives Android the static creator field it looks up when
     * unparceling.
     */
    companion object CREATOR : Parcelable.Creator<TireInspectInfoEntity> {
        override fun createFromParcel(parcel: Parcel): TireInspectInfoEntity {
            return with(parcel) {
                // A null string throws at the !!. An unknown name makes valueOf throw
                // IllegalArgumentException.
                val tireType = TireTypeEnum.valueOf(readString()!!)
                val tirePropertyList = ArrayList<TirePropertyEntity>().apply {
                    repeat(readInt()) {
                        // parcelableCreator from kotlinx.parcelize fetches TirePropertyEntity's
                        // creator. Every entry is read from the same parcel, continuing from the
                        // current position.
                        this.add(parcelableCreator<TirePropertyEntity>().createFromParcel(parcel))
                    }
                }
                TireInspectInfoEntity(tireType, tirePropertyList)
            }
        }

        /**
         * Gives an array of the requested size with every slot null.
         */
        override fun newArray(size: Int): Array<TireInspectInfoEntity?> {
            return arrayOfNulls(size)
        }
    }
}
