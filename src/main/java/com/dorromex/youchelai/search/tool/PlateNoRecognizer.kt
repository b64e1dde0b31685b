package com.dorromex.youchelai.search.tool

import com.dorromex.lib.net.HttpUtil
import com.dorromex.lib.net.RequestInfo
import com.dorromex.youchelai.common.entity.PlateNoEntity
import com.dorromex.youchelai.common.tool.HttpTool
import com.dorromex.youchelai.common.tool.ObjectParser

/**
 * The plate recogniser of the pending-collection sheet: a photo already uploaded ([imagePath], its
 * URL) read by the server into a plate number (province [PlateNoEntity.sf] and number
 * [PlateNoEntity.hphm]). The path is guessed in the app's style ("v1/<thing>/<action>", beside
 * the licence OCR's v1/vehicle/licenseOcr).
 */
object PlateNoRecognizer {
    fun recognize(imagePath: String): RequestInfo<PlateNoEntity> =
        HttpUtil.postForm("v1/vehicle/plateNoOcr")
            .addParam("image_url", imagePath)
            .also { HttpTool.addRequestHeaders(it, true) }
            .let { RequestInfo(it, ObjectParser(PlateNoEntity::class.java)) }
}
