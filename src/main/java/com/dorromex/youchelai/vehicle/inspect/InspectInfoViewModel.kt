/*
 * Keeps editing state for one second-level inspection group and writes it back to
 * InspectionLocalStore. Callers set inspectType and c2Name; loadC3List reads a plate's menu into
 * menuEntity and publishes the matching group's entries through c3ListLiveData. Both save methods
 * edit that cached menuEntity in place and store it whole, so loadC3List must run first.
 */
package com.dorromex.youchelai.vehicle.inspect

import androidx.lifecycle.MutableLiveData
import com.dorromex.youchelai.vehicle.tool.InspectionLocalStore
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.vehicle.entity.C3List
import com.dorromex.youchelai.vehicle.entity.InspectionInfo
import com.dorromex.youchelai.vehicle.entity.InspectionMenuEntity

import com.dorromex.lib.lifecycle.post
class InspectInfoViewModel : BaseViewModel() {
    var inspectType = 0
    var menuEntity : InspectionMenuEntity? = null
    var c1Name = ""
    var c2Name = ""
    val c3ListLiveData = MutableLiveData<ArrayList<C3List>>()
    var c3List = arrayListOf<C3List>()
    var inspectionInfoList = arrayListOf<InspectionInfo>()

    /**
     * Posts only when the menu, its inspection info, a group named c2Name and that group's entry
     * list all exist; otherwise the LiveData keeps its last value.
     */
    fun loadC3List(plateNo: String) {
        menuEntity = InspectionLocalStore.getMenuEntity(plateNo, inspectType)
        val inspectionInfo = menuEntity?.inspectionInfo
        if (inspectionInfo != null) {
            val find = inspectionInfo.find { it.c2Name == c2Name }
            find?.let {
                val c3List = it.c3List
                if (c3List != null) {
                    c3ListLiveData.post(c3List)
                }
            }
        }
    }

    /**
     * Throws unless inspectionInfoList holds a group named c2Name; that group's entries replace
     * those of the cached menu's group.
     */
    fun saveC3List() {
        inspectionInfoList.find { it.c2Name ==c2Name }!!.let {
            c3List = it.c3List
        }
        val inspectionInfo = menuEntity?.inspectionInfo?.find { it.c2Name == c2Name }
        if (inspectionInfo != null){
            inspectionInfo.c3List= c3List
        }
        InspectionLocalStore.saveMenuEntity(menuEntity!!, inspectType)
    }

    fun updateC3Item(c3List: C3List) {
        // Nothing is saved when the menu or its inspection info is missing
        menuEntity?.inspectionInfo?.let { inspectionInfo ->
            inspectionInfo.find { it.c2Name == c2Name }?.c3List?.find { item ->
                item.c3Name == c3List.c3Name
            }?.let {
                it.c3Name = c3List.c3Name
                it.c3Label = c3List.c3Label
                it.c4List = c3List.c4List
            }
            // Runs even when no entry matched c3Name, storing the menu unchanged.
            InspectionLocalStore.saveMenuEntity(menuEntity!!, inspectType)
        }
    }

}
