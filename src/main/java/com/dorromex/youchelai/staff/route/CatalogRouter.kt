package com.dorromex.youchelai.staff.route

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.dorromex.youchelai.common.constant.AppCodeEnum
import com.dorromex.youchelai.staff.list.StaffListFragment
import com.dorromex.youchelai.staff.setting.StaffSettingFragment
import com.dorromex.lib.route.RouteNavigation
import com.dorromex.youchelai.common.tool.RouterProvider.ScreenNavigation
import com.dorromex.youchelai.staff.constant.CommissionPlanEnum
import com.dorromex.youchelai.staff.entity.SalaryEntity
import com.dorromex.youchelai.staff.entity.StaffDetailEntity
import com.dorromex.youchelai.staff.entity.StaffInfoEntity
import com.dorromex.youchelai.staff.entity.StationEntity
import com.dorromex.youchelai.staff.entity.StarLevelEntity
import com.dorromex.youchelai.staff.entity.BadgeEntity
import com.dorromex.youchelai.staff.choose.ChoosePostDialog
import com.dorromex.youchelai.staff.config.EditStationDialog
import com.dorromex.youchelai.staff.edit.EditBasicInfoDialog
import com.dorromex.youchelai.staff.edit.EditSalaryDialog
import com.dorromex.youchelai.staff.salary.SalaryDialog
import com.dorromex.youchelai.staff.choose.ChooseCycleDialog
import com.dorromex.youchelai.staff.choose.ChoosePricingDialog
import com.dorromex.youchelai.staff.choose.ChooseCardTypeDialog

/**
 * The staff module's pages, by the route each is registered under (or, for the pages no route
 * table names, by class name) and the extras each reads.
 */
object CatalogRouter {
    /** Entering ([isAdd]) or replacing the face of the staff member [uid]. */
    fun editFace(uid: Int, isAdd: Boolean) =
        RouteNavigation("/staff/editFace").putInt("uid", uid).putBoolean("is_add", isAdd)

    /** The face of the staff member [uid] in the shop [sid]. */
    fun toFaceManagement(uid: Int, sid: Int) =
        RouteNavigation("/staff/faceManagement").putInt("uid", uid).putInt("sid", sid)

    /** 提成排行 (the commission app's first page). */
    fun toCommissionRanking() = RouteNavigation("/staff/commissionRanking")

    /** 奖惩排行 (the reward app's first page). */
    fun toRewardRanking() = RouteNavigation("/staff/rewardRanking")

    /** 员工列表 (the staff app's first page). */
    fun toStaffList() = RouteNavigation("/staff/staffList")

    /** 我的提成 of [staffInfo]: the plans [planList] (CommissionPlanEnum types), [plan] shown first. */
    fun toCommissionDetail(plan: CommissionPlanEnum?, planList: ArrayList<Int>, staffInfo: StaffInfoEntity) =
        planPage("/staff/personalCommission", plan, planList, staffInfo)

    /** The month's commission orders of [staffInfo] under the plans [planList], [plan] selected. */
    fun toPlanDetail(plan: CommissionPlanEnum?, planList: ArrayList<Int>, staffInfo: StaffInfoEntity) =
        planPage("/staff/commissionFilter", plan, planList, staffInfo)

    /** The commission of [staffInfo] on the order [orderSn], per plan. */
    fun toCommissionDetails(plan: CommissionPlanEnum?, planList: ArrayList<Int>, orderSn: Int, staffInfo: StaffInfoEntity) =
        planPage("/staff/commissionDetails", plan, planList, staffInfo).putInt("order_sn", orderSn)

    /** 奖惩概览 of the staff member [uid] named [name]. */
    fun navigateToStaffDetail(uid: Int, name: String) =
        RouteNavigation("/staff/rewardOverview").putInt("uid", uid).putString("name", name)

    /** 奖惩明细 of the staff member [uid], by month. */
    fun detailList(uid: Int) = RouteNavigation("/staff/rewardDetails").putInt("uid", uid)

    /** 奖惩详情 of the record [id] (and its appeal). */
    fun toRewardRecordDetail(id: Int) = RouteNavigation("/staff/rewardParticular").putInt("id", id)

    /** 员工详情 of [uid] in the shop [sid] (a row of the staff list or the staff search). No route: by class name. */
    fun staffDetail(uid: Int, sid: Int) =
        ScreenNavigation("$STAFF.detail.StaffDetailActivity").putInt("uid", uid).putInt("sid", sid)

