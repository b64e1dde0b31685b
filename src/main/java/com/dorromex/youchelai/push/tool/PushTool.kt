/*
 * Wraps the JPush SDK so the rest of the app can start it once, bind the device to a user through
 * an alias carrying an environment prefix, and pause or resume pushes. Incoming pushes go through
 * onNotifyReceived, which may play a sound and show a banner via showPopup, and refreshes user
 * info for system-setting pushes. Sound and banner are gated per push type by isSwitchEnabled,
 * which reads the configs that loadPushConfig stores in PushConfigManager. Tapping a banner
 * re-posts the entity and calls navigateByType, which maps the push type to a module service found
 * through ServiceLocator. The object keeps two pieces of state, the init flag and the last alias,
 * which register replays after unregister.
 */
package com.dorromex.youchelai.push.tool

import android.content.Context
import android.media.RingtoneManager
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.dorromex.lib.util.AppUtil
import com.dorromex.lib.util.JsonUtil
import com.dorromex.lib.util.Logger
import cn.jpush.android.api.JPushInterface
import com.dorromex.lib.extension.loadImage
import com.dorromex.youchelai.business.entity.BusinessEntity
import com.dorromex.youchelai.common.constant.AppCodeEnum
import com.dorromex.youchelai.common.constant.SwitchTypeEnum
import com.dorromex.youchelai.common.entity.PushConfigEntity
import com.dorromex.youchelai.common.entity.PushEntity
import com.dorromex.youchelai.hardware.constant.HardwareTypeEnum
import com.dorromex.youchelai.push.R
import com.blankj.utilcode.util.AppUtils
import com.dorromex.youchelai.common.tool.PushTypeHelper
import com.dorromex.youchelai.common.tool.UserManager
import com.dorromex.youchelai.user.tool.UserTool
import com.dorromex.youchelai.common.provider.AccountService
import io.reactivex.rxjava3.disposables.Disposable
import com.dorromex.youchelai.billing.provider.IBillingService
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import com.dorromex.youchelai.hardware.provider.IHardwareService
import com.dorromex.youchelai.common.tool.PushConfigManager
import com.dorromex.lib.route.ActivityStack
import org.joda.time.DateTime
import org.json.JSONObject
import com.dorromex.youchelai.push.event.PushEvent
import com.dorromex.youchelai.common.constant.BuildFlavor
import com.dorromex.youchelai.push.api.ConfigRequester
import com.dorromex.lib.route.RouteNavigation
import com.dorromex.lib.route.ServiceLocator
import com.dorromex.youchelai.common.tool.RouterProvider
import com.dorromex.youchelai.order.provider.IOrderService
import com.dorromex.youchelai.common.provider.TaskService
import com.dorromex.youchelai.common.provider.VehicleService
import com.dorromex.youchelai.common.provider.BusinessService
import com.dorromex.youchelai.construction.provider.IConstructionService
import com.dorromex.youchelai.inventory.provider.IInventoryService
import com.dorromex.youchelai.market.provider.IMarketService
import com.dorromex.youchelai.shop.provider.IShopService
import com.dorromex.youchelai.common.provider.RevisitService

object PushTool {

    /**
     * Set by initJPush after the first init so later calls return early; nothing in this object
     * resets it.
     */
    private var initialized = false

    /**
     * The full alias last sent to the SDK, prefix included, e.g. "prod_123"; empty until setAlias
     * runs. deleteAlias does not clear it, so register can bind it again.
     */
    private var alias = ""

    /**
     * isCache true means the alias already carries its prefix, as when register replays the stored
     * value; false prepends getAliasPrefix, so "123" in a release build becomes "prod_123". An
     * empty alias throws before any state or SDK call changes. The SDK sequence number 1 matches
     * the one deleteAlias uses.
     */
    fun setAlias(alias: String, isCache: Boolean) {
        if (alias.isEmpty()) {
            throw IllegalArgumentException("alias can not be empty.")
        }
        var nickName = alias
        if (!isCache) {
            nickName = getAliasPrefix() + nickName
        }
        Logger.log("setAlias: $nickName")
        // Storing the prefixed form is what lets register pass it back with isCache true without
        // getting "prod_prod_123".
        this.alias = nickName
        JPushInterface.setAlias(AppUtil.context, 1, nickName)
    }

