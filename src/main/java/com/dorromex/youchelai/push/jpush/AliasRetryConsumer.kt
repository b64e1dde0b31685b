/*
 * Re-applies the alias read from PushTool, passing true, each time the delayed retry emits; the
 * emitted string is ignored.
 */
package com.dorromex.youchelai.push.jpush

import com.dorromex.youchelai.push.tool.PushTool
import io.reactivex.rxjava3.functions.Consumer

/**
 * @desc 别名重试
 */
object AliasRetryConsumer: Consumer<String> {
    override fun accept(value: String) {
        val alias = PushTool.getAlias()
        PushTool.setAlias(alias, true)
    }
}
