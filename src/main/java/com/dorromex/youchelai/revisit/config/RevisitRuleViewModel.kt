/*
 * Holds a revisit configuration and a step number starting at 1, which callers read and replace,
 * and saves the configuration through RevisitApi.
 */
package com.dorromex.youchelai.revisit.config

import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.revisit.entity.RevisitConfigEntity
import com.dorromex.youchelai.revisit.api.RevisitApi

class RevisitRuleViewModel : BaseViewModel() {
    private var step = 1

    private var config: RevisitConfigEntity = RevisitConfigEntity()

    fun getConfig() = config

    fun getStep() = step

    fun setConfig(config: RevisitConfigEntity) {
        this.config = config
    }

    fun setStep(step: Int) {
        this.step = step
    }

    /**
     * On success it calls back(). Errors are ignored, and the subscription is handed to
     * addDisposable.
     */
    fun save() {
        RevisitApi.saveConfig(config = config)
            .onStart { }
            .onSuccess {
                back()
            }
            .onError { _: Int, _: String ->
            }
            .subscribe()
            ?.apply { addDisposable(this) }
    }
}
