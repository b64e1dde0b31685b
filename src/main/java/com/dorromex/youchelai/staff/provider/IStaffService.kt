/*
 * Defines the staff module's service-provider contract. Other modules use it to get a staff event
 * channel, a staff search request, page path strings and RouteNavigation objects without referring
 * to staff classes. The navigate methods only build a RouteNavigation, and the caller decides
 * whether to open it.
 */
package com.dorromex.youchelai.staff.provider

import com.dorromex.youchelai.common.constant.AppCodeEnum

import com.dorromex.lib.route.IServiceProvider
import com.dorromex.lib.route.RouteNavigation
import com.dorromex.youchelai.common.entity.UserEntity
import com.dorromex.youchelai.staff.constant.CommissionPlanEnum
import com.dorromex.youchelai.staff.entity.StaffInfoEntity

import com.dorromex.lib.lifecycle.bus.EventChannel
import com.dorromex.youchelai.staff.entity.StaffListItem
import com.dorromex.lib.net.RequestInfo
interface IStaffService : IServiceProvider {
    fun getStaffEventFlow(): EventChannel<Pair<Int, String>>
    /**
     * Returns a request that the caller still has to execute, in the same way
     * RewardRankingViewModel executes its repository request.
     */
    fun searchStaff(search: String): RequestInfo<ArrayList<StaffListItem>>

    fun getStaffPath(): String
    fun getStaffListPath(): String
    fun getStaffAddPath(): String

    fun navigateToStaffList(): RouteNavigation
    fun navigateToStaffDetail(staffId: Int, name: String): RouteNavigation
    fun navigateToUserStaff(entity: UserEntity): RouteNavigation
    fun navigateToStaffPerformance(staffId: Int): RouteNavigation
    fun navigateToStaffRecords(): RouteNavigation
    fun navigateToStaffRanking(): RouteNavigation
    fun navigateToCommissionPlan(type: CommissionPlanEnum?, list: ArrayList<Int>, staffInfo: StaffInfoEntity): RouteNavigation

    /** 权限申请: asks the manager for the rights to use [app] */
    fun toPermissionApply(app: AppCodeEnum): RouteNavigation?
}