    fun getAlias(): String {
        return alias
    }

    /**
     * Removes the SDK binding only (same sequence 1 as setAlias); the cached alias field stays, so
     * getAlias still returns the old value.
     */
    fun deleteAlias() {
        Logger.log("clearAlias")
        JPushInterface.deleteAlias(AppUtil.context, 1)
    }

    fun clearAllNotifications() {
        JPushInterface.clearAllNotifications(AppUtil.context)
    }

    /** The device's push registration id (empty until the push service has registered it). */
    fun getClientId(): String? = JPushInterface.getRegistrationID(AppUtil.context)

    /**
     * Hands a push message to everyone listening for push messages (the push service's
     * arrivedEvent), as an arrived or tapped notification does.
     */
    fun dispatchPush(entity: PushEntity) {
        PushEvent.notifyArrivedEvent.post(entity)
    }

    /**
     * Receives pushes again and binds the last alias set again (after unregister, which leaves the
     * alias here); with no alias set yet only the push service is resumed.
     */
    fun register() {
        JPushInterface.resumePush(AppUtil.context)
        if (alias.isNotEmpty()) {
            setAlias(alias, true)
        }
    }

    /** Unbinds this device from the user (alias) and clears the notifications it shows. */
    fun unregister() {
        deleteAlias()
        clearAllNotifications()
    }

    /**
     * Unlike register, this only stops or resumes the SDK with the given context and never rebinds
     * the alias.
     */
    fun setPushEnabled(context: Context, isEnable: Boolean) {
        if (isEnable) {
            JPushInterface.resumePush(context)
        } else {
            JPushInterface.stopPush(context)
        }
    }

    /**
     * On success the list is saved to PushConfigManager before the caller's onSuccess runs, so
     * isSwitchEnabled already sees the new switches inside that callback. Any of the three
     * callbacks may be null and is then skipped. The returned Disposable is what the caller keeps
     * to cancel the request.
     */
    fun loadPushConfig(
        onStart: (() -> Unit)?,
        onSuccess: ((ArrayList<PushConfigEntity>) -> Unit)?,
        onError: ((Int, String) -> Unit)?
    ): Disposable {
        val request = ConfigRequester.getPushConfig()
            .onStart {
                onStart?.invoke()
            }
            .onSuccess { list ->
                PushConfigManager.setConfigs(list)
                onSuccess?.invoke(list)
            }
            .onFailed { code, message ->
                onError?.invoke(code, message)
            }
        // The request chain delivers its callbacks on the main thread wherever it is started.
        return request.execute()
    }

    /**
     * The pre-release and release flavors fix the prefix; every other flavor follows the API
     * environment chosen in UserManager, and only an unrecognised environment falls back to the
     * flavor. Example: a debug build with environment "test" gives "test_", and one with an
     * unknown environment gives "dev_".
     */
    fun getAliasPrefix(): String {
        return when {
            BuildFlavor.isPreRelease() -> "prev_"
            BuildFlavor.isRelease() -> "prod_"
            else -> when (UserManager.getApiEnv()) {
                "pre-release" -> "prev_"
                "dev" -> "dev_"
                "test" -> "test_"
                "release" -> "prod_"
                else -> when {
                    BuildFlavor.isDebug() -> "dev_"
                    BuildFlavor.isTest() -> "test_"
                    BuildFlavor.isPreRelease() -> "prev_"
                    else -> "prod_"
                }
            }
        }
    }

    /**
     * Handles a push that has arrived: maybe shows a popup on the UI thread, then acts on the type
     * regardless of whether the popup was shown.
     */
    fun onNotifyReceived(notify: PushEntity) {
        // Compared in seconds, so createDate is treated as epoch seconds. Integer division makes
        // the window coarse: an age of 359 s gives 5 and shows the popup, 360 s gives 6 and does
        // not; a createDate in the future gives a negative age and also shows it.
        val nowTime = DateTime.now().millis / 1000
        // 只对五分钟内的消息弹出提示
        if ((nowTime - notify.createDate) / 60 <= 5) {
            // showPopup touches views and the current activity, hence the switch to the UI thread.
            AppUtil.runOnUiThread {
                showPopup(notify)
            }
        }
        // A type code with no AppCodeEnum entry does nothing here.
        AppCodeEnum.entries.firstOrNull { it.code == notify.type }?.let {
            when (it) {
                AppCodeEnum.SYSTEM_SETTING -> {
                    // With no logged-in user both ids fall back to 0; note obtainUserInfo takes
                    // shop id first, staff id second.
                    val staffId = UserManager.getUser()?.uid ?: 0
                    val shopId = UserManager.getUser()?.shopInfo?.sid ?: 0
                    UserTool.obtainUserInfo(shopId, staffId)
                }

                else -> {

                }
            }
        }
    }

