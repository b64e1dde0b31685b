/*
 * Receives JPush callbacks, reshapes custom messages and notifications into flat string-keyed
 * maps, and forwards them through NativeBridgePlugin.emitPushEvent. Alias results are handed to
 * NativeBridgePlugin.mainHandler as a posted task instead. Each payload starts from the raw title,
 * content and extras, then merges in keys parsed from JSON strings, and notifications also get
 * entries promoted from "data". The operation key is set last, 1 for received messages and 2 for
 * opened ones, so parsed content cannot replace it. Opened notifications travel by relaunching the
 * app, with a direct emit as the fallback.
 */
package com.dorromex.native_bridge

import android.content.Context
import android.content.Intent
import android.util.Log
import cn.jpush.android.api.CmdMessage
import cn.jpush.android.api.CustomMessage
import cn.jpush.android.api.JPushMessage
import cn.jpush.android.api.NotificationMessage
import cn.jpush.android.service.JPushMessageReceiver
import org.json.JSONArray
import org.json.JSONObject

/**
 * JPush receiver that turns push callbacks into payload maps for the plugin layer.
 *
 * When a notification is opened, the app is relaunched with the payload attached;
 * the payload is only emitted directly if no launch intent is available.
 */
class NativeBridgeJPushReceiver : JPushMessageReceiver() {

    private companion object {
        const val PUSH_LOG_TAG = "NativeBridgeJPush"
    }

    override fun onMessage(context: Context, message: CustomMessage) {
        super.onMessage(context, message)
        val payload =
            mutableMapOf<String, Any?>(
                "operation" to 1,
                "title" to message.title,
                "content" to message.message,
                "extras" to message.extra,
            )
        // Keys parsed from the body, then from extras, replace the raw entries of the same name,
        // and extras win over the body on a clash; text that is not a JSON object adds nothing.
        payload.putAll(parseJsonObject(message.message))
        payload.putAll(parseJsonObject(message.extra))
        // Set again because either parsed JSON object may carry its own "operation" key.
        payload["operation"] = 1
        logPushPayload("custom", payload)
        NativeBridgePlugin.emitPushEvent(payload)
    }

    override fun onCommandResult(context: Context, cmdMessage: CmdMessage) {
        // Only the base handling runs; command results are not forwarded.
        super.onCommandResult(context, cmdMessage)
    }

    override fun onAliasOperatorResult(
        context: Context,
        message: JPushMessage,
    ) {
        super.onAliasOperatorResult(context, message)
        // Success only for error code 0; any other code is passed on as a failure together with
        // that code.
        val success = message.errorCode == 0
        val errorCode = message.errorCode
        NativeBridgePlugin.mainHandler.post(
            AliasOperatorResultTask(
                success = success,
                errorCode = errorCode,
            ),
        )
    }

    override fun onNotifyMessageArrived(context: Context, message: NotificationMessage) {
        super.onNotifyMessageArrived(context, message)
        logNotificationMessage("arrived", message)
        // Received notifications are emitted at once, on channel "notification.1".
        emitNotificationMessage(
            message = message,
            operation = 1,
        )
    }

    /**
     * Open-notification entry point.
     *
     * Builds the payload with operation `2` and relaunches the app with it; if the
     * app cannot be launched, the payload is emitted to the plugin layer instead.
     */
    override fun onNotifyMessageOpened(context: Context, message: NotificationMessage) {
        super.onNotifyMessageOpened(context, message)
        logNotificationMessage("opened", message)
        val payload =
            notificationPayload(
                message = message,
                operation = 2,
            )
        val relaunched = launchAppForNotificationOpen(context, payload)
        // The direct emit happens only when no launch intent exists, so an opened notification is
        // delivered one way, not both.
        if (!relaunched) {
            emitNotificationPayload(
                payload = payload,
                channel = "notification.2",
            )
        }
    }

    private fun emitNotificationMessage(
        message: NotificationMessage,
        operation: Int,
    ) {
        emitNotificationPayload(
            payload = notificationPayload(message, operation),
            channel = "notification.$operation",
        )
    }

    private fun notificationPayload(
        message: NotificationMessage,
        operation: Int,
    ): MutableMap<String, Any?> {
        val payload =
            mutableMapOf<String, Any?>(
                "operation" to operation,
                "title" to message.notificationTitle,
                "content" to message.notificationContent,
                "extras" to message.notificationExtras,
            )
        // Parsed extras keys override the base title, content and extras entries when names match.
        payload.putAll(parseExtras(message.notificationExtras))
        flattenBusinessData(payload)
        // For example, extras {"operation":5,"data":{"id":"x"}} end with operation 2 and a
        // top-level id "x".
        payload["operation"] = operation
        return payload
    }

