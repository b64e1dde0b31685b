/*
 * Loads a tree of service entries over HTTP and derives each node's status, 0, 1 or 2, bottom-up
 * from its children and from a previously chosen list. Setting keyword or calling
 * requestServiceItems cancels any running request and starts one with the current filters. A
 * non-empty reply passes through buildTree, which numbers levels, applies selectedItems once and
 * replaces serviceItems. filteredItems then reads that tree.
 */
package com.dorromex.youchelai.coupon.choose

import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import com.dorromex.lib.extension.disposeSafely
import com.dorromex.youchelai.common.entity.ServiceItemEntity
import com.dorromex.youchelai.common.view.BaseViewModel
import io.reactivex.rxjava3.disposables.Disposable
import com.dorromex.youchelai.common.tool.HttpRequestManager

class ChooseServiceViewModel : BaseViewModel() {
    var brandId = 0
    var categoryId = 0
    var pageIndex = 0
    var sort = 0

    private var requestDisposable: Disposable? = null

    /**
     * Applied by id to the next non-empty reply only, because buildTree empties it afterwards.
     */
    var selectedItems = ObservableArrayList<ServiceItemEntity>()

    val showSearch = ObservableBoolean(true)

    val showEmpty = ObservableBoolean(false)

    val showList = ObservableBoolean(true)

    val showError = ObservableBoolean(false)

    /**
     * Decides whether a request shows the loading layout: true at first and after an empty reply
     * or a failure, false after a non-empty reply.
     */
    private var needReload = true

    val serviceItems = ObservableArrayList<ServiceItemEntity>()

    /**
     * Returns the third-level nodes whose own status and every ancestor's status is not 0, and
     * rewrites the shared tree as it goes: models and prices lose their status-0 entries, and
     * nodes with children get parent links to their category and top item. Example: top item 1,
     * category 2, series A 0 and series B 1 gives [B].
     */
    val filteredItems: ArrayList<ServiceItemEntity>
        get() {
            val list = ArrayList<ServiceItemEntity>()
            val items = ArrayList(serviceItems.filter { it.status != 0 })
            items.forEach { serviceItem ->
                serviceItem.child?.let { serviceCategories ->
                    val categories = ArrayList(serviceCategories.filter { it.status != 0 })
                    categories.forEach { serviceCategory ->
                        serviceCategory.child?.let { serviceSeries ->
                            val seriesList = ArrayList(serviceSeries.filter { it.status != 0 })
                            seriesList.forEach { serviceSeriesItem ->
                                serviceSeriesItem.child?.let { serviceModels ->
                                    val models = ArrayList(serviceModels.filter { it.status != 0 })
                                    models.forEach { serviceModel ->
                                        serviceModel.child?.let { prices ->
                                            serviceModel.child = ArrayList(prices.filter { it.status != 0 })
                                        }
                                    }
                                    serviceSeriesItem.child = models
                                    serviceSeriesItem.parent = serviceCategory
                                    serviceSeriesItem.parent?.parent = serviceItem
                                }
                            }
                            list.addAll(seriesList)
                        }
                    }
                }
            }
            return list
        }

    /**
     * Every set, even of the same value, starts a new request.
     */
    val keyword = object : ObservableField<String>("") {
        override fun set(value: String) {
            super.set(value)
            requestServiceItems()
        }
    }

    private fun setLevels(list: ArrayList<ServiceItemEntity>?, level: Int) {
        list ?: return
        list.forEach {
            it.level = level
            setLevels(it.child, level + 1)
        }
    }

    private fun buildTree(list: ArrayList<ServiceItemEntity>) {
        setLevels(list, 1)
        // Categories are recomputed before the top item because its status is read from theirs;
        // categories with no children are skipped.
        if (selectedItems.isNotEmpty()) {
            for (serviceItem in list) {
                for (serviceCategory in serviceItem.child ?: emptyList()) {
                    serviceCategory.child?.let {
                        if (it.isNotEmpty()) {
                            syncStatus(serviceCategory.child, selectedItems)
                            updateStatus(serviceCategory)
                        }
                    }
                }
                updateStatus(serviceItem)
            }
        }
        serviceItems.clear()
        serviceItems.addAll(list)
        selectedItems.clear()
    }

    /**
     * Nodes with no id match keep their status. A matched node is first synced one level down
     * against the match's children, then becomes 2 if it has no children, or else takes the result
     * of updateStatus. Example: S has M1 (no children, selected) and M2 (0), so M1 becomes 2 and S
     * becomes 1.
     */
    fun syncStatus(list: ArrayList<ServiceItemEntity>?, selectedList: ArrayList<ServiceItemEntity>?) {
        list?.forEach {
            val entity = selectedList?.firstOrNull { ft -> ft.id == it.id }
            entity?.let { serviceItem ->
                syncStatus(it.child, serviceItem.child)
                if (it.child.isNullOrEmpty()) {
                    it.status = 2
                } else {
                    updateStatus(it)
                }
            }
        }
    }

    fun requestServiceItems() {
        cancelRequest()
        // A null keyword is sent as an empty string.
        HttpRequestManager.getServiceItems(brandId, categoryId, pageIndex, sort, keyword.get()
                ?: "")
                .onStart {
                    if (needReload) {
                        showLoadingLayout()
                    }
                }
                .onSuccess {
                    when {
                        it.isEmpty() -> {
                            needReload = true
                            showEmpty()
                        }
                        else -> {
                            buildTree(it)
                            showContent()
                            needReload = false
                        }
                    }

                }
                .onFailed { code, message ->
                    needReload = true
                    showError(code, message)
                }
                .execute()?.let {
                    requestDisposable = it
                    addDisposable(it)
                }
    }

    fun cancelRequest() {
        requestDisposable?.let {
            removeDisposable(it)
            requestDisposable?.disposeSafely()
        }
    }

    /**
     * No child list gives 1; an empty list or all children at 2 gives 2; any child that is not 0
     * gives 1; all children at 0 gives 0. For example, children [2, 0] give 1. The returns leave
     * this method because run and apply are inline.
     */
    fun updateStatus(serviceItem: ServiceItemEntity) {
        serviceItem.child?.run {
            if (isEmpty() || all { it.status == 2 }) { // 当前 child 没数据 或者 child 都是禁用状态
                serviceItem.status = 2
                return
            }
        }
        serviceItem.child?.apply {
            if (any { it.status != 0 }) {
                serviceItem.status = 1
                return
            } else {
                serviceItem.status = 0
                return
            }
        }
        serviceItem.status = 1
    }

}
