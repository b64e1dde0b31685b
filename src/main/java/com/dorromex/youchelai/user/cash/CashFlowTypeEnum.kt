/*
 * Maps numeric trade types to display names, which are taken from string resources when the enum
 * is first used. The fragment matches a record's tradeType against type; values with no entry,
 * such as 8 or 11, get no tap action.
 */
package com.dorromex.youchelai.user.cash

import com.dorromex.lib.extension.getString
import com.dorromex.youchelai.user.R

enum class CashFlowTypeEnum(val type: Int, val typeName: String) {
    SERVICE(1, getString(R.string.user_service_order)),
    DEPOSIT(2, getString(R.string.user_deposit_card_order)),
    PACKAGE(3, getString(R.string.user_package_card_order)),
    SCORE(4, getString(R.string.user_member_order)),
    SHARED_SERVICE(5, getString(R.string.user_shared_service_order)),
    QUICK_RETURN_KEY(6, getString(R.string.user_quick_return_key)),
    QUICK_PAY(7, getString(R.string.user_quick_pay)),
    CASH_FLOW(9, getString(R.string.user_balance_withdrawal)), // 提现
    REFUND(10, getString(R.string.user_order_refund)),
    RENEWAL(12, getString(R.string.user_deposit_card_renewal))
}
