package com.dorromex.youchelai.inventory.list

import android.content.Context
import androidx.fragment.app.Fragment
import com.dorromex.lib.route.RouteNavigation
import com.dorromex.youchelai.common.paging.BasePagingViewModel
import com.dorromex.youchelai.inventory.entity.FilterEntity

/*
 * Members the inventory home calls under other names than the ones their classes declare: each is
 * the declared member.
 */

/** [InventoryListViewModel.getServiceNames]. */
val InventoryListViewModel.serviceNames: String get() = getServiceNames()

/** [InventoryListViewModel.getInventoryStatusFilters]. */
val InventoryListViewModel.inventoryStatusFilters get() = getInventoryStatusFilters()

/** [InventoryListViewModel.getProductStatusFilters]. */
val InventoryListViewModel.productStatusFilters get() = getProductStatusFilters()

/** [InventoryListViewModel.getSortOptions]. */
val InventoryListViewModel.sortOptions get() = getSortOptions()

/** [InventoryListViewModel.hasFilter]: whether a filter narrows the list. */
val InventoryListViewModel.isFilterActive: Boolean get() = hasFilter

/** [BasePagingViewModel.refreshList] with its defaults: the list loads again from its first page. */
fun BasePagingViewModel<*, *>.refreshListDefaults() = refreshList()

/** [FilterEntity.isSelected]. */
var FilterEntity.selected: Boolean
    get() = isSelected
    set(value) {
        isSelected = value
    }

/** Opens this route from [fragment] ([RouteNavigation.navigateFragment]). */
fun RouteNavigation.startFrom(fragment: Fragment) = navigateFragment(fragment)

/** Opens this route from [context] ([RouteNavigation.navigateContext]). */
fun RouteNavigation.startFrom(context: Context) = navigateContext(context)


/** [InventoryListViewModel.updateItem] under the argument name the list passes (`needDelete`: the row leaves the selection). */
fun InventoryListViewModel.updateItem(inventoryEntity: com.dorromex.youchelai.inventory.entity.InventoryEntity, needDelete: Boolean) =
    updateItem(inventoryEntity, remove = needDelete)

/** The row adapter's [com.dorromex.youchelai.inventory.InventoryAdapter.processType], in its setter's form. */
fun com.dorromex.youchelai.inventory.InventoryAdapter.setProcessType(type: com.dorromex.youchelai.inventory.constant.InventoryProcessEnum) {
    processType = type
}

/** [com.dorromex.youchelai.common.dialog.BottomMoreOperationDialog.Builder.setItems] with any list of rows. */
fun com.dorromex.youchelai.common.dialog.BottomMoreOperationDialog.Builder.setItems(items: List<Pair<String, Boolean>>) =
    setItems(ArrayList(items))
