package com.dorromex.youchelai.common.provider

import com.dorromex.lib.net.RequestInfo
import androidx.fragment.app.Fragment
import com.dorromex.lib.route.IServiceProvider
import com.dorromex.lib.route.RouteNavigation
import com.dorromex.youchelai.common.constant.AppCodeEnum
import com.dorromex.youchelai.attendance.entity.StaffGroupEntity

/**
 * The staff account pages the settings of every app open (null when no provider is registered).
 */
interface AccountService : IServiceProvider {
    /** Who may use [app] and with which rights (the app's permission management); null where no page is. */
    fun toPermissionManagement(app: AppCodeEnum): RouteNavigation?

    /** The staff accounts tab an app's home shows (the construction home's middle tab); null where there is none. */
    fun createFragment(): Fragment? = null

    /** A staff member's account in a shop. */
    fun getAccountNavigator(uid: Int, sid: Int): RouteNavigation

    /** Entering a staff member's face for clock-in. */
    fun getFaceEntryRoute(uid: Int, sid: Int): RouteNavigation

    /** The commission pages, opened on [tab]. */
    fun toCommission(tab: Int): RouteNavigation?

    /** A staff member's information in a shop. */
    fun toStaffInfo(staffId: Int, shopId: Int): RouteNavigation?

    /** The shop's staff by group, names matching [keyword] (all when empty); [all] 1 includes every staff member. */
    fun getStaffGroups(keyword: String, all: Int = 0): RequestInfo<ArrayList<StaffGroupEntity>>
}
