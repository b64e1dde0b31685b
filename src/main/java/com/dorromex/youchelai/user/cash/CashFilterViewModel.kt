/*
 * Holds the option lists and chosen ids for a cash-flow filter. Cash-flow types, withdrawal
 * statuses and withdrawal types are each built once from their enums into CashFlowOrderType pairs
 * of name and id. The selected-id lists are plain mutable lists that other code replaces or fills.
 * The settlement type and the settlement-account permission are read once at construction.
 * loadShops uses that settlement type to decide whether to fetch shops.
 */
package com.dorromex.youchelai.user.cash

import com.dorromex.youchelai.common.tool.UserManager
import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import com.dorromex.youchelai.common.constant.AppCodeEnum
import com.dorromex.youchelai.common.constant.PermissionCodeEnum
import com.dorromex.youchelai.common.entity.ShopBasicEntity
import com.dorromex.youchelai.common.entity.ShopInfoEntity
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.user.constant.SettlementTypeEnum
import com.dorromex.youchelai.user.constant.WithdrawalStatusEnum
import com.dorromex.youchelai.user.constant.WithdrawalTypeEnum
import com.dorromex.youchelai.user.constant.CashFlowOrderType
import com.dorromex.youchelai.common.tool.HttpRequestManager
import com.dorromex.youchelai.common.tool.PermissionChecker

class CashFilterViewModel : BaseViewModel() {
    val shopList = ObservableArrayList<ShopBasicEntity>()

    val selectAllShops = ObservableBoolean(false)

    var selectedCashFlowTypeIds = arrayListOf<Int>()

    var selectedWithdrawalStatusIds = arrayListOf<Int>()

    var selectedWithdrawalTypeIds = arrayListOf<Int>()

    /**
     * CASH_FLOW and REFUND are left out of the selectable types. Every other CashFlowTypeEnum
     * entry appears in declaration order, as its typeName and type.
     */
    val cashFlowTypes = ObservableArrayList<CashFlowOrderType>().apply {
        addAll(CashFlowTypeEnum.entries.filter {
                    it != CashFlowTypeEnum.CASH_FLOW && it != CashFlowTypeEnum.REFUND
                }.map {
                    CashFlowOrderType(it.typeName, it.type)
                })
    }

    val withdrawalStatuses = ObservableArrayList<CashFlowOrderType>().apply {
        addAll(WithdrawalStatusEnum.entries.map { CashFlowOrderType(it.statusName, it.status) })
    }

    val withdrawalTypes = ObservableArrayList<CashFlowOrderType>().apply {
        addAll(WithdrawalTypeEnum.entries.map { CashFlowOrderType(it.typeName, it.type) })
    }

    /**
     * Read from the current user only when the view model is created, and null if getUser()
     * returns null. Later changes to the user's settlement type are not picked up here.
     */
    val settlementType = ObservableField(UserManager.getUser()?.settlementType)
    /**
     * The permission is evaluated once at construction, so the flag does not follow later
     * permission changes.
     */
    val settlementAccountEnabled =
        ObservableBoolean(
            PermissionChecker.hasPermission(
                AppCodeEnum.SETTLEMENT_ACCOUNT,
                PermissionCodeEnum.MERCHANT_VIEW,
                false
            )
        )
    val shopInfoList = ObservableArrayList<ShopInfoEntity>()

    /**
     * Fetches only when the settlement type matches YIBAO; for any other type, shopInfoList is
     * left as it is. On success the old entries are cleared before the new ones are added, so
     * repeated calls do not duplicate shops. On failure the list is kept and the message is shown.
     */
    fun loadShops() {
        if (settlementType.get() == SettlementTypeEnum.YIBAO.type) {
            HttpRequestManager.getShopList(0)
                .onSuccess { response ->
                    shopInfoList.clear()
                    // Each response entity is copied field by field into a ShopInfoEntity, with
                    // its id becoming sid and its name becoming shopName.
                    shopInfoList.addAll(
                        response.map { entity ->
                            ShopInfoEntity(
                                sid = entity.id,
                                shopName = entity.name,
                                logo = entity.logo,
                                address = entity.address,
                                phone = entity.phone
                            )
                        }
                    )
                }
                .onFailed { _, message -> showMessage(message) }
                .execute()
                ?.let { addDisposable(it) }
        }
    }
}