    /**
     * Promote fields nested under `data` into the top-level payload.
     *
     * Existing top-level keys and `operation` are never overwritten.
     */
    private fun flattenBusinessData(payload: MutableMap<String, Any?>) {
        // A "data" object inside extras arrives here as a Map from normalizeJsonValue, while a
        // JSON-encoded string is parsed now; any other value, or none, promotes nothing.
        val nestedData =
            when (val rawData = payload["data"]) {
                is Map<*, *> ->
                    rawData.entries.associateTo(linkedMapOf()) { (key, value) ->
                        key.toString() to value
                    }
                is String -> parseJsonObject(rawData)
                else -> emptyMap()
            }
        for ((key, value) in nestedData) {
            // For example, with payload title "A" and data {"title":"B","orderId":7}, only orderId
            // 7 is added and title stays "A".
            if (key == "operation" || payload.containsKey(key)) {
                continue
            }
            payload[key] = value
        }
    }

    private fun emitNotificationPayload(
        payload: Map<String, Any?>,
        channel: String,
    ) {
        logPushPayload(channel, payload)
        NativeBridgePlugin.emitPushEvent(payload)
    }

    /**
     * Bring the app to the foreground with the notification payload attached.
     *
     * The whole payload is also added as JSON under `caryunos.push.open_payload`.
     */
    private fun launchAppForNotificationOpen(
        context: Context,
        payload: Map<String, Any?>,
    ): Boolean {
        val launchIntent =
            context.packageManager.getLaunchIntentForPackage(context.packageName)
        if (launchIntent == null) {
            Log.w(PUSH_LOG_TAG, "launch app skipped: launch intent missing")
            return false
        }
        // NEW_TASK is required to start an activity from a receiver context; CLEAR_TOP with
        // SINGLE_TOP lets a running instance of the launch activity take the intent instead of
        // stacking a new copy.
        launchIntent.addFlags(
            Intent.FLAG_ACTIVITY_NEW_TASK or
                Intent.FLAG_ACTIVITY_SINGLE_TOP or
                Intent.FLAG_ACTIVITY_CLEAR_TOP,
        )
        launchIntent.putExtra(
            "caryunos.push.open_payload",
            JSONObject(payload).toString(),
        )
        // Only scalar values become individual extras; maps, lists and nulls are skipped here and
        // survive only inside the JSON extra.
        payload.forEach { (key, value) ->
            when (value) {
                is String -> launchIntent.putExtra(key, value)
                is Int -> launchIntent.putExtra(key, value)
                is Long -> launchIntent.putExtra(key, value)
                is Double -> launchIntent.putExtra(key, value)
                is Float -> launchIntent.putExtra(key, value)
                is Boolean -> launchIntent.putExtra(key, value)
            }
        }
        Log.d(PUSH_LOG_TAG, "launch app for notification open payload=$payload")
        context.startActivity(launchIntent)
        return true
    }

    private fun parseExtras(extras: String?): Map<String, Any?> = parseJsonObject(extras)

    private fun parseJsonObject(rawJson: String?): Map<String, Any?> {
        // Null, empty or whitespace-only input yields an empty map without attempting to parse.
        if (rawJson.isNullOrBlank()) {
            return emptyMap()
        }
        return try {
            val json = JSONObject(rawJson)
            buildMap {
                val keys = json.keys()
                while (keys.hasNext()) {
                    val key = keys.next()
                    put(key, normalizeJsonValue(json.opt(key)))
                }
            }
        } catch (_: Exception) {
            emptyMap()
        }
    }

    /**
     * Turns org.json values into plain Kotlin values recursively, so {"a":[1,{"b":null}]} becomes
     * a map holding a to a list of 1 and a map of b to null; JSONObject.NULL becomes null and
     * other scalars pass through unchanged.
     */
    private fun normalizeJsonValue(value: Any?): Any? =
        when (value) {
            null, JSONObject.NULL -> null
            is JSONObject ->
                buildMap {
                    val keys = value.keys()
                    while (keys.hasNext()) {
                        val key = keys.next()
                        put(key, normalizeJsonValue(value.opt(key)))
                    }
                }
            is JSONArray ->
                buildList {
                    for (index in 0 until value.length()) {
                        add(normalizeJsonValue(value.opt(index)))
                    }
                }
            else -> value
        }

    private fun logPushPayload(
        channel: String,
        payload: Map<String, Any?>,
    ) {
        // The channel names the emit path, "custom" or "notification.<operation>", so log lines
        // can be told apart.
        Log.d(PUSH_LOG_TAG, "emit $channel payload=$payload")
    }

    private fun logNotificationMessage(
        state: String,
        message: NotificationMessage,
    ) {
        Log.d(
            PUSH_LOG_TAG,
            "notification $state title=${message.notificationTitle} content=${message.notificationContent} extras=${message.notificationExtras}",
        )
    }
}
