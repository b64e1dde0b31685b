/*
 * Holds the query state and summary figures for the cash-flow list. The time window, the shop list
 * and the three id lists are read by createRequest each time a page is requested, and the fragment
 * changes them before calling refresh. On a refresh, handlePageData stores the returned page as
 * statistics. The derived text fields depend on statistics, so data binding recomputes them
 * whenever it is replaced.
 */
package com.dorromex.youchelai.user.cash

import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import com.dorromex.lib.util.PriceFormatter
import com.dorromex.youchelai.common.constant.AppCodeEnum
import com.dorromex.youchelai.common.constant.PermissionCodeEnum
import com.dorromex.youchelai.common.entity.ShopBasicEntity
import com.dorromex.youchelai.common.extension.orZero
import com.dorromex.youchelai.common.paging.BasePagingViewModel
import com.dorromex.youchelai.common.tool.UserManager
import com.dorromex.youchelai.user.repository.BankCardRepository
import com.dorromex.youchelai.user.entity.CashFlowItem
import com.dorromex.youchelai.user.entity.CashFlowPage
import org.joda.time.DateTime
import com.dorromex.lib.util.DateFormatter
import com.dorromex.lib.net.RequestInfo
import com.dorromex.youchelai.common.tool.PermissionChecker

class CashFlowListViewModel :
    BasePagingViewModel<CashFlowPage, CashFlowItem>() {

    /**
     * Last second of the current month: the first day at midnight, plus one month, minus one
     * second; in a 30-day month that is day 30 at 23:59:59.
     */
    val endTime = ObservableField(DateTime.now().withDayOfMonth(1).withMillisOfDay(0).plusMonths(1).minusSeconds(1))
    /**
     * Midnight on the first day of the current month, which pairs with endTime to cover the whole
     * month.
     */
    val startTime = ObservableField(DateTime.now().withDayOfMonth(1).withMillisOfDay(0))
    val shops = ObservableArrayList<ShopBasicEntity>().apply {
        // When the user can view the settlement account at shop level but not at merchant level,
        // the list starts with the user's own shop, whose sid goes through orZero when absent.
        if (!PermissionChecker.hasPermission(
                AppCodeEnum.SETTLEMENT_ACCOUNT,
                PermissionCodeEnum.MERCHANT_VIEW,
                false
            ) && PermissionChecker.hasPermission(
                AppCodeEnum.SETTLEMENT_ACCOUNT,
                PermissionCodeEnum.SHOP_VIEW,
                false
            )
        ) {
            add(ShopBasicEntity(UserManager.getUser()?.shopInfo?.sid.orZero()))
        }
    }
    val selectedCategoryIds = arrayListOf<Int>()
    val selectedStatusIds = arrayListOf<Int>()
    val selectedTypeIds = arrayListOf<Int>()

    /**
     * Starts as an empty CashFlowPage and is replaced only when a refresh response arrives.
     */
    val statistics = ObservableField(CashFlowPage())

    val settlementType = ObservableInt(UserManager.getUser()?.settlementType.orZero())

    fun refreshSettlementType() {
        settlementType.set(UserManager.getUser()?.settlementType.orZero())
    }

    /**
     * Each text field passes statistics as a dependency, so setting statistics notifies bindings
     * and get() reformats from the current page; a checked value of -1 is shown as "-".
     */
    val arrivalAmountText = object : ObservableField<String>(statistics) {
        override fun get(): String {
            return if (statistics.get()!!.arrivalAmount == -1) {
                "-"
            } else {
                PriceFormatter.format(statistics.get()!!.arrivalAmount)
            }
        }
    }
    val payAmountText = object : ObservableField<String>(statistics) {
        override fun get(): String {
            return if (statistics.get()!!.arrivalAmount == -1) {
                "-"
            } else {
                PriceFormatter.format(statistics.get()!!.payAmount)
            }
        }
    }
    val yeeFeeText = object : ObservableField<String>(statistics) {
        override fun get(): String {
            return if (statistics.get()!!.arrivalAmount == -1) {
                "-"
            } else {
                PriceFormatter.format(statistics.get()!!.yeeFee)
            }
        }
    }
    val withdrawAmountText = object : ObservableField<String>(statistics) {
        override fun get(): String {
            return if (statistics.get()!!.withdrawAmount == -1) {
                "-"
            } else {
                PriceFormatter.format(statistics.get()!!.withdrawAmount)
            }
        }
    }
    val platformFeeText = object : ObservableField<String>(statistics) {
        override fun get(): String {
            return if (statistics.get()!!.arrivalAmount == -1) {
                "-"
            } else {
                PriceFormatter.format(statistics.get()!!.platformFee)
            }
        }
    }
    val refundAmountText = object : ObservableField<String>(statistics) {
        override fun get(): String {
            return if (statistics.get()!!.refundAmount == -1) {
                "-"
            } else {
                PriceFormatter.format(statistics.get()!!.refundAmount)
            }
        }
    }
    val accountBalanceText = object : ObservableField<String>(statistics) {
        override fun get(): String {
            return if (statistics.get()!!.accountBalance == -1) {
                "-"
            } else {
                PriceFormatter.format(statistics.get()!!.accountBalance)
            }
        }
    }

    /**
     * Shows -1 as "-" and otherwise wraps the count in a phrase, so a total of 12 gives "共12笔".
     */
    val totalText = object : ObservableField<String>(statistics) {
        override fun get(): String {
            return if (statistics.get()!!.total == -1) {
                "-"
            } else {
                "共" + statistics.get()!!.total + "笔"
            }
        }
    }

    /**
     * Gives 0 whenever the current page has no list items, even if total is positive; otherwise it
     * gives total, or 0 when statistics is null.
     */
    val totalCount = object : ObservableInt(statistics) {
        override fun get(): Int {
            return if (statistics.get()?.list.isNullOrEmpty()) {
                0
            } else {
                statistics.get()?.total ?: 0
            }
        }
    }

    /**
     * Only a refresh replaces statistics, so loading later pages keeps the summary from the first
     * page; the base class's result is passed through unchanged.
     */
    override fun handlePageData(isRefresh: Boolean, data: CashFlowPage): Boolean {
        if (isRefresh) {
            statistics.set(data)
        }
        return super.handlePageData(isRefresh, data)
    }

    /**
     * Builds the request from the current window and filters. Both bounds go through
     * DateFormatter.toSeconds, and shops whose isAll() is true are dropped, so only concrete shop
     * ids are sent, in a new list.
     */
    override fun createRequest(isRefresh: Boolean): RequestInfo<CashFlowPage> {
        return BankCardRepository.fetchCashFlow(
            DateFormatter.toSeconds(startTime.get()?.millis!!),
            DateFormatter.toSeconds(endTime.get()?.millis!!),
            ArrayList(shops.filterNot { it.isAll() }.map { it.id }),
            selectedCategoryIds,
            selectedStatusIds,
            selectedTypeIds
        )
    }
}
