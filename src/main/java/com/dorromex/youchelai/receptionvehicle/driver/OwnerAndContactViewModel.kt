/*
 * Holds the vehicle being viewed and loads its owner and contacts by plate, publishing the result
 * through ownerAndContactLiveData for the activity to bind. The isApi flag chooses between
 * page-level loading and error states and lighter dialog-and-message feedback; hasOwner is written
 * by the activity, not computed here.
 */
package com.dorromex.youchelai.receptionvehicle.driver

import androidx.lifecycle.MutableLiveData
import com.dorromex.youchelai.common.entity.TopVehicleInfoEntity
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.receptionvehicle.entity.OwnerAndContactEntity
import com.dorromex.lib.lifecycle.post
import com.dorromex.youchelai.receptionvehicle.api.ReceptionVehicleApi as OwnerRepository

class OwnerAndContactViewModel : BaseViewModel() {
    lateinit var vehicleInfo: TopVehicleInfoEntity

    val ownerAndContactLiveData = MutableLiveData<OwnerAndContactEntity>()

    var hasOwner = false

    // Keeps the first six and the last four characters, masking the rest with '*'.
    fun maskCardNum(cardNum: String): String {
        // For example, "123456789012345678" becomes "123456********5678". Strings of ten or fewer
        // characters come back unchanged.
        val compile = "(?<=\\w{6})\\w(?=\\w{4})".toRegex()
        return compile.replace(StringBuffer(cardNum), "*")
    }

    fun loadOwnerAndContact(isApi: Boolean) {
        OwnerRepository
            .getOwnerAndContact(vehicleInfo.plateNo)
            .onStart {
                if (isApi) {
                    showLoadingLayout()
                } else {
                    showLoading()
                }
            }
            .onFinish {
                // Runs after both success and failure, whichever indicator onStart showed.
                dismissLoading()
            }
            .onSuccess {
                showContent()
                ownerAndContactLiveData.post(it)
            }
            .onFailed { code, message ->
                if (isApi) {
                    showError(code, message)
                } else {
                    showMessage(message)
                }
            }
            .execute()
            ?.let { addDisposable(it) }
    }
}
