package com.dorromex.youchelai.push.jpush

import android.annotation.SuppressLint
import android.content.Context
import com.dorromex.lib.util.JsonUtil
import com.dorromex.lib.util.Logger
import cn.jpush.android.api.CmdMessage
import cn.jpush.android.api.JPushMessage
import cn.jpush.android.api.NotificationMessage
import cn.jpush.android.service.JPushMessageReceiver
import com.dorromex.lib.extension.io
import com.dorromex.youchelai.common.entity.PushEntity
import com.dorromex.youchelai.push.tool.PushTool
import org.json.JSONObject
import com.dorromex.youchelai.common.tool.UserManager
import io.reactivex.rxjava3.core.Observable
import java.util.concurrent.TimeUnit

/**
 * @desc 通知接收处理实现类
 */
class JPushMessageReceiverImpl : JPushMessageReceiver() {

    /**
     * 别名操作结果回调
     *
     * 错误码含义：
     * - errorCode = 0: 操作成功
     * - errorCode = 6002 或 6014: 延迟后重试
     * - 其他: 操作失败
     *
     * @param context 上下文
     * @param message 别名操作结果消息对象，包含别名操作的状态和错误码
     */
    @SuppressLint("CheckResult")
    override fun onAliasOperatorResult(context: Context, message: JPushMessage) {
        // Base handling runs before the retry logic below.
        super.onAliasOperatorResult(context, message)

        Logger.log("onAliasOperatorResult: $message")

        // 只处理设置别名操作（sequence == 1）
        if (message.sequence == 1) {
            // Any other sequence value is ignored without logging a result.
            val errorCode = message.errorCode
            when (errorCode) {
                // 错误码 0：设置成功，不进行后续处理
                0 -> {
                    Logger.log("设置推送别名成功")
                }
                // 错误码 6002 或 6014：需要等待后重试
                6002, 6014 -> {
                    Logger.log("设置推送别名失败，延迟重试")
                    // 延迟30秒后重新设置别名
                    val observable = Observable.just<String>("").delay(30000L, TimeUnit.MILLISECONDS)
                    // The empty string is only a trigger fired after 30000 ms. The subscription is
                    // not kept, so this retry cannot be cancelled from here.
                    observable.io().subscribe(AliasRetryConsumer)
                }
                // 其他错误码：设置失败，记录错误
                else -> Logger.log("设置推送别名失败")
            }
        }
    }

    /**
     * 自定义命令结果回调
     *
     * 用于获取厂商推送 token
     *
     * @param context 上下文
     * @param cmdMessage 自定义命令消息对象
     */
    override fun onCommandResult(context: Context, cmdMessage: CmdMessage) {
        super.onCommandResult(context, cmdMessage)
        Logger.log("onCommandResult: $cmdMessage")

        // 处理获取厂商 token 的命令
        if (cmdMessage.cmd == 10000) {
            // With no extra bundle the command is ignored and no token is logged.
            val extra = cmdMessage.extra
            if (extra != null) {
                // 获取厂商推送 token
                val userToken = extra.getString("token")
                // 获取厂商平台类型
                val platform = cmdMessage.extra.getInt("platform")
                // 映射平台类型为中文名称
                val platformStr = when (platform) {
                    1 -> "小米"
                    2 -> "华为"
                    3 -> "魅族"
                    4 -> "OPPO"
                    5 -> "VIVO"
                    6 -> "ASUS"
                    8 -> "FCM"
                    else -> "unkown"
                }
                Logger.log("获取到厂商为 ${platformStr} 的token: ${userToken}")
            }
        }
    }

    /**
     * 通知到达回调
     *
     * @param context 上下文
     * @param message 通知消息对象，包含通知标题、内容、extras 等信息
     */
    override fun onNotifyMessageArrived(context: Context, message: NotificationMessage) {
        Logger.log("JPush onNotifyMessageArrived: $message")

        // token 为空时直接返回，不处理推送
        val token = UserManager.getToken()
        // Without a user token the push is dropped before parsing, so neither the push listeners
        // nor PushTool see it.
        if (token.isEmpty()) {
            return
        }

        // 提取推送扩展参数（JSON 格式）
        val extras = JSONObject(message.notificationExtras).toString()

        // 解析为 PushEntity 对象
        val model = JsonUtil.parseObject(extras, PushEntity::class.java)
        // An unparsable payload is dropped silently. currentOperation is set before dispatch because
        // the same listeners receive both arrivals (1) and clicks (2).
        if (model != null) {
            // 标记操作类型为 1：通知到达
            model.currentOperation = 1

            // 交由推送服务的监听者处理推送消息
            PushTool.dispatchPush(model)

            // 处理推送通知：在 PushTool 中统一处理
            PushTool.onNotifyReceived(model)
        }
    }

    /**
     * 通知点击回调
     *
     * @param context 上下文
     * @param message 通知消息对象，包含通知标题、内容、extras 等信息
     */
    override fun onNotifyMessageOpened(context: Context, message: NotificationMessage) {
        Logger.log("JPush onNotifyMessageOpened: $message")

        // token 为空时直接返回，不处理推送
        val token = UserManager.getToken()
        if (token.isEmpty()) {
            return
        }

        // 提取推送扩展参数（JSON 格式）
        val extras = JSONObject(message.notificationExtras).toString()

        // 解析为 PushEntity 对象
        val model = JsonUtil.parseObject(extras, PushEntity::class.java)
        // This follows the same flow as arrival, but with operation 2 and navigation instead of
        // notify handling.
        if (model != null) {
            // 标记操作类型为 2：通知点击
            model.currentOperation = 2

            // 交由推送服务的监听者处理推送消息
            PushTool.dispatchPush(model)

            // 处理推送通知：根据推送类型进行跳转
            PushTool.navigateByType(model)
        }
    }
}
