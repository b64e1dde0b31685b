/*
 * Validates and uploads one part's edits. submitPart requires at least one image and one selected
 * symptom, then calls uploadImages to send the images. On success, uploadImages writes the local
 * paths, the returned URLs and the symptoms into the current part and posts it on resultEvent4.
 */
package com.dorromex.youchelai.vehicle.beauty

import androidx.lifecycle.MutableLiveData
import com.dorromex.youchelai.common.constant.UploadFileType
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.vehicle.R
import com.dorromex.youchelai.vehicle.entity.VehicleBeautyEntity
import com.dorromex.youchelai.common.tool.EventChannelFactory
import com.dorromex.youchelai.common.tool.UploadImageTool

class VehicleBeautyPartViewModel : BaseViewModel() {
    var part = MutableLiveData(VehicleBeautyEntity.PartEntity())

    val resultEvent4 = EventChannelFactory.create<VehicleBeautyEntity.PartEntity>()

    private fun uploadImages(
        images: ArrayList<String>,
        symptom: ArrayList<VehicleBeautyEntity.PartEntity.SymptomEntity>
    ) {
        showLoading()
        UploadImageTool.upload(UploadFileType.VEHICLE_TEMP, images, { urls ->
            dismissLoading()
            // The part is changed in place, so observers of part are not notified. The result
            // reaches the page only through resultEvent4.
            part.value?.let { value ->
                value.originalImage = images
                value.image = urls
                value.symptom = symptom
                resultEvent4.post(value)
            }
        }, {
            dismissLoading()
            showMessage(it)
        })
    }

    fun submitPart(
        images: ArrayList<String>,
        symptom: ArrayList<VehicleBeautyEntity.PartEntity.SymptomEntity>
    ) {
        if (images.isEmpty()) {
            showToast(R.string.vehicle_please_select_at_least_one_image)
            return
        }

        // A list where every symptom is unselected is rejected the same as an empty one.
        if (symptom.isEmpty() || symptom.all { !it.isSelected }) {
            showToast(R.string.vehicle_please_select_at_least_one_symptom)
            return
        }

        uploadImages(images, symptom)
    }

}
