/*
 * Holds the product list's query state (keyword, sort code, selected services, brands and status)
 * and turns it into a paged request whenever the base class loads. Filter screens feed selections
 * in through applyFilters, which recomputes the filtered flag and reloads. reset clears the
 * selections but does not reload, so the caller has to trigger the load. Sort options are a fixed
 * list of eight codes, and their ids are what createRequest sends as sortType. modifyProductStatus
 * reports success only by posting to refreshSignal.
 */
package com.dorromex.youchelai.inventory.product

import com.dorromex.lib.util.ToastUtil
import com.dorromex.youchelai.common.paging.BasePagingViewModel
import com.dorromex.youchelai.inventory.R
import com.dorromex.youchelai.inventory.constant.ProductStatusEnum
import com.dorromex.youchelai.inventory.entity.C3Service
import com.dorromex.youchelai.inventory.entity.FilterEntity
import com.dorromex.youchelai.inventory.entity.ProductListEntity

import com.dorromex.youchelai.inventory.repository.ProductRepository
import com.dorromex.youchelai.inventory.entity.ProductItemEntity
import com.dorromex.youchelai.inventory.entity.DropDownFilterEntity as SortOptionEntity
import com.dorromex.youchelai.inventory.tool.StatusTextFormatter as ProductStatusFormatter
import com.dorromex.youchelai.common.tool.EventChannelFactory
import com.dorromex.lib.net.RequestInfo
import com.dorromex.lib.net.onComplete
class ProductViewModel : BasePagingViewModel<ProductListEntity, ProductItemEntity>() {
    var keyword = ""
    /**
     * Defaults to 4, the id of the first option initSortOptions adds (sales from high to low).
     */
    var sortType = 4
    /**
     * Posted after a successful status change. The view model does not reload the list itself, so
     * observers are expected to act on it.
     */
    val refreshSignal = EventChannelFactory.create<Unit>()
    var selectedServices = arrayListOf<C3Service>()
    private var selectedBrandIds = arrayListOf<Int>()
    /**
     * -1 means no status filter. reset restores it, and filtered treats any other value as active.
     */
    private var selectedStatusId = -1

    private var filtered = false
    val sortOptions = arrayListOf<SortOptionEntity>()

    /**
     * Joins service names with "、", so services named A and B give "A、B". A non-empty result marks
     * the list as filtered, but an empty result never clears the flag.
     */
    fun getCategoryNames() = selectedServices.joinToString(separator = "、"){
        it.name
    }.also {
        if (it.isNotEmpty()) {
            filtered = true
        }
    }

    override fun createRequest(loadMore: Boolean): RequestInfo<ProductListEntity> {
        // Service ids are mapped into a fresh ArrayList on each request, while brand ids are
        // passed as the view model's own list.
        return ProductRepository.getProductList(sortType, ArrayList(selectedServices.map { it.id }),
            selectedBrandIds, keyword, selectedStatusId)
    }

    /**
     * A placeholder entry marked isAdd with type 1. applyFilters drops every isAdd entry from the
     * brand list, so the placeholder never becomes an id.
     */
    fun createAddFilter(): FilterEntity {
        return FilterEntity().apply {
            isAdd = true
            type = 1
        }
    }

    /**
     * Builds one type-2 entry per ProductStatusEnum value, in enum order, each carrying the status
     * id and its display name.
     */
    fun getStatusFilters(): ArrayList<FilterEntity> {
        val list = arrayListOf<FilterEntity>()
        for (status in ProductStatusEnum.values()) {
            list.add(FilterEntity(status.id, ProductStatusFormatter.getStatusName(status), type = 2))
        }
        return list
    }

    fun applyFilters(brandList: List<FilterEntity>, status: List<FilterEntity>) {
        selectedBrandIds.clear()
        // Brand entries are taken in their given order. Duplicates are kept, since no
        // deduplication happens here.
        selectedBrandIds.addAll(brandList.filter { !it.isAdd }.map { it.id })

        // Only the first selected status is used. If none is selected, selectedStatusId keeps its
        // previous value rather than going back to -1.
        status.find { it.isSelected }?.run {
            selectedStatusId = this.id
        }
        // Recomputes filtered from all three selections, overriding whatever getCategoryNames set.
        // load() then refetches through createRequest with the new values.
        filtered = selectedServices.isNotEmpty() || selectedBrandIds.isNotEmpty() || selectedStatusId != -1
        load()
    }

    /**
     * Appends the eight options with ids 1 to 8. The list is never cleared here, so a second call
     * duplicates every option. The two price options share one icon pair, and so do the two time
     * options.
     */
    fun initSortOptions() {
        sortOptions.add(SortOptionEntity(
            4,
            R.string.inventory_sale_from_high_to_low,
            R.drawable.inventory_sale_from_high_to_low_normal,
            R.drawable.inventory_sale_from_high_to_low_select))
        sortOptions.add(SortOptionEntity(
            3,
            R.string.inventory_sale_from_low_to_high,
            R.drawable.inventory_real_num_from_low_to_high_normal,
            R.drawable.inventory_real_num_from_low_to_high_select))
        sortOptions.add(SortOptionEntity(
            2,
            R.string.inventory_from_high_to_low,
            R.drawable.inventory_from_high_to_low_normal,
            R.drawable.inventory_from_high_to_low_select))
        sortOptions.add(SortOptionEntity(
            1,
            R.string.inventory_from_low_to_high,
            R.drawable.inventory_from_low_to_high_normal,
            R.drawable.inventory_from_low_to_high_select))

        val drawable1 = R.drawable.inventory_price_normal
        val drawable2 = R.drawable.inventory_price_select

        sortOptions.add(SortOptionEntity(
            6,
            R.string.inventory_price_from_high_to_low,
            drawable1,
            drawable2))

        sortOptions.add(SortOptionEntity(
            5,
            R.string.inventory_price_from_low_to_high,
            drawable1,
            drawable2))

        val drawable3 = R.drawable.inventory_time_normal
        val drawable4 = R.drawable.inventory_time_select

        sortOptions.add(SortOptionEntity(
            7,
            R.string.inventory_time_from_near_to_far,
            drawable3,
            drawable4))

        sortOptions.add(SortOptionEntity(
            8,
            R.string.inventory_time_from_far_to_near,
            drawable3,
            drawable4))
    }

    fun isFiltered(): Boolean {
        return filtered
    }

    /**
     * Shows loading on start and dismisses it on completion. Success posts refreshSignal and
     * failure toasts the message. The returned disposable, when non-null, is handed to
     * addDisposable.
     */
    fun modifyProductStatus(commodityId: Int, status: Int) {
        ProductRepository.modifyProductStatus(commodityId, status)
            .onStart { showLoading() }
            .onComplete { dismissLoading() }
            .onSuccess {
                refreshSignal.post(Unit)
            }
            .onFailed { _, msg ->
                ToastUtil.show(msg)
            }
            .execute()
            ?.let { addDisposable(it) }
    }

    /**
     * Clears every selection and the filtered flag, but leaves keyword and sortType as they are
     * and starts no load.
     */
    fun reset() {
        selectedServices.clear()
        selectedBrandIds.clear()
        selectedStatusId = -1
        filtered = false
    }

}
