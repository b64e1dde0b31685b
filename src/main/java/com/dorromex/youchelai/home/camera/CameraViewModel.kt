/*
 * Drives a paged list of vehicle arrivals, filtered by customer type, business type, contact,
 * vehicle group, brand, car-entry type and a date range. The option lists are built in init.
 * loadVehicleGroups then fills the groups and calls loadFilterData, which marks the saved
 * selections, rebuilds the brands, refreshes the list and posts refreshEvent4. Each page request
 * reads the isSelected flags on the shared observable lists through createRequest. submitFilter
 * saves the same flags and refreshes, and clearSelections resets them.
 */
package com.dorromex.youchelai.home.camera

import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import androidx.databinding.ObservableLong
import androidx.lifecycle.MutableLiveData
import com.dorromex.lib.extension.getString
import com.dorromex.youchelai.business.constant.BusinessTypeEnum
import com.dorromex.youchelai.common.entity.VehicleInfoEntity
import com.dorromex.youchelai.common.paging.BasePagingViewModel
import com.dorromex.youchelai.hardware.constant.CarEnterCameraTypeEnum
import com.dorromex.youchelai.home.R
import com.dorromex.youchelai.home.constant.CustomerTypeEnum
import com.dorromex.youchelai.vehicle.entity.VehicleBrandEntity
import com.dorromex.youchelai.common.tool.BusinessTypeNames
import com.dorromex.lib.util.RxTimerUtil
import com.dorromex.youchelai.common.tool.EventChannelFactory
import com.dorromex.youchelai.common.event.LiveEvent
import com.dorromex.youchelai.vehicle.provider.IVehicleService
import org.joda.time.DateTime
import com.dorromex.lib.util.DateFormatter
import com.dorromex.lib.net.RequestInfo
import com.dorromex.youchelai.home.repository.CameraRepository
import com.dorromex.lib.route.ServiceLocator
import com.dorromex.youchelai.home.entity.CameraFilterData
import com.dorromex.youchelai.home.entity.CameraFilterEntity
import com.dorromex.youchelai.home.entity.CameraListResult

class CameraViewModel : BasePagingViewModel<CameraListResult, VehicleInfoEntity>() {

    /**
     * Only the value 1 has an effect: resetDateRange then sets the range to yesterday, and any
     * other value leaves the dates alone.
     */
    val dateMode = ObservableInt(0)

    /**
     * Every list except carEnterTypes and brandItems starts with the entry from createAllItem, and
     * createRequest drops entries flagged isAll.
     */
    val customerItems = ObservableArrayList<CameraFilterEntity>()
    val nicheItems = ObservableArrayList<CameraFilterEntity>()
    val contactItems = ObservableArrayList<CameraFilterEntity>()
    val groupItems = ObservableArrayList<CameraFilterEntity>()
    /**
     * After initFilterOptions, applyFilterData or clearSelections, the last entry is an isAdd
     * placeholder, which createRequest and submitFilter skip.
     */
    val brandItems = ObservableArrayList<VehicleBrandEntity>()

    val reloadEvent: LiveEvent<Unit> = EventChannelFactory.create()
    /**
     * Posted after loadFilterData finishes, whether the saved filter arrived or the request
     * failed.
     */
    val refreshEvent4: LiveEvent<Unit> = EventChannelFactory.create()

    /**
     * Becomes true at the same points where refreshEvent4 is posted, and is never reset to false.
     */
    var dataReceived = false
        private set

    /**
     * These counts and summaryText change only on refresh pages, in handlePageData.
     */
    val passingVehicles = ObservableInt(0)
    val receptionAreaVehicles = ObservableInt(0)
    val constructionVehicles = ObservableInt(0)
    val manualAddition = ObservableInt(0)
    val filterPanelShown = ObservableBoolean(false)
    val summaryText = ObservableField("")

    val startDate = ObservableLong(0)
    val endDate = ObservableLong(0)

    val carEnterTypes = ObservableArrayList<CameraFilterEntity>()

    /**
     * These values are taken from the clock once, when the model is built: the start of today
     * minus one day, and one second before the start of today, so the range covers yesterday up to
     * its last whole second.
     */
    private val yesterdayStartMillis = DateTime.now().withMillisOfDay(0).minusDays(1).millis
    val yesterdayEndMillis = DateTime.now().withMillisOfDay(0).minusSeconds(1).millis

    /**
     * Passing endDate makes this field depend on it, so bindings re-read the label whenever
     * endDate changes. get() gives 昨日 when the end equals yesterdayEndMillis (for example after
     * resetDateRange in mode 1), and otherwise gives the end formatted as yyyy/MM/dd.
     */
    val dateLabel: ObservableField<String> =
        object : ObservableField<String>(endDate) {
            override fun get(): String {
                return if (endDate.get() == yesterdayEndMillis) "昨日"
                else DateFormatter.format(endDate.get(), "yyyy/MM/dd")
            }
        }