    /**
     * Later calls are no-ops; SDK debug logging follows the debug flavor.
     */
    fun initJPush() {
        if (initialized) {
            return
        }
        JPushInterface.setDebugMode(BuildFlavor.isDebug())
        JPushInterface.init(AppUtil.context)
        initialized = true
    }

    /**
     * Sound and banner are checked independently, each through isSwitchEnabled for the push type,
     * so either can appear without the other; an unknown type gets neither.
     */
    fun showPopup(entity: PushEntity) {
        AppCodeEnum.entries.firstOrNull { it.code == entity.type }?.run {
            if (PushTool.isSwitchEnabled(
                    this,
                    SwitchTypeEnum.VOICE
                )
            ) {
                // Plays the device's default notification sound, not a sound chosen per push type.
                val notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
                val ringtone = RingtoneManager.getRingtone(AppUtil.context, notification)
                ringtone.play()
            }
        }

        AppCodeEnum.entries.firstOrNull { it.code == entity.type }?.run {
            // The banner also needs JPush's notification check to return something other than 1,
            // and the app to be in the foreground.
            if (PushTool.isSwitchEnabled(
                    this,
                    SwitchTypeEnum.BANNER
                ) && JPushInterface.isNotificationEnabled(AppUtil.context) != 1 && AppUtils.isAppForeground()
            ) {
                // No current activity means no banner; the sound above has already played by then.
                ActivityStack.currentActivity()?.let { activity ->
                    NotifyPopup(activity).run {
                        setLayout(R.layout.push_recycle_item_notify)
                        setDuration(5000)
                        setOnClickListener {
                            // Listeners on notifyArrivedEvent receive the tapped entity with
                            // currentOperation set to 2, and the navigation below runs afterwards.
                            entity.currentOperation = 2
                            PushEvent.notifyArrivedEvent.post(entity)
                            navigateByType(entity)
                        }
                        // These casts throw if push_recycle_item_notify lacks one of these ids or
                        // the view has another type.
                        val ivTypeIcon = getView(R.id.ivTypeIcon) as ImageView
                        val tvTypeName = getView(R.id.tvTypeName) as TextView
                        val tvTime = getView(R.id.tvTime) as TextView
                        val tvContent = getView(R.id.tvContent) as TextView

                        ivTypeIcon.loadImage(PushTypeHelper.getIcon(entity.type))
                        tvTypeName.text = PushTypeHelper.getName(entity.type)
                        tvContent.text = entity.content
                        tvTime.text = entity.getDate()
                        show()
                    }
                }
            }
        }
    }

