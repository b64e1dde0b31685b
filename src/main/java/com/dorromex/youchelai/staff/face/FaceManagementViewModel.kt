/*
 * Exposes the face-management screen's user as an observable field, with two derived fields that
 * are recomputed on each get(). Both are declared with userEntity as a dependency, so bound views
 * are notified to refresh whenever the user is replaced.
 */
package com.dorromex.youchelai.staff.face

import androidx.databinding.ObservableField
import com.dorromex.youchelai.common.constant.UserPermissionEnum
import com.dorromex.youchelai.common.entity.UserEntity
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.user.tool.UserTool
import com.dorromex.youchelai.common.tool.UserManager

class FaceManagementViewModel : BaseViewModel() {
    val userEntity = ObservableField(UserEntity())

    val postNames = object : ObservableField<String>(userEntity) {
        override fun get(): String? {
            // This requires userEntity to hold a value, while canEditFace checks for null.
            return userEntity.get()!!.postName.joinToString("、")
        }
    }

    val canEditFace = object : ObservableField<Boolean>(userEntity) {
        override fun get(): Boolean {
            if (userEntity.get() == null) {
                return false
            }
            // Allowed with the permission, or when the face belongs to the current user
            return UserTool.checkPermission(UserPermissionEnum.EDIT_FACE, notifyToast = false)
                    || userEntity.get()!!.uid == (UserManager.getUser()?.uid ?: 0)
        }
    }
}
