package com.dorromex.youchelai.receptionvehicle.driver

import androidx.lifecycle.MutableLiveData
import com.dorromex.youchelai.common.entity.TopVehicleInfoEntity
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.receptionvehicle.entity.OwnerAndContactEntity
import h2.postValueExt
import ud.OwnerRepository

class OwnerAndContactViewModel : BaseViewModel() {
    /**
     * This must be assigned before loadOwnerAndContact runs, or reading plateNo throws.
     */
    lateinit var vehicleInfo: TopVehicleInfoEntity

    val ownerAndContactLiveData = MutableLiveData<OwnerAndContactEntity>()

    var hasOwner = false

    // Keeps the first six and the last four characters, masking the rest with '*'.
    fun maskCardNum(cardNum: String): String {
        // With an 18-character value, "ABCDEF12345678WXYZ" becomes "ABCDEF********WXYZ". Input of
        // 10 characters or fewer is returned unchanged, and non-word characters break the six- and
        // four-character runs.
        val compile = "(?<=\\w{6})\\w(?=\\w{4})".toRegex()
        return compile.replace(StringBuffer(cardNum), "*")
    }

    fun loadOwnerAndContact(isApi: Boolean) {
        OwnerRepository
            .queryOwnerAndContact(vehicleInfo.plateNo)
            .doOnStart {
                if (isApi) {
                    finish()
                } else {
                    showLoading()
                }
            }
            .doOnFinally {
                dismissLoading()
            }
            .onSuccess {
                navigate()
                ownerAndContactLiveData.postValueExt(it)
            }
            .onError { code, message ->
                if (isApi) {
                    postResult(code, message)
                } else {
                    showMessage(message)
                }
            }
            .subscribe()
            ?.let { addDisposable(it) }
    }
}