    /**
     * Each branch looks up the owning module's service and returns quietly if the service or its
     * navigator is absent. Branches that read extra build a JSONObject from it; malformed JSON or
     * a missing key throws JSONException, which propagates to the caller. Some targets open with
     * navigateCurrent, others with navigationWithTaskBack.
     */
    fun navigateByType(notify: PushEntity) {
        AppCodeEnum.entries.firstOrNull { it.code == notify.type }?.let {
            when (it) {
                AppCodeEnum.BUSINESS -> {
                    // extra is re-serialised through JSONObject and parsed into BusinessEntity; a
                    // null result skips navigation.
                    val result = JsonUtil.parseObject(JSONObject(notify.extra).toString(), BusinessEntity::class.java)
                    result?.let { item ->
                        ServiceLocator.getService(BusinessService::class.java)?.let { service ->
                            val navigator = service.toBusinessDetail(item)
                            if (navigator != null) {
                                navigator.navigateCurrent()
                            }
                        }
                    }
                }
                // These five types all open the same order detail keyed by order_sn from extra.
                AppCodeEnum.RECEIVE_PAYMENT,
                AppCodeEnum.QUALITY_INSPECTION,
                AppCodeEnum.COMMENT,
                AppCodeEnum.CABINET,
                AppCodeEnum.APPOINTMENT -> {
                    ServiceLocator.getService(IOrderService::class.java)?.let { service ->
                        val data = JSONObject(notify.extra)
                        val orderSn = data.getString("order_sn")
                        val navigator = service.toOrderDetail(orderSn, 0)
                        if (navigator != null) {
                            navigator.navigateCurrent()
                        }
                    }
                }
                AppCodeEnum.COMMISSION -> {
                    ServiceLocator.getService(AccountService::class.java)?.let { service ->
                        val tab = 1
                        // Opens the commission screen on tab 1.
                        service.toCommission(tab)?.navigationWithTaskBack()
                    }
                }
                AppCodeEnum.VEHICLE_MANAGE -> {
                    ServiceLocator.getService(VehicleService::class.java)?.let { service ->
                        service.toVehicleManage()?.navigationWithTaskBack()
                    }
                }
                // The subtype comes from extra's "type": 0 opens the notice with the whole entity,
                // 1 and 3 both open the current user's staff info (ids 0 if no user), and any
                // other value does nothing.
                AppCodeEnum.SYSTEM_SETTING -> {
                    val data = JSONObject(notify.extra)
                    val type = data.getInt("type")
                    when (type) {
                        0 -> {
                            ServiceLocator.getService(VehicleService::class.java)?.let { service ->
                                val navigator = service.toNotice(notify)
                                if (navigator != null) {
                                    navigator.navigateCurrent()
                                }
                            }
                        }
                        1 -> {
                            val staffId = UserManager.getUser()?.uid ?: 0
                            val shopId = UserManager.getUser()?.shopInfo?.sid ?: 0
                            ServiceLocator.getService(AccountService::class.java)?.let { service ->
                                val navigator = service.toStaffInfo(staffId, shopId)
                                if (navigator != null) {
                                    navigator.navigateCurrent()
                                }
                            }
                        }
                        3 -> {
                            val staffId = UserManager.getUser()?.uid ?: 0
                            val shopId = UserManager.getUser()?.shopInfo?.sid ?: 0
                            ServiceLocator.getService(AccountService::class.java)?.let { service ->
                                val navigator = service.toStaffInfo(staffId, shopId)
                                if (navigator != null) {
                                    navigator.navigateCurrent()
                                }
                            }
                        }
                        else -> {

                        }
                    }
                }
                AppCodeEnum.HARDWARE -> {
                    val data = JSONObject(notify.extra)
                    val hardwareType = data.getInt("type")
                    // An int with no matching HardwareTypeEnum entry ends here without navigating.
                    HardwareTypeEnum.entries.firstOrNull { it.type == hardwareType }?.let { type ->
                        ServiceLocator.getService(IHardwareService::class.java)?.let { service ->
                            val navigator = service.toHardwareByType(type)
                            if (navigator != null) {
                                navigator.navigateCurrent()
                            }
                        }
                    }
                }
                AppCodeEnum.SHARED_ORDER -> {
                    ServiceLocator.getService(IOrderService::class.java)?.let { service ->
                        service.toSharedOrder(1, notify.extra)?.navigationWithTaskBack()
                    }
                }
                AppCodeEnum.INVENTORY_MANAGE -> {
                    ServiceLocator.getService(IInventoryService::class.java)?.let { service ->
                        service.toInventory()?.navigationWithTaskBack()
                    }
                }
                AppCodeEnum.FAST_APPOINTMENT -> {
                    ServiceLocator.getService(IOrderService::class.java)?.let { service ->
                        val data = JSONObject(notify.extra)
                        val id = data.getInt("id")
                        val navigator = service.toFastAppointment(id)
                        if (navigator != null) {
                            navigator.navigateCurrent()
                        }
                    }
                }
                AppCodeEnum.TASK -> {
                    // extra is parsed before the service lookup, so a bad extra throws even when
                    // TaskService is absent; FAST_APPOINTMENT parses only after finding its
                    // service.
                    val data = JSONObject(notify.extra)
                    ServiceLocator.getService(TaskService::class.java)?.let { service ->
                        val id = data.getInt("id")
                        val navigator = service.toTaskDetail(id)
                        if (navigator != null) {
                            navigator.navigateCurrent()
                        }
                    }
                }
                AppCodeEnum.CONSTRUCTION_ORDER -> {
                    val data = JSONObject(notify.extra)
                    val id = data.getInt("id")
                    ServiceLocator.getService(IConstructionService::class.java)?.let { service ->
                        val navigator = service.toConstructionDetail(id)
                        if (navigator != null) {
                            navigator.navigateCurrent()
                        }
                    }
                }
                AppCodeEnum.MARKET -> {
                    ServiceLocator.getService(IMarketService::class.java)?.let { service ->
                        val data = JSONObject(notify.extra)
                        val type = data.getInt("type")
                        // Passes both the parsed "type" and the raw extra string.
                        service.toMarket(type, notify.extra)?.navigationWithTaskBack()
                    }
                }
                AppCodeEnum.SERVICE_ITEMS -> {
                    ServiceLocator.getService(IBillingService::class.java)?.let { service ->
                        service.toServiceItems(2, true)?.navigationWithTaskBack()
                    }
                }
                AppCodeEnum.SMS -> {
                    ServiceLocator.getService(IShopService::class.java)?.let { service ->
                        service.toSms()?.navigationWithTaskBack()
                    }
                }
                AppCodeEnum.REVISIT -> {
                    ServiceLocator.getService(RevisitService::class.java)?.let { service ->
                        service.toRevisit()?.navigationWithTaskBack()
                    }
                }
                AppCodeEnum.SPECIAL_EQUITY -> {
                    ServiceLocator.getService(IShopService::class.java)?.let { service ->
                        service.toSpecialEquity(1)?.navigationWithTaskBack()
                    }
                }
                // Goes straight through RouterProvider with no service lookup or null check on the
                // navigation.
                AppCodeEnum.SETTLEMENT_ACCOUNT -> {
                    val data = JSONObject(notify.extra)
                    val orderSn = data.getString("order_sn")
                    RouterProvider.toSettlementAccount(orderSn).navigationWithTaskBack()
                }
                else -> {

                }
            }
        }
    }

