/*
 * Stateless user helpers. They map duty type codes and star levels to localized strings, check the
 * cached user's permissions, and run user repository requests. Each request helper writes its
 * result into UserManager before it invokes the caller's callbacks, and it returns the RxJava
 * Disposable from execute so the caller can cancel the request.
 */
package com.dorromex.youchelai.user.tool

import com.dorromex.lib.extension.getString
import com.dorromex.lib.util.ToastUtil
import com.dorromex.youchelai.common.constant.UserPermissionEnum
import com.dorromex.youchelai.common.entity.UserEntity
import com.dorromex.youchelai.common.event.CommonEvent
import com.dorromex.youchelai.common.extension.isTrue
import com.dorromex.youchelai.common.tool.AuthorityTool
import com.dorromex.youchelai.user.R
import com.dorromex.youchelai.user.constant.UserDutyEnum
import com.dorromex.youchelai.user.constant.UserStarLevelEnum
import io.reactivex.rxjava3.disposables.Disposable
import com.dorromex.youchelai.common.tool.UserManager
import com.dorromex.youchelai.user.repository.UserRepository

object UserTool {

    fun getDutyName(type: Int): String {
        // Takes the first enum entry whose type matches. Any type with no match, for example an
        // unknown code, falls through to the empty string.
        UserDutyEnum.values().firstOrNull { it.type == type }?.let {
            return when (it) {
                UserDutyEnum.STORE_OPERATION_POST -> getString(R.string.user_store_operation_post)
                UserDutyEnum.MERCHANT_OPERATION_POST -> getString(R.string.user_merchant_operation_post)
                UserDutyEnum.STORE_TECHNICIAN_POST -> getString(R.string.user_store_technician_post)
            }
        }
        return ""
    }

    fun getStarLevelName(enum: UserStarLevelEnum): String {
        return when (enum) {
            UserStarLevelEnum.TRAINEE -> getString(R.string.user_trainee_technician)
            UserStarLevelEnum.ONE_STAR -> getString(R.string.user_one_star_technician)
            UserStarLevelEnum.TWO_STAR -> getString(R.string.user_two_star_technician)
            UserStarLevelEnum.THREE_STAR -> getString(R.string.user_three_star_technician)
            UserStarLevelEnum.FOUR_STAR -> getString(R.string.user_four_star_technician)
            UserStarLevelEnum.FIVE_STAR -> getString(R.string.user_five_star_technician)
            UserStarLevelEnum.SIX_STAR -> getString(R.string.user_six_star_technician)
        }
    }

    /**
     * A manager passes every check, whatever permission is asked for. Any other user passes only
     * if one of their permissions has a code that contains the requested code, so a null
     * permission fails for non-managers. With no logged-in user the check always fails.
     */
    fun checkPermission(
        permission: UserPermissionEnum? = null,
        notifyToast: Boolean = true,
    ): Boolean {
        val result = UserManager.getUser()?.let {
            it.isManager || permission?.let { item -> it.permissions.any { p -> p.code.contains(item.code) } } ?: false
        } ?: false

        // A toast appears on failure unless the caller passes notifyToast = false for a silent
        // check.
        if (!result && notifyToast) {
            ToastUtil.show(getString(R.string.common_no_permission))
        }

        return result
    }

    fun obtainUserCacheState(
        onStart: (() -> Unit)? = null,
        onComplete: (() -> Unit)? = null,
        onSuccess: ((Boolean) -> Unit)? = null,
        onError: ((Int, String) -> Unit)? = null,
    ): Disposable {
        val request = UserRepository.obtainCacheState()
            .onStart { onStart?.invoke() }
            .onFinish { onComplete?.invoke() }
            .onSuccess {
                // The cache flag is stored before onSuccess runs, so that callback already sees
                // the updated UserManager state.
                UserManager.setCacheEnabled(it.cache.isTrue())
                onSuccess?.invoke(it.cache.isTrue())
            }
            .onFailed { code, message ->
                onError?.invoke(code, message)
            }
        // The request chain delivers its callbacks on the main thread wherever it is started.
        return request.execute()
    }

    fun obtainUserInfo(
        storeId: Int,
        uid: Int,
        successBlock: ((UserEntity) -> Unit)? = null,
        errorBlock: ((Int, String) -> Unit)? = null,
    ): Disposable {
        val request = UserRepository.obtainUserInfo(storeId, uid)
            .onSuccess {
                // Session data is replaced only when the fetched uid equals the logged-in user's
                // uid. The token, the saved user and the update event all change, and nothing
                // changes for another user's info or when no one is logged in.
                if (UserManager.getUser()?.uid == it.uid) {
                    // 更新用户信息的时候要更新当前的UID
                    UserManager.setUid(it.uid)
                    AuthorityTool.setToken(it.token)
                    UserManager.saveUser(it)
                    CommonEvent.updateUserInfoEvent.post(it)
                }
                // successBlock runs for every successful response, whether or not it updated the
                // session.
                successBlock?.invoke(it)
            }
            .onFailed { code, message ->
                errorBlock?.invoke(code, message)
            }
        return request.execute()
    }

    /**
     * Whether the personal pages are hidden: with no logged-in user there is nothing to show
     * ([showToast] then says the account must log in again).
     */
    fun isHidden(showToast: Boolean = true): Boolean {
        // Only the presence of a cached user decides this; the user's fields play no part.
        val hidden = UserManager.getUser() == null
        if (hidden && showToast) {
            ToastUtil.show(getString(R.string.common_account_abnormal))
        }
        return hidden
    }

    /**
     * 个人中心: refreshes the user [uid] of the shop [sid] first, then runs [loadCenter] (the
     * centre's own data) whether the refresh succeeded or not.
     */
    fun loadPersonCenter(uid: Int, sid: Int, loadCenter: () -> Unit): Disposable =
        obtainUserInfo(sid, uid, { loadCenter() }, { _, _ -> loadCenter() })
}
