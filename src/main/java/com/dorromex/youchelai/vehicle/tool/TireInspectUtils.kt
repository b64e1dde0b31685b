package com.dorromex.youchelai.vehicle.tool

import com.dorromex.lib.util.ResourcesUtil
import com.dorromex.youchelai.common.constant.TireTypeEnum
import com.dorromex.youchelai.vehicle.R
import com.dorromex.youchelai.vehicle.constant.TireInspectEnum
import com.dorromex.youchelai.vehicle.constant.TirePropertyEnum
import com.dorromex.youchelai.vehicle.entity.TireInspectEntity
import com.dorromex.youchelai.vehicle.entity.TireInspectInfoEntity
import com.dorromex.youchelai.vehicle.entity.TirePropertyEntity

/**
 * The tyre inspection's names and blank forms: the name of each property of a tyre (品牌, 规格, …)
 * and of each check item (扎孔, 磨损, …), the text of a check result, the properties of a tyre not
 * inspected yet and the four tyres of a vehicle.
 *
 * Results as the status editor offers them (TireInspectStatusAdapter's options): a prick hole is
 * 1 有 or 0 无; an appearance or bead item 2 严重, 3 轻微 or 1 正常; a valve item 2 异常 or 1 正常.
 */
object TireInspectUtils {
    fun getPropertyName(type: TirePropertyEnum): String = ResourcesUtil.getString2(
        when (type) {
            TirePropertyEnum.TIRE_BRAND -> R.string.vehicle_tire_brand
            TirePropertyEnum.TIRE_SPECIFICATION -> R.string.vehicle_tire_specification
            TirePropertyEnum.PRODUCTION_DATE -> R.string.vehicle_tire_production_date
            TirePropertyEnum.TIRE_APPEARANCE -> R.string.vehicle_tire_appearance
            TirePropertyEnum.PATTERN_DEPTH -> R.string.vehicle_tire_pattern_depth
            TirePropertyEnum.SPIRACLE -> R.string.vehicle_tire_spiracle
            TirePropertyEnum.TIRE_BEAD -> R.string.vehicle_tire_bead
            TirePropertyEnum.DESCRIPTION -> R.string.vehicle_tire_description
        }
    )

    /** The status editor's title: the property being inspected */
    fun getTypeText(type: TirePropertyEnum): String = getPropertyName(type)

    fun getInspectName(type: TireInspectEnum): String = ResourcesUtil.getString2(
        when (type) {
            TireInspectEnum.APPEARANCE_PRICK_HOLE -> R.string.vehicle_tire_prick_hole
            TireInspectEnum.APPEARANCE_ABRASION, TireInspectEnum.BEAD_ABRASION -> R.string.vehicle_tire_abrasion
            TireInspectEnum.APPEARANCE_CUT -> R.string.vehicle_tire_cut
            TireInspectEnum.APPEARANCE_AGED -> R.string.vehicle_tire_aged
            TireInspectEnum.APPEARANCE_FALL_BLOCK -> R.string.vehicle_tire_fall_block
            TireInspectEnum.APPEARANCE_SWELL -> R.string.vehicle_tire_swell
            TireInspectEnum.PATTERN -> R.string.vehicle_tire_pattern_depth
            TireInspectEnum.VALVE_MOUTH -> R.string.vehicle_tire_valve_mouth
            TireInspectEnum.VALVE_CAP -> R.string.vehicle_tire_valve_cap
            TireInspectEnum.VALVE_CORE -> R.string.vehicle_tire_valve_core
            TireInspectEnum.BEAD_CHAPPED -> R.string.vehicle_tire_bead_chapped
            TireInspectEnum.BEAD_DEFORMATION -> R.string.vehicle_tire_bead_deformation
            TireInspectEnum.IMAGE -> R.string.vehicle_tire_image
            TireInspectEnum.DESCRIPTION -> R.string.vehicle_tire_description
        }
    )

    fun getItemName(type: TireInspectEnum): String = getInspectName(type)

    /** The name of result [status] of a [type] check; a status the check does not offer reads 正常 */
    fun getStatusName(type: TireInspectEnum, status: Int): String = ResourcesUtil.getString2(
        when (type) {
            TireInspectEnum.APPEARANCE_PRICK_HOLE -> if (status == 1) R.string.vehicle_tire_status_yes else R.string.vehicle_tire_status_no
            TireInspectEnum.VALVE_MOUTH, TireInspectEnum.VALVE_CAP, TireInspectEnum.VALVE_CORE ->
                if (status == 2) R.string.vehicle_tire_status_abnormal else R.string.vehicle_tire_status_normal
            else -> when (status) {
                2 -> R.string.vehicle_tire_status_serious
                3 -> R.string.vehicle_tire_status_slight
                else -> R.string.vehicle_tire_status_normal
            }
        }
    )

    fun getStatusText(type: TireInspectEnum, status: Int): String = getStatusName(type, status)

    /** The properties of a tyre not inspected yet, each with its check items, unanswered */
    fun createDefaultProperties(): ArrayList<TirePropertyEntity> {
        fun items(vararg types: TireInspectEnum) = types.mapTo(arrayListOf()) { TireInspectEntity(it) }
        return arrayListOf(
            TirePropertyEntity(TirePropertyEnum.TIRE_BRAND),
            TirePropertyEntity(TirePropertyEnum.TIRE_SPECIFICATION),
            TirePropertyEntity(TirePropertyEnum.PRODUCTION_DATE),
            TirePropertyEntity(
                TirePropertyEnum.TIRE_APPEARANCE,
                tireInspectList = items(
                    TireInspectEnum.APPEARANCE_PRICK_HOLE, TireInspectEnum.APPEARANCE_ABRASION,
                    TireInspectEnum.APPEARANCE_CUT, TireInspectEnum.APPEARANCE_AGED,
                    TireInspectEnum.APPEARANCE_FALL_BLOCK, TireInspectEnum.APPEARANCE_SWELL, TireInspectEnum.IMAGE
                )
            ),
            TirePropertyEntity(TirePropertyEnum.PATTERN_DEPTH, tireInspectList = items(TireInspectEnum.PATTERN, TireInspectEnum.IMAGE)),
            TirePropertyEntity(
                TirePropertyEnum.SPIRACLE,
                tireInspectList = items(TireInspectEnum.VALVE_MOUTH, TireInspectEnum.VALVE_CAP, TireInspectEnum.VALVE_CORE, TireInspectEnum.IMAGE)
            ),
            TirePropertyEntity(
                TirePropertyEnum.TIRE_BEAD,
                tireInspectList = items(TireInspectEnum.BEAD_CHAPPED, TireInspectEnum.BEAD_ABRASION, TireInspectEnum.BEAD_DEFORMATION, TireInspectEnum.IMAGE)
            ),
            TirePropertyEntity(TirePropertyEnum.DESCRIPTION, tireInspectList = items(TireInspectEnum.DESCRIPTION)),
        )
    }

    /** The four tyres of a vehicle, none inspected yet */
    fun defaultTires(): ArrayList<TireInspectInfoEntity> =
        TireTypeEnum.values().mapTo(arrayListOf()) { TireInspectInfoEntity(it, createDefaultProperties()) }
}
