/*
 * Holds one staff member's detail for a screen and loads it by staffId and shopId, which must be
 * set before loading. Several observables are declared with staffDetail as a dependency, so they
 * recompute whenever it is set or notified. Saving basic info writes the saved object back into
 * staffDetail, notifies observers and posts events. An avatar change first uploads the image, then
 * saves through the same path with method 2. Assigning shops triggers a fresh load afterwards.
 */
package com.dorromex.youchelai.staff.detail

import com.dorromex.youchelai.common.tool.UserManager
import com.dorromex.lib.lifecycle.post
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import com.dorromex.youchelai.common.tool.EventChannelFactory
import com.dorromex.youchelai.common.constant.AppCodeEnum
import com.dorromex.youchelai.common.constant.PermissionCodeEnum
import com.dorromex.youchelai.common.constant.UploadFileType
import com.dorromex.youchelai.common.entity.ShopInfoEntity
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.staff.entity.StaffDetailEntity
import com.dorromex.youchelai.staff.event.StaffEvent
import com.dorromex.youchelai.common.tool.UploadImageTool
import com.dorromex.youchelai.staff.tool.PasswordEncryptor
import com.dorromex.youchelai.staff.entity.EditStaffRequest
import com.dorromex.youchelai.common.tool.PermissionChecker
import com.dorromex.youchelai.staff.repository.CardRepository
import com.dorromex.lib.util.PhoneDialer

open class StaffDetailViewModel : BaseViewModel() {
    var staffId = 0

    var shopId = 0

    var staffDetail = ObservableField(StaffDetailEntity())

    /**
     * Merchant-setting permission allows editing any staff member; shop-setting permission allows
     * it only when the staff's shopIds contain the current user's shop sid; a null anywhere along
     * that chain yields false.
     */
    val canEdit = object : ObservableBoolean(staffDetail) {
        override fun get(): Boolean {
            return if (PermissionChecker.hasPermission(
                    AppCodeEnum.STAFF,
                    PermissionCodeEnum.MERCHANT_SETTING,
                    false
                )
            ) {
                true
            } else if (PermissionChecker.hasPermission(
                    AppCodeEnum.STAFF,
                    PermissionCodeEnum.SHOP_SETTING,
                    false
                )
            ) {
                staffDetail.get()?.baseInfo?.shopIds?.contains(UserManager.getUser()?.shopInfo?.sid)
                    ?: false
            } else {
                false
            }
        }
    }

    /**
     * Compares uids with Kotlin equality, so when there is no current user and no baseInfo, both
     * sides are null and the result is true.
     */
    val isSelf = object : ObservableBoolean(staffDetail) {
        override fun get(): Boolean {
            return UserManager.getUser()?.uid == staffDetail.get()?.baseInfo?.uid
        }
    }

    val phoneText = object : ObservableField<String>(staffDetail) {
        override fun get(): String {
            return if (staffDetail.get() == null) {
                "-"
            } else {
                // Expects baseInfo to be non-null whenever a detail is set; an empty phone becomes
                // "-" before it reaches formatPhone.
                PhoneDialer.formatPhone(staffDetail.get()!!.baseInfo!!.phone.ifEmpty { "-" })
            }
        }
    }

    val postNamesText = object : ObservableField<String>(staffDetail) {
        override fun get(): String {
            return if (staffDetail.get() == null) {
                "-"
            } else {
                staffDetail.get()!!.baseInfo!!.postName.isEmpty()
                // Joins post names with "、", so posts A and B give "A、B"; an empty list gives "-".
                staffDetail.get()!!.baseInfo!!.postName.joinToString("、") {
                    it.name
                }.ifEmpty { "-" }
            }
        }
    }

    val serviceCount = object : ObservableInt(staffDetail) {
        override fun get(): Int {
            return staffDetail.get()?.badges?.run {
                // Counts the sub-services whose get flag is true across all badges; a null detail
                // or null badges gives 0.
                sumOf {
                    it.service.count { sub -> sub.get }
                }
            } ?: 0
        }
    }

