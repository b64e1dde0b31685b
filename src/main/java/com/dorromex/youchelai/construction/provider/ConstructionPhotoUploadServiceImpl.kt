package com.dorromex.youchelai.construction.provider

import com.alibaba.android.arouter.facade.annotation.Route
import com.dorromex.lib.net.HttpUtil
import com.dorromex.lib.net.RequestInfo
import com.dorromex.youchelai.common.tool.StringParser
import com.dorromex.youchelai.construction.repository.ConstructionRepository
import com.dorromex.youchelai.order.provider.PhotoUploadService

/**
 * Order's [PhotoUploadService], provided by the construction module: the photo page's photos of a
 * construction sent to it (`POST v1/construction/uploadPhoto`, a guessed path).
 */
@Route(path = "/construction/photoUpload")
class ConstructionPhotoUploadServiceImpl : PhotoUploadService {
    override fun upload(type: Int, constructionId: Int, images: List<String>, vehicleType: String): RequestInfo<String> =
        ConstructionRepository.withHeaders(
            HttpUtil.postJson("v1/construction/uploadPhoto")
                .addParam("type", type)
                .addParam("id", constructionId)
                .addParam("images", images)
                .addParam("vehicle_type", vehicleType),
            StringParser()
        )
}
