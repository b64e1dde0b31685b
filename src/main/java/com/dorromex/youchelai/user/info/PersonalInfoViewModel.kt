/*
 * Holds one user's profile for display. loadUserInfo fetches the user for shopId and userId,
 * stores it in user and posts the duty tags, the named permissions and the technician flag. The
 * derived fields (phone, post names, star level, editable) take user as a dependency, so bindings
 * to them refresh whenever user is set. The badge is loaded only after the user arrives and only
 * for users whose duty tags include the store technician post. shopId and userId must be set
 * before loadUserInfo is called.
 */
package com.dorromex.youchelai.user.info

import com.dorromex.youchelai.common.tool.UserManager
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData
import com.dorromex.youchelai.user.repository.CertificateBadgeRepository
import com.dorromex.lib.extension.getString
import com.dorromex.youchelai.common.entity.UserEntity
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.user.R
import com.dorromex.youchelai.user.constant.UserDutyEnum
import com.dorromex.youchelai.user.constant.UserStarLevelEnum
import com.dorromex.youchelai.user.entity.CertificateBadgeEntity
import com.dorromex.youchelai.user.tool.UserTool

import com.dorromex.lib.lifecycle.post
class PersonalInfoViewModel : BaseViewModel() {

    var shopId = 0
    var userId = 0
    val dutyTags = MutableLiveData<ArrayList<Int>>(arrayListOf())
    val technician = MutableLiveData(true)

    val user = ObservableField(UserEntity())

    /**
     * Gives the placeholder string when the user is missing or the phone is empty, so the view
     * never shows a blank phone.
     */
    val phone2 = object : ObservableField<String>(user) {
        override fun get(): String {
            var phone = user.get()?.phone ?: return getString(R.string.common_empty_placeholder)
            if (phone.isEmpty()) {
                phone = getString(R.string.common_empty_placeholder)
            }
            return phone
        }
    }

    /**
     * Joins post names with "、": ["A", "B"] becomes "A、B", and an empty list falls back to the
     * placeholder.
     */
    val postName2 = object : ObservableField<String>(user) {
        override fun get(): String {
            return user.get()?.let { user ->
                if (user.postName.isEmpty()) getString(R.string.common_empty_placeholder)
                else user.postName.joinToString("、")
            } ?: getString(R.string.common_empty_placeholder)
        }
    }

    /**
     * Finds the enum entry whose level equals starLevel; a level with no matching entry shows the
     * placeholder instead of a name.
     */
    val starLevelName = object : ObservableField<String>(user) {
        override fun get(): String {
            return user.get()?.run {
                val type = UserStarLevelEnum.values().find { it.level == starLevel }
                type?.run {
                    val name = UserTool.getStarLevelName(type)
                    return@run name
                } ?: getString(R.string.common_empty_placeholder)
            } ?: getString(R.string.common_empty_placeholder)
        }
    }

    /**
     * True when the shown user is the logged-in user or the logged-in user is a manager; with no
     * one logged in the uid is compared against 0.
     */
    val editable = object : ObservableBoolean(user) {
        override fun get(): Boolean {
            return user.get()?.let { user ->
                return user.uid == (UserManager.getUser()?.uid ?: 0) || UserManager.getUser()?.isManager == true
            } ?: false
        }
    }

    val certificateBadge = MutableLiveData(CertificateBadgeEntity())
    val permissions = MutableLiveData(arrayListOf<UserEntity.PermissionEntity>())

    fun loadUserInfo() {
        showLoadingLayout()
        UserTool.obtainUserInfo(shopId, userId, { user ->
            this.user.set(user)
            dutyTags.post(user.dutyTag)
            // Permissions with an empty name are dropped before posting.
            permissions.post(ArrayList(user.permissions.filter {
                it.name.isNotEmpty()
            }))
            // True only when no duty tag equals the store technician post type, so a technician
            // goes on to load the badge and everyone else shows content at once.
            technician.post(user.dutyTag.none {
                it == UserDutyEnum.STORE_TECHNICIAN_POST.type
            })

            if (technician.value!!) {
                showContent()
            } else {
                loadCertificateBadge()
            }
        }, { code, message ->
            showError(code, message)
        })?.run { addDisposable(this) }
    }

    /**
     * Content is shown only after the badge arrives, and a failure shows the error layout instead.
     */
    private fun loadCertificateBadge() {
        CertificateBadgeRepository.load(shopId, userId)
            .onSuccess { data ->
                certificateBadge.post(data)
                showContent()
            }
            .onFailed { code, message ->
                showError(code, message)
            }
            .execute()?.run {
                addDisposable(this)
            }
    }
}
