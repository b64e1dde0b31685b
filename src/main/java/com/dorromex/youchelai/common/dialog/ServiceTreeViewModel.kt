/*
 * Holds a service tree of up to four levels and marks each node unselected, selected or disabled
 * from the sets kept in selectedService. The setters store the car type, page size, page index and
 * shop id that loadServiceTree sends to HttpRequestManager, so they are set before it runs. A
 * non-empty reply goes through applyServiceStatus, which sets levels, applies the disabled set and
 * then the current set, and refills the observable serviceItems before navigate is called.
 * buildSelectedEntity reads serviceItems back into per-level lists of selected nodes.
 */
package com.dorromex.youchelai.common.dialog

import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableField
import com.dorromex.youchelai.common.entity.SelectedServiceEntity
import com.dorromex.youchelai.common.entity.ServiceItemEntity
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.common.tool.HttpRequestManager

class ServiceTreeViewModel : BaseViewModel() {
    /**
     * Request parameters for loadServiceTree; until their setters run they stay 0, and carTypeId
     * stays -1.
     */
    private var pageIndex = 0
    private var pageSize = 0
    private var shopId = 0
    private var carTypeId = -1

    /**
     * Holds both the disabled and the current selection lists that applyServiceStatus reads;
     * callers reach it through getSelectedService to set it before loading.
     */
    private val selectedService = ObservableField(SelectedServiceEntity())

    fun getSelectedService() = selectedService

    fun getServiceItems(): ObservableArrayList<ServiceItemEntity> = serviceItems

    /**
     * Bound list whose contents are replaced rather than the list object, so observers of this
     * instance see each new tree.
     */
    private val serviceItems = ObservableArrayList<ServiceItemEntity>()

    // Item status: 0 = unselected, 2 = selected, 3 = disabled
    fun buildSelectedEntity(): SelectedServiceEntity.ServiceEntity {
        val currentEntity = SelectedServiceEntity.ServiceEntity()
        for (c1 in serviceItems) {
            if (c1.status == 2) {
                currentEntity.c1List.add(c1)
            } else if (c1.child.isNullOrEmpty().not()) {
                for (c2 in c1.child!!) {
                    if (c2.status == 2) {
                        currentEntity.c2List.add(c2)
                    } else if (c2.child.isNullOrEmpty().not()) {
                        for (c3 in c2.child!!) {
                            if (c3.status == 2) {
                                currentEntity.c3List.add(c3)
                            } else if (c3.child.isNullOrEmpty().not()) {
                                for (c4 in c3.child!!) {
                                    if (c4.status == 2) {
                                        c4.parent = c3
                                        currentEntity.c4List.add(c4)
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return currentEntity
    }

    /**
     * Disabled matching runs first and current matching second, so a node in both sets ends as 3
     * because the second pass leaves status 3 alone. Matching is by id at each level. If a set is
     * null or all four of its lists are empty, that pass is skipped and leaves the statuses
     * untouched.
     */
    fun applyServiceStatus(serviceList: ArrayList<ServiceItemEntity>) {
        serviceList.setItemLevels(1)
        selectedService.get()?.let { entity ->
            if (entity.disabled != null && (entity.disabled.c1List.isNotEmpty() || entity.disabled.c2List.isNotEmpty() || entity.disabled.c3List.isNotEmpty() || entity.disabled.c4List.isNotEmpty())) {
                for (c1 in serviceList) {
                    // Every node in this pass is reset to 0 unless disabled, clearing any status
                    // from the reply before the current set is applied.
                    c1.status =
                        if (entity.disabled.c1List.any { it.id == c1.id }) 3 else 0
                    if (c1.child.isNullOrEmpty().not()) {
                        for (c2 in c1.child!!) {
                            c2.status =
                                if (entity.disabled.c2List.any { it.id == c2.id }) 3 else 0
                            if (c2.child.isNullOrEmpty().not()) {
                                for (c3 in c2.child!!) {
                                    c3.status =
                                        if (entity.disabled.c3List.any { it.id == c3.id }) 3 else 0
                                    if (c3.child.isNullOrEmpty().not()) {
                                        for (c4 in c3.child!!) {
                                            c4.status =
                                                if (entity.disabled.c4List.any { it.id == c4.id }) 3 else 0
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        selectedService.get()?.let { entity ->
            if (entity.current != null && (entity.current.c1List.isNotEmpty() || entity.current.c2List.isNotEmpty() || entity.current.c3List.isNotEmpty() || entity.current.c4List.isNotEmpty())) {
                for (c1 in serviceList) {
                    if (c1.status != 3) {
                        c1.status =
                            if (entity.current.c1List.any { it.id == c1.id }) 2 else 0
                    }
                    if (c1.child.isNullOrEmpty().not()) {
                        for (c2 in c1.child!!) {
                            if (c2.status != 3) {
                                c2.status =
                                    if (entity.current.c2List.any { it.id == c2.id }) 2 else 0
                            }
                            if (c2.child.isNullOrEmpty().not()) {
                                for (c3 in c2.child!!) {
                                    if (c3.status != 3) {
                                        c3.status =
                                            if (entity.current.c3List.any { it.id == c3.id }) 2 else 0
                                    }
                                    if (c3.child.isNullOrEmpty().not()) {
                                        for (c4 in c3.child!!) {
                                            if (c4.status != 3) {
                                                c4.status =
                                                    if (entity.current.c4List.any { it.id == c4.id && it.parent?.id == c3.id }) 2 else 0
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        serviceItems.run {
            clear()
            addAll(serviceList)
        }
    }

    fun loadServiceTree() {
        HttpRequestManager.getServiceTree(
            carTypeId,
            pageSize,
            pageIndex,
            shopId
        ).onStart { showLoading() }
            .onSuccess {
                // An empty reply calls refresh and leaves serviceItems and all statuses unchanged.
                if (it.isEmpty()) {
                    refresh()
                } else {
                    applyServiceStatus(it)
                    navigate()
                }
            }
            .onFailed { code: Int, message: String -> postResult(code, message) }
            .execute().let { addDisposable(it) }
    }

    fun setPageSize(pageSize: Int) {
        this.pageSize = pageSize
    }

    /**
     * Numbers the tree from the given level down: roots get 1, their children 2, and so on; a null
     * child list ends the recursion.
     */
    private fun ArrayList<ServiceItemEntity>?.setItemLevels(level: Int) {
        this?.forEach {
            it.level = level
            it.child.setItemLevels(level.inc())
        }
    }

    fun setPageIndex(pageIndex: Int) {
        this.pageIndex = pageIndex
    }

    fun setShopId(shopId: Int) {
        this.shopId = shopId
    }

    fun setCarTypeId(carTypeId: Int) {
        this.carTypeId = carTypeId
    }
}
