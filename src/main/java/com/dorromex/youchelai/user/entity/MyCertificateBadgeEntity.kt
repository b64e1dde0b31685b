/*
 * Groups one kind of certificate/badge entries with a type tag. It carries no Gson names.
 */
package com.dorromex.youchelai.user.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * @desc 我的->证书/徽章列表
 *
 */
@Parcelize
data class MyCertificateBadgeEntity(
    var type: Int = 0,
    var list: ArrayList<CertificateBadgeEntity.ImageEntity> = ArrayList(),
) : Parcelable {

    /**
     * type is meant to hold one of these codes; its default of 0 matches neither.
     */
    companion object {
        const val ITEM_CERTIFICATE = 1
        const val ITEM_BADGE = 2
    }
}
