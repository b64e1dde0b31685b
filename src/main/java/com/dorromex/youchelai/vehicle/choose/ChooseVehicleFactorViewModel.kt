/*
 * Loads the vehicle factor tree for the factor dialog and keeps only two top-level branches. It
 * tags each node with its parent's id and restores the caller's prior selection, then publishes
 * the list through a LiveData. selectedModel must be set before a load succeeds, since
 * restoreSelection reads it.
 */
package com.dorromex.youchelai.vehicle.choose

import androidx.lifecycle.MutableLiveData
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.vehicle.entity.VehicleFactorEntity
import com.dorromex.lib.lifecycle.LiveDataUtils
import com.dorromex.youchelai.vehicle.api.VehicleApi

class ChooseVehicleFactorViewModel : BaseViewModel() {
    var selectedModel: VehicleFactorEntity = VehicleFactorEntity()

    val factorsLiveData: MutableLiveData<ArrayList<VehicleFactorEntity>> = MutableLiveData()

    fun loadFactors() {
        VehicleApi.vehicleFactors()
            .onStart {
                showLoadingLayout()
            }
            .onSuccess { list ->
                if (list.isEmpty() || list.firstOrNull()?.nodes.isNullOrEmpty()) {
                    showEmpty()
                } else {
                    val models = ArrayList((list.firstOrNull()?.nodes?.filter {
                        it.id == 12000 || it.id == 13000
                    } ?: ArrayList()))
                    // Example: a kept node with id 12000 gets parentId 0, its children get 12000,
                    // and their children get that child's id.
                    assignParentIds(models, parentId = 0)
                    restoreSelection(models)
                    LiveDataUtils.setValue(factorsLiveData, models)
                    showContent()
                }
            }
            .onFailed { code, msg ->
                showError(code, msg)
            }
            .execute()
            .let { addDisposable(it) }
    }

    fun assignParentIds(nodes: List<VehicleFactorEntity>?, parentId: Int) {
        nodes?.forEach { node ->
            node.parentId = parentId
            assignParentIds(node.nodes, parentId = node.id)
        }
    }

    fun resetSelection(factors: List<VehicleFactorEntity>?) {
        factors?.forEach {
            // Entries at level 2 keep their flag; every other entry is cleared, recursively
            // through its nodes.
            if (it.level != 2) {
                it.isSelected = false
            }
            resetSelection(it.nodes)
        }
    }

    fun restoreSelection(factors: ArrayList<VehicleFactorEntity>) {
        // An id of 0 counts as no prior choice, so the first category is selected instead.
        // Otherwise a child is checked exactly when its id appears among the prior nodes, and none
        // is checked if those nodes are null.
        if (selectedModel.id != 0) {
            val selected = factors.find { it.id == selectedModel.id }
            selected?.apply {
                isSelected = true

                nodes?.forEach { child ->
                    val selectedChild = selectedModel.nodes?.find { it.id == child.id }
                    child.isSelected = selectedChild != null
                }
            }
        } else {
            factors.firstOrNull()?.isSelected = true
        }
    }
}
