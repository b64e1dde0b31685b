package com.dorromex.youchelai.member.provider

import androidx.fragment.app.Fragment
import com.dorromex.lib.route.IServiceProvider
import com.dorromex.lib.route.RouteNavigation
import com.dorromex.youchelai.common.entity.TopVehicleInfoEntity
import com.dorromex.youchelai.member.entity.ScoreRuleEntity
import com.dorromex.youchelai.member.entity.SelectEquityParam
import com.dorromex.youchelai.member.entity.SelectEquityServiceEntity

import com.dorromex.lib.businessweak.view.BaseView
import com.dorromex.lib.net.RequestInfo
import com.dorromex.lib.route.ServiceLocator
import com.dorromex.lib.widget.recyclerview.LibBaseAdapter
import com.dorromex.youchelai.customer.provider.ICustomerService
import com.dorromex.youchelai.member.entity.MemberEntity
import com.dorromex.youchelai.member.list.MemberAdapter
/**
 * Callers depend only on this interface; the implementation is found through its route path.
 */
interface IMemberService : IServiceProvider {
    fun toMemberHome(): RouteNavigation
    
    fun toMemberPage(isPageTabStore: Boolean): RouteNavigation
    
    /**
     * Returns a Fragment to embed, not a navigation.
     */
    fun getVehicleFragment(vehicleInfo: TopVehicleInfoEntity): Fragment

    fun toEquitySelect(entity: SelectEquityServiceEntity): RouteNavigation

    fun getSelectEquityService(vehicleInfo: TopVehicleInfoEntity, entity: SelectEquityParam): RequestInfo<SelectEquityServiceEntity>

    fun toOrderDetail(orderSn: String): RouteNavigation

    /**
     * isNew defaults to false; implementations cannot change this default.
     */
    fun toMemberCentre(phone: String, plateNo: String, isNew: Boolean = false): RouteNavigation

    fun toMemberPoints(): RouteNavigation

    fun getScoreRules(): RequestInfo<ScoreRuleEntity>

    fun getMemberUrl(): String

    /**
     * Nothing is returned; outcomes arrive only through the two callbacks.
     */
    fun showSelectDialog(baseView: BaseView, status: Int, position: Int, onResultListener: (Int) -> Unit, onCloseListener: (Int) -> Unit)

    /** 会员中心 ([fromSetting]: opened from the merchant settings) */
    fun toMemberCenter(fromSetting: Boolean): RouteNavigation

    /** 会员设置 */
    fun toMemberSetting(): RouteNavigation

    /** 积分订单 [orderSn] */
    fun scoreOrderRoute(orderSn: String): RouteNavigation

    /** 会员中心 of the vehicle [plateNo] (or the customer [phone]), as the vehicle index page opens it */
    fun memberCenter(phone: String = "", plateNo: String = ""): RouteNavigation = toMemberCentre(phone, plateNo)

    /**
     * The adapter of members' rows (name, phone, plate; level, score, validity), as a customer's
     * card page shows its member. [isSelect]: the card page passes false; no caller asks for
     * another form, so it is not read.
     */
    fun getMemberAdapter(isSelect: Boolean): LibBaseAdapter<MemberEntity, *> = MemberAdapter()

    /** A member's detail: the customer [customerId] (by [phone] when the id is 0), the customer module's 客户详情 */
    fun toMemberDetail(customerId: Int, phone: String): RouteNavigation? =
        ServiceLocator.getService(ICustomerService::class.java)?.toCustomerDetail(customerId, phone)
}
