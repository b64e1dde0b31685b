/*
 * Holds the search and filter state of the construction-case list and turns it into a paged
 * request. The fragment writes vin, vehicleModels, selectedServices and the two flags.
 * createRequest reads all of them each time a request is built. validateAndSearch and
 * clearAllFilters end by reloading the list.
 */
package com.dorromex.youchelai.shop.cases

import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableBoolean
import com.dorromex.youchelai.common.paging.BasePagingViewModel
import com.dorromex.youchelai.shop.entity.SelectedServiceParam
import com.dorromex.youchelai.vehicle.entity.VehicleModelEntity
import com.dorromex.youchelai.shop.entity.ConstructionCaseItem
import com.dorromex.youchelai.shop.entity.ConstructionCasesPageData
import com.dorromex.youchelai.shop.repository.KanbanAdsRepository
import com.dorromex.lib.net.RequestInfo
import com.dorromex.youchelai.shop.tool.VinValidator

class ConstructionCasesViewModel : BasePagingViewModel<ConstructionCasesPageData, ConstructionCaseItem>() {
    // 是否隐藏顶部布局
    val loading = ObservableBoolean(false)

    // 搜索结果
    val vehicleModels = ObservableArrayList<VehicleModelEntity>()

    // 已选服务
    val selectedServices = ObservableArrayList<SelectedServiceParam>()

    val firstFilter = ObservableBoolean(false)
    val secondFilter = ObservableBoolean(false)

    /**
     * A 17-character value is sent as uid; anything else, including an empty string, is sent as
     * search.
     */
    var vin = ""

    /**
     * A 17-character vin goes to isValidVin, and any other length to isValidPlateNo. On failure a
     * message is shown, vin is reset and the method returns before refreshList, so the old results
     * stay on screen.
     */
    fun validateAndSearch() {
        if (vin.length == 17) {
            if (!(VinValidator.isValidVin(vin))) {
                showMessage("")
                vin = ""
                return
            }
        } else {
            if (!VinValidator.isValidPlateNo(vin, false)) {
                showMessage("")
                vin = ""
                return
            }
        }

        refreshList()
    }

    fun clearAllFilters() {
        vehicleModels.clear()
        selectedServices.clear()
        firstFilter.set(false)
        secondFilter.set(false)

        refreshList()
    }

    override fun createRequest(isRefresh: Boolean): RequestInfo<ConstructionCasesPageData> {
        // Exactly one of the two is non-empty unless vin is empty. For example, a 17-character
        // value gives search "" and uid vin, while "ABC123" gives search "ABC123" and uid "".
        val search = vin.takeIf { vin.length != 17 } ?: ""
        val uid = vin.takeIf { vin.length == 17 } ?: ""

        // For example, first on and second off gives 1, first off and second on gives 2, and both
        // on or both off gives 0.
        val tag = if (firstFilter.get() && !secondFilter.get()) {
            1
        } else if (!firstFilter.get() && secondFilter.get()) {
            2
        } else {
            0
        }

        return KanbanAdsRepository.getConstructionCases(
            search, uid,
            tag, vehicleModels, selectedServices
        )
    }
}
