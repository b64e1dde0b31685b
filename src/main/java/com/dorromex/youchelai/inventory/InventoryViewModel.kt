/*
 * A view model that loads a paged inventory list filtered by categories, brands, inventory status,
 * product status, search text and page number, and keeps a local list of edited items. request
 * builds each query from the current selection. handleData stores the summary counts on refresh,
 * can drop one load when skipNextLoad is set, and copies local price and count edits onto matching
 * fresh rows before passing the page to the base class. The filters getter, getCategoryNames and
 * the two build*Filters methods can only raise hasActiveFilter as a side effect of being read,
 * while applyFilters and clearFilters set it outright. Item edits go through updateItem, and
 * status changes report back through modifyResultEvent.
 */
package com.dorromex.youchelai.inventory

import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import b7.ProductRepository
import com.dorromex.lib.extension.formatString
import com.dorromex.lib.util.PriceUtil
import com.dorromex.lib.util.ResourcesUtil
import com.dorromex.youchelai.common.paging.BasePagingViewModel
import com.dorromex.youchelai.inventory.constant.InventoryProcessEnum
import com.dorromex.youchelai.inventory.constant.InventoryStatusEnum
import com.dorromex.youchelai.inventory.constant.ProductStatusEnum
import com.dorromex.youchelai.inventory.entity.C3Service
import com.dorromex.youchelai.inventory.entity.FilterEntity
import com.dorromex.youchelai.inventory.entity.InventoryEntity
import com.dorromex.youchelai.inventory.entity.InventoryListEntity
import d7.SortOptionEntity
import g7.ProductStatusFormatter
import r3.EventBus
import r3.EventLiveData
import z3.ApiRequest

class InventoryViewModel : BasePagingViewModel<InventoryListEntity, InventoryEntity>() {
    /**
     * The categories getter returns this same list instance, so a caller that mutates it changes
     * what the next request sends.
     */
    private var selectedCategories = arrayListOf<C3Service>()

    var categories: ArrayList<C3Service>
        get() = selectedCategories
        set(value) {
            selectedCategories = value
        }

    private var selectedFilters = arrayListOf<FilterEntity>()

    // An empty brand list starts with the "add" placeholder entry
    var filters: ArrayList<FilterEntity>
        get() = if (selectedFilters.isEmpty()) {
            // Reading filters while the backing list is empty swaps in a new list holding only the
            // add placeholder, so later reads return that same list and never an empty one.
            arrayListOf<FilterEntity>().also {
                it.add(createAddFilter())
                selectedFilters = it
            }
        } else {
            // Only non-placeholder entries count as active, and this getter can set the flag to
            // true but never clears it.
            if (selectedFilters.filterNot { it.isAdd }.isNotEmpty()) {
                hasActiveFilter = true
            }
            selectedFilters
        }
        set(value) {
            selectedFilters = value
        }

    /**
     * Null means no product-status filter, and request then sends -1 for it.
     */
    private var selectedProductStatus: ProductStatusEnum? = null

    var productStatus: ProductStatusEnum?
        get() = selectedProductStatus
        set(value) {
            selectedProductStatus = value
        }

    private var selectedInventoryStatus: InventoryStatusEnum? = null

    var inventoryStatus: InventoryStatusEnum?
        get() = selectedInventoryStatus
        set(value) {
            selectedInventoryStatus = value
        }

    private var hasActiveFilter = false

    /**
     * Both totalPriceText and processText read this on every get(), so their text follows the
     * current mode.
     */
    val processType = ObservableField(InventoryProcessEnum.DEFAULT)

    var searchText: String = ""

    var currentPage = 1

    private val commodityNum = ObservableInt(0)
    private val inventoryNum = ObservableInt(0)
    private val inventoryWarning = ObservableInt(0)
    private val items = ObservableField<ArrayList<InventoryEntity>>(arrayListOf())

    /**
     * Passing items as a dependency makes each notifyChange on items, as updateItem fires,
     * re-notify this field. For example, rows with modifiedPrice 1500 × currentNum 2 and 300 × 1
     * give a total of 3300 for PriceUtil.formatPrice. Outside the IN mode the text is empty.
     */
    private val totalPriceText = object : ObservableField<String>(items) {
        override fun get(): String {
            if (processType.get() != InventoryProcessEnum.IN) {
                return ""
            }
            var total = 0
            items.get()?.forEach {
                total += it.modifiedPrice * it.currentNum
            }
            return R.string.inventory_total_price.formatString(PriceUtil.formatPrice(total))
        }
    }

    /**
     * This field has no dependencies, so a binding sees a new processType only when something
     * notifies this field.
     */
    private val processText = object : ObservableField<String>("") {
        override fun get(): String {
            return when (processType.get()) {
                InventoryProcessEnum.IN -> ResourcesUtil.getString(R.string.inventory_in)
                InventoryProcessEnum.OUT -> ResourcesUtil.getString(R.string.inventory_out)
                else -> ""
            }
        }
    }

