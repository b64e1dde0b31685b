package com.dorromex.youchelai.receptionvehicle.tire

import androidx.lifecycle.MutableLiveData
import com.dorromex.youchelai.receptionvehicle.api.RequestHelper
import com.dorromex.youchelai.common.constant.TireTypeEnum
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.lib.lifecycle.post
import com.dorromex.youchelai.receptionvehicle.entity.TireBrandListResult

class TireBrandViewModel : BaseViewModel() {
    var tireType: TireTypeEnum? = null
    val brandsLiveData = MutableLiveData<TireBrandListResult>()

    fun requestBrands() {
        RequestHelper.request()
            .onFinish {
                finish()
            }.onSuccess {
                // An empty list calls refresh() and posts nothing, so observers keep any earlier
                // value.
                if (it.brandsList.isEmpty()) {
                    refresh()
                } else {
                    brandsLiveData.post(it)
                    navigate()
                }
            }.onFailed { code, message ->
                postResult(code, message)
            }.execute()?.let {
                // subscribe() may return null, and only a non-null disposable is registered.
                addDisposable(it)
            }
    }
}
