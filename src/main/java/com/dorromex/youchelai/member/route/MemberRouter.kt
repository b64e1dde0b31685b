package com.dorromex.youchelai.member.route

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.dorromex.lib.businessweak.view.BaseView
import com.dorromex.lib.route.RouteNavigation
import com.dorromex.youchelai.common.entity.TopVehicleInfoEntity
import com.dorromex.youchelai.member.choose.ChooseShopDialog
import com.dorromex.youchelai.member.entity.ScoreRuleEntity
import com.dorromex.youchelai.member.entity.SelectEquityServiceEntity
import com.dorromex.youchelai.member.setting.ScoreClearDialog
import com.dorromex.youchelai.member.setting.ScoreDeductDialog
import com.dorromex.youchelai.member.entity.ShopEntity
import com.dorromex.youchelai.member.entity.AddedCardEntity
import com.dorromex.youchelai.member.entity.CardServiceEntity
import com.dorromex.youchelai.member.entity.ConditionsEntity
import com.dorromex.youchelai.member.entity.EquityEntity
import com.dorromex.youchelai.member.entity.GrowthProportionEntity
import com.dorromex.youchelai.member.entity.UpgradePackageEntity
import com.dorromex.youchelai.member.grade.ChooseServiceDialog
import com.dorromex.youchelai.member.grade.ComboDialog
import com.dorromex.youchelai.member.grade.GrowthProportionDialog

/**
 * The member module's pages, by the route each is registered under and the extras each reads.
 */
object MemberRouter {
    /** 会员中心（会员、过期会员、权益、操作记录） */
    fun memberHome() = RouteNavigation("/member/memberCentre")

    /**
     * 会员中心，[isPageTabStore] 为 true 时停在第二页（门店会员数据，需查看权限）
     */
    fun memberPage(isPageTabStore: Boolean) =
        RouteNavigation("/member/memberCentre").putInt("default_tab_index", if (isPageTabStore) 1 else 0)

    /** 车辆页里这辆车（[vehicleInfo]）的会员卡 */
    fun vehicleFragment(vehicleInfo: TopVehicleInfoEntity): Fragment =
        RouteNavigation("/member/memberCard").putParcelable("vehicle_info", vehicleInfo).getFragment<Fragment>()

    /** 开单时选会员权益：[entity] 可选的专属与免费权益和已选的 */
    fun equitySelect(entity: SelectEquityServiceEntity) =
        RouteNavigation("/member/chooseEquity").putParcelable("select_equity_service", entity)

    /** 积分/开通会员订单 [orderSn] 的详情 */
    fun orderDetail(orderSn: String) =
        RouteNavigation("/member/scoreOrderDetail").putString("order_sn", orderSn)

    /**
     * 会员中心，只看手机号 [phone] 或车牌 [plateNo] 的会员（两者都空时是整个会员中心）。
     * [isNew] is not read by the screen.
     */
    @Suppress("UNUSED_PARAMETER")
    fun memberCentre(phone: String, plateNo: String, isNew: Boolean) =
        RouteNavigation("/member/memberCentre").putString("phone", phone).putString("plate_no", plateNo)

    /** 积分规则 */
    fun memberPoints() = RouteNavigation("/member/scoreRule")

    /**
     * 奖励积分：实际支付 [amount]（分）奖励1积分与评价奖励条件 [commentGet]；[isSet] 积分规则是否已设置。
     * The screen answers with the edited "reward_score" and "amount".
     */
    fun rewardScore(isSet: Boolean, amount: Int, commentGet: ScoreRuleEntity.CommentGetEntity) =
        RouteNavigation("/member/rewardScore").putBoolean("is_set", isSet).putInt("amount", amount)
            .putParcelable("reward_score", commentGet)

    /** 积分抵扣规则（[exchange]：积分、抵扣金额（分）、最高抵扣比例），确定后交给 [onConfirm] */
    fun showScoreDeduct(activity: FragmentActivity, exchange: ArrayList<Int>, onConfirm: (ArrayList<Int>) -> Unit) {
        ScoreDeductDialog().apply {
            arguments = Bundle().apply { putIntegerArrayList("exchange", exchange) }
            setOnConfirmListener(onConfirm)
        }.showDialog(activity.supportFragmentManager)
    }

    /** 积分清零规则：[months] 为当前的积分有效期（月），选定后交给 [onSelect] */
    fun showScoreClear(activity: FragmentActivity, months: Int, onSelect: (Int) -> Unit) {
        ScoreClearDialog().apply {
            arguments = Bundle().apply { putInt("score_validity", months) }
            setOnSelectListener(onSelect)
        }.showDialog(activity.supportFragmentManager)
    }

    /** 会员设置 */
    fun memberSetting() = RouteNavigation("/member/memberSetting")

    /** 会员基础信息（统一 Logo、适用门店） */
    fun memberBasic() = RouteNavigation("/member/basic")

