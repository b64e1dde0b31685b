/*
 * Assigns each cash-flow category a numeric type from 1 to 7.
 */
package com.dorromex.youchelai.home.constant

enum class CashFlowTypeEnum(val type: Int) {
    SERVICE(1),
    DEPOSIT(2),
    PACKAGE(3),
    SCORE(4),
    SHARED_SERVICE(5),
    QUICK_RETURN_KEY(6),
    QUICK_PAY(7);
}
