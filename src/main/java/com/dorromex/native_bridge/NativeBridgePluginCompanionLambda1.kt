/*
 * Runnable that reports an alias result by passing its stored code and success flag to
 * finishPendingAliasResult.
 */
package com.dorromex.native_bridge

internal class NativeBridgePluginCompanionLambda1(
    private val code: Int,
    private val success: Boolean,
) : Runnable {
    override fun run() {
        NativeBridgePluginCompanion.finishPendingAliasResult(code, success)
    }
}
