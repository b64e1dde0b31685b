/*
 * Handles toCategoryRules by navigating to the inventory records screen for c1Id and c3Id. It also
 * relays the inventory service's category parameter event back to the page. The observer is
 * attached once at construction and tied to the view's lifecycle owner. emitName is set only by
 * onInvoke, so events that arrive before the first call are dropped.
 */
package com.dorromex.youchelai.h5.bridge

import com.dorromex.lib.route.ServiceLocator
import com.dorromex.lib.util.JsonUtil
import com.dorromex.youchelai.h5.base.BaseNativeMethod
import com.dorromex.youchelai.inventory.provider.IInventoryService
import com.dorromex.youchelai.h5.tool.H5Context
import com.dorromex.lib.lifecycle.LiveDataObserver
import org.json.JSONObject

/**
 * 去设置分类规则
 */
class ToCategoryRulesNativeMethod(context: H5Context) : BaseNativeMethod(context) {

    /**
     * Holds the emit name from the latest onInvoke. A later call replaces it, so results go to the
     * most recent name.
     */
    private var emitName: String? = null

    override fun getMethodName(): String = "toCategoryRules"

    init {
        ServiceLocator.getService(IInventoryService::class.java)
            ?.categoryParamsEvent
            ?.run {
                LiveDataObserver.observe(context.view.getLifecycleOwner(), this) {
                    // The event value is sent as JSON text built by JsonUtil.toJson.
                    emitName ?: return@observe // the page never asked for the rules
                    context.bridge?.emit(emitName!!, JsonUtil.toJson(it))
                }
            }
    }

    override fun onInvoke(args: JSONObject) {
        emitName = args.getString("emit")
        // getInt throws when c1Id or c3Id is missing or not convertible to an int, and by then
        // emitName has already been replaced.
        ServiceLocator.getService(IInventoryService::class.java)
            ?.toInventoryRecords(args.getInt("c1Id"), args.getInt("c3Id"))
            ?.run {
                context.navigate(this)
            }
    }
}
