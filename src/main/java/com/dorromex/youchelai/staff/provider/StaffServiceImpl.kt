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
import com.dorromex.youchelai.staff.route.CatalogRouter
import com.dorromex.youchelai.common.constant.AppCodeEnum
import com.dorromex.youchelai.staff.commission.CommissionRankingActivity
import com.dorromex.youchelai.staff.reward.RewardRankingActivity
import com.dorromex.youchelai.staff.list.StaffListActivity
import com.dorromex.lib.net.RequestInfo
import com.dorromex.youchelai.common.provider.AccountService
import com.dorromex.youchelai.attendance.entity.StaffGroupEntity
/**
 * ARouter registers this implementation under "/staff/service". Lookups of IStaffService by that
 * path depend on this string staying the same.
 */
@Route(path = "/staff/service")
class StaffServiceImpl : IStaffService, AccountService {
    /**
     * Only the face-edit success channel is exposed here. No other staff event goes out through
     * this method.
     */
    override fun getStaffEventFlow(): EventChannel<Pair<Int, String>> = StaffEvent.editFaceSuccessEvent

    override fun searchStaff(search: String): RequestInfo<ArrayList<StaffListItem>> = StaffRepository.searchStaff(search)

    /**
     * Every navigation delegates to CatalogRouter, so route strings and their
     * extras are defined in one place. The paths are the simple names of the apps' first pages.
     */
    override fun getStaffPath(): String = CommissionRankingActivity::class.java.simpleName
    override fun getStaffListPath(): String = RewardRankingActivity::class.java.simpleName
    override fun getStaffAddPath(): String = StaffListActivity::class.java.simpleName

    override fun navigateToStaffList(): RouteNavigation = CatalogRouter.toRewardRanking()
    override fun navigateToStaffDetail(staffId: Int, name: String) = CatalogRouter.navigateToStaffDetail(staffId, name)
    override fun navigateToUserStaff(entity: UserEntity) = CatalogRouter.toFaceManagement(entity.uid, entity.shopInfo.sid)
    override fun navigateToStaffPerformance(staffId: Int) = CatalogRouter.detailList(staffId)
    override fun navigateToStaffRecords() = CatalogRouter.toStaffList()
    override fun navigateToStaffRanking() = CatalogRouter.toCommissionRanking()
    override fun navigateToCommissionPlan(type: CommissionPlanEnum?, list: ArrayList<Int>, staffInfo: StaffInfoEntity) = CatalogRouter.toCommissionDetail(type, list, staffInfo)

    /** No page of the tree asks for rights to an app: nothing opens. */
    override fun toPermissionApply(app: AppCodeEnum): RouteNavigation? = null

    // AccountService: the staff account pages other apps ask common for (listed under that
    // interface in ARouter$$Providers$$staffimpl). Pages are opened by their routes; a page the
    // route tables do not hold gives null, so the caller opens nothing.

    /** No page of the tree manages an app's rights (as [toPermissionApply]): nothing opens. */
    override fun toPermissionManagement(app: AppCodeEnum): RouteNavigation? = null

    /** The staff member's own page with the face row (settings' 账户管理, attendance's 人脸管理), as [navigateToUserStaff]. */
    override fun getAccountNavigator(uid: Int, sid: Int): RouteNavigation = CatalogRouter.toFaceManagement(uid, sid)

    /** A row of attendance's face list: that staff member's face. */
    override fun getFaceEntryRoute(uid: Int, sid: Int): RouteNavigation = CatalogRouter.toFaceManagement(uid, sid)

    /** The commission pages (a commission push): the tabbed commission shell, opened on [tab]. */
    override fun toCommission(tab: Int): RouteNavigation? = CatalogRouter.toCommissionShell(tab)

    /** The staff detail and the personal profile have no route: nothing opens. */
    override fun toStaffInfo(staffId: Int, shopId: Int): RouteNavigation? = null

    override fun getStaffGroups(keyword: String, all: Int): RequestInfo<ArrayList<StaffGroupEntity>> =
        StaffRepository.getStaffGroups(keyword, all)
}
