/*
 * Receives one location request's outcome: an entity, or a code and a message.
 */
package com.dorromex.lib.location.baidu

/**
 * 定位结果回调
 */
interface LocationCallback {
    fun onSuccess(entity: LocationEntity)

    fun onError(code: Int, msg: String)
}