    /** 选择适用门店：[selected] 已选的门店先勾上，确定后 [onConfirm] 收到选中的门店 */
    fun chooseShop(activity: FragmentActivity, selected: List<ShopEntity>, onConfirm: (ArrayList<ShopEntity>) -> Unit) {
        ChooseShopDialog().apply {
            arguments = Bundle().apply { putParcelableArrayList("selected_shop", ArrayList(selected)) }
            setConfirmListener(onConfirm)
        }.showDialog(activity.supportFragmentManager)
    }

    /** 会员等级：[source] 1 新增，2 查看等级 [id] 的详情（可编辑） */
    fun editGrade(source: Int, id: Int = 0) =
        RouteNavigation("/member/editGrade").putInt("param_source", source).putInt("param_id", id)


    /** 会员中心页面的类名（首页按它找已打开的页面） */
    fun memberUrl(): String = "MemberCentreActivity"

    /**
     * The tree has no member dialog that chooses by a status and a position, and nothing calls
     * this: it closes at once without a choice, handing [position] to [onCloseListener].
     */
    @Suppress("UNUSED_PARAMETER")
    fun selectDialog(
        baseView: BaseView,
        status: Int,
        position: Int,
        onResultListener: (Int) -> Unit,
        onCloseListener: (Int) -> Unit
    ) {
        onCloseListener(position)
    }

    /** 升级条件：[card] 本等级在会员卡里的位置与门槛，[conditions] 已设的条件；结果经 MemberEvent.upgradeConditionsEvent 交回 */
    fun toEditConditions(card: AddedCardEntity, conditions: ArrayList<ConditionsEntity>) =
        RouteNavigation("/member/upgradeCondition").putParcelableArrayList("param_conditions_list", conditions)
            .putParcelable("param_added_data", card)

    /** 成长值比例弹窗：[preset] 先填上，确定后交给 [onConfirm] */
    fun toGrowthProportion(activity: FragmentActivity, preset: GrowthProportionEntity, onConfirm: (GrowthProportionEntity) -> Unit) {
        GrowthProportionDialog().apply {
            arguments = Bundle().apply { putParcelable("growth_proportion", preset) }
            setOnConfirmListener(onConfirm)
        }.showDialog(activity.supportFragmentManager)
    }

    /** 升级礼包：[packages] 已设的礼包，[ruleHasBeenSet] 积分规则是否已设置（未设置不能送积分）；结果经 MemberEvent.upgradePackageEvent 交回 */
    fun toUpgradePackages(packages: ArrayList<UpgradePackageEntity>, ruleHasBeenSet: Boolean) =
        RouteNavigation("/member/upgradePackage").putParcelableArrayList("param_upgrade_package", packages)
            .putBoolean("rule_has_been_set", ruleHasBeenSet)

    /** 等级权益：[equities] 已设的权益；结果经 MemberEvent.upgradeEquityEvent 交回 */
    fun toEquity(equities: ArrayList<EquityEntity>, ruleHasBeenSet: Boolean) =
        RouteNavigation("/member/equity").putParcelableArrayList("param_equity_entity", equities)
            .putBoolean("rule_has_been_set", ruleHasBeenSet)

    /** 套餐“任选几项”：共 [serviceNum] 项，已选 [chooseNum]；确定交给 [successAction]，取消交给 [cancelAction] */
    fun selectCombo(
        activity: FragmentActivity,
        serviceNum: Int,
        chooseNum: Int,
        successAction: (Int) -> Unit,
        cancelAction: (Int) -> Unit
    ) {
        ComboDialog().apply {
            arguments = Bundle().apply {
                putInt("service_num", serviceNum)
                putInt("choose_num", chooseNum)
            }
            setConfirmListener(successAction)
            setCancelListener(cancelAction)
        }.showDialog(activity.supportFragmentManager)
    }

    /**
     * 选一项服务（服务树 [serviceType] 类）：赠送服务（[isGift]）末级只选一项；[selectedIds] 已加的服务不再出现；
     * 选好的交给 [success]
     */
    fun selectService(
        activity: FragmentActivity,
        isGift: Boolean,
        serviceType: Int,
        selectedIds: ArrayList<Int>,
        success: (CardServiceEntity) -> Unit
    ) {
        ChooseServiceDialog().apply {
            arguments = Bundle().apply {
                putBoolean("param_is_single_choice", isGift)
                putInt("param_type", serviceType)
                putSerializable("param_selected_id", ArrayList(selectedIds))
            }
            setConfirmListener(success)
        }.showDialog(activity.supportFragmentManager)
    }

    /** 去设置积分规则（权益里选积分要先有规则） */
    fun buildEquityRoute() = memberPoints()

    /**
     * 开通会员：车牌 [plateNo]（或手机号 [phone]）的会员中心，作为新会员打开（车辆页会员卡的“开通会员”）。
     * The tree names no join-member page of its own: this is the member centre of that plate.
     */
    fun toJoinMember(phone: String, plateNo: String) = memberCentre(phone, plateNo, true)
}
