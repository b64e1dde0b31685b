/*
 * Holds a screen's shared state: two int visibility flags and the current project, with plain
 * getters and setters that do no checks.
 */
package com.dorromex.youchelai.investment.list

import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.investment.entity.InvestmentProjectEntity

/**
 * Service的ViewModel
 */
class ServiceViewModel : BaseViewModel() {
    /**
     * Both flags start at 0 until a setter runs.
     */
    private var statusVisible = 0
    private var priceVisible = 0
    /**
     * A default-constructed entity is stored here, so getProject returns it rather than null
     * before setProject runs.
     */
    private var project = InvestmentProjectEntity()

    fun getStatusVisible(): Int {
        return statusVisible
    }

    fun getPriceVisible(): Int {
        return priceVisible
    }

    fun getProject(): InvestmentProjectEntity {
        return project
    }

    fun setStatusVisible(param: Int) {
        statusVisible = param
    }

    fun setPriceVisible(param: Int) {
        priceVisible = param
    }

    fun setProject(param: InvestmentProjectEntity) {
        project = param
    }
}
