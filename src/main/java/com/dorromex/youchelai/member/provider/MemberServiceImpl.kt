/*
 * Implements IMemberService under the router path "/member/service", so other modules can open
 * member pages, embed the vehicle fragment, show the select dialog and build member requests
 * without depending on this module's classes. Each method forwards to MemberRouter or
 * RequestManager and holds no state. The interface's default methods memberCenter,
 * getMemberAdapter and toMemberDetail are not overridden here.
 */
package com.dorromex.youchelai.member.provider

import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.dorromex.lib.route.RouteNavigation
import com.dorromex.youchelai.common.entity.TopVehicleInfoEntity
import com.dorromex.youchelai.member.entity.ScoreRuleEntity
import com.dorromex.youchelai.member.entity.SelectEquityParam
import com.dorromex.youchelai.member.entity.SelectEquityServiceEntity

import com.dorromex.lib.businessweak.view.BaseView
import com.dorromex.youchelai.member.api.RequestManager
import com.dorromex.youchelai.member.route.MemberRouter
import com.dorromex.lib.net.RequestInfo
@Route(path = "/member/service")
class MemberServiceImpl : IMemberService {
    override fun toMemberHome(): RouteNavigation {
        return MemberRouter.memberHome()
    }
    
    override fun toMemberPage(isPageTabStore: Boolean): RouteNavigation {
        return MemberRouter.memberPage(isPageTabStore)
    }
    
    override fun getVehicleFragment(vehicleInfo: TopVehicleInfoEntity): Fragment {
        return MemberRouter.vehicleFragment(vehicleInfo)
    }

    override fun toEquitySelect(entity: SelectEquityServiceEntity): RouteNavigation {
        return MemberRouter.equitySelect(entity)
    }

    override fun getSelectEquityService(vehicleInfo: TopVehicleInfoEntity, entity: SelectEquityParam): RequestInfo<SelectEquityServiceEntity> {
        // Only builds the request; the vehicle info and selection parameters go to RequestManager
        // unchanged.
        return RequestManager.selectEquityService(vehicleInfo, entity)
    }

    override fun toOrderDetail(orderSn: String): RouteNavigation {
        return MemberRouter.orderDetail(orderSn)
    }

    /**
     * The interface gives isNew a default of false, so memberCenter(phone, plateNo) arrives here
     * with false.
     */
    override fun toMemberCentre(phone: String, plateNo: String, isNew: Boolean): RouteNavigation {
        return MemberRouter.memberCentre(phone, plateNo, isNew)
    }

    override fun toMemberPoints(): RouteNavigation {
        return MemberRouter.memberPoints()
    }

    override fun getScoreRules(): RequestInfo<ScoreRuleEntity> {
        return RequestManager.scoreRules()
    }

    override fun getMemberUrl(): String {
        return MemberRouter.memberUrl()
    }

    /**
     * There is no return value, so the caller learns the outcome only through the two callbacks
     * handed to MemberRouter.selectDialog.
     */
    override fun showSelectDialog(baseView: BaseView, status: Int, position: Int, onResultListener: (Int) -> Unit, onCloseListener: (Int) -> Unit) {
        MemberRouter.selectDialog(baseView, status, position, onResultListener, onCloseListener)
    }

    override fun toMemberCenter(fromSetting: Boolean): RouteNavigation {
        // Builds the same member home route as toMemberHome for either value of fromSetting.
        return MemberRouter.memberHome()
}

    override fun toMemberSetting(): RouteNavigation {
        return MemberRouter.memberSetting()
    }

    override fun scoreOrderRoute(orderSn: String): RouteNavigation {
        // Uses the same MemberRouter.orderDetail as toOrderDetail, so both give the same route for
        // the same order number.
        return MemberRouter.orderDetail(orderSn)
    }

}
