/*
 * Shows merchant settings as three four-column grids (functions, coupons and cards, orders), where
 * each item is a pair of drawable and string resource ids, and sends every tap to handleItemClick,
 * which picks a destination by the string id alone. An integer "auto_jump_action" extra is read
 * into pendingJumpAction on creation and again on each new intent. handleAutoJump turns that
 * number into one of three paths: a CameraRepository request whose result picks the page (4, 6,
 * 7), a delayed direct route (8, 9), or a delayed simulated tap on the grid item with the matching
 * title. Each of these paths resets pendingJumpAction to 0 once it reaches its navigation step.
 * Most destinations are gated by PermissionChecker for the merchant-setting code, and when that
 * check fails the action simply stops here.
 */
package com.dorromex.youchelai.home.merchant

import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.GridLayoutManager
import com.dorromex.youchelai.home.repository.CameraRepository
import com.dorromex.youchelai.hardware.provider.IHardwareService
import com.dorromex.youchelai.shop.provider.IShopService
import com.dorromex.youchelai.common.tool.PermissionChecker
import com.dorromex.youchelai.common.extension.toInt
import com.dorromex.youchelai.home.route.RouteNavigator
import com.dorromex.youchelai.card.provider.ICardService
import com.dorromex.lib.extension.onClick
import com.dorromex.lib.route.ArgumentReader
import com.dorromex.lib.route.ServiceLocator
import com.dorromex.youchelai.common.constant.AppCodeEnum
import com.dorromex.youchelai.common.constant.PermissionCodeEnum
import com.dorromex.youchelai.common.view.BaseDataBindingActivity
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.home.R
import com.dorromex.youchelai.coupon.provider.ICouponService
import com.dorromex.youchelai.home.databinding.HomeActivityMerchantSettingBinding
import com.dorromex.youchelai.order.provider.IOrderService
import com.dorromex.lib.lifecycle.bindLifecycle
import com.dorromex.youchelai.member.provider.IMemberService
import com.dorromex.youchelai.pay.provider.IPayService
import com.dorromex.youchelai.staff.provider.IStaffService
import com.dorromex.lib.util.RxTimerUtil
import com.dorromex.youchelai.vehicle.provider.IVehicleService
import com.dorromex.youchelai.inventory.provider.IInventoryService
import java.util.concurrent.TimeUnit

class MerchantSettingActivity : BaseDataBindingActivity<BaseViewModel, HomeActivityMerchantSettingBinding>() {
    /**
     * One adapter per grid. handleAutoJump searches their data in the order function, coupon,
     * order, and the first match wins.
     */
    val functionAdapter = MerchantSettingAdapter()
    val couponAdapter = MerchantSettingAdapter()
    val orderAdapter = MerchantSettingAdapter()

    /**
     * Holds the action code taken from the intent. A value of 0, or any code handleAutoJump does
     * not list, maps to no page and schedules nothing.
     */
    var pendingJumpAction = 0

    override fun shouldSlideOutOnFinish(): Boolean = true

