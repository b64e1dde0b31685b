/*
 * Holds the account-settings state: two view-permission flags, a flag combining them, the user's
 * settlement type and the merchant list. `initPermissions` reads both permissions and the
 * settlement type, then loads merchants only if either permission is held. It picks the ICBC or
 * Yibao loader by matching the settlement type. Both loaders publish into `merchantList`, and a
 * failure only shows the message, leaving the list as it was.
 */
package com.dorromex.youchelai.user.setting

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableInt
import androidx.lifecycle.MutableLiveData
import com.dorromex.youchelai.common.constant.AppCodeEnum
import com.dorromex.youchelai.common.constant.PermissionCodeEnum
import com.dorromex.youchelai.common.extension.orZero
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.user.constant.SettlementTypeEnum
import com.dorromex.youchelai.common.tool.UserManager
import com.dorromex.youchelai.user.repository.BankCardRepository
import com.dorromex.lib.lifecycle.LiveDataUtils
import com.dorromex.youchelai.user.entity.MerchantEntity
import com.dorromex.youchelai.common.tool.PermissionChecker

class AccountSettingViewModel : BaseViewModel() {

    val merchantPermission = ObservableBoolean(false)

    val shopPermission = ObservableBoolean(false)

    /**
     * Passing both flags as dependencies makes a change to either one notify observers of this
     * flag, and `get` recomputes the OR each time.
     */
    val hasAnyPermission = object : ObservableBoolean(merchantPermission, shopPermission) {
        override fun get(): Boolean {
            return merchantPermission.get() || shopPermission.get()
        }
    }

    /**
     * Stays 0 until `initPermissions` copies the user's type, and `orZero` also yields 0 when
     * there is no user.
     */
    val settlementType = ObservableInt(0)

    // 合作商列表数据
    val merchantList = MutableLiveData<ArrayList<MerchantEntity>>(arrayListOf())

    /**
     * 加载工行合作商列表
     */
    fun loadIcbcMerchants() {
        // With merchant-view permission the request sends sid 0. Otherwise it is reached only with
        // shop-view permission and sends the current shop's sid, or 0 if the user, shop or sid is
        // null.
        val sid = if (merchantPermission.get()) {
            0
        } else {
            UserManager.getUser()?.shopInfo?.sid.orZero()
        }

        BankCardRepository.getIcbcMerchants(sid)
            .onSuccess {
                LiveDataUtils.setValue(merchantList, it)
            }
            .onFailed { code, message ->
                showMessage(message)
            }
            .execute()
            ?.run { addDisposable(this) }
    }

    /**
     * 加载易宝合作商
     */
    fun loadYibaoMerchants() {
        BankCardRepository.getYibaoMerchant()
            .onSuccess {
                // 易宝是单个商户，构造列表数据
                val merchantList = arrayListOf<MerchantEntity>()
                merchantList.add(it)
                LiveDataUtils.setValue(this.merchantList, merchantList)
            }
            .onFailed { code, message ->
                showMessage(message)
            }
            .execute()
            ?.run { addDisposable(this) }
    }

    /**
     * 初始化权限
     */
    fun initPermissions() {
        // Both checks pass `notifyToast = false`, unlike the click checks in the fragment.
        merchantPermission.set(
            PermissionChecker.hasPermission(
                AppCodeEnum.SETTLEMENT_ACCOUNT,
                PermissionCodeEnum.MERCHANT_VIEW,
                notifyToast = false
            )
        )
        shopPermission.set(
            PermissionChecker.hasPermission(
                AppCodeEnum.SETTLEMENT_ACCOUNT,
                PermissionCodeEnum.SHOP_VIEW,
                notifyToast = false
            )
        )

        //结算方式
        val user = UserManager.getUser()
        // Read fresh from `UserManager` on each call, so a changed user is picked up the next time
        // the screen is shown.
        settlementType.set(user?.settlementType.orZero())

        //加载合作商列表
        if (hasAnyPermission.get()) {
            // A settlement type matching no entry loads nothing and keeps the previous list.
            // Entries other than YIBAO and ICBC, if any exist, also load nothing.
            SettlementTypeEnum.entries.firstOrNull {
                it.type == settlementType.get()
            }?.run {
                when (this) {
                    SettlementTypeEnum.YIBAO -> {
                        loadYibaoMerchants()
                    }

                    SettlementTypeEnum.ICBC -> {
                        loadIcbcMerchants()
                    }
                }
            }
        }
    }
}
