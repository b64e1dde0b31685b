/*
 * Handles JPush callbacks for alias results, command results, and notifications that arrive or are
 * opened. An alias result with sequence 1 and error code 6014 or 6002 schedules a second attempt,
 * 30 seconds later, to set the alias currently held by PushEventDispatcher. Command 10000 logs the
 * vendor push token together with a platform name. Both notification callbacks do nothing while
 * UserSession.token is empty. Otherwise they parse the notification extras into a PushEntity, mark
 * it with currentOperation 1 (arrived) or 2 (opened), insert it through PushRecordManager's DAO,
 * and only then pass it to PushEventDispatcher.
 */
package com.dorromex.youchelai.push.jpush

import android.annotation.SuppressLint
import android.content.Context
import cn.jpush.android.api.CmdMessage
import cn.jpush.android.api.JPushMessage
import cn.jpush.android.api.NotificationMessage
import cn.jpush.android.service.JPushMessageService
import com.dorromex.lib.extension.applySchedulers
import com.dorromex.youchelai.common.entity.PushEntity
import pushrecord.PushRecordManager
import pushdispatch.PushEventDispatcher
import session.UserSession
import java.util.concurrent.TimeUnit
import org.json.JSONObject
import util.AppLogger
import util.JsonParser
import xo.o_2
import zo.g_2

class JPushMessageServiceImpl : JPushMessageService() {
    /**
     * Single lazily created instance shared by every scheduled retry. accept ignores the string it
     * receives and reads PushEventDispatcher.currentAlias() only when the retry fires, so an alias
     * that changed during the wait is the one that gets set.
     */
    private class AliasRetryConsumer private constructor() : g_2<String> {
        companion object {
            val instance: AliasRetryConsumer by lazy { AliasRetryConsumer() }
        }

        override fun accept(t: String) {
            PushEventDispatcher.setAlias(PushEventDispatcher.currentAlias(), true)
        }
    }

    @SuppressLint("CheckResult")
    override fun onAliasOperatorResult(context: Context, message: JPushMessage) {
        super.onAliasOperatorResult(context, message)
        AppLogger.info("onAliasOperatorResult: $message")
        // Results with any other sequence are only logged by the line above.
        if (message.sequence == 1) {
            when (message.errorCode) {
                0 -> {
                    AppLogger.info("设置推送别名成功")
                }

                6014, 6002 -> {
                    // 30 秒后重新设置别名
                    AppLogger.info("设置推送别名失败，延迟重试")
                    // 30 * 1000 ms is 30 seconds. The empty string only serves as a trigger for
                    // AliasRetryConsumer. Each failing callback schedules its own retry.
                    o_2.just("").delay(30 * 1000, TimeUnit.MILLISECONDS)
                        .applySchedulers().subscribe(AliasRetryConsumer.instance)
                }

                else -> {
                    AppLogger.info("设置推送别名失败")
                }
            }
        }
    }

    override fun onCommandResult(context: Context, cmdMessage: CmdMessage) {
        super.onCommandResult(context, cmdMessage)
        AppLogger.info("onCommandResult: $cmdMessage")
        // Other commands are only logged.
        if (cmdMessage.cmd == 10000) {
            // A null extra skips the token log entirely.
            cmdMessage.extra?.let {
                val token = it.getString("token")
                // Codes not listed below are logged as "unkown".
                val platform = when (cmdMessage.extra.getInt("platform")) {
                    1 -> "小米"
                    2 -> "华为"
                    3 -> "魅族"
                    4 -> "OPPO"
                    5 -> "VIVO"
                    6 -> "ASUS"
                    8 -> "FCM"
                    else -> "unkown"
                }

                AppLogger.info("获取到厂商为 $platform 的token: $token")
            }
        }
    }

    override fun onNotifyMessageArrived(context: Context, message: NotificationMessage) {
        AppLogger.info("JPush onNotifyMessageArrived: $message")
        // Without a logged-in token, the notification is neither recorded nor dispatched.
        if (UserSession.token.isEmpty()) {
            return
        }

        // If parsing yields null, the safe-call chain stops, so nothing is inserted or dispatched.
        // Otherwise apply returns the same entity, so the record is inserted before
        // dispatchReceived sees it.
        JsonParser.parseObject(JSONObject(message.notificationExtras).toString(), PushEntity::class.java)
            ?.apply {
                currentOperation = 1
                PushRecordManager.recordDao().insert(this)
            }?.let {
                PushEventDispatcher.dispatchReceived(it)
            }
    }

    override fun onNotifyMessageOpened(context: Context, message: NotificationMessage) {
        AppLogger.info("JPush onNotifyMessageOpened: $message")
        if (UserSession.token.isEmpty()) {
            return
        }

        JsonParser.parseObject(JSONObject(message.notificationExtras).toString(), PushEntity::class.java)
            ?.apply {
                // 2 marks the record as opened, where onNotifyMessageArrived uses 1.
                currentOperation = 2
                PushRecordManager.recordDao().insert(this)
            }?.let {
                PushEventDispatcher.dispatchOpened(it)
            }
    }
}
