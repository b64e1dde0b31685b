/*
 * Loads cabinet groups from the hardware service, keeps only groups that hold cabinets, and marks
 * each cabinet selected when its sn is in selectedSns before posting the list to cabinetGroups. A
 * non-empty selectedSns and setEditMode(false) both lead into the same loadCabinets chain.
 */
package com.dorromex.youchelai.shop.choose

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.hardware.entity.CabinetGroupEntity
import com.dorromex.youchelai.hardware.provider.IHardwareService
import com.dorromex.lib.lifecycle.post
import com.dorromex.lib.route.ServiceLocator

class ChooseCabinetViewModel : BaseViewModel() {
    val cabinetGroups = MutableLiveData<ArrayList<CabinetGroupEntity>>()

    /**
     * The overridden set keeps empty in step and reloads on any non-empty list. The initial list
     * given to the constructor does not pass through set, so empty keeps its own initial true.
     */
    val selectedSns: ObservableField<ArrayList<String>> = object :
        ObservableField<ArrayList<String>>(arrayListOf()) {
        override fun set(value: ArrayList<String>) {
            super.set(value)
            empty.set(value.isEmpty())
            if (value.isNotEmpty()) {
                reloadCabinets()
            }
        }
    }

    val empty = ObservableBoolean(true)

    private fun reloadCabinets() {
        loadCabinets()
    }

    fun loadCabinets() {
        ServiceLocator.getService(IHardwareService::class.java)?.createChain()
            ?.onStart {
                showLoadingLayout()
            }
            ?.onFailed { _, _ ->
                showContent()
            }?.onSuccess {
                // Only groups that actually contain cabinets are shown
                val cabinets = it.filter { it.cabinets.isNotEmpty() }
                    .toCollection(arrayListOf())
                markSelectedCabinets(cabinets)
                cabinetGroups.post(cabinets)
            }
            ?.execute()
            ?.let {
                addDisposable(it)
            }
    }

    /**
     * A cabinet is selected only when selectedSns is non-null and contains its sn; any other case,
     * including a null list, clears the flag.
     */
    fun markSelectedCabinets(cabinetGroups: ArrayList<CabinetGroupEntity>) {
        cabinetGroups.forEach { group ->
            group.cabinets.forEach { cabinet ->
                cabinet.isSelected = selectedSns.get()?.contains(cabinet.sn) == true
            }
        }
    }

    /**
     * Entering edit mode sets empty to true and deselects every loaded cabinet. Leaving it sets
     * empty to false and reloads only when nothing is loaded, so setEditMode(false) with a null
     * value calls loadCabinets.
     */
    fun setEditMode(isEdit: Boolean) {
        empty.set(isEdit)
        if (isEdit) {
            cabinetGroups.value?.takeIf { it.isNotEmpty() }?.apply {
                // 编辑模式全取消选中
                forEach { it.cabinets.forEach { cabinet -> cabinet.isSelected = false } }
                cabinetGroups.post(this)
            }
        }
        if (cabinetGroups.value.isNullOrEmpty() && !isEdit) {
            loadCabinets()
        }
    }
}