    /** 编辑员工: the staff member [uid] of the shop [sid]. No route: by class name. */
    fun toEditStaff(uid: Int, sid: Int) =
        ScreenNavigation("$STAFF.edit.EditStaffInfoActivity").putInt("uid", uid).putInt("sid", sid)

    /**
     * The honours of the staff member [detail], the page [index] shown first (0 the earned badge
     * services, 1 the job titles).
     * No route: by class name.
     */
    fun toCertificate(detail: StaffDetailEntity, index: Int = 0) =
        ScreenNavigation("$STAFF.honor.HonorActivity").putParcelable("staff_detail", detail)
            .putInt("default_index", index)

    /** The salary [salary] in a bottom dialog over [activity]. */
    fun showSalary(activity: FragmentActivity, salary: SalaryEntity) =
        SalaryDialog().apply { arguments = bundleOf("salary" to salary) }.showDialog(activity.supportFragmentManager)

    /** 分配权限 of [uid]: no page of the tree assigns rights, so nothing opens (as toPermissionApply). */
    fun toPermission(@Suppress("UNUSED_PARAMETER") uid: Int): ScreenNavigation? = null

    /** 分配权限 asked for on opening the editor: as [toPermission], nothing opens. */
    fun toAssignPermission(uid: Int): ScreenNavigation? = toPermission(uid)

    /** 职称证书 of the staff member [uid] to edit, [certificates] the ones held. No route: by class name. */
    fun toEditCertificate(uid: Int, certificates: ArrayList<StaffDetailEntity.ImageEntity>) =
        ScreenNavigation("$STAFF.edit.EditCertificateActivity").putInt("uid", uid)
            .putParcelableArrayList("certificate_list", certificates)

    /** 设置星级 (a member without badges): the star levels of the shop. No route: by class name. */
    fun toSetStarLevel(): ScreenNavigation? = ScreenNavigation("$STAFF.list.StarLevelListActivity")

    /** The star level [level] to edit (an empty one to add). No route: by class name. */
    fun toEditStarLevel(level: StarLevelEntity) =
        ScreenNavigation("$STAFF.edit.EditStarLevelActivity").putParcelable("star_level", level)

    /** The badges to add to a star level, [badges] already on it; answers with "badges". No route: by class name. */
    fun selectBadgeRoute(badges: List<BadgeEntity>) =
        ScreenNavigation("$STAFF.choose.ChooseBadgesActivity").putParcelableArrayList("badges", ArrayList(badges))

    /** 岗位管理 (the add button of the post picker): the list of posts. No route: by class name. */
    fun getNavigator(): ScreenNavigation? = ScreenNavigation("$STAFF.config.StaffStationListActivity")

    /** Name, ID card, account and password of [info] in a bottom dialog; [onConfirm] gets the edited copy. */
    fun toEditBasicInfo(activity: FragmentActivity, info: StaffDetailEntity.BasicInfoEntity, onConfirm: (StaffDetailEntity.BasicInfoEntity) -> Unit) =
        EditBasicInfoDialog().apply {
            arguments = bundleOf("basic_info" to info)
            setOnConfirmListener(onConfirm)
        }.showDialog(activity.supportFragmentManager)

    /** The posts to pick from, [selected] ticked; [onSelect] gets the ticked ones. */
    fun selectPostName(activity: FragmentActivity, selected: ArrayList<StationEntity>, onSelect: (List<StationEntity>) -> Unit) =
        ChoosePostDialog().apply {
            arguments = bundleOf("selectedPost" to selected)
            setOnSelectListener(onSelect)
        }.showDialog(activity.supportFragmentManager)

    /** The salary [salary] to edit in a bottom dialog; [onSave] gets it edited. */
    fun toEditSalary(activity: FragmentActivity, salary: SalaryEntity, onSave: (SalaryEntity) -> Unit) =
        EditSalaryDialog().apply {
            arguments = bundleOf("salary" to salary)
            setListener(onSave)
        }.showDialog(activity.supportFragmentManager)

    /** The name of the post [station] (an empty one to add); [onConfirm] gets it named. */
    fun showEditStationDialog(activity: FragmentActivity, station: StationEntity, onConfirm: (StationEntity) -> Unit) =
        EditStationDialog().apply {
            arguments = bundleOf("station" to station)
            setOnConfirmListener(onConfirm)
        }.showDialog(activity.supportFragmentManager)