    init {
        // This must run before applyFilterData, which can mark saved ids only in entries that
        // already exist.
        initFilterOptions()
    }

    fun createAllItem(): CameraFilterEntity {
        // Each call returns a new entry that starts out selected.
        return CameraFilterEntity(name = getString(R.string.home_camera_filter_all), isSelected = true)
    }

    /**
     * From each list this takes the ids of the selected entries that are not "all", so a list with
     * only "all" selected is sent as an empty list. It sends every real brand id, and converts the
     * dates from milliseconds to seconds.
     */
    override fun createRequest(isRefresh: Boolean): RequestInfo<CameraListResult> {
        val selectedCustomers = ArrayList(customerItems.filter { it.isSelected && !it.isAll }.map { it.id })
        val selectedNiches = ArrayList(nicheItems.filter { it.isSelected && !it.isAll }.map { it.id })
        val selectedContacts = ArrayList(contactItems.filter { it.isSelected && !it.isAll }.map { it.id })
        val selectedGroups = ArrayList(groupItems.filter { it.isSelected && !it.isAll }.map { it.id })
        val selectedBrands = ArrayList(brandItems.filter { !it.isAdd }.map { it.brandId })
        val start = DateFormatter.toSeconds(startDate.get())
        val end = DateFormatter.toSeconds(endDate.get())
        val selectedCarEnters = ArrayList(carEnterTypes.filter { it.isSelected && !it.isAll }.map { it.id })
        return CameraRepository.getCameraList(
            selectedCustomers,
            selectedNiches,
            selectedContacts,
            selectedGroups,
            selectedBrands,
            start,
            end,
            selectedCarEnters
        )
    }

    override fun handlePageError(isRefresh: Boolean, code: Int, message: String): Boolean {
        // 错误码 1401：延迟 1 秒后发送重新加载事件
        if (code == 1401) {
            addDisposable(RxTimerUtil.delay(1, {
                reloadEvent.post(Unit)
            }))
            // Returns true without calling super, so the base handling does not run for this code.
            return true
        }
        return super.handlePageError(isRefresh, code, message)
    }

    override fun handlePageData(isRefresh: Boolean, data: CameraListResult): Boolean {
        if (isRefresh) {
            summaryText.set("共进店 ${data.totalCount} 辆")
            passingVehicles.set(data.passingVehicles)
            receptionAreaVehicles.set(data.receptionAreaVehicles)
            constructionVehicles.set(data.constructionVehicles)
            manualAddition.set(data.manualAddition)
        }
        // On later pages the summary and counts keep the first page's values.
        return super.handlePageData(isRefresh, data)
    }

    fun loadVehicleGroups() {
        val service = ServiceLocator.getService(IVehicleService::class.java)
        // If no IVehicleService is found, the ?. chain stops and neither the groups nor the saved
        // filter load.
        service?.getVehicleGroups()?.onStart { showLoadingLayout() }?.onSuccess { groupList ->
            if (groupList.isNotEmpty()) {
                val items = arrayListOf(createAllItem())
                items.addAll(groupList.map { group ->
                    CameraFilterEntity(group.id, group.name)
                })
                groupItems.clear()
                groupItems.addAll(items)
                filterPanelShown.set(true)
            } else {
                filterPanelShown.set(false)
            }
            loadFilterData()
        }?.onFailed { code, message ->
            postResult(code, message)
            // On failure loadFilterData is not called, so dataReceived stays false and
            // canShowFilter returns false.
            filterPanelShown.set(false)
        }?.execute()?.let { addDisposable(it) }
    }

    fun loadFilterData() {
        CameraRepository.getFilterData().onSuccess { data ->
            applyFilterData(data)
        }?.onFailed { code, msg ->
            refreshList()
            dataReceived = true
            refreshEvent4.post(Unit)
        }?.execute()?.let { addDisposable(it) }
    }

    fun applyFilterData(data: CameraFilterData) {
        // Only 1 means on; any other value gives false.
        filterSwitchChecked.value = data.switch == 1
        // Ids with no matching entry are ignored. Flags that are already set, including the
        // preselected "all" entry, are not cleared here.
        data.customer.forEach { id ->
            customerItems.find { it.id == id }?.let { it.isSelected = true }
        }
        data.niche.forEach { id ->
            nicheItems.find { it.id == id }?.let { it.isSelected = true }
        }
        data.contact.forEach { id ->
            contactItems.find { it.id == id }?.let { it.isSelected = true }
        }
        data.group.forEach { id ->
            groupItems.find { it.id == id }?.let { it.isSelected = true }
        }
        data.carEnter.forEach { id ->
            carEnterTypes.find { it.id == id }?.let { it.isSelected = true }
        }

        val brandList = arrayListOf<VehicleBrandEntity>()
        data.brand.forEach { b ->
            brandList.add(VehicleBrandEntity(b.id, b.name))
        }
        // The placeholder is appended last, after the saved brands, so the add button always ends
        // the row.
        brandList.add(VehicleBrandEntity().apply { isAdd = true })
        brandItems.clear()
        brandItems.addAll(brandList)

        refreshList()
        dataReceived = true
        refreshEvent4.post(Unit)
    }

