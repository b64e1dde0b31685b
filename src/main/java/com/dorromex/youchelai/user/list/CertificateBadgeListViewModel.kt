/*
 * Holds the state for a certificate badge list screen: a badge entity, a three-entry list built
 * from it, an index, and a nested PersonalInfoViewModel that updateUserInfo fills from a
 * UserEntity.
 */
package com.dorromex.youchelai.user.list

import androidx.databinding.ObservableField
import com.dorromex.youchelai.common.entity.UserEntity
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.user.entity.CertificateBadgeEntity
import com.dorromex.youchelai.user.entity.MyCertificateBadgeEntity
import com.dorromex.youchelai.user.info.PersonalInfoViewModel
import java.util.ArrayList
import com.dorromex.lib.lifecycle.post

class CertificateBadgeListViewModel : BaseViewModel() {

    val personalInfoViewModel = PersonalInfoViewModel()

    var currentIndex = 0

    val certificateBadge = ObservableField(CertificateBadgeEntity())

    // Rebuilt whenever certificateBadge changes
    val badgeList = object : ObservableField<ArrayList<MyCertificateBadgeEntity>>(certificateBadge) {
        override fun get(): ArrayList<MyCertificateBadgeEntity> {
            // A new list is built on every get call, with no caching, and the !! means
            // certificateBadge must never be set to null.
            return createBadgeList(certificateBadge.get()!!)
        }
    }

    fun updateUserInfo(userEntity: UserEntity) {
        personalInfoViewModel.user.set(userEntity)
        // The user is set directly, while the duty tags go through the post extension.
        personalInfoViewModel.dutyTags.post(userEntity.dutyTag)
    }

    private fun createBadgeList(badge: CertificateBadgeEntity): ArrayList<MyCertificateBadgeEntity> {
        return ArrayList<MyCertificateBadgeEntity>().apply {
            // The entries always come in this order: rank title, badge, job title. Both title
            // entries carry 1 and the badge entry carries 2.
            add(MyCertificateBadgeEntity(1, badge.rankTitle))
            add(MyCertificateBadgeEntity(2, badge.badge))
            add(MyCertificateBadgeEntity(1, badge.jobTitle))
        }
    }
}