    /** The commission cycle (CycleTypeEnum) in a bottom picker, [type] first; [onSelect] gets the type, 0 on cancel. */
    fun showCyclePicker(activity: FragmentActivity, type: Int, onSelect: (Int) -> Unit) =
        ChooseCycleDialog().apply {
            arguments = bundleOf("param_type" to type)
            setOnSelectListener(onSelect)
        }.showDialog(activity.supportFragmentManager)

    /**
     * The base price (PricingTypeEnum) a proportion is taken of, in a bottom picker, [type] first;
     * [pricing] and [level] leave out the gross profit where it does not apply. [onSelect] gets
     * the type, 0 on cancel.
     */
    fun showPricingPicker(activity: FragmentActivity, type: Int, pricing: Int, level: Int, onSelect: (Int) -> Unit) =
        ChoosePricingDialog().apply {
            arguments = bundleOf("param_type" to type, "param_pricing" to pricing, "param_level" to level)
            setListener(onSelect)
        }.showDialog(activity.supportFragmentManager)

    /** The card kinds of the sell-card commissions (0 all, 1 package, 2 stored value), [index] ticked; [onSelect] gets the tapped one. */
    fun showCardTypeDialog(activity: FragmentActivity, index: Int, onSelect: (Int) -> Unit) =
        ChooseCardTypeDialog().apply {
            arguments = bundleOf("card_type" to index)
            setListener(onSelect)
        }.showDialog(activity.supportFragmentManager)

    /** One commission record [commissionId] in detail (a row of the commission details). No route: by class name. */
    fun toCommissionDetail(commissionId: Int) =
        ScreenNavigation("$STAFF.detail.CommissionDetailedDetailActivity").putInt("commission_id", commissionId)

    private fun planPage(path: String, plan: CommissionPlanEnum?, planList: ArrayList<Int>, staffInfo: StaffInfoEntity) =
        RouteNavigation(path).putSerializable("current_plan", plan).putSerializable("plan_list", planList)
            .putParcelable("staff_info", staffInfo)

    // The staff app (StaffActivity, opened by class): its tabs and what they open.

    /** The staff app's first tab: the staff list by letter, with the signed-in user on top. */
    fun getStaffListFragment(): Fragment = StaffListFragment()

    /**
     * The staff app's second tab. No file of the tree lists resigned staff; the staff app's other
     * tab page is its settings (posts, star levels, commission groups, commission), shown here.
     */
    fun getStaffResignedListFragment(): Fragment = StaffSettingFragment()

    /** 添加员工 (the staff app's add button). No route: by class name. */
    fun getAddStaffActivity() = ScreenNavigation("$STAFF.add.AddStaffActivity")

    /** The staff member's home (the staff list tab's back button): that page is not in the build, so nothing opens. */
    fun toStaffHome(): ScreenNavigation? = null

    /** 员工详情 (a row of the staff list tab), as [staffDetail]. */
    fun toStaffDetail(uid: Int, sid: Int) = staffDetail(uid, sid)

    /** 岗位名称 (a row of the staff settings): the list of posts. No route: by class name. */
    fun stationNameNavigator(): ScreenNavigation? = getNavigator()

    /** 提成 (a row of the staff settings): the commission app of [app]'s staff. No route: by class name. */
    fun commissionNavigator(@Suppress("UNUSED_PARAMETER") app: AppCodeEnum): ScreenNavigation? =
        ScreenNavigation("$STAFF.CommissionActivity")

    /** 技师星级与徽章 (a row of the staff settings): the star levels. */
    fun starRatingNavigator(): ScreenNavigation? = toSetStarLevel()

    /** 提成分组 (a row of the staff settings): the group categories and their groups, no member to place. */
    fun commissionGroupNavigator(): ScreenNavigation? = CommissionNavigator.toGroupList()

    // The commission settings tab (setting/CommissionSettingFragment): its rows. No route: by class name.

    /**
     * 施工提成 ([type] 1) or 开单提成 ([type] 2): the service catalog whose commissions are set,
     * editable when [editable] (else the rules, read-only).
     */
    fun settingRoute(type: Int, editable: Boolean) =
        ScreenNavigation("$STAFF.list.CatalogListActivity").putInt("catalog_type", type).putBoolean("is_editable", editable)

    /** 套餐卡提成 ([type] 1) or 储值卡提成 ([type] 2): the cards whose sale commissions are set, editable when [editable]. */
    fun ruleRoute(type: Int, editable: Boolean) =
        ScreenNavigation("$STAFF.list.CardCatalogActivity").putInt("param_type", type).putBoolean("is_editable", editable)

    private const val STAFF = "com.dorromex.youchelai.staff"
}
