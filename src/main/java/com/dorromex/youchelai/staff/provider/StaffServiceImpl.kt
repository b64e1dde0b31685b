package com.dorromex.youchelai.staff.provider

import com.alibaba.android.arouter.facade.annotation.Route
import com.dorromex.lib.route.RouteNavigation
import com.dorromex.youchelai.common.entity.UserEntity
import com.dorromex.youchelai.staff.constant.CommissionPlanEnum
import com.dorromex.youchelai.staff.entity.StaffInfoEntity
import com.dorromex.youchelai.staff.event.StaffEvent
import com.dorromex.lib.lifecycle.bus.EventChannel
import com.dorromex.youchelai.staff.repository.StaffRepository
import com.dorromex.youchelai.staff.entity.StaffListItem
import v9.CommissionDetailRouter
import com.dorromex.lib.net.RequestInfo
/**
 * ARouter registers this implementation under "/staff/service". Lookups of IStaffService by that
 * path depend on this string staying the same.
 */
@Route(path = "/staff/service")
class StaffServiceImpl : IStaffService {
    /**
     * Only the face-edit success channel is exposed here. No other staff event goes out through
     * this method.
     */
    override fun getStaffEventFlow(): EventChannel<Pair<Int, String>> = StaffEvent.editFaceSuccessEvent

    override fun searchStaff(search: String): RequestInfo<ArrayList<StaffListItem>> = StaffRepository.searchStaff(search)

    /**
     * Every path and navigation delegates to CommissionDetailRouter, so route strings and their
     * extras are defined in one place.
     */
    override fun getStaffPath(): String = CommissionDetailRouter.getStaffPath()
    override fun getStaffListPath(): String = CommissionDetailRouter.getStaffListPath()
    override fun getStaffAddPath(): String = CommissionDetailRouter.getStaffAddPath()

    override fun navigateToStaffList(): RouteNavigation = CommissionDetailRouter.navigateToStaffList()
    override fun navigateToStaffDetail(staffId: Int, name: String) = CommissionDetailRouter.navigateToStaffDetail(staffId, name)
    override fun navigateToUserStaff(entity: UserEntity) = CommissionDetailRouter.navigateToUserStaff(entity)
    override fun navigateToStaffPerformance(staffId: Int) = CommissionDetailRouter.navigateToStaffPerformance(staffId)
    override fun navigateToStaffRecords() = CommissionDetailRouter.navigateToStaffRecords()
    override fun navigateToStaffRanking() = CommissionDetailRouter.navigateToStaffRanking()
    override fun navigateToCommissionPlan(type: CommissionPlanEnum?, list: ArrayList<Int>, staffInfo: StaffInfoEntity) = CommissionDetailRouter.navigateToCommissionPlan(type, list, staffInfo)
}