    /**
     * When logged in, every tracked activity's task is moved to the back, then after 300 ms the
     * route opens from the current activity inside its lifecycleScope, so it is cancelled if that
     * activity is destroyed first. The cast throws if the current activity is not a
     * LifecycleOwner. With no current activity, or when logged out, it navigates at once via
     * navigateCurrent.
     */
    fun RouteNavigation.navigationWithTaskBack() {
        if (UserManager.isLogin()) {
            ActivityStack.activities.forEach {
                it.moveTaskToBack(true)
            }
            ActivityStack.currentActivity()?.let {
                (it as LifecycleOwner).lifecycleScope.launch {
                    delay(300)
                    navigateActivity(it)
                }
            } ?: run {
                navigateCurrent()
            }
        } else {
            navigateCurrent()
        }
    }

    /**
     * SYSTEM_SETTING is always enabled. Other types use the first config whose type equals the
     * code; every switch except MAIN also needs status 1, so banner 1 with status 0 gives false. A
     * type with no config gives false, e.g. before any configs have been stored.
     */
    fun isSwitchEnabled(pushType: AppCodeEnum, switchType: SwitchTypeEnum): Boolean {
        if (pushType == AppCodeEnum.SYSTEM_SETTING) {
            return true
        }
        PushConfigManager.getConfigs().firstOrNull { it.type == pushType.code }?.run {
            // Used as an expression, this when must cover every SwitchTypeEnum value, so a new
            // value needs a branch here to compile.
            return when (switchType) {
                SwitchTypeEnum.MAIN -> this.status == 1
                SwitchTypeEnum.NOTICE_CENTER -> this.noticeCenter == 1 && this.status == 1
                SwitchTypeEnum.BANNER -> this.banner == 1 && this.status == 1
                SwitchTypeEnum.BUBBLE -> this.bubble == 1 && this.status == 1
                SwitchTypeEnum.VOICE -> this.voice == 1 && this.status == 1
            }
        }
        return false
    }

    /**
     * Returns the fixed name "other".
     */
    fun getOtherTypeName():String {
        return "other"
    }
}