    /**
     * A one-shot flag: handleData consumes it on the next load and resets it to false.
     */
    private var skipNextLoad: Boolean = false

    private val modifyResultEvent: EventLiveData<Pair<InventoryEntity, Int>> = EventBus.create()

    /**
     * The counts are written before the skip check, so a skipped refresh still updates them, while
     * its rows never reach super.handleData.
     */
    override fun handleData(isRefresh: Boolean, data: InventoryListEntity): Boolean {
        if (isRefresh) {
            commodityNum.set(data.commodityNum)
            inventoryNum.set(data.inventoryNum)
            inventoryWarning.set(data.inventoryWarning)
        }

        if (skipNextLoad) {
            skipNextLoad = false
            return false
        }

        // Local edits win over server values by id: if items holds id 7 with currentNum 3, the
        // fresh row for id 7 takes currentNum 3 and that entry's modifiedPrice.
        data.list.forEach { item ->
            items.get()?.firstOrNull { it.id == item.id }?.let {
                item.modifiedPrice = it.modifiedPrice
                item.currentNum = it.currentNum
            }
        }

        return super.handleData(isRefresh, data)
    }

    /**
     * isRefresh is not used here; the page always comes from currentPage. The add placeholder is
     * excluded from the brand ids, and a null status is sent as -1.
     */
    override fun request(isRefresh: Boolean): ApiRequest<InventoryListEntity> {
        val selectedCategoryIds = ArrayList(selectedCategories.map { it.id })
        val selectedFilterIds = ArrayList(selectedFilters.filterNot { it.isAdd }.map { it.id })
        return ProductRepository.getInventoryList(
            selectedCategoryIds,
            selectedFilterIds,
            inventoryStatus?.id ?: -1,
            productStatus?.id ?: -1,
            searchText,
            currentPage
        )
    }

    /**
     * searchText and currentPage are kept, and no reload happens here. Because the brand list is
     * now empty, the next read of filters puts the placeholder back.
     */
    fun clearFilters() {
        selectedCategories.clear()
        selectedFilters.clear()
        selectedInventoryStatus = null
        selectedProductStatus = null
        hasActiveFilter = false
    }

    /**
     * Only a zero-length string is rejected, and searchText then keeps its old value;
     * whitespace-only text still triggers a search.
     */
    fun search(text: String) {
        if (text.isEmpty()) {
            showErrorMessage("请输入搜索内容")
        } else {
            searchText = text
            refresh()
        }
    }

    /**
     * An empty selection gives an empty string and leaves the flag unchanged.
     */
    fun getCategoryNames(): String {
        return selectedCategories.joinToString("、") { it.name }.also {
            if (it.isNotEmpty()) {
                hasActiveFilter = true
            }
        }
    }

    /**
     * Type 1 marks brand entries; the status builders below use 3 and 2.
     */
    fun createAddFilter(): FilterEntity {
        return FilterEntity().apply {
            isAdd = true
            type = 1
        }
    }

    fun getHasActiveFilter(): Boolean {
        return hasActiveFilter
    }

    /**
     * Builds one entry per enum value and marks the one whose id equals the current selection, so
     * nothing is marked when no status is chosen.
     */
    fun buildProductStatusFilters(): ArrayList<FilterEntity> {
        return arrayListOf<FilterEntity>().apply {
            ProductStatusEnum.values().forEach {
                val filter = FilterEntity(
                    id = it.id,
                    name = ProductStatusFormatter.getProductStatusName(it),
                    type = 3,
                )
                add(filter)
            }
            find { it.id == selectedProductStatus?.id }?.isSelected = true

            if (selectedProductStatus != null) {
                hasActiveFilter = true
            }
        }
    }

    fun buildInventoryStatusFilters(): ArrayList<FilterEntity> {
        return arrayListOf<FilterEntity>().apply {
            InventoryStatusEnum.values().forEach {
                val filter = FilterEntity(
                    id = it.id,
                    name = ProductStatusFormatter.getInventoryStatusName(it),
                    type = 2
                )
                add(filter)
            }
            find { it.id == selectedInventoryStatus?.id }?.isSelected = true

            if (selectedInventoryStatus != null) {
                hasActiveFilter = true
            }
        }
    }

    /**
     * The first selected entry in each status list decides that status. If none is selected, or
     * its id matches no enum value, the status becomes null. Unlike the getters, this recomputes
     * hasActiveFilter from all four selections, so it can turn false here before the reload.
     */
    fun applyFilters(
        brandList: List<FilterEntity>,
        inventoryStatusList: List<FilterEntity>,
        productStatusList: List<FilterEntity>,
    ) {
        selectedFilters = ArrayList(brandList.filterNot { it.isAdd })

        val inventoryId = inventoryStatusList.find { it.isSelected }?.id
        selectedInventoryStatus = InventoryStatusEnum.values().find { inventoryId == it.id }

        val productId = productStatusList.find { it.isSelected }?.id
        selectedProductStatus = ProductStatusEnum.values().find { productId == it.id }

        hasActiveFilter =
            (selectedCategories.isNotEmpty() || selectedFilters.isNotEmpty() || selectedInventoryStatus != null || selectedProductStatus != null)
        refresh()
    }

