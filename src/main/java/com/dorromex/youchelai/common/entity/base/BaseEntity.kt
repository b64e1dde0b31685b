package com.dorromex.youchelai.common.entity.base

/**
 * Common parent of the server entities.
 */
open class BaseEntity {
    var id: Int = 0
}
