/*
 * Each plan type maps to the integer code held in type.
 */
package com.dorromex.youchelai.staff.constant

// 佣金方案配置类型
enum class CommissionPlanEnum(val type: Int) {
     PLAN_A(1),
     PLAN_B(2)
}
