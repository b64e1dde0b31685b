/*
 * Maps four replacement types to integer values, from no replacement needed to maintenance after
 * warranty.
 */
package com.dorromex.youchelai.billing.constant

enum class ReplaceTypeEnum(val value: Int) {
    NO_NEED_REPLACE(0),
    REPLACEABLE(1),
    EXPIRE_TO_REPLACE(2), // 报废更换
    EXPIRE_TO_MAINTAIN(3); // 过保维护
}
