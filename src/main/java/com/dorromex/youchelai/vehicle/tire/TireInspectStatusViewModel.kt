/*
 * Backs the screen for editing the inspection items of one tire property. A caller assigns
 * propertyEntity, and initInspectList then copies its items into inspectList, which data binding
 * observes. updateInspectStatus resets the listed item types to their default status. uploadImages
 * uploads any new photos and posts the whole list through inspectResult.
 */
package com.dorromex.youchelai.vehicle.tire

import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField

import com.dorromex.youchelai.common.constant.UploadFileType
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.vehicle.constant.TireInspectEnum
import com.dorromex.youchelai.vehicle.constant.TirePropertyEnum
import com.dorromex.youchelai.vehicle.entity.TireInspectEntity
import com.dorromex.youchelai.vehicle.entity.TirePropertyEntity

import com.dorromex.youchelai.common.tool.EventChannelFactory

import com.dorromex.youchelai.common.tool.UploadImageTool

import com.dorromex.youchelai.vehicle.tool.TireInspectUtils as TirePropertyTextHelper

class TireInspectStatusViewModel : BaseViewModel() {

    var propertyEntity = TirePropertyEntity()

    val propertyTypeText = ObservableField("")

    val inspectEditable = ObservableBoolean(true)

    val inspectResult = EventChannelFactory.create<ArrayList<TireInspectEntity>>()

    var inspectList = ObservableArrayList<TireInspectEntity>()

    /**
     * 初始化检测状态
     */
    fun initInspectList() {
        propertyTypeText.set(TirePropertyTextHelper.getTypeText(propertyEntity.propertyType))
        // Pattern depth and description properties are shown read-only; every other property type
        // leaves the items editable.
        inspectEditable.set(
            propertyEntity.propertyType != TirePropertyEnum.PATTERN_DEPTH
                    && propertyEntity.propertyType != TirePropertyEnum.DESCRIPTION
        )
        // Field writes on these new entities leave propertyEntity's items unchanged. The list is
        // not cleared first, so a second call appends a second set.
        propertyEntity.tireInspectList.forEach {
            val inspectEntity = TireInspectEntity()
            inspectEntity.type = it.type
            inspectEntity.name = it.name
            inspectEntity.status = it.status
            inspectEntity.deepness = it.deepness
            inspectEntity.angle = it.angle
            inspectEntity.desc = it.desc
            inspectEntity.images = it.images
            inspectList.add(inspectEntity)
        }
    }

    /**
     * 修改检测状态
     */
    fun updateInspectStatus() {
        inspectList.forEachIndexed { index, tireInspectEntity ->
            when (tireInspectEntity.type) {
                // A prick hole resets to status 0 and also drops its recorded depth and angle.
                TireInspectEnum.APPEARANCE_PRICK_HOLE -> {
                    if (tireInspectEntity.status != 0) {
                        tireInspectEntity.status = 0
                        tireInspectEntity.deepness = ""
                        tireInspectEntity.angle = ""
                        // Writing the same object back through set makes ObservableArrayList
                        // notify its listeners, so bound rows redraw. Only items whose status
                        // actually changes are rewritten.
                        inspectList[index] = tireInspectEntity
                    }
                }
                // These types reset to status 1; IMAGE and any other unlisted type are left as
                // they are.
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
                    if (tireInspectEntity.status != 1) {
                        tireInspectEntity.status = 1
                        inspectList[index] = tireInspectEntity
                    }
                }
                else -> {}
            }
        }
    }

    fun uploadImages(newImages: ArrayList<String>) {
        val oldImages = (inspectList.firstOrNull {
            it.type == TireInspectEnum.IMAGE
        }?.images?.filter { it.isNotEmpty() } ?: emptyList()).toMutableList()
        if (newImages.isNotEmpty()) {
            showLoading()
            // Uploaded paths go after the kept ones: kept [a] plus uploaded [b, c] gives [a, b,
            // c]. With no IMAGE item the paths are dropped, but the list is still posted.
            UploadImageTool.upload(UploadFileType.VEHICLE_TEMP, newImages, { paths ->
                oldImages.addAll(paths)
                dismissLoading()
                inspectList.firstOrNull {
                    it.type == TireInspectEnum.IMAGE
                }?.images = oldImages as ArrayList<String>
                inspectResult.postValue(inspectList)
            }, {
                dismissLoading()
                showMessage(it)
            })
        } else {
            inspectResult.postValue(inspectList)
        }
    }
}
