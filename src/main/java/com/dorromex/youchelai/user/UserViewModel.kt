package com.dorromex.youchelai.user

import androidx.databinding.ObservableBoolean
import androidx.lifecycle.MutableLiveData
import com.dorromex.youchelai.common.entity.UserEntity
import com.dorromex.youchelai.common.tool.CommonTool
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.user.tool.UserTool
import com.dorromex.youchelai.common.tool.UserManager as UserCache
import com.dorromex.lib.lifecycle.post
import com.dorromex.youchelai.user.repository.PayRepository
import com.dorromex.youchelai.user.entity.CenterEntity

/**
 * Holds the cached user and the server's person-centre figures as LiveData for UserActivity. On
 * creation it posts the cached user, or calls handleUserMissing if there is none.
 * loadPersonCenterData posts the fetched figures. When the server's authTrueName differs, it also
 * copies that value into the user, posts it again and saves it to the cache.
 */
class UserViewModel : BaseViewModel() {
    val userData = MutableLiveData<UserEntity>()
    val centerData = MutableLiveData<CenterEntity>()

    /**
     * Set once at construction from UserTool.isHidden with showToast false, and negated so that
     * hidden means not visible.
     */
    val personalInfoVisible = ObservableBoolean(!UserTool.isHidden(showToast = false))

    private lateinit var mUser: UserEntity

    init {
        loadCurrentUser()
    }

    private fun loadCurrentUser() {
        UserCache.getUser()?.let {
            mUser = it

            userData.post(it)
        } ?: run {
            CommonTool.handleUserMissing()
        }
    }

    fun loadPersonCenterData() {
        // uid and sid fall back to 0 when no user is cached. Any non-null result from the inner
        // execute and from loadPersonCenter goes to addDisposable.
        UserTool.loadPersonCenter(UserCache.getUser()?.uid ?: 0, UserCache.getUser()?.shopInfo?.sid ?: 0, {
            PayRepository.getPersonCenterData().onSuccess { value ->
                centerData.post(value)

                // Keep the cached user's real-name state in step with the server
                if (::mUser.isInitialized && value.authTrueName != mUser.authTrueName) {
                    // The same mUser object is changed, posted again and saved, so the screen and
                    // the cache both get the new value.
                    mUser.authTrueName = value.authTrueName
                    userData.post(mUser)
                    UserCache.saveUser(mUser)
                }
            }.execute()?.let {
                addDisposable(it)
            }
        })?.let {
            addDisposable(it)
        }
    }
}