    override fun initData() {
        super.initData()
        readAutoJumpAction(intent)
    }

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        // Each grid uses four columns. buildItems types 1, 2 and 3 supply the function,
        // coupon/card and order items in display order.
        with(mBinding.rvFunction) {
            layoutManager = GridLayoutManager(this@MerchantSettingActivity, 4)
            adapter = functionAdapter
            functionAdapter.setNewData(buildItems(1))
        }
        with(mBinding.rvCoupon) {
            layoutManager = GridLayoutManager(this@MerchantSettingActivity, 4)
            adapter = couponAdapter
            couponAdapter.setNewData(buildItems(2))
        }
        with(mBinding.rvOrder) {
            layoutManager = GridLayoutManager(this@MerchantSettingActivity, 4)
            adapter = orderAdapter
            orderAdapter.setNewData(buildItems(3))
        }
        // This call must come after the three setNewData calls above, because the lookup branch of
        // handleAutoJump finds its target by searching the adapters' data.
        handleAutoJump()
    }

    override fun initListeners() {
        super.initListeners()
        // This button checks the staff app's shop-setting permission rather than the
        // merchant-setting permission used elsewhere. Without that permission the click is
        // ignored.
        mBinding.btnPermission.onClick {
            if (!PermissionChecker.hasPermission(
                    AppCodeEnum.STAFF,
                    PermissionCodeEnum.SHOP_SETTING
                )
            ) {
                return@onClick
            }
            // Opens the staff module's permission application for MERCHANT_SETTING. If getService
            // returns null, the safe-call chain does nothing.
            ServiceLocator.getService(IStaffService::class.java)
                ?.toPermissionApply(AppCodeEnum.MERCHANT_SETTING)?.navigateActivity(this)
        }

        // All three grids share handleItemClick. Dispatch depends only on the item's string id, so
        // the grid a tap came from makes no difference.
        functionAdapter.setOnItemClickBound { item, _ ->
            handleItemClick(item)
        }
        couponAdapter.setOnItemClickBound { item, _ ->
            handleItemClick(item)
        }
        orderAdapter.setOnItemClickBound { item, _ ->
            handleItemClick(item)
        }
    }

    /**
     * Overwrites any earlier value, so a new intent replaces an action that has not yet been
     * handled.
     */
    private fun readAutoJumpAction(intent: Intent) {
        val routeBundle = ArgumentReader(intent)
        pendingJumpAction = routeBundle.getInt("auto_jump_action")
    }

    // Opens the page requested by the "auto_jump_action" extra, after a short delay for list items.
    fun handleAutoJump() {
        when (pendingJumpAction) {
            // Actions 4, 6 and 7 need server data first. requestPermissionChain chooses the page
            // from pendingJumpAction when the response arrives. If the permission check fails, the
            // value stays pending.
            4, 6, 7 -> {
                if (!PermissionChecker.hasPermission(
                        AppCodeEnum.MERCHANT_SETTING,
                        PermissionCodeEnum.MERCHANT_SETTING
                    )
                ) {
                    return
                }
                requestPermissionChain()
            }

            // Action 8 opens shop setting and action 9 opens the member center, each after 300 ms
            // and only with merchant-setting permission.
            8, 9 -> {
                if (!PermissionChecker.hasPermission(
                        AppCodeEnum.MERCHANT_SETTING,
                        PermissionCodeEnum.MERCHANT_SETTING
                    )
                ) {
                    return
                }
                // The action is copied to a local so the timer uses the value from scheduling
                // time, even if onNewIntent changes pendingJumpAction during the wait.
                val action = pendingJumpAction
                // bindLifecycle(this) ties the timer to this activity, so the delayed navigation is
                // dropped with it.
                RxTimerUtil.delay(300L, {
                    if (action == 8) navigateDefaultRoute() else navigateMemberCenter()
                }, timeUnit = TimeUnit.MILLISECONDS).bindLifecycle(this)
            }

            else -> {
                // Maps the action to the title of a grid item. For example, 12 gives
                // coupon_discount, which sits in the coupon grid. After 300 ms dispatchCouponItem
                // taps it, and handleItemClick then calls openCouponPage(3). Codes not listed,
                // including 0, give -1.
                val itemTitle = when (pendingJumpAction) {
                    1 -> {
                        R.string.home_payment_method_setting
                    }

                    2 -> {
                        R.string.home_order_process
                    }

                    3 -> {
                        R.string.home_return_car_code
                    }

                    5 -> {
                        R.string.home_vehicle_label_library
                    }

                    10 -> {
                        R.string.coupon_voucher
                    }

                    11 -> {
                        R.string.coupon_full_reduction
                    }

                    12 -> {
                        R.string.coupon_discount
                    }

                    13 -> {
                        R.string.coupon_project
                    }

                    14 -> {
                        R.string.card_package_card
                    }

                    15 -> {
                        R.string.card_deposit_card
                    }

                    16 -> {
                        R.string.coupon_special_equity_coupon
                    }

                    17 -> {
                        R.string.order_intention_order_confirm_sign
                    }

                    18 -> {
                        R.string.coupon_entity
                    }

                    else -> {
                        -1
                    }
                }
                // No matching title ends the jump here, and pendingJumpAction is not reset.
                if (itemTitle == -1) return
                // Items are matched on their string id only. The return after scheduling ensures
                // that at most one delayed tap is queued per call.
                functionAdapter.data.find { it.second == itemTitle }?.let {
                    val target = it
                    RxTimerUtil.delay(300L, { dispatchFunctionItem(target) }, timeUnit = TimeUnit.MILLISECONDS)
                        .bindLifecycle(this)
                    return
                }
                couponAdapter.data.find { it.second == itemTitle }?.let {
                    val target = it
                    RxTimerUtil.delay(300L, { dispatchCouponItem(target) }, timeUnit = TimeUnit.MILLISECONDS)
                        .bindLifecycle(this)
                    return
                }
                // If no grid holds the title, nothing is scheduled and pendingJumpAction keeps its
                // value.
                orderAdapter.data.find { it.second == itemTitle }?.let {
                    val target = it
                    RxTimerUtil.delay(300L, { dispatchOrderItem(target) }, timeUnit = TimeUnit.MILLISECONDS)
                        .bindLifecycle(this)
                }
            }
        }
    }

    /**
     * The three dispatch methods behave the same way: they replay the tap, then clear the pending
     * action. The reset happens even when handleItemClick returns early because a permission check
     * failed.
     */
    private fun dispatchFunctionItem(item: Pair<Int, Int>) {
        handleItemClick(item)
        pendingJumpAction = 0
    }

    private fun dispatchCouponItem(item: Pair<Int, Int>) {
        handleItemClick(item)
        pendingJumpAction = 0
    }

    private fun dispatchOrderItem(item: Pair<Int, Int>) {
        handleItemClick(item)
        pendingJumpAction = 0
    }

    /**
     * Opens the member center with the argument true, then clears the pending action. The reset
     * happens even if the member service is missing and nothing opens.
     */
    private fun navigateMemberCenter() {
        ServiceLocator.getService(IMemberService::class.java)
            ?.toMemberCenter(true)
            ?.navigateActivity(this@MerchantSettingActivity)
        pendingJumpAction = 0
    }

    /**
     * Route for action 8. It clears the pending action after requesting navigation to shop
     * setting.
     */
    private fun navigateDefaultRoute() {
        RouteNavigator.toShopSetting()
            .navigateActivity(this@MerchantSettingActivity)
        pendingJumpAction = 0
    }

    /**
     * The request is bound to this activity's lifecycle. It shows loading on start and hides it on
     * finish. On success the destination is read from pendingJumpAction at response time, not at
     * request time, so a newer intent that arrives meanwhile decides the page.
     */
    fun requestPermissionChain() {
        CameraRepository.createRequest().bindLifecycle(this).onStart {
            showLoading()
        }.onFinish {
            dismissLoading()
        }.onSuccess {
            // A value other than 4, 6 or 7 at this point opens nothing, yet the action is still
            // reset to 0 below. On failure only a toast appears, and the action stays pending.
            when (pendingJumpAction) {
                6 -> RouteNavigator.miniProgramNavigator(it.miniProgram)
                    .navigateActivity(this@MerchantSettingActivity)

                4 -> RouteNavigator.advertisePopNavigator(it.advertisePop)
                    .navigateActivity(this@MerchantSettingActivity)

                7 -> RouteNavigator.registerPushNavigator(it.registerPush)
                    .navigateActivity(this@MerchantSettingActivity)
            }
            pendingJumpAction = 0
        }.onFailed { _, message ->
            showToast(message)
        }.execute()
    }

    /**
     * Each Pair is (drawable id, string id). handleItemClick and handleAutoJump compare only the
     * second value, so a new entry also needs a branch in handleItemClick to do anything. Type 1
     * yields 12 items (three full rows of four), type 2 yields 8, type 3 yields 1, and any other
     * type yields an empty list.
     */
    fun buildItems(type: Int): MutableList<Pair<Int, Int>> {
        val items = mutableListOf<Pair<Int, Int>>()
        if (type == 1) {
            items.add(Pair(R.drawable.home_service_sort, R.string.home_sort_service))
            items.add(Pair(R.drawable.home_wearing_parts, R.string.home_wearing_parts_setting))
            items.add(Pair(R.drawable.home_score_card_setting, R.string.home_member_setting))
            items.add(Pair(R.drawable.home_payment, R.string.home_payment_method_setting))
            items.add(Pair(R.drawable.home_return_vehicle_code, R.string.home_return_car_code))
            items.add(Pair(R.drawable.home_applet_setting, R.string.home_applet_setting))
            items.add(Pair(R.drawable.home_invoice_setting, R.string.home_invoice_setting))
            items.add(Pair(R.drawable.home_cabinet_main, R.string.home_cabinet_main))
            items.add(Pair(R.drawable.home_growth_kanban_ads, R.string.home_growth_kanban_ads))
            items.add(Pair(R.drawable.home_order_process, R.string.home_order_process))
            items.add(Pair(R.drawable.home_electronic_warranty, R.string.home_electronic_warranty))
            items.add(Pair(R.drawable.home_vehicle_label_library, R.string.home_vehicle_label_library))
        } else if (type == 2) {
            items.add(Pair(R.drawable.coupon_voucher, R.string.coupon_voucher))
            items.add(Pair(R.drawable.coupon_full_reduction, R.string.coupon_full_reduction))
            items.add(Pair(R.drawable.coupon_discount, R.string.coupon_discount))
            items.add(Pair(R.drawable.coupon_project, R.string.coupon_project))
            items.add(Pair(R.drawable.card_package_card, R.string.card_package_card))
            items.add(Pair(R.drawable.card_deposit_card, R.string.card_deposit_card))
            items.add(
                Pair(
                    R.drawable.coupon_special_equity_coupon,
                    R.string.coupon_special_equity_coupon
                )
            )
            items.add(Pair(R.drawable.coupon_entity, R.string.coupon_entity))
        } else if (type == 3) {
            items.add(
                Pair(
                    R.drawable.order_intention_order_sign,
                    R.string.order_intention_order_confirm_sign
                )
            )
        }
        return items
    }

    override fun getLayoutId(): Int = R.layout.home_activity_merchant_setting

    /**
     * Titles not listed here are ignored. Order process, member setting, wearing parts and payment
     * method open without a permission check. Every other branch checks merchant-setting
     * permission, either inline or inside openCouponPage or openCardPage.
     */
    fun handleItemClick(item: Pair<Int, Int>) {
        val selectedKey = item.second
        if (selectedKey == R.string.home_order_process) {
            RouteNavigator.toOrderProcess()
                ?.navigateActivity(this)
        } else if (selectedKey == R.string.home_sort_service) {
            if (!PermissionChecker.hasPermission(
                    AppCodeEnum.MERCHANT_SETTING,
                    PermissionCodeEnum.MERCHANT_SETTING
                )
            ) {
                return
            }
            RouteNavigator.toServiceSort()
                .navigateActivity(this)
        } else if (selectedKey == R.string.home_member_setting) {
            ServiceLocator.getService(IMemberService::class.java)
                ?.toMemberSetting()
                ?.navigateActivity(this)
        } else if (selectedKey == R.string.home_wearing_parts_setting) {
            ServiceLocator.getService(IInventoryService::class.java)
                ?.toWearingPartsSetting()
                ?.navigateActivity(this)
        } else if (selectedKey == R.string.home_payment_method_setting) {
            ServiceLocator.getService(IPayService::class.java)
                ?.toPaymentMethodSetting()
                ?.navigateActivity(this)
        } else if (selectedKey == R.string.home_return_car_code) {
            if (!PermissionChecker.hasPermission(
                    AppCodeEnum.MERCHANT_SETTING,
                    PermissionCodeEnum.MERCHANT_SETTING
                )
            ) {
                return
            }
            RouteNavigator.toReturnCarCode()
                .navigateActivity(this)
        } else if (selectedKey == R.string.home_applet_setting) {
            if (!PermissionChecker.hasPermission(
                    AppCodeEnum.MERCHANT_SETTING,
                    PermissionCodeEnum.MERCHANT_SETTING
                )
            ) {
                return
            }
            RouteNavigator.toAppletSetting()
                .navigateActivity(this)
        } else if (selectedKey == R.string.home_invoice_setting) {
            if (!PermissionChecker.hasPermission(
                    AppCodeEnum.MERCHANT_SETTING,
                    PermissionCodeEnum.MERCHANT_SETTING
                )
            ) {
                return
            }
            RouteNavigator.toInvoiceSetting()
                .navigateActivity(this)
        } else if (selectedKey == R.string.home_cabinet_main) {
            if (!PermissionChecker.hasPermission(
                    AppCodeEnum.MERCHANT_SETTING,
                    PermissionCodeEnum.MERCHANT_SETTING
                )
            ) {
                return
            }
            ServiceLocator.getService(IHardwareService::class.java)
                ?.toCabinetMain(2)
                ?.navigateActivity(this)
        } else if (selectedKey == R.string.home_electronic_warranty) {
            if (!PermissionChecker.hasPermission(
                    AppCodeEnum.MERCHANT_SETTING,
                    PermissionCodeEnum.MERCHANT_SETTING
                )
            ) {
                return
            }
            RouteNavigator.toElectronicWarranty()
                ?.navigateActivity(this)
        } else if (selectedKey == R.string.home_vehicle_label_library) {
            if (!PermissionChecker.hasPermission(
                    AppCodeEnum.MERCHANT_SETTING,
                    PermissionCodeEnum.MERCHANT_SETTING
                )
            ) {
                return
            }
            ServiceLocator.getService(IVehicleService::class.java)
                ?.toVehicleLabelLibrary(1)
                ?.navigateActivity(this)
        } else if (selectedKey == R.string.home_growth_kanban_ads) {
            if (!PermissionChecker.hasPermission(
                    AppCodeEnum.MERCHANT_SETTING,
                    PermissionCodeEnum.MERCHANT_SETTING
                )
            ) {
                return
            }
            ServiceLocator.getService(IShopService::class.java)
                ?.toGrowthKanbanAds(0)
                ?.navigateActivity(this)
        } else if (selectedKey == R.string.coupon_voucher) {
            // The four plain coupon items pass selectStatus 1 to 4. The special-equity and entity
            // items below pass 0 and identify themselves by a flag instead.
            openCouponPage(1)
        } else if (selectedKey == R.string.coupon_full_reduction) {
            openCouponPage(2)
        } else if (selectedKey == R.string.coupon_discount) {
            openCouponPage(3)
        } else if (selectedKey == R.string.coupon_project) {
            openCouponPage(4)
        } else if (selectedKey == R.string.card_package_card) {
            // The package card maps to card type 1 and the deposit card to card type 2.
            openCardPage(1)
        } else if (selectedKey == R.string.card_deposit_card) {
            openCardPage(2)
        } else if (selectedKey == R.string.coupon_special_equity_coupon) {
            openCouponPage(0, isSpecialEquity = true)
        } else if (selectedKey == R.string.coupon_entity) {
            openCouponPage(0, isEntity = true)
        } else if (selectedKey == R.string.order_intention_order_confirm_sign) {
            if (!PermissionChecker.hasPermission(
                    AppCodeEnum.MERCHANT_SETTING,
                    PermissionCodeEnum.MERCHANT_SETTING
                )
            ) {
                return
            }
            ServiceLocator.getService(IOrderService::class.java)
                ?.toConfirmSign()
                ?.navigateActivity(this)
        }
    }

    /**
     * Shared by the two card items. The permission check happens here, so callers need not repeat
     * it.
     */
    fun openCardPage(cardType: Int) {
        if (!PermissionChecker.hasPermission(
                AppCodeEnum.MERCHANT_SETTING,
                PermissionCodeEnum.MERCHANT_SETTING
            )
        ) {
            return
        }
        ServiceLocator.getService(ICardService::class.java)
            ?.toCardList(cardType)
            ?.navigateActivity(this)
    }

    /**
     * Both flags default to false, and handleItemClick never sets both at once. The flags are
     * passed to toCouponList after conversion with toInt.
     */
    fun openCouponPage(
        selectStatus: Int,
        isSpecialEquity: Boolean = false,
        isEntity: Boolean = false
    ) {
        if (!PermissionChecker.hasPermission(
                AppCodeEnum.MERCHANT_SETTING,
                PermissionCodeEnum.MERCHANT_SETTING
            )
        ) {
            return
        }
        ServiceLocator.getService(ICouponService::class.java)
            ?.toCouponList(
                selectStatus,
                isSpecialEquity.toInt(),
                isEntity.toInt()
            )
            ?.navigateActivity(this)
    }

    /**
     * Re-reads the extra and reruns the jump logic. The adapters were already filled in initViews,
     * so title lookups still find their items. Timers scheduled for an earlier action are not
     * cancelled here.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        readAutoJumpAction(intent)
        handleAutoJump()
    }

    companion object
}
