/*
 * Drives a paged, filterable inventory list. The filter fields (services, brandFilters,
 * inventoryStatus, productStatus, keyword, sortType) are read by createRequest for each page
 * request. applyFilters, applySortType and search change that state and then call the inherited
 * refreshListDefaults. handlePageData copies the summary counts on refresh and carries locally
 * edited price and quantity over to incoming items before the base class takes the page, while
 * modifyInventory reports a successful change through modifyEvent.
 */
package com.dorromex.youchelai.inventory.list

import com.dorromex.lib.net.onComplete
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import com.dorromex.lib.extension.getString
import com.dorromex.youchelai.common.paging.BasePagingViewModel
import com.dorromex.youchelai.inventory.R
import com.dorromex.youchelai.inventory.constant.InventoryProcessEnum
import com.dorromex.youchelai.inventory.constant.InventoryStatusEnum
import com.dorromex.youchelai.inventory.constant.ProductStatusEnum
import com.dorromex.youchelai.inventory.entity.C3Service
import com.dorromex.youchelai.inventory.entity.FilterEntity
import com.dorromex.youchelai.inventory.entity.InventoryEntity
import com.dorromex.youchelai.inventory.entity.InventoryListEntity
import com.dorromex.lib.util.PriceFormatter
import com.dorromex.lib.util.ResourcesUtil
import com.dorromex.youchelai.inventory.api.InventoryApi
import com.dorromex.youchelai.inventory.entity.DropDownFilterEntity as SortOptionEntity
import com.dorromex.youchelai.common.tool.EventChannelFactory
import com.dorromex.youchelai.inventory.tool.StatusTextFormatter
import com.dorromex.lib.net.RequestInfo
class InventoryListViewModel : BasePagingViewModel<InventoryListEntity, InventoryEntity>() {
    // 标记为true时，下次收到列表数据时不更新列表
    var ignoreNextLoad = false

    /**
     * Null means no inventory status filter, and createRequest then sends -1.
     */
    var inventoryStatus: InventoryStatusEnum? = null
    /**
     * Null means no product status filter, and createRequest then sends -1.
     */
    var productStatus: ProductStatusEnum? = null
    /**
     * The filter getters below only ever set this to true as a side effect. Only applyFilters
     * recomputes it and only resetFilters clears it.
     */
    var hasFilter = false // 是否有筛选项

    val processType = ObservableField<InventoryProcessEnum>(InventoryProcessEnum.DEFAULT)

    var services = ArrayList<C3Service>() // 服务类型
    var brandFilters: ArrayList<FilterEntity> = ArrayList() // 品牌
    var keyword = "" // 搜索关键词
    /**
     * Holds one of the ids from getSortOptions, starting with 1, the first option.
     */
    var sortType = 1

    val commodityNum = ObservableInt(0)
    val inventoryNum = ObservableInt(0)
    val inventoryWarning = ObservableInt(0)

    val inventoryList = ObservableField(ArrayList<InventoryEntity>())

    /**
     * Declared with inventoryList as its dependency, so it is re-read whenever the list notifies.
     * It returns text only in the IN process. For example, items priced 12 with quantity 3 and
     * priced 5 with quantity 2 sum to 46 before formatting.
     */
    val totalPriceText = object : ObservableField<String>(inventoryList) {
        override fun get(): String {
            return if (processType.get() == InventoryProcessEnum.IN) {
                getString(
                    R.string.inventory_total_price,
                    PriceFormatter.format(
                        inventoryList.get()?.sumOf {
                            it.modifiedPrice * it.currentNum
                        } ?: 0
                    )
                )
            } else {
                ""
            }
        }
    }

    /**
     * Depends on processType, and DEFAULT yields an empty string.
     */
    val processText = object : ObservableField<String>(processType) {
        override fun get(): String {
            return when (processType.get()) {
                InventoryProcessEnum.IN -> {
                    ResourcesUtil.getString2(R.string.inventory_in)
                }

                InventoryProcessEnum.OUT -> {
                    ResourcesUtil.getString2(R.string.inventory_out)
                }

                else -> ""
            }
        }
    }

    // ==================================== 库存修改相关 ======================================
    val modifyEvent = EventChannelFactory.create<Pair<InventoryEntity, Int>>()