    fun resetDateRange() {
        // Only mode 1 changes the dates.
        if (dateMode.get() == 1) {
            startDate.set(yesterdayStartMillis)
            endDate.set(yesterdayEndMillis)
        }
    }

    fun initFilterOptions() {
        val customerList = arrayListOf(createAllItem())
        customerList.addAll(CustomerTypeEnum.entries.map {
            CameraFilterEntity(it.type, it.typeName)
        })
        customerItems.clear()
        customerItems.addAll(customerList)

        val nicheList = arrayListOf(createAllItem())
        nicheList.addAll(BusinessTypeEnum.entries.map {
            CameraFilterEntity(it.type, BusinessTypeNames.getName(it.type))
        })
        nicheItems.clear()
        nicheItems.addAll(nicheList)

        val contactList = arrayListOf(
            createAllItem(),
            CameraFilterEntity(2, getString(R.string.home_camera_filter_yes)),
            CameraFilterEntity(1, getString(R.string.home_camera_filter_no))
        )
        contactItems.clear()
        contactItems.addAll(contactList)

        // Groups are not built here; loadVehicleGroups fills them.
        brandItems.clear()
        brandItems.add(VehicleBrandEntity().apply { isAdd = true })

        carEnterTypes.clear()
        // Unlike the other lists, the car-entry list gets no "all" entry.
        carEnterTypes.addAll(CarEnterCameraTypeEnum.entries.map {
            CameraFilterEntity(it.type, it.typeName)
        })
    }

    /**
     * This clears every flag, the "all" entries included, and nothing is saved or reloaded until
     * submitFilter runs.
     */
    fun clearSelections() {
        customerItems.forEachIndexed { index, item ->
            item.isSelected = false
            // Setting the same item back at its index makes the ObservableArrayList report a
            // change, so bound views redraw the cleared flag.
            customerItems[index] = item
        }
        nicheItems.forEachIndexed { index, item ->
            item.isSelected = false
            nicheItems[index] = item
        }
        contactItems.forEachIndexed { index, item ->
            item.isSelected = false
            contactItems[index] = item
        }
        groupItems.forEachIndexed { index, item ->
            item.isSelected = false
            groupItems[index] = item
        }
        // The brands go back to just the add placeholder.
        brandItems.clear()
        brandItems.add(VehicleBrandEntity().apply { isAdd = true })
        carEnterTypes.forEachIndexed { index, item ->
            item.isSelected = false
            carEnterTypes[index] = item
        }
    }

    /**
     * The filter's lists, events and actions under the names the activity form of the arrivals
     * list (`CameraActivity`) calls them by.
     */
    val customerList get() = customerItems
    val businessList get() = nicheItems
    val contactList get() = contactItems
    val customerGroupList get() = groupItems
    val brandList get() = brandItems

    /** Code 1401 of the list (after a second): the page is left for the camera advert */
    val toCameraAdvertEvent get() = reloadEvent

    /** The saved filter is in the selections: the title follows it */
    val filterChangedEvent get() = refreshEvent4

    /** The filter switch as saved (on / off) */
    val filterSwitchChecked = MutableLiveData<Boolean>()

    /** The filter opens only once the saved filter is in */
    fun canShowFilter() = dataReceived

    fun loadData() = loadVehicleGroups()

    fun resetFilter() = clearSelections()

    fun confirmFilter() = submitFilter()

    /** Saves the filter switch, [switch] 1 on, 2 off; the list reloads with it */
    fun updateFilterSwitch(switch: Int) {
        // If the save fails, the result is posted and the list is not refreshed.
        CameraRepository.saveFilterSwitch(switch)
            .onSuccess { refreshList() }
            .onFailed { code, msg -> postResult(code, msg) }
            ?.execute()?.let { addDisposable(it) }
    }

    fun submitFilter() {
        // Unlike createRequest, this sends the whole selected entries, including an "all" entry if
        // it is selected. On success the list refreshes through createRequest.
        val selectedCustomer = ArrayList(customerItems.filter { it.isSelected })
        val selectedNiche = ArrayList(nicheItems.filter { it.isSelected })
        val selectedContact = ArrayList(contactItems.filter { it.isSelected })
        val selectedGroup = ArrayList(groupItems.filter { it.isSelected })
        val brandList = ArrayList(brandItems.filter { !it.isAdd })
        val selectedCarEnters = ArrayList(carEnterTypes.filter { it.isSelected })

        CameraRepository.saveFilterData(selectedCustomer, selectedNiche, selectedContact, selectedGroup, brandList, selectedCarEnters)
            .onStart { showLoadingLayout() }
            .onSuccess { refreshList() }
            .onFailed { code, msg -> postResult(code, msg) }
            ?.execute()?.let { addDisposable(it) }
    }

}
