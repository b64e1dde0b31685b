package com.dorromex.youchelai.push.config

import androidx.lifecycle.MutableLiveData
import com.dorromex.youchelai.common.entity.PushConfigEntity
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.push.tool.PushTool
import com.dorromex.lib.lifecycle.post
import java.util.ArrayList

class ConfigListViewModel : BaseViewModel() {
    val configListLiveData = MutableLiveData<ArrayList<PushConfigEntity>>()

    /**
     * When hasHeader is true, start and error are shown in the status layout. When it
     * is false, only errors surface, as a message.
     */
    fun loadConfigs(hasHeader: Boolean) {
        PushTool.loadPushConfig(
            onStart = {
                if (hasHeader) {
                    showLoadingLayout()
                }
            },
            onSuccess = {
                configListLiveData.post(it)
                showContent()
            },
            onError = { code, message ->
                if (hasHeader) {
                    showError(code, message)
                }else {
                    showMessage(message)
                }
            }
        )?.run { addDisposable(this) }
    }
}
