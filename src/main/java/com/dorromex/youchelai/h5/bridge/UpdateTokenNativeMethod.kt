/*
 * Answers the page's reAuthority call by waiting until AuthorityTool has a token, then emitting it
 * as a JSON object under "token" to the callback named in the call's emit argument.
 */
package com.dorromex.youchelai.h5.bridge

import com.dorromex.youchelai.common.tool.AuthorityTool
import com.dorromex.youchelai.h5.base.BaseNativeMethod
import com.dorromex.youchelai.h5.tool.H5Context
import org.json.JSONObject

class UpdateTokenNativeMethod(context: H5Context) : BaseNativeMethod(context) {
    override fun getMethodName(): String {
        return "reAuthority"
    }

    override fun onInvoke(args: JSONObject) {
        AuthorityTool.waitForToken {
            val result = JSONObject()
            result.put("token", AuthorityTool.getToken())
            context.bridge?.emit(args.getString("emit"), result.toString())
        }
    }
}
