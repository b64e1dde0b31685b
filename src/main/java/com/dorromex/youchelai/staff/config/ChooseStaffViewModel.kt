/*
 * Supplies the chooser's technician pages, loaded by search keyword, and filters each page before
 * handing it to the dialog through pagingResult. In selectedType 0, technicians already acting as
 * operator are marked selected, and then every selected technician is dropped from the page.
 */
package com.dorromex.youchelai.staff.config

import androidx.lifecycle.MutableLiveData
import com.dorromex.youchelai.staff.api.CommissionApi
import com.dorromex.youchelai.common.paging.BasePagingViewModel
import com.dorromex.youchelai.staff.entity.GroupDetailsEntity
import com.dorromex.youchelai.staff.entity.TechnicianEntity

import com.dorromex.youchelai.staff.entity.TechnicianPageEntity
import com.dorromex.lib.net.RequestInfo as PagingDataSource
import com.dorromex.lib.lifecycle.post
class ChooseStaffViewModel : BasePagingViewModel<TechnicianPageEntity, TechnicianEntity>() {
    /**
     * first is the load's isRefresh flag and second is the page after filtering.
     */
    val pagingResult = MutableLiveData<Pair<Boolean, TechnicianPageEntity>>()

    var groupDetails = arrayListOf<GroupDetailsEntity>()

    var selectedType = 0

    var keyword: String = ""

    var cateId = 0

    var groupId = 0

    override fun getDataSource(isRefresh: Boolean): PagingDataSource<TechnicianPageEntity> {
        // Only the keyword is sent; isRefresh, cateId and groupId do not change the request.
        return CommissionApi.getTechnicianList(keyword)
    }

    override fun handlePageData(isRefresh: Boolean, data: TechnicianPageEntity): Boolean {
        if (selectedType == 0) {
            // 标记已是操作员的技师，随后从列表中移除
            data.list.forEach { technician ->
                var isOperator =
                    groupDetails.indexOfFirst { it.techId == technician.id && it.isOperator == 1 } != -1
                if (!isOperator) {
                    // If groupDetails has no match, any of the technician's own groups with this
                    // cateId and isOperator 1 marks them.
                    technician.groups.forEach {
                        isOperator =
                            isOperator || (it.cateId == cateId && it.isOperator == 1)
                    }
                    technician.isSelected = isOperator
                } else {
                    technician.isSelected = true
                }
            }
        }
        // Runs for every selectedType, so rows that arrive already selected are dropped too; for
        // example, a page of 10 with 3 operators leaves 7.
        val unselected = data.list.filterTo(ArrayList()) { !it.isSelected }
        data.list.clear()
        data.list.addAll(unselected)
        pagingResult.post(Pair(isRefresh, data))
        return true
    }
}
