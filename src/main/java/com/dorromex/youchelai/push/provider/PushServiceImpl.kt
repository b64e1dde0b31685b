/*
 * Implements both the push module's service and the common push service, registered with ARouter
 * under the path /push/service. Every member passes straight through to PushTool, except the
 * navigations, which come from PushRoute, and the arrival channel, which is the shared
 * PushEvent.notifyArrivedEvent. Alias binding, register and unregister each call
 * PushTool.initJPush first and only then do their own step.
 */
package com.dorromex.youchelai.push.provider

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.dorromex.lib.route.RouteNavigation
import com.dorromex.youchelai.common.constant.AppCodeEnum
import com.dorromex.youchelai.common.provider.ICommonPushService
import com.dorromex.youchelai.common.constant.SwitchTypeEnum
import com.dorromex.youchelai.common.entity.PushConfigEntity
import com.dorromex.youchelai.common.entity.PushEntity
import com.dorromex.youchelai.push.event.PushEvent
import com.dorromex.youchelai.push.tool.PushTool
import com.dorromex.lib.lifecycle.bus.EventChannel
import java.util.ArrayList
import com.dorromex.youchelai.push.route.PushRoute

@Route(path = "/push/service")
class PushServiceImpl : IPushService, ICommonPushService {

    /**
     * A getter, so a new RouteNavigation is built on every read rather than stored once.
     */
    override val pushListNavigation: RouteNavigation
        get() = PushRoute.toPushList()

    override fun getConfigNavigation(config: PushConfigEntity) = PushRoute.toPushConfig(config)

    override val clientId: String?
        get() = PushTool.getClientId()

    /**
     * Returns the same lazily created channel on each read, so subscribers here and readers of
     * PushEvent see the same events.
     */
    override val arrivedEvent: EventChannel<PushEntity>
        get() = PushEvent.notifyArrivedEvent

    override fun dispatchPush(entity: PushEntity) {
        PushTool.dispatchPush(entity)
    }

    override fun bindAlias(alias: String) {
        PushTool.initJPush()
        // The false flag is passed through unchanged to PushTool.setAlias.
        PushTool.setAlias(alias, false)
    }

    /**
     * register and unregister satisfy ICommonPushService; IPushService does not declare them.
     */
    override fun register() {
        PushTool.initJPush()
        PushTool.register()
    }

    override fun unregister() {
        PushTool.initJPush()
        PushTool.unregister()
    }

    override fun isSwitchOn(pushType: AppCodeEnum, switchType: SwitchTypeEnum) =
        PushTool.isSwitchEnabled(pushType, switchType)

    override fun updatePushConfigList(
        onStart: (() -> Unit)?,
        onSuccess: ((ArrayList<PushConfigEntity>) -> Unit)?,
        onError: ((Int, String) -> Unit)?
    ) = PushTool.loadPushConfig(onStart, onSuccess, onError)

    override fun setPushEnabled(context: Context, isEnable: Boolean) {
        PushTool.setPushEnabled(context, isEnable)
    }
}
