package com.dorromex.youchelai.user.route

import androidx.fragment.app.Fragment
import com.dorromex.lib.route.RouteNavigation

/** The balance pages: the record tabs, recharge and its success page. */
object UserRoute {
    /** 余额明细 of record [type] ("" all, "1" consumption, "2" recharge). */
    fun getAccountRecordFragment(type: String): Fragment =
        RouteNavigation("/user/accountRecordDetail").putString("type", type).getFragment<Fragment>()

    /** 充值, opened from [tag] ("account" the balance page, "h5" a web page that waits for the result). */
    fun toRecharge(tag: String): RouteNavigation = RouteNavigation("/user/recharge").putString("tag", tag)

    /** 充值成功 */
    fun toRechargeSuccess(): RouteNavigation = RouteNavigation("/user/rechargeSuccess")
}
