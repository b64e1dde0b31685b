/*
 * Holds one tire inspection item whose type decides which fields matter: status for the two-choice
 * checks, deepness and angle for text input, desc for rich text and images for photos. getItemType
 * maps the type to one of five layout codes for a multi-item list adapter, while isEmpty,
 * isMustInspectComplete, isMustInspectEmpty and isNormal each branch on the same type to judge
 * those fields. A status of -1 means nothing was chosen. The name default is computed once at
 * construction from the type argument, so changing type later does not update name.
 */
package com.dorromex.youchelai.vehicle.entity

import android.os.Parcelable
import com.dorromex.youchelai.vehicle.constant.TireInspectEnum
import com.dorromex.youchelai.vehicle.tool.TireInspectUtils as TireNameHelper
import kotlinx.parcelize.Parcelize
import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * 轮胎检测项
 */
@Parcelize
data class TireInspectEntity(
    var type: TireInspectEnum = TireInspectEnum.APPEARANCE_PRICK_HOLE,
    var name: String = TireNameHelper.getInspectName(type),
    var status: Int = -1,//检查结果 正常/异常/无  0正常 1异常 -1添加类型说明项时 无的情況
    var deepness: String = "",//深度
    var angle: String = "",//角度
    var desc: String = "",//描述
    var images: ArrayList<String> = arrayListOf(),
) : Parcelable, MultiItemEntity {

    /**
     * Layout codes returned by getItemType, one per input style, so the adapter can pick a row
     * layout for each item.
     */
    companion object {
        // 添加項
        const val CHECKBOX_AND_EDITTEXT = 1
        const val CHECKBOX = 2
        const val EDITTEXT = 3
        const val RICH_TEXT = 4
        const val IMAGES = 5
    }

    override fun getItemType(): Int {
        // There is no else branch, so each enum constant must be listed; a new constant needs a
        // branch here and in isEmpty and isNormal as well.
        when (type) {
            //正常異常二選一 + edittext 的條件
            TireInspectEnum.APPEARANCE_PRICK_HOLE -> {
                return CHECKBOX_AND_EDITTEXT
            }
            //只給edittext
            TireInspectEnum.PATTERN -> {
                return EDITTEXT
            }
            //只有正常異常二選一
            TireInspectEnum.APPEARANCE_ABRASION,
            TireInspectEnum.APPEARANCE_CUT,
            TireInspectEnum.APPEARANCE_AGED,
            TireInspectEnum.APPEARANCE_FALL_BLOCK,
            TireInspectEnum.APPEARANCE_SWELL,

            TireInspectEnum.VALVE_MOUTH,
            TireInspectEnum.VALVE_CAP,
            TireInspectEnum.VALVE_CORE,

            TireInspectEnum.BEAD_CHAPPED,
            TireInspectEnum.BEAD_ABRASION,
            TireInspectEnum.BEAD_DEFORMATION -> {
                return CHECKBOX
            }
            TireInspectEnum.DESCRIPTION -> {
                return RICH_TEXT
            }
            TireInspectEnum.IMAGE -> {
                return IMAGES
            }
        }
    }

    /**
     * Returns true when none of the fields used by this type holds input; for example, a
     * prick-hole item with status 0 and empty deepness is not empty.
     */
    fun isEmpty(): Boolean {
        when (type) {
            TireInspectEnum.APPEARANCE_PRICK_HOLE -> {
                return status == -1 && deepness.isEmpty() && angle.isEmpty()
            }
            TireInspectEnum.PATTERN -> {
                return deepness.isEmpty()
            }
            TireInspectEnum.APPEARANCE_ABRASION,
            TireInspectEnum.APPEARANCE_CUT,
            TireInspectEnum.APPEARANCE_AGED,
            TireInspectEnum.APPEARANCE_FALL_BLOCK,
            TireInspectEnum.APPEARANCE_SWELL,

            TireInspectEnum.VALVE_MOUTH,
            TireInspectEnum.VALVE_CAP,
            TireInspectEnum.VALVE_CORE,

            TireInspectEnum.BEAD_CHAPPED,
            TireInspectEnum.BEAD_ABRASION,
            TireInspectEnum.BEAD_DEFORMATION -> {
                return status == -1
            }
            TireInspectEnum.DESCRIPTION -> {
                return desc.isEmpty()
            }
            TireInspectEnum.IMAGE -> {
                return images.isEmpty()
            }
        }
    }

    /*
    *   必填项已填写时返回true，非必填项恒为true
    * */
    fun isMustInspectComplete(): Boolean {
        when (type) {
            TireInspectEnum.APPEARANCE_PRICK_HOLE -> {
                // Because && binds tighter than ||, status 0 passes on its own, while status 1
                // also needs a deepness; for example, status 1 with deepness "" returns false.
                return status == 0 || status == 1 && deepness.isNotEmpty()
            }
            TireInspectEnum.PATTERN -> {
                // deepness must be numeric text for toFloat to succeed, and a value such as "0" or
                // "0.0" counts as incomplete.
                return deepness.isNotEmpty() && deepness.toFloat() != 0F
            }
            TireInspectEnum.APPEARANCE_ABRASION,
            TireInspectEnum.APPEARANCE_CUT,
            TireInspectEnum.APPEARANCE_AGED,
            TireInspectEnum.APPEARANCE_FALL_BLOCK,
            TireInspectEnum.APPEARANCE_SWELL -> {
                return status != -1
            }
            else -> {
                return true
            }
        }
    }

    /**
     * Returns true when a required item has no input yet; only prick hole, pattern and the five
     * appearance checks are judged.
     */
    fun isMustInspectEmpty(): Boolean {
        when (type) {
            TireInspectEnum.APPEARANCE_PRICK_HOLE -> {
                return status == -1 && deepness.isEmpty() && deepness != "0" && angle.isEmpty() && angle != "0"
            }
            TireInspectEnum.PATTERN -> {
                return deepness.isEmpty() && deepness != "0"
            }
            TireInspectEnum.APPEARANCE_ABRASION,
            TireInspectEnum.APPEARANCE_CUT,
            TireInspectEnum.APPEARANCE_AGED,
            TireInspectEnum.APPEARANCE_FALL_BLOCK,
            TireInspectEnum.APPEARANCE_SWELL -> {
                return status == -1
            }
            else -> {
                return true
            }
        }
    }

    /*
    *   true:return true         = 無異常
    *   true:return false        = 有異常
    * */
    fun isNormal(): Boolean {
        when (type) {
            // Only an explicit status 0 is normal, so an unanswered prick hole (-1) counts as not
            // normal.
            TireInspectEnum.APPEARANCE_PRICK_HOLE -> {
                return status == 0
            }
            TireInspectEnum.PATTERN -> {
                return deepness.isEmpty()
            }
            TireInspectEnum.APPEARANCE_ABRASION,
            TireInspectEnum.APPEARANCE_CUT,
            TireInspectEnum.APPEARANCE_AGED,
            TireInspectEnum.APPEARANCE_FALL_BLOCK,
            TireInspectEnum.APPEARANCE_SWELL,

            TireInspectEnum.VALVE_MOUTH,
            TireInspectEnum.VALVE_CAP,
            TireInspectEnum.VALVE_CORE,

            TireInspectEnum.BEAD_CHAPPED,
            TireInspectEnum.BEAD_ABRASION,
            TireInspectEnum.BEAD_DEFORMATION -> {
                return status == 1
            }
            // Description and image items count as normal only when nothing was entered.
            TireInspectEnum.DESCRIPTION -> {
                return desc.isEmpty()
            }
            TireInspectEnum.IMAGE -> {
                return images.isEmpty()
            }
        }
    }
}
