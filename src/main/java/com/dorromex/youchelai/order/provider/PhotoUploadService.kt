package com.dorromex.youchelai.order.provider

import com.dorromex.lib.net.RequestInfo
import com.dorromex.lib.route.IServiceProvider

/**
 * The construction photos' upload (the photo page hands its photos over when opened for a
 * construction, `is_construction`): [type] 1 vehicle, 2 construction, 3 effect photos, for the
 * construction [constructionId], of the vehicle type [vehicleType]. No module registers it yet.
 */
interface PhotoUploadService : IServiceProvider {
    fun upload(type: Int, constructionId: Int, images: List<String>, vehicleType: String): RequestInfo<String>
}