    // ==================================== 库存筛选相关 ======================================
    fun getServiceNames(): String {
        // Services named A and B give "A、B". A non-empty result marks hasFilter, but an empty one
        // never clears it.
        val serviceNames = services.joinToString("、", transform = C3Service::name)
        if (serviceNames.isNotEmpty()) {
            hasFilter = true
        }
        return serviceNames
    }

    fun getBrandFilterList(): ArrayList<FilterEntity> {
        // An empty list is replaced by one holding only the add placeholder, so the returned list
        // always has at least one entry.
        if (brandFilters.isEmpty()) {
            val arrayListOf = arrayListOf(createAddFilter())
            brandFilters = arrayListOf
            return arrayListOf
        } else {
            // This copy without the placeholder is used only to decide hasFilter. The full list,
            // placeholder included, is what gets returned.
            val newList: ArrayList<FilterEntity> =
                ArrayList(brandFilters.filter { !it.isAdd })
            if (newList.isNotEmpty()) {
                hasFilter = true
            }
            return brandFilters
        }
    }

    /**
     * The placeholder is marked isAdd, which createRequest and applyFilters filter out. Type 1
     * tags brand entries, while status filters use 2 and 3.
     */
    fun createAddFilter() = FilterEntity().apply {
        isAdd = true
        type = 1
    }

    fun getInventoryStatusFilters(): ArrayList<FilterEntity> {
        // Builds the entries from the enum in reverse declaration order, then marks the entry
        // whose id matches the current inventoryStatus as selected.
        val list: ArrayList<FilterEntity> =
            ArrayList(InventoryStatusEnum.entries.reversed().map {
                FilterEntity(it.id, StatusTextFormatter.getInventoryStatusName(it), type = 2)
            })
        inventoryStatus?.also { status->
            list.find { it.id == status.id }?.isSelected = true }

        if (inventoryStatus != null) {
            hasFilter = true
        }
        return list
    }

    fun getProductStatusFilters(): ArrayList<FilterEntity> {
        val list: ArrayList<FilterEntity> =
            ArrayList(ProductStatusEnum.entries.reversed().map {
                // Same construction as the inventory status list, tagged with type 3 and matched
                // against productStatus.
                FilterEntity(it.id, StatusTextFormatter.getProductStatusName(it), type = 3)
            })
        productStatus?.also { status-> list.find { it.id == status.id }?.isSelected = true }
        if (productStatus != null) {
            hasFilter = true
        }
        return list
    }

    fun getSortOptions() = arrayListOf(
        SortOptionEntity(1, R.string.inventory_actual_num_low_to_high, R.drawable.inventory_real_num_from_low_to_high_normal, R.drawable.inventory_real_num_from_low_to_high_select),
        SortOptionEntity(2, R.string.inventory_actual_num_high_to_low, R.drawable.inventory_real_num_from_high_to_low_normal, R.drawable.inventory_real_num_from_high_to_low_select),
        SortOptionEntity(4, R.string.inventory_sale_from_high_to_low, R.drawable.inventory_sale_from_high_to_low_normal, R.drawable.inventory_sale_from_high_to_low_select),
        SortOptionEntity(3, R.string.inventory_sale_from_low_to_high, R.drawable.inventory_sale_from_low_to_high_normal, R.drawable.inventory_sale_from_low_to_high_select),
        SortOptionEntity(7, R.string.inventory_time_from_near_to_far, R.drawable.inventory_time_normal, R.drawable.inventory_time_select),
        SortOptionEntity(8, R.string.inventory_time_from_far_to_near, R.drawable.inventory_time_normal, R.drawable.inventory_time_select)
    )

    /**
     * The request is built from the current filter state alone. The add placeholder is excluded
     * from the brand ids, and an unset status becomes -1.
     */
    override fun createRequest(nextPage: Boolean): RequestInfo<InventoryListEntity> {
        return InventoryApi.getInventoryList(
            services.map { it.id },
            brandFilters.filterNot { it.isAdd }.map { it.id },
            inventoryStatus?.id ?: -1,
            productStatus?.id ?: -1,
            keyword,
            sortType
        )
    }