    /**
     * Receives each BasicInfoEntity after the server accepts it.
     */
    val basicInfoEvent = EventChannelFactory.create<StaffDetailEntity.BasicInfoEntity>()

    /**
     * Starts true and is reset on failure, so only the first load and retries after an error show
     * the full loading layout; later successful loads refresh without it.
     */
    var needReload = true

    fun uploadAvatar(avatar: String) {
        uploadFiles(listOf(avatar)) {
            // The loading indicator from uploadFiles is still showing here; these early exits must
            // dismiss it because editBasicInfo, which would, never runs.
            val avatarUrl = it.firstOrNull() ?: run {
                dismissLoading()
                return@uploadFiles
            }
            val basicInfo = staffDetail.get()?.baseInfo ?: run {
                dismissLoading()
                return@uploadFiles
            }
            // Mutates the same baseInfo object held in staffDetail before the request, so the new
            // avatar stays on it even if the save fails.
            basicInfo.avatar = avatarUrl
            editBasicInfo(basicInfo, 2)
        }
    }

    /**
     * method defaults to 1; passing 2, as uploadAvatar does, also posts the uid and avatar on
     * updateStaffIconEvent after success. The password is sent through PasswordEncryptor.
     */
    fun editBasicInfo(basicInfo: StaffDetailEntity.BasicInfoEntity, method: Int = 1) {
        CardRepository
            .editBasicInfo(
                EditStaffRequest.Body(
                    basicInfo.uid,
                    basicInfo.name,
                    basicInfo.idCert,
                    basicInfo.phone,
                    basicInfo.avatar,
                    PasswordEncryptor.encrypt(basicInfo.password),
                    method
                )
            )
            .onStart { showLoading() }
            .onFinish { dismissLoading() }
            .onSuccess {
                // Assigning the field does not notify the ObservableField on its own; notifyChange
                // makes canEdit, phoneText and the other dependents recompute.
                staffDetail.get()?.baseInfo = basicInfo
                staffDetail.notifyChange()

                basicInfoEvent.post(basicInfo)

                if (method == 2) {
                    StaffEvent.updateStaffIconEvent
                        .post(Pair(basicInfo.uid, basicInfo.avatar))
                }
            }
            .onFailed { code, msg ->
                showMessage(msg)
            }
            .execute()
            ?.let {
                addDisposable(it)
            }
    }

    fun assignShops(shops: List<ShopInfoEntity>) {
        // Sends staffId with the sid of every chosen shop, in list order.
        CardRepository.bindShops(staffId, shops.map { it.sid })
            .onStart { showLoading() }
            .onSuccess {
                // The loading shown at start is not dismissed on success here; the reload's
                // onFinish dismisses it.
                loadStaffDetail()

                StaffEvent.updateStaffEvent.post(staffId)
            }
            .onFailed { _, msg ->
                dismissLoading()
                showMessage(msg)
            }
            .execute()
            ?.let {
                addDisposable(it)
            }
    }

    fun loadStaffDetail(callback: (() -> Unit)? = null) {
        CardRepository
            .getStaffDetail(staffId, shopId)
            .onStart { if (needReload) showLoadingLayout() }
            .onFinish { dismissLoading() }
            .onSuccess {
                showContent()
                staffDetail.set(it)

                needReload = false

                callback?.invoke()
            }
            .onFailed { code, msg ->
                needReload = true
                showError(code, msg)
            }
            .execute()
            ?.let {
                addDisposable(it)
            }
    }

    /**
     * Shows loading before uploading; on success the callback owns dismissing it, and on failure
     * it is dismissed here with the error message.
     */
    private fun uploadFiles(filePaths: List<String>, callback: (ArrayList<String>) -> Unit) {
        showLoading()
        UploadImageTool.upload(
            UploadFileType.STAFF,
            filePaths,
            {
                callback.invoke(it)
            }, {
                dismissLoading()
                showMessage(it)
            })
    }
}
