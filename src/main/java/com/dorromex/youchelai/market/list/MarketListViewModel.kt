/*
 * Holds the state of the market filter screen and runs three requests through MarketRepository:
 * categories, areas and the filtered service list. Category, area and type items carry an
 * isSelected flag set by the UI. loadServices reads those flags and turns them into C3 ids, area
 * names and type numbers, then sends them with keyword and page. Results go to categoriesLiveData,
 * while loading, empty, content and error states go through the BaseViewModel helpers. Categories
 * and areas must be loaded before loadServices for their selections to count, since it only reads
 * what those lists already hold.
 */
package com.dorromex.youchelai.market.list

import androidx.databinding.ObservableArrayList
import androidx.lifecycle.MutableLiveData
import com.dorromex.lib.util.ResourcesUtil
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.market.R
import com.dorromex.lib.lifecycle.LiveDataUtils
import com.dorromex.youchelai.market.repository.MarketRepository
import com.dorromex.youchelai.market.entity.AreaItem
import com.dorromex.youchelai.market.entity.ServiceC1
import com.dorromex.youchelai.market.entity.MarketServiceItem
import com.dorromex.youchelai.market.entity.ServiceTypeItem

class MarketListViewModel : BaseViewModel() {
    /**
     * keyword and page are sent as they stand on each loadServices call, and nothing in this class
     * resets page.
     */
    var keyword = ""
    /**
     * Rebuilt from the category tree on every loadServices call, so it holds the selection at the
     * last request, not live clicks.
     */
    val selectedC3Ids = ObservableArrayList<Int>()
    var page = 1

    val categoriesLiveData = MutableLiveData<ArrayList<MarketServiceItem>>()

    val categoryList = ObservableArrayList<ServiceC1>()
    val serviceTypes = ObservableArrayList<ServiceTypeItem>()
    val areas = ObservableArrayList<AreaItem>()
    val selectedAreas = ObservableArrayList<String>()

    /**
     * Turns false after the first non-empty filter result and is never set back to true here.
     */
    var firstLoad = true
        private set

    init {
        // Service types come from a string array and are numbered from 1 in array order, so the
        // third entry gets type 3. These numbers are what loadServices sends.
        val types = ResourcesUtil.getStringArray2(R.array.market_service_type)
        types.forEachIndexed { index, item ->
            serviceTypes.add(ServiceTypeItem(index + 1, item))
        }
    }

    fun loadCategories() {
        MarketRepository.fetchCategories()
            .onSuccess {
                onCategoryResult(it)
            }.onFailed { code, message ->
                onCategoryError(code, message)
            }.execute().let {
                addDisposable(it)
            }
    }

    private fun onCategoryResult(categories: ArrayList<ServiceC1>) {
        categoryList.clear()
        categoryList.addAll(categories)
    }

    private fun onCategoryError(code: Int, message: String) {
        showMessage(message)
    }

    /**
     * Clears isSelected on all three levels of the tree without reloading. Only the C3 flags
     * affect the next query.
     */
    fun clearCategorySelection() {
        categoryList.forEach {
            it.isSelected = false
            it.c2List.forEach { c2Item ->
                c2Item.isSelected = false
                c2Item.c3List.forEach { c3Item ->
                    c3Item.isSelected = false
                }
            }
        }
    }

    /** Whether any third-level category is still chosen in the panel. */
    fun hasSelectedC3(): Boolean =
        categoryList.any { c1 -> c1.c2List.any { c2 -> c2.c3List.any { it.isSelected } } }

    fun loadAreas() {

        MarketRepository.fetchAreas()
            .onFailed { code, message ->
                onAreaError(code, message)
            }.onSuccess {
                applyAreaList(it)
            }.execute().let {
                addDisposable(it)
            }
    }

    private fun applyAreaList(areas: ArrayList<String>) {
        // An empty reply leaves the previous area list untouched. Otherwise the "全市" entry is put
        // first and the whole list is replaced.
        if (areas.isEmpty()) {
            return
        }
        areas.add(0, "全市")
        this.areas.clear()
        this.areas.addAll(areas.map { AreaItem(it) })
    }

    private fun onAreaError(code: Int, message: String) {
        showMessage(message)
    }

    fun loadServices() {
        // Only selected types are sent, so with none selected the list is empty.
        val types = ArrayList(serviceTypes.filter { it.isSelected }.map { it.type })
        selectedAreas.clear()
        selectedAreas.addAll(areas.filter { it.isSelected }.map { it.area })
        // selectedArea is the same list object as selectedAreas unless it is replaced below.
        var selectedArea: ArrayList<String> = selectedAreas
        // Choosing only the "全市" entry sends every listed area except that entry. If it is chosen
        // together with other areas, the list is sent as is, "全市" included. For areas [全市, A, B]
        // with only 全市 selected, the query gets [A, B].
        if (selectedAreas.size == 1 && selectedAreas.first() == "全市") {
            selectedArea = ArrayList(areas.map { it.area }.filter { it != "全市" })
        }
        selectedC3Ids.clear()
        categoryList.forEach {
            it.c2List.forEach { c2Item ->
                c2Item.c3List.forEach { c3Item ->
                    if (c3Item.isSelected) {
                        selectedC3Ids.add(c3Item.c3Id)
                    }
                }
            }
        }
        // The loading indicator shows from start to finish of this request. Results go to
        // onFilterResult and failures to showError through onFilterError.
        MarketRepository.filterServices(
            keyword,
            selectedC3Ids,
            selectedArea,
            types,
            page
        ).onStart {
            showLoading()
        }.onFinish {
            dismissLoading()
        }.onSuccess {
            onFilterResult(it)
        }.onFailed { code, message ->
            onFilterError(code, message)
        }.execute().let {
            addDisposable(it)
        }
    }

    private fun onFilterResult(services: ArrayList<MarketServiceItem>) {
        // An empty page shows the empty state instead of being posted. categoriesLiveData keeps
        // its previous list and firstLoad stays true.
        if (services.isEmpty()) {
            showEmpty()
            return
        }
        showContent()
        firstLoad = false
        LiveDataUtils.setValue(categoriesLiveData, services)
    }

    private fun onFilterError(code: Int, message: String) {
        showError(code, message)

    }
}