    /**
     * Returns false without passing the page on when ignoreNextLoad is set. Otherwise the base
     * class result is returned.
     */
    override fun handlePageData(isRefresh: Boolean, data: InventoryListEntity): Boolean {
        // 如果是刷新操作，则更新商品结存相关数据
        if (isRefresh) {
            commodityNum.set(data.commodityNum)
            inventoryNum.set(data.inventoryNum)
            inventoryWarning.set(data.inventoryWarning)
        }
        if (ignoreNextLoad) {
            ignoreNextLoad = false
            return false
        }
        // 根据当前产品集合更新新数据集合，例如修改价格或数量
        data.list.forEach { newItem ->
            inventoryList.get()?.find { newItem.id == it.id }?.apply {
                newItem.modifiedPrice = this.modifiedPrice
                newItem.currentNum = this.currentNum
            }
        }
        return super.handlePageData(isRefresh, data)
    }

    // 应用筛选条件
    fun applyFilters(
        brands: List<FilterEntity>,
        inventoryStatusList: List<FilterEntity>,
        productStatusList: List<FilterEntity>
    ) {
        // Drops the placeholder, and getBrandFilterList adds it back if nothing remains.
        brandFilters = ArrayList(brands.filterNot { it.isAdd })
        // 处理库存状态筛选
        val selectedInventory = inventoryStatusList.find { it.isSelected }
        // With no selected entry the compared id is null, so find matches nothing and the filter
        // becomes null.
        inventoryStatus = InventoryStatusEnum.entries.find { it.id == selectedInventory?.id }
        // 处理商品状态筛选
        val selectedProduct = productStatusList.find { it.isSelected }
        productStatus = ProductStatusEnum.entries.find { it.id == selectedProduct?.id }
        // Unlike the getters, this recomputes hasFilter from all four filters, so it can also
        // become false.
        hasFilter = services.isNotEmpty()
                || brandFilters.isNotEmpty()
                || inventoryStatus != null
                || productStatus != null
        refreshListDefaults()
    }

    // 重置筛选条件
    fun resetFilters() {
        // Only the filter fields are cleared here. keyword and sortType are kept, and
        // refreshListDefaults is not called.
        services.clear()
        brandFilters.clear()
        inventoryStatus = null
        productStatus = null
        hasFilter = false
    }

    fun updateItem(inventoryEntity: InventoryEntity, remove: Boolean) {
        val list = inventoryList.get()
        // Entries are matched by id, not by object identity.
        val find = list?.find { it.id == inventoryEntity.id }
        // 原集合为null或者原集合不包含传入对象
        if (list == null || find == null) {
            // 对于需要删除的情况, 可直接返回
            if (remove) {
                return
            }
            // When the list is null, nothing is added but listeners are still notified.
            list?.add(inventoryEntity)
            inventoryList.notifyChange()
        } else {
            val index = list.indexOf(find)
            if (remove) {
                list.remove(inventoryEntity)
                inventoryList.notifyChange()
            } else {
                // Replaces the entry at the position of the id match, so list order is kept.
                list[index] = inventoryEntity
                inventoryList.notifyChange()
            }
        }
    }

    fun applySortType(sortType: Int) {
        // Choosing the current sort again is ignored, so no refresh is started.
        if (this.sortType == sortType) {
            return
        }
        this.sortType = sortType
        refreshListDefaults()
    }

    fun modifyInventory(inventoryEntity: InventoryEntity, value: Int) {
        // The loading indicator brackets the request. On success the entity and value are posted
        // to modifyEvent, and on failure the server message is shown. The returned disposable, if
        // any, is registered with the view model.
        InventoryApi.modifyInventory(inventoryEntity.id, value)
            .onStart { showLoading() }
            .onComplete { dismissLoading() }
            .onSuccess { modifyEvent.post(Pair(inventoryEntity, value)) }
            .onFailed { _, msg -> showMessage(msg) }
            .execute()?.run { addDisposable(this) }
    }

    fun search(keyword: String) {
        // An empty keyword shows a prompt and leaves the previous keyword and the list unchanged,
        // so search cannot clear the keyword.
        if (keyword.isEmpty()) {
            showMessage("请输入搜索内容")
            return
        }
        this.keyword = keyword
        refreshListDefaults()
    }
}