    fun getCommodityNum(): ObservableInt {
        return commodityNum
    }

    fun getInventoryNum(): ObservableInt {
        return inventoryNum
    }

    fun getInventoryWarning(): ObservableInt {
        return inventoryWarning
    }

    fun getItems(): ObservableField<ArrayList<InventoryEntity>> {
        return items
    }

    fun getTotalPriceText(): ObservableField<String> {
        return totalPriceText
    }

    fun getProcessText(): ObservableField<String> {
        return processText
    }

    fun getModifyResultEvent(): EventLiveData<Pair<InventoryEntity, Int>> {
        return modifyResultEvent
    }

    fun setSkipNextLoad(skipNextLoad: Boolean) {
        this.skipNextLoad = skipNextLoad
    }

    /**
     * Each entry carries the sort code the list uses. Entries are listed in pairs, so sale
     * high-to-low (4) comes before low-to-high (3), and both time options share the same icons.
     */
    fun buildSortOptions(): ArrayList<SortOptionEntity> {
        return arrayListOf<SortOptionEntity>().apply {
            add(
                SortOptionEntity(
                    name = R.string.inventory_actual_num_low_to_high,
                    icon = R.drawable.inventory_real_num_from_low_to_high_normal,
                    highlightIcon = R.drawable.inventory_real_num_from_low_to_high_select,
                    sort = 1
                )
            )
            add(
                SortOptionEntity(
                    name = R.string.inventory_actual_num_high_to_low,
                    icon = R.drawable.inventory_real_num_from_high_to_low_normal,
                    highlightIcon = R.drawable.inventory_real_num_from_high_to_low_select,
                    sort = 2
                )
            )
            add(
                SortOptionEntity(
                    name = R.string.inventory_sale_from_high_to_low,
                    icon = R.drawable.inventory_sale_from_high_to_low_normal,
                    highlightIcon = R.drawable.inventory_sale_from_high_to_low_select,
                    sort = 4
                )
            )
            add(
                SortOptionEntity(
                    name = R.string.inventory_sale_from_low_to_high,
                    icon = R.drawable.inventory_sale_from_low_to_high_normal,
                    highlightIcon = R.drawable.inventory_sale_from_low_to_high_select,
                    sort = 3
                )
            )
            add(
                SortOptionEntity(
                    name = R.string.inventory_time_from_near_to_far,
                    icon = R.drawable.inventory_time_normal,
                    highlightIcon = R.drawable.inventory_time_select,
                    sort = 7
                )
            )
            add(
                SortOptionEntity(
                    name = R.string.inventory_time_from_far_to_near,
                    icon = R.drawable.inventory_time_normal,
                    highlightIcon = R.drawable.inventory_time_select,
                    sort = 8
                )
            )
        }
    }

    /**
     * Looks up the entry by id. An update replaces it in place at the same index, and an unknown
     * id is appended. A delete of an absent id does nothing. notifyChange is needed because
     * mutating the list does not notify by itself, and it also refreshes totalPriceText.
     */
    fun updateItem(item: InventoryEntity, isDeleteItem: Boolean) {
        items.get()?.firstOrNull { it.id == item.id }?.let {
            val index = items.get()!!.indexOf(it)
            if (isDeleteItem) {
                items.get()?.remove(item)
                items.notifyChange()
            } else {
                items.get()?.set(index, item)
                items.notifyChange()
            }
        } ?: let {
            if (!isDeleteItem) {
                items.get()?.add(item)
                items.notifyChange()
            }
        }
    }

    /**
     * Requesting the current page again does nothing, which avoids a redundant reload.
     */
    fun changePage(page: Int) {
        if (currentPage == page) {
            return
        }

        currentPage = page
        refresh()
    }

    /**
     * On success this posts the item with the requested status rather than reloading, so observers
     * must apply the change. A failure only shows the message, and the returned handle, when
     * present, goes to addDisposable.
     */
    fun modifyProductStatus(
        item: InventoryEntity,
        status: Int,
    ) {
        ProductRepository.modifyProductStatus(item.id, status)
            .onStart {
                showLoading()
            }
            .onFinish {
                hideLoading()
            }
            .onSuccess {
                modifyResultEvent.post(Pair(item, status))
            }
            .onFailed { _, message ->
                showErrorMessage(message)
            }
            .execute()
            ?.let {
                addDisposable(it)
            }
    }
}
