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
import com.dorromex.youchelai.card.entity.CardEntity
import com.dorromex.youchelai.common.entity.ShopInfoEntity
import com.dorromex.youchelai.common.tool.UserManager
import com.dorromex.youchelai.staff.choose.CatalogIllustrationFragment
import com.dorromex.youchelai.staff.choose.ChooseCopyCardDialog
import com.dorromex.youchelai.staff.choose.ChooseCopyServiceDialog
import com.dorromex.youchelai.staff.choose.ChooseShopsDialog
import com.dorromex.youchelai.staff.choose.IllustrateDialog
import com.dorromex.youchelai.staff.detail.CommissionDetailFragment
import com.dorromex.youchelai.staff.entity.CardCatalogItem
import com.dorromex.youchelai.staff.entity.CatalogConfigEntity
import com.dorromex.youchelai.staff.entity.LadderEntity
import com.dorromex.youchelai.staff.list.CatalogFragment
import com.dorromex.youchelai.staff.list.CommissionRankingFragment
import com.dorromex.youchelai.staff.reward.RewardListFragment
import com.dorromex.youchelai.staff.setting.CommissionSettingFragment
import com.dorromex.youchelai.staff.setting.RewardSettingFragment
import com.therouter.router.RouteItem
import com.therouter.router.addRouteItem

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

    /** The staff member's home (the staff list tab's back button): the signed-in user's, in their shop. No route: by class name. */
    fun toStaffHome(): ScreenNavigation? =
        ScreenNavigation("$STAFF.home.StaffHomeActivity").putInt("uid", UserManager.getUser()?.uid ?: 0)
            .putInt("sid", UserManager.getUser()?.shopInfo?.sid ?: 0)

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

    // The commission shell (CommissionActivity): its tabs, and the page a commission push opens.

    /** Tab 0: the shop's commission ranking (its own row switches to tab 1). */
    fun getCommissionTodayFragment(): Fragment = CommissionRankingFragment()

    /**
     * Tab 1, and the only content of [toStaffCommission]'s page: the commission details of the
     * staff member [uid] named [name], of the kind [type] (CommissionTypeEnum; any other value the
     * construction commission).
     */
    fun getCommissionDetailFragment(uid: Int, name: String, type: Int): Fragment? =
        CommissionDetailFragment().apply { arguments = bundleOf("uid" to uid, "name" to name, "commission_type" to type) }

    /** Tabs 2 and 3: the commission settings, read-only (提成规则) or editable (设置). */
    fun getCommissionOverviewFragment(editable: Boolean): Fragment =
        CommissionSettingFragment().apply { arguments = bundleOf("is_editable" to editable) }

    /** Another staff member's row of the ranking: that member's commission details. */
    fun openStaffDetail(uid: Int, name: String) = commissionPage(uid, name)

    /**
     * The commission shell opened on [tab] (a commission push, through AccountService): no route
     * table names it, so its class is handed to TheRouter under [COMMISSION_PAGE] on first use.
     */
    fun toCommissionShell(tab: Int): RouteNavigation {
        addRouteItem(RouteItem(COMMISSION_PAGE, "$STAFF.CommissionActivity", "", ""))
        return RouteNavigation(COMMISSION_PAGE).putInt("default_tab_index", tab)
    }

    // The reward shell (RewardActivity): its tabs.

    /** 规则: the reward settings. */
    fun getRewardRuleFragment(): Fragment = RewardSettingFragment()

    /** 任务: no reward task page is in the tree; the task app's own tasks (its routed page). */
    fun getRewardTaskFragment(): Fragment = RouteNavigation("/task/userTask").getFragment()

    /** 统计: this month's reward ranking with the shop's totals. */
    fun getRewardStatisticsFragment(): Fragment = RewardListFragment()

    /** The reward shell's edit button: no page of the tree edits the rewards, so nothing opens. */
    fun getRewardRankEditActivity(): ScreenNavigation? = null

    // The catalogs (CatalogListActivity, CardCatalogActivity) and the pages their rows open. No
    // route: by class name. The catalog levels are c1 (category) to c4 (project).

    /** The services of the catalog category [categoryId], under the catalog list's strip. */
    fun createCatalogFragment(categoryId: Int): Fragment = CatalogFragment().apply { arguments = bundleOf("c1id" to categoryId) }

    /** The commission setting of the category [id] named [name], catalog [catalogType] (1 construction, 2 order); [mode] its level. */
    fun editCatalog(id: Int, catalogType: Int, name: String, mode: Int) =
        catalogPage("$STAFF.setting.CatalogSettingActivity", id, 0, 0, 0, catalogType, name).putInt("param_level", mode)

    /** The commission set on the category [id] named [name], read-only. */
    fun viewCatalog(id: Int, catalogType: Int, name: String) =
        catalogPage("$STAFF.detail.CatalogConfigDetailActivity", id, 0, 0, 0, catalogType, name)

    /** The commission setting of a service group ([c2]), service ([c3]) or project ([c4]) at [level], its [pricing]. */
    fun openEditableService(c2: Int = 0, c3: Int = 0, c4: Int = 0, catalogType: Int, pricing: Int = 0, name: String, level: Int) =
        catalogPage("$STAFF.setting.CatalogSettingActivity", 0, c2, c3, c4, catalogType, name)
            .putInt("param_pricing", pricing).putInt("param_level", level)

    /** The commission set on a service group ([c2]), service ([c3]) or project ([c4]), read-only. */
    fun openService(c2: Int = 0, c3: Int = 0, c4: Int = 0, catalogType: Int, name: String) =
        catalogPage("$STAFF.detail.CatalogConfigDetailActivity", 0, c2, c3, c4, catalogType, name)

    /** The sale commission of [card] to edit (the card catalog, editable). */
    fun gotoEditCardActivity(card: CardEntity) = ScreenNavigation("$STAFF.setting.CardSettingActivity").putParcelable("param_card", card)

    /** The sale commission set on [card], read-only. */
    fun gotoCardSettingActivity(card: CardEntity) =
        ScreenNavigation("$STAFF.detail.CardCommissionConfigDetailActivity").putParcelable("param_card", card)

    /** 提成说明 of the commission kind [type] (1 construction, 2 order, 3 card) over [activity]. */
    fun openIllustration(activity: FragmentActivity, type: Int) =
        IllustrateDialog().apply { arguments = bundleOf("param_type" to type) }.showDialog(activity.supportFragmentManager)

    /** [openIllustration] under the name the catalog setting page calls it by. */
    fun showIllustrate(activity: FragmentActivity, type: Int) = openIllustration(activity, type)

    /** [openIllustration] under the name the card setting page calls it by. */
    fun showIllustration(activity: FragmentActivity, type: Int) = openIllustration(activity, type)

    /** The illustration's pages: construction (1), order (2) and card (3) commissions. */
    fun getCatalogLevel1Fragment(): Fragment = CatalogIllustrationFragment.of(1)

    fun getCatalogLevel2Fragment(): Fragment = CatalogIllustrationFragment.of(2)

    fun getCatalogLevel3Fragment(): Fragment = CatalogIllustrationFragment.of(3)

    /** 复制提成: a service's commission of the catalog [type] to copy; [hour] asks first before a gross-profit pricing. */
    fun showCopyConfig(activity: FragmentActivity, type: Int, hour: Boolean, onResult: (CatalogConfigEntity, Int) -> Unit) =
        ChooseCopyServiceDialog().apply {
            arguments = bundleOf("param_type" to type, "param_hour" to hour)
            setOnResultListener(onResult)
        }.showDialog(activity.supportFragmentManager)

    /** 复制提成 of a card: the cards of the kind [type]; [onSelect] gets the one tapped. */
    fun chooseCopyCard(activity: FragmentActivity, type: Int, onSelect: (CardCatalogItem) -> Unit) =
        ChooseCopyCardDialog().apply {
            arguments = bundleOf("card_type" to type)
            setListener(onSelect)
        }.showDialog(activity.supportFragmentManager)

    /** 设置星级 (the level float of a catalog setting): the star levels. */
    fun toSettingLevel(): ScreenNavigation? = toSetStarLevel()

    /** 统一提成 of a catalog setting: answers pricing_type, pricing_amount and param_commission_type. */
    fun toUnifiedSetting(pricingType: Int, amount: Int, commissionType: Int, isCard: Boolean, settingType: Int, minCount: Int, maxCount: Int) =
        unifiedPricing(pricingType, amount, commissionType, isCard, settingType).putInt("param_level", minCount)
            .putInt("pricing_pricing", maxCount)

    /** 统一提成 (the card setting passes [isCard]); [catalog] the catalog type. */
    fun unifiedPricing(pricingType: Int, amount: Int, commissionType: Int, isCard: Boolean, catalog: Int) =
        ScreenNavigation("$STAFF.setting.UnifiedActivity").putInt("pricing_type", pricingType).putInt("pricing_amount", amount)
            .putInt("param_commission_type", commissionType).putBoolean("is_card", isCard).putInt("is_catalog", catalog)

    /** 阶梯提成 of a catalog setting: the stored bands [list] and their settings; answers them edited. */
    fun toLadderSetting(
        resaveType: Boolean, pricingType: Int, amount: Int, proportion: Int, cycleType: Int, customizeDay: Int,
        effectiveTime: Long, list: ArrayList<LadderEntity>, settingType: Int, minCount: Int
    ) = ladderPricing(resaveType, settingType, proportion, cycleType, customizeDay, effectiveTime, list)
        .putInt("pricing_type", pricingType).putInt("param_pricing", amount).putInt("param_level", minCount)

    /** 阶梯提成 ([isCard] for a card's sale), catalog [catalog]. */
    fun ladderPricing(
        isCard: Boolean, catalog: Int, commissionType: Int, cycleType: Int, customizeDay: Int, effectiveTime: Long,
        ladderList: ArrayList<LadderEntity>
    ) = ScreenNavigation("$STAFF.setting.LadderActivity").putBoolean("param_is_card", isCard).putInt("param_catalog", catalog)
        .putInt("param_proportion", commissionType).putInt("param_cycle", cycleType).putInt("param_day", customizeDay)
        .putLong("param_time", effectiveTime).putSerializable("param_list", ArrayList(ladderList))

    // The staff member's home (StaffHomeActivity): what its buttons open.

    /** The head's info button: the member's profile. No route: by class name. */
    fun staffBasicInfoPage(uid: Int, sid: Int) =
        ScreenNavigation("$STAFF.home.PersonalProfileActivity").putInt("uid", uid).putInt("sid", sid)

    /** 应用权限: no page of the tree assigns rights (as [toPermission]), so nothing opens. */
    fun appPermissionPage(uid: Int): ScreenNavigation? = toPermission(uid)

    /** 修改资料 (the menu's first option): the member's editor. */
    fun attendancePage(uid: Int, sid: Int) = toEditStaff(uid, sid)

    /** 修改权限: as [appPermissionPage], nothing opens. */
    fun staffOrderPage(uid: Int): ScreenNavigation? = toPermission(uid)

    /** 提成 (更多): the commission details of the member [uid] named [name]. No route: by class name. */
    fun commissionPage(uid: Int, name: String) =
        ScreenNavigation("$STAFF.detail.CommissionDetailActivity").putInt("uid", uid).putString("name", name)

    /** [commissionPage] (the details' shell). */
    fun toStaffCommission(uid: Int, name: String) = commissionPage(uid, name)

    /** 修改门店: the member's shops to pick, [shopNames] ticked; [onResult] gets the ones ticked. */
    fun selectShops(activity: FragmentActivity, shopNames: ArrayList<String>, onResult: (List<ShopInfoEntity>) -> Unit) =
        ChooseShopsDialog().apply {
            arguments = bundleOf("current_shops" to shopNames)
            setResultListener(onResult)
        }.showDialog(activity.supportFragmentManager)

    private fun catalogPage(page: String, c1: Int, c2: Int, c3: Int, c4: Int, type: Int, name: String) =
        ScreenNavigation(page).putInt("param_c1", c1).putInt("param_c2", c2).putInt("param_c3", c3).putInt("param_item", c4)
            .putInt("param_type", type).putString("param_service", name)

    private const val COMMISSION_PAGE = "/staff/commission"

    private const val STAFF = "com.dorromex.youchelai.staff"
}
