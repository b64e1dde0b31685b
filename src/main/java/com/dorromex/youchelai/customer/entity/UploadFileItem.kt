package com.dorromex.youchelai.customer.entity

import com.google.gson.annotations.SerializedName

/**
 * 质保单的一个附件，已上传：[type] 0 图片 1 文件（common 的 FileEntity 之分），[url] 上传后的地址，
 * [name] 文件名，[size] 大小（如 "1.5MB"），[md5] 文件摘要。
 */
class UploadFileItem(
    @SerializedName("type")
    val type: Int,
    @SerializedName("url")
    val url: String,
    @SerializedName("name")
    val name: String,
    @SerializedName("size")
    val size: String,
    @SerializedName("md5")
    val md5: String,
)
