/*
 * Declares the push service that other modules look up as a service provider. It hands out route
 * navigations to the push list and config screens, and exposes the client id and the channel of
 * arriving pushes. It also lets callers dispatch a push, bind an alias, turn pushes on or off,
 * check a switch and refresh the config list.
 */
package com.dorromex.youchelai.push.provider

import android.content.Context
import com.dorromex.lib.route.IServiceProvider
import com.dorromex.lib.route.RouteNavigation
import com.dorromex.youchelai.common.constant.AppCodeEnum
import com.dorromex.youchelai.common.constant.SwitchTypeEnum
import com.dorromex.youchelai.common.entity.PushConfigEntity
import com.dorromex.youchelai.common.entity.PushEntity
import com.dorromex.lib.lifecycle.bus.EventChannel
import io.reactivex.rxjava3.disposables.Disposable
import java.util.ArrayList

interface IPushService : IServiceProvider {

    val pushListNavigation: RouteNavigation

    fun getConfigNavigation(config: PushConfigEntity): RouteNavigation

    val clientId: String?

    val arrivedEvent: EventChannel<PushEntity>

    /** [arrivedEvent] under the name the arrivals list calls it by: each push as it arrives */
    fun getPushMessage(): EventChannel<PushEntity> = arrivedEvent

    fun dispatchPush(entity: PushEntity)

    fun bindAlias(alias: String)

    fun setPushEnabled(context: Context, isEnable: Boolean)

    fun isSwitchOn(pushType: AppCodeEnum, switchType: SwitchTypeEnum): Boolean

    /**
     * Returns the Disposable so the caller can cancel the refresh; all three callbacks may be left
     * null.
     */
    fun updatePushConfigList(
        onStart: (() -> Unit)? = null,
        onSuccess: ((ArrayList<PushConfigEntity>) -> Unit)? = null,
        onError: ((Int, String) -> Unit)? = null
    ): Disposable
}
