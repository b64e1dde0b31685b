/*
 * Uploads local files by path and reports their remote addresses in the order given. Each file
 * first gets upload details from CommonApi.requestOssSts and is then sent with
 * CommonApi.uploadFile to that address. Results collect in a TreeMap keyed by index. The shared
 * hasError flag lets the first failure call failBlock and makes every later callback return early.
 */
package com.dorromex.youchelai.common.tool

import com.dorromex.lib.extension.getString
import com.dorromex.lib.net.HttpUtil
import com.dorromex.youchelai.common.R
import com.dorromex.youchelai.common.api.CommonApi
import com.dorromex.youchelai.common.constant.UploadFileType
import com.dorromex.youchelai.common.constant.UploadImageType
import java.io.File
import java.util.TreeMap

object UploadImageTool {
    /** The same upload for callers naming the folder by [UploadFileType] (one folder per name). */
    fun upload(
        type: UploadFileType,
        uriList: List<String>,
        successBlock: (java.util.ArrayList<String>) -> Unit,
        failBlock: (String) -> Unit
    ) = upload(UploadImageType.valueOf(type.name), uriList, successBlock, failBlock)

    fun upload(
        type: UploadImageType,
        uriList: List<String>,
        successBlock: (java.util.ArrayList<String>) -> Unit,
        failBlock: (String) -> Unit
    ) {
        // An empty list is reported as a failure, so successBlock never receives an empty list.
        if (uriList.isEmpty()) {
            failBlock(R.string.common_upload_image_fail.getString())
        } else {
            val fileList = arrayListOf<File>()
            uriList.forEach { path ->
                fileList.add(File(path))
            }

            var hasError = false
            // Keying by index keeps input order: if three files finish as 2, 0, 1, values still
            // come out as 0, 1, 2.
            val mResultTreeMap = TreeMap<Int, String>()
            for (index in fileList.indices) {
                val file = fileList[index]
                val fileName = file.name
                val mimeType = HttpUtil.getMediaType(fileName).toString()
                CommonApi.requestOssSts(type, file, mimeType).onSuccess { sts ->
                    if (hasError) {
                        return@onSuccess
                    }
                    CommonApi.uploadFile(sts.url, file, mimeType).onSuccess {
                        if (hasError) {
                            return@onSuccess
                        }
                        val totalUrl = sts.url
                        val url = java.net.URL(totalUrl)
                        // Keep only protocol, host and path of the uploaded file's address
                        val filteredUrl = "${url.protocol}://${url.host}${url.path}"
                        mResultTreeMap[index] = filteredUrl
                        // Each index is written once, so the size reaches fileList.size only after
                        // the last file succeeds.
                        if (mResultTreeMap.size == fileList.size) {
                            successBlock(java.util.ArrayList(mResultTreeMap.values.toList()))
                        }
                    }.onFailed { _, _ ->
                        if (hasError) return@onFailed
                        // The flag is set before failBlock runs, so callbacks that fail afterwards
                        // return without reporting again.
                        hasError = true
                        failBlock(R.string.common_upload_image_fail.getString())
                    }.execute()
                }.onFailed { _, _ ->
                    if (hasError) return@onFailed
                    hasError = true
                    failBlock(R.string.common_upload_image_fail.getString())
                }.execute()
            }
        }
    }
}
