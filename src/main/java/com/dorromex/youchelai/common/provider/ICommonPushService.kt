package com.dorromex.youchelai.common.provider

import android.content.Context
import com.dorromex.lib.lifecycle.bus.EventChannel
import com.dorromex.lib.route.IServiceProvider
import com.dorromex.lib.route.RouteNavigation
import com.dorromex.youchelai.common.constant.AppCodeEnum
import com.dorromex.youchelai.common.constant.SwitchTypeEnum
import com.dorromex.youchelai.common.entity.PushConfigEntity
import com.dorromex.youchelai.common.entity.PushEntity
import io.reactivex.rxjava3.disposables.Disposable
import java.util.ArrayList

/**
 * The push service as the modules that do not depend on push see it (provided by the push module's
 * service at /push/service).
 */
interface ICommonPushService : IServiceProvider {

    val pushListNavigation: RouteNavigation

    fun getConfigNavigation(config: PushConfigEntity): RouteNavigation

    val clientId: String?

    val arrivedEvent: EventChannel<PushEntity>

    fun dispatchPush(entity: PushEntity)

    fun bindAlias(alias: String)

    fun register()

    fun unregister()

    fun isSwitchOn(pushType: AppCodeEnum, switchType: SwitchTypeEnum): Boolean

    /**
     * Reloads the push configurations (the switches per app) from the server. No defaults here:
     * the push service implements IPushService too, which declares them.
     */
    fun updatePushConfigList(
        onStart: (() -> Unit)?,
        onSuccess: ((ArrayList<PushConfigEntity>) -> Unit)?,
        onError: ((Int, String) -> Unit)?
    ): Disposable

    fun setPushEnabled(context: Context, isEnable: Boolean)
}
